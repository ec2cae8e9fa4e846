/*
 * Shows a full-screen, non-cancelable privacy consent dialog over a FragmentActivity. onCreate
 * sets the window flags and size, inflates the layout and calls initView. initView fills the text
 * with buildPrivacyText's linked spans and wires the agree and reject buttons to listeners built
 * from this dialog. buildPrivacyText finds each bracketed document title in privacyBody and
 * attaches an ActivityLinkSpan that opens a web protocol page, or the personalized-ads settings
 * screen for the ads title. show does nothing over a finishing activity, and dismiss swallows
 * exceptions.
 */
package com.dradenor.parent.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.camera.view.CameraViewActionListener
import com.dradenor.camera.view.CameraViewClickHandler
import com.dradenor.parent.R
import com.dradenor.parent.activity.init.PersonalAdsSettingActivity
import com.dradenor.parent.activity.init.WebProtocolActivity
import com.dradenor.parent.ext.bind
import ui.span.ActivityLinkSpan

@Suppress(names = ["DEPRECATION"])
class UserPrivacyDialog(private val activity: FragmentActivity) : Dialog(activity, R.style.ProxyCommonDialogStyle) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Not read in this class; the button listeners receive the dialog itself.
     */
    @JvmField
    var helper: UserPrivacyCallback? = null

    private var contentText: TextView? = null;

    private var agreeButton: TextView? = null;

    private var rejectButton: TextView? = null;

    /**
     * Must match the text inside privacyBody exactly, because buildPrivacyText finds the ads link
     * by searching for this string.
     */
    private val personalizedAdsTitle = "【个性化广告推荐】"

    /**
     * The titles in 《》 marks inside this text are the search keys for buildPrivacyText, and its
     * hard-coded span lengths equal their character counts, so editing a title means updating both
     * places.
     */
    private val privacyBody = """欢迎使用乐学练习宝App

我们非常重视您的个人信息及隐私保护，在您使用乐学练习宝App服务之前，请您务必认真阅读并理解《乐学练习宝用户服务协议》《乐学练习宝用户隐私政策》和《乐学练习宝儿童用户隐私政策》的全部条款，帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的权利。

在您使用乐学练习宝App时，为了向您提供更好的服务，我们根据实际需要，在征得您授权的情况下，获取您的权限和信息。

我们及广告合作方可能基于设备标识符（Android端OAID、Android ID，iOS端IDFA），向您推荐您可能感兴趣的广告内容。此类广告推荐技术为行业常见、通用、安全的广告兴趣度适度匹配技术，我们仅共享上述去标识化标识及标签信息，不会在未获授权时关联您的真实身份。您可以通过【个性化广告推荐】自行控制个性化广告推荐关闭或开启，关闭后您仍会看到非个性化广告，且不影响APP基础功能使用。

为保障产品功能的实现、维护产品运行的安全，我们需接入部分第三方开发的软件开发工具，与第三方共享您的部分个人信息，具体请见《第三方共享信息清单》。我们会采用行业内领先的安全技术来保护您的个人信息。

您可以通过查阅、更正、删除、撤销授权、注销账户、获取个人信息副本行使您的个人合法权益。"""

    fun buildPrivacyText(): SpannableStringBuilder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28199, arrayOf<Class<*>>(), SpannableStringBuilder::class.java)
        if (result.isSupported) {
            return result.result as SpannableStringBuilder
        }
        // Each indexOf returns the first occurrence of a title. Each span ends at the start index
        // plus the title's length, counting both book-title marks: 13 for the service agreement,
        // so a title found at index 40 is linked from 40 up to 53.
        val accuratePayHelperProtocol: Int = this.privacyBody.indexOf("《乐学练习宝用户服务协议》")
        val privacySpan: Int = this.privacyBody.indexOf("《乐学练习宝用户隐私政策》")
        val childSpan: Int = this.privacyBody.indexOf("《乐学练习宝儿童用户隐私政策》")
        val thirdSpan: Int = this.privacyBody.indexOf("《第三方共享信息清单》")
        val personalizedAdsIndex: Int = this.privacyBody.indexOf(this.personalizedAdsTitle)

        val privacyBuilder: SpannableStringBuilder = SpannableStringBuilder(this.privacyBody)

        accuratePayHelperProtocol.also {
            privacyBuilder.setSpan(ActivityLinkSpan(activity, -23982, WebProtocolActivity.createIntent(activity, "https://h5.learnapp.example/perform/privacy/app-serveice")), it, it + 13, 33)
        }
        privacySpan.also {
            privacyBuilder.setSpan(ActivityLinkSpan(activity, -23982, WebProtocolActivity.createIntent(activity, "https://h5.learnapp.example/perform/privacy/app_privacy")), it, it + 13, 33)
        }
        // The children's policy title is 15 characters and the shared-information list title is
        // 11; all four of these links open WebProtocolActivity on their own page.
        childSpan.also {
            privacyBuilder.setSpan(ActivityLinkSpan(activity, -23982, WebProtocolActivity.createIntent(activity, "https://h5.learnapp.example/perform/privacy/app-children")), it, it + 15, 33)
        }
        thirdSpan.also {
            privacyBuilder.setSpan(ActivityLinkSpan(activity, -23982, WebProtocolActivity.createIntent(activity, "https://h5.learnapp.example/perform/privacy/app-SDKinfoList")), it, it + 11, 33)
        }

        // Only this link is set after checking that the title was found. Its end is computed from
        // the title length, 9 characters with both brackets, and it opens
        // PersonalAdsSettingActivity instead of a web page.
        if(personalizedAdsIndex >= 0) {
            personalizedAdsIndex.also {
                privacyBuilder.setSpan(ActivityLinkSpan(activity, -23982, Intent(activity, PersonalAdsSettingActivity::class.java)), it, personalizedAdsTitle.length+personalizedAdsIndex, 33)
            }
        }

        return privacyBuilder
    }

    override fun dismiss() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28201, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            // Any exception from the platform dismiss is swallowed, so callers never see it.
            super.dismiss()
        } catch (e: Exception) {
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 28197, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        var attributes: WindowManager.LayoutParams?
        val window = window
        if (window != null) {
            // Both window flags are set before setContentView. The decor view's system UI flags
            // are then set inside a try block whose failure is ignored.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        val window2 = window
        if (window2 != null) {
            window2.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(R.layout.dialog_user_privacy);

        try {
            var decorView = window?.getDecorView()
            decorView?.setSystemUiVisibility(3846)
        } catch (th: Throwable) {
        }
        // The window is stretched to fill the screen in both directions with no dimming behind it;
        // the attributes are written back only when a window exists.
        if (window != null) {
            attributes = window.getAttributes()
        } else {
            attributes = null
        }
        if (attributes != null) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (attributes != null) {
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (attributes != null) {
            attributes.dimAmount = 0.0f
        }
        val window3 = window
        if (window3 != null) {
            window3.setAttributes(attributes)
        }
        // Neither an outside tap nor the back key closes the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // initView runs last because it looks up views in the content layout set above.
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28198, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // setContentText
        contentText = window?.getDecorView()?.bind<TextView>(R.id.text_content);
        try {
            // LinkMovementMethod is what lets the spans react to taps. If any of these three calls
            // throws, the body is shown as plain text without links.
            contentText?.setMovementMethod(LinkMovementMethod.getInstance())
            contentText?.setHighlightColor(ContextCompat.getColor(this.activity, R.color.transparent))
            contentText?.setText(buildPrivacyText())
        } catch (e: Throwable) {
            contentText?.setText(privacyBody)
        }

        // These views are looked up on the decor view, so setContentView must already have run.
        agreeButton = window?.getDecorView()?.bind<TextView>(R.id.privacy_dialog_agree);
        rejectButton = window?.getDecorView()?.bind<TextView>(R.id.privacy_dialog_reject);

        // agree reports true (UserPrivacyCallback goes on to the teen dialog and the agreement), reject false
        agreeButton?.setOnClickListener(CameraViewClickHandler(this, 7))

        // Each listener is built from this dialog and a fixed integer, and what that integer
        // selects is decided inside the listener classes.
        rejectButton?.setOnClickListener(CameraViewActionListener(this, 5))
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28200, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // When the host activity is finishing, the call does nothing.
        if (!activity.isFinishing()) {
            super.show()
        }
    }
}
