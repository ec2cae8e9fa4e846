/*
 * Opens the page's jumpToNps link inside a bottom sheet. onAction reads linkUrl and linkTitle,
 * then sizes the sheet from the activity's content height minus fixed dp margins. It inflates a
 * layout whose nested web view loads the link and passes further page actions to a
 * WebActionHandler. The sheet comes from the shared OverlayManager.overlay factory, and nothing is
 * shown when that factory or the activity is null. The height and status-bar checks each defer to
 * a Robust patch when one supports them.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.calrevan.R;
import com.dradenor.calrevan.utils.DialogHelper;
import com.dradenor.calrevan.utils.DismissCallback;
import com.dradenor.calrevan.utils.OverlayManager;
import com.dradenor.calrevan.utils.WebActionHandler;
import com.dradenor.parent.whole.widget.NestedHybridWebView;

import ui.sheet.BottomSheetBuilder;
import ui.sheet.SheetDialogFactory;

import dimenUtils.DensityUtils;

import com.baidu.homework.common.utils.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import AppHolder.AppContextHolder;

@FeAction(name = "jumpToNps")
public class NpsLinkAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback onReturn) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, params, onReturn}, this, changeQuickRedirect, false, 13523, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // Missing keys fall back to empty strings, so neither value is null below.
            String linkUrl = params.optString("linkUrl", "");
            String linkTitle = params.optString("linkTitle", "");
            SheetDialogFactory sheetDialogFactory = OverlayManager.overlay;
            // This check uses OverlayManager's patch hook, so a patch there replaces the whole
            // sheet-building block below. The block also runs only when both the factory and the
            // activity exist.
            if (!PatchProxy.proxy(new Object[]{activity, linkUrl, linkTitle}, null, OverlayManager.changeQuickRedirect, true, 16198, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported && sheetDialogFactory != null && activity != null) {
                if (!TextUtils.isEmpty(linkUrl)) {
                    Uri uri = Uri.parse(linkUrl);
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, "scene"}, null, OverlayManager.changeQuickRedirect, true, 16201, new Class[]{Uri.class, String.class}, String.class);
                    if (proxy.isSupported) {
                        String scene = (String) proxy.result;
                    } else if (uri != null) {
                        try {
                            uri.getQueryParameter("scene");
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The starting height is the height of the view with id 16908290 less
                // DensityUtils.dpToPx(45). For example, a 2000 px view with a conversion result of
                // 135 gives 1865 px.
                int height = activity.findViewById(16908290).getHeight() - DensityUtils.dpToPx(45.0f);
                PatchProxyResult statusProxy = PatchProxy.proxy(new Object[]{activity}, null, OverlayManager.changeQuickRedirect, true, 16202, new Class[]{Context.class}, Boolean.TYPE);
                boolean isHideStatusBar;
                if (statusProxy.isSupported) {
                    isHideStatusBar = ((Boolean) statusProxy.result).booleanValue();
                } else {
                    // Compares the visible window frame with the screen's real height.
                    isHideStatusBar = false;
                    Rect rect = new Rect();
                    boolean frameKnown = false;
                    try {
                        // If this lookup throws ClassCastException, frameKnown stays false and the
                        // status bar is treated as shown.
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        frameKnown = true;
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                    if (frameKnown) {
                        int visibleHeight = rect.height();
                        int barHeight = StatusBarUtil.getStatusBarHeight();
                        PatchProxyResult sizeProxy = PatchProxy.proxy(new Object[0], null, OverlayManager.changeQuickRedirect, true, 16203, new Class[0], Integer.TYPE);
                        int realHeight;
                        if (sizeProxy.isSupported) {
                            realHeight = ((Integer) sizeProxy.result).intValue();
                        } else {
                            // The window manager is fetched once from the app context and cached
                            // in the shared static field for later calls.
                            if (OverlayManager.windowManager == null) {
                                OverlayManager.windowManager = (WindowManager) AppContextHolder.context.getSystemService("window");
                            }
                            Point point = new Point();
                            OverlayManager.windowManager.getDefaultDisplay().getRealSize(point);
                            realHeight = point.y;
                        }
                        // Hidden means the visible frame is not exactly the real screen height
                        // minus the bar. With a 2400 px screen and an 80 px bar, a 2320 px frame
                        // keeps the bar shown, while a 2400 px frame counts as hidden.
                        isHideStatusBar = visibleHeight != realHeight - barHeight;
                    }
                }
                // With the status bar shown, another 25 dp comes off. If that conversion gives 75,
                // 1865 becomes 1790 px.
                if (!isHideStatusBar) {
                    height -= DensityUtils.dpToPx(25.0f);
                }
                // The same height goes in twice here and is reused for the web view below, so the
                // sheet and its page share one size.
                BottomSheetBuilder sheetBuilder = sheetDialogFactory.createEditSheet(activity, 0, height, height);
                View sheetView = View.inflate(activity, R.layout.sheet_nps_layout, null);
                NestedHybridWebView nestedScrollWebView = (NestedHybridWebView) sheetView.findViewById(R.id.webView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nestedScrollWebView.getLayoutParams();
                layoutParams.height = height;
                nestedScrollWebView.setLayoutParams(layoutParams);
                nestedScrollWebView.loadUrl(linkUrl);
                nestedScrollWebView.getSettings().setUseWideViewPort();
                nestedScrollWebView.getSettings().disableSavePassword();
                // Page actions raised inside the sheet's web view go to a WebActionHandler bound
                // to this web view and this activity.
                nestedScrollWebView.addActionListener(new WebActionHandler(nestedScrollWebView, activity));
                sheetBuilder.clearMargins();
                sheetBuilder.paddingBottom = 0;
                sheetBuilder.title = linkTitle;
                sheetBuilder.contentView = sheetView;
                sheetBuilder.showClose = true;
                sheetBuilder.callback = new DismissCallback();
                // buildDialog comes last, after every builder field it may read has been set.
                sheetBuilder.buildDialog();
            }
        }
    }
}
