/*
 * Plain data holder for a live lesson's content: course and lesson ids and names, the class,
 * teacher and assistant, stream addresses, many int switches, and nested groups for the long
 * connection, extra student data, screen layout, score privileges and ads. It has no methods.
 * Every field is public and starts at 0, 0L, an empty string, an empty list or a fresh nested
 * object, so a newly made instance holds no nulls. The nested types are Serializable like the
 * outer class, so the whole object graph can be serialized along with the lesson.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Courselessoncontent implements Serializable {

    public int jumpForLive = 0;
    
    public String jmpUrlForLive = "";
    
    public int courseId = 0;
    
    public int lessonId = 0;
    
    public String lessonName = "";
    
    /**
     * Held as an int, while milliSecond below is a long. The two are separate fields and nothing
     * here converts between them.
     */
    public int lessonStartTime = 0;
    
    public int courseType = 0;
    
    /**
     * Kept as a string, not a number, so any arithmetic on it needs parsing by the reader.
     */
    public String videoTotalLength = "";
    
    public int videoStatus = 0;
    
    public String content = "";
    
    public int cdnDotSwitch = 0;
    
    public List<String> picList = new ArrayList<String>();
    
    public String helpUrl = "";
    
    public int mapSwitch = 0;
    
    public int videoSwitch = 0;
    
    public String lessonTarget = "";
    
    public int littleClassSwitch = 0;
    
    public int classId = 0;
    
    public int surverSwitch = 0;
    
    public int classStuNum = 0;
    
    public String className = "";
    
    public String teacherName = "";
    
    public long teacherUid = 0;
    
    public String teacherAvtar = "";
    
    public long assistantUid = 0;
    
    public String assistantName = "";
    
    public String rtmpAddress = "";
    
    public String adRtmpAddress = "";
    
    public long tid = 0;
    
    public String adH5Url = "";
    
    public int publicCourseId = 0;
    
    public long milliSecond = 0;
    
    public List<String> hotWord = new ArrayList<String>();
    
    public List<String> xengHotWord = new ArrayList<String>();
    
    public int skinTpl = 0;
    
    /**
     * The element type is Object, so whoever reads entries must cast them. The list itself starts
     * empty.
     */
    public List<Object> multiCdn = new ArrayList<Object>();
    
    /**
     * Starts as a fresh AdInfo with an empty title and zero id and end time, so reading
     * adInfo.adTitle on a new instance needs no null check.
     */
    public AdInfo adInfo = new AdInfo();
    
    public int nwsSwitch = 0;
    
    public int logoSwitch = 0;
    
    public int rankSwitch = 0;
    
    public int screenSwitch = 0;
    
    public int micSwitch = 0;
    
    public int signSwitch = 0;
    
    public int scoreShopSwitch = 0;

    public int courseScore = 0;
    
    public int conventionSwitch = 0;

    public int conventionAllSwitch = 0;

    public int hardDecodeSwitch = 0;

    public String conventionTxt = "";

    /**
     * 节日装饰氛围
     */
    public int festivalElementSwitch = 0;
    
    public ScorePrivilegeInfo scorePrivilegeInfo = new ScorePrivilegeInfo();
    
    public List<Object> appUpdateInfo = new ArrayList<Object>();
    
    public ScreenConfig screenConfig = new ScreenConfig();
    
    public int multiPlayerList = 0;
    
    public int playerBombSwitch = 0;
    
    public List<Object> clarityCdnList = new ArrayList<Object>();
    
    public String stuExtData = "";
    
    /**
     * Starts as a fresh ExtData with both student flags at 0.
     */
    public ExtData extData = new ExtData();
    
    public LongConnSign longConnSign = new LongConnSign();
    
    public int videoBufferTime = 0;
    
    /**
     * Settings for a long connection: a sign string, an Idc group, several int intervals, a long
     * sign available time, and an scs URL with its own interval. This code does not fix the units
     * of the intervals.
     */
    public static class LongConnSign implements Serializable {
    	
        public int imUserType = 0;
    	
        public String connSign = "";
    	
        public Idc idc = new Idc();
    	
        public int pingInterval = 0;
    	
        public int checkInterval = 0;
    	
        public int ackSyncInterval = 0;
    	
        /**
         * Kept as a long, unlike the int intervals beside it.
         */
        public long  signAvailableTime = 0L;
    	
        public String scsUrl = "";
    	
        public int scsInterval = 0;
    	
        public String product = "";
    	
        public int lcsversion = 0;
    
        /**
         * Holds two index fields, idcIdx and oldIdcIdx, together with failTimes and an untyped
         * idcList. Nothing here ties the indexes to the size of the list.
         */
        public static class Idc implements Serializable {
        	
            public int enabled = 0;
        	
            public int idcIdx = 0;
        	
            public int oldIdcIdx = 0;
        	
            public int failTimes = 0;
        	
            public int getconfinterval = 0;
        	
            public List<Object> idcList = new ArrayList<Object>();
        }
    }

    public static class ExtData implements Serializable {
    	
        public int isNewStudent = 0;
    	
        public int isFocusStudent = 0;
    }

    public static class ScreenConfig implements Serializable {
    	
        public int splitScreenSwitch = 0;

        public int avatarWidth = 0;

        public int avatarHeight = 0;
    }

    /**
     * Two int privilege flags plus an untyped font configuration list that starts empty.
     */
    public static class ScorePrivilegeInfo implements Serializable {
    	
        public int hasChatColorPrivilege = 0;

        public int hasMicPrivilege = 0;

        public List<Object> fontPrivilegeConf = new ArrayList<Object>();
    }

    public static class AdInfo implements Serializable {
    	
        public String adTitle = "";
    	
        public int adId = 0;
    	
        public long adEndTime = 0L;
    }

}
