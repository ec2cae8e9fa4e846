/*
 * Shows a bottom-anchored dialog whose content is a cached hybrid web view loading one URL. Calls
 * must come in order. The constructor stores the activity, display and URL. setHeightRatio
 * inflates the layout and creates the dialog, so setCancelable, setCanceledOnTouchOutside and show
 * all depend on it having run first. show builds the web view and its listeners, then opens the
 * dialog. Page and cache-load events switch a LoadingListAdapter between loading, content,
 * no-network and retry views. Cancelling or dismissing the dialog runs the optional callback.
 */
package com.baidu.homework.livecommon.widget.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil.LayoutSwitchViewType;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.ui.LoadingListAdapter;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.livecommon.ui.SimpleCallback;
import com.baidu.homework.livecommon.widget.RoundOutlineProvider;
import com.baidu.homework.livecommon.widget.round.RCRelativeLayout;
import com.baidu.homework_livecommon.R;
import com.syronix.cache.strategy.CacheStrategy;
import com.syronix.common.web.WebView;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

public class ActionSheet {
    private Display display;
    private Dialog dialog;
    private RCRelativeLayout contentLayout;
    private ImageView closeButton;
    private CacheHybridWebView webView;
    /**
     * Wraps webView and swaps it for loading, error or retry layouts according to setLoadState.
     */
    private LoadingListAdapter stateView;

    private SimpleCallback callback;

    private Activity activity;
    private String url = "";

    /**
     * Only the default display is read here; its width later sizes both the inflated view and the
     * dialog window.
     */
    public ActionSheet(Activity context, String url) {
        activity = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.url = url;
    }

    /**
     * A ratio outside (0, 1], NaN among them, falls back to 4/7 of the screen height. For example,
     * on a 1400 px screen that gives 800 px, and a ratio of 0.5 gives 700 px. The + 0.5f rounds to
     * the nearest pixel.
     */
    public ActionSheet setHeightRatio(double ratio) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.widget_actionsheet_layout, null);
        // Forces the sheet to span the full display width even when its content would wrap
        // narrower.
        view.setMinimumWidth(display.getWidth());
        contentLayout = view.findViewById(R.id.lLayout_content);
        closeButton = view.findViewById(R.id.dialog_close);

        // The dialog exists only from this point on; setCancelable or setCanceledOnTouchOutside
        // called before this method hit a null dialog.
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with x and y at 0, plus full display width, pins the sheet flush to
        // the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = display.getWidth();
        if(!(ratio > 0 && ratio <= 1)){
            lp.height = (int)(DensityUtils.getScreenHeight() * 4 / 7 + 0.5f);
        } else {
            lp.height = (int)(ratio * DensityUtils.getScreenHeight() + 0.5f);
        }

        dialogWindow.setAttributes(lp);
        // On API 27 and above, contentLayout is clipped to a 5 dp rounded outline, after
        // setClipLayout(false) is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            contentLayout.setClipLayout(false);
            contentLayout.setOutlineProvider(new RoundOutlineProvider(DensityUtils.dpToPx(5f)));
            contentLayout.setClipToOutline(true);
        }
        return this;
    }

    public ActionSheet setCallback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Creates a new CacheHybridWebView, fills contentLayout with it, wires state and dialog
     * listeners, and starts loading. It runs on every show call.
     */
    private void initWebView(){
        webView = new CacheHybridWebView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        contentLayout.addView(webView);

        // The adapter's retry view reloads the current page.
        stateView = new LoadingListAdapter(activity, webView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });
        webView.setCacheStrategy(CacheStrategy.NORMAL);
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // isReceivedError belongs to the listener instance. When it is set, a finished
                // page shows the no-network view instead of the content.
                if (this.isReceivedError) {
                    stateView.setLoadState(LayoutSwitchViewType.NO_NETWORK_VIEW);
                } else {
                    stateView.setLoadState(LayoutSwitchViewType.MAIN_VIEW);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Shows the retry view. A following onPageFinished can still replace it with the
                // no-network view.
                stateView.setLoadState(LayoutSwitchViewType.LOADING_ERROR_RETRY);
            }

            @Override
            public void onPageStarted(WebView WebView, String s, Bitmap bitmap) {
            }
        });
        // Set before loadUrl so the loading view is visible until a page or load listener changes
        // the state.
        stateView.setLoadState(LayoutSwitchViewType.LOADING_VIEW);
        webView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
            @Override
            public void onLoadFinished(WebView webView, String s) {

            }

            @Override
            public void onLoadFailed(WebView webView, IOException e, String s) {
                // A cache-layer IOException shows the no-network view even if the page listener
                // never reports an error.
                stateView.setLoadState(LayoutSwitchViewType.NO_NETWORK_VIEW);
            }
        });
        // The stored URL goes through UrlHelper.processUrl before loading.
        webView.loadUrl(UrlHelper.processUrl(url));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through dismiss, so the dismiss listener, and with it the callback, fires.
                dismiss();
            }
        });
        // Dialog.cancel also dismisses, so a back press or an outside touch reaches the callback
        // through both this listener and the dismiss listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
    }

    /**
     * Requires setHeightRatio to have run, since initWebView uses contentLayout and closeButton
     * and show uses dialog.
     */
    public void show() {
        initWebView();
        dialog.show();
    }

    public void dismiss() {
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
