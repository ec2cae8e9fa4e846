/*
 * Immutable options holding one enabled flag, copied from a mutable Builder when build runs, so
 * later builder changes leave the built options alone.
 */
package app.search.ui;

public final class SearchOptions {
    public final boolean enabled;

    public SearchOptions(final Builder builder) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public boolean enabled;

        public Builder() {

        }

        public final SearchOptions build() {
            return new SearchOptions(this);
        }
    }
}
