/*
 * Implements one Function1 that stands in for many single-argument callbacks: the constructor
 * fixes a target object and a kind, and invoke casts the target and its argument to the types that
 * kind expects, then runs that kind's body. Most branches first ask PatchProxy.proxy with the
 * target, the argument and their parameter types, and when the result reports isSupported they
 * return that result instead of running the body. Side-effect branches return Unit, while kinds 3,
 * 6, 7, 9 and 15 return a computed value. No shared state exists beyond the two constructor
 * fields.
 */
package androidx.room

import ad.flow.FlowAdPresenter
import auction.AdFreeType
import com.dradenor.calrevan.utils.StoragePermissionHelper
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.practice.PracticeRankMomentsShareListener
import com.airbnb.lottie.LottieComposition
import app.motion.AccData
import app.motion.ClickMotion
import app.reward2.AdContext
import app.share.ShareHelper
import app.share.WxShareHelper

/**
 * Single [Function1] that runs one of several lambda bodies, selected by [kind], against [target].
 */
class LambdaDispatcher(
  val target: Any?,
  val kind: Int,
) : Function1<Any?, Any?> {
  /**
   * The kind picks the branch and the argument is cast unchecked, so a mismatched target or
   * argument throws ClassCastException; no branch checks the range of kind, so any value not
   * listed, negative or above 16, falls to the else branch.
   */
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> {
        // the query's arguments are bound to the statement
        (target as RoomSQLiteQuery).bindTo(p0 as androidx.sqlite.SQLiteStatement)
        return Unit
      }
      1 -> {
        // Here the target is the locale and the argument is the database, the reverse of most
        // branches, where the target receives the call.
        val athis: java.util.Locale = target as java.util.Locale
        val ap0: androidx.sqlite.db.SupportSQLiteDatabase = p0 as androidx.sqlite.db.SupportSQLiteDatabase
        ap0.setLocale(athis)
        return Unit
      }
      2 -> {
                // The argument is only stored as the adapter's scene; nothing is loaded or shown
                // here.
                val ath: com.alrato.ks.KsHalfInterstitialAdapter = target as com.alrato.ks.KsHalfInterstitialAdapter
        val ap0: com.kwad.sdk.api.KsScene = p0 as com.kwad.sdk.api.KsScene
        ath.scene = ap0
        return Unit
      }
      3 -> {
                val ath: com.homework.alrato.strategy.BiddingStrategyManager = target as com.homework.alrato.strategy.BiddingStrategyManager
        val ap0: com.homework.alrato.strategy.BidCoordinator.AdCandidate = p0 as com.homework.alrato.strategy.BidCoordinator.AdCandidate
        // When the proxy does not support the call, the description is built locally from the
        // candidate's sdkIndex and codePos.
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.homework.alrato.strategy.BiddingStrategyManager.changeQuickRedirect,true,4008,
            arrayOf(com.homework.alrato.strategy.BiddingStrategyManager::class.java, com.homework.alrato.strategy.BidCoordinator.AdCandidate::class.java),
            java.lang.CharSequence::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as java.lang.CharSequence
        }
        else {
          // For example, a candidate with sdkIndex 2 yields "[sdkIndex=2]" followed by whatever
          // describePos returns for its codePos.
          return "[sdkIndex=${ap0.sdkIndex}]${com.homework.alrato.strategy.BiddingStrategyManager.describePos(ap0.codePos)}"
        }
      }
      4 -> {
                // The callback may be null: then both ?. calls below are skipped and nothing is
                // sent back.
                val ath: com.baidu.homework.common.ui.widget.HybridWebView.JsCallback? = target as com.baidu.homework.common.ui.widget.HybridWebView.JsCallback?
        val ap0: String? = p0 as String?
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.calrevan.correct.v3.legacyui.V3LegacyAnswerSheet.changeQuickRedirect,true,13984,
            arrayOf(com.baidu.homework.common.ui.widget.HybridWebView.JsCallback::class.java, kotlin.String::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // A null string sends an error object with errNo -1 and a fixed message; otherwise the
          // string is sent as a JSON string literal, so ab"c arrives as "ab\"c" with quotes and
          // escaping added by JSONObject.quote.
          if (ap0 == null) {
                        ath?.call(org.json.JSONObject().put("errNo", -1).put("message", "错题操作失败"))
          }
          else {
                        ath?.call(org.json.JSONObject.quote(ap0))
          }
          return Unit
        }
      }
      5 -> {
                val ath: com.dradenor.calrevan.share.DayFirstAutoShareActivity = target as com.dradenor.calrevan.share.DayFirstAutoShareActivity
        // The argument must be a non-null Boolean; a null argument fails this cast before the
        // proxy is consulted.
        val ap0: Boolean = p0 as Boolean
        // the boolean argument is handed to the patch proxy boxed as a byte
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, (if (ap0) 1 else 0).toByte()),null,com.dradenor.calrevan.share.DayFirstAutoShareActivity.changeQuickRedirect,true,15918,
            arrayOf(com.dradenor.calrevan.share.DayFirstAutoShareActivity::class.java, java.lang.Boolean.TYPE),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // True saves the image directly; false still captures the bitmap before showing the
          // permission-disabled dialog, so the capture happens even when saving is not possible.
          if (ap0) {
            ath.saveImageToLocal()
          }
          else {
            ath.captureBitmap()
            StoragePermissionHelper.showPermissionDisabledDialog(ath)
          }
          return Unit
        }
      }
      6 -> {
                val ath: com.dradenor.parent.activity.camera.FuseUploadLayout = target as com.dradenor.parent.activity.camera.FuseUploadLayout
        val ap0: LottieComposition = p0 as LottieComposition
        // The static helper's own return value is passed straight back, with no proxy check in
        // this branch.
        return com.dradenor.parent.activity.camera.FuseUploadLayout.assignVerticalComposition(ath, ap0)
      }
      7 -> {
                val ath: com.dradenor.parent.activity.feedback.ScanCodeLayout = target as com.dradenor.parent.activity.feedback.ScanCodeLayout
        // A null result is allowed and is passed on unchanged for the helper to interpret.
        val ap0: Boolean? = p0 as Boolean?
        return com.dradenor.parent.activity.feedback.ScanCodeLayout.handleCameraPermissionResult(ath, ap0)
      }
      8 -> {
        val ath: com.dradenor.parent.activity.photograph.PhotographNewFragment = target as com.dradenor.parent.activity.photograph.PhotographNewFragment
        val ap0: kotlin.String = p0 as kotlin.String
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.parent.activity.photograph.PhotographNewFragment.changeQuickRedirect,true,21595,
            arrayOf(com.dradenor.parent.activity.photograph.PhotographNewFragment::class.java, kotlin.String::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // The string is wrapped in a banner impression event and handed to the fragment's view
          // model.
          ath.viewModel.handleEvent(com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographEvent.BannerImpEvent(ap0))
          return Unit
        }
      }
      9 -> {
                val ath: com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo = target as com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo
        val ap0: com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus = p0 as com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.parent.activity.photograph.viewmodel.BannerSpecialInfoLoader.changeQuickRedirect,true,22148,
            arrayOf(com.dradenor.parent.common.net.model.v1.ParentAppBannerinfo::class.java, com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus::class.java),
            com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel.PhotographStatus
        }
        else {
                    // The banner info becomes the new banner-and-special status, and the returned
                    // status is a copy of the argument with only that property replaced.
                    val bannerAndSpecialStatus = PhotographViewModel.BannerAndSpecialStatus(ath)
                    return ap0.copy(
                      bannerAndSpecialStatus = bannerAndSpecialStatus
                    )
        }
      }
      10 -> {
        val ath: com.dradenor.parent.activity.poster.PosterActivity = target as com.dradenor.parent.activity.poster.PosterActivity
        val ap0: java.io.File = p0 as java.io.File
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.parent.activity.poster.PosterActivity.changeQuickRedirect,true,22247,
            arrayOf(com.dradenor.parent.activity.poster.PosterActivity::class.java, java.io.File::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // Loading is dismissed before the QZone share starts, and the activity is left right
          // after the share is started, so the share must not rely on the activity staying in the
          // foreground.
          ath.getDialogUtil().dismissWaitingDialog()
          // A PosterSaveCallback built on the same activity is handed to the share call together
          // with the file.
          ShareHelper.shareImageToQZone(ath, com.dradenor.parent.activity.poster.PosterSaveCallback(ath), ap0)
          ath.onBackPressed()
          return Unit
        }
      }
      11 -> {
                val ath: com.dradenor.parent.activity.practice.PracticeRankShareActivity = target as com.dradenor.parent.activity.practice.PracticeRankShareActivity
        val ap0: java.io.File? = p0 as java.io.File?
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.parent.activity.practice.PracticeRankShareActivity.changeQuickRedirect,true,22421,
            arrayOf(com.dradenor.parent.activity.practice.PracticeRankShareActivity::class.java, java.io.File::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
                    // The waiting dialog is dismissed whether or not a file arrived, so neither
                    // outcome leaves it on screen.
                    ath.getDialogUtil().dismissWaitingDialog()
          if (ap0 != null) {
            // A new share helper is built for each call, and its listener is set before the share
            // starts so the share result reaches PracticeRankMomentsShareListener.
            val shareHelper = WxShareHelper()
            shareHelper.setShareListener(PracticeRankMomentsShareListener(ath))
            shareHelper.shareImageFile(ath, WxShareHelper.ShareScene.SESSION, ap0)
          }
          else {
                        // A null file means no share is attempted; the user only sees a toast.
                        com.dradenor.parent.utils.ToastUtils.showToast("加载失败")
          }
          return Unit
        }
      }
      12 -> {
                val ath: com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity = target as com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity
        // Like kind 5, this must be a non-null Boolean.
        val ap0: Boolean = p0 as Boolean
        // the boolean argument is handed to the patch proxy boxed as a byte
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, (if (ap0) 1 else 0).toByte()),null,com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity.changeQuickRedirect,true,23484,
            arrayOf(com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanLoadingActivity::class.java, java.lang.Boolean.TYPE),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // True goes straight to loading questions; false asks for the record permission instead.
          if (ap0) {
            ath.loadQuestions()
          }
          else {
            ath.requestRecordPermission()
          }
          return Unit
        }
      }
      13 -> {
                val ath: FlowAdPresenter = target as FlowAdPresenter
        // The ad-free type is forwarded as is; when the presenter's listener is null the call
        // below does nothing.
        val ap0: AdFreeType = p0 as AdFreeType
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,FlowAdPresenter.changeQuickRedirect,true,3406,
            arrayOf(FlowAdPresenter::class.java, AdFreeType::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        else {
          // The feed presenter tells its feed callback that the user chose to go ad-free.
          ath.listener?.onAdFree(ap0)
          return Unit
        }
      }
      14 -> {
        // the CSJ splash's render error logger (its adapters' RenderErrorCallback is an AdErrorLogger)
        val ath: adrender.AdErrorLogger = target as adrender.AdErrorLogger
        val ap0: String = p0 as String
        // The string becomes the message of onFail, always with code 1 in this branch.
        ath.onFail(1, ap0)
        return Unit
      }
      15 -> {
        // kotlin.text's own lambda (the match's groups iterated by index, { this[it] }): the
        // group at that index, null for one that took no part in the match.
        return (target as MatchGroupCollection)[p0 as Int]
      }
      16 -> {
                val ath: AdContext = target as AdContext
        val ap0: ClickMotion = p0 as ClickMotion
        // Each click passes the fixed values 1 and 4, the click motion and a freshly created
        // AccData to the context's event callback.
        ath.eventCallback.invoke(Integer.valueOf(1), Integer.valueOf(4), ap0, AccData())
        return Unit
      }
      else -> {
        // The teacher identity animation has loaded: the info page keeps it and plays it; a null
        // composition leaves the view untouched.
        val ath: com.dradenor.parent.activity.user.widget.UserInfoInitPage = target as com.dradenor.parent.activity.user.widget.UserInfoInitPage
        // The composition may be null; it is passed unchanged to onTeacherCompositionReady.
        val ap0: LottieComposition? = p0 as LottieComposition?
        val patchRedirect = com.meituan.robust.PatchProxy.proxy(arrayOf(ath, ap0),null,com.dradenor.parent.activity.user.UserInfoInitActivity.changeQuickRedirect,true,25770,
            arrayOf(com.dradenor.parent.activity.user.widget.UserInfoInitPage::class.java, LottieComposition::class.java),
            kotlin.Unit::class.java)
        if (patchRedirect.isSupported) {
          return patchRedirect.result as kotlin.Unit
        }
        // Unlike the other proxied branches there is no else here, but the early return above
        // gives the same flow: this runs only when the proxy did not handle the call.
        com.dradenor.parent.activity.user.widget.UserInfoInitPage.onTeacherCompositionReady(ath, ap0)
        return Unit
      }
    }
  }
}
