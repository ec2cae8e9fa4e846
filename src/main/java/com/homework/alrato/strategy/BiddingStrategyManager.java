/*
 * Classifies code positions into bidding kinds, holds this round's bidding candidates and settles
 * a round by telling each candidate's bidder whether it won or lost. dispatchResults gives the win
 * to the candidate holding the chosen bidder, finds its runner-up price among cachedBids plus the
 * supplied positions, then destroys the losers' bidders. cleanupFinished empties all three lists
 * and destroys any bidders still held by candidates. The describe and join helpers only build
 * strings, used in the debug logs written with the host's tag.
 */
package com.homework.alrato.strategy;

import com.homework.alrato.common.tool.PrintServiceFactory;
import com.homework.fastad.model.CodePos;
import com.homework.alrato.strategy.BidCoordinator.AdCandidate;
import com.homework.fastad.util.ActivityUtils;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import adconfig.DebugConfig;
import app.foreground.AdBidder;
import auction.AuctionResult;
import app.dispatch.CallbackAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 竞价策略管理类
 */
public final class BiddingStrategyManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final LayeredLoadStrategy host;
    /**
     * Current coordinator, if any; cancelPending cancels it and then drops the reference.
     */
    public BidCoordinator pendingTask;
    /**
     * Locked on itself in cleanupFinished while its contents are copied and cleared in one step.
     */
    public final ArrayList<AdCandidate> candidates = new ArrayList<>();
    /**
     * Candidates whose positions join the price pool ahead of the supplied list when
     * dispatchResults picks the runner-up; cleared in cleanupFinished outside any lock.
     */
    public final ArrayList cachedBids = new ArrayList();
    public final ArrayList pendingClear = new ArrayList();
    public final Lazy lazyHelper = LazyKt.lazy(new PrintServiceFactory(1));

    public BiddingStrategyManager(LayeredLoadStrategy host) {
        this.host = host;
    }

    /**
     * Reads every field directly, so a null position throws; describePosOrNone covers the null
     * case.
     */
    public static String describePos(CodePos codePos) {
        return "{codePosId=" + codePos.codePosId + ",adnId=" + codePos.adnId + ",action=" + codePos.action + ",price=" + codePos.price + ",priority=" + codePos.priority + ",adStatus=" + codePos.adStatus + "}";
    }

    public final String describePosOrNone(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3990, new Class[]{CodePos.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String describePos = codePos != null ? describePos(codePos) : null;
        // Null input yields a fixed placeholder text instead of null; describePos itself never
        // returns null, so only a null position reaches the placeholder.
        return describePos == null ? "\u65e0" : describePos;
    }

    public final boolean isAnyBidding(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3997, new Class[]{CodePos.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks run in the same order as in resolveBiddingType, so this is true exactly when that
        // method returns one of its three bidding labels rather than the ordinary-tier label.
        return isServerSdkBidding(codePos) || isClientSdkBidding(codePos) || isServerBiddingApi(codePos);
    }

    public final boolean isClientSdkBidding(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3995, new Class[]{CodePos.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Action 4 with the SDK check is client-side SDK bidding; action 2 with the SDK check is
        // server SDK bidding, and action 2 with the API check is server API bidding.
        return codePos.action == 4 && ActivityUtils.isSdkBidding(codePos);
    }

    public final boolean isServerSdkBidding(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3994, new Class[]{CodePos.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return codePos.action == 2 && ActivityUtils.isSdkBidding(codePos);
    }

    public final String joinBids(List<AdCandidate> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3992, new Class[]{List.class}, String.class);
        // A limit of -1 means no truncation, so every element appears between the brackets,
        // separated by commas.
        return proxy.isSupported ? (String) proxy.result : kotlin.collections.CollectionsKt.joinToString((Iterable) list, ", ", "[", "]", -1, "...", (kotlin.jvm.functions.Function1) new androidx.room.LambdaDispatcher(this, 3));
    }

    public final String joinBidTasks(ArrayList arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 3993, new Class[]{List.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : kotlin.collections.CollectionsKt.joinToString(arrayList, ", ", "[", "]", -1, "...", (kotlin.jvm.functions.Function1) new CallbackAdapter(this, 2));
    }

    public final String joinPositions(List<? extends CodePos> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3991, new Class[]{List.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : kotlin.collections.CollectionsKt.joinToString((Iterable) list, ", ", "[", "]", -1, "...", (kotlin.jvm.functions.Function1<CodePos, String>) BiddingStrategyManager::describePos);
    }

    public final void cancelPending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BidCoordinator bidCoordinator = this.pendingTask;
        if (bidCoordinator != null) {
            bidCoordinator.cancel();
        }
        // With no pending task this only clears the field again, so repeated calls are harmless.
        this.pendingTask = null;
    }

    public final void cleanupFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<AdCandidate> list;
        // The snapshot is taken and the list cleared in one locked step; bidders are destroyed
        // later from the snapshot, outside the lock.
        synchronized (this.candidates) {
            list = kotlin.collections.CollectionsKt.toList(this.candidates);
            this.candidates.clear();
        }
        this.cachedBids.clear();
        this.pendingClear.clear();
        if (DebugConfig.isDebug) {
            String tag = this.host.tag;
            int size = list.size();
            ArrayList codePosIds = new ArrayList(list.size());
            for (AdCandidate adCandidate : list) {
                codePosIds.add(adCandidate.codePos.codePosId);
            }
            AdLogger.e(tag + "【优良汇竞报追踪】触发=最终清理，未竞报候选数=" + size + "，候选=" + codePosIds);
        }
        ArrayList bidders = new ArrayList(list.size());
        for (AdCandidate adCandidate : list) {
            bidders.add(adCandidate.bidder);
        }
        // Candidates without a bidder are skipped; a bidder is destroyed once for each candidate
        // entry that holds it.
        Iterator it = kotlin.collections.CollectionsKt.filterNotNull(bidders).iterator();
        while (it.hasNext()) {
            ((AdBidder) it.next()).destroy();
        }
    }

    /**
     * Value holder for three lists from a whitelist comparison; equality and hashing follow list
     * contents, so two results built from equal lists compare equal.
     */
    public static final class ClientBiddingWhitelistResult {

        public static ChangeQuickRedirect changeQuickRedirect;
        public final ArrayList matchedCandidates;
        public final ArrayList serverWhitelistWithoutLocalSuccess;
        public final ArrayList localSuccessOutsideServerWhitelist;

        public ClientBiddingWhitelistResult(ArrayList matchedCandidates, ArrayList serverWhitelistWithoutLocalSuccess, ArrayList localSuccessOutsideServerWhitelist) {
            this.matchedCandidates = matchedCandidates;
            this.serverWhitelistWithoutLocalSuccess = serverWhitelistWithoutLocalSuccess;
            this.localSuccessOutsideServerWhitelist = localSuccessOutsideServerWhitelist;
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4014, new Class[]{Object.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ClientBiddingWhitelistResult)) {
                return false;
            }
            ClientBiddingWhitelistResult clientBiddingWhitelistResult = (ClientBiddingWhitelistResult) obj;
            return this.matchedCandidates.equals(clientBiddingWhitelistResult.matchedCandidates) && this.serverWhitelistWithoutLocalSuccess.equals(clientBiddingWhitelistResult.serverWhitelistWithoutLocalSuccess) && this.localSuccessOutsideServerWhitelist.equals(clientBiddingWhitelistResult.localSuccessOutsideServerWhitelist);
        }

        @Override
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4013, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            int hashCode = this.matchedCandidates.hashCode();
            // Combines the three list hashes as (a*31 + b)*31 + c, over the same fields equals
            // compares.
            return (((hashCode * 31) + this.serverWhitelistWithoutLocalSuccess.hashCode()) * 31) + this.localSuccessOutsideServerWhitelist.hashCode();
        }

        @Override
        public String toString() {
            return "ClientBiddingWhitelistResult(matchedCandidates=" + this.matchedCandidates + ", serverWhitelistWithoutLocalSuccess=" + this.serverWhitelistWithoutLocalSuccess + ", localSuccessOutsideServerWhitelist=" + this.localSuccessOutsideServerWhitelist + ")";
        }
    }

    /**
     * arrayList holds this round's candidates, adBidder the winner or null, and list extra
     * positions for the runner-up search; with a null adBidder every candidate gets a loss naming
     * no winner and all their bidders are destroyed.
     */
    public final void dispatchResults(ArrayList arrayList, AdBidder adBidder, List list) {
        String str = this.host.tag;
        if (PatchProxy.proxy(new Object[]{arrayList, adBidder, list}, this, changeQuickRedirect, false, 3981, new Class[]{List.class, AdBidder.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        CodePos winnerPos = adBidder != null ? adBidder.codePos : null;
        ArrayList cached = this.cachedBids;
        ArrayList cachedPositions = new ArrayList(cached.size());
        Iterator it = cached.iterator();
        while (it.hasNext()) {
            cachedPositions.add(((AdCandidate) it.next()).codePos);
        }
        // Cached positions come first, then the supplied ones; a null list adds nothing.
        List allPositions = kotlin.collections.CollectionsKt.plus(cachedPositions, (Iterable) (list == null ? kotlin.collections.CollectionsKt.emptyList() : list));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            AdCandidate adCandidate = (AdCandidate) it2.next();
            CodePos current = adCandidate.codePos;
            AdBidder bidder = adCandidate.bidder;
            // Compared by reference: only a candidate holding the very winning bidder object gets
            // the win.
            if (bidder == adBidder) {
                // 次高价：除当前代码位外已加载成功的最高出价
                ArrayList others = new ArrayList();
                for (Object obj : allPositions) {
                    CodePos other = (CodePos) obj;
                    // Excludes the winner's own position by identity and keeps only positions with
                    // adStatus 1, so a failed load never sets the runner-up price.
                    if (other != current && other.adStatus == 1) {
                        others.add(obj);
                    }
                }
                Iterator it3 = others.iterator();
                Object highest = null;
                if (it3.hasNext()) {
                    highest = it3.next();
                    if (it3.hasNext()) {
                        int maxPrice = ((CodePos) highest).price;
                        do {
                            Object next = it3.next();
                            int price = ((CodePos) next).price;
                            // The strict comparison keeps the earliest of equal prices: loaded
                            // prices 50, 80 and 80 pick the first 80, while a 90 with adStatus 0
                            // was already filtered out; with nothing left, second stays null.
                            if (maxPrice < price) {
                                highest = next;
                                maxPrice = price;
                            }
                        } while (it3.hasNext());
                    }
                }
                CodePos second = (CodePos) highest;
                if (DebugConfig.isDebug) {
                    AdLogger.e(str + "【优良汇竞报追踪】分发=竞胜，current=" + current + "，second=" + second);
                }
                // The win carries the runner-up position, possibly null, not the winner's own
                // position.
                bidder.onAuctionResult(new AuctionResult.Win(second));
            } else {
                if (DebugConfig.isDebug) {
                    AdLogger.e(str + "【优良汇竞报追踪】分发=竞败，current=" + current + "，winner=" + winnerPos);
                }
                // Each loser is told the winning position, or null when no winner was given.
                bidder.onAuctionResult(new AuctionResult.Loss(winnerPos));
            }
        }
        // Losers are destroyed only after every candidate has received its result, and the
        // winner's bidder is left alive.
        ArrayList losers = new ArrayList();
        for (Object obj2 : arrayList) {
            if (((AdCandidate) obj2).bidder != adBidder) {
                losers.add(obj2);
            }
        }
        Iterator it4 = losers.iterator();
        while (it4.hasNext()) {
            ((AdCandidate) it4.next()).bidder.destroy();
        }
    }

    public final String resolveBiddingType(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3988, new Class[]{CodePos.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The first matching check decides, in the order server SDK, client SDK, server API; a
        // position failing all three gets the ordinary-tier label.
        return isServerSdkBidding(codePos) ? "Server SDK Bidding" : isClientSdkBidding(codePos) ? "Client SDK Bidding" : isServerBiddingApi(codePos) ? "ServerBidding API Bidding" : "普通分层代码位";
    }

    public final boolean isServerBiddingApi(CodePos codePos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{codePos}, this, changeQuickRedirect, false, 3996, new Class[]{CodePos.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return codePos.action == 2 && ActivityUtils.isApiBidding(codePos);
    }
}
