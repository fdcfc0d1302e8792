/*
 * Builds a dialog that shows one medal record. Its initializer inflates the medal layout and fills
 * the group, grade, sport, event and start date from the record's nested project and sport info.
 * The confirm button closes the dialog.
 */
package app.user.competition

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.bean.MedalsDataBean

class MedalInfoDialog(
    context: Context,
    data: MedalsDataBean.MedalsData
) : Dialog(context, R.style.DreamDialogStyle) {

    init {
        setContentView(R.layout.dialog_medals_info)

        val name = findViewById<TextView>(R.id.name)
        name.text = data.projectinfo?.groupName

        val type = findViewById<TextView>(R.id.type)
        val gradeDes = data.sportinfo?.gradeDes
        // The grade row is removed from the layout when the grade text is null, empty or
        // whitespace, so no blank line shows.
        if (!gradeDes.isNullOrBlank()) {
            type.visibility = View.VISIBLE
            type.text = gradeDes
        } else {
            type.visibility = View.GONE
        }

        val content = findViewById<TextView>(R.id.content)
        content.text = data.sportinfo?.sportName

        val event = findViewById<TextView>(R.id.event)
        event.text = data.projectinfo?.eventName

        val date = findViewById<TextView>(R.id.date)
        date.text = data.sportinfo?.startDate

        findViewById<View>(R.id.sure).setOnClickListener { dismiss() }
    }

    companion object {
        private const val ZERO = 0
        const val DEFAULT_VALUE = 0
    }
}
