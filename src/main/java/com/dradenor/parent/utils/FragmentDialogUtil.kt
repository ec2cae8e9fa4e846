/*
 * Shows a dialog-style overlay inside a given parent ViewGroup instead of a separate window, by
 * inflating one layout once and adding or removing that same view as a child. A
 * FragmentDialogBuilder collects text, icons, flags and callbacks, and its show passes them all to
 * showDialog, which stores them on the util and sets each part's visibility. The util itself is
 * the click listener for every part, and onClick reads the stored callbacks and flags at click
 * time. Because the fields are overwritten on each show, a click always uses the settings from the
 * most recent show.
 */
package com.dradenor.parent.utils

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.baidu.homework.common.utils.KeyboardUtils
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind

/**
 * @Description 中间弹层
 * 统一显示常驻弹层样式 可根据传参决定标题有无 左右按钮是否显示
 */
class FragmentDialogUtil @JvmOverloads constructor(private val mParentView: ViewGroup, private val mContext: Context = mParentView.context) : View.OnClickListener{

    /**
     * View references are bound once in initViews; if inflation failed they all stay null, and
     * every later call becomes a no-op through the safe calls.
     */
    private var mTitleTv: TextView? = null
    private var mMessageTv: TextView? = null
    private var mView: View? = null
    private var mLeftButton: TextView? = null
    private var mRightButton: TextView? = null
    private var mLeftIcon: ImageView? = null
    private var mRightIcon: ImageView? = null
    private var mTitleLine: View? = null

    /**
     * Replaced by each showDialog call, including with null when the builder was not given one, so
     * callbacks never carry over from an earlier show.
     */
    private var mLeftIconClickListener: (() -> Unit)? = null
    private var mRightIconClickListener: (() -> Unit)? = null
    private var mLeftButtonClickListener: (() -> Unit)? = null
    private var mRightButtonClickListener: (() -> Unit)? = null
    private var mCancelListener: (() -> Unit)? = null

    /**
     * Read in onClick when a click happens, so it reflects the latest showDialog call rather than
     * the value at construction.
     */
    private var isCanceledOnTouchOutside = false
    //默认点击右边icon关闭弹窗
    private var isRightIconClose = true

    /**
     * initViews must run before initListener, because initListener sets listeners on the views
     * bound there; in the other order every reference would be null and no click would ever be
     * handled.
     */
    init {
        initViews()
        initListener()
    }


    /**
     * Inflated with no root, so the XML root's layout attributes are not applied here; addView
     * later gives the view the parent's default layout params.
     */
    private fun initViews() {
        try {
            // Any inflation error is swallowed and mView stays null, which makes showDialog return
            // early from then on.
            mView = LayoutInflater.from(mContext).inflate(R.layout.view_fragment_dialog_common, null)
        } catch (e: Exception) {

        }
        mTitleTv = mView?.bind<TextView>(R.id.tv_fragment_dialog_title)
        mLeftIcon = mView?.bind<ImageView>(R.id.iv_fragment_dialog_left_icon)
        mRightIcon = mView?.bind<ImageView>(R.id.iv_fragment_dialog_right_icon)
        mTitleLine = mView?.bind<View>(R.id.tv_fragment_dialog_title_line)
        mMessageTv = mView?.bind<TextView>(R.id.tv_fragment_dialog_message)
        mLeftButton = mView?.bind<TextView>(R.id.tv_fragment_dialog_left_button)
        mRightButton = mView?.bind<TextView>(R.id.tv_fragment_dialog_right_button)

    }

    /**
     * The root view's listener turns taps on the dimmed area into the outside-touch case in
     * onClick.
     */
    private fun initListener() {
        mView?.setOnClickListener(this)
        mLeftIcon?.setOnClickListener(this)
        mRightIcon?.setOnClickListener(this)
        mLeftButton?.setOnClickListener(this)
        mRightButton?.setOnClickListener(this)
        // The content container gets a listener that matches no branch in onClick, so taps on the
        // card are consumed there and do not reach the root as an outside touch.
        mView?.bind<View>(R.id.tv_fragment_dialog_content)?.setOnClickListener(this)
    }


