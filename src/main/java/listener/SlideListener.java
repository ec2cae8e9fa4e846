package listener;

import android.view.View;

/**
 * Told of the row picked in a bottom-sheet list, and of the user leaving the list through its
 * cancel row.
 */
public interface SlideListener {

    /**
     * @param position the picked row, in the order of the items given to the list
     * @param itemView the row's view
     */
    void onItemClick(int position, View itemView);

    void dismiss();
}
