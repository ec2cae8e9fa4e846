/*
 * Response shape with an error number, an error string and a nested Data that carries one module's
 * version, full and diff package URLs, hashes, sizes and two config strings.
 */
package com.syronix.zpm.bean;

public class QueryModuleBean {

    public int errNo;
    public String errstr;
    public Data data;

    public static class Data {
        public String moduleName;
        public long updateVersion;
        public String updateTime;
        public String version;
        public String url;
        public String hash;
        public int size;
        public String diffUrl;
        public String diffHash;
        public int diffSize;
        public String mdataConfig;
        public String vdataConfig;
    }
}
