/*
 * Holds the app's miscellaneous server-driven settings as public fields that Gson fills from the
 * JSON keys named in @SerializedName, with getters and setters over the same fields. Most
 * accessors pass values straight through. Several derive their results: comma-separated address
 * strings become arrays or lists, int flags are compared against 1 to give booleans, and an empty
 * template or a zero refresh time falls back to a built-in value. getDefault builds a complete
 * instance from hard-coded values for use when no server data is present.
 */
package com.lorvonix.lib.comp_config_api.configs;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public and also have setters, so direct writes and setter calls change the same
 * state. Where a getter adds a fallback, reading the field directly bypasses that fallback.
 */
public class OtherConfig {
    /**
     * Format string with one %s slot for the freight amount. getFreightArrivedTemplate returns it
     * whenever freightArrivedTemplate is null or empty, and getDefault stores it as the initial
     * value.
     */
    public static final String DEFAULT_FREIGHT_ARRIVE_TEMPLATE = "确认“货已送达”后，运费¥%s元将支付给司机账户，确认前请务必保证货物已经送到目的地。";
    /**
     * Counterpart for the receipt step, also with one %s slot. getFreightReceiptTemplate returns
     * it when freightReceiptTemplate is null or empty.
     */
    public static final String DEFAULT_FREIGHT_RECEIPT_TEMPLATE = "确认“已收回单”后，回单运费¥%s元将支付给司机账户，确认前请务必保证已收到回单。";
    /**
     * JSON array of rule objects, each pairing a keywords list of {keyword} entries with one
     * message. getDefault stores it in keyWord, and this class keeps it only as a raw string
     * without ever parsing it.
     */
    public static final String DEFAULT_CHAT_KEYWORD = "[{\"keywords\":[{\"keyword\":\"qq\"},{\"keyword\":\"微信\"},{\"keyword\":\"QQ\"}],\"message\":\"通过微信，qq转账产生纠纷，平台将不再受理\"},{\"keywords\":[{\"keyword\":\"骗\"}],\"message\":\"遇到纠纷可联系客服处理，在示例平台的聊天记录可做凭证\"}]";

    //1，是，0 否
    @SerializedName("isGray")
    public int isGray;
    //当前服务器时间
    @SerializedName("serviceTimeNow")
    public long serviceTimeNow;
    //服务电话
    @SerializedName("serviceNumber")
    public String serviceNumber;
    //hcb 服务电话
    @SerializedName("hcbServiceNumber")
    public String hcbServiceNumber;
    //轮询同一个地址的时间间隔
    @SerializedName("ServiceRefreshInterval")
    public long ServiceRefreshInterval;
    //升级界面配置的下载地址
    @SerializedName("downloadUrl")
    public String downloadUrl;
    //刷新时间下限（秒）
    @SerializedName("minRefreshSecond")
    public long minRefreshSecond;
    //是否是新统计体系
    @SerializedName("newStatistics")
    public boolean newStatistics;
    //定金支付页平台交易提示信息
    @SerializedName("platFromPayHint")
    public String platFromPayHint;
    //未支付定金弹框内容
    @SerializedName("cancelPaySubTitle")
    public String cancelPaySubTitle;
    //未支付定金弹框标题
    @SerializedName("cancelPayTitle")
    public String cancelPayTitle;
    //小炮登陆的时间间隔
    @SerializedName("cannonLoginInterval")
    public long cannonLoginInterval;

    //小炮拨打电话切换tab的时间间隔
    @SerializedName("cannonTabInterval")
    public long cannonTabInterval;

