/*
 * Lets the user rate a class with one to five stars and a written review, then submits both
 * through CoursePresenter.addEvaluation for the class_number extra. Star taps go through onClick
 * to updateStars, which redraws the stars and stores the rating that submitEvaluation later sends
 * as text. The activity listens on EventBus from before base creation until destroy. It closes
 * with a toast when an AddEvaluationResult reports success.
 */
package com.bratetix.commonapp.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.attention.CoursePresenter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseGradeActivity extends BaseTitleActivity {

    private ImageView backView;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private EditText evaluationEditText;
    private TextView submitView;

    private CoursePresenter evaluateRequest;

    private String classNumber;

    /**
     * Defaults to 5, so a review sent without touching any star counts as five stars.
     */
    private int rating = 5;

    private int getRating() {
        return rating;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        classNumber = intent.getStringExtra("class_number");
    }

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        starFour = (ImageView) findViewById(R.id.star_four);
        starFive = (ImageView) findViewById(R.id.star_five);
        evaluationEditText = (EditText) findViewById(R.id.evaluation_et);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A null or empty class number closes the screen right after creation, before anything can
        // be submitted.
        if (StringUtil.isEmptyOrNull(classNumber)) {
            finish();
        }
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_course_grade);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    private void submitEvaluation() {
        String msg = evaluationEditText.getText().toString();
        // Empty review text only shows a toast; no request is sent.
        if (StringUtil.isEmptyOrNull(msg)) {
            showToast(R.string.course_grade_txt_6);
            return;
        }
        // The presenter is created on the first valid submit and reused for later ones.
        if (evaluateRequest == null) {
            evaluateRequest = new CoursePresenter(getApplication());
        }
        // The rating goes out as text, for example three stars send "3".
        evaluateRequest.addEvaluation(classNumber, getRating() + "", msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddEvaluationResult(AddEvaluationResult result) {
        // A failed result leaves the screen open with no message, so the user can submit again.
        if (result.success) {
            finish();
            showToast(R.string.course_grade_txt_7);
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first for every view.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.star_one:
                updateStars(1);
                break;
            case R.id.star_two:
                updateStars(2);
                break;
            case R.id.star_three:
                updateStars(3);
                break;
            case R.id.star_four:
                updateStars(4);
                break;
            case R.id.star_five:
                updateStars(5);
                break;
            case R.id.tv_submit:
                submitEvaluation();
                break;
        }
    }

    /**
     * Every star is reset first and then stars 2 to starCount are lit. Star one is always lit, so
     * the fewest stars shown is one.
     */
    private void updateStars(int starCount) {
        starOne.setImageResource(R.drawable.ic_yellow_star);
        starTwo.setImageResource(R.drawable.ic_grey_star);
        starThree.setImageResource(R.drawable.ic_grey_star);
        starFour.setImageResource(R.drawable.ic_grey_star);
        starFive.setImageResource(R.drawable.ic_grey_star);
        // updateStars(1) matches no case, so only star one stays lit.
        switch (starCount) {
            case 5:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                starFour.setImageResource(R.drawable.ic_yellow_star);
                starFive.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 4:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                starFour.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 3:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                starThree.setImageResource(R.drawable.ic_yellow_star);
                break;
            case 2:
                starTwo.setImageResource(R.drawable.ic_yellow_star);
                break;
        }
        // For example, updateStars(3) lights stars one to three, greys four and five, and stores
        // rating 3 for the next submit.
        rating = starCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before base creation so the result subscriber is active for the activity's
        // whole life.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
