/*
 * Computes one fixed set of color-appearance viewing conditions when the class loads and keeps
 * them in DEFAULT. The static block reads a white point, a mid-gray luminance and a three-row
 * matrix from FilterDropdown. It turns the white into three channel responses, then derives in
 * turn an adaptation degree, a luminance adaptation factor, induction factors and the white's
 * achromatic response, each step feeding the next. The constructor only stores its ten values.
 */
package app.bridge;

import app.color.FilterDropdown;

public final class CamViewingConditions {

    public static final CamViewingConditions DEFAULT;
    public final float adaptationFactor;
    public final float adaptationFactorRoot;
    public final float achromaticResponse;
    public final float backgroundLuminanceRatio;
    public final float brightnessInduction;
    public final float chromaticInduction;
    public final float colorfulnessInduction;
    /**
     * Three factors for red, green and blue, each blending 100 divided by the white's channel
     * response with 1 by the clamped adaptation degree.
     */
    public final float[] rgbDiscountFactors;
    public final float surroundFactor;
    public final float transformedLightness;

    // Default conditions derived from the white point and mid-gray luminance
    static {
        float[] whitePoint = FilterDropdown.whitePoint;
        float adaptingLuminance = (float) (FilterDropdown.midGrayLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = FilterDropdown.xyzToConeMatrix;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        float[] row0 = matrix[0];
        float redWhite = row0[2] * whiteZ + (row0[1] * whiteY + row0[0] * whiteX);
        float[] row1 = matrix[1];
        float greenWhite = row1[2] * whiteZ + (row1[1] * whiteY + row1[0] * whiteX);
        float[] row2 = matrix[2];
        float blueWhite = whiteZ * row2[2] + (whiteY * row2[1] + whiteX * row2[0]);
        // The condition compares two constants and is always true, so surround is always 0.69.
        float surround = 1.0F >= 0.9 ? 0.69F : 0.655F;
        float degree = (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        float[] discountFactors = {
                100.0F / redWhite * degree + 1.0F - degree,
                100.0F / greenWhite * degree + 1.0F - degree,
                100.0F / blueWhite * degree + 1.0F - degree};
        float lumFactor = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float lumFactor4 = lumFactor * lumFactor * lumFactor * lumFactor;
        float lumFactor4Complement = 1.0F - lumFactor4;
        // With adaptingLuminance 0, lumFactor is 1, lumFactor4 is 1 and its complement 0, so
        // adaptation is 0, which makes every response below 0 and the stored fourth root 0.
        float adaptation = 0.1F * lumFactor4Complement * lumFactor4Complement * (float) Math.cbrt(adaptingLuminance * 5.0) + lumFactor4 * adaptingLuminance;
        // A white Y of zero makes this ratio infinite or NaN, and that carries into lightness and
        // induction.
        float luminanceRatio = FilterDropdown.midGrayLuminance() / whitePoint[1];
        double luminanceRatioValue = luminanceRatio;
        float lightness = (float) Math.sqrt(luminanceRatioValue) + 1.48F;
        float induction = 0.725F / (float) Math.pow(luminanceRatioValue, 0.2);
        float[] responses = new float[3];
        responses[0] = (float) Math.pow(discountFactors[0] * adaptation * redWhite / 100.0, 0.42);
        responses[1] = (float) Math.pow(discountFactors[1] * adaptation * greenWhite / 100.0, 0.42);
        float blueResponse = (float) Math.pow(discountFactors[2] * adaptation * blueWhite / 100.0, 0.42);
        responses[2] = blueResponse;
        float redResponse = responses[0];
        float greenResponse = responses[1];
        // The arguments follow the constructor's order. One induction value fills both brightness
        // and chromatic induction, and colorfulness induction is fixed at 1. Before scaling by
        // induction, the achromatic response weights the compressed red response by 2, green by 1
        // and blue by 0.05.
        DEFAULT = new CamViewingConditions(luminanceRatio,
                (400.0F * blueResponse / (blueResponse + 27.13F) * 0.05F
                + (redResponse * 400.0F / (redResponse + 27.13F) * 2.0F + greenResponse * 400.0F / (greenResponse + 27.13F))) * induction,
                induction, induction, surround, 1.0F, discountFactors, adaptation, (float) Math.pow(adaptation, 0.25), lightness);
    }

    /**
     * Stores each value as given, and the discount array is kept by reference, so later writes to
     * the caller's array show here.
     */
    public CamViewingConditions(float backgroundLuminanceRatio, float achromaticResponse, float brightnessInduction, float chromaticInduction, float surroundFactor, float colorfulnessInduction, float[] rgbDiscountFactors, float adaptationFactor, float adaptationFactorRoot, float transformedLightness) {
        this.backgroundLuminanceRatio = backgroundLuminanceRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaticInduction = chromaticInduction;
        this.surroundFactor = surroundFactor;
        this.colorfulnessInduction = colorfulnessInduction;
        this.rgbDiscountFactors = rgbDiscountFactors;
        this.adaptationFactor = adaptationFactor;
        this.adaptationFactorRoot = adaptationFactorRoot;
        this.transformedLightness = transformedLightness;
    }
}
