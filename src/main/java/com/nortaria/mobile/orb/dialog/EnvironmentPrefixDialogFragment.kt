/*
 * Non-cancelable list dialog of environment descriptions that reports the chosen environment to a
 * hosting OnEnvironmentSelectedListener activity. The tapped index is looked up in the
 * environments_url_prefixes array. A non-empty prefix is passed on as a prefix, an empty one opens
 * CustomEnvironmentDialogFragment, and an index past the end of that array selects the
 * qastg_base_url URL. The list comes from environments_description, with a QASTg item added when
 * that URL string is non-empty.
 */
package com.nortaria.mobile.orb.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.nortaria.mobile.orb.R

import android.app.Dialog

import java.net.URL

class EnvironmentPrefixDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val arrayOfEnvironmentPrefixItems = arrayOfEnvironmentPrefixItems
        return AlertDialog.Builder(
            activity!!,
            R.style.AlertDialogStyle
        )
            .setTitle(getString(R.string.environment_dialog_title))
            .setItems(arrayOfEnvironmentPrefixItems) { _: DialogInterface?, which: Int ->
                if (activity is OnEnvironmentSelectedListener) {
                    val oesl = activity as OnEnvironmentSelectedListener
                    val prefixes = resources.getStringArray(R.array.environments_url_prefixes)
                    // For example, with three descriptions and three prefixes, the QASTg item sits
                    // at index 3, and getOrNull(3) gives null.
                    val selectedPrefix = prefixes.getOrNull(which)
                    // The appended QASTg item has no prefix: it stands for qastg_base_url
                    if (selectedPrefix == null) {
                        oesl.onCustomEnvironmentSelected(URL(getString(R.string.qastg_base_url)))
                    // An empty prefix stands for a custom environment URL
                    } else if (selectedPrefix.isEmpty()) {
                        val customEnvironmentDialogFragment = CustomEnvironmentDialogFragment()
                        activity?.apply {
                            // commitAllowingStateLoss lets the transaction go through even after
                            // the activity state has been saved, at the cost of the fragment being
                            // lost on restore.
                            supportFragmentManager.beginTransaction()
                                .add(customEnvironmentDialogFragment, "fragment_custom_environment")
                                .commitAllowingStateLoss()
                        }
                    } else {
                        oesl.onEnvironmentPrefixSelected(selectedPrefix)
                    }
                }
            }.create()
    }

    private val arrayOfEnvironmentPrefixItems: Array<String>
        get() {
            // A null activity or an empty string leaves the QASTg item out.
            val hasQastgUrl = !activity?.getString(R.string.qastg_base_url).isNullOrEmpty()
            val arrayList = resources.getStringArray(R.array.environments_description).toMutableList()
            if (hasQastgUrl) {
                arrayList.add("QASTg")
            }
            return arrayList.toTypedArray()
        }
}
