/*
 * Shows the result of a handwriting-check photo, either from a parsed server response passed in
 * the launch intent or as an error page when no usable response came with it. onCreate reads the
 * intent extras and sends the data to showResult or showError. showResult converts each recognized
 * area into a display item and builds a scored result. showError picks a network-style page or a
 * recognition-failure page, counting failures in a stored preference. searchAgain re-uploads the
 * saved image and sends the reply through the same two methods, and onSearchResultShown plays a
 * score-banded animation and logs it.
 */
package com.dradenor.calrevan.search.single

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.volley.Request
import com.dradenor.parent.base.BaseApplication
import com.baidu.homework.common.net.NetErrorInfo
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.calrevan.FuseErrorCode
import app.net.errors.StatsLogger
import com.dradenor.calrevan.R
import com.dradenor.parent.base.CommonPreference
import app.search.ui.CalreVanHelper
import com.dradenor.calrevan.utils.DialogHelper
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitWord
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.utils.FuseAreaUtil
import java.io.File

class WritingResultActivity : AbstractCalreVanActivity() {
    private var imagePath: String = ""
    private var isRecord = false
    /**
     * Read once from preferences when the activity is created; showError stores failedCount + 1
     * back to preferences but leaves this field unchanged.
     */
    private var failedCount: Int = PreferenceUtils.getInt(CommonPreference.KEY_FUSE_WRITING_RESULT_FAILED_COUNT)
    /**
     * Holds the upload started by searchAgain so that a newer retry can cancel the older one.
     */
    private var pendingRequest: Request<*>? = null

    override fun getSearchType(): Int {
        return 7
    }

