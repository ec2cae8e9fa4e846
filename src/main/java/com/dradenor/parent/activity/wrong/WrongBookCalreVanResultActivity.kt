/*
 * Shows the areas found in one photo so the user can pick which to add to a wrong book, lets them
 * cut more areas by hand, and passes the chosen ones to WrongBookAddPreviewActivity. createIntent
 * stores the search result in a static field, and onCreate takes it once and clears it.
 * extractMergeResult turns its merge entries into pre-selected CalreVanResult areas, and
 * loadFuseResult hands these to the result page, whose callbacks report the scale factor, the
 * detail list and the loaded bitmap. wrongBookModel.pageIndex is used as the count of selected
 * areas: area taps, select-all and finished crops change it, and updateSelectAllState redraws the
 * select-all icon and the confirm button from it. Manual mode swaps the button bar for the crop
 * overlay, and CropBitmapTask cuts the chosen region in the background and adds it as a new area,
 * while first-use guides are gated by preference flags.
 */
package com.dradenor.parent.activity.wrong

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dradenor.imp.DialogCancelHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.photo.widget.PhotoCropView
import com.dradenor.parent.activity.photo.widget.TouchImageView
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.wrong.model.WrongBookFuseDetailModel
import com.dradenor.parent.activity.wrong.model.WrongBookFuseResultPage
import com.dradenor.parent.activity.wrong.model.WrongBookPreviewModel
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan
import com.dradenor.parent.ext.bind
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.NotchScreenUtil
import com.dradenor.parent.utils.SafeScreenUtil
import com.dradenor.parent.utils.dialog.DialogManager
import app.dialog.ToastUtil
import com.dradenor.parent.utils.photo.BitmapUtil
import com.dradenor.parent.utils.photo.PhotoConstants
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import com.dradenor.parent.widget.CommonGuideView
import com.dradenor.parent.widget.StateTextView

import app.AppContextHolder
import app.ui.dialog.DialogTextStyler
import dimenUtils.DensityUtils
import com.dradenor.parent.activity.search.FuseAreaUtil
import app.wrong.listeners.FuseResultListener
import app.wrong.listeners.WrongBookCropPreDrawListener
import app.adx.report.EventLogUtils
import util.Logger2
import app.prefs.BitmapUtils
import app.prefs.GuideViewHelper
import app.prefs.NetworkUtils
import app.prefs.PreferenceHelper

import java.io.FileNotFoundException
import java.io.IOException

/**
 * Implements the page and crop-view listener interfaces so those views call back into this
 * activity, and handles every button click itself.
 */
class WrongBookCalreVanResultActivity : WrongBookBaseActivity(), WrongBookFuseResultPage.PageDecorTabListener, View.OnClickListener, PhotoCropView.CropChangeListener, PhotoCropView.SingleTabListener {
    /**
     * Areas for the loaded photo; null until loadFuseResult runs, and its expAreas list grows each
     * time a manual crop finishes.
     */
    private var fuseResult: CalreVanResult? = null
    /**
     * Number of merge entries FuseAreaUtil could not convert; it is only reported, as whether it
     * is nonzero, in the manual-select event.
     */
    private var skippedItemCount = 0
    /**
     * Raw rotation extra; it is mapped through PhotoRotationUtils before use, except that 0 is
     * passed on unmapped.
     */
    private var imageRotation = 0
    /**
     * Image source extra, default 1, forwarded to the preview screen.
     */
    private var imageSource = 0
    /**
     * Crop guide pieces. onCropMoving removes them, and while guideText is non-null the cancel and
     * crop-done buttons do nothing.
     */
    var guideText: TextView? = null
    var guideAnimator: ValueAnimator? = null
    var guideImage: ImageView? = null
    /**
     * Tap guide drawn over one area; while it is set, onAreaTab2 ignores taps on any area except
     * selectedIndex.
     */
    private var guideView: CommonGuideView? = null
    private var selectedIndex = 0
    /**
     * Time of the last confirm tap that was accepted or dropped, used for the one-second debounce.
     */
    private var lastClickTime: Long = 0
    val resultPage by lazyFindActivityView<WrongBookFuseResultPage>(R.id.result_fuse_image_tab)
    val cropView by lazyFindActivityView<PhotoCropView>(R.id.fuse_selection_overlay)
    private val manualSelectLayout by lazyFindActivityView<LinearLayout>(R.id.ll_manual_select)
    private val nextStepView by lazyFindActivityView<StateTextView>(R.id.tv_next_step)
    private val confirmView by lazyFindActivityView<View>(R.id.tv_confirm)
    private val emptyStateView by lazyFindActivityView<View>(R.id.empty_view)
    private val cancelButton by lazyFindActivityView<StateTextView>(R.id.tv_cancel)
    private val cropDoneView by lazyFindActivityView<View>(R.id.tv_crop_done)
    private val selectAllButton by lazyFindActivityView<StateTextView>(R.id.tv_select_all)
    private var imagePath: String = ""
    /**
     * Holds the selection sent to the preview: pageIndex is the selected-area count, items the
     * chosen details, and isDirty whether a search result arrived.
     */
    private val wrongBookModel = WrongBookPreviewModel(this)
    /**
     * Factor from onDataLoaded that maps crop pixels measured on the displayed bitmap back to the
     * coordinates stored in areas; for example, 2 turns a crop left of 500 into 1000.
     */
    private var scaleFactor = 1
    /**
     * Placeholder task that is never executed. tv_crop_done cancels it or its successor and starts
     * a fresh one, since an AsyncTask can run only once.
     */
    private var cropTask: CropBitmapTask? = CropBitmapTask()

