/*
 * Computes the cost of a truck loan from a price, down-payment percent, term and fee rates entered
 * on screen, and lists the upfront costs and the repayments. Setup starts a config request. On
 * success, server entries are mapped into per-tier fee and rate fields; on failure, built-in
 * values are loaded; any tier still empty falls back to fixed numbers when it is used. Watchers on
 * the down-payment and term fields pick a tier (0, 10, 20 or 30 percent down, and the 24- or
 * 36-month table) and fill in the margin, guarantee and rate fields. The start button validates
 * every field into shared numeric state, then builds the result rows for equal installments or
 * equal principal and refreshes the list adapter.
 */
package com.beltetia.client.activity.calculator;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.newtruck.Commission;
import com.beltetia.client.bean.newtruck.EnsureFee;
import com.beltetia.client.bean.newtruck.GPS;
import com.beltetia.client.bean.newtruck.InterestRate;
import com.beltetia.client.bean.newtruck.Investigation;
import com.beltetia.client.bean.newtruck.LoanResult;
import com.beltetia.client.util.SpinnerUtil;
import com.beltetia.client.view.NotScrollListView;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卡车金融计算器
 */
public class CarCalculatorActivity extends AdminBaseActivity {


    /**
     * Price is typed in currency units and may carry thousands separators. Down payment, margin,
     * guarantee, annual interest and insurance hold percentages, and the loan field holds a whole
     * month count. validateInputs reads all of them back into the numeric fields below.
     */
    private EditText priceEdit, downPaymentEdit, loanMonthEdit, marginRatioEdit,
            guaranteeRatioEdit, rateEdit, insuranceEdit;
    private Button startButton;
    /**
     * Its selected position becomes loanTypeIndex. calculatePayment acts only on positions 0 and
     * 1; any other position leaves the result list empty after the totals are cleared.
     */
    private Spinner loanTypeSpinner;


    //贷款方式 index ：0 等额本息 1：等额本金
    private int loanTypeIndex;

    //用于存储计算结果
    static class CalculatorItem implements Serializable {

        /**
         * Title is the row label and content is an amount already formatted by priceFormat; both
         * are set when calculatePayment or addSummaryItems builds the row.
         */
        public CalculatorItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String title, content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * calculatePayment and addSummaryItems fill this list, and the adapter created in setupView is
     * notified after each clear and each rebuild.
     */
    private final List<CalculatorItem> calculatorItems = new ArrayList<>();
    private CalculatorAdapter itemAdapter;

    //~ fee config
    private LoanResult loanResult;
    //保证金费率
    private EnsureFee ensureFeeAt0, ensureFeeAt10, ensureFeeAt20, ensureFeeAt30;
    //佣金费率
    private Commission commissionAt0, commissionAt10, commissionAt20, commissionAt30;
    //利率
    private InterestRate interestRate24At0, interestRate24At10,
            interestRate24At20, interestRate24At30, interestRate36At0,
            interestRate36At10, interestRate36At20, interestRate36At30;
    //GPS费用
    private double gpsFee, gpsFee24, gpsFee36;

    //调查费
    private double investigationFee, investigationFee24, investigationFee36;

    //上牌费
    private final static double UP_PICE = 3000;

    //保险 费率
    private double insuranceRate;

    //佣金 比例
    private double guaranteeRate = 0.035;
    //保证金比例
    private double marginRate;

    //总价
    private double totalPrice;
    //首付比例
    private double downPaymentRate;
    //月利率
    private double monthlyRate;
    //贷款 月数
    private int loanMonths;

    /**
     * Divides the full price to give the purchase line in addSummaryItems; 300,000 / 11.7 gives
     * 25,641.03.
     */
    private static final double PURCHASE_DIVISOR = 11.7;
    private static final int HUNDRED = 100;
    private static final double NINE_PERCENT_A = 0.09;

    /**
     * Inclusive bounds checked by validateInputs: a price of exactly 1 or 99,999,999 passes, as do
     * down payments from 0 to 99 percent and terms from 7 to 36 months.
     */
    private static final double MIN_TOTAL_PRICE = 1;
    private static final double MAX_TOTAL_PRICE = 99999999;
    private static final double MIN_DOWN_PAYMENT = 0;
    private static final double MAX_DOWN_PAYMENT = 99;
    private static final double MIN_LOAN_MONTHS = 7;
    private static final double MAX_LOAN_MONTHS = 36;

    /**
     * Down-payment tier thresholds in percent. Typed values are bucketed as [0,10), [10,20),
     * [20,30) and 30 or more, while config entries are matched to a tier only by exact equality
     * with one of these values.
     */
    private static final double DOWN_PAYMENT_0 = 0;
    private static final double DOWN_PAYMENT_10 = 10;
    private static final double DOWN_PAYMENT_20 = 20;
    private static final double DOWN_PAYMENT_30 = 30;

    /**
     * Fallback ensure rates, as fractions, for tiers 0, 10, 20 and 30, used by initDefaultFees.
     * applyEnsureFee shows them times 100, so 0.15 appears as 15.00.
     */
    private static final double RATE_0 = 0.15;
    private static final double RATE_10 = 0.1;
    private static final double RATE_20 = 0.1;
    private static final double RATE_30 = 0.05;

