/*
 * Holds the options for an address selection screen as public fields with defaults. Each chained
 * setter assigns one field and returns the same instance, so a caller can write new
 * AddressSelectConfig().setDepth(2).setHint(text).
 */
package app.region.select;

import com.solnorix.widget.addresslayout.AddressSelectActivity;
import com.solnorix.widget.addresslayout.SelectAddressParams;

public class AddressSelectConfig {

    public AddressSelectActivity.AddressType addressType = AddressSelectActivity.AddressType.TYPE_RADIO;
    public boolean multiSelect = true;
    /**
     * Null by default, and setParams may store null again.
     */
    public SelectAddressParams params = null;
    public boolean showTitle = true;
    public String hint = "";
    /**
     * Has no initializer, so depth stays 0 unless setDepth is called.
     */
    public int depth;
    public boolean cancelable = true;

    public AddressSelectConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AddressSelectConfig setAddressType(AddressSelectActivity.AddressType addressType) {
        this.addressType = addressType;
        return this;
    }

    public AddressSelectConfig setParams(SelectAddressParams params) {
        this.params = params;
        return this;
    }

    public AddressSelectConfig setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public AddressSelectConfig setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public AddressSelectConfig setDepth(int depth) {
        this.depth = depth;
        return this;
    }

    public AddressSelectConfig setHint(String hint) {
        this.hint = hint;
        return this;
    }
}
