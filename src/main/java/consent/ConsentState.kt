/*
 * Holds the resolved advertising-id and location collection permissions together.
 */
package consent

class ConsentState(val isAdvertisingInfoAllowed: Boolean, val isLocationAllowed: Boolean)
