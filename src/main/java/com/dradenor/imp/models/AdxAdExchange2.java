/*
 * Defines the shape of an ad-exchange response and the request that fetches it. The outer class
 * holds two lists of ad entries plus blacklist data; each entry is a tree of strings, ints, URL
 * lists and nested objects, all implementing Serializable and starting out non-null apart from two
 * fields. The nested Input carries the request. buildInput first asks the Robust patch proxy for a
 * replacement result and otherwise calls the private constructor, which records the response
 * class, path, pid and method on inherited fields and copies every argument. getParams then turns
 * the fields into a name-to-value map, and toString into a query-like string, both keyed by the
 * field names.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root of the parsed response. Each field is initialized at declaration, so a freshly constructed
 * instance exposes empty lists, an empty string and an empty Sdkbl instead of null. No
 * serialVersionUID is declared here or in any nested class, so Java serialization derives one from
 * the class shape. Adding, removing or retyping a field therefore makes previously serialized
 * instances fail to deserialize.
 */
public class AdxAdExchange2 implements Serializable {
    /**
     * The two lists hold unrelated classes, so an element of one cannot be stored in the other and
     * converting needs a field-by-field copy. ListItem's nested Creativemeta, Deeplink,
     * ImglistItem and ValidtimeItem are likewise distinct from CachelistItem's classes of the same
     * simple name.
     */
    public List<ListItem> list = new ArrayList();
    /**
     * Entries of the smaller CachelistItem type; the list starts empty and stays non-null unless a
     * caller assigns null.
     */
    public List<CachelistItem> cachelist = new ArrayList();
    /**
     * Two blacklist fields coexist, this plain string and the structured Sdkbl below; nothing in
     * these classes derives one from the other, so each has to be read on its own.
     */
    public String sdkblacklist = "";
    public Sdkbl sdkbl = new Sdkbl();

    /**
     * Leaner ad entry. It shares many field names with ListItem (ids, tracking URL lists, images,
     * titles, video, creative metadata, deeplink, validity windows) but lacks the course, layout,
     * template and SDK-switch fields. String fields default to "" and ints to 0, so an unset value
     * cannot be told apart from an explicit empty string or zero.
     */
    public static class CachelistItem implements Serializable {
        public String version = "";
        public String ahjsonmoduleid = "";
        /**
         * Flag-like values such as ishavead are typed as String here, while opentype, adtype and
         * showtype are ints; comparisons have to match the declared type, e.g. compare ishavead
         * with a string, not a number.
         */
        public String ishavead = "";
        public String psid = "";
        public String pvid = "";
        public String dspname = "";
        /**
         * Each tracking URL group is its own List<String> created empty, so a fresh item can be
         * iterated without a null check. The lists are raw ArrayList instances assigned to typed
         * fields, and filling one list never affects another.
         */
        public List<String> rdposturl = new ArrayList();
        public List<String> sdkrdposturl = new ArrayList();
        public List<String> creativedisplayurl = new ArrayList();
        public List<String> rqposturl = new ArrayList();
        public List<String> thirdclickurl = new ArrayList();
        public List<String> sdkthirdclickurl = new ArrayList();
        public List<String> spposturl = new ArrayList();
        public List<String> cpposturl = new ArrayList();
        public String adurl = "";
        public int opentype = 0;
        public String img = "";
        public String img2 = "";
        public String img3 = "";
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String videotime = "";
        public String videosize = "";
        /**
         * Creative metadata is created eagerly together with its nested Adtracking, giving a
         * non-null chain item.creativemeta.adtracking on construction.
         */
        public Creativemeta creativemeta = new Creativemeta();
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList();
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public int showtype = 0;
        public int creativeid = 0;
        public int adxcreativeid = 0;
        /**
         * Zero or more validity windows, each with a long start and end; these classes do no
         * ordering, overlap or start-before-end check.
         */
        public List<ValidtimeItem> validtime = new ArrayList();
        public int spbottom = 0;
        /**
         * Uses CachelistItem.ImglistItem, the two-field variant without imgbuffer.
         */
        public List<ImglistItem> imglist = new ArrayList();

        /**
         * Image and link pair for this entry type; unlike ListItem.ImglistItem it has no imgbuffer
         * field.
         */
        public static class ImglistItem implements Serializable {
            public String img = "";
            public String adurl = "";
        }

        /**
         * start and end are long, so values beyond the int range fit; the explicit zeros match
         * Java's default for long fields.
         */
        public static class ValidtimeItem implements Serializable {
            public long start = 0;
            public long end = 0;
        }

        /**
         * Link data as two URL strings and a list of URLs; the ListItem variant adds posturl and
         * extra, so the two classes are not interchangeable.
         */
        public static class Deeplink implements Serializable {
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList();
        }

        /**
         * Carries the advertiser type as an int and the title, subtitle, link and app identity as
         * strings, plus tracking data; the ListItem variant adds three more fields.
         */
        public static class Creativemeta implements Serializable {
            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            public Adtracking adtracking = new Adtracking();

