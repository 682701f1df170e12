/*
 * Hosts a Flutter engine and bridges it to native screens, payments and app-wide events. Flutter
 * reaches native code over the "com.flutter.mini" method channel, whose handler is installed in
 * configureFlutterEngine; the package-private methods below each unpack a MethodCall's arguments,
 * usually a map turned into JSON and then a Gson object, and start an activity, write a cache or
 * post an EventBus event. Native news flows back to Flutter as maps with an "action" key pushed
 * through eventSink, which stays silent while null. Payment methods share payMoney, payId and
 * skipNextResume, and the recharge flow needs pendingCall and balanceData loaded first.
 */
package com.bratetix.commonapp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.activity.DynamicProjectActivity;
import com.bratetix.commonapp.module.dynamic.activity.ProjectDynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.dialog.DynamicDialog;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.home.event.BannerItem;
import com.bratetix.commonapp.module.home.event.ChargeVipInfo;
import com.bratetix.commonapp.module.home.event.ChooseMyBankEvent;
import com.bratetix.commonapp.module.home.event.FinishEvent;
import com.bratetix.commonapp.module.home.event.FlutterTabEvent;
import com.bratetix.commonapp.module.home.event.FlutterUserInfo;
import com.bratetix.commonapp.module.hot.kecheng.KeChengMoreActvity;
import com.bratetix.commonapp.module.hot.tiku.TiKuMoreActvity;
import com.bratetix.commonapp.module.hot.tiku.detaillist.TiKuTagListActivity;
import com.bratetix.commonapp.module.identy.BankBindActivityNew;
import com.bratetix.commonapp.module.identy.event.BindBankEvent;
import com.bratetix.commonapp.module.identy.merge.JobAuthActivity;
import com.bratetix.commonapp.module.juben.InviteWritersActivity;
import com.bratetix.commonapp.module.juben.PublishPlayActivity;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.personal.PersonalFunctionHelper2;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceHelper;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.renmai.RenMaiKuActivity;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.shop.activity.emoticon.BuyEmoticonActivity;
import com.bratetix.commonapp.module.shop.activity.emoticon.EmoticonListShowActivity;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.xiangmu.PublishProjectActivity;
import com.bratetix.commonapp.module.xiangmu.pojo.ProjectSaveParams;
import com.bratetix.commonapp.module.xuanjue.XuanJueDetailActivity;
import com.bratetix.commonapp.module.xuanjue.pojo.ChooseProjectEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueSaveParams;
import com.bratetix.commonapp.module.yanyi.TecLiveActivity;
import com.bratetix.commonapp.module.zhaomu.PublishZhaoMuActivity;
import com.bratetix.commonapp.module.zhaoshang.PublishZhaoShangActivity;
import com.bratetix.commonapp.module.zhenggao.PublishZhengGaoActivity;
import com.bratetix.commonapp.module.zhenggao.pojo.ZhengGaoSaveParams;
import com.bratetix.commonapp.module.zuopin.PublishZuoPinActivity;
import com.bratetix.commonapp.module.zuopin.pojo.ZuoPinSaveParams;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.emoticon.EmoticonItem;
import com.bratetix.commonapp.pojo.flutter.SelfHistoryData;
import com.bratetix.commonapp.pojo.iden.BankItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.tiku.TiKuGroupItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.util.PayLauncher;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonapp.widget.activity.pay.RechargeItem;
import com.bratetix.commonapp.widget.activity.report.ReportReasonActivity;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.smack.event.NewXmppMessageEvent;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BaseFlutterActivity extends AbsFlutterAcitivity {

    /**
     * Read once in onCreate from the "is_ti_xian" extra; chooseBank closes the screen after a bank
     * pick only when it is true.
     */
    private boolean isTiXian;

    protected static final String TAG = "BaseFlutterActivity";
    private static final String CHANNEL_NAME = "com.flutter.mini/home";

    private DynamicDialog dynamicDialog;

    private BalanceHelper balanceHelper;
    private BalanceListData balanceData;
    /**
     * Outbound stream to Flutter; every push below checks it for null first, so events raised
     * before Flutter listens are dropped, not queued.
     */
    EventChannel.EventSink eventSink;
    private EventChannel eventChannel;
    MethodChannel miniChannel;
    /**
     * Call kept for the recharge flow: onBalanceResult passes it to openPayChoose once balance
     * data arrives, so it must hold a call with a "detail" argument by then.
     */
    MethodCall pendingCall;
    /**
     * Changed only by setLevel: true when Flutter reports level "1", false for any other level.
     */
    protected boolean isLevelOne = true;
    /**
     * Amount and id of the payment being started; chargeVip and payWithCharge set both before any
     * launch, and addCommonParams reads payId.
     */
    private String payMoney;
    private String payId;

    private ConfirmDialog payTipDialog;
    /**
     * Reused list of viewer items; openLargePic clears and refills it on each call before passing
     * it to the viewer.
     */
    private ArrayList<PicItem> picItems = new ArrayList<>();

    /**
     * Subscribes before super.onCreate so no event posted while the Flutter UI is set up is
     * missed; onDestroy unregisters to balance this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        isTiXian = getIntent().getBooleanExtra("is_ti_xian", false);
    }

    /**
     * Flutter调用原生方法，子类按需重写
     *
     * @param methodCall
     */
    protected void onFlutterCall(MethodCall methodCall) {

    }

    // 子类按需重写
    protected void onFlutterReady() {

    }

    /**
     * Empty default, run on each new XMPP message and after each tab click, so subclasses can
     * reload their home data there.
     */
    protected void refreshHome() {

    }

    /**
     * Runs when the engine is attached: plugins are registered first, then the method channel gets
     * its handler, which receives this activity.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        miniChannel = new MethodChannel(flutterEngine.getDartExecutor(), "com.flutter.mini");
        miniChannel.setMethodCallHandler(new FlutterCallHandler(this));
    }


    /**
     * Forwards a relaunch intent to the onIntentReceived hook after the framework has stored it.
     */
    @Override
    protected void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        onIntentReceived(intent);
    }

    protected void onIntentReceived(Intent intent) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set by addCommonParams just before a payment leaves this screen, and cleared by the next
     * onResume.
     */
    private boolean skipNextResume = false;

    /**
     * On a normal resume a FinishEvent is posted; on the first resume after a payment launch it is
     * not, and the flag is reset so later resumes post again. The event channel is then rebuilt on
     * every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!skipNextResume) {
            EventBus.getDefault().post(new FinishEvent());
        } else {
            skipNextResume = false;
        }
        initHomeChannel();
    }

    /**
     * Makes a new EventChannel on CHANNEL_NAME each time it runs and attaches a fresh stream
     * handler, which takes over that channel from the previous one.
     */
    private void initHomeChannel() {
        eventChannel = new EventChannel(getFlutterEngine().getDartExecutor(), CHANNEL_NAME);
        eventChannel.setStreamHandler(new FlutterEventChannelHandler(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMsg(NewXmppMessageEvent event) {
        refreshHome();
    }

    /**
     * Tells Flutter to reload its bank list with the "bank_refresh" action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindBankEvent(BindBankEvent event) {
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("action", "bank_refresh");
        if (eventSink != null) {
            eventSink.success(eventArgs);
        }
    }

    /**
     * Sends the unread total as a string, e.g. an unread of 7 goes out as "7" under the
     * "chatMessage" action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadData(TotalUnReadData totalUnReadData) {
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("action", "chatMessage");
        eventArgs.put("unread_num", "" + totalUnReadData.unread);
        if (eventSink != null) {
            eventSink.success(eventArgs);
        }
    }

    /**
     * Maps the tab position to a Flutter page name: 0 to "home", 2 to "find", 3 to "film", 4 to
     * "my"; position 1 and any other value send an empty type. Position 2 also saves false through
     * saveShowChanYeTabAni. The "flutter_page" event is sent when eventSink exists, but
     * refreshHome runs in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickFlutterTabEvent(FlutterTabEvent flutterTabEvent) {
        String type = "";
        switch (flutterTabEvent.position) {
            case 0:
                type = "home";
                break;
            case 1:
                type = "";
                break;
            case 2:
                type = "find";
                SaveCache.saveShowChanYeTabAni(getApplication(), false);
                break;
            case 3:
                type = "film";
                break;
            case 4:
                type = "my";
                break;
        }
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("action", "flutter_page");
        eventArgs.put("type", type);
        if (eventSink != null) {
            eventSink.success(eventArgs);
        }
        refreshHome();
        LogUtil.log("mira...ClickFlutterTabEvent..." + eventArgs + (eventSink != null));
    }

    /**
     * Receives every String posted on EventBus; only four strings are acted on and the rest are
     * ignored. The first switch turns the string into a code and the second acts on it, e.g.
     * "charge_vip_pay_fail" gives 1 and sends paySuccess with type "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeVipResult(String action) {
        int i = -1;
        switch (action) {
            case "charge_vip_pay_ok":
                i = 0;
                break;
            case "charge_vip_pay_fail":
                i = 1;
                break;
            case "get_history":
                i = 2;
                break;
            case "login_code_505":
                i = 3;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                notifyPaySuccess("1");
                break;
            case 1:
                notifyPaySuccess("0");
                break;
            // Each history list that is null or empty is replaced by a new empty list, so Flutter
            // gets three lists and never a null; the cached object must itself be non-null.
            case 2: {
                SelfHistoryData selfHistoryData = SaveCache.getSelfHistoryData(getApplication());
                if (ListUtil.isEmptyOrNull(selfHistoryData.live)) {
                    selfHistoryData.live = new ArrayList<>();
                }
                if (ListUtil.isEmptyOrNull(selfHistoryData.cast)) {
                    selfHistoryData.cast = new ArrayList<>();
                }
                if (ListUtil.isEmptyOrNull(selfHistoryData.college)) {
                    selfHistoryData.college = new ArrayList<>();
                }
                Map<String, Object> eventArgs = new HashMap<>();
                eventArgs.put("action", "history");
                eventArgs.put("live", selfHistoryData.live);
                eventArgs.put("cast", selfHistoryData.cast);
                eventArgs.put("college", selfHistoryData.college);
                LogUtil.log("history..." + eventArgs);
                if (eventSink != null) {
                    eventSink.success(eventArgs);
                }
                break;
            }
            case 3:
                forceLogout();
                break;
            default:
                break;
        }
    }


    /**
     * Creates a Handler on the calling thread's looper and runs EventBusHistoryRunnable after 500
     * ms, so it must be called on a thread that has a looper, such as the main thread.
     */
    final void getHistoryFromApp() {
        Handler handler = new Handler();
        handler.postDelayed(new EventBusHistoryRunnable(this), 500L);
    }

    /**
     * Results carry the hash code set in showBalanceList, so a load started by a different
     * activity instance is ignored. A matching result is stored before openPayChoose runs, since
     * buildChargePayInfo reads balanceData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        if (hashCode() != data.hashCode) {
            return;
        }
        balanceData = data;
        openPayChoose(pendingCall);
    }



    protected void onTabRefresh() {

    }

    /**
     * Builds a logout record with a fixed toast text and lets UserOutData carry out the logout.
     */
    final void forceLogout() {
        UserOutData userOutData = new UserOutData();
        String msg = "您的账号在新的设备登录,如非本人登录请修改密码";
        userOutData.login_toast = msg;
        userOutData.loginOut();
    }

    /**
     * Both overloads hand the work to the UI thread through runOnUiThread, so they can be called
     * from a channel or network callback.
     */
    public void showToast(int id) {
        runOnUiThread(new ToastResRunnable(this, id));
    }

    public void showToast(String toast) {
        runOnUiThread(new ToastTextRunnable(this, toast));
    }

    final void openTecLive() {
        startActivity(new Intent(getContext(), TecLiveActivity.class));
    }

    /**
     * Starts the router's plus-function screen with an empty intent.
     */
    final void openPlusFunction(MethodCall methodCall) {
        String type = methodCall.argument("id");
        Intent intent = new Intent();
        ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, intent);
    }

    /**
     * Same screen as openPlusFunction, with the extra "is_only_dynamic" set to true.
     */
    final void openPlusFunctionDynamic() {
        Intent intent = new Intent();
        intent.putExtra("is_only_dynamic", true);
        ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, intent);
    }



    /**
     * Copies only the fields declared by the object's own class, not inherited ones, into a map
     * keyed by field name; static fields are included too. Each field is opened, read and set back
     * to its former accessibility. A field that throws is logged and left out, and the rest go on.
     * E.g. a class with fields a = 1 and b = null gives {a=1, b=null}. A null object throws at
     * getClass.
     */
    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            try {
                boolean isSuppressAccess = field.isAccessible();
                field.setAccessible(true);
                Object value = field.get(obj);
                map.put(field.getName(), value);
                field.setAccessible(isSuppressAccess);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * The "info" map is turned into JSON and parsed as ChargeVipInfo, whose money object supplies
     * payMoney and payId. Type "wx" or "alipay" picks the provider and the matching pay_type field
     * picks the route: "h5" goes through payWithType, "sdk" calls the SDK launcher with the common
     * params. Any other type or route starts nothing, though payMoney and payId are already
     * changed.
     */
    final void chargeVip(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        ChargeVipInfo nowChargeVipInfo = gson.fromJson(detailJson.toString(), ChargeVipInfo.class);
        payMoney = nowChargeVipInfo.money.money;
        payId = nowChargeVipInfo.money.id;
        if (nowChargeVipInfo.type.equals("wx")) {
            if ("h5".equals(nowChargeVipInfo.pay_type.androidwxtype)) {
                payByWeixin();
            } else if ("sdk".equals(nowChargeVipInfo.pay_type.androidwxtype)) {
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                addCommonParams(params);

                PayLauncher.payWeixinSdk(BaseFlutterActivity.this, payMoney, params);
            }
        } else if (nowChargeVipInfo.type.equals("alipay")) {
            if ("h5".equals(nowChargeVipInfo.pay_type.androidalitype)) {
                payAlipay();
            } else if ("sdk".equals(nowChargeVipInfo.pay_type.androidalitype)) {
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                addCommonParams(params);

                PayLauncher.payAlipaySdk(BaseFlutterActivity.this, payMoney, params);
            }
        }
    }

    /**
     * Copies the three pay routes from the loaded balance data and the given price; balanceData
     * must already be set by onBalanceResult.
     */
    private ChargePayInfo buildChargePayInfo(String money) {
        ChargePayInfo payInfo = new ChargePayInfo();
        payInfo.alipaytype = balanceData.androidalitype;
        payInfo.wxpaytype = balanceData.androidwxtype;
        payInfo.hwpaytype = balanceData.androidhwtype;
        payInfo.price = money;
        return payInfo;
    }

    /**
     * The value goes out as the event's "type": charge_vip_pay_ok sends "1" and
     * charge_vip_pay_fail sends "0".
     */
    private void notifyPaySuccess(String isVip) {
        Map<String, Object> eventArgs = new HashMap<>();
        eventArgs.put("action", "paySuccess");
        eventArgs.put("type", isVip);
        if (eventSink != null) {
            eventSink.success(eventArgs);
        }
    }

    private void payByWeixin() {
        payWithType("weixin");
    }

    private void payAlipay() {
        payWithType("alipay");
    }

    /**
     * Shared path for the "h5" routes: builds the common params, which also sets skipNextResume,
     * and hands type and payMoney to PayLauncher.
     */
    private void payWithType(String type) {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        addCommonParams(params);

        PayLauncher.launch(this, params, type, payMoney);
    }


    /**
     * Same routing as chargeVip, but reads the "detail" argument as a flat ChargePayInfo whose
     * balance is the amount and whose own androidwxtype and androidalitype fields pick the route.
     */
    private void payWithCharge(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        ChargePayInfo nowChargePayInfo = gson.fromJson(detailJson.toString(), ChargePayInfo.class);
        payMoney = nowChargePayInfo.balance;
        payId = nowChargePayInfo.id;
        if (nowChargePayInfo.type.equals("wx")) {
            if ("h5".equals(nowChargePayInfo.androidwxtype)) {
                payByWeixin();
            } else if ("sdk".equals(nowChargePayInfo.androidwxtype)) {
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                addCommonParams(params);

                PayLauncher.payWeixinSdk(BaseFlutterActivity.this, payMoney, params);
            }
        } else if (nowChargePayInfo.type.equals("alipay")) {
            if ("h5".equals(nowChargePayInfo.androidalitype)) {
                payAlipay();
            } else if ("sdk".equals(nowChargePayInfo.androidalitype)) {
                HttpUtil.RequestParams params = new HttpUtil.RequestParams();
                addCommonParams(params);

                PayLauncher.payAlipaySdk(BaseFlutterActivity.this, payMoney, params);
            }
        }
    }

    /**
     * Adds a millisecond timestamp and, when payId is non-empty, a "paytype" entry. Every payment
     * launch passes through here, which is why it is also the place that arms skipNextResume. It
     * returns the same params object it was given.
     */
    private HttpUtil.RequestParams addCommonParams(HttpUtil.RequestParams params) {
        params.add("time_android", String.valueOf(DateUtil.getCurrentMS()));
        if (!StringUtil.isEmptyOrNull(payId)) {
            params.add("paytype", payId);
        }
        // 支付返回后的下一次onResume不发送FinishEvent
        skipNextResume = true;
        return params;
    }

    /**
     * optDouble gives NaN when "JF_TIXIAN" is missing or not a number, and the value is narrowed
     * to float for the "TIXIANRATE" extra.
     */
    final void openUserTixian(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Intent intent = new Intent();
        double jf_tixian = detailJson.optDouble("JF_TIXIAN");
        float jf = (float) jf_tixian;
        intent.putExtra("TIXIANRATE", jf);
        ActivityRouter.of("USERTIXIANACTIVITY").start(getActivity(), intent);
    }

    /*充值*/
    protected void openPayChoose(MethodCall methodCall) {
        // Reached from onBalanceResult with pendingCall. The "detail" map is parsed as
        // RechargeItem and its balance becomes the price in the ChargePayInfo sent with PAYTYPE 2.
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        RechargeItem nowRechargeItem = gson.fromJson(detailJson.toString(), RechargeItem.class);
        if (nowRechargeItem == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 2);
        intent.putExtra("CHARGEPAYINFO", buildChargePayInfo(nowRechargeItem.balance));
        ActivityRouter.of("PAYCHOOSEACTIVITY").start(this, intent);
    }

    /**
     * Opens the broadcaster screen when the room number equals the current user's usernumber, and
     * the viewer screen otherwise.
     */
    final void openRoomByNumber(MethodCall methodCall) {
        String roomNumber = methodCall.argument("roomnumber");
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        UserCache userCache = UserCache.getInstance();
        if (userCache.getCache().usernumber.equals(roomNumber)) {
            PlayLiveActivity.start(this, intent);
        } else {
            WatchLiveActivity.start(this, intent);
        }
    }

    final void openEmoticonList(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        EmoticonItem data = gson.fromJson(detailJson.toString(), EmoticonItem.class);
        if (data == null) return;
        Intent intent = new Intent();
        intent.setClass(this, EmoticonListShowActivity.class);
        intent.putExtra("data", data);
        this.startActivity(intent);
    }

    /**
     * Same parsing as openEmoticonList, but opens the buy screen and replaces the default
     * transition with a fade in and out; overridePendingTransition must follow startActivity to
     * apply to it.
     */
    final void buyEmoticon(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        EmoticonItem data = gson.fromJson(detailJson.toString(), EmoticonItem.class);
        if (data == null) return;
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.setClass(this, BuyEmoticonActivity.class);
        startActivity(intent);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    final void openKeChengMore() {
        Intent intent = new Intent(this, KeChengMoreActvity.class);
        startActivity(intent);
    }

    final void openTiKuMore() {
        Intent intent = new Intent(this, TiKuMoreActvity.class);
        startActivity(intent);
    }

    /**
     * The "info" map's id and name go out as TAGID and NAME; the item is used without a null
     * check.
     */
    final void openTiKuGroup(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        TiKuGroupItem item = gson.fromJson(detailJson.toString(), TiKuGroupItem.class);
        Intent intent = new Intent(this, TiKuTagListActivity.class);
        intent.putExtra("TAGID", item.id);
        intent.putExtra("NAME", item.name);
        startActivity(intent);
    }

    /**
     * Stops with a toast when the target userid is the current user's, so no chat with oneself is
     * opened; the "userid" argument must be present.
     */
    final void openChat(MethodCall methodCall) {
        String userid = methodCall.argument("userid");
        if (userid.equals(UserCache.getInstance().getCache().userid)) {
            showToast(getResources().getString(R.string.private_self_tip));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        ActivityRouter.of("CHATACTIVITY").start(this, intent);
    }

    /**
     * Same self-chat guard as openChat, but the user comes from an "info" map and its nickname is
     * passed along; this path shows the toast directly rather than through runOnUiThread.
     */
    final void openChatFromInfo(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        User tempUser = gson.fromJson(detailJson.toString(), User.class);
        if (tempUser == null) {
            return;
        }
        if (tempUser.userid.equals(UserCache.getInstance().getCache().userid)) {
            Toast.makeText(this, getResources().getString(R.string.private_self_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", tempUser.userid);
        intent.putExtra("NICKNAME", tempUser.nickname);
        ActivityRouter.of("CHATACTIVITY").start(this, intent);
    }

    /**
     * Chooses broadcaster or viewer by comparing the parsed user's haoma with the current
     * usernumber; only the own-room branch adds ACTMODE 2. ROOMQUICKSKIP is always false here.
     */
    final void openUserLive(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        User mUser = gson.fromJson(detailJson.toString(), User.class);

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mUser.getHaoma());
        intent.putExtra("THISCOVER", mUser.getLiveCover());
        intent.putExtra("ROOMQUICKSKIP", false);

        UserCache userCache = UserCache.getInstance();
        if (userCache.getCache().usernumber.equals(mUser.getHaoma())) {
            intent.putExtra("ACTMODE", 2);
            PlayLiveActivity.start(this, intent);
        } else {
            WatchLiveActivity.start(this, intent);
        }
    }

    /**
     * Passes a report intent with type "4" to the share chooser; because the intent is non-null,
     * openShareChoose does not add MODE 9.
     */
    final void reportContent(MethodCall methodCall) {
        String id = methodCall.argument("id");
        Intent intent = new Intent();
        intent.putExtra("report_id", id);
        intent.putExtra("report_type", "4");
        openShareChoose(intent);
    }

    final void showDynamicDialog(MethodCall methodCall) {
        String id = methodCall.argument("id");
        // The dialog is created once; each call gives it a listener for this call's id.
        if (dynamicDialog == null) {
            dynamicDialog = new DynamicDialog(this);
        }
        dynamicDialog.setCallback(new ActivityStringCallback(this, id));
        dynamicDialog.show();
    }

    final void openDynamicDetail(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        DynamicItem item = gson.fromJson(detailJson.toString(), DynamicItem.class);
        DynamicActionManager.openDynamicDetail(this, item);
    }

    /**
     * Three outcomes: a live-page banner uses its url as a room number and opens broadcaster or
     * viewer like openRoomByNumber; a XuanJue banner uses the url as the ACTID; any other banner
     * opens the web screen with the current token appended to the url.
     */
    final void openBannerItem(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        BannerItem item = gson.fromJson(detailJson.toString(), BannerItem.class);
        if (item == null) {
            return;
        }
        if (item.isLivePage()) {
            String roomNumber = item.url;
            Intent intent = new Intent();
            intent.putExtra("TITLE", item.title);
            intent.putExtra("ROOMNUMBER", roomNumber);
            UserCache userCache = UserCache.getInstance();
            if (userCache.getCache().usernumber.equals(roomNumber)) {
                PlayLiveActivity.start(this, intent);
            } else {
                WatchLiveActivity.start(this, intent);
            }
        } else if (item.isXuanJue()) {
            Intent intent = new Intent(this, XuanJueDetailActivity.class);
            intent.putExtra("ACTID", item.url);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("TITLE", item.title);
            String url = item.url;
            UserCache userCache = UserCache.getInstance();
            String token = userCache.getCache().token;
            url = UrlBuilder.appendToken(url, token);
            intent.putExtra("URL", url);
            ActivityRouter.of("WEBACTIVITY").start(this, intent);
        }
    }

    /**
     * Only the parsed item's anchor is forwarded, under COURSEDETAIL.
     */
    final void openCourseDetail(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        LiveItem mLiveItem = gson.fromJson(detailJson.toString(), LiveItem.class);

        Intent intent = new Intent();
        intent.putExtra("COURSEDETAIL", mLiveItem.anchor);
        ActivityRouter.of("COURSEDETAILACTIVITY").start(this, intent);
    }


    /**
     * The buy screen opens when PriceCache allows paying or when buy_type is anything other than
     * "money"; a "money" item while paying is not allowed shows the cache's pay tip instead. E.g.
     * buy_type "money" with canPay false gives the tip.
     */
    final void openLianghaoBuy(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        LianghaoItem item = gson.fromJson(detailJson.toString(), LianghaoItem.class);
        if (item == null) {
            return;
        }
        PriceCache cache = PriceCache.getCache(App.getApp());
        if (cache.canPay() || !"money".equals(item.buy_type)) {
            Intent intent = new Intent();
            intent.putExtra("LIANGHAO", item);
            ActivityRouter.of("BUYLIANGHAOACTIVITY").start(this, intent);
        } else {
            showPayTip(cache.getPayTip());
        }
    }

    /**
     * Builds the dialog once and reuses it, updating only its text on each call.
     */
    private void showPayTip(String tip) {
        if (this.payTipDialog == null) {
            this.payTipDialog = new ConfirmDialog(this);
        }
        this.payTipDialog.setContentText(tip);
        this.payTipDialog.show();
    }

    /**
     * Same gate as openLianghaoBuy, applied to a HorseItem and the BUYZUOJIAACTIVITY route.
     */
    final void openJobAuthHorse(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        HorseItem horseItem = gson.fromJson(detailJson.toString(), HorseItem.class);
        if (horseItem == null) {
            return;
        }
        PriceCache cache = PriceCache.getCache(App.getApp());
        if (cache.canPay() || !"money".equals(horseItem.buy_type)) {
            Intent intent = new Intent();
            intent.putExtra("ZUOJIA", horseItem);
            ActivityRouter.of("BUYZUOJIAACTIVITY").start(this, intent);
        } else {
            showPayTip(cache.getPayTip());
        }
    }

    final void openJobAuth(MethodCall methodCall) {
        String email = methodCall.argument("email");
        Intent intent = new Intent(this, JobAuthActivity.class);
        intent.putExtra("TITLE", "申请");
        intent.putExtra("data", email);
        startActivity(intent);
    }

    /**
     * The publish screens below share one pattern: check the needed verification in UserCache,
     * show a hint string and stop if it fails, else open the screen. This one and publishZuoPin
     * and openRoomSelf need isVerified; the recruitment, investment and project ones need
     * isQyVerified.
     */
    final void publishZhengGao() {
        if (!UserCache.getInstance().isVerified()) {
            showToast(R.string.mergeauth_hint2);
            return;
        }
        Intent intent = new Intent(this, PublishZhengGaoActivity.class);
        startActivity(intent);
    }

    final void openQrScan() {
        ActivityRouter.of("QRSCANACTIVITY").start(this, null);
    }

    /**
     * The user sits under the "userinfo" key of the "info" map; when absent, an error is logged
     * and nothing opens. Otherwise haoma picks broadcaster or viewer as elsewhere, and the whole
     * user is passed as USERINFO.
     */
    final void openUserLiveRoom(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        FlutterUserInfo flutterUserInfo = gson.fromJson(detailJson.toString(), FlutterUserInfo.class);
        User mUser = flutterUserInfo.userinfo;
        if (mUser == null) {
            LogUtil.error("mira...mUserInfo == null");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mUser.haoma);
        intent.putExtra("USERINFO", mUser);

        UserCache userCache = UserCache.getInstance();
        if (userCache.getCache().usernumber.equals(mUser.haoma)) {
            PlayLiveActivity.start(this, intent);
        } else {
            WatchLiveActivity.start(this, intent);
        }
    }

    final void inviteWriters(MethodCall methodCall) {
        String playId = methodCall.argument("playId");
        Intent intent = new Intent(this, InviteWritersActivity.class);
        intent.putExtra("project_id", playId);
        startActivity(intent);
    }

    /**
     * Urls that fail AdvItem.checkIsUrl open nothing.
     */
    final void openAdvUrl(MethodCall methodCall) {
        String url = methodCall.argument("url");
        if (!AdvItem.checkIsUrl(this, url)) {
            return;
        }

        // 纯数字视为活动id
        boolean isActId = false;
        // Integer.valueOf accepts only strings that fit an int, with an optional sign, e.g. "123"
        // or "-5"; "12a" or a value past the int range throws and falls through to the web screen.
        try {
            Integer.valueOf(url);
            isActId = true;
        } catch (Exception e) {
        }
        if (!isActId) {
            Intent intent = new Intent();
            intent.putExtra("URL", url);
            ActivityRouter.of("WEBACTIVITY").start(this, intent);
        } else {
            Intent intent = new Intent(this, XuanJueDetailActivity.class);
            intent.putExtra("ACTID", url);
            startActivity(intent);
        }
    }

    final void openStoryUrl(MethodCall methodCall) {
        String url = methodCall.argument("url");
        Intent intent = new Intent();
        intent.putExtra("URL", url);
        ActivityRouter.of("WEBACTIVITY").start(this, intent);
    }

    final void openBalanceRecord() {
        ActivityRouter.of("BALANCERECORDACTIVITY").start(this, null);
    }

    //短视频详情
    final void openProjectDynamicDetail(MethodCall methodCall) {
        String id = methodCall.argument("id");
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", id);
        intent.setClass(this, ProjectDynamicDetailActivity.class);
        this.startActivity(intent);
    }

    /**
     * Delegates to PersonalFunctionHelper2 with the parsed FunctionItem, then logs the raw JSON.
     */
    final void openPersonalFunction(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        PersonalFunctionHelper2.openFunction(this, gson.fromJson(detailJson.toString(), FunctionItem.class));
        LogUtil.log("mira..." + detailJson.toString());
    }


    /**
     * Copies the chosen project into the cached XuanJue draft and marks it as having a project.
     * The cache is saved before the ChooseProjectEvent is posted, so subscribers that reload the
     * draft see the new project; then this screen closes.
     */
    final void chooseProject(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("info"));
        Gson gson = new Gson();
        ProjectSaveParams projectSaveParams = gson.fromJson(detailJson.toString(), ProjectSaveParams.class);
        XuanJueSaveParams params = SaveCache.getXuanJueCache(getApplication());
        params.hasProject = true;
        params.project_id = projectSaveParams.project_id;
        params.project_name = projectSaveParams.name;
        params.type = projectSaveParams.type;
        params.intro = projectSaveParams.intro;
        params.money = projectSaveParams.money;
        params.bus_license = projectSaveParams.bus_license;
        params.man_license = projectSaveParams.man_license;
        params.pho_license = projectSaveParams.pho_license;
        params.pho_record = projectSaveParams.pho_record;
        SaveCache.saveXuanJueCache(getApplication(), params);
        ChooseProjectEvent event = new ChooseProjectEvent();
        event.project_id = projectSaveParams.project_id;
        event.project_name = projectSaveParams.name;
        EventBus.getDefault().post(event);
        finish();
    }

    //选择我的银行卡
    final void chooseBank(MethodCall methodCall) {
        // Posts the picked bank card to subscribers; the screen closes only when it was opened
        // with is_ti_xian, and otherwise stays open.
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        BankItem bankItem = gson.fromJson(detailJson.toString(), BankItem.class);
        if (bankItem == null) {
            return;
        }
        ChooseMyBankEvent event = new ChooseMyBankEvent();
        event.item = bankItem;
        EventBus.getDefault().post(event);
        if (isTiXian) {
            finish();
        }
    }

    //添加银行卡
    final void openBankBind() {
        Intent newIntent = new Intent(this, BankBindActivityNew.class);
        startActivity(newIntent);
    }

    /**
     * Opens the report form with type "0" for the given id and closes this screen in the same
     * step.
     */
    final void openReportReason(String dynamicId) {
        Intent intent = new Intent(this, ReportReasonActivity.class);
        intent.putExtra("report_id", dynamicId);
        intent.putExtra("report_type", "0");
        startActivity(intent);
        finish();
    }

    /**
     * Opens the plus-function screen in project mode with the project id.
     */
    final void openProjectPlus(MethodCall methodCall) {
        String id = methodCall.argument("id");
        Intent intent = new Intent();
        intent.putExtra("project_id", id);
        intent.putExtra("is_project_dynamic", true);
        ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(this, intent);
    }


    //发布作品
    final void publishZuoPinFromFlutter(MethodCall methodCall) {
        // Opens the publish screen prefilled with the parsed draft under "data".
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        ZuoPinSaveParams detail = gson.fromJson(detailJson.toString(), ZuoPinSaveParams.class);
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(this, PublishZuoPinActivity.class);
        intent.putExtra("data", detail);
        startActivity(intent);
    }

    final void openXuanJueDetail(MethodCall methodCall) {
        String act_id = methodCall.argument("act_id");
        Intent intent = new Intent(this, XuanJueDetailActivity.class);
        intent.putExtra("ACTID", act_id);
        startActivity(intent);
    }

    /**
     * Fills the share chooser from the item's post_share fields, so none of the random text from
     * openShareChoose is used here.
     */
    final void shareDynamic(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        DynamicItem item = gson.fromJson(detailJson.toString(), DynamicItem.class);
        if (item == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("SHARETITLE", item.post_share_name);
        intent.putExtra("SHAREDES", item.post_share_desc);
        intent.putExtra("SHAREPIC", item.post_share_image);
        intent.putExtra("SHAREURL", item.post_share_url);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    /**
     * A null intent makes openShareChoose build one in MODE 9.
     */
    final void shareProject() {
        openShareChoose(null);
    }


    final void publishZhaoMu() {
        if (!UserCache.getInstance().isQyVerified()) {
            showToast(R.string.mergeauth_hint4);
            return;
        }
        Intent newIntent = new Intent(this, PublishZhaoMuActivity.class);
        startActivity(newIntent);
    }

    final void publishZhaoShang() {
        if (!UserCache.getInstance().isQyVerified()) {
            showToast(R.string.mergeauth_hint4);
            return;
        }
        Intent newIntent = new Intent(this, PublishZhaoShangActivity.class);
        startActivity(newIntent);
    }

    /*作品发布*/
    final void publishZuoPin() {
        if (!UserCache.getInstance().isVerified()) {
            showToast(R.string.mergeauth_hint2);
            return;
        }
        Intent newIntent = new Intent(this, PublishZuoPinActivity.class);
        startActivity(newIntent);
    }

    final void openPublishProject() {
        if (!UserCache.getInstance().isQyVerified()) {
            showToast(R.string.mergeauth_hint4);
            return;
        }
        Intent newIntent = new Intent(this, PublishProjectActivity.class);
        startActivity(newIntent);
    }

    final void openRoomSelf() {
        if (!UserCache.getInstance().isVerified()) {
            showToast(R.string.mergeauth_hint2);
            return;
        }
        Intent newIntent = new Intent(this, PublishPlayActivity.class);
        startActivity(newIntent);
    }

    /*项目动态*/
    final void openProjectDynamic(MethodCall methodCall) {
        // Passes both the project id and the userid; the no-argument overload below opens the same
        // screen with neither.
        String id = methodCall.argument("projectId");
        String userid = methodCall.argument("userid");
        Intent intent = new Intent(this, DynamicProjectActivity.class);
        intent.putExtra("project_id", id);
        intent.putExtra("USERID", userid);
        startActivity(intent);
    }

    final void openProjectDynamic() {
        Intent intent = new Intent(this, DynamicProjectActivity.class);
        startActivity(intent);
    }

    /**
     * Same as publishZuoPinFromFlutter, but for a ZhengGaoSaveParams draft.
     */
    final void publishZhengGaoFromFlutter(MethodCall methodCall) {
        JSONObject detailJson = new JSONObject((HashMap) methodCall.argument("detail"));
        Gson gson = new Gson();
        ZhengGaoSaveParams detail = gson.fromJson(detailJson.toString(), ZhengGaoSaveParams.class);
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(this, PublishZhengGaoActivity.class);
        intent.putExtra("data", detail);
        startActivity(intent);
    }

    /*编辑个人信息*/
    final void openEditInfo() {
        Intent newIntent = new Intent(this, EditInfoActivity.class);
        startActivity(newIntent);
    }

    /**
     * The three friend-list openers differ only in FRIENDINDEX: 1 here, 0 in openFriendListFirst
     * and -1 in openFriendListAll. All three read userid, usernumber and nickname from UserCache's
     * own fields, not from getCache().
     */
    final void openFriendListFollow() {
        UserCache cache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", cache.userid);
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("NICKNAME", cache.nickname);
        intent.putExtra("FRIENDINDEX", 1);
        ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
    }

    final void openFriendListFirst() {
        UserCache cache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", cache.userid);
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("NICKNAME", cache.nickname);
        intent.putExtra("FRIENDINDEX", 0);
        ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
    }

    final void openFriendListAll() {
        UserCache cache = UserCache.getInstance();
        Intent intent = new Intent();
        intent.putExtra("USERID", cache.userid);
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("NICKNAME", cache.nickname);
        intent.putExtra("FRIENDINDEX", -1);
        ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
    }

    /*人脉库*/
    final void openRenMaiKu() {
        Intent intent = new Intent();
        intent.setClass(this, RenMaiKuActivity.class);
        startActivity(intent);
    }

    /*展示大图*/
    final void openLargePic(MethodCall methodCall) {
        // currentIndex and imgsUrl must both be present. Each url fills both thum and large, e.g.
        // two urls give two items, and the viewer opens at currentIndex.
        int currentIndex = (int) methodCall.argument("currentIndex");
        ArrayList<String> imgsUrl = (ArrayList<String>) methodCall.argument("imgsUrl");
        picItems.clear();
        for (String s : imgsUrl) {
            PicItem item = new PicItem();
            item.thum = s;
            item.large = s;
            picItems.add(item);
        }
        openLargePicViewer(currentIndex);
    }

    private void openLargePicViewer(int position) {
        Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        intent.putExtra("LIST", picItems);
        ActivityRouter.of("LARGEPICACTIVITY").start(this, intent);
    }

    /**
     * Any level other than "1" clears isLevelOne, e.g. "2" gives false; a missing "level" argument
     * throws.
     */
    final void setLevel(MethodCall methodCall) {
        String path = methodCall.argument("level");
        if (path.equals("1")) {
            isLevelOne = true;
        } else {
            isLevelOne = false;
        }
    }


    private void handleDynamicId(MethodCall methodCall) {
        String id = methodCall.argument("id");
    }

    /**
     * Creates the helper once, then tags each load with this activity's hash code so
     * onBalanceResult can tell its own result apart.
     */
    final void showBalanceList() {
        if (balanceHelper == null) {
            balanceHelper = new BalanceHelper(getApplication());
        }
        balanceHelper.setHashCode(hashCode());
        balanceHelper.loadBalance();
    }


    /**
     * Picks one of three descriptions at random: Math.random is in [0, 1), so times 3 and
     * truncation gives 0, 1 or 2, e.g. 0.7 gives index 2. The first and third texts have the
     * nickname formatted in. A null intent gets a new one with MODE 9; a given intent keeps its
     * own extras and gains NICKNAME and SHAREDES.
     */
    private void openShareChoose(Intent intent) {
        String nickname = UserCache.getInstance().nickname;
        String[] descs = new String[]{String.format(getString(R.string.default_share_des_project_1), nickname)
                , getString(R.string.default_share_des_project_2)
                , String.format(getString(R.string.default_share_des_project_3), nickname)};
        final String des = descs[(int) (Math.random() * descs.length)];
        if (intent == null) {
            intent = new Intent();
            intent.putExtra("MODE", 9);
        }
        intent.putExtra("NICKNAME", nickname);
        intent.putExtra("SHAREDES", des);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }
}
