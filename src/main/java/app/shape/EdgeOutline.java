/*
 * Draws an edge as one straight line to (length, 0), ignoring position and progress.
 */
package app.shape;

public class EdgeOutline {

    public void addEdge(float length, float position, float progress, OutlinePath path) {
        path.lineTo(length, 0.0f);
    }
}
