/*
 * Base RecyclerView adapter for ranking lists. It inflates item_rank, draws the rank column from
 * the row position, and then passes the item to the subclass's bindData for the avatar, name and
 * figures. Because rank comes from position alone, the list must already be in ranked order.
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

public abstract class RankRcvAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Private, so subclasses see only the single item passed to bindData.
     */
    private List<T> items;

    public RankRcvAdapter(Context context, List<T> items){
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
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Called after the rank column is set, with the item at the bound position.
     */
    protected abstract void bindData(MyViewHolder holder, T data);

    /**
     * Exposes every rank-row view as a public field so subclasses can fill them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView rankImage;
        public ImageView rankIcon;
        public TextView rankNumber;
        public TextView nameText;
        public TextView profitText;
        public TextView winText;
        public TextView typeText;

        public MyViewHolder(View itemView) {
            super(itemView);
            rankImage = (ImageView) itemView.findViewById(R.id.rank_iv);
            rankIcon = (ImageView) itemView.findViewById(R.id.rank_icon);
            rankNumber = (TextView) itemView.findViewById(R.id.rank_tv);
            nameText = (TextView) itemView.findViewById(R.id.rank_name);
            profitText = (TextView) itemView.findViewById(R.id.rank_profit);
            winText = (TextView) itemView.findViewById(R.id.rank_win);
            typeText = (TextView) itemView.findViewById(R.id.rank_type);
        }
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_rank,parent,false);
        return new MyViewHolder(view);
    }

    public void bindItemAt(final MyViewHolder holder, int position) {

        // the first three places show a medal image, the rest their number
        switch(position){
            // Each case sets the visibility of both views because holders are recycled: a row
            // reused from the top three must show its number again, and the reverse.
            case 0:
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.first);
                break;
            case 1:
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.second);
                break;
            case 2:
                holder.rankNumber.setVisibility(View.GONE);
                holder.rankImage.setVisibility(View.VISIBLE);
                holder.rankImage.setImageResource(R.drawable.third);
                break;
            default:
                holder.rankImage.setVisibility(View.GONE);
                holder.rankNumber.setVisibility(View.VISIBLE);
                // Positions are zero-based, so the fourth row (position 3) shows "4".
                holder.rankNumber.setText((position+1)+"");
                break;
        }

        // The subclass fills the remaining fields after the rank column has been set.
        bindData(holder, items.get(position));
    }
}
