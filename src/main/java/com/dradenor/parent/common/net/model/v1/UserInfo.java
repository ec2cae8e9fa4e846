/*
 * Models the user profile request and its reply tree: flags for new users and coins, a User with
 * book and anticheat sub-objects, VIP details and an activity id. The Input takes no arguments.
 * buildInput creates it, and the constructor sets the response class, the userinfo path, an empty
 * pid and the method number. getParams returns an empty map, and toString returns the prefixed
 * path. Each of those three methods first lets Robust's PatchProxy answer.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import AppHolder.FunctionItem;

public class UserInfo implements Serializable{
    
    public int isNew = 0; /*是否是新用户*/
    /**
     * Every nested object is created eagerly, so on a new instance a chained read such as
     * user.bookInfo.mathBookName gives a default value instead of failing on null.
     */
    public User user = new User(); /*用户信息*/
    public int ssw = 0;
    public VipInfo vipInfo = new VipInfo(); /*vip信息*/
    public Activity activity = new Activity(); /*活动*/
    public int hasCoin = 0; /*是否有学习币*/
    public static class User implements Serializable{
        public long uid = 0; /*用户ID*/
        public String avatar = ""; /*用户头像*/
        public boolean isDefaultAvatar = false; /*是否默认头像*/
        public String uname = ""; /*用户名*/
        public int grade = 0; /*用户年级*/
        public String phone = ""; /*用户电话*/
        /**
         * Uses the Sex enum from the Baidu SAPI library and starts at UNKNOWN rather than null.
         */
        public Sex sex = Sex.UNKNOWN; /*用户性别*/
        public int identity = 0; /*用户身份*/
        public int semester = 0; /*学期*/
        /**
         * Holds an int id, a name and a cover string for each of three subjects, all defaulting to
         * 0 or the empty string.
         */
        public BookInfo bookInfo = new BookInfo(); /*书籍信息*/
        public Anticheat anticheat = new Anticheat();
        public int homeworkUserMode = 0; /*作业模式*/
        public static class BookInfo implements Serializable{
            public int ywBook = 0; /*语文书ID*/
            public String ywBookName = ""; /*语文书名字*/
            public String ywBookCover = ""; /*语文书封面*/
            public int mathBook = 0; /*数学书ID*/
            public String mathBookName = ""; /*数学书名字*/
            public String mathBookCover = ""; /*数学书封面*/
            public int englishBook = 0; /*英语书ID*/
            public String englishBookName = ""; /*英语书名字*/
            public String englishBookCover = ""; /*英语书封面*/
        }
        /**
         * Pairs avatar and uname with an int status each; the statuses start at 0.
         */
        public static class Anticheat implements Serializable{
            public String avatar = ""; /*头像*/
            public int avatarStatus = 0; /*状态*/
            public String uname = ""; /*用户名*/
            public int unameStatus = 0; /*状态*/
        }
    }
    public static class VipInfo implements Serializable{
        public int status = 0; /*vip状态*/
        /**
         * Start and stop times are kept as plain strings, not parsed into dates.
         */
        public String startTime = ""; /*开通时间*/
        public String stopTime = ""; /*结束时间*/
        public String vipText = ""; /*vip标签*/
    }
    public static class Activity implements Serializable{
        public int activityId = 0; /*活动ID*/
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        /**
         * 用户信息
         */
        
        private Input(){
            __aClass = UserInfo.class;
            
            __url = "/parent/user/userinfo";
            __pid = "";
            __method = 1;
        }
        
        public static Input buildInput() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            // With no arguments, the proxy gets empty Object and Class arrays.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29018, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }
        
        
        @Override
        public Map<String, Object> getParams() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29016, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No request values exist, so the map is always empty unless a patch answers.
            HashMap<String, Object> map = new HashMap<String, Object>();
            return map;
        }
        
        @Override
        public String toString() {
            ChangeQuickRedirect changeQuickRedirect = Input.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29017, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The text is the prefix for the empty pid plus /parent/user/userinfo?, with no
            // parameters after it.
            sb.append(FunctionItem.prefixFor(__pid));
            sb.append("/parent/user/userinfo?");
            
            
            return sb.toString();
        }
    }
}
