/*
 * Shows a list of coupons as an expandable list. Each group is one coupon, and its single child
 * holds that coupon's detail text and a button that opens the coupon's url. getGroupCount and both
 * view methods read the same datas list by group position, so the list must not shrink while the
 * view is shown. Group and child rows take matching colours from groupPosition % 3. The group row
 * hides its own detail preview while expanded, because the child then shows that text.
 */
package com.welvetix.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.QuanBean;
import com.welvetix.evaluation.utils.UIUtils;
import com.welvetix.evaluation.view.popwin.LoadingPopu;

import java.util.List;

public class MyExpendQuanAdapter extends BaseExpandableListAdapter {
    List<QuanBean.DataBean> datas;
    Context context;
    /**
     * Created anew by each click on a child's button and shown centred on root.
     */
    private LoadingPopu loadingPopu;

    LinearLayout root;

    public MyExpendQuanAdapter(Context context, List<QuanBean.DataBean> datas,LinearLayout root) {
        this.context = context;
        this.datas = datas;
        this.root=root;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    @Override
    public int getChildrenCount(final int groupPosition) {

        // Every coupon has exactly one child row, so expanding any group shows one detail panel.
        return 1;
    }
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_list_child, null);
        }
        RelativeLayout rl_shadow = (RelativeLayout) convertView.findViewById(R.id.rl_shadow);

        TextView tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
        RelativeLayout rl_go=(RelativeLayout)convertView.findViewById(R.id.rl_go);
        TextView tv_go=(TextView)convertView.findViewById(R.id.tv_go);

        // Colours cycle over three by group position, the same as in getGroupView. For example,
        // group 4 gives 4 % 3 = 1, which is pink. Both the shadow and the button area are set on
        // each bind, so a recycled row never keeps another group's colour.
        if (groupPosition % 3 == 0) {

            rl_shadow.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_blue));
            rl_go.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_blue));

        } else if (groupPosition % 3 == 1) {
            rl_shadow.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_pink));
            rl_go.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_pink));

        } else if (groupPosition % 3 == 2) {
            rl_shadow.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_purple));
            rl_go.setBackgroundColor(UIUtils.getResources().getColor(R.color.shadow_purple));

        }

        // The child shows the same product_detail that the collapsed group row previews in
        // tv_content1.
        tv_content2.setText(datas.get(groupPosition).product_detail);

        // A new listener is set on each bind, so the captured groupPosition always matches the
        // coupon now shown in this recycled row.
        rl_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown centred over root, then dismissed once startActivity has
                // returned.
                loadingPopu = new LoadingPopu(context);
                loadingPopu.showAtLocation(root, Gravity.CENTER,0,0);
                // The url is opened by whatever app handles ACTION_VIEW for it; startActivity
                // throws ActivityNotFoundException when no app does.
                Uri uri = Uri.parse(datas.get(groupPosition).url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

                loadingPopu.dismiss();


            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group returns id 0, and hasStableIds below returns false, so the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_list_quan, null);
        }
        RelativeLayout rl_quan = (RelativeLayout) convertView.findViewById(R.id.rl1);
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        ImageView image = (ImageView) convertView.findViewById(R.id.rv_logo);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_sub1 = (TextView) convertView.findViewById(R.id.tv_sub1);
        TextView tv_sub2 = (TextView) convertView.findViewById(R.id.tv_sub2);
        TextView tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
        View iv1=  convertView.findViewById(R.id.iv1);

        // Uses the same three-way cycle as the child row, with coupon-shaped drawables instead of
        // flat colours.
        if (groupPosition % 3 == 0) {
            rl_quan.setBackgroundResource(R.drawable.quan_blue);

        } else if (groupPosition % 3 == 1) {
            rl_quan.setBackgroundResource(R.drawable.quan_pink);
        } else if (groupPosition % 3 == 2) {
            rl_quan.setBackgroundResource(R.drawable.quan_purle);

        }
        // Collapsed groups preview the detail text. Once a group is expanded its child row shows
        // that text, so the preview and iv1 are hidden to avoid showing it twice.
        if (!isExpanded) {


            tv_content1.setVisibility(View.VISIBLE);

            iv1.setVisibility(View.VISIBLE);



        } else {

            tv_content1.setVisibility(View.GONE);
            iv1.setVisibility(View.GONE);




        }
        tv_num.setText(datas.get(groupPosition).code);
        Glide.with(context).load(datas.get(groupPosition).logo).into(image);
        // valid_thru is shown after a fixed validity label.
        tv_sub2.setText("有效期：" +datas.get(groupPosition).valid_thru );
        // product_name is split after its second character, so "ABCDEF" shows "AB" as the title
        // and "CDEF" below it. A name shorter than two characters makes substring throw
        // StringIndexOutOfBoundsException.
        tv_title.setText(datas.get(groupPosition).product_name.substring(0,2));
        tv_sub1.setText(datas.get(groupPosition).product_name.substring(2));
        tv_content1.setText(datas.get(groupPosition).product_detail);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
