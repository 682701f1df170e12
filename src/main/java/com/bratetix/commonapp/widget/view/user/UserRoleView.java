package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the user's role ("0", "0.5" or "1"); hidden while there is none.
 */
public class UserRoleView extends AppCompatTextView {

    public UserRoleView(Context context) {
        super(context);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRole(String role) {
        setText(role);
        setVisibility(role == null || role.isEmpty() ? GONE : VISIBLE);
    }
}
