package com.beltetia.client.activity.address_select;

import android.content.Context;
import android.util.AttributeSet;

import com.solnorix.region.model.Region;
import com.solnorix.widget.addresslayout.AddressSearchView;

/**
 * The address picker's search box: the region search of {@link AddressSearchView}, told in the
 * picker's terms. canSelectArea lets counties be found (a deep search); needSelectProvince lets
 * provinces be found beside cities.
 */
public class AdminAddressSearchView extends AddressSearchView {

    public interface OnSelectedListener {
        void onSelected(Region region);
    }

    public AdminAddressSearchView(Context context) {
        super(context);
    }

    public AdminAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdminAddressSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanSelectArea(boolean canSelectArea) {
        setDeepSearch(canSelectArea);
    }

    public void setNeedSelectProvince(boolean needSelectProvince) {
        setIncludeTopLevel(needSelectProvince);
    }

    public void setOnSelectedListener(final OnSelectedListener listener) {
        setOnSelectedListener(listener == null ? null : new RegionSelectedListener() {
            @Override
            public void onRegionSelected(Region region) {
                listener.onSelected(region);
            }
        });
    }
}
