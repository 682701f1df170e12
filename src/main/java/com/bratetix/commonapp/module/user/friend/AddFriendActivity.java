/*
 * Lets the user search for friends, see recommendations and reach their phone contacts. On
 * creation a RecommendFragment is added to main_container, and a FragmentSwitcher over the
 * framelayout container is built to show search results. A search reuses one SearchRequest, sets
 * its keyword from the search field and shows it through the switcher. The editor listener, the
 * text watcher and a weak-reference Handler each receive the activity, and the handler runs
 * doSearch for a message with what 0. Opening contacts first requests READ_CONTACTS, and
 * ContactsPermissionObserver then chooses between the contacts screen and a toast.
 */
package com.bratetix.commonapp.module.user.friend;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.RecommendFragment;
import com.bratetix.commonapp.module.search.result.SearchRequest;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonbase.fragment.FragmentSwitcher;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.lang.ref.WeakReference;

public class AddFriendActivity extends BaseTitleActivity {
    private RecommendFragment recommendFragment;
    private RxPermissions rxPermissions;
    /**
     * Package-private so AddFriendEditorListener can pass it to hideSoftInput.
     */
    EditText searchEdit;
    long debounceDelay = 1 * 1000;
    private ImageView backView;
    private TextView backTextView;
    private final int MSG_SEARCH = 0;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_back) {
            finish();
            return;
        }

    }

    /**
     * 推荐关注
     */
    private void showRecommendFragment() {
        recommendFragment = new RecommendFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_container, recommendFragment)
                .commit();
    }

    /**
     * Created in afterOnCreate; removeSearchFragment and doSearch both use it, so neither may run
     * before that.
     */
    private FragmentSwitcher fragmentSwitcher;
    private SearchRequest searchRequest;

    final void removeSearchFragment() {
        fragmentSwitcher.removeFragment(searchRequest);
    }

    private void requestContactsPermission() {
        // One RxPermissions instance is created on first use and reused for later requests.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // The grant result comes back as a Boolean to ContactsPermissionObserver, whose onNext
        // either calls openContacts or shows permission_tip_contact.
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(new ContactsPermissionObserver(this));
    }

    /**
     * One SearchRequest is reused and only its keyword changes. fragmentSwitcher must already
     * exist, since it is created in afterOnCreate.
     */
    final void doSearch() {
        if (searchRequest == null) {
            searchRequest = new SearchRequest();
        }
        searchRequest.setKeyword(searchEdit.getText().toString());
        fragmentSwitcher.showFragment(searchRequest);
    }

    ;

    public void openContacts() {
        // Starts whatever is registered under the CONTACTSACTIVITY route key, with no extra intent
        // data.
        ActivityRouter.of("CONTACTSACTIVITY").start(this, null);
    }

    public void goContactPage(View view) {
        // The view argument is not read; every call goes through the permission request first.
        requestContactsPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        backTextView = (TextView) findViewById(R.id.tv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache.getCache(getApplication());
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // findViewById returns null when the layout has no view with that id, so only the back
        // views that exist get this listener.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backTextView != null) {
            backTextView.setOnClickListener(this);
        }
        searchEdit.setOnEditorActionListener(new AddFriendEditorListener(this));
        searchEdit.addTextChangedListener(new AddFriendTextWatcher(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        // The recommendations sit in main_container through a plain transaction, apart from the
        // switcher's framelayout.
        showRecommendFragment();
    }

    AddFriendHandler handler = new AddFriendHandler(this);

    private void dispatchMessage(Message msg) {
        int flag = msg.what;
        // Only what 0 is handled; every other message code is ignored.
        if (flag == 0) {
            doSearch();
            return;
        }
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the activity
     * alive; once the activity is collected the message is dropped.
     */
    private static class AddFriendHandler extends Handler {

        private WeakReference<AddFriendActivity> activityRef;

        public AddFriendHandler(AddFriendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                AddFriendActivity activity = activityRef.get();
                if (activity != null) {
                    activity.dispatchMessage(msg);
                }
            }
        }
    }
}
