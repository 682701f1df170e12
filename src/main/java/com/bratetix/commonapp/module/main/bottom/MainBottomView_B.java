package com.bratetix.commonapp.module.main.bottom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.BitmapLoader;
import com.bratetix.commonapp.util.LogUtil;

import lib.util.DisplayUtil;

public class MainBottomView_B extends RelativeLayout implements View.OnClickListener {

    private LinearLayout tabLayoutA;
    private LinearLayout tabLayoutB;
    private LinearLayout tabLayoutC;
    private LinearLayout tabLayoutD;
    private LinearLayout tabLayoutE;
    private ImageView tabIconA;
    private ImageView tabIconB;
    private ImageView tabIconC;
    private ImageView tabIconD;
    private ImageView tabIconE;
    private TextView tabTextA;
    private TextView tabTextB;
    private TextView tabTextC;
    private TextView tabTextD;
    private TextView tabTextE;
    private TextView msgCountText;
    private View unreadView;
    private ImageView plusIcon;
    private ImageView plusLiveIcon;
    private ImageView plusMoreIcon;

    private int defaultTab = 0;

    private Activity activity;
    private int selectedTab = -1;

    private Intent intent;
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;

    private Bitmap iconAOn;
    private Bitmap iconANo;
    private Bitmap iconBOn;
    private Bitmap iconBNo;
    private Bitmap iconCOn;
    private Bitmap iconCNo;
    private Bitmap iconDOn;
    private Bitmap iconDNo;
    private Bitmap iconEOn;
    private Bitmap iconENo;
    private Bitmap iconStart;
    private LottieAnimationView chanyeAnimation;

    private int textColorNormal;
    private int textColorSelected;

    public MainBottomView_B(Context context) {
        super(context);
        initViews();
    }

