/*
 * Guide-removal listener that, once the guide view is removed, writes false under the multi-guide
 * preference key.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView2

class CalreVanMultiActivityShowGuideView1 : CommonGuideView2.OnGuideRemoveListener {

    override fun onRemove() {
        PreferenceUtils.setBoolean(CommonPreference.HAS_SHOW_MULTI_GUIDE, false)
    }

}
