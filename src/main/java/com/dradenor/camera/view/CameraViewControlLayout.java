package com.dradenor.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradenor.parent.R;

/**
 * The layer over the camera preview that holds the mode's controls: the sub tabs of the current
 * mode and the layer where a photo just taken flies to the gallery entry.
 */
public class CameraViewControlLayout extends RelativeLayout {

    /** Told when the user picks another sub tab of the mode. */
    public interface TabChangeListener {
        void onTabChanged(int mode);
    }

    /** Told of the layer's controls being pressed (each control view carries its camera_control_* id). */
    public interface ControlListener {
        void onAlbumClick();

        void onCancelClick();

        void onSearchModeClick();

        void onCloseClick();

        void onHelpClick();

        void onTorchClick();

        void onSubTabChanged(int pos);
    }

    /** The layer of the fly-to-gallery animation of a photo just taken. */
    private final RelativeLayout mAddPhotoAnimLayout;
    /** The sub tab picked in the current mode (0 = the first). */
    private int subTabCurrentMode;
    private ControlListener controlListener;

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

    public void setControlListener(ControlListener listener) {
        controlListener = listener;
    }

    /** A control of the layer was pressed: the listener hears which one, by the view's id. */
    public void dispatchControlClick(View view) {
        ControlListener listener = controlListener;
        if (listener == null || view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.camera_control_album) {
            listener.onAlbumClick();
        } else if (id == R.id.camera_control_cancel) {
            listener.onCancelClick();
        } else if (id == R.id.camera_control_search_mode) {
            listener.onSearchModeClick();
        } else if (id == R.id.camera_control_close) {
            listener.onCloseClick();
        } else if (id == R.id.camera_control_help) {
            listener.onHelpClick();
        } else if (id == R.id.camera_control_torch) {
            listener.onTorchClick();
        }
    }

    /** The click listeners that the layer's control views are given (CameraViewClickHandler and its kin, kind 0). */
    public static void onOptionClick(CameraViewControlLayout layout, View view) {
        layout.dispatchControlClick(view);
    }

    public static void onControlClick(CameraViewControlLayout layout, View view) {
        layout.dispatchControlClick(view);
    }

    public static void onControlAction(CameraViewControlLayout layout, View view) {
        layout.dispatchControlClick(view);
    }

    public static void onControlTap(CameraViewControlLayout layout, View view) {
        layout.dispatchControlClick(view);
    }

    public static void onViewClick(CameraViewControlLayout layout, View view) {
        layout.dispatchControlClick(view);
    }
}
