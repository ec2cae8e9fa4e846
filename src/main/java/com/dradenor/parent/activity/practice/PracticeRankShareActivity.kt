/*
 * Builds a full-screen poster of the signed-in user's practice ranking and lets the user share or
 * save it as an image. onCreate reads city, rank, time and section from the launching Intent. It
 * scales the poster views to the screen width, fills in the avatar, name and ranking text, and
 * routes every button to onClick. Each share button snapshots the root layout into a bitmap with
 * createShareBitmap, writes it to a file under one name generated per instance, and hands the file
 * path to ShareHelper2. Every method first asks PatchProxy.proxy, and if that reports isSupported,
 * the method returns early or returns the patched result.
 */
package com.dradenor.parent.activity.practice

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContextHolder
import display.DensityUtils
import app.prefs.FileNameUtils
import app.adx.report.EventLogUtils
import app.share.ShareHelper2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.ext.lazyFindActivityView
import com.dradenor.parent.user.UserManager
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.ImageUrlUtils
import com.dradenor.parent.utils.ScreenUtil
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.SecureImageView
import com.dradenor.parent.widget.StateLinearLayout

class PracticeRankShareActivity : BaseActivity(), View.OnClickListener {

    /**
     * Generated once per activity instance, so repeated taps on any share button write to the same
     * file name instead of creating new files.
     */
    private val shareName = FileNameUtils.generateFileName()

    /**
     * The whole poster; createShareBitmap draws this view, so only what sits inside it ends up in
     * the shared image.
     */
    private val rootLayout: ConstraintLayout
            by lazyFindActivityView(R.id.root_constraint_layout)

    private val avatarView: NoDecorAvatarView
            by lazyFindActivityView(R.id.avatar_view)

    private val nameView: TextView
            by lazyFindActivityView(R.id.name_view)

    private val titleView: TextView
            by lazyFindActivityView(R.id.title_view)

    private val rankView: TextView
            by lazyFindActivityView(R.id.rank_view)

    private val detailView: TextView
            by lazyFindActivityView(R.id.detail_view)

    private val photoView: SecureImageView
            by lazyFindActivityView(R.id.photo_view)

    private val backButton: TextView
            by lazyFindActivityView(R.id.back_button)

    private val shareFriendButton: StateLinearLayout
            by lazyFindActivityView(R.id.share_friend_button)

    private val shareMomentButton: StateLinearLayout
            by lazyFindActivityView(R.id.share_moment_button)

    private val posterButton: StateLinearLayout
            by lazyFindActivityView(R.id.poster_button)

    private val posterShareButton: StateLinearLayout
            by lazyFindActivityView(R.id.poster_share_button)

    private val saveButton: StateLinearLayout
            by lazyFindActivityView(R.id.save_button)

    /**
     * Filled from the launching Intent in onCreate, with "" when an extra is absent; used only to
     * build the title, rank and detail texts.
     */
    internal var city: String = ""
    private var rank: String = ""
    private var time: String = ""
    private var section: String = ""

