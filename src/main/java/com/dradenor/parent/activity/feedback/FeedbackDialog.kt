package com.dradenor.parent.activity.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PreferenceHelper
import app.ui.click.ItemClickCallback
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.KsnpaiNpsSceneConf
import com.dradenor.parent.widget.flow.TagFlowLayout
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.launch

/**
 * The satisfaction survey of a scene: the scene's question over a 0-10 score row. A score at or
 * under the scene's threshold asks for tags and a text as well. Submitting sends the answer through
 * the activity's FeedbackViewModel, whose answer FeedbackActionHandler shows.
 */
class FeedbackDialog : DialogFragment() {

    /** The chosen score (0-10), -1 before one is chosen. */
    @JvmField
    var selectedPosition = -1

    /** The labels of the tags chosen for a low score. */
    @JvmField
    val selectedTags = mutableListOf<String>()

    @JvmField
    var tagAdapter: FeedbackTagAdapter? = null

    private var sceneKey = ""
    private var conf: KsnpaiNpsSceneConf.SceneConf? = null
    private val viewModel: FeedbackViewModel by activityViewModels()
    private val dialogUtil = DialogUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sceneKey = arguments?.getString(ARG_SCENE_KEY) ?: ""
        conf = arguments?.getSerializable(ARG_SCENE_CONF) as? KsnpaiNpsSceneConf.SceneConf
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_feedback_nps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sceneConf = conf ?: KsnpaiNpsSceneConf.SceneConf()
        // The survey counts as shown from here, so the helper waits its interval before the next.
        PreferenceHelper.putLong(CommonPreference.KEY_NPS_LAST_SHOW, System.currentTimeMillis())
        view.findViewById<TextView>(R.id.tv_nps_question).text = sceneConf.npsQuestionText
        view.findViewById<TextView>(R.id.tv_nps_prompt_low).text = sceneConf.scorePrompt.firstOrNull() ?: ""
        view.findViewById<TextView>(R.id.tv_nps_prompt_high).text =
            if (sceneConf.scorePrompt.size > 1) sceneConf.scorePrompt.last() else ""
        view.findViewById<TextView>(R.id.tv_nps_negative).text = sceneConf.negativeFeedbackText
        val input = view.findViewById<EditText>(R.id.et_nps_feedback)
        input.hint = sceneConf.defaultInputText
        val negative = view.findViewById<View>(R.id.ll_nps_negative)
        val submit = view.findViewById<TextView>(R.id.tv_nps_submit)

        tagAdapter = FeedbackTagAdapter(context, sceneConf.tagList)
        view.findViewById<TagFlowLayout>(R.id.tfl_nps_tags).apply {
            setAdapter(tagAdapter)
            setOnTagClickListener(TagClickListener(this@FeedbackDialog))
        }

        val scores = view.findViewById<RecyclerView>(R.id.rv_nps_score)
        scores.layoutManager = GridLayoutManager(context, SCORE_COUNT)
        scores.adapter = ScoreAdapter { position ->
            selectedPosition = position
            scores.adapter?.notifyDataSetChanged()
            // Tags and a text are asked for only when the score is at or under the threshold.
            negative.visibility = if (position <= sceneConf.negativeFeedbackThreshold) View.VISIBLE else View.GONE
            submit.isEnabled = true
        }

        submit.setOnClickListener {
            val content = if (negative.visibility == View.VISIBLE) input.text.toString() else ""
            val tags = if (negative.visibility == View.VISIBLE) selectedTags.toList() else emptyList()
            viewModel.handleAction(FeedbackViewModel.FeedbackAction.SubmitFeedback(sceneKey, selectedPosition, tags, content))
        }
        view.findViewById<View>(R.id.iv_nps_close).setOnClickListener { dismissAllowingStateLoss() }

        val handler = FeedbackActionHandler(this, 0)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effects.collect { handler.invoke(it) }
        }
    }

    /**
     * After a score the scene finds good enough, asks the user to rate the app in the store (the
     * scene's pop-up settings); the right button opens the app's store page.
     */
    fun showEvaluateDialog() {
        val popUp = conf?.popUpConf ?: return
        val activity = activity ?: return
        if (popUp.popUpSwitch != 1 || selectedPosition < popUp.popUpMinScore) {
            return
        }
        dialogUtil.showDialog(activity, popUp.mainText, popUp.leftButtonText, popUp.rightButtonText,
            object : DialogUtil.ButtonClickListener {
                override fun OnRightButtonClick() {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, popUp.secondaryText)
    }

    /** One score per cell, the chosen one and those under it highlighted. */
    private inner class ScoreAdapter(private val onScore: (Int) -> Unit) : RecyclerView.Adapter<FeedbackScoreHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackScoreHolder =
            FeedbackScoreHolder(parent.context, parent) { selectedPosition }.apply {
                setClickListener(ItemClickCallback<Int> { _, position, _ -> onScore(position) })
            }

        override fun getItemCount(): Int = SCORE_COUNT

        override fun onBindViewHolder(holder: FeedbackScoreHolder, position: Int) {
            holder.bindItem(position, position)
        }
    }

    /** The Robust redirect of the score provider that AdShowCallback guards with. */
    class PositionProvider {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val ARG_SCENE_KEY = "scene_key"
        private const val ARG_SCENE_CONF = "scene_conf"
        private const val SCORE_COUNT = 11

        @JvmStatic
        fun newInstance(sceneKey: String, conf: KsnpaiNpsSceneConf.SceneConf?): FeedbackDialog =
            FeedbackDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_SCENE_KEY, sceneKey)
                    putSerializable(ARG_SCENE_CONF, conf)
                }
            }
    }
}
