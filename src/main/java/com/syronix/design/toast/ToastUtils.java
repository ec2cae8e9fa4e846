/*
 * Shows toasts with a custom layout. showText and postToast make sure createToast runs on the main
 * thread. createToast builds the toast, picks a text-only or icon layout by type, applies position
 * and duration, and shows it. If building the toast fails, it is dropped quietly.
 */
package com.syronix.design.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.ui.dialog.ViewContextFixer;
import com.syronix.design.R;

public class ToastUtils {

    private static String TAG = "ToastUtils";
    
    
	/*显示实时toast的接口，外部调用*/
	public static void showText(CharSequence text) {
		// Type 0 is the text-only layout. The offsets are 1 because a 0 in createToast would keep
		// the toast's default offset instead.
		postToast(AppInitHelper.getContext(), 0, null, text, 2000, Gravity.CENTER,1,1);
	}
	
	/*显示ToastUtils的控制流程，非主线程时切到主线程*/
	public static void postToast(final Context context, final  int type, final  View view, final CharSequence text, final int duration, final int gravity, final int xOffset, final int yOffset) {
        // Null text is logged and dropped, whatever the calling thread.
        if (text == null) {
            Log.e(TAG, "IllegalArgumentException :text == null");
            return;
        }
        // Off the main thread, creation is posted to the context's main looper. context is
        // dereferenced on both paths, so it must be non-null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        createToast(context, type, view, text, duration, gravity, xOffset, yOffset);
                    }
                });
        } else {
            createToast(context, type, view, text, duration, gravity, xOffset, yOffset);
        }
    }

    /*toast的参数配置和显示调用*/
    public static void createToast(Context context, int type, View view, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast;
        // If the Toast cannot be created, the method returns without showing anything.
        try {
            toast = new Toast(
                context.getApplicationContext());
        } catch (Exception e) {
            return;
        } catch (IncompatibleClassChangeError e2) {
            return;
        }
        // A view supplied by the caller is shown as is, and text is not applied to it. Type 1
        // shows the right icon, 2 the error icon and 3 the warning icon. Any other nonzero type
        // inflates the icon layout with no icon or text set.
        if (view == null) {
            if (type == 0) {
                //文字
                view = View.inflate(context.getApplicationContext(), R.layout.uxc_toast_text_layout, null);
                TextView mText = view.findViewById(R.id.uxc_toast_message);
                mText.setText(text);
                mText.setVisibility(View.VISIBLE);
            } else {
                view = View.inflate(context.getApplicationContext(), R.layout.uxc_toast_icon_layout, null);
                ImageView icon = view.findViewById(R.id.util_tips_icon);
                TextView tipsTxt = view.findViewById(R.id.util_tips_txt);
                if (type == 1) {
                    icon.setImageResource(R.drawable.uxc_toast_right);
                    tipsTxt.setText(text);
                } else if (type == 2) {
                    icon.setImageResource(R.drawable.uxc_toast_error);
                    tipsTxt.setText(text);
                } else if (type == 3) {
                    icon.setImageResource(R.drawable.uxc_toast_warning);
                    tipsTxt.setText(text);
                }
            }
        }
        // A zero gravity or offset keeps the toast's own value. For example, gravity CENTER with
        // offsets 1 and 1 replaces all three.
        toast.setGravity(gravity == 0 ? toast.getGravity() : gravity, (xOffset == 0 ? toast.getXOffset() : xOffset), (yOffset == 0 ? toast.getYOffset() : yOffset));
        ViewContextFixer.injectContext(view);
        toast.setView(view);
        toast.setDuration(duration);
        // Failures while showing are printed and swallowed, so the caller never sees them.
        try {
            if (toast.getView() != null) {
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            toast.show();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


}
