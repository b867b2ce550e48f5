/*
 * Shows closed trading positions in a RecyclerView where each row can expand a detail panel. A
 * full bind (bindItemAt, through bind) draws the summary and collapses the panel. A tap on the
 * row's group view sends change notifications that carry a payload, and bindPayload then toggles
 * the panel instead of rebinding the row. The open state is kept per row in two places: the
 * Boolean tag of detailContainer and the selected flag of profitText. The adapter-wide
 * selectedPosition remembers the one row that is open, so opening another row also closes it.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.been.trade.PositionHistoryEntry;
import com.app.util.NumberUtil;

import java.util.List;

public class HistoryPositionAdapter extends RecyclerView.Adapter {

    private static final String TAG = HistoryPositionAdapter.class.getSimpleName();
    private List<PositionHistoryEntry.PositionListBean> items;
    private Context context;
    /**
     * Adapter position of the row whose detail panel is open, or -1 when none is; only one row is
     * tracked at a time.
     */
    private int selectedPosition = -1;

    public HistoryPositionAdapter(Context context, List<PositionHistoryEntry.PositionListBean> items){

        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemAt((MyViewHolder)holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayload((MyViewHolder)holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Copies the full record of one position into an inflated detail layout; bindPayload adds the
     * result to the row's detail container.
     */
    private void fillDetail(View view, PositionHistoryEntry.PositionListBean bean){

        TextView openPrice = (TextView) view.findViewById(R.id.open_price);
        TextView closePrice = (TextView) view.findViewById(R.id.close_price);
        TextView openTime = (TextView) view.findViewById(R.id.open_time);
        TextView closeTime = (TextView) view.findViewById(R.id.close_time);
        TextView openCost = (TextView) view.findViewById(R.id.open_cost);
        TextView closeType = (TextView) view.findViewById(R.id.close_type);
        TextView amount = (TextView) view.findViewById(R.id.open_num);
        TextView delivery = (TextView) view.findViewById(R.id.delivery);
        TextView limit = (TextView) view.findViewById(R.id.open_profit);

        String open = "" + bean.getOpenPrice();
        String close = "" + bean.getClosePrice();

        // Keeps only the text after the first space, for example the time part of a "date time"
        // string; with no space, indexOf returns -1, so the whole string is kept.
        String tradeTime = bean.getPositionTime().substring( bean.getPositionTime().indexOf(" ")+1 );
        String closingTime = bean.getCloseTime().substring( bean.getCloseTime().indexOf(" ")+1 );

        String cost = "" + bean.getOpenCost();
        String selfClosing;
        // Close type 1 gets the ordinary-settlement label; every other value, including unknown
        // ones, gets the automatic-settlement label.
        if(bean.getCloseType() == 1) selfClosing = "普通结算";
        else selfClosing = "自动结算";
        String number = bean.getAmount() + "";
        String fee = NumberUtil.format(bean.getDeferred()) + "元";
        // The quotient is cast to int, which drops the fraction rather than rounding, so a result
        // of 25.9 shows as "25%".
        String profit = (int)(NumberUtil.divide(bean.getLimit(),100.0)) + "%";

        openPrice.setText(open);
        closePrice.setText(close);
        openTime.setText(tradeTime);
        closeTime.setText(closingTime);
        openCost.setText(cost);
        closeType.setText(selfClosing);
        amount.setText(number);
        delivery.setText(fee);
        limit.setText(profit);
    }

    /**
     * Caches the row's views; the detail container stays empty until bindPayload fills it.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView statusText;
        private TextView valueText;
        private TextView profitText;
        private LinearLayout buySellLayout;
        private FrameLayout detailContainer;
        private LinearLayout groupView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.position_name);
            statusText = (TextView) itemView.findViewById(R.id.position_text);
            valueText = (TextView) itemView.findViewById(R.id.position_value);
            profitText = (TextView) itemView.findViewById(R.id.position_profit);
            buySellLayout = (LinearLayout) itemView.findViewById(R.id.position_buy_sell);
            detailContainer = (FrameLayout) itemView.findViewById(R.id.his_group);
            groupView = (LinearLayout) itemView.findViewById(R.id.group);
        }

        /**
         * Resets the row to its collapsed state before drawing it, since a recycled holder may
         * still carry an open panel from another item.
         */
        private void bind(Context context, PositionHistoryEntry.PositionListBean bean){

            // Collapsed marker that bindPayload reads back; it must be set before any payload bind
            // reaches this holder, because unboxing a missing tag would fail.
            detailContainer.setTag(false);
            nameText.setText(bean.getName());
            profitText.setSelected(false);

            // A buySell value of 1 is drawn with the primary colour and a rising arrow; any other
            // value gets the dark colour and a falling arrow.
            if(bean.getBuySell() == 1){
                // up
                buySellLayout.setBackgroundResource(R.drawable.order_bg_shape_cur);
                statusText.setBackgroundResource(R.color.colorPrimary);
                valueText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                statusText.setText(context.getString(R.string.position_buy_up));
                Drawable top = context.getResources().getDrawable(R.drawable.rise_small);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                statusText.setCompoundDrawables(null, null, top, null);
            }else{
                // down
                buySellLayout.setBackgroundResource(R.drawable.order_bg_shape_sel);
                statusText.setBackgroundResource(R.color.colorPrimaryDark);
                valueText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                statusText.setText(context.getString(R.string.position_buy_down));
                Drawable top = context.getResources().getDrawable(R.drawable.drop_small);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                statusText.setCompoundDrawables(null, null, top, null);
            }

            // show the open cost
            valueText.setText(bean.getOpenCost()+"元");

            // Only a strictly positive gross profit gets the "+" sign and the primary colour; zero
            // is shown like a loss.
            if(bean.getGrossProfit() > 0){
                // profit
                profitText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                profitText.setText("+"+ NumberUtil.format(bean.getGrossProfit()));
            }else{
                // loss
                profitText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                profitText.setText(NumberUtil.format(bean.getGrossProfit()));
            }

            if(detailContainer.getChildCount() > 0)
                detailContainer.removeAllViews();
        }
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_his_pos, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Does a full bind and installs a new click listener that handles expanding and collapsing for
     * this holder.
     */
    public void bindItemAt(final MyViewHolder holder, int position) {

        holder.bind(context, items.get(position));
        // A full bind closes the panel, so a row that was open is no longer the selected one.
        if (position == selectedPosition) selectedPosition = -1;
        holder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing selectedPosition only makes the payload non-null, so the change is
                // routed to bindPayload; bindPayload never reads its value.
                notifyItemChanged(holder.getAdapterPosition(), selectedPosition);
                // If another row is open, that row is sent the same payload so its panel toggles
                // closed.
                if (selectedPosition != -1 && holder.getAdapterPosition() != selectedPosition)
                    notifyItemChanged(selectedPosition, selectedPosition);

                // The selected flag is read before the queued rebinds run, so it still shows the
                // old state: a closed row becomes the selected one, and an open row clears the
                // selection.
                if (!holder.profitText.isSelected()) {
                    selectedPosition = holder.getAdapterPosition();
                } else {
                    selectedPosition = -1;
                }
            }
        });
    }

    // a payload toggles the detail view of the item
    public void bindPayload(final MyViewHolder holder, int position, List<Object> payLoad) {

        // Any non-empty payload flips the panel. An empty list, which RecyclerView may deliver
        // even after a payload notification, falls back to a full bind that collapses the row.
        if (payLoad.size() > 0) {
            View view = View.inflate(context, R.layout.item_his_content, null);
            // The tag holds the current open state; flipping it together with profitText's
            // selected flag keeps the click handler and this method in step.
            boolean selected = (boolean) holder.detailContainer.getTag();
            holder.profitText.setSelected(!selected);
            holder.detailContainer.setTag(!selected);

            if (!selected) {
                // Opening builds the panel from the current item; closing just empties the
                // container.
                fillDetail(view, items.get(position));
                holder.detailContainer.addView(view);
            } else {
                holder.detailContainer.removeAllViews();
            }
        } else {
            bindItemAt(holder, position);
        }
    }
}
