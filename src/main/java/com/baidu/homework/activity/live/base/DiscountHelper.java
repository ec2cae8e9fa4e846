package com.baidu.homework.activity.live.base;

import android.text.TextUtils;

import com.baidu.homework.activity.live.main.card.commonClass.CommonClassDataV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a course's descInfo items (operating marks and box tags) into the tag texts that
 * LiveBaseUtils.addDiscountTags shows.
 */
public class DiscountHelper {

    /** The non-empty statusText of each item, in the list's order; none for a null list. */
    public static List<String> convertDescInfo(List<CommonClassDataV4.DescInfoItem> descInfo) {
        List<String> tags = new ArrayList<String>();
        if (descInfo == null) {
            return tags;
        }
        for (CommonClassDataV4.DescInfoItem item : descInfo) {
            if (item != null && !TextUtils.isEmpty(item.statusText)) {
                tags.add(item.statusText);
            }
        }
        return tags;
    }
}
