/*
 * Accepts a string only if it is exactly 11 digits, a 1 then 3-9; null gives false.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /* 中国大陆手机号：11 位，以 13-19 开头 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
