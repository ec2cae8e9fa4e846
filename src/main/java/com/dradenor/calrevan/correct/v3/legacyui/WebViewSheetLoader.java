/*
 * Opens a web page in a bottom-sheet dialog when the calling web view asks for it, using loadurl,
 * height and cornerRadius from the JSON payload. State lives on the sheet's logTracker holder: any
 * previous sheet is released first, then the new web view and dialog are stored on it. The new web
 * view is configured and given a storage permission listener tied to the calling web view, plus a
 * render-gone listener. It is then placed in a dialog from the holder's factory and loaded last. A
 * blank URL or a finishing activity ends the call before anything is released.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.widget.RoundOutlineProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.calrevan.utils.ScreenUtils;

import ui.sheet.BottomSheetBuilder;
import hybrid.HybridActionSwitch;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;
import text.StringUtils2;

/**
 * 按 JS 传入的 loadurl / height / cornerRadius 在底部弹窗中打开网页.
 */
public final class WebViewSheetLoader implements Function2 {
    public final V3LegacyAnswerSheet sheet;
    public final CacheHybridWebView webView;

    public WebViewSheetLoader(V3LegacyAnswerSheet sheet, CacheHybridWebView webView) {
        this.sheet = sheet;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        JSONObject data = (JSONObject) o;
        HybridWebView.ReturnCallback cb = (HybridWebView.ReturnCallback) o1;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{this.sheet, this.webView, data, cb}, null, V3LegacyAnswerSheet.changeQuickRedirect, true, 13983, new Class[]{V3LegacyAnswerSheet.class, CacheHybridWebView.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Unit.class);
        if (result.isSupported) {
            return (Unit) result.result;
        }
        WebViewSheetHolder logTracker = this.sheet.logTracker;
        Activity activity = logTracker.activity;
        if (PatchProxy.proxy(new Object[]{this.webView, data}, logTracker, WebViewSheetHolder.changeQuickRedirect, false, 14051, new Class[]{CacheHybridWebView.class, JSONObject.class}, Void.TYPE).isSupported) {
            return Unit.INSTANCE;
        }
        String urlStr = data != null ? data.optString("loadurl") : null;
        // A missing loadurl gives an empty string, which isBlank rejects.
        String url = urlStr == null ? "" : urlStr;
        if (StringUtils2.isBlank(url) || activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        // Release happens only after the checks pass, so an invalid request leaves any open sheet
        // in place.
        logTracker.release();
        // A missing height reads as -1, and any value at or below 0 means a full-height dialog.
        double height = data != null ? data.optDouble("height", -1.0d) : -1.0d;
        // height 为屏幕高度的比例，未给出时弹窗高度为 -1（撑满）
        int dialogHeight;
        if (height <= 0.0d) {
            dialogHeight = -1;
        } else {
            // For example, height 0.6 on a 2000-pixel screen gives 1200. A tiny fraction such as
            // 0.0001 truncates to 0 and is raised to 1, so a positive height never becomes zero.
            int scaledHeight = (int) (height * ScreenUtils.getScreenHeight());
            dialogHeight = scaledHeight < 1 ? 1 : scaledHeight;
        }
        // The corner radius is in dp; 0, a negative value or a missing key skips rounding.
        float corner = data != null ? (float) data.optDouble("cornerRadius", 0.0d) : 0.0f;
        CacheHybridWebView sheetWeb = new CacheHybridWebView(activity, false);
        // Full width, the dialog's height.
        sheetWeb.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight));
        // The holder's webView is replaced here, after release has already run on the previous
        // one.
        logTracker.webView = sheetWeb;
        HybridActionSwitch.applySwitch(sheetWeb, 1);
        sheetWeb.getSettings().resetTextZoom();
        sheetWeb.setHorizontalScrollBarEnabled(false);
        sheetWeb.setVerticalScrollBarEnabled(false);
        sheetWeb.setHapticFeedbackEnabled(false);
        sheetWeb.setLongClickable(false);
        sheetWeb.setHapticFeedbackEnabled(false);
        sheetWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (!PatchProxy.proxy(new Object[]{sheetWeb, Float.valueOf(corner)}, logTracker, WebViewSheetHolder.changeQuickRedirect, false, 14055, new Class[]{CacheHybridWebView.class, Float.TYPE}, Void.TYPE).isSupported && !(corner <= 0.0f)) {
            // For example, cornerRadius 8 becomes 8 dp converted to pixels, and clipping to the
            // outline rounds the web view's corners.
            int radius = ScreenUtils.dpToPx(activity, corner);
            sheetWeb.setOutlineProvider(new RoundOutlineProvider(radius));
            sheetWeb.setClipToOutline(true);
        }
        // The permission listener holds both the calling web view and the new one.
        sheetWeb.addActionListener(new StoragePermissionListener(logTracker, this.webView, sheetWeb));
        sheetWeb.setRenderProcessListener(new SheetRenderGoneListener(logTracker));
        BottomSheetBuilder builder = logTracker.sheetDialogFactory.createBottomSheet(activity);
        // Margins and bottom padding are cleared so the web view alone forms the sheet content.
        builder.clearMargins();
        builder.paddingBottom = 0;
        builder.contentView = sheetWeb;
        // The builder callback points at the holder's release.
        builder.callback = logTracker::release;
        BottomSheetDialog bottomDialog = builder.buildDialog();
        logTracker.dialog = bottomDialog;
        BottomSheetBehavior<FrameLayout> behavior = bottomDialog.getBehavior();
        behavior.setHideable(false);
        behavior.setDraggable(false);
        // The sheet is expanded (state 3), not hideable and not draggable, so it cannot be dragged
        // closed.
        behavior.setState(3);
        // Full-height dialogs also force MATCH_PARENT on the web view and on three dialog views
        // found by resource id; any lookup that returns null is skipped.
        if (dialogHeight == -1) {
            if (!PatchProxy.proxy(new Object[]{bottomDialog, sheetWeb}, logTracker, WebViewSheetHolder.changeQuickRedirect, false, 14056, new Class[]{BottomSheetDialog.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
                ViewGroup.LayoutParams params = sheetWeb.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                sheetWeb.setLayoutParams(params);
                View fitSystemWindow = bottomDialog.findViewById(2131296930);
                if (fitSystemWindow != null) {
                    ViewGroup.LayoutParams params2 = fitSystemWindow.getLayoutParams();
                    params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    fitSystemWindow.setLayoutParams(params2);
                }
                View sheetParent = bottomDialog.findViewById(2131296851);
                if (sheetParent != null) {
                    ViewGroup.LayoutParams params3 = sheetParent.getLayoutParams();
                    params3.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    sheetParent.setLayoutParams(params3);
                }
                View design_bottom_sheet = bottomDialog.findViewById(2131299231);
                if (design_bottom_sheet != null) {
                    ViewGroup.LayoutParams params4 = design_bottom_sheet.getLayoutParams();
                    params4.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    design_bottom_sheet.setLayoutParams(params4);
                }
            }
        }
        bottomDialog.setOnDismissListener(new SheetDismissListener(logTracker, bottomDialog, sheetWeb));
        // Loading starts last, after the listeners and the dialog are in place.
        sheetWeb.loadUrl(url);
        return Unit.INSTANCE;
    }
}