            /**
             * Each download or install event appears twice, once as a single string and once as a
             * list of strings. A reader wanting every URL for an event has to check both forms,
             * and nothing here keeps them in sync.
             */
            public static class Adtracking implements Serializable {
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList();
                public List<String> finishdownloads = new ArrayList();
                public List<String> installs = new ArrayList();
            }
        }
    }

    /**
     * Structured blacklist with two int values and six string lists, three of key lists and three
     * of URL lists; all lists start empty and the ints start at 0.
     */
    public static class Sdkbl implements Serializable {
        public int version = 0;
        public int isall = 0;
        public List<String> allkey = new ArrayList();
        public List<String> allurl = new ArrayList();
        public List<String> addkey = new ArrayList();
        public List<String> delkey = new ArrayList();
        public List<String> addurl = new ArrayList();
        public List<String> delurl = new ArrayList();
    }

    /**
     * Full ad entry and the largest model in the response. Besides tracking and creative data it
     * carries course, pricing, social counts, three-panel layout, template and multi-style fields,
     * plus ints for SDK switches and priorities. androidsensibility and corpid have no initializer
     * and are null on a fresh instance, unlike every other reference field declared in ListItem.
     */
    public static class ListItem implements Serializable {
        public String version = "";
        public String ahjsonmoduleid = "";
        public String ordered = "";
        public String columnclick = "";
        public String closebtnpos = "";
        public String salechannel = "";
        public String skuprice = "";
        public String addwxpath = "";
        public String freejumplink = "";
        public String openkfid = "";
        public String payjumplink = "";
        public String isfast = "";
        public String ishavead = "";
        public String psid = "";
        public int producttype = 0;
        public String productid = "";
        public String pvid = "";
        public String dspname = "";
        /**
         * rdposturl and allrdposturl are separate lists, as are each sdk-prefixed list and its
         * plain counterpart below, so code that fills one must fill the others itself if it needs
         * them.
         */
        public List<String> rdposturl = new ArrayList();
        public List<String> allrdposturl = new ArrayList();
        public int progressbar = 0;
        public List<String> sdkrdposturl = new ArrayList();
        public List<String> creativedisplayurl = new ArrayList();
        public List<String> rqposturl = new ArrayList();
        public List<String> thirdadurl = new ArrayList();
        public List<String> sdkthirdadurl = new ArrayList();
        public List<String> thirdclickurl = new ArrayList();
        public List<String> sdkthirdclickurl = new ArrayList();
        /**
         * Extra click data held as structured items rather than plain URL strings; each element is
         * a Thirdclickurl_extraItem.
         */
        public List<Thirdclickurl_extraItem> thirdclickurl_extra = new ArrayList();
        public List<String> spposturl = new ArrayList();
        public List<String> cpposturl = new ArrayList();
        public List<String> lpposturl = new ArrayList();
        public String adurl = "";
        public String appleturl = "";
        public int opentype = 0;
        public String img = "";
        public String lpimg = "";
        public String imgbuffer = "";
        public String img2 = "";
        public String img3 = "";
        public String img4 = "";
        public String adtitle = "";
        public String adtitle2 = "";
        public String video = "";
        public String videoid = "";
        public String video2 = "";
        public String videoid2 = "";
        public String videotime = "";
        public String videosize = "";
        public String readingsize = "";
        public int isshowdetail = 0;
        public String modulename = "";
        /**
         * Three panel groups follow: left, right and rightbottom. Each has an image, a title and a
         * link, and right and rightbottom also carry a second title that left lacks.
         */
        public String leftimg = "";
        public String lefttitle = "";
        public String leftadurl = "";
        public String rightimg = "";
        public String righttitle = "";
        public String righttitle2 = "";
        public String rightadurl = "";
        public String rightbottomimg = "";
        public String rightbottomtitle = "";
        public String rightbottomtitle2 = "";
        public String rightbottomadurl = "";
        public String coursesubject = "";
        public String coursename = "";
        /**
         * Times, counts and prices such as starttime, subscribecnt and currentprice are kept as
         * strings, while remaintime is an int; arithmetic on the string ones needs parsing first,
         * and an empty default will not parse as a number.
         */
        public String starttime = "";
        public String subscribecnt = "";
        public String snapupprice = "";
        public String teachername = "";
        public String teachercharacter = "";
        public String currentprice = "";
        public String originalprice = "";
        public String coursetime = "";
        public int remaintime = 0;
        public String coursetag = "";
        public String allsubscribecnt = "";
        public String hybridurl = "";
        public String releasetime = "";
        public String praisecnt = "";
        public String commentcnt = "";
        public String collectcnt = "";
        public String userid = "";
        public String coursenumber = "";
        public String buttoncontent = "";
        public String lpbtncontent = "";
        public String endtime = "";
        public String remain = "";
        public String hotreview1 = "";
        public String hotreview2 = "";
        public String tag1 = "";
        public String tag2 = "";
        public String tag3 = "";
        public String ismatched = "";
        public int position = 0;
        /**
         * ListItem's own Creativemeta, created eagerly with its nested Adtracking, so
         * item.creativemeta.adtracking is non-null on a fresh entry.
         */
        public Creativemeta creativemeta = new Creativemeta();
        /**
         * SDK switch and hold values come in two pairs, plain and _tt-suffixed, and
         * coverlayerswitch with coverlayerHold below follow the same switch-plus-hold pattern; all
         * are ints defaulting to 0.
         */
        public int sdkswitch = 0;
        public int sdkHold = 0;
        public int sdkswitch_tt = 0;
        public int sdkHold_tt = 0;
        public int cptfilled = 0;
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList();
        public List<String> comments = new ArrayList();
        public int coverlayerswitch = 0;
        public int coverlayerHold = 0;
        /**
         * Uses ListItem.Deeplink, which adds posturl and extra over the CachelistItem shape.
         */
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public Shareclick shareclick = new Shareclick();
        public int showtype = 0;
        public int creativeid = 0;
        public int adxcreativeid = 0;
        public int customerid = 0;
        public String applydate = "";
        public String pubdate = "";
        public String reportdate = "";
        public String adtitle3 = "";
        public int limitportion = 0;
        public String adsource = "";
        public int jsswitch = 0;
        /**
         * Three priority ints plus jsswitch, all 0 by default; these classes define no ordering or
         * tie-break between them.
         */
        public int adxpriority = 0;
        public int jspriority = 0;
        public int adpriority = 0;
        public List<ValidtimeItem> validtime = new ArrayList();
        /**
         * Dsltemplate and Hivetemplate have identical fields but are separate classes, so one
         * cannot be assigned to the other's field without copying.
         */
        public Dsltemplate dsltemplate = new Dsltemplate();
        public Hivetemplate hivetemplate = new Hivetemplate();
        public String iconurl = "";
        public String tasktitle = "";
        public int bbb = 0;
        public int is_installed = 0;
        public List<ImglistItem> imglist = new ArrayList();
        public String skuid = "";
        public String delaytime = "";
        public String telurl = "";
        public String telnum = "";
        public String pkgsize = "";
        public String charged = "";
        public String deadline = "";
        /**
         * subtemplate and multistyle are lists of the small item types declared below; both start
         * empty.
         */
        public List<SubtemplateItem> subtemplate = new ArrayList();
        public String timeinterval = "";
        public List<MultistyleItem> multistyle = new ArrayList();
        public String adtitle4 = "";
        public String adtitle5 = "";
        public String adtitle6 = "";
        public String buttoncontent2 = "";
        public String countdown = "";
        public String courseid = "";
        public String tag4 = "";
        public String finishtime = "";
        public String jumplink = "";
        public String biztype = "";
        public String handlescheme = "";
        public String fontcolor = "";
        public String backgroundcolor = "";
        public int width = 0;
        public int height = 0;
        public int clickarea = 0;
        public String androidsensibility;
        public String corpid;


