package com.baidu.homework.common.net;

/**
 * The file downloads of the request layer under the name part of the code uses: the same class as
 * {@link NetRequest} (getInstance().download(path, url, listener), getCacheFile(url, fileName)).
 */
public class FileDownloader extends NetRequest {
}
