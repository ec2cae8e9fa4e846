/*
 * Shows a percentage, a striped bar and a status line for PDF print generation, inflated from one
 * layout into this FrameLayout. Progress runs in two phases: vFetchNet posts itself every 150 ms
 * and climbs in steps of 5 up to 70, and vLoadPdf maps real load progress onto 70 to 100. Both
 * phases go through setProgress, which clamps to 10..100, updates the three views, and at 100
 * cancels the pending step and hides the view. vGone and vVisibility reset the shared curProgress
 * to 10, so the next cycle starts low.
 */
package com.dradenor.parent.activity.printer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.widget.StripeProgressBar;

public class LoadControllerView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last value applied by setProgress; vFetchNet reads it to choose the next step.
     */
    private int curProgress;
    protected View mRootView;
    private TextView progressStatus;
    private TextView progressV;
    private StripeProgressBar progressView;
    private String statusText;
    /**
     * One fixed instance per view, so removeCallbacks in setProgress matches the same object that
     * vFetchNet posted.
     */
    Runnable runnable;

    public LoadControllerView(Context context) {
        super(context);
        this.statusText = "打印生成中...";
        this.runnable = this::vFetchNet;
        initView(context);
    }

    public LoadControllerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.statusText = "打印生成中...";
        this.runnable = this::vFetchNet;
        initView(context);
    }

    public LoadControllerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.statusText = "打印生成中...";
        this.runnable = this::vFetchNet;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21318, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With attachToRoot set to true, inflate adds the layout's children to this view and
        // returns this view, so mRootView is this FrameLayout itself.
        this.mRootView = LayoutInflater.from(context).inflate(R.layout.print_pdf_loading_status, (ViewGroup) this, true);
        this.progressV = (TextView) this.mRootView.findViewById(R.id.progress_v);
        this.progressView = (StripeProgressBar) this.mRootView.findViewById(R.id.progress_view);
        this.progressStatus = (TextView) this.mRootView.findViewById(R.id.progress_status);
    }

    /**
     * Returns true when any view reference is missing, and callers take true as the reason to
     * return without doing anything.
     */
    private boolean verify() {
        return this.mRootView == null || this.progressV == null || this.progressView == null || this.progressStatus == null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Adds this view to vg only when vg is a ViewGroup and ignores any other View. Android throws
     * if this view already has a parent, so call it once until the view is removed.
     */
    public void bindViewGroup(View vg) {
        if (PatchProxy.proxy(new Object[]{vg}, this, changeQuickRedirect, false, 21323, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vg instanceof ViewGroup) {
            ((ViewGroup) vg).addView(this);
        }
    }

    public void bindViewGroup(View vg, ViewGroup.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{vg, lp}, this, changeQuickRedirect, false, 21324, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vg instanceof ViewGroup) {
            ((ViewGroup) vg).addView(this, lp);
        }
    }

    /**
     * Example: progress 50 gives 50 * 30 / 100 + 70 = 85, and integer division makes 33 give 79.
     * Progress 100 gives 100, which ends the cycle and hides the view.
     */
    public void vLoadPdf(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 21322, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || verify()) {
            return;
        }
        // Load progress (0-100) fills the last 30% of the bar
        setProgress((progress * 30) / 100 + 70, this.statusText);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21319, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.getId();
    }

    private void setProgress(int n, String text) {
        // Null text leaves the display unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(n), text}, this, changeQuickRedirect, false, 21320, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || verify() || text == null) {
            return;
        }
        // Clamp examples: the first vFetchNet step from 0 asks for 5 and shows 10, and
        // vLoadPdf(200) asks for 130 and shows 100.
        if (n < 10) {
            n = 10;
        } else if (n > 100) {
            n = 100;
        }
        this.curProgress = n;
        this.progressV.setText(n + "%");
        this.progressView.setProgress(this.curProgress);
        this.progressStatus.setText(text);
        // Reaching 100 stops the vFetchNet loop and hides the view; curProgress stays at 100 until
        // vGone or vVisibility resets it.
        if (this.curProgress == 100) {
            removeCallbacks(this.runnable);
            setVisibility(View.GONE);
        }
    }

    public void setPaddingTop(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 21325, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the top padding changes, and the other sides keep this view's current padding,
        // since mRootView is this same view.
        View view = this.mRootView;
        if (view != null) {
            view.setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    public void vFetchNet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21321, new Class[0], Void.TYPE).isSupported || verify()) {
            return;
        }
        // Advance the simulated progress in steps until 70%
        int progress = this.curProgress;
        // Trace from 10: 15, 20, … 70, one step every 150 ms, which makes 12 steps. The call that
        // sees 70 neither updates nor reposts, and that ends the loop.
        if (progress < 70) {
            setProgress(progress + 5, this.statusText);
            postDelayed(this.runnable, 150L);
        }
    }

    public void vGone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to 10, so a later vFetchNet starts from the bottom of the clamped range.
        this.curProgress = 10;
        setVisibility(View.GONE);
    }

    public void vVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The progress reset matches vGone, so showing the view starts a fresh
        // cycle.
        this.curProgress = 10;
        setVisibility(View.VISIBLE);
    }
}
