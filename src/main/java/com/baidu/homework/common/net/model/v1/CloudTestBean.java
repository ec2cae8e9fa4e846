/*
 * Read-only view of a voice test result: the audio URL, request parameters that carry only a core
 * type, and a scored result whose info holds a tip id. Every field is private and exposed only
 * through getters, and nothing in these classes assigns them, so their values come from outside
 * the class.
 */
package com.baidu.homework.common.net.model.v1;

public class CloudTestBean {
    private String audioUrl;
    private ParamsBean params;
    private ResultBean result;

    public ParamsBean getParams() {
        return params;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ParamsBean {
        private ReauestParams request;

        public ReauestParams getRequest() {
            return request;
        }
    }

    public static class ReauestParams {
        private String coreType;

        public String getCoreType() {
            return coreType;
        }
    }

    public static class ResultBean {
        private TestVoiceInfo info;
        /**
         * Stored as a float, but getPron hands it out as an int.
         */
        private float pron;
        private int overall;
        private int wavetime;
        private int systime;

        public TestVoiceInfo getInfo() {
            return info;
        }

        /**
         * The cast truncates toward zero, so 87.9 gives 87 and -0.5 gives 0, and callers never see
         * the fraction.
         */
        public int getPron() {
            return (int) pron;
        }

        public int getOverall() {
            return overall;
        }

        public int getWavetime() {
            return wavetime;
        }

        public int getSystime() {
            return systime;
        }
    }

    public static class TestVoiceInfo {
        private long tipId;

        public long getTipId() {
            return tipId;
        }
    }
}
