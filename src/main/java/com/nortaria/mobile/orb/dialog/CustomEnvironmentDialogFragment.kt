/*
 * Dialog that asks for a custom environment URL, parses it with java.net.URL and hands the result
 * to the hosting activity when that activity implements OnEnvironmentSelectedListener.
 * onCreateDialog builds a non-cancelable AlertDialog whose Continue button does nothing. onResume
 * then replaces that button's click listener, which can only be done once the dialog is shown and
 * its buttons exist.
 */
package com.nortaria.mobile.orb.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.nortaria.mobile.orb.R

import java.net.MalformedURLException
import java.net.URL

class CustomEnvironmentDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: FragmentActivity? = activity
        isCancelable = false
        if (activity == null) {
            throw IllegalStateException("Activity cannot be null)")
        }
        val view = activity.layoutInflater.inflate(R.layout.custom_environment_dialog, null)
        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setTitle(R.string.environments_custom_title)
            .setView(view)
            .setPositiveButton(R.string.button_text_continue) { _: DialogInterface, _: Int -> }
            .create()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // getDialog is not null here, because onCreateDialog has already run before onResume.
        val dialog = getDialog() as AlertDialog?
        val b = dialog!!.getButton(AlertDialog.BUTTON_POSITIVE)

        // Setting the default click listener, then overwriting it, allows us explicit control over when
        // we validate and
        // dismiss the dialog
        b.setOnClickListener { v: View? ->
            try {
                val editText = dialog.findViewById<EditText>(R.id.custom_environment_url_edittext)
                val customEnvUrl = editText.text.toString()
                // Throws MalformedURLException for text with no known protocol, such as
                // "example.com". Control then goes to the catch below and the dialog stays open.
                val url = URL(customEnvUrl)
                val activity = activity
                // If the activity is not a listener, the click does nothing and the dialog stays
                // open, since it cannot be cancelled.
                if (activity is OnEnvironmentSelectedListener) {
                    activity.onCustomEnvironmentSelected(url)
                    dialog.dismiss()
                }
            } catch (e: MalformedURLException) {
                Toast.makeText(dialog.context, "URL is malformed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
