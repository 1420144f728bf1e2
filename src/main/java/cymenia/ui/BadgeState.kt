/*
 * Defines the badge's state machine as singleton states, each of which picks its next state from
 * the page types on the current screen. nextState chooses one page type by precedence and hands
 * off to the matching per-page method, which every state overrides. States convert to and from
 * their lowercased class name through toString and fromString, so a stored name maps back to the
 * same singleton. Offer, Showing and Closed states hold mutable targets that redirect some of
 * their transitions.
 */
package cymenia.ui

sealed class BadgeState {
    // Home page takes precedence over product page, which takes precedence over cart page
    fun nextState(pageTypes: ArrayList<PageType>): BadgeState {
        // Only the first matching branch runs, so [CartPage, HomePage] takes the home branch and
        // an empty list falls through to nextForOther.
        return when {
            pageTypes.contains(PageType.HomePage) -> nextForHomePage()
            pageTypes.contains(PageType.ProductPage) -> nextForProductPage()
            pageTypes.contains(PageType.CartPage) -> nextForCartPage()
            else -> nextForOther()
        }
    }

    abstract fun nextForHomePage(): BadgeState
    abstract fun nextForProductPage(): BadgeState
    abstract fun nextForCartPage(): BadgeState
    abstract fun nextForOther(): BadgeState

    // The state name is the lowercased class name
    override fun toString(): String {
        // For example, OfferState gives "offerstate", and fromString matches against this form.
        return this::class.java.simpleName.lowercase()
    }

    fun stateName() = this.toString()

    /**
     * Leaves hidden only for a product or cart page, and then goes to Idle.
     */
    object HiddenState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return HiddenState
        }

        override fun nextForProductPage(): BadgeState {
            return IdleState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return HiddenState
        }
    }

    /**
     * Every transition returns IdleState, so nextState can never move a badge out of Idle.
     */
    object IdleState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return IdleState
        }

        override fun nextForProductPage(): BadgeState {
            return IdleState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return IdleState
        }
    }

    /**
     * Home and product pages go to a configurable target that starts as PresentState, a cart page
     * goes to Idle, and any other page goes to Showing.
     */
    object OfferState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return this.homeTarget
        }

        override fun nextForProductPage(): BadgeState {
            return this.productTarget
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return ShowingState
        }

        /**
         * These targets live on a process-wide singleton, so a setter changes the transitions for
         * every caller that uses this state.
         */
        private var homeTarget: BadgeState = PresentState
        private var productTarget: BadgeState = PresentState

        fun setHomeTarget(target: BadgeState) {
            this.homeTarget = target
        }

        fun setProductTarget(target: BadgeState) {
            this.productTarget = target
        }
    }

    object PresentState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return DoneState
        }

        override fun nextForProductPage(): BadgeState {
            return DoneState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return DoneState
        }
    }

    /**
     * Has the same transitions as OfferState except that other pages keep it in Showing; its
     * targets are separate fields.
     */
    object ShowingState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return this.homeTarget
        }

        override fun nextForProductPage(): BadgeState {
            return this.productTarget
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return ShowingState
        }

        private var homeTarget: BadgeState = PresentState
        private var productTarget: BadgeState = PresentState

        fun setHomeTarget(target: BadgeState) {
            this.homeTarget = target
        }

        fun setProductTarget(target: BadgeState) {
            this.productTarget = target
        }
    }

    /**
     * Stays Done on every page except a cart page, which resets it to Idle.
     */
    object DoneState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return DoneState
        }

        override fun nextForProductPage(): BadgeState {
            return DoneState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return DoneState
        }
    }

    /**
     * Home pages follow homeTarget, product and cart pages go to Idle, and any other page goes to
     * OfferState.
     */
    object ClosedState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return this.homeTarget
        }

        override fun nextForProductPage(): BadgeState {
            return IdleState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return OfferState
        }

        /**
         * Starts as the state itself, so a home page keeps the badge closed until setHomeTarget is
         * called.
         */
        private var homeTarget: BadgeState = ClosedState

        fun setHomeTarget(target: BadgeState) {
            this.homeTarget = target
        }
    }

    object EndedState: BadgeState() {
        override fun nextForHomePage(): BadgeState {
            return IdleState
        }

        override fun nextForProductPage(): BadgeState {
            return IdleState
        }

        override fun nextForCartPage(): BadgeState {
            return IdleState
        }

        override fun nextForOther(): BadgeState {
            return IdleState
        }
    }

    companion object {
        fun fromString(stateString: String): BadgeState {
            return findStateByName(stateString)
        }

        private fun findStateByName(stateString: String): BadgeState {
            // Looks through the sealed subclasses by reflection. "donestate" returns DoneState,
            // while an unknown name such as "done" returns EndedState.
            return BadgeState::class.sealedSubclasses.find { it.objectInstance?.toString() == stateString }?.objectInstance?: EndedState
        }
    }
}
