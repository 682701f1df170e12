/*
 * Holds the child views of an evaluation row, looked up once when the holder is created so that
 * each bind can set them without searching the view tree again.
 */
package com.bratetix.commonapp.module.course.evaluation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class EvaluationViewHolder extends RecyclerView.ViewHolder {

    public ImageView headView;
    public TextView nameText;
    public TextView timeText;
    public TextView contentText;
    /**
     * Five stars that EvaluationAdapter colours in order according to the evaluation point.
     */
    public ImageView starOne;
    public ImageView starTwo;
    public ImageView starThree;
    public ImageView starFour;
    public ImageView starFive;
    public ImageView likeIcon;
    public TextView likeCount;
    public ImageView reportIcon;
    public LinearLayout moreLayout;
    public TextView moreText;

    /**
     * findViewById returns null for an id the inflated layout lacks, so those fields stay null.
     * EvaluationAdapter also wraps the loading footer and hot-list layouts in this holder, which
     * is why it null-checks the optional views.
     */
    public EvaluationViewHolder(View itemView) {
        super(itemView);
        headView = (ImageView) itemView.findViewById(R.id.head_view);
        nameText = (TextView) itemView.findViewById(R.id.evaluation_name);
        timeText = (TextView) itemView.findViewById(R.id.evaluation_time);
        contentText = (TextView) itemView.findViewById(R.id.evaluation_content);
        starOne = (ImageView) itemView.findViewById(R.id.star_one);
        starTwo = (ImageView) itemView.findViewById(R.id.star_two);
        starThree = (ImageView) itemView.findViewById(R.id.star_three);
        starFour = (ImageView) itemView.findViewById(R.id.star_four);
        starFive = (ImageView) itemView.findViewById(R.id.star_five);
        likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
        likeCount = (TextView) itemView.findViewById(R.id.tv_likenum);
        reportIcon = (ImageView) itemView.findViewById(R.id.iv_report);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_more);
        moreText = (TextView) itemView.findViewById(R.id.tv_more);
    }

}
