/*
 * Describes motion from (startX, startY) to (endX, endY) while an input value runs from rangeStart
 * to rangeEnd. The path is a quarter ellipse, or a straight line when mode is 3 or the span is
 * nearly flat in x or y. The constructor precomputes a table that converts a fraction of arc
 * length into a fraction of the quarter turn, so equal input steps cover equal distance. Callers
 * set the input with setFraction, which stores the angle's sine and cosine. computeX and computeY
 * then return a velocity of size lengthScale that is tangent to the arc.
 */
package unnamed;

import java.util.Arrays;

public final class ArcPathMeter {
    public final float direction;
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float rangeStart;
    public final float rangeEnd;
    public final float lengthScale;
    public final float inverseRange;
    public final float pivotX;
    public final float pivotY;
    public final boolean linear;
    public final float[] lookupTable;
    public final float arcLength;
    public final float scaledDx;
    public final float scaledDy;
    public float sinAngle;
    public float cosAngle;

    public ArcPathMeter(int mode, float rangeStart, float rangeEnd, float startX, float startY, float endX, float endY) {
        float dx;
        float dy;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        float dxSigned = endX - startX;
        float dySigned = endY - startY;
        // Mode 1 always reverses, mode 4 reverses only when y increases, mode 5 reverses only when
        // y decreases, and any other mode keeps direction 1.
        boolean reversed = mode == 1 || (mode == 4 ? dySigned > 0.0f : mode == 5 && dySigned < 0.0f);
        this.direction = reversed ? -1 : 1;
        // Equal rangeStart and rangeEnd make this value infinite.
        this.inverseRange = 1.0f / (rangeEnd - rangeStart);
        // Holds 101 entries, one for each hundredth of arc length from 0 to 1 inclusive.
        this.lookupTable = new float[101];
        this.linear = mode == 3 || Math.abs(dxSigned) < 0.001f || Math.abs(dySigned) < 0.001f;

        if (this.linear) {
            float length = (float) Math.hypot(dySigned, dxSigned);
            this.arcLength = length;
            this.lengthScale = length * this.inverseRange;
            this.pivotX = dxSigned * this.inverseRange;
            this.pivotY = dySigned * this.inverseRange;
            this.scaledDx = Float.NaN;
            this.scaledDy = Float.NaN;
            dx = dxSigned;
            dy = dySigned;
        } else {
            dx = dxSigned;
            dy = dySigned;
            float dxScaled = dx * this.direction;
            this.scaledDx = dxScaled;
            float dyScaled = dy * -this.direction;
            this.scaledDy = dyScaled;
            this.pivotX = reversed ? endX : startX;
            this.pivotY = reversed ? startY : endY;
            float width = endX - startX;
            float height = startY - endY;

            // Cumulative arc length sampled at each degree of the quarter ellipse
            float[] arcTable = CoroutineUtils.ARC_TABLE;
            float totalLen = 0.0f;
            float prevX = 0.0f;
            // Sampling starts at angle 0, at the point (0, height), where the curve x = sin*width,
            // y = cos*height begins.
            float prevY = height;

            for (int i = 1; i <= 90; i++) {
                double radians = (float) Math.toRadians((i * 90.0) / 90.0);
                float sin = (float) Math.sin(radians);
                float cos = (float) Math.cos(radians);
                float segX = sin * width;
                float segY = cos * height;
                float segLen = (float) Math.hypot(segX - prevX, segY - prevY);
                totalLen = totalLen + segLen;
                arcTable[i] = totalLen;
                prevX = segX;
                prevY = segY;
            }
            this.arcLength = totalLen;
            for (int i = 1; i <= 90; i++) {
                arcTable[i] = arcTable[i] / totalLen;
            }

            int steps = this.lookupTable.length;
            for (int i = 0; i < steps; i++) {
                float target = (i / 100.0f);
                // A negative result encodes the insertion point -index-1, so hiIdx-1 is the first
                // entry above the target and loIdx is the one below it. For target 0.5 with 0.49
                // at index 44 and 0.51 at index 45, binarySearch returns -46, and the result is
                // (44 + 0.01/0.02)/90, about 0.494.
                int index = Arrays.binarySearch(arcTable, 0, 91, target);
                float result;
                if (index >= 0) {
                    result = (index / 90.0f);
                } else if (index == -1) {
                    result = 0.0f;
                } else {
                    int hiIdx = -index;
                    int loIdx = hiIdx - 2;
                    float loVal = arcTable[loIdx];
                    result = ((loIdx + ((target - loVal) / (arcTable[hiIdx - 1] - loVal))) / 90.0f);
                }
                this.lookupTable[i] = result;
            }
            this.lengthScale = this.arcLength * this.inverseRange;
        }
    }

    public final float computeX() {
        float stepX = this.scaledDx * this.cosAngle;
        float stepY = -this.scaledDy * this.sinAngle;
        float magnitude = (float) Math.hypot(stepX, stepY);
        // Scales the tangent to length lengthScale. Before the first setFraction call both angle
        // fields are 0, so this divides by zero.
        float factor = this.lengthScale / magnitude;
        return stepX * this.direction * factor;
    }

    public final float computeY() {
        float stepX = this.scaledDx * this.cosAngle;
        float stepY = -this.scaledDy * this.sinAngle;
        float magnitude = (float) Math.hypot(stepX, stepY);
        float factor = this.lengthScale / magnitude;
        return stepY * this.direction * factor;
    }

    public final void setFraction(float fraction) {
        float position = this.direction == -1.0f ? this.rangeEnd - fraction : fraction - this.rangeStart;
        float t = position * this.inverseRange;
        float angle;
        if (t <= 0.0f) {
            angle = 0.0f;
        } else if (t >= 1.0f) {
            angle = 1.5707964f;
        } else {
            // Because t is below 1, idx is at most 99, so idx+1 stays inside the 101-entry table.
            float table = t * 100.0f;
            int idx = (int) table;
            float loVal = this.lookupTable[idx];
            angle = ((this.lookupTable[idx + 1] - loVal) * (table - idx) + loVal) * 1.5707964f;
        }
        double theta = angle;
        this.sinAngle = (float) Math.sin(theta);
        this.cosAngle = (float) Math.cos(theta);
    }
}
