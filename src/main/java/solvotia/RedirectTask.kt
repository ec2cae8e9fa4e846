/*
 * Carries a target and a data value and acts on them in two roles. As an ad task, it creates and
 * loads a FlowAdPresenter's renderer only if none exists. As a listener event, it forwards both
 * values to a FuseResultHost.
 */
package solvotia

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.t1_2
import com.homework.fastad.util.AdTask
import ad.flow.FlowAdPresenter
import com.google.android.exoplayer2.util.ListenerSet

class RedirectTask(@JvmField val target: Any?, @JvmField val data: Any?)
    : ListenerSet.Event<Any>,
    AdTask {

    override fun run() {
        val presenter = target as FlowAdPresenter
        val adPosId = data as String?
        var adRenderer = presenter.adRenderer
        if(adRenderer != null) return
        adRenderer = FlowAdPresenter.createPresenter(adPosId!!, presenter.listener, presenter)
        presenter.adRenderer = adRenderer
        adRenderer?.loadAd(adPosId)
    }

    override fun invoke(target: Any) {
        (target as FuseResultHost).onItemResult(this.target as AnalyticsListener.EventTime?, this.data as t1_2?)
    }
}