    public MainBottomView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public MainBottomView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainBottomView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainBottomView, defStyleAttr, defStyleRes);
        defaultTab = typedArray.getInteger(0, TAB_FIRST);
        typedArray.recycle();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom, this, false);
        addView(v);
        tabLayoutA = v.findViewById(R.id.aLL);
        tabLayoutB = v.findViewById(R.id.bLL);
        tabLayoutC = v.findViewById(R.id.cLL);
        tabLayoutD = v.findViewById(R.id.dLL);
        tabLayoutE = v.findViewById(R.id.eLL);
        plusIcon = v.findViewById(R.id.iv_plus);
        plusLiveIcon = v.findViewById(R.id.iv_plus_live);
        plusMoreIcon = v.findViewById(R.id.iv_plus_more);
        tabIconA = v.findViewById(R.id.iv_a);
        tabIconB = v.findViewById(R.id.iv_b);
        tabIconC = v.findViewById(R.id.iv_c);
        tabIconD = v.findViewById(R.id.iv_d);
        tabIconE = v.findViewById(R.id.iv_e);
        tabTextA = v.findViewById(R.id.tv_a);
        tabTextB = v.findViewById(R.id.tv_b);
        tabTextC = v.findViewById(R.id.tv_c);
        tabTextD = v.findViewById(R.id.tv_d);
        tabTextE = v.findViewById(R.id.tv_e);
        msgCountText = v.findViewById(R.id.tv_msg_count);
        unreadView = v.findViewById(R.id.v_unread);
        chanyeAnimation = v.findViewById(R.id.lot_chanye);

        textColorNormal = getResources().getColor(R.color.color_main_bottom_txt_no);
        textColorSelected = getResources().getColor(R.color.color_main_bottom_txt_on);
    }

    // 给各个tab和加号按钮设置点击事件
    public void setClickListeners() {
        tabLayoutA.setOnClickListener(this);
        tabLayoutB.setOnClickListener(this);
        tabLayoutC.setOnClickListener(this);
        chanyeAnimation.setOnClickListener(this);
        tabLayoutD.setOnClickListener(this);
        if (tabLayoutE != null) {
            tabLayoutE.setOnClickListener(this);
        }
        if (plusIcon != null) {
            plusIcon.setOnClickListener(this);
        }
        if (plusLiveIcon != null) {
            plusLiveIcon.setOnClickListener(this);
        }
        if (plusMoreIcon != null) {
            plusMoreIcon.setOnClickListener(this);
        }
    }


    /**
     * 模拟点击一个bottom tab
     */
    public void clickTab(int tab, Intent intent) {
        this.intent = intent;
        switch (tab) {
            case 0:
                tabLayoutA.callOnClick();
                break;
            case 1:
                tabLayoutB.callOnClick();
                break;
            case 2:
                tabLayoutC.callOnClick();
                break;
            case 3:
                tabLayoutD.callOnClick();
                break;
            case 4:
                if (tabLayoutE != null) {
                    tabLayoutE.callOnClick();
                }
                break;
        }
    }

    public void selectTab(int tab) {
        switch (tab) {
            case -1:
                clearSelection();
                break;
            case 0:
                selectTabA();
                break;
            case 1:
                selectTabB();
                break;
            case 2:
                selectTabC();
                break;
            case 3:
                selectTabD();
                break;
            case 4:
                selectTabE();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.intent;
        this.intent = null;
        switch (v.getId()) {
            case R.id.aLL:
                ActivityRouter.of("MAINAACTIVITY").start(activity, intent);
                break;
            case R.id.bLL:
                if (selectedTab == 1) {
                    return;
                }
                ActivityRouter.of("MAINBACTIVITY").start(activity, intent);
                break;
            case R.id.cLL:
            case R.id.lot_chanye:
                ActivityRouter.of("MAINCACTIVITY").start(activity, intent);
                break;
            case R.id.dLL:
                ActivityRouter.of("MAINDACTIVITY").start(activity, intent);
                break;
            case R.id.eLL:
                ActivityRouter.of("MAINEACTIVITY").start(activity, intent);
                break;
            case R.id.iv_plus:
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("STARTSHOWNOW", false);
                ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(activity, intent);
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_plus_live:
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("STARTSHOWNOW", true);
                ActivityRouter.of("PLUSFUNCTIONACTIVITY").start(activity, intent);
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_plus_more:
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("STARTSHOWNOW", false);
                ActivityRouter.of("BTMMOREPLUSACTIVITY").start(activity, intent);
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            default:
                break;
        }
    }

    public void setMsgUnRead(int count) {
        if (msgCountText != null) {
            if (count > 0) {
                msgCountText.setText(String.valueOf(count));
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                msgCountText.setVisibility(INVISIBLE);
            }
        }
        if (unreadView != null) {
            if (count > 0) {
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(INVISIBLE);
            }
        }
    }

    public void initIcons(Application application, Activity activity) {
        this.activity = activity;

        iconAOn = BitmapLoader.getInstance().getBitmap(R.drawable.main_a_on);
        iconANo = BitmapLoader.getInstance().getBitmap(R.drawable.main_a_no);
        iconBOn = BitmapLoader.getInstance().getBitmap(R.drawable.main_b_on);
        iconBNo = BitmapLoader.getInstance().getBitmap(R.drawable.main_b_no);
        iconCOn = BitmapLoader.getInstance().getBitmap(R.drawable.main_c_on);
        iconCNo = BitmapLoader.getInstance().getBitmap(R.drawable.main_c_no);
        iconDOn = BitmapLoader.getInstance().getBitmap(R.drawable.main_d_on);
        iconDNo = BitmapLoader.getInstance().getBitmap(R.drawable.main_d_no);
        if (tabLayoutE != null) {
            iconEOn = BitmapLoader.getInstance().getBitmap(R.drawable.main_e_on);
            iconENo = BitmapLoader.getInstance().getBitmap(R.drawable.main_e_no);
        }

        iconStart = BitmapLoader.getInstance().getBitmap(R.drawable.main_start);

        tabIconA.setImageBitmap(iconANo);
        tabIconB.setImageBitmap(iconBNo);
        tabIconC.setImageBitmap(iconCNo);
        tabIconD.setImageBitmap(iconDNo);
        if (tabIconE != null) {
            tabIconE.setImageBitmap(iconENo);
        }

        if (plusIcon != null) {
            plusIcon.setImageBitmap(iconStart);
        }
        if (plusLiveIcon != null) {
            plusLiveIcon.setImageBitmap(iconStart);
        }
        if (plusMoreIcon != null) {
            plusMoreIcon.setImageBitmap(iconStart);
        }
        tabTextA.setTextColor(textColorNormal);
        tabTextB.setTextColor(textColorNormal);
        tabTextC.setTextColor(textColorNormal);
        tabTextD.setTextColor(textColorNormal);
        if (tabTextE != null) {
            tabTextE.setTextColor(textColorNormal);
        }


        if (SaveCache.getShowChanYeTabAni(activity.getApplication())) {
            chanyeAnimation.setVisibility(VISIBLE);
            tabLayoutC.setVisibility(INVISIBLE);
            chanyeAnimation.playAnimation();
        } else {
            chanyeAnimation.setVisibility(INVISIBLE);
            tabLayoutC.setVisibility(VISIBLE);
            chanyeAnimation.cancelAnimation();
        }

        applySizes();
    }

    private void applySizes() {
        DisplayMetrics outMetrics = DisplayUtil.getDisplayMetrics(activity);
        int screenW = outMetrics.widthPixels;
        int iconSize = screenW * 40 / 750;
        int textSize = screenW * 22 / 750 + 1;

        LogUtil.log("bottom...size......" + screenW + iconSize + "..." + textSize);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.width = iconSize;
        params.height = iconSize;
        tabIconA.setLayoutParams(params);
        tabIconB.setLayoutParams(params);
        tabIconC.setLayoutParams(params);
        tabIconD.setLayoutParams(params);
        tabIconE.setLayoutParams(params);

        tabTextA.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTextB.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTextC.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTextD.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabTextE.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    private void selectTabA() {
        if (selectedTab == 0) {
            return;
        }
        if (selectedTab == 1) {
            tabTextB.setTextColor(textColorNormal);
            tabIconB.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            tabTextC.setTextColor(textColorNormal);
            tabIconC.setImageBitmap(iconCNo);
        } else if (selectedTab == 3) {
            tabTextD.setTextColor(textColorNormal);
            tabIconD.setImageBitmap(iconDNo);
        } else if (selectedTab == 4) {
            if (tabTextE != null) {
                tabTextE.setTextColor(textColorNormal);
            }
            if (tabIconE != null) {
                tabIconE.setImageBitmap(iconENo);
            }
        }
        tabTextA.setTextColor(textColorSelected);
        tabIconA.setImageBitmap(iconAOn);
        selectedTab = 0;
    }

    private void selectTabB() {
        if (selectedTab == 1) {
            return;
        }
        if (selectedTab == 0) {
            tabTextA.setTextColor(textColorNormal);
            tabIconA.setImageBitmap(iconANo);
        } else if (selectedTab == 2) {
            tabTextC.setTextColor(textColorNormal);
            tabIconC.setImageBitmap(iconCNo);
        } else if (selectedTab == 3) {
            tabTextD.setTextColor(textColorNormal);
            tabIconD.setImageBitmap(iconDNo);
        } else if (selectedTab == 4) {
            if (tabTextE != null) {
                tabTextE.setTextColor(textColorNormal);
            }
            if (tabIconE != null) {
                tabIconE.setImageBitmap(iconENo);
            }
        }
        tabTextB.setTextColor(textColorSelected);
        tabIconB.setImageBitmap(iconBOn);
        selectedTab = 1;
    }

    private void selectTabC() {
        if (selectedTab == 2) {
            return;
        }
        if (selectedTab == 1) {
            tabTextB.setTextColor(textColorNormal);
            tabIconB.setImageBitmap(iconBNo);
        } else if (selectedTab == 0) {
            tabTextA.setTextColor(textColorNormal);
            tabIconA.setImageBitmap(iconANo);
        } else if (selectedTab == 3) {
            tabTextD.setTextColor(textColorNormal);
            tabIconD.setImageBitmap(iconDNo);
        } else if (selectedTab == 4) {
            if (tabTextE != null) {
                tabTextE.setTextColor(textColorNormal);
            }
            if (tabIconE != null) {
                tabIconE.setImageBitmap(iconENo);
            }
        }
        tabTextC.setTextColor(textColorSelected);
        tabIconC.setImageBitmap(iconCOn);
        selectedTab = 2;
    }

    private void selectTabD() {
        if (selectedTab == 3) {
            return;
        }
        if (selectedTab == 1) {
            tabTextB.setTextColor(textColorNormal);
            tabIconB.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            tabTextC.setTextColor(textColorNormal);
            tabIconC.setImageBitmap(iconCNo);
        } else if (selectedTab == 0) {
            tabTextA.setTextColor(textColorNormal);
            tabIconA.setImageBitmap(iconANo);
        } else if (selectedTab == 4) {
            if (tabTextE != null) {
                tabTextE.setTextColor(textColorNormal);
            }
            if (tabIconE != null) {
                tabIconE.setImageBitmap(iconENo);
            }
        }
        tabTextD.setTextColor(textColorSelected);
        tabIconD.setImageBitmap(iconDOn);
        selectedTab = 3;
    }

    private void selectTabE() {
        if (selectedTab == 4) {
            return;
        }
        if (selectedTab == 1) {
            tabTextB.setTextColor(textColorNormal);
            tabIconB.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            tabTextC.setTextColor(textColorNormal);
            tabIconC.setImageBitmap(iconCNo);
        } else if (selectedTab == 0) {
            tabTextA.setTextColor(textColorNormal);
            tabIconA.setImageBitmap(iconANo);
        } else if (selectedTab == 3) {
            tabTextD.setTextColor(textColorNormal);
            tabIconD.setImageBitmap(iconDNo);
        }
        if (tabTextE != null) {
            tabTextE.setTextColor(textColorSelected);
        }
        if (tabIconE != null) {
            tabIconE.setImageBitmap(iconEOn);
        }
        selectedTab = 4;
    }

    private void clearSelection() {
        if (selectedTab == -1) {
            return;
        }
        if (selectedTab == 0) {
            tabTextA.setTextColor(textColorNormal);
            tabIconA.setImageBitmap(iconANo);
        } else if (selectedTab == 1) {
            tabTextB.setTextColor(textColorNormal);
            tabIconB.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            tabTextC.setTextColor(textColorNormal);
            tabIconC.setImageBitmap(iconCNo);
        } else if (selectedTab == 3) {
            tabTextD.setTextColor(textColorNormal);
            tabIconD.setImageBitmap(iconDNo);
        } else if (selectedTab == 4) {
            if (tabTextE != null) {
                tabTextE.setTextColor(textColorNormal);
            }
            if (tabIconE != null) {
                tabIconE.setImageBitmap(iconENo);
            }
        }
        selectedTab = -1;
    }
}
