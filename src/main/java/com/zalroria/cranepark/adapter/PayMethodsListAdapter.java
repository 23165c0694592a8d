/*
 * Shows payment channels in a RecyclerView, turning each item's channel string into a label and
 * icon, and passes taps to a listener. The adapter keeps the list it is given without copying it.
 * The constructor and update methods replace or extend that list, then call a notify method so the
 * view rebinds. onCreateViewHolder inflates a row, and onBindViewHolder fills it and sets its
 * click handler, which reports position and channel to the listener set through
 * setOnClickListener.
 */
package com.zalroria.cranepark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.entity.PayMethodEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PayMethodsListAdapter extends RecyclerView.Adapter<PayMethodsListAdapter.MyViewHolder> {
    /**
     * Holds the row's icon and label views, looked up once so binding does not search the layout
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_pay_methods;
        public TextView txt_pay_methods;

        public MyViewHolder(View view) {
            super(view);
            img_pay_methods = view.findViewById(R.id.img_pay_methods);
            txt_pay_methods = view.findViewById(R.id.txt_pay_methods);
        }
    }

    private Context mContext;
    /**
     * The empty list is replaced by the constructor's argument, so getItemCount checks for null
     * and reports zero rows.
     */
    private List<PayMethodEntity.ResponseDataBean> mDatas = new ArrayList<>();
    private OnClickListener onClickListener;

    public PayMethodsListAdapter(Context context, List<PayMethodEntity.ResponseDataBean> list) {
        this.mContext = context;
        this.mDatas = list;
    }

    public void updateData(List<PayMethodEntity.ResponseDataBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but asks the view to redraw only the row at position, passing the
     * list as the change payload.
     */
    public void updateDataItem(int position, List<PayMethodEntity.ResponseDataBean> list) {
        this.mDatas = list;
        notifyItemChanged(position, list);
    }

    /**
     * Appends to the list object held now, which is the caller's own list, so the caller's list
     * grows too.
     */
    public void addItem(List<PayMethodEntity.ResponseDataBean> list) {
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        if (this.mDatas != null) {
            return this.mDatas.size();
        }
        return 0;
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // Channel strings match exactly and case-sensitively; for example "paypay" gives the
        // PayPay label, while "WECHAT" or any unlisted value falls through to the last branch.
        if (this.mDatas.get(position).getChannel().equals("wechat")) {
            myViewHolder.txt_pay_methods.setText("Wechat Pay");
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.wechatpay);
        } else if (this.mDatas.get(position).getChannel().equals("alipay")) {
            myViewHolder.txt_pay_methods.setText("Ali Pay");
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.alipay);
        } else if (this.mDatas.get(position).getChannel().equals("line")) {
            myViewHolder.txt_pay_methods.setText("Line Pay");
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.linepay);
        } else if (this.mDatas.get(position).getChannel().equals("google")) {
            myViewHolder.txt_pay_methods.setText("Google Pay");
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.googlepay);
        } else if (this.mDatas.get(position).getChannel().equals("paypay")) {
            myViewHolder.txt_pay_methods.setText("PayPay");
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.paypay);
        } else if (this.mDatas.get(position).getChannel().equals("payjp")) {
            // Two channels, payjp and stripe, share the credit card icon but get different labels.
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.creditcard);
            myViewHolder.txt_pay_methods.setText("Credit Card");
        } else if (this.mDatas.get(position).getChannel().equals("stripe")) {
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.creditcard);
            myViewHolder.txt_pay_methods.setText("Stripe Pay");
        } else {
            myViewHolder.img_pay_methods.setBackgroundResource(R.mipmap.creditcard);
            myViewHolder.txt_pay_methods.setText("Au Pay");
        }
        // Each bind sets a fresh handler, replacing the one left from the holder's earlier row;
        // position is captured at bind time.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PayMethodsListAdapter.this.onClickListener != null) {


                    String channel = PayMethodsListAdapter.this.mDatas.get(position).getChannel();
                    // A JSONException from the listener is caught and printed here, so a tap does
                    // not crash the app.
                    try {
                        PayMethodsListAdapter.this.onClickListener.onItemClick(position,channel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot takes layout params from the parent but leaves adding the
        // row to RecyclerView.
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.pay_methods_item, viewGroup, false));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, String channel) throws JSONException;
    }
}
