/*
 * Ends a dictation round by playing a finishing sound and offering a button that opens
 * DictationCheckListActivity with the word list. Back and the title-bar left button show a confirm
 * dialog instead of leaving directly. The word list comes from the extra written by createIntent
 * and is handed on unchanged. Both ways out start the next screen before finishing, and the player
 * is released in onStop.
 */
package com.dradenor.parent.activity.dictation

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.baidu.homework.common.c.EventStat
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.DictationTextWords

/**
 * 听写结束
 */
class DictationFinishActivity : BaseDictationActivity(), View.OnClickListener {

    private var mPlayer: MediaPlayer? = null
    /**
     * Assigned in initConfig and read by onClick, so it must be set before the check button is
     * pressed.
     */
    private lateinit var mWordList: ArrayList<DictationTextWords.ListItem.WordsItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictation_finish)
        EventStat.a("DICTATION_FINISH_ENTRY", "gradeId", gradeId.toString(), "bookId", bookId.toString())
        initConfig()
        initViews()
        // Sound starts after the views are set up. startAudio ignores any exception, so a failed
        // sound still leaves the screen usable.
        startAudio()
    }

    private fun initConfig() {
        if (intent != null) {
            mWordList = intent.getSerializableExtra(INPUT_WORD_LIST) as ArrayList<DictationTextWords.ListItem.WordsItem>
        }
    }

    private fun initViews() {
        findViewById<View>(R.id.dictation_finish_go_check_btn).setOnClickListener(this)
    }

    override fun onLeftButtonClicked(v: View) {
        showConfirmDialog()
    }

    override fun onBackPressed() {
        showConfirmDialog()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.dictation_finish_go_check_btn) {
            startActivity(DictationCheckListActivity.createIntent(this, mWordList))
            EventStat.a("DICTATION_FINISH_CHECK_LIST_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString())
            finish()
        }
    }

    private fun startAudio() {
        try {
            // MediaPlayer.create returns an already prepared player, or null on failure. The ?.
            // calls below do nothing when it is null.
            mPlayer = MediaPlayer.create(getApplicationContext(), R.raw.finish)
            mPlayer?.setOnPreparedListener {
                if (mPlayer != null) {
                    mPlayer!!.start()
                }
            }
            mPlayer?.start()
        } catch (e: Exception) {

        }

    }

    private fun showConfirmDialog() {
        // The left button leaves for the list screen; the right-button callback does nothing here.
        dialogUtil.showDialog(this, getString(R.string.parent_common_exit),
                getString(R.string.dictation_go_check),
                object : com.baidu.homework.common.ui.dialog.b_2.a_2 {
                    override fun OnLeftButtonClick() {
                        startActivity(DictationListActivity.createClearTopIntent(this@DictationFinishActivity))
                        EventStat.a("DICTATION_FINISH_DIALOG_EXIT_CLICK", "gradeId", gradeId.toString(), "bookId", bookId.toString())
                        finish()
                    }

                    override fun OnRightButtonClick() {

                    }

                },
                getString(R.string.dictation_check_exit_dialog_tips))
    }


    override fun onStop() {
        super.onStop()
        try {
            // Releasing in onStop silences the sound once the screen is hidden. Any exception from
            // release is ignored.
            mPlayer?.release()
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val INPUT_WORD_LIST = "INPUT_WORD_LIST"

        /**
         * 获取Intent
         *
         * @param context  Context
         * @param list     听写单词列表
         * @return Intent
         */
        fun createIntent(context: Context, list: ArrayList<DictationTextWords.ListItem.WordsItem>): Intent {
            val intent = Intent(context, DictationFinishActivity::class.java)
            // The list must hold serializable items for this extra to be written.
            intent.putExtra(INPUT_WORD_LIST, list)
            return intent
        }
    }

}
