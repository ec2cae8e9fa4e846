/*
 * Handles template tags on a view by opening dialogs. An "adaptive_dialog" trigger hands the view
 * straight to the controller. A "video_view" trigger on a JsonMapParser view builds an AdDialog
 * itself, takes its close, full-screen and auto-dismiss flags from a string in the view's config,
 * and adds the dialog as a full-size child of that view. The controller also supplies the
 * callbacks that are wrapped into the dialog's listener. Any other trigger does nothing.
 */
package com.fenlatra.widget.web;

import android.view.View;
import android.widget.RelativeLayout;

import com.component.render.config.ViewConfig;
import com.component.render.ViewAnimator;
import com.component.render.view.JsonMapParser;
import com.fenlatra.widget.dialog.AdDialog;

public class ViewActionHandler extends com.component.render.template.tag.TagHandler<View> {

    final AdDialogController controller;

    public ViewActionHandler(AdDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void handleTag(final View view, String name, String trigger) {
        if ("adaptive_dialog".equals(trigger)) {
            AdDialogController.open(controller,view);
        } else if ("video_view".equals(trigger)) {
            if (view instanceof JsonMapParser) {
                // Drops any earlier click action, so a tap on the host view no longer triggers it.
                view.setOnClickListener(null);
                final ViewAnimator animatable = ((JsonMapParser) view).getLifeCycle();
                ViewConfig attr = null;
                // The close control stays visible unless the config selects "creative_click".
                boolean closeable = true;
                if (animatable != null) {
                    attr = animatable.getConfig();
                }
                // Without a lifecycle or a config, the mode string is empty, so it matches no case
                // and the defaults are kept.
                String closeBrightness = attr == null ? "" : attr.optString("");
                // A missing value behaves like an unknown one
                if (closeBrightness == null) {
                    closeBrightness = "";
                }
                boolean fullScreen = false;
                boolean autoDismiss = false;

                // A value that matches no case, including empty, leaves closeable true and the
                // other two flags false. For example, "play" gives closeable true, fullScreen
                // false and autoDismiss true.
                switch (closeBrightness) {
                    case "ad_click": {
                        autoDismiss = false;
                        fullScreen = false;
                        break;
                    }
                    case "creative_click": {
                        closeable = false;
                        autoDismiss = false;
                        fullScreen = false;
                        break;
                    }
                    case "play":
                        autoDismiss = true;

                        break;
                    // "no" is the only mode that makes the dialog full screen.
                    case "no":
                        fullScreen = true;
                        autoDismiss = true;

                        break;
                }

                AdDialog dialog = new AdDialog(view.getContext());
                dialog.setCloseVisible(closeable);
                // Only close visibility is set before show. The other flags are applied to a
                // dialog that is already showing.
                dialog.show();
                dialog.setFullScreen(fullScreen);
                dialog.setCancelOutside(true);
                dialog.setAutoDismiss(autoDismiss);
                dialog.setListener(new com.baidu.mobads.container.a.a_2(null,
                        AdDialogController.Default.wrap(AdDialogController.getCallbacks(controller))));
                // Requires every JsonMapParser view reaching here to be a RelativeLayout; any
                // other type throws ClassCastException.
                RelativeLayout relative = (RelativeLayout) view;
                RelativeLayout.LayoutParams linearParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);

                // The dialog fills the host view's whole area in both directions.
                relative.addView(dialog, linearParams);
            }
        }
    }
}
