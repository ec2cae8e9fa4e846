/*
 * Builds a view tree from a ViewAttributes tree, node by node, recursing into the children of
 * ViewContainer nodes. For each node the optional BuildCallback is consulted in order: onPrepare
 * may veto the node or supply its view, and onCreateView may replace the view. Click or gesture
 * handling is then wired back to the same callback. createNode picks the widget class by type, and
 * resolveId picks child ids, either from the delegate's generator or from a per-parent counter
 * starting at 1001. The listener set through setListener is shared by every node this factory
 * builds and is also read by InteractForwarder.
 */
package com.component.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobads.container.click.AppConstants;
import com.component.core.widget.AdHelper;
import com.component.core.widget.AdRequest;
import com.component.core.widget.ButtonView;
import com.component.core.widget.ImageViewCreator;
import com.component.core.widget.JsonMapParser;
import com.component.core.widget.StoragePermissionListener;
import com.component.core.contract.ViewContainer;
import com.component.core.contract.LifeCycleView;
import com.component.core.layout.DownloadConfig;
import com.component.core.layout.IterativeLayout;
import com.component.core.layout.ScrollLayout;
import com.component.core.model.AdEventData;
import com.component.core.model.ViewAttributes;
import com.component.render.DisplayUtils;
import com.component.render.ViewAnimator;
import com.component.render.ViewCompatDelegate;

import java.util.List;

/**
 *
 * 核心类
 * 功能：解析创建Comp & 触发对应的事件
 */
public class ViewFactory {
    /**
     * Without a delegate, child i of a parent gets 1001 + i, and the count restarts for every
     * parent.
     */
    private static final int BASE_VIEW_ID = 1001; // 子view动态viewId基数
    /**
     * Optional; when non-null, its generateViewId replaces the counter-based child ids.
     */
    private final ViewCompatDelegate config;
    private ComponentBuilder.BuildCallback listener;
    private Rect bounds;

    public ViewFactory(ViewCompatDelegate cfg) {
        this.config = cfg;
    }

    public static ComponentBuilder.BuildCallback getListener(ViewFactory factory) {
        return factory.listener;
    }

    /**
     * 构造树形布局结构
     * @param ctx context
     * @param data 原子控件数据
     * @return 构造好的view
     */
    public View createView(Context ctx, ViewAttributes data) {

        // 预创建回调
        View view = null;
        // Prepare runs with a null view. Returning false drops this node, and addChildren then
        // skips it as a child.
        if(listener != null) {
            AdEventData event = new AdEventData(null, "prepare", data);
            if (!listener.onPrepare(event)) return null;
            // A view that the event carries after onPrepare is used as is and createNode is
            // skipped; null falls through to normal creation.
            view = event.getView();
        }

        if(bounds == null) {
            bounds = DisplayUtils.getDisplayRect(ctx, true);
        }
        if(view == null) {
            view = createNode(ctx, data);
        }
        applyVisibility(view, data);
        // 递归创建子Comp（原子控件并且可以有嵌套）
        if(view instanceof ViewContainer){
            addChildren(ctx, (ViewContainer) view, data);
        }

        // 设置渲染支持的生命周期管理
        if(view instanceof LifeCycleView) {
            LifeCycleView lifeCycleView = (LifeCycleView)view;
            // An existing lifecycle is kept; only views without one get a ViewAnimator bound to
            // this node's data.
            if(lifeCycleView.getLifeCycle() == null) {
                ViewAnimator lifeCycle = new ViewAnimator(data);
                lifeCycleView.setLifeCycle(lifeCycle);
            }
        }

        // 创建完成回调
        if(listener != null && view != null) {
            // The callback may return another view or null. The check below then skips listener
            // wiring, and the null is returned to the caller.
            view = listener.onCreateView(new AdEventData(view, "create", data));
        }

        // 注册监听
        if(listener != null && view != null) {
            TouchHandler handler = new TouchHandler(listener, data);
            // Interactive DownloadConfig nodes get gesture forwarding instead of a click listener.
            // Other nodes get a click listener only when the click action, read with an empty
            // fallback, is non-empty.
            if(view instanceof DownloadConfig) {
                DownloadConfig holder = (DownloadConfig)view;
                if (holder.isInteractive()) {
                    holder.setInteractListener(new InteractForwarder(this, data));
                } else if(!TextUtils.isEmpty(data.getClickAction(""))) {
                    view.setOnClickListener(handler);
                }
            } else if(!TextUtils.isEmpty(data.getClickAction(""))) {
                view.setOnClickListener(handler);
            }
            // The handler is also registered with the view's lifecycle, even when no click
            // listener was set, so that it records down and up events for later clicks.
            ViewAnimator lifecycle = ViewAnimator.lifecycleOf(view);
            if(lifecycle != null) {
                lifecycle.addListener(handler);
            }
        }

        return view;
    }

