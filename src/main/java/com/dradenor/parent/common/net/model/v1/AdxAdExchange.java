/*
 * Models a request to the adx/com/adx/impress endpoint and the shape of its response. The outer
 * class and its nested static classes are data holders whose public fields start as empty strings,
 * zero numbers or empty lists. ListItem and CachelistItem each describe one ad entry and have
 * their own nested helper types. Input carries the request and can only be created through the
 * static buildInput, whose constructor also sets the response class, path, pid and method code in
 * the InputBase fields. getParams exposes the request fields as a name-to-value map, and toString
 * renders them as a query string; each of the three Input methods first offers its call to the
 * PatchProxy hook and returns the hook's result when it is supported.
 */
package com.dradenor.parent.common.net.model.v1;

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
 * api: adx/com/adx/impress
 */
public class AdxAdExchange implements Serializable {
    
    /**
     * Ad entries of the response, held as ListItem objects; the initializer makes a freshly
     * constructed response hold an empty list rather than null.
     */
    public List<ListItem> list = new ArrayList<>();
    /**
     * Second group of ad entries, typed as CachelistItem, which carries fewer fields than
     * ListItem; it also starts as an empty list.
     */
    public List<CachelistItem> cachelist = new ArrayList<>();
    /**
     * Held as a single plain string, unlike sdkbl below, which is a structured object; nothing in
     * this class parses one into the other.
     */
    public String sdkblacklist = "";
    /**
     * Structured companion to sdkblacklist, created eagerly so callers can read its lists without
     * a null check on a freshly built response.
     */
    public Sdkbl sdkbl = new Sdkbl();

    /**
     * Holds a version number, an integer flag and six string lists. The class only stores these
     * values and has no logic that combines the add, delete and full lists.
     */
    public static class Sdkbl implements Serializable {
        public int version = 0;
        public int isall = 0;
        /**
         * All six lists start empty, so an instance that nothing has filled reads as a version 0
         * object with no entries at all.
         */
        public List<String> allkey = new ArrayList<>();
        public List<String> allurl = new ArrayList<>();
        public List<String> addkey = new ArrayList<>();
        public List<String> delkey = new ArrayList<>();
        public List<String> addurl = new ArrayList<>();
        public List<String> delurl = new ArrayList<>();
    }

    /**
     * Describes one entry of cachelist. It is a separate type from ListItem: it has no
     * ValidtimeItem or ImglistItem types, and its nested Deeplink and Creativemeta classes are
     * distinct from the ones with the same names in ListItem.
     */
    public static class CachelistItem implements Serializable {
        
        public String version = "";
        public String ahjsonmoduleid = "";
        public String ishavead = "";
        public String psid = "";
        public String pvid = "";
        public String dspname = "";
        /**
         * The URL fields in this class are lists of strings, so a single entry can carry several
         * URLs for each kind; every list starts empty.
         */
        public List<String> rdposturl = new ArrayList<>();
        public List<String> sdkrdposturl = new ArrayList<>();
        public List<String> creativedisplayurl = new ArrayList<>();
        public List<String> rqposturl = new ArrayList<>();
        public List<String> thirdclickurl = new ArrayList<>();
        public List<String> sdkthirdclickurl = new ArrayList<>();
        public List<String> spposturl = new ArrayList<>();
        public List<String> cpposturl = new ArrayList<>();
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
         * Uses CachelistItem.Creativemeta, the smaller variant, not ListItem.Creativemeta.
         */
        public Creativemeta creativemeta = new Creativemeta();
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList<>();
        /**
         * Uses CachelistItem.Deeplink, which has only the three link fields; code that copies a
         * ListItem into a CachelistItem cannot assign one Deeplink type to the other.
         */
        public Deeplink deeplink = new Deeplink();
        public int adarticle = 0;
        public int showtype = 0;
        public int creativeid = 0;
        public int adxcreativeid = 0;
        /**
         * Declared as a list of plain Object here, whereas ListItem types the same name as
         * ValidtimeItem entries, so code reading this list has to check and cast each element
         * itself.
         */
        public List<Object> validtime = new ArrayList<>();
        public int spbottom = 0;
        /**
         * Also untyped, unlike ListItem.imglist, which holds ImglistItem objects.
         */
        public List<Object> imglist = new ArrayList<>();

