/*
 * Carries the six string fields of a mobile check response, built either from JSON through
 * fromJson or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, so a field added later has to be written and read at the same
 * position in both. The no-argument constructor is private and is used only by fromJson.
 */
package com.huawei.hms.jos.games.mobile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反挂接口结果对象
 */
public class CheckResult implements Parcelable {
    /**
     * Android uses this to rebuild instances and arrays from a Parcel, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CheckResult> CREATOR = new Parcelable.Creator<CheckResult>() {
        @Override
        public CheckResult createFromParcel(Parcel source) {
            return new CheckResult(source);
        }

        @Override
        public CheckResult[] newArray(int size) {
            return new CheckResult[size];
        }
    };

    private String gameAppId;
    private String playerId;
    private String mobileCheckResult;
    private String ts;
    private String transactionId;
    private String sign;

    /**
     * Reads the fields in the exact order writeToParcel writes them: gameAppId, playerId,
     * mobileCheckResult, ts, transactionId, sign. Swapping two reads would silently exchange those
     * values, because every field is a string.
     */
    protected CheckResult(Parcel in) {
        this.gameAppId = in.readString();
        this.playerId = in.readString();
        this.mobileCheckResult = in.readString();
        this.ts = in.readString();
        this.transactionId = in.readString();
        this.sign = in.readString();
    }

    /**
     * 游戏Id
     */
    public String getGameAppId() {
        return gameAppId;
    }

    /**
     * 玩家Id
     */
    public String getPlayerId() {
        return playerId;
    }

    /**
     * 反挂结果
     */
    public String getMobileCheckResult() {
        return mobileCheckResult;
    }

    /**
     * 时间戳
     */
    public String getTs() {
        return ts;
    }

    /**
     * 事务Id
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * 签名
     */
    public String getSign() {
        return sign;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameAppId);
        dest.writeString(this.playerId);
        dest.writeString(this.mobileCheckResult);
        dest.writeString(this.ts);
        dest.writeString(this.transactionId);
        dest.writeString(this.sign);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    private CheckResult() {
    }

    /**
     * 创建CheckResult对象
     */
    public static CheckResult fromJson(String json) {
        // Null or empty input returns null rather than an object with empty fields.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            CheckResult result = new CheckResult();
            // optString returns an empty string, not null, for a missing key. For example,
            // {"playerId":"p1"} gives "p1" for playerId and "" for the other five fields.
            result.gameAppId = jsonObject.optString("gameAppId");
            result.playerId = jsonObject.optString("playerId");
            result.mobileCheckResult = jsonObject.optString("mobileCheckResult");
            result.ts = jsonObject.optString("ts");
            result.transactionId = jsonObject.optString("transactionId");
            result.sign = jsonObject.optString("sign");
            return result;
        } catch (JSONException exp) {
            HMSLog.e("GameSummary", "CheckResult from json meet exception");
        }

        return null;
    }
}