    /**
     * These serve both as exact tier keys when config entries are matched and as upper bounds in
     * validateInputs: margin, insurance and interest up to 20 percent, guarantee up to 10.
     */
    private static final double TWENTY_A = 20;
    private static final double TWENTY_B = 20;
    private static final double TWENTY_C = 20;
    private static final double TEN_A = 10;
    /**
     * Integer tier keys passed to applyEnsureFee and applyInterestRate and used there as switch
     * cases; TWELVE turns an annual rate into a monthly one.
     */
    private static final int TEN = 10;
    private static final int TWENTY = 20;
    private static final int THIRTY = 30;
    private static final int TWELVE = 12;

    /**
     * Fallback commission fractions, shown as 3.00, 3.50 or 4.00 when a tier has no commission
     * from config, plus the insurance and annual-rate defaults used by initDefaultFees and
     * applyInterestRate.
     */
    private static final double THREE_PERCENT = 0.03;
    private static final double NINE_PERCENT_B = 0.09;
    private static final double NINE_PERCENT_C = 0.09;
    private static final double FOUR_PERCENT = 0.04;
    private static final double THREE_POINT_FIVE_PERCENT = 0.035;
    private static final double ELEVEN_PERCENT = 0.11;
    private static final double TEN_PERCENT_A = 0.1;
    private static final double FIVE_PERCENT = 0.05;

    /**
     * Default investigation and GPS fees in currency units; they stay in effect for any loan
     * period the config does not supply.
     */
    private static final int ONE_THOUSAND_NINE_HUNDRED = 1900;
    private static final int ONE_THOUSAND_TWO_HUNDRED = 1200;

    private static final int TWO = 2;
    private static final int ZERO = 0;
    private static final int ONE = 1;
    /**
     * Config rates and fees are keyed by these two periods. Any term over 24 months uses the
     * 36-month values, so terms of 25 and 36 months share one set.
     */
    private static final int LONG_LOAN_PERIOD = 36;
    private static final int SHORT_LOAN_PERIOD = 24;
    private static final int ZERO_A = 0;


    /**
     * Formats every displayed amount and rate with grouping and two decimals, so 300000 shows as
     * 300,000.00.
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.00");

    @Override
    protected int getContentViewLayout() {
        return R.layout.act_car_calculator;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.calculator_title;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // HALF_UP replaces DecimalFormat's default half-even rounding, so 0.125 formats as 0.13
        // rather than 0.12.
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Fees start at their defaults before any config arrives.
        investigationFee = ONE_THOUSAND_NINE_HUNDRED;
        gpsFee = ONE_THOUSAND_TWO_HUNDRED;
        investigationFee24 = ONE_THOUSAND_NINE_HUNDRED;
        investigationFee36 = ONE_THOUSAND_NINE_HUNDRED;
        gpsFee24 = ONE_THOUSAND_TWO_HUNDRED;
        gpsFee36 = ONE_THOUSAND_TWO_HUNDRED;

        // The config request starts before the views below are looked up, yet its callbacks write
        // into insuranceEdit, so those callbacks must not run before the findViewById calls
        // complete.
        loadLoanResult();

        priceEdit = (EditText) findViewById(R.id.edit_price_total);
        downPaymentEdit = (EditText) findViewById(R.id.edit_down_payment);
        loanMonthEdit = (EditText) findViewById(R.id.edit_loan_mouth);
        loanTypeSpinner = (Spinner) findViewById(R.id.sp_loan_type);
        marginRatioEdit = (EditText) findViewById(R.id.edit_margin_ratio);
        guaranteeRatioEdit = (EditText) findViewById(R.id.edit_guarantee_ratio);
        rateEdit = (EditText) findViewById(R.id.edit_rate);
        insuranceEdit = (EditText) findViewById(R.id.edit_insurance);
        startButton = (Button) findViewById(R.id.btn_start);

        NotScrollListView listView = (NotScrollListView) findViewById(R.id.lv_list);

        // Price, guarantee, rate and insurance accept at most two decimals; the down-payment,
        // margin and month fields get no such limit.
        limitDecimalPlaces(priceEdit);
        limitDecimalPlaces(guaranteeRatioEdit);
        limitDecimalPlaces(rateEdit);
        limitDecimalPlaces(insuranceEdit);

        //spinner数据
        String[] spinnerItem = getResources().getStringArray(R.array.loanType);
        // The position picked from this array is what loanTypeIndex stores: 0 runs the
        // equal-installment branch and 1 the equal-principal branch.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerItem);
        adapter.setDropDownViewResource(R.layout.simple_spinner_text);
        loanTypeSpinner.setAdapter(adapter);

        // calculatePayment fills calculatorItems and calls notifyDataSetChanged on this adapter to
        // refresh the list.
        itemAdapter = new CalculatorAdapter(this, R.layout.item_more_user_info, calculatorItems);
        listView.setAdapter(itemAdapter);
    }

    /**
     * load calculator config
     */
    private void loadLoanResult() {
        // Sends an empty parameter map. A non-null result is stored and mapped into the tier
        // fields. A null result leaves every tier field null, and an error makes initDefaultFees
        // fill them. Null tiers are covered later by the fallbacks in applyEnsureFee,
        // applyInterestRate and the commission checks in the down-payment watcher.
        new loan.LoanConfigTask(this) {
            @Override
            protected void onSucceed(Object res) {
                handleLoanResult((LoanResult) res);
            }

            protected void handleLoanResult(LoanResult res) {
                // Runs the task's own success handling before the result is applied.
                super.onSucceed(res);
                if (res != null) {
                    loanResult = res;
                    applyLoanResult();
                }
            }

            @Override
            protected void onError() {
                // Default ensure fees, rates and fees are loaded here. No commissions are set, so
                // the down-payment watcher uses its fixed 3, 3.5 or 4 percent.
                super.onError();
                initDefaultFees();
            }

        }.execute(new MapTaskRequest(new HashMap<String, Object>()));
    }

