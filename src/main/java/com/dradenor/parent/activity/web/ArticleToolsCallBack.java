package com.dradenor.parent.activity.web;

/**
 * 文章工具回调：举报、分享
 */
public interface ArticleToolsCallBack {
    //文章举报
    void articleReport();
    //分享
    void articleShare();
}
