/*
 * Reports when registered views, or the children of tagged containers, become visible on screen.
 * There are two tracks, both checked by dispatchVisibility. registerListener puts a whole view in
 * activeListeners, and the entry moves to reportedListeners once its listener fires.
 * registerTaggedListener stores the listener as the container's tag and keeps a list of the child
 * positions already reported. resetReported reopens both tracks so items can fire again.
 */
package com.baidu.homework.activity.live.visibility;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于监测各种view的item的对于父view的可视情况
 *
 */
public abstract class VisibilityTracker implements VisibilityContract {

    /**
     * 待检测可见性的view及其监听
     * 键是view的弱引用，以避免内存泄露
     */
    private HashMap<WeakReference<View>, OnItemVisibleListener> activeListeners = new HashMap<>();
    // 已经上报过可见的view及其监听
    private HashMap<WeakReference<View>, OnItemVisibleListener> reportedListeners = new HashMap<>();
    //记录已上报的位置信息，以防止重复上报
    private HashMap<WeakReference<View>, ArrayList<Integer>> reportedIndices = new HashMap<>();

    /**
     * Any earlier entry for the same view is removed from both maps first, so the view keeps one
     * listener and is checked afresh. A null listener is ignored.
     */
    public void registerListener(View v, OnItemVisibleListener listener) {
        if (listener != null) {
            removeKeysFor(activeListeners, v);
            removeKeysFor(reportedListeners, v);
            activeListeners.put(new WeakReference<>(v), listener);
        }
    }

