/*
 * Builds a new TranslateReadingSentenceAdapter from the given view's context each time it is
 * invoked.
 */
package com.homework.translate.reading.widget

import com.homework.translate.reading.adapter.TranslateReadingSentenceAdapter

class AdapterProvider(private val view: TranslateReadingView) : () -> TranslateReadingSentenceAdapter{
    override fun invoke(): TranslateReadingSentenceAdapter = TranslateReadingSentenceAdapter(view.context)
}
