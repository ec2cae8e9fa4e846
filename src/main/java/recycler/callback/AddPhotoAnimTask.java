/*
 * Runs the fly-to-gallery animation after a photo is taken. It places a rounded copy of the
 * captured bitmap over the preview, then shrinks and moves it onto whichever gallery entry is
 * active. When the animation ends, it hands off to RemoveViewRunnable on the root view's message
 * queue. The bitmap comes from slot 0 of the array shared with BitmapLoadTask, so that task must
 * have filled it first. If the gallery entry view is missing, the overlay is removed at once and
 * the callback gets null instead of a bitmap.
 */
package recycler.callback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.widget.RoundRecyclingImageView;
import com.dradenor.camera.activity.CameraSDKBaseActivity;

import task.Task;
import util.DensityUtils;

public final class AddPhotoAnimTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraSDKBaseActivity activity;
    public final Bitmap[] bitmaps;
    public final PhotoSaveCallback callback;

    public AddPhotoAnimTask(CameraSDKBaseActivity activity, Bitmap[] bitmaps, PhotoSaveCallback callback) {
        super();
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    @Override
    public final void work() {
        ChangeQuickRedirect changeQuickRedirect = AddPhotoAnimTask.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if ((PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11561, new Class[0], Void.TYPE)).isSupported) {
            return;
        }
        final RelativeLayout container = activity.modeLayout.getMAddPhotoAnimLayout();
        // Without the animation layer nothing is shown and the callback is never called.
        if (container == null) {
            return;
        }

        final RoundRecyclingImageView imageView = new RoundRecyclingImageView(activity.context);
        imageView.setCornerRadius(DensityUtils.dp2px(12.0f));
        imageView.setImageBitmap(bitmaps[0]);
        // The overlay is sized to the preview view, so the scaling starts from the full preview
        // area.
        container.addView(imageView, activity.previewView.getWidth(), activity.previewView.getHeight());

        View target = null;
        if (CameraSDKBaseActivity.useLeftGallery(activity)) {
            target = activity.bottomOperationView.getLeftCameraGallery();
        } else {
            target = activity.bottomOperationView.getRightCameraGallery();
        }

        if (target == null) {
            container.removeView(imageView);
            callback.call(null);
            return;
        }

        // Shrink the photo and move it onto the gallery entry
        final Rect originRect = new Rect();
        final Rect imageViewRect = new Rect();
        target.getGlobalVisibleRect(originRect);
        activity.previewView.getGlobalVisibleRect(imageViewRect);
        // Scale is measured against the camera view enlarged by 1.8, not against the overlay. For
        // example, an 80 px wide entry over a 1000 px wide camera view gives 80 / 1800 ≈ 0.044.
        float scaleX = target.getWidth() * 1.0F / (activity.cameraController.cameraView.getWidth() * 1.8F);
        float scaleY = target.getHeight() * 1.0F / (activity.cameraController.cameraView.getHeight() * 1.8F);
        // Difference between the on-screen centres of the gallery entry and the preview; for
        // example, an entry centre x of 900 and a preview centre x of 540 give 360, which is
        // passed to x().
        float transX = originRect.centerX() - imageViewRect.centerX();
        float transY = originRect.centerY() - imageViewRect.centerY();
        imageView.animate().scaleX(scaleX).scaleY(scaleY).x(transX).y(transY).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11562, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                View rootView = activity.rootView;
                // If the root view is null, the overlay stays in its container and the callback is
                // not called.
                if (rootView != null) {
                    // Posting defers the removal and the callback to a later pass of the UI
                    // thread's queue instead of running them inside the animator callback.
                    rootView.post(new RemoveViewRunnable(container, imageView, callback, bitmaps));
                }
            }
        }).start();
    }
}