    /**
     * Keys are WeakReference objects, which are compared by identity, so an earlier key for the
     * same view can only be found by scanning and comparing referents.
     */
    private static void removeKeysFor(Map<WeakReference<View>, ?> map, View v) {
        Iterator<WeakReference<View>> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().get() == v) {
                it.remove();
            }
        }
    }

    public void registerTaggedListener(View v, OnItemVisibleListener listener) {
        if (listener != null) {
            // The listener lives in the view's tag, replacing any tag already there. The dispatch
            // methods cast the tag back, so a later setTag of another type would make that cast
            // fail.
            v.setTag(listener);
            removeKeysFor(reportedIndices, v);
            // Registering again starts from an empty list, so every child can be reported anew.
            reportedIndices.put(new WeakReference<>(v), new ArrayList<Integer>());
        }
    }

    public void dispatchVisibility() {
        Iterator<Map.Entry<WeakReference<View>, OnItemVisibleListener>> iterator = activeListeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<WeakReference<View>, OnItemVisibleListener> entry = iterator.next();
            View v = entry.getKey().get();
            // Entries for views that have been garbage collected are dropped here.
            if (v == null) {
                iterator.remove();
                continue;
            }
            if (isViewVisible(v)) {
                // An Integer tag on the view is passed as its position; any other tag, or none,
                // gives -1.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    entry.getValue().onItemVisible((Integer) v.getTag());
                } else {
                    entry.getValue().onItemVisible(-1);
                }
                // The entry moves to the reported map, so it fires once until resetReported puts
                // it back.
                reportedListeners.put(entry.getKey(), entry.getValue());
                iterator.remove();
            }
        }
        Iterator<Map.Entry<WeakReference<View>, ArrayList<Integer>>> indexIterator = reportedIndices.entrySet().iterator();
        while (indexIterator.hasNext()) {
            Map.Entry<WeakReference<View>, ArrayList<Integer>> entry = indexIterator.next();
            View view = entry.getKey().get();
            if (view == null) {
                // 已被回收的view暂时不从map中删除
                continue;
            }
            // Only these three container types are handled; any other tagged view stays in the map
            // but is never reported.
            if (view instanceof ListView) {
                dispatchListViewItems((ListView) view, entry);
            } else if (view instanceof RecyclerView) {
                dispatchRecyclerItems((RecyclerView) view,entry);
            } else if (view instanceof LinearLayout){
                dispatchLinearItems((LinearLayout) view,entry);
            }
        }

    }

    /**
     * 对存下容器内所有listView子控件的可视状态存储进行判定
     */
    private void dispatchListViewItems(ListView listView, Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnItemVisibleListener listener = (OnItemVisibleListener) listView.getTag();
        int i;
        // 记录第一个显示的itemIndex
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // A child counts only while the list itself is also visible. The position is the child
        // index plus the first visible position, so scrolling does not repeat reports. Example:
        // with first visible 5, child 2 is position 7.
        for (i = 0; i < listView.getChildCount(); ++i) {
            if (isViewVisible(listView) && isViewVisible(listView.getChildAt(i))) {
                if (!entry.getValue().contains(i + firstVisiblePosition)) {
                    // header view 在最上方，要去掉
                    if (listView.getHeaderViewsCount() > 0) {
                        // With a header, position 0 is skipped and later ones shift down by
                        // one. Example: first visible 0, child 2 is reported as 1. The header's
                        // raw position is still added to the list.
                        if (i + firstVisiblePosition > 0) {
                            listener.onItemVisible(i + firstVisiblePosition - 1);
                        }
                    } else {
                        listener.onItemVisible(i + firstVisiblePosition);
                    }
                    entry.getValue().add(i + firstVisiblePosition);
                }
            }
        }
    }

    private void dispatchRecyclerItems(RecyclerView recyclerView,Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnItemVisibleListener listener = (OnItemVisibleListener) recyclerView.getTag();
        int i;
        LinearLayoutManager layoutManager = null;
        // findFirstVisibleItemPosition comes from LinearLayoutManager, which is why any other
        // manager ends the method early.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        // 目前只支持线性recyclerView
        if (layoutManager == null) {
            return;
        }
        // 记录第一个显示的itemIndex
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        for (i = 0; i < layoutManager.getChildCount(); ++i) {
            if (isViewVisible(recyclerView) && isViewVisible(layoutManager.getChildAt(i))) {
                if (!entry.getValue().contains(i + firstVisiblePosition)) {
                    // As with ListView, the position is the child index plus the first visible
                    // adapter position, but no header adjustment is made.
                    listener.onItemVisible(i + firstVisiblePosition);
                    entry.getValue().add(i + firstVisiblePosition);
                }
            }
        }
    }

    private void dispatchLinearItems(LinearLayout linearLayout,Map.Entry<WeakReference<View>, ArrayList<Integer>> entry) {
        OnItemVisibleListener listener = (OnItemVisibleListener) linearLayout.getTag();
        // A LinearLayout has no adapter, so the plain child index is both the position reported
        // and the one stored.
        for (int i = 0; i < linearLayout.getChildCount(); ++i) {
            if (isViewVisible(linearLayout) && isViewVisible(linearLayout.getChildAt(i))) {
                if (!entry.getValue().contains(i)) {
                    listener.onItemVisible(i);
                    entry.getValue().add(i);
                }
            }
        }
    }

    public void resetReported() {
        // Listeners that already fired go back to the active map, and every container's list of
        // reported positions is cleared, so the next dispatch reports everything visible again.
        activeListeners.putAll(reportedListeners);
        for (Map.Entry<WeakReference<View>, ArrayList<Integer>> entry : reportedIndices.entrySet()) {
            entry.getValue().clear();
        }
    }

    /**
     * 判断一个view的可视状态
     */
    public boolean isViewVisible(final View view) {
        // getLocalVisibleRect is true when any part of the view shows within its parents, so one
        // visible pixel counts as visible.
        return view.getLocalVisibleRect(new Rect());
    }

    public void clearAll() {
        // The listener maps are set to null afterwards, so registerListener and dispatchVisibility
        // need a new tracker.
        activeListeners.clear();
        reportedListeners.clear();
        reportedIndices.clear();
        activeListeners = null;
        reportedListeners = null;
        reportedListeners = null;
    }
}