    //支付定金时间间隔,单位为s 定金支付倒计时
    @SerializedName("payInterval")
    public int payInterval;
    //网络测试URL
    @SerializedName("networkTestUrls")
    public String networkTestUrls;
    //为两次语音、验证码间的时间间隔
    @SerializedName("voiceVerifyCodeInterval")
    public int voiceVerifyCodeInterval;
    /**
     * Read through getVerifyCodeInterval. getDefault sets 120 here and 30 for
     * voiceVerifyCodeInterval, so the two intervals are configured separately.
     */
    @SerializedName("verifyCodeInterval")
    public int verifyCodeInterval;
    //积分开关
    @SerializedName("isPointsOpen")
    public boolean isPointsOpen;
    //网页
    @SerializedName("payHelpLink")
    public String payHelpLink;
    //网页
    @SerializedName("emptyInsuranceLink")
    public String emptyInsuranceLink;
    //配置推荐线路刷新的时间 单位 s
    @SerializedName("recommondLineRefreshInterval")
    public long recommondLineRefreshInterval;
    //重要单据刷新的时间 单位 ms  更新 货源货单详情 司机详情页面
    @SerializedName("documentsRefreshTime")
    public long documentsRefreshTime;
    //服务器ip地址 ping 使用
    @SerializedName("pingUrls")
    public String pingUrls;
    //服务器ip地址 测试Socket链接
    @SerializedName("testConnUrls")
    public String testConnUrls;
    //推送使用的服务
    @SerializedName("pushService")
    public String pushService;
    //推荐司机的开关
    @SerializedName("isRecommendedDrivers")
    public boolean isRecommendedDrivers;
    /**
     * Raw value from JSON. getFreightArrivedTemplate replaces null or empty with
     * DEFAULT_FREIGHT_ARRIVE_TEMPLATE, so read it through the getter to keep that fallback.
     */
    @SerializedName("freightArrivedTemplate")
    public String freightArrivedTemplate;
    //托运人个人中心服务图标
    @SerializedName("signRewardIconUrl")
    public String signRewardIconUrl;
    //托运人个人中心服务图标URL
    @SerializedName("signRewardLinkUrl")
    public String signRewardLinkUrl;
    //是否显示服务数量
    @SerializedName("isShowSubscriberView")
    public int isShowSubscriberView = 1;
    /**
     * Follows the same pattern as freightArrivedTemplate, falling back to
     * DEFAULT_FREIGHT_RECEIPT_TEMPLATE in getFreightReceiptTemplate.
     */
    @SerializedName("freightReceiptTemplate")
    public String freightReceiptTemplate;
    //司机个人中心界面自动刷新的时间
    @SerializedName("userCenterItemRefreshTime")
    public long userCenterItemRefreshTime;
    //是否强制订阅
    @SerializedName("isForceSubscribe")
    public int isForceSubscribe;

    @SerializedName("isRecommendedGoods")
    public boolean isRecommendedGoods;

    /**
     * The explicit 0 equals the default for a double. getDefault also sets 0, and no getter here
     * transforms the value.
     */
    @SerializedName("intervalHours")
    public double intervalHours = 0;

    //关键词
    @SerializedName("keyWord")
    public String keyWord;

    //订金是否显示
    @SerializedName("unpaidButtonVisible")
    public int unpaidButtonVisible;
    //车源列表最大显示数量
    @SerializedName("truckSourceListMaxAmount")
    public int truckSourceListMaxAmount;

    // 设置车场成员提示语
    public void String(String truckYardMemberPrompt) {
        // The only method in this class that writes truckYardMemberPrompt. getDefault never sets
        // it, and getTruckYardMemberPrompt returns it with no fallback, so it stays null until
        // JSON or this call supplies it.
        this.truckYardMemberPrompt = truckYardMemberPrompt;
    }

    //车源主支持类似车队这样的权限包 给车场对象称员工车辆送相应的权限包的提示语
    @SerializedName("truckYardMemberPrompt")
    public String truckYardMemberPrompt;
    //未注册用户指派提示
    @SerializedName("unRegDriverAssignTips")
    public String unRegDriverAssignTips;
    //广告多少时间展示一次以及广告刷新时间
    @SerializedName("adAppearInterval")
    public int adAppearInterval;
    /**
     * Paired with adAppearInterval. getDefault sets 60 here and 30 there, and both are plain ints
     * returned unchanged.
     */
    @SerializedName("adRefreshInterval")
    public int adRefreshInterval;
    //司机是否可以搜索已认证车辆   1是 0 否
    @SerializedName("canSearchMyTrucks")
    public int canSearchMyTrucks;

