/*
 * Picks the creative for a splash ad and builds, positions and counts down its skip button.
 * chooseMaterial turns a RenderModel into a SplashRenderMaterial according to its template id.
 * createSkipView and createSkipLayoutParams make a round or text button pinned to the top-end
 * corner, and startCountdown drives that button from a Handler, calling skipAction at zero unless
 * the user clicked first. The layout helpers (tip, primary area, description, z-order) look up
 * siblings by id in the skip button's parent, so they must run after the button is added to its
 * container. They edit RelativeLayout.LayoutParams in place: each clears the rules and margins of
 * its own axis before adding new ones, and sets both the left/right and start/end forms.
 */
package ad.splash

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.SystemClock
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.homework.fastad.R
import com.homework.fastad.common.model.RenderModel
import com.homework.alrato.common.template.SplashCircleSkipView
import com.homework.fastad.common.view.ZRelativeLayout
import com.homework.fastad.util.AlraToUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import utils.DensityUtils

/**
 * 描述：开屏广告跳过相关逻辑集中工具。
 *
 * 包含素材选择、跳过按钮与提示位的创建和布局、倒计时启动。
 */
object SplashAdSkipHelper {

    /**
     * Passed with a per-method number to every PatchProxy.proxy call in this object. Whenever a
     * call reports isSupported, the method returns the proxy's result, or just returns, instead of
     * running its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 将广告模型转换为素材选择结果。
     *
     * @param renderModel       渲染模型，用于提取素材、模板类型等信息
     * @param skipVideoSupported 为 true 且首选素材为视频时，直接返回视频素材
     * @param errorReporter     错误回调，失败时调用
     * @return 选择好的素材信息，或 null（如果选择失败）
     */
    fun chooseMaterial(
        renderModel: RenderModel,
        skipVideoSupported: Boolean = false,
        errorReporter: (String) -> Any?,
    ): SplashRenderMaterial? {
        // skipVideoSupported goes into the argument array as a byte, 1 or 0, while the declared
        // type stays Boolean.TYPE. applyTopSkipLayout and alignBesideAnchor encode their Boolean
        // the same way.
        val result = PatchProxy.proxy(arrayOf<Any?>(renderModel, (if (skipVideoSupported) 1 else 0).toByte(), errorReporter), this, changeQuickRedirect, false, 2888, arrayOf<Class<*>?>(RenderModel::class.java, java.lang.Boolean.TYPE, Function1::class.java), SplashRenderMaterial::class.java)
        if (result.isSupported) {
            return result.result as SplashRenderMaterial?
        }
        // fileList may be null and so may the pick, so every branch below reads preferredFile
        // through safe calls.
        val preferredFile = AlraToUtil.pickPreferredMaterial(renderModel.adMaterial?.fileList)
        // Only the two template ids below can produce material. Any other id, including a null
        // adTplId, reports an error and returns null.
        return when (renderModel.adTplId) {
            "10003" -> {
                // With skipVideoSupported set, a preferred file of type 2 is returned straight
                // away with its own url. No emptiness check on the url runs before this return.
                if (skipVideoSupported && preferredFile?.fileType == 2) {
                    return SplashRenderMaterial(
                        fileMaterial = preferredFile,
                        fileType = 2,
                        templateId = renderModel.adTplId.orEmpty(),
                        mainUrl = preferredFile.url,
                        useIcon = false
                    )
                }
                // Template 10003 has no fallback, so a missing file, a null url or an empty url
                // all end in the error callback and a null result.
                val materialUrl = preferredFile?.url?.takeIf { it.isNotEmpty() }
                if (materialUrl == null) {
                    errorReporter("无可用的素材")
                    return null
                }
                // preferredFile is known to be non-null here, because materialUrl was derived from
                // it. Its own fileType is therefore kept unchanged.
                SplashRenderMaterial(
                    fileMaterial = preferredFile,
                    fileType = preferredFile.fileType,
                    templateId = renderModel.adTplId.orEmpty(),
                    mainUrl = materialUrl,
                    useIcon = false
                )
            }

            "10001" -> {
                // Same early return of a type 2 file as in template 10003, ahead of any url check.
                if (skipVideoSupported && preferredFile?.fileType == 2) {
                    return SplashRenderMaterial(
                        fileMaterial = preferredFile,
                        fileType = 2,
                        templateId = renderModel.adTplId.orEmpty(),
                        mainUrl = preferredFile.url,
                        useIcon = false
                    )
                }
                // useCover is true when the file or its url is missing or empty. In that case the
                // owner's logo becomes the main url.
                val materialUrl = preferredFile?.url
                val useCover = materialUrl.isNullOrEmpty()
                val fallbackCover = renderModel.adOwner?.logo
                // Fails only when both sources are unusable. An empty url with a non-empty logo
                // goes on to use the logo.
                if (useCover && fallbackCover.isNullOrEmpty()) {
                    errorReporter("无可用的素材")
                    return null
                }
                // Takes the file url whenever it is non-empty, otherwise the logo, which the check
                // above guarantees is non-empty at this point.
                val coverUrl = preferredFile?.url?.takeIf { it.isNotEmpty() } ?: fallbackCover
                // fileType keeps the file's own type only when its url is used. In the logo case
                // it is forced to 1 and useIcon becomes true. Example: an empty file url and a
                // present logo give mainUrl = logo, fileType = 1, useIcon = true.
                SplashRenderMaterial(
                    fileMaterial = preferredFile,
                    fileType = preferredFile?.fileType?.takeIf { !useCover } ?: 1,
                    templateId = renderModel.adTplId.orEmpty(),
                    mainUrl = coverUrl,
                    useIcon = useCover
                )
            }

            else -> {
                // Reached for any adTplId other than the two above, including null.
                errorReporter("templateId 错误")
                null
            }
        }
    }

