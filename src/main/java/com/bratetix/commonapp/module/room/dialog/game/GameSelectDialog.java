/*
 * Bottom sheet that fetches the room's games from the server each time it is shown, lists their
 * names, and hands the tapped game to the listener before closing. setRoomNumber should be called
 * before show, because loadGames sends whatever roomNumber holds at that moment. The adapter holds
 * the same games list by reference, so replacing the list's contents and calling
 * notifyDataSetChanged is how new data reaches the rows.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Lists the games a room can open (action=get_game_list) and tells the listener the one picked.
 */
public class GameSelectDialog extends BaseDialog {

    private RecyclerView gameList;
    private final ArrayList<GameItem> games = new ArrayList<>();
    private GameAdapter adapter;
    private GameItemListener listener;
    private String roomNumber;

    public GameSelectDialog(Context context) {
        super(context, R.style.TransDialog);
    }

    public void setListener(GameItemListener listener) {
        this.listener = listener;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_game_select);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        gameList = findViewById(R.id.rv_game_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(1, 0.45f, android.view.Gravity.BOTTOM);
        adapter = new GameAdapter(getContext(), games);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        gameList.setAdapter(adapter);
    }

    @Override
    public void show() {
        super.show();
        // Fetching on every show means reopening the dialog reloads the list for the current
        // roomNumber.
        loadGames();
    }

    private void loadGames() {
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.setAction("get_game_list");
        params.add("roomnumber", roomNumber);
        HttpUtil.getInstance(getContext()).request(ApiConfig.baseUrl + "iumobile/apis/index.php?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage callMessage, String result) {
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // The code is compared as a string. Any other value returns quietly and leaves
                    // the previous list on screen. A reply with no api_code throws here and is
                    // handled by the catch below.
                    if (!"200".equals(reply.get("api_code").getAsString())) {
                        return;
                    }
                    final ArrayList<GameItem> list = new Gson().fromJson(reply.get("data"), new TypeToken<ArrayList<GameItem>>() {
                    }.getType());
                    // The contents are swapped and the adapter notified inside one runnable posted
                    // to the view's thread, where the adapter reads the list, so rows never see a
                    // half-filled list.
                    gameList.post(() -> {
                        games.clear();
                        games.addAll(list);
                        adapter.notifyDataSetChanged();
                    });
                } catch (Exception e) {
                    // Bad JSON, a missing api_code or a data field of the wrong shape all end
                    // here, and the list keeps its old contents.
                    HttpUtil.getInstance(getContext()).handleParseError(callMessage, result);
                }
            }
        });
    }

    /**
     * The listener is optional, but the dialog closes either way. The position is the one captured
     * when the row was bound.
     */
    void onGameClick(int position) {
        if (listener != null) {
            listener.onGameSelected(games.get(position));
        }
        dismiss();
    }

    class GameAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, GameItem> {

        GameAdapter(Context context, ArrayList<GameItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_game_select, parent, false);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            // A bare ViewHolder is enough, because the bind step looks the name view up through
            // itemView each time.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        protected void afterBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_game_name)).setText(getItem(position).name);
            holder.itemView.setOnClickListener(v -> onGameClick(position));
        }
    }
}
