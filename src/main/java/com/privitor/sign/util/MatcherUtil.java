package com.privitor.sign.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class MatcherUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for a mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean matcherPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
