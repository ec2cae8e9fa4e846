package com.syronix.hybrid.cache;

import android.view.View;
import android.widget.TextView;

/**
 * The text-label click that app.dispatch.ClickDispatcher2 runs for its kind 1, under the name that
 * the dispatcher calls. Nothing in the tree hands the dispatcher kind 1 or makes such a label, and
 * no caller, name or comment tells what the click does, so it holds only the called member and the
 * click changes nothing.
 */
public final class HitCacheObject$extracted$1 {

    private HitCacheObject$extracted$1() {
    }

    public static void handleClick(TextView label, View view) {
    }
}
