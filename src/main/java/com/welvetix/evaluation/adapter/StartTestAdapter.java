/*
 * Lists test sections in one of two row layouts. An unfinished item shows its name and
 * description, a finished one only its name. The root id of each row tells which layout it came
 * from, and getView checks it before reusing a recycled row. The first three positions get their
 * own background line drawable.
 */
package com.welvetix.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.StartTestItem;

import java.util.List;

public class StartTestAdapter extends BaseAdapter {
    private List<StartTestItem.ItemsBean> data;
    private Context context;

    /**
     * Replaces the list without copying it and rebinds the visible rows; a null list shows
     * nothing.
     */
    public void setData(List<StartTestItem.ItemsBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    public StartTestAdapter(Context context, List<StartTestItem.ItemsBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // isFinish picks the layout. A recycled convertView of the other layout, told apart by its
        // root id, is not reused and a row of the right layout is inflated instead.
        boolean isFinish=data.get(position).finished;
        // For example, a finished item handed a recycled row whose id is rl_item_start_test fails
        // this check, so a finish layout is inflated and a new holder is tagged on it.
        if (convertView == null || convertView.getId() != (isFinish ? R.id.rl_item_finish_test : R.id.rl_item_start_test)) {
            holder = new ViewHolder();
            if(isFinish){
                convertView = View.inflate(context, R.layout.item_finish_test, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_grammar_name);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.rl_item_start_test = (RelativeLayout) convertView.findViewById(R.id.rl_item_finish_test);
            }else{
                convertView = View.inflate(context, R.layout.item_start_test, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_grammar_name);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.rl_item_start_test = (RelativeLayout) convertView.findViewById(R.id.rl_item_start_test);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(data.get(position).name);
        // Finished rows get no description here, so their content view keeps what its layout
        // defines.
        if(!isFinish){
            holder.content.setText(data.get(position).description);
        }
        // Positions 0, 1 and 2 get the speaking, grammar and vocabulary backgrounds in that order.
        // Later positions are not set here and keep the background they already have.
        if(position == 0){
            holder.rl_item_start_test.setBackgroundResource(R.drawable.line_speaking);
        }
        if(position == 1){
            holder.rl_item_start_test.setBackgroundResource(R.drawable.line_grammar);
        }
        if(position == 2){
            holder.rl_item_start_test.setBackgroundResource(R.drawable.line_vocabulary);
        }
        return convertView;
    }


    static class ViewHolder {
        public TextView name;
        public TextView content;
        /**
         * Holds the root of whichever layout was inflated, since both branches store their own
         * root here.
         */
        RelativeLayout rl_item_start_test;
    }
}
