/*
 * Lets the user pick a bank from a list fetched through BankRepository and returns the chosen name
 * to the caller. initViews sets up a vertical RecyclerView with dividers and starts the load. On
 * success, the nested MyAdapter shows each bank's logo and name. A row click reaches the activity
 * through OnBankClickListener, which puts the name in the "bankName" extra, sets RESULT_OK and
 * finishes.
 */
package com.c88970087.nqv.ui.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.app.been.bank.BankListEntry;
import com.shop.api.DataCallback;
import com.c88970087.nqv.repository.BankRepository;
import com.c88970087.nqv.widget.DividerItemDecoration;

import java.util.List;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.bank_card_rcv)
    RecyclerView bankCardRcv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_card;
    }

    @Override
    protected void initViews() {
        initTitle();
        bankCardRcv.setLayoutManager(new LinearLayoutManager(this));
        // Declares that the list's own size does not depend on its items, which lets RecyclerView
        // skip re-measuring when items change.
        bankCardRcv.setHasFixedSize(true);
        bankCardRcv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        loadBanks();
    }

    private void initTitle() {
        title.setText(R.string.bank_card);
        passwordLogin.setVisibility(View.GONE);
    }

    /**
     * The adapter is created only when data arrives. The list stays empty until then, and stays
     * empty if the callback delivers a null list.
     */
    public void loadBanks() {
        BankRepository.getInstance().loadBankList(new DataCallback<List<BankListEntry.BankListBean>>() {
            @Override
            public void onSuccess(List<BankListEntry.BankListBean> bankListBeen) {
                if (bankListBeen != null) {
                    MyAdapter adapter = new MyAdapter(BankCardActivity.this, bankListBeen);
                    bankCardRcv.setAdapter(adapter);
                    // The listener can be set after the adapter is attached because rows read it
                    // when clicked, not when bound.
                    adapter.setOnItemClickListener(itemClickListener);
                }
            }

            @Override
            public void onFailure(String errorInfo) {

            }
        });

    }

    /**
     * Initialised with the activity instance, so it already exists when the load callback attaches
     * it. The result reuses the launching intent, so extras sent by the caller come back along
     * with "bankName".
     */
    private MyAdapter.OnBankClickListener itemClickListener = new MyAdapter.OnBankClickListener() {
        @Override
        public void onBankSelected(String bankName) {
            Intent intent = getIntent();
            intent.putExtra("bankName", bankName);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Keeps a reference to the given list and shows one row per bank. It reports the tapped bank's
     * name to an optional listener, and clicks do nothing while none is set.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        private List<BankListEntry.BankListBean> banks;
        private Context context;
        private OnBankClickListener listener;

        public MyAdapter(Context context, List<BankListEntry.BankListBean> data) {
            banks = data;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bank_card, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Glide loads the bank's logo into the row's image view with a center-crop
            // transformation.
            Glide.with(context).load(banks.get(position).getLogo())
                    .bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context)}).into(holder.logoView);

            holder.nameView.setText(banks.get(position).getName());

            // A new listener is set on each bind. It reads holder.getAdapterPosition() at click
            // time, so it uses the row's current position rather than the one it was bound at.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        String name = banks.get(holder.getAdapterPosition()).getName();
                        listener.onBankSelected(name);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return banks.size();
        }

        interface OnBankClickListener {
            void onBankSelected(String bankName);
        }

        public void setOnItemClickListener(OnBankClickListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Caches the logo, name and clickable row views of one item layout so binding does not search
     * the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;
        private LinearLayout itemLayout;

        public MyViewHolder(View view) {
            super(view);
            logoView = view.findViewById(R.id.bank_identify);
            nameView = view.findViewById(R.id.bank_name);
            itemLayout = view.findViewById(R.id.bank_item);
        }
    }
}
