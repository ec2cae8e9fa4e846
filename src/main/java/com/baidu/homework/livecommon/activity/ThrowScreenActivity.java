/*
 * Hosts the screen-casting UI. createIntent stores the playback flag in the ThrowScreenInfo
 * singleton and logs a click statistic before returning the intent. onCreate builds a
 * ThrowScreenPlugin inside the throw_screen_main frame, and onDestroy releases it.
 */
package com.baidu.homework.livecommon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework_livecommon.R;
import com.syronix.throwscreen.control.bean.ThrowScreenInfo;
import com.syronix.throwscreen.control.utils.EventUtils;
import com.syronix.throwscreen.ui.ThrowScreenPlugin;

public class ThrowScreenActivity extends LiveBaseActivity {

	private ThrowScreenPlugin plugin;
	private FrameLayout container;

    /**
     * The flag goes into global state, not the intent, and the statistic is logged on every call,
     * even if the intent is never started.
     */
    public static Intent createIntent(Context context, int isPlayback) {
		ThrowScreenInfo.getInstance().setIsPlayback(isPlayback);
		EventUtils.onClickThrowScreenNlogStatEvent();
        return new Intent(context, ThrowScreenActivity.class);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupLayout(R.layout.throwscreen_activity, true);
		container = (FrameLayout) findViewById(R.id.throw_screen_main);
		plugin = new ThrowScreenPlugin(container, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The plugin is nulled after release, so it is released at most once.
		if(null != plugin) {
			plugin.release();
			plugin = null;
		}
	}

}
