/*
 * Sets up a guide page from the fragment_banbanguanjia layout. The constructor creates six lazy
 * view lookups, and each fetch method reads one of them through getValue. initViews bolds four
 * labels, hooks the enter button, and decides whether the classes hint is shown. That decision
 * uses the "arg_has_classes" argument stored by newInstance and the user's identity. Each resume
 * logs the event GA4_005.
 */
package com.dradenor.parent.activity.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.camera.view.CameraViewClickListener;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseFragment;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.ext.ViewLazyKt;
import kotlin.Lazy;
import com.dradenor.parent.utils.TextStyleUtils;

import app.adx.report.EventLogUtils;

public final class BanBanGuanJiaFragment extends BaseFragment {
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the redirected result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Each delegate is a Lazy from ViewLazyKt.lazyFindHostView for one view id, and it is read
     * only through the matching fetch method below.
     */
    public final Lazy headerText$delegate;
    public final Lazy subHeaderText$delegate;
    public final Lazy firstEntryText$delegate;
    public final Lazy secondEntryText$delegate;
    public final Lazy actionButton$delegate;
    public final Lazy classesHintView$delegate;

    public BanBanGuanJiaFragment() {
        // Lazy properties for view binding

        headerText$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_header_text);
        subHeaderText$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_subheader_text);
        firstEntryText$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_entry_text_1);
        secondEntryText$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_entry_text_2);
        actionButton$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_enter_button);
        classesHintView$delegate = ViewLazyKt.lazyFindHostView(this, R.id.banbanguanjia_classes_hint);
    }

    @Override
    public final void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies fake bold to the header, the subheader and both entry labels; the enter button
        // and the hint keep their layout style.
        TextStyleUtils.applyFakeBold(fetchHeaderText());
        TextStyleUtils.applyFakeBold(fetchSubHeaderText());
        TextStyleUtils.applyFakeBold(fetchFirstEntryText());
        TextStyleUtils.applyFakeBold(fetchSecondEntryText());
        // Clicks on the enter button go to a CameraViewClickListener built with this fragment and
        // 4.
        this.fetchActionButton().setOnClickListener(new CameraViewClickListener(this, 4));
        // Runs after the labels and button are set up, and reaches the hint view through its own
        // lazy delegate.
        updateClassesHintVisibility();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_banbanguanjia;
    }

    private final TextView fetchHeaderText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19782, new Class[0], TextView.class);
        // Unless redirected, returns the header TextView from its Lazy delegate; the other fetch
        // methods follow the same pattern with their own delegate.
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.headerText$delegate.getValue();
    }

    private final TextView fetchSubHeaderText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19783, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.subHeaderText$delegate.getValue();
    }

    private final TextView fetchFirstEntryText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19784, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.firstEntryText$delegate.getValue();
    }

    private final TextView fetchSecondEntryText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19785, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.secondEntryText$delegate.getValue();
    }

    private final TextView fetchActionButton() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19786, new Class[0], TextView.class);
        // The enter button is typed as a TextView, so its id must point at a TextView or a
        // subclass in the layout, or the cast throws ClassCastException.
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.actionButton$delegate.getValue();
    }

    private final TextView fetchClassesHintView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19787, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.classesHintView$delegate.getValue();
    }

    private final void updateClassesHintVisibility() {
        boolean areClassesFetched;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Missing arguments, as with a fragment built by the bare constructor, count as no
        // classes.
        Bundle arguments = getArguments();
        if (arguments != null) {
            areClassesFetched = arguments.getBoolean("arg_has_classes", false);
        } else {
            areClassesFetched = false;
        }
        boolean isParentIdentity = UserUtil.INSTANCE.getIdentity() == 3;
        // The hint is visible only when identity is 3 and the argument is true; identity 3 with no
        // arguments gives GONE, and any other identity gives GONE whatever the argument.
        fetchClassesHintView().setVisibility((!isParentIdentity || !areClassesFetched) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onResume must run first, as Fragment requires the superclass call; the event is
        // then logged once per resume.
        super.onResume();
        EventLogUtils.logParams("GA4_005");
    }


    /** A guide page; hasClasses tells it whether the user's classes were fetched (the hint shows then). */
    public static BanBanGuanJiaFragment newInstance(boolean hasClasses) {
        // Stores hasClasses under "arg_has_classes", the key that updateClassesHintVisibility
        // reads back.
        BanBanGuanJiaFragment fragment = new BanBanGuanJiaFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("arg_has_classes", hasClasses);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Holds only its own redirect field; newInstance is a static method on the outer class.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
