/*
 * Turns an animation fraction into an output by blending the two table samples around it, treating
 * the samples as evenly spaced over [0, 1] and clamping inputs at or past either end.
 */
package app.animation;

import android.view.animation.Interpolator;

import androidx.activity.m_2;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] samples;
    public final float segmentSize;

    public LookupTableInterpolator(float[] samples) {
        this.samples = samples;
        this.segmentSize = 1f / (samples.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {

        if (input >= 1f)
            return 1f;

        if (input <= 0f)
            return 0f;

        // Five samples, input 0.6: 0.6 * 4 = 2.4 gives position 2, quantized 0.5 and diff 0.4; the
        // cap at length - 2 keeps position + 1 inside the array.
        final int position = Math.min((int) (input * (samples.length - 1)), samples.length - 2);

        final float quantized = position * segmentSize;
        final float diff = (input - quantized) / segmentSize;
        // value between the two neighbouring samples
        return m_2.e(samples[position + 1], samples[position], diff, samples[position]);
    }
}
