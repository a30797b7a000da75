/*
 * Converts between sp and dp with one linear factor: toSp multiplies by fontScale and toDp divides
 * by it. With fontScale 1.5, 12 sp becomes 8 dp and converts back to 12 sp; a fontScale of 0 makes
 * toDp return infinity or NaN.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleConverter {
    public final float fontScale;

    public LinearFontScaleConverter(float fontScale) {
        this.fontScale = fontScale;
    }

    @Override
    public final float toDp(float sp) {
        return sp / this.fontScale;
    }

    @Override
    public final float toSp(float dp) {
        return dp * this.fontScale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearFontScaleConverter)) {
            return false;
        }
        LinearFontScaleConverter other = (LinearFontScaleConverter) obj;
        // Float.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.fontScale, other.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LinearFontScaleConverter(fontScale=");
        return StringHelper.appendClosing(sb, this.fontScale, ')');
    }
}
