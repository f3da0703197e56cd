package modem;

import android.os.Parcel;
import android.os.Parcelable;

import com.ums.upos.uapi.device.modem.DialParam;

public class DialParamCreator implements Parcelable.Creator
{
  public DialParam readDialParam(Parcel paramParcel)
  {
    DialParam localDialParam = new DialParam();
    DialParam.d(localDialParam, paramParcel.readString());
    DialParam.k(localDialParam, paramParcel.readString());
    DialParam.n(localDialParam, paramParcel.readString());

      boolean j = false;
      int i = paramParcel.readInt();
      if (i == 1) {
          j = true;
      }
      DialParam.e(localDialParam, j);
      DialParam.p(localDialParam, paramParcel.readString());
      int k = paramParcel.readInt();
      DialParam.c(localDialParam, k);
      int m = paramParcel.readInt();
      DialParam.j(localDialParam, m);

      return localDialParam;
  }

  public DialParam[] newDialParamArray(int paramInt)
  {
    return new DialParam[paramInt];
  }

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return readDialParam(paramParcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newDialParamArray(size);
  }
}
