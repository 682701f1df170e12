package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stands for the user's role (user_role), hidden while there is none; the tree tells no word or
 * picture for a role code, so the view shows no text (not the code itself).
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
