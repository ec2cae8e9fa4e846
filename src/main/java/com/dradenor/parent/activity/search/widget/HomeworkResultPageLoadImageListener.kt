/*
 * Handles the image loader's result for a homework result page. On success it shows the main view
 * and sets up the overlays from the page's search result: rotation, icon size, guide scale, image
 * scale, areas and corrections. It then feeds each image draw's matrix and bounds to those
 * overlays. Last, it crops detail areas on a background thread and stores them on the page. Each
 * stage is reported to page.mPageDataLoadListener, and a failure shows the error view and a toast.
 */
package com.dradenor.parent.activity.search.widget

import android.widget.ImageView
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.task.BackgroundExecutor
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.FuseDetailModel
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.load.ImageLoadListener
import com.dradenor.parent.utils.ToastUtil

/**
 * 加载图片
 */
class HomeworkResultPageLoadImageListener(private val page: HomeworkResultPage) : ImageLoadListener {
    /**
     * The scale given here is reused three times: by the decor container, by the correct page's
     * image bound and by the background crop.
     */
    override fun onLoadSuccess(scale: Int, pageNo: Int, details: List<FuseDetailModel>?) {
        page.mSwitchViewUtil.switchTo(LayoutSwitchViewUtil.LayoutSwitchViewType.MAIN_VIEW)
        val calreVanResult = page.searchResult

        // With no search result, only the overlay setup is skipped; the draw listener, the success
        // notice and the crop still run.
        if (calreVanResult != null) {
            // 初始化旋转角度
            if (calreVanResult.rota != 0) {
                page.mImageView.rotate(calreVanResult.rota)
            }
            // 初始化组件大小
            val density = page.mImageView.bitmap.width / DensityUtils.dpToPx(360).toFloat()
            page.mDecorContainer.getFuseDrawHelper().refreshIconSize(density)

            // 根据图片宽度和控件宽度原图图片缩放比例
            val guideScale = page.mImageView.bitmap.width.toFloat() / page.measuredWidth
            page.mDecorContainer.getFuseDrawHelper().setGuideScale(guideScale)

            // 设置图片缩放比例，用于绘制组件
            page.mDecorContainer.setImgScale(scale)

            // 绘制推荐组件
            page.mDecorContainer.setData(calreVanResult.expAreas)
            page.mDecorContainer.setCorrectData(page.correctList)

            // 初始化批改页面
            val correctPage = page.mCorrectPage
            @Suppress("UNNECESSARY_SAFE_CALL")
            correctPage?.setImageBound(scale,
                page.mImageView.bitmap.width,
                page.mImageView.bitmap.height)
        }

        // 监听图片绘制事件
        page.mImageView.setOnDrawListener(object : TouchImageView.OnDrawListener {
            override fun onDraw(imageView: ImageView) {
                // Null when the view has no drawable; it is passed on as null.
                val bounds = imageView.drawable?.bounds

                // 将处理好的matrix和bounds传递给组件框
                page.mDecorContainer.setMatrixAndBounds(imageView.imageMatrix, bounds, imageView.width)
                page.mCorrectPage?.setMatrixBind(imageView.imageMatrix)

                // 通知图片绘制成功
                page.mPageDataLoadListener?.onDraw(imageView)
            }
        })

        // 通知页面整图绘制成功
        page.mPageDataLoadListener?.onPageLoadSuccess()
        // 通知全部推荐组件绘制完成
        page.mDecorContainer.mDrawAllSuccess = {
            page.mDecorContainer.mDrawAllSuccess = null
            page.mPageDataLoadListener?.onDrawAllSuccess()
        }

        // 图片裁剪
        BackgroundExecutor.execute(object : BackgroundExecutor.Task<List<FuseDetailModel>?>() {
            override fun work(): List<FuseDetailModel>? {
                // Any failure, including the cast when expAreas is null, becomes a null result
                // instead of an exception.
                return try {
                    val dataList = page.searchResult?.expAreas
                    FuseAreaUtil.getDetailData(dataList as MutableList<CalreVanResult.ExpAreasItem>, page.mImageView.bitmap, scale)
                } catch (ex: Throwable) {
                    null
                }

            }

            // Runs after work() with its result, which may be null; the sid and UGC url are
            // applied before the models are stored.
            override fun post(result: List<FuseDetailModel>?) {
                val sid = page.searchResult?.sid
                val urlUgc = page.searchResult?.urlUGC

                // set sid
                FuseAreaUtil.setDetailModelSid(sid, result, urlUgc ?: "")
                // mDetailData is assigned only here, so it stays unset until the crop has
                // finished.
                page.mDetailData = result
                // 通知页面图片裁剪成功
                page.mPageDataLoadListener?.onPageImageCropSuccess(page.mDetailData)
            }
        })
    }

    /**
     * The error code is not used here; it is only forwarded to the page listener.
     */
    override fun onLoadFail(errorCode: Int) {
        page.mSwitchViewUtil.switchTo(LayoutSwitchViewUtil.LayoutSwitchViewType.ERROR_VIEW)
        ToastUtil.showToast("加载出错")
        page.mPageDataLoadListener?.onPageLoadFail(errorCode)
    }
}
