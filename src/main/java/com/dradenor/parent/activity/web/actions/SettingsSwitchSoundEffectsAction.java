/*
 * Stores the sound-effects on/off setting the web page sends. It sends no callback reply, and it
 * writes the same preference key that the common-params query reads back.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.parent.base.CommonPreference;

import org.json.JSONObject;

public final class SettingsSwitchSoundEffectsAction extends WebAction {

    public static final class Companion {
        private Companion() {}
    }

    public static final Companion Companion = new Companion();

    private static final String INPUT_PARAM_SOUND_EFFECTS = "soundEffects";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.ActionCallback callback) {
        if (activity == null || data == null) {
            return;
        }

        // Only exactly 1 turns the setting on. A missing key (default 0), 0, or any other number
        // such as 2 stores false.
        int soundEffects = data.optInt(INPUT_PARAM_SOUND_EFFECTS, 0);
        PreferenceUtils.putBoolean(CommonPreference.SETTING_SOUND_EFFECTS, soundEffects == 1);
    }

}
