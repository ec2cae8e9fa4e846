/*
 * Each getter builds a request input for the grade and hands it to one generic send. send issues
 * the request through ApiRequest on the application context and forwards the reply or the error to
 * the caller's Callback. The class holds no state besides its single shared instance, so separate
 * requests do not interfere.
 */
package com.baidu.homework.homepage.data;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.IndexAd;
import com.baidu.homework.common.net.model.v1.Indexappupdate;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.LiveCommonManager;

/**
 * Asks the server for the live home page's blocks of a grade (operate data of the home module,
 * course list, app update, ad).
 */
public class HomePageRepository {
    /**
     * Created eagerly when the class loads. getInstance always returns this same object.
     */
    private static final HomePageRepository INSTANCE = new HomePageRepository();

    /** One reply: the model, or the request's error (ignored unless overridden). */
    public abstract static class Callback<T> {
        public abstract void onLoaded(T data);

        /**
         * Empty by default, so callers that only need the result can override onLoaded alone.
         */
        public void onError(NetError error) {
        }
    }

    public static HomePageRepository getInstance() {
        return INSTANCE;
    }

    public void getOperateData(int gradeId, Callback<Indexoperatedata> callback) {
        // skipModuleType 0 is the home page's module set.
        send(Indexoperatedata.Input.buildInput(gradeId, 0), callback);
    }

    public void getCourseList(int gradeId, Callback<Indexcourselist> callback) {
        send(Indexcourselist.Input.buildInput(gradeId), callback);
    }

    public void getAppUpdate(int gradeId, Callback<Indexappupdate> callback) {
        send(Indexappupdate.Input.buildInput(gradeId), callback);
    }

    public void getAd(int gradeId, Callback<IndexAd> callback) {
        // The ad request also sends the login state, as 1 when logged in and 0 otherwise.
        send(IndexAd.Input.buildInput(gradeId, LiveCommonManager.getInstance().isLogin() ? 1 : 0), callback);
    }

    /**
     * Passes the reply on as it comes. Each public getter pairs its input with the callback of the
     * matching model type.
     */
    private <T> void send(com.baidu.homework.common.net.model.v1.common.InputBase input, final Callback<T> callback) {
        ApiRequest.request(LiveCommonManager.getApplication(), input, new ApiRequest.ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                callback.onLoaded(response);
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.onError(error);
            }
        });
    }
}
