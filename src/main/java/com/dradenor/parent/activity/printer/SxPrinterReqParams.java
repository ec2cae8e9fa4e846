/*
 * Serializable section entry for a print request, holding an id, a name and a question amount. A
 * static helper parses a JSON array of such entries and totals their question amounts. It can also
 * report the entry count and the total through a two-element array supplied by the caller.
 */
package com.dradenor.parent.activity.printer;

import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import json.JsonParser2;

public class SxPrinterReqParams implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int questionAmount;
    private String sectionId;
    /**
     * Defaults to empty, while sectionId stays null until set.
     */
    private String sectionName = "";

    /**
     * Returns the sum of questionAmount over the parsed list, or 0 when parsing yields null or
     * throws. counts is written only when its length is exactly 2: two entries with amounts 3 and
     * 5 return 8 and set counts to {2, 8}. Other lengths leave counts untouched. A null counts
     * throws inside the try after summing, so the method returns 0.
     */
    public static int questionAmount(String json, int[] counts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, counts}, null, changeQuickRedirect, true, 23856,
                new Class[]{String.class, int[].class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            ArrayList list = (ArrayList) JsonParser2.fromJson(json, new TypeToken<ArrayList<SxPrinterReqParams>>() {
            }.getType());
            if (list == null) {
                return 0;
            }
            Iterator it = list.iterator();
            int total = 0;
            while (it.hasNext()) {
                total += ((SxPrinterReqParams) it.next()).questionAmount;
            }
            if (counts.length != 2) {
                return total;
            }
            counts[0] = list.size();
            counts[1] = total;
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getQuestionAmount() {
        return this.questionAmount;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public String getSectionName() {
        return this.sectionName;
    }

    public void setQuestionAmount(int questionAmount) {
        this.questionAmount = questionAmount;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
