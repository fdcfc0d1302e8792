/*
 * Computes a single shared set of viewing-condition parameters for color appearance math in a
 * static initializer. The inputs are the white point, background luminance and matrix from Lists.
 * The white point is multiplied by the matrix, an adaptation degree gives per-channel white
 * adjustments, and luminance adaptation and a compressed white response follow. The results go
 * into one immutable holder, DEFAULT_CONDITIONS.
 */
package app.common;

import app.color.Lists;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_CONDITIONS;
    public final float achromaticFactorN;
    public final float achromaticResponse;
    public final float adaptingLuminance;
    public final float chromaticInduction;
    public final float discountFactor;
    public final float flRootValue;
    public final float flValue;
    public final float impactFactor;
    public final float nonlinearFactor;
    public final float[] whiteAdjustments;

    static {
        float[] white = Lists.whitePoint;
        // 63.66197723675813 is 200/π, so la equals the background luminance times 200/π divided by
        // 100; a background of 50 gives la ≈ 31.83.
        float la = (float) (Lists.backgroundLuminance() * 63.66197723675813d / 100.0d);
        float[][] matrix = Lists.colorMatrix;
        // Each line multiplies the white point by one row of the matrix, giving the adapted white
        // channels x, y and z.
        float x = (white[0] * matrix[0][0]) + (white[1] * matrix[0][1]) + (white[2] * matrix[0][2]);
        float y = (white[0] * matrix[1][0]) + (white[1] * matrix[1][1]) + (white[2] * matrix[1][2]);
        float z = (white[0] * matrix[2][0]) + (white[1] * matrix[2][1]) + (white[2] * matrix[2][2]);
        float surround = 1.0f;
        // The surround is fixed at 1.0, so both tests pick their first branch: 0.100000046 plus
        // 0.59 is about 0.69.
        float impact = (surround >= 0.9d ? 0.100000046f : 0.12999998f) + (surround >= 0.9d ? 0.59f : 0.525f);
        // Degree of adaptation: with la 31.83, exp(-73.83/92) is about 0.448, and 1 minus 0.2778 ×
        // 0.448 gives about 0.876, which is then clamped to the range 0 to 1.
        float nonlinear = (1.0f - ((float) Math.exp((-la - 42.0f) / 92.0f) * 0.2777778f)) * 1.0f;
        float factor = nonlinear > 1.0f ? 1.0f : nonlinear < 0.0f ? 0.0f : nonlinear;
        float dRgbFactorF = factor;
        // Each channel blends 100/channel with 1 by the factor: a factor of 1 gives full 100/x,
        // and 0 gives 1, meaning no adjustment.
        float[] colorTransform = {(100.0f / x) * dRgbFactorF + 1.0f - dRgbFactorF, (100.0f / y) * dRgbFactorF + 1.0f - dRgbFactorF, (100.0f / z) * dRgbFactorF + 1.0f - dRgbFactorF};
        // k = 1/(5·la + 1) feeds the luminance-level adaptation fl, which mixes k⁴·la with a
        // cube-root term weighted by (1 - k⁴)².
        float k = 1.0f / ((5.0f * la) + 1.0f);
        float k4 = k * k * k * k;
        float k2 = k4 * la;
        float fl = (k2 + (0.1f * (1.0f - k4) * (1.0f - k4) * ((float) Math.cbrt(5.0d * la)))) * 1.0f;
        // n is the ratio of background luminance to white luminance; it drives both the achromatic
        // factor and the induction factor 0.725/n^0.2.
        float n = Lists.backgroundLuminance() / white[1];
        float n2 = (1.48f + ((float) Math.sqrt(n))) * 1.0f;
        float z2 = 0.725f / (float) Math.pow(n, 0.2d);
        float[] nearVal = new float[3];
        // Each adapted channel is raised to the power 0.42 and then compressed by 400x/(x +
        // 27.13), which bounds the response below 400.
        nearVal[0] = (float) Math.pow(((colorTransform[0] * fl) * x) / 100.0d, 0.42d);
        nearVal[1] = (float) Math.pow(((colorTransform[1] * fl) * y) / 100.0d, 0.42d);
        nearVal[2] = (float) Math.pow(((colorTransform[2] * fl) * z) / 100.0d, 0.42d);
        float r = (400.0f * nearVal[0]) / (nearVal[0] + 27.13f);
        float g = (400.0f * nearVal[1]) / (nearVal[1] + 27.13f);
        float b = (nearVal[2] * 400.0f) / (nearVal[2] + 27.13f);
        // The white's achromatic signal weights red twice, green once and blue by 0.05 before it
        // is scaled by the induction factor.
        float achrom = ((r * 2.0f) + g + (0.05f * b)) * 1.0f;
        float achromaticResponse = z2 * achrom;
        float adaptingLuminance = n;
        float surroundF = surround;
        float[] whiteAdjustmentsF = colorTransform;
        float flF = fl;
        // The fourth root of fl is precomputed so that later uses avoid a repeated pow call.
        float flRootF = (float) Math.pow(flF, 0.25d);
        float chromaticInductionF = z2;
        float achromaticFactorF = n2;
        DEFAULT_CONDITIONS = new ViewingConditions(adaptingLuminance, achromaticResponse, chromaticInductionF, chromaticInductionF, impact, surroundF, whiteAdjustmentsF, flF, flRootF, achromaticFactorF);
    }

    /**
     * The whiteAdjustments array is stored without copying, so changes to the caller's array are
     * visible through this instance.
     */
    public ViewingConditions(float adaptingLuminance, float achromaticResponse, float chromaticInduction, float impactFactor, float discountFactor, float nonlinearFactor, float[] whiteAdjustments, float flValue, float flRootValue, float achromaticFactorN) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.chromaticInduction = chromaticInduction;
        this.impactFactor = impactFactor;
        this.discountFactor = discountFactor;
        this.nonlinearFactor = nonlinearFactor;
        this.whiteAdjustments = whiteAdjustments;
        this.flValue = flValue;
        this.flRootValue = flRootValue;
        this.achromaticFactorN = achromaticFactorN;
    }
}
