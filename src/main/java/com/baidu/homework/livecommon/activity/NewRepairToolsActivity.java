/*
 * Runs a repair screen that shows the current cache size and offers two actions: clearing the
 * cache after a confirmation dialog, and opening the log upload page through ARouter. onCreate
 * inflates the layout and calls initGlobalData. That method wires both buttons to onClick and
 * fills the size label from readExtraFlags. The dialog's confirm callback clears CacheManager and
 * the hybrid module store, then calls readExtraFlags again so the label shows the size left after
 * clearing. Each screen view and click posts an event string to FragmentEventBus.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.ui.ToastUtil2;
import com.baidu.homework_livecommon.R;
import com.syronix.cache.CacheManager;
import com.syronix.hybrid.util.HybridModuleStoreUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NewRepairToolsActivity extends LiveBaseActivity implements View.OnClickListener{

    private View clearCacheButton;
    private View uploadLogButton;
    private TextView cacheSizeText;
    /**
     * One dialog helper is created per activity and reused by every clear-cache click.
     */
    private DialogUtil alertDialog = new DialogUtil();

    /**
     * Returns a plain intent for this activity with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NewRepairToolsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_common_activity_new_repair);
        setTitleRes(R.string.live_common_repair_tools);
        // Must run after setContentView, because findViewById needs the inflated layout.
        initGlobalData();
        FragmentEventBus.post("YK_N287_2_1");
    }

    private void initGlobalData() {
        clearCacheButton = findViewById(R.id.repair_clear_cache);
        uploadLogButton = findViewById(R.id.repair_upload_log);
        cacheSizeText = (TextView) findViewById(R.id.repair_cache_size);
        clearCacheButton.setOnClickListener(this);
        uploadLogButton.setOnClickListener(this);

        cacheSizeText.setText(readExtraFlags());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.repair_clear_cache) {
            FragmentEventBus.post("YK_N287_3_2");
            if(alertDialog!= null && !alertDialog.isShowing()) {
                alertDialog.dismissDialog();
            }
            // Once the dialog's views exist, this modifier swaps the background of the right
            // button (iknow_alert_dialog_button2) for the positive-style drawable.
            DialogModifier builder2 = new DialogModifier();
            builder2.addModify(new DialogModifier.ViewModifier() {
                @Override
                public void modify(AlertController dialog, View rootView) {
                    CustomDialogButton button2 = (CustomDialogButton) rootView.findViewById(R.id.iknow_alert_dialog_button2);
                    button2.setBackgroundResource(R.drawable.live_common_dialog_positive_bg);
                }
            });
            ((MessageDialogBuilder) ((MessageDialogBuilder) ((MessageDialogBuilder) alertDialog.messageDialog(this).modifier(builder2).title("确定清除缓存吗?")
                    .message("离线课程不会被清除").leftButton("取消").rightButton("确认")).cancelable(false)).clickListener(new DialogUtil.ButtonClickListener() {

                @Override
                public void OnRightButtonClick() {
                    // Both stores are cleared before the size is read again, so the label reflects
                    // what CacheManager reports afterwards.
                    CacheManager.getInstance().clearCache();
                    HybridModuleStoreUtils.removeAll();
                    cacheSizeText.setText(readExtraFlags());
                    FragmentEventBus.post("YK_N287_4_2");
                    ToastUtil2.showToast("缓存已清除");
                }

                @Override
                public void OnLeftButtonClick() {
                }
            })).show();

        } else if (id == R.id.repair_upload_log) {
            FragmentEventBus.post("YK_N287_5_2");
            // Navigates by route path only, with no extras attached.
            ARouter.getInstance().build("/common/feedback/repairTools").navigation();
        }
    }

    /**
     * Turns CacheManager's byte count into a label, stepping units by 1024 with at most two
     * decimals (e.g. 1536 gives 1.5 and "1.5K", 3145728 gives "3M"). Zero is labelled "0K", not
     * "0B".
     */
    private String readExtraFlags() {
        long size = CacheManager.getInstance().getCacheSize();
        DecimalFormat df = new DecimalFormat("0.##");
        // HALF_DOWN rounds exact ties toward zero: 1152 bytes is 1.125 K and becomes "1.12K".
        df.setRoundingMode(RoundingMode.HALF_DOWN);

        String value;
        if (size == 0) {
            value = "0K";
        } else {
            if (size < 1024) {
                value = df.format(size) + "B";
            } else if (size < 1024 * 1024) {
                value = df.format(size * 1.0 / 1024) + "K";
            } else if (size < 1024 * 1024 * 1024) {
                value = df.format(size * 1.0 / (1024 * 1024)) + "M";
            } else {// size>=1024*1024*1024
                value = df.format(size * 1.0 / (1024 * 1024 * 1024))+ "G";
            }
        }
        return value;
    }
}
