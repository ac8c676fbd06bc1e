/*
 * Clicks the four bottom tabs twice around. It checks that each tab keeps the fragment it got on
 * the first round, that only the clicked tab's fragment is added and visible, and that only the
 * clicked tab's label takes the theme colour.
 */
package com.privitor.sign.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTabsTest extends AppTestBase {

    @Test
    public void switchingTheFourTabsKeepsEachFragment() {
        MainActivity main = start(MainActivity.class);
        // The web tab appears only after start-up data arrives, so the test waits before clicking.
        waitFor("web tab", () -> main.findViewById(R.id.ll_tab_web).getVisibility() == View.VISIBLE);
        int[] tabs = {R.id.ll_tab_custom, R.id.ll_tab_web, R.id.ll_tab_my, R.id.ll_tab_home};
        int[] texts = {R.id.tv_tab_custom, R.id.tv_tab_web, R.id.tv_tab_my, R.id.tv_tab_home};
        String[] tags = {"go_custom", "go_web", "go_my", "go_Home"};
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment[] seen = new Fragment[4];
        int selected = main.getResources().getColor(R.color.app_theme_color);
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 4; i++) {
                main.findViewById(tabs[i]).performClick();
                ShadowLooper.idleMainLooper();
                // The first round records each fragment; the second round must find the same
                // instances rather than new ones.
                if (round == 0) seen[i] = fm.findFragmentByTag(tags[i]);
                assertSame(seen[i], fm.findFragmentByTag(tags[i]));
                for (int j = 0; j < 4; j++) {
                    Fragment f = fm.findFragmentByTag(tags[j]);
                    // Fragments not yet created are skipped; tags[j] names the failing tab in the
                    // message.
                    if (f != null) assertEquals(tags[j], i == j, f.isAdded() && !f.isHidden());
                    assertEquals(i == j, ((TextView) main.findViewById(texts[j])).getCurrentTextColor() == selected);
                }
            }
        }
    }
}
