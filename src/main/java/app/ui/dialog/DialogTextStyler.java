/*
 * Dialog customizer that restyles a text view inside a dialog's view, looked up by a fixed
 * resource id. If that view is a TextView, it gets 5 dp left and right padding, 25 dp top padding,
 * no bottom padding, a 16 sp text size and a color taken from resources. A null dialog view, or a
 * looked-up view that is missing or not a TextView, is left unchanged.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.utils.dialog.DialogBuilder;
import com.dradenor.parent.utils.dialog.DialogCustomizer;

import AppHolder.AppContextHolder;
import display.DensityUtils;

public final class DialogTextStyler extends DialogCustomizer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void customModify(DialogBuilder dialogBuilder, View view) {
        TextView textView;
        if (PatchProxy.proxy(new Object[]{dialogBuilder, view}, this, changeQuickRedirect, false, 25526, new Class[]{DialogBuilder.class, View.class}, Void.TYPE).isSupported)
            return;
        View titleView;
        if (view != null) {
            titleView = view.findViewById(2131297418);
        } else {
            titleView = null;
        }
        if (titleView instanceof TextView) {
            textView = (TextView) titleView;
        } else {
            textView = null;
        }
        if (textView != null) {
            android.app.Application proxyApplication = AppContextHolder.application;
            // The padding values are written in dp and converted to pixels through
            // DensityUtils.dp2px using the application context.
            textView.setPadding(DensityUtils.dp2px(proxyApplication, 5), DensityUtils.dp2px(AppContextHolder.application, 25), DensityUtils.dp2px(AppContextHolder.application, 5), 0);
            textView.setTextSize(16.0f);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), 2131100224));
        }
    }
}
