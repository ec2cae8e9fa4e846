// Stand-in for ResponseBody of the app's fork of OkHttp (zyb.okhttp3, not served). Bodies of real calls
// hand on to the served okhttp3.ResponseBody; subclasses supply their own source.
// The fork's short names: k the content length, B the source, b the byte stream, C and e the text.
package zyb.okhttp3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;

public abstract class ResponseBody extends b0_2 implements Closeable {

    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    public final long k() {
        return contentLength();
    }

    public final BufferedSource B() {
        return source();
    }

    public final InputStream byteStream() {
        return source().inputStream();
    }

    public final InputStream b() {
        return byteStream();
    }

    /** Reads the whole body as text in the charset of its content type (UTF-8 where none), and closes it. */
    public final String string() throws IOException {
        BufferedSource source = source();
        try {
            MediaType type = contentType();
            Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
            return source.readString(charset);
        } finally {
            close();
        }
    }

    @Override
    public final String C() throws IOException {
        return string();
    }

    public final String e() throws IOException {
        return string();
    }

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
        }
    }

    /** The served body as this type. */
    static ResponseBody of(final okhttp3.ResponseBody real) {
        if (real == null) {
            return null;
        }
        return new Real(real);
    }

    /** This body as the served type, for the served call that carries it on. */
    okhttp3.ResponseBody toReal() {
        final ResponseBody self = this;
        return new okhttp3.ResponseBody() {
            @Override
            public okhttp3.MediaType contentType() {
                MediaType type = self.contentType();
                return type == null ? null : type.real;
            }

            @Override
            public long contentLength() {
                return self.contentLength();
            }

            @Override
            public BufferedSource source() {
                return self.source();
            }
        };
    }

    static final class Real extends ResponseBody {
        final okhttp3.ResponseBody real;

        Real(okhttp3.ResponseBody real) {
            this.real = real;
        }

        @Override
        public MediaType contentType() {
            return MediaType.of(real.contentType());
        }

        @Override
        public long contentLength() {
            return real.contentLength();
        }

        @Override
        public BufferedSource source() {
            return real.source();
        }

        @Override
        public void close() {
            real.close();
        }

        @Override
        okhttp3.ResponseBody toReal() {
            return real;
        }
    }
}
