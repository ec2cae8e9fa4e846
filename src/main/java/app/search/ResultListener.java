/*
 * Declares a single callback that receives a Book result, typed as a ValueMarker.
 */
package app.search;

import app.base.ValueMarker;
import app.welvirex.Book;

public interface ResultListener extends ValueMarker {
    void onResult(Book book);
}
