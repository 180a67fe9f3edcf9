package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on numeric strings (prices, eCPM).
 */
public class DecimalUtils {

    /**
     * Inputs must be decimal strings: null throws NullPointerException, non-numeric throws
     * NumberFormatException. Rounds half up, so add2("1.005", "0", 2) is "1.01".
     */
    public static String add2(String a, String b, int scale) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multiply2(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String divide2(String a, String b, int scale) {
        // A zero divisor throws ArithmeticException; divide2("10", "3", 2) is "3.33".
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).toPlainString();
    }

    // a > b
    public static boolean greaterThan(String a, String b) {
        // compareTo ignores scale, so "1.0" is not greater than "1".
        return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
    }
}
