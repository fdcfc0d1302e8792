package app.model

/** 仅正文文本，无 value 字段。 */
class TextValue(
    val text: String,
)
