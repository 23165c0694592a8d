/*
 * RecyclerView adapter for order-history rows. Every row shows the order number, store, payment
 * kind, date and amount. Rows with refund_status 1 also get a status label and an arrow, and the
 * bean's isDisplay flag switches them between the payment summary and the refund detail block. A
 * click reports the row position and the paid amount to the listener. The listener may throw
 * JSONException, which is caught and printed.
 */
package com.zalroria.cranepark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.entity.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.MyViewHolder> {

    private OnClickListener onClickListener;
    private List<HistoryEntity.ListOrderHistoryBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps a reference to the caller's list. updateData replaces it, and addItem appends into it
     * in place.
     */
    public HistoryListAdapter(Context mContext, List<HistoryEntity.ListOrderHistoryBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public void updateData(List<HistoryEntity.ListOrderHistoryBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void updateDataItem(int position, List<HistoryEntity.ListOrderHistoryBean> mDatas) {
        this.mDatas = mDatas;
        notifyItemChanged(position, mDatas);
    }

    public void addItem(List<HistoryEntity.ListOrderHistoryBean> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txt_order_code.setText(mDatas.get(position).getOrder_no());
        holder.txt_store.setText(mDatas.get(position).getStore_name());
        // A null payment kind is shown as an empty string instead of being passed to setText.
        holder.txt_payment.setText(mDatas.get(position).getPayment_kind() != null ? mDatas.get(position).getPayment_kind() : "");
        holder.txt_date.setText(mDatas.get(position).getPay_datetime());

        holder.txt_refund_date.setText(mDatas.get(position).getRefund_datetime());
        // The refund and payment detail texts are filled for every row. They become visible only
        // in the expanded refund layout.
        holder.txt_refund_price.setText("¥" + mDatas.get(position).getRefund_amount());
        holder.txt_pay_date.setText(mDatas.get(position).getPay_datetime());
        holder.txt_pay_price.setText("-¥" + mDatas.get(position).getPay_amt());

        // Holders are recycled, so every visibility and the arrow are reset to the collapsed
        // default first. Without this, a row bound into the holder of an expanded refunded row
        // would keep that row's layout.
        holder.img_arrow.setBackgroundResource(R.mipmap.ic_message_down);
        holder.img_arrow.setVisibility(View.GONE);
        holder.txt_line.setVisibility(View.GONE);
        holder.rlt_data.setVisibility(View.VISIBLE);
        holder.rlt_refund_price.setVisibility(View.GONE);

        // A row that isn't refunded shows its amount in colour with a minus sign, for example
        // -¥500. A refunded row shows it in black without the minus, for example ¥500.
        if (mDatas.get(position).getRefund_status() != 1) {
            holder.txt_status.setVisibility(View.GONE);
            holder.txt_price.setTextColor(mContext.getColor(R.color.Color_FFB220));
            holder.txt_price.setText("-¥" + mDatas.get(position).getPay_amt());
        } else {
            holder.txt_status.setVisibility(View.VISIBLE);
            holder.img_arrow.setVisibility(View.VISIBLE);
            holder.txt_price.setTextColor(mContext.getColor(R.color.Color_000000));
            holder.txt_price.setText("¥" + mDatas.get(position).getPay_amt());
            // For a refunded row with isDisplay true, the summary and status are hidden and the
            // refund block and divider are shown with an up arrow. With isDisplay false, the row
            // shows the summary and status label with a down arrow.
            if (mDatas.get(position).isDisplay()) {
                holder.rlt_data.setVisibility(View.GONE);
                holder.txt_line.setVisibility(View.VISIBLE);
                holder.rlt_refund_price.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.GONE);
                holder.img_arrow.setBackgroundResource(R.mipmap.ic_message_up);
            } else {
                holder.rlt_data.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_line.setVisibility(View.GONE);
                holder.rlt_refund_price.setVisibility(View.GONE);
                holder.img_arrow.setBackgroundResource(R.mipmap.ic_message_down);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The amount is read from the bean at click time, using the position captured
                    // when the row was bound.
                    int pay_amt = mDatas.get(position).getPay_amt();
                    try {
                        onClickListener.onItemClick(position, pay_amt);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.history_item, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Allowed to throw JSONException. The click handler in onBindViewHolder catches it and
         * prints it.
         */
        void onItemClick(int position, int pay_amt) throws JSONException;
    }

    /**
     * Holds the views of one history row. The summary (rlt_data) and the refund block
     * (rlt_refund_price) are shown one at a time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        // 支払い済
        public ImageView img_arrow;
        public TextView txt_order_code, txt_date, txt_price, txt_store, txt_payment;
        public TextView txt_line;
        // 払い戻し完了
        public RelativeLayout rlt_refund_price;
        public TextView txt_refund_date, txt_refund_price;
        public TextView txt_pay_date, txt_pay_price;

        public RelativeLayout rlt_data;
        public TextView txt_status;

        public MyViewHolder(View view) {
            super(view);
            img_arrow = view.findViewById(R.id.img_arrow);
            txt_order_code = view.findViewById(R.id.txt_order_code);
            txt_date = view.findViewById(R.id.txt_date);
            txt_price = view.findViewById(R.id.txt_price);
            txt_store = view.findViewById(R.id.txt_store);
            txt_payment = view.findViewById(R.id.txt_payment);
            txt_line = view.findViewById(R.id.txt_line);

            rlt_refund_price = view.findViewById(R.id.rlt_refund_price);
            txt_refund_date = view.findViewById(R.id.txt_refund_date);
            txt_refund_price = view.findViewById(R.id.txt_refund_price);
            txt_pay_date = view.findViewById(R.id.txt_pay_date);
            txt_pay_price = view.findViewById(R.id.txt_pay_price);

            rlt_data = view.findViewById(R.id.rlt_data);
            txt_status = view.findViewById(R.id.txt_status);
        }
    }
}
