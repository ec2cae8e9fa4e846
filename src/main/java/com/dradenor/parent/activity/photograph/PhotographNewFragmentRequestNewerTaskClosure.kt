/*
 * Splits the operations entrance response by position. An item at position 1 becomes the recommend
 * banner, with its image, a show log and a click listener. Items at position 6 fill the bottom
 * list. The bottom adapter gets that list, or a placeholder when it is empty or the response is
 * null or empty.
 */
package com.dradenor.parent.activity.photograph

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.stat.log

/**
 * 拍照界面运营配置数据请求回调接口
 */
class PhotographNewFragmentRequestNewerTaskClosure(val fragment: PhotographNewFragment) :
    NetRequest.ResponseListener<ParentActivityActentrance>() {
    override fun onResponse(actentrance: ParentActivityActentrance?) {
        if (actentrance != null && actentrance.list.size > 0) {
            // Cleared before refilling so that repeated responses don't pile up items.
            fragment.mBottomDataList.clear()
            actentrance.list.indices.forEach {
                val listItem = actentrance.list[it]
                // If several items have position 1, each rebinds the banner and the last one wins.
                // Other positions are ignored.
                if (listItem.position == 1) {
                    fragment.mRecommend.bind(listItem.image2)
                    log("PHOTOGRAPH_NEW_PAGE_BOTTOM_RECOMMEND_SHOW", "type", "2")
                    fragment.mRecommend.setOnClickListener(NewerTaskClickListener(this, listItem))
                } else if (listItem.position == 6) {
                    fragment.mBottomDataList.add(listItem)
                }
            }
            if (fragment.mBottomDataList.size > 0) {
                // When mBottomAdapter is null, neither the update nor the placeholder happens.
                fragment.mBottomAdapter?.updateData(fragment.mBottomDataList)
            } else {
                fragment.mBottomAdapter?.setPlaceHolder()
            }
        } else {
            fragment.mBottomAdapter?.setPlaceHolder()
        }
    }
}
