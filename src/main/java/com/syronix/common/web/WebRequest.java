/*
 * Request contract that exposes only the requested URL as a Uri.
 */
package com.syronix.common.web;

import android.net.Uri;

public interface WebRequest {
    Uri getUrl();
}
