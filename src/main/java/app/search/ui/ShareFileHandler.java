/*
 * Declares one method that saves a ShareFile into a given File from an activity, with a
 * ShareListener.
 */
package app.search.ui;

import android.app.Activity;

import com.dradenor.calrevan.share.ShareFile;
import com.dradenor.calrevan.share.ShareListener;

import java.io.File;

public interface ShareFileHandler {

    void saveFile(Activity activity, ShareFile shareFile, File file, ShareListener listener);
}
