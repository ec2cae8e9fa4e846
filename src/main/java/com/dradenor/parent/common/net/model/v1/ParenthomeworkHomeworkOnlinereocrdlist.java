/*
 * Models the online homework record request and its reply. Input carries class_id, homework_id and
 * submitIds. The reply holds a list of per-submission records plus one shared HomeworkInfo. Input
 * can only be made through buildInput, and getParams and toString both read its three fields, so a
 * new parameter has to be added to the constructor, the factory, both methods and the two arrays
 * passed to PatchProxy in buildInput. Each of the three Input methods first offers the call to the
 * Robust PatchProxy and runs its own body only when no patched result is reported.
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
 * Every field, here and in the nested types, starts at an empty string, zero or an empty list, so
 * an instance that no reply fills still gives non-null values. Every nested type implements
 * Serializable too, since Java serialization of this object walks into all of them.
 */
public class ParenthomeworkHomeworkOnlinereocrdlist implements Serializable {
    //题目
    public List<ListItem> list = new ArrayList<ListItem>();
    //历史作业信息
    public HomeworkInfo homeworkInfo = new HomeworkInfo();

    /**
     * One entry per submission. Its questions can sit in up to three lists, questionList,
     * shushiList and knowledgeList, and each list has its own item type and its own isCorrect
     * encoding.
     */
    public static class ListItem implements Serializable {
        //班级名称
        public String class_name = "";
        //学生名称
        public String student_name = "";
        //提交Id
        public String submit_id = "";
        //得分
        public long score = 0;
        //正确率
        public String correctRate = "";
        //题目总数
        public long totalAmount = 0;
        //答对题数
        public long correctAmount = 0;
        //答错题数
        public long wrongAmount = 0;
        //答题耗时
        public long timeCost = 0;
        //答题耗时(毫秒数)
        public long timeCostMs = 0;
        //题目列表
        public List<QuestionListItem> questionList = new ArrayList<QuestionListItem>();
        //速算题目list
        public List<ShushiListItem> shushiList = new ArrayList<ShushiListItem>();
        //最新知识点题目列表
        public List<KnowledgeListItem> knowledgeList = new ArrayList<KnowledgeListItem>();
        //科目id
        public long moduleId = 0;
        //点评数量
        public int commentNum = 0;
        //练习时间
        public long recordTime = 0;
        //显示题目批改状态 -1 已经阅卷完成 2 未完成或批改中
        public int showStatus = 0;

        /**
         * type and isCorrect are long here, while KnowledgeListItem and ShushiListItem use int.
         * The documented isCorrect values also differ: 1/0 here, 1/2 and 0/1/2 in the others. A
         * wrong-answer check written for one list therefore cannot be reused on another unchanged.
         */
        public static class QuestionListItem implements Serializable {
            //题目id
            public String tid = "";
            //题干
            public String question = "";
            //答案
            public String answer = "";
            //学生答案
            public String userAnswer = "";
            //题目类型 2选择题 1判断题
            public long type = 0;
            //批改结果 1对 0错
            public long isCorrect = 0;
            //图片列表
            public List<ImageListItem> imageList = new ArrayList<ImageListItem>();

            /**
             * pos is kept as a plain string; nothing here splits it into numbers.
             */
            public static class ImageListItem implements Serializable {
                //图片地址
                public String url = "";
                //图片坐标
                public String pos = "";
            }
        }

        /**
         * Has the same question fields as the practice model's KnowledgeListItem, plus userAnswer
         * and isCorrect. latexType and arrangeType have no initializer, so they start at Java's
         * default 0 like the other int fields.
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
            //学生答案
            public String userAnswer = "";
            //批改结果 1对 2错
            public int isCorrect = 0;
        }

        /**
         * isCorrect has three documented states here, so 0 means "not yet corrected" and not
         * "wrong". rows holds the question's content row by row.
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
            //是否批改正确 0未批改 1正确 2错误
            public int isCorrect = 0;
            //题目内容
            public List<RowsItem> rows = new ArrayList<RowsItem>();

            /**
             * rowType is an int here but a long in the practice model's RowsItem, so copying
             * between the two needs a cast.
             */
            public static class RowsItem implements Serializable {
                //速算行类型
                public int rowType = 0;
                //速算列
                public List<ColsItem> cols = new ArrayList<ColsItem>();

