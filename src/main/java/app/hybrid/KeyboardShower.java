/*
 * Hybrid part that shows the soft keyboard after a delay on a Handler.
 */
package app.hybrid;

import android.content.Context;
import android.os.Handler;

public interface KeyboardShower extends HybridLifecycle {
    void showKeyboardDelayed(Handler handler, Context context);
}
