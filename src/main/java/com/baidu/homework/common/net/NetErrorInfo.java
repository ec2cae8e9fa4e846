/*
 * Maps network error codes to a message text and a flag saying whether a server-supplied message
 * may replace it. Each instance registers itself under its code in a shared SparseArray when
 * constructed, and a second instance with the same code throws, so a code maps to one object for
 * the life of the process. Class initialization builds the known entries from string resources;
 * obtain and obtainWithInfo look codes up in that registry and create and register an entry for an
 * unknown code. obtainWithInfo edits the shared entry in place, so every holder of it sees the
 * change.
 */
package com.baidu.homework.common.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import util.ResUtils;

public final class NetErrorInfo {
    /**
     * Robust hot-patch hook; when the proxy reports a patch as supported, the methods below return
     * the patch's result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared before every static instance so it is already built when the first constructor
     * runs; static initializers run in textual order, and moving this below ERROR_1 would make
     * that constructor use a null registry.
     */
    public static final SparseArray<NetErrorInfo> registry = new SparseArray<NetErrorInfo>();

    public final int code;
    /** The code under the name most callers read it by. */
    public final int errorNo;
    /**
     * Not final because obtainWithInfo replaces it on overridable entries.
     */
    public String errorInfo;
    /**
     * When true, obtainWithInfo may replace errorInfo; among the built-in entries only codes 1,
     * 99, 21005 and 21004 are, and entries first made by obtainWithInfo are too.
     */
    public final boolean overridable;
    /**
     * Last text passed to obtainWithInfo for an already registered code, kept even when errorInfo
     * is not replaced; null until then.
     */
    public String detailInfo;

    /**
     * The check runs before put, so a throwing constructor leaves the first entry registered; e.g.
     * a second new NetErrorInfo(2, ...) throws "Error code repeated: 2:..." and ERROR_2 stays in
     * place, which is why callers should go through obtain.
     */
    @SuppressLint("DefaultLocale")
    public NetErrorInfo(int c, String desc, boolean replaceable) {
        code = c;
        errorNo = c;
        errorInfo = desc;
        overridable = replaceable;
        if (registry.get(code) != null) {
            throw new RuntimeException(String.format("Error code repeated: %d:%s", c, desc));
        }
        registry.put(code, this);
    }

    /**
     * Built in field order, before the static block; each text is fetched once here and kept, so
     * it stays as resolved at class initialization.
     */
    public static final NetErrorInfo ERROR_1 = new NetErrorInfo(1, ResUtils.getString(2131820776), true);
    public static final NetErrorInfo ERROR_2 = new NetErrorInfo(2, ResUtils.getString(2131820755), false);
    public static final NetErrorInfo ERROR_3 = new NetErrorInfo(3, ResUtils.getString(2131820853), false);
    /**
     * Blank finals: the static block must assign each exactly once.
     */
    public static final NetErrorInfo ERROR_6;
    public static final NetErrorInfo ERROR_7;
    public static final NetErrorInfo ERROR_99;
    public static final NetErrorInfo ERROR_18007;
    public static final NetErrorInfo ERROR_NEG_100680000;
    public static final NetErrorInfo ERROR_NEG_100680001;
    public static final NetErrorInfo ERROR_NEG_100680002;
    public static final NetErrorInfo ERROR_NEG_100680003;
    public static final NetErrorInfo ERROR_NEG_100680004;
    public static final NetErrorInfo ERROR_NEG_100680009;
    public static final NetErrorInfo ERROR_NEG_100680010;
    /**
     * Codes that callers compare by name and whose numbers the tree doesn't give: they stay null,
     * so no reply matches them.
     */
    public static final NetErrorInfo MAIN_VIEW_ERROR = null;
    public static final NetErrorInfo USER_NOT_LOGIN = null;
    public static final NetErrorInfo SESSION_EXPIRED = null;
    public static final NetErrorInfo PHONE_NUMBER_INVALID = null;
    public static final NetErrorInfo SESSION_INVALID = null;
    public static final NetErrorInfo CLIENT_TIME_ERROR = null;
    public static final NetErrorInfo KEY_INVALID = null;

