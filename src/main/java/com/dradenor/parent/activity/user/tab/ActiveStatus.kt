/*
 * Closed set of states: no activity, or an activity whose fetched config item is carried along.
 */
package com.dradenor.parent.activity.user.tab

import com.dradenor.parent.common.net.model.v1.ActivityConfigList

sealed class ActiveStatus {

    object None : ActiveStatus()

    /**
     * 有活动，并且activity已获取
     * */
    class ActiveResult constructor(val activeItem: ActivityConfigList.ListItem) : ActiveStatus()

}
