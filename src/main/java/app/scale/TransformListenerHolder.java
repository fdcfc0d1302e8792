/*
 * Lets a transform source be registered with an object.
 */
package app.scale;

public interface TransformListenerHolder {
    void setTransformListener(Transformable transformable);
}
