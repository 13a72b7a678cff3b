package app.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Backgrounds of the record rows.
 */
public class DrawableFactory {

    /**
     * A fillColor row with a one-pixel lineColor line along its bottom.
     */
    public static Drawable createSolidDrawable(int fillColor, int lineColor) {
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                new ColorDrawable(lineColor), new ColorDrawable(fillColor)});
        drawable.setLayerInset(1, 0, 0, 0, 1);
        return drawable;
    }

    /**
     * foreground drawn over background, for example a rounded shape over the colour that shows
     * at its corners.
     */
    public static Drawable createLayerDrawable(Drawable foreground, Drawable background) {
        return new LayerDrawable(new Drawable[]{background, foreground});
    }
}
