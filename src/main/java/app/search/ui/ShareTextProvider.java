/*
 * Declares supplying share text for a context, checking whether a GRPType item can be shared, and
 * sharing it.
 */
package app.search.ui;

import android.app.Activity;
import android.content.Context;

import com.dradenor.calrevan.base.GRPType;

public interface ShareTextProvider {

    String getShareText(Context context);
    boolean canShare(Context context, GRPType info);
    void share(Activity activity, GRPType info);
}
