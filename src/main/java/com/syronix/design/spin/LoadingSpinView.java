package com.syronix.design.spin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Loading area laid over a page: visible while loading; the look comes from the {@link SpinLoader}
 * set as its holder, which is bound into this view.
 */
public class LoadingSpinView extends FrameLayout {

    private SpinLoader loadingHolder;

    public LoadingSpinView(Context context) {
        super(context);
    }

    public LoadingSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingSpinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Puts the holder in place of the one before and binds it into this view. */
    public void setLoadingHolder(SpinLoader holder) {
        if (loadingHolder != null) {
            loadingHolder.onDetachedWindow();
        }
        loadingHolder = holder;
        if (holder != null) {
            holder.bindRootView(this, getChildCount());
        }
    }

    public void showLoading(Object... objList) {
        setVisibility(VISIBLE);
        if (loadingHolder != null) {
            loadingHolder.showLoading(objList);
        }
    }

    public void dismissLoading() {
        if (loadingHolder != null) {
            loadingHolder.dismissLoading();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingHolder != null) {
            loadingHolder.onDetachedWindow();
        }
    }
}