                /**
                 * Adds userAnswer and imageUrl to each column, next to the content field that the
                 * practice model's ColsItem also has.
                 */
                public static class ColsItem implements Serializable {
                    //速算内容
                    public String content = "";
                    //用户答案
                    public String userAnswer = "";
                    //图片链接
                    public String imageUrl = "";
                }
            }
        }
        
    }

    /**
     * Request builder for the record list. The constructor fixes the response class, the path, an
     * empty __pid and method code 1, then stores the three string parameters.
     */
    public static class Input extends InputBase {
        /**
         * Static, so it is shared by all Input instances. Each of the three methods below passes
         * it to PatchProxy.proxy, which uses it to decide whether a patched body replaces the one
         * that follows.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String class_id;
        public String homework_id;
        public String submitIds;

        /**
         * Private, so buildInput is the only way to get an Input and its patch check always runs
         * first.
         */
        private Input(String class_id, String homework_id, String submitIds) {
            this.__aClass = ParenthomeworkHomeworkOnlinereocrdlist.class;
            this.__url = "/parenthomework/homework/onlinerecordlist";
            this.__pid = "";
            this.__method = 1;
            this.class_id = class_id;
            this.homework_id = homework_id;
            this.submitIds = submitIds;
        }

        
        public static Input buildInput(String class_id, String homework_id, String submitIds){
            
            // Argument values and their classes are listed in parameter order, with null as the
            // receiver because the method is static. Both arrays have to follow any change to the
            // parameter list.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{class_id, homework_id, submitIds}, null, changeQuickRedirect, true, 28935, new Class[]{String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input)result.result;
            }
                
            // Null arguments are stored as given; no check or default is applied.
            return new Input(class_id, homework_id, submitIds);
        }

        @Override
        public Map<String, Object> getParams() {
            // Passes an empty argument array and this as the receiver, since getParams is an
            // instance method with no parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28933, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>)result.result;
            }
                
            // Keys are spelled as the field names. A null field is still put under its key with a
            // null value, which HashMap accepts.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("class_id", class_id);
            map.put("homework_id", homework_id);
            map.put("submitIds", submitIds);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 28934, new Class[0], String.class);
            if (result.isSupported) {
                return (String)result.result;
            }
                
            // Example: with the constructor's __pid, class_id "12", homework_id "34" and submitIds
            // "5,6" give
            // "/parenthomework/homework/onlinerecordlist?&class_id=12&homework_id=34&submitIds=5,6".
            // A null field appears as the text "null".
            StringBuilder builder = new StringBuilder();
            builder.append(__pid)
                .append("/parenthomework/homework/onlinerecordlist")
                .append("?");
            // Every parameter, the first included, is written with a leading "&", so the text
            // after "?" starts with "&".
            builder.append("&class_id=").append(class_id);
            builder.append("&homework_id=").append(homework_id);
            builder.append("&submitIds=").append(submitIds);
            return builder.toString();
        }
    }

    /**
     * Homework metadata held once beside the record list. end_time and create_time are strings,
     * while class_id, type and anticheat_result are longs.
     */
    public static class HomeworkInfo implements Serializable {
        //班级id
        public long class_id = 0;
        //班级名称
        public String class_name = "";
        //作业类型
        public long type = 0;
        //作业内容
        public Content content = new Content();
        //过期的时间戳
        public String end_time = "";
        //创建时间时间戳
        public String create_time = "";
        //保存的答案是否为防作弊答案
        public long anticheat_result = 0;

        /**
         * sections is a List<Object>, so its contents stay untyped. Its elements must also be
         * serializable for the outer object to be serialized.
         */
        public static class Content implements Serializable {
            //支付文本
            public String exerciseText = "";
            //题量
            public long pid_num = 0;
            //科目信息
            public Module module = new Module();
            //年级信息
            public Grade grade = new Grade();
            //界面信息集合(无需解析)
            public List<Object> sections = new ArrayList<Object>();
            //给家长端用的作业数量
            public long total_qnum = 0;

            public static class Module implements Serializable {
                //科目id
                public long module_id = 0;
                //科目名称
                public String module_name = "";
            }

            /**
             * Declares no fields, so a Grade instance carries no grade data.
             */
            public static class Grade implements Serializable {
            }

        }

    }

}
