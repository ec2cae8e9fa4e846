package webaction;

import android.app.Activity;

/**
 * The login that web pages reach: whether the user is logged in, a login screen for a result, and
 * the end of a login the page started.
 */
public interface LoginAction {
    void completeLogin(Activity activity, LoginCallback callback);

    boolean isLoggedIn();

    void login(Activity activity, int requestCode, String from);
}
