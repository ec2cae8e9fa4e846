package handwriting.share;

import android.view.View;
import android.widget.RelativeLayout;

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
     * Hides the layout, the scan view and the loading view. Each one is checked for null on its
     * own, so any of them may be unset.
     */
    public final void hideScanViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4929, new Class[0], Void.TYPE).isSupported) {
            View view = this.layout;
            if (view != null) {
                view.setVisibility(8);
            }
            HOutLineScanView hOutLineScanView = this.scanView;
            if (hOutLineScanView != null) {
                // The animation is stopped as well as hidden, so it does not keep running behind a
                // GONE view.
                hOutLineScanView.stopAnim();
            }
            HOutLineScanView hOutLineScanView2 = this.scanView;
            if (hOutLineScanView2 != null) {
                hOutLineScanView2.setVisibility(8);
            }
            HCountDownLoadingView countDownLoadingView = this.loadingView;
            if (countDownLoadingView != null) {
                countDownLoadingView.setVisibility(8);
            }
            HCountDownLoadingView countDownLoadingView2 = this.loadingView;
            if (countDownLoadingView2 != null) {
                countDownLoadingView2.stopAnimation();
            }
        }
    }
}