        /**
         * Link data for a cache entry: two single URLs plus a list of URLs, all empty by default.
         */
        public static class Deeplink implements Serializable {
            
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList<>();
        }

        /**
         * Creative data for a cache entry; it lacks the three extra fields that
         * ListItem.Creativemeta declares.
         */
        public static class Creativemeta implements Serializable {
            
            public int advertype = 0;
            public String adtitle = "";
            public String subtitle = "";
            public String adurl = "";
            public String apppkgname = "";
            public String appid = "";
            /**
             * Created together with its parent, so the chain creativemeta.adtracking is never null
             * on a freshly constructed entry.
             */
            public Adtracking adtracking = new Adtracking();

            /**
             * Keeps each tracking kind twice, once as a single string and once as a list; the two
             * forms are independent fields and nothing here keeps them in step.
             */
            public static class Adtracking implements Serializable {
                
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList<>();
                public List<String> finishdownloads = new ArrayList<>();
                public List<String> installs = new ArrayList<>();
            }
        }
    }

    /**
     * Describes one entry of the main list. It is the widest type in the file, mixing link lists,
     * image and title strings, many numeric switch and priority fields, and nested objects for
     * deep links, sharing, creative data, time windows, templates and image lists.
     */
    public static class ListItem implements Serializable {
        
        public String version = "";
        public String ahjsonmoduleid = "";
        public String ishavead = "";
        public String psid = "";
        public int producttype = 0;
        public String productid = "";
        public String pvid = "";
        public String dspname = "";
        public List<String> rdposturl = new ArrayList<>();
        public List<String> allrdposturl = new ArrayList<>();
        public int progressbar = 0;
        public List<String> sdkrdposturl = new ArrayList<>();
        public List<String> creativedisplayurl = new ArrayList<>();
        public List<String> rqposturl = new ArrayList<>();
        public List<String> thirdadurl = new ArrayList<>();
        public List<String> sdkthirdadurl = new ArrayList<>();
        public List<String> thirdclickurl = new ArrayList<>();
        public List<String> sdkthirdclickurl = new ArrayList<>();
        /**
         * Typed as plain Object elements, unlike its neighbour thirdclickurl, so its contents are
         * not known to be strings.
         */
        public List<Object> thirdclickurl_extra = new ArrayList<>();
        public List<String> spposturl = new ArrayList<>();
        public List<String> cpposturl = new ArrayList<>();
        public List<String> lpposturl = new ArrayList<>();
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
        public String video2 = "";
        public String videotime = "";
        public String videosize = "";
        public String readingsize = "";
        public int isshowdetail = 0;
        public String modulename = "";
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
         * Uses ListItem.Creativemeta, which adds gdt_downloadurl, gdt_interact_type and
         * interactiontype to the fields of the cache variant.
         */
        public Creativemeta creativemeta = new Creativemeta();
        public int sdkswitch = 0;
        public int sdkHold = 0;
        public int sdkswitch_tt = 0;
        public int sdkHold_tt = 0;
        public int cptfilled = 0;
        public int adtype = 0;
        public List<String> ctposturl = new ArrayList<>();
        public List<String> comments = new ArrayList<>();
        public int coverlayerswitch = 0;
        public int coverlayerHold = 0;
        /**
         * Refers to ListItem.Deeplink, which adds posturl and extra to the fields of the cache
         * variant.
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
        /**
         * Like the other int fields of this class, 0 is both the initial value and the value an
         * entry keeps when nothing sets it, so 0 cannot be told apart from unset.
         */
        public int limitportion = 0;
        public String adsource = "";
        public int jsswitch = 0;
        public int adxpriority = 0;
        public int jspriority = 0;
        public int adpriority = 0;
        /**
         * Typed list of time windows, each held as a ValidtimeItem with long start and end values.
         */
        public List<ValidtimeItem> validtime = new ArrayList<>();
        /**
         * Created eagerly, so dsltemplate.cardname and dsltemplate.data read as empty strings
         * rather than throwing on a freshly constructed entry.
         */
        public Dsltemplate dsltemplate = new Dsltemplate();
        public String iconurl = "";
        public String tasktitle = "";
        public int bbb = 0;
        public int is_installed = 0;
        /**
         * Typed list of image entries, each with its own img, adurl and imgbuffer strings.
         */
        public List<ImglistItem> imglist = new ArrayList<>();
        public int skuid = 0;
        public String delaytime = "";
        public String telurl = "";
        public String telnum = "";
        public String pkgsize = "";
        public String fontcolor = "";
        public String backgroundcolor = "";
        public int width = 0;
        public int height = 0;
        public int charged = 0;
        public String deadline = "";
        /**
         * Held as plain Object elements, as are multistyle below, so no structure is known for
         * their contents.
         */
        public List<Object> subtemplate = new ArrayList<>();
        public String timeinterval = "";
        public List<Object> multistyle = new ArrayList<>();
        public String adtitle4 = "";
        public String adtitle5 = "";
        public String adtitle6 = "";
        public String buttoncontent2 = "";
        public String countdown = "";
        public String courseid = "";
        public String tag4 = "";
        public String finishtime = "";
        public int clickarea = 0;
        public String handlescheme = "";

