/*
 * Fills MyTaskActivity's task list from the list reply. On a 200 code the shared tasks list is
 * cleared and refilled in place, then taskData is posted so the activity redraws. Other codes show
 * the server message and leave the list as it was. Progress is dismissed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.pojo.task.TaskResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class TaskListCallback extends SimpleCallback {
    final MyTaskActivity activity;

    TaskListCallback(MyTaskActivity myTaskActivity) {
        this.activity = myTaskActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.dismissProgress();
        this.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            TaskResponse taskResponse = new Gson().fromJson(result, TaskResponse.class);
            if (taskResponse.getApi_code().equals("200")) {
                ArrayList<Task> arrayList = taskResponse.data;
                // Cleared even when data is null or empty, so an empty reply empties the screen.
                this.activity.tasks.clear();
                if (arrayList != null && arrayList.size() != 0) {
                    this.activity.tasks.addAll(arrayList);
                }
                // Posted for an empty result too, so the adapter redraws the cleared list.
                EventBus.getDefault().post(this.activity.taskData);
            } else {
                this.activity.showToast(taskResponse.getApi_msg());
            }
        } catch (Exception unused) {
            // An empty body, which Gson turns into null, or a missing api_code also ends up here.
            this.activity.showParseException();
        }
        this.activity.dismissProgress();
    }
}
