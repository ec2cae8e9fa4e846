/*
 * Encodes values into a growable ByteBuffer as tagged fields: a header holding a 4-bit type code
 * and a tag, then a payload whose size depends on the type. Integer writers narrow each value to
 * the smallest type that holds it. Containers write a count and then their elements under tags 0
 * and 1. writeObject picks the writer from the runtime type and recurses into maps, collections,
 * arrays and TaggedStruct values, and each writer reserves room with ensureCapacity first.
 */
package com.tencent.bugly.proguard;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class TaggedBufferWriter {
    public String charsetName;
    /**
     * The position marks the end of the encoded bytes. ensureCapacity may replace this buffer, so
     * a reference taken before a write can be stale afterwards.
     */
    public ByteBuffer buffer;

    public TaggedBufferWriter() {
        this(128);
    }

    public TaggedBufferWriter(int i) {
        this.charsetName = "GBK";
        this.buffer = ByteBuffer.allocate(i);
    }

    /**
     * Grows only when fewer than i bytes remain, to (i + capacity) * 2, copying the written
     * prefix. For example, capacity 128 at position 126 needing 6 becomes capacity 268 with
     * position 126.
     */
    public final void ensureCapacity(int i) {
        if (this.buffer.remaining() < i) {
            ByteBuffer allocate = ByteBuffer.allocate((i + this.buffer.capacity()) * 2);
            allocate.put(this.buffer.array(), 0, this.buffer.position());
            this.buffer = allocate;
        }
    }

    // Tags below 15 share the header byte with the type; larger tags take an extra byte.
    public final void writeHead(byte b, int i) {
        // The type sits in the low four bits. For example, type 2 with tag 3 gives byte 50, while
        // tag 20 gives 242 followed by 20. Tags of 256 or more throw SerializeException.
        if (i < 15) {
            this.buffer.put((byte) ((i << 4) | b));
        } else if (i < 256) {
            this.buffer.put((byte) (b | 240));
            this.buffer.put((byte) i);
        } else {
            StringBuilder sb = new StringBuilder("tag is too large: ");
            sb.append(i);
            throw new SerializeException(sb.toString());
        }
    }

    public final void writeByte(byte b, int i) {
        ensureCapacity(3);
        if (b == 0) {
            writeHead((byte) 12, i);
            return;
        }
        writeHead((byte) 0, i);
        this.buffer.put(b);
    }

    public final void writeShort(int i, short s) {
        ensureCapacity(4);
        // Values in byte range fall through to writeByte. For example, 100 takes two bytes with a
        // small tag, while 300 takes type 1 with a 2-byte payload.
        if (s < -128 || s > Byte.MAX_VALUE) {
            writeHead((byte) 1, i);
            this.buffer.putShort(s);
            return;
        }
        writeByte((byte) s, i);
    }

    /**
     * The argument order here is (value, tag), unlike writeShort and writeLong. Values outside
     * short range become type 2 with a 4-byte big-endian payload.
     */
    public final void writeInt(int value, int tag) {
        ensureCapacity(6);
        if (value < -32768 || value > 32767) {
            writeHead((byte) 2, tag);
            this.buffer.putInt(value);
            return;
        }
        writeShort(tag, (short) value);
    }

    public final void writeLong(int i, long j) {
        ensureCapacity(10);
        // Longs cascade down: 5L passes through writeInt and writeShort to writeByte, ending as a
        // 2-byte field when the tag is under 15.
        if (j < -2147483648L || j > 2147483647L) {
            writeHead((byte) 3, i);
            this.buffer.putLong(j);
            return;
        }
        writeInt((int) j, i);
    }

    public final void writeString(String str, int i) {
        byte[] bArr;
        try {
            // Encodes with charsetName, GBK by default, and falls back to the platform charset; a
            // null string throws NullPointerException.
            bArr = str.getBytes(this.charsetName);
        } catch (UnsupportedEncodingException unused) {
            bArr = str.getBytes();
        }
        ensureCapacity(bArr.length + 10);
        // Up to 255 bytes, the length is one byte under type 6, with 128 to 255 stored as negative
        // signed bytes. Longer strings use type 7 with a 4-byte length.
        if (bArr.length > 255) {
            writeHead((byte) 7, i);
            this.buffer.putInt(bArr.length);
            this.buffer.put(bArr);
            return;
        }
        writeHead((byte) 6, i);
        this.buffer.put((byte) bArr.length);
        this.buffer.put(bArr);
    }

    public final <K, V> void writeMap(Map<K, V> map, int i) {
        ensureCapacity(8);
        writeHead((byte) 8, i);
        // The count is itself a field under tag 0, and a null map writes count 0 and nothing more.
        // Entries follow in the map's iteration order.
        writeInt(map == null ? 0 : map.size(), 0);
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                writeObject(0, entry.getKey());
                writeObject(1, entry.getValue());
            }
        }
    }

    public final void writeCollection(int i, Collection collection) {
        ensureCapacity(8);
        writeHead((byte) 9, i);
        // As with maps: the count goes under tag 0, null counts as empty, then each element
        // follows under tag 0.
        writeInt(collection == null ? 0 : collection.size(), 0);
        if (collection != null) {
            for (Object element : collection) {
                writeObject(0, element);
            }
        }
    }

    public final void writeBytes(byte[] bArr, int i) {
        ensureCapacity(bArr.length + 8);
        writeHead((byte) 13, i);
        // After the type-13 header come a type-0, tag-0 header byte, the length as an int field,
        // and then the raw bytes.
        writeHead((byte) 0, 0);
        writeInt(bArr.length, 0);
        this.buffer.put(bArr);
    }

    public final void writeStruct(TaggedStruct taggedStruct, int i) {
        ensureCapacity(2);
        writeHead((byte) 10, i);
        taggedStruct.writeTo(this);
        // Room is reserved again because the struct's own writes may have used up the space
        // reserved at the start; type 11 with tag 0 closes the struct.
        ensureCapacity(2);
        writeHead((byte) 11, 0);
    }

    public final void writeObject(int i, Object obj) {
        // The checks run in this order, so a Boolean becomes a 1 or 0 byte, and byte[] gets type
        // 13 while the other primitive arrays become type-9 lists.
        if (obj instanceof Byte) {
            writeByte(((Byte) obj).byteValue(), i);
        } else if (obj instanceof Boolean) {
            writeByte(((Boolean) obj).booleanValue() ? (byte) 1 : 0, i);
        } else if (obj instanceof Short) {
            writeShort(i, ((Short) obj).shortValue());
        } else if (obj instanceof Integer) {
            writeInt(((Integer) obj).intValue(), i);
        } else if (obj instanceof Long) {
            writeLong(i, ((Long) obj).longValue());
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            ensureCapacity(6);
            writeHead((byte) 4, i);
            this.buffer.putFloat(floatValue);
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            ensureCapacity(10);
            writeHead((byte) 5, i);
            this.buffer.putDouble(doubleValue);
        } else if (obj instanceof String) {
            writeString((String) obj, i);
        } else if (obj instanceof Map) {
            writeMap((Map) obj, i);
        } else if (obj instanceof List) {
            writeCollection(i, (List) obj);
        } else if (obj instanceof TaggedStruct) {
            writeStruct((TaggedStruct) obj, i);
        } else if (obj instanceof byte[]) {
            writeBytes((byte[]) obj, i);
        } else if (obj instanceof boolean[]) {
            boolean[] zArr = (boolean[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(zArr.length, 0);
            for (boolean value : zArr) {
                writeByte(value ? (byte) 1 : 0, 0);
            }
        } else if (obj instanceof short[]) {
            short[] sArr = (short[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(sArr.length, 0);
            for (short value : sArr) {
                writeShort(0, value);
            }
        } else if (obj instanceof int[]) {
            int[] iArr = (int[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(iArr.length, 0);
            for (int value : iArr) {
                writeInt(value, 0);
            }
        } else if (obj instanceof long[]) {
            long[] jArr = (long[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(jArr.length, 0);
            for (long value : jArr) {
                writeLong(0, value);
            }
        } else if (obj instanceof float[]) {
            float[] fArr = (float[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(fArr.length, 0);
            for (float f : fArr) {
                ensureCapacity(6);
                writeHead((byte) 4, 0);
                this.buffer.putFloat(f);
            }
        } else if (obj instanceof double[]) {
            double[] dArr = (double[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(dArr.length, 0);
            for (double d : dArr) {
                ensureCapacity(10);
                writeHead((byte) 5, 0);
                this.buffer.putDouble(d);
            }
        } else if (!obj.getClass().isArray()) {
            if (!(obj instanceof Collection)) {
                StringBuilder sb = new StringBuilder("write object error: unsupport type. ");
                sb.append(obj.getClass());
                throw new SerializeException(sb.toString());
            }
            writeCollection(i, (Collection) obj);
        } else {
            // Other arrays are cast to Object[] and written as a type-9 list whose elements go
            // back through writeObject under tag 0.
            Object[] objArr = (Object[]) obj;
            ensureCapacity(8);
            writeHead((byte) 9, i);
            writeInt(objArr.length, 0);
            for (Object element : objArr) {
                writeObject(0, element);
            }
        }
    }
}
