/*
 * With needXfer off, it draws as a plain ImageView. With it on, the image is drawn into an
 * offscreen layer, everything outside a centred circle is erased, and the layer is composited
 * back.
 */
package lib.shapeview.xfer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that, while needXfer is on, shows its image cut to a circle.
 */
public class XfermodeImageView extends AppCompatImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private boolean needXfer;

    public XfermodeImageView(Context context) {
        this(context, null);
    }

    public XfermodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT clears destination pixels wherever the mask paints, so the mask erases rather
        // than covers.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setNeedXfer(boolean needXfer) {
        this.needXfer = needXfer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!needXfer) {
            super.onDraw(canvas);
            return;
        }
        // The layer confines the erase to this view's own pixels; without it, DST_OUT would also
        // clear whatever lies beneath the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The inverse fill paints everything outside the circle, for example the four corners of a
        // square view.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saved);
    }
}
