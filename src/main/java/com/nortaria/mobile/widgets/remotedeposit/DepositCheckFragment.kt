/*
 * Runs the check deposit form. Tapping a side's image starts VertifiCameraActivity for a result,
 * and onActivityResult stores the returned images in the current item of the shared DepositModel.
 * It then shows the colour image in place of the alignment guide. Memo text goes to
 * DepositCheckFragmentViewModel on each edit, and the counter text and colour come back from it.
 * Whether the memo shows at all depends on the remote deposit settings, loaded once per view.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.nortaria.api.DataResult
import com.nortaria.api.orbfx.RemoteDepositSettingsRepo
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPConstants
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.VertifiCameraActivity
import com.nortaria.mobile.widgets.remotedeposit.vertifi.model.DepositModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The deposit form: the check's front and back, each captured by the camera screen, and the memo
 * with its counter when the bank's settings enable memos.
 */
class DepositCheckFragment : Fragment() {
    @Inject
    lateinit var remoteDepositSettingsRepo: RemoteDepositSettingsRepo

    private lateinit var frontImage: ImageView
    private lateinit var backImage: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity().application as MainApplication).component.inject(this)
        val viewModel = ViewModelProvider(this).get(DepositCheckFragmentViewModel::class.java)
        val view = inflater.inflate(R.layout.widget_remotedeposit_deposit_check, container, false)
        frontImage = view.findViewById(R.id.check_front_image)
        backImage = view.findViewById(R.id.check_back_image)
        // Alignment guides stand in for each side until its photo comes back.
        frontImage.setImageResource(R.drawable.ckalignfront)
        backImage.setImageResource(R.drawable.ckalignback)
        frontImage.setOnClickListener { capture(true) }
        backImage.setOnClickListener { capture(false) }

        val tabs = view.findViewById<TabLayout>(R.id.check_tabs)
        tabs.addTab(tabs.newTab().setText(R.string.deposit_instruction_front_title))
        tabs.addTab(tabs.newTab().setText(R.string.deposit_instruction_back_title))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only two tabs exist: position 0 shows the front and position 1 the back.
                frontImage.isVisible = tab.position == 0
                backImage.isVisible = tab.position == 1
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // TabLayout selects the first tab as it is added, before this listener is attached, so
        // onTabSelected never runs for it. Hiding the back here matches that starting tab.
        backImage.isVisible = false

        val memo = view.findViewById<EditText>(R.id.deposit_memo)
        val memoCount = view.findViewById<TextView>(R.id.deposit_memo_count)
        // Every edit pushes the whole text to the view model, not just the change.
        memo.doAfterTextChanged { viewModel.rdcActionMemoTextLiveData.value = it.toString() }
        viewModel.rdcActionMemoCharCountLiveData.observe(viewLifecycleOwner) { memoCount.text = it }
        viewModel.rdcMemoCharLimitTextColorResIdLiveData.observe(viewLifecycleOwner) { memoCount.setTextColor(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            val settings = remoteDepositSettingsRepo.loadSettings()
            // A failed load or a disabled flag both leave the memo and its counter hidden.
            val memoEnabled = settings is DataResult.Success && settings.data.rdc_memo_enabled
            memo.isVisible = memoEnabled
            memoCount.isVisible = memoEnabled
        }
        return view
    }

    private fun capture(isFront: Boolean) {
        // The request code records which side was asked for; onActivityResult falls back on it.
        startActivityForResult(VertifiCameraActivity.createIntent(requireActivity(), isFront), if (isFront) REQUEST_FRONT else REQUEST_BACK)
    }

    /**
     * The camera screen returns the colour JPEG and the black-and-white PNG; both are kept with
     * the deposit item, and the colour one is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed capture, or one with no data, leaves the item and the images
        // unchanged.
        if (resultCode != VertifiCameraActivity.CAMERA_RESULT_SUCCESS || data == null) return
        val color = data.getByteArrayExtra(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_IMAGE_COLOR) ?: return
        // The side named in the result wins, and the request code is used only when that extra is
        // missing. Example: with no extra and requestCode 1302, isFront is false and the back
        // image is filled.
        val isFront = data.getBooleanExtra(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, requestCode == REQUEST_FRONT)
        val item = DepositModel.sharedInstance().item
        val image = if (isFront) item.frontImage else item.backImage
        // The black-and-white image is optional: without it, the item's earlier one, if any, is
        // left as it was.
        data.getByteArrayExtra(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_IMAGE_BW)?.let { image.setImage(it) }
        image.setImageColor(color)
        (if (isFront) frontImage else backImage).setImageBitmap(BitmapFactory.decodeByteArray(color, 0, color.size))
    }

    companion object {
        private const val REQUEST_FRONT = 1301
        private const val REQUEST_BACK = 1302
    }
}
