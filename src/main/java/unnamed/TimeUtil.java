/*
 * Formats a seconds timestamp in the default time zone; seconds are multiplied by 1000 since Date
 * takes milliseconds.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * Unix 时间戳（秒）转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String format(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
