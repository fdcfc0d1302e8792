package app.mainthread

import dispatch.BasePoster
import dispatch.Poster

/**
 * 绑定主线程 Handler 的投递基类。
 */
abstract class MainThreadPoster : BasePoster(), Poster
