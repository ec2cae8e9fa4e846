package com.fm.openinstall.a;

import com.fm.openinstall.b.b_2;

/**
 * Stands in for the OpenInstall SDK's install listener (not served): onInstallFinish hears the
 * answer of an install query; with data and no error it hands the data to onInstall.
 */
public abstract class a_2 {

    public void onInstallFinish(com.fm.openinstall.b.a_2 installData, b_2 error) {
        if (error == null && installData != null) {
            onInstall(installData);
        }
    }

    public abstract void onInstall(com.fm.openinstall.b.a_2 data);
}
