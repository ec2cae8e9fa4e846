package com.dradenor.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradenor.camera.view.CameraBottomOperationView;

/**
 * The search camera screen: the screen of CameraSDKBaseActivity whose shutter takes the picture to
 * search (U1, with the shutter's flash X1), and whose text searches (searchNormal) go back to the
 * page that opened it.
 */
public class SearchCameraSDKActivity extends CameraSDKBaseActivity {

    /** The text to search that the screen hands back with searchNormal. */
    public static final String RESULT_DATA_SEARCH_TEXT = "RESULT_DATA_SEARCH_TEXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s1();
    }

    /** Sets up the bar under the preview: the shutter takes the picture; gallery and "go check" work as on the base screen. */
    public void s1() {
        bottomOperationView.setOperationListener(new CameraBottomOperationView.OperationListener() {
            @Override
            public void onShutterClick() {
                U1();
            }

            @Override
            public void onGalleryClick() {
                openGallery();
            }

            @Override
            public void onGoCheckClick() {
                handOnPhotos();
            }
        });
    }

    /** Takes the picture: the shutter goes off with its flash; the picture comes back through onTakePictureSuccess. */
    public void U1() {
        onShutter();
        X1();
    }

    /** The shutter's flash: the preview blanks and fades back in. */
    public void X1() {
        if (previewView == null) {
            return;
        }
        previewView.setAlpha(0f);
        previewView.animate().alpha(1f).setDuration(150L).start();
    }

    /** A normal search of the text: it goes back to the page that opened the screen, which closes. No text, no search. */
    public static void searchNormal(SearchCameraSDKActivity activity, String query) {
        if (activity == null || TextUtils.isEmpty(query)) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(RESULT_DATA_SEARCH_TEXT, query);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
