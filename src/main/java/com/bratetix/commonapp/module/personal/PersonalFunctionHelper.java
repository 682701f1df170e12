/*
 * Sets up a four-column grid of function tiles in the given RecyclerView, spaces every tile by
 * half the style value converted from dp to pixels on each side, and opens a tile's function
 * through PersonalFunctionHelper2 when it is tapped. The adapter is built on the same list given
 * to setList, so showFunctions edits that list in place and refresh redraws it. After init and
 * after each refresh the header views are shown only while the list has tiles. The setters must
 * run before init, which reads style, list and recyclerView.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;

/**
 * Shows the function tiles of the "me" page in a four-column grid; a tap opens the function
 * through PersonalFunctionHelper2. The list header (listTop or the app bar) is shown only while
 * there are tiles. style is the gap around each tile in dp.
 */
public class PersonalFunctionHelper {
    private final Activity activity;
    private int style;
    private ArrayList<FunctionItem> list;
    private RecyclerView recyclerView;
    private View listTop;
    private View appBar;
    private FunctionAdapter adapter;

    public PersonalFunctionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setList(ArrayList<FunctionItem> list) {
        this.list = list;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListTop(View listTop) {
        this.listTop = listTop;
    }

    public void setAppBar(View appBar) {
        this.appBar = appBar;
    }

    public void init() {
        // Half the gap on each side of every tile puts neighbouring tiles style dp apart: style 10
        // at density 3 gives 15 px per side and 30 px between tiles, with the cast truncating any
        // fraction.
        final int gap = (int) (style * activity.getResources().getDisplayMetrics().density / 2);
        adapter = new FunctionAdapter(activity, list);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(gap, gap, gap, gap);
            }
        });
        recyclerView.setAdapter(adapter);
        showHeader();
    }

    /**
     * Replaces the tiles in items (the list given to setList) with functions.
     */
    public void showFunctions(ArrayList<FunctionItem> items, ArrayList<FunctionItem> functions) {
        // items is expected to be the list passed to setList; clearing and refilling it keeps the
        // adapter's list the same object, and a null functions leaves it empty and hides the
        // header.
        items.clear();
        if (functions != null) {
            items.addAll(functions);
        }
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        showHeader();
    }

    private void showHeader() {
        // A null or empty list hides both header views, and either view may be left unset.
        int visibility = list == null || list.isEmpty() ? View.GONE : View.VISIBLE;
        if (listTop != null) {
            listTop.setVisibility(visibility);
        }
        if (appBar != null) {
            appBar.setVisibility(visibility);
        }
    }

    private static class FunctionAdapter extends BaseRecyclerAdapter<FunctionHolder, FunctionItem> {
        private final Activity activity;

        FunctionAdapter(Activity activity, ArrayList<FunctionItem> datas) {
            super(activity, datas);
            this.activity = activity;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_function, parent, false);
        }

        @Override
        protected FunctionHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FunctionHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(FunctionHolder holder, int position) {
            // Each bound tile captures its own item, so a tap opens the function of the row as it
            // was bound.
            final FunctionItem item = getItem(position);
            holder.nameText.setText(item.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalFunctionHelper2.openFunction(activity, item);
                }
            });
        }
    }

    private static class FunctionHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        FunctionHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
