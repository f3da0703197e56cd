/*
 * Runs one in-app payment from start to result screen. It is launched either with full order
 * details or with only a pay info serial number, which it first resolves into those details. It
 * then fetches coupons for the product type, submits the order, and passes the order and coupons
 * to the wallet cashier (WalletHelper). The steps are chained through async callbacks and share mOrder,
 * mPayInfoSerialNumber and one progress dialog. Each failing step is tracked with
 * LannoRelTracker and logged, and almost every failure ends the activity.
 */
package com.solnorix.transaction;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.couponcampaign.activity.CouponCampaignActivity;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.transaction.model.Order;
import com.solnorix.transaction.model.PayInfo;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.date.DateTimeUtil;

import dialog3.BaseDialog2;
import dialog3.DialogFactory;

import dialog4.TripleButtonAdapter;

import app.order.OrderSubmitter;

import order.QueryCodeTask;

import lannorel.LannoRelTracker;

import app.net.ResponseCallback;

import app.wallet.WalletHelper;

import app.task.RequestParams2;

import coupon.campaign.CouponManager;

import auth.SessionStore;

import java.util.HashMap;
import java.util.List;

public class TransactionActivity extends BaseActivity {
    /**
     * Log tag used by printStepErrorLog for every step failure.
     */
    public static String tag = "TransactionActivity";

    /**
     * While false, a failed order submission finishes the activity instead of showing the fail
     * layout.
     */
    public static final boolean SHOW_FAIL_PROMPT = false;
    /**
     * Intent key choosing the launch path in onCreate; each startTransaction overload writes its
     * own value, EXTRA_ACTION_QRPAY or EXTRA_ACTION_QRPAY_V2.
     */
    public static final String EXTRA_ACTION = "EXTRA_QRPAY_VERSION";
    public static final String EXTRA_ACTION_QRPAY = "QrPay";
    public static final String EXTRA_ACTION_QRPAY_V2 = "QrPay_v2";
    public static final String EXTRA_SELLER_ID = "sellerId";
    public static final String EXTRA_SELLER_DOMAIN_ID = "sellerDomainId";
    public static final String EXTRA_SELLER_NAME = "sellerName";
    public static final String EXTRA_PRODUCT_TYPE = "productType";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_REMARK = "remark";
    /**
     * Read only on the QrPay_v2 path.
     */
    public static final String EXTRA_PAY_INFO_SERIAL_NUMBER = "mPayInfoSerialNumber";

    /**
     * Created in onCreate and used by every step: it is shown at start, hidden or dismissed on
     * each exit path, and dismissed in onDestroy.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Set only when order submission succeeds, before payment starts; showSuccess reads it, so a
     * successful payment result relies on it being set.
     */
    public Order mOrder;
    /**
     * Stays null on the QrPay path, yet is still passed to the coupon lookup and to
     * WalletHelper.
     */
    public String mPayInfoSerialNumber;

    /**
     * Starts the QrPay path, where the caller supplies every order field; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start it.
     */
    public static void startTransaction(Context context,
                                        long sellerId,
                                        int sellerDomainId,
                                        String sellerName,
                                        int productType,
                                        String sAmount,
                                        String desc,
                                        String remark) {
        Intent intent = new Intent(context, TransactionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_QRPAY);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        intent.putExtra(EXTRA_SELLER_DOMAIN_ID, sellerDomainId);
        intent.putExtra(EXTRA_SELLER_NAME, sellerName);
        intent.putExtra(EXTRA_PRODUCT_TYPE, productType);
        intent.putExtra(EXTRA_AMOUNT, sAmount);
        intent.putExtra(EXTRA_DESCRIPTION, desc);
        intent.putExtra(EXTRA_REMARK, remark);
        context.startActivity(intent);
    }

