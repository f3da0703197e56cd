/*
 * Lets the user pick one truck-search filter and a search location, then hands both back to the
 * caller. On first resume, onResume reads the incoming extras to preselect a row and set the
 * location. Row clicks go through toggleFilter, which leaves at most one row selected and updates
 * the four status ints. The location changes either through the keyword-input screen plus an
 * asynchronous geocode, or through a fresh device fix; both write into the single location object
 * that onResume assigns. Confirm writes the statuses and location onto the launching intent and
 * finishes.
 */
package com.beltetia.client.activity.online_trucks;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.solnorix.map.activity.WLKeywordInputActivity;
import com.solnorix.model.AddressComponent;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.helper.MapSearchHelper;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import location.LocationCache;
import app.location.LocationRequestTask;

public class OnlineTruckSearchFilterActivity extends AdminBaseActivity {
    /**
     * Matched in onActivityResult to recognise the keyword-input screen's reply.
     */
    private static final int REQUEST_CODE_KEYWORD_INPUT = 1;

    /**
     * -1 is the "no filter" value for each status; etcStatus and creditStatus share this constant.
     */
    private static final int STATUS_UNSET = -1;
    private static final int ETC_STATUS_NO_CARD = 0;
    private static final int ETC_STATUS_UNPAID = 1;
    private static final int ETC_STATUS_PAID = 2;
    /**
     * transferStatus is PAID for the no-card, unpaid and paid rows and CHARGER only for the
     * paid-charger row. This lets the pair (etcStatus 2, transferStatus 2 or 1) tell the two paid
     * rows apart.
     */
    private static final int TRANSFER_STATUS_UNSET = -1;
    private static final int TRANSFER_STATUS_CHARGER = 1;
    private static final int TRANSFER_STATUS_PAID = 2;

    /**
     * Only the credit row writes comboStatus: CREDIT when selected, UNSET when cleared. Any other
     * value read from the intent is passed back unchanged.
     */
    private static final int COMBO_STATUS_UNSET = -1;
    private static final int COMBO_STATUS_ONE = 1;
    private static final int COMBO_STATUS_CREDIT = 2;


    /**
     * Clearing the credit row stores OFF (0), but picking an ETC row stores STATUS_UNSET (-1), so
     * the returned value shows which kind of click cleared credit.
     */
    private static final int CREDIT_STATUS_ON = 1;
    private static final int CREDIT_STATUS_OFF = 0;



    @Bind(R.id.tv_card_paid)
    TextView mTvCardPaid;

    @Bind(R.id.tv_card_unpaid)
    TextView mTvCardUnpaid;

    @Bind(R.id.tv_no_card)
    TextView mTvNoCard;

    @Bind(R.id.location_title)
    TextView mTvLocationTitle;

    @Bind(R.id.tv_card_paid_charger)
    TextView mTvCardPaidCharger;

    @Bind(R.id.rl_card_paid)
    RelativeLayout mRlCardPaid;

    @Bind(R.id.rl_card_unpaid)
    RelativeLayout mRlCardUnpaid;

    @Bind(R.id.rl_no_card)
    RelativeLayout mRlNoCard;

    @Bind(R.id.rl_card_credit)
    RelativeLayout mRlCredit;

    @Bind(R.id.tv_card_credit)
    TextView mTvCredit;

    @Bind(R.id.rl_card_paid_charger)
    RelativeLayout mRlCardPaidCharger;

    @Bind(R.id.tv_address)
    TextView mTvAddress;

    @Bind(R.id.address_collection_progress)
    ProgressBar mProgressBar;

    /**
     * Replaced from the intent on first resume; returnFilterResult returns these same four values.
     */
    private int etcStatus = STATUS_UNSET;
    private int transferStatus = TRANSFER_STATUS_UNSET;
    private int comboStatus = COMBO_STATUS_UNSET;
    private int creditStatus = STATUS_UNSET;



    /**
     * Shared by onResume, both geocode callbacks, the location task and the result intent. After
     * onResume assigns it, it is changed in place and never replaced.
     */
    private WLLocation location;

