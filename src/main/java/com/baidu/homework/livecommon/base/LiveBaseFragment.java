/*
 * Base fragment that builds its root view in one of three ways (title bar plus content, an
 * inflated layout, or a default content view), reuses that view on later onCreateView calls, and
 * forwards lifecycle callbacks to its presenters. Arguments are read in onCreate, so hasTitleBar
 * is settled before onCreateView picks a layout. onCreateView registers the fragment with a
 * LiveBaseActivity host and calls onCreateContent once rootView exists. onDestroy stops the
 * presenters and cancels queued Volley requests.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework_livecommon.R;
import com.syronix.common.logger.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class LiveBaseFragment extends Fragment {
    public Log log = new Log("", true);
    /**
     * Volley requests tied to this fragment; onDestroy cancels each one not already cancelled and
     * then empties the list.
     */
    ArrayList<Request> pendingRequests = new ArrayList<>();
    /**
     * Picks the title-bar layout in onCreateView; set from the "hastitle" argument and false when
     * it is absent.
     */
    public boolean hasTitleBar = false;
    /**
     * Becomes true after the first full build; onCreateView reuses rootView only while it is true.
     */
    private boolean viewCreated = false;
    /**
     * Presenters keyed by name; each non-null value gets the matching onStart, onResume, onPause,
     * onStop and onDestroy call. HashMap order is unspecified, so presenters are called in no
     * fixed order.
     */
    private HashMap<String, IPresenter> presenters = new HashMap<>();
    private int lastIndex = -1;
    private int lastFlags = 0;
    protected View rootView;
    RelativeLayout titleBar;
    /**
     * Set in onAttach by casting the context, so the fragment must be attached with an Activity
     * context.
     */
    private Activity hostActivity;

    public LiveBaseFragment() {
    }

    /**
     * Overwrites hasTitleBar only when the key exists; using the current value as the default
     * keeps it unchanged if the stored value is not a boolean.
     */
    protected void readArguments(Bundle arguments) {
        if (arguments != null && arguments.containsKey("hastitle")) {
            this.hasTitleBar = arguments.getBoolean("hastitle", this.hasTitleBar);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sub-tag is added before the first log call so later messages carry the class name;
        // onDestroyView removes it.
        this.log.addSubTag(this.getClass().getSimpleName());
        this.log.e("onCreate savedInstanceState" + savedInstanceState);
        if (this.getArguments() != null) {
            this.readArguments(this.getArguments());
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.log.e("onCreateView");
        this.onBeforeCreateView();
        this.log.e(this.getClass().getSimpleName() + ".onCreateView mRootView = [" + this.rootView + "], hasTitleBar = [" + this.hasTitleBar + "]");
        // Reuse needs a fully built view that still has a parent and a fragment that is not
        // detached. The view is removed from its old parent because a View can have only one
        // parent. This path skips addFragment and onCreateContent.
        if (this.rootView != null && this.rootView.getParent() != null && !this.isDetached() && this.viewCreated) {
            // reuse the existing view after detaching it from its old parent
            ((ViewGroup)this.rootView.getParent()).removeView(this.rootView);
            return this.rootView;
        } else {
            // Registers with the host only when the context is a LiveBaseActivity; other hosts
            // just get the view.
            if (this.getContext() instanceof LiveBaseActivity) {
                ((LiveBaseActivity)this.getContext()).addFragment(this);
            }

            this.log.e(this.getClass().getSimpleName() + ".onCreateView getArguments = [" + this.getArguments() + "]");
            this.log.e(this.getClass().getSimpleName() + ".onCreateView hasTitleBar = [" + this.hasTitleBar + "], getSimpleName() = [" + this.getClass().getSimpleName() + "]");
            View view;
            // Title-bar case: a vertical LinearLayout with the title bar first and the content
            // below it at match-parent size.
            if (this.hasTitleBar) {
                this.rootView = view = new LinearLayout(this.getActivity());
                ((LinearLayout)view).setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.initTitleBar();
                // A layout id of zero or less means no layout resource, so the subclass must
                // override createDefaultContent to supply the view; the default returns null.
                if (this.getLayoutId() <= 0) {
                    ((LinearLayout)this.rootView).addView(this.createDefaultContent(), params);
                } else {
                    // Inflated without a parent because addView below supplies the layout params.
                    view = LayoutInflater.from(this.getActivity()).inflate(this.getLayoutId(), (ViewGroup)null);
                    ((LinearLayout)this.rootView).addView(view, params);
                }
            } else if (this.getLayoutId() > 0) {
                // attachToRoot is false: the container supplies layout params, but the fragment
                // manager attaches the returned view itself.
                view = inflater.inflate(this.getLayoutId(), container, false);
                this.rootView = view;
            } else {
                this.rootView = view = new LinearLayout(this.getActivity());
                ((LinearLayout)view).setOrientation(LinearLayout.VERTICAL);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((LinearLayout)this.rootView).addView(this.createDefaultContent(), params);
            }

            // Runs after rootView is assigned in every branch, so subclasses can find child views
            // through it.
            this.onCreateContent(inflater, container, savedInstanceState);
            this.viewCreated = true;
            return this.rootView;
        }
    }

    /**
     * Inflates the shared title bar layout straight into rootView and keeps its title_bar view. If
     * rootView is already set it must be a LinearLayout, or the cast fails.
     */
    public void initTitleBar() {
        if (this.rootView == null) {
            this.rootView = new LinearLayout(this.getActivity());
            ((LinearLayout)this.rootView).setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        LayoutInflater.from(this.getActivity()).inflate(R.layout.live_common_title_bar, (LinearLayout)this.rootView);
        this.titleBar = (RelativeLayout)this.rootView.findViewById(R.id.title_bar);
    }

    protected abstract void onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onBeforeCreateView() {
    }

    public abstract int getLayoutId();

    public View createDefaultContent() {
        return null;
    }

    public void onHiding() {
    }

    public void onShowing() {
    }

    public void onActivityHomeKey() {
        this.log.e(this.getClass().getSimpleName() + ".onActivityHomeKeyEnent ");
    }

    public void onActivityLongHomeKey() {
        this.log.e(this.getClass().getSimpleName() + ".onActivityLongHomeKeyEvent ");
    }

    public void onActivityMapConfigChange(String group, String name, String value) {
        this.log.e(this.getClass().getSimpleName() + ".onActivityMapConfigChange group = [" + group + "], name = [" + name + "], value = [" + value + "]");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.log.e("onAttach");
        this.hostActivity = (Activity)context;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.log.e("onResume");
        FragmentEventBus.onFragmentResume(this);
        for (Map.Entry<String, IPresenter> entry : this.presenters.entrySet()) {
            String key = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onResume();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        this.log.e("onStop");
        for (Map.Entry<String, IPresenter> entry : this.presenters.entrySet()) {
            String key = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onStop();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.log.e("onDestroyView");
        this.log.removeSubTag(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.log.e("onPause");
        FragmentEventBus.onFragmentPause(this);
        for (Map.Entry<String, IPresenter> entry : this.presenters.entrySet()) {
            String key = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onPause();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        this.log.e("onStart");
        for (Map.Entry<String, IPresenter> entry : this.presenters.entrySet()) {
            String key = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onStart();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.log.e("onDestroy");
        for (Map.Entry<String, IPresenter> entry : this.presenters.entrySet()) {
            String key = entry.getKey();
            IPresenter presenter = entry.getValue();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }

        // Requests already cancelled are skipped; clearing drops the references so none are held
        // after destroy.
        if (this.pendingRequests.size() > 0) {
            for (Request request : this.pendingRequests) {
                if (!request.isCanceled()) {
                    request.cancel();
                }
            }

            this.pendingRequests.clear();
        }

    }

    public void onRightButtonClicked(View view) {
    }

    public void onMiddleButtonClicked(View view) {
    }

    /**
     * Needs the fragment to be attached, since getActivity returns null otherwise.
     */
    public void onLeftButtonClicked(View view) {
        this.getActivity().finish();
    }

    public void onActivityScreenEvent(boolean isOn) {
        this.log.e(".onActivityScreenEvent isOn = [" + isOn + "]");
    }
}
