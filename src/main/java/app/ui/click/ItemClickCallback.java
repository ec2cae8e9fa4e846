/*
 * Callback that receives a clicked view together with its position and item.
 */
package app.ui.click;

import android.view.View;

public interface ItemClickCallback<T> {

    public void onItemClick(View view, int position, T item);

}
