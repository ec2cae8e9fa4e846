package com.baidu.homework.common.utils.share;

import com.baidu.homework.common.utils.wechat.MiniProgramShareData;

import java.io.File;

/**
 * The mini-program card under the name the share action uses (see {@link MiniProgramShareData}).
 */
public class WxAppletCard extends MiniProgramShareData {
    public WxAppletCard(String webpageUrl, String userName, String path, String title, String description,
                        File thumbFile) {
        super(webpageUrl, userName, path, title, description, thumbFile);
    }
}
