/*
 * Long-click listener that returns true, which tells Android the long click was handled so nothing
 * else reacts to it.
 */
package app.exercise.result;

import android.view.View;

public final class LongClickConsumer implements View.OnLongClickListener {

    public LongClickConsumer() {
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
