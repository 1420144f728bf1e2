/*
 * Exception type carrying only a message string.
 */
package app.core

class MessageException(message: String) : BaseException(message)
