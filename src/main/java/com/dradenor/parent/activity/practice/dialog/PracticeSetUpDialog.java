/*
 * Builds a full-screen, bottom-anchored practice settings dialog with three switches: answer
 * sounds, background music and eye-care mode. onCreate sizes the window, loads the layout and
 * seeds each switch from its stored preference. It then attaches listeners that apply each change
 * and log an EVM_011 event. The close button dismisses the dialog and then runs whatever callback
 * setCloseCallback stored, so that callback must be set before the user can press close or nothing
 * extra runs.
 */
package com.dradenor.parent.activity.practice.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.base.CommonPreference;
import analytics.Analytics;
import android.view.Gravity;
import android.view.ViewGroup;
import com.dradenor.parent.utils.EyeProtectOpenUtil;
import com.dradenor.parent.widget.SwitchView;

public final class PracticeSetUpDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so the eye-care listener can reach the host Activity through getDialogContext.
     */
    private final Context context;

    /**
     * Stays null until setCloseCallback is called and is read only when the close button is
     * clicked.
     */
    private Function0<Unit> closeCallback;

    private ImageView closeButton;

    private SwitchView soundSwitch;

    private SwitchView backgroundMusicSwitch;

    private SwitchView eyeCareModeSwitch;

    public final Context getDialogContext() {
        return this.context;
    }

    /**
     * A null context throws through the Kotlin intrinsic before it is stored; theme goes straight
     * to Dialog.
     */
    public PracticeSetUpDialog(Context mContext, int theme) {
        super(mContext, theme);
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
    }

    public final void setCloseCallback(Function0<Unit> closeFun) {
        // A supported PatchProxy result means a redirected implementation handled the call, so the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{closeFun}, this, changeQuickRedirect, false, 18803, new Class[]{Function0.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null callback throws here, so this setter cannot clear a callback once it is set.
        Intrinsics.checkNotNullParameter(closeFun, "closeFun");
        this.closeCallback = closeFun;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18804, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animation style is applied before super.onCreate. Each later window step fetches the
        // window again and skips itself when the window is null.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.bottom_dialog_animation_style2);
        }
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing the decor view's padding lets the content reach the window edges.
            View decorView = dialogWindow.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }
        // Width and height are both set to MATCH_PARENT on the window attributes, and the edited
        // attributes are then written back through setAttributes.
        WindowManager.LayoutParams wlp = null;
        Window dialogLp = getWindow();
        if (dialogLp != null) {
            wlp = dialogLp.getAttributes();
        }
        if (wlp != null) {
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (wlp != null) {
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (wlp != null) {
            // Gravity.BOTTOM, which anchors the sheet to the bottom of the screen.
            wlp.gravity = Gravity.BOTTOM;
        }
        Window dialogLpWindow = getWindow();
        if (dialogLpWindow != null) {
            dialogLpWindow.setAttributes(wlp);
        }
        // Back presses and outside touches cannot cancel the dialog, which leaves the close button
        // as its own way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.practice_set_up_dialog_layout);
        // If the close view is missing from the layout, no click handler is attached and the
        // dialog has no close action of its own.
        ImageView imageView = (ImageView) findViewById(R.id.practice_set_up_dialog_close);
        this.closeButton = imageView;
        if (imageView != null) {
            imageView.setOnClickListener(v -> onCloseClicked(this, v));
        }
        this.soundSwitch = (SwitchView) findViewById(R.id.sound_switch);
        this.backgroundMusicSwitch = (SwitchView) findViewById(R.id.background_music_switch);
        this.eyeCareModeSwitch = (SwitchView) findViewById(R.id.eye_care_mode_switch);
        // Each switch starts from its stored preference, and a switch missing from the layout is
        // skipped. The listeners are attached only after these setOpened calls, so seeding the
        // switches cannot trigger them.
        SwitchView switchView = this.soundSwitch;
        if (switchView != null) {
            switchView.setOpened(PreferenceUtils.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS));
        }
        SwitchView switchView2 = this.backgroundMusicSwitch;
        if (switchView2 != null) {
            switchView2.setOpened(PreferenceUtils.getBoolean(CommonPreference.PRACTICE_BACKGROUND_MUSIC_SWITCH));
        }
        SwitchView switchView3 = this.eyeCareModeSwitch;
        if (switchView3 != null) {
            switchView3.setOpened(PreferenceUtils.getBoolean(CommonPreference.SETTING_PROTECT_EYE_MODE));
        }
        SwitchView switchView4 = this.soundSwitch;
        if (switchView4 != null) {
            switchView4.setOnStateChangedListener(new SoundSwitchListener());
        }
        SwitchView switchView5 = this.backgroundMusicSwitch;
        if (switchView5 != null) {
            switchView5.setOnStateChangedListener(new BackgroundMusicSwitchListener());
        }
        SwitchView switchView6 = this.eyeCareModeSwitch;
        if (switchView6 != null) {
            // The eye-care listener is inline because it needs the dialog's context. It logs "set"
            // as "2", where the sound and music listeners use "0" and "1".
            switchView6.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onOpened(SwitchView view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18810, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (view != null) {
                        view.toggleSwitch(true);
                    }
                    // Eye protection is applied only when the dialog was built with an Activity
                    // context. Otherwise the switch still moves and the event is still logged.
                    if (PracticeSetUpDialog.this.getDialogContext() instanceof Activity) {
                        EyeProtectOpenUtil.openProtectEye((Activity) PracticeSetUpDialog.this.getDialogContext(), true);
                    }
                    Analytics.onEvent("EVM_011", "set", "2", "isOn", "1");
                }

                @Override
                public void onClosed(SwitchView view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18811, new Class[]{SwitchView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (view != null) {
                        view.toggleSwitch(false);
                    }
                    if (PracticeSetUpDialog.this.getDialogContext() instanceof Activity) {
                        EyeProtectOpenUtil.openProtectEye((Activity) PracticeSetUpDialog.this.getDialogContext(), false);
                    }
                    Analytics.onEvent("EVM_011", "set", "2", "isOn", "0");
                }
            });
        }
        // Logged once per onCreate, after every view has been wired.
        Analytics.onEvent("EVM_007");
    }

    /**
     * Static target of the close button's lambda, which receives the dialog explicitly.
     */
    private static final void onCloseClicked(PracticeSetUpDialog dialog, View view) {
        if (PatchProxy.proxy(new Object[]{dialog, view}, null, changeQuickRedirect, true, 18805, new Class[]{PracticeSetUpDialog.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Dismisses first, so the callback runs after the dialog has already closed; a null
        // callback is skipped.
        dialog.dismiss();
        Function0<Unit> callback = dialog.closeCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
