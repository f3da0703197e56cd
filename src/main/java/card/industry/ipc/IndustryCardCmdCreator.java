/*
 * Turns Parcel data back into IndustryCardCmd objects; createFromParcel and newArray forward to
 * typed helpers, and the read order must match the order in which the command was written.
 */
package card.industry.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.card.industry.IndustryCardCmd;

public class IndustryCardCmdCreator implements Parcelable.Creator {
    public IndustryCardCmdCreator() {
    }

    public IndustryCardCmd[] newCmdArray(int size) {
        return new IndustryCardCmd[size];
    }

    /**
     * Reads two bytes, two ints, four bytes and an int, then fills the command's two existing byte
     * arrays in place, so their lengths must equal the written ones.
     */
    public IndustryCardCmd readCmd(Parcel source) {
        IndustryCardCmd ret = new IndustryCardCmd();
        IndustryCardCmd.e(ret, source.readByte());
        IndustryCardCmd.l(ret, source.readByte());
        IndustryCardCmd.f(ret, source.readInt());
        IndustryCardCmd.m(ret, source.readInt());
        IndustryCardCmd.s(ret, source.readByte());
        IndustryCardCmd.w(ret, source.readByte());
        IndustryCardCmd.z(ret, source.readByte());
        IndustryCardCmd.C(ret, source.readByte());
        IndustryCardCmd.t(ret, source.readInt());
        source.readByteArray(IndustryCardCmd.h(ret));
        source.readByteArray(IndustryCardCmd.o(ret));
        return ret;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readCmd(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newCmdArray(size);
    }
}
