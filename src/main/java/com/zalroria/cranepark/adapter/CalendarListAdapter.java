/*
 * RecyclerView adapter that shows one string per row in calendar_item. A click reports the row's
 * position and text to the registered listener.
 */
package com.zalroria.cranepark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.MyViewHolder> {

    private OnClickListener onClickListener;
    private List<String> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps a reference to the caller's list rather than copying it, so the caller's later changes
     * appear after a notify. A null list counts as zero rows.
     */
    public CalendarListAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public void updateData(List<String> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new list but refreshes only the given row, passing the list as the change
     * payload.
     */
    public void updateDataItem(int position, List<String> mDatas) {
        this.mDatas = mDatas;
        notifyItemChanged(position, mDatas);
    }

    /**
     * Appends into the list currently held, which is the one the caller passed in. The caller's
     * list grows too.
     */
    public void addItem(List<String> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txt_calendar.setText(mDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Position and text are captured when the row is bound and passed to the
                    // listener from there.
                    onClickListener.onItemClick(position, mDatas.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position, String str);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_calendar;

        public MyViewHolder(View view) {
            super(view);
            txt_calendar = view.findViewById(R.id.txt_calendar);
        }
    }
}
