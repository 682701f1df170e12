/*
 * Shows a badge image chosen by a numeric level that arrives as a string. The view is hidden for
 * levels of zero or below and for text that isn't an integer. Levels 1 to 6 map to the drawables
 * guibin1 to guibin6, loaded through the BitmapLoader singleton, and any level above 6 reuses
 * guibin1.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapLoader;

public class GuiZuImgView extends AppCompatImageView {

    public GuiZuImgView(Context context) {
        super(context);

    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GuiZuImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGuiZuLevel(String level) {
        try {
            // Integer.valueOf throws NumberFormatException for null, blank or decimal text, and
            // that becomes -1, which hides the view; for example, "3" shows guibin3, while "abc"
            // or "2.5" hides the badge.
            setGuiZuLevel(Integer.valueOf(level).intValue());
        } catch (NumberFormatException ne) {
            setGuiZuLevel(-1);
        }
    }


    private void setGuiZuLevel(int level) {
        if (level <= 0) {
            // GONE is used rather than INVISIBLE, so a hidden badge takes no layout space.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (level == 1) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin1));
            } else if (level == 2) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin2));
            } else if (level == 3) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin3));
            } else if (level == 4) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin4));
            } else if (level == 5) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin5));
            } else if (level == 6) {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin6));
            } else {
                setImageBitmap(BitmapLoader.getInstance().getBitmap(R.drawable.guibin1));
            }
        }

    }
}
