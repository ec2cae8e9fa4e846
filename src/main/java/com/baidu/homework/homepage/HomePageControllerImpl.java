/*
 * Turns each handle call into repository requests for a grade and passes each reply to the
 * listener, flagged with whether it came from the first load or a refresh. loadData starts four
 * independent requests, and each refresh method starts one. The listener field is the only state
 * the callbacks share. Each callback reads it when its reply arrives, so once destroy clears it,
 * later replies are dropped.
 */
package com.baidu.homework.homepage;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.homepage.data.HomePageRepository;

/**
 * Loads the home page's blocks through the repository and hands each reply to the page while it is
 * attached. The operate data's failure is the one reported as the page's load error.
 */
public class HomePageControllerImpl implements HomePageController.HomePageControllerHandle {
    /**
     * Not final because destroy sets it to null. Each callback checks it when the reply arrives,
     * not when the request was sent.
     */
    private HomePageController.OnHomePageListener listener;
    private final HomePageRepository repository;
    /**
     * Holds the last grade passed to setGradeId or loadData.
     */
    private int gradeId;

    public HomePageControllerImpl(HomePageController.OnHomePageListener listener, HomePageRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    @Override
    public void loadData(int gradeId) {
        this.gradeId = gradeId;
        // The four requests start back to back and nothing orders their replies, so the page may
        // get the blocks in any order, each with isRefresh false.
        loadOperateData(gradeId, false);
        loadCourseList(gradeId, false);
        loadAppUpdate(gradeId, false);
        loadAd(gradeId, false);
    }

    @Override
    public void refreshOperateData(int gradeId) {
        // Refreshes reuse the same loaders with isRefresh true. The app update is requested only
        // by loadData.
        loadOperateData(gradeId, true);
    }

    @Override
    public void refreshCourseList(int gradeId) {
        loadCourseList(gradeId, true);
    }

    @Override
    public void refreshAd(int gradeId) {
        loadAd(gradeId, true);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    /**
     * isRefresh is final so the anonymous callback can capture it and report it back with the
     * reply.
     */
    private void loadOperateData(int gradeId, final boolean isRefresh) {
        repository.getOperateData(gradeId, new HomePageRepository.Callback<Indexoperatedata>() {
            @Override
            public void onLoaded(Indexoperatedata data) {
                // A reply that arrives after destroy finds null here and is dropped.
                if (listener != null) {
                    listener.onIndexDataLoaded(data, isRefresh);
                }
            }

            @Override
            public void onError(NetError error) {
                if (listener != null) {
                    // onLoadError carries no isRefresh flag, so it looks the same for a first load
                    // and a refresh.
                    listener.onLoadError(error);
                }
            }
        });
    }

    /**
     * With no onError override, a failed request reaches the repository callback's default, which
     * does nothing, so the page hears nothing. The same holds for the app update and the ad.
     */
    private void loadCourseList(int gradeId, final boolean isRefresh) {
        repository.getCourseList(gradeId, new HomePageRepository.Callback<Indexcourselist>() {
            @Override
            public void onLoaded(Indexcourselist data) {
                if (listener != null) {
                    listener.onCourseListLoaded(data, isRefresh);
                }
            }
        });
    }

    private void loadAppUpdate(int gradeId, final boolean isRefresh) {
        repository.getAppUpdate(gradeId, new HomePageRepository.Callback<Indexappupdate>() {
            @Override
            public void onLoaded(Indexappupdate data) {
                if (listener != null) {
                    listener.onAppUpdateLoaded(data, isRefresh);
                }
            }
        });
    }

    private void loadAd(int gradeId, final boolean isRefresh) {
        repository.getAd(gradeId, new HomePageRepository.Callback<IndexAd>() {
            @Override
            public void onLoaded(IndexAd data) {
                if (listener != null) {
                    listener.onAdLoaded(data, isRefresh);
                }
            }
        });
    }
}
