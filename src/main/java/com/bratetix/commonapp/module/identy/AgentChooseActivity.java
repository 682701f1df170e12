/*
 * Lets the user pick an agent from a list loaded from the server, filter it by nickname or user
 * number, and returns the chosen agent's userid and nickname as the result. afterOnCreate builds
 * the list and adapter and starts the request. publishFilteredAgents and filterAgents fill
 * filteredAgents from allAgents, then post agentListData on EventBus; onListDataChange, registered
 * in onCreate, refreshes the adapter on the main thread. The shared hasAgents flag switches the
 * adapter between agent rows and a single full-size empty row, and clicking an agent row sets the
 * result and finishes.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentChooseActivity extends BaseTitleActivity {

    ArrayList<Agent> allAgents;
    ArrayList<Agent> filteredAgents;
    /**
     * Serves only as a signal: the same instance is posted each time, and onListDataChange does
     * not read its contents.
     */
    AgentListData agentListData = new AgentListData();

    private ImageView backButton;
    private MyRecyclerView agentList;
    EditText searchInput;

    private AgentListAdapter adapter;
    /**
     * Keeps one listener per agent code, so rebinding rows reuses it instead of creating a new
     * listener on each bind.
     */
    private HashMap<String, AgentClickListener> clickListeners;
    private boolean hasAgents = true;

    final void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * A later agent with a code already in the map gets the listener built for the first agent
     * with that code, and clicking it returns that first agent's data.
     */
    private AgentClickListener getClickListener(String code, Agent agent) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        AgentClickListener listener = clickListeners.get(code);
        if (listener == null) {
            listener = new AgentClickListener(agent);
            clickListeners.put(code, listener);
        }
        return listener;
    }

    /**
     * The request carries no parameters; AgentListCallback receives this activity so it can
     * deliver the result.
     */
    private void loadAgents() {
        HttpUtil.getInstance(getApplication())
                .request(ApiConfig.baseUrl + "ajax/get_all_agent.php?", null,
                        new AgentListCallback(this));
    }

    /**
     * Shows the full list with no filter, then posts the shared event so the adapter refreshes on
     * the main thread.
     */
    final void publishFilteredAgents() {
        filteredAgents.clear();
        filteredAgents.addAll(allAgents);
        EventBus.getDefault().post(agentListData);
    }

    private void initAgentList() {
        allAgents = new ArrayList<Agent>();
        filteredAgents = new ArrayList<Agent>();
        adapter = new AgentListAdapter(this, filteredAgents);
        agentList.setLayoutManager(new LinearLayoutManager(this));
        agentList.setAdapter(adapter);
    }

    /**
     * The nickname is compared case-insensitively and the user number case-sensitively, both with
     * contains; an empty s matches every non-null agent. Example: s "AB" matches nickname "xab"
     * and user number "12AB3", but not user number "12ab3". Null entries, including the
     * empty-state placeholder, are skipped.
     */
    final void filterAgents(String s) {
        this.filteredAgents.clear();
        for (Agent agent : this.allAgents) {
            if (agent != null) {
                if ((agent.nickname.toLowerCase().contains(s.toLowerCase())) || (agent.usernumber.contains(s))) {
                    this.filteredAgents.add(agent);
                }
            }
        }
        EventBus.getDefault().post(this.agentListData);
    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        agentList = (MyRecyclerView) findViewById(R.id.rv_agents);
        searchInput = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_agentchoose);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        TxtCache mTxtCache = TxtCache.getCache(getApplication());
        // The cached user-number label fills the hint's format argument.
        searchInput.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint),
                mTxtCache.usernumber_name));
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new AgentSearchWatcher(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registered before super.onCreate, so the subscriber is in place before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // The cached listeners hold Agent references; clearing them drops those references along
        // with the activity.
        clearClickListeners();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An empty result adds one null entry so the adapter has exactly one row, which createItemView
     * inflates as the empty layout because hasAgents is now false. That null stays in
     * filteredAgents until the next filter or publish clears the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(AgentListData agentListData) {
        if ((this.filteredAgents != null) && (this.filteredAgents.size() != 0)) {
            this.hasAgents = true;
        } else {
            this.hasAgents = false;
            // a single null item makes room for the empty view
            this.filteredAgents.add(null);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        initAgentList();
        showProgress();
        loadAgents();
    }

    private class AgentListAdapter
            extends BaseRecyclerAdapter<AgentViewHolder, Agent> {

        public AgentListAdapter(Context context, ArrayList<Agent> list) {
            super(context, list);
        }

        @Override
        protected AgentViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new AgentViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int viewType) {
            if (hasAgents) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_agent_list, viewGroup, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, viewGroup, false);
        }

        @Override
        public int getItemViewType(int position) {
            if(hasAgents)
                return 0;
            return 1;
        }

        @Override
        protected void afterBindViewHolder(final AgentViewHolder holder, int position) {
            if (hasAgents) {
                Agent item = (Agent) this.getItem(position);
                if (item != null) {
                    holder.agentText.setText(item.nickname + "(" + item.usernumber + ")");
                    // Listeners are keyed by userid, so one agent keeps one listener across
                    // rebinds.
                    holder.itemView.setOnClickListener(getClickListener(item.userid, item));
                }
            } else {
                // Stretches the empty row to the recycler view's current size so the empty layout
                // fills the list area.
                holder.itemView.getLayoutParams().height = agentList.getHeight();
                holder.itemView.getLayoutParams().width = agentList.getWidth();
            }
        }
    }

    private class AgentViewHolder
            extends RecyclerView.ViewHolder {
        public TextView agentText;

        public AgentViewHolder(View view) {
            super(view);
            this.agentText = (TextView) view.findViewById(R.id.tv_agent);
        }
    }

    private class AgentClickListener
            implements View.OnClickListener {
        private Agent agent;

        public AgentClickListener(Agent agent) {
            this.agent = agent;
        }

        @Override
        public void onClick(View view) {
            Intent localIntent = new Intent();
            localIntent.putExtra("CODE", this.agent.userid);
            localIntent.putExtra("NAME", this.agent.nickname);
            // -1 is the value of Activity.RESULT_OK; the result carries the userid under "CODE"
            // and the nickname under "NAME".
            setResult(-1, localIntent);
            finish();
        }
    }
}
