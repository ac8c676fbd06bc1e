package com.privitor.sign.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.privitor.sign.bean.BannerModel;
import com.privitor.sign.bean.sign.Option;
import com.privitor.sign.bean.sign.Series;
import com.privitor.sign.bean.sign.SignDetailModel;
import com.privitor.sign.ui.activity.VideoActivity;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Banner clicks, the price of a configured sign and the checks of the signature text.
 */
public class CommonUtils {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".m3u8", ".mov", ".mkv", ".flv", ".avi", ".webm"};

    /** One to four Chinese characters. */
    private static final Pattern CHINESE_1_4 = Pattern.compile("^[\\u4e00-\\u9fff]{1,4}$");
    /** Four to seven Chinese characters. */
    private static final Pattern CHINESE_4_7 = Pattern.compile("^[\\u4e00-\\u9fff]{4,7}$");
    /** English letters, words separated by single spaces (the letters are counted apart). */
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z]+( [A-Za-z]+)*$");

    /**
     * Opens the banner's click_event url: a video url plays in VideoActivity, a web url opens in
     * the in-app web page (or a browser without an activity), any other scheme goes to the app
     * that handles it. Nothing happens without a url.
     */
    public static void clickBanner(Context context, BannerModel model) {
        if (context == null || model == null || model.getClick_event() == null
                || TextUtils.isEmpty(model.getClick_event().url)) {
            return;
        }
        String url = model.getClick_event().url.trim();
        if (isVideoUrl(url)) {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("tag_video_url", url);
            intent.putExtra("tag_image_url", model.getResource_url());
            startActivity(context, intent);
            return;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        if ((lower.startsWith("http://") || lower.startsWith("https://")) && context instanceof Activity) {
            Fhad_WebPageActivity.openActivity((Activity) context, url, "详情");
            return;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static boolean isVideoUrl(String url) {
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort("无法打开该链接");
        }
    }

    /**
     * Sets show_price and show_origin_price from the chosen package (its price and original
     * price) plus the chosen options and the checked required option. The package covers its
     * fonts, so they add nothing.
     * Returns false, changing nothing, while no package is chosen.
     */
    public static boolean calcTotalPrice(SignDetailModel model) {
        if (model == null || model.getSeries() == null) {
            return false;
        }
        BigDecimal extra = BigDecimal.ZERO;
        List<Option> options = model.getOption();
        if (options != null) {
            for (Option option : options) {
                extra = extra.add(parsePrice(option.getPrice()));
            }
        }
        List<Option> required = model.getRequire_options();
        if (required != null) {
            for (Option option : required) {
                if (option.checkStatus) {
                    extra = extra.add(parsePrice(option.getPrice()));
                }
            }
        }
        Series series = model.getSeries();
        BigDecimal price = parsePrice(series.getPrice());
        BigDecimal origin = TextUtils.isEmpty(series.getOrigin_price()) ? price : parsePrice(series.getOrigin_price());
        model.setShow_price(formatPrice(price.add(extra)));
        model.setShow_origin_price(formatPrice(origin.add(extra)));
        return true;
    }

    private static BigDecimal parsePrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Two decimals, e.g. 99 gives "99.00". */
    private static String formatPrice(BigDecimal price) {
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Checks the signature text against the rules of its kind, as the order form's hints state:
     * "cp" names of 1 to 4 Chinese characters separated by commas; "long" 4 to 7 Chinese
     * characters; "ch-en" up to 4 Chinese characters or up to 15 English letters; any other kind
     * (e.g. "master") up to 4 Chinese characters. A broken rule shows a toast naming it.
     */
    public static boolean checkEdit(String content, String signType) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            ToastUtil.showToastShort("请输入签名内容！");
            return false;
        }
        if (TextUtils.equals(signType, "cp")) {
            String[] names = text.split("[,，]", -1);
            for (String name : names) {
                if (!CHINESE_1_4.matcher(name.trim()).matches()) {
                    ToastUtil.showToastShort("单个姓名只能输入4个字以内的汉字，多个姓名用逗号分开");
                    return false;
                }
            }
            return true;
        }
        if (TextUtils.equals(signType, "long")) {
            if (!CHINESE_4_7.matcher(text).matches()) {
                ToastUtil.showToastShort("只能输入4-7个汉字");
                return false;
            }
            return true;
        }
        if (TextUtils.equals(signType, "ch-en")) {
            if (!CHINESE_1_4.matcher(text).matches() && !(ENGLISH.matcher(text).matches() && text.replace(" ", "").length() <= 15)) {
                ToastUtil.showToastShort("只能输入4个以内的汉字或15个以内的英文字母");
                return false;
            }
            return true;
        }
        if (!CHINESE_1_4.matcher(text).matches()) {
            ToastUtil.showToastShort("只能输入4个以内的汉字");
            return false;
        }
        return true;
    }
}
