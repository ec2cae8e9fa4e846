/*
 * Builds and shows two modal dialogs for the wrong-question book, and supplies a fixed start date.
 * The companion's showAsyDialog shows a waiting dialog whose back button finishes the host
 * activity, and it returns the Dialog. The instance method shows a dismissible success dialog
 * whose check button opens the wrong-archive page. Each call inflates a new layout and creates a
 * new Dialog.
 */
package com.dradenor.parent.activity.wrong

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.activity.web.ZybWebActivity

class WrongQuestionUtil {

    companion object {
        /**
         * 显示异步加入错题本弹窗
         */
        fun showAsyDialog(count: Int, activity: Activity): Dialog {
            var inflate: View =
                View.inflate(activity, R.layout.wrongbook_syn_waiting_dialog, null)
            var dialog = Dialog(activity, R.style.common_alert_dialog_theme)
            var textView: TextView = inflate.findViewById(R.id.syn_count)
            // The message embeds count as given, with no check for zero or negative values.
            textView.text =
                "您有" + count + "道题正在同步中，需要等待几分钟，您可以优先使用其他功能，或在本页面等待"
            inflate.findViewById<View>(R.id.syn_back).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.syn_back) {
                        activity.finish()
                    }
                }
            })
            dialog.setContentView(inflate)
            // Neither back press nor an outside touch closes this dialog. It stays until the
            // caller dismisses the returned Dialog or syn_back finishes the activity.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            return dialog
        }


    }

    /**
     * 显示加入成功弹窗
     */
    fun showAddWrongBookSuccessDialog(context: Context) {
        var inflate: View =
            LayoutInflater.from(context).inflate(R.layout.add_wrong_book_success_dialog_layout, null)
        var dialog = Dialog(context, R.style.common_alert_dialog_theme)
        var book: ImageView = inflate.findViewById(R.id.iv_success_icon)
        book!!.setImageResource(R.drawable.fuse_wrong_add_success)
        // The close icon, the hide button and a touch outside the dialog all just dismiss it.
        inflate.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        inflate.findViewById<View>(R.id.wrong_hide).setOnClickListener { dialog.dismiss() }
        inflate.findViewById<View>(R.id.wrong_check).setOnClickListener {
            // The dialog is dismissed before navigating, so it does not stay open behind the new
            // activity.
            dialog.dismiss()
            context.startActivity(
                ZybWebActivity.createNoTitleBarFullScreenIntent(
                    context,
                    "zyb://home/page/wrong-archive?tab=archive"
                )
            )

        }
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * 返回起始日期：年、月、日
     */
    fun getStartDate(): MutableList<Int> {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        var list: MutableList<Int> = ArrayList<Int>()
        list.add(2018)
        list.add(4)
        list.add(8)
        return list
    }
}
