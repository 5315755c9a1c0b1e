package com.umeng.common.b;

import android.content.Context;

public class i {

    /** Screen density, 1.0 until initialised from a context */
    private static float aAs = 1.0F;

    public i(Context context) {
        ad(context);
    }

    /** Reads the screen density from the context's display metrics */
    public static void ad(Context context) {
        // The density is static, so every caller shares the value from the most recent context.
        aAs = context.getResources().getDisplayMetrics().density;
    }

    /** dp to px, rounded */
    public static int k(float value) {
        // Adding 0.5 before the int cast rounds half up for non-negative results; with density
        // 1.5, 3 dp gives 4.5 + 0.5 = 5.
        return (int)(aAs * value + 0.5F);
    }

    /** px to dp, rounded */
    public static int l(float value) {
        return (int)(value / aAs + 0.5F);
    }

    /** dp to px, rounded */
    public static int m(float value) {
        return (int)(aAs * value + 0.5F);
    }

    /** px to dp, rounded */
    public static int n(float value) {
        return (int)(value / aAs + 0.5F);
    }
}
