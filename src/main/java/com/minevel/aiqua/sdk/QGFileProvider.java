/*
 * An empty subclass of the androidx FileProvider; all of its behavior comes from FileProvider.
 */
package com.minevel.aiqua.sdk;

import androidx.core.content.FileProvider;

public class QGFileProvider extends FileProvider {
}
