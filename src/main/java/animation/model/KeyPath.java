/*
 * Matches a list of keys against names met at each depth, where "*" accepts any one name and "**"
 * accepts any run of names. Callers test a depth with matches or partiallyMatches, advance by
 * incrementDepthBy, and check the end with fullyResolvesTo. The name "__container" is always
 * accepted and never advances the depth. resolvedValue is carried over by the copy constructor and
 * shown only as set or unset by toString.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class KeyPath {
    public final List<String> keys;
    @Nullable
    public Object resolvedValue;

    /**
     * The list is fixed-size and backed by the given array, so later writes to that array show
     * through.
     */
    public KeyPath(String... strings) {
        this.keys = Arrays.asList(strings);
    }

    /**
     * Takes a new ArrayList of the keys but shares the same resolvedValue reference.
     */
    public KeyPath(animation.model.KeyPath other) {
        this.keys = new ArrayList<>(other.keys);
        this.resolvedValue = other.resolvedValue;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final boolean fullyResolvesTo(int depth, String key) {
        if (depth >= this.keys.size()) {
            return false;
        } else {
            boolean isLastDepth;
            if (depth == this.keys.size() - 1) {
                isLastDepth = true;
            } else {
                isLastDepth = false;
            }

            String currentKey = (String)this.keys.get(depth);
            if (!currentKey.equals("**")) {
                boolean matchesKey;
                if (!currentKey.equals(key) && !currentKey.equals("*")) {
                    matchesKey = false;
                } else {
                    matchesKey = true;
                }

                // A matching key that is not last still passes when depth is size minus 2 and the
                // key returned by the helper call on the list equals "**".
                if ((!isLastDepth && (depth != this.keys.size() - 2 || !((String)androidx.appcompat.view.menu.a_2.c(1, this.keys)).equals("**"))) || !matchesKey) {
                    return false;
                }
            } else {
                // A trailing "**" absorbs any remaining name.
                if (isLastDepth) {
                    return true;
                }

                if (this.keys.get(depth + 1).equals(key)) {
                    if (depth != this.keys.size() - 2 && (depth != this.keys.size() - 3 || !((String)androidx.appcompat.view.menu.a_2.c(1, this.keys)).equals("**"))) {
                        return false;
                    }

                    return true;
                }

                // Reached when the key after "**" differs from the name; for keys ["**","b"] and
                // name "c", depth becomes 1, which is not below 1, so "b" is compared with "c" and
                // the result is false.
                depth += 1;
                if (depth < this.keys.size() - 1) {
                    return false;
                }

                if (!((String)this.keys.get(depth)).equals(key)) {
                    return false;
                }

                return true;
            }

            return true;
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final int incrementDepthBy(int depth, String key) {
        if (key.equals("__container")) {
            return 0;
        } else if (!((String)this.keys.get(depth)).equals("**")) {
            return 1;
        } else {
            if (depth == this.keys.size() - 1) {
                return 0;
            } else if (this.keys.get(depth + 1).equals(key)) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final boolean matches(int depth, String key) {
        if (key.equals("__container")) {
            return true;
        } else if (depth >= this.keys.size()) {
            return false;
        } else {
            return this.keys.get(depth).equals(key) || this.keys.get(depth).equals("**") || this.keys.get(depth).equals("*");
        }
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final boolean partiallyMatches(int depth, String key) {
        if (key.equals("__container")) {
            return true;
        } else {
            return depth < this.keys.size() - 1 || this.keys.get(depth).equals("**");
        }
    }

    @Override
    public final String toString() {
        // Builds "KeyPath{keys=[...],resolved=" and passes the helper whether resolvedValue is
        // set, plus the closing brace.
        return androidx.activity.d.k(new StringBuilder("KeyPath{keys=").append(this.keys).append(",resolved="), this.resolvedValue != null, '}');
    }
}