        /**
         * One style variant: image, click URL, comment and two titles, all empty strings by
         * default.
         */
        public static class MultistyleItem implements Serializable {
            public String img = "";
            public String clickurl = "";
            public String comment = "";
            public String adtitle = "";
            public String adtitle2 = "";

        }

        /**
         * Sub-card data with an image, three titles, one tag and a material id, all empty strings
         * by default.
         */
        public static class SubtemplateItem implements Serializable {
            public String img = "";
            public String adtitle = "";
            public String adtitle2 = "";
            public String adtitle3 = "";
            public String tag1 = "";
            public String materialid = "";

        }

        /**
         * Adds imgbuffer to the img and adurl pair that CachelistItem.ImglistItem also has.
         */
        public static class ImglistItem implements Serializable {
            public String img = "";
            public String adurl = "";
            public String imgbuffer = "";
        }

        /**
         * start and end lack initializers but, as long fields, are 0 on construction, the same as
         * the explicit zeros in CachelistItem's ValidtimeItem.
         */
        public static class ValidtimeItem implements Serializable {
            public long start;
            public long end;

        }

        /**
         * Template reference made of a card name, a list of card outputs and a data string, all
         * empty by default.
         */
        public static class Dsltemplate implements Serializable {
            public String cardname = "";
            public List<String> cardout = new ArrayList();
            public String data = "";
        }

        public static class Hivetemplate implements Serializable {
            public String cardname = "";
            public List<String> cardout = new ArrayList();
            public String data = "";
        }

        /**
         * Extends the CachelistItem Deeplink shape with posturl and extra strings.
         */
        public static class Deeplink implements Serializable {
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList();
            public String posturl = "";
            public String extra = "";
        }

        /**
         * Adds gdt_downloadurl and two interaction ints to the CachelistItem Creativemeta shape;
         * its nested Adtracking also differs, so values move between the two only by copying
         * fields.
         */
        public static class Creativemeta implements Serializable {
            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            public Adtracking adtracking = new Adtracking();
            public String gdt_downloadurl = "";
            public int gdt_interact_type = 0;
            public int interactiontype = 0;

            /**
             * Same dual string and list tracking as CachelistItem's Adtracking, plus
             * canceldownloads, which exists only in list form.
             */
            public static class Adtracking implements Serializable {
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList();
                public List<String> finishdownloads = new ArrayList();
                public List<String> installs = new ArrayList();
                public List<String> canceldownloads = new ArrayList();

            }
        }

