/*
 * One row of the download_video table (TransferDbHelper.queryDownloads): a cloud video saved to the
 * phone. status: 0 stopped, 1 downloading, 2 failed, 3 done; extra1 "1" once the media scanner has
 * seen the finished file.
 */
package app.database

class DownloadVideo {
    @JvmField var id: Long = 0
    @JvmField var url: String = ""
    @JvmField var path: String = ""
    @JvmField var coverUrl: String = ""
    @JvmField var title: String = ""
    @JvmField var sizeInfo: String = ""
    @JvmField var size: Long = 0
    @JvmField var downloadRatio: Int = 0
    @JvmField var status: Int = 0
    @JvmField var extra1: String = ""
}