    /**
     * Starts the QrPay_v2 path with only a serial number; requestPayInfo later fetches the seller,
     * amount and product type for it.
     */
    public static void startTransaction(Context context,
                                        String payInfoSerialNumber) {
        Intent intent = new Intent(context, TransactionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ACTION, EXTRA_ACTION_QRPAY_V2);
        intent.putExtra(EXTRA_PAY_INFO_SERIAL_NUMBER, payInfoSerialNumber);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.transaction_activity;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.coupon_paying;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 9527, the request code gotoPay hands to WalletHelper, is handled; any result
        // other than RESULT_OK counts as a failed payment and closes the screen.
        if (requestCode == 9527) {
            if (resultCode == Activity.RESULT_OK) {
                //支付成功
                showSuccess();
                LannoRelTracker.trackSuccess();
            } else {
                //支付失败
                finish();
                LannoRelTracker.trackFail(TransactionStep.PAY, null);
                printStepErrorLog(TransactionStep.PAY.name(), null);
            }
        }
    }

    private void gotoPay(Order order, List<Coupon> coupons) {
        LannoRelTracker.trackPaymentEntered();
        // If the order's product type is not numeric, a toast is shown but payment still starts,
        // with -1 as the product type.
        int productType = -1;
        try {
            productType = Integer.valueOf(order.getProductType());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "订单或券格式错误", Toast.LENGTH_SHORT).show();
        }
        // The payment result returns through onActivityResult under request code 9527.
        WalletHelper.openCashierWithCoupons(this,
                order.getOrderNo(),
                order.getAmount(),
                "1_1",
                "188888888888",
                coupons,
                productType,
                mPayInfoSerialNumber,
                null,
                9527);
    }

    /**
     * Chains two async requests: coupons for the product type first, then the order submission
     * inside the coupon success callback, so the same coupon list reaches gotoPay; a coupon
     * failure means no order is submitted.
     */
    private void createOrder(final long sellerId,
                             final int sellerDomainId,
                             final String sellerName,
                             final long userId,
                             final String userName,
                             final int domainId,
                             final int productType,
                             final String sAmount,
                             final String desc,
                             final String remark) {
        CouponManager.getInstance().requestCoupons(productType,
                null,
                mPayInfoSerialNumber,
                null,
                new ResponseCallback<List<Coupon>>() {
                    @Override
                    public void onResponse(final List<Coupon> coupons) {
                        OrderSubmitter.getInstance().submit(userId,
                                domainId,
                                userName,
                                sellerId,
                                sellerDomainId,
                                sellerName,
                                String.valueOf(productType),
                                sAmount,
                                desc,
                                remark,
                                new ResponseCallback<Order>() {
                                    @Override
                                    public void onResponse(Order response) {
                                        mProgressDialog.hide();
                                        // Stored before gotoPay so showSuccess can display the
                                        // order once payment returns.
                                        mOrder = response;
                                        gotoPay(response, coupons);
                                    }

                                    @Override
                                    public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable t) {
                                        mProgressDialog.hide();
                                        LannoRelTracker.trackFail(TransactionStep.CREATE_ORDER, createErrorMessage(errorCode, status));
                                        printStepErrorLog(TransactionStep.CREATE_ORDER.name(), createErrorMessage(errorCode, status));
                                        // With SHOW_FAIL_PROMPT false, this always takes the
                                        // finish branch.
                                        if (SHOW_FAIL_PROMPT) {
                                            showFail();
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable t) {
                        LannoRelTracker.trackFail(TransactionStep.GET_COUPON, createErrorMessage(errorCode, status));
                        printStepErrorLog(TransactionStep.GET_COUPON.name(), createErrorMessage(errorCode, status));
                        mProgressDialog.hide();
                        // Only the specific "no scene coupon" error code opens the dialog; a null
                        // errorCode or any other code just finishes, and the null check guards the
                        // getCode call.
                        if (errorCode != null && ErrorCode.COUPON_NO_SPECIFIC_SCENE_COUPON.getCode().equals(errorCode.getCode())) {
                            DialogParams dialogParams =
                                    new DialogParams(getString(R.string.tips),
                                            getString(R.string.coupon_go_to_retrieve), DialogLevel.ALERT,
                                            getText(R.string.coupon_retrieve_now));
                            final BaseDialog2 dialog = DialogFactory.createSingleButtonDialog(TransactionActivity.this,
                                    dialogParams,
                                    new TripleButtonAdapter() {
                                        @Override
                                        public void onSingleBtnClick(BaseDialog2 dialog, View view) {
                                            // The button only opens the coupon campaign screen
                                            // with source "transaction"; closing this activity is
                                            // left to the dismiss listener below.
                                            CouponCampaignActivity.startActivity(TransactionActivity.this, "transaction");
                                        }
                                    });
                            // However the dialog is dismissed, the progress dialog is dismissed
                            // rather than hidden and the activity finishes, so the user never
                            // returns to this payment.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    mProgressDialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * QrPay_v2 path: sends the serial number as "code", then feeds the seller, amount and
     * description from the response, plus the buyer from the current session, into createOrder.
     */
    private void requestPayInfo() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("code", mPayInfoSerialNumber);
        new QueryCodeTask(this) {
            @Override
            public void onSucceed(PayInfo payInfo) {
                super.onSucceed(payInfo);
                SimpleProfile simpleProfile = SessionStore.getInstance().getSession().getUser();
                long userId = simpleProfile.getId();
                String userName = simpleProfile.userName;
                int domainId = simpleProfile.domainId;
                if (payInfo != null) {
                    createOrder(payInfo.getSellerId(),
                            payInfo.getSellerDomainId(),
                            payInfo.getSellerName(),
                            userId,
                            userName,
                            domainId,
                            Integer.parseInt(payInfo.getProductType()),
                            payInfo.getAmount(),
                            payInfo.getDescription(),
                            payInfo.getRemark());
                } else {
                    // A successful call with no pay info is reported as a missing pay QR code and
                    // ends the flow.
                    Toast.makeText(TransactionActivity.this, R.string.coupon_no_pay_qrcode, Toast.LENGTH_SHORT).show();
                    mProgressDialog.hide();
                    finish();
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // Both error overloads pass one argument as null, so createErrorMessage describes
                // whichever one the task supplied.
                onGetPayInfoError(errorCode, null);
            }

            @Override
            public void onError(TaskResult.Status status) {
                onGetPayInfoError(null, status);
            }
        }.execute(new RequestParams2(params));
    }

    /**
     * Shared exit for pay info failures: tracked and logged under GET_PAY_INFO, a toast is shown,
     * and the activity closes.
     */
    private void onGetPayInfoError(ErrorCode errorCode, TaskResult.Status status) {
        LannoRelTracker.trackFail(TransactionStep.GET_PAY_INFO, createErrorMessage(errorCode, status));
        printStepErrorLog(TransactionStep.GET_PAY_INFO.name(), createErrorMessage(errorCode, status));
        showToast(R.string.coupon_get_pay_info_failed);
        mProgressDialog.hide();
        finish();
    }

    /**
     * Initial state while requests run: spinner shown, with the success, fail and header views
     * hidden until a result arrives; any exception from showing the dialog is printed and ignored.
     */
    private void showCreateOrder() {
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.transaction_success_layout).setVisibility(View.GONE);
        findViewById(R.id.transaction_fail_layout).setVisibility(View.GONE);
        findViewById(R.id.header).setVisibility(View.GONE);
    }

    /**
     * Fills the receipt from mOrder; the amount gets a "元" suffix, so "12.5" shows as "12.5元", and
     * the creation time is formatted as HH:mm:ss.
     */
    private void showSuccess() {
        try {
            mProgressDialog.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleBarWidget.setTitleText(getString(R.string.coupon_pay_success));
        findViewById(R.id.transaction_success_layout).setVisibility(View.VISIBLE);

        TextView money = (TextView) findViewById(R.id.money);
        TextView seller = (TextView) findViewById(R.id.seller);
        TextView buyer = (TextView) findViewById(R.id.buyer);
        TextView time = (TextView) findViewById(R.id.time);
        TextView orderNo = (TextView) findViewById(R.id.order_no);
        money.setText(mOrder.getAmount() + "元");
        seller.setText(mOrder.getSellerName());
        buyer.setText(mOrder.getBuyerName());
        time.setText(DateTimeUtil.format(mOrder.getCreateTime(), "HH:mm:ss"));
        orderNo.setText(mOrder.getOrderNo());

        findViewById(R.id.transaction_fail_layout).setVisibility(View.GONE);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the fail layout and header with the fail title; the only call site is guarded by
     * SHOW_FAIL_PROMPT.
     */
    private void showFail() {
        try {
            mProgressDialog.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleBarWidget.setTitleText(getString(R.string.coupon_pay_fail));
        findViewById(R.id.transaction_success_layout).setVisibility(View.GONE);
        findViewById(R.id.transaction_fail_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.header).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras there is no action to follow, so the activity ends before tracking or
        // creating the dialog; mProgressDialog stays null in that case.
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle == null || bundle.isEmpty()) {
            finish();
            return;
        }
        LannoRelTracker.trackEnter();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner while a request is still pending.
        mProgressDialog.setCancelable(false);
        showCreateOrder();

        String action = bundle.getString(EXTRA_ACTION);
        if (EXTRA_ACTION_QRPAY.equals(action)) {
            // Missing seller id and seller domain id default to -1, while a missing product type
            // reads as 0.
            long sellerId = bundle.getLong(EXTRA_SELLER_ID, -1);
            int sellerDomainId = bundle.getInt(EXTRA_SELLER_DOMAIN_ID, -1);
            String sellerName = bundle.getString(EXTRA_SELLER_NAME);
            // The buyer always comes from the current session, never from the intent.
            SimpleProfile simpleProfile = SessionStore.getInstance().getSession().getUser();
            long userId = simpleProfile.getId();
            String userName = simpleProfile.userName;
            int userDomainId = simpleProfile.domainId;
            int productType = bundle.getInt(EXTRA_PRODUCT_TYPE);
            String sAmount = bundle.getString(EXTRA_AMOUNT);
            String desc = bundle.getString(EXTRA_DESCRIPTION);
            String remark = bundle.getString(EXTRA_REMARK);
            createOrder(sellerId,
                    sellerDomainId,
                    sellerName,
                    userId,
                    userName,
                    userDomainId,
                    productType,
                    sAmount,
                    desc,
                    remark);
        } else if (EXTRA_ACTION_QRPAY_V2.equals(action)) {
            // Must be set before requestPayInfo, which sends it as the lookup code, and before the
            // later coupon and payment calls that also read it.
            mPayInfoSerialNumber = bundle.getString(EXTRA_PAY_INFO_SERIAL_NUMBER);
            requestPayInfo();
        }
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The error code wins over the status: with both present only "errorCode: <code>" is returned,
     * with neither it returns null, and printStepErrorLog then prints "null".
     */
    private String createErrorMessage(ErrorCode errorCode, TaskResult.Status status) {
        String errorMessage = (errorCode != null ? "errorCode: " + errorCode.getCode() : null);
        if (errorMessage == null && status != null) {
            errorMessage = "errorStatus: " + status.name();
        }
        return errorMessage;
    }

    @Override
    public void setupView() {
        super.setupView();
        // Hides the title bar's right button, which this screen does not use.
        mTitleBarWidget.setRightBtnVisibility(View.GONE);
    }

    /**
     * Writes "step:<step>-<message>" at error level, e.g. "step:PAY-null" for a failed payment
     * result.
     */
    private void printStepErrorLog(String step, String errorMessage) {
        LogUtil.e(tag, "step:" + step + "-" + errorMessage);
    }
}
