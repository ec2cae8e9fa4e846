/*
 * Holds one camera mode's settings (its strategy class name, ids, texts, icons, limits and UI
 * switches) and carries them between components as an Android Parcelable. Every constructor leads
 * into the String constructor, whose body sets the base defaults after the field initializers have
 * run. Mode subclasses then overwrite some of these values in their own constructors or init
 * blocks. The Parcel constructor first runs those defaults, which read app resources and
 * AppConfigHolder, then overwrites each written field in the exact order writeToParcel wrote it.
 * Fields declared from retrainingConfig onward are not written, so after a Parcel round trip they
 * hold their defaults.
 */
package com.dradenor.camera.entity.cameramode

import android.os.Parcel
import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.entity.PhotoId
import com.dradenor.camera.strategy.cameramode.BaseCameraStrategy
import app.camera.callback.AppConfigHolder

open class ModeItem : Parcelable {

    /**
     * Takes the default tab name from app resources and hands it to the String constructor.
     */
    constructor() : this(AppContextHolder.application.getString(R.string.camera_base_default_tab_name))

    /**
     * Every constructor, the Parcel one included, ends up here, and this body runs after the field
     * initializers, so its values are each instance's real starting state; for example,
     * maxPhotoSize starts at 0 from its initializer and is set to 1 here.
     */
    constructor(name: String) {
        this.modeName = name
        // Stored as the strategy's fully-qualified class name, a String that writeToParcel can
        // write as it is.
        this.strategyClassName = BaseCameraStrategy::class.java!!.getName()
        this.modeType = -1
        this.modeCode = "-1"
        this.photoId = PhotoId.ASK
        this.tipImageUrl = ""
        this.tipLinkUrl = ""
        this.middleToastText = AppContextHolder.application.getString(R.string.camera_base_default_middle_toast_text)
        this.topToastText = AppContextHolder.application.getString(R.string.camera_base_default_middle_toast_text)
        this.bottomToastText = AppContextHolder.application.getString(R.string.camera_base_default_middle_toast_text)
        this.showTabText = true
        this.scale = 1.0f
        this.guideUrl = "https://www.photo-guide.example/static/photoGuide/guide.html"
        // Both limits start at 1; MultipleModeItem raises maxPhotoSize to 20, and
        // CorrectAllModeItem raises maxCropCount to 20.
        this.maxPhotoSize = 1
        this.maxCropCount = 1
        this.showGuideLine = true
        this.showShutterSound = true
        // Read from the host's feature config at construction; PhotoBaseModeItem,
        // PhotoMultipleBaseModeItem and ScanModeItem force it to true.
        this.showMiddleToastOnlyInSingleMode = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().showMiddleToastOnlyInSingleMode
    }