        /**
         * One time window. Both bounds are long and default to 0, so an unfilled item has start
         * equal to end.
         */
        public static class ValidtimeItem implements Serializable {
            
            public long start = 0L;
            public long end = 0L;
        }

        /**
         * Two URL lists tied to sharing, both empty by default.
         */
        public static class Shareclick implements Serializable {
            
            public List<String> shareposturl = new ArrayList<>();
            public List<String> sharecmposturl = new ArrayList<>();
        }

        /**
         * Link data for a main list entry; posturl and extra are single strings here, while
         * evokefailurl is a list.
         */
        public static class Deeplink implements Serializable {
            
            public String deeplinkurl = "";
            public String fallbackurl = "";
            public List<String> evokefailurl = new ArrayList<>();
            public String posturl = "";
            public String extra = "";
        }

        /**
         * Creative data for a main list entry. The two int fields at its end default to 0, like
         * advertype.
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
             * Adds canceldownloads to the six tracking fields of the cache variant.
             */
            public static class Adtracking implements Serializable {
                
                public String begindownload = "";
                public String finishdownload = "";
                public String install = "";
                public List<String> begindownloads = new ArrayList<>();
                public List<String> finishdownloads = new ArrayList<>();
                public List<String> installs = new ArrayList<>();
                public List<String> canceldownloads = new ArrayList<>();
            }
        }

        /**
         * Holds a card name, a list of strings and a single data string, all empty by default.
         */
        public static class Dsltemplate implements Serializable {
            
            public String cardname = "";
            public List<String> cardout = new ArrayList<>();
            public String data = "";
        }

        /**
         * One element of ListItem.imglist.
         */
        public static class ImglistItem implements Serializable {
            
