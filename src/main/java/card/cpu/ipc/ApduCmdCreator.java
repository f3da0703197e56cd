/*
 * Rebuilds an APDUCmd from a Parcel by reading eleven values and then two byte arrays in a fixed
 * order. The read order has to mirror the order the sender wrote them in, or every later value is
 * misread. The untyped Creator methods just forward to the typed ones.
 */
package card.cpu.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.card.cpu.APDUCmd;

public class ApduCmdCreator implements Parcelable.Creator
{
	public APDUCmd readFromParcel(Parcel source)
	{
		APDUCmd apduCmd = new APDUCmd();
		// Each scalar goes into the new command through APDUCmd's static setters, in wire order:
		// two bytes, two ints, four bytes, one int.
		APDUCmd.e(apduCmd, source.readByte());
		APDUCmd.l(apduCmd, source.readByte());
		APDUCmd.f(apduCmd, source.readInt());
		APDUCmd.m(apduCmd, source.readInt());
		APDUCmd.s(apduCmd, source.readByte());
		APDUCmd.w(apduCmd, source.readByte());
		APDUCmd.z(apduCmd, source.readByte());
		APDUCmd.C(apduCmd, source.readByte());
		APDUCmd.t(apduCmd, source.readInt());
		// readByteArray fills the arrays APDUCmd.h and APDUCmd.o already hold, so their lengths
		// must equal the lengths written in the parcel.
		source.readByteArray(APDUCmd.h(apduCmd));
		source.readByteArray(APDUCmd.o(apduCmd));
		return apduCmd;
	}
	
	public APDUCmd[] createArray(int size)
	{
		return (new APDUCmd[size]);
	}
	
	@Override
	public Object createFromParcel(Parcel source)
	{
		return readFromParcel(source);
	}
	
	@Override
	public Object[] newArray(int size)
	{
		return createArray(size);
	}
}
