/*
 * Indexes a built view tree by the id and tag in each node's configuration, so callers can look
 * views up by string and then reach their lifecycle, data or JSON through ViewAnimator. The
 * constructor fills the index with a breadth-first walk from the root, and the lookups only read
 * the two maps.
 */
package com.component.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.component.core.contract.LifeCycleView;
import com.component.core.model.ViewAttributes;
import com.component.render.ViewAnimator;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ViewWrapper {

    private final View root;
    /**
     * Keyed by data.getId(""); the first view reached for a key keeps it.
     */
    private final Map<String, View> viewsById = new ConcurrentHashMap<>();
    private final Map<String, View> viewsByTag = new ConcurrentHashMap<>();

    public ViewWrapper(@Nullable View view) {
        this.root = view;
        loadViews();
    }

    /**
     * cache all views
     */
    public void loadViews() {
        // Breadth-first queue; a root that is not a LifeCycleView leaves both maps empty.
        LinkedList<View> nodes = new LinkedList<>();
        if (root instanceof LifeCycleView) {
            nodes.add(root);
            while (!nodes.isEmpty()) {
                View view = nodes.poll();
                if (view instanceof LifeCycleView) {
                    ViewAnimator ex = ((LifeCycleView) view).getLifeCycle();
                    if(ex != null) {
                        ViewAttributes data = ex.getConfig();
                        // continue also skips the child loop below, so a view that has a lifecycle
                        // but no config hides its whole subtree from the index.
                        if(data == null) continue;
                        String id = data.getId("");
                        String tag = data.getTag("");
                        // Breadth-first order means the shallowest view wins for a duplicate id or
                        // tag. A later call adds only new keys and never removes old entries.
                        if(!viewsById.containsKey(id)) {
                            viewsById.put(id, view);
                        }
                        if(!viewsByTag.containsKey(tag)) {
                            viewsByTag.put(tag, view);
                        }
                    }
                }
                if(view instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup)view;
                    int count = parent.getChildCount();
                    for(int i = 0; i < count; i++) {
                        View child = parent.getChildAt(i);
                        // Only LifeCycleView children are queued, so the walk stops at any other
                        // view and does not look inside it.
                        if(child instanceof LifeCycleView) {
                            nodes.add(child);
                        }
                    }
                }
            }
        }
    }

    @Nullable
    public View getViewByTag(String tag) {
        // ConcurrentHashMap rejects null keys, so a null tag throws NullPointerException instead
        // of returning null.
        return viewsByTag.get(tag);
    }

    @Nullable
    public View getViewById(String tag) {
        return viewsById.get(tag);
    }

    @Nullable
    public ViewAnimator getLifeCycleById(String id) {
        View view = getViewById(id);
        // An unknown id gives a null view, which is passed to lifecycleOf as is; the getData and
        // getJson lookups below pass it on the same way.
        return ViewAnimator.lifecycleOf(view);
    }

    @Nullable
    public ViewAnimator getLifeCycleByTag(String ex) {
        View view = getViewByTag(ex);
        return ViewAnimator.lifecycleOf(view);
    }

    @NonNull
    public ViewAttributes getDataById(String id) {
        View view = getViewById(id);
        return ViewAnimator.getConfigOf(view);
    }

    @NonNull
    public ViewAttributes getDataByTag(String tag) {
        View view = getViewByTag(tag);
        return ViewAnimator.getConfigOf(view);
    }

    @Nullable
    public JSONObject getJsonById(String id) {
        View view = getViewById(id);
        return ViewAnimator.getConfigJson(view);
    }

    @Nullable
    public JSONObject getJsonByTag(String tag) {
        View view = getViewByTag(tag);
        return ViewAnimator.getConfigJson(view);
    }
}
