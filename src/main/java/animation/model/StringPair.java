/*
 * Mutable holder of two nullable strings with value-style equals, hashCode and toString.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StringPair<T> {
    @Nullable
    public String first;
    @Nullable
    public String second;

    @Override
    public final boolean equals(Object obj) {
        // Only androidx Pair instances can compare equal; each side then matches by reference or
        // by equals, so null equals only null.
        if (!(obj instanceof Pair)) {
            return false;
        } else {
            Pair pair = (Pair) obj;

            Object pairValue = pair.first;
            String ownValue = this.first;
            if (pairValue != ownValue && (pairValue == null || !pairValue.equals(ownValue))) {
                return false;
            } else {
                pairValue = pair.second;
                ownValue = this.second;
                return pairValue == ownValue || pairValue != null && pairValue.equals(ownValue);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the XOR of both string hashes, with null counting as 0, so ("a","a") hashes
        // to 0 and a swapped pair hashes the same.
        String value = this.first;
        int secondHash = 0;
        int firstHash;
        if (value == null) {
            firstHash = 0;
        } else {
            firstHash = value.hashCode();
        }

        value = this.second;
        if (value != null) {
            secondHash = value.hashCode();
        }

        return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
        // Null fields print as "null", for example Pair{x null}.
        StringBuilder builder = new StringBuilder("Pair{");
        builder.append(this.first);
        builder.append(" ");
        builder.append(this.second);
        builder.append("}");
        return builder.toString();
    }
}
