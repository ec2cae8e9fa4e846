package com.dradenor.parent.activity.search

/**
 * Listener that deliberately ignores explanation results.
 */
class FuseNewResultViewInitDialogClosure8 internal constructor() : FuseExplainDetailQueue.OnExplainDataListener {

    /**
     * Finished requests need no follow-up here.
     */
    override fun onExplainRequestFinish(detailResult: FuseExplainDetailQueue.ExplainDetailResult) {
        // Nothing to do when an explanation request finishes.
    }
}
