// Stand-in for MPAndroidChart's ViewPortHandler, which no registry serves: the chart's zoom matrix
// and its largest horizontal zoom.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private float mMaxScaleX = Float.MAX_VALUE;

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
    }

    public float getMaxScaleX() {
        return mMaxScaleX;
    }

    public void fitScreen(Matrix outputMatrix) {
        outputMatrix.reset();
    }
}
