/*
 * Holds one section's id, chosen question count and name. Lists of these travel as a Serializable
 * intent extra and as JSON, and questionAmount parses such JSON to total the question counts.
 */
package com.dradenor.parent.activity.printer.sx;

import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.json.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Serializable because lists of these are passed as a Serializable intent extra.
 */
public class SxPrinterReqParams implements INoProguard, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String sectionId;//小节ID
    private int questionAmount;//小节选择的题目数量
    private String sectionName = "";

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public int getQuestionAmount() {
        return questionAmount;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Returns the sum of questionAmount over the parsed list and, when result has exactly two
     * slots, writes the section count and that sum; for two sections with 3 and 5 questions it
     * returns 8 and sets result to {2, 8}. A null parse or any exception returns 0 without writing
     * result.
     */
    public static int questionAmount(String sectionInfo, int[] result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sectionInfo, result}, null,
                changeQuickRedirect, true, 21424,
                new Class[]{String.class, int[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            Type t = new TypeToken<ArrayList<SxPrinterReqParams>>() {
            }.getType();
            ArrayList<SxPrinterReqParams> sectionInfoList = (ArrayList<SxPrinterReqParams>) JsonUtils.fromJson(sectionInfo,
                    t);
            if (sectionInfoList != null) {
                int count = 0;
                for (SxPrinterReqParams param : sectionInfoList) {
                    count += param.getQuestionAmount();
                }
                if (result.length == 2) {
                    result[0] = sectionInfoList.size();
                    result[1] = count;
                }
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
