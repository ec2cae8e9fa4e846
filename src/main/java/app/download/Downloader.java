/*
 * Downloads the URL of a DownloadRequest into the file at its path, resuming from bytes already on
 * disk when the request allows it. execute2 builds a call through createCall, runs it
 * synchronously and keeps it in call. In two cases, a non-positive length while resuming or a 416,
 * it cancels and closes the response, turns resuming off on the shared request and retries once
 * from scratch. ensureParentDir and writeStream are separate steps for putting a body into the
 * file, either appending or overwriting.
 */
package app.download;

import ads.AdPermissionCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.router.RouterCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import network.HttpClientFactory;

import progress.ProgressObserver;

import zyb.okhttp3.Call;
import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.RealCall;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public final class Downloader {

    @NonNull
    public final DownloadRequest request;

    public final File file;

    @NonNull
    public final ProgressTracker tracker;

    /**
     * Holds the most recent call from execute2; a retry replaces it with the call made without
     * resuming.
     */
    @Nullable
    public Call call;

    public boolean resumed;

    @Nullable
    public ResponseInterceptor listener;

    /**
     * When set, createCall adds an Accept-Encoding header of br to each request it builds.
     */
    @Nullable
    public androidx.activity.d progressCallback;

    public static final class CallOptions {

        public final String url;
        public final String name;

        @Nullable
        public RouterCallback interceptor = null;

        public CallOptions(final String url, final String name) {
            this.url = url;
            this.name = name;
        }
    }

    public interface ResponseInterceptor {

        Response intercept(Response response);
    }

    /**
     * The tracker's host is an AdPermissionCallback built with this downloader, so tracker and
     * downloader refer to each other.
     */
    public Downloader(@NonNull final DownloadRequest request) {
        this.request = request; // 保存下载请求相关的数据
        this.file = new File(request.path); // 创建一个 File 对象，用于管理下载内容的存储位置
        this.tracker = new ProgressTracker();
        this.tracker.host = new AdPermissionCallback(this);
    }

    /**
     * Without resume the stored file is deleted first, so the download starts at byte zero; each
     * call gets a fresh ProgressListener tag and a new client built from the shared factory.
     */
    public final Call createCall(final boolean resume) {
        if (!resume) {
            deleteFile();
        }
        final ProgressListener progressListener = new ProgressListener(this);
        final Request.Builder builder = new Request.Builder();
        builder.f(request.url);
        builder.tag(ProgressObserver.class, progressListener);
        if (progressCallback != null) {
            builder.c.d("Accept-Encoding", "br");
        }
        if (resume) {
            // Continue after the bytes already written to the file.
            final File file = this.file;
            // Example: a 500-byte file yields the header bytes=500-; a missing or empty file adds
            // no Range header, so the whole body is requested.
            final long length = file.exists() ? file.length() : 0L;
            if (length > 0L) {
                builder.c.a("Range", "bytes=" + length + "-");
            }
        }
        final OkHttpClient.Builder clientBuilder = HttpClientFactory.shared.newBuilder();
        return RealCall.newRealCall(new OkHttpClient(clientBuilder), builder.a(), false);
    }

    public final void deleteFile() {
        final File file = this.file;
        if (file.exists()) {
            file.delete();
        }
    }

    public final Response execute2() throws IOException { // 该方法处理下载请求，包括断点续传和异常情况处理
        final DownloadRequest request = this.request;
        final boolean resumable = request.resumable; // 记录当前是否启用了断点续传

        final Call call = this.call = createCall(resumable); // 调用 createCall(boolean) 方法创建一个新的 Call 对象
        Response response = call.execute();
        if (response.b()) {
            final long length = response.k0.k();
            // A non-positive length while resuming drops this response and asks again without
            // resuming; createCall(false) also deletes the partial file, so the retry rewrites it
            // in full.
            if (resumable && length <= 0) {
                call.cancel();
                ResponseUtils.closeQuietly(response);
                request.resumable = false; // resubmit request to disable resuming
                return (this.call = createCall(false)).execute();
            }
        } else {
            // Clearing resumable on the request means later execute2 calls also skip resuming; the
            // retried response is returned unchecked, so at most one extra request is made.
            if (response.g0 == 416) { // Requested range not satisfiable
                deleteFile();
                call.cancel();
                ResponseUtils.closeQuietly(response);
                request.resumable = false; // resubmit request to disable resuming
                return (this.call = createCall(false)).execute();
            }
        }
        return response;
    }

    public final void ensureParentDir() {
        final File parent = this.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public final void writeStream(@NonNull final InputStream stream, final boolean append) throws IOException { // 接受一个 InputStream 输入流，然后将其写入指定的文件中，可以选择是否追加内容到文件
        try (FileOutputStream writer = new FileOutputStream(this.file.getAbsolutePath(), append)) {
            // Copies in 1024-byte chunks until read returns -1; try-with-resources closes only the
            // file writer, and the caller keeps ownership of the input stream.
            final byte[] buffer = new byte[1024];

            int bytesRead;
            while ((bytesRead = stream.read(buffer)) != -1) {
                writer.write(buffer, 0, bytesRead);
            }
        }
    }
}
