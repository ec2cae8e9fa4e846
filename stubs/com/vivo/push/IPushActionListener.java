// Stand-in for the vivo push SDK (not served by any registry): called members only.

package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
