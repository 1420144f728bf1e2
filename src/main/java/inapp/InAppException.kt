/*
 * Checked exception that carries only a text message describing the failure.
 */
package inapp

class InAppException(message: String) : Exception(message)
