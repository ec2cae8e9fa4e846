package com.baidu.homework.common.net;

/**
 * What the fuse upload's error dialogs are handed about the request that failed (FuseUploadUtil's
 * showNetError, showServiceError and showCustomNoAnswer take it; none of them reads a member yet).
 */
public interface NetCallback {
}
