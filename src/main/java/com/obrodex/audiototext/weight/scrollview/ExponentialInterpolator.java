/*
 * Animation interpolator that scales its curve so that input 0 maps to 0 and input 1 maps to 1.
 */
package com.obrodex.audiototext.weight.scrollview;

import android.view.animation.Interpolator;

public class ExponentialInterpolator implements Interpolator {
    private final float normalization;
    private final float offset;
    private float tension;

    public ExponentialInterpolator() {
        this(4.5f);
    }

    public ExponentialInterpolator(float tension) {
        this.tension = tension;
        // With tension 4.5, computeCurve(4.5, 1) is about 0.981, so normalization is about 1.019
        // and offset stays near 0, absorbing only rounding.
        this.normalization = 1.0f / computeCurve(this.tension, 1.0f);
        this.offset = 1.0f - (this.normalization * computeCurve(this.tension, 1.0f));
    }

    private float computeCurve(float tension, float input) {
        float result = tension * input;
        // Both branches give about 0.368 at result = 1, so the curve has no jump where they meet.
        if (result < 1.0f) {
            return result - (1.0f - ((float) Math.exp(-result)));
        }
        return ((1.0f - ((float) Math.exp(1.0f - result))) * 0.63212055f) + 0.36787945f;
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        float result = this.normalization * computeCurve(this.tension, input);
        if (result > 0.0f) {
            return result + this.offset;
        }
        return result;
    }
}
