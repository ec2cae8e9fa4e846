package webaction;

import android.app.Activity;

/**
 * Opens the app's picture viewer for a web page's list of pictures, at the given index.
 */
public interface CommonParamsProvider {
    void openPictures(Activity activity, String[] pictures, int index, int mode);
}
