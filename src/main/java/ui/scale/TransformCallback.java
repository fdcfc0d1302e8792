/*
 * Declares one setter that hands an implementer a Transformable callback.
 */
package ui.scale;

/**
 * 对图片进行变形处理
 */
public interface TransformCallback {
    void setTransformCallback(final Transformable callback);
}
