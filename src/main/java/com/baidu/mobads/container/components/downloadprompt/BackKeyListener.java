/*
 * Key listener for the prompt dialog: it reports the back key as handled, so the dialog does not
 * act on it, and returns false for every other key.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener{

    private final DownloadDialogLauncher owener;

    public BackKeyListener(DownloadDialogLauncher downloadDialogLauncher) {
        this.owener =  downloadDialogLauncher;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ;
    }
}
