/*
 * A singleton that lets the generic AdResultHelper handle draw results, whose payload is a List of
 * VideoAdRenderer and whose callback is a DrawAdLoadListener. Each Object-typed override casts its
 * arguments and passes them to a typed helper. The typed helpers take a request id from the first
 * ad's media extras and collect one lifecycle id per ad. They pass load and error events on only
 * when a listener is present.
 */
package com.lorradex.draw;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.loader.AdResultHelper;
import com.lorradex.ad.render.VideoAdRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@ClassMeta(values = {0, 1, 2187, 18})
public class ExpressListHelper extends AdResultHelper {
    // The only instance, since the constructor is private.
    public static final ExpressListHelper INSTANCE = new ExpressListHelper();

    private ExpressListHelper() {
    }

    public static ExpressListHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public int getAdType() {
        // Type code 9, the same value ExpressLoader passes when it creates each ExpressAdImpl.
        return 9;
    }

    @Override
    public String getRequestId(Object data) {
        // The cast is unchecked; an argument that is not a List throws ClassCastException.
        return extractRequestId((List) data);
    }

    @Override
    public void dispatchLoaded(Object callback, Object data) {
        notifyLoaded((com.lorradex.callback.DrawAdLoadListener) callback, (List) data);
    }

    @Override
    public void dispatchError(Object callback, int code, String message) {
        notifyError((com.lorradex.callback.DrawAdLoadListener) callback, code, message);
    }

    @Override
    public List getLifecycleIds(Object response) {
        return extractLifecycleIds((List) response);
    }

    public String extractRequestId(List<VideoAdRenderer> renders) {
        Map<String, Object> mediaExtraInfo;
        // Only the first renderer's extras are read. A null or empty list, missing extras, or no
        // request_id entry each give null. A value that is not a String throws ClassCastException
        // at the cast below.
        if (renders == null || renders.isEmpty() || (mediaExtraInfo = renders.get(0).getMediaExtraInfo()) == null || mediaExtraInfo.get("request_id") == null) {
            return null;
        }
        return (String) mediaExtraInfo.get("request_id");
    }

    public List<String> extractLifecycleIds(List<VideoAdRenderer> renders) {
        if (renders == null || renders.isEmpty()) {
            return null;
        }
        // Adds one id per renderer in list order, so the result matches the input in size and
        // order, and null ids are kept. Null or empty input returns null, not an empty list.
        ArrayList<String> ids = new ArrayList<>();
        Iterator<VideoAdRenderer> iterator = renders.iterator();
        while (iterator.hasNext()) {
            ids.add(iterator.next().getLifecycleId());
        }
        return ids;
    }

    public void notifyLoaded(com.lorradex.callback.DrawAdLoadListener listener, List<VideoAdRenderer> list) {
        // A null listener drops the event without notice.
        if (listener != null) {
            listener.onAdLoaded(list);
        }
    }

    // A null listener drops the error as well.
    public void notifyError(com.lorradex.callback.DrawAdLoadListener listener, int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }
}