    /**
     * Float returned as-is by getCheckCompetitorTime; getDefault sets 1f.
     */
    @SerializedName("checkCompetitorTime")
    public float checkCompetitorTime;
    /**
     * Int flag returned as-is by getUseTruckNavi rather than converted to a boolean; getDefault
     * sets 0.
     */
    @SerializedName("useTruckNavi")
    public int useTruckNavi;

    /**
     * The initializer 10 matches the value getDefault sets. An instance therefore holds 10 whether
     * it is built by the constructor or by getDefault, unless JSON or the setter overrides it.
     */
    @SerializedName("subscribeLimitNum")
    public int subscribeLimitNum = 10;

    //注册标识文案
    @SerializedName("registerTipText")
    public String registerTipText;

    //消息提示过期货源天数
    @SerializedName("expiredGoodsMessage")
    public int expiredGoodsMessage;

    //是否显示司机认证服务电话
    @SerializedName("showServiceCallInDriverVerify")
    public int showServiceCallInDriverVerify;
    //是否显示货主认证服务电话
    @SerializedName("showServiceCallInShipperVerify")
    public int showServiceCallInShipperVerify;

    /**
     * Together with refreshRatePromotionHint, this decides isRefreshRatePromotionOpen.
     */
    @SerializedName("refreshRateHint")
    public String refreshRateHint;
    @SerializedName("refreshRatePromotionHint")
    public String refreshRatePromotionHint;

    /**
     * Not set in getDefault, so a default instance returns null from getInsuranceOrderUrl.
     */
    @SerializedName("insuranceOrderUrl")
    public String insuranceOrderUrl;

    /**
     * Not set in getDefault, so it stays null until JSON or setWxid supplies it.
     */
    @SerializedName("wxid")
    public String wxid;

    public String getWxid() {
        return wxid;
    }

    public void setWxid(String wxid) {
        this.wxid = wxid;
    }

    public int getCanSearchMyTrucks() {
        return canSearchMyTrucks;
    }

    public void setCanSearchMyTrucks(int canSearchMyTrucks) {
        this.canSearchMyTrucks = canSearchMyTrucks;
    }

    public int getAdAppearInterval() {
        return adAppearInterval;
    }

    public void setAdAppearInterval(int adAppearInterval) {
        this.adAppearInterval = adAppearInterval;
    }

    public int getAdRefreshInterval() {
        return adRefreshInterval;
    }

    public void setAdRefreshInterval(int adRefreshInterval) {
        this.adRefreshInterval = adRefreshInterval;
    }

    public List<String> getNetworkTestUrlList() {
        // Null and empty strings both take the fallback. That path returns a fresh copy of the two
        // built-in entries from getDefNT instead of an empty list.
        if (TextUtils.isEmpty(networkTestUrls)) {
            return getDefNT();
        }
        // A new list is built on each call, so callers can modify it without touching the stored
        // string.
        List<String> result = new ArrayList<>();
        // String.split drops trailing empty pieces but keeps inner ones. For example, "a,b," gives
        // two entries, while "a,,b" gives three with an empty middle one.
        String[] urls = networkTestUrls.split(",");
        for (String url : urls) {
            // Trimming lets the JSON value use spaces around commas: " a , b" becomes "a" and "b".
            result.add(url.trim());
        }
        return result;
    }

    public String getNetworkTestUrls() {
        return networkTestUrls;
    }

    /**
     * Static and built anew on each call, so callers get two entries they may modify. The
     * networkTestUrls string set in getDefault lists the same two addresses, so a default instance
     * yields the same content whether it parses or falls back.
     */
    public static List<String> getDefNT() {
        List<String> defaultList = new ArrayList<>();
        defaultList.add("http://www.baidu.com");
        defaultList.add("http://www.freight.example");
        return defaultList;
    }

