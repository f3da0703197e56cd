/*
 * Rebuilds an EmvAidPara from a Parcel for the Parcelable machinery. parseAidPara reads fields
 * strictly in order, mixing ints, single bytes and byte arrays. The order and the width of each
 * field must match exactly what the writer put into the parcel, or every later field is read from
 * the wrong offset.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.emv.EmvAidPara;

public class EmvAidParaCreator implements Parcelable.Creator {
    public EmvAidPara parseAidPara(Parcel source) {
        EmvAidPara para = new EmvAidPara();
        // readByteArray fills the object's existing array in place. Parcel throws a
        // RuntimeException if the written length differs from that array's length.
        source.readByteArray(EmvAidPara.p(para));
        EmvAidPara.m(para, source.readInt());
        EmvAidPara.l(para, source.readByte());
        EmvAidPara.t(para, source.readByte());
        EmvAidPara.z(para, source.readByte());
        EmvAidPara.E(para, source.readByte());
        source.readByteArray(EmvAidPara.w(para));
        source.readByteArray(EmvAidPara.B(para));
        EmvAidPara.J(para, source.readByte());
        EmvAidPara.O(para, source.readByte());
        source.readByteArray(EmvAidPara.G(para));
        source.readByteArray(EmvAidPara.L(para));
        source.readByteArray(EmvAidPara.Q(para));
        source.readByteArray(EmvAidPara.V(para));
        EmvAidPara.S(para, source.readByte());
        source.readByteArray(EmvAidPara.a0(para));
        source.readByteArray(EmvAidPara.f0(para));
        source.readByteArray(EmvAidPara.k0(para));
        source.readByteArray(EmvAidPara.p0(para));
        source.readByteArray(EmvAidPara.s0(para));
        source.readByteArray(EmvAidPara.v0(para));
        EmvAidPara.X(para, source.readByte());
        source.readByteArray(EmvAidPara.y0(para));
        // This is one of only two int reads; all other scalar fields are single bytes.
        EmvAidPara.u(para, source.readInt());
        EmvAidPara.d0(para, source.readByte());
        source.readByteArray(EmvAidPara.B0(para));
        EmvAidPara.i0(para, source.readByte());
        source.readByteArray(EmvAidPara.E0(para));
        source.readByteArray(EmvAidPara.H0(para));
        source.readByteArray(EmvAidPara.K0(para));
        source.readByteArray(EmvAidPara.N0(para));
        source.readByteArray(EmvAidPara.Q0(para));
        source.readByteArray(EmvAidPara.T0(para));
        EmvAidPara.m0(para, source.readByte());
        source.readByteArray(EmvAidPara.W0(para));
        return para;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseAidPara(source);
    }

    public EmvAidPara[] createAidParaArray(int size) {
        return new EmvAidPara[size];
    }

    @Override
    public Object[] newArray(int size) {
        // newArray returns a typed EmvAidPara array, so elements read from it can be cast back to
        // EmvAidPara.
        return createAidParaArray(size);
    }
}
