/*
 * Mirrors a response body into a cache while the caller reads it. Each read pulls bytes from the
 * upstream source into the caller's buffer, then copies those same bytes into the cache sink. The
 * closed flag is shared by read and close so the cache is either finished (sink closed at end of
 * stream) or aborted once, never both.
 */
package net.dralafen;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class CacheTeeSource implements Source {
    public boolean closed;
    public final BufferedSource upstream;
    public final CacheWriter cacheRequest;
    public final BufferedSink cacheSink;

    public CacheTeeSource(BufferedSource bufferedSource, CacheWriter cacheWriter, BufferedSink bufferedSink) {
        this.upstream = bufferedSource;
        this.cacheRequest = cacheWriter;
        this.cacheSink = bufferedSink;
    }

    @Override
    public final long read(Buffer buffer, long j) throws IOException {
        long read;
        try {
            // On an upstream failure the cache entry would be partial, so it is aborted before the
            // exception is rethrown.
            read = this.upstream.read(buffer, j);
        } catch (IOException e) {
            if (!this.closed) {
                this.closed = true;
                this.cacheRequest.abort();
            }
            throw e;
        }
        BufferedSink bufferedSink = this.cacheSink;
        if (read == -1) {
            if (!(this.closed)) {
                this.closed = true;
                bufferedSink.close();
            }
            return -1;
        }
        // The new bytes sit at the tail of the caller's buffer: with size 8192 and read 100,
        // copying starts at offset 8092.
        buffer.copyTo(bufferedSink.buffer(), buffer.size() - read, read);
        bufferedSink.emitCompleteSegments();
        return read;
    }

    @Override
    public final Timeout timeout() {
        return this.upstream.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (!this.closed) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Try to drain the rest of the body; if that fails, the cache entry is incomplete and gets aborted.
            boolean discarded = false;
            try {
                // discard reads through this source, so reaching end of stream also closes the
                // cache sink and sets closed before it returns true.
                discarded = okhttp3.internal.Util.discard(this, 100, unit);
            } catch (Exception unused) {
            }
            if (!discarded) {
                this.closed = true;
                this.cacheRequest.abort();
            }
        }
        // The upstream is closed in every case, whether the cache entry was completed or aborted.
        this.upstream.close();
    }
}
