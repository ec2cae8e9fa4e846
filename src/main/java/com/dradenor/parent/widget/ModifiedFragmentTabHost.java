package com.dradenor.parent.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * The start screen's tab host: a TabHost whose tabs are fragments in a container of the activity,
 * as the library's FragmentTabHost does. A tab added in {@link SwitchMode#SHOW_HIDE} is hidden and
 * shown when the tab changes, so its fragment keeps its views; every other tab is detached and
 * attached again. The fragments are set up once the host is attached, from a posted
 * {@link AttachTask}.
 */
public class ModifiedFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** How a tab's fragment leaves and comes back when the tab changes. */
    public enum SwitchMode {
        SHOW_HIDE
    }

    static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        /** Null: detached and attached again. */
        final SwitchMode mode;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args, SwitchMode mode) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
            this.mode = mode;
        }
    }

    /** Gives the TabHost an empty view for each tab; the fragments live in the real container. */
    static final class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context context;

        EmptyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }

    /** Posted when the host is attached to its window; sets up the fragments of the tabs. */
    public static final class AttachTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final ModifiedFragmentTabHost host;

        AttachTask(ModifiedFragmentTabHost host) {
            this.host = host;
        }

        @Override
        public void run() {
            access$innerAttach(host);
        }
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;
    private boolean attached;

    public ModifiedFragmentTabHost(Context context) {
        super(context, null);
    }

    public ModifiedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fragments of the tabs go into the view with id containerId of the activity; the host's
     * layout holds the tab widget and an empty tab content.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        addTab(tabSpec, fragmentClass, args, null);
    }

    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args, SwitchMode mode) {
        tabSpec.setContent(new EmptyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, fragmentClass, args, mode);
        if (attached) {
            // A fragment restored from a saved state is put away until its tab is chosen.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                putAway(ft, info);
                ft.commit();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new AttachTask(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public static void access$innerAttach(ModifiedFragmentTabHost host) {
        host.innerAttach();
    }

    private void innerAttach() {
        if (fragmentManager == null) {
            return;
        }
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // Fragments already in the manager (after a restore) are found again; all but the current
        // tab's are put away.
        for (TabInfo tab : tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTag)) {
                    lastTab = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    putAway(ft, tab);
                }
            }
        }
        attached = true;
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
                break;
            }
        }
        if (lastTab == newTab) {
            return ft;
        }
        if (ft == null) {
            ft = fragmentManager.beginTransaction();
        }
        if (lastTab != null && lastTab.fragment != null) {
            putAway(ft, lastTab);
        }
        if (newTab != null) {
            if (newTab.fragment == null) {
                newTab.fragment = fragmentManager.getFragmentFactory()
                        .instantiate(context.getClassLoader(), newTab.fragmentClass.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else if (newTab.mode == SwitchMode.SHOW_HIDE) {
                ft.show(newTab.fragment);
            } else {
                ft.attach(newTab.fragment);
            }
        }
        lastTab = newTab;
        return ft;
    }

    private static void putAway(FragmentTransaction ft, TabInfo tab) {
        if (tab.mode == SwitchMode.SHOW_HIDE) {
            ft.hide(tab.fragment);
        } else {
            ft.detach(tab.fragment);
        }
    }
}
