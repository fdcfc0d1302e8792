/*
 * The input to startDownload: source and cover URLs, a title and a size in bytes.
 */
package app.video2

class VideoDownloadInfo(val url: String, val coverUrl: String, val title: String, val sizeBytes: Long)
