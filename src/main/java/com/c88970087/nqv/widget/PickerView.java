/*
 * A vertical picker that splits its height into three rows: the selected string sits in the middle
 * row, the previous and next entries in the rows above and below. While a finger moves, all three
 * rows shift by the drag distance. On release the drag is rounded to whole rows and passed to
 * move, which wraps or clamps the index and calls the listener only when the index changes. With
 * loop on, which is the default, the first entry's neighbour above is the last entry.
 */
package com.c88970087.nqv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the selected entry is drawn in the middle, its neighbours above and below.
 * Dragging by one row height moves the selection by one entry.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * setData replaces this list and resets selected to 0 along with it.
     */
    private List<String> data = new ArrayList<>();
    private boolean loop = true;
    private int selected;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    /**
     * Current drag distance in pixels, added to every row's y; reset to 0 on release.
     */
    private float offset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setSelected(int index) {
        // Out-of-range indices are ignored, and the listener is not called for this change.
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public int getCurrentSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Before layout the height is 0, so 1 is used to avoid dividing by zero.
        return getHeight() > 0 ? getHeight() / 3f : 1;
    }

    /**
     * Moves the selection by steps entries, wrapping when looping, else stopping at the ends.
     */
    private void move(int steps) {
        int size = data.size();
        if (size == 0 || steps == 0) return;
        int index = selected + steps;
        // The double modulo keeps negative sums in range: size 5, selected 1, steps -3 gives -2,
        // and (-2 % 5 + 5) % 5 = 3. Without loop the same move clamps to 0.
        index = loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
        if (index != selected) {
            selected = index;
            if (listener != null) listener.onSelect(data.get(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last move, so the rows follow the
                // finger.
                offset = event.getY() - downY;
                invalidate();
                return true;
            // Cancel is handled like release, so an interrupted drag still commits. With a height
            // of 300 (rows of 100 px), dragging down 130 px rounds to 1 and moves back one entry.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging down shows the entries above, so the index goes back
                move(-Math.round((event.getY() - downY) / rowHeight()));
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = data.size();
        if (size == 0) return;
        float row = rowHeight();
        float x = getWidth() / 2f;
        for (int i = -1; i <= 1; i++) {
            int index = selected + i;
            if (loop) index = ((index % size) + size) % size;
            // Without loop, the first and last entries leave an empty slot above or below them.
            if (index < 0 || index >= size) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // The selected text is half a row tall and its neighbours are 0.4 of a row.
            paint.setTextSize(row * (i == 0 ? 0.5f : 0.4f));
            // row*(i+1)+row/2 is the centre of that row; ascent is negative, so subtracting half
            // of descent+ascent puts the text's vertical centre there.
            float y = row * (i + 1) + row / 2 + offset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), x, y, paint);
        }
    }
}
