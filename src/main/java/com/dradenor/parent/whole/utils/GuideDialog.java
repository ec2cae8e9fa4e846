/*
 * Shows a cancelable guide dialog over an activity, then attaches a Lottie animation, an analytics
 * event and click and dismiss handlers to it. showGuideDialog inflates the layout, builds and
 * shows the dialog, and gathers the dialog, view and animation view into a GuideDialogState that
 * every listener shares. The animation composition loads from assets into a
 * GuideAnimationListener, and GuideDialogDismissListener sets that listener's cancelled flag when
 * the dialog goes away. Separate Robust patch points can replace the whole method, only the dialog
 * construction, or only the wiring step.
 */
package com.dradenor.parent.whole.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.widget.SecureLottieAnimationView;

import analytics.Analytics;
import app.AppHolder;
import ad.splash.ClickDispatcher;
import android.view.ViewGroup;
import loader.GuideAnimationListener;
import app.prefs.GuideViewHelper;

import java.io.File;

public final class GuideDialog {
    /**
     * Created by getInstance on first use and then reused.
     */
    public static GuideDialog instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-dialog state shared by the animation, click and dismiss listeners; each showGuideDialog
     * call makes a new one.
     */
    public static final class GuideDialogState implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SecureLottieAnimationView animationView;
        /**
         * Set during the wiring step; the dismiss listener reads it to flag the pending animation
         * load as cancelled.
         */
        public GuideAnimationListener animationListener;
        public Dialog dialog;
        public View contentView = null;

        @Override
        public void onClick(View view) {
        }
    }

    static {
        new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.VIDEO), "camera_video.mp4");
    }

    public static GuideDialog getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31400, new Class[0], GuideDialog.class);
        if (result.isSupported) {
            return (GuideDialog) result.result;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (GuideDialog.class) {
                if (instance == null) {
                    instance = new GuideDialog();
                }
            }
        }
        return instance;
    }

    public final void showGuideDialog(final Activity activity, final SourceTag sourceTag) {
        // The patch signature carries the button label as a third argument, the same label that is
        // set below.
        if (PatchProxy.proxy(new Object[]{activity, sourceTag, "我知道了"}, this, changeQuickRedirect, false, 31401, new Class[]{Activity.class, Tagged.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final View view = View.inflate(activity, 2131493029, null);
        TextView confirmButton = (TextView) view.findViewById(2131296754);
        if (!TextUtils.isEmpty("我知道了")) {
            confirmButton.setText("我知道了");
        }
        Dialog dialog;
        // A patch may supply the dialog itself, which skips the default build-and-show below; such
        // a dialog may be null, and the dismiss wiring checks for that.
        PatchProxyResult dialogResult = PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 31406, new Class[]{Activity.class, View.class}, Dialog.class);
        if (dialogResult.isSupported) {
            dialog = (Dialog) dialogResult.result;
        } else {
            // The themed dialog wraps its content and closes on back press or on an outside tap,
            // and either one fires the dismiss listener attached below.
            dialog = new Dialog(activity, 2131886942);
            GuideViewHelper.setup(view);
            dialog.setContentView(view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Changes to the copied LayoutParams take effect only once they are written back with
            // setAttributes.
            dialog.getWindow().setAttributes(params);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            // Showing a dialog over a finishing activity can fail with a bad window token, so
            // showing is skipped, but the listeners below are still attached.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
        final GuideDialogState state = new GuideDialogState();
        state.dialog = dialog;
        state.contentView = view;
        state.animationView = (SecureLottieAnimationView) view.findViewById(2131296755);
        TextView confirmButton2 = (TextView) view.findViewById(2131296754);
        // The wiring step is its own patch point keyed on the state object, and if a patch handles
        // it, no animation, analytics or listeners are set up here.
        if (!PatchProxy.proxy(new Object[]{sourceTag}, state, GuideDialogState.changeQuickRedirect, false, 31413, new Class[]{Tagged.class}, Void.TYPE).isSupported) {
            state.animationView.useHardwareAcceleration(true);
            // Logging has a separate patch point on the source tag and sends the tag's value as
            // msid and AppHolder's cuid.
            if (!PatchProxy.proxy(new Object[0], sourceTag, SourceTag.changeQuickRedirect, false, 31530, new Class[0], Void.TYPE).isSupported) {
                Analytics.log("PS_N48_0_1", "msid", sourceTag.value, "cuid", AppHolder.getCuid());
            }
            // The listener is stored in the state before loading starts, so a dismiss that comes
            // before the composition arrives can still reach it.
            state.animationListener = new GuideAnimationListener(state, sourceTag);
            // fromAsset loads the composition asynchronously, and the registered listener receives
            // it later.
            LottieCompositionFactory.fromAsset(activity, "anim/many_search_result_guide_v2/data.json").addListener(state.animationListener);
            confirmButton2.setOnClickListener(new ClickDispatcher(2, state, sourceTag));
            if (dialog != null) {
                dialog.setOnDismissListener(new GuideDialogDismissListener(state));
            }
        }
    }
}