    private void addChildren(Context ctx, ViewContainer parent, ViewAttributes view) {
        List<ViewAttributes> nodes = view.getChildren();
        if(parent == null || nodes == null || nodes.size() <= 0) return;
        // The index also counts skipped children: if child 1 yields null, child 2 still gets 1001
        // + 2 = 1003.
        for(int i = 0; i < nodes.size(); i++) {

            ViewAttributes node = nodes.get(i);
            View child = createView(ctx, node);

            if (child != null) {
                parent.addChild(child, node, resolveId(BASE_VIEW_ID + i));
            }
        }
    }

    public ViewFactory setListener(ComponentBuilder.BuildCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 解析配置标识,为原子rootView初始化
     * @param ctx context
     * @param data 原子控件数据
     * @return 构造好的Comp
     */
    private View createNode(Context ctx, ViewAttributes data) {
        ViewAttributes.ViewType type = data.getType();

        // Every type without its own case, including plain containers, becomes a DownloadConfig.
        switch (type) {
            case TEXT:
                return new AdRequest(ctx, data);
            case IMAGE:
                return new ImageViewCreator().create(ctx,data);
            case BUTTON:
                return new ButtonView(ctx, data);
            case LOTTIE:
                return new AdHelper(ctx, data);
            case VIDEO:
                return new JsonMapParser(ctx, data);
            case WEB_VIEW:
                return new StoragePermissionListener().createWebView(ctx, data);
            case RENDER_VIEW:
                return new StoragePermissionListener().createRenderView(ctx, data);
            case LAYOUT_SCROLL:
                return new ScrollLayout(ctx, data);
            case LAYOUT_ITERATIVE:
                return new IterativeLayout(ctx, data);
            default:
                return new DownloadConfig(ctx, data);
        }
    }

    private void applyVisibility(View rootView,ViewAttributes data){
        if (rootView != null) {
            // -1 maps to GONE, 0 to INVISIBLE and 1 to VISIBLE. Any other value, such as the -2
            // passed as the fallback, leaves the view's current visibility.
            int value = data.getVisibility(-2);
            if(value == -1){
                rootView.setVisibility(View.GONE);
            }else if(value == 0){
                rootView.setVisibility(View.INVISIBLE);
            }else if(value == 1){
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    private int resolveId(int fallbackId) {
        // With a delegate, the fallback is ignored and every child id comes from generateViewId.
        if(config != null) {
            return config.generateViewId();
        }
        return fallbackId;
    }

    /**
     * Serves as both the click handler and the lifecycle touch listener of one node, pairing the
     * last recorded down and up events with each click it reports.
     */
    public static class TouchHandler extends ViewAnimator.LifecycleListener implements View.OnClickListener {
        private final ComponentBuilder.BuildCallback callback;
        private final ViewAttributes data;

        /**
         * Stays -1 until an ACTION_UP with yAxis true stores that gesture's down time.
         */
        private long downTime = -1L;
        private MotionEvent downEvent = null;
        private MotionEvent upEvent = null;

        public TouchHandler(ComponentBuilder.BuildCallback callback, ViewAttributes data) {
            this.callback = callback;
            this.data = data;
        }

        @Override
        public void onTouchEvent(MotionEvent event, boolean yAxis) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new press clears the previous down time, so a stale value is not used for
                    // the next click lookup.
                    downTime = -1L;
                    // obtainNoHistory copies the event, because the framework may reuse the
                    // original object after dispatch.
                    downEvent = MotionEvent.obtainNoHistory(event);
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // Up events are recorded only when yAxis is true. Otherwise downTime stays -1
                    // and upEvent keeps its previous value.
                    if (yAxis) {
                        downTime = event.getDownTime();
                        upEvent = MotionEvent.obtainNoHistory(event);
                    }
                }
                break;
            }
        }

        @Override
        public void onClick(View view) {
            if(callback != null) {
                AdEventData event = new AdEventData(view, "click", data);
                // The target from AppConstants.findClickTarget is preferred; when it is null, the
                // view is located by the stored down time instead.
                View targetView = AppConstants.findClickTarget(view);

                // Touch type 0 with whatever down and up copies were recorded; either may be null
                // if no matching touch was seen.
                event.setTouchInfo(targetView != null
                        ? targetView : ViewAnimator.findViewByDownTime(view, downTime),
                        0, downEvent, upEvent
                );
                callback.onEvent(event);
            }
        }
    }
}