        /**
         * Two independent URL lists for share events, both empty by default.
         */
        public static class Shareclick implements Serializable {
            public List<String> shareposturl = new ArrayList();
            public List<String> sharecmposturl = new ArrayList();
        }

        /**
         * Ten tag strings declared from tag9 down to tag0, plus a name; declaration order has no
         * effect on access, and every field starts as an empty string.
         */
        public static class Thirdclickurl_extraItem implements Serializable {
            public String tag9 = "";
            public String tag8 = "";
            public String tag7 = "";
            public String tag6 = "";
            public String tag5 = "";
            public String tag4 = "";
            public String tag3 = "";
            public String tag2 = "";
            public String tag1 = "";
            public String tag0 = "";
            public String name = "";
        }

    }

    /**
     * Request parameters for this endpoint. Instances come only from buildInput, since the
     * constructor is private. The fields stay public and mutable afterwards, and getParams and
     * toString read them at call time, so a change made after building shows up in both.
     */
    public static class Input extends InputBase {

        /**
         * Endpoint path, stored in the inherited __url by the constructor and also written right
         * after the pid in toString.
         */
        public static final String URL = "/com/adx/impress";

        // Robust hotfix hook
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each request field mirrors one constructor parameter of the same name and one key in
         * getParams and toString; reference fields hold whatever the caller passed, including
         * null, and primitives have no null state.
         */
        public String devicebrand;
        public String devicemodel;
        public String areaid;
        public String pageid;
        public int platform;
        public int page_city;
        public int page_province;
        public String ip;
        public int pm;
        public int a;
        public int islistmodel;
        public String ua;
        public String v;
        public String gps_city;
        public int isretry;
        public int conn;
        public int networkid;
        public int screen_width;
        public int screen_hight;
        public String pkgname;
        public int screen_orientation;
        /**
         * lat, lng and screen_density are doubles; toString prints them in Double's text form and
         * getParams stores them as Double objects.
         */
        public double lat;
        public double lng;
        public String os_version;
        public double screen_density;
        public String cuid;
        public String aaid;
        public String aid;
        public String wd;
        public int wdt;
        public int wdc;
        public int sou;
        public String uqid;
        public String miui;
        public int avc;
        public int feedset;
        public int blv;
        public String ref_url;
        public int isbackground;
        public String tid;
        public String tsubjectid;
        public String tgradeid;
        public String tkpotids;
        public int device_type;
        public String xiaomi_token;
        public int appstoresvc;
        public String articleid;
        public int gradeid;
        public String skuid;
        public String vivo_os_version;
        public int os_version_num;
        public String addr;
        public String poi;
        public String user_id;
        public String pay_skuid;
        public int topicid;
        public String ps_type;
        public String encrypt_id;
        public int linkage_swtich;
        public String imgcacheid;
        public String videoid;
        public String teacherid;
        public String referer;
        public int gender;
        public int role;
        /**
         * The four long fields (grade_change_time, cuid_grade_change_time, before_gradeid,
         * app_install_time) also appear as long.class in buildInput's Class[] list, so changing
         * one of these types means changing it there as well.
         */
        public long grade_change_time;
        public String video_gradeid;
        public String video_subjectid;
        public String moduleid;
        public String productid;
        public String singlequerysource;
        public String rolesmap;
        public String sid;
        public String wholequerytype;
        public String moreresultindex;
        public int zb_entry;
        public int classing_entry;
        public String courseid;
        public String lessonid;
        public String subjectid;
        public String match_subjectid;
        public String activityid;
        public String cubeSessionId;
        public String cubeBusinessType;
        public String cubePvid;
        public String roomid;
        public int enroll_year;
        public String edu_system;
        public String school_area;
        public String zybtest_group_id;
        public long cuid_grade_change_time;
        public long before_gradeid;
        public long app_install_time;
        public String prepsid;

