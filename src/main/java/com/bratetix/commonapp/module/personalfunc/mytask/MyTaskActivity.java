/*
 * Lists the user's tasks, and each row's status button acts on its task. initData builds the
 * adapter over the tasks list, then loadTasks sends a request. TaskListCallback refills tasks in
 * place and posts taskData, and onTaskChange gets it on the main thread and redraws the adapter.
 * Clicks go through listeners cached by task id: status "0" opens the task's target, and "1"
 * claims the reward through TaskClaimCallback, which reloads the list on success. The EventBus
 * subscription is opened in onCreate and closed in onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.task.Task;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseTitleActivity {
    /**
     * Keyed by task id. The map is created on the first bind and cleared in onDestroy.
     */
    private HashMap<String, TaskClickListener> clickListeners;
    private ImageView backButton;
    private MyRecyclerView taskList;
    TaskData taskData = new TaskData();
    private TaskAdapter taskAdapter;
    /**
     * The adapter holds this same list object, so the callback's clear and addAll change what the
     * adapter shows without swapping lists.
     */
    ArrayList<Task> tasks;

    /**
     * Holds the Task it was last bound to. Instances are cached per task id in clickListeners.
     */
    private class TaskClickListener implements View.OnClickListener {
        private Task task;

        public TaskClickListener(Task task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            String status = this.task.status;
            // "0" opens the task's target, "1" claims the reward
            switch (status) {
                case "0":
                    // The task id picks the action. A status-"0" task with an id other than 101 to
                    // 104 does nothing.
                    if (this.task.id.equals("101")) {
                        ActivityRouter.of("EDITINFOACTIVITY").start(MyTaskActivity.this, null);
                    } else if (this.task.id.equals("102")) {
                        MyTaskActivity.this.returnToLive();
                    } else if (this.task.id.equals("103")) {
                        MyTaskActivity.this.shareTask(this.task.id);
                    } else if (this.task.id.equals("104")) {
                        MyTaskActivity.this.shareTask(this.task.id);
                    }
                    break;
                case "1":
                    MyTaskActivity.this.claimTask(this.task.id);
                    break;
                default:
                    break;
            }
        }
    }

    private void clearClickListeners() {
        HashMap<String, TaskClickListener> hashMap = this.clickListeners;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    private class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView taskName;
        public TextView taskStatus;

        public TaskViewHolder(View view) {
            super(view);
            this.taskName = (TextView) view.findViewById(R.id.tv_task);
            this.taskStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }

    private class TaskAdapter extends BaseRecyclerAdapter<TaskViewHolder, Task> {
        public TaskAdapter(Context context, ArrayList<Task> tasks) {
            super(context, tasks);
        }

        @Override
        protected TaskViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new TaskViewHolder(view);
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_tasklist, viewGroup, false);
        }

        @Override
        protected void afterBindViewHolder(TaskViewHolder taskViewHolder, int position) {
            Task task = (Task) getItem(position);
            taskViewHolder.taskName.setText(task.name);
            taskViewHolder.taskStatus.setText(task.btntxt);
            String status = task.status;
            switch (status) {
                case "0":
                case "1":
                    taskViewHolder.taskStatus.setEnabled(true);
                    break;
                case "2":
                    taskViewHolder.taskStatus.setEnabled(false);
                    break;
                // Only "2" disables the button. A status outside "0" to "2" leaves whatever
                // enabled state the recycled view already had.
                default:
                    break;
            }
            // The cached listener for this id is rebound to the task being shown.
            taskViewHolder.taskStatus.setOnClickListener(MyTaskActivity.this.getClickListener(task.id, task));
        }
    }

    private void initTaskList() {
        // Created only here; later loads change this list in place.
        this.tasks = new ArrayList<>();
        this.taskAdapter = new TaskAdapter(this, this.tasks);
        this.taskList.setLayoutManager(new LinearLayoutManager(this));
        this.taskList.setAdapter(this.taskAdapter);
    }

    @Override
    protected void initData(Bundle bundle) {
        initTaskList();
        loadTasks();
    }

    final void loadTasks() {
        // TaskListCallback dismisses this progress on each outcome.
        showProgress();
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/task/list?", null, new TaskListCallback(this));
    }

    /**
     * Listeners are cached by task id. A cached listener is given the Task currently being bound,
     * so it follows the list after a reload.
     */
    private TaskClickListener getClickListener(String taskId, Task task) {
        if (this.clickListeners == null) {
            this.clickListeners = new HashMap<>();
        }
        TaskClickListener taskClickListener = this.clickListeners.get(taskId);
        if (taskClickListener != null) {
            // Rebinding is needed because a reload brings new Task objects. Without it, a listener
            // made while a task had status "1" would keep reading that old status.
            taskClickListener.task = task;
            return taskClickListener;
        }
        TaskClickListener taskClickListener2 = new TaskClickListener(task);
        this.clickListeners.put(taskId, taskClickListener2);
        return taskClickListener2;
    }

    private void returnToLive() {
        // The event is posted before the activity finishes.
        EventBus.getDefault().post(new TaskToLiveEvent(0));
        finish();
    }

    private void claimTask(String taskId) {
        showProgress();
        RequestParam requestParams = new HttpUtil.RequestParams();
        requestParams.add("id", taskId);
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/task/ling?", requestParams, new TaskClaimCallback(this));
    }

    private void shareTask(String taskId) {
        UserCache cache = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("TASKID", taskId);
        intent.putExtra("MODE", 7);
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("NICKNAME", cache.nickname);
        intent.putExtra("URL", ApiConfig.webUrl + "/iumobile/h5/reg.php?u=" + cache.userid + "&attr1=task");
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    @Override
    protected void findViews(Bundle bundle) {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.taskList = (MyRecyclerView) findViewById(R.id.rv_tasks);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_mytask);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Registered before super.onCreate, so the subscription exists before any base-class setup
        // in onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops the cached listeners, which hold references to Task objects.
        clearClickListeners();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskChange(TaskData taskData) {
        // TaskListCallback has already refilled the list, so this only redraws it; the event
        // argument is not read.
        this.taskAdapter.notifyDataSetChanged();
    }
}
