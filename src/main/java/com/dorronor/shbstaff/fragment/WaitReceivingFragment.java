/*
 * Shows the first page of orders for one status and publishes that status's total on the event
 * bus. onCreateView builds the list, registers with EventBus and sends the request. The success
 * callback fills RunOrderAdapter, toggles the empty view and posts data.total under getCountTag().
 * Subclasses change only getStatus and getCountTag, so layout and request are shared. A
 * "complete_changed" event reruns the same request until onDestroyView unregisters.
 */
package com.dorronor.shbstaff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.RunOrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 待接单: the new orders. The other two tabs are the same list for another status and count tag.
 * The count is posted on the tag for the tab's badge, and the list reloads on "complete_changed".
 */
public class WaitReceivingFragment extends Fragment {

    RecyclerView orderList;
    TextView orderEmpty;
    RunOrderAdapter adapter;

    /**
     * Sent as the request's status field; the subclasses return "2" or "4" instead.
     */
    protected String getStatus() {
        return "1";
    }

    /**
     * Each subclass posts under its own tag, so the totals of different tabs are not mixed.
     */
    protected String getCountTag() {
        return "tag_grab";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        orderList = view.findViewById(R.id.order_list);
        orderEmpty = view.findViewById(R.id.order_empty);
        adapter = new RunOrderAdapter(getContext());
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderList.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so the subscription lasts as long as the
        // view.
        EventBus.getDefault().register(this);
        requestOrders();
        return view;
    }

    private void requestOrders() {
        Map<String, Object> params = new HashMap<>();
        // Always page 1 with an empty time filter; later pages are not requested here.
        params.put("page", 1);
        params.put("status", getStatus());
        params.put("time", "");
        HttpUtils.httpRequest("staff/paotui/order/index", new JSONObject(params).toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                adapter.setDatas(response.data.items);
                // Checked after setDatas, so a null or empty items list shows the empty view.
                orderEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // Posts the server's total string, for example "3", not the number of rows shown.
                EventBus.getDefault().post(response.data.total, getCountTag());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * The payload string is ignored; any post on this tag triggers a reload.
     */
    @Subscriber(tag = "complete_changed")
    private void completeChanged(String s) {
        requestOrders();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
