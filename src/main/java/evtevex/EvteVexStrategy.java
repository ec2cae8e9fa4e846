package evtevex;

import adconfig.DebugConfig;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.AdStrategyModel;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.alrato.util.AdLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public final class EvteVexStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EvteVexStrategy instance = new EvteVexStrategy();

    /** type: 2 = double-picture refresh, 1 = single-picture refresh, 0 = no refresh. */
    public static final class RefreshDecision {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final int type;
        public final AdPos pos;

        public RefreshDecision(int i, AdPos adPos) {
            this.type = i;
            this.pos = adPos;
        }
    }

    /**
     * Decides how an ad slot refreshes. A two-picture result needs both this slot and its paired
     * slot to have enableMultiPic equal to 1; otherwise a positive flushTime gives a one-picture
     * result, and anything else gives 0.
     */
    public final RefreshDecision resolveRefresh(AdPos adPos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adPos}, this, changeQuickRedirect, false, 2559, new Class[]{AdPos.class}, RefreshDecision.class);
        if (proxy.isSupported) {
            return (RefreshDecision) proxy.result;
        }
        AlraToStrategyConfig.Companion companion = AlraToStrategyConfig.Companion;
        AdStrategyModel strategyModel = companion.getInstance().getStrategyModel();
        List<String> list = null;
        // A missing strategy model or feedAdIdMap leaves list null, which skips the two-picture
        // branch.
        if (!(strategyModel == null || strategyModel.feedAdIdMap == null)) {
            Map<String, List<String>> map = strategyModel.feedAdIdMap;
            list = map.get(adPos != null ? adPos.adId : null);
        }
        // Only a list of exactly two ids counts, and the pair is always read from index 1. A list
        // of one or three ids falls through to the one-picture check.
        if (list != null && list.size() == 2) {
            AdPos adPos2 = companion.getInstance().getAdPos(list.get(1));
            if (!(adPos == null || adPos.behavioralConfig == null || adPos.behavioralConfig.enableMultiPic != 1 || adPos2 == null || adPos2.behavioralConfig == null || adPos2.behavioralConfig.enableMultiPic != 1)) {
                ChangeQuickRedirect changeQuickRedirect2 = DebugConfig.changeQuickRedirect;
                if (DebugConfig.isDebug) {
                    AdLogger.e("\u6784\u9020\u53cc\u56fe\u5237\u65b0");
                }
                return new RefreshDecision(2, adPos2);
            }
        }
        // A null flushTime, or one of zero or below, means no timed refresh, so it falls to type
        // 0.
        if ((adPos != null ? adPos.behavioralConfig : null) != null && adPos.behavioralConfig.flushTime != null && adPos.behavioralConfig.flushTime.doubleValue() > 0.0d) {
            ChangeQuickRedirect changeQuickRedirect3 = DebugConfig.changeQuickRedirect;
            if (DebugConfig.isDebug) {
                AdLogger.e("\u6784\u9020\u5355\u56fe\u5237\u65b0");
            }
            // A one-picture result carries no paired slot, so pos stays null.
            return new RefreshDecision(1, null);
        }
        return new RefreshDecision(0, null);
    }
}
