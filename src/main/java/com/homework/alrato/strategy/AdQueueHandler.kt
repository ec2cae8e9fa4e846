/*
 * Merges the client-side SDK bidding results of one round into the ad queue the server returned,
 * then hands the queue on for processing. The invoke step first checks that the coordinator held
 * in the shared reference is still the strategy's pending task. Whitelisted action-4 positions
 * then claim matching SDK bids, which copy their price and fields onto the position and register
 * their adapter in the host's bidMap. Next, at most two bidding positions are kept: the best
 * Server SDK and the better of the best Client SDK and Server API. They are inserted by price into
 * the non-bidding queue, which replaces model.codePosList. Losing Server SDK and API positions go
 * into strategy.pendingClear, losing client positions leave bidMap, and host.startProcess runs
 * last.
 */
package com.homework.alrato.strategy

import com.homework.fastad.model.AdQueueModel
import com.homework.fastad.model.CodePos
import com.homework.alrato.util.CodePosUtil
import com.homework.alrato.util.LogUtil
import adconfig.DebugConfig
import kotlin.jvm.internal.Ref

/**
 * Serves as a callback of the (AdQueueModel, Long) function shape. The coordinator is read through
 * the Ref at call time, so the reference may be filled after construction but must be set before
 * the first call.
 */
