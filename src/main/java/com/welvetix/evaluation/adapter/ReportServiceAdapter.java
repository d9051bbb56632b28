/*
 * Binds ticket offers to list rows. Each row has a logo, a name and detail text, a panel that a
 * tap on the row toggles, and a button that records the ticket through the presenter and then
 * opens its url. Toggling a row also makes the enclosing MyListView 500 pixels taller. Both the
 * presenter and that list view therefore must come from the four-argument constructor before rows
 * are tapped.
 */
package com.welvetix.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.presenter.TotleReportPresenter;
import com.welvetix.evaluation.view.customview.MyListView;

import java.util.List;

public class ReportServiceAdapter extends BaseAdapter {
    private List<TicketMessage.Tickets> data;
    private Context context;
    private TotleReportPresenter totleReportPresenter;
    private MyListView mv;
    /**
     * The list is held as passed in, not copied, and notifyDataSetChanged makes the list view
     * rebind every visible row.
     */
    public void setData(List<TicketMessage.Tickets> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    /**
     * Leaves the presenter and mv null, so tapping a row or its button needs the other
     * constructor.
     */
    public ReportServiceAdapter(Context context, List<TicketMessage.Tickets> data) {
        this.data = data;
        this.context = context;

    }
    public ReportServiceAdapter(Context context, List<TicketMessage.Tickets> data, TotleReportPresenter totleReportPresenter , MyListView mv) {
        this.data = data;
        this.context = context;
        this.totleReportPresenter=totleReportPresenter;
        this.mv=mv;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index data directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes whenever setData reorders the list.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder caches view lookups on the row, so a recycled convertView skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_report_service, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.productName1 = (TextView) convertView.findViewById(R.id.productName1);
            holder.product_detail = (TextView) convertView.findViewById(R.id.product_detail);
            holder.logo2 = (ImageView) convertView.findViewById(R.id.logo2);
            holder.all = (RelativeLayout) convertView.findViewById(R.id.all);
            holder.rll1=(RelativeLayout)convertView.findViewById(R.id.rll1);
            holder.rll2=(LinearLayout)convertView.findViewById(R.id.rll2);
            holder.bt1_get = (Button)convertView.findViewById(R.id.bt1_get);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(data.get(position).logo).into(holder.logo);
        holder.productName.setText(data.get(position).product_name);

        holder.product_detail.setText(data.get(position).product_detail);
        // Every bind starts collapsed, so a recycled row shows no panel left open by another ticket.
        holder.rll1.setVisibility(View.VISIBLE);
        holder.rll2.setVisibility(View.GONE);

        // The listener captures this row's holder and flips between rll1 and rll2 using only the
        // views' own visibility, with no state kept in the adapter.
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.rll1.getVisibility() == View.VISIBLE){
                    holder.rll1.setVisibility(View.GONE);
                    holder.rll2.setVisibility(View.VISIBLE);
                }else {
                    holder.rll1.setVisibility(View.VISIBLE);
                    holder.rll2.setVisibility(View.GONE);
                }
                // Called on open and close alike, so each tap adds another 500 pixels to mv.
                setListViewHeightBasedOnChildren(mv);



            }
        });

        holder.bt1_get.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The ticket is saved through the presenter before the view intent is sent. Both
                // steps use the id and url of the position captured at bind time.
                totleReportPresenter.saveTicket(data.get(position).id);
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                Uri content_url=Uri.parse(data.get(position).url);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public ImageView logo;
        public TextView productName;
        public TextView productName1;
        public TextView product_detail;
        public ImageView logo2;
        public RelativeLayout all;
        public RelativeLayout rll1;
        public LinearLayout rll2;
        public Button bt1_get;
    }

    /*把ListView高度增加500*/

    public void setListViewHeightBasedOnChildren(ListView listView) {

        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter there are no rows to make room for, so the height is left alone.
        if (listAdapter == null) {
            return;
        }
        // The list view must already have layout params, which holds once it sits in a layout. A
        // height of WRAP_CONTENT is the constant -2, so a first call on such a list sets 498
        // pixels.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height +=500;
        listView.setLayoutParams(params); // 重新设置ListView的高度

        // setLayoutParams already requests a new layout with the taller height; invalidate asks
        // for a redraw as well.
        listView.invalidate();
    }
}