    override fun getLayoutType(): Int {
        return 1
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent == null) {
            finish()
            return
        }
        // Image source and path are set before super.onCreate so they are already in place while
        // the base class's onCreate runs.
        setImgFrom(intent.getIntExtra("INPUT_IMG_FROM", 0))
        imagePath = intent.getStringExtra("INPUT_IMAGE_PATH").orEmpty()
        super.onCreate(savedInstanceState)
        if (shouldFinish()) {
            finish()
            return
        }
        isRecord = intent?.getBooleanExtra("INPUT_IS_RECORD", false) ?: false
        val searchData = intent.getSerializableExtra("INPUT_SEARCH_DATA")
        // Anything other than a WelvirexSubmitWord, including a missing extra, counts as no data
        // and leads to the error page.
        val welvirexData = if (searchData is WelvirexSubmitWord) searchData else null
        // Defaults to -1 when createIntent was called without an error code.
        val imageNetErrorCode = intent.getIntExtra("INPUT_IMG_NET_ERROR", -1)
        // A nonzero image source gives margin mode 0; source 0 gives margin mode 1.
        if (getImgFrom() != 0 && getImgFrom() != 0) {
            getResultPage()?.setMarginMode(0)
        } else {
            getResultPage()?.setMarginMode(1)
        }
        getRetakeButton()?.text = getString(R.string.fuse_search_word_check_take_photo_again)
        getExcellentCountLabel()?.text = "个字优秀"
        getPracticeCountLabel()?.text = "个字还需练习"
        if (welvirexData == null) {
            showError(imageNetErrorCode)
        } else {
            showResult(welvirexData)
        }
    }

    private fun showResult(welvirex: WelvirexSubmitWord) {
        getSearchingTextView().visibility = View.GONE
        getSearchingIconView().visibility = View.GONE
        getLoadingView().visibility = View.GONE
        getScanningView().visibility = View.GONE
        getProgressView().visibility = View.GONE
        getRetakeButton().isEnabled = true
        getTipView().visibility = View.GONE
        val answerList = ArrayList<CalreVanResult.ExpArea>()
        // An empty or null area list is handled as a recognition failure: showError(null) matches
        // no network code and falls to the failure page.
        if (welvirex.welvirexList == null || welvirex.welvirexList.isEmpty()) {
            getBottomEntryView().visibility = View.GONE
            showError(null)
            return
        }
        // The bottom entry is shown only when the search config is enabled.
        getBottomEntryView().visibility = if (CalreVanHelper.getSearchConfig().enabled) View.VISIBLE else View.GONE
        // If any item throws during conversion, the loop stops and the areas already added are
        // still shown.
        try {
            val size = welvirex.welvirexList.size
            for (i in 0 until size) {
                val scratch = welvirex.welvirexList[i]
                val listItem = WelvirexSubmitCorrectsearch.WelvirexListItem()
                listItem.isShow = scratch.isShow
                // The index is the item's position in the server list, so the first area gets 0,
                // the second 1, and so on.
                listItem.index = i
                listItem.expType = scratch.expType
                listItem.type = 1
                listItem.style = -12321
                listItem.isHandWring = 1

                // 坐标（机器）
                val coordinate = WelvirexSubmitCorrectsearch.WelvirexListItem.Coordinate()
                coordinate.topLeftX = scratch.coordinate.topLeftX
                coordinate.topLeftY = scratch.coordinate.topLeftY
                coordinate.topRightX = scratch.coordinate.topRightX
                coordinate.topRightY = scratch.coordinate.topRightY
                coordinate.downLeftX = scratch.coordinate.downLeftX
                coordinate.downLeftY = scratch.coordinate.downLeftY
                coordinate.downRightX = scratch.coordinate.downRightX
                coordinate.downRightY = scratch.coordinate.downRightY
                listItem.coordinate = coordinate
                // 截屏坐标（展示）
                val screenshotCoordinate = WelvirexSubmitCorrectsearch.WelvirexListItem.ScreenshotCoordinate()
                screenshotCoordinate.topLeftX = scratch.screenshotCoordinate.topLeftX
                screenshotCoordinate.topLeftY = scratch.screenshotCoordinate.topLeftY
                screenshotCoordinate.topRightX = scratch.screenshotCoordinate.topRightX
                screenshotCoordinate.topRightY = scratch.screenshotCoordinate.topRightY
                screenshotCoordinate.downLeftX = scratch.screenshotCoordinate.downLeftX
                screenshotCoordinate.downLeftY = scratch.screenshotCoordinate.downLeftY
                screenshotCoordinate.downRightX = scratch.screenshotCoordinate.downRightX
                screenshotCoordinate.downRightY = scratch.screenshotCoordinate.downRightY
                listItem.screenshotCoordinate = screenshotCoordinate
                answerList.add(FuseAreaUtil.toSearchItem(listItem))
            }
        } catch (ignored: Throwable) {
        }
        val scoreBuilder = CalreVanResult.Companion.FuseResultStatistics()
        scoreBuilder.correctNum = welvirex.statisticsInfo.correctNum
        scoreBuilder.errorNum = welvirex.statisticsInfo.errorNum
        scoreBuilder.score = welvirex.statisticsInfo.score
        val imageInfo = welvirex.imageInfo
        // Results opened from history are not added to the database again, because
        // isNeedAddDatabase is the inverse of record mode.
        val params = CalreVanResult.createResult(welvirex.sid,
                imagePath, imageInfo.url, imageInfo.width,
                imageInfo.height, 0, scoreBuilder,
                answerList, null, null, 0, "", 1, 0, "", isNeedAddDatabase = !isRecordMode())
        params.titlebarContent = "检查完成"
        params.subtitlebarContent = "点击方框内题目查看解答详情"
        showSearchResult(params)
    }

    private fun showError(imgNetErrorCode: Int?) {
        // The incoming code is mapped to a category from 1 to 4 for known network, image, timeout
        // and server errors; null or any other code gives 0, which is treated as a recognition
        // failure.
        val errorCode = if (imgNetErrorCode == NetErrorInfo.ERROR_1.code ||
                imgNetErrorCode == NetErrorInfo.ERROR_2.code) {
            1
        } else if (imgNetErrorCode == FuseErrorCode.IMAGE_ERROR.code) {
            2
        } else if (imgNetErrorCode == FuseErrorCode.TIMEOUT_ERROR.code) {
            3
        } else if (imgNetErrorCode == FuseErrorCode.SERVER_ERROR.code) {
            4
        } else {
            0
        }
        // Every nonzero category shares one network-problem page with status -1 and does not touch
        // the failure counter.
        if (errorCode != 0) {
            val param = CalreVanResult.createErrorResult(-1, imgNetErrorCode)
            param.imgPath = imagePath
            param.titlebarContent = "网络好像出问题了"
            onNetErrorShown()
            showSearchResult(param)
        } else {
            val errorParam = CalreVanResult.createErrorResult(-2, imgNetErrorCode)
            errorParam.imgPath = imagePath
            // With a stored count of 0, 1 or 2 the retry dialog is offered. For example, count 2
            // shows the dialog and stores 3, so the next instance reads 3 and shows the final
            // message instead.
            val showRetry = failedCount < 3
            if (showRetry) {
                errorParam.titlebarContent = "练字结果未能识别"
                errorParam.subtitlebarContent = "可能是题型不支持，图片不清晰或拍照角度不对"
            } else {
                // recognition has already failed three or more times
                errorParam.titlebarContent = "对不起，没有找到您拍的练字作品"
                errorParam.subtitlebarContent = ""
                // The retake button is relabeled as a confirmation because no retry dialog follows
                // in this case.
                getRetakeButton()?.text = "确认"
            }
            // Each recognition-failure page adds one to the persistent counter, whether or not the
            // retry dialog is shown.
            PreferenceUtils.setInt(CommonPreference.KEY_FUSE_WRITING_RESULT_FAILED_COUNT, failedCount + 1)
            onRecognizeFailed()
            showSearchResult(errorParam)
            // The dialog opens after showSearchResult so that it appears over the error page that
            // was just built.
            if (showRetry) {
                getBottomEntryView().visibility = View.GONE
                DialogHelper.showNoAnswerDialog(this, retryListener)
                StatsLogger.onEvent("G0D_007")
            }
        }
    }

    private fun onClickOk() {
        retakePhoto()
        StatsLogger.onEvent("G0D_008")
    }

    /**
     * Confirm leads to a new photo through onClickOk, while cancel closes the page. Each choice
     * logs its own event.
     */
    private val retryListener = object : DialogHelper.DialogCallback {
        override fun onConfirm() {
            onClickOk()
        }

        override fun onCancel() {
            StatsLogger.onEvent("G0D_009")
            closePage()
        }
    }

    override fun searchAgain() {
        // History data is shown as stored, so no upload is made and pendingRequest stays
        // unchanged.
        if (isRecord) { //数据来源于历史记录，不需要重试了，一直展示就好了
            return
        }
        // Cancelling the earlier upload keeps its late reply from replacing the result of this
        // newer one.
        pendingRequest?.cancel()
        // The same image file from the intent path is uploaded again under the form field "image".
        val imageData = FileUtils.readFile(File(imagePath))
        val input = WelvirexSubmitWord.Input.buildInput(5)
        pendingRequest = NetRequest.upload(BaseApplication.getApplication(), input, "image", imageData,
                object : Net.SuccessListener<WelvirexSubmitWord>() {
                    override fun onResponse(response: WelvirexSubmitWord?) {
                        // A null success response is ignored, and the current page stays on
                        // screen.
                        if (response != null) {
                            showResult(response)
                        }
                    }
                }, object : Net.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        // A null error or error code reaches showError as null and ends on the
                        // recognition-failure page.
                        val errorCode = error?.errorCode?.code
                        showError(errorCode)
                    }
                })
    }

    override fun onSearchResultShown(param: CalreVanResult?) {
        // Only results with status 0 get the animation and statistics, so error results built with
        // status -1 or -2 stop here.
        if (param == null || param.status != 0) {
            return
        }
        //数据来源于历史记录时不播放动画，也不上报统计
        if (!isRecord) {
            // The level runs from 1 (best) to 4. A score of 75 falls in the 60 to 80 band, which
            // plays the "good" animation and sets level 3. A negative score plays nothing and
            // keeps level 4.
            var level = 4
            val score = param.fuseResultStatisticsInfo?.score ?: 0f
            if (score >= 0 && score < 60) {
                playAnimation("anim/search/inspire/data_keep.json", "anim/search/inspire/images")
                level = 4
            } else if (score >= 60 && score < 80) {
                playAnimation("anim/search/inspire/data_good.json", "anim/search/inspire/images")
                level = 3
            } else if (score >= 80 && score < 90) {
                playAnimation("anim/search/inspire/data_very_good.json", "anim/search/inspire/images")
                level = 2
            } else if (score >= 90) {
                playAnimation("anim/search/inspire/data_perfect.json", "anim/search/inspire/images")
                level = 1
            }
            // Logged as -1 when there is no account or it has no grade.
            var grade = CalreVanHelper.account?.grade()
            if (grade == null) {
                grade = -1
            }
            val from = if (isRecord) {
                "2"
            } else {
                "1"
            }
            StatsLogger.onEvent("G0D_012",
                    "level", level.toString(),
                    "grade", grade.toString(),
                    "laiyuan", from)

        }
    }

    override fun isRecordMode(): Boolean {
        return isRecord
    }

    override fun getAvailableQtypeUrl(): String {
        return "example://fe-welvirex.example/page/availableQtype?hideNav=1"
    }

    companion object {
        /**
         * The optional data and error code are added only when non-null, so onCreate falls back to
         * no data and error code -1. With neither present, the activity shows the
         * recognition-failure page.
         */
        @JvmStatic
        fun createIntent(context: Context,
                         path: String,
                         welvirexData: WelvirexSubmitWord?,
                         from: Int,
                         imgNetErrorCode: Int? = null,
                         isRecord: Boolean = false): Intent {
            val intent = Intent(context, WritingResultActivity::class.java)
            intent.putExtra("INPUT_IMAGE_PATH", path)
            if (welvirexData != null) {
                intent.putExtra("INPUT_SEARCH_DATA", welvirexData)
            }

            intent.putExtra("INPUT_IMG_FROM", from)
            intent.putExtra("INPUT_IS_RECORD", isRecord)
            if (imgNetErrorCode != null) {
                intent.putExtra("INPUT_IMG_NET_ERROR", imgNetErrorCode)
            }
            return intent
        }
    }
}
