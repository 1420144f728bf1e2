package com.minevel.aiqua.sdk;

/**
 * Final with no members, so it cannot be subclassed.
 */
public final class AiquaSdk {
}
