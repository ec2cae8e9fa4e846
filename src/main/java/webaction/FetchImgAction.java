package webaction;

import android.app.Activity;

/**
 * What the web page's image-fetch action asks the app for: the photo already taken for the page
 * (uploaded, then handed back), or a new one from the camera or the gallery.
 */
public interface FetchImgAction {
    void fetchImage(Activity activity, ImgActionContext actionContext, FetchImgCallback callback);

    void fetchImageForResult(Activity activity, int cameraType, int requestCode, ImgActionContext actionContext,
            FetchImgCallback callback);
}
