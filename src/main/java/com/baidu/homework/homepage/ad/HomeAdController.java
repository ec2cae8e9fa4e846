/*
 * Builds the popup's views in code on every show and adds them to the root as one layer, then
 * records the show. The layer is a translucent black layer that takes all taps, with the decoded
 * image centred between side margins and a close mark in the top corner. isShowing guards both
 * show and dismiss, so a repeated call does nothing. popupView keeps the layer so that dismiss
 * removes exactly that layer. Each show adds one to the stored show count of the ad image through
 * HomeAdUtils.
 */
package com.baidu.homework.homepage.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.jump.LivePageJumpHelper;

/**
 * The live home page's popup ad: the downloaded image over a dimmed layer in the page's ad root
 * layout, with a close mark. A tap on the image opens the ad's page; either tap closes the popup.
 */
public class HomeAdController {
    private final FrameLayout root;
    private final IndexAd indexAd;
    private final String imagePath;
    /**
     * Set only while the popup is up. It is the layer that dismiss removes.
     */
    private View popupView;
    /**
     * show sets this only after the layer is attached, and dismiss clears it after removing the
     * layer.
     */
    public boolean isShowing;

    public HomeAdController(FrameLayout root, IndexAd indexAd, String imagePath) {
        this.root = root;
        this.indexAd = indexAd;
        this.imagePath = imagePath;
    }

    public void show() {
        // Returning early stops a second layer from being stacked over one that is already
        // showing.
        if (root == null || isShowing) {
            return;
        }
        final Context context = root.getContext();
        FrameLayout layer = new FrameLayout(context);
        // An alpha of 0x99 (153 of 255) makes the black about 60% opaque.
        layer.setBackgroundColor(0x99000000);
        // Clickable so that taps on the dim area are consumed and never reach the page beneath.
        // The layer itself has no click action.
        layer.setClickable(true);

        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        // 40dp converted to pixels for the screen density. It is used for the image's side margins
        // and for the close mark's top and right margins.
        int margin = DensityUtils.dp2px(context, 40);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        imageParams.leftMargin = margin;
        imageParams.rightMargin = margin;
        layer.addView(image, imageParams);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is removed before the jump. The jump runs only when the root's context
                // is an Activity.
                dismiss(false);
                if (context instanceof Activity) {
                    LivePageJumpHelper.openSellPageByCacheSwitch((Activity) context, indexAd.adUrl);
                }
            }
        });

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(28);
        close.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.topMargin = margin;
        closeParams.rightMargin = margin;
        layer.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });

        popupView = layer;
        root.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.setVisibility(View.VISIBLE);
        isShowing = true;
        // Counts this show against the ad image. HomeAdUtils.isShowLimitReached compares that
        // count with a maximum.
        HomeAdUtils.recordShow(indexAd.adImg);
    }

    /** Removes the popup (byUser: a tap on the close mark, else the page hiding it). */
    public void dismiss(boolean byUser) {
        if (!isShowing) {
            return;
        }
        // Removes only the layer this controller added. The root keeps the visibility that show
        // gave it.
        root.removeView(popupView);
        popupView = null;
        isShowing = false;
    }
}
