/*
 * Rebuilds a DialParam from a parcel for the Parcelable machinery: createFromParcel reads the
 * values in a fixed order, and newArray allocates a typed array.
 */
package modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.device.modem.DialParam;

public class DialParamCreator implements Parcelable.Creator
{
  /**
   * Parcels carry no field names, so these reads must keep the exact order and types the values
   * were written in; reordering them shifts every later value.
   */
  public DialParam readDialParam(Parcel source)
  {
    DialParam dialParam = new DialParam();
    DialParam.d(dialParam, source.readString());
    DialParam.k(dialParam, source.readString());
    DialParam.n(dialParam, source.readString());

      boolean j = false;
      // The boolean travels as an int, and only 1 gives true.
      int i = source.readInt();
      if (i == 1) {
          j = true;
      }
      DialParam.e(dialParam, j);
      DialParam.p(dialParam, source.readString());
      int k = source.readInt();
      DialParam.c(dialParam, k);
      int m = source.readInt();
      DialParam.j(dialParam, m);

      return dialParam;
  }

  public DialParam[] newDialParamArray(int size)
  {
    return new DialParam[size];
  }

  @Override
  public Object createFromParcel(Parcel source)
  {
    return readDialParam(source);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newDialParamArray(size);
  }
}
