package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer over the camera preview that holds the mode's controls: the sub tabs of the current
 * mode and the layer where a photo just taken flies to the gallery entry.
 */
public class CameraViewControlLayout extends RelativeLayout {

    /** Told when the user picks another sub tab of the mode. */
    public interface TabChangeListener {
        void onTabChanged(int mode);
    }

    /** The layer of the fly-to-gallery animation of a photo just taken. */
    private final RelativeLayout mAddPhotoAnimLayout;
    /** The sub tab picked in the current mode (0 = the first). */
    private int subTabCurrentMode;

    public CameraViewControlLayout(Context context) {
        this(context, null);
    }

    public CameraViewControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAddPhotoAnimLayout = new RelativeLayout(context);
        addView(mAddPhotoAnimLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RelativeLayout getMAddPhotoAnimLayout() {
        return mAddPhotoAnimLayout;
    }

    public int getSubTabCurrentMode() {
        return subTabCurrentMode;
    }
}
