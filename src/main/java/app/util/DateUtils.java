/*
 * Converts between yyyy-MM-dd strings and epoch milliseconds through one shared formatter; a
 * string that fails to parse yields 0.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static long parseDate(String time) {
        try {
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(long time) {
        return dateFormat.format(new Date(time));
    }
}