    /**
     * Calls this() first, so the defaults and their resource and config lookups are in place
     * before the values read below replace them; any field that writeToParcel does not write keeps
     * its default.
     */
    constructor(parcel: Parcel) : this() {
        // A Parcel has no field names, so the reads must follow writeToParcel's order exactly; a
        // shift by one field misreads every later value.
        strategyClassName = parcel.readString() ?: BaseCameraStrategy::class.java!!.getName()
        modeName = parcel.readString() ?: ""
        modeType = parcel.readInt()
        modeCode = parcel.readString() ?: ""
        // Uses PhotoId's class loader to find its creator; a null read becomes PhotoId.ASK.
        photoId = parcel.readParcelable(PhotoId::class.java.getClassLoader()) ?: PhotoId.ASK
        // Each Boolean travels as one byte, and any nonzero byte reads back as true.
        isCutImage = parcel.readByte() != 0.toByte()
        tabIconRes = parcel.readInt()
        normalIconRes = parcel.readInt()
        selectedIconRes = parcel.readInt()
        useResultPage = parcel.readByte() != 0.toByte()
        tipImageUrl = parcel.readString() ?: ""
        tipLinkUrl = parcel.readString() ?: ""
        middleToastText = parcel.readString() ?: ""
        topToastText = parcel.readString() ?: ""
        bottomToastText = parcel.readString() ?: ""
        showTabText = parcel.readByte() != 0.toByte()
        showDividerLine = parcel.readByte() != 0.toByte()
        showAlbumEntry = parcel.readByte() != 0.toByte()
        showHelpEntry = parcel.readByte() != 0.toByte()
        scale = parcel.readFloat()
        showSwitchButton = parcel.readByte() != 0.toByte()
        guideUrl = parcel.readString() ?: ""
        showMiddleToastOnlyInSingleMode = parcel.readByte() != 0.toByte()
        enableAlbum = parcel.readByte() != 0.toByte()
        showCropGuide = parcel.readByte() != 0.toByte()
        showSampleGuide = parcel.readByte() != 0.toByte()
        showMiddleToast = parcel.readByte() != 0.toByte()
        showFlashButton = parcel.readByte() != 0.toByte()
        extraCount = parcel.readInt()
        maxPhotoSize = parcel.readInt()
        maxCropCount = parcel.readInt()
        allowMultiSelect = parcel.readByte() != 0.toByte()
        showPreviewTip = parcel.readByte() != 0.toByte()
        showCornerMark = parcel.readByte() != 0.toByte()
        showGuideLine = parcel.readByte() != 0.toByte()
        useOcrFlow = parcel.readByte() != 0.toByte()
        hideTabs = parcel.readByte() != 0.toByte()
        supportPhotoEdit = parcel.readByte() != 0.toByte()
        showShutterSound = parcel.readByte() != 0.toByte()
        isTabVisible = parcel.readByte() != 0.toByte()
        isTabSelectable = parcel.readByte() != 0.toByte()
        showTipBubble = parcel.readByte() != 0.toByte()
        autoCapture = parcel.readByte() != 0.toByte()
        showSideLabels = parcel.readByte() != 0.toByte()
        showWrongEntrance = parcel.readByte() != 0.toByte()
        wrongEntranceEnabled = parcel.readByte() != 0.toByte()
        showNewGuideLine = parcel.readByte() != 0.toByte()
        isNewGuideLineEnabled = parcel.readByte() != 0.toByte()
        retrainingTipEnabled = parcel.readByte() != 0.toByte()
        isRetrainingMode = parcel.readByte() != 0.toByte()
        leftIconResId = parcel.readInt()
        rightIconResId = parcel.readInt()
        leftToastText = parcel.readString() ?: ""
        rightToastText = parcel.readString() ?: ""
        // These four stay nullable, so a null that was written comes back as null, unlike the
        // String fields above, which fall back to an empty string.
        leftLabel = parcel.readString()
        rightLabel = parcel.readString()
        wrongEntranceText = parcel.readString()
        retrainingTip = parcel.readString()
    }

