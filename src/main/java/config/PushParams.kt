package config

/**
 * The push set-up AiquaSdk hands to PushServiceManager: the Firebase sender id.
 */
class PushParams private constructor(val senderId: String) {
    val isEnabled: Boolean
        get() = senderId.isNotEmpty()

    override fun toString(): String = "PushParams(senderId=$senderId)"

    class Builder {
        private var senderId: String = ""

        fun setSenderId(senderId: String): Builder = apply { this.senderId = senderId }

        fun build(): PushParams = PushParams(senderId)
    }
}
