/*
 * Describes the lesson video-map request and the shape of its response. Every response field has a
 * default, so a new instance has non-null lists, an empty NodeData and zero or empty scalars, with
 * watermarkStatus alone starting at 1. The nested Input is created through buildInput, which sets
 * the response class, path and method code. Its getParams and toString both draw on the same three
 * fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Videomap implements Serializable {
    public String classCommonData = "";
    public List<Object> exerciseList = new ArrayList();
    public List<Object> exerciseNewList = new ArrayList();
    public Lessonstatus.NodeData nodeData = new Lessonstatus.NodeData();
    public long liveRoomId = 0;
    public int watermarkStatus = 1;
    public int msgShow = 0;
    public int signSwitch = 0;
    public int notCanWatch = 0;
    public String notCanWatchToast = "";
    public int knowledgeMapSwitch = 0;
    public List<Object> knowledgeMap = new ArrayList();

    public static class Input extends InputBase {
        public long courseId;
        public String from;
        public long lessonId;

        @Override
        public Map<String, Object> getParams() {
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            hashMap.put("courseId", Long.valueOf(this.courseId));
            // from goes into the map as it is and may be null there; only toString URL-encodes it,
            // while the two ids are appended as plain numbers.
            hashMap.put("from", this.from);
            return hashMap;
        }

        private Input(long lessonId, long courseId, String from) {
            this.__aClass = Videomap.class;
            this.__url = "/course/lesson/videomap";
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.from = from;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            // With lessonId 5 and courseId 7, the text after the prefix starts
            // "/course/lesson/videomap?&lessonId=5&courseId=7&from=" and ends with the encoded
            // from.
            sb.append(LiveCommonManager.getUserAgent() + "/course/lesson/videomap?&lessonId=").append(this.lessonId).append("&courseId=").append(this.courseId).append("&from=").append(StringUtils.urlEncode(this.from));
            return sb.toString();
        }

        public static Input buildInput(long lessonId, long courseId, String from) {
            return new Input(lessonId, courseId, from);
        }
    }
}
