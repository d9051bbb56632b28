/*
 * Shows a fixed list of three expandable rows. Each row has a compact part and a larger ll1_big
 * panel that a tap on the row's root opens or closes. Whether each panel is open is kept in the
 * adapter's clickbig0, clickbig1 and clickbig2 flags, not in the views, so getView can restore it
 * when a row is rebound or recycled.
 */
package com.welvetix.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.StartTestItem;

import java.util.List;

public class TotalLevlelAdapter extends BaseAdapter {
    private List<StartTestItem.ItemsBean> data;
    private Context context;
    /**
     * One open flag for each of positions 0, 1 and 2. All start closed and persist across rebinds
     * for as long as the adapter lives.
     */
    boolean clickbig0 = false;
    boolean clickbig1 = false;
    boolean clickbig2 = false;

    public TotalLevlelAdapter( Context context) {

        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at three, matching the three flags, whatever data holds.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while data is null; the count above does not depend on the list's size.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // View lookups are cached in a holder tagged on the row, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_total_lv, null);
            holder.ll_root = (RelativeLayout) convertView.findViewById(R.id.ll_root);
            holder.ll1 = (RelativeLayout) convertView.findViewById(R.id.ll1);
            holder.tv1_title = (TextView) convertView.findViewById(R.id.tv1_title);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.ll1_big = (LinearLayout) convertView.findViewById(R.id.ll1_big);
            holder.tv1_title_big = (TextView) convertView.findViewById(R.id.tv1_title_big);
            holder.tv1_big = (TextView) convertView.findViewById(R.id.tv1_big);
            holder.iv1_big = (ImageView) convertView.findViewById(R.id.iv1_big);
            holder.tv2_big = (TextView) convertView.findViewById(R.id.tv2_big);
            holder.tv_context1_big = (TextView) convertView.findViewById(R.id.tv_context1_big);
            holder.bt1_get = (Button) convertView.findViewById(R.id.bt1_get);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The panel is shown from this position's flag on every bind, so a new or recycled row
        // matches it.
        boolean open = position == 0 ? clickbig0 : position == 1 ? clickbig1 : clickbig2;
        holder.ll1_big.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.bt1_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Set anew on every bind, so the listener captures this bind's position and holder. For
        // example, a first tap on row 1 sets clickbig1 to true and shows its panel; a second tap
        // hides it and sets the flag back to false.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch flips the flag for its own position and sets ll1_big to match.
                if (position == 0) {
                    if (clickbig0 == false) {
                        holder.ll1_big.setVisibility(View.VISIBLE);
                        clickbig0 = true;

                    } else {
                        holder.ll1_big.setVisibility(View.GONE);
                        clickbig0 = false;

                    }
                } else if (position == 1) {
                    if (clickbig1 == false) {
                        holder.ll1_big.setVisibility(View.VISIBLE);
                        clickbig1 = true;

                    } else {
                        holder.ll1_big.setVisibility(View.GONE);
                        clickbig1 = false;

                    }

                } else if (position == 2) {
                    if (clickbig2 == false) {
                        holder.ll1_big.setVisibility(View.VISIBLE);
                        clickbig2 = true;

                    } else {
                        holder.ll1_big.setVisibility(View.GONE);
                        clickbig2 = false;

                    }

                }


            }
        });

        return convertView;
    }


    static class ViewHolder {
        /**
         * ll_root is the tap target, and ll1_big is the panel whose visibility follows the
         * position's flag.
         */
        RelativeLayout ll_root;
        public TextView tv1_title;
        public TextView tv1;
        public TextView tv2;
        public ImageView iv1;
        public Button bt1_get;
        RelativeLayout ll1;
        LinearLayout ll1_big;
        public TextView tv1_title_big;
        public TextView tv1_big;
        public TextView tv2_big;
        public ImageView iv1_big;
        public TextView tv_context1_big;
    }
}
