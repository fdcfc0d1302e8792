/*
 * Maps a weapon dropdown position to host.weaponCode, where position 0 clears the filter, then
 * reloads the host. Positions above 3 leave the code unchanged and only reload.
 */
package app.club

internal class ClubStatusSetter(private val host: CompetitionFragment) :
    (Int, String) -> Unit {
    override fun invoke(position: Int, label: String) {
        when (position) {
            0 -> host.weaponCode = ""
            1 -> host.weaponCode = "F"
            2 -> host.weaponCode = "E"
            3 -> host.weaponCode = "S"
        }
        host.reload()
    }
}
