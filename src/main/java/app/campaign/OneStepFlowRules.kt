/*
 * Defines the one-step campaign flow's states, where offer and showing both lead to the present
 * state and closed's home target is itself; the set also holds present, done, hidden and idle.
 */
package app.campaign

import cymenia.ui.BadgeState

class OneStepFlowRules : CampaignStateMachine() {
    override fun defineStates(): Set<BadgeState> {
        val states = mutableSetOf<BadgeState>()
        // apply configures BadgeState.ClosedState itself and returns it, so these are the same
        // values that StandardFlowRules configures with different targets.
        val closedState =  BadgeState.ClosedState.apply {
            setHomeTarget(target = BadgeState.ClosedState)
        }

        // presentStateにつなぐ
        val offerState = BadgeState.OfferState.apply {
            setHomeTarget(target = BadgeState.PresentState)
            setProductTarget(target = BadgeState.PresentState)
        }

        val showingState = BadgeState.ShowingState.apply {
           setHomeTarget(target = BadgeState.PresentState)
           setProductTarget(target = BadgeState.PresentState)
        }

        return states.apply {
            addAll(
                arrayOf<BadgeState>(
                    BadgeState.HiddenState,
                    closedState,
                    offerState,
                    showingState,
                    BadgeState.PresentState,
                    BadgeState.DoneState,
                    BadgeState.IdleState,
                )
            )
        }
    }
}
