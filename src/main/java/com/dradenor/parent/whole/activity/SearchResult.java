/*
 * Holds one search's outcome in mutable public fields and carries it between Android components as
 * a Parcelable. Static factories fill it from a started search (createSearch), a failed request
 * (fromNetResult) or a server reply (fromSearchDetail, fromSingleSearch, fromWholeSearch), each
 * setting status to 0, 1, 2 or 3. writeToParcel and CREATOR.createFromParcel move only eleven of
 * the fields, in one fixed order, so the rest come back at their constructor defaults. Most
 * methods first ask PatchProxy.proxy, using the shared static changeQuickRedirect, and return its
 * result instead of running their body when it reports isSupported.
 */
package com.dradenor.parent.whole.activity;

import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrSinglesearch;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchOcrWholesearch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchdetail;
import com.dradenor.parent.whole.model.LocInfoItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Parcelable {
    /**
     * Shared by every PatchProxy.proxy call in this class; each call also passes its own fixed
     * number and its argument and return types, so those values must stay paired with their
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds a SearchResult from a parcel written by writeToParcel; newArray backs typed array
     * creation for the platform.
     */
    public static final Creator<SearchResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Object[] args = new Object[1];
            args[0] = parcel;
            // Two proxy checks run in turn, one keyed as returning Object and one as returning
            // SearchResult; whichever reports isSupported first supplies the result.
            PatchProxyResult proxyResult = PatchProxy.proxy(args, this, changeQuickRedirect, false, 31197,
                    new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            PatchProxyResult typedProxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect,
                    false, 31195, new Class[]{Parcel.class}, SearchResult.class);
            if (typedProxyResult.isSupported) {
                return (SearchResult) typedProxyResult.result;
            }
            // The int constructor leaves every field unset, so the same defaults as the no-arg
            // constructor are filled in first; fields the parcel does not carry, such as
            // entryType, netStatus or locInfos, keep these values after a round trip.
            SearchResult searchResult = new SearchResult(0);
            searchResult.entryType = 0;
            searchResult.netStatus = 0;
            searchResult.status = 0;
            searchResult.count = 0;
            searchResult.keyword = "";
            searchResult.picUrl = "";
            searchResult.extraFlag = 0;
            searchResult.extraCount = 0;
            searchResult.hint = "";
            searchResult.tagIdList = new ArrayList<>();
            searchResult.recognizeCount = 0;
            searchResult.logExtra = "";
            searchResult.resultType = 0;
            searchResult.mainPageInfos = new ArrayList<>();
            new ArrayList<>();
            searchResult.intValues = new ArrayList<>();
            searchResult.totalPages = 0;
            searchResult.nextCursor = "";
            searchResult.angles = new ArrayList<>();
            searchResult.locs = new ArrayList<>();
            searchResult.locInfos = new ArrayList<>();
            searchResult.rotateAngle = 0;
            searchResult.searchTag = "";
            // Reads must follow writeToParcel's order exactly: status, count, keyword, picUrl,
            // hint, recognizeCount, tagIdList, mainPageInfos, intValues, totalPages, nextCursor.
            // Reordering either side shifts every later value.
            searchResult.status = parcel.readInt();
            searchResult.count = parcel.readInt();
            searchResult.keyword = parcel.readString();
            searchResult.picUrl = parcel.readString();
            searchResult.hint = parcel.readString();
            searchResult.recognizeCount = parcel.readInt();
            // Each string list is read into a fresh list, so the result does not share lists with
            // any other instance.
            parcel.readStringList(searchResult.tagIdList = new ArrayList<>());
            parcel.readStringList(searchResult.mainPageInfos = new ArrayList<>());
            // The ints travel as a primitive array and are boxed back one by one; for example a
            // written [3, 7] comes back as a list holding 3 and 7, and an empty list round-trips
            // as an empty array.
            int[] values = parcel.createIntArray();
            searchResult.intValues = new ArrayList<>();
            for (int value : values) {
                searchResult.intValues.add(Integer.valueOf(value));
            }
            searchResult.totalPages = parcel.readInt();
            searchResult.nextCursor = parcel.readString();
            return searchResult;
        }

        @Override
        public final Object[] newArray(int i) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect,
                    false, 31196, new Class[]{int.class}, Object[].class);
            if (proxyResult.isSupported) {
                return (Object[]) proxyResult.result;
            }
            // Returns a typed array of the requested length with every slot null.
            return new SearchResult[i];
        }
    };
    /**
     * After either factory path every int starts at 0, every string at "" and every list empty,
     * except where a factory overwrites them.
     */
    public int entryType;
    public int netStatus;
    public int status;
    public int count;
    public String keyword;
    public String picUrl;
    public int extraFlag;
    public int extraCount;
    public String hint;
    public List<String> tagIdList;
    public int recognizeCount;
    public String logExtra;
    public int resultType;
    public List<String> mainPageInfos;
    public List<Integer> intValues;
    public int totalPages;
    public String nextCursor;
    public List<String> angles;
    public List<String> locs;
    public List<LocInfoItem> locInfos;
    public int rotateAngle;
    public String searchTag;
    /** The result's display type: 1 shows the title banner of the new result page and keeps the picture unturned. */
    public int showType;
    /** Which empty-result page was shown: 1 the native card, 2 the web page. */
    public int pageType;
    /** The anti-cheating check's data when the search must be verified first (validatedInfo). */
    public String verifyData = "";

    /**
     * Gives each field its default so that readers never meet a null list or string; empty()
     * returns exactly this state.
     */
    public SearchResult() {
        entryType = 0;
        netStatus = 0;
        status = 0;
        count = 0;
        keyword = "";
        picUrl = "";
        extraFlag = 0;
        extraCount = 0;
        hint = "";
        tagIdList = new ArrayList<>();
        recognizeCount = 0;
        logExtra = "";
        resultType = 0;
        mainPageInfos = new ArrayList<>();
        new ArrayList<>();
        intValues = new ArrayList<>();
        totalPages = 0;
        nextCursor = "";
        angles = new ArrayList<>();
        locs = new ArrayList<>();
        locInfos = new ArrayList<>();
        rotateAngle = 0;
        searchTag = "";
    }

    public static SearchResult createSearch(int entryType, String picUrl, String keyword, String searchTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picUrl, keyword, null, new Integer(entryType),
                        searchTag}, null, changeQuickRedirect, true, 31193,
                new Class[]{String.class, String.class, String.class, int.class, String.class}, SearchResult.class);
        if (proxyResult.isSupported) {
            return (SearchResult) proxyResult.result;
        }
        SearchResult searchResult = new SearchResult(0);
        searchResult.entryType = 0;
        searchResult.netStatus = 0;
        searchResult.status = 0;
        searchResult.count = 0;
        searchResult.keyword = "";
        searchResult.picUrl = "";
        searchResult.extraFlag = 0;
        searchResult.extraCount = 0;
        searchResult.hint = "";
        searchResult.tagIdList = new ArrayList<>();
        searchResult.recognizeCount = 0;
        searchResult.logExtra = "";
        searchResult.resultType = 0;
        searchResult.mainPageInfos = new ArrayList<>();
        new ArrayList<>();
        searchResult.intValues = new ArrayList<>();
        searchResult.totalPages = 0;
        searchResult.nextCursor = "";
        searchResult.angles = new ArrayList<>();
        searchResult.locs = new ArrayList<>();
        searchResult.locInfos = new ArrayList<>();
        searchResult.rotateAngle = 0;
        searchResult.searchTag = "";
        // Status 1 marks a search built from the caller's inputs; hint is set to null here, unlike
        // the empty string the other paths use.
        searchResult.status = 1;
        searchResult.picUrl = picUrl;
        searchResult.hint = null;
        searchResult.keyword = keyword;
        searchResult.entryType = entryType;
        // A non-empty search tag switches the result to status 3
        if (!TextUtils.isEmpty(searchTag)) {
            // For example createSearch(2, "u", "k", "t") ends with status 3 and searchTag "t"; a
            // null or empty tag leaves status 1 and searchTag "".
            searchResult.searchTag = searchTag;
            searchResult.status = 3;
        }
        return searchResult;
    }

    public static SearchResult fromNetResult(NetError netError) {
        // Starts at 1, the value kept when the error is ERROR_1.
        int i = 1;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{netError}, null, changeQuickRedirect, true, 31192,
                new Class[]{NetError.class}, SearchResult.class);
        if (proxyResult.isSupported) {
            return (SearchResult) proxyResult.result;
        }
        SearchResult searchResult = new SearchResult(0);
        searchResult.entryType = 0;
        searchResult.netStatus = 0;
        searchResult.status = 0;
        searchResult.count = 0;
        searchResult.keyword = "";
        searchResult.picUrl = "";
        searchResult.extraFlag = 0;
        searchResult.extraCount = 0;
        searchResult.hint = "";
        searchResult.tagIdList = new ArrayList<>();
        searchResult.recognizeCount = 0;
        searchResult.logExtra = "";
        searchResult.resultType = 0;
        searchResult.mainPageInfos = new ArrayList<>();
        new ArrayList<>();
        searchResult.intValues = new ArrayList<>();
        searchResult.totalPages = 0;
        searchResult.nextCursor = "";
        searchResult.angles = new ArrayList<>();
        searchResult.locs = new ArrayList<>();
        searchResult.locInfos = new ArrayList<>();
        searchResult.rotateAngle = 0;
        searchResult.searchTag = "";
        // Status 2 marks a failed request; netStatus below records why.
        searchResult.status = 2;
        // Map the request's error code onto a network status value
        if (netError != null) {
            NetErrorInfo errorCode = netError.getErrorCode();
            if (errorCode != NetErrorInfo.ERROR_1) {
                if (errorCode == NetErrorInfo.ERROR_2) {
                    i = 4;
                } else {
                    int errorNo = errorCode.code;
                    if (errorNo < 0) {
                        i = 3;
                    } else if (errorNo == 99999) {
                        i = 2;
                    } else if (errorCode == NetErrorInfo.ERROR_3) {
                        i = 5;
                    } else {
                        i = 0;
                    }
                }
            }
        } else {
            i = 0;
        }
        searchResult.netStatus = i;
        return searchResult;
    }

    public static SearchResult empty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31188,
                new Class[0], SearchResult.class);
        if (proxyResult.isSupported) {
            return (SearchResult) proxyResult.result;
        }
        // Unlike the factories, this runs the no-arg constructor, so all defaults apply and status
        // stays 0.
        return new SearchResult();
    }

    public static SearchResult fromSearchDetail(ParentsearchRecordSearchdetail parentsearchRecordSearchdetail,
            String keyword, String picUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parentsearchRecordSearchdetail, keyword, picUrl,
                        ""}, null, changeQuickRedirect, true, 31189,
                new Class[]{ParentsearchRecordSearchdetail.class, String.class, String.class, String.class},
                SearchResult.class);
        if (proxyResult.isSupported) {
            return (SearchResult) proxyResult.result;
        }
        // The reply's lists are assigned by reference, so later changes to answers' lists show
        // through this result and the reverse.
        SearchResult searchResult = new SearchResult();
        searchResult.status = 0;
        ParentsearchRecordSearchdetail.Answers answers = parentsearchRecordSearchdetail.answers;
        searchResult.mainPageInfos = answers.mainPageInfo;
        searchResult.keyword = keyword;
        searchResult.picUrl = picUrl;
        searchResult.hint = "";
        // count is taken from the reply as given and is not checked against the size of tids.
        searchResult.count = answers.count;
        searchResult.tagIdList = answers.tids;
        searchResult.angles = answers.angles;
        searchResult.locs = answers.locs;
        searchResult.rotateAngle = parentsearchRecordSearchdetail.rotateAngle;
        searchResult.logExtra = answers.logExt;
        searchResult.locInfos = answers.locInfo;
        searchResult.resultType = parentsearchRecordSearchdetail.resultType;
        return searchResult;
    }

    /**
     * A single search's reply as the result: its sid is the keyword, the picture's url, height and
     * width are picUrl, extraCount and extraFlag, the subject's id and name totalPages and nextCursor.
     */
    public static SearchResult fromSingleSearch(ParentsearchOcrSinglesearch singlesearch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{singlesearch}, null, changeQuickRedirect, true, 31190,
                new Class[]{ParentsearchOcrSinglesearch.class}, SearchResult.class);
        if (proxyResult.isSupported) {
            return (SearchResult) proxyResult.result;
        }
        SearchResult searchResult = new SearchResult();
        searchResult.status = 0;
        searchResult.keyword = singlesearch.sid;
        ParentsearchOcrSinglesearch.Picture picture = singlesearch.picture;
        searchResult.picUrl = picture.url;
        searchResult.extraCount = picture.height;
        searchResult.extraFlag = picture.width;
        // Here count is derived from the tid list's size; for example three tids give count 3.
        searchResult.count = singlesearch.answers.tids.size();
        searchResult.tagIdList = singlesearch.answers.tids;
        ParentsearchOcrSinglesearch.SearchInfo searchInfo = singlesearch.searchInfo;
        searchResult.totalPages = searchInfo.subjectId;
        searchResult.nextCursor = searchInfo.subjectName;
        // mainPageInfos is copied into the instance's own list, while tagIdList still refers to
        // the reply's list.
        searchResult.mainPageInfos.clear();
        searchResult.mainPageInfos.addAll(singlesearch.answers.mainPageInfo);
        searchResult.logExtra = singlesearch.logExt;
        searchResult.rotateAngle = singlesearch.rotateAngle;
        // A non-empty validatedInfo is stored as searchTag and moves the status to 3, matching
        // what a tag does in createSearch.
        if (!TextUtils.isEmpty(singlesearch.validatedInfo)) {
            searchResult.searchTag = singlesearch.validatedInfo;
            searchResult.status = 3;
        }
        return searchResult;
    }

    /** A whole-page search's reply as the result: its sid is the keyword, url the picture. */
    public static SearchResult fromWholeSearch(ParentsearchOcrWholesearch wholeSearch, String picUrl) {
        // Unlike fromSingleSearch, validatedInfo goes to verifyData and the status stays 0
        // whatever it holds.
        SearchResult searchResult = new SearchResult();
        ParentsearchOcrWholesearch.Answers answers = wholeSearch.answers;
        searchResult.status = 0;
        // As in fromSearchDetail, the reply's lists are shared rather than copied.
        searchResult.mainPageInfos = answers.mainPageInfo;
        searchResult.keyword = wholeSearch.sid;
        searchResult.picUrl = picUrl;
        searchResult.hint = "";
        searchResult.count = answers.count;
        searchResult.tagIdList = answers.tids;
        searchResult.angles = answers.angles;
        searchResult.locs = answers.locs;
        searchResult.locInfos = answers.locInfo;
        searchResult.rotateAngle = wholeSearch.rotateAngle;
        searchResult.logExtra = wholeSearch.logExt;
        searchResult.resultType = wholeSearch.resultType;
        searchResult.verifyData = wholeSearch.validatedInfo;
        return searchResult;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The flags argument is only passed to the proxy; the writes below do not depend on it.
        Integer flags = new Integer(n);
        Object[] args = new Object[2];
        int index = 0;
        args[0] = parcel;
        args[1] = flags;
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 31194, new Class[]{Parcel.class, int.class},
                void.class).isSupported) {
            return;
        }
        // This order is the parcel's format and must match createFromParcel; fields not written
        // here, including entryType, netStatus, angles, locs, locInfos, searchTag and verifyData,
        // do not survive the trip.
        parcel.writeInt(status);
        parcel.writeInt(count);
        parcel.writeString(keyword);
        parcel.writeString(picUrl);
        parcel.writeString(hint);
        parcel.writeInt(recognizeCount);
        parcel.writeStringList(tagIdList);
        parcel.writeStringList(mainPageInfos);
        // The boxed list is unboxed into a primitive array so it can be written with writeIntArray
        // and read back with createIntArray.
        int size = intValues.size();
        int[] values = new int[size];
        for (; index < size; index++) {
            values[index] = intValues.get(index).intValue();
        }
        parcel.writeIntArray(values);
        parcel.writeInt(totalPages);
        parcel.writeString(nextCursor);
    }

    @Override
    public final int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Sets nothing itself, leaving lists and strings null apart from verifyData's initializer;
     * every caller then assigns every default field explicitly before use.
     */
    public SearchResult(int i) {}
}
