package com.syronix.router;

/**
 * The router's record of one web resource module kept on disk: the module's name and the hash
 * (version) of its tar, which together locate the tar and its catalog in the cache; also the
 * module's route version, its download status, the tar's url, the url of the tar it replaces and
 * whether it waits for an update; force 1 asks that a page waiting on the module reload once it is
 * downloaded.
 */
public class FileProviderUtils {
    public String name;
    public String hash;
    public int version;
    public int status;
    public String url = "";
    public String oldUrl = "";
    public boolean needUpdate;
    public int force;

    public boolean isForce() {
        return force == 1;
    }

    /** Copies the record's fields from the source onto the target. */
    public static void update(FileProviderUtils target, FileProviderUtils source) {
        target.name = source.name;
        target.hash = source.hash;
        target.version = source.version;
        target.status = source.status;
        target.url = source.url;
        target.oldUrl = source.oldUrl;
        target.needUpdate = source.needUpdate;
        target.force = source.force;
    }
}
