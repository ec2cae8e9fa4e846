/*
 * Holds the handwriting page's search overlay. initView finds the overlay layout, the outline scan
 * view and the countdown loading view, and keeps the touch image view. hideScanViews hides all
 * three and stops both animations. Any field may be null, either before initView or when root
 * lacks that view, and each use in hideScanViews checks for this.
 */
package handwriting.share;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.dradenor.parent.R;

import com.homework.handwriting.widget.HOutLineScanView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.homework.handwriting.widget.HCountDownLoadingView;
import com.brivolix.framework.view.touch.TouchImageView;

public final class ScanViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HCountDownLoadingView loadingView;
    public RelativeLayout layout;
    public TouchImageView imageView;

    public HOutLineScanView scanView;

    /**
     * Looks up the search overlay under root (none when root is null) and keeps the image it
     * sweeps over; the countdown ring takes the overlay's loading colour.
     */
    public final void initView(Context context, View root, TouchImageView touchImageView) {
        this.imageView = touchImageView;
        // Each lookup repeats the null test on root so none of them throws; a null root leaves all
        // three views null.
        this.layout = root == null ? null : root.findViewById(R.id.layoutSearchAnimation);
        this.scanView = root == null ? null : root.findViewById(R.id.scanview);
        this.loadingView = root == null ? null : root.findViewById(R.id.count_down_loading_view);
        if (this.loadingView != null) {
            // context must be non-null whenever the loading view was found, because its resources
            // are read here to fetch the colour.
            this.loadingView.setLoadingColor(ResourcesCompat.getColor(context.getResources(), R.color.countDownLoadingViewColor, null));
        }
    }

    public final void hideScanViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Void.TYPE).isSupported) {
            View view = this.layout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            HOutLineScanView hOutLineScanView = this.scanView;
            if (hOutLineScanView != null) {
                // The scan animation stops before its view is hidden, and the countdown is hidden
                // before its animation stops. Each step checks its own field, so a missing view
                // skips only that step.
                hOutLineScanView.stopAnim();
            }
            HOutLineScanView hOutLineScanView2 = this.scanView;
            if (hOutLineScanView2 != null) {
                hOutLineScanView2.setVisibility(View.GONE);
            }
            HCountDownLoadingView countDownLoadingView = this.loadingView;
            if (countDownLoadingView != null) {
                countDownLoadingView.setVisibility(View.GONE);
            }
            HCountDownLoadingView countDownLoadingView2 = this.loadingView;
            if (countDownLoadingView2 != null) {
                countDownLoadingView2.stopAnimation();
            }
        }
    }
}