    /**
     * @param title 标题文字
     * @param leftButton 左边按钮文字
     * @param rightButton 右边按钮文字
     * @param message 内容文字
     * @param showTitleLine 标题分隔线
     * @param isRightIconClose 点击右icon是否关闭弹窗
     * @param leftIcon 左icon
     * @param rightIcon 右icon
     * @param canceledOnTouchOutside 点击外部能否关闭弹窗
     * @param leftIconClickListener 左icon点击事件
     * @param rightIconClickListener 右icon点击事件
     * @param leftButtonClickListener 左按钮点击事件
     * @param rightButtonClickListener 右按钮点击事件
     * @param cancelListener 点击外部关闭弹窗事件
     */
    private fun showDialog(title: CharSequence?,
                   leftButton: CharSequence?,
                   rightButton: CharSequence?,
                   message: CharSequence?,
                   showTitleLine: Boolean,
                   isRightIconClose: Boolean,
                   @DrawableRes leftIcon: Int,
                   @DrawableRes rightIcon: Int,
                   canceledOnTouchOutside: Boolean,
                   leftIconClickListener: (() -> Unit)?,
                   rightIconClickListener: (() -> Unit)?,
                   leftButtonClickListener: (() -> Unit)?,
                   rightButtonClickListener: (() -> Unit)?,
                   cancelListener: (() -> Unit)?){
        // Nothing is shown when inflation failed.
        if (mView == null) return
        // Removing the view first is required, because addView throws if the view already has a
        // parent; this also lets a second show simply replace the one on screen.
        dismiss()
        mLeftIconClickListener = leftIconClickListener
        mRightIconClickListener = rightIconClickListener
        mLeftButtonClickListener = leftButtonClickListener
        mRightButtonClickListener = rightButtonClickListener
        mCancelListener = cancelListener
        this.isRightIconClose = isRightIconClose
        this.isCanceledOnTouchOutside = canceledOnTouchOutside

        //标题文字设置
        if(TextUtils.isEmpty(title)){
            mView?.bind<View>(R.id.rl_fragment_dialog_title)?.visibility = View.GONE
        }else{
            mView?.bind<View>(R.id.rl_fragment_dialog_title)?.visibility = View.VISIBLE
            mTitleTv?.text = title
        }
        //左按钮显示
        if(TextUtils.isEmpty(leftButton)){
            mLeftButton?.visibility = View.GONE
        }else{
            mLeftButton?.visibility = View.VISIBLE
            mLeftButton?.text = leftButton
        }
        //右按钮显示
        if(TextUtils.isEmpty(rightButton)){
            mRightButton?.visibility = View.GONE
        }else{
            mRightButton?.visibility = View.VISIBLE
            mRightButton?.text = rightButton
        }
        //内容文字设置
        if(TextUtils.isEmpty(message)){
            mMessageTv?.visibility = View.GONE
        }else{
            mMessageTv?.visibility = View.VISIBLE
            mMessageTv?.text = message
        }
        //标题分隔线显示
        mTitleLine?.visibility = if(showTitleLine) View.VISIBLE else View.GONE
        //左icon显示
        if(leftIcon != 0){
            mLeftIcon?.setImageResource(leftIcon)
            mLeftIcon?.visibility = View.VISIBLE
        }else{
            mLeftIcon?.visibility = View.GONE
        }
        //右icon显示
        if(rightIcon != 0){
            mRightIcon?.setImageResource(rightIcon)
            mRightIcon?.visibility = View.VISIBLE
        }else{
            mRightIcon?.visibility = View.GONE
        }

        // Appended as the last child, so in the parent's default drawing order it sits above its
        // siblings.
        mParentView.addView(mView)

    }

    /**
     * Only the two buttons always dismiss, and they do so before running their callback, so a
     * callback that shows a new dialog is not undone. For example, with isRightIconClose false, a
     * right-icon tap only runs its callback and the overlay stays. A left-icon tap never
     * dismisses, and a root tap does nothing unless outside cancelling was enabled.
     */
    override fun onClick(v: View?) {
        if (v == mView ) {
            if (isCanceledOnTouchOutside) {
                dismiss()
                mCancelListener?.invoke()
            }
        } else if (v == mLeftIcon) {
            mLeftIconClickListener?.invoke()
        } else if (v == mRightIcon) {
            if (isRightIconClose) {
                dismiss()
            }
            mRightIconClickListener?.invoke()
        } else if (v == mLeftButton) {
            dismiss()
            mLeftButtonClickListener?.invoke()
        } else if (v == mRightButton) {
            dismiss()
            mRightButtonClickListener?.invoke()
        }
    }


