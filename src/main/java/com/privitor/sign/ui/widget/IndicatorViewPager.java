/*
 * Keeps a FixedIndicatorView and an SViewPager in step in both directions. setAdapter gives both
 * views one source, so the tab count and the page count match. onPageSelected updates currentItem
 * and reports the previous and the new page to the listener. The listener sees only page turns,
 * not the initial position set by setAdapter.
 */
package com.privitor.sign.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * Ties a row of tabs to a pager of fragments: tapping a tab turns the pager to its page, and a
 * page turn selects its tab and reports the previous and the new position.
 */
public class IndicatorViewPager {

    /**
     * Receives the previous and the new page index after each page selection. The two values can
     * be equal if the pager reselects a page.
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /**
     * Gives the tab views and the page fragments; a FragmentPagerAdapter built from it feeds the
     * pager.
     */
    public abstract static class IndicatorFragmentPagerAdapter {

        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the visible page's fragment reaches the resumed state, and
            // the other pages stay at most started.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager,
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    // Delegates to the outer getCount so the pager and the tabs read one count.
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }

    private final FixedIndicatorView indicatorView;
    private final SViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    /**
     * The last selected page. onPageSelected reads it as the "previous" value before overwriting
     * it.
     */
    private int currentItem;

    public IndicatorViewPager(FixedIndicatorView indicatorView, SViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemClickListener(new FixedIndicatorView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tab taps jump without the smooth-scroll animation. The resulting onPageSelected
                // then selects the tab.
                IndicatorViewPager.this.viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The previous value must be saved before currentItem is overwritten. For example,
                // going from page 0 to page 2 reports (0, 2).
                int pre = currentItem;
                currentItem = position;
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        indicatorView.setAdapter(new FixedIndicatorView.TabAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        });
        // The pager gets the adapter's inner FragmentPagerAdapter, built once in that adapter's
        // constructor.
        viewPager.setAdapter(adapter.pagerAdapter);
        // Syncs currentItem and the selected tab with the pager's page after the adapter is
        // attached, so the first page turn reports the right previous index.
        currentItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(currentItem);
    }

    /**
     * Pass null to stop the reports; onPageSelected checks for null.
     */
    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.onIndicatorPageChangeListener = listener;
    }
}
