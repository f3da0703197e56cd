/*
 * Mutable settings for an address picker. Each setter stores one field and returns the same
 * object, so calls can be chained in any order before the options are read. The defaults are radio
 * address type, title shown, cancelable, multi-select on, an empty title and no params.
 */
package app.region.ui;

import com.solnorix.widget.addresslayout.AddressSelectActivity;
import com.solnorix.widget.addresslayout.SelectAddressParams;

public class AddressSelectOptions {

    public AddressSelectActivity.AddressType addressType = AddressSelectActivity.AddressType.TYPE_RADIO;
    /**
     * The only field without an initializer, so it stays 0 until setMaxDepth is called.
     */
    public int maxDepth;
    public boolean showTitle = true;
    public SelectAddressParams params = null;
    public boolean cancelable = true;
    public String title = "";
    public boolean multiSelect = true;

    public AddressSelectOptions setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public AddressSelectOptions setAddressType(AddressSelectActivity.AddressType addressType) {
        this.addressType = addressType;
        return this;
    }

    public AddressSelectOptions setParams(SelectAddressParams params) {
        this.params = params;
        return this;
    }

    public AddressSelectOptions setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AddressSelectOptions setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public AddressSelectOptions setMaxDepth(int maxDepth) {
        this.maxDepth = maxDepth;
        return this;
    }

    public AddressSelectOptions setTitle(String title) {
        this.title = title;
        return this;
    }
}
