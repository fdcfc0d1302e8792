/*
 * The recorder screen's buttons as the recorder pieces see them: redraw them after the recording
 * state or the recorded parts changed (partsChanged: a part was added or deleted).
 */
package recordcore;

public interface RecordController {
    void updateUi(boolean partsChanged);
}