    private GeocodeSearch geocodeSearch;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_online_truck_search_filter;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.online_truck_seach;
    }

    private boolean initialized;

    @Override
    protected void setupView() {
        super.setupView();
        initGeocodeSearch();
        // onResume reads the intent extras only while this is false.
        initialized = false;
    }

    private void initGeocodeSearch() {
        geocodeSearch = new GeocodeSearch(this);
        // Both callbacks run after an asynchronous query. Each one hides the progress bar whether
        // the lookup succeeded or failed.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A reverse-geocode result fills in the address, province, city and city code, but
                // leaves latitude and longitude as they were.
                if (MapSearchHelper.isSearchSucceeded(regeocodeResult, rCode)) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    mTvAddress.setText(regeocodeAddress.getFormatAddress());
                    location.setAddress(regeocodeAddress.getFormatAddress());
                    location.setProvince(regeocodeAddress.getProvince());
                    location.setCity(regeocodeAddress.getCity());
                    location.setCityCode(regeocodeAddress.getCityCode());
                } else {
                    showToast(R.string.request_address_failed);
                }
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (MapSearchHelper.isSearchSucceeded(geocodeResult, rCode)) {
                    // A successful search can still return an empty list. In that case nothing
                    // changes and only the progress bar is hidden. Otherwise the first match wins
                    // and its adcode becomes the city code.
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        LatLonPoint locationInfo = address.getLatLonPoint();
                        mTvAddress.setText(address.getFormatAddress());
                        location.setAddress(address.getFormatAddress());
                        location.setLatitude(locationInfo.getLatitude());
                        location.setLongitude(locationInfo.getLongitude());
                        location.setCityCode(address.getAdcode());
                    }
               } else {
                    showToast(R.string.request_address_failed);
                }
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restore the filter state from the launching intent only once.
        if (initialized) {
            return;
        }
        initialized = true;
        Intent intent = getIntent();
        etcStatus = intent.getIntExtra("etcStatus", STATUS_UNSET);
        transferStatus = intent.getIntExtra("transferStatus", TRANSFER_STATUS_UNSET);
        comboStatus = intent.getIntExtra("comboStatus",COMBO_STATUS_UNSET);
        creditStatus = intent.getIntExtra("creditStatus",STATUS_UNSET);
        // The branches are checked in order and only the first match is selected. For example,
        // creditStatus 1 with comboStatus 2 selects credit even if etcStatus is 0. A pair that
        // matches no branch, such as etcStatus 1 with transferStatus 1, leaves every row
        // unselected.
        if (creditStatus==CREDIT_STATUS_ON&&comboStatus == COMBO_STATUS_CREDIT) {
            mRlCredit.setSelected(true);
            mTvCredit.setSelected(true);
        } else if (etcStatus == ETC_STATUS_NO_CARD) {
            mRlNoCard.setSelected(true);
            mTvNoCard.setSelected(true);
        } else if (etcStatus == ETC_STATUS_UNPAID && transferStatus == TRANSFER_STATUS_PAID) {
            mRlCardUnpaid.setSelected(true);
            mTvCardUnpaid.setSelected(true);
        } else if (etcStatus == ETC_STATUS_PAID && transferStatus == TRANSFER_STATUS_PAID) {
            mRlCardPaid.setSelected(true);
            mTvCardPaid.setSelected(true);
        } else if (etcStatus == ETC_STATUS_PAID && transferStatus == TRANSFER_STATUS_CHARGER) {
            mRlCardPaidCharger.setSelected(true);
            mTvCardPaidCharger.setSelected(true);
        }
        // A location passed in is reused as is. Otherwise a new WLLocation is created and only the
        // cached address text is shown, so location has no address or coordinates until the user
        // refreshes or picks a place.
        location = (WLLocation) intent.getSerializableExtra("location");
        if (location != null) {
           mTvAddress.setText(location.getAddress());
        } else {
            location = new WLLocation();
            AddressComponent addressComponent = LocationCache.getCachedLocation();
            if (addressComponent != null) {
                mTvAddress.setText(addressComponent.getFormattedAddress());
                mTvLocationTitle.setText(getString(R.string.current_location));
            }
        }
    }

    @OnClick({R.id.rl_card_paid_charger, R.id.rl_card_paid, R.id.rl_card_credit, R.id.rl_card_unpaid, R.id.rl_no_card,
            R.id.imgBtn_refresh_location, R.id.btn_confirm,R.id.btn_change_place})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_card:
            case R.id.rl_card_unpaid:
            case R.id.rl_card_paid:
            case R.id.rl_card_credit:
            case R.id.rl_card_paid_charger:
                // All five rows share one toggle routine, which decides by id which row flips and
                // which rows clear.
                toggleFilter(v.getId());
                break;
            case R.id.btn_confirm:
                returnFilterResult();
                break;
            case R.id.btn_change_place:
                Intent intent = new Intent(this, WLKeywordInputActivity.class);
                AddressComponent addressComponent = LocationCache.getCachedLocation();
                // Sends the cached component's city, or an empty string when nothing is cached.
                intent.putExtra("cityCode", addressComponent == null ? "" : addressComponent.getCity());
                startActivityForResult(intent, REQUEST_CODE_KEYWORD_INPUT);
                break;
            case R.id.imgBtn_refresh_location:
                locateCurrentPosition();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the geocode path, this does not show the progress bar. On success it reads the
     * freshly cached location and copies its address and coordinates into location, leaving
     * province, city and city code as they were.
     */
    private void locateCurrentPosition() {
        showToast(R.string.locating);
        new LocationRequestTask(true) {
            @Override
            public void succeed() {
                super.succeed();
                AddressComponent addressComponent = LocationCache.getCachedLocation();
                String formattedAddress = addressComponent.getFormattedAddress();
                showToast(OnlineTruckSearchFilterActivity.this.getString(R.string.msg_located, formattedAddress));
                mTvAddress.setText(formattedAddress);
                location.setAddress(formattedAddress);
                location.setLongitude(addressComponent.getLongitude());
                location.setLatitude(addressComponent.getLatitude());
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker does not return RESULT_OK, and a null intent has no tip to read, so
        // all three checks are needed before getParcelableExtra.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_KEYWORD_INPUT && data != null) {
            Tip tip = data.getParcelableExtra("tip");
            // The tip's name is geocoded within its adcode, and the answer arrives in
            // onGeocodeSearched.
            geocodeByName(tip.getName(), tip.getAdcode());
      }
    }

    private void geocodeByName(String address, String city) {
        // Stays visible until either geocode callback hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * The options are mutually exclusive. Clicking the selected option clears it; clicking another
     * deselects all the rest. Each ETC option resets creditStatus to STATUS_UNSET but leaves
     * comboStatus unchanged, and the credit option resets etcStatus and transferStatus to unset.
     */
    private void toggleFilter(int id) {
        // Each of the five blocks runs in turn: the one matching id toggles its row, and the rest
        // only deselect their views. For example, with paid selected, clicking no-card sets
        // etcStatus 0 and transferStatus 2, and the paid block then clears the paid views without
        // touching the statuses.
        if (id == R.id.rl_no_card) {
            creditStatus = STATUS_UNSET;
            boolean selected = mRlNoCard.isSelected();
            mRlNoCard.setSelected(!selected);
            mTvNoCard.setSelected(!selected);
            if (selected) {
                etcStatus = STATUS_UNSET;
                transferStatus = TRANSFER_STATUS_UNSET;
            } else {
                etcStatus = ETC_STATUS_NO_CARD;
                transferStatus = TRANSFER_STATUS_PAID;
            }
        } else {
            mRlNoCard.setSelected(false);
            mTvNoCard.setSelected(false);
        }
        if (id == R.id.rl_card_unpaid) {
            creditStatus = STATUS_UNSET;
            boolean selected = mRlCardUnpaid.isSelected();
            mRlCardUnpaid.setSelected(!selected);
            mTvCardUnpaid.setSelected(!selected);
            if (selected) {
                etcStatus = STATUS_UNSET;
                transferStatus = TRANSFER_STATUS_UNSET;
            } else {
                etcStatus = ETC_STATUS_UNPAID;
                transferStatus = TRANSFER_STATUS_PAID;
            }
        } else {
            mRlCardUnpaid.setSelected(false);
            mTvCardUnpaid.setSelected(false);
        }
        if (id == R.id.rl_card_paid) {
            creditStatus = STATUS_UNSET;
            boolean selected = mRlCardPaid.isSelected();
            mRlCardPaid.setSelected(!selected);
            mTvCardPaid.setSelected(!selected);
            if (selected) {
                etcStatus = STATUS_UNSET;
                transferStatus = TRANSFER_STATUS_UNSET;
            } else {
                etcStatus = ETC_STATUS_PAID;
                transferStatus = TRANSFER_STATUS_PAID;
            }
        } else {
            mRlCardPaid.setSelected(false);
            mTvCardPaid.setSelected(false);
        }
        if (id == R.id.rl_card_paid_charger) {
            creditStatus = STATUS_UNSET;
            boolean selected = mRlCardPaidCharger.isSelected();
            mRlCardPaidCharger.setSelected(!selected);
            mTvCardPaidCharger.setSelected(!selected);
            if (selected) {
                etcStatus = STATUS_UNSET;
                transferStatus = TRANSFER_STATUS_UNSET;
            } else {
                etcStatus = ETC_STATUS_PAID;
                transferStatus = TRANSFER_STATUS_CHARGER;
            }
        } else {
            mRlCardPaidCharger.setSelected(false);
            mTvCardPaidCharger.setSelected(false);
        }
        // Credit clears the ETC statuses before toggling. Selecting it after paid-charger gives
        // etcStatus -1, transferStatus -1, creditStatus 1 and comboStatus 2.
        if (id == R.id.rl_card_credit) {
            etcStatus = STATUS_UNSET;
            transferStatus = TRANSFER_STATUS_UNSET;
            boolean selected = mRlCredit.isSelected();
            mRlCredit.setSelected(!selected);
            mTvCredit.setSelected(!selected);
            if (selected) {
                creditStatus = CREDIT_STATUS_OFF;
                comboStatus = COMBO_STATUS_UNSET;
            } else {
                creditStatus = CREDIT_STATUS_ON;
                comboStatus = COMBO_STATUS_CREDIT;
            }
        } else {
            mRlCredit.setSelected(false);
            mTvCredit.setSelected(false);
        }
    }

    private void returnFilterResult() {
        // The extras go onto the launching intent itself, so any other extras it carried also go
        // back to the caller.
        Intent intent = getIntent();
        intent.putExtra("etcStatus", etcStatus);
        intent.putExtra("transferStatus", transferStatus);
        // Sent even when it holds no address or coordinates, for example after an empty WLLocation
        // was created and never filled.
        intent.putExtra("location", location);
        intent.putExtra("comboStatus", comboStatus);
        intent.putExtra("creditStatus",creditStatus);
        // The result must be set before finish so the caller receives RESULT_OK together with
        // these extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
