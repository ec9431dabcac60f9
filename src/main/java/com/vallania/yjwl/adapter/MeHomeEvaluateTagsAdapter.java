/*
 * Shows each MyTag as one row with its name and count, inflated from evaluate_list_item. update
 * appends to the internal list and refreshes everything, so the list only ever grows.
 * MeHomeEvaluateAdapter therefore creates a new instance on each header bind, so that each one
 * starts empty.
 */
package com.vallania.yjwl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallania.yjwl.R;
import com.vallania.yjwl.bean.MyTag;

import java.util.ArrayList;
import java.util.List;

public class MeHomeEvaluateTagsAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    private static int SElECTED = 0XFFF89900;//选中颜色
    private static int NOTSElECTED = 0XFF494949;//不选中颜色
    private List<MyTag> myTags = new ArrayList<>();
    public MeHomeEvaluateTagsAdapter(Context context) {
        mcontext = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_list_item, parent, false);
        MeHomeEvaluateTagsAdapter.ViewHolder viewHolder = new MeHomeEvaluateTagsAdapter.ViewHolder(v);
        return viewHolder;
    }

    //加载数据
    public void update(List<MyTag> myTags){
        // Appends rather than replaces; a null argument makes addAll throw.
        this.myTags.addAll(myTags);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        //初始值为NOTSElECTED
        viewHolder.evaluate_item_layout.setBackgroundResource(R.drawable.shape_white);
        viewHolder.evaluate_txt.setTextColor(NOTSElECTED);
        MyTag myTag = myTags.get(position);
        // Example: a tag named X with count 5 is shown as "X  5", with two spaces between name and
        // count.
        viewHolder.evaluate_txt.setText(myTag.getTagName()+"  "+myTag.getCount());
        viewHolder.evaluate_txt.setTextColor(mcontext.getResources().getColor(R.color.me_info_evaluate_info));

    }

    @Override
    public int getItemCount() {
        return myTags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout evaluate_item_layout;
        TextView evaluate_txt;


        public ViewHolder(View itemView) {
            super(itemView);
            evaluate_item_layout = (RelativeLayout) itemView.findViewById(R.id.evaluate_item_layout);
            evaluate_txt = (TextView) itemView.findViewById(R.id.evaluate_txt);
        }
    }
}
