/*
 * Feeds a RecyclerView with a fixed four-row list. The first entry is a header, and each later
 * entry is one string with a '#' between a main label and a secondary note. onCreateViewHolder
 * inflates the same layout for every row. onBindViewHolder styles row 0 smaller and lighter with
 * no click handling, and splits the other rows across two TextViews.
 */
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.R;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Must be set before rows are created or bound, because inflation and color lookups read it;
     * the no-argument constructor leaves it null.
     */
    public Context mContext;
    public String[] result = {"请选择照片质量","高清#(流量消耗少)","超高清#(推荐)","原图#(上传速度慢)"};

    public MyAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public MyAdapter(){

    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pic_compress_tips_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(position==0){
            holder.mTv.setText(result[0]);
            holder.mTv.setTextSize(12);
            holder.mTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            // Clearing the listener matters because a recycled holder may still carry the listener
            // set for a choice row.
            holder.itemView.setOnClickListener(null);
        }else {
            // Every entry after the first needs a '#': without one, split returns a single element
            // and split[1] throws ArrayIndexOutOfBoundsException.
            String[] split = result[position].split("#");
            holder.mTv.setTextSize(14);
            holder.mTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
            holder.mTv.setText(split[0]);
            holder.mTv1.setText(split[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return result.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTv;
        private TextView mTv1;

        public ViewHolder(View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.tv);
            mTv1 = itemView.findViewById(R.id.tv1);
        }
    }
}
