/*
 * Shows a page of three service tools, each a layout that gets a title and opens something when
 * tapped. setupView binds the layout views, then bindEntry labels each one and attaches its click
 * action. Two entries start activities in this app, and the third hands a plugin package and
 * activity name to PluginLauncher. The remaining overrides give the base activity its layout,
 * title, alias and module name.
 */
package com.beltetia.client.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.calculator.CarCalculatorActivity;
import com.beltetia.client.helper.PluginLauncher;
import com.beltetia.client.mileagecalculation.activity.MileageCalculationActivity;
import com.lorvonix.app_crm.R;

public class ServiceToolsActivity extends AdminBaseActivity {

    @Bind(R.id.layout_car_loan_cal)
    View mCarLoanCal;

    @Bind(R.id.layout_mile_cal)
    View mMileCal;

    @Bind(R.id.layout_car_ins_cal)
    View mCarInsCal;

    @Override
    protected void setupView() {
        super.setupView();
        // Must run before the bindEntry calls, which dereference the three bound fields.
        ButterKnife.bind(this);

        bindEntry(mCarLoanCal, R.string.calculator_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceToolsActivity.this.startActivity(
                        new Intent(ServiceToolsActivity.this, CarCalculatorActivity.class));
            }
        });

        bindEntry(mMileCal, R.string.distance_calculator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceToolsActivity.this.startActivity(new Intent(
                        ServiceToolsActivity.this, MileageCalculationActivity.class));
            }
        });

        bindEntry(mCarInsCal, R.string.carInsuranceCalculator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry is launched by package and class name strings rather than by an
                // Intent to a class, so a wrong value in either string is not caught when
                // compiling.
                PluginLauncher.launchPlugin(
                        ServiceToolsActivity.this,
                        "com.solnorix.phantom.plugin.carinscalc",
                        "com.solnorix.plugin.carinscalc.activity.VehicleBaseInfoActivity");
            }
        });
    }

    /**
     * Every entry layout must contain a TextView with id tv_title from the com.lorvonix.lib.rn R class.
     * Otherwise the cast line throws.
     */
    private void bindEntry(View root, int titleRes, View.OnClickListener listener) {
        ((TextView) root.findViewById(com.lorvonix.lib.rn.R.id.tv_title)).setText(titleRes);
        // The whole entry layout, not just its title, is the click target.
        root.setOnClickListener(listener);
    }

    @Override
    public String getAlias() {
        // The service_tools title is passed through HanziToPingyin.getPinYin, then inserted into
        // the format_suffix_page pattern.
        return getString(R.string.format_suffix_page,
                HanziToPingyin.getPinYin(getString(R.string.service_tools)));
    }

    @Override
    public String getModuleName() {
        // The module name is the pv_entrance_statistics string resource, read again on each call.
        return getString(R.string.pv_entrance_statistics);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.act_service_tools;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.service_tools;
    }
}
