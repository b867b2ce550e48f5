/*
 * Recycler adapter for calendar rows in which the constructor's type decides how each item is
 * read. Rows are stored as the shared ListBeen supertype. onBindViewHolder casts each one to the
 * economic, event or holiday bean and flattens it into time, title and detail strings on one view
 * holder. setData replaces the rows and addData appends them; both redraw the whole list.
 */
package com.c88970087.nqv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.been.info.DateGoldenBaseEntry;
import com.c88970087.nqv.been.info.DateGoldenEconomicsBean;
import com.c88970087.nqv.been.info.DateGoldenEventBean;
import com.c88970087.nqv.been.info.DateGoldenHolidayEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the financial calendar. type 0 = economic data, 1 = events, 2 = holidays.
 */
public class DateContentAdapter extends RecyclerView.Adapter<DateContentAdapter.MyViewHolder> {

    private Context context;
    private int type;
    private List<DateGoldenBaseEntry.ListBeen> items = new ArrayList<>();

    public DateContentAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(List<? extends DateGoldenBaseEntry.ListBeen> data) {
        // Clearing first means that setData with an empty list leaves the adapter empty.
        items.clear();
        addData(data);
    }

    /**
     * data must not be null, because addAll throws on a null list.
     */
    public void addData(List<? extends DateGoldenBaseEntry.ListBeen> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date_content, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DateGoldenBaseEntry.ListBeen item = items.get(position);
        if (type == 0) {
            // Every item must match the type given at construction; a mismatched item throws
            // ClassCastException here while binding.
            DateGoldenEconomicsBean.ListBean bean = (DateGoldenEconomicsBean.ListBean) item;
            // The detail shows the previous value, the consensus and the status name. The actual
            // value and unit are appended only when the status is 已公布: for example, actual 3.5
            // with unit % adds " 3.5%".
            holder.bind(bean.getTime_show(), bean.getCountry() + " " + bean.getTitle(),
                    "前值：" + bean.getPrevious() + "  预期：" + bean.getConsensus() + "  公布：" + bean.getStatus_name()
                            + ("已公布".equals(bean.getStatus_name()) ? " " + bean.getActual() + bean.getUnit() : ""));
        } else if (type == 1) {
            DateGoldenEventBean.ListBean bean = (DateGoldenEventBean.ListBean) item;
            holder.bind(bean.getDatetime(), bean.getCountry() + " " + bean.getEventcontent(), bean.getCity());
        } else {
            // Any type other than 0 or 1 is read as a holiday.
            DateGoldenHolidayEntry.ListBean bean = (DateGoldenHolidayEntry.ListBean) item;
            holder.bind(bean.getDate(), bean.getCountry() + " " + bean.getName(), bean.getMarket() + " " + bean.getNote());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView timeView;
        private TextView titleView;
        private TextView detailView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The lookups run once per holder; if an id is missing from item_date_content, the
            // view is null and bind fails.
            timeView = (TextView) itemView.findViewById(R.id.date_time);
            titleView = (TextView) itemView.findViewById(R.id.date_title);
            detailView = (TextView) itemView.findViewById(R.id.date_detail);
        }

        void bind(String time, String title, String detail) {
            timeView.setText(time);
            titleView.setText(title);
            detailView.setText(detail);
        }
    }
}
