/*
 * Dialog showing one medal record. The constructor fills the name, grade, sport, event and date
 * text views from the record's projectinfo and sportinfo. Any of those may be null. The sure
 * button gets a ViewActionListener with code 9 and this dialog.
 */
package app.competition

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.bean.MedalsDataBean
import coachinfo.ViewActionListener

class MedalsInfoDialog : Dialog {
    constructor(context: Context, data: MedalsDataBean.MedalsData) : super(
        context,
        R.style.DreamDialogStyle
    ) {
        setContentView(R.layout.dialog_medals_info)

        val name: TextView = findViewById(R.id.name)
        name.setText(data.projectinfo?.groupName)

        val type: TextView = findViewById(R.id.type)
        val gradeDes = data.sportinfo?.gradeDes
        // A null or blank grade hides the type view with GONE, so it takes no space; any other
        // value is shown.
        if (gradeDes == null || gradeDes.isBlank()) {
            type.visibility = View.GONE
        } else {
            type.visibility = View.VISIBLE
            type.setText(gradeDes)
        }

        val content: TextView = findViewById(R.id.content)
        content.setText(data.sportinfo?.sportName)

        val event: TextView = findViewById(R.id.event)
        event.setText(data.projectinfo?.eventName)

        val date: TextView = findViewById(R.id.date)
        date.setText(data.sportinfo?.startDate)

        val sure = findViewById<View>(R.id.sure)
        sure.setOnClickListener(ViewActionListener(9, this))
    }

    companion object {
        @JvmField
        val initialValue = 0
    }
}
