package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money as text. Every form uses '.' and no grouping, so format, formatAmount and formatValue
 * parse back with Float.parseFloat and new BigDecimal.
 */
public class MoneyFormat {

    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /** Two decimals, for example 12.5 gives "12.50". */
    public static String format(float value) {
        return new DecimalFormat("0.00", SYMBOLS).format(value);
    }

    /** The amount stored on a record: two decimals. */
    public static String formatAmount(float value) {
        return format(value);
    }

    /** Up to two decimals without trailing zeros, for example 9.50 gives "9.5" and -3 gives "-3". */
    public static String formatValue(float value) {
        return new DecimalFormat("0.##", SYMBOLS).format(value);
    }

    /** Short form for small cells: 12345 gives "1.2万", 56.78 gives "56.8". */
    public static String formatBrief(float value) {
        if (Math.abs(value) >= 10000) {
            return new DecimalFormat("0.#", SYMBOLS).format(value / 10000) + "万";
        }
        return new DecimalFormat("0.#", SYMBOLS).format(value);
    }
}
