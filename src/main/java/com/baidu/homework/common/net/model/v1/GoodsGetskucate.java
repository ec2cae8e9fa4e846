/*
 * Describes the getskucate goods request, sent with two int flags, isNew and hasAttention, and its
 * category response. The response nests four levels: a CateList holds xuebu entries, each xuebu
 * holds grades, each grade holds subjects, and each subject holds an untyped smallTypeList. Every
 * list starts empty and every nested object starts new, so walking the tree from a fresh instance
 * meets no nulls. buildInput makes the Input with method code 1.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsGetskucate implements Serializable {

    public CateList cateList = new CateList();

    public int webSwitch = 0;

    public String shoppingCartUrl = "";

    public String searchUrl = "";

    public int isSupportAirplay = 0;

    public static class Input extends InputBase {

        public int isNew;

        public int hasAttention;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("isNew", isNew);
            map.put("hasAttention", hasAttention);
            return map;
        }

        private Input(int isNew, int hasAttention) {
            __url = "/goods/na/course/getskucate";
            __aClass = GoodsGetskucate.class;
            __method = 1;
            this.isNew = isNew;
            this.hasAttention = hasAttention;
        }

        @Override
        public String toString() {
            // Both flags are appended as plain numbers. isNew 1 and hasAttention 0 give the prefix
            // and path followed by ?&isNew=1&hasAttention=0.
            return LiveCommonManager.getUserAgent() + __url + "?&isNew=" + isNew + "&hasAttention=" + hasAttention;
        }

        public static Input buildInput(int isNew, int hasAttention) {
            return new Input(isNew, hasAttention);
        }

    }

    /**
     * Top of the category tree: a type id, a name and a subtitle, then the xuebuList that holds
     * the next level.
     */
    public static class CateList implements Serializable {

        public int typeId = 0;

        public String typeName = "";
    	
        public String subTitle = "";
    	
        public List<XuebuListItem> xuebuList = new ArrayList<XuebuListItem>();

        public static class XuebuListItem implements Serializable {
        	
            public int xuebuId = 0;
        		
            public String xuebuName = "";
        	
            public List<GradeListItem> gradeList = new ArrayList<GradeListItem>();

            /**
             * Third level: a grade id with two names, and subjectList for the leaves.
             */
            public static class GradeListItem implements Serializable {
            	
                public int gradeId = 0;
            	
                public String gradeName = "";
            			
                public String subGradeName = "";
            	
                public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>();

                /**
                 * Leaf level: a subject id, an int jumpType, a name, an index URL and an icon.
                 * This class does not link jumpType to the URL.
                 */
                public static class SubjectListItem implements Serializable {
                	
                    public int subjectId = 0;
                			
                    public int jumpType = 0;
                	
                    public String subjectName = "";
                			
                    public String subjectIndexUrl = "";
                			
                    public String icon = "";	
                	
                    public List<Object> smallTypeList = new ArrayList<Object>();
                }
            }
        }
    }

}
