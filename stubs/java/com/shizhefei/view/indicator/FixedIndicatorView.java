// Stub: small working replacement for the shizhefei indicator (not served by any registry): a row of equal-width tabs.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

public class FixedIndicatorView extends LinearLayout {

    /** Gives the tab views. */
    public interface TabAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    /** Told when a tab is tapped (after it became the current one). */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Paint mPaint = new Paint();
    private ColorBar mScrollBar;
    private OnItemClickListener mOnItemClickListener;
    private int mCurrentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs with the adapter's views, each an equal share of the width; tab 0 is current. */
    public void setAdapter(TabAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, this);
            final int position = i;
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Marks that tab selected (its views get setSelected) and the others not; moves the bar under it. */
    public void setCurrentItem(int position) {
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public View getItemView(int position) {
        return getChildAt(position);
    }

    public void setScrollBar(ColorBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mCurrentItem);
        if (mScrollBar != null && mScrollBar.getHeight() > 0 && tab != null) {
            mPaint.setColor(mScrollBar.getColor());
            canvas.drawRect(tab.getLeft(), getHeight() - mScrollBar.getHeight(), tab.getRight(), getHeight(), mPaint);
        }
    }
}
