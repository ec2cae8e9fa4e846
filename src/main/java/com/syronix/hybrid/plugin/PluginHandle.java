package com.syronix.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;

/** A running plugin action that may wait for the result of an activity it started. */
public interface PluginHandle {

    boolean shouldOnActivityResult();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
