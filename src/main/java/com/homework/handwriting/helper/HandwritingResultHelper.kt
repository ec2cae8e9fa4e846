/*
 * Drives the result screen shown after a handwriting search. initView looks up the views and
 * registers this object as their click listener. Then onSearchSuccess or onSearchError fills the
 * bottom container and passes the result on to the bottom container delegate. On success outside
 * guide mode, grades "1" and "2" play a medal pop-in that shrinks away 2.5 seconds later. Both
 * option buttons log a statistics event built from the stored searchResult and reopen the camera
 * through the router service, while lifecycle calls go straight to the delegate.
 */
package com.homework.handwriting.helper

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.statistics.d
import com.bumptech.glide.c_2
import com.homework.handwriting.delegate.IBottomContainerEventDelegate
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter

class HandwritingResultHelper(val context: Context) : View.OnClickListener {
    /**
     * Last result given to onSearchSuccess or onSearchError. onClick and onNlogStatEvent read it,
     * so a click before any search sees null here and falls into the else branches.
     */
    var searchResult: HandwritingResult? = null
    var gradesCl: ConstraintLayout? = null
    var isGuide: Boolean = false
    var referer: String? = ""
    var searchOptionAnimState = false
    var mBottomContainer: ViewGroup? = null
    var bottomFl: FrameLayout? = null
    var searchModes: IntArray? = null
    var anotherOneBtn: TextView? = null
    var anotherOneBtnLeft: TextView? = null
    var gradesLightIv: ImageView? = null
    var gradesLevelIv: ImageView? = null
    var gradesAnim: ImageView? = null
    var gradesCountTv: TextView? = null

    var scoreImage: ImageView? = null
    var tvTotal: TextView? = null
    var gradesAnimCl: ConstraintLayout? = null


    var bottomContainerEventDelegate: IBottomContainerEventDelegate? = null

    /**
     * Must run before the search callbacks. Until it does, every view field is null and the safe
     * calls in the other methods do nothing. Both containers start hidden, and only a search
     * callback reveals them.
     */
    fun initView(root: View?, isGuide: Boolean, referer: String?, searchModes: IntArray?, bottomContainerEventDelegate: IBottomContainerEventDelegate?) {
        this.isGuide = isGuide
        this.referer = referer
        this.searchModes = searchModes
        this.bottomContainerEventDelegate = bottomContainerEventDelegate

        gradesAnimCl = root?.findViewById(R.id.grades_anim_cl)
        gradesAnimCl?.isVisible = false
        gradesCl = root?.findViewById(R.id.grades_cl)
        gradesLightIv = root?.findViewById(R.id.grades_light_iv)
        gradesLevelIv = root?.findViewById(R.id.grades_level_iv)
        gradesAnim = root?.findViewById(R.id.grades_anim)
        gradesCountTv = root?.findViewById(R.id.grades_count_tv)

        mBottomContainer = root?.findViewById(R.id.result_container_layout)
        mBottomContainer?.isVisible = false
        bottomFl = root?.findViewById(R.id.layout_handwriting_result_bottom_fl)

        anotherOneBtn = root?.findViewById(R.id.search_option_2_tv)
        anotherOneBtn?.setOnClickListener(this)

        anotherOneBtnLeft = root?.findViewById(R.id.search_option_1_tv)
        anotherOneBtnLeft?.setOnClickListener(this)

        // The delegate builds its own content inside bottomFl, so it receives the same context and
        // that frame.
        bottomContainerEventDelegate?.initView(context, bottomFl)

        scoreImage = root?.findViewById(R.id.iv_score)
        tvTotal = root?.findViewById(R.id.tv_total)
    }

    fun onSearchSuccess(searchResult: HandwritingResult?) {
        this.searchResult = searchResult
        mBottomContainer?.isVisible = true
        if (isGuide) {
            hideGradesView()
            anotherOneBtn?.text = context.resources.getString(R.string.handwriting_result_take_again)
        } else {
            showGradesView(searchResult?.statisticsInfo?.scoreIdV2)
        }

        // Any scoreIdV2 other than "1" to "4", including null, falls back to the last drawable.
        // This runs in guide mode too.
        scoreImage?.setImageResource(when (searchResult?.statisticsInfo?.scoreIdV2) {
            "1" -> R.drawable.score
            "2" -> R.drawable.rede
            "3" -> R.drawable.erde
            "4" -> R.drawable.pojige
            else -> R.drawable.chongwu
        })

        val averageTip = context.getString(R.string.handwriting_total_word_preview)
        val totalTip = String.format(averageTip, searchResult?.statisticsInfo?.standardNum ?: 0, searchResult?.statisticsInfo?.generalNum ?: 0)
        val spanner = SpannableString(totalTip)
        // The coloured span starts just after the first escaped separator in the formatted text
        // and is as long as generalNum written in decimal. With generalNum 345 it covers 3
        // characters. If the separator is missing, indexOf gives -1 and the span starts at 0.
        val index = totalTip.indexOf("\uff0c", startIndex = 0) + 1
        spanner.setSpan(ForegroundColorSpan(Color.parseColor("#FE4E33")), index, index + (searchResult?.statisticsInfo?.generalNum
                ?: 0).toString().length, 33)//Spanned中的Flag来统一规定不包含起点和终点
        tvTotal?.text = spanner

        bottomContainerEventDelegate?.onSearchSuccess(searchResult)
    }

