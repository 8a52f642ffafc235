package com.zenrolix

/**
 * Helper class to tracks the state of [LiveObservationController.PauseReason]
 */
internal class ReasonStateTracker {

    /**
     * Every reason starts inactive, so a lookup never returns null. HashMap order is unspecified,
     * so with several reasons active, activeReason may return any one of them.
     */
    private val states = HashMap<LiveObservationController.PauseReason, Boolean>(LiveObservationController.PauseReason.values().size).apply {
        LiveObservationController.PauseReason.values().forEach { reason ->
            put(reason, false)
        }
    }

    /**
     * Updates the state for given reason
     * @param reason reason type
     * @param newState New state. True for active, false for inactive
     * @return True if the state has changed, False otherwise.
     */
    fun setState(reason: LiveObservationController.PauseReason, newState: Boolean): Boolean {
        if (states[reason] == newState) {
            return false
        }
        states[reason] = newState
        return true
    }

    /**
     * Checks if any of the reasons are active
     */
    val isAnyActive: Boolean
        get() = states.values.any { it }

    /**
     * Gets one of active reasons
     */
    val activeReason: LiveObservationController.PauseReason?
        get() = states.entries.firstOrNull { it.value }?.key

}
