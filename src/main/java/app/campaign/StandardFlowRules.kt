/*
 * Defines the standard campaign flow: closed leads to offer, offer to showing, and showing stays
 * put; unlike OneStepFlowRules it leaves out the present and done states.
 */
package app.campaign

import cymenia.ui.BadgeState

class StandardFlowRules : CampaignStateMachine() {
    override fun defineStates(): Set<BadgeState> {
        val states = mutableSetOf<BadgeState>()

        val closedState =  BadgeState.ClosedState.apply {
            // No product target is set for closed in this method.
            setHomeTarget(target = BadgeState.OfferState)
        }

        val offerState = BadgeState.OfferState.apply {
            setHomeTarget(target = BadgeState.ShowingState)
            setProductTarget(target = BadgeState.ShowingState)
        }

        // The showing state stays where it is on both transitions
        val showingState = BadgeState.ShowingState.apply {
            setHomeTarget(target = BadgeState.ShowingState)
            setProductTarget(target = BadgeState.ShowingState)
        }

        // mutableSetOf keeps insertion order, so the states come back in the listed order.
        return states.apply {
            addAll(
                arrayOf<BadgeState>(
                    BadgeState.HiddenState,
                    closedState,
                    offerState,
                    showingState,
                    BadgeState.IdleState,
                )
            )
        }
    }
}
