/*
 * Shows a demo search-result page for a submitted correction search. The caller builds the launch
 * intent with createIntent. onCreate reads that intent back, chooses an example image from the
 * demo type, styles the page and wires its click handlers. It then turns the valid items of the
 * search data into areas and hands everything to setSearchData. If the search data is missing, the
 * activity finishes instead.
 */
package com.dradenor.calrevan.search.single

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.model.CalreVanResult
import com.dradenor.calrevan.utils.FuseAreaUtil
import com.dradenor.calrevan.widget.CatchEventView
import com.dradenor.parent.R
import com.dradenor.parent.ext.lazyFindActivityView
import app.net.errors.StatsLogger

class CalreVanResultDemoActivity : AbstractCalreVanActivity() {

    companion object  {
        @JvmStatic
        fun createIntent(
            context: Context,
            correctsearch: WelvirexSubmitCorrectsearch?,
            demoEnter : Int = 0,
            demoType : Int,
        ): Intent {
            // The three extra keys must match the keys that onCreate reads; demoEnter later
            // becomes subjectType.
            val intent = Intent(context, CalreVanResultDemoActivity::class.java)
            intent.putExtra("INPUT_SEARCH_DATA", correctsearch)
            intent.putExtra("INPUT_DEMO_ENTER", demoEnter)
            intent.putExtra("INPUT_DEMO_TYPE", demoType)
            return intent
        }
    }

    private var resourceUri: String = ""

    /**
     * The view is looked up lazily and may be absent, so every use of it is a safe call.
     */
    private val demoView: View? by lazyFindActivityView(R.id.question_info_demo_btn)

    override val pageMode: Int
        get() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultPage?.setIsdemo()
        val type = intent.getIntExtra("INPUT_DEMO_TYPE",0)
        // Type 1 selects the Chinese example and 2 the English one; any other value, including the
        // default 0 for a missing extra, selects the math example.
        val imageResourceId : Int = when (type) {
            1 -> {
                R.drawable.fuse_search_camera_chinese_example_bg
            }
            2 -> {
                R.drawable.fuse_search_camera_english_example_bg
            }
            else -> {
                R.drawable.fuse_search_camera_math_example_bg
            }
        }
        resourceUri = buildImageResourceUri(imageResourceId)

        // Because of the as? cast, a missing extra or one of another type gives null; the return
        // stops onCreate from going on with no data.
        val correctsearch = intent.getSerializableExtra("INPUT_SEARCH_DATA") as? WelvirexSubmitCorrectsearch
        if (correctsearch == null) {
            finish()
            return
        }
        subjectType = intent.getIntExtra("INPUT_DEMO_ENTER", 0)
        // Any exception during view setup is swallowed, so the demo button listener and
        // setSearchData below still run.
        try {
            val rootView: View = findViewById(R.id.ll_root)
            // A failed background change does not stop the rest of the setup
            try {
                rootView.setBackgroundColor(Color.parseColor("#FFFEFA"))
            } catch (e: Throwable) {
            }
            val layoutParams = rootView.layoutParams as? ConstraintLayout.LayoutParams
            // The bottom margin is only applied when the root's params are ConstraintLayout
            // params.
            layoutParams?.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.fuse_comm_dp_68))
            headerView.isVisible = true
            backButtonLazy.value.isVisible = true
            secondCatchEventView.setCatchState(true)
            secondCatchEventView.setCallBack(object : CatchEventView.OnCatchListener {
                override fun onCatch() {
                    // A catch on the second catch-event view acts as a bottom-area click with (0,
                    // 0) and then logs the click event.
                    this@CalreVanResultDemoActivity.onBottomAreaClick(0, 0)
                    StatsLogger.logEvent("KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK")
                }
            })
            findViewById<View>(R.id.search_btn).setOnClickListener(this)
        } catch (e: Exception) {
        }
        demoView?.setOnClickListener(this)

        val fuseAreaList = arrayListOf<CalreVanResult.ExpArea>()
        try {
            // Only items whose style passes isValidType become areas. If an item throws partway
            // through, the areas added so far are kept.
            if(correctsearch.welvirexList !== null && correctsearch.welvirexList.isNotEmpty()){
                for(vo in correctsearch.welvirexList){
                    if(FuseAreaUtil.isValidType(vo.style)){
                        fuseAreaList.add(FuseAreaUtil.toSearchItem(vo))
                    }
                }
            }
        }catch (e:Throwable){}
        // Copies the four statistics fields into the result model's own statistics type.
        val searchStatisticsInfo = CalreVanResult.Companion.FuseResultStatistics().apply {
            correctNum = correctsearch.statisticsInfo.correctNum
            correctRate = correctsearch.statisticsInfo.correctRate
            errorNum = correctsearch.statisticsInfo.errorNum
            isShow = correctsearch.statisticsInfo.isShow
        }
        setSearchData(
            CalreVanResult.createResult(
                correctsearch.sid,
                resourceUri,
                correctsearch.imageInfo.url,
                correctsearch.imageInfo.width,
                correctsearch.imageInfo.height,
                correctsearch.rotateAngle,
                searchStatisticsInfo,
                fuseAreaList,
                correctsearch.titlebarContent,
                correctsearch?. arithBookInfo?. isShow,
                correctsearch.npsInfo.isShow,
                correctsearch.npsInfo.location,
                correctsearch.isHandWring,
                correctsearch.courseId,
                correctsearch.pageId
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The demo button is hidden on every resume, not only the first one.
        demoView?.isVisible = false
    }

    private fun buildImageResourceUri(resourceId: Int): String {
        return String.format("android.resource://%s/%s/%s", resources.getResourcePackageName(resourceId),
            resources.getResourceTypeName(resourceId), resources.getResourceEntryName(resourceId))
    }

}
