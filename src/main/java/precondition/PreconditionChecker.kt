/*
 * Decides whether a list of logged events satisfies a Precondition. passes tests the exclude group
 * and then the include group; each group joins its events by AND or OR, each event counts the
 * logged events that match it and compares that count, and each logged event's parameters are
 * tested against the event's conditions through the injected ConditionMatcher.
 */
package precondition

import condition.ConditionMatcher
import condition.Condition
import event.LoggedEvent
import org.json.JSONObject

internal class PreconditionChecker(
    private val precondition: Precondition,
    private val conditionMatcher: ConditionMatcher,
) {

    /**
     * On an empty list all is true and any is false, but passes only calls this for groups that
     * hold events.
     */
    private fun matchesGroup(conditions: AdditionalCondition, loggedEvents: Array<LoggedEvent>): Boolean {
        return when (conditions.operator) {
            Operator.AND -> conditions.events.all { matchesEvent(it, loggedEvents) }
            Operator.OR -> conditions.events.any { matchesEvent(it, loggedEvents) }
        }
    }

    /**
     * Counts logged events with the same name whose parameters satisfy the conditions, then
     * compares that count with the required one. E.g. with count 2 and ">=", three matches give
     * true and one gives false. Since fromJson requires a count of at least 1, "<" with count 1
     * holds only when no match was logged.
     */
    private fun matchesEvent(precondition: PreconditionEvent, loggedEvents: Array<LoggedEvent>): Boolean {
        var count = 0
        loggedEvents.forEach { loggedEvent ->
            if (loggedEvent.name == precondition.eventName
                && matchesParameter(loggedEvent.parameters, precondition.conditions, precondition.operator)
            ) {
                count++
            }
        }

        return when (precondition.countOperator) {
            CountOperator.EQUAL -> count == precondition.count
            CountOperator.NOT_EQUAL -> count != precondition.count
            CountOperator.GREATER_THAN -> count > precondition.count
            CountOperator.LESS_THAN -> count < precondition.count
            CountOperator.GREATER_THAN_OR_EQUAL -> count >= precondition.count
            CountOperator.LESS_THAN_OR_EQUAL -> count <= precondition.count
        }
    }

    private fun matchesParameter(parameter: JSONObject?, conditions: List<Condition>, operator: Operator): Boolean {
        // An event with no conditions matches on its name alone, even when the logged event has no
        // parameters.
        if (conditions.isEmpty()) return true
        if (parameter == null) return false

        return when (operator) {
            Operator.AND -> conditions.all { conditionMatcher.matches(it, parameter) }
            Operator.OR -> conditions.any { conditionMatcher.matches(it, parameter) }
        }
    }

    // Fails if any non-empty exclude group matches; otherwise a non-empty include group must match
    fun passes(loggedEvents: Array<LoggedEvent>): Boolean {
        return if (precondition.excludes.events.isNotEmpty() && matchesGroup(precondition.excludes, loggedEvents)) {
            false
        } else if (precondition.includes.events.isNotEmpty()) {
            matchesGroup(precondition.includes, loggedEvents)
        } else {
            true
        }
    }
}