    // Every known code registers itself in the registry on construction
    static {
        // Entries without a field are reachable only through registry, obtain or obtainWithInfo;
        // several codes share one string resource, e.g. 4 through 7.
        new NetErrorInfo(4, ResUtils.getString(2131820775), false);
        new NetErrorInfo(5, ResUtils.getString(2131820775), false);
        ERROR_6 = new NetErrorInfo(6, ResUtils.getString(2131820775), false);
        ERROR_7 = new NetErrorInfo(7, ResUtils.getString(2131820775), false);
        new NetErrorInfo(8, ResUtils.getString(2131820852), false);
        new NetErrorInfo(9, ResUtils.getString(2131820855), false);
        new NetErrorInfo(10, ResUtils.getString(2131820855), false);
        ERROR_99 = new NetErrorInfo(99, ResUtils.getString(2131820833), true);
        // Codes need no numeric order, since SparseArray keeps keys sorted, but a repeated code
        // anywhere here would throw and fail class initialization.
        new NetErrorInfo(21005, ResUtils.getString(2131820816), true);
        new NetErrorInfo(10000, ResUtils.getString(2131820854), false);
        new NetErrorInfo(10001, ResUtils.getString(2131820851), false);
        new NetErrorInfo(10028, ResUtils.getString(2131820751), false);
        new NetErrorInfo(10002, ResUtils.getString(2131820720), false);
        new NetErrorInfo(10003, ResUtils.getString(2131820739), false);
        new NetErrorInfo(10004, ResUtils.getString(2131820850), false);
        new NetErrorInfo(10005, ResUtils.getString(2131820715), false);
        new NetErrorInfo(10006, ResUtils.getString(2131820717), false);
        new NetErrorInfo(10024, ResUtils.getString(2131820735), false);
        new NetErrorInfo(10025, ResUtils.getString(2131820738), false);
        new NetErrorInfo(10007, ResUtils.getString(2131820716), false);
        new NetErrorInfo(10008, ResUtils.getString(2131820758), false);
        new NetErrorInfo(10009, ResUtils.getString(2131820718), false);
        new NetErrorInfo(10010, ResUtils.getString(2131820714), false);
        new NetErrorInfo(10011, ResUtils.getString(2131820750), false);
        new NetErrorInfo(10012, ResUtils.getString(2131820856), false);
        new NetErrorInfo(10013, ResUtils.getString(2131820736), false);
        new NetErrorInfo(10014, ResUtils.getString(2131820682), false);
        new NetErrorInfo(10015, ResUtils.getString(2131820724), false);
        new NetErrorInfo(10016, ResUtils.getString(2131820690), false);
        new NetErrorInfo(10017, ResUtils.getString(2131820694), false);
        new NetErrorInfo(10018, ResUtils.getString(2131820729), false);
        new NetErrorInfo(10019, ResUtils.getString(2131820778), false);
        new NetErrorInfo(10020, ResUtils.getString(2131820781), false);
        new NetErrorInfo(10021, ResUtils.getString(2131820723), false);
        new NetErrorInfo(10022, ResUtils.getString(2131820767), false);
        new NetErrorInfo(10030, ResUtils.getString(2131820769), false);
        new NetErrorInfo(10032, ResUtils.getString(2131820700), false);
        new NetErrorInfo(11000, ResUtils.getString(2131820737), false);
        new NetErrorInfo(11001, ResUtils.getString(2131820693), false);
        new NetErrorInfo(11002, ResUtils.getString(2131820693), false);
        new NetErrorInfo(11003, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11004, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11005, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11006, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11007, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11008, ResUtils.getString(2131820734), false);
        new NetErrorInfo(11009, ResUtils.getString(2131820733), false);
        new NetErrorInfo(11010, ResUtils.getString(2131820721), false);
        new NetErrorInfo(11011, ResUtils.getString(2131820702), false);
        new NetErrorInfo(11012, ResUtils.getString(2131820713), false);
        new NetErrorInfo(11013, ResUtils.getString(2131820764), false);
        new NetErrorInfo(11014, ResUtils.getString(2131820809), false);
        new NetErrorInfo(11015, ResUtils.getString(2131820834), false);
        new NetErrorInfo(50004, ResUtils.getString(2131820799), false);
        new NetErrorInfo(11053, ResUtils.getString(2131820772), false);
        new NetErrorInfo(11016, ResUtils.getString(2131820800), false);
        new NetErrorInfo(11017, ResUtils.getString(2131820806), false);
        new NetErrorInfo(11025, ResUtils.getString(2131820807), false);
        new NetErrorInfo(11026, ResUtils.getString(2131820684), false);
        new NetErrorInfo(11018, ResUtils.getString(2131820808), false);
        new NetErrorInfo(11019, ResUtils.getString(2131820798), false);
        new NetErrorInfo(11020, ResUtils.getString(2131820797), false);
        new NetErrorInfo(11021, ResUtils.getString(2131820691), false);
        new NetErrorInfo(11022, ResUtils.getString(2131820722), false);
        new NetErrorInfo(11023, ResUtils.getString(2131820796), false);
        new NetErrorInfo(12002, ResUtils.getString(2131820731), false);
        new NetErrorInfo(12003, ResUtils.getString(2131820730), false);
        new NetErrorInfo(12004, ResUtils.getString(2131820730), false);
        new NetErrorInfo(12005, ResUtils.getString(2131820730), false);
        new NetErrorInfo(12006, ResUtils.getString(2131820730), false);
        new NetErrorInfo(12007, ResUtils.getString(2131820766), false);
        new NetErrorInfo(12008, ResUtils.getString(2131820843), false);
        new NetErrorInfo(12009, ResUtils.getString(2131820688), false);
        new NetErrorInfo(12010, ResUtils.getString(2131820843), false);
        new NetErrorInfo(13100, ResUtils.getString(2131820689), false);
        new NetErrorInfo(13101, ResUtils.getString(2131820770), false);
        new NetErrorInfo(14003, ResUtils.getString(2131820768), false);
        new NetErrorInfo(11029, ResUtils.getString(2131820741), false);
        new NetErrorInfo(16003, ResUtils.getString(2131820760), false);
        new NetErrorInfo(16002, ResUtils.getString(2131820686), false);
        new NetErrorInfo(16001, ResUtils.getString(2131820757), false);
        new NetErrorInfo(16000, ResUtils.getString(2131820830), false);
        new NetErrorInfo(18000, ResUtils.getString(2131820842), false);
        new NetErrorInfo(14005, ResUtils.getString(2131820685), false);
        new NetErrorInfo(14008, ResUtils.getString(2131820701), false);
        new NetErrorInfo(81200, ResUtils.getString(2131820740), false);
        new NetErrorInfo(21000, ResUtils.getString(2131820780), false);
        new NetErrorInfo(21001, ResUtils.getString(2131820779), false);
        new NetErrorInfo(21002, ResUtils.getString(2131820719), false);
        new NetErrorInfo(21008, ResUtils.getString(2131820687), false);
        new NetErrorInfo(21004, ResUtils.getString(2131820777), true);
        new NetErrorInfo(19006, ResUtils.getString(2131820683), false);
        new NetErrorInfo(24003, "", false);
        new NetErrorInfo(21003, ResUtils.getString(2131820855), false);
        new NetErrorInfo(50206, ResUtils.getString(2131820831), false);
        ERROR_18007 = new NetErrorInfo(18007, ResUtils.getString(2131820814), false);
        // Negative codes work as SparseArray keys like any other; -100680001 and -100680007 share
        // a string resource, as do -100680002 and -100680005.
        ERROR_NEG_100680000 = new NetErrorInfo(-100680000, ResUtils.getString(2131820753), false);
        ERROR_NEG_100680001 = new NetErrorInfo(-100680001, ResUtils.getString(2131820752), false);
        ERROR_NEG_100680002 = new NetErrorInfo(-100680002, ResUtils.getString(2131820703), false);
        ERROR_NEG_100680003 = new NetErrorInfo(-100680003, ResUtils.getString(2131820838), false);
        ERROR_NEG_100680004 = new NetErrorInfo(-100680004, ResUtils.getString(2131820732), false);
        new NetErrorInfo(-100680005, ResUtils.getString(2131820703), false);
        new NetErrorInfo(-100680006, ResUtils.getString(2131820692), false);
        new NetErrorInfo(-100680007, ResUtils.getString(2131820752), false);
        new NetErrorInfo(-100680008, ResUtils.getString(2131820815), false);
        ERROR_NEG_100680009 = new NetErrorInfo(-100680009, ResUtils.getString(2131820828), false);
        ERROR_NEG_100680010 = new NetErrorInfo(-100680010, ResUtils.getString(2131820847), false);
    }

