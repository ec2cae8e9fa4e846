/*
 * Shows the result page for one finished picture search. The launching intent carries the image
 * path, the rotation, the serialized search response and a source code. onCreate reads these and
 * picks either the caller's file or a bundled example image. It then converts the response's
 * merged question list into result regions and hands the built result to showResult. Alongside
 * this, it logs picture zoom and move events, and it feeds the operation-analysis tracker on
 * start, on stop and when crop returns. When the base class asks for a toast, a promo entry
 * request may schedule an animated banner.
 */
package com.dradenor.parent.activity.search.fuse

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.DensityUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.widget.FuseResultPage
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.base.BaseLibApplication
import com.dradenor.parent.base.Config
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.OperationAnalyzeUtil
import com.dradenor.parent.utils.photo.RotationUtils

open class CalreVanResultActivity : AbstractCalreVanActivity() {
    companion object {
        const val INPUT_IMAGE_PATH = "INPUT_IMAGE_PATH"
        const val INPUT_IMAGE_ROTA = "INPUT_IMAGE_ROTA"
        const val INPUT_SEARCH_DATA = "INPUT_SEARCH_DATA"
        const val INPUT_IMG_FROM = "INPUT_IMG_FROM"
        const val REQUEST_CODE_CROP = 1901
        @JvmStatic
        fun createIntent(context: Context, path: String, uiRotation: Int, search: PicCalreVan?, from: Int): Intent {
            val intent = Intent(context, CalreVanResultActivity::class.java)
            intent.putExtra(INPUT_IMAGE_PATH, path)
            intent.putExtra(INPUT_IMAGE_ROTA, uiRotation)
            intent.putExtra(INPUT_SEARCH_DATA, search)
            intent.putExtra(INPUT_IMG_FROM, from)
            return intent
        }
    }

    var  filePath:String=""
    fun getResPath(resId: Int): String {
        val r = resources
        return "android.resource://" + r.getResourcePackageName(resId) + "/" +
                r.getResourceTypeName(resId) + "/" + r.getResourceEntryName(resId)
    }
    var mDegree = 0
    var mFrom = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        if (null == intent) {
            finish()
            return
        }

        // A missing source extra counts as source 1.
        mFrom = intent.getIntExtra(INPUT_IMG_FROM, 1)
        if (mFrom == 4||mFrom==5) { // sources 4 and 5 show the bundled example image
             // Screens 720 px wide or narrower get the second example drawable.
             if(DensityUtils.getScreenWidth()<=720){
                filePath =getResPath(R.drawable.fuse_guide_example2)
            }else{
                filePath =getResPath(R.drawable.fuse_guide_example)
            }
        } else {
            // A missing path extra becomes an empty string rather than null.
            filePath = (intent.getStringExtra(INPUT_IMAGE_PATH) ?: "")
        }
        mDegree = intent.getIntExtra(INPUT_IMAGE_ROTA, 0)

        super.onCreate(savedInstanceState)
        if (isLoadLayoutError()) {
            finish()
            return
        }

