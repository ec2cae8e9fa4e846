package com.syronix.common;

/** What the common library asks of the app: its build type, host, list joining and page fetching. */
public interface CommonAppProvider {

    boolean isQaOrDebug();

    String getHost();

    /** The JSON list of strings as one text. */
    String joinStringList(String json);

    /** The content at the URL, or an empty string. */
    String fetchContent(String url);
}
