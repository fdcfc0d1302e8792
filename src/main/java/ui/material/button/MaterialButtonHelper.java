/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its first layer is an
 * InsetDrawable around a LayerDrawable that holds a border shape at index 0 and a background shape
 * at index 1. A white-tinted shape serves as the ripple mask. updateInternalBackground creates
 * this stack from the tint, stroke, corner, inset and ripple fields. The other methods find the
 * shapes by these fixed indexes and change appearance, colours or padding in place. updateTint
 * reapplies only corner radius and stroke colours, so other field changes need a rebuild.
 */
package ui.material.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import colors.ThemeColors;
import com.elvelix.android.R;
import com.google.android.material.button.MaterialButton;

import drawablecompat.DrawableTints;
import shape.ShapeAppearance;
import shape.ShapeAppearanceHolder;
import shape.ShapedDrawable;
import viewcompat.ContentReceiver;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearance shapeAppearance;

    // 按钮各种状态下的背景色
    public ColorStateList backgroundTint;
    // 按钮线条色
    public ColorStateList strokeTint;
    public PorterDuff.Mode tintMode;
    public int cornerRadius;
    public int cornerSize;

    // 按钮线条宽度
    public int strokeWidth;
    // 按钮内嵌间距
    public int insetLeft, insetTop, insetRight, insetBottom;

    public ShapedDrawable maskDrawable;

    public boolean surfaceColorEnabled = false;

    // 是否已初始化
    public boolean isInitialized = false;
    // 选择指示
    public boolean isCheckable;
    // 是否选中状态
    public boolean isCheckedState = false;
    // 是否可点击
    public boolean isClickable = true;
    // 点击水波纹背景色
    public ColorStateList rippleColor;

    public RippleDrawable rippleDrawable;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearance shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * 获取水波纹背景布局
     */
    public ShapeAppearanceHolder getRippleShapeDrawable() {
        // With a mask, the ripple reports two layers, so index 1 is the mask shape; a third layer
        // is taken instead when present. Returns null before a background is built.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            return rippleDrawable.getNumberOfLayers() > 2 ? (ShapeAppearanceHolder) rippleDrawable.getDrawable(2) : (ShapeAppearanceHolder) rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * 按钮背景布局
     */
    public ShapedDrawable getMaterialShape(boolean stroke) {
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            // These casts depend on the layer layout built in updateInternalBackground. stroke
            // true picks the border shape at index 0, and false picks the background shape at
            // index 1.
            InsetDrawable d = (InsetDrawable) rippleDrawable.getDrawable(0);
            LayerDrawable r = (LayerDrawable) d.getDrawable();
            return (ShapedDrawable) r.getDrawable(stroke ? 0 : 1);
        }
        return null;
    }

    /**
     * 更新按钮布局
     */
    public void updateShapeAppearance(ShapeAppearance shapeAppearance) {
        // The appearance is stored first, so a later rebuild uses it even when no background
        // exists yet.
        this.shapeAppearance = shapeAppearance;
        // 背景布局更新
        if (getMaterialShape(false) != null) {
            getMaterialShape(false).setShapeAppearanceModel(shapeAppearance);
        }
        // 边框布局更新
        if (getMaterialShape(true) != null) {
            getMaterialShape(true).setShapeAppearanceModel(shapeAppearance);
        }
        // 水波纹布局更新
        if (getRippleShapeDrawable() != null) {
            getRippleShapeDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * 更新按钮内部内边距
     */
    public void updatePadding(int top, int bottom) {
        MaterialButton b = button;

        // Padding shifts by the change in inset, so content keeps its place inside the visible
        // shape. For example, paddingTop 12 with insetTop going from 6 to 10 becomes 16.
        int s = ContentReceiver.PaddingImpl.getStartPadding(b);
        int t = b.getPaddingTop();
        int e = ContentReceiver.PaddingImpl.getEndPadding(b);
        int d = b.getPaddingBottom();

        int _top = insetTop;
        int _bottom = insetBottom;
        insetTop = top;
        insetBottom = bottom;

        // While not initialized, the background is rebuilt so the InsetDrawable picks up the new
        // insets before the padding is adjusted.
        if (!isInitialized) {
            updateInternalBackground();
        }
        ContentReceiver.PaddingImpl.setRelativePadding(b, s, t + top - _top, e, d + bottom - _bottom);
    }

    /**
     * 设置按钮背景背景
     */
    public void updateInternalBackground() {
        // 底色
        ShapedDrawable backgroundShape = new ShapedDrawable(shapeAppearance);
        backgroundShape.initContext(button.getContext());
        DrawableTints.Impl.setTintList(backgroundShape, backgroundTint);
        if (tintMode != null) {
            DrawableTints.Impl.setTintMode(backgroundShape, tintMode);
        }

        float cornerRadius = this.cornerRadius;
        ColorStateList strokeTint = this.strokeTint;
        backgroundShape.drawableState.cornerRadius = cornerRadius;
        backgroundShape.invalidateSelf();
        ShapedDrawable.DrawableState state = backgroundShape.drawableState;
        // Stroke colour is compared by reference. onStateChange runs only when it differs, so the
        // shape recomputes its state-dependent colours for the new list.
        if (state.strokeColor != strokeTint) {
            state.strokeColor = strokeTint;
            backgroundShape.onStateChange(backgroundShape.getState());
        }

        // 边框
        ShapedDrawable borderShape = new ShapedDrawable(shapeAppearance);
        // The border shape has a transparent fill and draws only its stroke. The stroke uses the
        // surface colour when surfaceColorEnabled is set, otherwise colour 0.
        borderShape.setTint(Color.TRANSPARENT);
        borderShape.setStrokeWidth(strokeWidth);
        float f = this.cornerRadius;
        int surfaceColor = surfaceColorEnabled ? ThemeColors.resolveViewAttr(button, R.attr.colorSurface) : 0;
        borderShape.drawableState.cornerRadius = f;
        borderShape.invalidateSelf();
        ColorStateList color = ColorStateList.valueOf(surfaceColor);
        ShapedDrawable.DrawableState borderState = borderShape.drawableState;
        if (borderState.strokeColor != color) {
            borderState.strokeColor = color;
            borderShape.onStateChange(borderShape.getState());
        }

        // 水波纹
        DrawableTints.Impl.setTint(this.maskDrawable = new ShapedDrawable(shapeAppearance), Color.WHITE);
        // A null rippleColor becomes colour 0, so the RippleDrawable always receives a colour
        // list.
        ColorStateList rippleTint = rippleColor == null ? ColorStateList.valueOf(0) : rippleColor;
        Drawable[] drawables = new Drawable[]{borderShape, backgroundShape};

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        RippleDrawable ripple = new RippleDrawable(
                rippleTint,
                new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom),
                maskDrawable
        );

        this.rippleDrawable = ripple;
        button.setInternalBackground(rippleDrawable);
        // strokeWidth is applied to the background shape here and to the border shape above. The button's current drawable state
        // is then pushed so its state colours match at once.
        ShapedDrawable materialShape = getMaterialShape(false);
        if (materialShape != null) {
            materialShape.setStrokeWidth(strokeWidth);
            materialShape.setState(button.getDrawableState());
        }
    }

    /**
     * 更新按钮背景颜色，边框颜色
     */
    public void updateTint() {
        // Both lookups return null until updateInternalBackground has run, in which case this
        // method changes nothing.
        ShapedDrawable backgroundDrawable = getMaterialShape(false);
        ShapedDrawable borderDrawable = getMaterialShape(true);
        if (backgroundDrawable != null) {
            float cornerRadius = this.cornerRadius;
            ColorStateList bc = strokeTint;
            backgroundDrawable.drawableState.cornerRadius = cornerRadius;
            backgroundDrawable.invalidateSelf();
            ShapedDrawable.DrawableState state = backgroundDrawable.drawableState;
            if (state.strokeColor != bc) {
                state.strokeColor = bc;
                backgroundDrawable.onStateChange(backgroundDrawable.getState());
            }

            if (borderDrawable != null) {
                float cornerRadius2 = this.cornerRadius;
                int surfaceColor = surfaceColorEnabled ? ThemeColors.resolveViewAttr(button, R.attr.colorSurface) : 0;
                borderDrawable.drawableState.cornerRadius = cornerRadius2;
                borderDrawable.invalidateSelf();
                ColorStateList bc2 = ColorStateList.valueOf(surfaceColor);
                ShapedDrawable.DrawableState state2 = borderDrawable.drawableState;
                if (state2.strokeColor != bc2) {
                    state2.strokeColor = bc2;
                    borderDrawable.onStateChange(borderDrawable.getState());
                }
            }
        }
    }
}
