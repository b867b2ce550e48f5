/*
 * Builds RankMallActivity and checks its grid. The grid must have one item per file in the assets'
 * image folder. The first item must take its name and price from the mall_brief and mall_price
 * arrays and show an image. The last item, past the arrays' ends, must show fixed default texts.
 */
package com.c88970087.nqv.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.ui.activity.home.RankMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {

    @Test
    public void mallShowsOneItemPerAssetImageWithNamesPricesAndDefaults() throws Exception {
        RankMallActivity mall = Robolectric.buildActivity(RankMallActivity.class).setup().get();
        RecyclerView grid = mall.findViewById(R.id.swipe_target);
        String[] images = mall.getAssets().list("image");
        String[] names = mall.getResources().getStringArray(R.array.mall_brief);
        String[] prices = mall.getResources().getStringArray(R.array.mall_price);
        assertEquals(images.length, grid.getAdapter().getItemCount());
        assertEquals("积分商城", ((TextView) mall.findViewById(R.id.title)).getText().toString());

        // findViewHolderForAdapterPosition returns null for positions that are not laid out. The
        // grid is therefore given an exact 720 by 8000 layout, tall enough that both the first and
        // last items have holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 8000);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(names[0], ((TextView) first.findViewById(R.id.mall_brief)).getText().toString());
        assertEquals(prices[0], ((TextView) first.findViewById(R.id.mall_price)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.mall_icon)).getDrawable());
        // past the arrays' ends the given defaults are shown
        View last = grid.findViewHolderForAdapterPosition(images.length - 1).itemView;
        assertEquals("去淘宝查吧", ((TextView) last.findViewById(R.id.mall_brief)).getText().toString());
        assertEquals("1000000", ((TextView) last.findViewById(R.id.mall_price)).getText().toString());
    }
}
