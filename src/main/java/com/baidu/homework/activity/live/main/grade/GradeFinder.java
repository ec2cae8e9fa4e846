/*
 * Looks up a grade in category data by id, falling back to the last grade of the matching school
 * stage when the id itself is absent. cateList and its xuebuList must be non-null, as both loops
 * read the list directly.
 */
package com.baidu.homework.activity.live.main.grade;

import com.baidu.homework.common.net.model.v1.GoodsGetskucate;
import com.baidu.homework.livecommon.helper.IntentHelper2;

public class GradeFinder {
    /**
     * 根据年级ID查找GradeList中的年级
     */
    public static GoodsGetskucate.CateList.XuebuListItem.GradeListItem findGrade(int gradeId, GoodsGetskucate.CateList cateList) {

        //先按照gradeId进行尝试
        for (GoodsGetskucate.CateList.XuebuListItem xuebuListItem : cateList.xuebuList) {
            // Stages with no grades are skipped; the first grade with an equal id, in list order,
            // is returned.
            if (xuebuListItem.gradeList == null || xuebuListItem.gradeList.size() <= 0) {
                continue;
            }
            for (GoodsGetskucate.CateList.XuebuListItem.GradeListItem gradeListItem : xuebuListItem.gradeList) {
                if (gradeListItem.gradeId == gradeId) {
                    return gradeListItem;
                }
            }
        }

        //再按照categoryId进行二重尝试
        int categoryId = IntentHelper2.mapGradeToCategory(gradeId);
        // The fallback runs only for a positive category and returns the last grade of the first
        // stage whose xuebuId equals it, e.g. grades [A, B, C] give C.
        if (categoryId > 0) {
            for (GoodsGetskucate.CateList.XuebuListItem xuebuListItem : cateList.xuebuList) {
                if (xuebuListItem.xuebuId == categoryId && xuebuListItem.gradeList != null && xuebuListItem.gradeList.size() > 0) {
                    return xuebuListItem.gradeList.get(xuebuListItem.gradeList.size() - 1);
                }
            }
        }

        // Null when neither pass matches, including for an empty stage list.
        return null;
    }
}
