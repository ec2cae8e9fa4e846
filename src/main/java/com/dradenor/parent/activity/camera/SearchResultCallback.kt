/*
 * Responds to a search notification by reloading image data, then passing the manager's cached
 * search result to the fragment, or its cached error if there is no result.
 */
package com.dradenor.parent.activity.camera

import com.dradenor.parent.activity.search.fuse.FuseSingleDataManager

/** Cached search result delivered from FuseSingleDataManager (search result or search error). */
class SearchResultCallback(private val fragment: FusePhotographFragment) :
    FuseSingleDataManager.Callback2 {

    override fun onSearchResult() {
        // Does nothing when the fragment has no host activity or no activity.
        if (fragment.hostActivity == null || fragment.activity == null) return
        fragment.loadImageData()
        val cachedData = FuseSingleDataManager.getInstance().cachedData
        if (cachedData != null) {
            val searchResult = cachedData.searchResult
            if (searchResult != null) {
                fragment.onSearchResponse(searchResult)
                return
            }
            // Reached only when cached data has no search result; a non-null error goes to
            // invalidateHomeworkResult, otherwise nothing more happens.
            cachedData.error?.let(fragment::invalidateHomeworkResult)
        }
    }
}
