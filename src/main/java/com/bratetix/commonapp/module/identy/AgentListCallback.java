/*
 * Handles the agent list reply for AgentChooseActivity. A network failure, an api code other than
 * "200", or a parse error each end in a message on the activity. On success the activity's whole
 * agent list is replaced and the activity is asked to publish the filtered view.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.util.HttpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Reply of ajax/get_all_agent.php: {data: [agents]}. The agents replace the loaded ones and are
 * all shown.
 */
class AgentListCallback extends SimpleCallback {

    static class AgentListResponse extends ResponseResult {
        ArrayList<Agent> data;
    }

    final AgentChooseActivity activity;

    AgentListCallback(AgentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            AgentListResponse response = new Gson().fromJson(s, AgentListResponse.class);
            if (!response.getApi_code().equals("200")) {
                activity.showToast(response.getApi_msg());
                return;
            }
            // The list is cleared before adding, so a reply with no data leaves it empty instead
            // of keeping earlier agents, and the filter is rerun either way.
            activity.allAgents.clear();
            if (response.data != null) {
                activity.allAgents.addAll(response.data);
            }
            activity.publishFilteredAgents();
        } catch (Exception e) {
            activity.showParseException();
            HttpUtil.getInstance(activity.getApplication()).handleParseError(callMessage, s);
        }
    }
}
