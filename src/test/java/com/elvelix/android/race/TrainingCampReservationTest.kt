/*
 * Drives the training-camp reservation from a page link. The intent built from the page must
 * target the reservation screen, which reads back the product id. A commit with only a contact
 * must show the athlete-name toast and start nothing. Once name and age are filled in, the commit
 * must finish the screen and start the success screen.
 */
package com.elvelix.android.race

import android.view.View
import android.widget.EditText
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.training_camp.ReservationSuccessActivity
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class TrainingCampReservationTest {
    @Test
    fun reservesACampFromItsPageAndRefusesAnEmptyName() {
        signIn()
        // The id P3001 is both in the URL and the last argument, and the assertion two lines down
        // expects the activity's productId to be exactly that.
        val intent = fromPage("https://app.example/fencing/train-camp/P3001", "signTrainProduct", "P3001")
        assertEquals(TrainingCampReservationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(TrainingCampReservationActivity::class.java, intent).setup().get()
        assertEquals("P3001", activity.productId)
        val app = RuntimeEnvironment.getApplication()
        activity.findViewById<EditText>(R.id.input_contact).setText("13812345678")
        activity.findViewById<View>(R.id.commit).performClick()
        assertEquals(app.getString(R.string.input_athlete_name), ShadowToast.getTextOfLatestToast())
        // Only the contact is filled here, so the missing name is what stops the commit, and no
        // activity may have been started.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<EditText>(R.id.input_name).setText("张小剑")
        activity.findViewById<EditText>(R.id.input_age).setText("9")
        activity.findViewById<View>(R.id.commit).performClick()
        // The successful commit completes later, so the main thread is polled until the screen is
        // finishing before the started activity is read.
        awaitMain { activity.isFinishing }
        assertEquals(ReservationSuccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
