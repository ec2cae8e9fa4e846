package bridge;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's payment for web pages: starts a payment a page asks for and takes the screen results
 * that the pay channels send back.
 */
public interface AccountProvider {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void pay(Activity activity, PayInfo payInfo, FePayResult callback);
}
