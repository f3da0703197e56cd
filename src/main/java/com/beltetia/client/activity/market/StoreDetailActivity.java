/*
 * Shows one store's details, including title, address, category, description, promotions and a
 * paged image gallery, with call, edit and navigation actions. The store id, title and address
 * come from the intent. On each resume, while resumeRefresh is true, the id drives a
 * SellerDetailTask whose result is kept in sellerInfo and drawn by showDetails. Until that result
 * arrives, sellerInfo is null and the call, edit and navigation handlers return at once. Calling
 * or navigating clears resumeRefresh so that coming back does not reload, while opening the editor
 * sets it so the edited data is fetched on return; a missing id or a failed request closes the
 * screen.
 */
package com.beltetia.client.activity.market;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.map.activity.WLRouteActivity;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.market.bean.MarketImageType;
import com.beltetia.client.adapter.StoreImageAdapter;
import com.beltetia.client.bean.market.SellerDetailInfo;
import com.beltetia.client.util.ScreenUtils;
import com.beltetia.client.view.CallPhonePopWindow;
import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;
import com.lorvonix.app_crm.R;

import collection.CollectionUtils;
import sellertask.SellerDetailTask;
import text.StringJoiner;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends AdminBaseActivity {

    public final static String TAG = "StoreDetailActivity";

    public static final String INTENT_STORE = "INTENT_STORE";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    public static final String INTENT_ADDRESS = "INTENT_ADDRESS";

    private final static String SELLER_ID_KEY = "sellerId";

    private ViewPager imagePager;
    private TextView pageNumberView;
    /**
     * A 1-based number of the image last shown. It stays 0 until the first page change and
     * survives reloads, so setupImages can put the pager back on the same image.
     */
    private int currentPage;

    private TextView addressView;
    private TextView categoryView;
    private TextView descriptionView;
    private Button callButton;
    private Button modifyButton;
    private LinearLayout salesLayout;
    private RelativeLayout rootView;
    private CallPhonePopWindow callPhonePopWindow;
    private int storeId;
    private String title;
    private String address;
    private SellerDetailInfo sellerInfo;

    // Whether the details are reloaded when the activity resumes
    private boolean resumeRefresh = true;

    @Override
    protected void onResume() {
        super.onResume();
        // A storeId of -1 is the default that parseIntentExtrasData stores when INTENT_STORE is
        // missing from the intent.
        if (storeId != -1) {
            if (resumeRefresh) {
                fetchDetails();
            }
        } else {
            // Shows a short toast and closes the screen.
            Toast.makeText(this, "获取详情失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        storeId = getIntent().getIntExtra(INTENT_STORE, -1);
        title = getIntent().getStringExtra(INTENT_TITLE);
        address = getIntent().getStringExtra(INTENT_ADDRESS);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.store_detail_activity;
    }

    @Override
    protected int getTitleResourceId() {
        // The title is set as text instead, first from the intent in setupView and later from the
        // fetched details in showDetails.
        return 0;
    }

    @Override
    protected void setupView() {
        showTitle(title);
        mTitleBarWidget.setRightBtnText(getString(R.string.navigation));
        imagePager = (ViewPager) findViewById(R.id.store_image_view_pager);
        pageNumberView = (TextView) findViewById(R.id.store_image_view_pager_page_number);
        addressView = (TextView) findViewById(R.id.store_detail_address);
        addressView.setText(address);
        categoryView = (TextView) findViewById(R.id.store_detail_category);
        descriptionView = (TextView) findViewById(R.id.store_detail_description);
        callButton = (Button) findViewById(R.id.store_detail_call);
        modifyButton = (Button) findViewById(R.id.store_detail_modify);
        salesLayout = (LinearLayout) findViewById(R.id.store_detail_sales_layout);


        rootView = (RelativeLayout) this.findViewById(R.id.rl_root_view);

        //调整ViewPager的高度
        int height = ScreenUtils.getScreenWidth(this) / 5 * 3;
        // The height is computed with integer division first, so a 1080-pixel-wide screen gives
        // 1080 / 5 = 216, and 216 * 3 = 648 pixels.
        ViewGroup.LayoutParams layoutParams = imagePager.getLayoutParams();
        layoutParams.height = height;
        imagePager.setLayoutParams(layoutParams);
    }

    private void showTitle(String title) {
        mTitleBarWidget.setTitleText(title);
    }

    @Override
    public void onRightBtnClick(View v) {
        super.onRightBtnClick(v);
        if (sellerInfo == null) {
            return;
        }
        // Clears the flag so that returning from the route screen does not refetch. The
        // destination is built from getLat and getLng.
        resumeRefresh = false;
        WLRouteActivity.startActivity(this, -1, null, new LatLonPoint(sellerInfo.getLat(), sellerInfo.getLng()));
    }

    @Override
    protected void registerListeners() {
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerInfo == null) {
                    return;
                }
                resumeRefresh = false;
                // Mobile is collected before fixed phone and empty numbers are skipped. One number
                // is dialled directly, two numbers open a chooser popup, and none does nothing.
                List<String> callNumbers = new ArrayList<String>();
                if (StringUtils.isNotEmpty(sellerInfo.getMobile())) {
                    callNumbers.add(sellerInfo.getMobile());
                }

                if (StringUtils.isNotEmpty(sellerInfo.getFixedPhone())) {
                    callNumbers.add(sellerInfo.getFixedPhone());
                }

                if (!CollectionUtils.isEmpty(callNumbers)) {
                    if (callNumbers.size() == 1) {
                        UiTools.call(StoreDetailActivity.this, callNumbers.get(0));
                    } else {
                        // The popup is created on first use and then reused, being refilled with
                        // the current numbers on later taps.
                        if (callPhonePopWindow == null) {
                            callPhonePopWindow = new CallPhonePopWindow(StoreDetailActivity.this, "", callNumbers);
                        } else {
                            callPhonePopWindow.setData("", callNumbers);
                        }
                        callPhonePopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerInfo == null) {
                    return;
                }
                // Set so that the edited store is fetched again when this screen resumes.
                resumeRefresh = true;
                Intent intent = new Intent(StoreDetailActivity.this, EditMerchantActivity.class);
                intent.putExtra(SELLER_ID_KEY, storeId);
                // The editor receives the id and a JSON snapshot of the current details built by
                // buildSellerJson.
                intent.putExtra("data", buildSellerJson().toString());
                startActivity(intent);
            }
        });
    }

    private void showDetails() {
        showTitle(sellerInfo.getTitle());
        addressView.setText(sellerInfo.getAddress());
        categoryView.setText(buildBusinessScopeText());
        descriptionView.setText(sellerInfo.getSellerDesp());

        // Rows from an earlier fetch are removed first, because showDetails runs again after every
        // fetch made on resume.
        salesLayout.removeAllViews();
        if (sellerInfo.getDiscountInfoList().size() > 0) {
            String activity = getString(R.string.activity);
            List<String> discountInfoList = sellerInfo.getDiscountInfoList();
            for (int i = 0; i != discountInfoList.size(); ++i) {
                View item = View.inflate(this, R.layout.store_detail_sales_item, null);
                TextView indexView = (TextView) item.findViewById(R.id.store_detail_sales_item_index);
                TextView contentView = (TextView) item.findViewById(R.id.store_detail_sales_item_content);
                // Each label is built from the activity prefix, the 1-based row number and a
                // colon, so the first row carries "1".
                indexView.setText(StringJoiner.join(new String[]{activity, String.valueOf(i + 1), ":"}));
                contentView.setText(discountInfoList.get(i));
                salesLayout.addView(item);
            }
            salesLayout.setVisibility(View.VISIBLE);
        } else {
            salesLayout.setVisibility(View.GONE);
        }

        setupImages();
    }

    /**
     * Returns the main-product prefix followed by the business scope. A comma list is rejoined
     * with '/': "a,b" becomes prefix + "a/b/", and the last character, the trailing '/', is cut. A
     * scope without a comma is appended as it is, and an empty or null scope gives an empty
     * string.
     */
    private String buildBusinessScopeText() {
        StringBuffer mainProductSb = new StringBuffer();
        if (!TextUtils.isEmpty(sellerInfo.getBusinessScope())) {
            String businessScope = sellerInfo.getBusinessScope();
            if (sellerInfo.getBusinessScope().contains(",")) {
                String[] businessProducts = businessScope.split(",");
                for (int i = 0; i < businessProducts.length; ++i) {
                    mainProductSb.append(businessProducts[i]);
                    mainProductSb.append('/');
                }
                businessScope = getString(R.string.main_product) + mainProductSb.toString();
                return businessScope.length() > 0 ? businessScope.substring(0, businessScope.length() - 1) : businessScope;
            }

            return getString(R.string.main_product) + businessScope;
        } else {
            return "";
        }

    }

    private void setupImages() {
        final StoreImageAdapter storeImageAdapter = new StoreImageAdapter(this, sellerInfo.getPicURLs());
        imagePager.setAdapter(storeImageAdapter);
        imagePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the pager itself, so swiping still
                // works.
                return false;
            }
        });

        storeImageAdapter.setData(sellerInfo.getPicURLs());

        final int picCount = sellerInfo.getPicURLs().size();
        // The counter starts on image 1 of picCount; with 5 pictures it is formatted from 1 and 5.
        pageNumberView.setText(getString(R.string.page_number_format, 1, picCount));

        ViewPager.SimpleOnPageChangeListener pageListenner = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager position is 0-based, so the third image, at position 2, shows as page
                // 3.
                currentPage = position + 1;
                pageNumberView.setText(getString(R.string.page_number_format, currentPage, picCount));
            }
        };

        imagePager.setOnPageChangeListener(pageListenner);
        // currentPage is 1-based, the pager index is 0-based
        imagePager.setCurrentItem(Math.max(currentPage - 1, 0));
    }

    private void fetchDetails() {

        Map<String, Object> params = new HashMap<String, Object>();

        // The store id is the only request parameter, sent under sellerId.
        params.put(SELLER_ID_KEY, storeId);

        new SellerDetailTask(this) {
            @Override
            protected void onSuccess(TaskResult<SellerDetailInfo> result) {
                sellerInfo = result.getContent();
                showDetails();
            }

            @Override
            protected void onError() {
                super.onError();
                // A failed load closes the screen rather than leaving the details empty.
                finish();
            }
        }.request(params);
    }

    /**
     * Builds the JSON handed to the editor. It holds the plain fields, a nested address object
     * with the bDlng and bDlat coordinates, the scope ids, and one entry per image keyed by the
     * name of the MarketImageType whose code matches the image type.
     */
    private JSONObject buildSellerJson() {
        JSONObject seller = new JSONObject();
        try {
            seller.put("title", sellerInfo.getTitle());
            seller.put("mobile", sellerInfo.getMobile());
            seller.put("fixedPhone", sellerInfo.getFixedPhone());

            JSONObject addressObj = new JSONObject();

            addressObj.put("addr", sellerInfo.getAddress());
            addressObj.put("lng", sellerInfo.getbDlng());
            addressObj.put("lat", sellerInfo.getbDlat());

            seller.put("address", addressObj);
            seller.put("area", sellerInfo.getArea());
            seller.put("businessScope", sellerInfo.getScopeIds());
            seller.put("sellerDesp", sellerInfo.getSellerDesp());

            String contactPerson = sellerInfo.getContactPerson();
            // Contact person and IC number are left out when they are null or the literal text
            // "null".
            if (contactPerson != null && !"null".equals(contactPerson)) {
                seller.put("contactPerson", sellerInfo.getContactPerson());
            }
            String sellerIcNo = sellerInfo.getSellerIcNo();
            if (sellerIcNo != null && !"null".equals(sellerIcNo)) {
                seller.put("sellerIcNo", sellerIcNo);
            }
            seller.put("bossName", sellerInfo.getBossName());
            seller.put("bossMobile", sellerInfo.getBossMobile());
            seller.put("expireDate", sellerInfo.getExpireDate());

            ArrayList<SellerDetailInfo.ImageInfo> images = sellerInfo.imageList;
            if (images != null) {
                for (SellerDetailInfo.ImageInfo image : images) {
                    // The search stops at the first type whose code matches. An image with no
                    // matching code adds nothing, and a later image of the same type replaces the
                    // earlier url.
                    for (MarketImageType type : MarketImageType.values()) {
                        if (image.type == type.getCode()) {
                            seller.put(type.name(), image.url);
                            break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned to the caller.
            ThrowableExtension.printStackTrace(e);
        }
        return seller;
    }
}
