/*
 * Reacts to the outcome of loading a FuseResultPage's image, reading and writing the page's fields
 * directly. On failure it shows the error view, shows a toast and forwards the error code. On
 * success it shows the main view and applies rotation and scale to the decoration container. It
 * also makes each draw pass the image matrix to the overlays. Detail models are then computed on a
 * background thread and arrive through post, after the success callbacks have already fired.
 */
package com.dradenor.parent.activity.search.widget

import com.baidu.homework.common.task.BackgroundExecutor
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.FuseDetailModel
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.load.ImageLoadListener
import com.dradenor.parent.utils.ToastUtil

internal class FuseResultPageLoadImageListenerClosure(private val page: FuseResultPage) : ImageLoadListener {

    override fun onLoadFail(errorCode: Int) {
        page.mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
        ToastUtil.showToast("加载出错")
        page.mPageDataLoadListener?.onPageLoadFail(errorCode)
    }

    override fun onLoadSuccess(imgScale: Int, avgHeight: Int, list: MutableList<FuseDetailModel>?) {
        page.mSwitchViewUtil.showView(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW)
        page.loadSuccess = true
        page.searchResult?.apply {
            if (rota != 0) {
                page.mImageView.rotate(rota)
            }
            // 计算标签缩放值
            page.mDecorContainer.fuseDrawHelper.apply {
                // Icon size follows bitmap width relative to 360dp in pixels; on a 3x screen,
                // 360dp is 1080px, so a 1080px-wide bitmap gives 1.0.
                refreshIconSize(page.mImageView.bitmap.width.toFloat() / DensityUtils.dp2px(360))
                // Integer width divided by a float gives a float ratio of bitmap width to the
                // page's measured width.
                setGuideScale(page.mImageView.bitmap.width / page.measuredWidth.toFloat())
            }
            page.mDecorContainer.imgScale = imgScale
            page.mDecorContainer.setData(expAreas)
        }
        // Each draw hands the container the current image matrix and drawable bounds, which are
        // null when no drawable is set.
        page.mImageView.setOnDrawListener { view ->
            val bound = view.drawable?.bounds
            page.mDecorContainer.setMatrixAndBounds(view.imageMatrix, bound, view.width, avgHeight)
            page.mPageDataLoadListener?.onDraw(view)
        }
        page.mPageDataLoadListener?.onPageLoadSuccess()
        // The callback clears itself before notifying, so onDrawAllSuccess fires once for each
        // time it is assigned here.
        page.mDecorContainer.mDrawAllSuccess = {
            page.mDecorContainer.mDrawAllSuccess = null
            page.mPageDataLoadListener?.onDrawAllSuccess()
        }
        page.showReport(page.mCurPosition)
        // 获取详情数据
        BackgroundExecutor.execute(object : BackgroundExecutor.Task<MutableList<FuseDetailModel>?>() {
            override fun work(): MutableList<FuseDetailModel>? {
                // A missing searchResult or expAreas makes the cast throw; that and any other
                // throwable is swallowed, and work returns null.
                try {
                    return FuseAreaUtil.getDetailData(
                        page.searchResult?.expAreas as MutableList<CalreVanResult.ExpAreasItem>,
                        page.mImageView.bitmap,
                        imgScale
                    ).toMutableList()
                } catch (e: Throwable) {
                    // ignore
                }
                return null
            }

            override fun post(list: MutableList<FuseDetailModel>?) {
                // post receives work's result, possibly null; sid and urlUGC (empty when absent)
                // are applied to it before it is stored and forwarded.
                FuseAreaUtil.setDetailModelSid(page.searchResult?.sid, list, page.searchResult?.urlUGC ?: "")
                page.mDetailData = list
                page.mPageDataLoadListener?.onPageImageCropSuccess(page.mDetailData)
            }
        })
    }
}
