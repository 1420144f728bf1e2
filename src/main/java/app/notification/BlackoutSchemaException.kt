/*
 * Signals a blackout window definition that cannot be read or validated, wrapping either an
 * underlying cause or a message.
 */
package app.notification

class BlackoutSchemaException: Exception {

    constructor(t: Throwable): super(t)
    constructor(msg: String): super(msg)

}
