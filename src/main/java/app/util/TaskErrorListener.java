package app.util;

import app.provider.ValueSource;
import app.task.TaskResult;

/**
 * Holds either a pending task result or a fixed value. When holding a task, {@link #setError}
 * completes that task with an error.
 */
public final class TaskErrorListener implements ValueSource {
    public final Object task;

    public TaskErrorListener(int kind) {
        task = new TaskResult<>();
    }

    public void setError(Exception error) {
        boolean completed = false;
        TaskResult source = (TaskResult) this.task;

        synchronized (source.lock) {
            // Ensure that this task hasn't already been completed
            if (source.completed) {
                completed = false;
            }
            else {
                source.completed = true;
                source.error = error;
                source.lock.notifyAll();
                source.dispatch();
                completed = true;
            }
        }
        if (!completed) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    @Override public Object get() {
        return task;
    }

    public TaskErrorListener(Boolean value) {
        task = value;
    }
}
