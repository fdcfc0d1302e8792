/*
 * Reads a text appearance style into fields and applies them to a TextPaint: size, colours,
 * shadow, letter spacing and a typeface. The typeface comes from a font resource when fontId names
 * one, else from fontFamilyName, else from a system family picked by fontFamily, each combined
 * with textStyle. getFont loads the font at once, while getFontAsync reports it through an m_2
 * callback; both set fontLoaded so later calls reuse font.
 */
package widget.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import b1.m_2;

import g3.x_2;

public final class TextAppearance {
    public final int fontFamily;
    public final String fontFamilyName;
    public final int fontId;
    public float textSize;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public ColorStateList textColor;
    public final int textStyle;
    public Typeface font;
    /**
     * Once true, getFont returns font without loading again, and getFontAsync answers its callback
     * at once.
     */
    public boolean fontLoaded = false;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public TextAppearance(Context context, int i) {
        TypedArray typedArray = context.obtainStyledAttributes(i, x_2.g0_3);
        this.textSize = (float) typedArray.getDimension(0, 0.0f);
        this.textColor = AttributeColorUtils.getColorStateList(context, typedArray, 3);
        AttributeColorUtils.getColorStateList(context, typedArray, 4);
        AttributeColorUtils.getColorStateList(context, typedArray, 5);
        this.textStyle = typedArray.getInt(2, 0);
        this.fontFamily = typedArray.getInt(1, 1);
        // Index 12 wins when both are set; otherwise index 10 supplies the font id and name.
        int fontFamilyIndex = typedArray.hasValue(12) ? 12 : 10;
        this.fontId = typedArray.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = typedArray.getString(fontFamilyIndex);
        typedArray.getBoolean(14, false);
        this.shadowColor = AttributeColorUtils.getColorStateList(context, typedArray, 6);
        this.shadowDx = typedArray.getFloat(7, 0.0f);
        this.shadowDy = typedArray.getFloat(8, 0.0f);
        this.shadowRadius = typedArray.getFloat(9, 0.0f);
        typedArray.recycle();
        TypedArray letterSpacingArray = context.obtainStyledAttributes(i, x_2.Z);
        // Presence is recorded separately because 0.0 is both a valid spacing and the default.
        this.hasLetterSpacing = letterSpacingArray.hasValue(0);
        this.letterSpacing = letterSpacingArray.getFloat(0, 0.0f);
        letterSpacingArray.recycle();
    }

    public final void updateMeasureState(Context context, TextPaint textPaint, m_2 callback) {
        // If the font is available without waiting, it is applied directly. Otherwise a fallback
        // typeface is applied now, and TextAppearanceFontCallback applies the loaded font later.
        if (isFontResourceAvailable(context)) {
            updateTextPaint(context, textPaint, getFont(context));
            return;
        }
        updateTypeface();
        updateTextPaint(context, textPaint, this.font);
        getFontAsync(context, new TextAppearanceFontCallback(this, context, textPaint, callback));
    }

    // Falls back to a system typeface chosen by the typeface index when no font is set
    public final void updateTypeface() {
        Typeface typeface = this.font;
        int i = this.textStyle;
        if (typeface == null) {
            String str = this.fontFamilyName;
            if (str != null) {
                typeface = Typeface.create(str, i);
                this.font = typeface;
            }
        }
        if (this.font == null) {
            int i10 = this.fontFamily;
            // For example, fontFamily 2 gives SERIF, 3 gives MONOSPACE, 1 gives SANS_SERIF and any
            // other value gives DEFAULT; the base is then combined with textStyle.
            this.font = i10 != 1 ? i10 != 2 ? i10 != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE : Typeface.SERIF : Typeface.SANS_SERIF;
            this.font = Typeface.create(this.font, i);
        }
    }

    public final Typeface getFont(Context context) {
        if (this.fontLoaded) {
            return this.font;
        }
        // A restricted context skips the resource load and falls through to updateTypeface.
        if (!context.isRestricted()) {
            int i = this.fontId;
            try {
                Typeface typeface = y.f_2.a(context, i);
                this.font = typeface;
                if (typeface != null) {
                    this.font = Typeface.create(typeface, this.textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException unused) {
            } catch (Exception e) {
                // Missing or unsupported fonts are ignored silently and other errors are logged.
                // Either way, updateTypeface then supplies a fallback.
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        updateTypeface();
        // Set even after a failed load, so the resource is never tried again.
        this.fontLoaded = true;
        return this.font;
    }

    public final void getFontAsync(Context context, m_2 callback) {
        if (isFontResourceAvailable(context)) {
            getFont(context);
        } else {
            updateTypeface();
        }
        // With no font resource there is nothing to wait for, so the callback receives the current
        // font with true.
        if (this.fontId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.d(this.font, true);
            return;
        }
        try {
            y.f_2.e_2 fontCallback = new y.f_2.e_2() {
                @Override
                public final void c(int i) {
                    TextAppearance.this.fontLoaded = true;
                    callback.c(i);
                }

                @Override
                public final void d(Typeface typeface) {
                    TextAppearance textAppearance = TextAppearance.this;
                    // The loaded typeface is combined with textStyle before it is stored and
                    // passed on with false.
                    textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
                    textAppearance.fontLoaded = true;
                    Typeface font = textAppearance.font;
                    callback.d(font, false);
                }
            };
            int i = this.fontId;
            ThreadLocal<TypedValue> threadLocal = y.f_2.a;
            if (context.isRestricted()) {
                // A restricted context is reported to fontCallback with -4 instead of starting a
                // load.
                fontCallback.a(-4);
                return;
            }
            y.f_2.b(context, i, new TypedValue(), 0, fontCallback, false, false);
        } catch (Resources.NotFoundException unused) {
            // Failures mark the font as loaded, so no later call retries. A missing resource
            // reports code 1 and other errors report -3.
            this.fontLoaded = true;
            callback.c(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            callback.c(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        Typeface typeface;
        int i = this.fontId;
        if (i != 0) {
            ThreadLocal<TypedValue> threadLocal = y.f_2.a;
            // The probe passes a null callback and true as the last flag; a non-null typeface
            // means the font can be used now.
            typeface = !context.isRestricted() ? y.f_2.b(context, i, new TypedValue(), 0, null, false, true) : null;
        } else {
            typeface = null;
        }
        return typeface != null;
    }

    public final void updateDrawState(Context context, TextPaint textPaint, m_2 callback) {
        updateMeasureState(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        // With no textColor the paint uses -16777216, which is opaque black. Otherwise the colour
        // follows the paint's drawableState.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        int colorForState = colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0;
        // The shadow layer is always set; with no shadowColor its colour is 0, fully transparent.
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorForState);
    }

    // Styles the typeface cannot provide are faked with bold text and skew
    public final void updateTextPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null result from FontRequestHolder.adjustForConfiguration replaces the typeface;
        // null keeps the given one.
        Typeface adjusted = FontRequestHolder.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        int style = typeface.getStyle();
        // Only styles requested in textStyle but missing from the typeface are faked. For example,
        // textStyle 3 with a bold typeface (style 1) gives ~1 & 3 = 2, so there is no fake bold
        // but the skew is -0.25.
        int i = (~style) & this.textStyle;
        textPaint.setFakeBoldText((i & 1) != 0);
        textPaint.setTextSkewX((i & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Without the attribute, the paint keeps whatever letter spacing it already had.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
