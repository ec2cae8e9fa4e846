/*
 * Wraps one ViewAttributes tree and places the views built from it into a container. createView
 * builds the root view through a ViewFactory and keeps the callback, so it must succeed, with a
 * non-null context, before attachTo does anything past its checks. attachTo takes one of three
 * paths. Explicit layout params add the root directly, and a DownloadConfig container adopts it
 * with a generated priority. Any other container gets the root inside a new DownloadConfig
 * wrapper, right away below API 24 or later through AttachTask. Events and image providers are
 * added to the same data object the built views use.
 */
package com.component.views;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.util.SafeRunnableUtils;
import com.component.core.contract.AdImageProvider;
import com.component.core.model.AdEventData;
import com.component.core.model.ViewAttributes;
import com.component.core.model.EventEntry;
import com.component.core.layout.DownloadConfig;
import com.component.render.LayoutHelper;
import com.component.render.ViewCompatDelegate;
import com.baidu.mobads.container.util.FileProviderUtils;

import org.json.JSONObject;

/**
 *
 * Component构造类
 * 功能：解析创建Comp & 触发对应的action
 */

public class ComponentBuilder {

    /**
     * The same instance goes to ViewFactory and is also kept for attachTo, so it receives the
     * prepare, create, click and interact events of every node as well as the attach event.
     */
    public abstract static class BuildCallback {
        //onPrepare、onCreateView、onAttach、onEvent 4个接口实现只需要实现onEvent即可
        public abstract void onEvent(AdEventData event);

        //在解析自定义原子控件前会回调此接口，如果返回false，将跳过解析
        public boolean onPrepare(AdEventData event) {
            return true;
        }

        //在创建控件后会回调此接口，默认返回事件中的view
        public View onCreateView(AdEventData event) {
            return (event == null ? null : event.getView());
        }
        /**
         * Called by attachTo with a "root_attach" event before the container checks, so it runs
         * even when the root ends up not being added.
         */
        public void onAttach(AdEventData event, ViewGroup rootView) {

        }
    }

    private final ViewAttributes data;

    private View rootView;
    private BuildCallback listener;

    /**
     * These static accessors let AttachTask read the root and data at the moment it runs rather
     * than when it was created.
     */
    public static View getRootView(ComponentBuilder builder) {
        return builder.rootView;
    }

    public static ViewAttributes getDataOf(ComponentBuilder builder) {
        return builder.data;
    }

    public ComponentBuilder addEvent(String key, JSONObject value) {
        data.addEvent(new EventEntry(key, value));
        return this;
    }

    public ComponentBuilder(ViewAttributes data) {
        this.data = data;
    }

    /**
     * 构造组件层级
     */
    public ComponentBuilder createView(Context ctx, BuildCallback listener) {
        return createView(ctx, null, listener);
    }

    public ComponentBuilder createView(Context ctx, ViewCompatDelegate cfg, BuildCallback listener) {
        // A null context builds nothing and keeps the previous root view and listener unchanged.
        if(ctx != null) {
            rootView = new ViewFactory(cfg).setListener(listener).createView(ctx, data);
            this.listener = listener;
        }
        return this;
    }

    public void attachTo(ViewGroup container, RelativeLayout.LayoutParams params) {
        if(listener != null && rootView != null) {
            listener.onAttach(new AdEventData(rootView, "root_attach", data), container);
        }

        // A root that already has a parent is skipped, since ViewGroup.addView throws for a child
        // that still has one.
        if(container == null || rootView == null || rootView.getParent() != null) return;
        if(params != null) {
            container.addView(rootView, params);
        } else {
            // The priority from SafeRunnableUtils.generateId is passed on by both the
            // DownloadConfig path and the wrapper path.
            int priority = SafeRunnableUtils.generateId();
            if (container instanceof DownloadConfig) {
                ((DownloadConfig) container).addChild(rootView, data, priority);
            } else {
                // Below API 24 (Build.VERSION_CODES.N) the wrapper is added at once. From 24 on,
                // the same wrapping is handed to LayoutHelper.runAfterLayout as an AttachTask.
                if(FileProviderUtils.getInstance(container.getContext()).getSdkVersion() < Build.VERSION_CODES.N) {
                    attachView(container, rootView, data, priority);
                } else {
                    LayoutHelper.runAfterLayout(container, new AttachTask(this, container, priority));
                }
            }
        }
    }

    /**
     * Wraps the target in a new full-size DownloadConfig built on the application context, then
     * adds that wrapper, not the target, to the container.
     */
    public static void attachView(ViewGroup container, View target, ViewAttributes data, int priority) {
        Context context = container.getContext().getApplicationContext();
        DownloadConfig group = new DownloadConfig(context, null);
        group.addChild(target, data, priority);
        container.addView(group, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewAttributes getData() {
        return data;
    }

    public View getView() {
        return rootView;
    }


    public ComponentBuilder(JSONObject m) {
        this(new ViewAttributes(m));
    }

    public ComponentBuilder addListener(AdImageProvider listener) {
        data.addImageProvider(listener);
        return this;
    }
}
