package com.dradenor.api.model;

/**
 * Whether a phone number must pass a captcha first: a positive captchaType with a captchaParam
 * (the captcha page's address) asks for one.
 */
public class CaptchaInfo {
    public int captchaType = 0;
    public String captchaParam = "";
}
