/*
 * Holds one course card's display data, copied from several network response item types through a
 * JSON round trip. The four convertList methods each map a response's list to cards, one per item
 * in the same order, and each uses getData for the copy. The nested classes hold the pricing
 * strategy, discount descriptors and teacher entries that the card binder reads.
 */
package com.baidu.homework.activity.live.main.card.commonClass;

import com.baidu.homework.activity.live.main.card.a.BaseCardData;
import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.GoodsNaGetCourseListV3;
import com.baidu.homework.common.net.model.v1.Indexcourselist;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonClassDataV4 extends BaseCardData {

    public int tagId = 0;
    public int blockId = 0;
    public String lastfrom = "";
    public String fr = "";
    public String title = "";
    public String conditionData = "";
    public String cardDesc = "";
    public String cardTagName = "";
    public String cardTagId = "";
    public String priceDesc = "";
    public String price = "";
    public String priceUnit = "";
    public String priceTailText = "";
    public String hotTagUrl = "";
    public List<TeacherInfoListItem> teacherInfoList = new ArrayList<TeacherInfoListItem>();
    public int skuId = 0;
    public String encodeSkuId = "";
    public String spuDetail = "";
    public String skuName = "";
    public String grade = "";
    public int gradeId = 0;
    public String subject = "";
    public int subjectId = 0;
    public String subjectOne = "";
    public String onlineTime = "";
    public int isOnline = 0;
    public int lessonCnt = 0;
    public List<Integer> courseIdList = new ArrayList<Integer>();
    public String learnSeason = "";
    public int seasonId = 0;
    public int courseType = 0;
    public List<DescInfoItem> descInfo = new ArrayList<DescInfoItem>();
    /**
     * Initialized so the binder can read its fields without a null check; a source carrying this
     * object gets a fresh instance with its own defaults.
     */
    public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

    /**
     * mType 1 matches the binder and holder. Gson creates instances through this no-arg
     * constructor, so the field initializers run and any field missing from the JSON keeps its
     * default.
     */
    public CommonClassDataV4() {
        mType = 1;
    }

    public static List<CommonClassDataV4> convertListFromNaGetIndexV4(GoodsNaGetCourseListV3 response) {
        List<CommonClassDataV4> list = new ArrayList<CommonClassDataV4>();
        for (GoodsNaGetCourseListV3.ListItem item : response.list) {
            list.add(getData(item));
        }
        return list;
    }

    public static List<CommonClassDataV4> convertListFromIndexV4(Indexcourselist indexcourselist) {
        List<CommonClassDataV4> list = new ArrayList<CommonClassDataV4>();
        for (Indexcourselist.ListItem item : indexcourselist.list) {
            list.add(getData(item));
        }
        return list;
    }

    public static List<CommonClassDataV4> convertListFromSubjectIndexV4(GoodsNaCourseSubjectIndexV4 response) {
        List<CommonClassDataV4> list = new ArrayList<CommonClassDataV4>();
        for (GoodsNaCourseSubjectIndexV4.CourseListItem item : response.courseList) {
            list.add(getData(item));
        }
        return list;
    }

    /**
     * Reads specialCourseListForSpu.courseListInfo, not courseList, of the same response type.
     */
    public static List<CommonClassDataV4> convertListFromSpuSubjectIndexV4(GoodsNaCourseSubjectIndexV4 response) {
        List<CommonClassDataV4> list = new ArrayList<CommonClassDataV4>();
        for (GoodsNaCourseSubjectIndexV4.SpecialCourseListForSpu.CourseListInfoItem item :
                response.specialCourseListForSpu.courseListInfo) {
            list.add(getData(item));
        }
        return list;
    }

    /**
     * Serializes any response item to JSON and parses it back as a card, so fields are matched
     * only by identical JSON names and unmatched source fields are dropped. Gson's default toJson
     * omits null fields, so a null in the source leaves the card's default, e.g. an empty string.
     * An incompatible value, such as an object where a String is declared, makes fromJson throw.
     */
    public static CommonClassDataV4 getData(Object object) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(object), CommonClassDataV4.class);
    }

    /**
     * Pricing state for a card. isShowLinePrice and isShowPreInfo are flags where only 1 turns
     * their part on, and the int prices go through LiveHelper.formatPrice. oriCountDownTime is a
     * deadline in epoch seconds used when timeUnit is 0; otherwise timeUnit is a day count. A
     * non-empty statusContent replaces the price area.
     */
    public static class SkuStrategyInfo implements Serializable {
        public int status = 0;
        public int originPrice = 0;
        public int price = 0;
        public int isShowLinePrice = 0;
        public int prePrice = 0;
        public String priceUnit = "";
        public int isShowPreInfo = 0;
        public String studentCntDesc = "";
        public int oriCountDownTime = 0;
        public int countDownTime = 0;
        public String preText = "";
        public int timeUnit = 0;
        public String statusContent = "";
    }

    public static class DescInfoItem implements Serializable {
        public int status = 0;
        public String statusText = "";
    }

    public static class TeacherInfoListItem implements Serializable {
        public String teacherAvatar = "";
        public String teacherName = "";
        public long teacherUid = 0;
    }
}
