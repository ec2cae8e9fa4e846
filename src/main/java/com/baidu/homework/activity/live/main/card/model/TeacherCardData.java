/*
 * Flattens the teacher entries of two card response models into one list of avatar, name and uid,
 * keeping the response order.
 */
package com.baidu.homework.activity.live.main.card.model;

import com.baidu.homework.activity.live.main.card.commonBan.CommonBanDataV4;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;

import java.util.ArrayList;
import java.util.List;

public class TeacherCardData {

    public String teacherAvatar = ""; //老师头像/
    public String teacherName = ""; //老师名字/
    public long teacherUid = 0L;//老师uid/

    /**
     * teacherInfoList must be non-null, and an empty list yields an empty result. Strings are
     * copied by reference, so a null name or avatar stays null.
     */
    public static List<TeacherCardData> convertFromCommonBanDataV4(CommonBanDataV4 data) {
        List<TeacherCardData> list = new ArrayList<>();
        for (CommonBanDataV4.TeacherInfoListItem item : data.teacherInfoList) {
            TeacherCardData teacherCardData = new TeacherCardData();
            teacherCardData.teacherName = item.teacherName;
            teacherCardData.teacherUid = item.teacherUid;
            teacherCardData.teacherAvatar = item.teacherAvatar;
            list.add(teacherCardData);
        }
        return list;
    }

    /**
     * Does the same three-field copy for CommonClassDataV4 entries. teacherInfoList must be
     * non-null here too.
     */
    public static List<TeacherCardData> convertFromCommonDataV3(CommonClassDataV4 data) {
        List<TeacherCardData> list = new ArrayList<>();
        for (CommonClassDataV4.TeacherInfoListItem item : data.teacherInfoList) {
            TeacherCardData teacherCardData = new TeacherCardData();
            teacherCardData.teacherName = item.teacherName;
            teacherCardData.teacherUid = item.teacherUid;
            teacherCardData.teacherAvatar = item.teacherAvatar;
            list.add(teacherCardData);
        }
        return list;
    }
}
