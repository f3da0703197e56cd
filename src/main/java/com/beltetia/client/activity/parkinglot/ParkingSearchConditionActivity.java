/*
 * Search form for parking data whose hint and result list depend on a business type read from the
 * intent. initViews parses that type, and searchButton sends the non-empty text to
 * ParkingSearchListActivity with a search type chosen by business type. addSessionParams adds
 * login session fields to a request map.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.login.LoginManager2;
import com.solnorix.login.model.Session;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.domain.Domain;
import com.lorvonix.app_crm.R;

import errorlog.ExceptionLogger;

import java.util.Map;

public class ParkingSearchConditionActivity extends BaseActivity {
    /**
     * Intent extra key; its value is read as a decimal string, not as an int extra.
     */
    public static final String BUSINESS_TYPE = "businessType";
    public static final int SEARCH_TYPE_PARKING = 3;
    public static final int BUSINESS_TYPE_RECYCLE = 2;
    public static final int BUSINESS_TYPE_SALE = 1;
    private int businessType;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.btnPadHistory)
    Button mBtnHistroy;
    @Bind(R.id.et_search_condition)
    EditText mEtSearchCondition;
    @Bind(R.id.btn_searchButton)
    Button mBtnSearchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_search_condition);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTitle.setText(R.string.search);
        mBackImageView.setVisibility(View.VISIBLE);
        mBtnHistroy.setVisibility(View.GONE);
        try {
            // getStringExtra returns null for a missing extra or for a value not stored as a
            // String, and parseInt then throws; any exception falls back to sale mode and is
            // logged. For "2" the type is recycle.
            businessType = Integer.parseInt(getIntent().getStringExtra(BUSINESS_TYPE));

        } catch (Exception e) {
            businessType = BUSINESS_TYPE_SALE;
            ExceptionLogger.log(e);
        }
        // Types other than 1 and 2 leave the hint unchanged.
        if (businessType == BUSINESS_TYPE_SALE) {
            mEtSearchCondition.setHint(R.string.parking_search_boss);
        } else if (businessType == BUSINESS_TYPE_RECYCLE){
            mEtSearchCondition.setHint(R.string.input_username);
        }
    }


    @OnClick(R.id.backImageView)
    void backButton() {
        finish();
    }

    @OnClick(R.id.btn_searchButton)
    void searchButton() {//按业务类型区分搜索
        String searchCon = mEtSearchCondition.getText().toString();
        // Only an empty string is rejected; text made only of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(searchCon)) {
            Toast.makeText(this, R.string.not_null_search_condition, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sale maps to search type "5" and recycle to "6"; any other business type starts nothing.
        if (businessType == BUSINESS_TYPE_SALE) {
            Intent intent = new Intent();
            intent.setClass(this, ParkingSearchListActivity.class);
            intent.putExtra("seach_type", String.valueOf(5));
            intent.putExtra("searchCondition", searchCon);
            startActivity(intent);
        } else if (businessType == BUSINESS_TYPE_RECYCLE){
            Intent intent = new Intent();
            intent.setClass(this, ParkingSearchListActivity.class);
            intent.putExtra("seach_type", String.valueOf(6));
            intent.putExtra("searchCondition", searchCon);
            startActivity(intent);
        }
    }

    protected void addSessionParams(Map<String, Object> params) {
        Session session = LoginManager2.getInstance().getSession();
        // Without a session the map is left unchanged; with one it gains sid, st and a domainId
        // taken from the Domain constant.
        if (session != null) {
            params.put("sid", session.getId());
            params.put("st", session.getToken());
            params.put("domainId", Domain.WLQQ.getCode());
        }
    }
}
