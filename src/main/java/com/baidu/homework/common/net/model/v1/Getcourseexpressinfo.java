/*
 * Describes the getcourseexpressinfo request for one course. Its response holds a receiver with
 * contact and address fields, the express shipment details, a lecture string, and a status code
 * with its description. buildInput(courseId) makes the Input with method code 1. getParams returns
 * courseId boxed as an Integer, and toString appends it to the user agent prefix and the path.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Getcourseexpressinfo implements Serializable {

    public ReceiverInfo receiverInfo = new ReceiverInfo();

    public ExpressInfo expressInfo = new ExpressInfo();

    public String courseLecture = "";

    /**
     * showStatus appears here and again inside ExpressInfo. The two are separate fields and
     * nothing here keeps them in step.
     */
    public int showStatus = 0;

    public String showStatusDesc = "";

    public String expressInfoDesc = "";

    public static class Input extends InputBase {

        public int courseId;

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("courseId", courseId);
            return map;
        }

        private Input(int courseId) {
            __url = "/course/student/getcourseexpressinfo";
            __aClass = Getcourseexpressinfo.class;
            __method = 1;
            this.courseId = courseId;
        }

        @Override
        public String toString() {
            // For courseId 12 this ends in /course/student/getcourseexpressinfo?&courseId=12.
            return LiveCommonManager.getUserAgent() + __url + "?&courseId=" + courseId;
        }

        public static Input buildInput(int courseId) {
            return new Input(courseId);
        }

    }

    public static class ReceiverInfo implements Serializable {

        public String phone = "";

        public String name = "";

        /**
         * An int code whose values this code does not set out.
         */
        public int sex = 0;

        public String address = "";

        public String province = "";

        public String city = "";

        public String prefecture = "";
    }

    /**
     * Shipment details: course name, its own status, an int fee with no unit fixed here, and the
     * carrier, tracking number and tracking URL as strings.
     */
    public static class ExpressInfo implements Serializable {

        public String courseName = "";

        public int showStatus = 0;

        public int fee = 0;

        public String company = "";

        public String expressNo = "";

        public String expressUrl = "";

        
    }

}
