// Stand-in for DuMediaRemotePlayerService of the CyberPlayer SDK (not served): the service that hosts the SDK's
// remote player in its own process. The type alone: app.binder.Logger2 can hold one; no player runs here.
package com.baidu.cyberplayer.sdk.remote;

import android.app.Service;

public abstract class DuMediaRemotePlayerService extends Service {
}
