package app.ad.support;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DisplayUtil {
    /**
     * px to dp, rounded: 1080 px at density 3.0 is 360 dp.
     */
    public static int toDp(int px, float density) {
        return (int) (px / density + 0.5f);
    }

    public static int toDp(Context context, int px) {
        return toDp(px, context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static double scaleByRatio(int value, double ratio) {
        return value * ratio;
    }

    /**
     * a / b rounded half up to scale decimal places: divide(4600, 1000, 0) is 5.
     */
    public static double divide(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
