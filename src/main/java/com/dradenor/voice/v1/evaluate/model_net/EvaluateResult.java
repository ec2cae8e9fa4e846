/*
 * Holds one evaluation message as Gson maps it from JSON by field name: status, segment, id and
 * type at the top, plus a nested result. That result carries a final flag and a list of entries,
 * each with a transcript that is itself a JSON string. ConverterUtils reads the message through
 * the getters and parses each transcript on its own.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EvaluateResult implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String id;
    /**
     * Starts as an empty entity, so getResult returns a usable object when the message omits
     * result; setResult(null) removes that guarantee.
     */
    private ResultEntity result = new ResultEntity();
    private int segment;
    private int status;
    private String type;

    public static class ResultEntity implements Serializable, INoProguard {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * final is a Java keyword, so the JSON key is mapped onto finalX instead.
         */
        @SerializedName("final")
        private boolean finalX;
        /**
         * Starts empty, so looping over it works when the JSON has no hypotheses array;
         * setHypotheses stores whatever list it gets, null included.
         */
        private List<HypothesesEntity> hypotheses = new ArrayList();

        public static class HypothesesEntity implements Serializable, INoProguard {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Raw JSON text that ConverterUtils decodes into Hypotheses; nothing here checks its
             * contents.
             */
            private String transcript;

            public String getTranscript() {
                return this.transcript;
            }

            public void setTranscript(String transcript) {
                this.transcript = transcript;
            }
        }

        public List<HypothesesEntity> getHypotheses() {
            return this.hypotheses;
        }

        public boolean isFinalX() {
            return this.finalX;
        }

        public void setFinalX(boolean finalX) {
            this.finalX = finalX;
        }

        public void setHypotheses(List<HypothesesEntity> hypotheses) {
            this.hypotheses = hypotheses;
        }
    }

    public String getId() {
        return this.id;
    }

    public ResultEntity getResult() {
        return this.result;
    }

    public int getSegment() {
        return this.segment;
    }

    public int getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out type, and result prints in Object's default class-name-and-hash form because
     * ResultEntity has no toString of its own. With status 1, segment 0 and no id, the text starts
     * EvaluateResult{status=1, segment=0 and ends id='null'}.
     */
    public String toString() {
        // Robust hot-patch dispatch
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34776, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("EvaluateResult{status=");
        sb.append(this.status);
        sb.append(", segment=");
        sb.append(this.segment);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(", id='");
        sb.append(this.id);
        sb.append("'}");
        return sb.toString();
    }
}
