package com.dradenor.parent.utils.share;

import java.io.File;

/**
 * parseMiniProgramData never sets type or imgFile, so they keep defaults.
 */
public class WxMiniProgramData {

    public String webpageUrl;//网页链接
    public String imgUrl;//图片链接
    public String imgBase64;//图片base64字符串
    public File imgFile;//图片地址
    public String title;//小程序标题
    public String description;//小程序简介
    public String userName;//小程序原始ID
    public String path;//小程序路径
    public int type = 0;//小程序进入版本类型
    public boolean withShareTicket = false;//是否使用带 shareTicket 的转发

}
