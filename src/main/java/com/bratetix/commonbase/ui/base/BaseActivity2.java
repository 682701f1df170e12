/*
 * Gives fragment pages a fixed setup sequence and a single visibility signal. onCreateView
 * inflates whatever layout was chosen before inflation, so findView works from findViews onward,
 * and viewCreated marks the span until onDestroyView. Resume, pause, hide and pager selection each
 * recompute visibility in updateVisible, which fires onVisible or onInvisible only when the state
 * changes.
 */
package com.bratetix.commonbase.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratetix.commonbase.toast.ToastManager;

/**
 * Base of the fragment pages. onCreateView runs the hooks in order: onReadBundle (the
 * arguments), setLayout (which calls setContentLayout), findViews, initViews, initListeners,
 * initData, afterOnCreate. onVisible/onInvisible follow whether the page can be seen: resumed,
 * not hidden and, inside a pager, the selected page.
 */
public abstract class BaseActivity2 extends Fragment {
    private int layoutId;
    private View rootView;
    private boolean visible;
    // True while the page's views exist.
    protected boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onReadBundle(getArguments());
        setLayout(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. layoutId must be set by onReadBundle or setLayout before this line.
        rootView = inflater.inflate(layoutId, container, false);
        findViews(savedInstanceState);
        initViews(savedInstanceState);
        initListeners(savedInstanceState);
        initData(savedInstanceState);
        afterOnCreate(savedInstanceState);
        // Set only after all hooks have run, so viewCreated is still false inside them.
        viewCreated = true;
        return rootView;
    }

    public void setContentLayout(int layoutResID) {
        layoutId = layoutResID;
    }

    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public void showToast(String msg) {
        // requireActivity throws when the fragment is not attached. Otherwise the toast uses the
        // application, not the activity.
        ToastManager.getInstance(requireActivity().getApplication()).showShort(msg);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        // The runnable runs on the main thread after the delay, whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    protected void onReadBundle(Bundle bundle) {
    }

    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views are torn down, so checks of viewCreated during teardown already
        // see false.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isResumed is already false at this point, so a page that was visible reports
        // onInvisible.
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // onSelected fires on every true hint, even if the page was already selected, and
            // before visibility is recomputed.
            onSelected();
        }
        updateVisible();
    }

    private void updateVisible() {
        // Outside a pager the hint stays at its default of true, so only resume and hidden matter
        // there. Inside a pager, a resumed and shown page whose hint is false stays invisible.
        boolean now = isResumed() && !isHidden() && getUserVisibleHint();
        // Comparing with the last state means repeated lifecycle calls fire each callback once per
        // change.
        if (now != visible) {
            visible = now;
            if (now) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * The page was selected in its pager.
     */
    protected void onSelected() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
