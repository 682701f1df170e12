/*
 * Base activity that runs a fixed sequence of empty hooks from onCreate and extra hooks after
 * onStart, onResume and onPause. It tracks itself in the app's activity stack from onCreate to
 * onDestroy. It owns a main-thread Handler for runDelayed and one reusable ProgressDialog.
 * onDestroy cancels the Handler's pending tasks and dismisses the dialog. The toast, progress and
 * keyboard helpers are for subclasses and callers.
 */
package com.bratetix.commonbase.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonapp.router.ToastHelper;
import com.bratetix.commonbase.application.base.BaseApp;

/**
 * Base of every screen. onCreate runs the hooks in order: parseIntent, setLayout, findViews,
 * initStatusBar, initViews, initListeners, initData, afterOnCreate. afterOnStart, afterOnResume
 * and onActivityPause follow onStart, onResume and onPause. Each is empty here.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The toast, network-error and parse-error helpers all delegate to this one ToastHelper.
     */
    private final ToastHelper toastHelper = new ToastHelper();
    /**
     * Bound to the main looper, so runDelayed tasks run on the UI thread; onDestroy drops the
     * pending ones.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;
    // True from onCreate until onDestroy.
    protected boolean isActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so this hook comes before the AppCompat setup and any
        // layout.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate and removed in onDestroy, so the stack holds exactly the
        // activities that are not yet destroyed.
        BaseApp.getApp().getActivityStack().push(this);
        isActive = true;
        // The hooks run in this order, so a subclass can rely on intent values in setLayout and on
        // found views in initViews and later hooks.
        parseIntent(getIntent());
        setLayout(savedInstanceState);
        findViews(savedInstanceState);
        initStatusBar();
        initViews(savedInstanceState);
        initListeners(savedInstanceState);
        initData(savedInstanceState);
        afterOnCreate(savedInstanceState);
    }

    protected void beforeOnCreate() {
    }

    protected void parseIntent(Intent intent) {
    }

    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void findViews(Bundle savedInstanceState) {
    }

    protected void initStatusBar() {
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
    protected void onStart() {
        super.onStart();
        afterOnStart();
    }

    protected void afterOnStart() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        afterOnResume();
    }

    protected void afterOnResume() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        onActivityPause();
    }

    protected void onActivityPause() {
    }

    @Override
    protected void onDestroy() {
        // Cleanup comes before super.onDestroy. isActive turns false first, pending runDelayed
        // tasks are dropped, and a showing dialog is dismissed while its window still exists.
        isActive = false;
        BaseApp.getApp().getActivityStack().remove(this);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Empty default, so subclasses can pass this as a click listener and override only what they
     * need.
     */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        toastHelper.showShortToast(this, msg);
    }

    public void showToast(int resId) {
        toastHelper.showResToast(this, resId);
    }

    public void showToastLong(String msg) {
        toastHelper.showLongToast(this, msg);
    }

    public void showToastOrSuccess(String msg) {
        toastHelper.showToastOrSuccess(this, msg);
    }

    public void showNetException() {
        toastHelper.showNetworkError(this);
    }

    public void showParseException() {
        toastHelper.showJsonError(this);
    }

    public void showProgress() {
        showProgress(null);
    }

    /**
     * Shows the progress dialog, or changes its text when it is already showing.
     */
    public void showProgress(String msg) {
        // Posted to the UI thread, so the method can be called from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, because showing one on a closing window can
                // fail.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    // Touches outside the dialog do not close it.
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                // The message is replaced on each call, and the no-argument form passes null; a
                // second call while showing only updates the text.
                progressDialog.setMessage(msg);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the dialog was never created or is already hidden, so extra
                // calls do no harm.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window the view belongs to.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adds the status bar height to the view's top padding, for layouts drawn under the status bar.
     */
    public void fitStatusBar(View view) {
        // Looks up the platform's status_bar_height dimen by name; if it is not found the height
        // is 0 and padding is unchanged.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the current padding. With 72px for the status bar and 10px of top
        // padding, the top becomes 82px, and a second call on the same view adds another 72px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        // Runs on the main thread, and pending runnables are dropped in onDestroy, so they never
        // run after the activity is destroyed.
        handler.postDelayed(runnable, delayMillis);
    }
}
