package com.baidu.homework.common.utils.wechat;

import java.io.File;

/**
 * A mini-program card to share to WeChat: the web page for old clients, the mini program's
 * original id and page path, the card's title and description and its thumbnail file.
 */
public class MiniProgramShareData {
    private final String webpageUrl;
    private final String userName;
    private final String path;
    private final String title;
    private final String description;
    private final File thumbFile;

    public MiniProgramShareData(String webpageUrl, String userName, String path, String title, String description,
                                File thumbFile) {
        this.webpageUrl = webpageUrl;
        this.userName = userName;
        this.path = path;
        this.title = title;
        this.description = description;
        this.thumbFile = thumbFile;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public File getThumbFile() {
        return thumbFile;
    }
}
