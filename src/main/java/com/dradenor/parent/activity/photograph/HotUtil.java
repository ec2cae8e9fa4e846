/*
 * Collects the avatar string of each reply-image item, in input order, into a new list, through
 * the shared INSTANCE since the constructor is private.
 */
package com.dradenor.parent.activity.photograph;

import com.dradenor.parent.common.net.model.v1.ArticleHotDiscuss;

import java.util.ArrayList;
import java.util.List;

/**
 * 照搜首页—帖子热议模块——工具类
 *
 */

public final class HotUtil {

    public static final HotUtil INSTANCE = new HotUtil();

    private HotUtil() {
    }

    /**
     * 转换模块下发的热议数据
     */
    public final List<String> transformHotDiscuss(final List<ArticleHotDiscuss.ListItem.ReplyImgsItem> imgsList) {
        // Null and empty input both return null rather than an empty list, so callers must check
        // for null.
        if (imgsList != null && !imgsList.isEmpty()) {
            List<String> newList = new ArrayList<String>();
            for (ArticleHotDiscuss.ListItem.ReplyImgsItem item : imgsList) {
                newList.add(item.avatar);
            }
            return newList;
        }
        return null;
    }
}
