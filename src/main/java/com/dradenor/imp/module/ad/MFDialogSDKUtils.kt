/*
 * Shows a full-screen ad dialog for an activity from an item stored earlier. saveAdxAdExchange2
 * must run first: it keys the item by activity in MofangMemorySDKData and preloads the image.
 * showDialog looks the item up, builds a non-cancelable dialog and binds a holder into its content
 * view. Dismissing the dialog or pressing close removes the stored item, and close also finishes
 * the activity. destroyAdItem drops an item that was never shown.
 */
package com.dradenor.imp.module.ad

import com.dradenor.imp.R
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.dialog.core.AlertController
import com.baidu.homework.common.ui.dialog.core.DialogModifier
import com.bumptech.glide.Glide
import com.syronix.design.dialog.DialogUtil
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.IMoFangDialogLogin2

class MFDialogSDKUtils {


    /**
     * Returns null when no item is stored for the activity or its ishavead is "0".
     */
    private fun checkAdxAdExchange2Valid(activity: Activity?): AdxAdExchange2.ListItem? {
        getAdxAdExchange2(activity)?.let {
            if ("0" == it.ishavead) {
                return null
            }
            return it
        }
        return null
    }


    /**
     * Returns true only once a dialog has been built and shown; false when there is no valid item
     * or anything throws.
     */
    fun showDialog(activity: Activity?, iLogin: IMoFangDialogLogin2?): Boolean {
        try {

            val item = checkAdxAdExchange2Valid(activity)
            if (item ==  null) {
                return false
            }
            activity?.let {
                val dialogUtil = DialogUtil()
                val mofangDialogView = MofangDialogSDKView(it)

                // create receives the item's ahjsonmoduleid and the dialog's content view; the
                // returned holder is bound at once. The callback dismisses the dialog when a jump
                // reports success.
                VirtualViewDialogHolderFactory.create(item.ahjsonmoduleid,activity, mofangDialogView.contentView,iLogin,object :AdUrlJumpCallback{
                    override fun onJumpResult(success: Boolean, url: String) {
                        if(success){
                            dialogUtil.dismissViewDialog()
                        }
                    }

                }).bindView(item)

                // Back press and outside taps are disabled, so the dialog closes only via the
                // close button or a successful click.
                dialogUtil.viewDialog(it).view(mofangDialogView).cancelable(false).canceledOnTouchOutside(false).fullScreen(true).modifier(object : DialogModifier() {
                    override fun customModify(controller: AlertController?, contentView: View?) {
                        super.customModify(controller, contentView)
                        // 去掉左右边距和内边距，宽高铺满屏幕
                        (contentView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                            leftMargin = 0
                            rightMargin = 0
                        }
                        // Padding is removed from the root panel, and the decor panel becomes
                        // transparent at screen width, so the ad view can fill the whole screen.
                        val panel =
                            contentView?.findViewById<View>(R.id.alert_dialog_root_panel)
                        val decorPanel =
                            contentView?.findViewById<View>(R.id.alert_dialog_decor_panel)
                        decorPanel?.apply {
                            setBackgroundColor(Color.TRANSPARENT)
                            layoutParams?.let {
                                it.width = DensityUtils.getScreenWidth()
                            }
                        }

                        mofangDialogView.layoutParams?.apply {
                            width = DensityUtils.getScreenWidth()
                            height = DensityUtils.getScreenHeight()
                        }

                        panel?.setPadding(0, 0, 0, 0)
                    }
                }).show().setOnDismissListener {
                    // Any dismissal drops the stored item, so a later showDialog for this activity
                    // returns false.
                    MofangMemorySDKData.dataList.remove(activity)
                }


                // Button placement comes from item.closebtnpos. Closing the ad also finishes the
                // host activity.
                mofangDialogView.setOnCloseClickListener(item.closebtnpos){
                    dialogUtil.dismissViewDialog()
                    MofangMemorySDKData.dataList.remove(activity)
                    activity.finish()
                }
            }

            return activity != null
        } catch (e: Throwable) {
        }
        // Reached after a caught Throwable; errors are swallowed and callers only see false.
        return false
    }

    fun destroyAdItem(activity: Activity?) {
        MofangMemorySDKData.destroyAdx(activity)
    }

    /**
     * A null activity is ignored; saving again for the same activity replaces the earlier item.
     */
    fun saveAdxAdExchange2(activity: Activity?, adItem: AdxAdExchange2.ListItem) {
        if (activity == null)
            return
        MofangMemorySDKData.dataList[activity] = adItem
        // Warms Glide's cache so the image loaded in bindView can be served without a fresh
        // download.
        Glide.with(activity).load(adItem.img).preload()
    }

    /**
     * A null activity yields null, because saveAdxAdExchange2 never stores a null key.
     */
    private fun getAdxAdExchange2(activity: Activity?): AdxAdExchange2.ListItem? {
        return MofangMemorySDKData.dataList[activity]
    }
}
