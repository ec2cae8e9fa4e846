/*
 * Holds the data for one course-group card, filled from several server response types by a Gson
 * round trip. Each convert method walks one response's card list in order and maps every item
 * through getData, so field names decide what is copied. The result feeds CommonBanControllerV4,
 * which checks its mType of 2.
 */
package com.baidu.homework.activity.live.main.card.commonBan;

import com.baidu.homework.activity.live.main.card.a.BaseCardData;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonBanDataV4 extends BaseCardData {

    public int tagId = 0; //打点用
    public int blockId = 0;
    public int courseType = 0;
    public String lastfrom = "";
    public String fr = "";

    public String title = "";

    //选择班型时使用
    public String conditionData = "";

    public String cardDesc = "";
    public String cardTagName = "";
    public int cardTagId = 0;

    public String priceDesc = "";
    public String price = "";
    public String priceUnit = "";
    public String priceTailText = "";

    public String hotTagUrl = "";

    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();

    public int jumpType = 0; //2 且 jumpUrl 非空时打开 jumpUrl，否则进入选课页
    public String jumpUrl = "";

    /**
     * Gson builds instances through this no-arg constructor, so mType stays 2 and fields absent
     * from the JSON keep their defaults.
     */
    public CommonBanDataV4() {
        mType = 2;
    }

    public static java.util.List<CommonBanDataV4> convertListFromIndexV4(Indexoperatedata idata) {
        // idata.banCourseCardBlock and its cardList must be non-null, or the loop throws
        // NullPointerException; an empty cardList gives an empty result.
        List<CommonBanDataV4> resultList = new ArrayList<>();
        for (Indexoperatedata.BanCourseCardBlock.CardListItem data :
                idata.banCourseCardBlock.cardList) {
            resultList.add(getData(data));
        }
        return resultList;
    }

    /**
     * Filled by Gson from each teacher entry, matched by field name.
     */
    public static class TeacherInfoListItem implements Serializable {

        public String teacherAvatar = "";

        public String teacherName = "";

        public long teacherUid = 0;

    }

    public static java.util.List<CommonBanDataV4> convertAggregationListFromIndexV4(Indexoperatedata.SpuBanCourseCardBlockItem items) {
        List<CommonBanDataV4> resultList = new ArrayList<>();
        for (Indexoperatedata.SpuBanCourseCardBlockItem.CardCourseListItem data : items.cardCourseList) {
            resultList.add(getData(data));
        }
        return resultList;
    }

    public static java.util.List<CommonBanDataV4> convertListFromZhuanIndexV4(Indexoperatedata idata) {
        List<CommonBanDataV4> resultList = new ArrayList<>();
        for (Indexoperatedata.SpecialCardBlock.CardListItem data :
                idata.specialCardBlock.cardList) {
            resultList.add(getData(data));
        }
        return resultList;
    }

    public static java.util.List<CommonBanDataV4> convertListFromSubjectIndexV4(GoodsNaCourseSubjectIndexV4 idata) {
        List<CommonBanDataV4> resultList = new ArrayList<>();
        for (GoodsNaCourseSubjectIndexV4.CardListItem data : idata.cardList) {
            resultList.add(getData(data));
        }
        return resultList;
    }

    /**
     * Serializes item to JSON and parses it back as this class, so a source field carries over
     * only when its JSON name matches a field here and its value fits the type. Default Gson
     * leaves out null fields, so those keep their defaults. For example, an item with title "Math"
     * and an extra field gives a card titled "Math", and the extra field is dropped.
     */
    public static CommonBanDataV4 getData(Object item) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(item), CommonBanDataV4.class);
    }
}
