/*
 * Declares an empty final class with no members or behavior.
 */
package com.minevel.aiqua.sdk;

public final class EmptyMarker {}
