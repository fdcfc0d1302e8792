/*
 * Declares no methods, so it serves purely as a type tag.
 */
package ui.scale;

public interface Tagged {
}
