/*
 * Holds what DeleteLastPartTask needs to delete a recorded part; clicks go to a
 * MultiActionClickListener of kind 3. recordHelper and recordState must be set before a delete
 * runs.
 */
package recorder.ui;

import recordcore.RecordController;
import app.video.RecordState;
import recordcore.RecorderManager;

import app.ui.actions.MultiActionClickListener;

import android.widget.TextView;

public final class DeleteButtonHelper {
    public final RecordController controller;
    public final TextView deleteButton;
    public RecorderManager recordHelper;
    public RecordState recordState;

    public DeleteButtonHelper(RecordController controller, TextView textView) {
        this.controller = controller;
        this.deleteButton = textView;
        textView.setOnClickListener(new MultiActionClickListener(this, 3, textView));
    }
}