    public final int getCode() {
        return code;
    }

    /**
     * Returns code, which equals errorNo since both are set from the same argument.
     */
    public final int getErrorNo() {
        return code;
    }

    public final String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public final String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 245, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // E.g. code 99 gives "99:" followed by its current text.
        return code + ":" + errorInfo;
    }

    /**
     * Returns the registered entry if the code has one, ignoring info and overridable and only
     * logging; otherwise builds a new entry, which registers itself. E.g. obtain(2, "x", true)
     * logs and returns ERROR_2 unchanged.
     */
    public static NetErrorInfo obtain(int code, String info, boolean overridable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), info, new Byte(overridable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 244, new Class[]{int.class, String.class, Boolean.TYPE}, NetErrorInfo.class);
        if (proxy.isSupported) {
            return (NetErrorInfo) proxy.result;
        }
        NetErrorInfo errorInfo = registry.get(code);
        if (errorInfo != null) {
            Log.e("ErrorCode", "errorCode redefined code = " + code + " errorInfo = " + info);
            return errorInfo;
        }
        return new NetErrorInfo(code, info, overridable);
    }

    /**
     * Known codes keep their object identity, so callers comparing with == against constants like
     * ERROR_1 still match after the update.
     */
    public static NetErrorInfo obtainWithInfo(int code, String info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), info}, null, changeQuickRedirect, true, 246, new Class[]{int.class, String.class}, NetErrorInfo.class);
        if (proxy.isSupported) {
            return (NetErrorInfo) proxy.result;
        }
        NetErrorInfo mSelf = registry.get(code);
        if (mSelf == null) {
            // Unknown code: a new overridable entry whose text, for null or empty info, is a
            // generic resource string plus ":" and the code, e.g. ":500" appended for code 500;
            // detailInfo stays null on this path.
            return new NetErrorInfo(code, TextUtils.isEmpty(info) ? ResUtils.getString(2131820846) + ":" + code : info, true);
        } else {
            // E.g. obtainWithInfo(1, "Busy") sets ERROR_1's text to "Busy" for every later reader,
            // while obtainWithInfo(2, "Busy") keeps ERROR_2's text; empty info keeps the old text.
            if (mSelf.overridable) {
                String errorInfo = TextUtils.isEmpty(info) ? mSelf.errorInfo : info;
                mSelf.errorInfo = errorInfo;
            }
            // Set on every known-code call, even to null or empty and even when errorInfo is kept.
            mSelf.detailInfo = info;
            return mSelf;
        }
    }
}
