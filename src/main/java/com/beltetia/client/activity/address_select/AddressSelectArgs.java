package com.beltetia.client.activity.address_select;

import com.solnorix.widget.addresslayout.SelectAddressParams;

/**
 * The options of AdminAddressSelectActivity.actionStart in one object. setFlag sets
 * needShowCountry, the flag the positional actionStart takes first.
 */
public class AddressSelectArgs {

    public AdminAddressSelectActivity.AddressType addressType = AdminAddressSelectActivity.AddressType.TYPE_RADIO;
    public boolean needShowCountry = true;
    public SelectAddressParams defaultSearchParam;
    public int requestCode;
    public boolean canSelectArea = true;
    public String titleText;
    public boolean needSelectProvince = true;

    public void setFlag(boolean flag) {
        this.needShowCountry = flag;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