    /**
     * Builds the same tier layout that applyLoanResult fills from config: ensure fees keyed by
     * percent tier, interest rates keyed by tier and by a 24- or 36-month period, and fixed GPS
     * and investigation fees. Rates are fractions, so an annualRate of 0.11 means 11 percent.
     */
    private void initDefaultFees() {
        ensureFeeAt0 = new EnsureFee();
        ensureFeeAt10 = new EnsureFee();
        ensureFeeAt20 = new EnsureFee();
        ensureFeeAt30 = new EnsureFee();

        ensureFeeAt0.downPaymentRate = DOWN_PAYMENT_0;
        ensureFeeAt0.ensureRate = RATE_0;
        ensureFeeAt10.downPaymentRate = DOWN_PAYMENT_10;
        ensureFeeAt10.ensureRate = RATE_10;
        ensureFeeAt20.downPaymentRate = DOWN_PAYMENT_20;
        ensureFeeAt20.ensureRate = RATE_20;
        ensureFeeAt30.downPaymentRate = DOWN_PAYMENT_30;
        ensureFeeAt30.ensureRate = RATE_30;

        // Insurance is shown as a percent, 0.09 becoming 9.00, and validateInputs later reads that
        // percent back into insuranceRate.
        insuranceRate = NINE_PERCENT_B;
        insuranceEdit.setText(priceFormat.format(insuranceRate * HUNDRED));

        interestRate24At0 = new InterestRate();
        interestRate24At10 = new InterestRate();
        interestRate24At20 = new InterestRate();
        interestRate24At30 = new InterestRate();

        interestRate36At0 = new InterestRate();
        interestRate36At10 = new InterestRate();
        interestRate36At20 = new InterestRate();
        interestRate36At30 = new InterestRate();

        // The 24- and 36-month tables hold the same rates for each tier: 11, 10, 9 and 9 percent
        // for tiers 0, 10, 20 and 30.
        interestRate24At0.annualRate = ELEVEN_PERCENT;
        interestRate24At0.downPaymentRate = DOWN_PAYMENT_0;
        interestRate24At0.loanPeriod = SHORT_LOAN_PERIOD;
        interestRate24At10.annualRate = TEN_PERCENT_A;
        interestRate24At10.downPaymentRate = DOWN_PAYMENT_10;
        interestRate24At10.loanPeriod = SHORT_LOAN_PERIOD;
        interestRate24At20.annualRate = NINE_PERCENT_A;
        interestRate24At20.downPaymentRate = DOWN_PAYMENT_20;
        interestRate24At20.loanPeriod = SHORT_LOAN_PERIOD;
        interestRate24At30.annualRate = NINE_PERCENT_A;
        interestRate24At30.downPaymentRate = DOWN_PAYMENT_30;
        interestRate24At30.loanPeriod = SHORT_LOAN_PERIOD;

        interestRate36At0.annualRate = ELEVEN_PERCENT;
        interestRate36At0.downPaymentRate = DOWN_PAYMENT_0;
        interestRate36At0.loanPeriod = LONG_LOAN_PERIOD;
        interestRate36At10.annualRate = TEN_PERCENT_A;
        interestRate36At10.downPaymentRate = DOWN_PAYMENT_10;
        interestRate36At10.loanPeriod = LONG_LOAN_PERIOD;
        interestRate36At20.annualRate = NINE_PERCENT_A;
        interestRate36At20.downPaymentRate = DOWN_PAYMENT_20;
        interestRate36At20.loanPeriod = LONG_LOAN_PERIOD;
        interestRate36At30.annualRate = NINE_PERCENT_A;
        interestRate36At30.downPaymentRate = DOWN_PAYMENT_30;
        interestRate36At30.loanPeriod = LONG_LOAN_PERIOD;

        // These match the field defaults set in setupView.
        gpsFee = ONE_THOUSAND_TWO_HUNDRED;
        gpsFee24 = ONE_THOUSAND_TWO_HUNDRED;
        gpsFee36 = ONE_THOUSAND_TWO_HUNDRED;

        investigationFee24 = ONE_THOUSAND_NINE_HUNDRED;
        investigationFee36 = ONE_THOUSAND_NINE_HUNDRED;
        investigationFee = ONE_THOUSAND_NINE_HUNDRED;
    }

