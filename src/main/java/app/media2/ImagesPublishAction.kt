/*
 * Passed to uploadImages as onDone, so the task is published once every image has been uploaded.
 */
package app.media2

class ImagesPublishAction(val task: PublishTask) : Function0<Unit> {
    override fun invoke() {
        PublishManager.publish(task)
    }
}
