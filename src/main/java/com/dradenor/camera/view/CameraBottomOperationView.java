/*
 * Builds its five children in code: the mode strip on top, the shutter centred, gallery entries at
 * the start and end, and the go-check button at the bottom end. It sends every press to one
 * listener, and with no listener set a press does nothing. The bar starts with only the right
 * gallery entry shown. Callers switch entries with the show methods, reach the strip and entries
 * through the getters, and put an album thumbnail on both gallery entries with onUriSelected.
 */
package com.dradenor.camera.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenor.camera.R;

/**
 * The bar under the camera preview: the mode strip, the shutter, and the gallery entry on the
 * left or on the right with the "go check" button beside it. Tells its listener which control was
 * pressed.
 */
public class CameraBottomOperationView extends FrameLayout {

    /** Told of the bar's controls being pressed. */
    public interface OperationListener {
        /**
         * Each method has an empty default, so a listener overrides only the controls it needs.
         */
        default void onShutterClick() {
        }

        default void onGalleryClick() {
        }

        default void onGoCheckClick() {
        }
    }

    private final HorizontalScrollPickView scrollPickView;
    private final ImageView shutterButton;
    private final ImageView leftCameraGallery;
    private final ImageView rightCameraGallery;
    private final TextView rightGoCheckBtn;
    /**
     * Stays null until setOperationListener is called. The click handlers read this field at click
     * time, so a listener set or replaced after construction still hears later presses.
     */
    private OperationListener operationListener;

    public CameraBottomOperationView(Context context) {
        this(context, null);
    }

    public CameraBottomOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollPickView = new HorizontalScrollPickView(context);
        addView(scrollPickView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shutterButton = new ImageView(context);
        shutterButton.setImageResource(R.drawable.camera_sdk_shutter);
        addView(shutterButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        leftCameraGallery = new ImageView(context);
        leftCameraGallery.setImageResource(R.drawable.camera_sdk_gallery);
        addView(leftCameraGallery, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        rightCameraGallery = new ImageView(context);
        rightCameraGallery.setImageResource(R.drawable.camera_sdk_gallery);
        addView(rightCameraGallery, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        rightGoCheckBtn = new TextView(context);
        addView(rightGoCheckBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        // Each handler checks the listener for null, so presses before setOperationListener are
        // dropped.
        shutterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onShutterClick();
                }
            }
        });
        // One shared handler serves both gallery entries, so either side reports onGalleryClick in
        // the same way.
        OnClickListener galleryClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onGalleryClick();
                }
            }
        };
        leftCameraGallery.setOnClickListener(galleryClick);
        rightCameraGallery.setOnClickListener(galleryClick);
        rightGoCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onGoCheckClick();
                }
            }
        });
        // The starting layout has the gallery on the right and hides the left gallery and the
        // go-check button.
        showLeftGallery(false);
        showRightGallery(true);
        showRightGoCheckBtn(false);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public HorizontalScrollPickView getScrollPickView() {
        return scrollPickView;
    }

    public ImageView getLeftCameraGallery() {
        return leftCameraGallery;
    }

    public ImageView getRightCameraGallery() {
        return rightCameraGallery;
    }

    /**
     * Boolean.TRUE.equals reads a null argument as false, so showLeftGallery(null) hides the entry
     * instead of unboxing null.
     */
    public void showLeftGallery(Boolean show) {
        leftCameraGallery.setVisibility(Boolean.TRUE.equals(show) ? VISIBLE : GONE);
    }

    public void showRightGallery(Boolean show) {
        rightCameraGallery.setVisibility(Boolean.TRUE.equals(show) ? VISIBLE : GONE);
    }

    public void showRightGoCheckBtn(Boolean show) {
        rightGoCheckBtn.setVisibility(Boolean.TRUE.equals(show) ? VISIBLE : GONE);
    }

    /** The newest photo of the album shows on the gallery entries; with none (null) they keep their icon. */
    public static void onUriSelected(CameraBottomOperationView view, Uri uri) {
        // A null uri returns early, so both entries keep the camera_sdk_gallery icon they were
        // given.
        if (uri == null) {
            return;
        }
        // Both entries get the image even while one is hidden, so showing the other side later
        // already shows the thumbnail.
        view.leftCameraGallery.setImageURI(uri);
        view.rightCameraGallery.setImageURI(uri);
    }
}
