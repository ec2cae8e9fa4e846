/*
 * Shows the loading screen for a correction, either a new batch of captured pages or a stored
 * record named by an sid, then opens the result screen and finishes. onCreate picks a single- or
 * multi-page layout and checks that the signed-in uid matches the intent's. It then either loads
 * the record through loadHistory or starts a V3CorrectBatchController whose state drives
 * sessionState, the dialog and onStart. The counters requestToken and messageToken are raised on
 * each new load and in onDestroy, so work started earlier can tell it is stale. The batch
 * controller outlives configuration changes and is torn down only on a real destroy.
 */
package com.dradenor.calrevan.correct.v3.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.calrevan.R
import com.dradenor.calrevan.base.BaseLibActivity
import com.dradenor.calrevan.correct.v3.legacyui.LoadingPagerController
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.correct.v3.session.V3CorrectBatchController
import com.dradenor.calrevan.correct.v3.session.V3CorrectSessionRouter
import com.dradenor.calrevan.widget.FuseUploadLayout
import app.correct.CorrectLauncher
import correction.CorrectionManager
import app.search.ui.CalreVanHelper
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class V3CorrectLoadingActivity : BaseLibActivity() {

    /**
     * The record request from loadHistory; it is cancelled before a new load, when isTokenCurrent
     * finds another account, and in onDestroy.
     */
    private var pendingRequest: Request<*>? = null

    @JvmField
    var session: V3CorrectBatchController? = null

    /**
     * Read by showActionDialog, which does nothing while it is null, and by onStart, which treats
     * null as still loading.
     */
    internal var sessionState: V3CorrectBatchController.State? = null

    /**
     * Raised by each loadHistory call and in onDestroy; isTokenCurrent rejects any token that no
     * longer equals it.
     */
    private var requestToken = 0

    /**
     * Raised for each new message in updateResult and in onDestroy, so a LoadPhotoBitmap run
     * holding an older value can be told apart.
     */
    var messageToken = 0

    /**
     * Holds the last string given to updateResult; the same string again returns early and starts
     * no new photo load.
     */
    private var lastMessage: String? = null

    private var dialog: AlertDialog? = null

    /**
     * Set only after startActivity returns in openResult, so a failed attempt leaves it false and
     * a later call can retry.
     */
    var resultOpened = false

    /**
     * True while openResult builds its intent; a second call in that window returns at once.
     */
    private var openingResult = false

    internal var uploadActive = false

    /**
     * When non-null, onStart shows this text instead of the loading animation.
     */
    var statusMessage: String? = null

    var multiPageView: LoadingPagerController? = null

    /**
     * Together with loadingView and status, this is assigned only in single-page mode, which is
     * why onStart, onStop and onDestroy check isInitialized first.
     */
    lateinit var upload: FuseUploadLayout

    private lateinit var loadingView: View

    /** The single page's photo area: photos are posted to it and sized to its height. */
    internal val background: View get() = loadingView

    lateinit var status: TextView

    var multiMode = false

    fun isMultiMode(): Boolean = multiMode

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing extra gives an empty list, and elements that are not Capture are dropped.
        val captures = (intent.getSerializableExtra(EXTRA_CAPTURES) as? ArrayList<*>)
            ?.filterIsInstance<V3CorrectSessionRouter.Capture>().orEmpty()
        // Any non-empty v3_sid forces single-page mode; otherwise the flag decides and defaults to
        // more than one capture, so three captures with no flag give multi-page, but an explicit
        // false gives single-page.
        multiMode = intent.getStringExtra("v3_sid").isNullOrEmpty() &&
            intent.getBooleanExtra("v3_multi_mode", captures.size > 1)
        super.onCreate(savedInstanceState)
        setSwapBackEnabled(false)
        if (multiMode) {
            setContentView(R.layout.my_jay_corrected_murder_screen_return)
            multiPageView = LoadingPagerController(
                activity = this,
                captures = captures,
                initialIndex = savedInstanceState?.getInt(KEY_MULTI_PAGE) ?: 0,
                exitAction = WidgetCallbackProxy(this, 0),
                batchOptionsAction = ShowBatchOptionsAction(this),
            )
        } else {
            setContentView(R.layout.my_jay_crime_author)
            upload = findViewById(R.id.record_photo_loading_dialog)
            loadingView = findViewById(R.id.record_photo_loading_dialog_message)
            status = findViewById(R.id.record_photo_correcting)
            findViewById<View>(R.id.record_photo_loading_avatar_center).setOnClickListener(ClickDispatcher(this, 0))
            status.setOnClickListener(V3CorrectUiClickListener(this, 0))
        }
        // Runs after the layout is set, so showStatusText has views to write to.
        if (!checkSameUser()) {
            showStatusText("账号已切换，请返回后重新打开")
            return
        }
        if (!intent.getStringExtra("v3_sid").isNullOrEmpty()) {
            loadHistory()
            return
        }
        // The batch id is made once and restored from saved state, so a recreated screen passes
        // the same sourceName to the controller.
        if (intent.getStringExtra(EXTRA_BATCH_ID).isNullOrBlank()) {
            intent.putExtra(EXTRA_BATCH_ID, savedInstanceState?.getString(EXTRA_BATCH_ID) ?: UUID.randomUUID().toString())
        }
        if (captures.isEmpty()) {
            showStatusText("没有可批改的图片，请返回后重新拍摄")
            return
        }
        // After a configuration change the controller kept by
        // onRetainCustomNonConfigurationInstance is reused; a missing, non-numeric or negative
        // grade gives channel 0.
        val batch = (lastCustomNonConfigurationInstance as? V3CorrectBatchController)
            ?: V3CorrectBatchController(
                activity = this,
                sessionId = intent.getStringExtra("v3_session") ?: "",
                accountId = intent.getLongExtra("v3_uid", -1L),
                channel = intent.getStringExtra("v3_grade")?.toIntOrNull()?.takeIf { it >= 0 } ?: 0,
                source = intent.getStringExtra("v3_abtest") ?: "",
                pageList = captures,
                sourceName = intent.getStringExtra(EXTRA_BATCH_ID) ?: "",
                includeTotals = multiMode,
            )
        session = batch
        // Set again on each create because onDestroy detaches the listener even when the
        // controller is kept.
        batch.setStateListener(RenderStateAction(this))
        session?.start()
        // Tracked only on a first creation, not when the screen is recreated.
        if (savedInstanceState == null) {
            CorrectSdkReporter.trackEvent("CAMERA_UPLOAD_PAGE_SHOW")
        }
    }

    fun loadHistory() {
        // Only reached with a non-empty sid, so multiMode is false and upload and status are
        // assigned.
        val sid = intent.getStringExtra("v3_sid").orEmpty()
        val token = ++requestToken
        pendingRequest?.cancel()
        statusMessage = null
        status.visibility = View.GONE
        upload.showLoadingAnim()
        upload.showProgressAnim()
        lifecycleScope.launch {
            // Load the local record off the main thread.
            val local = withContext(Dispatchers.IO, LocalImageLoader(sid))
            // After the IO switch, the result is dropped if a newer load started, the screen is
            // finishing or the account changed.
            if (!isTokenCurrent(token)) return@launch
            if (local == null) {
                showStatusText("没有找到这条批改记录，请返回后重新打开")
                return@launch
            }
            updateResult(local)
            val grade = intent.getStringExtra("v3_grade")?.toIntOrNull()
                ?.takeIf { it >= 0 } ?: 0
            // A missing host or blank abtest string is sent as "{}".
            val host = CorrectLauncher.host?.abtest().orEmpty()
                .ifBlank { "{}" }
            pendingRequest = CorrectionManager.fetchRecord(
                this@V3CorrectLoadingActivity,
                CorrectionManager.RecordParams(sid, grade, host),
                CorrectResultCallback(this@V3CorrectLoadingActivity, token, sid, local)
            )
        }
    }

    /**
     * Clears uploadActive and keeps the text for onStart; single-page mode ends the upload
     * animation, while multi-page mode hands the text to the pager.
     */
    internal fun showStatusText(message: String) {
        uploadActive = false
        statusMessage = message
        if (!multiMode) {
            upload.onResponseFinish(true)
            status.text = message
            status.visibility = View.VISIBLE
        } else {
            multiPageView?.showMessage(false, message)
        }
    }

    internal fun updateResult(message: String) {
        if (lastMessage == message) return
        lastMessage = message
        val token = ++messageToken
        lifecycleScope.launch(block = LoadPhotoBitmap(token, this, message))
    }

    /**
     * Multi-page mode reports the pager's current page to ResultIntentBuilder; single-page mode
     * uses page 0.
     */
    fun openResult(data: V3CorrectResultData) {
        if (resultOpened || openingResult || !checkSameUser()) return
        openingResult = true
        val resultPage = multiPageView?.currentPageIndex() ?: 0
        lifecycleScope.launch {
            // Build the result intent off the main thread.
            try {
                val result = withContext(
                    Dispatchers.IO,
                    ResultIntentBuilder(this@V3CorrectLoadingActivity, data, resultPage)
                )
                // Checked again because the screen may start finishing, or the account change,
                // while the intent is built.
                if (isFinishing || !checkSameUser()) return@launch
                startActivity(result)
                resultOpened = true
                if (intent.getStringExtra("v3_sid").isNullOrEmpty()) {
                    CorrectSdkReporter.trackEvent("HOME_CAMERA_POP_DISAPPEAR")
                }
                overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in)
                finish()
            } catch (_: Exception) {
                // Any failure while building or starting leaves resultOpened false; finally then
                // clears openingResult on both paths.
                showStatusText("结果页打开失败，点击查看已完成结果")
            } finally {
                openingResult = false
            }
        }
    }

    /**
     * No signed-in account gives false; a missing v3_uid is read as -1 and matches only an account
     * uid of -1.
     */
    internal fun checkSameUser(): Boolean {
        val account = CalreVanHelper.account
        return account != null &&
            account.getUid() == intent.getLongExtra("v3_uid", -1L)
    }

    // A newer load or an account switch makes this result stale.
    internal fun isTokenCurrent(token: Int): Boolean {
        if (token != requestToken || isFinishing) return false
        if (checkSameUser()) return true
        pendingRequest?.cancel()
        showStatusText("账号已切换，请返回后重新打开")
        return false
    }

    /** The multi-page screen's options: the same choices as the single page's action dialog. */
    fun showBatchOptions() = showActionDialog()

    /**
     * Returns if a dialog is already up or no state has arrived yet; the return button is always
     * added, the two others only when the state has completed or pending pages.
     */
    internal fun showActionDialog(): Unit {
        if (dialog?.isShowing == true) return
        val state = sessionState ?: return
        val builder = AlertDialog.Builder(this)
            .setMessage(state.message)
            .setNegativeButton("返回拍摄", LoadingExitClickListener(this))
        if (state.hasCompleted) {
            builder.setNeutralButton("查看已完成结果", LoadingShowResultClickListener(this))
        }
        if (state.hasPending) {
            builder.setPositiveButton("继续剩余图片", LoadingResumeSessionClickListener(this))
        }
        dialog = builder.show()
    }

    override fun onDestroy(): Unit {
        // Raising both counters makes every coroutine or callback still holding an old token see
        // itself as stale.
        requestToken++
        messageToken++
        dialog?.dismiss()
        session?.setStateListener(null)
        // On rotation the controller is left running for the new instance; only a real destroy
        // marks it destroyed and cancels its request and scope.
        if (!isChangingConfigurations) {
            session?.let { batch ->
                batch.destroyed = true
                batch.setStateListener(null)
                batch.request?.cancel()
                batch.scope.cancel()
            }
        }
        pendingRequest?.cancel()
        multiPageView?.let { controller ->
            controller.pageSelector?.dismiss()
            // Clearing the adapter drops the pager's hold on its page views.
            controller.pager.adapter = null
        }
        if (::upload.isInitialized) {
            upload.onDestroy()
        }
        super.onDestroy()
    }

    override fun onRetainCustomNonConfigurationInstance(): Any? = session

    override fun onSaveInstanceState(outState: Bundle) {
        // The batch id and the shown page are kept so that onCreate can restore both.
        outState.putString(EXTRA_BATCH_ID, intent.getStringExtra(EXTRA_BATCH_ID))
        outState.putInt(KEY_MULTI_PAGE, multiPageView?.currentPageIndex() ?: 0)
        super.onSaveInstanceState(outState)
    }

    override fun onStart(): Unit {
        super.onStart()
        // Multi-page mode has no upload views, so it returns here.
        if (!::upload.isInitialized) return
        val text = statusMessage
        if (text != null) {
            status.text = text
            status.visibility = View.VISIBLE
            return
        }
        val viewState = sessionState
        // Null or loading state restarts the animations; otherwise, unless a result was opened,
        // the state's message is shown, with a tap-to-continue suffix when pages are completed or
        // pending.
        if (viewState == null || viewState.loading) {
            upload.showLoadingAnim()
            upload.showProgressAnim()
        } else if (!resultOpened) {
            val suffix = if (viewState.hasCompleted || viewState.hasPending) "，点击继续" else ""
            showStatusText(viewState.message.orEmpty() + suffix)
        }
    }

    override fun onStop(): Unit {
        if (::upload.isInitialized) {
            upload.onStop()
        }
        super.onStop()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Also written into the saved state, so the same batch id survives recreation.
         */
        private const val EXTRA_BATCH_ID = "v3_batch"

        private const val EXTRA_CAPTURES = "v3_captures"

        private const val KEY_MULTI_PAGE = "v3_multi_page"

        /** A new batch correction of the camera's pages. */
        @JvmStatic
        fun createBatchIntent(
            context: Context,
            sessionId: String,
            uid: Long,
            grade: Int,
            abtest: String,
            captures: List<V3CorrectSessionRouter.Capture>,
            multiMode: Boolean
        ): Intent = Intent(context, V3CorrectLoadingActivity::class.java)
            .putExtra("v3_session", sessionId)
            .putExtra("v3_uid", uid)
            .putExtra("v3_grade", grade.toString())
            .putExtra("v3_abtest", abtest)
            .putExtra(EXTRA_CAPTURES, ArrayList(captures))
            .putExtra("v3_multi_mode", multiMode)

        /** A stored correction record, loaded again by its sid. */
        @JvmStatic
        fun createLoadingIntent(context: Context, sid: String, uid: Long, grade: Int): Intent =
            Intent(context, V3CorrectLoadingActivity::class.java)
                .putExtra("v3_sid", sid)
                .putExtra("v3_uid", uid)
                .putExtra("v3_grade", grade.toString())
    }
}
