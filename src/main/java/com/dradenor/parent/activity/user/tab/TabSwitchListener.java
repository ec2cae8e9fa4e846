/*
 * Forwards unread-message count changes to a UserFragment, refreshing its message badge and then
 * the dots of its function list view.
 */
package com.dradenor.parent.activity.user.tab;

import app.message.MessageUnreadRegistry;

import com.meituan.robust.PatchProxy;

public final class TabSwitchListener implements MessageUnreadRegistry.CountListener {
    public final UserFragment fragment;

    public TabSwitchListener(UserFragment mFragment) {
        this.fragment = mFragment;
    }

    @Override // app.message.MessageUnreadRegistry.CountListener
    public void onCountChanged(final int oldCount, final int newCount) {
        final UserFragment userFragment = this.fragment;
        // Checks the fragment's static Robust hook, passing the fragment and both counts; if a
        // hook claims the call, nothing is refreshed.
        if (PatchProxy.proxy(new Object[]{userFragment, new Integer(oldCount), new Integer(newCount)}, null, UserFragment.changeQuickRedirect, true, 26038, new Class[]{UserFragment.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Equal counts cause no refresh, and the badge is updated before the dots.
        if (oldCount != newCount) {
            userFragment.updateMessageBadge();
            userFragment.getListFunctionsView().refreshDots();
        }
    }
}
