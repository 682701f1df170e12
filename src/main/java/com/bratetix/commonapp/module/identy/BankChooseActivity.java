/*
 * Lets the user pick a bank and returns its code and name to the caller. On creation it subscribes
 * to the event bus and asks the presenter for the bank config. The list arrives as BankListData on
 * the main thread and refills two parallel lists: the full items, and the names the adapter shows.
 * A tap returns the item at the same position and finishes, while back simply finishes and leaves
 * the result unset.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.iden.BankItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the banks of v5/config/bank; a tap returns the bank's code as "CODE" and its name as
 * "NAME" (RESULT_OK).
 */
public class BankChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    private ImageView backButton;
    private ListView bankList;
    /**
     * Kept index-aligned with names, so a list position picks the matching bank in onItemClick.
     */
    private final ArrayList<BankItem> banks = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private IdentityPresenter presenter;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bankList = (ListView) findViewById(R.id.lv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        bankList.setOnItemClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The activity registers before the request is sent so that a quick reply is not missed,
        // and it unregisters in onDestroy.
        EventBus.getDefault().register(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        bankList.setAdapter(adapter);
        presenter = new IdentityPresenter(getApplication());
        presenter.requestBankConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankList(BankListData data) {
        // Both lists are cleared together, which keeps them aligned, and a reply with a null list
        // empties the screen.
        banks.clear();
        names.clear();
        if (data.list != null) {
            for (BankItem item : data.list) {
                banks.add(item);
                names.add(item.name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("CODE", banks.get(position).code);
        intent.putExtra("NAME", banks.get(position).name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
