package com.dradenor.imp.widget.pay;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q_2;

import app.adx.report.EventLogUtils;
import app.dialog.ToastUtil;
import app.calrevan.listener.ItemClickListener;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.book.ExerciseBookActivity;
import com.dradenor.imp.models.Info;
import com.dradenor.parent.activity.user.tab.UFKeyFunctionsView;
import com.dradenor.parent.common.net.model.v1.ParentUserMypage;
import com.dradenor.parent.ui.banner.adapter.MVP2Adapter;
import com.dradenor.parent.utils.IntentUtils;
import com.dradenor.parent.utils.NotificationHelper;

import reward.ViewController;

/**
 * A single click listener that serves six unrelated screens, selected by type, with a target and
 * extra whose classes must match that type. The cases cover pay channel selection, my-page header
 * items, the notification dialog's agree button, removing an error view from the exercise book
 * layout, closing a view controller before running an action, and banner page clicks. Each case
 * guarded by PatchProxy skips its body when a patch handles the call.
 */
public final class MultiTypeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public MultiTypeClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View boneView) {
        // The fields are copied to locals once, and the switch reads only these copies.
        int type  = this.type;
        Object extra = this.extra;
        Object target = this.target;
        switch (type) {
            case 0:
                ImpNaPayViewXiFu.selectChannelOnClick((ImpNaPayViewXiFu) target, (Info.PayChannelListItem) extra, boneView);
                break;
            case 1:
                UFKeyFunctionsView.onItemClick((UFKeyFunctionsView) target, (ParentUserMypage.HeadRegionItem) extra, boneView);
                break;
            case 2: {
                Activity activity = (Activity) target;
                ToastUtil notifyDialog = (ToastUtil) extra;
                // Opens the notification permission screen, then dismisses the dialog and logs the
                // agreement; this runs only when no patch handled the click.
                if (!PatchProxy.proxy(new Object[]{activity, notifyDialog, boneView}, null, NotificationHelper.changeQuickRedirect, true, 30153, new Class[]{Activity.class, ToastUtil.class, View.class}, Void.TYPE).isSupported) {
                    IntentUtils.startNotificationPermissionManager(activity);
                    notifyDialog.dismiss();
                    EventLogUtils.logParams("STUDY_WEEKLY_NOTIFY_OPEN_DIALOG_AGREE");
                }
                break;
            }
            case 3: {
                ExerciseBookActivity activity = (ExerciseBookActivity) target;
                View errorView = (View) extra;
                if (!PatchProxy.proxy(new Object[]{activity, errorView, boneView}, null, ExerciseBookActivity.changeQuickRedirect, true, 13650, new Class[]{ExerciseBookActivity.class, View.class, View.class}, Void.TYPE).isSupported) {
                    // Only the error view is removed from the activity's container layout; the
                    // activity itself stays as it is.
                    activity.getContainerLayout().removeView(errorView);
                }
                break;
            }
            case 4: {
                ViewController controller = (ViewController) target;
                q_2 action = (q_2) extra;
                // The controller is closed before the action is invoked, so anything the action
                // does happens after the close.
                controller.close();
                action.invoke();
                break;
            }
            default: {
                MVP2Adapter adapter = (MVP2Adapter) target;
                RecyclerView.ViewHolder holder = (MVP2Adapter.PageViewHolder) extra;
                if (!PatchProxy.proxy(new Object[]{adapter, holder, boneView}, null, MVP2Adapter.changeQuickRedirect, true, 29691, new Class[]{MVP2Adapter.class, MVP2Adapter.PageViewHolder.class, View.class}, Void.TYPE).isSupported) {
                    // The holder's adapter position is converted by getRealPosition before it
                    // reaches the item listener.
                    int position = adapter.getRealPosition(holder.getAdapterPosition());
                    ItemClickListener itemClickListener = adapter.itemClickListener;
                    // Without a registered item listener the click does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
                break;
            }
        }
    }

}
