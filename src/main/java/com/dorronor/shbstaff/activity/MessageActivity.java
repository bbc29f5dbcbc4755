/*
 * initData makes a MessageAdapter and loads page 1 from staff/msg/index. The same request runs
 * again on pull-to-refresh and after 全部已读 succeeds. Each success replaces the adapter's contents
 * and switches between the list and noMessage, and both callbacks stop the refresh spinner.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息管理: the rider's messages from staff/msg/index, unread ones marked 未读. Pulling the list
 * reloads it; 全部已读 marks every message read on the server and then reloads.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    ImageView titleBack;
    TextView titleName;
    TextView titleRight;
    ListView messageList;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noMessage;

    /**
     * Created once in initData and refilled on every reload.
     */
    MessageAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        titleName.setText(R.string.消息管理);
        titleRight.setText(R.string.全部已读);
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        // Pull-to-refresh uses the same request, and both callbacks clear the spinner it starts.
        refreshLayout.setOnRefreshListener(this::requestMessages);
        requestMessages();
    }

    private void requestMessages() {
        Map<String, Object> params = new HashMap<>();
        // Only page 1 is fetched, so a reload replaces the list rather than paging further.
        params.put("page", 1);
        HttpUtils.httpRequest("staff/msg/index", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Stopped first, so the spinner ends even when the answer is empty.
                refreshLayout.setRefreshing(false);
                // Cleared before addAll so that a reload replaces the rows instead of appending to
                // them.
                adapter.clear();
                if (response.data.items != null) {
                    adapter.addAll(response.data.items);
                }
                // A null items list leaves the adapter empty, so noMessage shows.
                boolean empty = adapter.isEmpty();
                noMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
                messageList.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the rows already shown stay as they are.
                refreshLayout.setRefreshing(false);
                ToastUtil.show(MessageActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // 全部已读：服务器标记成功后重新加载，未读标记随之消失
            case R.id.title_right:
                // Sends an empty body. Nothing changes locally until the reload brings back the
                // new is_read values.
                HttpUtils.httpRequest("staff/msg/allread", "", new HttpRequestCallback() {
                    @Override
                    public void onSuccess(StaffResponse response) {
                        requestMessages();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtil.show(MessageActivity.this, msg);
                    }
                });
                break;
        }
    }

    /**
     * 消息行：标题、内容、时间，is_read 为 "0" 的显示红色“未读”。
     */
    static class MessageAdapter extends ArrayAdapter<Items> {

        /**
         * Passes resource 0 because getView inflates item_message itself.
         */
        MessageAdapter(Context context) {
            super(context, 0);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false);
            Items item = getItem(position);
            ((TextView) view.findViewById(R.id.message_title)).setText(item.title);
            ((TextView) view.findViewById(R.id.message_content)).setText(item.content);
            ((TextView) view.findViewById(R.id.message_time)).setText(item.dateline);
            // Only the exact string "0" shows the tag. A null or any other value hides it.
            view.findViewById(R.id.message_unread).setVisibility("0".equals(item.is_read) ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
