/*
 * Shows the data disclosure text in a NortariaDialog with an accept button. A privacy policy
 * button is added only when a privacy policy link is given. Clicks go either to the callback or to
 * an intent that views the link.
 */
package com.nortaria.mobile.orb.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.nortaria.mobile.common.fragment.dialogs.NortariaDialog
import com.nortaria.mobile.orb.R

import kotlin.jvm.JvmStatic

object DataDisclosureDialog {
    const val LAUNCH_DISCLOSURE_DIALOG_TAG = "Launch_Disclosure"

    @JvmStatic
    fun showDisclosure(
        context: Context,
        disclosureText: String,
        privacyPolicyLink: String?,
        fragmentManager: FragmentManager,
        cb: DataDisclosureDialogCallback
    ) {
        // A null link gives a null label, which is passed to the dialog in place of the neutral
        // button text.
        val neutralButtonString = privacyPolicyLink?.let {
            context.getString(R.string.data_disclosure_privacy_policy)
        }

        val dialog = NortariaDialog.newInstance(
            null,
            disclosureText,
            context.getString(R.string.data_disclosure_positive),
            neutralButtonString,
            null,
            false,
            LAUNCH_DISCLOSURE_DIALOG_TAG,
            true,
            true,
            false
        )

        dialog.setDialogClickListener(object : NortariaDialog.DialogClickedCallBack {
            override fun onDialogClicked(button: Int, tag: Bundle?) {
                when (button) {
                    // Button code 1 reports acceptance and code 2 opens the link; any other code
                    // is ignored.
                    1 -> cb.onAcceptDataDisclosure()
                    2 -> {
                        try {
                            // Any failure to start the view intent, such as no app being able to
                            // handle it, is swallowed, so the click then has no visible effect.
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyLink))
                            )
                        } catch (error: Exception) {
                            // Ignored
                        }
                    }
                }
            }
        })

        dialog.show(fragmentManager, LAUNCH_DISCLOSURE_DIALOG_TAG)
    }
}
