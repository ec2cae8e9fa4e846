/*
 * Builds a debug screen in code, with no layout file: a vertical column holding a back label and
 * one switch. The switch starts from the boolean preference under the real-URL debug key, and what
 * a toggle does is left to the switch listener.
 */
package com.syronix.page.activity.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.dradenor.camera.view.CameraViewActionClickHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.router.RouterPrefs;

import app.debug.DebugSwitchListener;

/**
 * Hybrid debug page opened from the debug settings: a back row and the switch that stores whether
 * web pages load their real URL.
 */
public class DebugHybridActivity extends ZybBaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The intent carries no extras, so onCreate takes its state only from the stored preference.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, DebugHybridActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new CameraViewActionClickHandler(this, 9));
        root.addView(back);
        Switch realUrl = new Switch(this);
        realUrl.setText("真实URL");
        // Read once when the screen is created, so a change made elsewhere while it stays open is
        // not shown.
        realUrl.setChecked(RouterPrefs.getBoolean2("sp_debug_web_page_realurl_enable"));
        realUrl.setOnCheckedChangeListener(new DebugSwitchListener());
        root.addView(realUrl);
        setContentView(root);
    }
}
