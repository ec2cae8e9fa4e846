/*
 * Builds the CDN domain-list request URL with the app key in its query string. Before falling back
 * to AppKeyProvider, it repeats MediaScanner's own patch check for its key lookup, so a patch on
 * the superclass's key method also changes the key used here.
 */
package com.dradenor.parent.utils;

import cdn.MediaScanner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import config.AppKeyProvider;

public final class CdnDomainConfig extends MediaScanner {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final String getDomainListUrl(){
        PatchProxyResult patchResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30308, new Class[0], String.class);
        if(patchResult.isSupported){
            return(String)patchResult.result;
        }
        PatchProxyResult appKeyResult=PatchProxy.proxy(new Object[0],this,MediaScanner.changeQuickRedirect,false,18282, new Class[0], String.class);
        // Without a patch the key comes straight from AppKeyProvider and is inserted into the URL
        // without escaping.
        String appKey = appKeyResult.isSupported ? (String) appKeyResult.result : AppKeyProvider.getAppKey();
        return String.format("https://cns.example/api/cdn/domainlist?appkey=%s", appKey);
    }
}
