/*
 * Receives one list of items per call; ItemsDispatcher implements it to pass lists on.
 */
package dispatch;

import java.util.ArrayList;

public interface ItemsListener {

    void onItems(ArrayList items);

}
