package app.model

/** 仅整数计数。 */
class CountValue(
    val count: Int,
)
