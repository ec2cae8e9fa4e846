/*
 * Sets up the crop frame of a PhotoCropSDKActivity. It sets the crop view's default rectangle from
 * the photo's current bounds, crop mode and rotation, refreshes the crop state and enables the
 * confirm button. It then shows a crop guide once, placed relative to the crop rectangle according
 * to the rotation angle. The guide is skipped if a preference records that it was already shown or
 * if the camera config turns it off. After the guide is shown, that preference is set so later
 * runs skip it.
 */
package recycler.callback;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.camera.callback.AppConfigHolder;
import app.prefs.PreferenceHelper;
import com.dradenor.camera.activity.PhotoCropSDKActivity;
import com.dradenor.camera.statics.CameraSDKPreference;

public final class CropGuideRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PhotoCropSDKActivity activity;

    public CropGuideRunnable(PhotoCropSDKActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 11634, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The default rectangle must be set before updateCropState and before the guide margins
        // are computed, because the margins below read getCropRect and getMaxCropRect.
        this.activity.cropView.initDefaultRect(this.activity.photoView.getCurrentRect(),
                this.activity.cropMode, this.activity.rotateAngle);
        PhotoCropSDKActivity.updateCropState(this.activity);
        this.activity.confirmButton.setEnabled(true);
        // Two further patch checks run against the activity's own methods; if either is handled by
        // a patch, only the guide step is skipped, and the crop setup above has already taken
        // effect.
        if (PatchProxy.proxy(new Object[]{this.activity}, null, PhotoCropSDKActivity.changeQuickRedirect,
                true, 11625, new Class[]{PhotoCropSDKActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PatchProxy.proxy(new Object[0], this.activity, PhotoCropSDKActivity.changeQuickRedirect,
                false, 11617, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 裁剪引导只展示一次
        CameraSDKPreference preference = CameraSDKPreference.KEY_CROP_HAVE_SHOW_CROP_GUIDE;
        // Returns early if the guide was already shown (preference true) or the camera config's
        // showCropGuide is false; in both cases the preference is left unchanged.
        if (PreferenceHelper.getBoolean(preference)
                || !AppConfigHolder.AdConfigHolder.getInstance().getCameraConfig().getCommonConfig().showCropGuide) {
            return;
        }
        // The cast requires the guide view's layout params to be margin-based, otherwise a
        // ClassCastException is thrown here.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) this.activity.cropGuideView.getLayoutParams();
        int rightMargin;
        int topMargin;
        // 根据旋转角度计算引导的位置
        switch (this.activity.rotateAngle) {
            case 0:
                rightMargin = (int) (this.activity.cropView.getMaxCropRect().right - this.activity.cropView.getCropRect().right
                        - this.activity.getResources().getDimension(2131166160) * 0.2F);
                topMargin = (int) (this.activity.cropView.getCropRect().bottom
                        - this.activity.getResources().getDimension(2131166159) * 0.57F);
                break;
            case 90:
                rightMargin = (int) (this.activity.cropView.getMaxCropRect().right - this.activity.cropView.getCropRect().right
                        - this.activity.getResources().getDimension(2131166160) * 0.4F);
                topMargin = (int) (this.activity.cropView.getCropRect().top
                        - this.activity.getResources().getDimension(2131166159) * 0.25F);
                break;
            // At 180 and 270 degrees the distance is measured to the crop rectangle's left edge
            // instead of its right.
            case 180:
                rightMargin = (int) (this.activity.cropView.getMaxCropRect().right - this.activity.cropView.getCropRect().left
                        - this.activity.getResources().getDimension(2131166160) * 0.5F);
                topMargin = (int) (this.activity.cropView.getCropRect().top
                        - this.activity.getResources().getDimension(2131166159) * 0.4F);
                break;
            case 270:
                rightMargin = (int) (this.activity.cropView.getMaxCropRect().right - this.activity.cropView.getCropRect().left
                        - this.activity.getResources().getDimension(2131166160) * 0.5F);
                topMargin = (int) (this.activity.cropView.getCropRect().bottom
                        - this.activity.getResources().getDimension(2131166159) * 0.8F);
                break;
            // Any angle other than 0, 90, 180 or 270 leaves both margins at 0.
            default:
                rightMargin = 0;
                topMargin = 0;
                break;
        }
        layoutParams.rightMargin = rightMargin;
        layoutParams.topMargin = topMargin;
        // requestLayout makes the new margins take effect when the view becomes visible.
        this.activity.cropGuideView.requestLayout();
        this.activity.cropGuideView.setVisibility(View.VISIBLE);
        // The flag is written only after the guide is made visible, so the guide is shown at most
        // once.
        PreferenceHelper.putBoolean(preference, true);
    }
}
