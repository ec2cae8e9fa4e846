/*
 * Shows a tip made of a text view and an image view, inflated from a layout into this
 * RelativeLayout, which can be turned as one unit. Every constructor runs initView, so tv and iv
 * are set before setRotate or setTextAndSrc use them, and both setters pass the same angle or
 * content on to the two children. Each method first asks PatchProxy for a replacement and returns
 * at once when it reports the call as supported.
 */
package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradenor.camera.R;
import com.homework.searchai.ui.view.RotateAnimImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateCameraToastView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RotateAnimImageView iv;
    private float mRotate;
    private RotateAnimTextView tv;

    public RotateCameraToastView(Context context) {
        super(context);
        initView();
    }

    public RotateCameraToastView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public RotateCameraToastView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the children here, which is what lets the
        // findViewById calls below find them.
        View.inflate(getContext(), R.layout.layout_rotate_camera_toast_view, this);
        this.tv = (RotateAnimTextView) findViewById(R.id.tv_camera_tip);
        this.iv = (RotateAnimImageView) findViewById(R.id.tv_picture_magnifier);
    }

    public void setRotate(float rotate) {
        if (PatchProxy.proxy(new Object[]{new Float(rotate)}, this, changeQuickRedirect, false, 12868, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both children get the same angle, so the text and the image turn together.
        this.iv.setRotate(rotate);
        this.tv.setRotate(rotate);
    }

    public void setTextAndSrc(String text, int resId) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(resId)}, this, changeQuickRedirect, false, 12867, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tv.setText(text);
        this.iv.setImageResource(resId);
    }
}
