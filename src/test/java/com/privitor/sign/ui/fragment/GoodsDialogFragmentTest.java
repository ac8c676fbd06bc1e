/*
 * Tests the buy sheet that GoodsDetailActivity opens for a master goods item. openSheet logs in,
 * opens the goods by font id and taps buy. findSheet waits for the GoodsDialogFragment by its TAG
 * and stores its view in sheet, which tap, text and confirm all read, so it must run before them.
 * The tests cover how choices change the price, the model and extras passed to
 * OrderConfirmActivity, the font quota after the activity is recreated, and each refusal for
 * missing choices or bad input.
 */
package com.privitor.sign.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privitor.sign.AppTestBase;
import com.privitor.sign.R;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.ui.activity.GoodsDetailActivity;
import com.privitor.sign.ui.activity.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GoodsDialogFragmentTest extends AppTestBase {
    /**
     * Kept so a test can recreate the activity; detail and sheet must then be fetched again.
     */
    private ActivityController<GoodsDetailActivity> screen;
    private GoodsDetailActivity detail;
    /**
     * The sheet's root view, set by findSheet. It is stale after a recreate until findSheet runs
     * again.
     */
    private View sheet;

    /** Opens the master goods of the given font, logged in, and its buy sheet. */
    private void openSheet(String fontId, String title) {
        login();
        screen = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(app(), GoodsDetailActivity.class)
                .putExtra("sign_type", "master").putExtra("font_id", fontId)).setup();
        detail = screen.get();
        waitFor("goods", () -> shows(detail, title));
        detail.findViewById(R.id.bt_confirm).performClick();
        findSheet();
    }

    private void findSheet() {
        waitFor("sheet", () -> {
            GoodsDialogFragment f = (GoodsDialogFragment) detail.getSupportFragmentManager().findFragmentByTag(GoodsDialogFragment.TAG);
            // Assigns sheet inside the wait, so the condition only holds once the fragment exists
            // and has a view.
            return f != null && (sheet = f.getView()) != null;
        });
    }

    private void tap(int flow, int position) {
        ((ViewGroup) sheet.findViewById(flow)).getChildAt(position).performClick();
    }

    private String text(int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    private void confirm(String toast) {
        sheet.findViewById(R.id.bt_confirm).performClick();
        // Only the latest toast is read, so each refusal must raise its own toast to be told
        // apart.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buySheetPricesTheChoicesAndGoesToOrderConfirm() {
        openSheet("f101", "大师手写艺术签名设计");
        assertTrue(text(R.id.tv_goods_price).equals("¥58") && text(R.id.tv_goods_origin_price).equals("累计售出:1268"));
        assertEquals("单个姓名可输入4个字以内汉字姓名，用逗号分开", ((TextView) sheet.findViewById(R.id.ed_input_content)).getHint().toString());
        tap(R.id.tfl_packages, 1);
        assertTrue(text(R.id.tv_goods_price).equals("¥68.00") && text(R.id.tv_goods_origin_price).equals("¥128.00"));
        tap(R.id.tfl_others, 0);
        tap(R.id.tfl_typefaces, 0);
        tap(R.id.tfl_typefaces, 1);
        tap(R.id.tfl_typefaces, 2);
        // Adding option 0 and the fonts raises both prices by 10: 68.00 becomes 78.00, and 128.00
        // becomes 138.00.
        assertTrue(text(R.id.tv_goods_price).equals("¥78.00") && text(R.id.tv_goods_origin_price).equals("¥138.00"));
        tap(R.id.tfl_need_other, 1);
        // Required option 1 adds 20 more, so the price goes from 78.00 to 98.00 and the original
        // price from 138.00 to 158.00.
        assertTrue(text(R.id.tv_goods_price).equals("¥98.00") && text(R.id.tv_goods_origin_price).equals("¥158.00"));
        ((TextView) sheet.findViewById(R.id.ed_input_content)).setText("张三");
        ((TextView) sheet.findViewById(R.id.ed_input_phone)).setText("13800138000");
        ((TextView) sheet.findViewById(R.id.ed_input_note)).setText("加急");
        sheet.findViewById(R.id.bt_confirm).performClick();

        Intent next = nextStarted(detail);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        SignDetailModel m = (SignDetailModel) next.getSerializableExtra("SignDetailModel");
        assertEquals("98.00", m.getShow_price());
        assertEquals("s102", m.getSeries().series_id);
        // Package 1 takes two fonts, so tapping a third drops the first one tapped, leaving f102
        // and f103.
        assertTrue(m.getFont().size() == 2 && m.getFont().get(0).font_id.equals("f102") && m.getFont().get(1).font_id.equals("f103"));
        assertEquals("加急出图", m.getOption().get(0).getName());
        assertTrue(next.getBooleanExtra("isNeedShowFinishActivity", false));
        assertEquals("张三|13800138000|加急", next.getStringExtra("content") + "|" + next.getStringExtra("phone") + "|" + next.getStringExtra("order_note"));
    }

    @Test
    public void recreatedSheetWithAFullQuotaSwapsTheOldestFont() {
        openSheet("f101", "大师手写艺术签名设计");
        tap(R.id.tfl_packages, 0);
        tap(R.id.tfl_typefaces, 0);
        screen.recreate();
        detail = screen.get();
        findSheet();
        // After recreate the sheet still holds package 0 and font 0. Package 0 allows one font, so
        // tapping font 1 replaces it and only f102 is sent.
        tap(R.id.tfl_typefaces, 1);
        ((TextView) sheet.findViewById(R.id.ed_input_content)).setText("张三");
        ((TextView) sheet.findViewById(R.id.ed_input_phone)).setText("13800138000");
        sheet.findViewById(R.id.bt_confirm).performClick();
        SignDetailModel m = (SignDetailModel) nextStarted(detail).getSerializableExtra("SignDetailModel");
        assertTrue(m.getFont().size() == 1 && m.getFont().get(0).font_id.equals("f102"));
    }

    @Test
    public void buySheetRefusesMissingChoicesAndBrokenInput() {
        openSheet("f104", "商务签名定制");
        tap(R.id.tfl_others, 0);
        assertEquals("¥68", text(R.id.tv_goods_price));
        tap(R.id.tfl_typefaces, 0);
        // Fonts cannot be picked before a package; the tap is refused with a toast.
        assertEquals("请先选择套餐！", ShadowToast.getTextOfLatestToast());
        confirm("请选择一项套餐！");
        tap(R.id.tfl_packages, 1);
        tap(R.id.tfl_typefaces, 0);
        tap(R.id.tfl_typefaces, 1);
        // Package 1 of this goods needs exactly three fonts, so two are refused.
        confirm("必须选择3个字体！");
        tap(R.id.tfl_typefaces, 2);
        confirm("请输入签名内容！");
        ((TextView) sheet.findViewById(R.id.ed_input_content)).setText("张三");
        ((TextView) sheet.findViewById(R.id.ed_input_phone)).setText("1380013800");
        // A ten-digit phone number is refused. None of the refusals starts the next activity.
        confirm("请输入正确的手机号！");
        assertNull(nextStarted(detail));
    }
}
