package com.dradenor.camera.entity

import android.graphics.RectF

import com.google.zxing.BarcodeFormat

/**
 * What the camera screen hands a mode's strategy and the host's listeners about one picture. The
 * listeners take it as app.camera2.TransferEntity, its other name in the tree, whose members
 * (rotation, label, frame data...) it has.
 */
class TransferEntity : app.camera2.TransferEntity() {
    var rect: RectF? = null
    var blurValue = 0
    var blur = false
    var detectNotImage = false //非学科图片是否后台识别
    var isCamera = false //来自相机page
    var imgData: ByteArray? = null
    var imagePath = ""
    var dataNull = false //是否返回保存成功，可显示popup
    var isReCrop = false
    /**
     * Starts as two zeros; callers fill the entries they need.
     */
    var searchModes = IntArray(2)
    var unvarnishedJson = ""
    var requestSingleInterface = false
    var resultCode = 0
    var cameraOrientation = 0
    var demoType = 0

    /**
     * Stays null unless set; readers must handle a missing format.
     */
    var format:BarcodeFormat?=null

    var barcode = ""
    var translateTypeStr = ""
    var translateModeStr = ""
    var subTabMode = 0
    /** 1 while the correct-all mode takes several pages, each handed on by itself. */
    var docMode = 0
    /** 0: the page-search picture goes to the listener as it is; otherwise it is cropped first. */
    var captureType = 0
}
