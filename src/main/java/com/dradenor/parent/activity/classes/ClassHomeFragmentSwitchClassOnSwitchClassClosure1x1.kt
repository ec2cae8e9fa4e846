/*
 * Acts as a NetRequest response listener for StudentSelClass whose handler takes no action on the
 * result, null or not.
 */
package com.dradenor.parent.activity.classes

import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.StudentSelClass

class ClassHomeFragmentSwitchClassOnSwitchClassClosure1x1 : NetRequest.ResponseListener<StudentSelClass>() {
    override fun onResponse(ssc: StudentSelClass?) {
    }
}