    /**
     * 获取展示时长，超出 1000..10000 毫秒范围时使用默认的 5000 毫秒。
     *
     * @param model 渲染模型
     * @return 展示时长（毫秒）
     */
    fun clampShowDuration(model: RenderModel?): Int {
        // A missing model, material or showDuration counts as 0, which is out of range and yields
        // 5000. Examples: 800 gives 5000, 1000 gives 1000, 10000 gives 10000, 12000 gives 5000.
        // The bounds are inclusive.
        val raw = model?.adMaterial?.showDuration ?: 0
        return if (raw in 1000..10000) raw else 5000
    }

    /**
     * 创建跳过按钮，跳过样式为 1 时使用圆形跳过按钮，否则使用文本按钮。
     *
     * @param context 上下文对象，用于构建 UI 组件
     * @param model 渲染模型，用于读取跳过样式
     * @return 跳过按钮视图
     */
    fun createSkipView(context: Context, model: RenderModel?): TextView {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, model), this, changeQuickRedirect, false, 2890, arrayOf<Class<*>?>(Context::class.java, RenderModel::class.java), TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        // A null model or interactConfig gives a null skipStyle, which is not 1, so the text
        // button is built.
        val isCircle = model?.interactConfig?.skipStyle == 1
        val view: TextView = if (isCircle) {
            // Both kinds of button share the fast_ad_skip_button id. Later rules that reference
            // the button by anchor.id therefore work the same for either.
            SplashCircleSkipView(context).apply { id = R.id.fast_ad_skip_button }
        } else {
            TextView(context).apply {
                id = R.id.fast_ad_skip_button
                setBackgroundResource(R.drawable.fast_ad_skip_bg)
                gravity = Gravity.CENTER
                // The label starts at 5 seconds whatever the model's duration. startTextCountdown
                // overwrites it right away through updateTextCountdown with the computed total.
                text = "跳过5s"
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }
        }
        // A missing config is treated as style 0, which matches the text-button branch chosen
        // above.
        view.layoutParams = createSkipLayoutParams(context, model?.interactConfig?.skipStyle ?: 0)
        return view
    }

    /**
     * 创建跳过按钮的布局参数，位于父容器右上角。
     *
     * @param context 上下文对象
     * @param skipStyle 跳过按钮样式，1 为圆形样式，其他为默认样式
     * @return 跳过按钮布局参数
     */
    fun createSkipLayoutParams(context: Context, skipStyle: Int): ZRelativeLayout.LayoutParams {
        val result = PatchProxy.proxy(arrayOf<Any?>(context, skipStyle), this, changeQuickRedirect, false, 2900, arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType), ZRelativeLayout.LayoutParams::class.java)
        if (result.isSupported) {
            return result.result as ZRelativeLayout.LayoutParams
        }
        // Style 1 gets a 35 by 35 dp square for the round button. Every other value gets the 62 by
        // 28 dp pill used by the text button.
        val (width, height) = if (skipStyle == 1) {
            DensityUtils.dp2px(context, 35f) to DensityUtils.dp2px(context, 35f)
        } else {
            DensityUtils.dp2px(context, 62f) to DensityUtils.dp2px(context, 28f)
        }
        // The button is pinned to the parent's top and end edges, 52 dp down and 16 dp in. Because
        // it uses ALIGN_PARENT_END, isAlignedParentStart on it returns false, and the tip and
        // primary area are then placed on its start side. addTipView gives the tip the same zOrder
        // of 999.
        return ZRelativeLayout.LayoutParams(width, height).apply {
            zOrder = 999
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_END)
            topMargin = DensityUtils.dp2px(context, 52f)
            marginEnd = DensityUtils.dp2px(context, 16f)
        }
    }

    /**
     * 启动广告倒计时逻辑，设置跳过按钮的交互行为
     *
     * @param skipButton 跳过按钮视图，可以是 SplashCircleSkipView 或普通 TextView
     * @param mainHandler 主线程 Handler，用于执行延时任务
     * @param totalDurationMs 总广告展示时长（毫秒）
     * @param shouldAutoSkip 倒计时结束时判断是否执行跳过操作
     * @param onSkipClick 点击跳过按钮时的回调
     * @param skipAction 执行跳过操作的 lambda 函数
     * @return 返回创建的 Runnable 任务对象，用于后续取消
     */
    fun startCountdown(
        skipButton: TextView?,
        mainHandler: Handler,
        totalDurationMs: Int,
        shouldAutoSkip: () -> Boolean,
        onSkipClick: () -> Unit,
        skipAction: () -> Unit,
    ): Runnable {
        val result = PatchProxy.proxy(arrayOf<Any?>(skipButton, mainHandler, totalDurationMs, shouldAutoSkip, onSkipClick, skipAction), this, changeQuickRedirect, false, 2893, arrayOf<Class<*>?>(TextView::class.java, Handler::class.java, Int::class.javaPrimitiveType, Function0::class.java, Function0::class.java, Function0::class.java), Runnable::class.java)
        if (result.isSupported) {
            return result.result as Runnable
        }
        // 记录用户是否点击过跳过按钮，点击后倒计时任务不再继续
        var isClicked = false
        // A click only sets the flag and notifies the caller. The posted runnable is not removed;
        // it reads the flag through the { isClicked } lambda on its next run and stops without
        // reposting. skipAction therefore never follows a click.
        skipButton?.setOnClickListener {
            isClicked = true
            onSkipClick()
        }
        // 如果是自定义的 SplashCircleSkipView，使用圆形进度条动画
        val runnable = if (skipButton is SplashCircleSkipView) {
            startCircleCountdown(
                skipButton,
                mainHandler,
                totalDurationMs,
                shouldAutoSkip,
                { isClicked },
                skipAction
            )
        } else {
            // 否则使用普通的文本倒计时动画
            startTextCountdown(
                skipButton,
                mainHandler,
                totalDurationMs,
                shouldAutoSkip,
                { isClicked },
                skipAction
            )
        }
        // The runnable reposts itself under this same reference. Passing it to
        // mainHandler.removeCallbacks therefore stops the whole chain, including a repost that is
        // already queued.
        return runnable
    }

    /**
     * 在父容器内新增提示位，仅圆形跳过样式时添加。
     *
     * @param container       承载提示的容器
     * @param anchor          一般传入跳过按钮，提示位会与其水平排列
     * @param skipStyle       跳过按钮样式
     * @param rightIson       提示文案，为空时使用“会员免广告”
     * @param onClick         点击回调
     */
    fun addTipView(
        container: ViewGroup?,
        anchor: View?,
        skipStyle: Int,
        rightIson: String?,
        onClick: () -> Unit,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(container, anchor, skipStyle, rightIson, onClick), this, changeQuickRedirect, false, 2897, arrayOf<Class<*>?>(ViewGroup::class.java, View::class.java, Int::class.javaPrimitiveType, String::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the round style gets a tip. Its button is end-aligned by createSkipLayoutParams, so
        // alignEnd below comes out false and the tip lands on the button's start side.
        if (container == null || anchor == null || skipStyle != 1) {
            return
        }
        // Blank or whitespace-only text falls back to the default. Other text is trimmed before
        // use.
        val contentText = rightIson?.trim()?.takeIf { it.isNotEmpty() } ?: "会员免广告"
        val ctx = anchor.context
        val height = DensityUtils.dp2px(ctx, 28f)
        val horizontalPadding = DensityUtils.dp2px(ctx, 11f)
        val tipView = TextView(anchor.context).apply {
            id = R.id.fast_ad_tip
            // The filter is set before the text, so setText keeps at most the first 5 characters
            // of contentText. The 5-character default fits exactly.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
            text = contentText
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            setSingleLine(true)
            setMaxLines(1)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.fast_ad_skip_bg)
            // paddingTop and paddingBottom are read after setBackgroundResource, so any vertical
            // padding the background applied is kept. Only the sides are set to 11 dp.
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            setOnClickListener { onClick() }
        }
        val middleGap = DensityUtils.dp2px(ctx, 6f)

        // 锚点贴父容器起始边时提示位放在其后方，否则放在其前方
        val alignEnd = isAlignedParentStart(anchor)
        // Height 28 dp matches the text skip button, and the width wraps the clipped text.
        val layoutParams = ZRelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            height
        ).apply {
            zOrder = 999
        }
        // Each helper clears only its own axis' rules and margins, so the vertical call and the
        // horizontal call do not undo each other. The 6 dp gap separates the tip from the button.
        alignToAnchorVertical(layoutParams, anchor, height)
        alignBesideAnchor(layoutParams, anchor.id, alignEnd, middleGap)
        // The tip is added to the container passed in, not to the anchor's parent.
        // layoutRelativeToTip and bringSkipToFront find it only when the two are the same.
        container.addView(tipView, layoutParams)
    }

    /**
     * 根据跳过按钮与提示位的位置调整主区域布局。
     *
     * @param primaryView     主区域
     * @param skipView        跳过按钮，为空时忽略
     */
    fun layoutRelativeToTip(primaryView: View?, skipView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(primaryView, skipView), this, changeQuickRedirect, false, 2911, arrayOf<Class<*>?>(View::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a skip button there is nothing to lay out against, so the primary area is left
        // as it is.
        val actualSkip = skipView ?: return
        val skipContainer = actualSkip.parent as? ViewGroup
        // 存在提示位时以提示位为锚点，否则以跳过按钮为锚点
        val anchorView = skipContainer?.findViewById<View?>(R.id.fast_ad_tip) ?: actualSkip
        layoutPrimaryContent(primaryView, actualSkip, anchorView)
    }

    /**
     * 主区域布局逻辑，根据是否存在标题和按钮以及跳过按钮的位置来调整主区域的位置。
     *
     * @param primaryView     主区域
     * @param skipView        跳过按钮
     * @param anchorView      水平排列时使用的锚点视图
     */
    private fun layoutPrimaryContent(primaryView: View?, skipView: View, anchorView: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(primaryView, skipView, anchorView), this, changeQuickRedirect, false, 2912, arrayOf<Class<*>?>(View::class.java, View::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null primary view, or one whose params are not RelativeLayout.LayoutParams, is left
        // untouched.
        val view = primaryView ?: return
        val primaryLp = view.layoutParams as? RelativeLayout.LayoutParams ?: return
        val hostLayout = skipView.parent as? ViewGroup
        // A title or button counts only when it is not GONE; an INVISIBLE one still anchors the
        // layout.
        val titleView = hostLayout?.findViewById<View?>(R.id.fast_ad_title)
            ?.takeIf { it.visibility != View.GONE }
        val buttonView = hostLayout?.findViewById<View?>(R.id.fast_ad_button)
            ?.takeIf { it.visibility != View.GONE }
        val ctx = view.context
        // Priority order: a title puts the primary area below it. Otherwise, a bottom-aligned skip
        // button means sharing the row with the button or filling the width. A top-aligned skip
        // button with an action button puts the area below that button. Anything else places it
        // beside the anchor.
        if (titleView != null) {
            applyTitleTipLayout(primaryLp, ctx, titleView.id, buttonView?.id)
        } else {
            val skipParams = skipView.layoutParams as? RelativeLayout.LayoutParams
            if (skipParams != null && isAlignedParentBottom(skipParams)) {
                if (buttonView != null) {
                    alignStartToView(primaryLp, ctx, buttonView.id)
                } else {
                    fillWidthWithMargin(primaryLp, ctx)
                }
            } else if (skipParams != null && isAlignedParentTop(skipParams) && buttonView != null) {
                applyButtonTipLayout(primaryLp, ctx, buttonView.id)
            } else {
                // With the default top-end button, skipView is not start-aligned, so the primary
                // area goes before the anchor. The result reads primary, 12 dp gap, tip, button,
                // from the start side.
                applyTopSkipLayout(primaryLp, ctx, anchorView.id, isAlignedParentStart(skipView))
            }
        }
        // Setting the params again, even though they are the same object, makes the view request a
        // new layout so the edited rules take effect.
        view.layoutParams = primaryLp
    }

    /**
     * 主区域与锚点水平排列，并与父容器边缘保持间距。
     *
     * @param params 主区域布局参数
     * @param ctx 上下文对象
     * @param anchorId 锚点视图ID
     * @param toEnd 是否排列在锚点之后
     */
    private fun applyTopSkipLayout(params: RelativeLayout.LayoutParams, ctx: Context, anchorId: Int, toEnd: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, ctx, anchorId, (if (toEnd) 1 else 0).toByte()), this, changeQuickRedirect, false, 2910, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Context::class.java, Int::class.javaPrimitiveType, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // alignBesideAnchor zeroes all horizontal margins before setting the gap. The 16 dp edge
        // margin therefore has to be applied after it, or it would be wiped.
        alignBesideAnchor(params, anchorId, toEnd, DensityUtils.dp2px(ctx, 12f))
        // The 16 dp margin goes on the side facing away from the anchor: the end margin when
        // placed after it, the start margin when placed before it.
        if (toEnd) {
            params.rightMargin = DensityUtils.dp2px(ctx, 16f)
            params.marginEnd = params.rightMargin
        } else {
            params.leftMargin = DensityUtils.dp2px(ctx, 16f)
            params.marginStart = params.leftMargin
        }
    }

    /**
     * 主区域放在按钮下方并填满宽度。
     *
     * @param params 主区域布局参数
     * @param ctx 上下文对象，用于构建 UI 组件
     * @param anchorId 锚点视图ID，主区域将位于此视图下方
     */
    private fun applyButtonTipLayout(params: RelativeLayout.LayoutParams, ctx: Context, anchorId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, ctx, anchorId), this, changeQuickRedirect, false, 2914, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Context::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // BELOW is added without clearing earlier vertical rules. fillWidthWithMargin then clears
        // only horizontal rules, so this BELOW survives.
        params.addRule(RelativeLayout.BELOW, anchorId)
        params.topMargin = DensityUtils.dp2px(ctx, 8f)
        fillWidthWithMargin(params, ctx)
    }

    /**
     * 主区域放在标题下方，存在按钮时排在按钮之前，否则填满宽度。
     *
     * @param params 主区域布局参数
     * @param ctx 上下文对象，用于构建 UI 组件
     * @param titleId 标题视图ID，主区域将位于此视图下方
     * @param buttonId 按钮视图ID，若存在则将主区域排在此视图之前，否则填充整个宽度
     */
    private fun applyTitleTipLayout(params: RelativeLayout.LayoutParams, ctx: Context, titleId: Int, buttonId: Int?) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, ctx, titleId, buttonId), this, changeQuickRedirect, false, 2913, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Context::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType), Void.TYPE).isSupported) {
            return
        }
        // Same vertical treatment as the button layout, but anchored to the title, with an 8 dp
        // gap.
        params.addRule(RelativeLayout.BELOW, titleId)
        params.topMargin = DensityUtils.dp2px(ctx, 8f)
        // buttonId is a boxed Int, which is why the proxy signature above uses
        // Int::class.javaObjectType. Null means no visible button, so the full width is used.
        if (buttonId != null) {
            alignStartToView(params, ctx, buttonId)
        } else {
            fillWidthWithMargin(params, ctx)
        }
    }

    /**
     * 判断是否底部对齐父容器。
     *
     * @param params 布局参数
     * @return 是否底部对齐父容器
     */
    fun isAlignedParentBottom(params: RelativeLayout.LayoutParams): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 2905, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only ALIGN_PARENT_BOTTOM is checked. A button placed with ABOVE or a similar rule reads
        // as not bottom-aligned.
        return params.hasRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }

    /**
     * 判断是否顶部对齐父容器。
     *
     * @param params 布局参数
     * @return 是否顶部对齐父容器
     */
    fun isAlignedParentTop(params: RelativeLayout.LayoutParams): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 2906, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return params.hasRule(RelativeLayout.ALIGN_PARENT_TOP)
    }

    /**
     * 判断视图是否对齐父容器起始边（start 或 left）。
     *
     * @param view 视图，用于获取布局参数
     * @return 是否对齐父容器起始边
     */
    fun isAlignedParentStart(view: View): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 2904, arrayOf<Class<*>?>(View::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Params of any other type count as not start-aligned. Callers then place the tip or
        // primary area before the view, and the description on the start side.
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: return false
        // Both the relative START form and the absolute LEFT form are checked, since a layout may
        // set either one.
        return params.hasRule(RelativeLayout.ALIGN_PARENT_START)
                || params.hasRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    /**
     * 检查布局参数是否包含指定的规则。
     *
     * @param verb 规则（如 RelativeLayout.ALIGN_PARENT_END）
     * @return 是否包含指定的规则
     */
    fun RelativeLayout.LayoutParams.hasRule(verb: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(this, verb), this@SplashAdSkipHelper, changeQuickRedirect, false, 2907, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Int::class.javaPrimitiveType), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // rules is the raw array indexed by verb. Parent-edge rules store a nonzero true value and
        // anchor rules store the anchor id. Zero means unset, and getOrNull turns an index past
        // the array's end into unset too.
        return (rules.getOrNull(verb) ?: 0) != 0
    }

    /**
     * 垂直对齐锚点视图，根据提示位高度调整顶部或底部边距。
     *
     * @param params 提示位布局参数
     * @param anchor 锚点视图
     * @param tipHeight 提示位高度
     */
    private fun alignToAnchorVertical(
        params: RelativeLayout.LayoutParams,
        anchor: View,
        tipHeight: Int,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, anchor, tipHeight), this, changeQuickRedirect, false, 2909, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, View::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val anchorParams = anchor.layoutParams as? RelativeLayout.LayoutParams
        // An explicit positive height is preferred. MATCH_PARENT and WRAP_CONTENT are negative,
        // and fall back to the measured height, which is 0 before the first measure.
        val anchorHeight = anchorParams?.height?.takeIf { it > 0 } ?: anchor.measuredHeight
        // The offset centers the tip on the anchor. Example: a 105 px round button and an 84 px
        // tip give (105 - 84) / 2 = 10 px. A 28 dp text button gives 0, and a shorter anchor gives
        // a negative value that is clamped to 0.
        val offset = (anchorHeight - tipHeight) / 2
        val finalOffset = if (offset >= 0) offset else 0
        // Old vertical rules and margins are cleared first, so a top rule and a bottom rule cannot
        // coexist and stretch the tip.
        params.clearVerticalRules()
        params.topMargin = 0
        params.bottomMargin = 0
        when {
            // The tip copies the anchor's parent edge and its margin, plus the centering offset.
            // Example: a 156 px top margin with a 10 px offset gives 166 px.
            anchorParams != null && isAlignedParentBottom(anchorParams) -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.bottomMargin = anchorParams.bottomMargin + finalOffset
            }

            anchorParams != null && isAlignedParentTop(anchorParams) -> {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                params.topMargin = anchorParams.topMargin + finalOffset
            }

            else -> {
                // With no parent-edge rule on the anchor, the tops are aligned and no centering
                // offset is applied.
                params.addRule(RelativeLayout.ALIGN_TOP, anchor.id)
            }
        }
    }

    /**
     * 水平排列视图，根据 anchorId 和 toEnd 参数调整布局参数。
     *
     * @param params 布局参数
     * @param anchorId 锚点视图ID，用于水平排列
     * @param toEnd 是否排列在锚点之后
     * @param gap 视图之间的间隔
     */
    fun alignBesideAnchor(
        params: RelativeLayout.LayoutParams,
        anchorId: Int,
        toEnd: Boolean,
        gap: Int,
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, anchorId, (if (toEnd) 1 else 0).toByte(), gap), this, changeQuickRedirect, false, 2908, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Int::class.javaPrimitiveType, java.lang.Boolean.TYPE, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The parent-edge horizontal rules are cleared too, so a view pinned with ALIGN_PARENT_END
        // loses that pin here.
        params.clearHorizontalRules()
        params.leftMargin = 0
        params.rightMargin = 0
        params.marginStart = 0
        params.marginEnd = 0
        // Both the absolute and relative rule and margin forms are set, so placement holds
        // whichever of them the layout resolves.
        if (toEnd) {
            params.addRule(RelativeLayout.RIGHT_OF, anchorId)
            params.addRule(RelativeLayout.END_OF, anchorId)
            params.leftMargin = gap
            params.marginStart = gap
        } else {
            params.addRule(RelativeLayout.LEFT_OF, anchorId)
            params.addRule(RelativeLayout.START_OF, anchorId)
            params.rightMargin = gap
            params.marginEnd = gap
        }
    }

    /**
     * 底部贴边：当跳过按钮位于底部时，描述区域也放到底部，并按跳过按钮的水平位置决定贴左/贴右。
     *
     * @param skipView 跳过按钮
     */
    fun alignBottomView(skipView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(skipView), this, changeQuickRedirect, false, 2899, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        if (skipView == null) return
        val skipParams = skipView.layoutParams as? RelativeLayout.LayoutParams ?: return
        // The description is moved only when the skip button sits at the bottom. Otherwise its
        // params are left as they are.
        if (!isAlignedParentBottom(skipParams)) return
        // The description must be a sibling of the skip button with RelativeLayout params;
        // otherwise nothing changes.
        val descriptionView = (skipView.parent as? ViewGroup)?.findViewById<View?>(R.id.fast_ad_dsp_description) ?: return
        val params = descriptionView.layoutParams as? RelativeLayout.LayoutParams ?: return
        // The description goes to the side opposite the button: a start-aligned button sends it to
        // the end edge, anything else to the start edge.
        val toEnd = isAlignedParentStart(skipView)
        val horizontalMargin = DensityUtils.dp2px(skipView.context, 16f)
        val bottomOffset = DensityUtils.dp2px(skipView.context, 16f)
        // ALIGN_PARENT_TOP is removed along with both horizontal edges, so the view is bound by
        // the bottom edge alone and is not stretched between top and bottom.
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        params.marginStart = 0
        params.marginEnd = 0
        params.bottomMargin = bottomOffset
        if (toEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
            params.rightMargin = horizontalMargin
            params.marginEnd = horizontalMargin
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.addRule(RelativeLayout.ALIGN_PARENT_START)
            params.leftMargin = horizontalMargin
            params.marginStart = horizontalMargin
        }
        // Setting the params again triggers a new layout request, so the edited rules take effect.
        descriptionView.layoutParams = params
    }

    /**
     * 移除所有水平方向的布局规则。
     */
    fun RelativeLayout.LayoutParams.clearHorizontalRules() {
        if (PatchProxy.proxy(arrayOf<Any?>(this), this@SplashAdSkipHelper, changeQuickRedirect, false, 2917, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only these eight rules are removed. CENTER_HORIZONTAL and the ALIGN_LEFT or ALIGN_START
        // family are left in place. Margins are reset by callers, not here.
        removeRule(RelativeLayout.LEFT_OF)
        removeRule(RelativeLayout.RIGHT_OF)
        removeRule(RelativeLayout.START_OF)
        removeRule(RelativeLayout.END_OF)
        removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        removeRule(RelativeLayout.ALIGN_PARENT_START)
        removeRule(RelativeLayout.ALIGN_PARENT_END)
    }

    /**
     * 清理与垂直位置相关的规则，统一后续锚定逻辑。
     */
    private fun RelativeLayout.LayoutParams.clearVerticalRules() {
        if (PatchProxy.proxy(arrayOf<Any?>(this), this@SplashAdSkipHelper, changeQuickRedirect, false, 2918, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java), Void.TYPE).isSupported) {
            return
        }
        // Vertical margins are not touched here, so alignToAnchorVertical zeroes them itself after
        // this call.
        removeRule(RelativeLayout.ABOVE)
        removeRule(RelativeLayout.BELOW)
        removeRule(RelativeLayout.ALIGN_TOP)
        removeRule(RelativeLayout.ALIGN_BOTTOM)
        removeRule(RelativeLayout.ALIGN_PARENT_TOP)
        removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        removeRule(RelativeLayout.CENTER_VERTICAL)
    }

    /**
     * 填充宽度并设置边距，用于将主区域填充整个宽度，并设置统一的边距。
     *
     * @param params 布局参数
     * @param ctx 上下文对象
     */
    fun fillWidthWithMargin(params: RelativeLayout.LayoutParams, ctx: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, ctx), this, changeQuickRedirect, false, 2916, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Context::class.java), Void.TYPE).isSupported) {
            return
        }
        val margin = DensityUtils.dp2px(ctx, 16f)
        // MATCH_PARENT with every horizontal anchor cleared makes the view span the parent, minus
        // 16 dp on each side.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.clearHorizontalRules()
        params.leftMargin = margin
        params.rightMargin = margin
        params.marginStart = margin
        params.marginEnd = margin
    }

    /**
     * 从父容器起始边开始铺开，直到锚点视图之前。
     *
     * @param params 布局参数
     * @param ctx 上下文对象
     * @param anchorId 锚点视图ID，主区域将排在此视图之前
     */
    fun alignStartToView(params: RelativeLayout.LayoutParams, ctx: Context, anchorId: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, ctx, anchorId), this, changeQuickRedirect, false, 2915, arrayOf<Class<*>?>(RelativeLayout.LayoutParams::class.java, Context::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // MATCH_PARENT bounded by the parent's start edge and LEFT_OF or START_OF the anchor fills
        // the gap between them. That leaves 16 dp at the start and 12 dp before the anchor.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.clearHorizontalRules()
        val startMargin = DensityUtils.dp2px(ctx, 16f)
        val endMargin = DensityUtils.dp2px(ctx, 12f)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        params.addRule(RelativeLayout.LEFT_OF, anchorId)
        params.addRule(RelativeLayout.START_OF, anchorId)
        params.leftMargin = startMargin
        params.marginStart = startMargin
        params.rightMargin = endMargin
        params.marginEnd = endMargin
    }

    /**
     * 将提示位和跳过按钮移到最上层。
     *
     * @param skipView 跳过按钮
     */
    fun bringSkipToFront(skipView: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(skipView), this, changeQuickRedirect, false, 2898, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a ViewGroup parent there is nothing to reorder.
        val container = skipView?.parent as? ViewGroup ?: return
        // The tip is raised first and the button last, so the button ends up above the tip, and
        // both end up above every other sibling.
        container.findViewById<View?>(R.id.fast_ad_tip)?.bringToFront()
        skipView.bringToFront()
    }

    /**
     * 圆形跳过按钮倒计时处理逻辑，每 16 毫秒刷新一次进度
     *
     * @param skipButton 圆形跳过按钮
     * @param mainHandler 主线程 Handler，用于执行延时任务
     * @param totalDurationMs 总广告展示时长（毫秒），不足 1 秒按 1 秒处理
     * @param shouldAutoSkip 倒计时结束时判断是否执行跳过操作
     * @param isSkipClicked 判断跳过按钮是否已被点击
     * @param skipAction 执行跳过操作的 lambda 函数
     * @return 返回创建的 Runnable 任务对象，用于后续取消
     */
    private fun startCircleCountdown(
        skipButton: SplashCircleSkipView,
        mainHandler: Handler,
        totalDurationMs: Int,
        shouldAutoSkip: () -> Boolean,
        isSkipClicked: () -> Boolean,
        skipAction: () -> Unit,
    ): Runnable {
        val result = PatchProxy.proxy(arrayOf<Any?>(skipButton, mainHandler, totalDurationMs, shouldAutoSkip, isSkipClicked, skipAction), this, changeQuickRedirect, false, 2896, arrayOf<Class<*>?>(SplashCircleSkipView::class.java, Handler::class.java, Int::class.javaPrimitiveType, Function0::class.java, Function0::class.java, Function0::class.java), Runnable::class.java)
        if (result.isSupported) {
            return result.result as Runnable
        }
        // 确保总时长不少于1秒
        val total = totalDurationMs.toLong().takeIf { it >= 1000 } ?: 1000L
        // 记录倒计时开始时间戳，用于计算经过时长
        val startTime = SystemClock.uptimeMillis()
        // 初始化进度条显示为满进度
        updateCircleCountdown(skipButton, total, total)
        // Remaining time comes from elapsed uptime rather than a tick count, so a late or skipped
        // frame does not stretch the total. The 16 ms delay is roughly one frame at 60 Hz.
        val runnable = object : Runnable {
            override fun run() {
                // After a click the chain ends without a final update or skipAction.
                if (isSkipClicked()) {
                    return
                }
                // Example: with total 5000, 4990 ms elapsed leaves 10 ms and reposts. At 5003 ms
                // the value is clamped to 0, the ring shows empty, and the end branch runs.
                val remaining = (total - (SystemClock.uptimeMillis() - startTime)).coerceAtLeast(0L)
                updateCircleCountdown(skipButton, remaining, total)
                if (remaining <= 0L) {
                    // shouldAutoSkip is consulted only once, at zero, so the caller can still
                    // decline the automatic skip at that moment.
                    if (shouldAutoSkip()) {
                        skipAction()
                    }
                    return
                }
                mainHandler.postDelayed(this, 16L)
            }
        }
        // The first tick comes 16 ms after the full-ring update above.
        mainHandler.postDelayed(runnable, 16L)
        return runnable
    }

    /**
     * 普通 TextView 的倒计时逻辑，每秒更新一次文本
     *
     * @param skipButton 跳过按钮视图，用于显示倒计时文本
     * @param mainHandler 主线程Handler，用于执行延时更新任务
     * @param totalDurationMs 总广告展示时长（毫秒）
     * @param shouldAutoSkip 倒计时结束时判断是否执行跳过操作
     * @param isSkipClicked 判断跳过按钮是否已被点击
     * @param skipAction 执行跳过操作的lambda函数
     * @return 返回创建的Runnable任务对象，用于后续取消
     */
    private fun startTextCountdown(
        skipButton: TextView?,
        mainHandler: Handler,
        totalDurationMs: Int,
        shouldAutoSkip: () -> Boolean,
        isSkipClicked: () -> Boolean,
        skipAction: () -> Unit,
    ): Runnable {
        val result = PatchProxy.proxy(arrayOf<Any?>(skipButton, mainHandler, totalDurationMs, shouldAutoSkip, isSkipClicked, skipAction), this, changeQuickRedirect, false, 2895, arrayOf<Class<*>?>(TextView::class.java, Handler::class.java, Int::class.javaPrimitiveType, Function0::class.java, Function0::class.java, Function0::class.java), Runnable::class.java)
        if (result.isSupported) {
            return result.result as Runnable
        }
        // 将毫秒时长转换为秒，向下取整，保证至少为1秒（避免显示0s）
        val totalSeconds = (totalDurationMs / 1000).coerceAtLeast(1)
        // 剩余显示秒数，先初始化为总秒数
        var remain = totalSeconds

        // 初始化跳过按钮倒计时文本
        updateTextCountdown(skipButton, totalSeconds, totalSeconds)

        val runnable = object : Runnable {
            override fun run() {
                if (isSkipClicked()) {
                    return
                }
                // Decrementing before the check means 0 is never displayed. Example: 5 seconds
                // shows 4, 3, 2 and 1 at seconds 1 to 4, and ends at second 5.
                remain -= 1
                // The seconds are whole and the delays are posted back to back. A duration of 5500
                // ms therefore ends after about 5 seconds, and 800 ms becomes 1 second and ends on
                // the first run.
                if (remain <= 0) {
                    if (shouldAutoSkip()) {
                        skipAction()
                    }
                    return
                }
                // The text is updated only while time remains, so the label never reads 0.
                updateTextCountdown(skipButton, remain, totalSeconds)
                mainHandler.postDelayed(this, 1000L)
            }
        }
        // 延迟1秒后执行首次更新，后续通过任务内的自循环逻辑持续执行
        mainHandler.postDelayed(runnable, 1000L)
        return runnable
    }

    /**
     * 更新跳过按钮的倒计时显示，兼容 SplashCircleSkipView（圆环倒计时）
     * 和普通 TextView（数字文本倒计时）两种场景
     *
     * @param skipButton 跳过按钮
     * @param remainingSeconds 剩余秒数
     * @param totalSeconds 总秒数
     */
    fun updateTextCountdown(skipButton: TextView?, remainingSeconds: Int, totalSeconds: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(skipButton, remainingSeconds, totalSeconds), this, changeQuickRedirect, false, 2902, arrayOf<Class<*>?>(TextView::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // startTextCountdown is only reached for non-circle buttons, so from there this branch is
        // not taken. When it is taken, seconds become milliseconds, for example 3 of 5 becomes
        // 3000 of 5000.
        if (skipButton is SplashCircleSkipView) {
            val remainingMs = remainingSeconds * 1000L
            val totalMs = totalSeconds * 1000L
            updateCircleCountdown(skipButton, remainingMs, totalMs)
        } else {
            // A null button makes this a no-op. The label format matches the initial text set in
            // createSkipView.
            skipButton?.text = "跳过${remainingSeconds}s"
        }
    }

    /**
     * 更新圆形跳过按钮的倒计时进度显示
     * @param skipButton 圆形跳过按钮视图
     * @param remainingMs 剩余时长，单位毫秒
     * @param totalMs 广告总时长，单位毫秒
     */
    fun updateCircleCountdown(skipButton: SplashCircleSkipView, remainingMs: Long, totalMs: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(skipButton, remainingMs, totalMs), this, changeQuickRedirect, false, 2903, arrayOf<Class<*>?>(SplashCircleSkipView::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Rendering of the remaining and total values is left entirely to the circle view.
        skipButton.updateCountdown(remainingMs, totalMs)
    }
}
