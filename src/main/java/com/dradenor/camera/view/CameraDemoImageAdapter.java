package com.dradenor.camera.view;

import android.view.View;

/**
 * The camera screen's list of demo (example) pictures: a tap on a picture goes to the click
 * listener the list was made with (ActivityClickListener, kind 6, hands the picture's taps on).
 */
public class CameraDemoImageAdapter {
    public final View.OnClickListener clickListener;

    public CameraDemoImageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