    /**
     * Counts as shown whenever the view is attached to any parent.
     */
    fun isShow() : Boolean{
        return mView?.parent != null
    }

    /**
     * Hides the soft keyboard through the overlay view, then detaches it from its current parent;
     * when the view is not attached the removal step does nothing.
     */
    fun dismiss() {
        mView?.let {
            KeyboardUtils.hideInputMethod(it)
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    /**
     * Each call returns a new builder with default settings, so earlier builder choices are not
     * reused, though the util keeps its last callbacks until the next show.
     */
    fun messageDialog(): FragmentDialogBuilder {
        return FragmentDialogBuilder(this)
    }


   /**
    * Holds one value for each showDialog parameter until show is called; the defaults give no
    * title, buttons, message or icons, a right icon that closes, and no cancelling by outside
    * taps.
    */
   class FragmentDialogBuilder(private val mDialogUtil: FragmentDialogUtil) {

        private var title: CharSequence? = null
        private var leftButton: CharSequence? = null
        private var rightButton: CharSequence? = null
        private var message: CharSequence? = null
        private var showTitleLine: Boolean = false
        private var isRightIconClose = true
        private var leftIcon = 0
        private var rightIcon = 0
        private var isCanceledOnTouchOutside = false

        private var leftIconClickListener: (() -> Unit)? = null
        private var rightIconClickListener: (() -> Unit)? = null
        private var leftButtonClickListener: (() -> Unit)? = null
        private var rightButtonClickListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null

        fun title(title: CharSequence?): FragmentDialogBuilder {
            this.title = title
            return this
        }

        fun leftButton(leftButton: CharSequence?): FragmentDialogBuilder {
            this.leftButton = leftButton
            return this
        }


        fun rightButton(rightButton: CharSequence?): FragmentDialogBuilder {
            this.rightButton = rightButton
            return this
        }

        fun message(message: CharSequence?): FragmentDialogBuilder {
            this.message = message
            return this
        }

        fun showTitleLine(showTitleLine: Boolean): FragmentDialogBuilder {
            this.showTitleLine = showTitleLine
            return this
        }

        fun leftIcon(@DrawableRes leftIcon: Int): FragmentDialogBuilder {
            this.leftIcon = leftIcon
            return this
        }

        fun rightIcon(@DrawableRes rightIcon: Int): FragmentDialogBuilder {
            this.rightIcon = rightIcon
            return this
        }

        fun setRightIconClose(isRightIconClose: Boolean): FragmentDialogBuilder {
            this.isRightIconClose = isRightIconClose
            return this
        }

        /**
         * Sets both the close drawable and the close flag, so a later setRightIconClose(false) or
         * rightIcon call still overrides them depending on call order.
         */
        fun setRightTitleIconAsClose() : FragmentDialogBuilder{
            rightIcon = R.drawable.common_close_icon
            isRightIconClose = true
            return this
        }

        fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean): FragmentDialogBuilder {
            this.isCanceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        fun leftIconClickListener(leftIconClickListener: (() -> Unit)?): FragmentDialogBuilder {
            this.leftIconClickListener = leftIconClickListener
            return this
        }

        fun rightIconClickListener(rightIconClickListener: (() -> Unit)?): FragmentDialogBuilder {
            this.rightIconClickListener = rightIconClickListener
            return this
        }

        fun leftButtonClickListener(leftButtonClickListener: (() -> Unit)?): FragmentDialogBuilder {
            this.leftButtonClickListener = leftButtonClickListener
            return this
        }

        fun rightButtonClickListener(rightButtonClickListener: (() -> Unit)?): FragmentDialogBuilder {
            this.rightButtonClickListener = rightButtonClickListener
            return this
        }

        fun cancelListener(cancelListener: (() -> Unit)?): FragmentDialogBuilder {
            this.cancelListener = cancelListener
            return this
        }

        /**
         * Passes every collected value in one call, so the builder can call show again and
         * redisplay the same settings.
         */
        fun show() {
            mDialogUtil.showDialog(title, leftButton, rightButton, message, showTitleLine, isRightIconClose,leftIcon, rightIcon, isCanceledOnTouchOutside, leftIconClickListener, rightIconClickListener, leftButtonClickListener, rightButtonClickListener, cancelListener)
        }


   }
}
