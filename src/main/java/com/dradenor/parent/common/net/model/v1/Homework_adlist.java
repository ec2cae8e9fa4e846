/*
 * Fetches one page of class-test entries from /parenthomework/homework/adlist, sending page number
 * pn and page size rn as strings with an empty __pid and __method 1. The reply is a list of
 * ListItem plus has_more. Each item holds homework identifiers, counts, times and a nested Content
 * tree: a Module with its SectionInfo, a list of SectionsItem, a Grade and question ids. Every
 * nested object and list is created at declaration, so walking the tree of a freshly built object
 * meets no null. Input follows the same buildInput, getParams and toString flow as the other
 * models, with each step checking PatchProxy.proxy first.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
班测列表
 */
public class Homework_adlist implements java.io.Serializable {
    /**
     * A raw ArrayList assigned to a typed List; a fresh object holds an empty list, not null.
     */
    public List<ListItem> list = new ArrayList();
    /**
     * Kept as an int, so callers test it numerically rather than as a boolean.
     */
    public int has_more = 0; // 是否有更多

    public static class ListItem implements java.io.Serializable {
        /**
         * homework_id and student_num are long, while class_id, the times and submit_num are int.
         */
        public long homework_id = 0; // 作业id
        public int type = 0; // 类型
        public int paperType = 0; // 试卷类型
        public String paperPracticeName = ""; // 练习名称
        public int class_id = 0; // 班级id
        /**
         * create_time and end_time are ints, so they hold values only up to Integer.MAX_VALUE.
         */
        public int create_time = 0; // 作业创建时间
        public int end_time = 0; // 作业截止时间
        public int submit_num = 0; // 学生提交数
        public long student_num = 0; // 学生数
        public Content content = new Content(); // 作业内容
                public static class Content implements java.io.Serializable {
                        public Module module = new Module(); // 班测信息
                                public static class Module implements java.io.Serializable {
                                /**
                                 * SectionInfo.sectionId is a String, while SectionsItem.sectionId
                                 * below is a long, so the two ids can't be compared directly.
                                 */
                                public SectionInfo sectionInfo = new SectionInfo(); // 版本信息
                                    public static class SectionInfo implements java.io.Serializable {
                                    public String sectionName = ""; // 版本名称
                                        public String sectionId = ""; // 版本id
                                        }


                                public String moduleName = ""; // 模块名称
                                    public long moduleType = 0; // 模块类型
                                    public String tag = ""; // 标签名称
                                    public long moduleId = 0; // 模块id
                                    public String icon = "";
                                    public String url = "";
                                    /**
                                     * A String here, unlike the int type on ListItem.
                                     */
                                    public String type = ""; // 标签类型
                                    public long count = 0; // 模块题目数
                                        }


                        /**
                         * Starts as an empty list, so iterating it never needs a null check on a
                         * fresh object.
                         */
                        public List<SectionsItem> sections = new ArrayList(); // 班测 sections
                                public static class SectionsItem implements java.io.Serializable {
                                public long sectionId = 0; // 知识点id
                                    public String sectionName = ""; // 知识点名称
                                    public long sum = 0; // 知识点总数
                                    public String excludeIds = "";
                                    /**
                                     * sum and qnum are both long; nothing in this class keeps qnum
                                     * within sum.
                                     */
                                    public long qnum = 0; // 知识点使用数
                                        }


                        public Grade grade = new Grade(); // 班测grade
                                public static class Grade implements java.io.Serializable {
                                public long gradeId = 0; // 年级id
                                    public String gradeName = ""; // 年级名称
                                        }


                        /**
                         * Elements are plain Object, so callers have to cast or inspect whatever
                         * the parser places here.
                         */
                        public List<Object> classInfo = new ArrayList();
                        public long total_qnum = 0; // 班测题目总数
                        public List<String> pids = new ArrayList();
                        public String exerciseText = "";
                        /**
                         * Nothing here keeps pid_num equal to pids.size(); the two are set
                         * independently.
                         */
                        public int pid_num = 0;
                    }


        public String anticheat_result = ""; // 防作弊结果
        public long pub_status = 0; // 发布状态
        public String class_name = ""; // 班级名称
        public String classStartTime = ""; // 班级开课时间
        public String subject = ""; // 题目科目
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * pn and rn are Strings, so a page such as 1 with size 20 is passed as "1" and "20".
         */
        public String pn; // 页码
        public String rn; // 每页数量

        private Input(String pn, String rn) {
            __aClass = Homework_adlist.class;
            __url = "/parenthomework/homework/adlist";
            __pid = "";
            __method = 1;

            this.pn = pn;
            this.rn = rn;
        }

        /**
         * Private constructor plus static builder: buildInput is how callers get an Input.
         */
        public static Input buildInput(String pn, String rn) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pn, rn}, null, changeQuickRedirect, true, 28754, new Class[]{String.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(pn, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28752, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // Passed as given, null included.
            params.put("pn", pn);
            params.put("rn", rn);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28753, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // Example: pn 0 and rn 10 give /parenthomework/homework/adlist?&pn=0&rn=10.
            sb.append(__pid).append("/parenthomework/homework/adlist?");
            sb.append("&pn=").append(pn);
            sb.append("&rn=").append(rn);
            return sb.toString();
        }
    }
}
