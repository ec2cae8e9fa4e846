package com.baidu.homework.zybloginunion.file;

import com.baidu.homework.zybloginunion.impl.LoginCacheImpl;

import java.io.File;

/**
 * The one token file of the union login, for code that has no {@link LoginCacheImpl} at hand: it
 * uses the same file as the login cache.
 */
public final class TokenFileManager extends TokenFileCache {

    private static final TokenFileManager INSTANCE = new TokenFileManager();

    private final LoginCacheImpl cache = new LoginCacheImpl();

    private TokenFileManager() {
    }

    public static TokenFileManager getInstance() {
        return INSTANCE;
    }

    @Override
    public File getCacheFile() {
        return cache.getCacheFile();
    }
}
