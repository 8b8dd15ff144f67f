package com.fenvavan.solnero.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Decimal arithmetic without binary rounding slips (0.55 - 0.5 = 0.05 exactly). */
public final class AccuracyCalUtils {
    private AccuracyCalUtils() {
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b to ten decimals. */
    public static double div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
    }
}
