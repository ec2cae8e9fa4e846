// Stand-in for Headers of the app's fork of OkHttp (zyb.okhttp3, not served): wraps the served okhttp3.Headers.
package zyb.okhttp3;

public final class Headers {
    public final okhttp3.Headers real;

    Headers(okhttp3.Headers real) {
        this.real = real;
    }

    /** The number of header lines (f), the name (d) and the value (h) of the line at an index. */
    public int f() {
        return real.size();
    }

    public String d(int index) {
        return real.name(index);
    }

    public String h(int index) {
        return real.value(index);
    }

    /** The last value of the header, or null. */
    public String get(String name) {
        return real.get(name);
    }

    @Override
    public String toString() {
        return real.toString();
    }

    /** The fork's header builder: a adds a value, d replaces all values, c removes them. */
    public static final class Builder {
        final okhttp3.Headers.Builder real;

        Builder(okhttp3.Headers.Builder real) {
            this.real = real;
        }

        public Builder a(String name, String value) {
            real.add(name, value);
            return this;
        }

        public Builder d(String name, String value) {
            real.set(name, value);
            return this;
        }

        public Builder c(String name) {
            real.removeAll(name);
            return this;
        }

        public Headers build() {
            return new Headers(real.build());
        }
    }
}
