/*
 * Runs a batch of captured pages through correction one page at a time and pushes each step to a
 * state listener. `start` hands setup to a runner. `processQueue` then reads the saved phase of
 * every item to choose the next step: submit a pending page, finish or re-fetch a received page,
 * or build the final result. Each phase change goes through `transitionItem` and is saved by
 * `persist` before the network request that follows it, so a restarted batch can resume from its
 * saved phases. The `processing` flag stops a second queue pass while one is running. The
 * `destroyed` flag stops late callbacks from touching the batch.
 */
package com.dradenor.calrevan.correct.v3.session

import app.search.ui.CalreVanHelper
import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchStateMachine.BatchPhase
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchStateMachine.DispatchKind
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchStateMachine.DispatchPlan
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchStateMachine.NextAction
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchStateMachine.PhaseEntry
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionStore.Phase
import com.dradenor.calrevan.correct.v3.ui.V3CorrectLoadingActivity
import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultData
import correction.CorrectResponse
import correction.CorrectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class V3CorrectBatchController(
    activity: V3CorrectLoadingActivity,
    val sessionId: String,
    val accountId: Long,
    private val channel: Int,
    val source: String,
    val pageList: List<*>,
    private val sourceName: String,
    val includeTotals: Boolean
) {
    /**
     * Snapshot pushed to the listener. The defaults describe a loading screen with no image,
     * message or result.
     */
    data class State(
        val imagePath: String = "",
        val loading: Boolean = true,
        val message: String = "",
        val result: V3CorrectResultData? = null,
        val hasCompleted: Boolean = false,
        val hasPending: Boolean = false
    )

    val application = activity.applicationContext
    /**
     * `SupervisorJob` keeps one failed child coroutine from cancelling the others.
     * `Main.immediate` runs launched work on the main thread, without a repost when the caller is
     * already there.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val store = V3CorrectSessionStore(accountId, application, sourceName)
    /** The batch's grade channel under the name its saved snapshot keeps. */
    val channelName: String get() = channel.toString()
    /**
     * Stays null until set outside the lines shown here. `processQueue`, `buildResult` and
     * `emitError` all handle the null case.
     */
    var batch: V3CorrectSessionStore.Batch? = null
    /**
     * Holds the latest submit or fetch request.
     */
    var request: Request<*>? = null
    @JvmField var destroyed = false
    var started = false
    @JvmField var processing = false
    /** Set once the batch's saved progress may lag behind its results; no retry of pending pages is offered then. */
    @JvmField var recoveryFailed = false
    private var stateListener: ((State) -> Unit)? = null
    private var state = State()

    /**
     * The new listener is called at once with the current state, so it sees the screen as it
     * stands without waiting for the next change.
     */
    fun setStateListener(listener: ((State) -> Unit)?) {
        stateListener = listener
        listener?.invoke(state)
    }

    /** Starts the batch once: resumes its saved progress or builds it from the captures, then works the queue. */
    fun start() {
        // A second call does nothing, so the runner is launched at most once per controller.
        if (started) return
        started = true
        scope.launch { BatchStartRunner(this@V3CorrectBatchController).run() }
    }

    /** Finished: a result was built; canceled: the screen is gone; running: a page is being worked. */
    @JvmField var finished = false
    val canceled: Boolean get() = destroyed
    val running: Boolean get() = processing

    /**
     * These internal members forward to private steps. `flushPendingEntry` and `flushPending` both
     * just call `persist`.
     */
    internal suspend fun processQueueEntry() = processQueue()

    internal suspend fun flushPendingEntry() = persist()

    internal suspend fun flushPending() = persist()

    internal fun emitErrorEntry(message: String) = emitError(message)

    /** The pages whose dispatch outcome is unknown, and what comes next. */
    internal fun planRecovery(items: List<V3CorrectSessionStore.Item>): DispatchPlan = planNextAction(items)

    internal suspend fun processQueue() {
        // Refuses to start a second pass while one is running. The early error returns below go
        // through `emitError`, which clears the flag again.
        if (processing) return
        processing = true
        if (!isSessionActive()) {
            emitError("账号已切换，请返回后重新拍摄")
            return
        }
        val currentBatch = batch ?: run {
            emitError("批改进度未初始化，请返回后重试")
            return
        }
        // Example: phases COMPLETE, DISPATCHED, PENDING give the action `SubmitPending(2)`, and
        // index 1 lands in the plan's uncertain list.
        when (val action = planNextAction(currentBatch.items).action) {
            is NextAction.FinishReceived -> recoverReceived(action.index)
            is NextAction.RestoreReceivedRecord -> recoverReceived(action.index)
            is NextAction.Complete -> {
                // Nothing is left to process, so the flag is cleared before the result is built
                // and shown.
                processing = false
                val result = buildResult()
                if (result != null) {
                    finished = true
                    setState(State(loading = false, result = result, hasCompleted = true))
                } else {
                    emitError("没有可显示的批改结果，请重新拍摄")
                }
            }
            is NextAction.SubmitPending -> {
                val index = action.index
                val item = currentBatch.items[index]
                // Falls back to the capture's own path when no prepared image path has been stored
                // yet.
                val imagePath = item.filePath.ifBlank { item.capture.path }
                setState(State(imagePath = imagePath))
                try {
                    // The stored file path is replaced by the written image before its bytes are
                    // read off the main thread.
                    item.filePath = CaptureImageWriter(this, item, index).write()
                    val bytes = withContext(Dispatchers.IO) { ItemBytesLoader(item).load() }
                    // A pending delay is consumed once before the next page is submitted.
                    val delayMs = synchronized(SequenceCounter.instance) {
                        val pending = SequenceCounter.sequence
                        SequenceCounter.sequence = 0L
                        pending
                    }
                    if (delayMs > 0L) {
                        delay(delayMs)
                    }
                    // Checked again after the wait, because the account may change while the
                    // coroutine is suspended.
                    if (!isSessionActive()) {
                        emitError("账号已切换，请返回后重新拍摄")
                        return
                    }
                    // The page is saved as DISPATCHED before the request goes out. If the process
                    // dies mid-request, the next plan sees DISPATCHED and treats the page as
                    // uncertain instead of submitting it again.
                    transitionItem(item, DispatchKind.MARK_DISPATCHED)
                    persist()
                    setState(State(imagePath = item.filePath))
                    CorrectSdkReporter.reportRequestStart(item.capture.source, includeTotals)
                    val reportStartTimeMs = System.currentTimeMillis()
                    // Example: with `includeTotals` true and 3 pages, the upload sends
                    // `sourceName` and 3; with it false, it sends an empty id and 0. `buildResult`
                    // uses the same rule.
                    val uploadPageId = if (includeTotals) sourceName else ""
                    val uploadPageCount = if (includeTotals) pageList.size.toLong() else 0L
                    // `processing` stays true on this path, so no other pass can start while this
                    // request is out.
                    request = CorrectionManager.submitRecord(
                        application,
                        CorrectionManager.SubmitParams(
                            image = bytes,
                            ref = item.capture.source,
                            gradeId = channel,
                            isGuide = if (item.capture.showGuide) 1 else 0,
                            multiId = uploadPageId,
                            multiCount = uploadPageCount,
                            sessionId = sessionId,
                            abtest = source
                        ),
                        // Callbacks that arrive after teardown are dropped there before anything
                        // touches the batch or the state.
                        BatchResponseCallback(this, item, reportStartTimeMs, index)
                    )
                } catch (e: Exception) {
                    // Once set, `emitError` no longer offers pending pages for retry.
                    recoveryFailed = true
                    processing = false
                    emitError("图片处理或批改进度保存失败，请返回后重试")
                }
            }
        }
    }

    /**
     * False after teardown, when no account is signed in, or when the signed-in uid differs from
     * the batch owner.
     */
    private fun isSessionActive(): Boolean {
        if (destroyed) return false
        val currentAccount = CalreVanHelper.account
        return currentAccount != null && currentAccount.getUid() == accountId
    }

    internal suspend fun persist() {
        // Runs the save off the main thread. With no batch, it does nothing.
        withContext(Dispatchers.IO) { batch?.let { store.save(it) } }
    }

    /**
     * Pure planning: it reads the items but changes neither their phases nor the batch.
     */
    private fun planNextAction(pages: List<V3CorrectSessionStore.Item>): DispatchPlan {
        // Both enums are matched by constant name, so each stored phase must have a same-named
        // `BatchPhase` constant, or `valueOf` throws.
        val indexedEntries = pages.map { item ->
            PhaseEntry(BatchPhase.valueOf(item.phase.name), item.page != null)
        }
        // Pages whose dispatch outcome is unknown are treated as complete.
        val uncertainIndexes = ArrayList<Int>()
        val afterUncertain = indexedEntries.mapIndexed { index, entry ->
            if (entry.phase == BatchPhase.DISPATCHED || entry.phase == BatchPhase.FAILED && !entry.hasRecord) {
                uncertainIndexes.add(index)
                PhaseEntry(BatchPhase.COMPLETE, true)
            } else {
                entry
            }
        }
        // Received pages take priority over pending ones. The lowest index wins within each kind.
        val receivedIndex = afterUncertain.indexOfFirst { it.phase == BatchPhase.RECEIVED }
        val action = if (receivedIndex < 0) {
            val pendingIndex = afterUncertain.indexOfFirst { it.phase == BatchPhase.PENDING }
            if (pendingIndex >= 0) NextAction.SubmitPending(pendingIndex) else NextAction.Complete
        } else if (afterUncertain[receivedIndex].hasRecord) {
            NextAction.FinishReceived(receivedIndex)
        } else {
            NextAction.RestoreReceivedRecord(receivedIndex)
        }
        return DispatchPlan(uncertainIndexes, action)
    }

    /** Finishes the received page at index: its history is saved, then the queue goes on. */
    internal suspend fun dispatchItem(index: Int) {
        // `recoverReceived` calls this method directly, so it checks the session itself rather
        // than relying on `processQueue`.
        if (!isSessionActive()) {
            emitError("账号已切换，请返回后重新拍摄")
            return
        }
        val currentBatch = batch ?: return
        val received = currentBatch.items[index]
        val record = received.page ?: run {
            emitError("批改结果不完整，请重新加载记录")
            return
        }
        // Short-circuits. The history is saved only when the record is not already marked saved,
        // so a rerun after a crash does not save it twice.
        val saved = record.historySaved || withContext(Dispatchers.IO, FinishPageCoroutine(record, this, received))
        // Stores a copy with the flag, so the persisted record shows whether history was saved.
        received.page = record.copy(historySaved = saved)
        transitionItem(received, DispatchKind.HISTORY_FINISHED)
        persist()
        // Cleared first because `processQueue` returns at once while the flag is set.
        processing = false
        processQueue()
    }

    private fun recoverReceived(index: Int) {
        // The planner only returns this index when an item at it has the RECEIVED phase.
        val received = batch!!.items[index]
        // A record that is already stored is finished locally. Otherwise it is fetched again by
        // its sid.
        if (received.page != null) {
            // Runs in its own coroutine. Any exception marks recovery as failed and shows an error
            // instead of escaping the scope.
            scope.launch {
                try {
                    dispatchItem(index)
                } catch (e: Exception) {
                    recoveryFailed = true
                    emitError("批改结果恢复失败，请稍后重试")
                }
            }
            return
        }
        // Marks the fetch as in progress for callers that read `running`.
        processing = true
        setState(State(imagePath = received.filePath))
        request = CorrectionManager.fetchRecord(
            application,
            CorrectionManager.RecordParams(received.sid, channel, source),
            object : CorrectionManager.ResultCallback<CorrectResponse> {
                override fun onSuccess(response: CorrectResponse) {
                    // Responses that arrive after teardown are ignored without launching anything.
                    if (!destroyed) {
                        scope.launch(block = RecoverSuccessCoroutine(received, response, this@V3CorrectBatchController, index))
                    }
                }

                override fun onFailure(failure: CorrectionManager.Failure) {
                    if (!destroyed) {
                        scope.launch(block = RecoverFailureCoroutine(failure, this@V3CorrectBatchController))
                    }
                }
            }
        )
    }

    /**
     * Pages not yet received are left out. It returns null with no batch or no page at all, which
     * callers treat as no result to show.
     */
    fun buildResult(): V3CorrectResultData? {
        val currentBatch = batch ?: return null
        val validPages = currentBatch.items.mapNotNull { it.page }
        if (validPages.isEmpty()) return null
        return V3CorrectResultData(
            pages = ArrayList(validPages),
            ownerUid = accountId,
            gradeId = channel,
            abtest = source,
            sessionId = sessionId,
            multiId = if (includeTotals) sourceName else "",
            multiCount = if (includeTotals) pageList.size.toLong() else 0L
        )
    }

    /**
     * Enforces the allowed phase order. Any other starting phase throws `IllegalArgumentException`
     * from `require`, before the item is changed.
     */
    internal fun transitionItem(item: V3CorrectSessionStore.Item, kind: DispatchKind) {
        val phase = BatchPhase.valueOf(item.phase.name)
        val nextPhase = when (kind) {
            DispatchKind.MARK_DISPATCHED -> {
                require(phase == BatchPhase.PENDING) { "Only pending pages can be dispatched" }
                BatchPhase.DISPATCHED
            }

            DispatchKind.RESPONSE_RECEIVED -> {
                require(phase == BatchPhase.DISPATCHED) { "Only dispatched pages can receive a response" }
                BatchPhase.RECEIVED
            }

            DispatchKind.REQUEST_FAILED -> {
                require(phase == BatchPhase.DISPATCHED) { "Only dispatched pages can fail a request" }
                // A failed request ends in COMPLETE with its failure page, which the result shows;
                // it no longer counts as pending.
                BatchPhase.COMPLETE
            }

            // Covers both uncertain cases the planner finds, DISPATCHED and FAILED, and moves them
            // to COMPLETE.
            DispatchKind.UNKNOWN_DISPATCH -> {
                require(phase == BatchPhase.DISPATCHED || phase == BatchPhase.FAILED) { "Unexpected uncertain dispatch phase" }
                BatchPhase.COMPLETE
            }

            DispatchKind.HISTORY_FINISHED -> {
                require(phase == BatchPhase.RECEIVED) { "Only received pages can finish history handling" }
                BatchPhase.COMPLETE
            }
        }
        // Changes only the item in memory. Callers must `persist` afterwards to keep the new
        // phase.
        item.phase = Phase.valueOf(nextPhase.name)
    }

    private fun setState(newState: State) {
        state = newState
        stateListener?.invoke(state)
    }

    /**
     * Always ends the current pass. `hasCompleted` offers the partial result when any page has
     * one, and `hasPending` offers a retry only while recovery has not failed.
     */
    internal fun emitError(message: String) {
        processing = false
        val currentBatch = batch
        setState(
            State(
                imagePath = currentBatch?.items?.firstOrNull { it.phase != Phase.COMPLETE }?.let { item ->
                    item.filePath.ifBlank { item.capture.path }
                }.orEmpty(),
                loading = false,
                hasCompleted = buildResult() != null,
                hasPending = !recoveryFailed && currentBatch?.items?.any { it.phase == Phase.PENDING } == true,
                message = message
            )
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
