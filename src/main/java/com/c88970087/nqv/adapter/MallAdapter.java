/*
 * Base RecyclerView adapter for shop listings. It inflates the item_mall_show row and caches its
 * icon, brief and price views in a public holder. Filling those views is left to subclasses
 * through bindData, which receives the item at the bound position.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.c88970087.nqv.R;

import java.util.List;

/**
 * Subclasses supply only bindData; list handling and inflation stay in this class.
 */
public abstract class MallAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> items;

    protected MallAdapter(Context context, List<T> items){

        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemAt((MyViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Called once per bind with the item at that position; the holder's views are public so
     * implementations can set them directly.
     */
    protected abstract void bindData(MyViewHolder holder, T data);

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView briefView;
        public TextView priceView;

        public MyViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.mall_icon);
            briefView = (TextView) itemView.findViewById(R.id.mall_brief);
            priceView = (TextView) itemView.findViewById(R.id.mall_price);
        }
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_mall_show, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItemAt(MyViewHolder holder, int position) {
        // Looks up the item by adapter position, so items must still hold that index when the bind
        // runs.
        bindData(holder, items.get(position));
    }
}
