package app.model

/** 仅整数 value。 */
class IntValue(
    val value: Int,
)
