/*
 * Shows the merchant list as two ViewPager tabs, nearby and mine, each backed by a
 * MarketPageFragment, and keeps them in sync with a radio group. Clicking a radio button moves the
 * pager, selecting a page checks the matching radio button, and each check change bolds only the
 * checked button. Two buttons open AddMerchantActivity and MarketSearchActivity; before the search
 * screen starts, a statistic is recorded and "Seller" is stored as the search type and scope.
 * registerListeners uses the views that setupView looks up, so it needs setupView to have run
 * first.
 */
package com.beltetia.client.activity.market;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.util.PreferenceUtil;
import com.beltetia.client.util.StatisticsUtil;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

public class MarketActivity extends AdminBaseActivity {
    public static final int STATUS_NEARBY = 0;
    public static final int STATUS_MINE = 1;

    /**
     * Page indexes; they must match the order in which getPagerList adds the fragments.
     */
    private static final int TAB_NEARBY = 0;
    private static final int TAB_MINE = 1;

    private RadioGroup typeRadioGroup;
    private RadioButton nearbyRadio;
    private RadioButton mineRadio;

    private Button addMarketButton;
    private Button renewMarketButton;

    private ViewPager marketViewPager;
    private final List<MarketPageFragment> pagerList = new ArrayList<MarketPageFragment>();

    @Override
    protected void registerListeners() {
        super.registerListeners();

        nearbyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketViewPager.setCurrentItem(TAB_NEARBY);
            }
        });
        mineRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketViewPager.setCurrentItem(TAB_MINE);
            }
        });

        addMarketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddMerchant();
            }
        });
        renewMarketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketActivity.this, MarketSearchActivity.class);
                StatisticsUtil.record(4);
                // Both preferences are written before startActivity, so they are already stored
                // when the search screen starts.
                PreferenceUtil.setSearchType("Seller");
                PreferenceUtil.setSearchScope("Seller");
                MarketActivity.this.startActivity(intent);
            }
        });

    }

    private void openAddMerchant() {
        Intent intent = new Intent(this, AddMerchantActivity.class);
        startActivity(intent);
    }

    @Override
    protected void setupView() {
        typeRadioGroup = (RadioGroup) findViewById(R.id.rg_type);
        nearbyRadio = (RadioButton) findViewById(R.id.btn_nearby);
        mineRadio = (RadioButton) findViewById(R.id.btn_mine);
        addMarketButton = (Button) findViewById(R.id.btn_add_market);
        renewMarketButton = (Button) findViewById(R.id.btn_renew_market);

        marketViewPager = (ViewPager) findViewById(R.id.market_view_pager);
        // getPagerList appends to pagerList on every call, so this single call leaves exactly two
        // pages, at TAB_NEARBY and TAB_MINE.
        MarketPagerAdapter pagerAdapter = new MarketPagerAdapter(getPagerList());
        marketViewPager.setAdapter(pagerAdapter);
        marketViewPager.setCurrentItem(TAB_NEARBY);
        marketViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.debug("onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than the two tabs are ignored; checking a radio button fires the
                // group's change listener, which restyles the tabs.
                switch (position) {
                    case TAB_NEARBY:
                        nearbyRadio.setChecked(true);
                        break;
                    case TAB_MINE:
                        mineRadio.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.debug("onPageScrollStateChanged");
            }
        });

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateTabStyles();
            }
        });
    }

    /**
     * The order of the adds defines the page index of each fragment, e.g. the nearby fragment sits
     * at index 0.
     */
    public List<MarketPageFragment> getPagerList() {
        pagerList.add(new MarketPageFragment(this, TAB_NEARBY));
        pagerList.add(new MarketPageFragment(this, TAB_MINE));
        return pagerList;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.merchant_list;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_market;
    }

    @Override
    public String getAlias() {
        // The merchant-list title is converted to pinyin and inserted into the format_suffix_page
        // string to form the page alias.
        return this.getString(
                R.string.format_suffix_page,
                HanziToPingyin.getPinYin(this.getString(R.string.merchant_list)));
    }

    @Override
    public String getModuleName() {
        return this.getString(R.string.pv_entrance_statistics);
    }

    /**
     * All buttons are first reset to the normal typeface and then the checked one is bolded, so
     * exactly one bold tab remains. Any exception, such as a null from findViewById when nothing
     * is checked (id -1), is caught and printed instead of crashing the screen.
     */
    private void updateTabStyles() {
        try {
            final int rbCount = typeRadioGroup.getChildCount();
            for (int i = 0; i < rbCount; i++) {
                RadioButton rb = (RadioButton) typeRadioGroup.getChildAt(i);
                rb.setTypeface(Typeface.DEFAULT);
            }

            int checkedId = typeRadioGroup.getCheckedRadioButtonId();
            RadioButton checkedRb = (RadioButton) findViewById(checkedId);
            checkedRb.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
