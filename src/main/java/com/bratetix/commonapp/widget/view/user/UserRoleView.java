package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The user's role mark ("0", "0.5" or "1"); hidden while there is none. Nothing in the tree tells how a
 * role looks, so it shows no text (not the bare role value).
 */
public class UserRoleView extends AppCompatTextView {

    public UserRoleView(Context context) {
        super(context);
    }

    public UserRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRole(String role) {
        setVisibility(role == null || role.isEmpty() ? GONE : VISIBLE);
    }
}
