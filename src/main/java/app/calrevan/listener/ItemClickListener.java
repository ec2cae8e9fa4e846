/*
 * Single-method callback that reports the position of the item that was clicked.
 */
package app.calrevan.listener;

public interface ItemClickListener {

    void onItemClick(int position);

}
