/*
 * Holds one text span's styling: color as a ColorSpec; size, spacing and background as longs; font
 * choices, decoration, shadow and draw style. Anything not set is null or an unspecified value.
 * equals checks the fields in two groups. equalsLayoutFields covers everything except color,
 * textDecoration, shadow and drawStyle, and equalsDrawFields covers those four. merge hands
 * another style's fields to SpanStyleFactory. hashCode and toString walk every field in
 * declaration order.
 */
package unnamed;

public final class SpanStyle implements StyleBase {
    /**
     * Must be non-null, since hashCode, toString and merge call methods on it without a check.
     */
    public final ColorSpec color;
    /**
     * Compared with TextUnit.equalsValue rather than ==, and printed through TextUnit.format.
     */
    public final long fontSize;
    public final FontWeight fontWeight;
    public final FontStyle fontStyle;
    public final FontSynthesis fontSynthesis;
    public final FontFamily fontFamily;
    public final String fontFeatureSettings;
    public final long letterSpacing;
    public final BaselineShift baselineShift;
    public final TextGeometricTransform textGeometricTransform;
    public final LocaleList localeList;
    /**
     * A color held as a long, compared with ColorOps.equalsColor.
     */
    public final long background;
    public final TextDecoration textDecoration;
    public final Shadow shadow;
    /**
     * Counts in the layout group for equality, even though it is declared after the draw-group
     * fields.
     */
    public final PlatformSpanStyle platformStyle;
    public final DrawStyle drawStyle;

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis, FontFamily fontFamily,
              String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform,
              LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow, int defaultsMask) {
        // For example, a mask of 6 sets bits 2 and 4, which gives TextUnit.Unspecified for
        // fontSize and null for fontWeight while every other field keeps its argument.
        // platformStyle is always passed as null.
        this((defaultsMask & 1) != 0 ? Color.Unspecified : color, (defaultsMask & 2) != 0 ? TextUnit.Unspecified : fontSize,
                (defaultsMask & 4) != 0 ? null : fontWeight, (defaultsMask & 8) != 0 ? null : fontStyle,
                (defaultsMask & 16) != 0 ? null : fontSynthesis, (defaultsMask & 32) != 0 ? null : fontFamily,
                (defaultsMask & 64) != 0 ? null : fontFeatureSettings, (defaultsMask & 128) != 0 ? TextUnit.Unspecified : letterSpacing,
                (defaultsMask & 256) != 0 ? null : baselineShift, (defaultsMask & 512) != 0 ? null : textGeometricTransform,
                (defaultsMask & 1024) != 0 ? null : localeList, (defaultsMask & 2048) != 0 ? Color.Unspecified : background,
                (defaultsMask & 4096) != 0 ? null : textDecoration, (defaultsMask & 8192) != 0 ? null : shadow, null);
    }

    /**
     * Stores every argument as given, with no defaulting; the other two constructors end here.
     */
    public SpanStyle(ColorSpec colorSpec, long fontSize, FontWeight fontWeight, FontStyle fontStyle,
                      FontSynthesis fontSynthesis, FontFamily fontFamily, String fontFeatureSettings,
                      long letterSpacing, BaselineShift baselineShift, TextGeometricTransform textGeometricTransform,
                      LocaleList localeList, long background, TextDecoration textDecoration, Shadow shadow,
                      PlatformSpanStyle platformSpanStyle, DrawStyle drawStyle) {
        this.color = colorSpec;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.fontFamily = fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
        this.platformStyle = platformSpanStyle;
        this.drawStyle = drawStyle;
    }

    /**
     * Wraps any other long color in a SolidColor, and always passes a null drawStyle.
     */
    public SpanStyle(long color, long fontSize, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis,
              FontFamily fontFamily, String fontFeatureSettings, long letterSpacing, BaselineShift baselineShift,
              TextGeometricTransform textGeometricTransform, LocaleList localeList, long background, TextDecoration textDecoration,
              Shadow shadow, PlatformSpanStyle platformSpanStyle) {
        // 16 is the unspecified color value
        this(color != 16L ? new SolidColor(color) : BrushDefaults.NONE,
                fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing,
                baselineShift, textGeometricTransform, localeList, background, textDecoration, shadow, platformSpanStyle, null);
    }

    public final boolean equalsLayoutFields(SpanStyle spanStyle) {
        int defaultColor = Color.DEFAULT_HASH;
        // Identity returns early; otherwise the argument's fields are read, so a null argument
        // throws NullPointerException.
        if (this == spanStyle) {
            return true;
        }
        if (TextUnit.equalsValue(this.fontSize, spanStyle.fontSize)
                && OrbitComposeUtils.equalsNullable(this.fontWeight, spanStyle.fontWeight)
                && OrbitComposeUtils.equalsNullable(this.fontStyle, spanStyle.fontStyle)
                && OrbitComposeUtils.equalsNullable(this.fontSynthesis, spanStyle.fontSynthesis)
                && OrbitComposeUtils.equalsNullable(this.fontFamily, spanStyle.fontFamily)
                && OrbitComposeUtils.equalsNullable(this.fontFeatureSettings, spanStyle.fontFeatureSettings)
                && TextUnit.equalsValue(this.letterSpacing, spanStyle.letterSpacing)
                && OrbitComposeUtils.equalsNullable(this.baselineShift, spanStyle.baselineShift)
                && OrbitComposeUtils.equalsNullable(this.textGeometricTransform, spanStyle.textGeometricTransform)
                && OrbitComposeUtils.equalsNullable(this.localeList, spanStyle.localeList)
                && ColorOps.equalsColor(this.background, spanStyle.background)
                && OrbitComposeUtils.equalsNullable(this.platformStyle, spanStyle.platformStyle)) {
            return true;
        }
        return false;
    }

    public final boolean equalsDrawFields(SpanStyle spanStyle) {
        // Checks ColorSpec equality as one value, while hashCode splits it into color, brush and
        // alpha.
        if (!OrbitComposeUtils.equalsNullable(this.color, spanStyle.color)) {
            return false;
        }
        if (!OrbitComposeUtils.equalsNullable(this.textDecoration, spanStyle.textDecoration)) {
            return false;
        }
        if (!OrbitComposeUtils.equalsNullable(this.shadow, spanStyle.shadow)) {
            return false;
        }
        if (OrbitComposeUtils.equalsNullable(this.drawStyle, spanStyle.drawStyle)) {
            return true;
        }
        return false;
    }

    public final SpanStyle merge(SpanStyle spanStyle) {
        // A null style leaves this one unchanged and allocates nothing.
        if (spanStyle == null) {
            return this;
        }
        ColorSpec colorSpec = spanStyle.color;
        // Hands over every field of the argument, with its ColorSpec broken into color, brush and
        // alpha, for SpanStyleFactory to combine with this style.
        return SpanStyleFactory.create(this, colorSpec.color(), colorSpec.brush(),
                colorSpec.alpha(), spanStyle.fontSize,
                spanStyle.fontWeight, spanStyle.fontStyle, spanStyle.fontSynthesis, spanStyle.fontFamily,
                spanStyle.fontFeatureSettings, spanStyle.letterSpacing, spanStyle.baselineShift,
                spanStyle.textGeometricTransform, spanStyle.localeList, spanStyle.background,
                spanStyle.textDecoration, spanStyle.shadow, spanStyle.platformStyle, spanStyle.drawStyle);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpanStyle)) {
            return false;
        }
        // Equal only when both field groups match; the instanceof test has already ruled out null.
        return equalsLayoutFields((SpanStyle) obj) && equalsDrawFields((SpanStyle) obj);
    }

    @Override
    public final int hashCode() {
        ColorSpec colorSpec = this.color;
        int colorHash = Color.DEFAULT_HASH;
        // Builds the hash as h = (h + fieldHash) * 31 in declaration order, starting from the
        // color value, brush and alpha. A null field adds 0.
        int colorValueHash = Long.hashCode(colorSpec.color()) * 31;
        Brush brush = colorSpec.brush();
        int alphaHash = (Float.hashCode(colorSpec.alpha()) + ((colorValueHash + (brush != null ? brush.hashCode() : 0)) * 31)) * 31;
        TextUnitType[] textUnits = TextUnit.TYPES;
        // The long fields fontSize, letterSpacing and background are mixed in through
        // StringHelper.combineHash with multiplier 31.
        int fontSizeHash = StringHelper.combineHash(alphaHash, 31, this.fontSize);
        FontWeight fontWeight = this.fontWeight;
        // fontWeight contributes its weight number, fontStyle and fontSynthesis their value ints,
        // textDecoration its mask, and localeList the hash of its inner list.
        int fontWeightHash = ((fontSizeHash + (fontWeight != null ? fontWeight.weight : 0)) * 31);
        FontStyle fontStyle = this.fontStyle;
        int fontStyleHash = ((fontWeightHash + (fontStyle != null ? Integer.hashCode(fontStyle.value) : 0)) * 31);
        FontSynthesis fontSynthesis = this.fontSynthesis;
        int fontSynthesisHash = ((fontStyleHash + (fontSynthesis != null ? Integer.hashCode(fontSynthesis.value) : 0)) * 31);
        FontFamily fontFamily = this.fontFamily;
        int fontFamilyHash = ((fontSynthesisHash + (fontFamily != null ? fontFamily.hashCode() : 0)) * 31);
        String fontFeatureSettings = this.fontFeatureSettings;
        int letterSpacingHash = StringHelper.combineHash(((fontFamilyHash + (fontFeatureSettings != null ? fontFeatureSettings.hashCode() : 0)) * 31),
                31, this.letterSpacing);
        BaselineShift baselineShift = this.baselineShift;
        int baseLineShiftHash = ((letterSpacingHash + (baselineShift != null ? Float.hashCode(baselineShift.value) : 0)) * 31);
        TextGeometricTransform textGeometricTransform = this.textGeometricTransform;
        int textGeometricTransformHash = ((baseLineShiftHash + (textGeometricTransform != null ? textGeometricTransform.hashCode() : 0)) * 31);

        LocaleList localeList = this.localeList;
        int backgroundHash = StringHelper.combineHash(((textGeometricTransformHash + (localeList != null ? localeList.list.hashCode() : 0)) * 31),
                31, this.background);

        TextDecoration textDecoration = this.textDecoration;
        int textDecorationHash = ((backgroundHash + (textDecoration != null ? textDecoration.mask : 0)) * 31);

        Shadow shadow = this.shadow;
        int shadowHash = ((textDecorationHash + (shadow != null ? shadow.hashCode() : 0)) * 31);
        PlatformSpanStyle platformSpanStyle = this.platformStyle;
        int platformSpanStyleHash = ((shadowHash + (platformSpanStyle != null ? platformSpanStyle.hashCode() : 0)) * 31);
        DrawStyle drawStyle = this.drawStyle;
        // The last field is added without the trailing multiply by 31.
        return platformSpanStyleHash + (drawStyle != null ? drawStyle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SpanStyle(color=");
        ColorSpec colorSpec = this.color;
        // Color is printed through Color.colorToString and the two size fields through
        // TextUnit.format; the rest use their own toString.
        sb.append(Color.colorToString(colorSpec.color()));
        sb.append(", brush=");
        sb.append(colorSpec.brush());
        sb.append(", alpha=");
        sb.append(colorSpec.alpha());
        sb.append(", fontSize=");
        sb.append(TextUnit.format(this.fontSize));
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        sb.append(this.fontStyle);
        sb.append(", fontSynthesis=");
        sb.append(this.fontSynthesis);
        sb.append(", fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontFeatureSettings=");
        sb.append(this.fontFeatureSettings);
        sb.append(", letterSpacing=");
        sb.append(TextUnit.format(this.letterSpacing));
        sb.append(", baselineShift=");
        sb.append(this.baselineShift);
        sb.append(", textGeometricTransform=");
        sb.append(this.textGeometricTransform);
        sb.append(", localeList=");
        sb.append(this.localeList);
        sb.append(", background=");
        // appendColor is handed the next label, so the textDecoration value is appended directly
        // after this call.
        StringHelper.appendColor(this.background, sb, ", textDecoration=");
        sb.append(this.textDecoration);
        sb.append(", shadow=");
        sb.append(this.shadow);
        sb.append(", platformStyle=");
        sb.append(this.platformStyle);
        sb.append(", drawStyle=");
        sb.append(this.drawStyle);
        sb.append(')');
        return sb.toString();
    }
}
