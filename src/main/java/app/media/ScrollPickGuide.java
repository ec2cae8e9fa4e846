/*
 * Plain holder with no logic that groups an image view, the camera bottom operation view and an
 * int array of locations for callers to fill.
 */
package app.media;

import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;

import com.dradenor.camera.view.CameraBottomOperationView;

public final class ScrollPickGuide {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imageView;
    public CameraBottomOperationView bottomOperationView;

    public int[] locations;
}
