/*
 * Listener that hands out its items as a raw ArrayList.
 */
package app.listener;

import java.util.ArrayList;

public interface ItemsProvider extends BaseListener {
    ArrayList getItems();
}