    /**
     * 0 means the Parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; a new field must be
     * added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(strategyClassName)
        parcel.writeString(modeName)
        parcel.writeInt(modeType)
        parcel.writeString(modeCode)
        parcel.writeParcelable(photoId, flags)
        parcel.writeByte(if (isCutImage) 1.toByte() else 0.toByte())
        parcel.writeInt(tabIconRes)
        parcel.writeInt(normalIconRes)
        parcel.writeInt(selectedIconRes)
        parcel.writeByte(if (useResultPage) 1.toByte() else 0.toByte())
        parcel.writeString(tipImageUrl)
        parcel.writeString(tipLinkUrl)
        parcel.writeString(middleToastText)
        parcel.writeString(topToastText)
        parcel.writeString(bottomToastText)
        parcel.writeByte(if (showTabText) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showDividerLine) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showAlbumEntry) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showHelpEntry) 1.toByte() else 0.toByte())
        parcel.writeFloat(scale)
        parcel.writeByte(if (showSwitchButton) 1.toByte() else 0.toByte())
        parcel.writeString(guideUrl)
        parcel.writeByte(if (showMiddleToastOnlyInSingleMode) 1.toByte() else 0.toByte())
        parcel.writeByte(if (enableAlbum) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showCropGuide) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showSampleGuide) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showMiddleToast) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showFlashButton) 1.toByte() else 0.toByte())
        parcel.writeInt(extraCount)
        parcel.writeInt(maxPhotoSize)
        parcel.writeInt(maxCropCount)
        parcel.writeByte(if (allowMultiSelect) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showPreviewTip) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showCornerMark) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showGuideLine) 1.toByte() else 0.toByte())
        parcel.writeByte(if (useOcrFlow) 1.toByte() else 0.toByte())
        parcel.writeByte(if (hideTabs) 1.toByte() else 0.toByte())
        parcel.writeByte(if (supportPhotoEdit) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showShutterSound) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isTabVisible) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isTabSelectable) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showTipBubble) 1.toByte() else 0.toByte())
        parcel.writeByte(if (autoCapture) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showSideLabels) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showWrongEntrance) 1.toByte() else 0.toByte())
        parcel.writeByte(if (wrongEntranceEnabled) 1.toByte() else 0.toByte())
        parcel.writeByte(if (showNewGuideLine) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isNewGuideLineEnabled) 1.toByte() else 0.toByte())
        parcel.writeByte(if (retrainingTipEnabled) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isRetrainingMode) 1.toByte() else 0.toByte())
        parcel.writeInt(leftIconResId)
        parcel.writeInt(rightIconResId)
        parcel.writeString(leftToastText)
        parcel.writeString(rightToastText)
        parcel.writeString(leftLabel)
        parcel.writeString(rightLabel)
        parcel.writeString(wrongEntranceText)
        parcel.writeString(retrainingTip)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModeItem> = object : Parcelable.Creator<ModeItem> {
            // Builds a ModeItem whatever subclass wrote the data, so a subclass comes back as a
            // plain ModeItem that holds its values, strategyClassName and modeType among them.
            override fun createFromParcel(parcel: Parcel): ModeItem {
                return ModeItem(parcel)
            }

            override fun newArray(size: Int): Array<ModeItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * These initial values are overwritten by the String constructor's body.
     */
    var strategyClassName: String = ""
    var modeName: String = ""
    var modeType: Int = -1
    /** The mode's id as strategies and hosts read it: the same number as modeType. */
    val id: Int
        get() = modeType
    val modeId: Int
        get() = modeType
    /**
     * Set separately from modeType and not always the same number: FuseModeItem has type 5 with
     * code "3", ScanModeItem has 3 with "5", and PhotoBaseModeItem has 0 with "100".
     */
    var modeCode: String = "-1"

    //启动相机传入相机页对应的业务模式标示
    var photoId: PhotoId = PhotoId.ASK

    //是否被切过图
    var isCutImage: Boolean = false

    /**
     * Drawable resource ids; CorrectAllModeItem, PicSearchAllModeItem and ScanModeItem set
     * tabIconRes to 0, which is never a valid Android resource id.
     */
    var tabIconRes: Int = 0
    var normalIconRes: Int = 0
    var selectedIconRes: Int = 0

    var useResultPage: Boolean = false

    /**
     * Empty by default; CorrectAllModeItem and PicSearchAllModeItem fill them from the host's
     * AppConfigHolder settings.
     */
    var tipImageUrl: String = ""
    var tipLinkUrl: String = ""

    /**
     * Every mode starts with the default toast text; ScanModeItem clears the middle one to an
     * empty string.
     */
    var middleToastText: String = ""
    var topToastText: String = ""
    var bottomToastText: String = ""

    /**
     * False here, but the String constructor turns it on for every instance.
     */
    var showTabText: Boolean = false

