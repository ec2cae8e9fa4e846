package com.syronix.router;

/**
 * The router's record of one web resource module kept on disk: the module's name and the hash
 * (version) of its tar, which together locate the tar and its catalog in the cache.
 */
public class FileProviderUtils {
    public String name;
    public String hash;
}
