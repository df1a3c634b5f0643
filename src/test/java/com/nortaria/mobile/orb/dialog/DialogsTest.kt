/*
 * Shows the app's dialogs over a bare HostActivity under Robolectric and drives their buttons and
 * list items. HostActivity implements the interfaces the dialogs report through and records each
 * report in chosen, so a test checks what was handed on by comparing that list. The main looper is
 * drained after showing and after clicks, because fragment transactions and dismissals are posted
 * rather than run at once.
 */
package com.nortaria.mobile.orb.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.orb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Implements the environment listener and the disclosure callback so each dialog can report to
     * it. Prefixes, URLs and the accept event share one list, in the order they arrive.
     */
    class HostActivity : AppCompatActivity(), OnEnvironmentSelectedListener, DataDisclosureDialogCallback {
        val chosen = mutableListOf<Any>()
        override fun onEnvironmentPrefixSelected(prefix: String) { chosen.add(prefix) }
        override fun onCustomEnvironmentSelected(url: URL) { chosen.add(url) }
        override fun onAcceptDataDisclosure() { chosen.add("accepted") }
    }

    /**
     * Built afresh for each test, because JUnit makes a new instance of the class for every test
     * method.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The last dialog Robolectric recorded, cast to the AppCompat AlertDialog these fragments
     * build. The custom-URL test below casts its second dialog to the platform class instead.
     */
    private fun latestAppCompatDialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test
    fun nortariaDialogReportsEachButtonWithItsTag() {
        val clicks = mutableListOf<Pair<Int, String?>>()
        val dialog = NortariaDialog.newInstance("Title", "Message", "One", "Two", "Three", false, "TAG", false, false)
        dialog.setDialogClickListener { button, parameters -> clicks.add(button to parameters?.getString("tag")) }
        dialog.show(activity.supportFragmentManager, "TAG")
        idle()
        val shown = latestAppCompatDialog()
        // Clicked in positive, neutral and negative order, which must report 1, 2 and 3, each with
        // the tag read from its parameters.
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE)
            .forEach { shown.getButton(it).performClick() }
        idle()
        assertEquals(listOf(1 to "TAG", 2 to "TAG", 3 to "TAG"), clicks)
        // dismissOnClick false: the dialog stays up
        assertTrue(shown.isShowing)
    }

    @Test
    fun nortariaDialogDismissesOnClickWhenAskedAndHidesMissingButtons() {
        // No neutral or negative text is given, so those buttons must be hidden. Here a click must
        // close the dialog.
        val dialog = NortariaDialog.newInstance(null, "Message", "OK", null, null, false, null, false, true)
        dialog.show(activity.supportFragmentManager, "T")
        idle()
        val shown = latestAppCompatDialog()
        assertFalse(dialog.isCancelable)
        assertEquals(android.view.View.GONE, shown.getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(shown.isShowing)
    }

    @Test
    fun dataDisclosureAcceptReachesTheCallbackAndTheLinkOpensAViewer() {
        // The disclosure text is passed as HTML and the link as a URL string. The host is both the
        // activity and the callback.
        DataDisclosureDialog.showDisclosure(activity, "<b>We collect data</b>", "https://example.com/privacy",
            activity.supportFragmentManager, activity)
        idle()
        val shown = latestAppCompatDialog()
        assertEquals(activity.getString(R.string.data_disclosure_privacy_policy),
            shown.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        // The policy button starts a view intent for the link and does not count as accepting, so
        // chosen stays empty.
        shown.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)
        assertTrue(activity.chosen.isEmpty())
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf<Any>("accepted"), activity.chosen)
    }

    @Test
    fun dataDisclosureWithoutALinkHasNoPolicyButton() {
        // With a null link the neutral button is gone.
        DataDisclosureDialog.showDisclosure(activity, "text", null, activity.supportFragmentManager, activity)
        idle()
        assertEquals(android.view.View.GONE, latestAppCompatDialog().getButton(DialogInterface.BUTTON_NEUTRAL).visibility)
    }

    @Test
    fun aChosenEnvironmentHandsOnItsPrefix() {
        EnvironmentPrefixDialogFragment().show(activity.supportFragmentManager, "env")
        idle()
        val shown = latestAppCompatDialog()
        // Four list items: position 1 hands on the prefix "qa", and position 3 opens the custom
        // URL dialog.
        assertEquals(4, shown.listView.adapter.count)
        // Clicks position 1 with a null view and an id equal to the position.
        shown.listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(listOf<Any>("qa"), activity.chosen)
    }

    @Test
    fun theCustomItemOpensTheUrlDialogWhichRefusesAnEmptyUrl() {
        EnvironmentPrefixDialogFragment().show(activity.supportFragmentManager, "env")
        idle()
        latestAppCompatDialog().listView.performItemClick(null, 3, 3)
        idle()
        // This dialog is the platform AlertDialog, not the AppCompat one, hence the different
        // cast.
        val custom = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fragment_custom_environment") is CustomEnvironmentDialogFragment)
        // An empty field is refused with a toast, and the dialog stays open without reporting
        // anything.
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("URL is malformed", ShadowToast.getTextOfLatestToast())
        assertTrue(custom.isShowing)
        assertTrue(activity.chosen.isEmpty())

        custom.findViewById<EditText>(R.id.custom_environment_url_edittext).setText("https://qa.example.com")
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A well-formed URL reaches the host as a java.net.URL, and the dialog closes.
        assertEquals(listOf<Any>(URL("https://qa.example.com")), activity.chosen)
        assertFalse(custom.isShowing)
    }
}
