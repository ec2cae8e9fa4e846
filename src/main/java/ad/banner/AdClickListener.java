/*
 * Handles a tap on an ad shown in a dialog. The ad's btype picks a destination, the matching
 * Activity is started, then the dialog is dismissed and the click is reported. The report depends
 * on a flag on the shared WrongSelectionListener helper. It is sent only while that flag is still
 * set, and the first reporting click clears it.
 */
package ad.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.adx.AdxIndexAdItem;
import com.dradenor.parent.utils.IntentUtil;

/**
 * 广告点击监听器。
 *
 * <p>根据广告类型执行不同的跳转动作：btype=4 打开内容，btype=8 尝试 Intent 跳转，无法跳转或其他类型时打开
 * Web 页面。随后关闭弹窗，并只上报一次点击。</p>
 */
public final class AdClickListener implements View.OnClickListener {

    public final AdxIndexAdItem ad;
    public final Activity activity;
    public final WrongSelectionListener helper;
    public final Dialog dialog;

    public AdClickListener(
            AdxIndexAdItem ad,
            Activity activity,
            WrongSelectionListener helper,
            Dialog dialog
    ) {
        this.ad = ad;
        this.activity = activity;
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When a patch is installed under WrongSelectionListener's redirect, it receives every
        // captured value plus the tapped view and replaces the whole handler.
        if (PatchProxy.proxy(new Object[]{this.ad, this.activity, this.helper, this.dialog, v}, null, WrongSelectionListener.changeQuickRedirect, true, 19291, new Class[]{AdxIndexAdItem.class, Activity.class, WrongSelectionListener.class, Dialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        int btype = this.ad.getBtype();
        // btype 4 opens the content directly, and 8 tries an app Intent built from the content.
        // Any other value goes straight to the in-app web page built from the content URL.
        if (btype == 4) {
            IntentUtil.openContent(this.activity, this.ad.getContent());
        } else if (btype == 8) {
            Intent intent = IntentUtil.buildIntent(this.activity, this.ad.getContent());
            if (intent != null) {
                this.activity.startActivity(intent);
            } else {
                this.activity.startActivity(ZybWebActivity.createAdxIntent(this.activity, this.helper.buildAdUrl(this.ad.getContent())));
            }
        } else {
            this.activity.startActivity(ZybWebActivity.createAdxIntent(this.activity, this.helper.buildAdUrl(this.ad.getContent())));
        }
        // The dialog closes on every branch, after the new Activity has been requested.
        dialog.dismiss();
        // Clearing the flag before reporting makes any later click through the same helper skip
        // the report.
        if (this.helper.reportCustomerServiceOpen) {
            this.helper.reportCustomerServiceOpen = false;
            this.ad.onClickReport();
        }
    }
}
