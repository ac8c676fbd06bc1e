/*
 * Checks that CommonUtils.checkEdit accepts or refuses signature text for each font type and, on
 * refusal, shows the matching toast.
 */
package com.privitor.sign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privitor.sign.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommonUtilsTest extends AppTestBase {

    /**
     * Asserts the refusal, using the content as the failure message, and checks that the latest
     * toast is the expected one.
     */
    private static void refused(String content, String type, String toast) {
        assertFalse(content, CommonUtils.checkEdit(content, type));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkEditAppliesTheInputRulesOfEachFontType() {
        refused(" ", "cp", "请输入签名内容！");
        // In cp, names may be split by an ASCII or a full-width comma and each may have up to four
        // characters; an empty name after a trailing comma is refused.
        assertTrue(CommonUtils.checkEdit("张三,李四四四", "cp") && CommonUtils.checkEdit("张三，李四", "cp"));
        refused("张三五六七,李四", "cp", "单个姓名只能输入4个字以内的汉字，多个姓名用逗号分开");
        refused("张三,", "cp", "单个姓名只能输入4个字以内的汉字，多个姓名用逗号分开");
        assertTrue(CommonUtils.checkEdit("张三李四", "long") && CommonUtils.checkEdit("张三李四五六七", "long"));
        refused("张三李", "long", "只能输入4-7个汉字");
        refused("张三李四五六七八", "long", "只能输入4-7个汉字");
        assertTrue(CommonUtils.checkEdit("张三", "ch-en") && CommonUtils.checkEdit("Tom Lee Abcdefghi", "ch-en"));
        refused("abcdefghijklmnop", "ch-en", "只能输入4个以内的汉字或15个以内的英文字母");
        refused("张三Tom", "ch-en", "只能输入4个以内的汉字或15个以内的英文字母");
        assertTrue(CommonUtils.checkEdit("张三李四", "master"));
        refused("Tom", "master", "只能输入4个以内的汉字");
    }
}
