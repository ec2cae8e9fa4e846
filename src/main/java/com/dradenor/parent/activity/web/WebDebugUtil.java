/*
 * Adds an on-screen debug aid to web pages when the WEB_DEBUG preference is on. initDebug places a
 * bold "Debug" button at the bottom-left inside the activity's web view. Tapping it calls
 * showDebugView, which lays a panel over the whole content area with the route version, the source
 * URL and the web view's first URL, one per paragraph. Tapping the panel removes it.
 */
package com.dradenor.parent.activity.web;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import dimenUtils.DensityUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.router.RouteManager;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.debug.DebugPreference;

public class WebDebugUtil {
    public static void initDebug(final BaseWebActivity activity) {
        // When the preference is off nothing is added, so showDebugView is reached only by direct
        // calls.
        if (PreferenceUtils.getBoolean(DebugPreference.WEB_DEBUG)) {
            final TextView debugButton = new TextView(activity);
            debugButton.setBackgroundColor(0xff44a6ff);
            debugButton.setTextColor(Color.WHITE);
            debugButton.setTextSize(14);
            debugButton.setTypeface(Typeface.DEFAULT_BOLD);
            debugButton.setText(" Debug ");
            debugButton.setGravity(Gravity.CENTER);
            debugButton.setPadding(10, 0, 10, 0);
            debugButton.setOnClickListener(v -> showDebugView(activity));
            // The width wraps the text and the height is fixed at 28dp. Gravity and the 20dp
            // bottom margin keep the button just above the lower-left corner.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(28f));
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.bottomMargin = DensityUtils.dp2px(20f);
            activity.getWebView().addView(debugButton, params);
        }
    }

    public static void showDebugView(BaseWebActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.web_deubg_info_layout, null);
        TextView tvInfo = view.findViewById(R.id.web_debug_info_tv);
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Selectable, scrolling text lets long URLs be read and copied.
        tvInfo.setTextIsSelectable(true);
        String info = "路由版本：" + RouteManager.getInstance().getRouteVersionCode() + "\n\n" + activity.getHybridParamsInfo().sourceUrl + "\n\n" + activity.getWebView().getFirstUrl();
        tvInfo.setText(info);
        ViewUtils.removeFromParent(view);
        view.setOnClickListener(v -> {
            // Removal is posted rather than done at once, so the panel is not detached while its
            // own click is still being dispatched.
            v.post(() -> {
                ViewUtils.removeFromParent(v);
            });

        });
        ViewGroup vg = activity.findViewById(android.R.id.content);
        // Each tap on Debug adds another panel to the content root; each one needs its own tap to
        // close.
        vg.addView(view);
    }
}
