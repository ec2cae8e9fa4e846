package com.dradenor.parent.activity.search

class FuseNewResultDialogInitDialogClosure10 internal constructor() : FuseExplainDetailQueue.OnExplainDataListener {
    /**
     * Empty on purpose, so finished requests trigger no reaction here.
     */
    override fun onExplainRequestFinish(detailResult: FuseExplainDetailQueue.ExplainDetailResult) {
        // Nothing to do when an explanation request finishes.
    }
}