        /**
         * Takes all request values in one fixed positional order. Many neighbouring parameters
         * share a type (long runs of String and int), so swapping two arguments at a call site
         * compiles without error and silently puts values under the wrong keys.
         */
        private Input(String devicebrand, String devicemodel, String areaid, String pageid, int platform,
                      int page_city, int page_province, String ip, int pm, int a, int islistmodel, String ua,
                      String v, String gps_city, int isretry, int conn, int networkid, int screen_width,
                      int screen_hight, String pkgname, int screen_orientation, double lat, double lng, String os_version, double screen_density,
                      String cuid, String aaid, String aid, String wd, int wdt, int wdc, int sou,
                      String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid,
                      String tsubjectid, String tgradeid, String tkpotids, int device_type, String xiaomi_token, int appstoresvc,
                      String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi,
                      String user_id, String pay_skuid, int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid,
                      String videoid, String teacherid, String referer, int gender, int role, long grade_change_time, String video_gradeid,
                      String video_subjectid, String moduleid, String productid, String singlequerysource, String rolesmap, String sid,
                      String wholequerytype,String moreresultindex, int zb_entry, int classing_entry, String courseid, String lessonid,
                      String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType,
                      String cubePvid, String roomid, int enroll_year, String edu_system, String school_area, String zybtest_group_id,
                      long cuid_grade_change_time, long before_gradeid, long app_install_time, String prepsid) {
            // These four inherited fields are set before any request field. They bind the request
            // to AdxAdExchange2 as its response class and to URL as its path, set the pid to "adx"
            // (also the first text of toString), and set __method to 1.
            __aClass = AdxAdExchange2.class;
            __url = URL;
            __pid = "adx";
            __method = 1;
            // Plain assignments with no validation or defaulting: a null String stays null,
            // reaches getParams as a null value, and appears in toString as the text "null".
            this.devicebrand = devicebrand;
            this.devicemodel = devicemodel;
            this.areaid = areaid;
            this.pageid = pageid;
            this.platform = platform;
            this.page_city = page_city;
            this.page_province = page_province;
            this.ip = ip;
            this.pm = pm;
            this.a = a;
            this.islistmodel = islistmodel;
            this.ua = ua;
            this.v = v;
            this.gps_city = gps_city;
            this.isretry = isretry;
            this.conn = conn;
            this.networkid = networkid;
            this.screen_width = screen_width;
            this.screen_hight = screen_hight;
            this.pkgname = pkgname;
            this.screen_orientation = screen_orientation;
            this.lat = lat;
            this.lng = lng;
            this.os_version = os_version;
            this.screen_density = screen_density;
            this.cuid = cuid;
            this.aaid = aaid;
            this.aid = aid;
            this.wd = wd;
            this.wdt = wdt;
            this.wdc = wdc;
            this.sou = sou;
            this.uqid = uqid;
            this.miui = miui;
            this.avc = avc;
            this.feedset = feedset;
            this.blv = blv;
            this.ref_url = ref_url;
            this.isbackground = isbackground;
            this.tid = tid;
            this.tsubjectid = tsubjectid;
            this.tgradeid = tgradeid;
            this.tkpotids = tkpotids;
            this.device_type = device_type;
            this.xiaomi_token = xiaomi_token;
            this.appstoresvc = appstoresvc;
            this.articleid = articleid;
            this.gradeid = gradeid;
            this.skuid = skuid;
            this.vivo_os_version = vivo_os_version;
            this.os_version_num = os_version_num;
            this.addr = addr;
            this.poi = poi;
            this.user_id = user_id;
            this.pay_skuid = pay_skuid;
            this.topicid = topicid;
            this.ps_type = ps_type;
            this.encrypt_id = encrypt_id;
            this.linkage_swtich = linkage_swtich;
            this.imgcacheid = imgcacheid;
            this.videoid = videoid;
            this.teacherid = teacherid;
            this.referer = referer;
            this.gender = gender;
            this.role = role;
            this.grade_change_time = grade_change_time;
            this.video_gradeid = video_gradeid;
            this.video_subjectid = video_subjectid;
            this.moduleid = moduleid;
            this.productid = productid;
            this.singlequerysource = singlequerysource;
            this.rolesmap = rolesmap;
            this.sid = sid;
            this.wholequerytype = wholequerytype;
            this.moreresultindex = moreresultindex;
            this.zb_entry = zb_entry;
            this.classing_entry = classing_entry;
            this.courseid = courseid;
            this.lessonid = lessonid;
            this.subjectid = subjectid;
            this.match_subjectid = match_subjectid;
            this.activityid = activityid;
            this.cubeSessionId = cubeSessionId;
            this.cubeBusinessType = cubeBusinessType;
            this.cubePvid = cubePvid;
            this.roomid = roomid;
            this.enroll_year = enroll_year;
            this.edu_system = edu_system;
            this.school_area = school_area;
            this.zybtest_group_id = zybtest_group_id;
            this.cuid_grade_change_time = cuid_grade_change_time;
            this.before_gradeid = before_gradeid;
            this.app_install_time = app_install_time;
            this.prepsid = prepsid;
        }

