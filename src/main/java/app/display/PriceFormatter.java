/*
 * Formats numbers for display with at most two decimals, rounding half up and dropping trailing
 * zeros. It also exposes the two shared DecimalFormat instances under the other names the screens
 * read. String input is parsed to BigDecimal first, so an empty or unparsable string formats as 0.
 * DecimalFormat is not synchronized, so these shared instances need outside locking if several
 * threads use them.
 */
package app.display;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Format;

import app.util.ToastUtils;

public final class PriceFormatter {

    public static final DecimalFormat oneDecimal;

    public static final DecimalFormat twoDecimal;

    static {
        final var thousandInteger = new DecimalFormat(",###");
        final var thousandFourDecimal = new DecimalFormat(",###.####");
        final var thousandTwoDecimal = new DecimalFormat(",###.00");
        final var fourDecimal = new DecimalFormat("#.####");
        // At most one decimal, for example 12.25 gives 12.3 under HALF_UP.
        oneDecimal = new DecimalFormat("0.#");
        final var oldTwoDecimal = new DecimalFormat("#.00");
        // At least one integer digit, up to two decimals and no grouping: 0.125 gives 0.13, 2.0
        // gives 2 and 1234.5 gives 1234.5.
        twoDecimal = new DecimalFormat("0.##");

        final var halfUp = RoundingMode.HALF_UP;
        thousandInteger.setRoundingMode(halfUp);
        thousandFourDecimal.setRoundingMode(halfUp);
        thousandTwoDecimal.setRoundingMode(halfUp);
        fourDecimal.setRoundingMode(halfUp);
        oneDecimal.setRoundingMode(halfUp);
        oldTwoDecimal.setRoundingMode(halfUp);
        twoDecimal.setRoundingMode(halfUp);
    }

    public static String formatDouble(double value) {
        return twoDecimal.format(value);
    }

    public static String formatString(String value) {
        if (ToastUtils.isEmpty(value)) {
            return "0";
        }
        Format decimalFormat = twoDecimal;

        BigDecimal b;
        // BigDecimal keeps the digits exactly as written, so "0.125" rounds to 0.13. A string that
        // does not parse formats as 0 rather than throwing.
        try {
            b = new BigDecimal(value);
        } catch (Throwable th) {
            b = new BigDecimal(0);
        }
        return decimalFormat.format(b);
    }

    // The names the screens call: format takes an amount or a numeric string, formatPrice a
    // string from the server, formatAmount an amount the screen worked out.

    public static String format(double value) {
        return formatDouble(value);
    }

    public static String format(String value) {
        return formatString(value);
    }

    public static String formatPrice(String value) {
        return formatString(value);
    }

    public static String formatAmount(double value) {
        return formatDouble(value);
    }

    /** The names the screens read: win ratios in percent (one decimal), cloud space in GB (two). */
    public static final DecimalFormat decimalFormat = oneDecimal;

    /**
     * Both aliases are the same instances as oneDecimal and twoDecimal, so changing the pattern or
     * rounding mode on one changes the other too.
     */
    public static final DecimalFormat formatter = twoDecimal;
}
