/*
 * Handles the class list response for ClassHomeFragment by queueing a hint string on the banner
 * switcher for each class with zero students. If the switcher then has something to show and the
 * hint preference flag is not set, it starts the switcher, shows the zero-student hint, hides the
 * intro banner and logs a show event. Otherwise the hint is hidden.
 */
package com.dradenor.parent.activity.classes;

import android.view.View;
import android.widget.ImageView;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.Classmylist;

import app.prefs.PreferenceHelper;
import app.adx.report.EventLogUtils;

import java.util.Iterator;

public final class ClassListSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ClassHomeFragment fragment;

    public ClassListSuccessListener(ClassHomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19929, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Classmylist classmylist = (Classmylist) response;
        // A second redirect check runs on the typed response; a null response returns and leaves
        // the hint as it was.
        if (PatchProxy.proxy(new Object[]{classmylist}, this, changeQuickRedirect, false, 19928, new Class[]{Classmylist.class}, Void.TYPE).isSupported
                || classmylist == null) {
            return;
        }
        ClassHomeFragment fragment = this.fragment;
        Iterator<Classmylist.ListItem> iterator = classmylist.list.iterator();
        while (iterator.hasNext()) {
            Classmylist.ListItem item = iterator.next();
            // Each zero-student class adds a string made of its class_name and a fixed suffix;
            // classes with students add nothing.
            if (item.student_num == 0L) {
                fragment.getBannerSwitcher()
                        .addHintString(item.class_name + "\u4eba\u6570\u4e3a0\uff0c\u5feb\u53bb\u9080\u8bf7\u5427 ");
            }
        }
        // When shouldShow is false or the preference flag is true, control falls to the last line
        // and the hint is hidden.
        if (fragment.getBannerSwitcher().shouldShow()
                && !PreferenceHelper.getBoolean(ClassHomePreference.KEY_CLASS_HOME_ZERO_STUDENT_HINT)) {
            fragment.getBannerSwitcher().start();
            fragment.updateZeroStuHint(true);
            // The intro banner is read through ClassHomeFragment's static redirect before being
            // set to GONE.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, ClassHomeFragment.changeQuickRedirect, true, 19906,
                    new Class[]{ClassHomeFragment.class}, ImageView.class);
            (proxy.isSupported ? (ImageView) proxy.result : fragment.getIntroBanner()).setVisibility(View.GONE);
            EventLogUtils.logParams("CLASS_HOME_ADD_STUDENT_BANNER_SHOW");
            return;
        }
        fragment.updateZeroStuHint(false);
    }
}
