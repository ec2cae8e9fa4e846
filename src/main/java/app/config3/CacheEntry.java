/*
 * Defines an abstract key/value record and a family of nested subclasses, each of which only
 * forwards its two strings to the base constructor, so the subclass type is the only thing that
 * tells them apart. The constructor takes the key and value, attaches an ht_2 item for the key and
 * clears the flags. The item comes from hj_2.a_2.a.a(key) when that returns non-null, otherwise a
 * new ht_2 built from the key. The item and flags stay public and mutable after construction,
 * while key and value are final.
 */
package app.config3;

import com.tencent.bugly.proguard.hj_2;
import com.tencent.bugly.proguard.ht_2;

public abstract class CacheEntry {
    /**
     * Set once in the constructor, never left null by it, and reassignable by any caller
     * afterwards.
     */
    public ht_2 cacheItem;
    /**
     * Starts at 0 for every entry; no bit meanings are assigned in this class.
     */
    public int flags;
    public final String key;
    public final String value;

    public CacheEntry(String str, String str2) {
        // The lookup uses the raw key exactly as passed, before it is stored in the key field.
        ht_2 found = hj_2.a_2.a.a(str);
        // Falls back to a fresh ht_2 only when the lookup returns null, so entries created with
        // the same key may share one item or each get their own, depending on the lookup.
        ht_2 item = found == null ? new ht_2(str) : found;
        this.key = str;
        this.value = str2;
        this.cacheItem = item;
        // Flags are reset explicitly, so a new entry carries no bits whatever the item found above
        // holds.
        this.flags = 0;
    }

    /**
     * Adds no fields or behavior; it and each sibling below differ from the base only by runtime
     * type, which callers can test with instanceof.
     */
    public static final class RangeEntry extends CacheEntry {
        public RangeEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ColorEntry extends CacheEntry {
        public ColorEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class BundleEntry extends CacheEntry {
        public BundleEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class DateEntry extends CacheEntry {
        public DateEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class QueueEntry extends CacheEntry {
        public QueueEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class UriEntry extends CacheEntry {
        public UriEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class VectorEntry extends CacheEntry {
        public VectorEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ObjectEntry extends CacheEntry {
        public ObjectEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class TupleEntry extends CacheEntry {
        public TupleEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class PairEntry extends CacheEntry {
        public PairEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class IntEntry extends CacheEntry {
        public IntEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ArrayEntry extends CacheEntry {
        public ArrayEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class MapEntry extends CacheEntry {
        public MapEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class SetEntry extends CacheEntry {
        public SetEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ListEntry extends CacheEntry {
        public ListEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class StringEntry extends CacheEntry {
        public StringEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class CharEntry extends CacheEntry {
        public CharEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ByteEntry extends CacheEntry {
        public ByteEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class ShortEntry extends CacheEntry {
        public ShortEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class DoubleEntry extends CacheEntry {
        public DoubleEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class FloatEntry extends CacheEntry {
        public FloatEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class LongEntry extends CacheEntry {
        public LongEntry(String str, String str2) {
            super(str, str2);
        }
    }

    public static final class BoolEntry extends CacheEntry {
        public BoolEntry(String str, String str2) {
            super(str, str2);
        }
    }
}
