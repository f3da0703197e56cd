/*
 * Rebuilds an EmvCapk from a Parcel, reading bytes, ints and byte arrays in a fixed order. That
 * order must match the writer exactly. Each readByteArray fills an array the object already holds,
 * so its length must equal the length that was written.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.emv.EmvCapk;

public class EmvCapkCreator implements Parcelable.Creator {
    public EmvCapk parseCapk(Parcel source) {
        EmvCapk capk = new EmvCapk();
        source.readByteArray(EmvCapk.g(capk));
        EmvCapk.c(capk, source.readByte());
        EmvCapk.k(capk, source.readByte());
        EmvCapk.q(capk, source.readByte());
        // The two int fields sit between byte-sized fields; reading either one as a byte would
        // shift every later field.
        EmvCapk.d(capk, source.readInt());
        source.readByteArray(EmvCapk.n(capk));
        EmvCapk.l(capk, source.readInt());
        source.readByteArray(EmvCapk.s(capk));
        source.readByteArray(EmvCapk.v(capk));
        source.readByteArray(EmvCapk.y(capk));
        return capk;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseCapk(source);
    }

    public EmvCapk[] createCapkArray(int size) {
        return new EmvCapk[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createCapkArray(size);
    }
}
