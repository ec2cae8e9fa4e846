// Stand-in for the Huawei HMS Push SDK (not served by any registry): called members only.
package com.huawei.hms.aaid.entity;

/** HMS's answer to a request for the app's anonymous device id. */
public class AAIDResult {
}