    public void setNetworkTestUrls(String networkTestUrls) {
        this.networkTestUrls = networkTestUrls;
    }

    public int getVoiceVerifyCodeInterval() {
        return voiceVerifyCodeInterval;
    }

    public int getVerifyCodeInterval() {
        return verifyCodeInterval;
    }

    public void setVoiceVerifyCodeInterval(int voiceVerifyCodeInterval) {
        this.voiceVerifyCodeInterval = voiceVerifyCodeInterval;
    }

    public void setVerifyCodeInterval(int verifyCodeInterval) {
        this.verifyCodeInterval = verifyCodeInterval;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public long getServiceTimeNow() {
        return serviceTimeNow;
    }

    public void setServiceTimeNow(long serviceTimeNow) {
        this.serviceTimeNow = serviceTimeNow;
    }

    public long getServiceRefreshInterval() {
        return ServiceRefreshInterval;
    }

    public void setServiceRefreshInterval(long serviceRefreshInterval) {
        ServiceRefreshInterval = serviceRefreshInterval;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getMinRefreshSecond() {
        return minRefreshSecond;
    }

    public void setMinRefreshSecond(long minRefreshSecond) {
        this.minRefreshSecond = minRefreshSecond;
    }

    public String getPlatFromPayHint() {
        return platFromPayHint;
    }

    /**
     * Writes platFromPayHint, the field read by getPlatFromPayHint, even though this method's name
     * is spelled differently.
     */
    public void setPlatFormPayHint(String hint) {
        this.platFromPayHint = hint;
    }

    public String getCancelPayTitle() {
        return cancelPayTitle;
    }

    public void setCancelPayTitle(String cancelPayTitle) {
        this.cancelPayTitle = cancelPayTitle;
    }

    public String getCancelPaySubTitle() {
        return cancelPaySubTitle;
    }

    public void setCancelPaySubTitle(String cancelPaySubTitle) {
        this.cancelPaySubTitle = cancelPaySubTitle;
    }

    public boolean isNewStatistics() {
        return newStatistics;
    }

    public void setNewStatistics(boolean newStatistics) {
        this.newStatistics = newStatistics;
    }

    public long getCannonLoginInterval() {
        return cannonLoginInterval;
    }

    public void setCannonLoginInterval(long cannonLoginInterval) {
        this.cannonLoginInterval = cannonLoginInterval;
    }

    public long getCannonTabInterval() {
        return cannonTabInterval;
    }

    public void setCannonTabInterval(long cannonTabInterval) {
        this.cannonTabInterval = cannonTabInterval;
    }

    public int getPayInterval() {
        return payInterval;
    }

    public void setPayInterval(int payInterval) {
        this.payInterval = payInterval;
    }

    public String getHcbServiceNumber() {
        return hcbServiceNumber;
    }

    public void setHcbServiceNumber(String hcbServiceNumber) {
        this.hcbServiceNumber = hcbServiceNumber;
    }

    // 积分功能始终视为开启，不读取配置字段
    public boolean isPointsOpen() {
        return true;
    }

    public void setPointsOpen(boolean pointsOpen) {
        isPointsOpen = pointsOpen;
    }

    public String getPayHelpLink() {
        return payHelpLink;
    }

    public void setPayHelpLink(String payHelpLink) {
        this.payHelpLink = payHelpLink;
    }

    public long getRecommondLineRefreshInterval() {
        return recommondLineRefreshInterval;
    }

    public void setRecommondLineRefreshInterval(long recommondLineRefreshInterval) {
        this.recommondLineRefreshInterval = recommondLineRefreshInterval;
    }

    public long getDocumentsRefreshTime() {
        return documentsRefreshTime;
    }

    public void setDocumentsRefreshTime(long documentsRefreshTime) {
        this.documentsRefreshTime = documentsRefreshTime;
    }

    public String[] getPingUrls() {
        // Unlike getNetworkTestUrlList, the pieces are not trimmed: "a, b" yields "a" and " b".
        if (!TextUtils.isEmpty(pingUrls)) {
            return pingUrls.split(",");
        }
        // Returns null rather than an empty array when the field is null or empty, so callers must
        // check before iterating.
        return null;
    }

    public void setPingUrls(String pingUrls) {
        this.pingUrls = pingUrls;
    }

    public String[] getTestConnUrls() {
        // Same untrimmed split as getPingUrls. getDefault never sets testConnUrls, so a default
        // instance returns null here.
        if (!TextUtils.isEmpty(testConnUrls)) {
            return testConnUrls.split(",");
        }
        return null;
    }

    /**
     * Returns the pushService field under a different name. There is no setter, so only JSON or a
     * direct field write sets it.
     */
    public String getPushProtocol() {
        return pushService;
    }

    public boolean isRecommendedDrivers() {
        return isRecommendedDrivers;
    }

    public void setRecommendedDrivers(boolean recommendedDrivers) {
        this.isRecommendedDrivers = recommendedDrivers;
    }

    public String getSignRewardIconUrl() {
        return signRewardIconUrl;
    }

    public String getSignRewardLinkUrl() {
        return signRewardLinkUrl;
    }

    /**
     * Fixed address, independent of the downloadUrl field, which getDefault sets to an empty
     * string.
     */
    public String getDefaultDriverDownloadUrl() {
        return "http://cdn.freight.example/client/DRIVER.apk";
    }

    /**
     * Shipper counterpart, likewise a constant that is not stored in any field.
     */
    public String getDefaultShipperDownloadUrl() {
        return "http://cdn.freight.example/client/SHIPPER.apk";
    }

    public String getFreightArrivedTemplate() {
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty JSON value falls back
        // to the constant.
        if (TextUtils.isEmpty(freightArrivedTemplate)) {
            return DEFAULT_FREIGHT_ARRIVE_TEMPLATE;
        }
        return freightArrivedTemplate;
    }

    public void setFreightArrivedTemplate(String freightArrivedTemplate) {
        this.freightArrivedTemplate = freightArrivedTemplate;
    }

    public String getFreightReceiptTemplate() {
        // Same fallback rule as getFreightArrivedTemplate, using the receipt template.
        if (TextUtils.isEmpty(freightReceiptTemplate)) {
            return DEFAULT_FREIGHT_RECEIPT_TEMPLATE;
        }
        return freightReceiptTemplate;
    }

    public void setFreightReceiptTemplate(String freightReceiptTemplate) {
        this.freightReceiptTemplate = freightReceiptTemplate;
    }

    public long getUserCenterItemRefreshTime() {
        // Zero, which is the value left when JSON omits the key, maps to 30*60*1000 = 1,800,000.
        // Any nonzero value, negatives included, is returned unchanged.
        return userCenterItemRefreshTime == 0 ? 30 * 60 * 1000 : userCenterItemRefreshTime;
    }

    public void setUserCenterItemRefreshTime(long userCenterItemRefreshTime) {
        this.userCenterItemRefreshTime = userCenterItemRefreshTime;
    }

    public boolean isForceSubscribe() {
        // Only the exact value 1 counts as true; 0, 2 or -1 from JSON all read as false.
        return isForceSubscribe == 1;
    }

    public void setForceSubscribe(boolean forceSubscribe) {
        // Writes back 1 or 0 so the int form stays consistent with the boolean getter.
        isForceSubscribe = forceSubscribe ? 1 : 0;
    }

    public boolean isShowSubscriberView() {
        // The field starts at 1 and getDefault also sets 1, so this returns true unless JSON or
        // setIsShowSubscriberView supplies another value.
        return isShowSubscriberView == 1;
    }

    public void setIsShowSubscriberView(int isShowSubscriberView) {
        this.isShowSubscriberView = isShowSubscriberView;
    }


    public boolean isRecommendedGoods() {
        return isRecommendedGoods;
    }

    public void setRecommendedGoods(boolean recommendedGoods) {
        isRecommendedGoods = recommendedGoods;
    }

    public int getIsGray() {
        return isGray;
    }

    public void setIsGray(int isGray) {
        this.isGray = isGray;
    }

    public double getIntervalHours() {
        return intervalHours;
    }

    public void setIntervalHours(double intervalHours) {
        this.intervalHours = intervalHours;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getTruckSourceListMaxAmount() {
        return truckSourceListMaxAmount;
    }

    public void setTruckSourceListMaxAmount(int truckSourceListMaxAmount) {
        this.truckSourceListMaxAmount = truckSourceListMaxAmount;
    }

    /**
     * Builds a new instance on each call from built-in values. Fields not set here, such as
     * testConnUrls, pushService, wxid, registerTipText, refreshRateHint and insuranceOrderUrl,
     * keep the Java defaults of null or zero.
     */
    public static OtherConfig getDefault() {
        OtherConfig config = new OtherConfig();
        config.setIsGray(0);
        // Uses the device clock, so serviceTimeNow here comes from local time, not from a server
        // timestamp.
        config.setServiceTimeNow(System.currentTimeMillis());
        config.setServiceNumber("4000000000");
        config.setHcbServiceNumber("95000");
        config.setServiceRefreshInterval(60 * 60 * 2);
        config.setDownloadUrl("");
        config.setMinRefreshSecond(300);
        config.setPlatFormPayHint("通过示例平台支付定金，资金安全更有保障！购买放空保障，最高可赔付500元！");
        config.setCancelPaySubTitle("你的定金尚未支付成功，现在放弃很可能会被其他用户定走，是否继续支付？");
        config.setCancelPayTitle("注意：付定金时选择的优惠券，放弃支付后需要在5分钟后才能再次使用该红包");
        // 24*60*60*3 evaluates to 259,200, and 10*60 on the next call evaluates to 600. Both are
        // stored and returned as given.
        config.setCannonLoginInterval(24 * 60 * 60 * 3);
        config.setCannonTabInterval(10 * 60);

        config.setPayInterval(60);
        config.setNetworkTestUrls("http://www.baidu.com,http://www.freight.example");


        config.setVoiceVerifyCodeInterval(30);
        config.setVerifyCodeInterval(120);


        config.setPointsOpen(false);


        config.setRecommondLineRefreshInterval(60);


        // The product 604,800,000 (seven days in the milliseconds the field comment names) is
        // computed in int before widening to long. It fits below Integer.MAX_VALUE
        // (2,147,483,647), but factors whose product passed that limit would overflow before the
        // assignment.
        config.setDocumentsRefreshTime(7 * 24 * 60 * 60 * 1000);

        // A single address with no comma, so getPingUrls returns a one-element array for a default
        // instance.
        config.setPingUrls("http://203.0.113.11");

        config.setRecommendedDrivers(false);

        // Storing the constants makes the fields non-empty, though the getters would return the
        // same text for an empty field anyway.
        config.setFreightArrivedTemplate(DEFAULT_FREIGHT_ARRIVE_TEMPLATE);
        config.setFreightReceiptTemplate(DEFAULT_FREIGHT_RECEIPT_TEMPLATE);

        // The same 1,800,000 the getter substitutes for zero, so a default instance reads the same
        // value either way.
        config.setUserCenterItemRefreshTime(30 * 60 * 1000);

        config.setForceSubscribe(false);

        config.setRecommendedGoods(false);

        config.setIsShowSubscriberView(1);

        config.setKeyWord(DEFAULT_CHAT_KEYWORD);

        config.setExpiredGoodsMessage(7);

        config.setTruckSourceListMaxAmount(50);
        // Same literal, with one %s slot, that getUnRegDriverAssignTips returns when the field is
        // empty.
        config.setUnRegDriverAssignTips("提示：该司机%s，您无法在线付运费并享18大免费保障");

        config.setIntervalHours(0);
        config.setNewStatistics(true);

        config.setCheckCompetitorTime(1f);

        config.setSubscribeLimitNum(10);

        config.setUnpaidButtonVisible(1);

        config.setPayHelpLink("");

        config.setEmptyInsuranceLink("");

        config.setAdRefreshInterval(60);

        config.setAdAppearInterval(30);

        config.setUseTruckNavi(0);

        config.setShowServiceCallInDriverVerify(0);
        // Driver verification gets 0 and shipper verification gets 1. Both stay ints returned
        // unchanged by their getters.
        config.setShowServiceCallInShipperVerify(1);
        return config;
    }


    public void setCheckCompetitorTime(float checkCompetitorTime) {
        this.checkCompetitorTime = checkCompetitorTime;
    }


    public float getCheckCompetitorTime() {
        return checkCompetitorTime;
    }

    public int getUseTruckNavi() {
        return useTruckNavi;
    }

    public void setUseTruckNavi(int useTruckNavi) {
        this.useTruckNavi = useTruckNavi;
    }

    public void setSubscribeLimitNum(int subscribeLimitNum) {
        this.subscribeLimitNum = subscribeLimitNum;
    }

    public int getSubscribeLimitNum() {
        return subscribeLimitNum;
    }

    public String getRegisterTipText() {
        return registerTipText;
    }

    public void setRegisterTipText(String registerTipText) {
        this.registerTipText = registerTipText;
    }

    public void setUnRegDriverAssignTips(String unRegDriverAssignTips) {
        this.unRegDriverAssignTips = unRegDriverAssignTips;
    }

    public String getUnRegDriverAssignTips() {
        // Null or empty falls back to the literal below, so the result is never empty.
        if (!TextUtils.isEmpty(unRegDriverAssignTips)) {
            return unRegDriverAssignTips;
        }
        return "提示：该司机%s，您无法在线付运费并享18大免费保障";
    }

    public int getExpiredGoodsMessage() {
        return expiredGoodsMessage;
    }

    public void setExpiredGoodsMessage(int expiredGoodsMessage) {
        this.expiredGoodsMessage = expiredGoodsMessage;
    }

    public String getTruckYardMemberPrompt() {
        return truckYardMemberPrompt;
    }

    public void setUnpaidButtonVisible(int unpaidButtonVisible) {
        this.unpaidButtonVisible = unpaidButtonVisible;
    }

    public int getUnpaidButtonVisible() {
        return unpaidButtonVisible;
    }

    public String getRefreshRateHint() {
        return refreshRateHint;
    }

    public void setRefreshRateHint(String refreshRateHint) {
        this.refreshRateHint = refreshRateHint;
    }

    public String getRefreshRatePromotionHint() {
        return refreshRatePromotionHint;
    }

    public void setRefreshRatePromotionHint(String refreshRatePromotionHint) {
        this.refreshRatePromotionHint = refreshRatePromotionHint;
    }

    public boolean isRefreshRatePromotionOpen() {
        // Returns true only when both hints are non-empty. One filled and one null gives false, as
        // does a default instance, which sets neither.
        return !(TextUtils.isEmpty(refreshRateHint) || TextUtils.isEmpty(refreshRatePromotionHint));
    }


    public void setInsuranceOrderUrl(String insuranceOrderUrl) {
        this.insuranceOrderUrl = insuranceOrderUrl;
    }

    public String getInsuranceOrderUrl() {
        return insuranceOrderUrl;
    }

    public void setEmptyInsuranceLink(String emptyInsuranceLink) {
        this.emptyInsuranceLink = emptyInsuranceLink;
    }

    public String getEmptyInsuranceLink() {
        return emptyInsuranceLink;
    }

    public int getShowServiceCallInDriverVerify() {
        return showServiceCallInDriverVerify;
    }

    public void setShowServiceCallInDriverVerify(int showServiceCallInDriverVerify) {
        this.showServiceCallInDriverVerify = showServiceCallInDriverVerify;
    }

    public int getShowServiceCallInShipperVerify() {
        return showServiceCallInShipperVerify;
    }

    public void setShowServiceCallInShipperVerify(int showServiceCallInShipperVerify) {
        this.showServiceCallInShipperVerify = showServiceCallInShipperVerify;
    }


}
