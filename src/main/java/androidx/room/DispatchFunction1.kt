/*
 * Turns one captured object into a one-argument function. The constructor stores a payload and an
 * opcode, and invoke(obj) switches on the opcode, casts payload and obj to the types that branch
 * expects, and runs it. The actions range from forwarding ad responses to views to acting on a
 * true or false result. Some branches first call PatchProxy.proxy with the captured values, and
 * when the proxy reports isSupported, its result replaces the body. Mismatched argument types fail
 * with ClassCastException, and any opcode outside 0 to 6 goes to the last branch.
 */
package androidx.room

import app.ad.view.AdEventDispatcher
import app.ad.view.AdRequestHolder
import androidx.sqlite.SQLiteConnection
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.search.AbstractCalreVanActivity
import com.dradenor.calrevan.search.single.CalreVanResultActivity
import com.dradenor.parent.activity.photograph.PhotographNewFragment
import com.dradenor.parent.activity.photograph.syncexercises.PhotographBottomImpView
import com.dradenor.parent.activity.photograph.syncexercises.PhotographImpView
import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel
import com.dradenor.parent.activity.search.fuse.HomeworkPaperActivity
import com.dradenor.parent.activity.web.actions.CustomLetteringShareAction
import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.photo.SystemCameraActivity
import app.motion.ClickMotion
import app.reward2.ClickMotionHolder
import app.search.ui.CalreVanHelper
import java.io.File

class DispatchFunction1(val payload: Any?, val opcode: Int) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val payload = this.payload
        when (opcode) {
            // The SQLiteConnection cast checks obj only after the wrapped function has run, so a
            // wrong type throws after its side effects; the connection itself is never used.
            0 -> return (payload as Function0<*>).invoke().also { obj as SQLiteConnection }
            1 -> {
                val abstractCalreVanActivity: AbstractCalreVanActivity = payload as CalreVanResultActivity
                // The Boolean becomes 1 or 0 so it can be passed to the proxy as a byte, while the
                // declared parameter type stays the primitive boolean.
                val booleanValue = if (obj as Boolean) 1 else 0
                val changeQuickRedirect3 = CalreVanResultActivity.changeQuickRedirect
                val proxy3 = PatchProxy.proxy(arrayOf<Any?>(abstractCalreVanActivity, booleanValue.toByte()), null, changeQuickRedirect3, true, 15812, arrayOf<Class<*>?>(CalreVanResultActivity::class.java, Boolean::class.javaPrimitiveType), Unit::class.java)
                if (proxy3.isSupported) {
                    return proxy3.result as Unit?
                }
                // Other CalreVan activities are finished only when the argument was true;
                // requestLogin runs either way.
                if (booleanValue != 0) {
                    CalreVanHelper.finishOtherActivities(abstractCalreVanActivity)
                }
                abstractCalreVanActivity.requestLogin()
                return Unit
            }
            2 -> {
                val photographNewFragment = payload as PhotographNewFragment
                val loadImpStatus = obj as PhotographViewModel.LoadImpStatus
                val changeQuickRedirect = PhotographNewFragment.changeQuickRedirect
                val proxy = PatchProxy.proxy(arrayOf<Any?>(photographNewFragment, loadImpStatus), null, changeQuickRedirect, true, 21607, arrayOf<Class<*>>(PhotographNewFragment::class.java, PhotographViewModel.LoadImpStatus::class.java), Unit::class.java)
                if (proxy.isSupported) {
                    return proxy.result as Unit?
                }
                // The status holds the ad as adExchange, its success as showImp and its position as
                // resourceId (RightBottomImpLoader sets them).
                val adData: AdxAdExchange? = loadImpStatus.adExchange
                val success = loadImpStatus.showImp
                // Resource id "92113" sends the response to the bottom view, and any other id goes
                // to the main imp view. If the chosen view is null, the response is dropped
                // without notice.
                if (loadImpStatus.resourceId == "92113") {
                    val bottomImpView: PhotographBottomImpView? = photographNewFragment.getBottomImpView()
                    if (bottomImpView != null) {
                        bottomImpView.onResponse(success, adData)
                    }
                } else {
                    val impView: PhotographImpView? = photographNewFragment.getImpView()
                    if (impView != null) {
                        impView.onResponse(success, adData)
                    }
                }
                return Unit
            }
            3 -> {
                val homeworkPaperActivity = payload as HomeworkPaperActivity
                val composition = obj as com.airbnb.lottie.LottieComposition?
                val changeQuickRedirect = HomeworkPaperActivity.changeQuickRedirect
                val proxy = PatchProxy.proxy(arrayOf<Any?>(homeworkPaperActivity, composition), null, changeQuickRedirect, true, 24291, arrayOf<Class<*>>(HomeworkPaperActivity::class.java, com.airbnb.lottie.LottieComposition::class.java), Unit::class.java)
                if (proxy.isSupported) {
                    return proxy.result as Unit?
                }
                if (composition != null) {
                    // A null composition skips the animation. Otherwise hardware acceleration, the
                    // composition and the image assets folder are all set before playAnimation, so
                    // the animation's images are looked up in that folder.
                    homeworkPaperActivity.getShareAnimView().useHardwareAcceleration(true)
                    homeworkPaperActivity.getShareAnimView().setComposition(composition)
                    homeworkPaperActivity.getShareAnimView().setImageAssetsFolder("anim/share/images")
                    homeworkPaperActivity.getShareAnimView().playAnimation()
                }
                return Unit
            }
            // Returns whatever sharePrintFile returns for the file, and obj must be a non-null
            // File.
            4 -> return (payload as CustomLetteringShareAction).sharePrintFile(obj as File)
            5 -> {
                val systemCameraActivity = payload as SystemCameraActivity
                val booleanValue = obj as Boolean
                val changeQuickRedirect2 = SystemCameraActivity.changeQuickRedirect
                // This proxy differs from the others in the file: it passes the activity as
                // receiver with the static flag off and declares the Boolean as its boxed type.
                val proxy2 = PatchProxy.proxy(arrayOf<Any?>(booleanValue), systemCameraActivity, changeQuickRedirect2, false, 30588, arrayOf<Class<*>>(Boolean::class.javaObjectType), Unit::class.java)
                if (proxy2.isSupported) {
                    return proxy2.result as Unit?
                }
                // true sets galleryCheckPending and false finishes the activity. When no patch
                // applies, this branch returns null rather than Unit.
                if (booleanValue) {
                    systemCameraActivity.galleryCheckPending = true
                } else {
                    systemCameraActivity.finish()
                }
                return null
            }
            6 -> {
                val adRequestHolder = payload as AdRequestHolder
                val clickMotion = obj as ClickMotion
                // The holder and the motion go to AdEventDispatcher.dispatchClick together with
                // constant arguments; its result is dropped and Unit is returned.
                AdEventDispatcher.dispatchClick(adRequestHolder, 1, 1, clickMotion, null, 8)
                return Unit
            }
            else -> {
                val clickMotionHolder = payload as ClickMotionHolder
                val clickMotion = obj as ClickMotion
                // Reached by every opcode other than 0 to 6; it calls the holder's onClick with 0
                // and the motion and discards the result.
                clickMotionHolder.onClick.invoke(0, clickMotion)
                return Unit
            }
        }
    }
}