    /**
     * Changes to the crop rect need no handling here; the rect is read from cropView when the crop
     * is finished.
     */
    override fun onCropRectChanged(rect: RectF) {

    }

    /**
     * Toggles the tapped area and keeps pageIndex as the selected count. Taps are ignored while
     * the crop overlay is up. While the tap guide is shown, only a tap on the highlighted area
     * gets through; it removes that guide, marks it seen and moves on to the confirm-button guide.
     * Example: with 5 areas all selected, tapping index 2 unselects it, the count becomes 4 and
     * the select-all icon turns off.
     */
    override fun onAreaTab2(ind: Int, expType: Int, items: List<CalreVanResult.ExpAreasItem>) {
        if (cropView.visibility == View.VISIBLE) {
            return
        }
        if (guideView != null) {
            if (selectedIndex != ind) {
                return
            }
            GuideViewHelper.removeFromParent(guideView)
            guideView = null
            PreferenceHelper.putBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CLICK_SELECT, true)
            showGuide()
        }
        // The bounds check comes first, so an index outside expAreas changes nothing.
        if (fuseResult != null && (fuseResult!!.expAreas?.indices?.contains(ind) == true)) {
            var target: CalreVanResult.ExpAreasItem? = null
            if (fuseResult != null) {
                if (fuseResult!!.expAreas != null) {
                    target = fuseResult!!.expAreas?.get(ind)
                }
            }
            if (target != null) {
                target.selected = !target.selected
            }
            // The count follows the new state; a null pageIndex stays null.
            if (target?.selected == true) {
                wrongBookModel.pageIndex = wrongBookModel.pageIndex?.plus(1)
            } else {
                wrongBookModel.pageIndex = wrongBookModel.pageIndex?.minus(1)
            }
            updateSelectAllState(wrongBookModel.pageIndex == fuseResult?.expAreas?.size)
            // Redraws so the page shows the new selected flag.
            resultPage.freshView()
        }
    }

    /**
     * Every drag of the crop frame removes the guide text. On the first drag ever, it also sets
     * the crop-guide flag and stops and removes the animated guide image. Setting that flag and
     * clearing guideText is what enables the cancel and crop-done buttons.
     */
    override fun onCropMoving() {
        GuideViewHelper.removeFromParent(guideText)
        guideText = null
        if (!PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW)) {
            PreferenceHelper.putBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW, true)
            if (guideAnimator != null) {
                guideAnimator?.cancel()
                guideAnimator = null
                GuideViewHelper.removeFromParent(guideImage)
                guideImage = null
            }
        }
    }

    /**
     * Shows the checked icon when z says every area is selected, otherwise the normal one.
     * setCompoundDrawables needs bounds, so the drawable is sized to its minimum size. Confirm is
     * enabled unless the selected count is exactly 0.
     */
    private fun updateSelectAllState(z: Boolean) {
        val drawable: Drawable?
        if (z) {
            drawable = ContextCompat.getDrawable(this, R.drawable.btn_square_checkbox_selected_img)
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.parent_circle_normal)
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        }
        selectAllButton.setCompoundDrawables(drawable, null, null, null)
        val pageIndex = wrongBookModel.pageIndex
        confirmView.isEnabled = pageIndex != 0
    }

    /**
     * Points at the confirm button, but only while both confirm and the button bar are visible and
     * the add-to-preview guide flag is unset. It waits for the next pre-draw so the button has its
     * final position.
     */
    private fun showGuide() {
        if (confirmView == null || confirmView?.visibility == View.GONE || manualSelectLayout == null || manualSelectLayout?.visibility == View.GONE) {
            return
        }
        if (PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADDTO_PREVIEW)) {
            return
        }
        confirmView?.getViewTreeObserver()?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val context = this@WrongBookCalreVanResultActivity
                // The listener is removed first so the guide is added once, even though pre-draw
                // fires on every frame.
                confirmView?.getViewTreeObserver()?.removeOnPreDrawListener(this)
                try {
                    val rect = Rect()
                    val visibleDisplayFrame = Rect()
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleDisplayFrame)
                    confirmView?.getGlobalVisibleRect(rect)
                    // Global coordinates are shifted to start at the top of the visible window
                    // frame; for example, a button at global top 1800 with frame top 72 gives
                    // 1728.
                    rect.top -= visibleDisplayFrame.top
                    rect.bottom -= visibleDisplayFrame.top
                    // Padding is taken off the sides, then the box grows by 8dp on every side so
                    // the highlight has a margin.
                    rect.left += confirmView.getPaddingLeft()
                    rect.right -= confirmView.getPaddingRight()
                    rect.top -= DensityUtils.dp2px(AppContextHolder.application, 8.0f)
                    rect.bottom += DensityUtils.dp2px(AppContextHolder.application, 8.0f)
                    rect.left -= DensityUtils.dp2px(AppContextHolder.application, 8.0f)
                    rect.right += DensityUtils.dp2px(AppContextHolder.application, 8.0f)
                    val f = DensityUtils.dp2px(AppContextHolder.application, 28.0f).toFloat()
                    val rects = arrayOf(RectF(rect))
                    val images = arrayOf<Bitmap?>(BitmapUtils.decodeResource(
                        context,
                        R.drawable.icon_guide_add_to_preview
                    ))
                    val guideView = CommonGuideView(
                        context,
                        rects,
                        images,
                        4,
                        0,
                        DensityUtils.dp2px(AppContextHolder.application, 16.0f),
                        f,
                        {}
                    )
                    // The guide is added at full size over the root view; -1 is MATCH_PARENT for
                    // both width and height.
                    context.rootView.addView(guideView, -1, -1)
                } catch (e: Throwable) {
                }
                return true
            }
        })
    }

    /**
     * Hides the button bar, shows the empty view and the crop overlay, then arms the crop guide
     * for the next draw of the image.
     */
    private fun enterManualSelectMode() {
        manualSelectLayout.visibility = View.GONE
        emptyStateView.visibility = View.VISIBLE
        cropView.visibility = View.VISIBLE
        initCropGuide()
    }

    /**
     * Runs for any request, including 1000 from the preview. If the selected count is null or
     * differs from the number of items sent to the preview, the select-all icon is reset to
     * unchecked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pageIndex = wrongBookModel.pageIndex
        val size = wrongBookModel.items.size
        if (pageIndex == null || pageIndex != size) {
            updateSelectAllState(false)
        }
    }

    /**
     * Back never leaves directly: it logs and asks for confirmation, and only the dialog's left
     * button finishes the screen. The rotation passed to the dialog is mapped as in onCreate.
     */
    override fun onBackPressed() {
        EventLogUtils.logParams("WRONG_BOOK_FUSE_RESULT_BACK")
        var rotation = if (imageRotation == 0) 0 else PhotoRotationUtils.getPhotoRotation(
            this,
            imageRotation
        )
        val manager = DialogManager()
        val resId = 0
        manager.showDialog(
            this,
            null,
            "确认返回",
            "继续添加",
            BackConfirmListener(manager, this as WrongBookCalreVanResultActivity),
            "返回后题目将不会保留",
            rotation,
            resId,
            DialogCancelHandler(this, 1),
            DialogTextStyler()
        )
    }

    /**
     * One handler for every button, dispatched by view id.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.compose_image_back) {
            onBackPressed()
        } else if (id == R.id.tv_next_step) {
            enterManualSelectMode()
            EventLogUtils.logParams(
                "WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT",
                "hasRightQuestion",
                (skippedItemCount != 0).toString()
            )
        } else if (id == R.id.tv_confirm) {
            // Confirm needs a data network; without one, only a toast is shown.
            if (!NetworkUtils.isDataNetworkAllowed()) {
                ToastUtils.showToast("网络不佳，请稍后重试")
                return
            }
            // Taps less than 1000 ms after the previous tap, accepted or not, are dropped and
            // restart the window; with taps at 0, 500 and 1200 ms, only the first goes through.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                lastClickTime = System.currentTimeMillis()
                return
            }
            // Nothing happens while the page has no detail list or an empty one.
            if (resultPage.mDetailData != null) {
                if (resultPage.mDetailData?.isEmpty() == true) {
                    return
                }
                lastClickTime = System.currentTimeMillis()
                val preview = ArrayList<WrongBookFuseDetailModel>()
                val detailList = resultPage.mDetailData
                var type1999Count = 0
                var fuseCount = 0
                if (detailList != null) {
                    // Only selected details go to the preview. expType 1999 marks areas cut by
                    // hand in onPostExecute and the others came from the search; the two counts
                    // are logged separately.
                    for (detail in detailList) {
                        if (detail.expItem?.selected == true) {
                            preview.add(detail)
                            if (detail.expItem?.expType == 1999) {
                                type1999Count++
                            } else {
                                fuseCount++
                            }
                        }
                    }
                }
                // More than 40 selected stops here with a toast and leaves items unchanged.
                if (preview.size > 40) {
                    ToastUtils.showToast(getString(R.string.add_to_wrong_book_exceed))
                    return
                }
                // items is set even when nothing is selected, but the preview opens only for a
                // non-empty list.
                wrongBookModel.items = preview
                if (preview.isNotEmpty()) {
                    val intent =
                        WrongBookAddPreviewActivity.createIntent(this, wrongBookModel, imageSource)
                    startActivityForResult(intent, 1000)
                }
                EventLogUtils.logParams(
                    "WRONG_BOOK_FUSE_RESULT_ADD_TO_PREVIEW",
                    "manualSelectCount",
                    type1999Count.toString(),
                    "fuseResultCount",
                    fuseCount.toString()
                )
            }
        } else if (id == R.id.tv_cancel) {
            // With no areas at all there is no result view to go back to, so cancel closes the
            // screen.
            if (fuseResult?.expAreas?.size == 0) {
                finish()
                return
            }
            // Cancel does nothing until the crop guide has been passed, meaning the flag is set
            // and guideText is cleared, as onCropMoving does. After that, it returns from the crop
            // overlay to the area list.
            if (PreferenceHelper.getBoolean(
                    CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW
                ) && guideText == null
            ) {
                manualSelectLayout.visibility = View.VISIBLE
                emptyStateView.visibility = View.GONE
                cropView.visibility = View.GONE
                EventLogUtils.logParams("WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_CANCEL")
            }
        } else if (id == R.id.tv_select_all) {
            // If not every area is selected, all become selected; otherwise all are cleared. For
            // example, 3 of 5 selected sets all and a count of 5, while 5 of 5 clears all and sets
            // 0.
            val isChecked = wrongBookModel.pageIndex != fuseResult?.expAreas?.size

            if (isChecked) {
                wrongBookModel.pageIndex = fuseResult?.expAreas?.size
            } else {
                wrongBookModel.pageIndex = 0
            }
            // Only the flags change here; the page reads them again in freshView.
            if (fuseResult?.expAreas != null) {
                for (area in fuseResult?.expAreas ?: arrayListOf()) {
                    area.selected = isChecked
                }
            }
            updateSelectAllState(isChecked)
            resultPage.freshView()
        } else if (id == R.id.tv_crop_done) {
            // Crop done is subject to the same guide condition as cancel. Each press starts a new
            // CropBitmapTask, because a task instance cannot be executed twice.
            if (PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CROP_VIEW) && guideText == null) {
                // A still-running earlier crop is cancelled, so its onPostExecute does not run and
                // only the new crop is added.
                if (cropTask?.isCancelled == false) {
                    cropTask?.cancel(true)
                }
                cropTask = CropBitmapTask()
                cropTask?.execute()
                EventLogUtils.logParams("WRONG_BOOK_FUSE_RESULT_MANUAL_SELECT_FINISH")
                return
            }
        }
    }

    /**
     * Reads the extras after the views are wired, takes the static search result exactly once and
     * builds the areas from it. isDirty records whether a search result was present; it gates the
     * tap guide in onBitmapLoaded and the confirm guide after a crop.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setCustomLayout(R.layout.activity_wrong_book_fuse_result)
        initViews()
        imageSource = getIntent().getIntExtra("INPUT_IMG_FROM", 1)
        var string = getIntent().getStringExtra("INPUT_IMAGE_PATH")
        if (string == null) {
            string = ""
        }
        imagePath = string
        imageRotation = getIntent().getIntExtra("INPUT_IMAGE_ROTA", 0)
        val rotation =
            if (imageRotation == 0) 0 else PhotoRotationUtils.getPhotoRotation(this, imageRotation)
        val search = pendingSearch
        val addFlow = search != null
        // Cleared at once so a later launch does not reuse it; a recreated activity therefore
        // finds null and is treated as having no search result.
        pendingSearch = null
        wrongBookModel.isDirty = addFlow
        val filePath = imagePath
        val mergeResult = extractMergeResult(filePath, rotation, search)
        loadFuseResult(mergeResult)
    }

    /**
     * Wires every button to onClick and the crop overlay's callbacks to this activity; the overlay
     * starts hidden until manual mode.
     */
    private fun initViews() {
        val backView = bind<View>(R.id.compose_image_back)
        backView.setOnClickListener(this)

        nextStepView.setOnClickListener(this)
        confirmView.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        cropDoneView.setOnClickListener(this)
        selectAllButton.setOnClickListener(this)

        cropView.setInterface(this)
        // 56 is the bottom margin passed to the crop overlay, adjusted for a notched screen and its
        // bottom offset (as the single-photo crop screen does).
        cropView.setBottomMargin(56, NotchScreenUtil.notchMatch(), NotchScreenUtil.getBottomOffset())
        cropView.visibility = View.GONE
        cropView.setOnSingleTabListener(this)

        initBitmapDrawableScale()
        // A swipe back would fight the crop drags, so it is off on this screen.
        setSwipeBackEnable(false)
    }

    /**
     * Without merge entries, this returns a result with empty ids, zero size and no areas.
     * Otherwise, each merge entry that FuseAreaUtil can convert becomes a pre-selected area, and
     * entries it returns null for are dropped and counted in skippedItemCount. Example: 5 entries
     * with 3 converted give 3 areas and a count of 2.
     */
    private fun extractMergeResult(
        path: String,
        rotation: Int,
        search: ParentNotebookPicCalreVan?
    ): CalreVanResult {
        val exp = arrayListOf<CalreVanResult.ExpAreasItem>()
        if (search?.merge == null || search.merge.isEmpty()) {
            return CalreVanResult.create(
                "", path, "", 0, 0, 0, 0.0, exp, rotation
            )
        }
        for (m in search.merge) {
            val t = FuseAreaUtil.transMergeQuestion(m)
            if (t != null) {
                t.selected = true
                exp.add(t)
            }
        }
        this.skippedItemCount = search.merge.size - exp.size
        return CalreVanResult.create(
            search.sid,
            path,
            search.imageInfo?.url ?: "",
            search.imageInfo?.width ?: 0,
            search.imageInfo?.height ?: 0,
            search.rotateAngle,
            0.0,
            exp,
            rotation
        )
    }

    private fun initBitmapDrawableScale() {
        resultPage.setBitmapScaleChangedListener(FuseResultListener(this))
    }

    /**
     * WrongBookCropPreDrawListener is attached to the page's image view and runs on that view's
     * next pre-draw.
     */
    private fun initCropGuide() {
        resultPage.mImageView.getViewTreeObserver().addOnPreDrawListener(WrongBookCropPreDrawListener(this))
    }

    /**
     * Single taps on the crop overlay need no handling.
     */
    override fun onSingleTab(event: MotionEvent) {

    }

    /**
     * Cuts the crop-frame region out of the displayed bitmap in the background and, on success,
     * adds it to the page as a hand-cut area. cropRect carries the region in bitmap pixels from
     * doInBackground to onPostExecute, and croppedBitmap carries the cut image.
     */
    inner class CropBitmapTask : AsyncTask<Void, Void, Boolean>() {
        var croppedBitmap: Bitmap? = null
        var cropRect: Rect = Rect()
        var sourceBitmap: Bitmap? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * First maps the crop frame from view coordinates to bitmap pixels. Then it cuts that
         * region, using a region decoder over the encoded bitmap if one can be built and
         * createBitmap otherwise. Finally it scales the cut down so its longer side fits
         * SEARCH_PHOTO_WIDTH. A failure in the first or last stage returns false.
         */
        override fun doInBackground(vararg params: Void?): Boolean? {
            try {
                val srcb: Bitmap = resultPage.mImageView.getBitmap()!!
                // Copy of the displayed bitmap; it is replaced by the cut region below.
                sourceBitmap = Bitmap.createBitmap(srcb)
                val rect = Rect(
                    cropView.getCropRect().left.toInt(),
                    cropView.getCropRect().top.toInt(),
                    cropView.getCropRect().right.toInt(),
                    cropView.getCropRect().bottom.toInt()
                )
                val photoRect = resultPage.mImageView.getCurrentRect();
                // The frame is clamped to the photo's on-screen rect, so the cut never reaches
                // outside the image.
                if (rect.left > photoRect.left) {
                    rect.left = rect.left;
                } else {
                    rect.left = photoRect.left.toInt()
                }

                if (rect.right < photoRect.right) {
                    rect.right = rect.right;
                } else {
                    rect.right = photoRect.right.toInt()
                }

                if (rect.top > photoRect.top) {
                    rect.top = rect.top;
                } else {
                    rect.top = photoRect.top.toInt()
                }

                if (rect.bottom < photoRect.bottom) {
                    rect.bottom = rect.bottom;
                } else {
                    rect.bottom = photoRect.bottom.toInt()
                }
                val bitmapWidth: Int = resultPage.mImageView.getBitmap()!!.width
                val bitmapHeight: Int = resultPage.mImageView.getBitmap()!!.height

                // Edges become fractions of the on-screen photo. Example: a photo starting at x
                // 100 and 800 wide, with a frame from 300 to 700, gives a left ratio of 0.25 and a
                // right ratio of 1 - 0.75 = 0.25; cropPhotoRatio then turns the right one back
                // into 0.75.
                val cropRatio = RectF();
                cropRatio.left = ((rect.left - photoRect.left) / photoRect.width())
                cropRatio.top = ((rect.top - photoRect.top) / photoRect.height())
                cropRatio.right = (1 - ((rect.right - photoRect.left) / photoRect.width()))
                cropRatio.bottom = (1 - ((rect.bottom - photoRect.top) / photoRect.height()))

                var cropPhotoRatio = RectF();
                cropPhotoRatio.left = cropRatio.left
                cropPhotoRatio.top = cropRatio.top
                cropPhotoRatio.right = 1 - cropRatio.right
                cropPhotoRatio.bottom = 1 - cropRatio.bottom

                // Fractions are scaled to bitmap pixels; for a 2000-pixel-wide bitmap, the example
                // above gives 500 to 1500.
                rect.left = ((cropPhotoRatio.left * bitmapWidth).toInt())
                rect.right = ((cropPhotoRatio.right * bitmapWidth).toInt())

                // y轴转换
                rect.top = ((cropPhotoRatio.top * bitmapHeight).toInt())
                rect.bottom = ((cropPhotoRatio.bottom * bitmapHeight).toInt())

                // 边界检查，避免越界
                rect.left = if (rect.left < 0) 0 else rect.left
                rect.top = if (rect.top < 0) 0 else rect.top
                rect.right =
                    if (rect.right > bitmapWidth) bitmapWidth else rect.right
                rect.bottom =
                    if (rect.bottom > bitmapHeight) bitmapHeight else rect.bottom
                cropRect = rect
            } catch (e: FileNotFoundException) {
                return false
            } catch (e: IOException) {
                return false
            } catch (e: OutOfMemoryError) {
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            var decoder: BitmapRegionDecoder? = null
            try {
                // The bitmap is encoded to bytes so BitmapRegionDecoder can read it. If that
                // fails, the decoder stays null and the createBitmap path is used.
                val bytes = resultPage.mImageView.getBitmap()?.let { BitmapUtils.bitmapToBytes(it, 100) }
                decoder = BitmapRegionDecoder.newInstance(
                    bytes,
                    0, bytes!!.size, false
                )
            } catch (e: Exception) {
                e.printStackTrace()
                decoder = null
            } catch (e: OutOfMemoryError) {
                // Running out of memory here fails the whole crop instead of falling back.
                return false
            }
            try {
                val options = BitmapFactory.Options()
                options.inSampleSize = 1
                if (decoder != null) {
                    sourceBitmap = BitmapUtil.decodeRegionWithRetry(
                        sourceBitmap,
                        decoder,
                        cropRect,
                        options,
                        8
                    )
                    // The decoder is released as soon as the region has been read.
                    if (!decoder.isRecycled()) {
                        decoder.recycle()
                    }
                } else {
                    options.inSampleSize = 1
                    val bitmapCrop = resultPage.mImageView.getBitmap();
                    if (bitmapCrop != null) {
                        val bmap = Bitmap.createBitmap(
                            bitmapCrop,
                            cropRect.left,
                            cropRect.top,
                            cropRect.width(),
                            cropRect.height()
                        )
                        // The displayed bitmap stays owned by the image view; the crop is used
                        // when createBitmap returned a different object.
                        if (bmap != null && bmap != bitmapCrop) {
                            sourceBitmap = bmap
                        } else {
                            sourceBitmap = bitmapCrop
                        }
                    }
                }
                if (sourceBitmap != null) {
                    val width = sourceBitmap!!.width
                    val height = sourceBitmap!!.height
                    val SEARCH_PHOTO_WIDTH = PhotoConstants.SEARCH_PHOTO_WIDTH //裁剪后最长边不超过该值
                    // Each side is sized by getResizedDimension against the limit, with width and
                    // height swapped for the second call.
                    if (width > SEARCH_PHOTO_WIDTH || height > SEARCH_PHOTO_WIDTH) {
                        var toWidthHeight =
                            BitmapUtils.getResizedDimension(
                                SEARCH_PHOTO_WIDTH,
                                SEARCH_PHOTO_WIDTH,
                                width,
                                height
                            )
                        var toHeightWidth =
                            BitmapUtils.getResizedDimension(
                                SEARCH_PHOTO_WIDTH,
                                SEARCH_PHOTO_WIDTH,
                                height,
                                width
                            )
                        // createScaledBitmap rejects a size of 0 or less, so each side is kept at
                        // least 1.
                        if (toWidthHeight <= 0) toWidthHeight = 1
                        if (toHeightWidth <= 0) toHeightWidth = 1
                        sourceBitmap = Bitmap.createScaledBitmap(
                            sourceBitmap as Bitmap,
                            toWidthHeight,
                            toHeightWidth,
                            true
                        )
                    }
                    croppedBitmap = sourceBitmap
                }
            } catch (e: FileNotFoundException) {
                return false
            } catch (e: IOException) {
                return false
            } catch (e: OutOfMemoryError) {
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        /**
         * Runs after doInBackground, using cropRect and croppedBitmap as they were left; a failed
         * run adds no item.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (result != true) {
                return
            }
            val item = CalreVanResult.ExpAreasItem()
            item.coordinate = CalreVanResult.Coordinate()
            // cropRect is in pixels of the displayed bitmap, and scaleFactor turns it into the
            // coordinate space of the areas. Example: with factor 2, a cropRect of left 300, top
            // 100, right 900, bottom 500 gives x values 600 and 1800 and y values 200 and 1000.
            item.coordinate?.downLeftX = cropRect.left * scaleFactor.toLong()
            item.coordinate?.downLeftY = cropRect.top * scaleFactor.toLong()
            item.coordinate?.topRightX = cropRect.right * scaleFactor.toLong()
            item.coordinate?.topRightY = cropRect.top * scaleFactor.toLong()

            item.coordinate?.topLeftX = cropRect.left * scaleFactor.toLong()
            item.coordinate?.topLeftY = cropRect.bottom * scaleFactor.toLong()
            item.coordinate?.downRightX = cropRect.right * scaleFactor.toLong()
            item.coordinate?.downRightY = cropRect.bottom * scaleFactor.toLong()
            // 1999 marks a hand-cut area, which confirm counts apart from search areas.
            item.expType = 1999

            // The new area goes into expAreas and the count grows, so select-all compares against
            // the larger list.
            fuseResult?.expAreas?.add(item)
            wrongBookModel.pageIndex = wrongBookModel.pageIndex?.plus(1)

            val fuseDetail = WrongBookFuseDetailModel()
            fuseDetail.expItem = item
            fuseDetail.imageBitmap = croppedBitmap
            resultPage.mDetailData?.add(fuseDetail)
            resultPage.freshView()
            cropView.visibility = View.GONE
            emptyStateView.visibility = View.GONE
            manualSelectLayout.visibility = View.VISIBLE
            // mDecorContainer gets the full area list again so that it also draws the new area.
            resultPage.mDecorContainer.setData(fuseResult?.expAreas, 1)
            updateSelectAllState(wrongBookModel.pageIndex == fuseResult?.expAreas?.size)
            // Without a search result, the confirm-button guide is offered after a manual crop.
            if (!wrongBookModel.isDirty) {
                showGuide()
            }
        }
    }


    /**
     * Stops unless the result is non-null with status 0. The listeners are set before loadPage so
     * its callbacks reach this activity. Every area from extractMergeResult starts selected, so
     * the count starts at the area count.
     */
    private fun loadFuseResult(result: CalreVanResult?) {
        fuseResult = result
        if (fuseResult == null || fuseResult?.status != 0) {
            return
        }
        resultPage.setOnPageDataLoadListener(object : WrongBookFuseResultPage.EmptyPageDataLoadListener() {
            // Keeps the page's scale factor for later crops and its details as the items; with no
            // details, the screen goes straight to manual mode.
            override fun onDataLoaded(scaleFactor: Int, detailList: List<WrongBookFuseDetailModel>) {
                this@WrongBookCalreVanResultActivity.scaleFactor = scaleFactor
                wrongBookModel.items = detailList.toMutableList()
                if (detailList.isEmpty()) {
                    enterManualSelectMode()
                }
            }

            // Shows the tap guide once the image is on screen, but only with a search result,
            // while its flag is unset and when there is at least one area. Double-tap on the image
            // is turned off before the guide is placed.
            override fun onBitmapLoaded(imageView: TouchImageView) {
                if (!wrongBookModel.isDirty) {
                    return
                }
                if (PreferenceHelper.getBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CLICK_SELECT)) {
                    return
                }
                val size = fuseResult?.expAreas?.size ?: 0;
                if (size <= 0) {
                    return
                }
                resultPage.mImageView.setDoubleClickDisable(true)
                // The default target is the last area.
                var first: CalreVanResult.Coordinate? = if (fuseResult?.expAreas != null) {
                    fuseResult?.expAreas!!.get(size - 1)?.coordinate
                } else {
                    return
                }
                val decorContainer = resultPage.mDecorContainer
                var target: RectF = decorContainer.getFuseDrawHelper(first!!)
                var area = 0F

                // 取顶部距离大于100dp且面积最大的区域作为引导目标
                if (fuseResult?.expAreas != null) {
                    // The area with the largest on-screen box whose top is more than 100dp down
                    // wins. Example: of a 200x100 box with its top at 50dp and a 300x300 box with
                    // its top at 150dp, the first is skipped for its top and the second wins.
                    for ((index, expAreasItem) in (fuseResult?.expAreas ?: return).withIndex()) {
                        val key = expAreasItem?.coordinate
                        val helper = resultPage.mDecorContainer.getFuseDrawHelper(key!!)
                        val new_area = helper.width() * helper.height()
                        if (helper.top > DensityUtils.dp2px(AppContextHolder.application, 100.0f) && new_area > area) {
                            area = new_area
                            first = key
                            target = helper
                            selectedIndex = index
                        }
                    }
                }
                if (first == null) {
                    return
                }
                val rect = Rect()
                this@WrongBookCalreVanResultActivity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect)
                val f = DensityUtils.dp2px(AppContextHolder.application, 10.0f).toFloat()
                // The box grows by 8dp on every side to leave a margin around the highlight.
                target.top -= DensityUtils.dp2px(AppContextHolder.application, 8.0f)
                target.bottom += DensityUtils.dp2px(AppContextHolder.application, 8.0f).toFloat()
                target.left -= DensityUtils.dp2px(AppContextHolder.application, 8.0f).toFloat()
                target.right += DensityUtils.dp2px(AppContextHolder.application, 8.0f).toFloat()

                val rects = arrayOf(target)
                var image: Bitmap? = null
                val arrowType: Int
                var offset = 0
                // When the box starts more than 100dp down, a downward arrow image is composed
                // with a triangle; otherwise an upward arrow image is chosen.
                if (target.top > DensityUtils.dp2px(AppContextHolder.application, 100.0f)) {
                    val arrow =
                        BitmapUtils.decodeResource(this@WrongBookCalreVanResultActivity, R.drawable.icon_guide_question_arrow_down_left)
                    if (arrow != null) {
                        val arrowWidth = arrow.getWidth()
                        val arrowHeight = arrow.getHeight()
                        // The canvas is 10dp taller than the arrow so the 8dp triangle drawn under
                        // it fits.
                        val realHeight = arrowHeight + DensityUtils.dp2px(AppContextHolder.application, 10.0f)
                        val config = arrow.getConfig() ?: Bitmap.Config.ARGB_8888
                        val composed = Bitmap.createBitmap(arrowWidth, realHeight, config)
                        image = composed
                        val canvas = Canvas(composed)
                        canvas.drawBitmap(arrow, Matrix(), null)
                        val paint = Paint()
                        paint.setStyle(Paint.Style.FILL)
                        paint.setAntiAlias(true)
                        val path = Path()
                        val triangleHalf = DensityUtils.dp2px(AppContextHolder.application, 8.0f).toFloat()
                        val center = (target.left + target.right) / 2.0f
                        val halfArrowWidth = (arrow.getWidth() / 2).toFloat()
                        // The centered case needs the box center to leave 16dp plus half the arrow
                        // width on both sides. Example: on a 1080-pixel screen with a 200-pixel
                        // arrow and 16dp equal to 48px, center 500 leaves 452 and 532, so type 4
                        // is used. Center 120 leaves only 72, less than 100, on the left, so type
                        // 3 is used. If the right side is too tight, type 2 is used.
                        if (center - DensityUtils.dp2px(AppContextHolder.application, 16.0f) >= halfArrowWidth &&
                            SafeScreenUtil.getScreenWidth() - center - DensityUtils.dp2px(
                                AppContextHolder.application,
                                16.0f
                            ) >= halfArrowWidth
                        ) {
                            arrowType = 4
                            val v = arrow.getWidth() / 2.0f
                            path.moveTo(
                                v - triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(
                                v + triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(v, arrow.getHeight() + triangleHalf)
                            path.close()
                            paint.setColor(-12278017)
                        } else if (center - DensityUtils.dp2px(
                                AppContextHolder.application,
                                16.0f
                            ) < halfArrowWidth
                        ) {
                            arrowType = 3
                            // For the left-edge case, minus the arrow width is passed to
                            // CommonGuideView as the offset.
                            offset = -arrow.getWidth()
                            val v = target.width() / 2.0f
                            path.moveTo(
                                v - triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(
                                v + triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(v, arrow.getHeight() + triangleHalf)
                            path.close()
                            paint.setColor(-11358209)
                        } else {
                            arrowType = 2
                            val v = arrow.getWidth() - target.width() / 2.0f
                            path.moveTo(
                                v - triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(
                                v + triangleHalf,
                                arrow.getHeight().toFloat()
                            )
                            path.lineTo(v, arrow.getHeight() + triangleHalf)
                            path.close()
                            paint.setColor(-16742913)
                        }
                        // The triangle is drawn under the arrow in the color of the chosen case.
                        canvas.drawPath(path, paint)
                    } else {
                        arrowType = 4
                    }
                } else {
                    val arrowUp =
                        BitmapUtils.decodeResource(this@WrongBookCalreVanResultActivity, R.drawable.icon_guide_question_arrow_up_right)
                    image = arrowUp
                    val center = (target.left + target.right) / 2.0f
                    val halfArrowWidth = (arrowUp.getWidth() / 2).toFloat()
                    // Upward arrows follow the same width rule: centered gives type 5, too near
                    // the left edge uses the up-left image with type 1, and otherwise the up-right
                    // image with type 0.
                    if (center - DensityUtils.dp2px(AppContextHolder.application, 16.0f) >= halfArrowWidth &&
                        SafeScreenUtil.getScreenWidth() - center - DensityUtils.dp2px(
                            AppContextHolder.application,
                            16.0f
                        ) >= halfArrowWidth
                    ) {
                        arrowType = 5
                        offset = 0
                    } else if (center - DensityUtils.dp2px(
                            AppContextHolder.application,
                            16.0f
                        ) < halfArrowWidth
                    ) {
                        val arrowUpLeft =
                            BitmapUtils.decodeResource(
                                this@WrongBookCalreVanResultActivity,
                                R.drawable.icon_guide_question_arrow_up_left
                            )
                        image = arrowUpLeft
                        offset = -arrowUpLeft.getWidth()
                        arrowType = 1
                    } else {
                        image = BitmapUtils.decodeResource(
                            this@WrongBookCalreVanResultActivity,
                            R.drawable.icon_guide_question_arrow_up_right
                        )
                        arrowType = 0
                        offset = 0
                    }
                }
                if (image != null) {
                    val images = arrayOf<Bitmap?>(image)
                    // Only one tap guide is created. Its own touch handling is turned off, and it
                    // is added to the root view only if it is not already attached.
                    if (guideView == null) {
                        guideView = CommonGuideView(
                            this@WrongBookCalreVanResultActivity, rects, images,
                            arrowType, offset, DensityUtils.dp2px(AppContextHolder.application, 16.0f), f,
                            {}
                        )
                        guideView?.enableHandleTouchEvent(false)
                        if (guideView?.getParent() == null) {
                            rootView.addView(guideView, -1, -1)
                        }
                    }
                }
            }
        })
        // Area taps from the page come back through onAreaTab2.
        resultPage.setOnPageDecorTabListener(this)
        resultPage.loadPage(fuseResult, true)
        // Every area starts selected, so the selected count equals the area count.
        wrongBookModel.pageIndex = fuseResult?.expAreas?.size
    }

    /**
     * The left button dismisses the dialog and finishes the activity; the right button only
     * dismisses it, keeping the user on this screen.
     */
    private class BackConfirmListener(
        private val manager: DialogManager,
        private val activity: WrongBookCalreVanResultActivity
    ) : ToastUtil.ButtonClickListener {
        override fun OnLeftButtonClick() {
            manager.dismissDialog()
            activity.finish()
        }

        override fun OnRightButtonClick() {
            manager.dismissDialog()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null

        /**
         * Search result handed from createIntent to onCreate through this static field rather than
         * the intent, so it lives only in this process and is taken once.
         */
        private var pendingSearch: ParentNotebookPicCalreVan? = null

        /**
         * Logs the class name once, when the companion is initialized.
         */
        init {
            Logger2.log("WrongBookCalreVanResultActivity")
        }

        /**
         * Path, rotation and image source travel as extras, while search goes into pendingSearch,
         * so a second createIntent call before this screen starts replaces the first search.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            rotation: Int,
            search: ParentNotebookPicCalreVan?,
            imageSource: Int
        ): Intent {
            val intent = Intent(
                context,
                WrongBookCalreVanResultActivity::class.java
            )
            intent.putExtra("INPUT_IMAGE_PATH", path)
            intent.putExtra("INPUT_IMAGE_ROTA", rotation)
            pendingSearch = search
            intent.putExtra("INPUT_IMG_FROM", imageSource)
            return intent
        }
    }
}
