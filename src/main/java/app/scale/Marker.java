/*
 * Empty interface with no methods, used only as a type tag.
 */
package app.scale;

public interface Marker {
}
