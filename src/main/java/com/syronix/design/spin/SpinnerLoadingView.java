/*
 * Shows and hides a spinning icon with a message inside a host container. bindRootView must run
 * before the other methods: it inflates the layout into the given container, keeps the root in
 * loadingView and the child views in a ViewHolder, and hides the root. showLoading reads a String
 * from its first argument, makes the root visible, sets the message and starts an endless rotation
 * on the icon. dismissLoading clears that rotation, hides the root, passes loadingView to
 * GuideViewHelper.releaseView and then calls SpinHelper.dismissDialog. Each method first calls
 * PatchProxy.proxy and returns at once when the result reports isSupported.
 */
package com.syronix.design.spin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.GuideViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

/**
 * <p>转菊花</p>
 */
public final class SpinnerLoadingView extends SpinLoadingView {

    /**
     * Static handle passed to every PatchProxy.proxy call in this class; each call also passes its
     * own numeric argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * <p>View Holder</p>
     */
    public final class ViewHolder {
        /**
         * Same role as the outer handle, but used only by setRootVisibility.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * <p>布局文件对应的根视图View</p>
         */
        public View rootView;

        /**
         * <p>转菊花的容器</p>
         */
        public FrameLayout progressContainer;

        /**
         * <p>标签文本</p>
         */
        public TagTextView tagTextView;

        /**
         * <p>图标</p>
         */
        public ImageView spinnerIcon;

        /**
         * <p>提示语</p>
         */
        public TextView messageText;

        /**
         * <p>检查视图是否绑定完成</p>
         *
         * @return 是否绑定完成
         */
        public boolean areViewsBound() {
            // Only the four child views are checked, not rootView, so one failed findViewById
            // makes showing, dismissing and animating do nothing.
            if (progressContainer == null
                    || tagTextView == null
                    || spinnerIcon == null
                    || messageText == null) {
                return false;
            }

            return true;
        }

        public void setRootVisibility(int visibility) {
            // When the proxy result reports isSupported, visibility is left unchanged.
            if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 7918, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // rootView is null until bindRootView fills the holder, and then the call is ignored.
            if (rootView != null) {
                rootView.setVisibility(visibility);
            }
        }
    }

    /**
     * Stays null until bindRootView runs, and each later bind replaces it with a new holder.
     */
    public ViewHolder views;

    public SpinnerLoadingView(Context context) {
        super(context);
    }

    @Override
    public void bindRootView(ViewGroup containerView, int position) {
        if (PatchProxy.proxy(new Object[]{containerView, new Integer(position)}, this, changeQuickRedirect, false, 7911, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflate without attaching so rootView is the layout's own root, then add it to
        // containerView at the given position.
        View rootView = LayoutInflater.from(context).inflate(R.layout.design_spinner_loading_view_container, containerView, false);
        // position is the child index in containerView, so 0 puts the spinner first among the
        // container's children.
        containerView.addView(rootView, position);

        // Kept in the inherited field so that dismissLoading can pass the same view to
        // GuideViewHelper.releaseView.
        loadingView = rootView;

        ViewHolder views = new ViewHolder();

        views.rootView = rootView;
        views.progressContainer = rootView.findViewById(R.id.design_progress_bar_container);
        views.tagTextView = rootView.findViewById(R.id.design_protect_logo_text);
        views.spinnerIcon = rootView.findViewById(R.id.design_spinner_loading_view_spin_icon);
        views.messageText = rootView.findViewById(R.id.design_progress_message);

        this.views = views;
        // Starts hidden, and showLoading makes it visible.
        this.views.setRootVisibility(View.GONE);
    }

    @Override
    public void showLoading(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 7912, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls with no arguments, or with a first argument that is not a String, such as
        // showLoading(42), return without showing anything.
        if (args == null || args.length <= 0) {
            return;
        }

        Object param = args[0];

        if (!(param instanceof String)) {
            return;
        }

        String message = (String) param;

        if (message == null) {
            message = "";
        }

        if (!views.areViewsBound()) {
            return;
        }

        // The root is made visible before the text is set and the rotation starts, so the message
        // and the spinner appear together.
        views.setRootVisibility(View.VISIBLE);
        views.messageText.setText(message);

        startSpinnerAnimation();
    }

    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!views.areViewsBound()) {
            return;
        }

        // The rotation is cleared before hiding, so an icon that is no longer visible does not
        // keep animating.
        resetSpinnerAnimation();

        views.setRootVisibility(View.GONE);
        GuideViewHelper.releaseView(loadingView);
        // Runs last, after the view has been hidden and released.
        SpinHelper.dismissDialog(context, null);
    }

    /**
     * <p>启动循环转动动画</p>
     */
    private void startSpinnerAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!views.areViewsBound()) {
            return;
        }

        ImageView spinnerIcon = views.spinnerIcon;

        startAnimation(spinnerIcon);
    }

    /**
     * <p>旋转icon动画</p>
     *
     * @param image 旋转的视图
     */
    private void startAnimation(ImageView image) {
        // When the proxy result reports isSupported, no animation is set up.
        if (PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 7917, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null icon means no rotation.
        if (image == null) {
            return;
        }
        //初始化一个RotateAnimation对象
        RotateAnimation rotateAnimation;
        // The pivot is at half the icon's own width and height, so the icon turns in place, one
        // full turn per 1000 ms.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 时间插值器：线性插值器LinearInterpolator：以常量速率改变
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // 时间（毫秒）
        rotateAnimation.setDuration(1000);
        //设置重复次数 -1：无限循环
        rotateAnimation.setRepeatCount(-1);
        //动画终止时停留在最后一帧
        rotateAnimation.setFillAfter(true);
        // 设置动画
        image.setAnimation(rotateAnimation);
    }

    /**
     * <p>停止动画</p>
     */
    private void resetSpinnerAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!views.areViewsBound()) {
            return;
        }

        // Removes the endlessly repeating rotation set in startAnimation.
        views.spinnerIcon.clearAnimation();
    }

    @Override
    public void onDetachedWindow() {
        // Besides the proxy check, nothing runs when the view is detached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
    }
}