    override fun onBackPressed() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22412, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
            return
        }
        // finish comes first so the exit animation set by overridePendingTransition applies to
        // this closing activity: no enter animation, and the poster slides down.
        finish()
        overridePendingTransition(0, R.anim.ai_photo_slide_down)
    }

    /**
     * A null view or an unknown id matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 22411, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Back is handled in its own when and returns early, so the shared fileName below is only
        // read for the share buttons.
        when (v?.id) {
            R.id.back_button -> {
                EventLogUtils.logParams("PHOTO_SHARE_BACK_CLICK")
                onBackPressed()
                return
            }
        }

        val fileName: String = shareName

        when (v?.id) {
            // Every share branch follows the same order: show the waiting dialog, log the share
            // origin, snapshot the poster, write it to fileName, then open the share target given
            // by the ShareType passed in.
            R.id.share_friend_button -> {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22414, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                    return
                }
                getDialogUtil().showWaitingDialog(this, "正在加载...")
                trackShare(R.id.share_friend_button)
                val bitmap = createShareBitmap()
                if (bitmap != null) {
                    // The callback gets the written file, which may be null; the ?. then passes a
                    // null path to ShareHelper2 rather than throwing.
                    BitmapUtils.createFileFromBitmap(this, bitmap, fileName, { wxFilePath ->
                        ShareHelper2.openSystemShare(this, ShareHelper2.ShareType.WECHAT, null, null, 0.0, 0.0, 8, "Native_Share_Practice_Rank", null, wxFilePath?.absolutePath, 0)
                    })
                    return
                } else {
                    // The waiting dialog is dismissed only on this failure path, so the user is
                    // not left with a spinner and gets a toast instead.
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("加载失败")
                    return
                }
            }
            // Same flow as the friend branch, with the WECHATCIRCLE share type.
            R.id.share_moment_button -> {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22415, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                    return
                }
                getDialogUtil().showWaitingDialog(this, "正在加载...")
                trackShare(R.id.share_moment_button)
                val bitmap = createShareBitmap()
                if (bitmap != null) {
                    BitmapUtils.createFileFromBitmap(this, bitmap, fileName, { wxCircleFilePath ->
                        ShareHelper2.openSystemShare(this, ShareHelper2.ShareType.WECHATCIRCLE, null, null, 0.0, 0.0, 8, "Native_Share_Practice_Rank", null, wxCircleFilePath?.absolutePath, 0)
                    })
                    return
                } else {
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("加载失败")
                    return
                }
            }
            // Same flow, with the POSTER_SAVE share type.
            R.id.poster_button -> {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22416, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                    return
                }
                getDialogUtil().showWaitingDialog(this, "正在加载...")
                trackShare(R.id.poster_button)
                val bitmap = createShareBitmap()
                if (bitmap != null) {
                    BitmapUtils.createFileFromBitmap(this, bitmap, fileName, { filePath ->
                        ShareHelper2.openSystemShare(this, ShareHelper2.ShareType.POSTER_SAVE, null, null, 0.0, 0.0, 8, "Native_Share_Practice_Rank", null, filePath?.absolutePath, 0)
                    })
                    return
                } else {
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("加载失败")
                    return
                }
            }
            // Same flow but with a different loading message and the POSTER_SAVE_SUCCESS share
            // type.
            R.id.poster_share_button -> {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22417, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                    return
                }
                getDialogUtil().showWaitingDialog(this, "正在加载海报...")
                trackShare(R.id.poster_share_button)
                val bitmap = createShareBitmap()
                if (bitmap != null) {
                    BitmapUtils.createFileFromBitmap(this, bitmap, fileName, { localFilePath ->
                        ShareHelper2.openSystemShare(this, ShareHelper2.ShareType.POSTER_SAVE_SUCCESS, null, null, 0.0, 0.0, 8, "Native_Share_Practice_Rank", null, localFilePath?.absolutePath, 0)
                    })
                    return
                } else {
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("加载失败")
                    return
                }
            }
            // Same flow, with the SAVE share type.
            R.id.save_button -> {
                if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22418, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                    return
                }
                getDialogUtil().showWaitingDialog(this, "正在加载...")
                trackShare(R.id.save_button)
                val bitmap = createShareBitmap()
                if (bitmap != null) {
                    BitmapUtils.createFileFromBitmap(this, bitmap, fileName, { saveFilePath ->
                        ShareHelper2.openSystemShare(this, ShareHelper2.ShareType.SAVE, null, null, 0.0, 0.0, 8, "Native_Share_Practice_Rank", null, saveFilePath?.absolutePath, 0)
                    })
                    return
                } else {
                    getDialogUtil().dismissWaitingDialog()
                    ToastUtils.showToast("加载失败")
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 22405, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_rank_share)

        // Extras are read only when a launching Intent exists; otherwise all four fields keep
        // their "" defaults.
        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22406, emptyArray<Class<Any>>(), Void.TYPE).isSupported && intent != null) {
            city = intent.getStringExtra(INPUT_CITY)?: ""
            rank = intent.getStringExtra(INPUT_RANK)?: ""
            time = intent.getStringExtra(INPUT_TIME)?: ""
            section = intent.getStringExtra(INPUT_SECTION)?: ""
        }

        // For example, on a 1080px-wide screen at density 3, 64dp is 192px and 360dp is 1080px, so
        // ratio = (1080 − 192) / 1080 ≈ 0.822.
        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22409, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
            // Scale the poster elements to the screen width (design width 360dp minus 64dp padding)
            var ratio = (ScreenUtil.getScreenWidth(this) - DensityUtils.dp2px(AppContextHolder.application, 64f)).toFloat() / DensityUtils.dp2px(AppContextHolder.application, 360f).toFloat()

            (avatarView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                // With that ratio, 107dp (321px) becomes a 263px square avatar, and its 240dp top
                // margin becomes 591px.
                var size = (DensityUtils.dp2px(AppContextHolder.application, 107f) * ratio).toInt()
                this?.width = size
                this?.height = size
                // If the cast to ConstraintLayout.LayoutParams fails, apply runs on null, every
                // this?. call is skipped, and the let does not reassign params.
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 240f) * ratio).toInt()
                this?.setMargins(0, margin, 0, 0)
            }?.let {
                avatarView.layoutParams = it
            }

            (nameView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                // Only the top margin scales; the 40dp side margins stay fixed. setTextSize(float)
                // takes sp, so the text size scales by the ratio too, even when the params cast
                // fails.
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 19f) * ratio).toInt()
                this?.setMargins(DensityUtils.dp2px(AppContextHolder.application, 40f), margin, DensityUtils.dp2px(AppContextHolder.application, 40f), 0)
                nameView.setTextSize(18 * ratio)
            }?.let {
                nameView.layoutParams = it
            }

            (titleView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 36f) * ratio).toInt()
                this?.setMargins(DensityUtils.dp2px(AppContextHolder.application, 40f), margin, DensityUtils.dp2px(AppContextHolder.application, 40f), 0)
                titleView.setTextSize(18 * ratio)
            }?.let {
                titleView.layoutParams = it
            }

            (rankView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 12f) * ratio).toInt()
                this?.setMargins(0, margin, 0, 0)
                // The rank number uses the largest scaled text size, 34sp times the ratio.
                rankView.setTextSize(34 * ratio)
            }?.let {
                rankView.layoutParams = it
            }

            (detailView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 24f) * ratio).toInt()
                this?.setMargins(DensityUtils.dp2px(AppContextHolder.application, 40f), margin, DensityUtils.dp2px(AppContextHolder.application, 40f), 0)
                detailView.setTextSize(16 * ratio)
            }?.let {
                detailView.layoutParams = it
            }

            (photoView.layoutParams as? ConstraintLayout.LayoutParams).apply {
                // The photo is pinned by its scaled bottom margin (60dp) and scaled side margins
                // (16dp), with no top margin.
                var margin = (DensityUtils.dp2px(AppContextHolder.application, 60f) * ratio).toInt()
                var margin2 = (DensityUtils.dp2px(AppContextHolder.application, 16f) * ratio).toInt()
                this?.setMargins(margin2, 0, margin2, margin)
            }?.let {
                photoView.layoutParams = it
            }
        }

        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22407, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22410, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
                // Avatar and name are filled only when a user is signed in; otherwise the layout
                // defaults stay.
                var userInfo = UserManager.getInstance().getUser()
                userInfo.apply {
                    if (this != null) {
                        avatarView.bind(ImageUrlUtils.getImageUrl(this.avatar), this.sex, R.drawable.daze_default_pic)
                        nameView.setText(this.uname)
                    }
                }
            }
            // Only the exact string "0" selects the not-ranked texts; any other value, including
            // "", is shown as a rank number together with the time per question.
            if (rank == "0") {
                // 未入榜
                titleView.setText("${city}排行榜")
                rankView.setText("学而时习之")
                detailView.setText("知识点：$section")
            } else {
                titleView.setText("荣获，${city}排行榜")
                rankView.setText("第${rank}名")
                detailView.setText("最高纪录${time}秒/题\n知识点：$section")
            }
        }

        // All six buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        if (!PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22408, emptyArray<Class<Any>>(), Void.TYPE).isSupported) {
            backButton.setOnClickListener(this)
            shareFriendButton.setOnClickListener(this)
            shareMomentButton.setOnClickListener(this)
            posterButton.setOnClickListener(this)
            posterShareButton.setOnClickListener(this)
            saveButton.setOnClickListener(this)
        }
    }

    /**
     * The parameter is a view id, passed on to ShareHelper2 as the share origin.
     */
    fun trackShare(shareType: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(shareType as Any), this, changeQuickRedirect, false, 22419, arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        ShareHelper2.setOriginAndShare(shareType, ShareHelper2.ShareType.SHARE, "Native_Share_Practice_Rank")
    }

    /**
     * The layout must be measured first: Bitmap.createBitmap throws when the width or height is 0,
     * so this only works after the first layout pass.
     */
    fun createShareBitmap(): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 22413, emptyArray<Class<Any>>(), android.graphics.Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // RGB_565 has no alpha and uses 2 bytes per pixel, so a 1080×1920 poster takes about 4.1
        // MB.
        val bitmap = Bitmap.createBitmap(rootLayout.width, rootLayout.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // draw renders the view tree straight onto the canvas, so the bitmap matches what is on
        // screen at tap time.
        rootLayout.draw(canvas)
        return bitmap
    }

    class IntentFactory {
        /**
         * Puts the four values under the same private keys that onCreate reads back; passing "0"
         * as rank selects the not-ranked poster.
         */
        fun createIntent(context: Context, city: String, rank: String, time: String, section: String): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context as Any, city as Any, rank as Any, time as Any, section as Any), this, changeQuickRedirect, false, 22428, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, String::class.java, String::class.java), android.content.Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            }
            val intent = Intent(context, PracticeRankShareActivity::class.java)
            intent.putExtra(INPUT_CITY, city)
            intent.putExtra(INPUT_RANK, rank)
            intent.putExtra(INPUT_TIME, time)
            intent.putExtra(INPUT_SECTION, section)
            return intent
        }

        companion object {
            // Robust hot-patch redirect
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * These keys are private, so callers have to go through createIntent to launch this screen.
     */
    companion object {
        private val INPUT_CITY = "INPUT_CITY"
        private val INPUT_RANK = "INPUT_RANK"
        private val INPUT_TIME = "INPUT_TIME"
        private val INPUT_SECTION = "INPUT_SECTION"
        @JvmField
        val intentFactory: PracticeRankShareActivity.IntentFactory
        // Robust hot-patch redirect
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Falls back to the shared intentFactory instance when no patch takes over.
         */
        @JvmStatic
        fun createIntent(context: Context, city: String, rank: String, time: String, section: String): Intent {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(context as Any, city as Any, rank as Any, time as Any, section as Any), null, changeQuickRedirect, true, 22426, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, String::class.java, String::class.java), android.content.Intent::class.java)
            if (result.isSupported) {
                return result.result as Intent
            } else {
                return intentFactory.createIntent(context, city, rank, time, section)
            }
        }

        /**
         * Two proxy checks run in order, a static one and then an instance one on the given
         * activity, and either one can skip the report.
         */
        @JvmStatic
        fun shareRankResult(activity: PracticeRankShareActivity, shareType: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(activity as Any, shareType as Any), null, changeQuickRedirect, true, 22427, arrayOf<Class<*>>(PracticeRankShareActivity::class.java, Int::class.java), Void.TYPE).isSupported || PatchProxy.proxy(arrayOf<Any>(shareType as Any), activity, changeQuickRedirect, false, 22420, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
                return
            }
            // Reports a successful share for the given type under this screen's origin tag, with
            // both middle arguments empty.
            ShareHelper2.reportShareSuccessWithOrigin(shareType, "", "", "Native_Share_Practice_Rank")
        }

        /**
         * Runs once when the companion is first loaded, so intentFactory is set before
         * createIntent can use it.
         */
        init {
            intentFactory = IntentFactory()
        }
    }


}
