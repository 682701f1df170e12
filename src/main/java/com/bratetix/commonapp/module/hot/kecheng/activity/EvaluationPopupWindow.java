/*
 * Pops up a full-width rating sheet with five stars, a text box, and cancel and confirm buttons.
 * The constructor inflates the layout, wires up the views, then sets up the popup and dims the
 * host activity's window to half alpha. Tapping a star calls setStars, which redraws the stars and
 * records starCount; cancel dismisses the popup. The confirm button runs only the listener the
 * caller passed in, which can read getStarCount and getEvaluation to collect the result.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class EvaluationPopupWindow extends PopupWindow implements View.OnClickListener {
    private final View contentView;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private EditText evaluationEdit;
    private TextView cancelView;
    private TextView ensureView;
    /**
     * Stays 5 until a star is tapped, so confirming without touching the stars reports five.
     */
    private int starCount = 5;
    private View.OnClickListener ensureListener;
    private Activity activity;

    public EvaluationPopupWindow(Activity activity, View.OnClickListener ensure) {
        this.ensureListener = ensure;
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. initViews must run after this because it finds every view
        // inside contentView.
        contentView = inflater.inflate(R.layout.popup_evalution, null);
        initViews();
        initPopup();
    }


    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText take keyboard input. A non-null background together with
        // outside touchability lets a touch outside the popup dismiss it. 0x00FFFFFF has zero
        // alpha, so the background is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setWindowAlpha(activity, 0.5f);
    }


    private void initViews() {
        starOne = contentView.findViewById(R.id.star_one);
        starTwo = contentView.findViewById(R.id.star_two);
        starThree = contentView.findViewById(R.id.star_three);
        starFour = contentView.findViewById(R.id.star_four);
        starFive = contentView.findViewById(R.id.star_five);
        evaluationEdit = contentView.findViewById(R.id.evaluation_et);
        cancelView = contentView.findViewById(R.id.cancel);
        ensureView = contentView.findViewById(R.id.ensure);


        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);
        // Confirm goes straight to the caller's listener and not through onClick, so this class
        // never dismisses on confirm; the caller decides.
        ensureView.setOnClickListener(ensureListener);
        cancelView.setOnClickListener(this);

    }

    /**
     * Changes the alpha of the activity's whole window and adds FLAG_DIM_BEHIND; setAttributes is
     * what makes the changed attributes take effect.
     */
    public void setWindowAlpha(Activity mContext, float f) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    public String getEvaluation() {
        return evaluationEdit.getText().toString();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.star_one:
                setStars(1);
                break;
            case R.id.star_two:
                setStars(2);
                break;
            case R.id.star_three:
                setStars(3);
                break;
            case R.id.star_four:
                setStars(4);
                break;
            case R.id.star_five:
                setStars(5);
                break;
            case R.id.cancel:
                dismiss();;
                break;
        }
    }

    public int getStarCount() {
        return starCount;
    }

    /**
     * Resets to one lit star, then lights stars two up to count. For example, count 3 leaves stars
     * one to three yellow and four and five grey, with starCount 3. A count outside 1 to 5 lights
     * only the first star but still stores the raw count; onClick only passes 1 to 5.
     */
    private void setStars(int count) {

        starOne.setImageResource(R.drawable.ic_yellow_star);
        starTwo.setImageResource(R.drawable.ic_grey_star);
        starThree.setImageResource(R.drawable.ic_grey_star);
        starFour.setImageResource(R.drawable.ic_grey_star);
        starFive.setImageResource(R.drawable.ic_grey_star);

        switch (count) {
            case 1:
                break;
            case 2:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 3:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 4:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                starFour.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 5:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                starFour.setImageResource(R.drawable.ic_yellow_star);
                starFive.setImageResource(R.drawable.ic_yellow_star);
                break;
        }
        starCount = count;
    }
}
