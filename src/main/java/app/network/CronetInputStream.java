/*
 * Presents a Cronet request's response body as a blocking InputStream. Both read methods go
 * through fillBuffer. Once the 32 KB direct buffer is drained, fillBuffer clears it, asks
 * urlRequest to read into it, and waits on the request's loop for up to the client read timeout. A
 * readError present after the wait is thrown to the reader. close notifies the request once, and
 * finalization closes a stream that was left open.
 */
package app.network;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class CronetInputStream extends InputStream {

    public final CronetRequest request;
    public ByteBuffer buffer;
    public boolean errored;
    public IOException readError;
    public volatile boolean closed = false;

    public CronetInputStream(CronetRequest request) {
        this.request = request;
    }

    @Override
    public final int read() throws IOException {
        this.fillBuffer();
        // The & 255 turns the signed byte into 0..255, so a 0xFF byte returns 255 rather than the
        // -1 end-of-stream marker.
        return this.buffer == null ? -1 : (!this.buffer.hasRemaining() ? -1 : this.buffer.get() & 255);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Bounds check required by InputStream: offset 2 and length 5 on a 6-byte array throw,
        // since 7 > 6.
        if (offset >= 0 && length >= 0 && offset + length <= buffer.length) {
            if (length == 0) {
                return 0;
            } else {
                this.fillBuffer();
                if (this.buffer == null) {
                    return -1;
                } else if (!this.buffer.hasRemaining()) {
                    return -1;
                } else {
                    // Copies no more than what remains, so a call can return fewer bytes than
                    // asked; with 100 bytes left and 4096 requested, it returns 100.
                    int readLength = Math.min(this.buffer.limit() - this.buffer.position(), length);
                    this.buffer.get(buffer, offset, readLength);
                    return readLength;
                }
            }
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    public final void fillBuffer() throws IOException {
        // Once errored is set, a stored readError is rethrown on every later read; if no error is
        // stored, the current buffer is left as it is.
        if (this.errored) {
            if (this.readError != null) {
                throw this.readError;
            }
        } else if (this.buffer == null || !this.buffer.hasRemaining()) {
            if (this.buffer == null) {
                this.buffer = ByteBuffer.allocateDirect(32768);
            }

            ((Buffer) this.buffer).clear();
            // 记录读取阶段，发起读取并等待回调
            this.request.tracker.mark("10.1");
            this.request.urlRequest.read(this.buffer);
            this.request.loop.waitFor(this.request.client.readTimeout);
            if (this.readError != null) {
                throw this.readError;
            }

            // If the buffer has become null by this point, both read methods report end of stream;
            // otherwise flip makes the newly written bytes readable from position 0.
            if (this.buffer != null) {
                ((Buffer) this.buffer).flip();
            }
        }
    }

    @Override
    public final synchronized void close() throws IOException {
        // The closed flag together with synchronized lets onStreamClosed run at most once, even
        // when close and finalize both reach it.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.request.onStreamClosed();
    }

    @Override
    public final void finalize() throws Throwable {
        if (!this.closed) {
            Log.e("appnetwork", "Cronet not closed! " + this.request.url);

            this.close();
        }
    }
}
