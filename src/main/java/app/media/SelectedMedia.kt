/*
 * Result of one pick: the picker's video flag and the items sorted by position.
 */
package app.media

class SelectedMedia(val isVideo: Boolean, val items: List<MediaItem>)
