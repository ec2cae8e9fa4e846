package com.homework.alrato.util

import adconfig.AdType
import ad.splash.DefaultLayoutWidth
import com.homework.alrato.common.tool.AdConfigSupplier
import com.homework.alrato.common.tool.LoadingDialogFactory
import com.homework.alrato.common.tool.PrintServiceFactory
import com.homework.alrato.model.local.CoolState
import com.homework.alrato.model.local.SmartDropData
import com.homework.fastad.util.ErrorWrapper
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class SmartDropStateStore(
    val dateProvider: PrintServiceFactory, // provides business date string
    /** Restores the saved states (SmartDropData); SwitchFunction0 kind 3 reads it */
    @JvmField val stateLoader: LoadingDialogFactory,
    private val saveAction: DefaultLayoutWidth,    // persistent save action
    /** Draws the sampling value (0 to 99) that a request's pass rate is compared against */
    val errorLogger: AdConfigSupplier,
    private val tracker: AdConfigSupplier,
    /** Logs a lazily built message (debug builds only) */
    val act: ActionDispatcher,
    @JvmField val errorSink: ActionDispatcher
) {

    // Cooling parameter container
    data class CoolRule(
        val emptyThres: Int,   // nf threshold before window counting starts
        val observeCnt: Int,   // Window length, compared against wr
        val recoverCnt: Int,   // Passes (wf) needed for a full reset
        val minRate: Int,
        val decStep: Int
    )

    /* ---------- concurrency control ---------- */

    /** Read-write lock: protects stateMap/bizDate/rule/ruleReady */
    val rwMut                   = ReentrantReadWriteLock()
    /** Cooling states per ad name */
    @JvmField val stateMap        = HashMap<String, CoolState>()
    /** Current business date, refreshed by refreshBizDate() */
    @JvmField var bizDate       = ""                           // guarded by lock

    /** Cooling rule (protected by lock) */
    @JvmField var rule: CoolRule? = null                         // guarded by lock
    /** Whether the rule is ready */
    @JvmField var ruleReady       = false                        // guarded by lock
    /** When set, cached data is not restored into memory */
    @JvmField var discard       = false                        // guarded by lock

    /** Whether cached state restoration has already run */
    @JvmField var loaded        = false                        // guarded by lock
    // Lazy initialization: persisted data is loaded only when it is first restored
    private val cachedData: SmartDropData? by lazy {
        // The cast is nullable, so a null from the loader simply means there is nothing to
        // restore.
        stateLoader.invoke() as SmartDropData?
    }
    /** Channel signals a write request, consumed by a single coroutine */
    internal val saveQueue: Channel<Unit> by lazy {
        // CONFLATED keeps at most one pending signal, so a burst of trySend calls collapses into
        // one persistState run that reads the latest snapshot.
        Channel<Unit>(Channel.CONFLATED).also { channel ->
            CoroutineScope(Dispatchers.IO).launch {
                // A single consumer means saves never overlap; each one takes its own read-locked
                // snapshot.
                channel.consumeEach { persistState() }
            }
        }
    }

    /* ---------- public API ---------- */
    /**
     * Proceeds only for the FLOW status once the rule is ready; restores cached state once
     * and refreshes the business date
     * @return true -> the flow status may proceed
     */
    fun handleFlowStatus(  flowStatus: Int?) :Boolean{
        if (flowStatus == AdType.FLOW.adType) {
            // 1. Check if rules are ready
            // Only proceed once the rule is available
                            var rule: CoolRule?
                            var ruleReadyLocal: Boolean
                // The rule and its flag are read together under one lock, so the check below never
                // sees one updated without the other.
                rwMut.read {
                        if (!(ruleReady && this.rule != null)) {
                                act.invoke{ "Rule not ready" }
                        }
                    rule = this.rule;ruleReadyLocal = ruleReady
                }
                // Returns false until setup has stored a rule and marked it ready; nothing is
                // restored before that.
                if (!(ruleReadyLocal && rule != null)  ) return false

            // Cheap read-locked check; the write lock is taken only while restoration has not yet
            // run.
            val savedLocal = rwMut.read { loaded }
            if (!savedLocal) {
                // Touching the lazy value outside the write lock keeps the loader's I/O from
                // blocking other threads.
                val tmp = cachedData
                rwMut.write {
                    // Rechecked under the write lock, so when two threads both saw loaded == false
                    // only one restores.
                    if (!loaded) {
                        bizDate = dateProvider.invoke() as String
                        // Cached states are used only for the same business date and only while
                        // discard is unset; otherwise the store starts empty.
                        val restore = !discard
                            && tmp!=null
                            && (tmp.bizDate == bizDate)
                        if (restore && tmp != null)
                        {
                            tmp.coolStateMap?.forEach {
                                (k,v)->
                                if (k.isNotEmpty() && v != null && isValidState(v)){
                                    stateMap[k] =  v
                                    act.invoke{ String.format("Restore SmartDrop status for  %s. Info: nf=%d wr=%d wf=%d cw=%d ", k, v.nf, v.wr, v.wf, v.cw) }
                                }else{
                                    act.invoke{ String.format("Skip invalid cooling status for %s: %s",k, v) }
                                }

                            }
                        }
                        act.invoke{ String.format("Cached SmartDrop data for %s, restored=%b", tmp?.bizDate, restore) }
                        // This is set even when nothing was restored, so restoration is tried once
                        // per instance.
                        loaded = true
                        // trySend never blocks, so calling it while holding the write lock is
                        // fine; the save runs later on IO.
                        saveQueue.trySend(Unit)
                    }
                }
            }
            // Runs after every FLOW call, so a date change also clears states that were restored
            // earlier.
            refreshBizDate()


        } else {
            act.invoke{ String.format("Flow status changed to %d, return the original data", flowStatus ) }
            return false
        }
        return true
    }
    
    /**
     * Clears the cooling states when the business date has changed
     */
    fun refreshBizDate() {
        // Fast path first, then slow path
        rwMut.read {
            // A return from inside read {} leaves the inline lambda and still releases the rwMut.
            if (bizDate == dateProvider.invoke()) return
        }
        
        rwMut.write {
            // Recheck under write lock to prevent concurrent state changes
            val now = dateProvider.invoke() as String
            // Another thread may have cleared and updated the date between the two locks.
            if (bizDate == now) return
            
            act.invoke{ String.format("Custom date changed from %s to %s, clearing stateStore and resetting the system", bizDate,now) }
            // 1. Clear all expired status
            stateMap.clear()
            // 2. Update date
            bizDate = now
            // 3. Signal the save queue (I/O happens in the consumer coroutine)
            saveQueue.trySend(Unit)
        }
    }

    /**
     * Cooling state update
     * @param adName Ad name
     * @param success Validity for current round (true/false)
     * @param rule Cooling parameters
     */
    fun updateCoolState(adName: String, success: Boolean, rule: CoolRule) {
        // Unknown ads start from a default CoolState. This map access takes no rwMut.
        val old = stateMap[adName] ?: CoolState()

        // --- While old.nf < emptyThres only nf is counted ---
        val new = when {
            // Example: emptyThres=3, nf=2 and another failure gives nf=3; from the next call,
            // window counting starts.
            old.nf < rule.emptyThres -> {
                // A success here sets nf back to 0.
                val newNf = if (success) 0 else saturatedIncrement(old.nf)
                CoolState(nf = newNf)                  // Clear other fields
            }
            else -> { // Window accumulation period, update nf/wr/wf/cw by window
                val nfNew =old.nf.let { if (!success) saturatedIncrement(it) else it }
                val wrNew = saturatedIncrement(old.wr)
                val wfNew = old.wf.let { if (success) saturatedIncrement(it) else it }

                when {
                    // Recovery is checked first: when the pass that fills the window also reaches
                    // recoverCnt, it resets instead of cooling.
                    wfNew >= rule.recoverCnt  ->
                        CoolState()                    // Complete reset
                    // A full window with too few passes adds 1 to cw and starts a new window with
                    // wr and wf at 0.
                    wrNew >= rule.observeCnt  ->
                        CoolState(nf = nfNew,cw = saturatedIncrement(old.cw) )
                    else ->
                        old.copy(nf = nfNew,wr = wrNew, wf = wfNew)
                }
            }
        }

        stateMap[adName] = new
        act.invoke{
            String.format("Cooling state transition for %s: oldNf=%d, rule=%d, newNf=%d, success=%b",
            adName, old.nf, rule.hashCode(), new.nf, success)}

    }

    /* ---------- helpers ---------- */



    /**
     * Checks that a state is consistent
     */
    private fun isValidState(state: CoolState): Boolean {
        // wf counts passes within wr rounds, so wf > wr cannot come from updateCoolState.
        return state.nf >= 0 && state.cw >= 0  && state.wr >= 0 && state.wf >= 0 && state.wf <= state.wr
    }

    /**
     * Snapshots the non-default cooling states under the read lock and saves them
     */
    private  fun persistState(){
        var data: SmartDropData
        rwMut.read {
            data=SmartDropData().apply {
                bizDate = this@SmartDropStateStore.bizDate
                // Default states are left out, so ads that have fully recovered are not written.
                coolStateMap = stateMap.filterValues { it != CoolState() }
            }
        }
        try {
            // Log each item before saving
            data.coolStateMap?.forEach { (adName, state) ->
                act.invoke{
                    String.format(
                        "Before SP sink, preparing to save cooling status for %s: nf=%d, cw=%d, wr=%d, wf=%d",
                        adName, state.nf, state.cw, state.wr, state.wf
                    )}
            }
            saveAction.invoke(data)
            act.invoke{
                String.format("Cooling status %d items successfully saved", data.coolStateMap?.size)  }
        } catch (e: Exception) {
            // Save failures are passed to errorSink and not rethrown, so the consumer coroutine
            // keeps running.
            errorSink.invoke(ErrorWrapper(e, 0))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /** Adds 1, stopping at Int.MAX_VALUE */
        @JvmStatic
        fun saturatedIncrement(value: Int): Int = if (value == Int.MAX_VALUE) value else value + 1
    }
}
