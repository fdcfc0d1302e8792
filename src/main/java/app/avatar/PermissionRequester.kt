/*
 * Wraps AvatarEditActivity's media permission request as a no-argument function.
 */
package app.avatar

class PermissionRequester(private val activity: AvatarEditActivity) : () -> Unit {
    override fun invoke() {
        activity.requestMediaPermissions()
    }
}
