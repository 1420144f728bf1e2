/*
 * Subclasses name the allowed badge states. nextState keeps applying BadgeState.nextState with the
 * page types until the result is one of those allowed states.
 */
package app.campaign

import cymenia.ui.BadgeState
import cymenia.ui.PageType

abstract class CampaignStateMachine {
    
    abstract fun defineStates(): Set<BadgeState>

    private fun allowedStates() = defineStates()

    fun nextState(currentState: BadgeState, pageTypes: ArrayList<PageType>): BadgeState {
        var nextState = currentState.nextState(pageTypes)
        // defineStates runs again on each pass, and the loop ends only when an allowed state is
        // reached.
        while (!allowedStates().contains(nextState)) {
            nextState = nextState.nextState(pageTypes)
        }
        return nextState
    }
}
