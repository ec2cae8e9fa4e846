/*
 * Read access to a sized list of items by position.
 */
package ui.list;

public interface ItemProvider<T> {
    int getCount();
    T getItem(int position);
}
