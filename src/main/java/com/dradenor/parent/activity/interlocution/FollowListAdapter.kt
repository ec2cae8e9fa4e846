/*
 * Shows a list that mixes three row kinds: a followed answer without an image, a followed answer
 * with an image, and a card of recommended topics. getItemViewType picks the kind from the item's
 * fields, onCreateViewHolder wraps the row view in the matching holder, and bindView fills that
 * holder from the item. The topic card's buttons either edit mData or start a network request, and
 * each path that changes data ends in notifyDataSetChanged so the list redraws. topicHashMap is
 * shared state: follow and unfollow callbacks write to it, and a new recommendation batch clears
 * it.
 */
package com.dradenor.parent.activity.interlocution

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.base.MultiTypeAdapter
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.AddAttention
import com.dradenor.parent.common.net.model.v1.DelAttention
import com.dradenor.parent.common.net.model.v1.DiscussRecommend
import com.dradenor.parent.stat.log
import com.dradenor.parent.utils.ShapeUtil
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.widget.NoDecorAvatarView
import com.dradenor.parent.widget.flow.TagFlowLayout

/**
 * The constructor pairs each type constant with its row layout for MultiTypeAdapter. mData is the
 * same list that getItem and getCount read, so removing an entry here shrinks the list the base
 * class sees.
 */
