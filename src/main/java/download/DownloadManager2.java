package download;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.g0_2;
import com.android.volley.l_2;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a URL into a file on volley's queue and tells an {@link l_2.a_2} listener (on the
 * main thread) of the progress, the file, a failure or a cancel. Each download is a
 * {@link DownloadRequest} whose status says where it stands.
 */
public class DownloadManager2 {

    public static final int STATUS_WAITING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCELLED = 4;

    private final RequestQueue queue;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadManager2(RequestQueue queue) {
        this.queue = queue;
    }

    /** The downloads started here that may still run (finished ones leave at the next start). */
    private final java.util.List<DownloadRequest> started = new java.util.ArrayList<>();

    /** Starts downloading {@code url} into the file at {@code path}. */
    public DownloadRequest download(String path, String url, l_2.a_2<File> listener) {
        DownloadRequest download = new DownloadRequest(new File(path), url, listener);
        download.status = STATUS_RUNNING;
        synchronized (started) {
            for (java.util.Iterator<DownloadRequest> it = started.iterator(); it.hasNext(); ) {
                int status = it.next().status;
                if (status != STATUS_WAITING && status != STATUS_RUNNING) {
                    it.remove();
                }
            }
            started.add(download);
        }
        queue.add(download.request);
        return download;
    }

    /** Stops every download still waiting or running; each listener is told of the cancel. */
    public void cancelAll() {
        java.util.List<DownloadRequest> all;
        synchronized (started) {
            all = new java.util.ArrayList<>(started);
            started.clear();
        }
        for (DownloadRequest download : all) {
            download.cancel();
        }
    }

    /** One download; status is one of the STATUS_ values. */
    public class DownloadRequest {
        public volatile int status = STATUS_WAITING;
        final FileRequest request;
        private final l_2.a_2<File> listener;

        DownloadRequest(File target, String url, l_2.a_2<File> listener) {
            this.listener = listener;
            this.request = new FileRequest(url, target, this);
        }

        /** Stops the download; the listener is told once, and hears nothing else after. */
        public void cancel() {
            if (status != STATUS_WAITING && status != STATUS_RUNNING) {
                return;
            }
            status = STATUS_CANCELLED;
            request.cancel();
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                });
            }
        }

        void progress(final long current, final long max) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == STATUS_RUNNING) {
                            listener.onProgress(current, max);
                        }
                    }
                });
            }
        }

        void done(File file) {
            if (status != STATUS_RUNNING) {
                return;
            }
            status = STATUS_DONE;
            if (listener != null) {
                listener.onResponse(file);
            }
        }

        void failed(VolleyError error) {
            if (status != STATUS_RUNNING) {
                return;
            }
            status = STATUS_FAILED;
            if (listener != null) {
                listener.onError(error instanceof g0_2 ? (g0_2) error : new g0_2(error));
            }
        }
    }

    /** A GET whose reply body is written into the target file (and kept in the queue's cache). */
    static final class FileRequest extends Request<File> {
        private final File target;
        private final DownloadRequest owner;

        FileRequest(String url, File target, DownloadRequest owner) {
            super(Method.GET, url, null);
            this.target = target;
            this.owner = owner;
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            try {
                com.baidu.homework.common.net.NetRequest.writeFile(target, response.data);
                owner.progress(response.data.length, response.data.length);
                // Kept in the queue's cache as the reply allows, for NetRequest.getCachedFile.
                return Response.success(target, HttpHeaderParser.parseCacheHeaders(response));
            } catch (IOException e) {
                return Response.error(new g0_2(e));
            }
        }

        @Override
        protected void deliverResponse(File response) {
            owner.done(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            owner.failed(error);
        }
    }
}
