/*
 * Payment page for a course or an in-app purchase. It reads one purchase description from the
 * intent according to PAYTYPE and shows which channels (Alipay, WeChat, Huawei, Google) apply. It
 * then sends the chosen channel to the server or a platform SDK. Alipay and WeChat rows only mark
 * a selection, which goPayCourse then pays through an H5 page or an SDK order request; Huawei and
 * Google rows start paying as soon as they are tapped. Google Pay events arriving over EventBus
 * are forwarded to the server or shown as a toast. Once request parameters are built, the page
 * closes itself on its next resume.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pay.google.billing.OrderPayHelper;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.course.CourseItem;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.PayLauncher;
import com.bratetix.commonbase.event.GooglePayResultData;
import com.bratetix.commonbase.event.GooglePayStatusData;
import com.bratetix.huawei.HuaweiInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import lib.okhttp.simple.RequestParam;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayCourseActivity extends BaseTransActivity {

    private CourseItem courseItem;
    private String coverUrl;
    /**
     * Decides which PayInfo field parseIntent fills, using the codes listed there. The other info
     * fields stay null, and initViews reads only the one matching this value.
     */
    private int payType;
    private ChargePayInfo chargePayInfo;
    private GuiZuPayInfo guiZuPayInfo;
    private VipPayInfo vipPayInfo;
    private NormalPayInfo normalPayInfo;
    private FGPayInfo fgPayInfo;
    private ShouHuPayInfo shouHuPayInfo;
    private LiangHaoPayInfo liangHaoPayInfo;
    private LQAdvPayInfo lqAdvPayInfo;
    private VideoTopPayInfo videoTopPayInfo;

    /**
     * When true, afterOnCreate taps a channel row automatically instead of waiting for the user.
     * It is written from the ISCANPAYNOW extra and also forced on in findViews when the layout has
     * a Google row.
     */
    private boolean canPayNow;
    /**
     * Row that is auto-tapped when canPayNow holds and there is no Google row: 1 is Alipay (the
     * default), 0 is WeChat, 2 is Huawei. Any other value taps nothing.
     */
    private int choosePayType;

    private ImageView coverView;
    private TextView nameView;
    private TextView courseNumView;
    private TextView courseTimeView;
    private TextView coursePriceView;
    private TextView payPriceView;
    private LinearLayout parentLayout;
    private LinearLayout payChooseLayout;
    private RelativeLayout wxLayout;
    private RelativeLayout hwLayout;
    private RelativeLayout aliLayout;
    private RelativeLayout googleLayout;
    /**
     * 支付宝的方式
     */
    private String alipayType;
    /**
     * 微信的方式
     */
    private String wxPayType;
    /**
     * 华为的方式
     */
    private String hwPayType;
    /**
     * Id of the last tapped view, recorded on every click including the background layout.
     * payByChosenChannel acts only on the Alipay and WeChat ids.
     */
    private int clickedViewId;

    /**
     * Purchase-specific ids copied from the info object in parseIntent. addCommonParams sends
     * whichever are non-empty, and buildPayTypeKey uses several of them to pick the Google product
     * prefix.
     */
    private String guiZuId;
    private String normalPayType;
    private String vipPayType;
    private String giftId;
    private String giftUserId;
    private String shouHuType;
    private String shouHuZhuboId;
    private String shouHuId;
    private String lqAdvId;
    private String lqAdvZhuboId;
    private String liangHaoPayType;
    private String chooseUserId;
    private String videoId;
    private String videoPayId;
    private String chargePayType;

    /**
     * Prefixes for the Google product key built in buildPayTypeKey. Each one is joined to the
     * price with an underscore.
     */
    private static final String KEY_PAY = "pay";
    private static final String KEY_GUIZU = "guizu";
    private static final String KEY_SHOUHU = "shouhu";
    private static final String KEY_LIANGHAO = "lianghao";
    private static final String KEY_LEQUAN = "lequan";
    private static final String KEY_LETUI = "letui";
    private static final String KEY_VIP = "vip";

    /**
     * Set by addCommonParams whenever a payment request is prepared. After the payment flow,
     * coming back to this page runs afterOnResume, which closes it.
     */
    private boolean finished = false;

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if (finished) {
            finish();
        }
    }

    public void closePage(View view) {
        finish();
    }

    /**
     * 设置支付宝是否显示
     */
    public void setAliPayVisible(boolean visible) {
        // The row may be absent from the layout, hence the null check. GONE also removes the space
        // the row took.
        if (aliLayout != null) {
            aliLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置华为支付是否显示
     */
    public void setHwPayVisible(boolean visible) {
        if (hwLayout != null) {
            hwLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置微信支付是否显示
     */
    public void setWxPayVisible(boolean visible) {
        if (wxLayout != null) {
            wxLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pays through whichever of the Alipay and WeChat rows was tapped last. With no such tap, it
     * shows a prompt instead.
     */
    public void goPayCourse(View view) {
        payByChosenChannel();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        coverView = (ImageView) findViewById(R.id.iv_cover);
        nameView = (TextView) findViewById(R.id.tv_name);
        courseNumView = (TextView) findViewById(R.id.tv_course_num);
        courseTimeView = (TextView) findViewById(R.id.tv_course_time);
        coursePriceView = (TextView) findViewById(R.id.tv_course_price);
        payPriceView = (TextView) findViewById(R.id.tv_pay_price);
        parentLayout = (LinearLayout) findViewById(R.id.parentLL);
        payChooseLayout = (LinearLayout) findViewById(R.id.payChooseLL);
        wxLayout = (RelativeLayout) findViewById(R.id.wxRL);
        hwLayout = (RelativeLayout) findViewById(R.id.hwRL);
        aliLayout = (RelativeLayout) findViewById(R.id.aliRL);
        googleLayout = (RelativeLayout) findViewById(R.id.googleRL);
        // Forces canPayNow on when the Google row exists. parseIntent also writes canPayNow from
        // the intent, so the value that remains is whichever of the two ran last.
        if (googleLayout != null) {
            canPayNow = true;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // In immediate mode the channel list is hidden but keeps its space (INVISIBLE). Otherwise
        // each row's visibility comes from the info object that matches payType.
        if (canPayNow) {
            payChooseLayout.setVisibility(View.INVISIBLE);
        } else {
            payChooseLayout.setVisibility(View.VISIBLE);

            if (payType == 2) {
                setAliPayVisible(chargePayInfo.needAliPay());
                setWxPayVisible(chargePayInfo.needWxPay());
                setHwPayVisible(chargePayInfo.needHwPay());
            } else if (payType == 0) {
                setAliPayVisible(guiZuPayInfo.needAliPay());
                setWxPayVisible(guiZuPayInfo.needWxPay());
                setHwPayVisible(guiZuPayInfo.needHwPay());
            } else if (payType == 8) {
                setAliPayVisible(vipPayInfo.needAliPay());
                setWxPayVisible(vipPayInfo.needWxPay());
                setHwPayVisible(vipPayInfo.needHwPay());
            } else if (payType == 7) {
                setAliPayVisible(normalPayInfo.needAliPay());
                setWxPayVisible(normalPayInfo.needWxPay());
                setHwPayVisible(normalPayInfo.needHwPay());
            } else if (payType == 6) {
                setAliPayVisible(fgPayInfo.needAliPay());
                setWxPayVisible(fgPayInfo.needWxPay());
                setHwPayVisible(fgPayInfo.needHwPay());
            } else if (payType == 1) {
                setAliPayVisible(shouHuPayInfo.needAliPay());
                setWxPayVisible(shouHuPayInfo.needWxPay());
                setHwPayVisible(shouHuPayInfo.needHwPay());
            } else if (payType == 3) {
                setAliPayVisible(liangHaoPayInfo.needAliPay());
                setWxPayVisible(liangHaoPayInfo.needWxPay());
                setHwPayVisible(liangHaoPayInfo.needHwPay());
            } else if (payType == 4) {
                setAliPayVisible(lqAdvPayInfo.needAliPay());
                setWxPayVisible(lqAdvPayInfo.needWxPay());
                setHwPayVisible(lqAdvPayInfo.needHwPay());
            }
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_coourse);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // The background layout is a listener too. A tap on it overwrites clickedViewId, so
        // goPayCourse shows the prompt until a channel is tapped again.
        parentLayout.setOnClickListener(this);
        // Channel rows are optional in the layout, so each listener is attached only if its row
        // exists.
        if (wxLayout != null) {
            wxLayout.setOnClickListener(this);
        }
        if (aliLayout != null) {
            aliLayout.setOnClickListener(this);
        }
        if (hwLayout != null) {
            hwLayout.setOnClickListener(this);
        }
        if (googleLayout != null) {
            googleLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        clickedViewId = v.getId();
        // Alipay and WeChat taps only select their row. Google and Huawei taps start payment
        // straight away.
        switch (v.getId()) {
            case R.id.aliRL:
                selectAliPay();
                break;
            case R.id.googleRL:
                payGoogle();
                break;
            case R.id.hwRL:
                payHuawei();
                break;
            case R.id.wxRL:
                selectWxPay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events reach the page for its whole
        // lifetime and the bus stops referencing it once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on a background thread. It sends the SKU, package name and purchase token to the
     * server's Google Pay endpoint, and PayCourseCallback handles the reply.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGooglePayResult(GooglePayResultData event) {
        RequestParam params = new HttpUtil.RequestParams();
        params.add("skuId", event.skuId);
        params.add("packageName", event.packageName);
        params.add("purchaseToken", event.purchaseToken);

        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "apis/googlepay/index.php?", params, new PayCourseCallback(PayCourseActivity.this));
    }

    /**
     * Has the same name as the handler above; EventBus tells the two apart by event type. On
     * success the page closes right after the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayResult(GooglePayStatusData event) {
        if (event.success) {
            showToast(getResources().getString(R.string.google_pay_success));
            finish();
        } else {
            showToast(getResources().getString(R.string.google_pay_failure));
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        courseItem = (CourseItem) intent.getSerializableExtra("data");
        coverUrl = intent.getStringExtra("THISCOVER");
        // 0 guizu, 1 shouhu, 2 charge, 3 lianghao, 4 lqadv, 5 video top, 6 fg, 7 normal, 8 vip
        payType = intent.getIntExtra("PAYTYPE", 2);
        canPayNow = intent.getBooleanExtra("ISCANPAYNOW", false);
        choosePayType = intent.getIntExtra("CHOOSEPAYTYPE", 1);
        // Only the branch for the current payType runs, so only its info object and id fields are
        // set. For example, payType 6 fills giftId and giftUserId while guiZuId stays null. If the
        // extra for the chosen type is missing, the field reads in that branch throw
        // NullPointerException.
        if (payType == 2) {
            chargePayInfo = (ChargePayInfo) intent.getSerializableExtra("CHARGEPAYINFO");
            this.alipayType = chargePayInfo.alipaytype;
            this.wxPayType = chargePayInfo.wxpaytype;
            this.hwPayType = chargePayInfo.hwpaytype;
            this.price = chargePayInfo.price;
            this.chargePayType = chargePayInfo.paytype;
        } else if (payType == 0) {
            guiZuPayInfo = (GuiZuPayInfo) intent.getSerializableExtra("GUIZUPAYINFO");
            this.alipayType = guiZuPayInfo.alipaytype;
            this.wxPayType = guiZuPayInfo.wxpaytype;
            this.hwPayType = guiZuPayInfo.hwpaytype;
            this.guiZuId = guiZuPayInfo.guizuid;
            this.price = guiZuPayInfo.price;
        } else if (payType == 8) {
            vipPayInfo = (VipPayInfo) intent.getSerializableExtra("VIPPAYINFO");
            this.alipayType = vipPayInfo.alipaytype;
            this.wxPayType = vipPayInfo.wxpaytype;
            this.hwPayType = vipPayInfo.hwpaytype;
            this.vipPayType = vipPayInfo.paytype;
            this.price = vipPayInfo.price;
        } else if (payType == 7) {
            normalPayInfo = (NormalPayInfo) intent.getSerializableExtra("NORMALPAYINFO");
            this.alipayType = normalPayInfo.alipaytype;
            this.wxPayType = normalPayInfo.wxpaytype;
            this.hwPayType = normalPayInfo.hwpaytype;
            this.normalPayType = normalPayInfo.paytype;
            this.price = normalPayInfo.price;
        } else if (payType == 6) {
            fgPayInfo = (FGPayInfo) intent.getSerializableExtra("FGPAYINFO");
            this.alipayType = fgPayInfo.alipaytype;
            this.wxPayType = fgPayInfo.wxpaytype;
            this.hwPayType = fgPayInfo.hwpaytype;
            this.giftId = fgPayInfo.giftid;
            this.giftUserId = fgPayInfo.userid;
            this.price = fgPayInfo.price;
        } else if (payType == 1) {
            shouHuPayInfo = (ShouHuPayInfo) intent.getSerializableExtra("SHOUHUPAYINFO");
            this.alipayType = shouHuPayInfo.alipaytype;
            this.wxPayType = shouHuPayInfo.wxpaytype;
            this.hwPayType = shouHuPayInfo.hwpaytype;
            this.shouHuId = shouHuPayInfo.shouhuid;
            this.shouHuType = shouHuPayInfo.shouhutype;
            this.shouHuZhuboId = shouHuPayInfo.zhuboid;
            this.price = shouHuPayInfo.price;
        } else if (payType == 4) {
            lqAdvPayInfo = (LQAdvPayInfo) intent.getSerializableExtra("LQADVPAYINFO");
            this.alipayType = lqAdvPayInfo.alipaytype;
            this.wxPayType = lqAdvPayInfo.wxpaytype;
            this.hwPayType = lqAdvPayInfo.hwpaytype;
            this.lqAdvId = lqAdvPayInfo.lqadvid;
            this.lqAdvZhuboId = lqAdvPayInfo.zhuboid;
            this.price = lqAdvPayInfo.price;
        } else if (payType == 5) {
            videoTopPayInfo = (VideoTopPayInfo) intent.getSerializableExtra("VIDEOTOPPAYINFO");
            this.alipayType = videoTopPayInfo.alipaytype;
            this.wxPayType = videoTopPayInfo.wxpaytype;
            this.hwPayType = videoTopPayInfo.hwpaytype;
            this.videoPayId = videoTopPayInfo.payid;
            this.videoId = videoTopPayInfo.videoid;
            this.price = videoTopPayInfo.price;
        } else if (payType == 3) {
            liangHaoPayInfo = (LiangHaoPayInfo) intent.getSerializableExtra("LIANGHAOINFO");
            this.alipayType = liangHaoPayInfo.alipaytype;
            this.wxPayType = liangHaoPayInfo.wxpaytype;
            this.hwPayType = liangHaoPayInfo.hwpaytype;
            this.liangHaoPayType = liangHaoPayInfo.paytype;
            this.chooseUserId = liangHaoPayInfo.chooseuserid;
            this.price = liangHaoPayInfo.price;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // In immediate mode the Google row takes precedence when present; otherwise the row for
        // choosePayType is tapped through its listener. For Alipay and WeChat that tap only
        // selects the row, so payment still waits for goPayCourse.
        if (canPayNow) {
            if (googleLayout != null) {
                googleLayout.callOnClick();
            } else {
                if (choosePayType == 1) {
                    aliLayout.callOnClick();
                } else if (choosePayType == 0) {
                    wxLayout.callOnClick();
                } else if (choosePayType == 2) {
                    if (hwLayout != null) {
                        hwLayout.callOnClick();
                    }
                }
            }
        }
        // Runs in both modes, after any automatic tap.
        refreshCourseInfo();
    }

    /**
     * Shows price first. If a course was passed, it overwrites the pay price with the course's own
     * price and fills the cover, name, lesson count and duration.
     */
    private void refreshCourseInfo() {
        payPriceView.setText(price);
        if (courseItem == null) {
            return;
        }
        ImageLoader.loadImage(PayCourseActivity.this, coverView, ApiConfig.getImageUrl(coverUrl));
        nameView.setText(courseItem.class_name);
        courseNumView.setText(courseItem.count_num + getResources().getString(R.string.course));
        courseTimeView.setText(courseItem.total_time);
        coursePriceView.setText(courseItem.price);
        payPriceView.setText(courseItem.price);
    }


    /**
     * Works from the last tapped row. For WeChat and Alipay, wxPayType or alipayType chooses "h5"
     * or "sdk", and any other value does nothing. Huawei, Google and background taps fall to the
     * default prompt.
     */
    private void payByChosenChannel() {
        switch (clickedViewId) {
            case R.id.wxRL:
                if ("h5".equals(wxPayType)) {
                    payWxH5();
                } else if ("sdk".equals(wxPayType)) {
                    payWxSdk();
                }
                break;
            case R.id.aliRL:
                if ("h5".equals(alipayType)) {
                    payAlipayH5();
                } else if ("sdk".equals(alipayType)) {
                    payAlipaySdk();
                }
                break;
            default:
                showToast(R.string.paychoose_txt_3);
                break;
        }
    }

    /**
     * The H5 flow requests no order here. It hands the channel name and price to PayLauncher.
     */
    private void payAlipayH5() {
        startPayWith("alipay");
    }

    /**
     * SDK flow: asks the server to create an Alipay order for price, and AliPayCallback2 receives
     * the reply.
     */
    private void payAlipaySdk() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("amount", price);
        addCommonParams(params);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/charge/zfb/android?", params, new AliPayCallback2(this));
    }

    private void payWxH5() {
        startPayWith("weixin");
    }

    /**
     * Same request shape as the Alipay SDK flow, sent to the WeChat endpoint with its reply
     * handled by WxPayCallback2.
     */
    private void payWxSdk() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("amount", price);
        addCommonParams(params);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/charge/wx/android?", params, new WxPayCallback2(this));
    }

    private void payGoogle() {
        // The helper is created on first use and reused for later Google payments from this page.
        if (aliPayHelper == null) {
            aliPayHelper = new OrderPayHelper(PayCourseActivity.this);
        }
        // Pays for the product key from buildPayTypeKey. For example, a VIP purchase with price
        // "30" gives "vip_30".
        aliPayHelper.pay(buildPayTypeKey());
    }

    /**
     * Selection is exclusive: choosing one of Alipay and WeChat clears the other.
     */
    private void selectWxPay() {
        aliLayout.setSelected(false);
        wxLayout.setSelected(true);
    }

    private void selectAliPay() {
        wxLayout.setSelected(false);
        aliLayout.setSelected(true);
    }

    OrderPayHelper aliPayHelper;

    /**
     * Amount as a string, taken from the purchase info in parseIntent. It is sent as the amount
     * parameter or passed to PayLauncher and the Huawei intent.
     */
    String price;
    IWXAPI wxApi;

    /**
     * Later checks override earlier ones, so priority runs videoId, lqAdvId, liangHaoPayType,
     * shouHuId, vipPayType, guiZuId, then the default "pay". Charge, normal and gift purchases
     * therefore use "pay". For example, only guiZuId set with price "68" gives "guizu_68".
     */
    private String buildPayTypeKey() {
        String payKey = !StringUtil.isEmptyOrNull(guiZuId) ? KEY_GUIZU : KEY_PAY;
        payKey = !StringUtil.isEmptyOrNull(vipPayType) ? KEY_VIP : payKey;
        payKey = !StringUtil.isEmptyOrNull(shouHuId) ? KEY_SHOUHU : payKey;
        payKey = !StringUtil.isEmptyOrNull(liangHaoPayType) ? KEY_LIANGHAO : payKey;
        payKey = !StringUtil.isEmptyOrNull(lqAdvId) ? KEY_LEQUAN : payKey;
        payKey = !StringUtil.isEmptyOrNull(videoId) ? KEY_LETUI : payKey;
        payKey = payKey + "_" + price;
        return payKey;
    }

    private HuaweiInitializer huaweiPay;

    /**
     * Asks the server for a Huawei order for price, and HwPayCallback2 handles the reply.
     */
    private void payHuawei() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("amount", price);
        addCommonParams(params);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/charge/hw/android?", params, new HwPayCallback2(this));

    }

    /**
     * Builds only the common parameters, without an amount, and gives price to PayLauncher
     * separately along with the channel name.
     */
    private void startPayWith(String paytype) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        addCommonParams(params);
        PayLauncher.launch(this, params, paytype, price);
    }

    /**
     * Adds a timestamp plus every non-empty purchase field. Several fields map to the same key:
     * paytype can come from nine sources, showuserid from three. parseIntent sets exactly one
     * paytype source per payType branch, so a single parsed intent supplies at most one of them.
     */
    private HttpUtil.RequestParams addCommonParams(HttpUtil.RequestParams params) {
        params.add("time_android", String.valueOf(DateUtil.getCurrentMS()));
        if (!StringUtil.isEmptyOrNull(normalPayType)) {
            params.add("paytype", normalPayType);
        }
        if (!StringUtil.isEmptyOrNull(vipPayType)) {
            params.add("paytype", vipPayType);
        }
        if (!StringUtil.isEmptyOrNull(giftId)) {
            params.add("paytype", giftId);
        }
        if (!StringUtil.isEmptyOrNull(giftUserId)) {
            params.add("showuserid", giftUserId);
        }
        if (!StringUtil.isEmptyOrNull(guiZuId)) {
            params.add("paytype", guiZuId);
        }
        if (!StringUtil.isEmptyOrNull(shouHuType)) {
            params.add("paytype", shouHuType);
        }
        if (!StringUtil.isEmptyOrNull(shouHuZhuboId)) {
            params.add("showuserid", shouHuZhuboId);
        }
        if (!StringUtil.isEmptyOrNull(shouHuId)) {
            params.add("agentid", shouHuId);
        }
        if (!StringUtil.isEmptyOrNull(liangHaoPayType)) {
            params.add("paytype", liangHaoPayType);
        }
        if (!StringUtil.isEmptyOrNull(chooseUserId)) {
            params.add("chooseuserid", chooseUserId);
        }
        if (!StringUtil.isEmptyOrNull(lqAdvId)) {
            params.add("paytype", lqAdvId);
        }
        if (!StringUtil.isEmptyOrNull(lqAdvZhuboId)) {
            params.add("showuserid", lqAdvZhuboId);
        }
        if (!StringUtil.isEmptyOrNull(videoId)) {
            params.add("photoid", videoId);
        }
        if (!StringUtil.isEmptyOrNull(videoPayId)) {
            params.add("paytype", videoPayId);
        }
        if (!StringUtil.isEmptyOrNull(chargePayType)) {
            params.add("paytype", chargePayType);
        }
        // Side effect: marks the page to close on its next resume, since a payment flow is about
        // to start.
        finished = true;
        return params;
    }

    void launchHuaweiPay(HwPayResponse response) {
        // Server values take priority. Null or empty productName, productDesc, appId and hwPayId
        // fall back to string resources, while merchantName and extReserved always come from
        // resources.
        Intent intent = new Intent();
        intent.putExtra("price", price);
        intent.putExtra("paypubkey", "");
        String productName = response.productName;
        intent.putExtra("productName", StringUtil.isEmptyOrNull(productName) ? getResources().getString(R.string.HUAWEI_PRODUCT_NAME) : productName);
        String productDesc = response.productDesc;
        intent.putExtra("productDesc", StringUtil.isEmptyOrNull(productDesc) ? getResources().getString(R.string.HUAWEI_PRODUCT_DES) : productDesc);
        String appId = response.appId;
        intent.putExtra("appId", StringUtil.isEmptyOrNull(appId) ? getResources().getString(R.string.HUAWEI_APP_ID) : appId);
        intent.putExtra("orderId", response.orderid);
        String hwPayId = response.hwPayId;
        intent.putExtra("hwPayId", StringUtil.isEmptyOrNull(hwPayId) ? getResources().getString(R.string.HUAWEI_PAYID) : hwPayId);
        intent.putExtra("sign", response.hwsign);
        intent.putExtra("private", response.hwprivate_key);
        intent.putExtra("merchantName", getResources().getString(R.string.HUAWEI_merchantName));
        intent.putExtra("extReserved", getResources().getString(R.string.HUAWEI_extReserved));
        // The initializer is created once and reused, receiving a fresh pay intent on each call.
        if (huaweiPay == null) {
            huaweiPay = new HuaweiInitializer();
        }
        huaweiPay.setPayIntent(intent);
        huaweiPay.startPay(PayCourseActivity.this);
    }
}
