/*
 * Holds one evaluation result as parsed from the service's JSON, including overall scores, audio
 * storage details and a per-word list, each word with per-phone detail. EvaluateRequest fills it
 * with Gson and stores the unparsed JSON in result_data. The status constants double as error
 * codes handed to callbacks' onError.
 */
package com.dradenor.evaluate;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 语音评测结果
 */
public class EvaluateResult implements INoProguard, Serializable {

    /**
     * Codes 0 to 3 cover success and HTTP, IO and parse failures; STATUS_PARSE_ERROR is what
     * EvaluateRequest sends when parsing or result delivery throws. Codes 101 to 104 form a
     * separate group.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_HTTP_ERROR = 1;
    public static final int STATUS_IO_ERROR = 2;
    public static final int STATUS_PARSE_ERROR = 3;

    public static final int STATUS_WS_CONNECT_ERROR = 101;
    public static final int STATUS_WS_CONNECT_CLOSED = 102;//socket 已经关闭
    public static final int STATUS_WS_CONNECT_CLOSEING = 103;
    public static final int STATUS_WS_WAIT_RESPONSE_TIMEOUT = 104;

    public int status;
    public float score;
    public float accurate_score;
    public float integrity_score;
    public float fluency_score;
    public long length_ms;
    public String audio_url;
    public String bos_bucket;
    public String bos_id;
    public List<WordListUserTimeItem> wordList;

    /**
     * Not part of the parsed fields in practice; EvaluateRequest overwrites it with the full JSON
     * text after parsing.
     */
    public String result_data;

    public String getResult_data() {
        return result_data;
    }

    public void setResult_data(String result_data) {
        this.result_data = result_data;
    }

    public static class WordListUserTimeItem implements INoProguard, Serializable {
        public String word;
        public int start;
        public int end;
        public double energy;
        public float score;

        public List<PhoneListUserTimeItem> phoneList;

        @Override
        public String toString() {
            return word + ":" + score;
        }

        public static class PhoneListUserTimeItem implements INoProguard, Serializable {
            public String phone;
            public int start;
            public int end;
            public double energy;
            public double ori_prob;//音素的未调整概率，也是音素的基础分数
            public double prob;//音素的校正概率，转换到100分制之后就是音素的最终得分
            public double adapt_prob;//音素的拟合概率，可能为负无穷
            public double avg_diff;//该音素与全局相同音素平均值的差距
            public double score;//该音素的得分
            public String best;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("status:").append(status).append("\n");
        sb.append("score:").append(score).append("\n");
        sb.append("accurate_score:").append(accurate_score).append("\n");
        sb.append("integrity_score:").append(integrity_score).append("\n");
        sb.append("fluency_score:").append(fluency_score).append("\n");
        sb.append("length_ms:").append(length_ms).append("\n");
        sb.append("audio_url:").append(audio_url).append("\n");
        sb.append("bos_bucket:").append(bos_bucket).append("\n");
        sb.append("bos_id:").append(bos_id).append("\n");
        if (wordList != null) {
            // Each word prints through its own toString as word:score, for example a word "cat"
            // with score 85.0 gives "cat:85.0", wrapped in brackets by Arrays.toString.
            sb.append(Arrays.toString(wordList.toArray()));
        }
        return sb.toString();
    }

}
