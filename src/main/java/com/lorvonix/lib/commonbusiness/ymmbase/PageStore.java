/*
 * Names the app's routable pages and builds ReferData records for them. Each record is tagged
 * "invoke" with a page name and may carry string parameters. Every refer* factory returns a new
 * record on each call; numeric IDs become decimal strings, and ID lists are joined by
 * parseIntegerList. refer(Uri) and getPath take the page name from a URI's first path segment and
 * copy its query parameters, while route hands a URI to XRouter and returns the Intent it
 * resolves.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lorvonix.lib.xavier.XRouter;

import java.util.Iterator;
import java.util.List;

public class PageStore {

    public static final boolean DEBUG = true;

    public static final String TAG = "PageStore";

    public static final String KEY_PAGE = "page";

    /**
     * 用户个人信息页面
     */
    public static final String PAGE_ME = "me";

    public static final String PAGE_ASSETS = "assets";

    public static final String PAGE_PRIVILEGES = "privileges";

    public static final String PAGE_PROFILE = "profile";

    public static final String PAGE_INBOX = "inbox";

    public static final String PAGE_APP_BOX = "appbox";

    public static final String PAGE_SUBSCRIBE = "subscribe";

    public static final String PAGE_SUBSCRIBED = "subscribed";

    public static final String PAGE_ON_SHELF = "onshelf";

    public static final String PAGE_OFF_SHELF = "offshelf";

    public static final String PAGE_POST = "post";

    public static final String PAGE_CARGO = "cargo";

    public static final String PAGE_DRIVER = "driver";

    public static final String PAGE_WEB = "web";

    public static final String PAGE_WITHDRAWAL = "withdrawal";

    public static final String PAGE_POSTING_BOARD = "postingboard";

    public static final String PAGE_ORDER = "order";

    public static final String PAGE_ORDERS = "orders";

    public static final String PAGE_BIND_BANKCARD = "bindbankcard";

    public static final String PAGE_OFFER_RECORD = "offerrecord";

    public static final String PAGE_WITHDRAW = "withdraw";

    public static final String PAGE_FREIGHT_COLLECT = "freightcollect";

    public static final String PAGE_GRADE = "grade";

    public static final String PAGE_COMPLAIN = "complain";

    public static final String PAGE_TEST_PUSH = "testpush";

    public static final String PAGE_CALL_LOGS = "calllogs";

    public static final String PAGE_CHAT = "chat";

    public static final String PAGE_ADD_CONTACT = "addcontact";

    public static final String PAGE_VERIFY_PROFILE = "verifyprofile";

    public static final String PAGE_VERIFY_TRUCK = "verifytruck";

    public static final String PAGE_VERIFY_COMPANY = "verifycompany";

    public static final String PAGE_DELIVERY_ADDRESS = "deliveryaddress";

    public static final String PAGE_ACCOUNT = "account";

    public static final String PAGE_CONTACTS = "contacts";

    public static final String PAGE_VCARD = "vcard";

    public static final String PAGE_USER_COMMENTS = "user_comments";

    public static final String PAGE_CONSIGNOR = "consignor";

    public static final String PAGE_CHANGE_FONT_SIZE = "changefontsize";

    public static final String PAGE_SETTING_MORE = "settingmore";

    public static final String PAGE_PAY = "pay";

    public static final String PAGE_PAY_DEPOSIT = "paydeposit";

    public static final String PAGE_REGISTER = "register";

    public static final String PAGE_LOGIN = "login";

    public static final String PAGE_ABOUT = "about";

    public static final String PAGE_COMMENT = "comment";

    public static final String PAGE_CHANGE_TEL = "changetel";

    public static final String PAGE_CHANGE_TEL_BY_ID = "changetelbyid";

    public static final String PAGE_CHANGE_TEL_BY_SMS = "changetelbysms";

    public static final String PAPGE_COUPONS = "coupons";

    public static final String PAGE_CARGOES = "cargoes";

    /**
     * @param refer refer data
     */
    public static boolean checkRefer(ReferData refer) {
        // Returns false only for a null refer; any non-null refer has its page name logged and is
        // accepted as is.
        if (refer == null) {
            return false;
        }
        String pageName = refer.getName();
        Log.d(TAG, "pageName: " + pageName);
        return true;
    }

    /**
     * Creates refer data for the given page.
     */
    public static ReferData refer(String page) {
        // The record starts with no parameters; the no-argument factories below that call this
        // give the same result as the ones that build ReferData directly.
        ReferData refer = new ReferData("invoke", page);
        return refer;
    }

    /**
     * Creates refer data from the uri's first path segment and its query parameters.
     */
    public static ReferData refer(Uri uri) {
        ReferData refer = new ReferData("invoke", getPath(uri));
        // The uri must be non-null: getPath tolerates null, but this loop does not.
        // getQueryParameter returns the decoded first value, so "?id=1&id=2" records only id=1.
        for (String key : uri.getQueryParameterNames()) {
            refer.add(key, uri.getQueryParameter(key));
        }
        return refer;
    }

    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        List<String> paths = uri.getPathSegments();
        if (paths == null || paths.size() == 0) {
            return null;
        }
        return paths.get(0);
    }

    public static Intent route(Context context, Uri uri) {
        // Does no checking of its own; the returned Intent is whatever the XRouter resolution
        // produces for this context and uri.
        return XRouter.resolve(context,
                uri).route();
    }

    public static ReferData referMe() {
        return new ReferData("invoke", PAGE_ME);
    }

    public static ReferData referSubscribed() {
        return new ReferData("invoke", PAGE_SUBSCRIBED);
    }

    public static ReferData referOnShelf() {
        return new ReferData("invoke", PAGE_ON_SHELF);
    }

    public static ReferData referAssets() {
        return refer(PAGE_ASSETS);
    }

    public static ReferData referAssets(String id) {
        // The id is added unchanged, including null, under the "id" key.
        ReferData refer = refer(PAGE_ASSETS);
        refer.add("id", id);
        return refer;
    }

    public static ReferData referCoupons() {
        return new ReferData("invoke", PAPGE_COUPONS);
    }

    public static ReferData referPrivileges() {
        return refer(PAGE_PRIVILEGES);
    }

    public static ReferData referProfile() {
        return new ReferData("invoke", PAGE_PROFILE);
    }

    public static ReferData referInbox() {
        return new ReferData("invoke", PAGE_INBOX);
    }

    public static ReferData referInbox(int groupId) {
        ReferData referData = new ReferData("invoke", PAGE_INBOX);
        // The group id becomes its decimal text, e.g. 7 becomes "7".
        referData.add("group_id", String.valueOf(groupId));
        return referData;
    }

    public static ReferData referAppBox() {
        return new ReferData("invoke", PAGE_APP_BOX);
    }

    public static ReferData referWeb(String url) {
        ReferData data = new ReferData("invoke", PAGE_WEB);
        data.add("url", url);
        return data;
    }

    public static ReferData referPost() {
        return new ReferData("invoke", PAGE_POST);
    }

    public static ReferData referOrder(long orderId) {
        ReferData data = new ReferData("invoke", PAGE_ORDER);
        data.add("id", String.valueOf(orderId));
        return data;
    }

    public static ReferData referOrders(int async) {
        ReferData data = new ReferData("invoke", PAGE_ORDERS);
        // The int argument is stored under the "status" key as decimal text.
        data.add("status", String.valueOf(async));
        return data;
    }

    public static ReferData referCargo(long cargoId) {
        ReferData data = new ReferData("invoke", PAGE_CARGO);
        data.add("id", String.valueOf(cargoId));
        return data;
    }

    /**
     * Both ID lists are joined with "-", e.g. froms [1, 2] and tos [3] give starts "1-2" and ends
     * "3"; a null or empty list gives an empty string, not a missing key.
     */
    public static ReferData referCargoes(List<Integer> froms, List<Integer> tos) {
        ReferData data = new ReferData("invoke", PAGE_CARGOES);
        data.add("starts", PageStore.parseIntegerList(froms, "-"));
        data.add("ends", PageStore.parseIntegerList(tos, "-"));
        return data;
    }

    /**
     * Same encoding as the two-list form, plus an "around" flag written as "1" for true and "0"
     * for false.
     */
    public static ReferData referCargoes(List<Integer> froms, List<Integer> tos, boolean around) {
        ReferData data = new ReferData("invoke", PAGE_CARGOES);
        data.add("starts", PageStore.parseIntegerList(froms, "-"));
        data.add("ends", PageStore.parseIntegerList(tos, "-"));
        data.add("around", around ? "1" : "0");
        return data;
    }

    /**
     * Single IDs are written as plain decimal strings, the same format a one-element list would
     * produce.
     */
    public static ReferData referCargoes(int fromId, int toId) {
        ReferData data = new ReferData("invoke", PAGE_CARGOES);
        data.add("starts", String.valueOf(fromId));
        data.add("ends", String.valueOf(toId));
        return data;
    }

    public static ReferData referDriver(long driverId) {
        ReferData data = new ReferData("invoke", PAGE_DRIVER);
        data.add("id", String.valueOf(driverId));
        return data;
    }

    public static ReferData referConsignor(long consignorId) {
        ReferData data = new ReferData("invoke", PAGE_CONSIGNOR);
        data.add("id", String.valueOf(consignorId));
        return data;
    }

    public static ReferData referPostingBoard() {
        return refer(PAGE_POSTING_BOARD);
    }

    public static ReferData referBindBankCard() {
        return new ReferData("invoke", PAGE_BIND_BANKCARD);
    }

    public static ReferData referWithdraw() {
        return new ReferData("invoke", PAGE_WITHDRAW);
    }

    public static ReferData referSubscribe() {
        return new ReferData("invoke", PAGE_SUBSCRIBE);
    }

    public static ReferData referSubscribe(String subscribeId) {
        ReferData data = new ReferData("invoke", PAGE_SUBSCRIBE);
        data.add("id", subscribeId);
        return data;
    }

    public static ReferData referWithdrawal(String withdrawType) {
        ReferData data = new ReferData("invoke", PAGE_WITHDRAWAL);
        data.add("id", withdrawType);
        return data;
    }

    public static ReferData referOfferRecord() {
        return refer(PAGE_OFFER_RECORD);
    }

    public static ReferData referFreightCollect() {
        return refer(PAGE_FREIGHT_COLLECT);
    }

    public static ReferData referGrade() {
        return refer(PAGE_GRADE);
    }

    public static ReferData referComplainAboutTrade() {
        // The trade and user complaint factories open the same page and differ only in the "about"
        // parameter.
        ReferData data = new ReferData("invoke", PAGE_COMPLAIN);
        data.add("about", "trade");
        return data;
    }

    public static ReferData referComplainAboutUser() {
        ReferData data = new ReferData("invoke", PAGE_COMPLAIN);
        data.add("about", "user");
        return data;
    }

    public static ReferData referTestPush() {
        return refer(PAGE_TEST_PUSH);
    }

    public static ReferData referCallLogs() {
        return refer(PAGE_CALL_LOGS);
    }

    public static ReferData referChat(long userId) {
        ReferData data = new ReferData("invoke", PAGE_CHAT);
        data.add("user_id", String.valueOf(userId));
        return data;
    }

    public static ReferData referAddContact() {
        return refer(PAGE_ADD_CONTACT);
    }

    public static ReferData referVerifyProfile() {
        return refer(PAGE_VERIFY_PROFILE);
    }

    public static ReferData referVerifyTruck() {
        return refer(PAGE_VERIFY_TRUCK);
    }

    public static ReferData referVerifyCompany() {
        return refer(PAGE_VERIFY_COMPANY);
    }

    public static ReferData referDeliveryAddress() {
        return new ReferData("invoke", PAGE_DELIVERY_ADDRESS);
    }

    public static ReferData referAccount() {
        return new ReferData("invoke", PAGE_ACCOUNT);
    }

    public static ReferData referContacts() {
        return new ReferData("invoke", PAGE_CONTACTS);
    }

    public static ReferData referVCard() {
        return refer(PAGE_VCARD);
    }

    public static ReferData referUserComments(String userId) {
        ReferData data = new ReferData("invoke", PAGE_USER_COMMENTS);
        data.add("user_id", userId);
        return data;
    }

    public static ReferData referChangeFontSize() {
        return refer(PAGE_CHANGE_FONT_SIZE);
    }

    public static ReferData referSettingMore() {
        return refer(PAGE_SETTING_MORE);
    }

    /**
     * All three IDs are turned into decimal text by string concatenation, the same text
     * String.valueOf gives.
     */
    public static ReferData referPayDeposit(long cargoId, long orderId, long contractId) {
        ReferData data = new ReferData("invoke", PAGE_PAY_DEPOSIT);
        data.add("cargo_id", cargoId + "");
        data.add("order_id", orderId + "");
        data.add("contract_id", contractId + "");
        return data;
    }

    public static ReferData referAbout() {
        return refer(PAGE_ABOUT);
    }

    public static ReferData referComment(long orderId) {
        ReferData data = new ReferData("invoke", PAGE_COMMENT);
        data.add("order_id", String.valueOf(orderId));
        return data;
    }

    public static ReferData referChangeTel() {
        return new ReferData("invoke", PAGE_CHANGE_TEL);
    }

    public static ReferData referChangeTelById() {
        return new ReferData("invoke", PAGE_CHANGE_TEL_BY_ID);
    }

    public static ReferData referChangeTelBySms() {
        return new ReferData("invoke", PAGE_CHANGE_TEL_BY_SMS);
    }

    /**
     * Joins the values in list order with the separator passed as start. For example, [3, 5, 7]
     * with "-" gives "3-5-7", and a one-element list [4] gives "4" with no separator. A null
     * element is written as "null".
     */
    public static String parseIntegerList(List<Integer> list, String start) {
        if (list == null || list.size() == 0) {
            return "";
        }
        Iterator<Integer> it = list.iterator();
        // Seeding the builder with the first element puts separators only between elements, never
        // before the first or after the last.
        StringBuilder builder = new StringBuilder(String.valueOf(it.next()));
        while (it.hasNext()) {
            builder.append(start).append(it.next());
        }
        return builder.toString();
    }
}
