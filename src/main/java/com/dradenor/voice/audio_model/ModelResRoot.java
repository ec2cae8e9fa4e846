/*
 * Serializable holder for a model resource set: a directory path, an md5 string and a list of file
 * paths, plus a toString for logging.
 */
package com.dradenor.voice.audio_model;

import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelResRoot implements Serializable, INoProguard {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults are an empty string and an empty list, so toString prints no "null" unless a caller
     * assigns one.
     */
    public String dirPath = "";
    public String md5Cur = "";
    public List<String> filePaths = new ArrayList<>();

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34678, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // With the defaults this returns "ModelResRoot{dirPath='', md5Cur='', filePaths=[]}".
        return "ModelResRoot{dirPath='" + this.dirPath + "', md5Cur='" + this.md5Cur + "', filePaths=" + this.filePaths + '}';
    }
}
