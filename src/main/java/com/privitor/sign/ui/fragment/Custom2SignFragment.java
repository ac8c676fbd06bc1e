/*
 * Hosts two swipeable pages under a two-tab indicator, each page a Custom3SignFragment built with
 * a different type string. initData links the tab strip and the pager through IndicatorViewPager,
 * with MajorAdapter supplying both the pages and the tab views. refreshCurrentSelectTab keeps the
 * selected state of the two tab labels in step with the current page. The inflater is set first in
 * initData because the adapter's getViewForTab inflates tab views with it.
 */
package com.privitor.sign.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.privitor.sign.R;
import com.privitor.sign.ui.widget.IndicatorViewPager;
import com.privitor.sign.util.DensityUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.viewpager.SViewPager;

public class Custom2SignFragment extends BaseFragment{

    @BindView(R.id.tab_major)
    FixedIndicatorView tabMajor;
    @BindView(R.id.vp_major)
    SViewPager vpMajor;

    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflater;

    @Override
    protected void initData(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(getContext());

        vpMajor.setCanScroll(true);
        // A transparent colour makes the slide bar under the tabs invisible, so the tab labels'
        // selected state is what shows the current tab.
        ColorBar colorBar = new ColorBar(getContext().getApplicationContext(), Color.TRANSPARENT, DensityUtil.dip2px(getContext(), 0));
        tabMajor.setScrollBar(colorBar);
        // With only two pages, a limit of one also keeps the hidden page alive, so switching tabs
        // does not rebuild it.
        vpMajor.setOffscreenPageLimit(1);

        indicatorViewPager = new IndicatorViewPager(tabMajor, vpMajor);
        indicatorViewPager.setAdapter(new MajorAdapter(getChildFragmentManager()));

        // The listener set below fires only when the page changes, so the first tab is marked
        // selected here by hand to match the starting page.
        refreshCurrentSelectTab(0);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                refreshCurrentSelectTab(currentItem);
            }
        });
    }

    /**
     * Selects exactly one of the two labels: position 0 selects the first, and any other position,
     * such as 1 or an unexpected 5, selects the second. Both lookups run before any state changes,
     * so an exception there is printed and both states stay as they were.
     */
    private void refreshCurrentSelectTab(int position) {
        try {
            TextView tv1 = tabMajor.getItemView(0).findViewById(R.id.tv);
            TextView tv2 = tabMajor.getItemView(1).findViewById(R.id.tv);

            if (position == 0) {
                tv1.setSelected(true);
                tv2.setSelected(false);
            } else {
                tv1.setSelected(false);
                tv2.setSelected(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab titles and pages are parallel arrays, and the count comes from fragments, so both arrays
     * must keep the same length. The page fragments are created once, with the adapter.
     */
    private class MajorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] tabNames = {"大师签名", "卡通签名"};
        private Fragment[] fragments = {new Custom3SignFragment("master"), new Custom3SignFragment("cute")};

        public MajorAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_major_top_bar, container, false);
            }
            TextView textView = convertView.findViewById(R.id.tv);
            textView.setText(tabNames[position]);

            // Position 0 gets the left tab background and position 1 the right one; any further
            // position keeps whatever background the reused view already has.
            if (position == 0) {
                textView.setBackgroundResource(R.drawable.tab_bg_left);
            } else if (position == 1) {
                textView.setBackgroundResource(R.drawable.tab_bg_right);
            }

            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }


    @Override
    protected int initView() {
        return R.layout.fragment_custom_2_sign;
    }

}
