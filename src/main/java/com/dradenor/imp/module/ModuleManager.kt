/*
 * Holds shared module state: modules and grade-aware views register themselves, and each refresh
 * call passes the new data to them in registration order. Component items are kept by uid so their
 * names can be looked up for tracking. Plain values such as the current grade, grade dialog uid,
 * QR code URL, image replacement parts, pay channels and times are stored for other code to set
 * and read. Nothing here removes a registered entry, so an object added twice is refreshed twice.
 */
package com.dradenor.imp.module

import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.ImgPartInfo
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.NativeData

class ModuleManager {
    /**
     * 模块列表
     */
    private val moduleList: ArrayList<ModuleDataListener> = ArrayList<ModuleDataListener>()
    /**
     * 包含年级的对话框布局
     */
    private val gradeDialogList = ArrayList<IGrade>()
    /**
     * 按 uid 存放的 ComponentItem 数据
     */
    private val moduleDataList = HashMap<String, ComponentItem?>()
    /**
     * 当前年级
     */
    var mCurGradeStr = ""
    /**
     * 年级弹窗的uid
     */
    private var mGradeDialogUid = ""
    /**
     * 二维码地址
     */
    private var mQrCodeUrl = ""
    /**
     * 用于替换图片
     */
    private var mImgReplaceInfo: ImgPartInfo? = null
    /**
     * 支付方式列表
     */
    private var mPayChannelList: List<Info.PayChannelListItem>? = null
    /**
     * 支付副标题
     */
    private var mXbSubTitle: String = ""
    /**
     * 过期时间与当前时间
     */
    private var mExpireTime :Long = 0
    private var mCurrentTime:Long = 0

    fun getXbSubTitle():String{
        return mXbSubTitle
    }

    fun getPayChannelList(): List<Info.PayChannelListItem>? {
        return mPayChannelList
    }

    fun getCurrentTime():Long{
        return mCurrentTime
    }

    fun getExpireTime():Long{
        return mExpireTime
    }

    /**
     * 添加ComponentItem数据
     */
    fun addModuleData(item: ComponentItem?) {
        // Items with a null uid are dropped; a repeated uid replaces the earlier item.
        if(item?.uid == null){
            return
        }
        moduleDataList[item.uid] = item
    }
    /**
     * 获取ComponentName，用于埋点
     */
    fun findModuleNameByUid(uid: String): String{
        val componentItem = moduleDataList[uid]
        // An unknown uid or a missing component name both give an empty string.
        return componentItem?.componentName?:""
    }

    /**
     * 添加包含年级选择的弹窗，用于年级选择后，刷新页面信息
     */
    fun addGradeBtn(grade: IGrade){
        gradeDialogList.add(grade)
    }

    /**
     * 刷新年级信息
     */
    fun refreshGradeBtnData(gradeStr: String){
        // The grade is stored before notifying, so a listener reading mCurGradeStr in its callback
        // sees the new value.
        mCurGradeStr = gradeStr
        gradeDialogList.forEach {
            it.refreshGradeInfo(gradeStr)
        }
    }

    /**
     * 添加模块
     */
    fun addModule(module: ModuleDataListener){
        moduleList.add(module)
    }

    /**
     * 刷新模块列表页面
     */
    fun refreshModuleListData(pageData: NativeData.PageData) {
        moduleList.forEach {
            it.refreshModuleData(pageData)
        }
    }

    fun setGradeDialogUid(gradeUid: String){
        mGradeDialogUid = gradeUid
    }

    fun getGradeDialogUid(): String{
        return mGradeDialogUid
    }

    fun setImgReplaceInfo(info: ImgPartInfo){
        mImgReplaceInfo = info
    }

    fun getImgReplaceInfo(): ImgPartInfo?{
        return mImgReplaceInfo
    }

    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>, subTitle:String){
        mPayChannelList = payChannelList
        mXbSubTitle = subTitle
    }

    fun setQrCodeUrl(url: String){
        mQrCodeUrl = url
    }

    fun getQrCodeUrl(): String{
        return mQrCodeUrl
    }

    fun setExpireTime(expireTime:Long, currentTime:Long){
        // Both values are stored as given; nothing checks their order.
        mExpireTime = expireTime
        mCurrentTime = currentTime
    }
}
