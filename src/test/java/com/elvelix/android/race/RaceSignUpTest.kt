/*
 * Tests signing athletes up for local race L2001 from its web page, once on the individual order
 * screen and once on the team order screen. Each test checks the validation toasts, the athlete
 * chooser, the computed price and the order the backend records. Children are created through the
 * API first, so the chooser has athletes to list. The chooser and the order screen share
 * RaceSharedState: the chosen athletes show up on the order screen after its pause and resume, and
 * leave() destroys that screen after each test.
 */
package com.elvelix.android.race

import android.app.Activity
import android.view.View
import android.widget.EditText
import app.api.ApiConfig
import app.lorvera.RaceSharedState
import app.order.PayDialog
import app.ui.common.PickerDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.CreateChildParam
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity
import com.elvelix.android.ui.local_race.ChooseAthleteActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class RaceSignUpTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The order screen's controller for leave(); it stays null when a test fails before building
     * one, and leave() then does nothing.
     */
    private var screen: ActivityController<*>? = null

    /** Leaving the order screen clears the athlete choice it shares with the chooser (its onDestroy). */
    @After
    fun leave() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun children(vararg names: String) = names.forEach {
        // Creates one child per name with the current session; only the name differs, every other
        // field is fixed.
        ApiConfig.apiService.createChildren(CreateChildParam("", it, "CHN", "M", "2015-03-01", "140", "35", "F", "R", "")).execute()
    }

    /** The athlete chooser that [from] just opened: ticks the first [count] children and confirms. */
    private fun choose(from: Activity, count: Int) {
        // Takes the intent that the choose_athlete click recorded.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ChooseAthleteActivity::class.java.name, intent.component!!.className)
        val chooser = Robolectric.buildActivity(ChooseAthleteActivity::class.java, intent).setup().get()
        // Waits for the shared cache to hold enough children and for row count−1 to be bound, so
        // every tap lands on a bound row.
        awaitTimed { RaceSharedState.cachedList.size >= count && chooser.peoplesView.findViewHolderForAdapterPosition(count - 1) != null }
        repeat(count) { chooser.peoplesView.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        chooser.findViewById<View>(R.id.sure).performClick()
        // Confirming finishes the chooser.
        assertEquals(true, chooser.isFinishing)
    }

    /**
     * Taps row index in the latest PickerDialog.
     */
    private fun pick(index: Int) = (ShadowDialog.getLatestDialog() as PickerDialog).listView.performItemClick(null, index, 0)

    /**
     * Asserts that the latest toast shows the given string resource.
     */
    private fun toast(res: Int) = assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast())

    /** From the race page, two athletes with the joint team event; the order is priced and placed. */
    @Test
    fun signsUpAthletesForALocalRace() {
        signIn()
        children("王小花", "赵小剑")
        val intent = fromPage("https://app.example/fencing/event/L2001", "openLocalEventRegistrationView", "L2001")
        val controller = Robolectric.buildActivity(AddLorveRaOrderActivity::class.java, intent).setup().also { screen = it }
        val activity = controller.get()
        // Waits for the fee to load and the refresh to end before any tap.
        awaitTimed { activity.personalFee > 0 && !activity.refreshLayout.isRefreshing }
        activity.commitView.performClick()
        // Committing with no athlete only shows the choose_athlete1 toast.
        toast(R.string.choose_athlete1)
        activity.findViewById<View>(R.id.choose_athlete).performClick()
        choose(activity, 2)
        // Coming back through pause and resume is when the two chosen athletes appear, as the next
        // assertion checks.
        controller.pause().resume()
        assertEquals(2, activity.selectedAthletes.size)
        activity.groupContestLayout.performClick()
        // Two athletes with the joint team event come to 600.0; the placed order records the same
        // payprice and lhgroup "1".
        assertEquals(600.0, activity.payAmount, 0.0)
        activity.commitView.performClick()
        awaitTimed { ShadowDialog.getLatestDialog() is PayDialog }
        val order = orderNow((ShadowDialog.getLatestDialog() as PayDialog).orderNo)!!
        assertEquals(listOf("王小花", "赵小剑"), order.members!!.map { it.name })
        assertEquals("1", order.lhgroup)
        assertEquals(600.0, order.payprice!!.toDouble(), 0.0)
    }

    /** A team sign-up checks name, group, sword, sex and three athletes in turn, then places one team order. */
    @Test
    fun signsUpATeamOnceEveryChoiceIsMade() {
        signIn()
        children("甲", "乙", "丙")
        val intent = fromPage("https://app.example/fencing/event/L2001", "openTeamEventRegistrationView", "L2001")
        val controller = Robolectric.buildActivity(AddTeamRaceOrderActivity::class.java, intent).setup().also { screen = it }
        val activity = controller.get()
        // Waits for the group list, since the group picker reads it.
        awaitTimed { activity.groupItems.isNotEmpty() && !activity.refreshLayout.isRefreshing }
        activity.commitView.performClick()
        // Validation runs in order: team name, then group, then athletes, each with its own toast.
        toast(R.string.input_team_name)
        activity.inputTeamView.setText("飞剑一队")
        activity.commitView.performClick()
        toast(R.string.select_group)
        activity.findViewById<View>(R.id.group_name_layout).performClick()
        // Group row 1, sword row 0 and sex row 0 end up as U12, F and M in the order.
        pick(1)
        activity.findViewById<View>(R.id.sword_layout).performClick()
        pick(0)
        activity.findViewById<View>(R.id.sex_layout).performClick()
        pick(0)
        activity.commitView.performClick()
        // With the other choices made, only the athletes are missing.
        toast(R.string.choose_athlete2)
        activity.findViewById<View>(R.id.choose_athlete).performClick()
        choose(activity, 3)
        controller.pause().resume()
        activity.commitView.performClick()
        awaitTimed { ShadowDialog.getLatestDialog() is PayDialog }
        val order = orderNow((ShadowDialog.getLatestDialog() as PayDialog).orderNo)!!
        assertEquals("飞剑一队", order.teamname)
        assertEquals(listOf("U12", "F", "M"), listOf(order.group, order.species, order.sex))
        assertEquals(3, order.members!!.size)
        // The team order also comes to 600.0, with all three members.
        assertEquals(600.0, order.payprice!!.toDouble(), 0.0)
    }
}
