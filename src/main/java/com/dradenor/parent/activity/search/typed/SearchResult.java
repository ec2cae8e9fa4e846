/*
 * Carries the outcome of one question search to the UI, either a success holding parallel lists of
 * question ids, HTML and JSON, or an error whose reason code is mapped from a network error.
 * Outside this class, instances come from the two static builders, or from a Parcel through
 * CREATOR and the package-private Parcel constructor, since the no-argument constructor is
 * private. Parceling writes and reads a subset of the fields in one fixed order; errorInfo,
 * errorReason, stateCode and wrongNotebookInfo are not written, so after unparceling they hold
 * null or 0.
 */
package com.dradenor.parent.activity.search.typed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;
import com.dradenor.parent.activity.wrong.util.DetailWrongNotebookInfo;
import com.dradenor.parent.common.net.LocalErrorCode;

import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Parcelable {

    // 结果类型 0 成功返回结果、 1:没有结果、2:接口报错
    public static final int STATUS_SUCCESS = 0;  // 成功返回结果
    public static final int STATUS_EMPTY = 1;  // 没有结果
    public static final int STATUS_ERROR = 2;  // 接口报错

    //搜索类型 0为拍照搜题、1为语音搜题、2为文字搜题
    public static final int SEARCH_TYPE_PIC = 0;
    public static final int SEARCH_TYPE_VOICE = 1;
    public static final int SEARCH_TYPE_TEXT = 2;

    //错误类型 0其他错误，1无网络 2接口调用频率限制 3 网络通信异常 4 服务器超时 5 服务器繁忙
    public static final int ERROR_REASON_OTHER = 0;
    public static final int ERROR_REASON_NO_NETWORK = 1;
    public static final int ERROR_REASON_FREQUENCY = 2;
    public static final int ERROR_REASON_NETWORK_EXCEPTION = 3;
    public static final int ERROR_REASON_TIMEOUT = 4;
    public static final int ERROR_REASON_SERVER_BUSY = 5;
    public static final int ERROR_REASON_NOANSWER = 6;
    public static final int ERROR_REASON_OCR_EVALUATE = 7;
    public static final int ERROR_REASON_UPLOAD = 8;//上传错误码
    public static final int ERROR_REASON_EXCEED_LIMIT = 9;//超过使用额度

    //没有结果类型 1其他情况 2图片模糊 3 图片不存在题目
    public static final int EMPTY_REASON_OTHER = 1;
    public static final int EMPTY_REASON_BLUR = 2;
    public static final int EMPTY_REASON_NOT_EXERCISE_IMAGE = 3;

    /**
     * 当前结果状态
     */
    public int status;

    /**
     * 题目id数组
     */
    public List<String> tids;

    /**
     * 主问题html数组
     */
    public List<String> htmls;

    /**
     * 错误原因
     */
    public List<Integer> stateCode;

    /**
     * 主问题的数据数组
     */
    public List<String> fisJsons;

    /**
     * 答案个数
     */
    public int answerCnt;

    /**
     * 批次id
     */
    public String sid;

    /**
     * 搜索的图片url
     */
    public String imgUrl;

    /**
     * 文本搜题内容
     */
    public String content;

    /**
     * 错误消息
     */
    public String errorInfo;

    /**
     * 错误类型
     */
    public int errorReason;

    /**
     * Opaque string that is stored by buildSuccessResult and carried through the parcel unchanged.
     */
    public String extra;

    /**
     * Set only by buildSuccessResult and not written to the parcel.
     */
    public List<DetailWrongNotebookInfo> wrongNotebookInfo;


    private SearchResult() {
    }

    /**
     * 组装接口请求成功的结果
     */
    public static SearchResult buildSuccessResult(List<String> htmls, List<String> fisJsons,
                                                  String sid, String imgUrl,
                                                  String content, int answerCnt,
                                                  List<String> tids, String extra, List<DetailWrongNotebookInfo> wrongNotebookInfos) {
        // The given lists are stored by reference, not copied; errorReason stays at its default 0
        // and errorInfo stays null.
        SearchResult result = new SearchResult();
        result.status = STATUS_SUCCESS;
        result.htmls = htmls;
        result.fisJsons = fisJsons;
        result.sid = sid;
        result.imgUrl = imgUrl;
        result.content = content;
        result.extra = extra;
        result.answerCnt = answerCnt;
        result.tids = tids;
        result.wrongNotebookInfo = wrongNotebookInfos;
        return result;
    }

    /**
     * 组装接口请求失败的结果
     */
    public static SearchResult buildErrorResult(NetError error) {
        SearchResult result = new SearchResult();
        result.status = STATUS_ERROR;
        // A null error still yields STATUS_ERROR, with reason ERROR_REASON_OTHER and no errorInfo.
        int errorReason = ERROR_REASON_OTHER;
        if (error != null) {
            NetErrorInfo msg = error.getErrorCode();
            // Branch order matters: the first match wins, and the checks compare identity, not
            // code values. A code of -5 that is neither ERROR_1 nor ERROR_2 maps to
            // ERROR_REASON_NETWORK_EXCEPTION, and so would any local code with a negative value,
            // before ERROR_3 or the local codes are checked.
            if (msg == NetErrorInfo.ERROR_1) {
                errorReason = ERROR_REASON_NO_NETWORK;
            } else if (msg == NetErrorInfo.ERROR_2) {
                errorReason = ERROR_REASON_TIMEOUT;
            } else if (msg.code < 0) {
                errorReason = ERROR_REASON_NETWORK_EXCEPTION;
            } else if (msg.code == 99999) {
                errorReason = ERROR_REASON_FREQUENCY;
            } else if (msg == NetErrorInfo.ERROR_3) {
                errorReason = ERROR_REASON_SERVER_BUSY;
            } else if (msg == LocalErrorCode.PIC_SEARCH_NOANSWER) {
                errorReason = ERROR_REASON_NOANSWER;
            } else if (msg == LocalErrorCode.PIC_OCR_EVALUATE_ERROR) {
                errorReason = ERROR_REASON_OCR_EVALUATE;
            } else if (msg == LocalErrorCode.IMG_UPLOAD_ERROR) {
                errorReason = ERROR_REASON_UPLOAD;
            } else if (msg == LocalErrorCode.OCR_SEARCH_EXCEED_LIMIT) {
                errorReason = ERROR_REASON_EXCEED_LIMIT;
            }
            // Copied whichever branch matched, including when the reason stays ERROR_REASON_OTHER.
            result.errorInfo = msg.errorInfo;
        }
        result.errorReason = errorReason;
        return result;
    }

    SearchResult(Parcel src) {
        // Reads must follow writeToParcel's order exactly; swapping any two reads on one side
        // shifts every later field.
        status = src.readInt();
        answerCnt = src.readInt();
        sid = src.readString();
        imgUrl = src.readString();
        content = src.readString();

        // 读取String list
        tids = new ArrayList<>();
        src.readStringList(tids);

        // 读取String list
        htmls = new ArrayList<>();
        src.readStringList(htmls);

        // 读取String list
        fisJsons = new ArrayList<>();
        src.readStringList(fisJsons);

        extra = src.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: two ints, three strings, three string lists,
        // then extra.
        dest.writeInt(status);
        dest.writeInt(answerCnt);
        dest.writeString(sid);
        dest.writeString(imgUrl);
        dest.writeString(content);
        // 写入String list
        dest.writeStringList(tids);
        // 写入String list
        dest.writeStringList(htmls);
        // 写入String list
        dest.writeStringList(fisJsons);
        dest.writeString(extra);
    }

    /**
     * Android looks up this static field by name to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }

        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }
    };
}
