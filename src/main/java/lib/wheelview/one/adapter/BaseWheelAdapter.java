/*
 * Base ListView adapter for wheel rows that wraps the data with blank rows. Adapter positions run
 * over padding blanks, then the items, then padding blanks again; getView builds the blank rows
 * itself at rowHeight and hands item rows to the subclass's bindView with the padding subtracted.
 * Two view types keep ListView from recycling a blank row into bindView, or an item row into a
 * blank slot.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a WheelView. Blank rows pad the list above and below so that the first and last item
 * can reach the middle row; positions given to bindView and getItem count the items only.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Never null: setData turns null into an empty list. The given list is held, not copied.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Blank rows above and below the items; rowHeight is their height in pixels.
     */
    private int padding;
    private int rowHeight;

    public BaseWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setPadding(int padding, int rowHeight) {
        this.padding = padding;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        // For example, 5 items with padding 1 give 7 rows.
        return data.size() + padding * 2;
    }

    @Override
    public T getItem(int position) {
        // Takes an item index from 0 to getDataCount() - 1, not an adapter position.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a blank row and type 0 an item row, matching getViewTypeCount's 2.
        return isPadding(position) ? 1 : 0;
    }

    private boolean isPadding(int position) {
        // With padding 1 and 5 items, positions 0 and 6 are blank and 1 to 5 are items.
        return position < padding || position >= padding + data.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPadding(position)) {
            if (convertView == null) {
                convertView = new View(context);
                // Height is set only when a blank view is built; a recycled blank view keeps the
                // height it was built with.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
            }
            return convertView;
        }
        // With padding 1, adapter position 3 becomes bindView(2).
        return bindView(position - padding, convertView, parent);
    }
}
