/*
 * Handles the reply to a task claim. A 200 code shows the server message and reloads the task
 * list. Any other code shows the message, a parse error shows the parse notice, and a network
 * failure shows the network notice. The claim progress is dismissed on each path.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class TaskClaimCallback extends SimpleCallback {
    final MyTaskActivity activity;

    TaskClaimCallback(MyTaskActivity myTaskActivity) {
        this.activity = myTaskActivity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.showNetException();
        this.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult responseResult = new Gson().fromJson(result, ResponseResult.class);
            // An empty body or a missing api_code throws inside the try, and is reported as a
            // parse error.
            if (responseResult.getApi_code().equals("200")) {
                this.activity.showToast(responseResult.getApi_msg());
                // Reloads the list so statuses and button texts reflect the claim. The claim progress
                // is dismissed first; loadTasks shows its own progress for the reload.
                this.activity.dismissProgress();
                this.activity.loadTasks();
                return;
            } else {
                // A non-200 code does not return here; it falls through to the dismiss below.
                this.activity.showToast(responseResult.getApi_msg());
            }
        } catch (Exception unused) {
            this.activity.showParseException();
        }
        this.activity.dismissProgress();
    }
}
