/*
 * Holds the three share-style strings that ShareStyleUtil reads from JSON.
 */
package com.dradenor.parent.utils.share;

public class ShareStyle {

    public String shareType;
    public String shareDetailType;
    public String shareContentType;


}
