/*
 * Lists the blackout outcomes, each constant exposing a string label: BLOCK maps to "true", ALLOW
 * to "false", and the other two to their own lowercase names.
 */
package app.notification

enum class BlackoutStatus {
    UNSPECIFIED {
        override val label: String
            get() = "unspecified"
    },
    INVALID {
        override val label: String
            get() = "invalid"
    },
    // Block notification
    BLOCK {
        override val label: String
            get() = "true"
    },
    // Allow notification
    ALLOW {
        override val label: String
            get() = "false"
    };
    abstract val label: String
}
