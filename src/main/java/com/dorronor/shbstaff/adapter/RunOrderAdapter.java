/*
 * Binds order rows from the item_order layout into a RecyclerView. setDatas replaces the whole
 * list and redraws it. onBindViewHolder fills each row's text, shows the sync marker for orders
 * delivered offline, and shows the complete button only for status "2" orders that are not waiting
 * to sync. The button passes the order id, this adapter and the row's Items to
 * DeliveryCompleteLogicUtils; a tap anywhere else on the row starts MainActivity's order-detail
 * intent.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows. A tap opens the order's detail through MainActivity; an order waiting for delivery
 * (status "2") carries the 送达 button; an offline delivery (is_sync) is marked as waiting to sync.
 */
public class RunOrderAdapter extends RecyclerView.Adapter<RunOrderAdapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter owns this list; setDatas copies the caller's items into it, so later changes to
     * the caller's list do not reach the rows.
     */
    private final List<Items> datas = new ArrayList<>();

    public RunOrderAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Items> items) {
        datas.clear();
        // A null list empties the adapter instead of throwing.
        if (items != null) {
            datas.addAll(items);
        }
        // No per-item change information is kept, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changing it without a notify call leaves the rows
     * stale.
     */
    public List<Items> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Items item = datas.get(position);
        holder.orderId.setText(context.getString(R.string.订单号format, item.order_id));
        // Any other from value, including null, shows the 跑腿 label.
        holder.from.setText("waimai".equals(item.from) ? R.string.外卖 : R.string.跑腿);
        holder.addr.setText(item.addr);
        holder.time.setText(item.dateline);
        holder.amount.setText(item.amount);
        holder.sync.setVisibility(item.is_sync ? View.VISIBLE : View.GONE);
        // For example, status "2" with is_sync false shows the button, while status "2" with
        // is_sync true hides it because that delivery is already queued offline.
        holder.complete.setVisibility("2".equals(item.status) && !item.is_sync ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the listener is set again on every bind; item is captured per
        // bind so the tap acts on this row's order.
        holder.complete.setOnClickListener(v ->
                new DeliveryCompleteLogicUtils(context).doDeliveryComplete(item.order_id, this, item));
        holder.itemView.setOnClickListener(v ->
                context.startActivity(MainActivity.getToOrderDetailIntent(context, item.order_id, item.from)));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView orderId;
        final TextView from;
        final TextView addr;
        final TextView time;
        final TextView amount;
        final TextView sync;
        final TextView complete;

        ViewHolder(View view) {
            super(view);
            orderId = view.findViewById(R.id.order_id);
            from = view.findViewById(R.id.order_from);
            addr = view.findViewById(R.id.order_addr);
            time = view.findViewById(R.id.order_time);
            amount = view.findViewById(R.id.order_amount);
            sync = view.findViewById(R.id.order_sync);
            complete = view.findViewById(R.id.order_complete);
        }
    }
}
