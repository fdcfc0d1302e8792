/*
 * EventBus events without payload: a screen that changed something posts one, and the screens
 * that show that data reload on it. (Events with a payload are the neighbouring TextValue,
 * IntValue, CountValue, FileEntry, VideoInfo and app.reserved.FlagHolder; orders use
 * app.reserved.RefreshOrderEvent.)
 */
package app.model

/** An athlete (child) was added or created. */
class AthleteChangedEvent

/** Saved athlete info. */
class SaveSuccessEvent

/** An athlete was deleted. */
class DeleteChildEvent

/** An athlete binding changed. */
class BindChangedEvent

/** An athlete score was added, changed or deleted. */
class RefreshEvent

/** A coach score was added. */
class AddSuccessEvent

/** Follow or unfollow. */
class FollowChangedEvent

/** The user's own profile changed. */
class UserDataChangedEvent

/** VIP state changed after a payment. */
class VipUpdateEvent

/** Cloud space was bought. */
class CloudSpaceSizeEvent

/** A video upload finished. */
class UploadSuccessEvent

/** A club of mine was added, modified or verified. */
class MyClubChangedEvent

// A coach/referee role was added, modified, deleted or sent for verification.
class AddRoleEvent

class DataChangedEvent

class DeleteRoleEvent

class VerifyRoleEvent
