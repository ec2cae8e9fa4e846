package com.dradenor.calrevan.correct.v3.session

/**
 * The phases a page of a batch correction passes through, the events that move it on, and the
 * plan that the controller makes from the pages' phases: which page to finish or submit next.
 */
object V3CorrectBatchStateMachine {

    /** Same constant names as V3CorrectSessionStore.Phase; the two are converted by name. */
    enum class BatchPhase {
        PENDING,
        DISPATCHED,
        RECEIVED,
        FAILED,
        COMPLETE
    }

    enum class DispatchKind {
        MARK_DISPATCHED,
        RESPONSE_RECEIVED,
        REQUEST_FAILED,
        UNKNOWN_DISPATCH,
        HISTORY_FINISHED
    }

    /** A page's phase and whether its correction record is stored. */
    data class PhaseEntry(val phase: BatchPhase, val hasRecord: Boolean)

    sealed class NextAction {
        data class FinishReceived(val index: Int) : NextAction()
        data class RestoreReceivedRecord(val index: Int) : NextAction()
        data class SubmitPending(val index: Int) : NextAction()
        object Complete : NextAction()
    }

    /** The pages whose dispatch outcome was unknown (now counted complete) and what comes next. */
    data class DispatchPlan(val uncertainIndexes: List<Int>, val action: NextAction)
}
