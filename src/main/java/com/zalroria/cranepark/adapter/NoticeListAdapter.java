/*
 * RecyclerView adapter for notices. Each row shows a title, date and body, plus a new-badge when
 * the notice has not been marked informed. The bean's isSelect flag chooses between expanded
 * content with an up arrow and collapsed content with a down arrow. A click passes the row
 * position and the notice id, as a string, to the listener. A JSONException from the listener is
 * caught and printed.
 */
package com.zalroria.cranepark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.entity.NoticeListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.MyViewHolder> {

    private OnClickListener onClickListener;
    private List<NoticeListEntity.ListNoticeBean> mDatas = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps a reference to the caller's list rather than copying it. A null list counts as zero
     * rows.
     */
    public NoticeListAdapter(Context mContext, List<NoticeListEntity.ListNoticeBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    public void updateData(List<NoticeListEntity.ListNoticeBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void updateDataItem(int position, List<NoticeListEntity.ListNoticeBean> mDatas) {
        this.mDatas = mDatas;
        notifyItemChanged(position, mDatas);
    }

    public void addItem(List<NoticeListEntity.ListNoticeBean> mDatas) {
        // Appends into the list currently held, so the caller's list grows too.
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txt_title.setText(mDatas.get(position).getNotice_title());

        holder.txt_date.setText(mDatas.get(position).getPush_jp_date());
        holder.txt_content.setText(mDatas.get(position).getNotice_content());
        if (mDatas.get(position).isInformed_flg()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the title does not shift
            // between read and unread rows.
            holder.img_new.setVisibility(View.INVISIBLE);
        } else {
            holder.img_new.setVisibility(View.VISIBLE);
        }

        // Both branches set the arrow and the content visibility, so a recycled holder never keeps
        // another row's expanded state.
        if (mDatas.get(position).isSelect()) {
            holder.img_arrow.setBackgroundResource(R.mipmap.ic_message_up);
            holder.txt_content.setVisibility(View.VISIBLE);
        } else {
            holder.img_arrow.setBackgroundResource(R.mipmap.ic_message_down);
            holder.txt_content.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    try {
                        // The id is converted with String.valueOf before it reaches the listener,
                        // whose callback takes a string.
                        String notice_id = String.valueOf(mDatas.get(position).getNotice_id());
                        onClickListener.onItemClick(position, notice_id);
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.notice_item, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Allowed to throw JSONException. The click handler in onBindViewHolder catches it.
         */
        void onItemClick(int position, String notice_id) throws JSONException;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_new, img_arrow;
        public TextView txt_title, txt_date, txt_content;

        public MyViewHolder(View view) {
            super(view);
            txt_title = view.findViewById(R.id.txt_title);
            txt_date = view.findViewById(R.id.txt_date);
            txt_content = view.findViewById(R.id.txt_content);
            img_new = view.findViewById(R.id.img_new);
            img_arrow = view.findViewById(R.id.img_arrow);
        }
    }
}
