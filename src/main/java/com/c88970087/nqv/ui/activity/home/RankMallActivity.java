/*
 * Shows a two-column grid of mall items built from the files in the assets "image" folder and two
 * string arrays. initViews lists the asset files and pairs each file by position with a name and a
 * price. It then gives the list to MallGridAdapter, whose bindData decodes the image from assets
 * and shows the price underlined in the primary color. Refresh and load-more are both turned off
 * on the swipe layout.
 */
package com.c88970087.nqv.ui.activity.home;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.c88970087.nqv.R;
import com.c88970087.nqv.adapter.MallAdapter;
import com.c88970087.nqv.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RankMallActivity extends BaseActivity {
    /**
     * imagePath is relative to the assets root, for example "image/" followed by a file name.
     */
    private static class MallItem {
        String name;
        String price;
        String imagePath;
    }
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.info_date_load)
    SwipeToLoadLayout infoDateLoad;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;

    List<MallItem> mallItems ;
    private static class MallGridAdapter extends MallAdapter<MallItem> {

        public MallGridAdapter(Context context, List<MallItem> items) {
            super(context, items);
        }

        @Override
        protected void bindData(MyViewHolder holder, MallItem item) {
            AssetManager asset =context.getAssets();
            try (InputStream in = asset.open(item.imagePath)) {
                Bitmap bitmap= BitmapFactory.decodeStream(in);
                holder.iconView.setImageBitmap(bitmap);
            }catch (Exception e){
                Log.e("TAG","-------"+e.toString());
            }
            holder.briefView.setText(item.name);
            // Both spans cover the whole price text; price is always set in initViews, so its
            // length is defined.
            SpannableString spanText = new SpannableString(item.price);
            spanText.setSpan(new UnderlineSpan(), 0, item.price.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    0, item.price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(spanText);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    private void initTitleBar(){
        passwordLogin.setVisibility(View.GONE);
        title.setText(getString(R.string.int_mall));
        titleBar.setBackgroundResource(R.color.main_waite);
    }

    @Override
    protected void initViews() {
        initTitleBar();
        mallItems = new ArrayList<>();
        String[] briefs=getResources().getStringArray(R.array.mall_brief);
        String[] prices=getResources().getStringArray(R.array.mall_price);
        // If listing the folder throws, this empty array stays, and the grid shows no items.
        String[] picPaths=new String[0];
        String assets="image";
        try {
             picPaths=getAssets().list(assets);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One item per asset image; missing texts fall back to defaults.
        for (int i=0;i<picPaths.length;i++){
            MallItem item=new MallItem();
            // The number of items follows the image count only. With 5 images and 3 names, items 3
            // and 4 get the default name; extra names or prices beyond the image count are
            // ignored.
            if(i<briefs.length){
                item.name=briefs[i];
            }else{
                item.name="去淘宝查吧";
            }
            if (i<prices.length){
                item.price=prices[i];
            }else{
                item.price="1000000";
            }
            item.imagePath=assets+"/"+picPaths[i];
            Log.e("TAG","----------->>"+item.imagePath);
            mallItems.add(item);
        }
        MallGridAdapter mAdapter=new MallGridAdapter(this,mallItems);
        // The grid's size does not depend on its content, so adapter changes need not re-measure
        // it.
        swipeTarget.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,
                2,GridLayoutManager.VERTICAL,false);
        swipeTarget.setLayoutManager(mLayoutManager);
        swipeTarget.setAdapter(mAdapter);
        infoDateLoad.setLoadMoreEnabled(false);
        infoDateLoad.setRefreshEnabled(false);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