        // A degree of 0 skips RotationUtils and gives a UI rotation of 0.
        val uiRotation = if (mDegree == 0) 0 else RotationUtils.getUIRotation(this, mDegree)
        val search = intent.getSerializableExtra(INPUT_SEARCH_DATA) as? PicCalreVan
        // Without a search response there is nothing to show, so the activity closes.
        if (search == null) {
            finish()
            return
        }
        // Sources 1 and 3 use image scale type 1, and every other source uses 0.
        when (mFrom) {
            1, 3->
                mResultDetailPage?.setImageScaleType(1);
            else ->
                mResultDetailPage?.setImageScaleType(0);
        }
        onSearch(filePath, uiRotation, search)
        setBitmapScaleChangedListener()
        log("FUSE_SEARCH_RESULT_DISPLAY", "from", "1")
    }


    override fun showToast(delay: Long) {
        requestNewerTaskStatus(delay)
    }

    private fun requestNewerTaskStatus(delay: Long) {
        // The entrance request sends "2" plus the user's grade and identity as strings.
        val input = ParentActivityActentrance.Input.buildInput("2",UserUtil.getUserGrade().toString(),UserUtil.getUserIdentity().toString())
        ApiRequest.sendRequest(this, input, object : NetRequest.ResponseListener<ParentActivityActentrance>() {
            override fun onResponse(response: ParentActivityActentrance?) {
                // The banner is set up only when the first list entry has position 1. An empty
                // list or a null response leaves it untouched.
                if (response!=null
                    && response.list.size > 0
                    && response.list[0].position == 1
                ) {

                    getMNewerTarskToast().bind(response.list[0].image);
                    getMNewerTarskToast().postDelayed(object : Runnable {
                        override fun run() {
                            // The eleven values are evenly spaced over 3000 ms, so each step lasts
                            // 300 ms. From 0 to 300 ms the value rises from 0 to 1000. It holds at
                            // 1000 until 2700 ms, then climbs to 2000 by 3000 ms.
                            val ani =
                                ValueAnimator.ofInt(0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 2000);
                            ani.interpolator = LinearInterpolator();
                            ani.duration = 3000L;
                            ani.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: ValueAnimator) {
                                    // Values up to 1001 move the banner, where 123 - v*0.123 dp
                                    // gives 123 dp at v=0 and 0 dp at v=1000. Values above 1001
                                    // fade it instead, where (2000 - v)/1000 runs from about 1
                                    // down to 0 at v=2000.
                                    if ((animation.getAnimatedValue() as Int) < 0 || 1001 < (animation.getAnimatedValue() as Int)) {
                                        mNewerTarskToast.setAlpha((2000 - (animation.getAnimatedValue() as Int)) / 1000F);
                                    } else {
                                        mNewerTarskToast.setTranslationY(DensityUtils.dp2px(
                                            (123 - ((animation.getAnimatedValue() as Int) * 0.123)).toFloat()
                                        ));
                                    }
                                }
                            });
                            ani.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // The banner is hidden once the fade reaches its end.
                                    mNewerTarskToast.setVisibility(View.GONE);
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            });
                            ani.start();
                            // The banner becomes visible in the same run that starts the animator,
                            // so its first frame uses the starting offset.
                            mNewerTarskToast.setVisibility(View.VISIBLE);
                        }
                    }, delay);
                    getMNewerTarskToast().setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A tap opens the first entry's URL, passed through
                            // Config.getWebViewUrl, in a web activity without a title bar.
                            startActivity(
                                ZybWebActivity.createNoTitleBarIntent(
                                    this@CalreVanResultActivity,
                                    Config.getWebViewUrl(response.list[0].url)
                                )
                            )
                        }
                    });
                }

            }
        }, object : NetRequest.ErrorListener() {
            // A failed request leaves the banner hidden and the page unchanged.
            override fun onErrorResponse(error: NetError) {}
        })

    }

    override fun showFuseResultDialogBottom():Boolean{
        // Sources 4 and 5 show the example image and do not get the bottom result dialog.
        if(mFrom == 4||mFrom==5){
            return  false
        }
        return  true
    }

    override fun setResultHideMode():Int{
        return  1
    }

    override fun getFuseResultFrom():Int{
        return 1
    }

    private fun setBitmapScaleChangedListener() {
        mResultDetailPage?.setBitmapScaleChangedListener(object : FuseResultPage.OnBitmapScaleChangedListener {
            override fun onScaleChanged(oriScale: Boolean, imgRectF: RectF?) {
                // operationId is "1" when the image returns to its original scale and "2" for any
                // other scale change.
                log("FUSE_RESULT_OPERATE_PICTURE", "modeId",
                        "1", "operationId", if (oriScale) "1" else "2")
            }

            override fun onImageMove(imgRectF: RectF?) {
                log("FUSE_RESULT_OPERATE_PICTURE", "modeId",
                        "1", "operationId", "3")
            }
        })
    }

    
    private fun onSearch(path: String?, uiRotation: Int, search: PicCalreVan) {
        val regions: ArrayList<CalreVanResult.ExpAreasItem> = ArrayList()
        val areaUtil: FuseAreaUtil = FuseAreaUtil
        var similarCount = 0
        // A null or empty merge list leaves regions empty and similarCount at 0.
        if (search.merge != null && !search.merge.isEmpty()) {
            try {
                for (item in search.merge) {
                    // The item is converted before it is counted or added. If a conversion throws,
                    // the catch ends the loop and keeps the regions built up to that point.
                    val transQuestion: CalreVanResult.ExpAreasItem = areaUtil.transMergeQuestion(item)
                    // Only items with questionType 1 and expType 0 add to similarCount.
                    if (item.questionType == 1 && item.expType == 0) {
                        similarCount += 1
                    }
                    regions.add(transQuestion)
                }
            } catch (e: Throwable) {
            }
        }
        val ugcSearch = search.ugcSearch
        val ugcInfo = areaUtil.transUGCUrl(ugcSearch)
        // The image URL, size, rotation, correct rate and several flags come straight from the
        // response. The path falls back to an empty string.
        val fuseResult = CalreVanResult.buildSuccessResult(search.sid, path
                ?: "", search.imageInfo.url, search.imageInfo.width, search.imageInfo.height, search.rotateAngle, search.evaluateStat.correctRate, regions, uiRotation, 0, ugcInfo, search.calculateMd5, similarCount, search.errorNum, search.titlebarContent,search.wholePageHw,search.isArithBook)
        // A fresh full-page data object is stored first, because initSearchData reads it back on
        // the next line.
        OperationAnalyzeUtil.setFullPageOperationData(OperationAnalyzeUtil.OperationAnalyzeData())
        OperationAnalyzeUtil.initSearchData(fuseResult, OperationAnalyzeUtil.getFullPageOperationData(), "1", "0")
        OperationAnalyzeUtil.initPageViewData()
        // showResult is called only after the tracker has been initialised for this result.
        showResult(fuseResult)
    }

    override fun onStart() {
        super.onStart()
        // Foreground time is recorded only while this activity is the top one.
        if (BaseLibApplication.getTopActivity() === this) {
            OperationAnalyzeUtil.addForeGroundData(0)
        }
    }

    override fun onStop() {
        super.onStop()
        if (BaseLibApplication.getTopActivity() === this) {
            // Collected data is sent with code "7" only if this activity is still on top when it
            // stops.
            OperationAnalyzeUtil.sendData(0, "7")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return from the crop screen is recorded as a back-result item on the full-page data.
        if (requestCode == REQUEST_CODE_CROP) {
            OperationAnalyzeUtil.addBackResultItem(OperationAnalyzeUtil.getFullPageOperationData(), "7")
        }
    }

}
