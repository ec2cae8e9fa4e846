/*
 * Supplies values with no captured target, chosen by the selector fixed at construction: a tracker
 * value, a stored reward-benefits model, a report log DAO, plugin actions, a fixed feedback text
 * and a new click listener. Cases 1, 2 and the default first call PatchProxy and return a patched
 * value when a patch is installed.
 */
package androidx.room;

import app.ui.click.ItemClickListener;

import com.homework.fastad.dao.ReportDatabase;
import com.homework.fastad.model.local.AdRewardNoviceBenefitsInfoModel;
import com.homework.fastad.strategy.AlraToStrategyConfig;
import com.homework.fastad.util.AlraToLaterPreference;
import com.homework.alrato.util.ReportInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.actions.plugin.ImpPlugin;
import com.dradenor.parent.adapter.holder.BaseViewHolder;

import app.feedback2.AdFeedbackManager;

import kotlin.jvm.functions.Function0;

import app.prefs.PreferenceHelper;

import app.report.db.ReportLogDao;

public final class x_2 implements Function0 {

    public final int e0;

    public x_2(int i) {
        this.e0 = i;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.e0) {
            case 0:
                return TriggerBasedInvalidationTracker.f();
            case 1:
                java.lang.Object[] objArr = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect = AlraToStrategyConfig.changeQuickRedirect;
                Class< ? >[] clsArr = new Class[0];
                PatchProxyResult patchProxyResult = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 4116, clsArr, AdRewardNoviceBenefitsInfoModel.class);
                if (patchProxyResult.isSupported) {
                    return (AdRewardNoviceBenefitsInfoModel) patchProxyResult.result;
                }
                // Reads the object stored under the benefits key; what an absent entry yields
                // depends on PreferenceHelper.getObject.
                return (AdRewardNoviceBenefitsInfoModel) PreferenceHelper.getObject(AlraToLaterPreference.AD_REWARD_NOVICE_BENEFITS_INFO, AdRewardNoviceBenefitsInfoModel.class);
            case 2:
                java.lang.Object[] objArr2 = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = ReportInfo.changeQuickRedirect;
                Class< ? >[] clsArr2 = new Class[0];
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(objArr2, null, changeQuickRedirect2, true, 4474, clsArr2, ReportLogDao.class);
                if (patchProxyResult2.isSupported) {
                    return (ReportLogDao) patchProxyResult2.result;
                }
                ReportInfo.Companion companion = ReportInfo.Companion;
                // Resolves the database through two nested hooks, the companion's static accessor
                // first and then its instance getter. Only when neither is patched does it take
                // the lazily created database; the first supported result wins.
                PatchProxyResult companionResult = PatchProxy.proxy(new java.lang.Object[]{companion}, null, ReportInfo.Companion.changeQuickRedirect, true, 4494, new Class[]{ReportInfo.Companion.class}, ReportDatabase.class);
                ReportDatabase reportDatabase;
                if (companionResult.isSupported) {
                    reportDatabase = (ReportDatabase) companionResult.result;
                } else {
                    PatchProxyResult getterResult = PatchProxy.proxy(new java.lang.Object[0], companion, ReportInfo.Companion.changeQuickRedirect, false, 4478, new Class[0], ReportDatabase.class);
                    reportDatabase = getterResult.isSupported ? (ReportDatabase) getterResult.result : (ReportDatabase) ReportInfo.reportDatabaseLazy.getValue();
                }
                // The DAO is read from whichever database was resolved, with no null check.
                return reportDatabase.getReportLogDao();
            case 3:
                return ImpPlugin.getBindPhoneAction();
            case 4:
                ChangeQuickRedirect changeQuickRedirect3 = AdFeedbackManager.changeQuickRedirect;
                // Fixed feedback text returned as a constant.
                return "感谢您的反馈，为您免除今日广告";
            default:
                java.lang.Object[] objArr4 = new java.lang.Object[0];
                ChangeQuickRedirect changeQuickRedirect4 = BaseViewHolder.changeQuickRedirect;
                Class< ? >[] clsArr3 = new Class[0];
                PatchProxyResult patchProxyResult3 = PatchProxy.proxy(objArr4, null, changeQuickRedirect4, true, 27615, clsArr3, ItemClickListener.class);
                if (patchProxyResult3.isSupported) {
                    return (ItemClickListener) patchProxyResult3.result;
                }
                // Builds a new listener on every call.
                return new ItemClickListener();
        }
    }
}
