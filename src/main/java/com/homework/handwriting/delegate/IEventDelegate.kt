/*
 * Callbacks for search success, for search failure with a possibly null result, and for resume,
 * pause and destroy.
 */
package com.homework.handwriting.delegate

import com.homework.handwriting.model.HandwritingResult

interface IEventDelegate {
    fun onSearchSuccess(searchResult: HandwritingResult)

    fun onSearchError(result: HandwritingResult?)

    fun onResume()

    fun onPause()

    fun onDestroy()
}
