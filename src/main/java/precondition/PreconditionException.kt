/*
 * Exception for invalid precondition JSON, built from a message or a wrapped cause.
 */
package precondition

internal class PreconditionException : Exception {
    constructor(t: Throwable) : super(t)
    constructor(msg: String) : super(msg)
}
