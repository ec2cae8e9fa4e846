/*
 * Holds one titled block of course cards and builds it from server response models by a Gson round
 * trip. Each SpuListItem is written to JSON and read back as CommonSpuData, so only JSON fields
 * whose names match fields here are copied.
 */
package com.baidu.homework.activity.live.main.card.commonSpu;

import com.baidu.homework.common.net.model.v1.GoodsNaCourseSubjectIndexV4;
import com.baidu.homework.common.net.model.v1.GoodsNaGetCourseListV3;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonSpuData {

    public String title = "";
    public int blockId = 0;
    public List<SpuListInfoItem> spuListInfo = new ArrayList<>();

    /**
     * Field names here must match the JSON names in the source models, since getData copies by
     * name.
     */
    public static class SpuListInfoItem implements Serializable {
        public String name = "";//课程名称/
        public String adId = "";
        public String desc= ""; //描述/
        public String star = "";//星级/
        public String tagName = "";//标签|
        public int tagId = 0;//课程id|
        public String hotTagUrl = "";//角标url|
        public String headImg = "";//头像|
        public List<String> bottomTag = new ArrayList<>();//底部角标|
        public int courseType = 0;//课程类型|
        public String lastfrom = "";
        public int jumpType = 0;//跳转方式
        public String jumpUrl = "";
        public String conditionData = "";//跳转数据
        public String subject = "";
        public String fr = "";
        public int blockId = 0;


    }

    /**
     * data.spuList must be non-null. The result keeps the server order, with one block per item.
     */
    public static List<CommonSpuData> convertListFromSubjectIndexV4(GoodsNaCourseSubjectIndexV4 data) {
        List<CommonSpuData> list = new ArrayList<>();
        for(GoodsNaCourseSubjectIndexV4.SpuListItem item:data.spuList) {
            list.add(getData(item));
        }
        return list;
    }

    public static List<CommonSpuData> convertListFromNaGetCourseV3(GoodsNaGetCourseListV3 data) {
        List<CommonSpuData> list = new ArrayList<>();
        for(GoodsNaGetCourseListV3.SpuListItem item:data.spuList) {
            list.add(getData(item));
        }
        return list;
    }

    /**
     * Any object works. Fields the source lacks or leaves null keep the defaults above, because
     * Gson builds the result with the no-argument constructor and skips nulls when writing.
     */
    public static CommonSpuData getData(Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return gson.fromJson(json, CommonSpuData.class);
    }

}
