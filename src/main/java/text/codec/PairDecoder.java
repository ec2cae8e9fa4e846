/*
 * Parses a compact string into an immutable map from keys to SegmentType values. decode gives each
 * top-level node a fresh stack, and parseSegment walks the tree recursively, pushing each segment
 * reversed and popping it on return.
 */
package text.codec;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;

import java.util.Deque;

@GwtCompatible
public final class PairDecoder {
    public static final Joiner joiner = Joiner.on("");

    public static ImmutableMap decode(String source) {
        ImmutableMap.Builder builder = ImmutableMap.builder();
        // Each pass consumes one top-level node and advances i by its length.
        for (int i = 0, n = source.length(), l; i < n; ) {
            Deque stack = Queues.newArrayDeque();
            l = parseSegment(stack, source, i, builder);
            i += l;
        }
        return builder.build();
    }

    // Reads one node and, unless it ends with '?' or ',', its children; every complete key
    // (the reversed segments on the stack joined together) goes into out.
    // Returns the number of characters consumed.
    public static int parseSegment(Deque stack, String source, int from, ImmutableMap.Builder out) {
        char e = 0;
        int i, n;
        for (i = from, n = source.length(); i < n && (e = source.charAt(i)) != '&' && e != '?' && e != '!' && e != ':' && e != ','; i++) {
        }

        CharSequence key = source.subSequence(from, i);
        stack.push(new StringBuilder(key).reverse());
        if (e == '!' || e == '?' || e == ':' || e == ',') {
            // The deque iterates newest first, so for "ab&c!d?,," the stack [c, ba] joins to "cba"
            // and the child d gives "dcba".
            String string = joiner.join(stack);
            // Empty keys are skipped; a repeated key makes build() throw IllegalArgumentException.
            if (string.length() > 0)
                out.put(string, SegmentType.fromTerminator(e));
        }
        i++;
        if (e != '?' && e != ',') {
            while (i < n) {
                i += parseSegment(stack, source, i, out);
                // A '?' or ',' after a child closes this node's child list and is consumed; the
                // input must supply it, as charAt(i) is read unchecked.
                if (source.charAt(i) == '?' || source.charAt(i) == ',') {
                    i++;
                    break;
                }
            }
        }
        // Popping restores the parent's prefix for its next sibling.
        stack.pop();
        return i - from;
    }
}
