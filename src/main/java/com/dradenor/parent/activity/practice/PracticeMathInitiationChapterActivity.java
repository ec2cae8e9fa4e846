/*
 * Hosts the math initiation chapter list. onCreate sets the layout and title, builds the chapter
 * fragment with origin 1, gives the fragment a callback, adds it to the content container and
 * wraps the content view in a SwitchViewUtil. When the fragment reports that loading ended, the
 * callback shows the content through that SwitchViewUtil. A nested factory builds the intent that
 * launches this screen.
 */
package com.dradenor.parent.activity.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.calrevan.correct.v3.legacyui.LegacyClickListener;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

public final class PracticeMathInitiationChapterActivity extends TitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static factory that callers use to get the launch intent.
     */
    public static final PracticeMathInitiationChapterIntentFactory intentFactory = new PracticeMathInitiationChapterIntentFactory();
    /**
     * Assigned only at the end of onCreate; the load callback checks it for null.
     */
    public SwitchViewUtil chapterPresenter;

    @Override // com.dradenor.parent.activity.base.TitleActivity
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22319, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The fragment is later added into the view with R.id.content, so the layout set here has
        // to supply that id.
        setContentView(2131492940);
        setTitleText("思维启蒙");
        // A patch may supply the fragment instance; otherwise the fragment is built below with
        // currentOrigin 1 in its arguments.
        PatchProxyResult newInstanceProxy = PatchProxy.proxy(new Object[]{new Integer(1)}, PracticeMathInitiationChapterFragment.Companion,
                PracticeMathInitiationChapterFragment.changeQuickRedirect, false, 22340, new Class[]{Integer.TYPE},
                PracticeMathInitiationChapterFragment.class);
        PracticeMathInitiationChapterFragment newInstance;
        if (newInstanceProxy.isSupported) {
            newInstance = (PracticeMathInitiationChapterFragment) newInstanceProxy.result;
        } else {
            newInstance = new PracticeMathInitiationChapterFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("currentOrigin", 1);
            newInstance.setArguments(arguments);
        }
        // The fragment calls this when loading ends, including after a failed request through
        // PracticeChapterFragmentErrorListener.
        PracticeMathInitiationChapterFragment.Callback callback = new PracticeMathInitiationChapterFragment.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.parent.activity.practice.PracticeMathInitiationChapterFragment.Callback
            public final void onLoadFinished() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22328, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PracticeMathInitiationChapterActivity activity = PracticeMathInitiationChapterActivity.this;
                // Two patch checks run in a row, first static and then on the instance, and either
                // one can take over showing the content.
                if (PatchProxy.proxy(new Object[]{activity}, null, PracticeMathInitiationChapterActivity.changeQuickRedirect, true, 22325,
                        new Class[]{PracticeMathInitiationChapterActivity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PatchProxy.proxy(new Object[0], activity, PracticeMathInitiationChapterActivity.changeQuickRedirect, false, 22320,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A callback that arrives before chapterPresenter is assigned finds null and shows
                // nothing.
                SwitchViewUtil switchViewUtil = activity.chapterPresenter;
                if (switchViewUtil != null) {
                    switchViewUtil.showContent();
                }
            }
        };
        // The callback is stored directly on the fragment unless a patch handles the setter.
        if (!PatchProxy.proxy(new Object[]{callback}, newInstance, PracticeMathInitiationChapterFragment.changeQuickRedirect, false, 22331,
                new Class[]{PracticeMathInitiationChapterFragment.Callback.class}, Void.TYPE).isSupported) {
            newInstance.callback = callback;
        }
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost that this addition may be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content, newInstance).commitAllowingStateLoss();
        // The SwitchViewUtil is created after the fragment is added, and its click listener is
        // given the fragment and the value 2.
        this.chapterPresenter = new SwitchViewUtil(this, contentView, new LegacyClickListener(newInstance, 2));
    }

    public static final class PracticeMathInitiationChapterIntentFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns an explicit intent for this activity with no extras, unless a patch supplies the
         * intent.
         */
        public final Intent createIntent(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22326, new Class[]{Context.class}, Intent.class);
            if (proxy.isSupported) {
                return (Intent) proxy.result;
            }
            return new Intent(context, PracticeMathInitiationChapterActivity.class);
        }
    }
}
