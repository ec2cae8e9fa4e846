/*
 * Shows a fuse-search result page in demo mode from a PicCalreVan passed in the launching intent.
 * createIntent packs the data and an entry value. onCreate reads them back, adjusts the layout for
 * the demo, then calls onSearch. onSearch converts the merge items into areas, assembles a success
 * CalreVanResult and passes it to the inherited showResult. Without the data extra, the activity
 * finishes at once.
 */
package com.dradenor.parent.activity.search.fuse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import com.dradenor.parent.R
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.common.net.model.v1.PicCalreVan

/**
 * 融合搜的结果页 - demo
 */
class CalreVanResultDemoActivity : AbstractCalreVanActivity() {


    /**
     * Set in onCreate before onSearch reads it. It stays empty until then.
     */
    var filePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mResultDetailPage?.setIsdemo()
        filePath = this.getResPath(R.drawable.module_search_demo_bg1)
        // A missing extra, or one of another type, becomes null through the safe cast and takes
        // the finish branch below.
        val picCalreVan: PicCalreVan? = intent.getSerializableExtra(INPUT_SEARCH_DATA) as? PicCalreVan
        picCalreVan?.let {
            // The default of 2 matches createIntent's default, so an absent extra and an omitted
            // argument agree.
            mDemoEnter = intent.getIntExtra(INPUT_DEMO_ENTER, 2)
            val flFuseResult = findViewById<View>(R.id.fl_fuse_result)
            flFuseResult.background = ContextCompat.getDrawable(this, R.drawable.camera_example_bg)
            val layoutParams: ConstraintLayout.LayoutParams = flFuseResult.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.demo_result_bottom_space_height))

            mDemoClose.visibility = View.VISIBLE
            mDemoBottom.visibility = View.VISIBLE
            val takePicEx = findViewById<View>(R.id.demo_take_pic)
            // Clicks are routed to this activity as the listener.
            takePicEx.setOnClickListener(this)

            onSearch(filePath, 0, it)
        } ?: run {
            finish()
            return
        }

    }

    private fun onSearch(mCurrentImagePath: String?, from: Int, picCalreVan: PicCalreVan) {
        // 融合拍结果
        val areas = mutableListOf<CalreVanResult.ExpAreasItem>()
        // A null or empty merge list skips conversion, leaving areas empty.
        picCalreVan.merge?.takeIf {
            !it.isNullOrEmpty()
        }?.run {
            // Any throwable from a conversion silently ends the loop. Areas keeps the items
            // converted before it, so the result may show fewer areas.
            try {
                this.forEach { mItem ->
                    areas.add(FuseAreaUtil.transMergeQuestion(mItem))
                }
            } catch (e: Throwable) {
            }
        }
        // 拼装数据
        val mResult = CalreVanResult.buildSuccessResult(picCalreVan.sid, mCurrentImagePath ?: "", picCalreVan.imageInfo.url, picCalreVan.imageInfo.width, picCalreVan.imageInfo.height,
                picCalreVan.rotateAngle, picCalreVan.evaluateStat.correctRate, areas, from,
                0, "", picCalreVan.calculateMd5, picCalreVan.correctNum, picCalreVan.errorNum, picCalreVan.titlebarContent, 1, picCalreVan.isArithBook)
        showResult(mResult)
    }

    override val isResultDemo: Boolean
        get() = true

    override val fuseResultFrom: Int
        get() = 1

    override fun showFuseResultDialogBottom(): Boolean {
        return false
    }

    override fun setResultHideMode(): Int {
        return 1
    }

    fun getResPath(resId: Int): String {
        return "android.resource://${resources.getResourcePackageName(resId)}/${resources.getResourceTypeName(resId)}/${resources.getResourceEntryName(resId)}"
    }

    companion object {
        const val INPUT_SEARCH_DATA: String = "INPUT_SEARCH_DATA"
        const val INPUT_DEMO_ENTER: String = "INPUT_DEMO_ENTER"

        /**
         * The keys used here are the ones onCreate reads back.
         */
        @JvmStatic
        fun createIntent(context: Context, picCalreVanResult: PicCalreVan?, demoEnter: Int = 2): Intent {
            return Intent(context, CalreVanResultDemoActivity::class.java).apply {
                putExtra(INPUT_SEARCH_DATA, picCalreVanResult)
                putExtra(INPUT_DEMO_ENTER, demoEnter)
            }
        }
    }
}
