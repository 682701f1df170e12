/*
 * Fills a horizontal LinearLayout with one centred text tile per function item, each weighted
 * equally so the row splits its width evenly, and opens the item's function through
 * PersonalFunctionHelper2 on tap.
 */
package com.bratetix.commonapp.module.personal.special;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.module.personal.PersonalFunctionHelper2;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import java.util.ArrayList;

/**
 * One row of function tiles above the grid; a tap opens the function.
 */
public class FunctionHorView extends LinearLayout {

    public FunctionHorView(Context context) {
        this(context, null);
    }

    public FunctionHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFunctions(final Activity activity, ArrayList<FunctionItem> items) {
        // Old tiles are removed first, so each call replaces the row, and null items leave it
        // empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        for (final FunctionItem item : items) {
            TextView tile = new TextView(getContext());
            tile.setText(item.name);
            tile.setGravity(Gravity.CENTER);
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalFunctionHelper2.openFunction(activity, item);
                }
            });
            // Width 0 with weight 1 gives every tile an equal share: with four items, each takes a
            // quarter of the row.
            addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
