/*
 * In state 1 only, deletes the last recorded part: the clip manager drops it, one entry is removed
 * from recordState's parts if any remain, the last-part selection is cleared, and the controller
 * refreshes the UI.
 */
package recorder.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DeleteLastPartTask implements Function0 {
    public final DeleteButtonHelper helper;

    public DeleteLastPartTask(DeleteButtonHelper deleteButtonHelper) {
        this.helper = deleteButtonHelper;
    }

    @Override
    public final Object invoke() {
        if (this.helper.recordState.state == 1) {
            this.helper.recordHelper.clipManager.deleteLastPart();
            if (this.helper.recordState.parts.size() > 0) {
                this.helper.recordState.parts.removeLast();
            }
            this.helper.recordState.lastPartSelected = false;
            this.helper.controller.updateUi(true);
        }
        return Unit.INSTANCE;
    }
}
