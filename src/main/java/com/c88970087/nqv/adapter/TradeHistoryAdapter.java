/*
 * Gives a RecyclerView an adapter that always reports zero rows, so the view never asks it to
 * create or bind a holder; onCreateViewHolder and onBindViewHolder forward to createHolder and
 * bindHolder.
 */
package com.c88970087.nqv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class TradeHistoryAdapter extends RecyclerView.Adapter<TradeHistoryAdapter.MyViewHolder> {
    public MyViewHolder createHolder(ViewGroup parent, int position) {
        return null;
    }

    public void bindHolder(TradeHistoryAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type arrives in createHolder's parameter named position.
        return createHolder(parent, viewType);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        protected MyViewHolder() {
            super(null);
        }
    }
}
