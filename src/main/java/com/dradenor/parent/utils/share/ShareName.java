/*
 * Groups string constants that name native share origins. Each constant's value equals its own
 * name, so the constants can be compared as plain strings.
 */
package com.dradenor.parent.utils.share;

public class ShareName {
    public interface SHARE_NATIVE_ORIGIN {
        String Native_Share_PicAskResult = "Native_Share_PicAskResult";
        String Native_Share_Practice_Result = "Native_Share_Practice_Result";
        String Native_Share_Search_Result = "Native_Share_Search_Result";
        String Native_Share_Composition = "Native_Share_Composition";
        String Native_Share_Recommend = "Native_Share_Recommend";
        String Native_Web_Share = "Native_Web_Share";
        String Native_Web_Show_Share_Btn = "Native_Web_Show_Share_Btn";
    }
}