class AdQueueHandler(
    private val strategy: BiddingStrategyManager,
    private val coordinatorRef: Ref.ObjectRef<BidCoordinator>
) : (AdQueueModel, Long) -> Unit {
    /**
     * Returns early without touching the model or calling startProcess when the round is stale;
     * otherwise it always ends with host.startProcess, even when codePosList is null.
     */
    override fun invoke(model: AdQueueModel, time: Long) {
        // Mirrors a lateinit read: an empty reference fails here with
        // UninitializedPropertyAccessException rather than with a null dereference later.
        val coordinator = coordinatorRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property coordinator has not been initialized")
        // Identity check: if pendingTask is another coordinator or null, this result belongs to an
        // older round, so the coordinator is cancelled and the queue is dropped.
        if (strategy.pendingTask !== coordinator) {
            coordinator.cancel()
            return
        }
        // Candidates are read before pendingTask is cleared. A second call with the same
        // coordinator therefore takes the stale branch above.
        val candidates = coordinator.candidates()
        strategy.pendingTask = null
        // Keeps each non-null position with its index in the original list, so nulls still count
        // toward the index; for example, [a, null, b] yields indexes 0 and 2.
        val correctedCodePosList = model.codePosList?.mapIndexedNotNull { index, pos ->
            if (pos != null) IndexedValue(index, pos) else null
        } ?: emptyList()
        // These five groups feed only the log below. The first three predicates are not shown to
        // be exclusive, and action 1 can overlap them, so one position may be counted in several
        // groups.
        val clientCodePosList = correctedCodePosList.filter {
            strategy.isClientSdkBidding(it.value)
        }
        val serverApiBiddingCodePosList = correctedCodePosList.filter {
            strategy.isServerApiBidding(it.value)
        }
        val serverSdkBiddingCodePosList = correctedCodePosList.filter {
            strategy.isServerSdkBidding(it.value)
        }
        val serverWaterfallCodePosList = correctedCodePosList.filter {
            it.value.action == 1
        }
        val otherCodePosList = correctedCodePosList.filter {
            !strategy.isClientSdkBidding(it.value)
                    && !strategy.isServerApiBidding(it.value)
                    && !strategy.isServerSdkBidding(it.value)
                    && it.value.action != 1
        }
        val correctedAdReqStructureCount = clientCodePosList.size +
                serverApiBiddingCodePosList.size +
                serverSdkBiddingCodePosList.size +
                serverWaterfallCodePosList.size +
                otherCodePosList.size
        // Since "other" takes everything the first four miss, the sum is never below the size. It
        // exceeds the size when groups overlap; for example, 10 positions with one in two groups
        // sum to 11 and log the mismatch marker.
        val isAdReqStructureCountEqual = correctedAdReqStructureCount == correctedCodePosList.size
        if (DebugConfig.isDebug) {
            LogUtil.log(
                buildString {
                    append(strategy.host.tag)
                    append("客户端 Bidding 同步输入明细：\n")
                    append("SDK客户端Bidding成功候选(${candidates.size})=")
                    append(strategy.joinBids(candidates))
                    append("；\n")
                    append("AdReq原始队列总数(${correctedCodePosList.size})，分类如下：\n")
                    append("AdReq拆组数量核对：Client SDK Bidding白名单(${clientCodePosList.size})+ServerBidding API Bidding(${serverApiBiddingCodePosList.size})+Server SDK Bidding(${serverSdkBiddingCodePosList.size})+ServerBidding Waterfall(${serverWaterfallCodePosList.size})+其他(${otherCodePosList.size})=合计($correctedAdReqStructureCount)，结果=${if (isAdReqStructureCountEqual) "一致" else "【不一致】"}")
                    append("；\n")
                    append("Client SDK Bidding白名单(${clientCodePosList.size})=")
                    append(strategy.joinBidTasks(clientCodePosList))
                    append("；\n")
                    append("ServerBidding API Bidding(${serverApiBiddingCodePosList.size})=")
                    append(strategy.joinBidTasks(serverApiBiddingCodePosList))
                    append("；\n")
                    append("Server SDK Bidding(${serverSdkBiddingCodePosList.size})=")
                    append(strategy.joinBidTasks(serverSdkBiddingCodePosList))
                    append("；\n")
                    append("ServerBidding Waterfall(${serverWaterfallCodePosList.size})=")
                    append(strategy.joinBidTasks(serverWaterfallCodePosList))
                    append("；\n")
                    append("其他(${otherCodePosList.size})=")
                    append(strategy.joinBidTasks(otherCodePosList))
                }
            )
        }
        // Appended while synchronized on the list itself, so any code that locks the same list
        // sees all of this batch or none of it.
        synchronized(strategy.candidates) {
            strategy.candidates.addAll(candidates)
        }
        val host = strategy.host
        // 按 adnId + codePosId 分组SDK成功候选，供白名单代码位依次认领
        val remainingBids = candidates
            .groupBy { "${it.codePos.adnId}\u0000${it.codePos.codePosId}" }
            .mapValues { it.value.toMutableList() }
            .toMutableMap()
        // matchedBids collects bids that claimed a queue position; missingPositions collects
        // whitelisted positions left without any SDK bid.
        val matchedBids = ArrayList<BidCoordinator.Bid>()
        val missingPositions = ArrayList<CodePos>()
        // Walks the model's own list with its iterator so unmatched whitelist positions can be
        // removed in place, which requires codePosList to support removal.
        val iterator = model.codePosList?.listIterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                // Null entries are skipped here but stay in the list until node 2 filters them.
                val pos = iterator.next() ?: continue
                // Only action-4 positions that CodePosUtil reports as whitelisted take part; every
                // other position passes through unchanged to node 2.
                if (pos.action == 4 && CodePosUtil.isWhiteListPos(pos)) {
                    // The key is built exactly as in the grouping above, with a NUL separator, so
                    // adnId "1" with codePosId "23" cannot collide with "12" and "3".
                    val group = remainingBids["${pos.adnId}\u0000${pos.codePosId}"]
                    // Bids sharing a key are handed out in candidate order, one per position. If
                    // two positions share a key and only one bid exists, the second position is
                    // treated as missing.
                    val bid = if (!group.isNullOrEmpty()) group.removeAt(0) else null
                    if (bid == null) {
                        missingPositions.add(pos)
                        // A whitelisted slot with no local SDK success is removed here, so it
                        // never reaches node 2 or the final queue.
                        iterator.remove()
                        continue
                    }
                    val adapter = bid.adapter
                    val source = bid.codePos
                    // 用SDK成功候选的价格及字段覆盖白名单代码位
                    pos.price = source.price
                    // Copies each field by reflection from the bid's own position; runCatching
                    // drops a failed get or set, so one bad field stops neither the other fields
                    // nor the match.
                    for (field in strategy.copyableFields) {
                        runCatching { field.set(pos, field.get(source)) }
                    }
                    // From here on the bid refers to the queue's position instance, so later
                    // identity checks and bidMap keys use that same object.
                    bid.codePos = pos
                    // Binds with the host's ad position config, which is null when host.adPos is
                    // null.
                    adapter.bindCodePos(pos, host.adPos?.config)
                    // bidMap is keyed by the position object; node 2 removes discarded client
                    // positions from it by the same key.
                    host.bidMap[pos] = adapter
                    matchedBids.add(bid)
                }
            }
        }
        // Bids still left in a group had no whitelisted slot. They stay in strategy.candidates
        // from the addAll above but are only logged here and never reach cachedBids.
        val extraBids = remainingBids.values.flatten()
        strategy.cachedBids += matchedBids
        if (DebugConfig.isDebug) {
            LogUtil.log(
                buildString {
                    append(strategy.host.tag)
                    append("客户端 Bidding 白名单匹配结果：\n成功匹配并进入节点2(${matchedBids.size})=")
                    append(strategy.joinBids(matchedBids))
                    append("；\n服务端白名单有但本地SDK未成功(${missingPositions.size})=")
                    append(strategy.joinPositions(missingPositions))
                    append("；\n本地SDK成功但不在服务端白名单(${extraBids.size})=")
                    append(strategy.joinBids(extraBids))
                }
            )
        }
        // pendingClear is the strategy's shared list; it is overwritten below with this round's
        // Server SDK and Server API losers.
        val clearSeqPos = strategy.pendingClear
        val logTag = host.tag
        val codePosList = model.codePosList
        // With a null queue the whole node-2 merge is skipped and the model goes to startProcess
        // unchanged.
        if (codePosList != null) {
            // Node 2 works on the queue after whitelist removals; nulls are dropped here and are
            // absent from the replacement list.
            val nonNullCodePosList = codePosList.filterNotNull()
            // isAnyBidding splits the queue in two; the S, C and A groups are drawn only from the
            // bidding half.
            val biddingCodePosList = nonNullCodePosList.filter {
                strategy.isAnyBidding(it)
            }
            val biddingExceptCodePosList = nonNullCodePosList.filter {
                !strategy.isAnyBidding(it)
            }
            val sBiddingList = biddingCodePosList.filter { strategy.isServerSdkBidding(it) }
            val cBiddingList = biddingCodePosList.filter { strategy.isClientSdkBidding(it) }
            val aBiddingList = biddingCodePosList.filter { strategy.isServerApiBidding(it) }
            // maxByOrNull gives null for an empty group and, on equal prices, the first such
            // position in queue order.
            val sCtxPos = sBiddingList.maxByOrNull { it.price }
            val cCtxPos = cBiddingList.maxByOrNull { it.price }
            val aCtxPos = aBiddingList.maxByOrNull { it.price }
            // Ties go to A, because C wins only with a strictly higher price: C=5 with A=5 picks
            // A, while C=6 with A=5 picks C.
            val cABCtxPos = when {
                cCtxPos == null -> aCtxPos
                aCtxPos == null -> cCtxPos
                cCtxPos.price > aCtxPos.price -> cCtxPos
                else -> aCtxPos
            }
            // At most two positions survive, and S is kept beside the C/A winner only when
            // strictly higher. S=9 with C/A=7 keeps [S, C/A winner]; S=7 with C/A=7, or S=6 with
            // C/A=7, keeps only the C/A winner. With no S only the C/A winner is kept, with no C/A
            // only S, and with neither the list is empty.
            val clearList = when {
                sCtxPos == null -> when {
                    cABCtxPos != null -> listOf(cABCtxPos)
                    else -> emptyList()
                }

                cABCtxPos == null -> listOf(sCtxPos)
                sCtxPos.price > cABCtxPos.price -> listOf(sCtxPos, cABCtxPos)
                else -> listOf(cABCtxPos)
            }
            // === matches the exact instances picked above, whatever CodePos defines as equals.
            // notMatchClearList feeds only the loser count in the log.
            val notMatchClearList = biddingCodePosList.filter { pos ->
                clearList.none { it === pos }
            }
            // Split only for logging; both stay in biddingExceptCodePosList, which forms the base
            // of the final queue.
            val otherWaterfallList = biddingExceptCodePosList.filter { it.action == 1 }
            val whiteListExceptList = biddingExceptCodePosList.filter { it.action != 1 }
            val sAwaitList = sBiddingList.filter { pos -> clearList.none { it === pos } }
            val cAwaitList = cBiddingList.filter { pos -> clearList.none { it === pos } }
            val aAwaitList = aBiddingList.filter { pos -> clearList.none { it === pos } }
            // Client losers are left out of pendingClear; they are handled by removal from bidMap
            // below instead.
            clearSeqPos.clear()
            clearSeqPos.addAll(sAwaitList)
            clearSeqPos.addAll(aAwaitList)
            // Differs from the node-2 input size when a bidding position matches several of S, C,
            // A or none of them; the log reports the mismatch.
            val step2InputCount = otherWaterfallList.size +
                    whiteListExceptList.size +
                    sBiddingList.size +
                    cBiddingList.size +
                    aBiddingList.size
            // This text and the next only describe, for the log, choices already made above.
            val cABDecisionInfo = when {
                cCtxPos == null && aCtxPos == null -> "C和A均无有效候选"
                cCtxPos == null -> "C无候选，A胜出"
                aCtxPos == null -> "A无候选，C胜出"
                cCtxPos.price == aCtxPos.price -> "C与A同价${cCtxPos.price}，按规则A优先"
                cCtxPos.price > aCtxPos.price -> "C价格${cCtxPos.price}高于A价格${aCtxPos.price}，C胜出"
                else -> "A价格${aCtxPos.price}高于C价格${cCtxPos.price}，A胜出"
            }
            val sCABDecisionInfo = when {
                sCtxPos == null && cABCtxPos == null -> "S/C/A均无有效候选，不保留竞价代码位"
                sCtxPos == null -> "S无候选，仅保留C/A胜者${strategy.describePosOrNone(cABCtxPos)}"
                cABCtxPos == null -> "C/A无候选，仅保留S胜者${BiddingStrategyManager.describePos(sCtxPos)}"
                sCtxPos.price > cABCtxPos.price -> "S价格${sCtxPos.price}高于C/A价格${cABCtxPos.price}，保留S，并同时保留C/A胜者作为备选"
                sCtxPos.price == cABCtxPos.price -> "S与C/A同价${sCtxPos.price}，按规则仅保留C/A胜者"
                else -> "C/A价格${cABCtxPos.price}高于S价格${sCtxPos.price}，仅保留C/A胜者"
            }
            // Holds the same positions as cAwaitList.
            val clientDiscardList = cBiddingList.filter { pos -> clearList.none { it === pos } }
            // 保留的竞价代码位按价格插入非竞价队列：插在第一个价格更低的代码位之前
            val finalList = biddingExceptCodePosList.toMutableList()
            // When both are kept, S comes first in clearList, so the higher-priced S is inserted
            // before its C/A backup.
            for (pos in clearList) {
                // Inserts before the first strictly lower price, so equal prices keep existing
                // positions first. For example, prices [10, 8, 5] with S=9 become [10, 9, 8, 5],
                // and then A=6 gives [10, 9, 8, 6, 5]. When nothing is lower, the position is
                // appended.
                val index = finalList.indexOfFirst { it.price < pos.price }
                if (index < 0) {
                    finalList.add(pos)
                } else {
                    finalList.add(index, pos)
                }
            }
            // Replaces the model's list with a new one, so bidding positions outside clearList
            // leave the queue.
            model.codePosList = finalList
            clientDiscardList.forEach {
                // 淘汰的Client SDK Bidding候选移出正式分层
                host.bidMap.remove(it)
            }
            if (DebugConfig.isDebug) {
                LogUtil.log(
                    buildString {
                        append(logTag)
                        append("客户端 Bidding 节点2【1.输入拆组】：这里的输入是白名单处理后的队列，不是AdReq原始返回；\n")
                        append("节点2输入总数(${nonNullCodePosList.size})=ServerBidding Waterfall(${otherWaterfallList.size})+其他非S/C/A(${whiteListExceptList.size})+Server SDK Bidding(${sBiddingList.size})+Client SDK Bidding(${cBiddingList.size})+ServerBidding API Bidding(${aBiddingList.size})=合计($step2InputCount)，结果=${if (step2InputCount == nonNullCodePosList.size) "一致" else "【不一致】"}")
                        append("；\nServerBidding Waterfall(${otherWaterfallList.size})=")
                        append(strategy.joinPositions(otherWaterfallList))
                        append("；\n其他非S/C/A(${whiteListExceptList.size})=")
                        append(strategy.joinPositions(whiteListExceptList))
                        append("；\nServer SDK Bidding(${sBiddingList.size})=")
                        append(strategy.joinPositions(sBiddingList))
                        append("；\nClient SDK Bidding(${cBiddingList.size})=")
                        append(strategy.joinPositions(cBiddingList))
                        append("；\nServerBidding API Bidding(${aBiddingList.size})=")
                        append(strategy.joinPositions(aBiddingList))
                    }
                )
            }
            if (DebugConfig.isDebug) {
                LogUtil.log(
                    buildString {
                        append(logTag)
                        append("客户端 Bidding 节点2【2.各组最高价与决策】：\n")
                        append("S组最高价候选=${strategy.describePosOrNone(sCtxPos)}；\n")
                        append("C组最高价候选=${strategy.describePosOrNone(cCtxPos)}；\n")
                        append("A组最高价候选=${strategy.describePosOrNone(aCtxPos)}；\n")
                        append("C/A组内决策=${cABDecisionInfo}；\n")
                        append("C/A胜者=${strategy.describePosOrNone(cABCtxPos)}；\n")
                        append("S与C/A最终决策=${sCABDecisionInfo}")
                    }
                )
            }
            // Builds per-position explanations only; nothing in this loop changes state.
            biddingCodePosList.forEachIndexed { index, value ->
                val bidPos = when {
                    strategy.isServerSdkBidding(value) -> sCtxPos
                    strategy.isClientSdkBidding(value) -> cCtxPos
                    strategy.isServerApiBidding(value) -> aCtxPos
                    else -> null
                }
                val isClear = clearList.any { it === value }
                val ruleResultText = if (isClear) {
                    "★★★★★【保留】★★★★★，重新塞回正式分层队列"
                } else {
                    if (strategy.isClientSdkBidding(value)) {
                        "舍弃正式分层，保留Adapter等待最终SDK竞败回传"
                    } else {
                        "舍弃，不进入正式分层"
                    }
                }
                if (DebugConfig.isDebug) {
                    val posIndexText = "代码位流程[${index}]"
                    val posText = BiddingStrategyManager.describePos(value)
                    val typeText = strategy.resolveBiddingType(value)
                    val ruleText = when {
                        !strategy.isAnyBidding(value) -> "不是S/C/A候选，不参与节点2合并"
                        // Every position that is not its group's best instance lands here; the
                        // price falls back to 0 when no group matched.
                        value !== bidPos -> "未成为${strategy.resolveBiddingType(value)}组内最高价，组最高价=${bidPos?.price ?: 0}"
                        // Reasons for a best position that was not kept depend on which group's
                        // best it is; the branches after this one handle kept positions.
                        !isClear -> when {
                            value === sCtxPos && cABCtxPos != null -> when {
                                cABCtxPos.price == value.price -> "S与C/A同价${value.price}，规则仅保留C/A胜者"
                                else -> "C/A最高价${cABCtxPos.price}高于S最高价${value.price}"
                            }

                            value === aCtxPos && cCtxPos != null -> "C最高价${cCtxPos.price}高于A最高价${value.price}"

                            value === cCtxPos && aCtxPos != null -> when {
                                aCtxPos.price == value.price -> "C与A同价${value.price}，规则优先保留A"
                                else -> "A最高价${aCtxPos.price}高于C最高价${value.price}"
                            }

                            else -> "未进入节点2最终保留集合"
                        }

                        value === sCtxPos -> when {
                            cABCtxPos == null -> "S组最高价，且没有C/A候选"
                            else -> "S最高价${value.price}高于C/A最高价${cABCtxPos.price}，作为主候选保留"
                        }

                        // Reached only for a kept C/A winner.
                        sCtxPos == null -> "C/A最高价，且没有S候选，直接保留"
                        sCtxPos.price > value.price -> "C/A最高价${value.price}，作为S最高价${sCtxPos.price}之后的备选保留"
                        sCtxPos.price == value.price -> "C/A最高价与S最高价同为${value.price}，规则仅保留C/A胜者"
                        else -> "C/A最高价${value.price}高于S最高价${sCtxPos.price}，作为主候选保留"
                    }
                    LogUtil.log(
                        buildString {
                            append(logTag)
                            append("客户端 Bidding ")
                            append(posIndexText)
                            append("：")
                            append(posText)
                            append("，类型=")
                            append(typeText)
                            append("，结果=")
                            append(ruleResultText)
                            append("，原因=")
                            append(ruleText)
                        }
                    )
                }
            }
            // The expected final size is every non-bidding position plus the kept ones, since the
            // merge only inserts.
            val step2SummaryStructureCount = biddingExceptCodePosList.size + clearList.size
            // Checks that adjacent prices never rise; the inserts keep this order only if
            // biddingExceptCodePosList was already price-descending.
            val isPriceDescending = finalList.zipWithNext().all { (first, second) -> first.price >= second.price }
            if (DebugConfig.isDebug) {
                LogUtil.log(
                    buildString {
                        append(logTag)
                        append("客户端 Bidding 节点2【3.输出去向】：\n★★★★★ 保留并进入正式分层(${clearList.size})=${strategy.joinPositions(clearList)}")
                        append("；\n淘汰Server SDK Bidding(${sAwaitList.size})=${strategy.joinPositions(sAwaitList)}")
                        append("；\n淘汰Client SDK Bidding(${cAwaitList.size})=${strategy.joinPositions(cAwaitList)}，这些C只移出正式分层，Adapter保留等待最终SDK竞败回传；\n淘汰ServerBidding API Bidding(${aAwaitList.size})=${strategy.joinPositions(aAwaitList)}")
                        append("；\n淘汰总数核对：S(${sAwaitList.size})+C(${cAwaitList.size})+A(${aAwaitList.size})=合计(${notMatchClearList.size})；\n最终正式队列(${finalList.size})=${strategy.joinPositions(finalList)}")
                        append("；\n正式队列数量核对：ServerBidding Waterfall及其他非S/C/A(${biddingExceptCodePosList.size})+节点2保留(${clearList.size})=应为($step2SummaryStructureCount)，结果=${if (finalList.size == step2SummaryStructureCount) "一致" else "【不一致】"}")
                        append("；\n最终正式队列价格顺序核对=${if (isPriceDescending) "价格降序" else "【非价格降序】"}")
                    }
                )
            }
        }
        // Runs after all queue rewrites, so processing starts from finalList whenever a queue was
        // present.
        strategy.host.startProcess(model, time)
    }
}