        /**
         * Static factory and the only public way to obtain an Input. It first offers the call to
         * the Robust patch proxy and returns the patched result if one is supported; otherwise it
         * forwards every argument unchanged to the private constructor. Adding a request field
         * means editing the constructor, this parameter list, the Object[] and Class[] arrays
         * below, getParams and toString, keeping the same position in each.
         */
        public static Input buildInput(String devicebrand, String devicemodel, String areaid, String pageid, int platform, int page_city, int page_province,
                                       String ip,int pm, int a, int islistmodel, String ua, String v, String gps_city, int isretry, int conn, int networkid, int screen_width,
                                       int screen_hight, String pkgname, int screen_orientation, double lat, double lng, String os_version,double screen_density, String cuid,
                                       String aaid, String aid, String wd, int wdt, int wdc, int sou,
                                       String uqid, String miui, int avc, int feedset, int blv, String ref_url, int isbackground, String tid,
                                       String tsubjectid, String tgradeid, String tkpotids, int device_type, String xiaomi_token, int appstoresvc,
                                       String articleid, int gradeid, String skuid, String vivo_os_version, int os_version_num, String addr, String poi,
                                       String user_id, String pay_skuid, int topicid, String ps_type, String encrypt_id, int linkage_swtich, String imgcacheid,
                                       String videoid, String teacherid, String referer, int gender, int role, long grade_change_time, String video_gradeid,
                                       String video_subjectid, String moduleid, String productid, String singlequerysource, String rolesmap, String sid,
                                       String wholequerytype, String moreresultindex, int zb_entry, int classing_entry, String courseid, String lessonid,
                                       String subjectid, String match_subjectid, String activityid, String cubeSessionId, String cubeBusinessType,
                                       String cubePvid, String roomid, int enroll_year, String edu_system, String school_area, String zybtest_group_id,
                                       long cuid_grade_change_time, long before_gradeid, long app_install_time, String prepsid) {
            // The Object[] autoboxes primitives, and the Class[] lists the declared parameter
            // types in the same order, so both arrays must stay aligned one-to-one with the
            // parameter list. The null receiver and the true flag mark this as a static call, and
            // Input.class is the expected return type.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{devicebrand, devicemodel, areaid, pageid
                            , platform, page_city, page_province, ip, pm, a, islistmodel, ua, v, gps_city, isretry, conn, networkid, screen_width, screen_hight, pkgname, screen_orientation, lat, lng, os_version, screen_density, cuid, aaid, aid
                            , wd, wdt, wdc, sou, uqid, miui, avc, feedset, blv, ref_url, isbackground, tid, tsubjectid, tgradeid, tkpotids, device_type, xiaomi_token
                            , appstoresvc, articleid, gradeid, skuid, vivo_os_version, os_version_num, addr, poi, user_id, pay_skuid, topicid, ps_type, encrypt_id
                            , linkage_swtich,imgcacheid, videoid, teacherid, referer, gender, role, grade_change_time, video_gradeid, video_subjectid
                            , moduleid, productid, singlequerysource, rolesmap, sid, wholequerytype, moreresultindex, zb_entry, classing_entry, courseid
                            , lessonid, subjectid, match_subjectid, activityid, cubeSessionId, cubeBusinessType, cubePvid, roomid, enroll_year, edu_system
                            , school_area, zybtest_group_id, cuid_grade_change_time, before_gradeid, app_install_time, prepsid

                    }, null
                    , changeQuickRedirect, true, 17007, new Class[]{String.class, String.class, String.class, String.class, int.class, int.class, int.class
                            , String.class, int.class, int.class, int.class, String.class, String.class, String.class, int.class
                            , int.class, int.class, int.class, int.class, String.class, int.class, double.class, double.class
                            , String.class, double.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class
                            , String.class, String.class, int.class, int.class, int.class, String.class, int.class, String.class, String.class, String.class, String.class
                            , int.class, String.class, int.class, String.class, int.class, String.class, String.class, int.class, String.class, String.class, String.class, String.class
                            , int.class, String.class, String.class, int.class, String.class, String.class, String.class, String.class, int.class, int.class, long.class
                            , String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class
                            , int.class, int.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class
                            , int.class, String.class, String.class, String.class, long.class, long.class, long.class, String.class

                    }, Input.class);

