package app.model

/** 参数均不保存。 */
class VideoInfo(
    videoId: String,
    videoTitle: String,
    videoDesc: String,
)
