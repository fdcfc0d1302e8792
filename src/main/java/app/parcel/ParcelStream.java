/*
 * Writes and reads tagged fields over an Android Parcel. Each field starts with a header made of a
 * size int and the field id, followed by its payload. beginField writes the size as 0 and patches
 * it when the next field begins, so writeFieldSize must be called once more after the last field.
 * Reading walks headers from position, jumping by each size until seekToKey finds the id, and
 * leaves the parcel at that payload for the read methods. createChild makes a nested stream over
 * the same parcel, bounded by the current field.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelStream extends ParcelBase
{
    /**
     * Exclusive limit of the header walk in seekToKey.
     */
    public final int endPosition;
    public final Parcel parcel;
    public final int startPosition;
    /**
     * Offset of the next header to read; it grows by each header's size.
     */
    public int position;
    public final String indent;
    // Start offset of each field written so far, keyed by field id
    public final SparseIntArray offsets = new SparseIntArray();
    /**
     * Id of the field whose size is still a placeholder; -1 means none, and writeFieldSize then
     * does nothing.
     */
    public int pendingKey = -1;
    /**
     * Id of the last header read. Its start value -1, compared as the string "-1", sorts before
     * any non-negative id, so it never ends the first walk on the order test.
     */
    public int currentKey = -1;

    public ParcelStream(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new m.b_2<String, Method>(), new m.b_2<String, Method>(), new m.b_2<String, Class>());
    }

    public ParcelStream(Parcel parcel, int startPosition, int endPosition, String indent, m.b_2<String, Method> readers, m.b_2<String, Method> writers, m.b_2<String, Class> serializers) {
        super(readers, writers, serializers);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    @Override
    public ParcelStream createChild() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i2 = this.position;
        if (i2 == this.startPosition) {
            // While no header has been read, position still equals startPosition and the child
            // takes the parent's end. Otherwise position already points past the current field,
            // and that offset bounds the child.
            i2 = this.endPosition;
        }
        return new ParcelStream(parcel, dataPosition, i2, this.indent + "  ", this.readers, this.writers, this.types);
    }

    @Override
    public void writeBoolean(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] value) {
        Parcel parcel = this.parcel;
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            // -1 marks null, and readByteArray returns null for any negative length.
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, this.parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public void beginField(int fieldId) {
        writeFieldSize();
        this.pendingKey = fieldId;
        this.offsets.put(fieldId, this.parcel.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    // Patches the size placeholder of the field currently being written
    public void writeFieldSize() {
        int pendingKey = this.pendingKey;
        if (pendingKey >= 0) {
            int offset = this.offsets.get(pendingKey);
            Parcel parcel = this.parcel;
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size includes the header. A field starting at offset 100 with an int payload
            // ends at 112, so 12 is stored, which is exactly the jump seekToKey adds to reach the
            // next header.
            parcel.writeInt(dataPosition - offset);
            parcel.setDataPosition(dataPosition);
        }
    }

    // Skips forward field by field until the given field id is reached
    @Override
    public boolean seekToKey(int key) {
        while (true) {
            if (this.position >= this.endPosition) {
                break;
            } else if (this.currentKey == key) {
                break;
            } else if (String.valueOf(this.currentKey).compareTo(String.valueOf(key)) > 0) {
                break;
            } else {
                Parcel parcel = this.parcel;
                parcel.setDataPosition(this.position);
                int readInt = parcel.readInt();
                this.currentKey = parcel.readInt();
                this.position += readInt;
            }
        }
        if (this.currentKey == key) {
            return true;
        }
        return false;
    }


    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0 ? true : false;
    }

    @Override
    public byte[] readByteArray() {
        Parcel parcel = this.parcel;
        byte[] bArr = null;
        int readInt = parcel.readInt();
        if (readInt >= 0) {
            byte[] bArr2 = new byte[readInt];
            parcel.readByteArray(bArr2);
            bArr = bArr2;
        }
        return bArr;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return (T) this.parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }
}
