/*
 * Keeps the view reference between attachView and detachView; subclasses null-check mView before
 * delivering results.
 */
package com.dradenor.calrevan.book.mvp

open class BasePresenter<V: BaseView> {

    var mView: V? = null

    open fun attachView(view: V) {
        mView = view
    }

    open fun detachView() {
        mView = null
    }

    open fun isViewAttached(): Boolean {
        return mView != null
    }
}
