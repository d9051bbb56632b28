/*
 * RecyclerView adapter that binds a list of message beans into item_message rows and forwards row
 * clicks to an optional listener set after construction.
 */
package com.welvetix.evaluation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.MyMessage;

import java.util.List;

/**
 * Message list rows: subject, send date and an unread mark. A row click reports its position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * Held by reference and may be null, which getItemCount treats as an empty list.
     */
    private List<MyMessage.DataBean> datas;
    private Context context;
    private onItemClickLitener mOnItemClickLitener;

    public interface onItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * May be set or replaced at any time; each click reads the listener current at that moment and
     * does nothing while it is null.
     */
    public void setonItemClickLitener(onItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public MessageAdapter(List<MyMessage.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MyMessage.DataBean bean = datas.get(position);
        holder.tvSubject.setText(bean.subject);
        // Each 'T' becomes a space, so a date-time written as date T time reads as date, space,
        // time; a null date shows as empty text.
        holder.tvDate.setText(bean.send_date == null ? "" : bean.send_date.replace('T', ' '));
        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows lay out the
        // same.
        holder.tvUnread.setVisibility(bean.read ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read at click time through getAdapterPosition rather than
                    // the bound position, so it stays right after items shift; it can be
                    // NO_POSITION while the row is being removed.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject;
        TextView tvDate;
        TextView tvUnread;

        /**
         * Looks the three text views up once per inflated row, so binding does not search the view
         * tree again.
         */
        ViewHolder(View view) {
            super(view);
            tvSubject = (TextView) view.findViewById(R.id.tv_subject);
            tvDate = (TextView) view.findViewById(R.id.tv_send_date);
            tvUnread = (TextView) view.findViewById(R.id.tv_unread);
        }
    }
}
