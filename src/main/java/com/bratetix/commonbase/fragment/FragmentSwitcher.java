/*
 * Switches which fragment a container shows, using one transaction per call. It hides the fragment
 * shown before, then either shows the target if this switcher added it earlier or adds it
 * otherwise, and remembers the target as current. Only the added list decides between add and
 * show, so fragments added by other code are unknown to it. removeFragment drops a fragment from
 * that list and clears current if it was the one shown.
 */
package com.bratetix.commonbase.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one fragment at a time in a container: the shown one is added on first use, the one
 * shown before is hidden (kept, with its state).
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private Fragment current;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public FragmentSwitcher(Fragment parent, int containerId) {
        this.fragmentManager = parent.getChildFragmentManager();
        this.containerId = containerId;
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Showing the fragment that is already current skips the hide, so it stays visible.
        if (current != null && current != fragment) {
            transaction.hide(current);
        }
        // A fragment already added through this switcher is only shown, since adding the same
        // fragment instance to the manager a second time throws.
        if (added.contains(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
            added.add(fragment);
        }
        // commitAllowingStateLoss lets a switch run even after the activity has saved its state;
        // such a change is not part of that saved state.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    public void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (current == fragment) {
            current = null;
        }
    }
}
