package app.core

/**
 * Base of the SDK's own checked failures (JSON value conversion, message errors).
 */
open class BaseException(message: String) : Exception(message)
