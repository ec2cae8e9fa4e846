package com.google.android.exoplayer2;

/**
 * Stands in for an ExoPlayer value under its R8 name t1_2, as the app's merged copy of one
 * analytics event hands it to the listener (solvotia.RedirectTask, solvotia.FuseResultHost's
 * onItemResult); the copy doesn't say which value it is. Nothing here creates one.
 */
public final class t1_2 {
    private t1_2() {
    }
}
