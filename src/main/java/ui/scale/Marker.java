/*
 * An empty interface with no methods; implementers gain only the type.
 */
package ui.scale;

public interface Marker {
}
