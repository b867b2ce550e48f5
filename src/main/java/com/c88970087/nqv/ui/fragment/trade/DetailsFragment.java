/*
 * Shows the signed-in trade user's deposit records (type 2) or withdrawal records (type 3) as a
 * paged list with pull-to-refresh and load-more. newInstance stores the type in the arguments, and
 * initViews reads it back, builds the RecyclerView and its adapter, and puts the swipe layout into
 * its refreshing state. onRefresh resets pageIndex to 0 and onLoadMore raises it by one; both then
 * call loadData, which turns pageIndex into a row offset. The callbacks replace or extend the
 * matching list, update noMoreData and stop whichever spinner is running. The adapter reads type
 * and both lists back from the fragment through a weak reference.
 */
package com.c88970087.nqv.ui.fragment.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.shop.api.ApiCallback;
import com.shop.api.BankApi;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.app.been.bank.RechargeListEntry;
import com.c88970087.app.been.bank.WithListEntry;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.repository.BankRepository;
import com.c88970087.nqv.ui.activity.trade.LoginTradeActivity;
import com.app.util.ToastUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailsFragment extends BaseFragment implements
    OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.swipe_target) RecyclerView swipeTarget;
  @BindView(R.id.info_date_load) SwipeToLoadLayout infoDateLoad;

  //分页的起始index
  private int pageIndex;
  //分页的每页的条数
  private int pageSize = 10;

  /**
   * Rows of the deposit history; filled only when type is 2.
   */
  private List<RechargeListEntry.DepositListBean> depositList;
  /**
   * Rows of the withdrawal history; filled only when type is 3.
   */
  private List<WithListEntry.WithdrawListBean> withdrawList;

  //标记没有更多的数据
  private boolean noMoreData = false;

  /**
   * Renders whichever of the two lists matches type; notified after each successful page.
   */
  private RecordAdapter adapter;
  /**
   * Record kind taken from the arguments: 2 selects deposits and 3 selects withdrawals, and
   * loadData ignores any other value.
   */
  private int type;
  private BankApi bankService;
  @BindView(R.id.trade_no_list) LinearLayout noList;
  /**
   * Status labels from R.array.bank_status, indexed by a status number minus one in the adapter.
   */
  private String[] statusNames;

  /**
   * Passing false for attachToRoot lets the RecyclerView add the row itself; the parent is used
   * only for layout params.
   */
  private View inflateItemView(ViewGroup parent) {
    return LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_content, parent, false);
  }

  /**
   * The type goes into the argument bundle under "type", which initViews reads back, so the
   * fragment gets it from its arguments rather than from a constructor.
   */
  public static DetailsFragment newInstance(int type) {
    DetailsFragment detailsFragment = new DetailsFragment();
    detailsFragment.setArguments(new Bundle());
    detailsFragment.getArguments().putInt("type", type);
    Log.e("TAG", "-------->>" + type);
    return detailsFragment;
  }

  /**
   * Both branches send the same page request and handle the result the same way; they differ only
   * in the API call, the list they fill and the row type.
   */
  private void loadData(int type) {
    String loginId = MyApp.getInstance().getUserInfo().getLoginId();
    String sessionId = MyApp.getInstance().getUserInfo().getTradeSessionId();
    // The offset counts rows, not pages, and is sent as a string: pageIndex 2 with pageSize 10
    // gives "20".
    String offset = pageIndex * pageSize + "";
    switch (type) {
      case 2:
        // The null third argument and the string offset and page size are passed through to the
        // bank service unchanged.
        bankService.loadRechargeList(loginId, sessionId, null, offset, pageSize + "", new ApiCallback<List<RechargeListEntry.DepositListBean>>() {
          @Override public void onFailure(String msg) {
            // A failed load-more leaves the page to be asked for again.
            if (pageIndex > 0) {
              pageIndex--;
            }
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            showMessage2(msg);
          }

          @Override public void onSuccess(List<RechargeListEntry.DepositListBean> data) {
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            // A short page ends paging. A page of 7 sets noMoreData, while a full page of 10
            // leaves it false, so one more load-more is still sent and may come back empty.
            if (data == null || data.size() < pageSize) {
              noMoreData = true;
            } else {
              noMoreData = false;
            }
            // Rows are added only when the page is non-empty and the fragment is visible. A first
            // page (pageIndex 0) replaces the old rows, and later pages are appended.
            if (data != null && isVisible() && data.size() > 0) {
              if (pageIndex == 0) {
                depositList.clear();
              }
              swipeTarget.setVisibility(View.VISIBLE);
              noList.setVisibility(View.GONE);
              depositList.addAll(data);
              adapter.notifyDataSetChanged();
            } else {
              // An empty or dropped first page swaps the list for the empty-state view, while an
              // empty later page leaves the rows already shown in place.
              if (pageIndex == 0) {
                swipeTarget.setVisibility(View.GONE);
                noList.setVisibility(View.VISIBLE);
              }
            }
          }

          @Override public void onMessage(String msg) {
            // A failed load-more leaves the page to be asked for again.
            if (pageIndex > 0) {
              pageIndex--;
            }
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            showErrorDialog(msg);
          }
        });
        break;
      case 3:
        // Same flow as the deposit branch, but it fills withdrawList with withdrawal rows.
        bankService.loadWithdrawList(loginId, sessionId, null, offset, pageSize + "", new ApiCallback<List<WithListEntry.WithdrawListBean>>() {
          @Override public void onFailure(String msg) {
            // A failed load-more leaves the page to be asked for again.
            if (pageIndex > 0) {
              pageIndex--;
            }
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            showMessage2(msg);
          }

          @Override public void onSuccess(List<WithListEntry.WithdrawListBean> data) {
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            // Same end-of-data rule as for deposits: fewer rows than pageSize means no further
            // pages are asked for.
            if (data == null || data.size() < pageSize) {
              noMoreData = true;
            } else {
              noMoreData = false;
            }
            if (data != null && isVisible() && data.size() > 0) {
              if (pageIndex == 0) {
                withdrawList.clear();
              }
              swipeTarget.setVisibility(View.VISIBLE);
              noList.setVisibility(View.GONE);
              withdrawList.addAll(data);
              adapter.notifyDataSetChanged();
            } else {
              if (pageIndex == 0) {
                swipeTarget.setVisibility(View.GONE);
                noList.setVisibility(View.VISIBLE);
              }
            }
          }

          @Override public void onMessage(String msg) {
            // A failed load-more leaves the page to be asked for again.
            if (pageIndex > 0) {
              pageIndex--;
            }
            if (infoDateLoad.isLoadingMore()) {
              infoDateLoad.setLoadingMore(false);
            }
            if (infoDateLoad.isRefreshing()) {
              infoDateLoad.setRefreshing(false);
            }
            showErrorDialog(msg);
          }
        });
        break;
    }
  }

  /**
   * The page number is raised before the request so that loadData computes the next offset; the
   * failure callbacks step it back.
   */
  @Override public void onLoadMore() {
    if (!noMoreData) {
      pageIndex++;
      loadData(type);
    } else {
      // With nothing left to fetch, the user gets a toast and the load-more spinner is stopped
      // here, because no callback will stop it.
      ToastUtil.showToast(getContext(), "已经拉到最低了");
      infoDateLoad.setLoadingMore(false);
    }
  }

  /**
   * Resetting to page 0 makes the next successful result clear the list before adding rows.
   */
  @Override public void onRefresh() {
    pageIndex = 0;
    loadData(type);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_recharge_details;
  }

  @Override protected void initViews() {
    // Reads the value that newInstance stored, so the fragment must be created through newInstance
    // or given the same argument.
    type = getArguments().getInt("type");
    statusNames = getResources().getStringArray(R.array.bank_status);
    bankService = BankRepository.getInstance();

    swipeTarget.setHasFixedSize(false);
    swipeTarget.setItemAnimator(new DefaultItemAnimator());
    swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
    swipeTarget.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    // Both lists exist whatever the type, so the adapter can read either one without a null check.
    depositList = new ArrayList<>();
    withdrawList = new ArrayList<>();

    adapter = new RecordAdapter(this);
    swipeTarget.setAdapter(adapter);
    noList.setVisibility(View.GONE);
    swipeTarget.setVisibility(View.VISIBLE);
    infoDateLoad.setOnRefreshListener(this);
    infoDateLoad.setOnLoadMoreListener(this);
    // The swipe layout starts in its refreshing state when the view is built.
    infoDateLoad.setRefreshing(true);

    // Start loading more once the list has stopped at its bottom.
    swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A direction of 1 asks whether the list can still scroll down, so load-more starts only
        // when the bottom is reached and the scroll has come to rest.
        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            infoDateLoad.setLoadingMore(true);
          }
        }
      }
    });
  }

  /**
   * Opens the trade login screen when the base class reports that its dialog was confirmed.
   */
  @Override protected void onDialogConfirmed() {
    startActivity(new Intent(getContext(), LoginTradeActivity.class));
  }

  /**
   * Closes the host activity when the dialog is cancelled.
   */
  @Override protected void onDialogCancelled() {
    getActivity().finish();
  }

  /**
   * Display strings for one row, built again on every bind from a deposit or withdrawal record.
   */
  private static class RecordItem {
    String time;
    String type;
    String amount;
    String statusText;
  }

  /**
   * Looks up the four text views of item_recharge_content once per row view and fills them from a
   * RecordItem.
   */
  private static class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView timeView;
    private TextView typeView;
    private TextView amountView;
    private TextView statusView;

    public ItemViewHolder(View itemView) {
      super(itemView);
      timeView = itemView.findViewById(R.id.recharge_time);
      typeView = itemView.findViewById(R.id.recharge_type);
      amountView = itemView.findViewById(R.id.recharge_price);
      statusView = itemView.findViewById(R.id.recharge_status);
    }

    public void bind(RecordItem item) {
      timeView.setText(item.time);
      typeView.setText(item.type);
      amountView.setText(item.amount);
      statusView.setText(item.statusText);
    }
  }

  /**
   * Reads type and the lists from the fragment on every call, so it must be notified whenever
   * either list changes.
   */
  private static class RecordAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * A weak reference, so the adapter does not by itself keep the fragment reachable; every
     * method dereferences it again.
     */
    private Reference<DetailsFragment> fragmentRef;

    public RecordAdapter(DetailsFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
      return new ItemViewHolder(fragmentRef.get().inflateItemView(parent));
    }

    /**
     * Builds a RecordItem from the record at this position in the list chosen by type, and picks
     * the status text color here because RecordItem has no color field.
     */
    public void bindHolder(ItemViewHolder holder, int position) {
      switch (fragmentRef.get().type) {
        case 2:
          RecordItem rechargeItem = new RecordItem();
          rechargeItem.time = fragmentRef.get().depositList.get(position).getDepositTime();
          rechargeItem.type = fragmentRef.get().depositList.get(position).getDepositTypeName();
          rechargeItem.amount = "" + fragmentRef.get().depositList.get(position).getAmount();
          // Deposit statuses 1, 2 and 3 each get their own color and the label at status minus
          // one. For example, status 2 gets colorPrimary and statusNames[1], prefixed with the
          // deposit word.
          int status = fragmentRef.get().depositList.get(position).getStatus();
          if (status == 1) {
            holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorPrimaryDark));
          } else if (status == 2) {
            holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorPrimary));
          } else if (status == 3) {
            holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.trade_primary));
          }
          rechargeItem.statusText = "充值" + fragmentRef.get().statusNames[status - 1];
          holder.bind(rechargeItem);
          break;
        case 3:
          RecordItem withItem = new RecordItem();
          withItem.time = fragmentRef.get().withdrawList.get(position).getWithdrawTime();
          withItem.type = fragmentRef.get().withdrawList.get(position).getBank();
          withItem.amount = "" + fragmentRef.get().withdrawList.get(position).getAmount();
          int withdrawStatus = fragmentRef.get().withdrawList.get(position).getStatus();
          // The withdrawal statuses fold into three label slots: 3 and 6 become 1, 2 stays 2, and
          // 1, 4, 5 and 7 become 3. For example, status 5 gets trade_primary and statusNames[2]. A
          // status outside these cases keeps its own number and leaves the text color as the
          // recycled row had it.
          switch (withdrawStatus) {
            case 3:
            case 6:
              holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorPrimaryDark));
              withdrawStatus = 1;
              break;
            case 2:
              holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.colorPrimary));
              break;
            case 1:
            case 4:
            case 5:
            case 7:
              holder.statusView.setTextColor(fragmentRef.get().getResources().getColor(R.color.trade_primary));
              withdrawStatus = 3;
              break;
          }
          // withdrawStatus has already been folded, so the label index is its new value minus one.
          withItem.statusText = "提现" + fragmentRef.get().statusNames[withdrawStatus - 1];
          holder.bind(withItem);
          break;
      }

    }

    /**
     * Type 2 counts deposits, and any other type counts withdrawals.
     */
    @Override public int getItemCount() {
      return fragmentRef.get().type == 2 ? fragmentRef.get().depositList.size() : fragmentRef.get().withdrawList.size();
    }

    @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
      bindHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }
  }
}
