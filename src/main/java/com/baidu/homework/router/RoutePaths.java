/*
 * Holds two static lists of ARouter path strings, filled once when the class loads. allPaths
 * collects every registered path. routablePaths is the subset that WebRouterUtil.findRoutablePath
 * scans, in insertion order, to rewrite a URI path. Because that scan returns the first entry that
 * contains the queried path, the order of routablePaths decides ties. For example, a query of
 * "/video" matches "/teachui/live/video" before "/teachui/live/native/room/video". Both lists are
 * public and mutable, and an ArrayList keeps repeated entries, so a path added twice appears twice
 * in allPaths.
 */
package com.baidu.homework.router;

import java.util.ArrayList;

/**
 * 所有注册的ARouter path
 */
public class RoutePaths {
    // 定义所有注册 path
    public static ArrayList<String> allPaths = new ArrayList<String>();
    /**
     * 可路由的 path
     */
    public static ArrayList<String> routablePaths = new ArrayList<String>();

    static {
        // 首页
        allPaths.add("/app/index/home");

        // 优惠券(fudaoapp)
        allPaths.add("/app/fudao/couponlist");

        // 积分商城页(fudaoapp)
        allPaths.add("/app/live/creditmall");


        //fudaoapp新打开窗转移
        allPaths.add("/app/sale/openwindow");


        //课程选课页面
        allPaths.add("/basesale/live/courselist");

        //课程迁移页
        allPaths.add("/basesale/live/express");

        //课程详情页
        allPaths.add("/basework/live/coursedetail");

        //课程列表
        allPaths.add("/basework/live/teacherClassList");

        //课堂主页
        allPaths.add("/basework/live/lessonmain");

        //知识点页
        allPaths.add("/basework/live/keypoint");

        //排行页
        allPaths.add("/basework/live/rank");

        //重新提交页
        allPaths.add("/basework/live/resubmitcourse");

        //live常用续报页
        allPaths.add("/basework/live/mylessonsign");

        //老师详情页
        allPaths.add("/basework/live/teacherdetail");

        //章页
        allPaths.add("/basework/live/chapterdetail");

        //评价老师
        allPaths.add("/basework/live/evaluateteacher");
        
        //通用web页面，缓存功能的web页面请使用该入口
        allPaths.add("/common/live/cachewebpage");
        
        //回放列表页
        allPaths.add("/cache/live/playback");

        //进入话数
        allPaths.add("/cache/live/service/playbackenter");

        // 纯视频播放页面
        allPaths.add("/teachui/live/purityplayback");
        // This path is also in routablePaths, where it comes before the native room and mvp
        // entries, so a shared suffix resolves to it first.
        allPaths.add("/teachui/live/video");

        // 原生的直播间视频页面
        allPaths.add("/teachui/live/native/room/video");

        // 原生的mvp播放视频页面
        allPaths.add("/teachui/live/native/mvp/video");

        // 顶层路由入口
        allPaths.add("/teachui/service/jump");
        // Neither top-level entry is in routablePaths, so findRoutablePath never returns them.
        allPaths.add("/teachui/live/service/mainrouter");

        // 直播类秋季班Mvp
        allPaths.add("/teachsenior/live/seniorlessonmain");

        // 高中直播新回放目录
        allPaths.add("/teachsenior/live/native/downloadcachelist");

        // 高中直播课程表
        allPaths.add("/teachsenior/live/coursetable");

        // 高中直播课程列表
        allPaths.add("/teachsenior/live/downloadcourselist");

        // 高中直播下载回放详情列表（二级页面）
        allPaths.add("/teachsenior/live/downloadcoursedetaillist");

        // 高中直播课程表
        allPaths.add("/teachsenior/live/coursetable");
        
        // 测试专用服务!!! 普通页面请勿添加此路由
        allPaths.add("/teachtest/live/testService");

        // 优惠券(fudaoapp)
        routablePaths.add("/app/fudao/couponlist");
        // 首页
        routablePaths.add("/app/index/home");
        
        // 普通直播回放列表页面
        routablePaths.add("/cache/live/playback");
        // 新直播页面入口 纯视频回放页面入口
        // 进入直播间播放视频页面方法
        routablePaths.add("/teachui/live/video");
        // 直播间视频页面
        routablePaths.add("/teachui/live/native/room/video");
        // mvp视频播放页面
        routablePaths.add("/teachui/live/native/mvp/video");
        // 纯视频回放页面
        routablePaths.add("/teachui/live/purityplayback");
        
        // 选课列表
        routablePaths.add("/basesale/live/courselist");

        // 课程详情页
        routablePaths.add("/basework/live/coursedetail");

        // 老师课程列表
        routablePaths.add("/basework/live/teacherClassList");
        
    }
}
