package com.dradenor.parent.activity.interlocution

import com.dradenor.parent.common.net.model.v1.ArticleQuestionFollow
import com.dradenor.parent.common.net.model.v1.DiscussRecommend

/**
 *
 * @description 关注列表每条item所需数据
 */
data class CustomFollowListItem(
    var articleFollowItem: ArticleQuestionFollow.ListItem?,
    var discussRecommendItem: MutableList<DiscussRecommend.ListItem>? )
