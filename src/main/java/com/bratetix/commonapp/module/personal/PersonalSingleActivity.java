/*
 * Runs the signed-in user's personal page. It binds profile fields from UserCache, fills a
 * function list either from PersonalFunCache or from a fresh load, and routes taps to other
 * screens by router name. Results arrive through EventBus handlers on the main thread, which are
 * registered in onCreate and unregistered in onDestroy: NotifyUserData rebinds the profile,
 * ZhuBoTotalContribution fills the contribution view, and PersonalFuncData refills the function
 * cache. Every resume calls reloadData to request user info and contributions again. The
 * one-to-one switch goes through toggleOtoWithPrice, and OneToOneData then updates and saves the
 * cached switch state and price.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personal.special.FunctionHorView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToDynamicEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.OtoSwitchHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.oto.event.OtoNeedToggleEvent;
import com.bratetix.commonapp.router.relation.RelationLoader;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalSingleActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {

    private PullLayout pullLayout;
    private TextView numberText;
    private TextView nameText;
    private GenderView genderView;
    private LevelView levelView;
    private LevelView anchorLevelView;//主播等级
    private ContributionSimpleView contributionView;
    private MyRecyclerView recyclerView;
    private TextView followNumText;
    private TextView fansNumText;
    private TextView friendNumText;
    private LinearLayout fansLayout, focusLayout, homeLayout, friendLayout, costLayout;
    ImageView bgImage;
    ImageView topBgImage;
    private TextView haomaPreText;
    private AppBarLayout appBar;
    private LinearLayout listTopLayout;
    private FunctionHorView functionHorView;
    private PullableScrollView scrollView;
    private BindMobileTipView bindMobileTipView;
    private OtoToggleView otoToggleView;
    private ImageView backImage;
    private ImageView backExtraImage;
    private UserRoleView roleView;
    private ImageView scanImage;
    private TextView topNameText;//顶部标题
    View topAlphaView;//顶部透明效果用到的view
    private View topAlphaLineView;//透明View的线位置标记

    float pullOffset;
    /**
     * -1 means the offset has not been measured yet. computeHeaderOffset fills it in once, and
     * after that it returns the stored value.
     */
    float headerOffset = -1;

    private UserActionHelper userInfoLoader;
    private RelationLoader relationLoader;
    private ArrayList<FunctionItem> functionItems;
    private ArrayList<FunctionItem> topFunctionItems;
    private PersonalFunctionHelper2 functionLoader;
    private PersonalFunctionHelper functionHelper;
    private OtoSwitchHelper otoSwitchHelper;
    private String userId;
    /**
     * Holds the price from the last OneToOneData event that turned the switch on. In bindUserInfo
     * it takes precedence over the cached price.
     */
    private String selectedOtoPrice;
    /**
     * Fallback price, used by bindUserInfo and toggleOtoWithPrice whenever a price is empty or
     * null.
     */
    private String defaultOtoPrice = "15";
    private UserCache userCache;


    private RelativeLayout infoLayout;
    private ImageView editImage;
    private ImageView editExtraImage;
    private TextView extraText;
    private ImageView settingImage;
    private AvatarView avatarView;

    /**
     * Shows the function list from the cache when the cache exists and is fresh. Otherwise it
     * starts a load whose result comes back through onFunctionsResult, which saves a non-empty
     * result to the cache and calls this method again.
     */
    private void refreshFunctions() {
        // Must run first, because the cache branch below calls functionHelper.showFunctions and
        // initFunctionList is what creates functionHelper.
        initFunctionList();
        PersonalFunCache fc = PersonalFunCache.getCache(getApplication());
        if (fc == null) {
            loadFunctions();
        } else {
            if (fc.needRefresh()) {
                loadFunctions();
            } else {
                functionHelper.showFunctions(functionItems, fc.cacheFunctions);//缓存中取
                if (functionHorView != null) {
                    functionHorView.setFunctions(PersonalSingleActivity.this, fc.cacheFunctions_top);//缓存中取
                }
            }
        }
    }

    private float computeHeaderOffset() {
        // The measurement runs only while the value is negative. If either view is missing it
        // stays at -1, and a measured result below zero is measured again on the next call.
        if (headerOffset < 0) {
            if (topAlphaLineView != null && topAlphaView != null) {
                int lineY = DisplayUtil.getViewTopY(topAlphaLineView);
                int bottomY = DisplayUtil.getViewBottomY(topAlphaView);
                // This is the distance from the bottom of topAlphaView to the top of the line
                // marker. For example, a line top at 300 and an alpha bottom at 120 give 180.
                headerOffset = lineY - bottomY;
            }
        }
        return headerOffset;
    }


    private void initFunctionList() {
        // Creates the list and the helper only once. The helper holds the same functionItems
        // instance that refreshFunctions later passes to showFunctions.
        if (functionItems == null) {
            functionItems = new ArrayList<>();
        }
        if (functionHelper == null) {
            functionHelper = new PersonalFunctionHelper(this);
            functionHelper.setStyle(15);
            functionHelper.setList(functionItems);
            functionHelper.setRecyclerView(recyclerView);
            // With an AppBarLayout present, the helper is attached to it. Otherwise it uses
            // listTopLayout, and only if the layout has one; if neither exists, the helper gets
            // neither.
            if (appBar == null) {
                if (listTopLayout != null) {
                    functionHelper.setListTop(listTopLayout);
                }
            } else {
                functionHelper.setAppBar(appBar);
            }
            functionHelper.init();
        }
    }

    private void loadRelations() {
        // The loader is created on the first call and reused afterwards. This method only starts
        // the query; nothing is returned here.
        if (relationLoader == null) {
            relationLoader = new RelationLoader(getApplication());
        }
        relationLoader.queryContribution(0, 3, userId);
    }

    private void loadFunctions() {
        if (functionLoader == null) {
            functionLoader = new PersonalFunctionHelper2(getApplication());
        }
        functionLoader.loadFunctionList();
    }

    private void loadUserInfo() {
        if (userInfoLoader == null) {
            userInfoLoader = new UserActionHelper(getApplication());
        }
        userInfoLoader.loadUserList();
    }

    /**
     * Package-visible and final so that other classes in the package can trigger a reload. It is
     * called on every resume.
     */
    final void reloadData() {
        loadUserInfo();
        loadRelations();
    }

    private void bindUserInfo() {
        // Nothing is bound until a user cache is available. initData and onUserInfoResult both
        // call this method after setting userCache.
        if (userCache == null) {
            return;
        }
        ImageView imageView = bgImage;
        // avatarView, numberText, nameText, genderView, fansNumText and followNumText are used
        // without null checks, so the layout must contain them. The other views are optional and
        // checked one by one.
        avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        avatarView.setGuiZuLevel(userCache.guizhu);
        avatarView.setVipInfo(userCache.vip_util, userCache.viplevel);
        avatarView.setPassState(userCache.pass3, false);
        numberText.setText(userCache.usernumber);
        nameText.setText(userCache.nickname);
        if (topNameText != null) {
            topNameText.setText(userCache.nickname);
        }

        genderView.setGender(userCache.gender);

        if (levelView != null) {
            levelView.setLevel(userCache.rank_id);
        }

        if (anchorLevelView != null) {
            anchorLevelView.setLevel(userCache.anchor_rank_id);// 主播等级
        }

        fansNumText.setText(userCache.fans_num);
        followNumText.setText(userCache.follow_num);
        if (friendNumText != null) {
            friendNumText.setText(userCache.haoyou_num);
        }
        if (costText != null) {
            costText.setWanText(userCache.total_send_gift);
        }

        if (otoToggleView != null) {
            // The price is chosen in this order: the selected price, then the cached price, then
            // the default. For example, with no selected price and an empty cached price, "15" is
            // written into userCache and shown. The change is made only on the in-memory object
            // and is not saved here.
            if (!StringUtil.isEmptyOrNull(selectedOtoPrice)) {
                userCache.otoprice = selectedOtoPrice;
            }
            if (StringUtil.isEmptyOrNull(userCache.otoprice)) {
                userCache.otoprice = defaultOtoPrice;
            }
            otoToggleView.setOtoState(userCache.isotoon, userCache.otoprice);
        }

        if (roleView != null) {
            roleView.setRole(userCache.user_role);
        }
    }

    private NumTextView costText;
    private TextView costTipText;

    @Override
    protected void afterOnStart() {
        super.afterOnStart();
        // Measures the header offset here, on start, and not in findViews.
        computeHeaderOffset();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Runs on every resume, so returning from an edit or list screen brings fresh user info
        // and contributions.
        reloadData();

        if (bindMobileTipView != null) {
            // The bind-mobile tip appears only when the tip view exists and LaunchCheck reports
            // that it is needed.
            if (LaunchCheck.needShowBindMobTip(getApplication())) {
                bindMobileTipView.show();
            }
        }

    }


    /**
     * Opens the user info screen for the user id taken in initData.
     */
    public void goUserInfoActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
    }

    /**
     * @param savedInstanceState
     * @Title: findViews
     * @Description: 初始化View
     * @return: void
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Several of these ids may be missing from the layout, so the matching fields can be null.
        // The later setup methods null-check every view here except pullLayout, fansLayout,
        // focusLayout, recyclerView (used by the helper) and the views bound unconditionally in
        // bindUserInfo.
        editImage = (ImageView) findViewById(R.id.iv_edit);
        editExtraImage = (ImageView) findViewById(R.id.iv_edit_extra);
        infoLayout = (RelativeLayout) findViewById(R.id.infoRL);
        settingImage = (ImageView) findViewById(R.id.iv_setting);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        listTopLayout = (LinearLayout) findViewById(R.id.list_top_LL);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        numberText = (TextView) findViewById(R.id.tv_number);
        nameText = (TextView) findViewById(R.id.tv_name);
        genderView = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        anchorLevelView = (LevelView) findViewById(R.id.levelViewAnchor);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);
        costTipText = (TextView) findViewById(R.id.tv_costtip);
        costText = (NumTextView) findViewById(R.id.tv_cost);
        followNumText = (TextView) findViewById(R.id.tv_favnum);
        fansNumText = (TextView) findViewById(R.id.tv_fannum);
        friendNumText = (TextView) findViewById(R.id.tv_friendnum);
        fansLayout = findViewById(R.id.fansLL);
        focusLayout = findViewById(R.id.focusLL);
        homeLayout = findViewById(R.id.homeLL);
        friendLayout = findViewById(R.id.friendLL);
        costLayout = findViewById(R.id.costLL);
        bgImage = findViewById(R.id.iv_bg);
        topBgImage = findViewById(R.id.iv_top_bg);
        haomaPreText = (TextView) findViewById(R.id.tv_haomapre);
        functionHorView = (FunctionHorView) findViewById(R.id.functionHorView);
        scrollView = (PullableScrollView) findViewById(R.id.personal_scrollview);
        bindMobileTipView = (BindMobileTipView) findViewById(R.id.bindMobileTip);
        otoToggleView = (OtoToggleView) findViewById(R.id.otoTogView);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backExtraImage = (ImageView) findViewById(R.id.iv_back_extra);
        roleView = (UserRoleView) findViewById(R.id.iv_role);
        scanImage = (ImageView) findViewById(R.id.iv_scan);
        topNameText = (TextView) findViewById(R.id.tv_name_top);
        topAlphaView = findViewById(R.id.v_top_alpha);
        topAlphaLineView = findViewById(R.id.v_top_alpha_line);
    }

    /**
     *
     * @Title: initViews
     * @Description: 初始化Views
     * @param savedInstanceState
     * @return: void
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        String text1 = getResources().getString(R.string.user_cost_txt);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        if (costTipText != null) {
            // Fills the label templates with names from TxtCache. Each template must contain a
            // single format argument.
            costTipText.setText(String.format(text1, txtCache.balance_name));
        }
        if (haomaPreText != null) {
            String text2 = getResources().getString(R.string.user_haoma_pre);
            haomaPreText.setText(String.format(text2, txtCache.usernumber_name));
        }

        // Header and footer are turned off, and only a pull from the head is allowed. The pullable
        // target is the scroll view when the layout has one, and the recycler view otherwise.
        pullLayout.setNeedHeader(false);
        pullLayout.setNeedFooter(false);
        if (scrollView != null) {
            pullLayout.setPullableView(scrollView);
        } else {
            pullLayout.setPullableView(recyclerView);
        }
        pullLayout.setCanPullFoot(false);
    }

    /**
     *
     * @Title: setLayout
     * @Description: 设置ContentLayout
     * @param savedInstanceState
     * @return: void
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_single);
    }

    /**
     * @param savedInstanceState
     * @Title: initListeners
     * @Description: 设置各种监听
     * @return: void
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (appBar != null) {
            // Lets onOffsetChanged turn head pulling on and off as the app bar collapses and
            // expands.
            appBar.addOnOffsetChangedListener(this);
        }

        if (editImage != null) {
            editImage.setOnClickListener(this);
        }
        if (editExtraImage != null) {
            editExtraImage.setOnClickListener(this);
        }
        if (backImage != null) {
            backImage.setOnClickListener(this);
        }
        if (backExtraImage != null) {
            backExtraImage.setOnClickListener(this);
        }
        if (extraText != null) {
            extraText.setOnClickListener(this);
        }
        if (infoLayout != null) {
            infoLayout.setOnClickListener(this);
        }
        if (homeLayout != null) {
            homeLayout.setOnClickListener(this);
        }

        if (friendLayout != null) {
            friendLayout.setOnClickListener(this);
        }

        if (settingImage != null) {
            settingImage.setOnClickListener(this);
        }

        if (scanImage != null) {
            scanImage.setOnClickListener(this);
        }

        // These two layouts are not null-checked, so the layout must contain fansLL and focusLL.
        fansLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (costLayout != null) {
            costLayout.setOnClickListener(this);
        }

        if (bindMobileTipView != null) {
            bindMobileTipView.setListener(new PersonalSingleBindMobileListener(this));
        }

        // pullLayout is used without a check and must exist in the layout.
        pullLayout.setPullListener(new PersonalSingleDragListener(this));

        if (otoToggleView != null) {
            otoToggleView.setListener(new PersonalSingleOtoListener(this));
        }

        // The scroll listener is attached only when both the alpha view and the scroll view exist.
        if (topAlphaView != null && scrollView != null) {
            scrollView.setOnScrollListener(new PersonalSingleScrollListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8) {// 设置完对点价格后，继续之前的开关动作
                String price = data.getStringExtra("PRICE");
                // An empty or null returned price is ignored. A valid price continues the
                // switch-on with that price.
                if (!StringUtil.isEmptyOrNull(price)) {
                    toggleOtoWithPrice(true,price);
                }
            }
        }
    }

    /**
     * @param v
     * @Title: onClick
     * @Description: 点击事件监听方法
     * @return: void
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // The three friend-list entries differ only in FRIENDINDEX: fans open with 0, focus with
        // 1, and the friend layout with -1.
        switch (v.getId()) {

            case R.id.iv_edit:
            case R.id.iv_edit_extra:
            case R.id.infoRL:
                ActivityRouter.of("EDITINFOACTIVITY").start(this, null);
                break;

            case R.id.iv_back:
            case R.id.iv_back_extra:
                finish();
                break;

            case R.id.iv_setting:
                ActivityRouter.of("SETTINGACTIVITY").start(this, null);
                break;

            case R.id.fansLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                // userCache is read without a check here, in focusLL and in friendLL. Only the
                // contributionView case checks for null.
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 0);//初始化到第一个页面
                ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
                break;

            case R.id.focusLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", 1);//初始化到第2个
                ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
                break;

            case R.id.homeLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
                break;

            case R.id.friendLL:
                intent = new Intent();
                intent.putExtra("USERID", userId);
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                intent.putExtra("NICKNAME", userCache.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                ActivityRouter.of("FRIENDLISTACTIVITY").start(this, intent);
                break;

            case R.id.iv_scan:
                ActivityRouter.of("QRSCANACTIVITY").start(this, null);
                break;

            case R.id.costLL:
                intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.of("BALANCERECORDACTIVITY").start(this, intent);
                break;
            case R.id.avatarView:
                intent = new Intent();
                intent.putExtra("pass3", userCache.pass3);
                ActivityRouter.of("LANVAUTHACTIVITY").start(this, intent);
                break;
            case R.id.contributionView:
                // With no user cache, the tap does nothing.
                if (userCache == null){
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", userId);
                ActivityRouter.of("USERCONTRIBUTIONACTIVITY").start(this, intent);
                break;





        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means the subscriber methods
        // below receive events only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the loader references once the subscriber is unregistered, so no result handler
        // can reach them after this point.
        if (functionLoader != null) {
            functionLoader = null;
        }
        if (functionHelper != null) {
            functionHelper = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData bean) {
        // The cache is written only when at least one list is non-empty. An empty result leaves
        // any earlier cache in place and loads nothing more. cacheTime is what needRefresh checks.
        if (!ListUtil.isEmptyOrNull(bean.list) || !ListUtil.isEmptyOrNull(bean.list_top)) {
            PersonalFunCache fc = PersonalFunCache.getCache(getApplication());
            if (fc == null) {
                fc = new PersonalFunCache();
            }
            fc.cacheFunctions = bean.list;
            // For example, an empty list together with a non-empty list_top still passes the check
            // above, and both lists are stored as they are.
            fc.cacheFunctions_top = (bean.list_top);
            fc.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), fc);
            // Reads back from the cache just written.
            refreshFunctions();
        }
    }

    /**
     * 从我的道具跳转到商城
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent event) {
        // Tags 0 and 2 open the shop screen at the matching SHOPINDEX. Any other tag is ignored.
        switch (event.tag) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 0);
                ActivityRouter.of("SHOPSINGLEACTIVITY").start(this, intent);
                break;
            case 2:
                intent = new Intent();
                intent.putExtra("SHOPINDEX", 2);
                ActivityRouter.of("SHOPSINGLEACTIVITY").start(this, intent);
                break;
        }
    }

    //我的坐骑跳转到座驾

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        // Only tag 1 is handled, and it opens the shop at index 1. Other tags do nothing.
        switch (event.tag) {
            case 1:// 跳转到座驾列表
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 1);
                ActivityRouter.of("SHOPSINGLEACTIVITY").start(this, intent);
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A vertical offset of 0 means the app bar is fully expanded. For example, an offset of
        // -40 means it is partly collapsed, and head pulling is turned off.
        pullLayout.setCanPullHead(0 == verticalOffset);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData data) {
        // The new switch state and price are saved through UserCache. selectedOtoPrice changes
        // only when the switch is on, so turning it off keeps the last selected price for the
        // toggle view.
        userCache.isotoon = data.isOn;
        if (data.isOn) {//开启对点时记录价格，关闭时保留原价格
            selectedOtoPrice = data.price;
        }
        userCache.otoprice = data.price;
        UserCache.getInstance().saveCache(userCache);
        if (otoToggleView != null) {
            otoToggleView.setOtoState(userCache.isotoon, selectedOtoPrice);
        }

        // functionHelper must already exist. refreshFunctions in initData creates it, and
        // onDestroy clears it only after unregistering from EventBus.
        functionHelper.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoNeedToggle(OtoNeedToggleEvent event) {
        // Routes the request through the same path as the price returned in onActivityResult,
        // including the default for an empty price.
        toggleOtoWithPrice(event.isOn,event.price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution dataResult) {
        // The result is dropped when the layout has no contribution view or when isActive is
        // false.
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(dataResult.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent event) {
        // Tag 0 closes this page, and other tags are ignored. onTaskToLive below behaves the same
        // way.
        switch (event.tag) {
            case 0:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent event) {
        switch (event.tag) {
            case 0:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData data) {
        // Replaces the cached user, stops the pull indicator, then rebinds the profile and the
        // function list. userId is not updated here.
        userCache = data.userCache;
        pullLayout.finishPull();
        bindUserInfo();
        refreshFunctions();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId is read once, here. Later NotifyUserData events replace userCache but keep this
        // id for every navigation extra.
        userCache = UserCache.getInstance().getCache();
        userId = userCache.userid;
        bindUserInfo();
        refreshFunctions();
    }

    final void toggleOtoWithPrice(boolean isOn,String price) {
        // The switch helper is created on the first call and reused afterwards.
        if (otoSwitchHelper == null) {
            otoSwitchHelper = new OtoSwitchHelper(getApplication());
        }
        // For example, an empty price becomes "15" before the request is sent. The outcome is not
        // returned from this method.
        if (StringUtil.isEmptyOrNull(price)){
            price = defaultOtoPrice;
        }
        otoSwitchHelper.setOneToOne(this, isOn, price);
    }
}
