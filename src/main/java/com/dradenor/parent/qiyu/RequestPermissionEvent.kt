/*
 * Turns the customer-service SDK's permission-request events into a native confirmation dialog
 * and, if the user agrees, requests the listed Android permissions one at a time. onEvent checks
 * the context and entry, then builds the dialog text with transToPermissionMessage, which uses
 * transToPermissionStr and the label map. On consent it hands control to PermissionRequester, and
 * requestRemaining carries the chain past the first permission. The result goes back to the SDK
 * through the EventCallback: onProcessEventSuccess when every listed permission is granted or none
 * are listed, and onInterceptEvent on cancel or on any denial. Most methods first offer the call
 * to PatchProxy and return at once when it reports the call as supported; requestRemaining and its
 * callbacks skip that step.
 */
package com.dradenor.parent.qiyu

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qiyukf.unicorn.api.event.EventCallback
import com.qiyukf.unicorn.api.event.UnicornEventBase
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry
import com.yanzhenjie.permission.Action
import com.dradenor.permission.PermissionRequester
import com.syronix.utils.ActivityUtils

/**
 * 七鱼请求权限事件转化　统一转化成NA对应提示
 */
class RequestPermissionEvent : UnicornEventBase<RequestPermissionEventEntry> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Maps Android permission names to the labels shown in the dialog. The read and write storage
     * permissions share one label, and the three READ_MEDIA permissions share another, so the set
     * in transToPermissionStr collapses them. A permission that is not in the map gets no label.
     */
    private val h5MessageHandlerMap: HashMap<String, String> =
        hashMapOf(
        Pair("android.permission.RECORD_AUDIO","麦克风"),
        Pair("android.permission.CAMERA","相机"),
        Pair("android.permission.READ_EXTERNAL_STORAGE","存储"),
        Pair("android.permission.WRITE_EXTERNAL_STORAGE","存储"),
        Pair("android.permission.READ_MEDIA_AUDIO","多媒体文件"),
        Pair("android.permission.READ_MEDIA_IMAGES","多媒体文件"),
        Pair("android.permission.READ_MEDIA_VIDEO","多媒体文件"))

    override fun onEvent(
        eventEntry: RequestPermissionEventEntry?,
        context: Context?,
        eventCallback: EventCallback<RequestPermissionEventEntry>?
    ) {
        // When PatchProxy reports the call as supported, onEvent returns before it shows anything.
        if (PatchProxy.proxy(arrayOf<Any?>(eventEntry, context, eventCallback),
                this, changeQuickRedirect,
                false, 28521, arrayOf<Class<*>>(
                RequestPermissionEventEntry::class.java, Context::class.java,
                EventCallback::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        context ?: return
        // The dialog needs a live Activity. So a non-Activity context, a finishing Activity or a
        // null entry ends the event without calling either callback.
        if ( context !is Activity || ActivityUtils.isActivityFinishing(context) || eventEntry == null) return
        val message: String = transToPermissionMessage(eventEntry)
        // The dialog can't be dismissed by the back key or by an outside touch, so the user must
        // pick a button: 取消 intercepts the event and 允许 starts the permission requests.
        DialogBuilder()
            .messageDialog(context)
            .title("提示")
            .message(message)
            .leftButton("取消")
            .rightButton("允许")
            .clickListener(object : DialogBuilder.DialogButtonListener {
                override fun OnLeftButtonClick() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0),
                            this,
                            changeQuickRedirect,
                            false, 28525, arrayOf<Class<*>>(),
                            Void.TYPE
                            )
                            .isSupported
                    ) {
                        return
                    }
                    // Cancelling reports the event to the SDK as intercepted.
                    eventCallback?.onInterceptEvent()
                }

                override fun OnRightButtonClick() {
                    if (PatchProxy.proxy(arrayOfNulls<Any>(0),
                            this, changeQuickRedirect,
                            false, 28526, arrayOf<Class<*>>(),
                            Void.TYPE).isSupported
                    ) {
                        return
                    }
                    // permissionList comes from a Java getter and may be null. When there is
                    // nothing to request, consent alone counts as success.
                    if (eventEntry.permissionList == null || eventEntry.permissionList.isEmpty()) {
                        eventCallback?.onProcessEventSuccess(eventEntry)
                        return
                    }
                    // it is the Activity smart-cast above; requestRemaining reuses it for the
                    // later requests.
                    context?.let {
                        // The permissions in the list are requested one after another; the first
                        // action runs when one is granted and moves on, reporting success after the
                        // last, and the second runs when one is denied and intercepts.
                        PermissionRequester.requestPermission(it,
                            object : Action<List<String>> {
                            override fun onAction(data: List<String>?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(data), this,
                                        changeQuickRedirect, false, 28528,
                                        arrayOf<Class<*>>(List::class.java),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                // Index 0 has just been granted, so the chain continues at index
                                // 1. With a one-item list, requestRemaining reports success at
                                // once.
                                requestRemaining(it, eventEntry, eventCallback, 1)
                            }
                        },
                            object : Action<List<String>> {
                            override fun onAction(data: List<String>?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(data), this,
                                        changeQuickRedirect, false, 28530,
                                        arrayOf<Class<*>>(List::class.java),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                // Denying the first permission stops the chain and intercepts the
                                // event.
                                eventCallback?.onInterceptEvent()
                            }
                        },
                            eventEntry.permissionList[0])
                    }
                }
            })
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .show()
    }

    /**
     * Requests permissionList[index], and on a grant recurses with index + 1 until index reaches
     * the list size, then reports success; a denial at any step intercepts and stops. For example,
     * with three permissions onEvent requests index 0, then this method runs with 1, then 2, then
     * 3, where 3 >= 3 ends in onProcessEventSuccess. It relies on permissionList being non-null
     * and non-empty, which onEvent checks before the first request. Each request is made only from
     * the grant callback of the one before it.
     */
    private fun requestRemaining(activity: Activity, entry: RequestPermissionEventEntry,
                                 callback: EventCallback<RequestPermissionEventEntry>?, index: Int) {
        if (index >= entry.permissionList.size) {
            callback?.onProcessEventSuccess(entry)
            return
        }
        PermissionRequester.requestPermission(activity,
            object : Action<List<String>> {
                override fun onAction(data: List<String>?) {
                    requestRemaining(activity, entry, callback, index + 1)
                }
            },
            object : Action<List<String>> {
                override fun onAction(data: List<String>?) {
                    callback?.onInterceptEvent()
                }
            },
            entry.permissionList[index])
    }

    /**
     * Builds the dialog text from the entry's scene type and its permission labels. Types 7 and 8
     * return fixed camera or microphone text. Any other type fills a template with a scene phrase
     * (unknown types get 相关) and the joined labels. For example, type 6 with READ_ and
     * WRITE_EXTERNAL_STORAGE yields the single label 存储, so the text reads
     * 为保证您选择本地图片功能的正常使用，需要使用您的：存储权限，followed by a newline and the closing sentence.
     */
    private fun transToPermissionMessage(entry: RequestPermissionEventEntry): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(entry),
                this,
                changeQuickRedirect,
                false, 28523,
                arrayOf<Class<*>>(
                RequestPermissionEventEntry::class.java
            ), String::class.java)
        // A supported PatchProxy result replaces the whole computation with the string it returns.
        if (result.isSupported) {
            return result.result as String
        }
        var message = ""
        val scenesType: Int = entry.getScenesType()
        val permissionStr = transToPermissionStr(entry.getPermissionList())
        // 按七鱼场景类型取对应功能描述
        val scenesName = when (scenesType) {
            0 -> {
                "从本地选择媒体文件"
            }
            1 -> {
                "拍摄视频"
            }
            2 -> {
                "保存图片到本地"
            }
            3 -> {
                "保存视频到本地"
            }
            4 -> {
                "选择本地视频"
            }
            5 -> {
                "选择本地文件"
            }
            6 -> {
                "选择本地图片"
            }
            else -> "相关"
        }
        when (scenesType) {
            7 -> {
                message = "请开启相机权限，用于拍照上传问题反馈所使用的照片"
                return message
            }
            8 -> {
                message = "请开启麦克风权限，用于发送语音进行沟通"
                return message
            }
            else -> message += "为保证您" + scenesName + "功能的正常使用" +
                    "，需要使用您的：" + (if (TextUtils.isEmpty(permissionStr)) "相关权限" else permissionStr) + "权限，" +
                    "\n拒绝或取消不影响使用其他服务"
        }
        return message;
    }

    /**
     * 七鱼权限转成权限名称
     */
    private fun transToPermissionStr(list: List<String>?): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(list),
                this, changeQuickRedirect,
                false, 28524,
                arrayOf<Class<*>>(
                MutableList::class.java
            ), String::class.java)
        // A null or empty list gives an empty string, and so does a list in which no permission
        // has a label; the caller then shows a generic phrase in its place.
        return if (result.isSupported) {
            result.result as String
        } else if (list.isNullOrEmpty()) {
            ""
        } else {
            // Collecting labels in a HashSet drops duplicates, so READ_ and WRITE_EXTERNAL_STORAGE
            // produce one 存储. The output order follows the set's iteration order, not the order of
            // the list.
            val permissions: MutableSet<String> = HashSet<String>()
            for (permission in list.indices) {
                if (!TextUtils.isEmpty(h5MessageHandlerMap[list[permission]])) {
                    permissions.add(h5MessageHandlerMap[list[permission]] ?: "")
                }
            }
            if (permissions.isEmpty()) {
                return ""
            }
            // Each label is followed by 、 and the last separator is then removed, so the set {相机,
            // 存储} becomes 相机、存储 or 存储、相机.
            val robustStringBuilder = StringBuilder()
            for (value: String in permissions) {
                robustStringBuilder.append(value)
                robustStringBuilder.append("、")
            }
            if (robustStringBuilder.isNotEmpty()) {
                robustStringBuilder.deleteCharAt(robustStringBuilder.length - 1)
            }
            robustStringBuilder.toString()
        }
    }
}
