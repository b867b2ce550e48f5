/*
 * Shows a trader's open positions in a RecyclerView, one inflated item_trade_position row per
 * entry, and hands close and delivery button taps back to the screen as adapter positions. A full
 * bind fills every field of a row from its PositionListBean, while a bind with a payload redraws
 * only the current price and profit, so live quotes can refresh a row without rebinding it.
 * setPositions swaps in a new load on the adapter's private list and redraws everything. Both
 * listeners are optional and may be set at any time, because each click reads the current field.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.been.trade.PositionListEntry;
import com.app.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class TradePositionAdapter extends RecyclerView.Adapter<TradePositionAdapter.MyViewHolder> {

    private Context context;
    private List<PositionListEntry.PositionListBean> positions;
    /**
     * Optional receivers of button taps; while either is null its button taps do nothing.
     */
    private ClosePositionListener closeListener;
    private DeliveryPositionListener deliveryListener;

    public TradePositionAdapter(Context context, List<PositionListEntry.PositionListBean> positions) {
        this.context = context;
        // A copy: the screen and the presenter clear their lists when a new load arrives, before
        // the adapter is told, and the rows on display must not change under it.
        this.positions = new ArrayList<>(positions);
    }

    /**
     * The position parameter is unused; every row uses the same layout.
     */
    public MyViewHolder createHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trade_position, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Click listeners are replaced on each bind, so a recycled holder never keeps the previous
     * row's handlers.
     */
    public void bindHolder(final TradePositionAdapter.MyViewHolder holder, int position) {
        if (positions.size() >= 0) {
            holder.bind(context, positions.get(position));

            holder.deliveryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deliveryListener != null) {
                        // The position is read from the holder at click time, so taps still report
                        // the row's current place after items move.
                        deliveryListener.onDeliveryPosition(holder.getAdapterPosition());
                    }
                }
            });

            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClosePosition(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A payload is expected as a list whose first element is a List of the form [profit as Double,
     * price as Integer]; only the price and profit views change. For example [12.5, 3150] shows
     * price "3150" and profit "+" followed by the formatted 12.5 in colorPrimary.
     */
    public void bindHolderWithPayload(MyViewHolder holder, int position, List<Object> payloads) {
        if (payloads.size() > 0) {
            // Only the first payload is used; any later ones in the same pass are ignored.
            List payloadList = (List) payloads.get(0);
            // The cast unboxes, so the element must be a Double or a ClassCastException is thrown.
            double profit = (double) payloadList.get(0);
            // A non-Integer price element shows as "0" instead of failing.
            int price = payloadList.get(1) instanceof Integer ? (int) payloadList.get(1) : 0;
            holder.curPrice.setText(price + "");

            // Zero counts as non-positive: it gets colorPrimaryDark and no plus sign, matching the
            // full bind.
            if (profit > 0) {
                holder.curProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.curProfit.setText("+" + NumberUtil.format(profit));
            } else {
                holder.curProfit.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                holder.curProfit.setText(NumberUtil.format(profit));
            }
        } else {
            // With no payload the whole row is rebound, including fresh click listeners.
            bindHolder(holder, position);
        }
    }

    /**
     * The adapter rewrites its own copy of the constructor's list in place; positions must be
     * non-null.
     */
    public void setPositions(List<PositionListEntry.PositionListBean> positions) {
        // Copying is skipped when the caller passes the adapter's own list, since clearing it would
        // also empty the source.
        if (this.positions != positions) {
            this.positions.clear();
            this.positions.addAll(positions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return positions == null ? 0 : positions.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView positionName;
        TextView positionText;
        TextView positionValue;
        TextView buyNum;
        TextView openPrice;
        TextView curPrice;
        TextView curProfit;
        TextView deliveryButton;
        TextView closeButton;
        LinearLayout buySellLayout;
        TextView openTime;
        TextView profit;

        /**
         * Looks up every view once per holder so binds reuse the references.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            positionName = (TextView) itemView.findViewById(R.id.position_name);
            positionText = (TextView) itemView.findViewById(R.id.position_text);
            positionValue = (TextView) itemView.findViewById(R.id.position_value);
            buyNum = (TextView) itemView.findViewById(R.id.position_buy_num);
            openPrice = (TextView) itemView.findViewById(R.id.position_open_price);
            curPrice = (TextView) itemView.findViewById(R.id.position_cur_price);
            curProfit = (TextView) itemView.findViewById(R.id.position_cur_profit);
            deliveryButton = (TextView) itemView.findViewById(R.id.position_delivery);
            closeButton = (TextView) itemView.findViewById(R.id.position_close);
            buySellLayout = (LinearLayout) itemView.findViewById(R.id.position_buy_sell);
            openTime = (TextView) itemView.findViewById(R.id.position_open_time);
            profit = (TextView) itemView.findViewById(R.id.position_profit);
        }

        /**
         * Fills a row from one position; called from bindHolder for full binds only.
         */
        public void bind(Context context, PositionListEntry.PositionListBean bean) {
            positionName.setText(bean.getName());

            // A buySell of 1 is styled as a buy-up position; every other value gets the buy-down
            // styling, colours and icon.
            if (bean.getBuySell() == 1) {
                buySellLayout.setBackgroundResource(R.drawable.order_bg_shape_cur);
                positionText.setBackgroundResource(R.color.colorPrimary);
                positionValue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                positionText.setText(context.getString(R.string.position_buy_up));
                Drawable drawable = context.getResources().getDrawable(R.drawable.rise_small);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set here to its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                positionText.setCompoundDrawables(null, null, drawable, null);
            } else {
                buySellLayout.setBackgroundResource(R.drawable.order_bg_shape_sel);
                positionText.setBackgroundResource(R.color.colorPrimaryDark);
                positionValue.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                positionText.setText(context.getString(R.string.position_buy_down));
                Drawable drawable = context.getResources().getDrawable(R.drawable.drop_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                positionText.setCompoundDrawables(null, null, drawable, null);
            }

            // The open cost is followed by a fixed currency suffix; amount and prices are shown as
            // plain numbers, with the close price in the current price field.
            positionValue.setText(bean.getOpenCost() + "元");
            buyNum.setText(bean.getAmount() + "");
            openPrice.setText(bean.getOpenPrice() + "");
            curPrice.setText(bean.getClosePrice() + "");

            // Keeps the text from the first space onward, space included, so "a b" shows " b"; a
            // positionTime with no space gives indexOf -1 and substring throws.
            String time = bean.getPositionTime().substring(bean.getPositionTime().indexOf(" "));
            openTime.setText(time);

            // The limit divided by 100 is cut to an int before the percent sign, so a limit of
            // 5000 shows "50%".
            String proft = (int) NumberUtil.divide(bean.getLimit(), 100d) + "%";
            profit.setText(proft);


            // Same sign rule as bindHolderWithPayload, so a full bind and a payload update colour
            // a profit alike.
            if (bean.getGrossProfit() > 0) {
                curProfit.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                curProfit.setText("+" + NumberUtil.format(bean.getGrossProfit()));
            } else {
                curProfit.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                curProfit.setText(NumberUtil.format(bean.getGrossProfit()));
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind, so payload and full binds both pass through
     * bindHolderWithPayload.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        bindHolderWithPayload(holder, position, payloads);
    }

    public void setClosePositionListener(ClosePositionListener listener) {
        closeListener = listener;
    }

    public void setDeliveryPositionListener(DeliveryPositionListener listener) {
        deliveryListener = listener;
    }

    public interface ClosePositionListener {
        void onClosePosition(int position);
    }

    public interface DeliveryPositionListener {
        void onDeliveryPosition(int position);
    }
}
