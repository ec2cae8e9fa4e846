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
 * Reply of the text-to-speech request of the translate pages: the speech items come in
 * encryptData, a JSON text (RC4-encrypted and gzipped when isEncrypted), which the response
 * decryptor reads into encryptDataJson.
 */
public class Toolcenter_search_tts implements Serializable {
    public boolean isEncrypted = false;
    public String encryptData = "";
    public EncryptDataJson encryptDataJson = new EncryptDataJson();

    /** The speech of each text sent, in the order sent. */
    public static class EncryptDataJson implements Serializable {
        public List<VoiceItem> voiceItems = new ArrayList<VoiceItem>();
    }

    /**
     * One text's speech: an audio URL, or with audioType 1 the audio itself as base64 (the app
     * saves it to a file and puts the file's path in audioUrl).
     */
    public static class VoiceItem implements Serializable {
        public String audioUrl = "";
        public int audioType = 0;
        public String audioBase64 = "";
    }

    public static class Input extends InputBase {
        public String sid;
        /** The texts to speak: a JSON list of {"text": ...}. */
        public String ttsInput;
        /** The voice (e.g. "eng", "usa") or the language of the texts. */
        public String serveSet;
        /** The page asking (e.g. "zyb_translate_word"). */
        public String source;
        public int audioType;
        public int encrypt;

        private Input(String sid, String ttsInput, String serveSet, String source, int audioType, int encrypt) {
            this.__aClass = Toolcenter_search_tts.class;
            this.__url = "/toolcenter/search/tts";
            this.__pid = "toolcenter";
            this.__method = 1;
            this.sid = sid;
            this.ttsInput = ttsInput;
            this.serveSet = serveSet;
            this.source = source;
            this.audioType = audioType;
            this.encrypt = encrypt;
        }

        public static Input buildInput(String sid, String ttsInput, String serveSet, String source, int audioType, int encrypt) {
            return new Input(sid, ttsInput, serveSet, source, audioType, encrypt);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sid", sid);
            map.put("ttsInput", ttsInput);
            map.put("serveSet", serveSet);
            map.put("source", source);
            map.put("audioType", audioType);
            map.put("encrypt", encrypt);
            return map;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url + "?&sid=" + StringUtils.urlEncode(sid)
                    + "&ttsInput=" + StringUtils.urlEncode(ttsInput) + "&serveSet=" + StringUtils.urlEncode(serveSet)
                    + "&source=" + StringUtils.urlEncode(source) + "&audioType=" + audioType + "&encrypt=" + encrypt;
        }
    }
}
