/*
 * Declares a login-state query and a login request that take an activity and an id.
 */
package app.search.ui;

import android.app.Activity;

public interface LoginGate {

    void requireLogin(Activity activity, int requestId);

    boolean isLogin();
}
