/*
 * Mutable holder of a module name, update version, runtime details and file path.
 */
package com.syronix.zpm.bean;

public class QueryConfig {

    public String name;
    public long updateVersion;
    public String runtime;
    public String runtimeVersion;
    public String filePath;
}
