package com.telmeno.telmeno.ui.specialcar.navigation

/**
 * Pure decision point for the NavHostFragment preservation logic: whether the restored
 * destination is reused for a replayed navigation and whether the graph must still be
 * initialized.
 */
internal object SpecialCarNavigationRestorePolicy {
  data class Decision(
    val reuseRestoredDestination: Boolean,
    val initializeGraph: Boolean,
  )

  fun decide(
    isFirstNavigation: Boolean,
    currentDestinationId: Int?,
    targetDestinationId: Int,
    initialDestinationId: Int,
    isReplayOfLastPageEvent: Boolean,
  ): Decision {
    /**
     * Reuse needs both a replay and the target already current; a null current destination never
     * matches.
     */
    val reuse = isReplayOfLastPageEvent && currentDestinationId == targetDestinationId
    /**
     * Initialize only on first navigation without reuse, and only while no destination or the
     * initial one is current.
     */
    val initialize = isFirstNavigation && !reuse &&
      (currentDestinationId == null || currentDestinationId == initialDestinationId)
    return Decision(reuse, initialize)
  }
}
