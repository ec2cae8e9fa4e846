/*
 * Holds a module name and update version together with a runtime name and runtime version, all set
 * through the single constructor.
 */
package com.syronix.zpm.bean;

public class UpdateModuleBean {

    public String name;
    public long updateVersion;
    public String runtime;
    public String runtimeVersion;

    public UpdateModuleBean(String name, long updateVersion, String runtime, String runtimeVersion) {
        this.name = name;
        this.updateVersion = updateVersion;
        this.runtime = runtime;
        this.runtimeVersion = runtimeVersion;
    }
}
