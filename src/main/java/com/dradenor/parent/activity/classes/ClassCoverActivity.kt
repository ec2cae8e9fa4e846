/*
 * Shows a cover screen after a class homework step with three actions: retake the photo through
 * FuseCameraActivity, open the class record history page in ZybWebActivity, or close. onCreate
 * wires the three buttons and reads homeworkId, classId and autoCorrect from the extras written by
 * ClassCoverIntentBuilder. Every way out goes through the finish override, which logs a close
 * event and turns off the exit animation.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.camera.FuseCameraActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import app.adx.report.EventLogUtils

class ClassCoverActivity : BaseActivity(), View.OnClickListener {

    companion object {
        val BUILDER = ClassCoverIntentBuilder()

        @JvmStatic
        fun createIntent(context: Context, homeworkId: String, classId: String, autoCorrect: Boolean): Intent {
            return BUILDER.createIntent(context, homeworkId, classId, autoCorrect)
        }
    }

    private var classId: String? = ""
    private var homeworkId: String? = ""
    /**
     * 是否是自动跳转批改
     */
    private var autoCorrect = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_cover)
        findViewById<View>(R.id.upload_photo_again_tv).setOnClickListener(this)
        findViewById<View>(R.id.check_video_tv).setOnClickListener(this)
        findViewById<View>(R.id.record_detail_close_iv).setOnClickListener(this)
        intent?.let {
            // A missing extra becomes an empty string, so the later `?: ""` fallbacks only matter
            // if these fields are set to null elsewhere.
            homeworkId = it.getStringExtra("INPUT_HOMEWORK_ID") ?: ""
            classId = it.getStringExtra("INPUT_CLASS_ID") ?: ""
            autoCorrect = it.getBooleanExtra("INPUT_AUTOCORRECT", true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.upload_photo_again_tv -> {
                // The trailing lambda closes this cover screen when the camera launcher calls it
                // back.
                FuseCameraActivity.LAUNCHER.startCamera(this, searchType = 0, homeWorkId = homeworkId
                        ?: "", autoCorrect = autoCorrect) { finish() }
            }
            R.id.check_video_tv -> {
                // class_id is appended first and homework_id after it, each with an empty string
                // when null.
                startActivity(ZybWebActivity.createIntent(this, WebUrlUtil.appendParam(WebUrlUtil.appendParam("zyb://parent-expand/page/classRecordHistory", "class_id", classId
                        ?: ""), "homework_id", homeworkId ?: "")))
                EventLogUtils.logParams("CLASS_COVER_RECORD")
                // This path logs CLASS_COVER_RECORD and then, through finish, CLASS_COVER_CLOSE as
                // well.
                finish()
            }
            R.id.record_detail_close_iv -> {

                finish()
            }
        }

    }

    override fun finish() {
        super.finish()
        EventLogUtils.logParams("CLASS_COVER_CLOSE")
        // Enter animation 0 and the no-animation exit resource make the screen close without a
        // visible transition.
        overridePendingTransition(0, R.anim.anim_no_animation)
    }

    class ClassCoverIntentBuilder {

        /**
         * autoCorrect :  是否是自动跳转
         */
        fun createIntent(context: Context, homeworkId: String, classId: String, autoCorrect: Boolean = true): Intent {
            // The autoCorrect default of true matches the fallback used when onCreate reads the
            // extra.
            return Intent(context, ClassCoverActivity::class.java)
                    .putExtra("INPUT_HOMEWORK_ID", homeworkId)
                    .putExtra("INPUT_CLASS_ID", classId)
                    .putExtra("INPUT_AUTOCORRECT", autoCorrect)
        }

    }

}
