/*
 * Android display helpers. They style the status bar, either through a vendor window class found
 * by reflection or through the standard system-UI flags. They also convert units and scale with
 * rounding, make thumbnails from image files, capture a view's drawing cache and save bitmaps as
 * PNG or JPEG. The thumbnail helper writes its result through saveBitmap under AppInfo.savePath.
 * The dp and capture helpers read density and screen width from AppInfo.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 设置状态栏深色浸入
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        // A null activity, or a window class without the reflected flag or method, returns false
        // and changes nothing; true means the reflective call succeeded.
        if (activity != null) {
            Window window = activity.getWindow();
            Class<? extends Window> clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(dark){
                    setExtraFlags.invoke(window,darkModeFlag,darkModeFlag);//状态栏透明且黑色文字
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色文字
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static float spToPx(Context c, float spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, c.getResources().getDisplayMetrics());
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative results: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. The cast truncates toward zero, so -10 dp gives
        // -27.5 + 0.5 = -27, not -28.
        return (int) (dp * AppInfo.density + 0.5f);
    }

    /**
     * Same rounding as dpToPx with any factor: 3 times 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int multiplyRounded(float value, float factor) {
        return (int) (value * factor + 0.5f);
    }

    /**
     * Rounds the quotient to nearest: 7 over 2 gives 3.5 + 0.5 = 4. A positive value over zero
     * casts to Integer.MAX_VALUE, and zero over zero casts to 0.
     */
    public static int divideRounded(float value, float divisor) {
        return (int) (value / divisor + 0.5f);
    }

    /**
     * 根据宽高生成缩略图
     */
    public static Bitmap makeThumbnail(String path, int width, int height) {
        //先定义个Options，设置为不加载bitmap到内存，只读取图片的尺寸
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, ops);
        int outWidth = ops.outWidth;
        int outHeight = ops.outHeight;
        ops.inJustDecodeBounds = false;
        // Width or height of zero throws ArithmeticException here. The sample size is the smaller
        // ratio, so the decoded image still covers the requested size on both sides. For example,
        // a 4000x3000 file for 400x400 gives ratios 10 and 7; the decoder rounds 7 down to the
        // power of two 4.
        int widthRatio = outWidth / width;
        int heightRatio = outHeight / height;
        int sampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        // A ratio of 0, meaning the image is smaller than requested on that side, is raised to 1
        // so the image decodes at full size.
        ops.inSampleSize = sampleSize > 0 ? sampleSize : 1;
        //根据以上的配置信息加载bitmap
        Bitmap parseImg = BitmapFactory.decodeFile(path, ops);
        //利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(parseImg, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        //保存 分享时用
        saveBitmap(AppInfo.savePath, "share_img/share_img_thum.png", bitmap);
        // The returned thumbnail is the bitmap just written to share_img/share_img_thum.png under
        // the save path, so each call replaces that file.
        return bitmap;
    }

    /**
     * view截图生成bitmap
     */
    public static Bitmap getViewBitmap(View view) {
        Rect rect = new Rect();  // 这里其实就是获取视图的位置
        view.getWindowVisibleDisplayFrame(rect);
        view.setDrawingCacheEnabled(true);
        // 关键代码, 如果不支持控件大小可变, 可注掉
        int widthSpec = View.MeasureSpec.makeMeasureSpec(AppInfo.screenWidth,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // An exact screen width with an unspecified height lets the view report its full natural
        // height before the cache is built.
        view.measure(widthSpec, heightSpec);
        view.buildDrawingCache();
        // The bitmap is owned by the view's drawing cache, which stays enabled after this call.
        return view.getDrawingCache();
    }


    public static int quotientRounded(float value, float divisor) {
        return (int) (value / divisor + 0.5f);
    }

    public static int scaleRounded(float value, float factor) {
        return (int) (value * factor + 0.5f);
    }

    /**
     * 沉浸状态栏（4.4以上系统有效）
     */
    public static void setTransparentStatusBar(Activity activity, View rootView, View paddingLayout) {
        // Before API 19 neither version branch runs, so the window is unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (paddingLayout != null) {
                paddingLayout.setVisibility(View.VISIBLE);
            }
            // From API 21 the translucent flags are cleared again. Instead, the window draws
            // transparent status and navigation bars, and layout extends behind them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            String brandName = Build.BRAND;
            // On the brands checked here, the root view also fits system windows, so its content
            // is padded clear of the bars.
            if (brandName.contains("HUAWEI") || brandName.contains("HONOR")) {
                rootView.setFitsSystemWindows(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 this replaces the flags set above with only fullscreen layout and light
            // status bar, so the hide-navigation and stable flags no longer apply.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//实现状态栏字体颜色可以修改的处理
        }
    }


    /**
     * 设置状态栏浅色浸入
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        // Below API 23 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = activity.getWindow().getDecorView();
            if (decor != null) {
                // Toggles only the light status bar bit and keeps the other flags, including any
                // set by setTransparentStatusBar.
                int ui = decor.getSystemUiVisibility();
                if (lightStatusBar) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * 将bitmap对象保存到磁盘中的指定位置
     */
    public static void saveBitmap(String path, String imgName, Bitmap bitmap) {
        // 创建目录 (the image's own folder, which imgName may name below path)
        File dir = new File(path + imgName).getParentFile();
        // path and imgName are joined by plain concatenation, so path must end with a separator; a
        // name like share_img/x.png creates share_img under it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 构建文件对象
        File imgFile = new File(path + imgName);
        if (imgFile.exists()) {
            imgFile.delete();
        }
        // 进行保存
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgFile);
            // The format comes from the lowercase extension: png is written lossless at quality
            // 100, and jpg or jpeg at quality 75. Any other or missing extension writes nothing,
            // leaving an empty file.
            if (imgName != null && !"".equals(imgName)) {
                int index = imgName.lastIndexOf(".");
                // index + 1 < length rejects a name that ends in a dot.
                if (index != -1 && index + 1 < imgName.length()) {
                    String suffix = imgName.substring(imgName.lastIndexOf(".") + 1).toLowerCase();
                    if ("png".equals(suffix)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else if ("jpg".equals(suffix) || "jpeg".equals(suffix)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally even when compress is skipped, so the file handle is
            // released.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
