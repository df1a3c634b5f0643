/*
 * Shows the onboarding screen through a view binding and connects it to a presenter held by an
 * activity-scoped view model. Once the activity exists, the fragment injects itself, gets or
 * creates the presenter and gives it this fragment's notification manager. While the fragment is
 * started, it collects the presenter's view events and binds the UI in two sibling coroutines. A
 * Finish event closes the host activity with a slide-out.
 */
package com.nortaria.android.digitalid.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.notifications.NotificationManager
import com.nortaria.android.presentation.bindTo
import com.nortaria.android.util.BaseFragment
import com.nortaria.android.viewmodel.PresenterViewModel
import com.nortaria.android.viewmodel.PresenterViewModelFactory
import com.nortaria.iris.R
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.databinding.DigitalIdOnboardingActivityBinding
import kotlinx.coroutines.launch

class DigitalIdOnboardingFragment : BaseFragment() {
    /***********************
     * Private Properties  *
     ***********************/
    @Suppress("PropertyName") // Available view binding
    private var _binding: DigitalIdOnboardingActivityBinding? = null

    /***********************
     * Helper Properties   *
     ***********************/
    private val binding
        get() = _binding!!

    /***********************
     * Lifecycle Callbacks *
     ***********************/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is held only from here until onDestroyView clears it, and the binding getter
        // throws through !! outside that span.
        _binding = DigitalIdOnboardingActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the fragment is already detached, nothing is injected, bound or collected.
        val activity = activity ?: return
        val component = (activity.application as MainApplication).component
        component.inject(this)

        val notificationManager = NotificationManager(requireContext(), this)
        // A presenter is built on every call, but the factory below is used only when the
        // activity's view model store has no PresenterViewModel yet, so after recreation the kept
        // presenter wins and this one is dropped.
        val createdPresenter = component.digitalIdOnboardingFactory()
            .create(notificationManager)
        // The presenter is held by an activity-scoped view model.
        val presenter by lazyOf(
            createViewModelLazy(
                PresenterViewModel::class,
                { requireActivity().viewModelStore },
                { PresenterViewModelFactory(createdPresenter) }
            ).value.presenter as DigitalIdOnboardingPresenter
        )
        // A kept presenter gets this fragment's manager, so settings open from the current screen
        // and the destroyed fragment is no longer held.
        presenter.notificationManager = notificationManager

        // Both children are suspended while the fragment is below STARTED and cancelled when its
        // lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {
            launch {
                for (event in presenter.viewEvents) {
                    when (event) {
                        DigitalIdOnboardingPresenter.ViewEvent.Finish -> {
                            activity.finish()
                            // This slide-out mirrors the slide-in the activity used when it added
                            // this fragment.
                            activity.overridePendingTransition(0, R.anim.iris_bottom_sheet_slide_out)
                        }
                    }
                }
            }

            launch {
                // Binding gets its own child coroutine so it does not wait on the event loop
                // above, which runs for as long as events keep coming.
                DigitalIdOnboardingUiBinder(binding, this@DigitalIdOnboardingFragment).bindTo(presenter)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not kept while the fragment instance lives on.
        _binding = null
    }

    companion object {
        /**
         * The activity uses this both to find an existing instance and as the tag when it adds
         * one.
         */
        val TAG = DigitalIdOnboardingFragment::class.simpleName
    }
}
