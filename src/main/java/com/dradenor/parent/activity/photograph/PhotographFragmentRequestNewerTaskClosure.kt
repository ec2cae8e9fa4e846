/*
 * Chooses between the recommend view and the newer-task entrance, based on the first item of the
 * activity-entrance response. A null or empty response leaves both views as they are.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import com.baidu.homework.common.net.c
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance

class PhotographFragmentRequestNewerTaskClosure(private val fragment: PhotographFragment) : c.c_2<ParentActivityActentrance>() {

    override fun onResponse(actentrance: ParentActivityActentrance?) {
        if (actentrance != null && actentrance.list.size > 0) {
            // Only position 1 shows the image entrance and hides recommend; any other position,
            // for example 2, does the reverse.
            if(actentrance.list[0].position == 1) {
                fragment.mRecommend.visibility = View.GONE
                fragment.mNewerTaskEntrance.visibility = View.VISIBLE
                fragment.mNewerTaskEntrance.bind(actentrance.list[0].image)
                // The click handler reads the URL from the captured response at click time and
                // checks that the fragment is still attached before it starts the web page.
                fragment.mNewerTaskEntrance.setOnClickListener {
                    if (fragment.activity != null) {
                        fragment.startActivity(ZybWebActivity.createNoTitleBarIntent(fragment.activity, Config.getWebViewUrl(actentrance.list[0].url)))
                    }
                }
            } else {
                fragment.mRecommend.visibility = View.VISIBLE
                fragment.mNewerTaskEntrance.visibility = View.GONE
            }
        }
    }

}