            // When a patch handles the call, its result is cast to Input and returned, and the
            // constructor below does not run at all.
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            // Normal path: the same arguments in the same order as the constructor's parameter
            // list.
            return new Input(devicebrand, devicemodel, areaid, pageid
                    , platform, page_city, page_province, ip, pm, a, islistmodel, ua, v, gps_city, isretry, conn, networkid, screen_width, screen_hight, pkgname, screen_orientation, lat, lng, os_version, screen_density, cuid, aaid, aid
                    , wd, wdt, wdc, sou, uqid, miui, avc, feedset, blv, ref_url, isbackground, tid, tsubjectid, tgradeid, tkpotids, device_type, xiaomi_token
                    , appstoresvc, articleid, gradeid, skuid, vivo_os_version, os_version_num, addr, poi, user_id, pay_skuid, topicid, ps_type, encrypt_id
                    , linkage_swtich, imgcacheid, videoid, teacherid, referer, gender, role, grade_change_time, video_gradeid, video_subjectid
                    , moduleid, productid, singlequerysource, rolesmap, sid, wholequerytype, moreresultindex, zb_entry, classing_entry, courseid
                    , lessonid, subjectid, match_subjectid, activityid, cubeSessionId, cubeBusinessType, cubePvid, roomid, enroll_year, edu_system
                    , school_area, zybtest_group_id, cuid_grade_change_time, before_gradeid, app_install_time, prepsid
            );
        }

        /**
         * Builds the parameter map from the current field values. It first asks the patch proxy,
         * passing this as the receiver, no arguments and false for an instance call, and returns
         * the patch's map when supported. Otherwise each field goes into a new HashMap under a key
         * equal to its own name, so the key set is the same whatever the values.
         */
        @Override

        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17005, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }
            // A fresh map is built on every call, so callers may change it without affecting later
            // calls; HashMap gives no iteration order, unlike the fixed pair order of toString.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("devicebrand", this.devicebrand);
            params.put("devicemodel", this.devicemodel);
            params.put("areaid", this.areaid);
            params.put("pageid", this.pageid);
            // Primitive fields are boxed on insertion: ints become Integer, the long fields Long,
            // and lat, lng and screen_density Double; for example, platform 2 is stored as Integer
            // 2.
            params.put("platform", this.platform);
            params.put("page_city", this.page_city);
            params.put("page_province", this.page_province);
            params.put("ip", this.ip);
            params.put("pm", this.pm);
            params.put("a", this.a);
            params.put("islistmodel", this.islistmodel);
            params.put("ua", this.ua);
            params.put("v", this.v);
            params.put("gps_city", this.gps_city);
            params.put("isretry", this.isretry);
            params.put("conn", this.conn);
            params.put("networkid", this.networkid);
            params.put("screen_width", this.screen_width);
            params.put("screen_hight", this.screen_hight);
            params.put("pkgname", this.pkgname);
            params.put("screen_orientation", this.screen_orientation);
            params.put("lat", this.lat);
            params.put("lng", this.lng);
            params.put("os_version", this.os_version);
            params.put("screen_density", this.screen_density);
            // Null String fields are stored as null values, which HashMap permits, so containsKey
            // is true for them even though get returns null.
            params.put("cuid", this.cuid);
            params.put("aaid", this.aaid);
            params.put("aid", this.aid);
            params.put("wd", this.wd);
            params.put("wdt", this.wdt);
            params.put("wdc", this.wdc);
            params.put("sou", this.sou);
            params.put("uqid", this.uqid);
            params.put("miui", this.miui);
            params.put("avc", this.avc);
            params.put("feedset", this.feedset);
            params.put("blv", this.blv);
            params.put("ref_url", this.ref_url);
            params.put("isbackground", this.isbackground);
            params.put("tid", this.tid);
            params.put("tsubjectid", this.tsubjectid);
            params.put("tgradeid", this.tgradeid);
            params.put("tkpotids", this.tkpotids);
            params.put("device_type", this.device_type);
            params.put("xiaomi_token", this.xiaomi_token);
            params.put("appstoresvc", this.appstoresvc);
            params.put("articleid", this.articleid);
            params.put("gradeid", this.gradeid);
            params.put("skuid", this.skuid);
            params.put("vivo_os_version", this.vivo_os_version);
            params.put("os_version_num", this.os_version_num);
            params.put("addr", this.addr);
            params.put("poi", this.poi);
            params.put("user_id", this.user_id);
            params.put("pay_skuid", this.pay_skuid);
            params.put("topicid", this.topicid);
            params.put("ps_type", this.ps_type);
            params.put("encrypt_id", this.encrypt_id);
            params.put("linkage_swtich", this.linkage_swtich);
            params.put("imgcacheid",this.imgcacheid);
            params.put("videoid",this.videoid);
            params.put("teacherid",this.teacherid);
            params.put("referer",this.referer);
            params.put("gender",this.gender);
            params.put("role",this.role);
            params.put("grade_change_time",this.grade_change_time);
            params.put("video_gradeid",this.video_gradeid);
            params.put("video_subjectid",this.video_subjectid);
            params.put("moduleid",this.moduleid);
            params.put("productid",this.productid);
            params.put("singlequerysource",this.singlequerysource);
            params.put("rolesmap",this.rolesmap);
            params.put("sid",this.sid);
            params.put("wholequerytype",this.wholequerytype);
            params.put("moreresultindex",this.moreresultindex);
            params.put("zb_entry",this.zb_entry);
            params.put("classing_entry",this.classing_entry);
            params.put("courseid",this.courseid);
            params.put("lessonid",this.lessonid);
            params.put("subjectid",this.subjectid);
            params.put("match_subjectid",this.match_subjectid);
            params.put("activityid", this.activityid);
            params.put("cubeSessionId", this.cubeSessionId);
            params.put("cubeBusinessType", this.cubeBusinessType);
            params.put("cubePvid", this.cubePvid);
            params.put("roomid", this.roomid);
            params.put("enroll_year", this.enroll_year);
            params.put("edu_system", this.edu_system);
            params.put("school_area", this.school_area);
            params.put("zybtest_group_id", this.zybtest_group_id);
            params.put("cuid_grade_change_time", this.cuid_grade_change_time);
            params.put("before_gradeid", this.before_gradeid);
            params.put("app_install_time", this.app_install_time);
            params.put("prepsid", this.prepsid);
            // Returns the populated map, holding one entry per request field declared in Input.
            return params;
        }

        /**
         * Renders the request as the pid, the path and a "?", followed by every field as
         * "&name=value" in declaration order. Values are appended raw with no escaping, nulls
         * print as "null" and doubles use Double's text form. For devicebrand "X" and devicemodel
         * null, the result begins "adx/com/adx/impress?&devicebrand=X&devicemodel=null".
         */
        @Override

        public String toString() {
            // Same patch lookup as getParams, but expecting a String; a supported patch result
            // replaces the whole rendering.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 17006, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder sb = new StringBuilder();
            // No separator is added between pid and URL; the leading "/" of URL supplies it.
            sb.append(__pid).append(URL).append("?");
            // Every pair, the first included, is written with a leading "&", so the text after "?"
            // starts with "&".
            sb.append("&devicebrand=").append(devicebrand);
            sb.append("&devicemodel=").append(devicemodel);
            sb.append("&areaid=").append(areaid);
            sb.append("&pageid=").append(pageid);
            sb.append("&platform=").append(platform);
            sb.append("&page_city=").append(page_city);
            sb.append("&page_province=").append(page_province);
            sb.append("&ip=").append(ip);
            sb.append("&pm=").append(pm);
            sb.append("&a=").append(a);
            sb.append("&islistmodel=").append(islistmodel);
            sb.append("&ua=").append(ua);
            sb.append("&v=").append(v);
            sb.append("&gps_city=").append(gps_city);
            sb.append("&isretry=").append(isretry);
            sb.append("&conn=").append(conn);
            sb.append("&networkid=").append(networkid);
            sb.append("&screen_width=").append(screen_width);
            sb.append("&screen_hight=").append(screen_hight);
            sb.append("&pkgname=").append(pkgname);
            sb.append("&screen_orientation=").append(screen_orientation);
            // Doubles go through Double's text form, e.g. 31.23 prints "31.23" and a zero latitude
            // prints "0.0".
            sb.append("&lat=").append(lat);
            sb.append("&lng=").append(lng);
            sb.append("&os_version=").append(os_version);
            sb.append("&screen_density=").append(screen_density);
            sb.append("&cuid=").append(cuid);
            sb.append("&aaid=").append(aaid);
            sb.append("&aid=").append(aid);
            sb.append("&wd=").append(wd);
            sb.append("&wdt=").append(wdt);
            sb.append("&wdc=").append(wdc);
            sb.append("&sou=").append(sou);
            sb.append("&uqid=").append(uqid);
            sb.append("&miui=").append(miui);
            sb.append("&avc=").append(avc);
            sb.append("&feedset=").append(feedset);
            sb.append("&blv=").append(blv);
            sb.append("&ref_url=").append(ref_url);
            sb.append("&isbackground=").append(isbackground);
            sb.append("&tid=").append(tid);
            sb.append("&tsubjectid=").append(tsubjectid);
            sb.append("&tgradeid=").append(tgradeid);
            sb.append("&tkpotids=").append(tkpotids);
            sb.append("&device_type=").append(device_type);
            sb.append("&xiaomi_token=").append(xiaomi_token);
            sb.append("&appstoresvc=").append(appstoresvc);
            sb.append("&articleid=").append(articleid);
            sb.append("&gradeid=").append(gradeid);
            sb.append("&skuid=").append(skuid);
            sb.append("&vivo_os_version=").append(vivo_os_version);
            sb.append("&os_version_num=").append(os_version_num);
            sb.append("&addr=").append(addr);
            sb.append("&poi=").append(poi);
            sb.append("&user_id=").append(user_id);
            sb.append("&pay_skuid=").append(pay_skuid);
            sb.append("&topicid=").append(topicid);
            sb.append("&ps_type=").append(ps_type);
            sb.append("&encrypt_id=").append(encrypt_id);
            sb.append("&linkage_swtich=").append(linkage_swtich);
            sb.append("&imgcacheid=").append(imgcacheid);
            sb.append("&videoid=").append(videoid);
            sb.append("&teacherid=").append(teacherid);
            sb.append("&referer=").append(referer);
            sb.append("&gender=").append(gender);
            sb.append("&role=").append(role);
            sb.append("&grade_change_time=").append(grade_change_time);
            sb.append("&video_gradeid=").append(video_gradeid);
            sb.append("&video_subjectid=").append(video_subjectid);
            sb.append("&moduleid=").append(moduleid);
            sb.append("&productid=").append(productid);
            sb.append("&singlequerysource=").append(singlequerysource);
            sb.append("&rolesmap=").append(rolesmap);
            sb.append("&sid=").append(sid);
            sb.append("&wholequerytype=").append(wholequerytype);
            sb.append("&moreresultindex=").append(moreresultindex);
            sb.append("&zb_entry=").append(zb_entry);
            sb.append("&classing_entry=").append(classing_entry);
            sb.append("&courseid=").append(courseid);
            sb.append("&lessonid=").append(lessonid);
            sb.append("&subjectid=").append(subjectid);
            sb.append("&match_subjectid=").append(match_subjectid);
            sb.append("&activityid=").append(activityid);
            sb.append("&cubeSessionId=").append(cubeSessionId);
            sb.append("&cubeBusinessType=").append(cubeBusinessType);
            sb.append("&cubePvid=").append(cubePvid);
            sb.append("&roomid=").append(roomid);
            sb.append("&enroll_year=").append(enroll_year);
            sb.append("&edu_system=").append(edu_system);
            sb.append("&school_area=").append(school_area);
            sb.append("&zybtest_group_id=").append(zybtest_group_id);
            sb.append("&cuid_grade_change_time=").append(cuid_grade_change_time);
            sb.append("&before_gradeid=").append(before_gradeid);
            sb.append("&app_install_time=").append(app_install_time);
            sb.append("&prepsid=").append(prepsid);
            // Pairs follow field declaration order, so equal field values always produce the same
            // string, unlike the unordered map from getParams.
            return sb.toString();
        }
    }
}
