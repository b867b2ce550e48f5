/*
 * Shows a withdrawal screen with an amount field capped to the balance left after a fee, and a
 * list of bank cards with one selected. Loading runs as a chain: initViews calls loadCards, which
 * asks the presenter for the balance. showBalance then sets the cap and asks for the cards, and
 * showCards refills the list the adapter shares. Pressing confirm checks the amount and the card,
 * then opens a password popup, and the password it returns is sent to the presenter with the
 * amount and card id. Returning from the bind-card screen with RESULT_OK reloads the cards.
 */
package com.c88970087.nqv.ui.fragment.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.base.BaseFragment;
import com.c88970087.app.been.bank.BankCardBean;
import com.app.presenter.trade.TradePresenter;
import com.c88970087.nqv.ui.activity.trade.BindBankActivity;
import com.app.ui.callback.BankCardView;
import com.c88970087.nqv.ui.popup.trade.BankWithPwdPopup;
import com.app.util.NumberUtil;
import com.c88970087.nqv.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsFragment extends BaseFragment implements BankCardView {
    @BindView(R.id.bank_horn)
    TextView bankHorn;
    @BindView(R.id.with_price)
    EditText withPrice;
    @BindView(R.id.with_list)
    RecyclerView withList;

    private TradePresenter presenter;
    /**
     * Withdrawable amount after the fee. It stays 0 until showBalance runs, and while it is 0 or
     * less the price watcher clears whatever is typed.
     */
    private double balance = 0;

    private MyAdapter adapter;
    /**
     * The adapter reads this same list instance, so showCards refills it in place instead of
     * replacing it.
     */
    private List<BankCardBean.CardListBean> cardList;
    /**
     * selectedCardId is set to the first card when cards load and to the tapped card on click.
     * password holds the last value entered in the popup.
     */
    private String selectedCardId, password;
    private int currentType;
    private static final String TAG = WithdrawalsFragment.class.getSimpleName();

    /**
     * Hides the soft keyboard attached to the given view's window. onViewClicked calls it when the
     * background is tapped.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.isActive();
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sets the activity window's alpha. withdraw dims it to 0.5 while the password popup shows,
     * and the popup's dismiss listener sets it back to 1.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getActivity()
                .getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Stores the type under the key TYPE, which initViews reads back from the arguments.
     */
    public static WithdrawalsFragment newInstance(int type) {
        WithdrawalsFragment frag = new WithdrawalsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        frag.setArguments(bundle);
        return frag;
    }

    // Keeps the entered amount within the available balance
    private void addPriceWatcher() {
        withPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG,"--->>" + start + "   " + before + "    " + count);

                // With a positive balance, a value above it is replaced by the formatted balance.
                // For example, with balance 98 and input 99 the text becomes 98 and a message is
                // shown. That setText fires this watcher again with the new text.
                if (balance > 0) {
                    try {
                        if (s.length() > 0 && Double.parseDouble(s.toString()) > balance) {
                            withPrice.setText(NumberUtil.format(balance));
                            showMessage("很遗憾，你的账户只有这么多资金了");
                        }
                    } catch (NumberFormatException e) {
                        // Partial input such as "." is not a number yet
                    }
                } else {
                    // With no balance, any inserted characters are cleared at once. The clear
                    // itself reports count 0, so the message is not shown a second time.
                    if (count > 0) {
                        showMessage("很抱歉，您现在没有可提现的金额");
                        withPrice.getText().clear();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks in order that an amount was typed and that a card id is set, and shows a message for
     * the first check that fails. Only when both pass does it open the password popup.
     */
    private void withdraw() {
        if (withPrice.getText().toString().trim().length() < 1) {
            showMessage("请先输入你需要提现的金额！");
        } else if (selectedCardId == null
                || selectedCardId.length() < 1) {
            showMessage("请先选择添加银行卡！");

        } else {
            BankWithPwdPopup popup = new BankWithPwdPopup((BaseActivity) getActivity());
            setWindowAlpha(0.5f);
            popup.showAtLocation(withList, Gravity.CENTER, 0, 0);
            // The entered password is stored in the field, and the request is sent straight away
            // through submitWithdrawal.
            popup.setOnPasswordOkListener(new BankWithPwdPopup.OnPasswordOkListener() {
                @Override
                public void onPasswordOk(String pwd) {
                    password = pwd;
                    submitWithdrawal();
                }
            });
            // Restores full opacity however the popup is closed.
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }
    }

    /**
     * Sends the trimmed amount text, not a parsed number, together with the selected card id and
     * the password, then empties the field. The clear reports count 0 to the watcher, so no
     * message appears.
     */
    private void submitWithdrawal() {
        String amount = withPrice.getText().toString().trim();
        presenter.withdraw(amount,selectedCardId,password);
        withPrice.getText().clear();
    }

    /**
     * Starts the load chain with the balance. The cards are requested from showBalance, so the
     * list never loads before the balance. Does nothing if initViews has not yet created the
     * presenter.
     */
    public void loadCards() {
        Log.e(TAG,"request");
        if (presenter != null)
            presenter.loadBalance();
    }

    @Override
    public void showBalance(double b) {
        // Amount left after the withdrawal fee
        double money;
        // Fee rule: an amount strictly between 2 and 200 loses a flat 2, so 150 gives 148. Amounts
        // of 200 or more, and of 2 or less, fall to the branch that subtracts
        // NumberUtil.multiply(b, 0.01).
        if (b < 200 && b > 2) {
            money = b - 2;

        } else {
            money = b - NumberUtil.multiply(b, 0.01);
        }
        String hint = getString(R.string.bank_withdrawals_inde) +
                NumberUtil.format(money) + "元";

        // The fee-adjusted amount becomes the cap the price watcher enforces.
        balance = money;
        withPrice.setHint(hint);
        // Cards are requested only after the balance cap is in place.
        presenter.loadBankCards();
    }

    @Override
    public void showCards(List<BankCardBean.CardListBean> cards) {
        // A null or empty result leaves the previous list and the selected card id unchanged. A
        // non-empty result replaces the list and selects the first card.
        if (cards != null) {
            if (cards.size() > 0) {
                cardList.clear();
                cardList.addAll(cards);
                selectedCardId = cards.get(0).getID() + "";
            }
        }

        // Resetting to -1 makes the adapter check row 0, which matches the card id chosen above.
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawals;
    }

    @Override
    protected void initViews() {
        // The presenter has to exist before loadCards runs below, or the load chain is skipped.
        presenter = new TradePresenter(this);

        // Until the balance arrives, the hint shows the raw double, e.g. 0.0.
        String hint = getString(R.string.bank_withdrawals_inde) +
                balance + "元";
        currentType = getArguments().getInt("TYPE");
        withPrice.setHint(hint);

        cardList = new ArrayList<>();
        withList.setHasFixedSize(true);
        withList.setLayoutManager(new LinearLayoutManager(getContext()));
        withList.addItemDecoration(new DividerItemDecoration(getContext()
                , LinearLayoutManager.VERTICAL));
        adapter = new MyAdapter(getContext(), cardList);
        withList.setAdapter(adapter);
        // A tap moves the check mark and the card id used for the withdrawal together.
        adapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, String cardId) {
                adapter.setSelectedPosition(pos);
                selectedCardId = cardId;
            }
        });

        addPriceWatcher();
        loadCards();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the cards, whatever the request code. showCards then selects the
        // first card again.
        if (resultCode == Activity.RESULT_OK) {
            presenter.loadBankCards();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG,"--------onHiddenChanged--->>" + hidden);
    }

    @OnClick({R.id.with_add, R.id.with_sure, R.id.with_parent})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.with_add:
                Intent intent = new Intent(getActivity(), BindBankActivity.class);
                // Request code 1. onActivityResult does not compare against it.
                startActivityForResult(intent, 1);

                break;
            case R.id.with_sure:
                withdraw();

                break;

            // Tapping the background hides the keyboard.
            case R.id.with_parent:
                hideKeyboard(v);

                break;
            default:
        }
    }

    /**
     * Lists each card with its logo, name, number and a check box. The checked row is
     * selectedPosition, or row 0 while that is -1.
     */
    public static class MyAdapter extends RecyclerView.Adapter {

        private List<BankCardBean.CardListBean> cards;
        private Context context;
        /**
         * -1 means nothing has been chosen explicitly, and bindHolder then checks row 0.
         */
        private int selectedPosition = -1;
        private OnItemClickListener itemClickListener;

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            bindHolder((CardViewHolder) holder, pos);
        }

        public MyAdapter(Context context, List<BankCardBean.CardListBean> cards) {
            this.cards = cards;
            this.context = context;
        }

        public CardViewHolder createHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_card_details, parent, false);
            return new CardViewHolder(convertView);
        }

        /**
         * Rebinds every row so both the previously checked box and the new one update.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            private ImageView logoView;
            private TextView nameView;
            private TextView cardNoView;
            private CheckBox checkBox;

            public CardViewHolder(View convertView) {
                super(convertView);

                logoView = convertView.findViewById(R.id.card_identify);
                nameView = convertView.findViewById(R.id.text_big);
                cardNoView = convertView.findViewById(R.id.text_small);
                checkBox = convertView.findViewById(R.id.bank_card_check);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the adapter position, used for the check mark, and the card id
                        // read at the layout position.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, getAdapterPosition(),
                                    cards.get(getLayoutPosition()).getID() + "");
                        }
                    }
                });
            }
        }

        public void bindHolder(CardViewHolder holder, int pos) {
            // Glide loads the logo cropped to a circle.
            Glide.with(context).load(cards.get(pos).getLogo())
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .into(holder.logoView);

            holder.nameView.setText(cards.get(pos).getName());
            holder.cardNoView.setText(cards.get(pos).getCardNo());

            // Without an explicit selection the first card is checked
            if (selectedPosition != -1) {
                // Each row's box is set in both branches because reused holders keep their old
                // checked state.
                if (selectedPosition == pos) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (pos == 0) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
        }

        interface OnItemClickListener {
            void onItemClick(View v, int pos, String cardId);
        }

        public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }
}
