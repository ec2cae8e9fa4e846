package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.callback.EventCallback;
import com.baidu.homework.livecommon.widget.gender.Gender;

/**
 * Declares room-level operations: entering a room (with or without a callback), showing a fragment
 * in a container, reporting status, and reading the room id, type, title, user and widget.
 */
public interface LiveRoomHost {
    void notifyStatus(int status);

    void enterRoom(Activity activity, int expId);

    boolean isRoomOpen();

    void enterRoomWithCallback(Context context, int expId, EventCallback callback);

    void showFragment(Fragment fragment, int containerId);

    long getRoomId();

    LiveUser getUser2();

    Gender getRoomWidget();

    int getRoomType();

    String getRoomTitle();
}
