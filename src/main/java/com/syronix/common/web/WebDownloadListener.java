/*
 * Platform DownloadListener subtype that adds no methods of its own.
 */
package com.syronix.common.web;

import android.webkit.DownloadListener;

public interface WebDownloadListener extends DownloadListener {
}
