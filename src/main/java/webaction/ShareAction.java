package webaction;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;

/**
 * Shares what a web page asks to share (its share bean) through the app's share dialog.
 */
public interface ShareAction {
    void share(Activity activity, CoreShareWebAction.CommonShareBean bean, ShareCallback callback);
}
