/*
 * Collects search-behaviour analytics as JSON text built by hand in static StringBuilders and
 * sends it through Analytics.logEvent. For a single-question search, beginSearchRecord opens
 * searchLog, recordPagerView appends one entry per page view, and sendSearchAnalyse closes it with
 * page heights, titles and click codes. For a many-question search, recordUserIdLog opens userLog,
 * recordPagerScroll appends entries, and sendManySearchAnalyse adds the per-action buffers. All
 * state is static and shared, currentPageIndex ties click records to the last page recorded, and
 * both send methods finish with resetLogs. Most methods first offer the call to PatchProxy.
 */
package com.dradenor.parent.whole.utils;

import android.view.ViewGroup;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import com.dradenor.parent.whole.activity.PicSearchActivity;

import analytics.Analytics;
import app.prefs.TimeUtils;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class SearchLogger {

    /**
     * Search type written into each page entry of searchLog by recordPagerView; it is -1 until a
     * caller sets it.
     */
    public static byte searchType = -1;
    /**
     * Search mode written into each searchLog page entry; beginSearchRecord puts it back to -1 for
     * every new record.
     */
    public static int searchMode = -1;
    /**
     * Pager index of the page last recorded, or -1 when there is none. The record methods skip
     * their work while it is -1, and within this class only resetRecord sets it back to -1.
     */
    public static int currentPageIndex = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON text of a single-question search, opened by beginSearchRecord; while it is empty,
     * recordPagerView and sendSearchAnalyse treat no record as open.
     */
    public static final StringBuilder searchLog = new StringBuilder();
    /**
     * JSON text of a many-question search, opened by recordUserIdLog and filled by
     * recordPagerScroll; empty means no record is open.
     */
    public static final StringBuilder userLog = new StringBuilder();

    /**
     * Comma-separated [page,serverTime] entries, each buffer written into userLog's "u" object
     * under its own key by sendManySearchAnalyse.
     */
    public static final StringBuilder wrongLog = new StringBuilder();
    public static final StringBuilder askLog = new StringBuilder();
    /**
     * Filled by recordSearchClick with type 5, one buffer per dialogType: 7, 1, 8, 9, -1 and 0 go
     * to log10101 through log10106, in that order.
     */
    public static final StringBuilder log10101 = new StringBuilder();
    public static final StringBuilder log10102 = new StringBuilder();
    public static final StringBuilder log10103 = new StringBuilder();
    public static final StringBuilder log10104 = new StringBuilder();
    public static final StringBuilder log10105 = new StringBuilder();
    public static final StringBuilder log10106 = new StringBuilder();
    /**
     * Comma-separated [page,actionCode] entries from recordSearchClick with type 1, sent as the
     * "b" array of searchLog.
     */
    public static final StringBuilder typeLog = new StringBuilder();

    /**
     * Total content height last measured for each page, keyed by page index. The TreeMap keeps
     * keys ascending, so the "h" array lists pages in order, and a page seen twice keeps only its
     * latest height.
     */
    public static final TreeMap<Integer, Integer> heightByPage = new TreeMap<>();
    /**
     * Page index to title, sent as the "c" array through the same formatMap step as heightByPage.
     */
    public static final TreeMap<Integer, String> titleByPage = new TreeMap<>();
    /**
     * Result flag, result type, start and end times and the scroll flag are copied as they stand
     * into every recordPagerScroll entry.
     */
    public static byte resultFlag = -1;
    public static byte resultType = -1;
    public static long startTime = -1;
    public static long endTime = -1;
    public static byte scrollFlag = 0;
    /** Where the reported action was started from and what it was; set just before {@link #report}. */
    public static int fromType = -1;
    public static int actionType = -1;

    //开始一次搜索记录
    public static void beginSearchRecord(String searchWord, List<String> searchResult, boolean hasCuttingPic) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasCuttingPic ? (byte) 1 : (byte) 0), searchWord, searchResult}, null, changeQuickRedirect, true, 31566, new Class[]{Boolean.TYPE, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first discards any unsent record, so a new search always starts from an empty
        // buffer.
        searchLog.setLength(0);
        searchLog.append("{\"f\":");
        searchLog.append(hasCuttingPic ? 1 : 0);
        searchLog.append(",");
        searchLog.append("\"s\":\"");
        // The word and each result are written between quotes, with any quote or backslash inside
        // them escaped.
        searchLog.append(escapeJson(searchWord));
        searchLog.append("\",");
        // An empty result list gives "t":[], and commas go only between items, never after the
        // last. For example, ("x", ["p","q"], true) builds {"f":1,"s":"x","t":["p","q"],"a":[ and
        // a null word is written as "null", since escapeJson passes null through and StringBuilder
        // appends it that way.
        searchLog.append("\"t\":[");
        for (int i = 0; i < searchResult.size(); i++) {
            searchLog.append('"');
            searchLog.append(escapeJson(searchResult.get(i)));
            searchLog.append('"');
            if (i != searchResult.size() - 1) {
                searchLog.append(',');
            }
        }
        searchLog.append("],");
        // The "a" array is left open: recordPagerView appends entries to it and sendSearchAnalyse
        // closes it.
        searchLog.append("\"a\":[");
        searchMode = -1;
    }

    /**
     * Records a click against the page in currentPageIndex. Type 1 adds a [page,actionCode] pair
     * to typeLog, and type 5 adds a [page,serverTime] pair to the buffer picked by dialogType. Any
     * other type, or a dialogType not listed under type 5, records nothing.
     */
    public static void recordSearchClick(int type, int dialogType) {
        if (PatchProxy.proxy(new Object[]{type, dialogType}, null, changeQuickRedirect, true, 31578, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 1) {
            // Each branch has its own patch check, and when no page has been recorded yet no entry
            // is written.
            if (PatchProxy.proxy(new Object[]{dialogType}, null, changeQuickRedirect, true, 31579, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || currentPageIndex == -1) {
                return;
            }
            // dialogType picks the code: 7 gives 10101, 1 gives 10102, 8 gives 10103 and 0 gives
            // 10106; any other value leaves it empty, so with page 2 the entry is [2,].
            String actionCode = "";
            if (dialogType == 7) {
                actionCode = "10101";
            } else if (dialogType == 1) {
                actionCode = "10102";
            } else if (dialogType == 8) {
                actionCode = "10103";
            } else if (dialogType == 0) {
                actionCode = "10106";
            }
            // The comma goes only between entries, so typeLog never starts or ends with one.
            if (typeLog.length() > 0) {
                typeLog.append(",");
            }
            typeLog.append("[");
            typeLog.append(currentPageIndex);
            typeLog.append(',');
            typeLog.append(actionCode);
            typeLog.append(']');
        } else if (type == 5) {
            if (dialogType == 7) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31580, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                // The first entry goes in without a leading comma and returns early; later ones
                // are prefixed with a comma. Each buffer below repeats this pattern.
                if (log10101.length() == 0) {
                    log10101.append("[");
                    log10101.append(currentPageIndex);
                    log10101.append(',');
                    log10101.append(TimeUtils.getServerTimeMillis());
                    log10101.append(']');
                    return;
                }
                log10101.append(",");
                log10101.append("[");
                log10101.append(currentPageIndex);
                log10101.append(',');
                log10101.append(TimeUtils.getServerTimeMillis());
                log10101.append(']');
            } else if (dialogType == 1) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31581, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                if (log10102.length() == 0) {
                    log10102.append("[");
                    log10102.append(currentPageIndex);
                    log10102.append(',');
                    log10102.append(TimeUtils.getServerTimeMillis());
                    log10102.append(']');
                    return;
                }
                log10102.append(",");
                log10102.append("[");
                log10102.append(currentPageIndex);
                log10102.append(',');
                log10102.append(TimeUtils.getServerTimeMillis());
                log10102.append(']');
            } else if (dialogType == 8) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31582, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                if (log10103.length() == 0) {
                    log10103.append("[");
                    log10103.append(currentPageIndex);
                    log10103.append(',');
                    log10103.append(TimeUtils.getServerTimeMillis());
                    log10103.append(']');
                    return;
                }
                log10103.append(",");
                log10103.append("[");
                log10103.append(currentPageIndex);
                log10103.append(',');
                log10103.append(TimeUtils.getServerTimeMillis());
                log10103.append(']');
            } else if (dialogType == 9) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31583, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                if (log10104.length() == 0) {
                    log10104.append("[");
                    log10104.append(currentPageIndex);
                    log10104.append(',');
                    log10104.append(TimeUtils.getServerTimeMillis());
                    log10104.append(']');
                    return;
                }
                log10104.append(",");
                log10104.append("[");
                log10104.append(currentPageIndex);
                log10104.append(',');
                log10104.append(TimeUtils.getServerTimeMillis());
                log10104.append(']');
            } else if (dialogType == -1) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31584, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                if (log10105.length() == 0) {
                    log10105.append("[");
                    log10105.append(currentPageIndex);
                    log10105.append(',');
                    log10105.append(TimeUtils.getServerTimeMillis());
                    log10105.append(']');
                    return;
                }
                log10105.append(",");
                log10105.append("[");
                log10105.append(currentPageIndex);
                log10105.append(',');
                log10105.append(TimeUtils.getServerTimeMillis());
                log10105.append(']');
            } else if (dialogType == 0) {
                if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31585, new Class[0], Void.TYPE).isSupported || currentPageIndex == -1) {
                    return;
                }
                if (log10106.length() == 0) {
                    log10106.append("[");
                    log10106.append(currentPageIndex);
                    log10106.append(',');
                    log10106.append(TimeUtils.getServerTimeMillis());
                    log10106.append(']');
                    return;
                }
                log10106.append(",");
                log10106.append("[");
                log10106.append(currentPageIndex);
                log10106.append(',');
                log10106.append(TimeUtils.getServerTimeMillis());
                log10106.append(']');
            }
        }
    }

    /**
     * Appends one entry for the page at position to searchLog's "a" array, but only once
     * beginSearchRecord has opened the log.
     */
    public static void recordPagerView(int position, ViewGroup viewPager) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewPager}, null, changeQuickRedirect, true, 31567, new Class[]{Integer.TYPE, ViewGroup.class}, Void.TYPE).isSupported || viewPager == null || null == searchLog || searchLog.length() <= 0) {
            return;
        }
        // A position of -1 re-records the page already current; when no page is current either,
        // the method stops right after the assignment below.
        if (position == -1 && currentPageIndex != -1) {
            position = currentPageIndex;
        }
        // currentPageIndex is updated before the view lookup, so it changes even if no view
        // carries the page's tag.
        currentPageIndex = position;
        if (currentPageIndex == -1) {
            return;
        }
        // Pages are found by the tag "WebPagerItem" followed by their index; when no such view
        // exists, nothing is appended.
        HybridWebView webView = (HybridWebView) viewPager.findViewWithTag("WebPagerItem" + currentPageIndex);
        if (null != webView) {
            // Entry layout:
            // [page,searchType,serverTime,searchMode,isScroll,readRatio,screenRatio].
            searchLog.append('[');
            searchLog.append(currentPageIndex);
            searchLog.append(',');
            searchLog.append(searchType);
            searchLog.append(',');
            searchLog.append(TimeUtils.getServerTimeMillis());
            searchLog.append(',');
            searchLog.append(searchMode);
            searchLog.append(',');
            int totalHeight = webView.getTotalContentHeight();
            // isScroll is 1 only when the content is taller than the view.
            int isScroll = totalHeight > webView.getHeight() ? 1 : 0;
            searchLog.append(isScroll);
            searchLog.append(',');
            // Read ratio is the visible height plus the deepest scroll reached, over the total
            // height, rounded to two decimals, and 1.0 when the content fits. Example: height 800,
            // total 2000 and max scroll 600 give 1400/2000 = 0.7.
            float readAndTotal = 1.0f;
            if (totalHeight > 0) {
                if (totalHeight > webView.getHeight()) {
                    int readHeight = webView.getMaxScrollY();
                    readHeight = webView.getHeight() + readHeight;
                    readAndTotal = Math.round(readHeight / (totalHeight * 1.0f) * 100.0f) / 100.0f;
                }
            }
            searchLog.append(readAndTotal);
            searchLog.append(",");

            // Screen ratio is how much of the content one screen shows, and 1.0 when it fits; with
            // height 800 and total 2000 it is 0.4.
            readAndTotal = 1.0f;
            if (totalHeight > webView.getHeight()) {
                readAndTotal = webView.getHeight() / (1.0f * totalHeight);
            }
            readAndTotal = Math.round(readAndTotal * 100.0f) / 100.0f;
            searchLog.append(readAndTotal);

            // Each entry ends with a comma; sendSearchAnalyse removes the final one before closing
            // the array.
            searchLog.append("],");
            // Resetting the deepest scroll makes the next entry for this page measure only
            // scrolling done after this one.
            webView.resetMaxScrollY();
            // Storing the height lets sendSearchAnalyse report each page's latest height under
            // "h".
            heightByPage.put(currentPageIndex, totalHeight);
        }
    }

    /**
     * Counterpart of recordPagerView for the many-question userLog. It needs recordUserIdLog to
     * have opened the log and resolves position the same way.
     */
    public static void recordPagerScroll(int position, ViewGroup viewPager) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewPager}, null, changeQuickRedirect, true, 31571, new Class[]{Integer.TYPE, ViewGroup.class}, Void.TYPE).isSupported || viewPager == null || null == userLog || userLog.length() <= 0) {
            return;
        }
        if (position == -1 && currentPageIndex != -1) {
            position = currentPageIndex;
        }
        currentPageIndex = position;
        if (currentPageIndex == -1) {
            return;
        }
        HybridWebView webView = (HybridWebView) viewPager.findViewWithTag("WebPagerItem" + currentPageIndex);
        if (null != webView) {
            // Entry layout:
            // [page,screenRatio,readRatio,startTime,endTime,resultFlag,resultType,scrollFlag].
            userLog.append('[');
            userLog.append(currentPageIndex);
            userLog.append(',');
            int totalHeight = webView.getTotalContentHeight();
            float readAndTotal = 1.0f;
            // Screen ratio is view height over content height whenever the content height is
            // non-zero; with height 800 and total 1600 it is 0.5.
            if (totalHeight != 0) {
                readAndTotal = webView.getHeight() / (totalHeight * 1.0f);
            }
            readAndTotal = Math.round(readAndTotal * 100.0f) / 100.0f;
            userLog.append(readAndTotal);
            userLog.append(",");
            readAndTotal = 1.0f;
            // Read ratio is view height plus deepest scroll, over content height, when that height
            // is positive; with a max scroll of 400, the same example gives 1200/1600 = 0.75.
            if (totalHeight > 0) {
                int readHeight = webView.getMaxScrollY();
                readHeight = webView.getHeight() + readHeight;
                readAndTotal = Math.round(readHeight / (totalHeight * 1.0f) * 100.0f) / 100.0f;
            }
            userLog.append(readAndTotal);
            userLog.append(",");
            userLog.append(startTime);
            userLog.append(',');
            userLog.append(endTime);
            userLog.append(',');
            userLog.append(resultFlag);
            userLog.append(',');
            userLog.append(resultType);
            userLog.append(',');
            userLog.append(scrollFlag);
            userLog.append("],");

            // As in recordPagerView, the deepest scroll is reset so the next entry counts only new
            // scrolling.
            webView.resetMaxScrollY();
        }
    }

    /**
     * Closes searchLog into complete JSON, sends it as a SEARCH_ANALYSE event and clears every
     * buffer.
     */
    public static void sendSearchAnalyse() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no page recorded or no record open, the buffers are still cleared but nothing is
        // sent.
        if (currentPageIndex == -1 || null == searchLog || searchLog.length() <= 0) {
            resetLogs();
            return;
        }
        // Drops the trailing comma after the last "a" entry, if any, before closing the array.
        if (searchLog.charAt(searchLog.length() - 1) == ',') {
            searchLog.delete(searchLog.length() - 1, searchLog.length());
        }
        // If no page entry was added, the log ends in "[" and this yields "a":[].
        searchLog.append("],");
        searchLog.append("\"h\":[");
        // formatMap lists pages in ascending order, for example [0,2000],[2,1500]; an empty map
        // leaves "h":[].
        final StringBuffer heightBuffer = formatMap(heightByPage);
        searchLog.append(heightBuffer);
        searchLog.append("],");

        searchLog.append("\"c\":[");
        final StringBuffer titleBuffer = formatMap(titleByPage);
        searchLog.append(titleBuffer);
        searchLog.append("],");

        // The "b" array closes without a trailing comma because it is the last field before the
        // final brace.
        searchLog.append("\"b\":[");
        searchLog.append(typeLog);
        searchLog.append("]");

        searchLog.append("}");
        // The event carries PicSearchActivity.requestStartTime as its logId.
        Analytics.logEvent("SEARCH_ANALYSE", "info_tag", searchLog.toString(), "logId", String.valueOf(PicSearchActivity.requestStartTime));
        // After clearing, beginSearchRecord must run again before recordPagerView will append
        // anything.
        resetLogs();
    }

    /**
     * Completes userLog with a "u" object of the per-action buffers and sends it as a
     * SEARCH_ANALYSE event, with PicManySearchActivity.ocrLogId as logId.
     */
    public static void sendManySearchAnalyse() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31573, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (currentPageIndex != -1 && null != userLog && userLog.length() > 0) {
            // Drops the trailing comma left by the last recordPagerScroll entry before the "a"
            // array is closed.
            if (userLog.charAt(userLog.length() - 1) == ',') {
                userLog.delete(userLog.length() - 1, userLog.length());
            }
            userLog.append("],");
            // Keys are written in a fixed order (wrong, ask, then 10101 through 10106), each only
            // when its buffer is non-empty. Each comma check asks whether any earlier buffer was
            // written, so commas sit only between keys. Example: only askLog [1,5] and log10102
            // [0,7] give "u":{"ask":[[1,5]],"10102":[[0,7]]}.
            userLog.append("\"u\":{");
            if (wrongLog.length() > 0) {
                userLog.append("\"wrong\":[");
                userLog.append(wrongLog);
                userLog.append("]");
            }
            if (askLog.length() > 0) {
                if (wrongLog.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"ask\":[");
                userLog.append(askLog);
                userLog.append("]");
            }
            if (log10101.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10101\":[");
                userLog.append(log10101);
                userLog.append("]");
            }
            if (log10102.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0 || log10101.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10102\":[");
                userLog.append(log10102);
                userLog.append("]");
            }
            if (log10103.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0 || log10101.length() > 0 || log10102.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10103\":[");
                userLog.append(log10103);
                userLog.append("]");
            }
            if (log10104.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0 || log10101.length() > 0 || log10102.length() > 0 || log10103.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10104\":[");
                userLog.append(log10104);
                userLog.append("]");
            }
            if (log10105.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0 || log10101.length() > 0 || log10102.length() > 0 || log10103.length() > 0 || log10104.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10105\":[");
                userLog.append(log10105);
                userLog.append("]");
            }
            if (log10106.length() > 0) {
                if (wrongLog.length() > 0 || askLog.length() > 0 || log10101.length() > 0 || log10102.length() > 0 || log10103.length() > 0 || log10104.length() > 0 || log10105.length() > 0) {
                    userLog.append(',');
                }
                userLog.append("\"10106\":[");
                userLog.append(log10106);
                userLog.append("]");
            }
            // The first brace closes "u" and the second closes the object opened by
            // recordUserIdLog.
            userLog.append("}");
            userLog.append("}");
        }
        // This runs whether or not the block above did, so userLog is sent as it stands, which may
        // be empty.
        Analytics.logEvent("SEARCH_ANALYSE", "info_tag", userLog.toString(), "logId", String.valueOf(PicManySearchActivity.ocrLogId));
        resetLogs();
    }

    /**
     * Opens userLog for a many-question search: the sid, the picture's size and the question ids,
     * then the open "a" array that recordPagerScroll fills and sendManySearchAnalyse closes. A log
     * already open is kept.
     */
    public static void recordUserIdLog(String sid, android.graphics.Point imageSize, Object searchResult, List<String> tids) {
        if (userLog.length() > 0) {
            return;
        }
        userLog.append("{\"s\":\"");
        userLog.append(sid);
        userLog.append("\",");
        // The "w" and "h" fields are left out when no size is given.
        if (imageSize != null) {
            userLog.append("\"w\":").append(imageSize.x).append(",\"h\":").append(imageSize.y).append(',');
        }
        userLog.append("\"t\":[");
        // A null or empty id list gives "t":[].
        for (int i = 0; tids != null && i < tids.size(); i++) {
            if (i > 0) {
                userLog.append(',');
            }
            userLog.append('"').append(tids.get(i)).append('"');
        }
        userLog.append("],");
        userLog.append("\"a\":[");
    }

    /** Reports one action on a search result: its sid and search mode, with fromType and actionType. */
    public static void report(String sid, int mode) {
        // fromType and actionType are read at call time and never reset here, so each report
        // carries whatever the last caller set, or -1.
        Analytics.logEvent("SEARCH_ACTION_REPORT", "sid", String.valueOf(sid), "searchMode", String.valueOf(mode),
                "fromType", String.valueOf(fromType), "actionType", String.valueOf(actionType));
    }

    /** A click on "add to the wrong-question book": a [page,serverTime] pair in wrongLog. */
    public static void recordWrongClick() {
        // Without a recorded page, the click is not logged.
        if (currentPageIndex == -1) {
            return;
        }
        if (wrongLog.length() > 0) {
            wrongLog.append(',');
        }
        wrongLog.append('[').append(currentPageIndex).append(',').append(TimeUtils.getServerTimeMillis()).append(']');
    }

    /** Empties the buffers and forgets the shown page, so the next search screen starts clean. */
    public static void resetRecord() {
        resetLogs();
        currentPageIndex = -1;
    }

    /**
     * Empties every buffer and both page maps; scalar fields such as currentPageIndex, searchMode,
     * the times and the flags keep their values.
     */
    public static void resetLogs() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchLog.setLength(0);
        userLog.setLength(0);

        wrongLog.setLength(0);
        askLog.setLength(0);
        log10101.setLength(0);
        log10102.setLength(0);
        log10103.setLength(0);
        log10104.setLength(0);
        log10105.setLength(0);
        log10106.setLength(0);
        typeLog.setLength(0);

        heightByPage.clear();
        titleByPage.clear();

    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for a quote is not
     * doubled again: a"b\c becomes a\"b\\c. Null comes back as null.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Writes each entry as [key,value] in ascending key order, joined by commas; for {0:2000,
     * 2:1500} the result is [0,2000],[2,1500]. A null or empty map gives an empty buffer.
     */
    public static <T> StringBuffer formatMap(TreeMap<Integer, T> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 31569, new Class[]{TreeMap.class}, StringBuffer.class);
        if (proxyResult.isSupported) {
            return (StringBuffer) proxyResult.result;
        }
        final StringBuffer heightBuffer = new StringBuffer();
        if (null != map) {
            Set<Integer> set = map.keySet();
            for (Integer index : set) {
                heightBuffer.append("[");
                heightBuffer.append(index);
                heightBuffer.append(",");
                heightBuffer.append(map.get(index));
                heightBuffer.append("],");
            }
            int length = heightBuffer.length();
            // Any non-empty output ends with a comma, which is removed; an empty buffer has length
            // 0 and is left alone.
            if (length > 1) {
                heightBuffer.delete(length - 1, heightBuffer.length());
            }
        }
        return heightBuffer;
    }

}
