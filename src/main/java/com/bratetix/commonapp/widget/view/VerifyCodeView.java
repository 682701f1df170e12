/*
 * Draws a row of digit boxes over a cursorless EditText. A watcher copies each edit into the boxes
 * and reports whether the code is complete.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class VerifyCodeView extends RelativeLayout {
    /**
     * Sizes the digit array and sets the completeness threshold. The constructor fills exactly six
     * boxes, so this has to stay equal to that count.
     */
    static int CODE_LENGTH = 6;
    /**
     * Package-private so VerifyCodeTextWatcher can write to them directly.
     */
    TextView[] mDigitViews;
    EditText mEditText;
    String mEditContent;
    InputCompleteListener mListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    /**
     * Returns null until the first text change, because only the watcher assigns it.
     */
    public String getEditContent() {
        return mEditContent;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        mListener = inputCompleteListener;
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void watchInput() {
        mEditText.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * Both shorter constructors end here, so every instance inflates the layout and registers the
     * watcher.
     */
    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mRootView = inflate(context, R.layout.view_verify_code, this);
        mDigitViews = new TextView[CODE_LENGTH];
        mDigitViews[0] = (TextView) mRootView.findViewById(R.id.tv_0);
        mDigitViews[1] = (TextView) mRootView.findViewById(R.id.tv_1);
        mDigitViews[2] = (TextView) mRootView.findViewById(R.id.tv_2);
        mDigitViews[3] = (TextView) mRootView.findViewById(R.id.tv_3);
        mDigitViews[4] = (TextView) mRootView.findViewById(R.id.tv_4);
        mDigitViews[5] = (TextView) mRootView.findViewById(R.id.tv_5);

        mEditText = (EditText) mRootView.findViewById(R.id.edit_text_view);
        // The hidden cursor leaves the digit boxes as the only visible sign of input.
        mEditText.setCursorVisible(false);
        watchInput();
    }

    public interface InputCompleteListener {
        void onComplete();

        void onIncomplete();
    }
}
