package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dradenor.parent.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows one of a page's states over its main view: the main view itself, loading, empty, error, no
 * network. The state views sit in the main view's parent, on top of it; the main view is hidden
 * while another state shows. A click on the empty, error and no-network views goes to the retry
 * listener given to the constructor.
 */
public class ListStateController {

    public enum ListState {
        MAIN_VIEW, LOADING_VIEW, EMPTY_VIEW, ERROR_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY, NO_LOGIN_VIEW
    }

    protected final Context context;
    protected final View mainView;
    private final Map<ListState, View> views = new EnumMap<>(ListState.class);
    private final Map<ListState, View.OnClickListener> clickListeners = new EnumMap<>(ListState.class);
    private ViewGroup container;
    private ListState current = ListState.MAIN_VIEW;
    private View customView;

    public ListStateController(Context context, View mainView) {
        this(context, mainView, null);
    }

    public ListStateController(Context context, View mainView, View.OnClickListener retryListener) {
        this.context = context;
        this.mainView = mainView;
        if (retryListener != null) {
            clickListeners.put(ListState.EMPTY_VIEW, retryListener);
            clickListeners.put(ListState.ERROR_VIEW, retryListener);
            clickListeners.put(ListState.NO_NETWORK_VIEW, retryListener);
            clickListeners.put(ListState.LOADING_ERROR_RETRY, retryListener);
        }
    }

    public ListStateController(Activity activity, int mainViewId, View.OnClickListener retryListener) {
        this(activity, activity.findViewById(mainViewId), retryListener);
    }

    /** The view whose states this switches (the page's main view). */
    public View getSwitcher() {
        return mainView;
    }

    /** The state now shown. */
    public ListState getState() {
        return current;
    }

    /** Replaces the view shown for a state. */
    public void setViewForType(ListState state, View view) {
        View old = views.remove(state);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (view != null) {
            views.put(state, view);
            applyClickListener(state, view);
            if (current == state) {
                showView(state);
            }
        }
    }

    /** The view shown for a state, made on first use. */
    public View getViewForType(ListState state) {
        if (state == ListState.MAIN_VIEW) {
            return mainView;
        }
        View view = views.get(state);
        if (view == null) {
            view = createDefaultView(state);
            views.put(state, view);
            applyClickListener(state, view);
        }
        return view;
    }

    public void setViewClickListener(ListState state, View.OnClickListener listener) {
        if (listener == null) {
            clickListeners.remove(state);
        } else {
            clickListeners.put(state, listener);
        }
        View view = views.get(state);
        if (view != null) {
            applyClickListener(state, view);
        }
    }

    /** Shows the view of the state and hides the others. */
    public void showView(ListState state) {
        if (state == null) {
            return;
        }
        current = state;
        if (customView != null) {
            customView.setVisibility(View.GONE);
        }
        for (Map.Entry<ListState, View> entry : views.entrySet()) {
            if (entry.getKey() != state) {
                entry.getValue().setVisibility(View.GONE);
            }
        }
        if (state == ListState.MAIN_VIEW) {
            if (mainView != null) {
                mainView.setVisibility(View.VISIBLE);
            }
            return;
        }
        showOverMainView(getViewForType(state));
    }

    /**
     * Shows a view that belongs to no state over the main view, the way a state view shows; the
     * next showView takes it away.
     */
    public void showCustomView(View view) {
        if (customView != null && customView != view && customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        for (View stateView : views.values()) {
            stateView.setVisibility(View.GONE);
        }
        customView = view;
        if (view == null) {
            return;
        }
        showOverMainView(view);
    }

    private void applyClickListener(ListState state, View view) {
        View.OnClickListener listener = clickListeners.get(state);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Shows the view over the main view, which it hides unless the view sits inside it. */
    private void showOverMainView(View view) {
        attach(view);
        view.setVisibility(View.VISIBLE);
        if (mainView != null && container != mainView) {
            mainView.setVisibility(View.INVISIBLE);
        } else if (container != null) {
            // The state views sit inside the main view itself: it stays shown and the state view
            // lies on top of its other children.
            view.bringToFront();
        }
    }

    /** Puts a state view over the main view, in a frame that takes the main view's place. */
    private void attach(View view) {
        if (view.getParent() != null || mainView == null) {
            return;
        }
        if (container == null) {
            if (mainView instanceof ViewGroup && !(mainView.getParent() instanceof ViewGroup)) {
                container = (ViewGroup) mainView;
            } else if (mainView.getParent() instanceof FrameLayout) {
                container = (ViewGroup) mainView.getParent();
            } else if (mainView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) mainView.getParent();
                int index = parent.indexOfChild(mainView);
                ViewGroup.LayoutParams params = mainView.getLayoutParams();
                parent.removeViewAt(index);
                FrameLayout frame = new FrameLayout(context);
                frame.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                parent.addView(frame, index, params);
                container = frame;
            } else {
                return;
            }
        }
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The stock views: a spinner for loading, the exception layouts for the others. */
    protected View createDefaultView(ListState state) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (state) {
            case EMPTY_VIEW:
                return inflater.inflate(R.layout.exc_layout_empty_my_list, null);
            case NO_NETWORK_VIEW:
                return inflater.inflate(R.layout.exc_layout_no_network_my_list, null);
            case ERROR_VIEW:
            case LOADING_ERROR_RETRY:
                return inflater.inflate(R.layout.exc_layout_error_my_list, null);
            case LOADING_VIEW:
            default:
                FrameLayout loading = new FrameLayout(context);
                loading.setClickable(true);
                loading.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return loading;
        }
    }
}
