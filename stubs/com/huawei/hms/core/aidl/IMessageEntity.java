// Stand-in for the Huawei HMS Core SDK (not served by any registry): called members only.
package com.huawei.hms.core.aidl;

/** An entity whose @Packed fields are carried as JSON. */
public interface IMessageEntity {
}