class FollowListAdapter(context: Context, private var mData: MutableList<CustomFollowListItem>) : MultiTypeAdapter<CustomFollowListItem, MultiTypeAdapter.ViewHolder>(context,
        intArrayOf(TYPE_ITEM_NO_ICON, R.layout.follow_list_item_no_icon_layout),
        intArrayOf(TYPE_ITEM_HAVE_ICON, R.layout.follow_list_item_have_icon_layout),
        intArrayOf(TYPE_ITEM_RECOMMEND_TOPIC, R.layout.follow_recommend_topic_layout)
) {

    /**
     * Only bindView assigns this, with a new instance on each topic-card bind, so it holds the
     * adapter of the card bound most recently.
     */
    private lateinit var recommendTopicAdapter: FollowRecommendHotTopicAdapter
    /**
     * Maps a discussion id to 1 after a follow request succeeds or to 0 after an unfollow
     * succeeds; getRecommendTopic clears it when a new batch arrives.
     */
    var topicHashMap: HashMap<Int, Int> = HashMap()

    /**
     * getItemViewType only returns the three constants, so the null branch is never reached
     * through this adapter's own types.
     */
    override fun onCreateViewHolder(view: View?, viewType: Int): MultiTypeAdapter.ViewHolder? {
        return when (viewType) {
            TYPE_ITEM_NO_ICON -> {
                ViewHolderNoIcon(view)
            }
            TYPE_ITEM_HAVE_ICON -> {
                ViewHolderHaveIcon(view)
            }
            TYPE_ITEM_RECOMMEND_TOPIC -> {
                ViewHolderRecommendTopic(view)
            }
            else -> null
        }
    }


    /**
     * There is no bounds check, so a position outside mData throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): CustomFollowListItem {
        return mData[position]
    }

    override fun bindView(position: Int, holder: MultiTypeAdapter.ViewHolder?, item: CustomFollowListItem?) {
        val count = mData.size
        // Stops without binding for a position outside mData or for a null holder or item, so the
        // casts below never see null.
        if (position < 0 || count <= position || holder == null || item == null) {
            return
        }
        // This runs for every row, including the topic card; that row has no article, so the safe
        // call and toString log the text "null".
        log("EXPERT_FOLLOW_ARTICLE_EXHIBITION" ,"qid" , item.articleFollowItem?.qid.toString() )
        // The type is worked out again from the position, so each cast below depends on the holder
        // having been built for that same type.
        when (getItemViewType(position)) {
            TYPE_ITEM_NO_ICON -> {
                item.articleFollowItem?.apply {
                    val viewHolder = holder as ViewHolderNoIcon
                    viewHolder.expertAvatar?.bind(answerUser.avatar)
                    viewHolder.expertName?.text = answerUser.name

                    // An empty or null tag hides the title label, but the background call below
                    // still runs on the hidden view.
                    if (TextUtils.isEmpty(answerUser.tag)) {
                        viewHolder.expertPositional?.visibility = View.GONE
                    } else {
                        viewHolder.expertPositional?.visibility = View.VISIBLE
                        viewHolder.expertPositional?.text = answerUser.tag

                    }
                    viewHolder.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, answerUser.color) }
                    viewHolder.answerTime?.text = riseTime
                    viewHolder.questionTitle?.text = title
                    // The span covers only index 0, so the icon replaces the first of the two
                    // spaces and the second space becomes the gap. For example, answerDesc "abc"
                    // gives "  abc" with the image on [0,1).
                    val imageSpan = SpannableString("  $answerDesc")
                    imageSpan.setSpan(CenterAlignImageSpan(context, R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    viewHolder.answersContent?.text = imageSpan
                    // The topic row appears only when sourceFrom is non-empty; otherwise the whole
                    // container is hidden.
                    if (!TextUtils.isEmpty(sourceFrom)) {
                        viewHolder.llTopic?.visibility = View.VISIBLE
                        viewHolder.topicName?.text = sourceFrom
                    } else {
                        viewHolder.llTopic?.visibility = View.GONE
                    }

                    // Both counts are shown as plain decimal strings, with no formatting.
                    viewHolder.problemBrowse?.text = pageView.toString()
                    viewHolder.problemFabulous?.text = favorNum.toString()
                }
            }
            TYPE_ITEM_HAVE_ICON -> {
                // The steps match the no-icon branch; this branch does not bind img, only the
                // layout it is drawn in differs.
                item.articleFollowItem?.apply {
                    val viewHolder = holder as ViewHolderHaveIcon
                    viewHolder.expertAvatar?.bind(answerUser.avatar)
                    viewHolder.expertName?.text = answerUser.name

                    if (TextUtils.isEmpty(answerUser.tag)) {
                        viewHolder.expertPositional?.visibility = View.GONE
                    } else {
                        viewHolder.expertPositional?.visibility = View.VISIBLE
                        viewHolder.expertPositional?.text = answerUser.tag

                    }
                    viewHolder.expertPositional?.let { ShapeUtil.setMyShapeBackground(it, answerUser.color) }
                    viewHolder.answerTime?.text = riseTime
                    viewHolder.questionTitle?.text = title
                    val imageSpan = SpannableString("  $answerDesc")
                    imageSpan.setSpan(CenterAlignImageSpan(context, R.drawable.answer_head_icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.answersContent?.text = imageSpan

                    if (!TextUtils.isEmpty(sourceFrom)) {
                        viewHolder.llTopic?.visibility = View.VISIBLE
                        viewHolder.topicName?.text = sourceFrom
                    } else {
                        viewHolder.llTopic?.visibility = View.GONE
                    }

                    viewHolder.problemBrowse?.text = pageView.toString()
                    viewHolder.problemFabulous?.text = favorNum.toString()

                }
            }
            TYPE_ITEM_RECOMMEND_TOPIC -> {
                // The recommendation list itself is the payload, and nothing is bound when it is
                // null.
                item.discussRecommendItem?.let { recommendList ->
                    (holder as ViewHolderRecommendTopic).apply {
                        // The listeners are set again on every bind, so each lambda holds this
                        // row's current item. Close stores the preference flag, removes the card
                        // from mData and redraws.
                        close?.setOnClickListener {
                            PreferenceUtils.setBoolean(CommonPreference.KEY_CLOSE_TOPIC_RECOMMEND, true)
                            mData.remove(item)
                            notifyDataSetChanged()
                        }

                        change?.setOnClickListener {
                            getRecommendTopic(item)
                        }
                        // The new adapter wraps the same list object that getRecommendTopic clears
                        // and refills in place, so a redraw shows the new topics.
                        recommendTopicAdapter = FollowRecommendHotTopicAdapter(recommendList)
                        tagFlow?.setAdapter(recommendTopicAdapter)
                        // The click handler receives the list, this adapter, the holder and the
                        // item.
                        tagFlow?.setOnTagClickListener(
                                FollowListAdapterBindViewInlinedLetLambda3(recommendList, this@FollowListAdapter, holder, item)
                        )
                    }
                }
            }
        }
    }

    /**
     * Asks for one new recommendation batch and replaces the item's list contents in place rather
     * than swapping the list. The list is redrawn on success, on a null response and on an error
     * alike.
     */
    private fun getRecommendTopic(item: CustomFollowListItem) {
        val iDiscussRecommendInput = DiscussRecommend.Input.buildInput(1, UserUtil.getUserGrade(), UserUtil.getUserIdentity())
        ApiRequest.request(context, iDiscussRecommendInput,
                object : NetRequest.ResponseListener<DiscussRecommend>() {
                    override fun onResponse(response: DiscussRecommend?) {
                        response?.let {
                            // Follow states recorded for the previous topics are dropped along
                            // with those topics.
                            topicHashMap.clear()
                            item.discussRecommendItem?.clear()
                            item.discussRecommendItem?.addAll(response.list)
                            notifyDataSetChanged()
                        } ?: notifyDataSetChanged()
                    }

                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError?) {
                        notifyDataSetChanged()
                    }
                })
    }

    /**
     * On success, shows a toast and records 1 for discussId. It does not call
     * notifyDataSetChanged, and failures go to the separate listener object.
     */
    fun followAction( discussId: Int) {
        val iAddAttentionInput = AddAttention.Input.buildInput(2, discussId)
        ApiRequest.request(context, iAddAttentionInput,
                object : NetRequest.ResponseListener<AddAttention?>() {
                    override fun onResponse(response: AddAttention?) {
                        ToastUtil.showToast(context.resources.getText(R.string.follow_recommend_topic_success))
                        topicHashMap.put(discussId, 1)
                    }
                },
                FollowListAdapterFollowActionClosure2())
    }

    /**
     * Mirrors followAction: on success it shows a toast and records 0 for discussId, with no
     * redraw.
     */
    fun disFollowAction(discussId: Int) {
        val iAddAttentionInput = DelAttention.Input.buildInput(2, discussId)
        ApiRequest.request(context, iAddAttentionInput,
                object : NetRequest.ResponseListener<DelAttention?>() {
                    override fun onResponse(response: DelAttention?) {
                        ToastUtil.showToast(context.resources.getText(R.string.dis_follow_recommend_topic_success))
                        topicHashMap.put(discussId, 0)
                    }

                },
                FollowListAdapterDisFollowActionClosure2()
        )

    }

    /**
     * The count follows mData directly, so it drops by one as soon as the close button removes the
     * card.
     */
    override fun getCount(): Int {
        return mData.size
    }

    /**
     * The checks run in priority order: a recommendation list wins, then an empty image. A null
     * articleFollowItem makes img null, and isEmpty(null) is true, so such an item becomes
     * TYPE_ITEM_NO_ICON.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mData[position]
        return when {
            item.discussRecommendItem != null -> {
                TYPE_ITEM_RECOMMEND_TOPIC
            }
            TextUtils.isEmpty(item.articleFollowItem?.img) -> {
                TYPE_ITEM_NO_ICON
            }
            else -> {
                TYPE_ITEM_HAVE_ICON
            }
        }
    }

    /**
     * These are view-type ids 0, 1 and 2, matched against the layout pairs passed to the
     * superclass.
     */
    companion object {
        const val TYPE_ITEM_NO_ICON = 0
        const val TYPE_ITEM_HAVE_ICON = 1
        const val TYPE_ITEM_RECOMMEND_TOPIC = 2
    }

    /**
     * The holder looks up each view once. A null row view leaves every field null, which is why
     * bindView uses safe calls, and an id missing from an inflated layout makes the non-null cast
     * throw.
     */
    internal class ViewHolderNoIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var expertAvatar = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView }
        var expertName = view?.let { it.findViewById<View>(R.id.expert_name) as TextView }
        var expertPositional = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView }
        var answerTime = view?.let { it.findViewById<View>(R.id.expert_answer_time) as TextView }
        var questionTitle = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView }
        var answersContent = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView }
        var topicName = view?.let { it.findViewById<View>(R.id.topic_name) as TextView }
        var llTopic = view?.let { it.findViewById<View>(R.id.ll_from_topic) as LinearLayout }
        var problemBrowse = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var problemFabulous = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
    }

     /**
      * This holder looks up the same ids as ViewHolderNoIcon, so both layouts must define every
      * one of them.
      */
     class ViewHolderHaveIcon(view: View?) : MultiTypeAdapter.ViewHolder {
        var expertAvatar = view?.let { it.findViewById<View>(R.id.expert_avatar) as NoDecorAvatarView }
        var expertName = view?.let { it.findViewById<View>(R.id.expert_name) as TextView }
        var expertPositional = view?.let { it.findViewById<View>(R.id.expert_positional_titles) as TextView }
        var answerTime = view?.let { it.findViewById<View>(R.id.expert_answer_time) as TextView }
        var questionTitle = view?.let { it.findViewById<View>(R.id.tv_question_title) as TextView }
        var answersContent = view?.let { it.findViewById<View>(R.id.tv_expert_answers_content) as TextView }
        var topicName = view?.let { it.findViewById<View>(R.id.topic_name) as TextView }
        var llTopic = view?.let { it.findViewById<View>(R.id.ll_from_topic) as LinearLayout }
        var problemBrowse = view?.let { it.findViewById<View>(R.id.answer_problem_browse) as TextView }
        var problemFabulous = view?.let { it.findViewById<View>(R.id.answer_problem_fabulous) as TextView }
    }

    /**
     * close, tagFlow and change are the three views that bindView wires up for the topic card.
     */
    internal class ViewHolderRecommendTopic(view: View?) : MultiTypeAdapter.ViewHolder {
        var close = view?.let { it.findViewById<View>(R.id.close_recommend_topic) as ImageView }
        var tagFlow = view?.let { it.findViewById<View>(R.id.recommend_topic_tag_flow) as TagFlowLayout }
        var change = view?.let { it.findViewById<View>(R.id.change_other_topic) as LinearLayout }
        var adapter: FollowRecommendHotTopicAdapter? = null
    }

}
