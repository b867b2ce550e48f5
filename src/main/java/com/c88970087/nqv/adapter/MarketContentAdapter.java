/*
 * Lists market articles in a RecyclerView. Each row loads its thumbnail and author avatar through
 * Glide and shows its title, author name and creation time as text. An optional click listener,
 * set with setOnItemClickListener, receives the row's current adapter position and the clicked
 * view.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.c88970087.nqv.R;
import com.c88970087.nqv.been.info.MarketDetailBean;

import java.util.List;

public class MarketContentAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MarketDetailBean.DataBean> items;
    private OnItemClickListener itemClickListener;

    public MarketContentAdapter(Context context, List<MarketDetailBean.DataBean> items){

        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemAt((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here there is no null check, so the list must be non-null.
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;
        private ImageView avatarView;
        private TextView titleView;
        private TextView editorView;
        private TextView timeView;

        public MyViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.item_market_img);
            avatarView = (ImageView) itemView.findViewById(R.id.item_market_icon);
            titleView = (TextView) itemView.findViewById(R.id.item_market_title);
            editorView = (TextView) itemView.findViewById(R.id.item_market_editor);
            timeView = (TextView) itemView.findViewById(R.id.item_market_time);
        }

        /**
         * Both images load asynchronously through Glide; the text fields are set directly from the
         * bean.
         */
        public void bind(Context context, MarketDetailBean.DataBean detailBean){

            Glide.with(context).load(detailBean.getThumb()).into(thumbView);
            Glide.with(context).load(detailBean.getUserAvatar()).into(avatarView);
            titleView.setText(detailBean.getTitle());
            editorView.setText(detailBean.getUserName());
            timeView.setText(detailBean.getCreateAt());
        }
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_market_content,parent,false);
        return new MyViewHolder(view);
    }

    public void bindItemAt(final MyViewHolder holder, int position) {

        holder.bind(this.context, items.get(position));

        // The listener is attached only if it was set before this bind, so setting it later
        // affects only rows bound afterwards. A recycled holder bound while the listener is null
        // keeps whatever handler it had before.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it stays correct after inserts or
                    // removals; it can be RecyclerView.NO_POSITION while the row is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Callback for row taps, given the row's adapter position and the tapped view.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, View v);
    }
}
