/*
 * Empty marker type that bounds the view parameter of BasePresenter.
 */
package com.dradenor.calrevan.book.mvp

interface BaseView
