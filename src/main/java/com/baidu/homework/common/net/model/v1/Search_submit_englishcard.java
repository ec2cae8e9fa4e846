/*
 * Models the word-card request and its reply. Input carries the session id, the tapped word, the
 * languages to translate from and to, the referer and an SDK version. getParams hands these to the
 * network layer as a map, while toString spells out the same request as a URL on the toolcenter
 * host. Every reply field starts as an empty object, list or string rather than null.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.host.HostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of the word card of the picture translation (a tapped word): the dictionary entry
 * (wordInfo) when there is one, else the machine translation (translator).
 */
public class Search_submit_englishcard implements Serializable {
    /**
     * Starts as an empty entry (word "", both lists empty) rather than null, so reading its parts
     * never starts from a null wordInfo.
     */
    public WordInfo wordInfo = new WordInfo();
    public Translator translator = new Translator();

    public static class WordInfo implements Serializable {
        public String word = "";
        public List<Paraphrase> paraphrase = new ArrayList<Paraphrase>();
        public List<Pronunciation> pronunciation = new ArrayList<Pronunciation>();
    }

    /** One meaning of the word: its part of speech (type) and the meaning. */
    public static class Paraphrase implements Serializable {
        public String type = "";
        public String meaning = "";
    }

    /** One pronunciation: type "ENG" or "USA", its phonetic spelling and the audio URL. */
    public static class Pronunciation implements Serializable {
        public String type = "";
        public String phonogram = "";
        public String pronun = "";
    }

    /**
     * Holds only the list of translations; each item pairs a text (src) with its translation
     * (dst).
     */
    public static class Translator implements Serializable {
        public List<TranslatorParaphrase> paraphrase = new ArrayList<TranslatorParaphrase>();
    }

    /** One machine translation of the text: src, the text, and dst, its translation. */
    public static class TranslatorParaphrase implements Serializable {
        public String src = "";
        public String dst = "";
    }

    public static class Input extends InputBase {
        public String sid;
        public String word;
        public String transFrom;
        public String transTo;
        public String referer;
        public int sdkVersion;

        /**
         * Fixes where the request goes: the reply class it is parsed into, the path, and the host
         * key "toolcenter" that toString resolves through HostConfig.
         */
        private Input(String sid, String word, String transFrom, String transTo, String referer, int sdkVersion) {
            this.__aClass = Search_submit_englishcard.class;
            this.__url = "/toolcenter/translate/englishcard";
            this.__pid = "toolcenter";
            this.__method = 1;
            this.sid = sid;
            this.word = word;
            this.transFrom = transFrom;
            this.transTo = transTo;
            this.referer = referer;
            this.sdkVersion = sdkVersion;
        }

        public static Input buildInput(String sid, String word, String transFrom, String transTo, String referer, int sdkVersion) {
            return new Input(sid, word, transFrom, transTo, referer, sdkVersion);
        }

        @Override
        public Map<String, Object> getParams() {
            // Values go in as given, without URL encoding; sdkVersion goes in boxed as an Integer,
            // and a null string field becomes a null entry, which HashMap allows.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sid", sid);
            map.put("word", word);
            map.put("transFrom", transFrom);
            map.put("transTo", transTo);
            map.put("referer", referer);
            map.put("sdkVersion", sdkVersion);
            return map;
        }

        @Override
        public String toString() {
            // Unlike getParams, each string value passes through StringUtils.urlEncode before it
            // is joined in, sdkVersion is appended as a plain number, and the query begins with
            // "?&".
            return HostConfig.getHost(__pid) + __url + "?&sid=" + StringUtils.urlEncode(sid)
                    + "&word=" + StringUtils.urlEncode(word) + "&transFrom=" + StringUtils.urlEncode(transFrom)
                    + "&transTo=" + StringUtils.urlEncode(transTo) + "&referer=" + StringUtils.urlEncode(referer)
                    + "&sdkVersion=" + sdkVersion;
        }
    }
}
