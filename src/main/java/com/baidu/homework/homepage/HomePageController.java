package com.baidu.homework.homepage;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;

/**
 * The live home page's loading contract: the page (OnHomePageListener) is told of each block the
 * handle loads for a grade. isRefresh is true for a pull-to-refresh load and false for the first
 * load of the page.
 */
public interface HomePageController {

    interface OnHomePageListener {
        void onIndexDataLoaded(Indexoperatedata data, boolean isRefresh);

        void onCourseListLoaded(Indexcourselist data, boolean isRefresh);

        void onAppUpdateLoaded(Indexappupdate data, boolean isRefresh);

        void onAdLoaded(IndexAd data, boolean isRefresh);

        void onLoadError(NetError error);
    }

    interface HomePageControllerHandle {
        void setGradeId(int gradeId);

        /** The first load: operate data, course list, app update and ad. */
        void loadData(int gradeId);

        void refreshOperateData(int gradeId);

        void refreshCourseList(int gradeId);

        void refreshAd(int gradeId);

        /** Drops the page; replies that arrive later are not handed on. */
        void destroy();
    }
}