    fun onSearchError(result: HandwritingResult?) {
        this.searchResult = result
        mBottomContainer?.isVisible = true
        hideGradesView()
        // The left button is hidden only when errorCode is 1 and status is anything but 1. A null
        // result keeps it visible.
        if (result != null && result.errorCode == 1 && result.status != 1) {
            anotherOneBtnLeft?.isVisible = false
        }else {
            anotherOneBtnLeft?.isVisible = true
        }
        bottomContainerEventDelegate?.onSearchError(searchResult)
    }


    private fun showGradesView(gradesType: String?) {
        if (gradesType.isNullOrEmpty()) {
            return
        }
        // Only grades "1" and "2" get the medal animation
        if (gradesType == "1" || gradesType == "2") {
            gradesAnimCl?.isVisible = true
            gradesShowAnim()
            gradesAnim?.let {
                c_2.b(context).e().c(true)
                        .b("https://cdn.example/sports/action/anim_medal_ribbon_vertical-1ed506ad.gif")
                        .a(it)
            }

            gradesCountTv?.setTextColor(context.resources.getColor(R.color.c_ffffff))
            gradesLevelIv?.setImageResource(R.drawable.handwriting_grades_level)
            // The hide is posted on mBottomContainer 2500 ms later, so if that view is null the
            // medal stays up. The 3000 ms light rotation is still running when the shrink starts.
            mBottomContainer?.postDelayed({
                gradesHideAnim()
            }, 2500)
        }

    }

    /**
     * Hides only the outer gradesAnimCl and leaves the scale and images of the views inside it as
     * they are.
     */
    private fun hideGradesView() {
        gradesAnimCl?.isVisible = false
    }

    /**
     * Pops gradesCl from zero to full size over 200 ms and turns the light image half a turn over
     * 3 s. Neither animator is kept, so nothing here cancels them.
     */
    private fun gradesShowAnim() {
        val gradesLayout = gradesCl

        if (gradesLayout != null) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200
                addUpdateListener {
                    if (it.animatedValue is Float) {
                        gradesLayout.scaleX = it.animatedValue as Float
                        gradesLayout.scaleY = it.animatedValue as Float
                    }
                }
            }.start()
        }

        gradesLightIv?.let {
            ObjectAnimator.ofFloat(it, "rotation", 0f, 180f).apply {
                duration = 3000
            }.start()
        }
    }

    /**
     * Reverse of the pop-in: shrinks gradesCl to 0 over 200 ms and only then hides gradesAnimCl.
     * gradesCl stays at scale 0 until the next pop-in scales it up again.
     */
    private fun gradesHideAnim() {
        val gradesLayout = gradesCl
        if (gradesLayout != null) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 200
                addUpdateListener {
                    if (it.animatedValue is Float) {
                        gradesLayout.scaleX = it.animatedValue as Float
                        gradesLayout.scaleY = it.animatedValue as Float
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        hideGradesView()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }.start()
        }
    }

    /**
     * context must be an Activity here, because any other Context makes the cast throw.
     */
    fun takeHandwritingAgain(refer: String?) {
        ARouter.getInstance().navigation(HandwritingServiceRouter::class.java).openCamera(context as Activity, refer, searchModes)
    }

    /**
     * A missing sid, pid or queryType is sent as an empty string instead of being left out.
     */
    private fun onNlogStatEvent(event: String) {
        d.a(event, 100,
                "mSid", searchResult?.sid ?: "",
                "pid", searchResult?.pid ?: "",
                "querytype", searchResult?.queryType?.toString() ?: "")
    }


    /**
     * The lifecycle methods only forward to the delegate. This class does nothing else on them, so
     * posted hides and running animators are not stopped.
     */
    fun onPause() {
        bottomContainerEventDelegate?.onPause()
    }

    fun onResume() {
        bottomContainerEventDelegate?.onResume()
    }

    fun onDestroy() {
        bottomContainerEventDelegate?.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.search_option_2_tv -> {
                // errorCode 1 takes precedence over status when the event is chosen. A null
                // searchResult ends up in the last branch.
                if (searchResult?.errorCode == 1) {
                    onNlogStatEvent("GLD_012")
                } else {
                    if (searchResult?.status == 0) {
                        onNlogStatEvent("GGH_003")
                    } else {
                        onNlogStatEvent("GGH_005")
                    }
                }
                takeHandwritingAgain("wc_result")
            }
            // The left button always logs the same event and opens the camera with a different
            // referer than the right one.
            R.id.search_option_1_tv -> {
                onNlogStatEvent("GGH_006")
                takeHandwritingAgain("wc_example")
            }
        }
    }
}
