/*
 * Backs the LoginUnionUtils token cache with inherited TokenFileCache methods, mapping save, get
 * and exists onto writeToken, readToken and hasToken. All of them point at one file under the
 * app's files directory.
 */
package com.baidu.homework.zybloginunion.impl;

import com.baidu.homework.base.AppContext;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.baidu.homework.zybloginunion.file.TokenFileCache;

import java.io.File;

public class LoginCacheImpl extends TokenFileCache implements LoginUnionUtils.LoginCache {

    @Override
    public void saveToken(String token) {
        writeToken(token);
    }

    @Override
    public String getToken() {
        return readToken();
    }

    @Override
    public boolean isCacheExist() {
        return hasToken();
    }

    @Override
    public void clear() {
        // Clears by passing null content and a true flag to the inherited writeContent.
        writeContent(null, true);
    }

    @Override
    public File getCacheFile() {
        // The path is rebuilt on each call as <filesDir>/homeworkLogin/unionLogin, using
        // AppContext.
        File productFile = new File(AppContext.getContext().getFilesDir() + File.separator + "homeworkLogin" + File.separator + "unionLogin");

        // Missing parent folders and the file are created on demand. Any exception is swallowed,
        // so the returned File may still not exist.
        if (!productFile.exists()) {
            try {
                if (!productFile.getParentFile().exists()) {
                    productFile.getParentFile().mkdirs();
                }
                productFile.createNewFile();
            } catch (Exception e) {
            }
        }
        return productFile;
    }

    /**
     * Does nothing, so with this cache LoginUnionUtils.init only records the app id.
     */
    @Override
    public void init2() {

    }
}
