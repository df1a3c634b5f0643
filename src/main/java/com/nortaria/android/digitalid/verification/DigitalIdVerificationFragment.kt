/*
 * Shows the verification bottom sheet and connects it to a DigitalIdVerificationPresenter created
 * with the requestId argument. onCreateView inflates the binding, and onCreateDialog builds the
 * dialog. Once the fragment is started, onCreateDialog launches two coroutines. One turns each
 * presenter view event into finishing the activity or a navigation call. The other binds a
 * DigitalIdVerificationUiBinder to the presenter, using the binding and the dialog's bottom-sheet
 * frame. When the view is destroyed, the digital ID post-auth state is marked Done and the host
 * activity finishes.
 */
package com.nortaria.android.digitalid.verification

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.presentation.bindTo
import com.nortaria.android.viewmodel.presenters
import com.nortaria.iris.bottomsheet.IrisBottomSheetDialogFragment
import com.nortaria.mobile.common.util.PostAuthActionRepo
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.databinding.DigitalIdVerificationFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class DigitalIdVerificationFragment : IrisBottomSheetDialogFragment() {
    private var _binding: DigitalIdVerificationFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the field.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var postAuthActionRepo: PostAuthActionRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity?.application as MainApplication).component.inject(this)
        _binding = DigitalIdVerificationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A missing argument stays null here and is turned into an empty string when the presenter
        // is created.
        val requestId = arguments?.getString(REQUEST_ID)

        val component = (activity?.application as MainApplication).component
        component.inject(this)

        // The activity is passed as the store owner, so the presenter is scoped to the host
        // activity rather than to this fragment.
        val viewModelStoreOwner = requireActivity() as ComponentActivity

        val presenter by viewModelStoreOwner.presenters<DigitalIdVerificationPresenter> {
            component.digitalIdVerificationFactory().create(requestId.orEmpty())
        }

        // onCreateDialog runs before onCreateView, so binding is still null here.
        // launchWhenStarted delays both coroutines until the view, and so the binding, exists.
        lifecycleScope.launchWhenStarted {
            launch {
                for (event in presenter.viewEvents) {
                    when (event) {
                        DigitalIdVerificationPresenter.ViewEvent.Finish -> {
                            activity?.finish()
                        }
                        DigitalIdVerificationPresenter.ViewEvent.OpenDigitalIdSettings -> {
                            // Each navigation is skipped if the fragment is no longer attached,
                            // because context is then null.
                            context?.let { context -> Navigator.showDigitalIdSettings(context) }
                        }
                        DigitalIdVerificationPresenter.ViewEvent.OpenMessageCenter -> {
                            context?.let { context -> Navigator.showMessageCenter(context) }
                        }
                        is DigitalIdVerificationPresenter.ViewEvent.OpenDialer -> {
                            context?.let { context ->
                                Navigator.openDialer(
                                    context = context,
                                    phoneNumber = event.phoneNumber
                                )
                            }
                        }
                    }
                }
            }
            launch {
                val bottomSheetLayout =
                    dialog.findViewById<FrameLayout>(com.nortaria.api.R.id.design_bottom_sheet)
                val uiBinder = DigitalIdVerificationUiBinder(
                    binding = binding,
                    view = bottomSheetLayout
                )
                uiBinder.bindTo(presenter)
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This runs on every teardown of the view, including a dismissal, so closing the sheet in
        // any way counts as Done and also ends the host activity.
        postAuthActionRepo.updateDigitalIdState(PostAuthActionRepo.PostAuthActionState.Done)
        _binding = null
        activity?.finish()
    }

    companion object {
        const val DIGITAL_ID_VERIFICATION_BOTTOM_SHEET_FRAGMENT =
            "digital_id_verification_bottom_sheet_fragment"
        const val REQUEST_ID = "requestId"

        fun newInstance(requestId: String?): DigitalIdVerificationFragment =
            DigitalIdVerificationFragment().also {
                val bundle = Bundle()
                // A null requestId is stored as null, and onCreateDialog reads it back as null.
                bundle.putString(REQUEST_ID, requestId)
                it.arguments = bundle
            }
    }
}