    /**
     * init calculator fee configs
     */
    private void applyLoanResult() {
        // A commission's downPaymentRate is a fraction, hence the scaling: 0.2 × 100 = 20 matches
        // the 20 tier. Matching is by exact double equality, so a value fitting no tier is
        // skipped, and a later entry for the same tier replaces an earlier one.
        if (loanResult.commissions != null) {
            List<Commission> commissionList = loanResult.commissions;
            for (int i = 0; i < commissionList.size(); i++) {
                Commission commission = commissionList.get(i);
                double percent = commission.downPaymentRate * HUNDRED;

                if (ZERO_A == percent) {
                    commissionAt0 = commission;
                } else if (TEN_A == percent) {
                    commissionAt10 = commission;
                } else if (TWENTY_A == percent) {
                    commissionAt20 = commission;
                } else if (THIRTY == percent) {
                    commissionAt30 = commission;
                }
            }
        }

        // An ensure fee's downPaymentRate is compared as a percent without scaling, unlike
        // commissions above, so an entry of 20 fills the 20 tier.
        if (loanResult.ensureFees != null && loanResult.ensureFees.size() > 0) {
            List<EnsureFee> ensureFeeList = loanResult.ensureFees;
            for (int i = 0; i < ensureFeeList.size(); i++) {
                EnsureFee ensureFee = ensureFeeList.get(i);
                double percent = ensureFee.downPaymentRate;


                if (ZERO_A == percent) {
                    ensureFeeAt0 = ensureFee;
                } else if (TEN_A == percent) {
                    ensureFeeAt10 = ensureFee;
                } else if (TWENTY_A == percent) {
                    ensureFeeAt20 = ensureFee;
                } else if (THIRTY == percent) {
                    ensureFeeAt30 = ensureFee;
                }
            }
        }

        // Only the first insurance entry is read. Its fraction is written as a percent into
        // insuranceEdit and replaces whatever the field held before the config arrived.
        if (loanResult.insurances != null &&
                loanResult.insurances.size() > 0) {
            insuranceRate = loanResult.insurances.get(0).insuranceRate;
            insuranceEdit.setText(priceFormat.format(insuranceRate * HUNDRED));
        }

        // Each rate needs both a matching tier and a period of exactly 24 or 36; entries for any
        // other period are ignored.
        if (loanResult.interestRates != null &&
                loanResult.interestRates.size() > 0) {

            List<InterestRate> interestRates = loanResult.interestRates;
            for (int i = 0; i < interestRates.size(); i++) {
                InterestRate interestRate = interestRates.get(i);
                double percent = interestRate.downPaymentRate;

                if (ZERO_A == percent && SHORT_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate24At0 = interestRate;
                } else if (TEN_A == percent && SHORT_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate24At10 = interestRate;
                } else if (TWENTY_A == percent && SHORT_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate24At20 = interestRate;
                } else if (THIRTY == percent && SHORT_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate24At30 = interestRate;
                } else if (ZERO_A == percent && LONG_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate36At0 = interestRate;
                } else if (TEN_A == percent && LONG_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate36At10 = interestRate;
                } else if (TWENTY_A == percent && LONG_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate36At20 = interestRate;
                } else if (THIRTY == percent && LONG_LOAN_PERIOD == interestRate.loanPeriod) {
                    interestRate36At30 = interestRate;
                }
            }
        }

        // The GPS fee is read from each entry's costInvestigation. gpsFee itself is overwritten in
        // addSummaryItems by gpsFee24 or gpsFee36 before it is shown.
        if (loanResult.gPSs != null && loanResult.gPSs.size() > 0) {
            List<GPS> gPSList = loanResult.gPSs;
            for (int i = 0; i < gPSList.size(); i++) {
                GPS gps = gPSList.get(i);
                if (gps.loanPeriod == SHORT_LOAN_PERIOD) {
                    gpsFee24 = gps.costInvestigation;
                } else if (gps.loanPeriod == LONG_LOAN_PERIOD) {
                    gpsFee36 = gps.costInvestigation;
                } else {
                    gpsFee = ONE_THOUSAND_TWO_HUNDRED;
                }
            }
        }

        //调查费
        if (loanResult.investigations != null && loanResult.investigations.size() > 0) {
            // Uses the same period matching as GPS: 24 and 36 update their own fields, and
            // investigationFee is likewise replaced in addSummaryItems.
            List<Investigation> investigationList = loanResult.investigations;
            for (int i = 0; i < investigationList.size(); i++) {
                Investigation investigation = investigationList.get(i);
                if (investigation.loanPeriod == SHORT_LOAN_PERIOD) {
                    investigationFee24 = investigation.costInvestigation;
                } else if (investigation.loanPeriod == LONG_LOAN_PERIOD) {
                    investigationFee36 = investigation.costInvestigation;
                } else {
                    investigationFee = ONE_THOUSAND_NINE_HUNDRED;
                }
            }
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Losing focus reformats the price, 300000 becoming 300,000.00. Commas are removed first,
        // so a price that is already formatted parses again.
        priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
                        double price = Double.parseDouble(priceEdit.getText().toString().replaceAll(",", ""));
                        priceEdit.setText(priceFormat.format(price));
                    }
                }
            }
        });

        // Picks the rate again when the term changes, using the down-payment percent last parsed
        // by the other watcher or by validateInputs. Nothing happens until a down payment is
        // entered. Example: 30 months with 15 percent down takes interestRate36At10, or 10 percent
        // if that entry has no positive rate.
        loanMonthEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (downPaymentRate < ZERO || TextUtils.isEmpty(downPaymentEdit.getText().toString())) {
                    return;
                }
                //重新选定贷款期数后 需要重新判断 费率 利率并设置好值
                if (!TextUtils.isEmpty(loanMonthEdit.getText().toString())) {
                    // Terms over 24 select the 36-month table, so 25 months and 36 months get the
                    // same rate.
                    loanMonths = Integer.parseInt(loanMonthEdit.getText().toString());

                    if (loanMonths > SHORT_LOAN_PERIOD) {
                        if (downPaymentRate >= DOWN_PAYMENT_30) {
                            applyInterestRate(interestRate36At30, THIRTY);
                        } else if (downPaymentRate >= DOWN_PAYMENT_20 && downPaymentRate < DOWN_PAYMENT_30) {
                            applyInterestRate(interestRate36At20, TWENTY);
                        } else if (downPaymentRate >= DOWN_PAYMENT_10 && downPaymentRate < DOWN_PAYMENT_20) {
                            applyInterestRate(interestRate36At10, TEN);
                        } else if (downPaymentRate >= DOWN_PAYMENT_0 && downPaymentRate < DOWN_PAYMENT_10) {
                            applyInterestRate(interestRate36At0, ZERO);
                        }

                    } else {
                        if (downPaymentRate >= DOWN_PAYMENT_30) {
                            applyInterestRate(interestRate24At30, THIRTY);
                        } else if (downPaymentRate >= DOWN_PAYMENT_20 && downPaymentRate < DOWN_PAYMENT_30) {
                            applyInterestRate(interestRate24At20, TWENTY);
                        } else if (downPaymentRate >= DOWN_PAYMENT_10 && downPaymentRate < DOWN_PAYMENT_20) {
                            applyInterestRate(interestRate24At10, TEN);
                        } else if (downPaymentRate >= DOWN_PAYMENT_0 && downPaymentRate < DOWN_PAYMENT_10) {
                            applyInterestRate(interestRate24At0, ZERO);
                        }
                    }
                }
            }
        });
        //根据首付比例的变化来做相应的费用和利率的变化
        downPaymentEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                try {
                    // The parsed value is kept in downPaymentRate so the months watcher can pick
                    // the rate again later. Text that is not a number is caught below before
                    // anything is assigned, and nothing changes.
                    double downPayment = Double.parseDouble(s.toString());
                    downPaymentRate = downPayment;

                    // Values over 99 are rewritten as 99.00. That setText runs this watcher again
                    // with an in-range value, and afterwards this call goes on with the original
                    // number, which still falls in the 30 tier.
                    if (downPaymentRate > MAX_DOWN_PAYMENT) {
                        downPaymentEdit.setText(priceFormat.format(MAX_DOWN_PAYMENT));
                    }

                    // Each tier sets the margin through applyEnsureFee and the guarantee from that
                    // tier's commission. With no commission it uses a fixed fallback: 3.00 for
                    // tiers 30 and 20, 3.50 for 10, 4.00 for 0. A negative value matches no tier
                    // and leaves both fields unchanged.
                    if (downPayment >= DOWN_PAYMENT_30) {
                        applyEnsureFee(ensureFeeAt30, THIRTY);
                        if (commissionAt30 == null) {
                            guaranteeRatioEdit.setText(priceFormat.format(THREE_PERCENT * HUNDRED));
                        } else {
                            guaranteeRatioEdit.setText(priceFormat.format(commissionAt30.commissionRate * HUNDRED));
                        }

                    } else if (downPayment >= DOWN_PAYMENT_20 && downPayment < DOWN_PAYMENT_30) {
                        applyEnsureFee(ensureFeeAt20, TWENTY);
                        if (commissionAt20 == null) {
                            guaranteeRatioEdit.setText(priceFormat.format(THREE_PERCENT * HUNDRED));
                        } else {
                            guaranteeRatioEdit.setText(priceFormat.format(commissionAt20.commissionRate * HUNDRED));
                        }
                    } else if (downPayment >= DOWN_PAYMENT_10 && downPayment < DOWN_PAYMENT_20) {
                        applyEnsureFee(ensureFeeAt10, TEN);
                        if (commissionAt10 == null) {
                            guaranteeRatioEdit.setText(priceFormat.format(THREE_POINT_FIVE_PERCENT * HUNDRED));
                        } else {
                            guaranteeRatioEdit.setText(priceFormat.format(commissionAt10.commissionRate * HUNDRED));
                        }
                    } else if (downPayment >= DOWN_PAYMENT_0 && downPayment < DOWN_PAYMENT_10) {
                        applyEnsureFee(ensureFeeAt0, ZERO);

                        if (commissionAt0 == null) {
                            guaranteeRatioEdit.setText(priceFormat.format(FOUR_PERCENT * HUNDRED));
                        } else {
                            guaranteeRatioEdit.setText(priceFormat.format(commissionAt0.commissionRate * HUNDRED));
                        }
                    }

                    // The rate is refreshed here as well, so a change to either the down payment
                    // or the term keeps rateEdit in step with the chosen tier and period.
                    if (!TextUtils.isEmpty(loanMonthEdit.getText().toString())) {
                        loanMonths = Integer.parseInt(loanMonthEdit.getText().toString());

                        if (loanMonths > SHORT_LOAN_PERIOD) {
                            if (downPayment >= DOWN_PAYMENT_30) {
                                applyInterestRate(interestRate36At30, 30);
                            } else if (downPayment >= 20 && downPayment < DOWN_PAYMENT_30) {
                                applyInterestRate(interestRate36At20, 20);
                            } else if (downPayment >= DOWN_PAYMENT_10 && downPayment < DOWN_PAYMENT_20) {
                                applyInterestRate(interestRate36At10, 10);
                            } else if (downPayment >= DOWN_PAYMENT_0 && downPayment < DOWN_PAYMENT_10) {
                                applyInterestRate(interestRate36At0, 0);
                            }
                        } else {
                            if (downPayment >= DOWN_PAYMENT_30) {
                                applyInterestRate(interestRate24At30, 30);
                            } else if (downPayment >= DOWN_PAYMENT_20 && downPayment < DOWN_PAYMENT_30) {
                                applyInterestRate(interestRate24At20, 20);
                            } else if (downPayment >= DOWN_PAYMENT_10 && downPayment < DOWN_PAYMENT_20) {
                                applyInterestRate(interestRate24At10, 10);
                            } else if (downPayment >= DOWN_PAYMENT_0 && downPayment < DOWN_PAYMENT_10) {
                                applyInterestRate(interestRate24At0, 0);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Only records the position; the result is computed on the button press, not on selection.
        loanTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SpinnerUtil.onItemSelected(view);
                loanTypeIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.log("onNothingSelected");
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first, then the calculation runs on the current
                // field values.
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr.isActive()) {
                    inputMgr.hideSoftInputFromWindow(startButton.getWindowToken(), 0);
                }
                calculatePayment();
            }
        });
    }

    /**
     * calculate loan
     */
    private void calculatePayment() {

        // The list is rebuilt on every press, and the adapter is notified of the clear at once.
        calculatorItems.clear();
        // Because the list is cleared before validation, a failed check leaves an empty list
        // rather than the previous result.
        itemAdapter.notifyDataSetChanged();
        if (!validateInputs()) return;
        // validateInputs has already parsed the price into totalPrice; it is parsed again here
        // only to show it in grouped form.
        double price = Double.parseDouble(priceEdit.getText().toString().replaceAll(",", ""));
        priceEdit.setText(priceFormat.format(price));

        double totalInterest;
        // Equal installments: the payment from payPerMonth1 times the term gives the total, and
        // interest is that total minus the financed amount. Example: 240,000 over 24 months at 9
        // percent gives about 10,964 a month.
        if (loanTypeIndex == 0) {
            addSummaryItems();
            // The financed amount is price minus the down payment, with downPaymentRate in
            // percent. For example, 300,000 at 20 finances 240,000. monthlyRate comes from
            // the rate in rateEdit, as read by validateInputs.
            double monthlyPayment = payPerMonth1(totalPrice - totalPrice * downPaymentRate / HUNDRED,
                    monthlyRate, loanMonths);
            double payTotal = monthlyPayment * loanMonths;
            totalInterest = payTotal - (totalPrice - totalPrice * downPaymentRate / HUNDRED);

            calculatorItems.add(new CalculatorItem(getString(R.string.calculator_payTotal), priceFormat.format(payTotal)));

            calculatorItems.add(new CalculatorItem(getString(R.string.calculator_payPerMonth), priceFormat.format(monthlyPayment)));
            calculatorItems.add(new CalculatorItem(getString(R.string.calculator_loanTotal), priceFormat.format(totalInterest)));
        } else if (ONE == loanTypeIndex) {
            addSummaryItems();
            List<Double> itemAmounts = new ArrayList<Double>();
            double loanAmount = 0;
            double toalMonthlyPayment = 0;
            for (int i = ONE; i <= loanMonths; i++) {
                double monthlyPayment = payPerMonth2(totalPrice - totalPrice * downPaymentRate / HUNDRED,
                        loanAmount, monthlyRate, loanMonths);
                loanAmount = (totalPrice - totalPrice * downPaymentRate / HUNDRED) / loanMonths * i;
                toalMonthlyPayment = toalMonthlyPayment + monthlyPayment;
                itemAmounts.add(monthlyPayment);
            }

            // The int cast drops the fraction of the total before formatting, so this row ends in
            // .00, while the interest row below uses the unrounded sum.
            calculatorItems.add(new CalculatorItem(getString(R.string.calculator_payTotal), priceFormat.format(((int) toalMonthlyPayment))));

            totalInterest = toalMonthlyPayment - (totalPrice - totalPrice * downPaymentRate / HUNDRED);

            calculatorItems.add(new CalculatorItem(getString(R.string.calculator_loanTotal), priceFormat.format(totalInterest)));

            // One row per month follows the totals, labelled with the month number counted from 1.
            for (int i = ZERO; i < itemAmounts.size(); i++) {

                calculatorItems.add(new CalculatorItem(getString(R.string.calculator_permonth, i + ONE), priceFormat.format(itemAmounts.get(i))));
            }
        }

        // After a successful validation, this second notify shows the rows added above.
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * get current ensure fee
     *
     * @param radioValue 首付比例梯度（0, 10, 20, 30）
     */
    private void applyEnsureFee(EnsureFee ensureFee, int radioValue) {
        // Falls back when the tier has no entry or its rate is not positive: tier 0 shows 15.00
        // (30 / 2), tiers 10 and 20 show 10.00, tier 30 shows 5.00. Otherwise the fraction is
        // shown as a percent, 0.1 giving 10.00. Only marginRatioEdit changes; validateInputs reads
        // marginRate from it later.
        if (ensureFee == null || !(ensureFee.ensureRate * HUNDRED > ZERO)) {
            switch (radioValue) {
                case ZERO:
                    marginRatioEdit.setText(priceFormat.format(DOWN_PAYMENT_30 / TWO));
                    break;
                case TEN:
                case TWENTY:
                    marginRatioEdit.setText(priceFormat.format(TEN_A));
                    break;
                case THIRTY:
                    marginRatioEdit.setText(priceFormat.format(FIVE_PERCENT * HUNDRED));
                    break;
            }
        } else {
            double ensureFeeTem = ensureFee.ensureRate * HUNDRED;
            marginRatioEdit.setText(priceFormat.format(ensureFeeTem));
        }
    }

    /**
     * Uses the tier entry, or fixed annual rates of 11, 10, 9 and 9 percent for tiers 0, 10, 20
     * and 30 when the entry is missing or its rate is not positive. Example: an annualRate of 0.09
     * gives a monthlyRate of 0.0075 and shows 9.00.
     */
    private void applyInterestRate(InterestRate interestRate, int radioValue) {
        // monthlyRate is set here as well as the displayed rate. The payment formulas use the
        // displayed rate as read back by validateInputs.
        if (interestRate == null || !(interestRate.annualRate > ZERO)) {
            //当后台接口没有返回年利率的值时，根据首付比例，设置一个年利率的值
            switch (radioValue) {
                case 0:
                    monthlyRate = ELEVEN_PERCENT / TWELVE;
                    rateEdit.setText(priceFormat.format(ELEVEN_PERCENT * HUNDRED));
                    break;
                case 10:
                    monthlyRate = TEN_PERCENT_A / TWELVE;
                    rateEdit.setText(priceFormat.format(TEN_PERCENT_A * HUNDRED));
                    break;
                case 20:
                    monthlyRate = NINE_PERCENT_A / TWELVE;
                    rateEdit.setText(priceFormat.format(NINE_PERCENT_A * HUNDRED));
                    break;
                case 30:
                    monthlyRate = NINE_PERCENT_A / TWELVE;
                    rateEdit.setText(priceFormat.format(NINE_PERCENT_A * HUNDRED));
                    break;
            }
        } else {
            //月利率=年利率/12
            monthlyRate = interestRate.annualRate / TWELVE;
            rateEdit.setText(priceFormat.format(interestRate.annualRate * HUNDRED));
        }
    }

    /**
     * 添加总计算值
     */
    private void addSummaryItems() {
        // Expects validateInputs to have run, so every rate is a percent and is divided by 100
        // here, and the guarantee applies only to the financed part. Example: 300,000 with 20
        // down, 10 margin, 3 guarantee and 9 insurance gives 60,000, 30,000, 7,200, 25,641.03 and
        // 27,000.
        double downPayment = totalPrice * downPaymentRate / HUNDRED;
        double marginPayment = totalPrice * marginRate / HUNDRED;
        double guaranteePayment = (totalPrice - downPayment) * guaranteeRate / HUNDRED;
        double purchasePayment = totalPrice / PURCHASE_DIVISOR;

        double insurance;
        // An insurance percent of zero uses 9 percent of the price instead.
        if (insuranceRate > ZERO) {
            insurance = (insuranceRate / HUNDRED) * totalPrice;
        } else {
            insurance = NINE_PERCENT_C * totalPrice;
        }

        // Any term over 24 months uses the 36-month fees, otherwise the 24-month fees. These
        // fields hold the built-in defaults unless the config replaced them.
        if (loanMonths > SHORT_LOAN_PERIOD) {
            investigationFee = investigationFee36;
            gpsFee = gpsFee36;
        } else {
            investigationFee = investigationFee24;
            gpsFee = gpsFee24;
        }
        // This local total shadows the field and adds the fixed 3,000 and the two period fees. The
        // example above plus 1,900 and 1,200 sums to 155,941.03, and this row is added first so it
        // heads the list.
        double totalPrice = downPayment + marginPayment + guaranteePayment + purchasePayment + insurance + UP_PICE + investigationFee + gpsFee;
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_total), priceFormat.format(totalPrice)));

        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_downPaymentPrice), priceFormat.format(downPayment)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_marginPrice), priceFormat.format(marginPayment)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_guarantee), priceFormat.format(guaranteePayment)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_purchase), priceFormat.format(purchasePayment)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_insurance), priceFormat.format(insurance)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_up), priceFormat.format(UP_PICE)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_investigation), priceFormat.format(investigationFee)));
        calculatorItems.add(new CalculatorItem(getString(R.string.calculator_gps), priceFormat.format(gpsFee)));
    }

    /**
     * Checks run in field order and stop at the first failure with a single toast. On success it
     * overwrites totalPrice, downPaymentRate, loanMonths, marginRate, guaranteeRate and
     * insuranceRate with the typed values, all percents except price and months, and recomputes
     * monthlyRate from rateEdit.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(priceEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_price, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(downPaymentEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_downpayment, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(loanMonthEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_month, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(marginRatioEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_margin, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(guaranteeRatioEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_guarantee, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(rateEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_interest, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(insuranceEdit.getText().toString())) {
            Toast.makeText(this, R.string.please_input_insurance, Toast.LENGTH_LONG).show();
            return false;
        }

        double interestRate;

        // Any parse failure, including a decimal term such as 12.5, shows the generic prompt and
        // returns false. Fields parsed before the failure keep their new values.
        try {
            String price = priceEdit.getText().toString();
            if (price.contains(",")) {
                totalPrice = Double.parseDouble(price.replaceAll(",", ""));
            } else {
                totalPrice = Double.parseDouble(price);
            }

            downPaymentRate = Double.parseDouble(downPaymentEdit.getText().toString());
            loanMonths = Integer.parseInt(loanMonthEdit.getText().toString());
            marginRate = Double.parseDouble(marginRatioEdit.getText().toString());
            guaranteeRate = Double.parseDouble(guaranteeRatioEdit.getText().toString());
            interestRate = Double.parseDouble(rateEdit.getText().toString());
            insuranceRate = Double.parseDouble(insuranceEdit.getText().toString());

        } catch (Exception e) {
            Toast.makeText(this, R.string.please_input, Toast.LENGTH_LONG).show();
            return false;
        }

        // Bounds are inclusive: for example, 0 percent down and terms of 7 or 36 months pass, but
        // 6 months does not.
        if (totalPrice > MAX_TOTAL_PRICE || totalPrice < MIN_TOTAL_PRICE) {
            Toast.makeText(this, R.string.err_car_total_num_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (downPaymentRate > MAX_DOWN_PAYMENT || downPaymentRate < MIN_DOWN_PAYMENT) {
            Toast.makeText(this, R.string.err_down_payment_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (loanMonths > MAX_LOAN_MONTHS || loanMonths < MIN_LOAN_MONTHS) {
            Toast.makeText(this, R.string.err_loan_mouth_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (marginRate > TWENTY_A || marginRate < ZERO_A) {
            Toast.makeText(this, R.string.err_margin_ratio_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (guaranteeRate > TEN_A || guaranteeRate < ZERO_A) {
            Toast.makeText(this, R.string.err_guarantee_ratio_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (interestRate > TWENTY_C || interestRate < ZERO_A) {
            Toast.makeText(this, R.string.err_interest_rate_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        if (insuranceRate > TWENTY_B || insuranceRate < ZERO_A) {
            Toast.makeText(this, R.string.err_insurance_tip, Toast.LENGTH_LONG).show();
            return false;
        }
        // The rate is typed as an annual percent, so 9 gives 9 / 100 / 12 = 0.0075 per month.
        monthlyRate = interestRate / HUNDRED / TWELVE;
        return true;
    }

    //等额本息：每月还款额
    public double payPerMonth1(double loanAmount, double monthlyRate, int loanMonths) {
        // Annuity formula P·r·(1+r)^n / ((1+r)^n − 1). A rate of zero, which validateInputs
        // accepts, makes both numerator and denominator zero, so the result is NaN.
        return (loanAmount * monthlyRate * Math.pow((monthlyRate + ONE), loanMonths) / (Math.pow(
                (monthlyRate + ONE), loanMonths) - ONE));
    }

    //等额本金：当月还款额 = 每月本金 + 剩余本金 * 月利率
    public double payPerMonth2(double loanAmount, double loanLoss, double monthlyRate, int loanMonths) {
        // loanLoss is the principal already repaid. Month 1 of 240,000 over 24 months at 0.0075
        // gives 10,000 + 240,000 × 0.0075 = 11,800.
        return (loanAmount / loanMonths + (loanAmount - loanLoss) * monthlyRate);
    }


    /**
     * Binds each CalculatorItem to a row. The divider is hidden on the last row, and the
     * grand-total and repayment-total rows get the bg_color background while all other rows are
     * white.
     */
    class CalculatorAdapter extends ui.adapter.BaseListAdapter<CalculatorItem> {

        public CalculatorAdapter(Context context, int itemLayoutResId, List<CalculatorItem> lstData) {
            super(context, itemLayoutResId, lstData);
        }

        @Override
        public View bindView(int position, View convertView, ViewHolder2 holder) {
            TextView tvTitle = (TextView) holder.findView(com.lorvonix.lib.rn.R.id.tv_title);
            TextView tvContent = (TextView) holder.findView(R.id.tv_content);
            View v = holder.findView(R.id.div);

            if (position == items.size() - ONE) {
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }

            final CalculatorItem item = (CalculatorItem) getItem(position);

            // Rows are recognised by comparing their title with the localized strings, the same
            // getString values used when the items were built.
            if (CarCalculatorActivity.this.getString(R.string.calculator_total).equals(item.getTitle())
                    || CarCalculatorActivity.this.getString(R.string.calculator_payTotal).equals(item.getTitle())) {
                convertView.setBackgroundColor(CarCalculatorActivity.this.getResources().getColor(R.color.bg_color));
            } else {
                convertView.setBackgroundColor(CarCalculatorActivity.this.getResources().getColor(com.solnorix.map.R.color.white));
            }

            tvTitle.setText(item.getTitle());

            if (TextUtils.isEmpty(item.content)) {
                try {
                    tvContent.setText(priceFormat.format(Double.valueOf(item.getContent())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvContent.setText(item.content);
            }
            return convertView;
        }
    }

    /**
     * control number decimal places
     */
    private void limitDecimalPlaces(final EditText editText) {
        // Each edit records the prior text, and if the new text has more than two digits after the
        // first dot, that prior text is restored. Example: typing 5 into 12.34 gives 12.345, with
        // three digits past the dot, so 12.34 comes back with the cursor before its last
        // character.
        editText.addTextChangedListener(new TextWatcherAdapter() {
            String temp = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                int index = s.toString().indexOf(".");
                if (s.toString().contains(".") && s.length() - ONE - index > TWO) {
                    String restored = temp;
                    editText.setText(restored);
                    editText.setSelection(Math.max(ZERO, restored.length() - ONE));
                }
            }
        });
    }

}
