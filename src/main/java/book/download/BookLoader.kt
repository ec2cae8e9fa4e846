package book.download

import android.content.Context
import app.base.Holder
import app.base.ValueHolder
import app.welvirex.Book
import app.welvirex.LoaderAdapter
import app.welvirex.PageRepository
import app.welvirex.StoreAdapter
import app.search.ResultListener

class BookLoader : ValueHolder<ResultListener>() {
    var loader: LoaderAdapter? = null
    var cache: PageRepository? = null
    var store: StoreAdapter? = null

    fun loadBook(context: Context, bookId: String) {
        // Does nothing while no loader is set; the book result goes to a new LoadCallback.
        loader?.loadBook(context, bookId, LoadCallback())
    }


    /**
     * Receives the loaded book, which may be null.
     */
    private class LoadCallback : Holder<Book?> {
    }
}
