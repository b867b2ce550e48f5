/*
 * Lists one tab's vouchers in a RecyclerView and reports a tap on a row's cost view as the tapped
 * voucher bean. The adapter keeps the list it is given rather than copying it, so a caller that
 * edits that same list and then calls notifyDataSetChanged sees the change on screen. Each row
 * shows a status label from the voucher_status string array, the voucher title and its end date.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.been.trade.TicketBean;

import java.util.List;

public class VoucherRcvAdapter extends RecyclerView.Adapter<VoucherRcvAdapter.MyViewHolder> {
    private List<TicketBean.CustomerVoucherListBean> vouchers;
    private Context context;
    private VoucherCostClickListener voucherCostListener;

    public VoucherRcvAdapter(Context context, List<TicketBean.CustomerVoucherListBean> vouchers) {
        // Held by reference, not copied; the owner changes this list in place and then notifies
        // the adapter.
        this.vouchers = vouchers;
        this.context = context;
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false);
        return new MyViewHolder(view, context);
    }

    public void bindHolder(final MyViewHolder holder, int position) {
        // The click listener is set again on each bind so a recycled holder sends the voucher it
        // now shows.
        holder.bind(vouchers.get(position));
        holder.voucherCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voucherCostListener != null){
                    // The bean is looked up at click time from the holder's current adapter
                    // position, not the one it was bound with.
                    voucherCostListener.onVoucherCostClick(vouchers.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return vouchers == null ? 0 : vouchers.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private String[] statuses;
        private TextView voucherName;
        private TextView voucherUse;
        private TextView voucherAct;
        private TextView voucherTime;
        private TextView voucherCost;

        public MyViewHolder(View itemView, Context context) {
            super(itemView);
            // Each holder reads the status labels once from resources and keeps them for all later
            // binds.
            statuses = context.getResources().getStringArray(R.array.voucher_status);

            voucherName = (TextView) itemView.findViewById(R.id.voucher_name);
            voucherUse = (TextView) itemView.findViewById(R.id.voucher_use);
            voucherAct = (TextView) itemView.findViewById(R.id.voucher_act);
            voucherTime = (TextView) itemView.findViewById(R.id.voucher_time);
            voucherCost = (TextView) itemView.findViewById(R.id.voucher_cost);
        }

        public void bind(TicketBean.CustomerVoucherListBean bean){
            // Status values are 1-based: status 1 shows the first label, and a status of 0 or past
            // the array's length throws.
            voucherUse.setText(statuses[bean.getStatus() - 1]);
            voucherAct.setText(bean.getTitle());
            // A fixed label is put before the end date exactly as the bean returns it.
            voucherTime.setText("有效期至 " + bean.getValidEndDt());
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnVoucherCostClickListener(VoucherCostClickListener listener) {
        voucherCostListener = listener;
    }

    public interface VoucherCostClickListener{
        void onVoucherCostClick(TicketBean.CustomerVoucherListBean bean);
    }
}
