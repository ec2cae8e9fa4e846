/*
 * Starts an intent from the held context and chooses the launch call by the type of that context.
 */
package app.launch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class IntentLauncher extends Launcher {
    public final Context context;

    public IntentLauncher(Context context) {
        this.context = context;
    }

    public final void launch(Intent intent) {
        Context context = this.context;
        // An activity context starts the intent for a result with request code 4, so the result
        // comes back to that activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4);
            return;
        }
        // Required when starting from a non-activity context
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
