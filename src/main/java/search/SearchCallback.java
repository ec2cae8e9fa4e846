/*
 * Callbacks for showing, hiding, closing and status changes of a search.
 */
package search;

public interface SearchCallback {

    void onShow();
    void onHide();

    void onStatus(int status);
    void onClose();
}
