package app.model

/** 仅布尔 flag（如 isStop）。 */
class FlagValue(
    val isStop: Boolean,
)
