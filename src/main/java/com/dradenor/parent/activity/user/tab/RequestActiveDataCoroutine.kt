/*
 * Fetches the activity configuration list through the page model and turns the first entry into
 * the user view model's selected item and tab state. The success and error listeners both write
 * selectedItem before updating state, so the two stay in step whatever the outcome.
 */
package com.dradenor.parent.activity.user.tab

import com.meituan.robust.ChangeQuickRedirect

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ActivityConfigList

class RequestActiveDataCoroutine(private val model: UserViewModel) {

    suspend operator fun invoke(){
        // The `!!` throws a NullPointerException if buildInput returns null, before any request is
        // sent.
        model.cleaner.pageModel.fetchData(
            ActivityConfigList.Input.buildInput("3", "")!!,
            RequestActiveDataCallback(model),
            RequestActiveDataErrorCallback(model)
        )
    }

    class RequestActiveDataCallback(val model: UserViewModel): NetRequest.ResponseListener<ActivityConfigList>() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onResponse(response: ActivityConfigList?) {
            // The result is null when the response, its list or the list contents are missing, so
            // an empty list looks the same as no data.
            val item = if (response?.list != null && response.list.size > 0) response.list[0] else null
            model.selectedItem = item
            // selectedItem is assigned first, so the state update always runs after the new item
            // is stored.
            model.setState { model.withSelectedTab(this) }
        }
    }

    class RequestActiveDataErrorCallback(val model: UserViewModel): NetRequest.ErrorListener(){
        override fun onErrorResponse(netError: NetError) {
            // On failure the stored item is cleared and the tab shows ListItemTab(null), matching
            // an empty success response.
            model.selectedItem = null

            model.setState {
                this.copy(activeStatus = TabItem.ListItemTab(null))
            }
        }
    }
}
