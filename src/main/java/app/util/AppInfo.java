package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Calendar;

/**
 * App-wide values. The screen metrics start from the system display and the launch screens
 * overwrite them; the version fields and channel are filled by SplashActivity.
 */
public class AppInfo {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static String versionName;
    public static int versionCode;
    public static String packageName;
    public static String channel;

    /**
     * Shared and mutated by the list adapters; they set the date they need before reading it.
     */
    public static Calendar calendar = Calendar.getInstance();

    /**
     * Today, taken when the class loads. The month is zero-based, as Calendar gives it.
     */
    public static int currentYear;
    public static int currentMonth;
    public static int currentDay;

    /**
     * The newest year offered by the year lists: the current one.
     */
    public static int maxYear;

    /**
     * Directory that shared images are saved under.
     */
    public static String savePath;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;

        Calendar today = Calendar.getInstance();
        currentYear = today.get(Calendar.YEAR);
        currentMonth = today.get(Calendar.MONTH);
        currentDay = today.get(Calendar.DAY_OF_MONTH);
        maxYear = currentYear;
    }
}
