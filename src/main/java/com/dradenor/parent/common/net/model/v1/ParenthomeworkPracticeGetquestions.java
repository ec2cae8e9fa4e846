/*
 * Models the request for a homework's practice questions and the reply that holds them. Input
 * carries class_id and homework_id. The reply offers up to three question lists, each with its own
 * item type. Input is built only through buildInput, and getParams and toString read the same two
 * fields. Each of the three Input methods first asks the Robust PatchProxy for a patched result
 * and otherwise runs its own body.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three lists start empty rather than null, so an instance not filled by a reply can still be
 * iterated.
 */
public class ParenthomeworkPracticeGetquestions implements Serializable {
    //知识点练习题列表
    public List<QuestionListItem> questionList = new ArrayList<QuestionListItem>();
    //速算题目list
    public List<ShushiListItem> shushiList = new ArrayList<ShushiListItem>();
    //最新知识点题目列表
    public List<KnowledgeListItem> knowledgeList = new ArrayList<KnowledgeListItem>();

    /**
     * type is a long here. multiAnswer is a single string, while strokesNum is a list of longs.
     */
    public static class QuestionListItem implements Serializable {
        //id
        public String tid = "";
        //题干
        public String question = "";
        //答案
        public String answer = "";
        //笔画数
        public List<Long> strokesNum = new ArrayList<Long>();
        //题目类型 2 填空 4 计算
        public long type = 0;
        //作答内容
        public String multiAnswer = "";
    }

    /**
     * Unlike the record model's ShushiListItem, this one has no isCorrect field, since no answer
     * has been given yet.
     */
    public static class ShushiListItem implements Serializable {
        //题目id
        public String tid = "";
        //题干
        public String question = "";
        //答案
        public String answer = "";
        //题目类型
        public int type = 0;
        //题目内容
        public List<RowsItem> rows = new ArrayList<RowsItem>();

        /**
         * rowType is a long here but an int in the record model's RowsItem.
         */
        public static class RowsItem implements Serializable {
            //速算行类型
            public long rowType = 0;
            //速算列
            public List<ColsItem> cols = new ArrayList<ColsItem>();

            /**
             * Keeps only content for each column; the record model's ColsItem adds userAnswer and
             * imageUrl.
             */
            public static class ColsItem implements Serializable {
                //速算内容
                public String content = "";
            }

        }

    }

    /**
     * Has the same fields as the record model's KnowledgeListItem minus userAnswer and isCorrect.
     * latexType and arrangeType have no initializer and start at 0.
     */
    public static class KnowledgeListItem implements Serializable {
        //题目id
        public String tid = "";
        //题干
        public String question = "";
        //答案
        public String answer = "";
        //题目类型
        public int type = 0;
        //语音地址,如果没有该字段,则代表该题语音已被删除
        public String voiceUrl = "";
        //题目类型是单选或多选的选项
        public String options = "";
        //知识点的解析
        public String parsing = "";
        //是否有LaTeX 公式
        public int latexType;
        //算式分列 0 补充分列向上取整 1 向下取整 3 正常
        public int arrangeType;
        //内容是否包含符号，没有，１数字　２为符号　３为混
        public int contentType = 0;
    }

    /**
     * The private constructor fixes the response class, the path, an empty __pid and method code
     * 1.
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String class_id;
        public String homework_id;


        /**
         * Private, so callers must go through buildInput.
         */
        private Input(String class_id, String homework_id) {
            this.__aClass = ParenthomeworkPracticeGetquestions.class;
            this.__url = "/parenthomework/practice/getquestions";
            this.__pid = "";
            this.__method = 1;
            this.class_id = class_id;
            this.homework_id = homework_id;
        }

        
        public static Input buildInput(String class_id, String homework_id){
            
            // Values and classes follow the parameter order, with null as the receiver for this
            // static method. Both arrays must track any change to the parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{class_id, homework_id}, null, changeQuickRedirect, true, 28938, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            return new Input(class_id, homework_id);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28936, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            // A null field is still put under its key, since HashMap accepts null values.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("class_id", class_id);
            map.put("homework_id", homework_id);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28937, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            // Example: class_id "12" and homework_id "34" give
            // "/parenthomework/practice/getquestions?&class_id=12&homework_id=34" after the __pid
            // prefix. A null field shows as "null".
            StringBuilder builder = new StringBuilder();
            builder.append(__pid)
                .append("/parenthomework/practice/getquestions")
                .append("?");
            builder.append("&class_id=").append(class_id);
            builder.append("&homework_id=").append(homework_id);
            return builder.toString();
        }
    }
}
