package menulistener;

import android.view.View;

/**
 * Told of a tap on a menu item: the item's view, its position in the menu and its id.
 */
public interface OnMenuItemClickListener {
    void onItemClick(View item, int position, int id);
}
