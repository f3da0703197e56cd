/*
 * Rebuilds an EmvCardLog from a Parcel. It reads nine pairs of a flag, stored as an int, followed
 * by a string, then one int and finally a byte array filled in place. The read order must match
 * the writer's order exactly.
 */
package app.emv;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.emv.EmvCardLog;

public class EmvCardLogCreator implements Parcelable.Creator {
    public EmvCardLog parseCardLog(Parcel source) {
        EmvCardLog log = new EmvCardLog();
        // Only the exact value 1 reads as true; 0, 2 or any other value reads as false.
        EmvCardLog.d(log, source.readInt() == 1);
        EmvCardLog.c(log, source.readString());
        EmvCardLog.l(log, source.readInt() == 1);
        EmvCardLog.k(log, source.readString());
        EmvCardLog.p(log, source.readInt() == 1);
        EmvCardLog.o(log, source.readString());
        EmvCardLog.v(log, source.readInt() == 1);
        EmvCardLog.u(log, source.readString());
        EmvCardLog.z(log, source.readInt() == 1);
        EmvCardLog.y(log, source.readString());
        EmvCardLog.F(log, source.readInt() == 1);
        EmvCardLog.E(log, source.readString());
        EmvCardLog.J(log, source.readInt() == 1);
        EmvCardLog.I(log, source.readString());
        EmvCardLog.P(log, source.readInt() == 1);
        EmvCardLog.O(log, source.readString());
        EmvCardLog.T(log, source.readInt() == 1);
        EmvCardLog.S(log, source.readString());
        EmvCardLog.b(log, source.readInt());
        // The array is filled in place, so the written length must equal the length of the array
        // the log already holds.
        source.readByteArray(EmvCardLog.i(log));
        return log;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseCardLog(source);
    }

    public EmvCardLog[] createCardLogArray(int size) {
        return new EmvCardLog[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createCardLogArray(size);
    }
}
