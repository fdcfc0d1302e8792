/*
 * Shared DecimalFormat instances for displaying numbers, with comma grouping and either optional
 * or fixed decimals, all set to round halves up. format and formatString both use shortFormat,
 * which keeps at most two decimals. The instances are public, static and mutable, so changing one
 * changes every caller's output.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class NumberFormatter {
    /**
     * "#" digits drop trailing zeros while "0" digits force them: 3.5 gives "3.5" with shortFormat
     * but "3.50" with twoDecimalFormat. With "#.00", 0.5 prints as ".50" because no integer digit
     * is required.
     */
    public static DecimalFormat intFormat = new DecimalFormat(",###");
    public static DecimalFormat groupedFourFormat = new DecimalFormat(",###.####");
    public static DecimalFormat groupedTwoFormat = new DecimalFormat(",###.00");
    public static DecimalFormat fourDecimalFormat = new DecimalFormat("#.####");
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("#.00");
    public static DecimalFormat shortFormat  = new DecimalFormat("#.##");

    // Round halves up instead of DecimalFormat's default HALF_EVEN
    static {
        // 1.125 is exact in binary, so the setting shows: shortFormat gives "1.13" here, where
        // HALF_EVEN would give "1.12".
        intFormat.setRoundingMode(RoundingMode.HALF_UP);
        groupedFourFormat.setRoundingMode(RoundingMode.HALF_UP);
        groupedTwoFormat.setRoundingMode(RoundingMode.HALF_UP);
        fourDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        twoDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        shortFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public static String format(double value) {
        return shortFormat.format(value);
    }

    // Formats a numeric string, falling back to 0 when it is blank or not a number
    public static String formatString(String input) {
        if (AppUtils.isBlank(input)) {
            return "0";
        }

        BigDecimal numericValue;
        try {
            // BigDecimal accepts forms like "-2.5" and "1e3". Any parse failure, such as "1,000",
            // is formatted as 0 and returns "0".
            numericValue = new BigDecimal(input);
        } catch (Throwable invalidInputException) {
            numericValue = new BigDecimal(0);
        }

        return shortFormat.format(numericValue);
    }
}