    //显示底部按钮区域分割线
    var showDividerLine: Boolean = false
    //显示相册入口
    var showAlbumEntry: Boolean = false
    //显示帮助入口
    var showHelpEntry: Boolean = false
    //ModeItem默认是1
    var scale: Float = 1.0f
    //显示模式切换按钮
    var showSwitchButton = false
    var guideUrl: String = ""

    //是否显示单次拍照模式下的拍照Tip
    var showMiddleToastOnlyInSingleMode = false
    // 打开相册
    var enableAlbum = false
    // 是否显示底部提示条
    var showCropGuide = false
    // 是否显示底部样题按钮
    var showSampleGuide = false
    // 是否显示拍题说明
    var showMiddleToast = false
    // 是否显示闪光灯
    var showFlashButton = false
    // 多拍数量
    var extraCount = 0
    // 最大拍题数量，默认1，数量包含多拍
    var maxPhotoSize = 0
    // 用来限制题目最大选择数，多拍
    var maxCropCount = 0
    // 支持相册多选
    var allowMultiSelect = false
    // 显示预览提示
    var showPreviewTip = false

    var showCornerMark = false

    // 是否显示瞄准线
    var showGuideLine = false

    // 该模式下，拍照结束后运行OcrFlow流程
    var useOcrFlow = false
    // 隐藏所有标签
    var hideTabs = false

    // 是否在重拍页面加入图片编辑功能
    var supportPhotoEdit = false
    // 是否显示拍照快门音，默认显示
    var showShutterSound = false

    // Set by the mode subclasses; tabs stay visible and selectable unless a mode says otherwise.
    var isTabVisible = true
    /**
     * Both stay true for every mode shown here, since none of the shown subclasses changes them.
     */
    var isTabSelectable = true
    var showTipBubble = false
    // Takes the picture without the shutter being pressed.
    var autoCapture = false

    // Modes with two functions show a label and icon on each side and a toast for each.
    var showSideLabels = false
    /**
     * The labels are nullable and start as null, while the side toast texts are non-null and start
     * empty.
     */
    var leftLabel: String? = null
    var rightLabel: String? = null
    var leftIconResId = 0
    var rightIconResId = 0
    var leftToastText: String = ""
    var rightToastText: String = ""

    // Entrance to the wrong-question book.
    var showWrongEntrance = false
    /**
     * Null until a mode sets it, and it passes through the Parcel as written, null included.
     */
    var wrongEntranceText: String? = null
    var wrongEntranceEnabled = false

    var showNewGuideLine = false
    var isNewGuideLineEnabled = false

    // Wrong-question retraining mode.
    var isRetrainingMode = false
    var retrainingTip: String? = null
    var retrainingTipEnabled = false
    // The host's retraining settings; not written to the Parcel.
    var retrainingConfig: Any? = null
    // The mode is offered while the host's value for it (CameraConfig.getValue) is at least this;
    // not written to the Parcel.
    var minConfigValue = 0
    // The crop screen the mode opens, whether it crops and the mode's pass-through text for it;
    // not written to the Parcel.
    var cropActivity: Class<out android.app.Activity> = com.dradenor.camera.activity.PhotoCropSDKActivity::class.java
    /**
     * After a Parcel round trip, these come back as false and an empty string.
     */
    var needCrop = false
    var modeExtra: String = ""
    // The screen rotation the host set on its modes (CameraEnterUtil.handleStrategyListData); not
    // written to the Parcel.
    var uiRotation: Int = 0
    // How the mode's crop screen frames the picture (CropIntentBuilder); not written to the Parcel.
    var keepAspectRatio = false
    /**
     * Like keepAspectRatio, these come back as false and NONE after a Parcel round trip.
     */
    var autoCrop = false
    var showCorners: CornerStyle = CornerStyle.NONE

    /** How the crop frame's corners are drawn. */
    enum class CornerStyle { NONE, CORNERS }
}