            public String img = "";
            public String adurl = "";
            public String imgbuffer = "";
        }
    }

    /**
     * Request parameters for the endpoint. The constructor is private, so instances come only from
     * buildInput; getParams and toString read the fields that buildInput sets.
     */
    public static class Input extends InputBase {
        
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
         * lat, lng and screen_density are doubles; they are boxed as Double in getParams and
         * printed with Java's default double formatting in toString.
         */
        public double lat;
        public double lng;
        public String os_version;
        public double screen_density;
        public String idfa;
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
        public String iphone_mode;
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
         * The only long parameter of the request; buildInput boxes it with Long and lists it as
         * Long.TYPE.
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
        public int group_supply;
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

        /**
         * Copies each argument into the field of the same name after setting the InputBase routing
         * fields. The parameter order matches buildInput, which passes its arguments straight
         * through, so adding or reordering a parameter means changing both signatures, the call in
         * buildInput and its two arrays.
         */
        private Input(String devicebrand,String devicemodel,String areaid,String pageid,int platform,int page_city,int page_province,String ip,int pm,int a,int islistmodel,String ua,String v,String gps_city,int isretry,int conn,int networkid,int screen_width,int screen_hight,String pkgname,int screen_orientation,double lat,double lng,String os_version,double screen_density,String idfa,String cuid,String aaid,String aid,String wd,int wdt,int wdc,int sou,String uqid,String miui,int avc,int feedset,int blv,String ref_url,int isbackground,String tid,String tsubjectid,String tgradeid,String tkpotids,int device_type,String iphone_mode,String xiaomi_token,int appstoresvc,String articleid,int gradeid,String skuid,String vivo_os_version,int os_version_num,String addr,String poi,String user_id,String pay_skuid,int topicid,String ps_type,String encrypt_id,int linkage_swtich,String imgcacheid,String videoid,String teacherid,String referer,int gender,int role,long grade_change_time,String video_gradeid,String video_subjectid,String moduleid,String productid,String singlequerysource,String rolesmap,String sid,String wholequerytype,String moreresultindex,int group_supply,int zb_entry,int classing_entry,String courseid,String lessonid,String subjectid,String match_subjectid,String activityid,String cubeSessionId,String cubeBusinessType,String cubePvid,String roomid,int enroll_year,String edu_system,String school_area){
            // Records AdxAdExchange as the class this request's response belongs to.
            this.__aClass = AdxAdExchange.class;
            // Path of the request; toString writes the same path as its own literal rather than
            // reading this field, so the two have to be changed together.
            this.__url = "/com/adx/impress";
            // pid value, which toString writes as the first part of its output, directly before
            // the path.
            this.__pid = "adx";
            this.__method = 1;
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
            this.idfa = idfa;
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
            this.iphone_mode = iphone_mode;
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
            this.group_supply = group_supply;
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
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static factory and the only way to obtain an Input. Before building, it hands the
         * arguments to the PatchProxy hook, which can supply the Input instead; otherwise it calls
         * the private constructor with the arguments unchanged.
         */
        public static Input buildInput(String devicebrand,String devicemodel,String areaid,String pageid,int platform,int page_city,int page_province,String ip,int pm,int a,int islistmodel,String ua,String v,String gps_city,int isretry,int conn,int networkid,int screen_width,int screen_hight,String pkgname,int screen_orientation,double lat,double lng,String os_version,double screen_density,String idfa,String cuid,String aaid,String aid,String wd,int wdt,int wdc,int sou,String uqid,String miui,int avc,int feedset,int blv,String ref_url,int isbackground,String tid,String tsubjectid,String tgradeid,String tkpotids,int device_type,String iphone_mode,String xiaomi_token,int appstoresvc,String articleid,int gradeid,String skuid,String vivo_os_version,int os_version_num,String addr,String poi,String user_id,String pay_skuid,int topicid,String ps_type,String encrypt_id,int linkage_swtich,String imgcacheid,String videoid,String teacherid,String referer,int gender,int role,long grade_change_time,String video_gradeid,String video_subjectid,String moduleid,String productid,String singlequerysource,String rolesmap,String sid,String wholequerytype,String moreresultindex,int group_supply,int zb_entry,int classing_entry,String courseid,String lessonid,String subjectid,String match_subjectid,String activityid,String cubeSessionId,String cubeBusinessType,String cubePvid,String roomid,int enroll_year,String edu_system,String school_area) {
            // Packs the arguments, in parameter order, into an Object array for the hook, boxing
            // each primitive into its wrapper type.
            Object[] arrobject = new Object[]{devicebrand,devicemodel,areaid,pageid,new Integer(platform),new Integer(page_city),new Integer(page_province),ip,new Integer(pm),new Integer(a),new Integer(islistmodel),ua,v,gps_city,new Integer(isretry),new Integer(conn),new Integer(networkid),new Integer(screen_width),new Integer(screen_hight),pkgname,new Integer(screen_orientation),new Double(lat),new Double(lng),os_version,new Double(screen_density),idfa,cuid,aaid,aid,wd,new Integer(wdt),new Integer(wdc),new Integer(sou),uqid,miui,new Integer(avc),new Integer(feedset),new Integer(blv),ref_url,new Integer(isbackground),tid,tsubjectid,tgradeid,tkpotids,new Integer(device_type),iphone_mode,xiaomi_token,new Integer(appstoresvc),articleid,new Integer(gradeid),skuid,vivo_os_version,new Integer(os_version_num),addr,poi,user_id,pay_skuid,new Integer(topicid),ps_type,encrypt_id,new Integer(linkage_swtich),imgcacheid,videoid,teacherid,referer,new Integer(gender),new Integer(role),new Long(grade_change_time),video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,new Integer(group_supply),new Integer(zb_entry),new Integer(classing_entry),courseid,lessonid,subjectid,match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,new Integer(enroll_year),edu_system,school_area};
            // The Class array has to list the same types in the same order as the Object array,
            // with Integer.TYPE, Double.TYPE and Long.TYPE for the primitive parameters. For
            // example, the fifth entry is Integer.TYPE because platform is the fifth parameter and
            // an int. The call is static, so no instance is passed and the flag after
            // changeQuickRedirect is true.
            PatchProxyResult patchResult = PatchProxy.proxy(arrobject, null, changeQuickRedirect, true, 28697, new Class[]{String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,Double.TYPE,Double.TYPE,String.class,Double.TYPE,String.class,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,String.class,Integer.TYPE,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Long.TYPE,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,Integer.TYPE,String.class,String.class}, Input.class);
            // When the hook reports a supported result, that result is cast to Input and returned,
            // and the constructor below never runs.
            if (patchResult.isSupported) {
                return (Input)patchResult.result;
            }
            // Default path: builds the Input from the same arguments in the same order.
            return new Input(devicebrand,devicemodel,areaid,pageid,platform,page_city,page_province,ip,pm,a,islistmodel,ua,v,gps_city,isretry,conn,networkid,screen_width,screen_hight,pkgname,screen_orientation,lat,lng,os_version,screen_density,idfa,cuid,aaid,aid,wd,wdt,wdc,sou,uqid,miui,avc,feedset,blv,ref_url,isbackground,tid,tsubjectid,tgradeid,tkpotids,device_type,iphone_mode,xiaomi_token,appstoresvc,articleid,gradeid,skuid,vivo_os_version,os_version_num,addr,poi,user_id,pay_skuid,topicid,ps_type,encrypt_id,linkage_swtich,imgcacheid,videoid,teacherid,referer,gender,role,grade_change_time,video_gradeid,video_subjectid,moduleid,productid,singlequerysource,rolesmap,sid,wholequerytype,moreresultindex,group_supply,zb_entry,classing_entry,courseid,lessonid,subjectid,match_subjectid,activityid,cubeSessionId,cubeBusinessType,cubePvid,roomid,enroll_year,edu_system,school_area);
        }

        /**
         * Returns the request fields as a new HashMap keyed by field name; this map is what the
         * InputBase contract exposes as the request parameters. The PatchProxy hook is consulted
         * first, this time with the current instance and the flag false, and its map is returned
         * if it is supported.
         */
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28695, new Class[0], Map.class);
            if (patchResult.isSupported) {
                return (Map)patchResult.result;
            }
            // A new map on every call, so a caller can change the result without affecting this
            // Input or later calls.
            HashMap<String, Object> params = new HashMap<>();
            // String fields go in as they are; a null field becomes a null value under its key,
            // since HashMap accepts null values.
            params.put("devicebrand", devicebrand);
            params.put("devicemodel", devicemodel);
            params.put("areaid", areaid);
            params.put("pageid", pageid);
            // int fields are autoboxed to Integer here, so the map values are Integer, Double or
            // Long objects rather than strings.
            params.put("platform", platform);
            params.put("page_city", page_city);
            params.put("page_province", page_province);
            params.put("ip", ip);
            params.put("pm", pm);
            params.put("a", a);
            params.put("islistmodel", islistmodel);
            params.put("ua", ua);
            params.put("v", v);
            params.put("gps_city", gps_city);
            params.put("isretry", isretry);
            params.put("conn", conn);
            params.put("networkid", networkid);
            params.put("screen_width", screen_width);
            params.put("screen_hight", screen_hight);
            params.put("pkgname", pkgname);
            params.put("screen_orientation", screen_orientation);
            // Coordinates go in as Double objects, not as formatted text.
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("os_version", os_version);
            params.put("screen_density", screen_density);
            params.put("idfa", idfa);
            params.put("cuid", cuid);
            params.put("aaid", aaid);
            params.put("aid", aid);
            params.put("wd", wd);
            params.put("wdt", wdt);
            params.put("wdc", wdc);
            params.put("sou", sou);
            params.put("uqid", uqid);
            params.put("miui", miui);
            params.put("avc", avc);
            params.put("feedset", feedset);
            params.put("blv", blv);
            params.put("ref_url", ref_url);
            params.put("isbackground", isbackground);
            params.put("tid", tid);
            params.put("tsubjectid", tsubjectid);
            params.put("tgradeid", tgradeid);
            params.put("tkpotids", tkpotids);
            params.put("device_type", device_type);
            params.put("iphone_mode", iphone_mode);
            params.put("xiaomi_token", xiaomi_token);
            params.put("appstoresvc", appstoresvc);
            params.put("articleid", articleid);
            params.put("gradeid", gradeid);
            params.put("skuid", skuid);
            params.put("vivo_os_version", vivo_os_version);
            params.put("os_version_num", os_version_num);
            params.put("addr", addr);
            params.put("poi", poi);
            params.put("user_id", user_id);
            params.put("pay_skuid", pay_skuid);
            params.put("topicid", topicid);
            params.put("ps_type", ps_type);
            params.put("encrypt_id", encrypt_id);
            // The key is spelled exactly as the field, linkage_swtich, so code that reads this map
            // has to use that spelling.
            params.put("linkage_swtich", linkage_swtich);
            params.put("imgcacheid", imgcacheid);
            params.put("videoid", videoid);
            params.put("teacherid", teacherid);
            params.put("referer", referer);
            params.put("gender", gender);
            params.put("role", role);
            params.put("grade_change_time", grade_change_time);
            params.put("video_gradeid", video_gradeid);
            params.put("video_subjectid", video_subjectid);
            params.put("moduleid", moduleid);
            params.put("productid", productid);
            params.put("singlequerysource", singlequerysource);
            params.put("rolesmap", rolesmap);
            params.put("sid", sid);
            params.put("wholequerytype", wholequerytype);
            params.put("moreresultindex", moreresultindex);
            params.put("group_supply", group_supply);
            params.put("zb_entry", zb_entry);
            params.put("classing_entry", classing_entry);
            params.put("courseid", courseid);
            params.put("lessonid", lessonid);
            params.put("subjectid", subjectid);
            params.put("match_subjectid", match_subjectid);
            params.put("activityid", activityid);
            params.put("cubeSessionId", cubeSessionId);
            params.put("cubeBusinessType", cubeBusinessType);
            params.put("cubePvid", cubePvid);
            params.put("roomid", roomid);
            params.put("enroll_year", enroll_year);
            params.put("edu_system", edu_system);
            params.put("school_area", school_area);
            // The returned map has no guaranteed order, unlike the fixed order of toString.
            return params;
        }

        /**
         * Renders the request as a query-like string: pid, the path, a question mark, then one
         * "&name=value" pair per field in declaration order. As with the other methods, a
         * supported PatchProxy result replaces this body.
         */
        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28696, new Class[0], String.class);
            if (patchResult.isSupported) {
                return (String)patchResult.result;
            }
            // Values are appended without URL encoding, so a string containing & or = shows up in
            // the output as it is.
            StringBuilder buffer = new StringBuilder();
            // For a pid of "adx" and a devicebrand of "X", the output begins
            // "adx/com/adx/impress?&devicebrand=X", because every pair, the first included, is
            // written with a leading ampersand.
            buffer.append(__pid);
            buffer.append("/com/adx/impress");
            buffer.append("?");
            // A null String field is appended by StringBuilder as the text "null", so an unset
            // devicebrand produces "&devicebrand=null".
            buffer.append("&devicebrand=").append(devicebrand);
            buffer.append("&devicemodel=").append(devicemodel);
            buffer.append("&areaid=").append(areaid);
            buffer.append("&pageid=").append(pageid);
            buffer.append("&platform=").append(platform);
            buffer.append("&page_city=").append(page_city);
            buffer.append("&page_province=").append(page_province);
            buffer.append("&ip=").append(ip);
            buffer.append("&pm=").append(pm);
            buffer.append("&a=").append(a);
            buffer.append("&islistmodel=").append(islistmodel);
            buffer.append("&ua=").append(ua);
            buffer.append("&v=").append(v);
            buffer.append("&gps_city=").append(gps_city);
            buffer.append("&isretry=").append(isretry);
            buffer.append("&conn=").append(conn);
            buffer.append("&networkid=").append(networkid);
            buffer.append("&screen_width=").append(screen_width);
            buffer.append("&screen_hight=").append(screen_hight);
            buffer.append("&pkgname=").append(pkgname);
            buffer.append("&screen_orientation=").append(screen_orientation);
            // A double is appended in Java's default form, so a lat of 39.9 gives "&lat=39.9" and
            // a lat of 0.0 gives "&lat=0.0".
            buffer.append("&lat=").append(lat);
            buffer.append("&lng=").append(lng);
            buffer.append("&os_version=").append(os_version);
            buffer.append("&screen_density=").append(screen_density);
            buffer.append("&idfa=").append(idfa);
            buffer.append("&cuid=").append(cuid);
            buffer.append("&aaid=").append(aaid);
            buffer.append("&aid=").append(aid);
            buffer.append("&wd=").append(wd);
            buffer.append("&wdt=").append(wdt);
            buffer.append("&wdc=").append(wdc);
            buffer.append("&sou=").append(sou);
            buffer.append("&uqid=").append(uqid);
            buffer.append("&miui=").append(miui);
            buffer.append("&avc=").append(avc);
            buffer.append("&feedset=").append(feedset);
            buffer.append("&blv=").append(blv);
            buffer.append("&ref_url=").append(ref_url);
            buffer.append("&isbackground=").append(isbackground);
            buffer.append("&tid=").append(tid);
            buffer.append("&tsubjectid=").append(tsubjectid);
            buffer.append("&tgradeid=").append(tgradeid);
            buffer.append("&tkpotids=").append(tkpotids);
            buffer.append("&device_type=").append(device_type);
            buffer.append("&iphone_mode=").append(iphone_mode);
            buffer.append("&xiaomi_token=").append(xiaomi_token);
            buffer.append("&appstoresvc=").append(appstoresvc);
            buffer.append("&articleid=").append(articleid);
            buffer.append("&gradeid=").append(gradeid);
            buffer.append("&skuid=").append(skuid);
            buffer.append("&vivo_os_version=").append(vivo_os_version);
            buffer.append("&os_version_num=").append(os_version_num);
            buffer.append("&addr=").append(addr);
            buffer.append("&poi=").append(poi);
            buffer.append("&user_id=").append(user_id);
            buffer.append("&pay_skuid=").append(pay_skuid);
            buffer.append("&topicid=").append(topicid);
            buffer.append("&ps_type=").append(ps_type);
            buffer.append("&encrypt_id=").append(encrypt_id);
            buffer.append("&linkage_swtich=").append(linkage_swtich);
            buffer.append("&imgcacheid=").append(imgcacheid);
            buffer.append("&videoid=").append(videoid);
            buffer.append("&teacherid=").append(teacherid);
            buffer.append("&referer=").append(referer);
            buffer.append("&gender=").append(gender);
            buffer.append("&role=").append(role);
            // The long value is appended in full decimal digits, for example
            // "&grade_change_time=0" when it is unset.
            buffer.append("&grade_change_time=").append(grade_change_time);
            buffer.append("&video_gradeid=").append(video_gradeid);
            buffer.append("&video_subjectid=").append(video_subjectid);
            buffer.append("&moduleid=").append(moduleid);
            buffer.append("&productid=").append(productid);
            buffer.append("&singlequerysource=").append(singlequerysource);
            buffer.append("&rolesmap=").append(rolesmap);
            buffer.append("&sid=").append(sid);
            buffer.append("&wholequerytype=").append(wholequerytype);
            buffer.append("&moreresultindex=").append(moreresultindex);
            buffer.append("&group_supply=").append(group_supply);
            buffer.append("&zb_entry=").append(zb_entry);
            buffer.append("&classing_entry=").append(classing_entry);
            buffer.append("&courseid=").append(courseid);
            buffer.append("&lessonid=").append(lessonid);
            buffer.append("&subjectid=").append(subjectid);
            buffer.append("&match_subjectid=").append(match_subjectid);
            buffer.append("&activityid=").append(activityid);
            buffer.append("&cubeSessionId=").append(cubeSessionId);
            buffer.append("&cubeBusinessType=").append(cubeBusinessType);
            buffer.append("&cubePvid=").append(cubePvid);
            buffer.append("&roomid=").append(roomid);
            buffer.append("&enroll_year=").append(enroll_year);
            buffer.append("&edu_system=").append(edu_system);
            buffer.append("&school_area=").append(school_area);
            // Keys appear in the same order as the constructor parameters, so a field added to the
            // request has to be added here, in getParams and in both arrays of buildInput to keep
            // the outputs in step.
            return buffer.toString();
        }
    }
}
