/*
 * Hosts the quick-bill-pay list and passes every user action to QuickBillPayActivityViewModel. The
 * activity only renders that view model's LiveData, and opens sheets or navigates when its
 * one-shot actions fire. The view model comes from ViewModelProviders, so it and its state survive
 * rotation. The payee adapter and the bottom sheets work on this same view model; the sheets reach
 * it through the public viewModel field.
 */
package com.nortaria.mobile.common.quickbillpay.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.mobile.common.quickbillpay.viewmodel.QuickBillPayActivityViewModel
import com.nortaria.mobile.common.util.DrawerUtils
import com.nortaria.mobile.common.util.WidgetRouteHelper
import com.nortaria.mobile.orb.R

/**
 * Quick bill pay: the member's payees, each card paying its bill in place through the amount,
 * method-and-date and step-up sheets. Payments go out from the account named by EXTRA_ACCOUNT_ID.
 * Leaving the screen clears the payee cache (QuickBillPayActivityViewModel.onCleared).
 */
class QuickBillPayActivity : AppCompatActivity() {
    /**
     * Public so the bottom sheets can reach it through their host activity. It is assigned in
     * onCreate, so reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: QuickBillPayActivityViewModel
    private lateinit var payeeAdapter: PayeeAdapter

    /**
     * The payee list's touch listener never calls performClick, which this lint check flags.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.quick_bill_pay_activity)
        viewModel = ViewModelProviders.of(this).get(QuickBillPayActivityViewModel::class.java)
        // Set only while still null, so a recreated activity keeps the view model's value; a
        // missing extra leaves it null.
        if (viewModel.accountId == null) {
            viewModel.accountId = intent.getStringExtra(EXTRA_ACCOUNT_ID)
        }

        val toolbar = findViewById<Toolbar>(R.id.quick_bill_pay_toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val sortButton = findViewById<Button>(R.id.quick_bill_pay_sort_button)
        sortButton.setOnClickListener { viewModel.onSortButtonClick() }
        val search = findViewById<SearchView>(R.id.quick_bill_pay_search)
        search.setOnSearchClickListener { viewModel.onSearchExpand() }
        search.setOnCloseListener { viewModel.onSearchCollapse() }
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so SearchView does not launch its
            // default search intent.
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.onSearchSubmitButtonClick()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.onSearchTextChange(newText ?: "")
                return true
            }
        })

        val loadingList = findViewById<RecyclerView>(R.id.quick_bill_pay_loading_list)
        loadingList.layoutManager = LinearLayoutManager(this)
        // These loading rows stay visible until the first payee list emission hides the list;
        // nothing here shows them again.
        loadingList.adapter = PayeeLoadingAdapter(this)
        val payeeList = findViewById<RecyclerView>(R.id.quick_bill_pay_payee_list)
        payeeList.layoutManager = LinearLayoutManager(this)
        payeeAdapter = PayeeAdapter(this, this, viewModel)
        payeeList.adapter = payeeAdapter
        // Returns the view model's answer; when it is true, the list consumes the touch and does
        // not scroll.
        payeeList.setOnTouchListener { _, _ -> viewModel.onPayeeListTouch() }

        viewModel.payeeListLiveData.observe(this) {
            // Replaces the adapter's whole list and redraws every row, so each emission must carry
            // the full list.
            payeeAdapter.payeeList.clear()
            payeeAdapter.payeeList.addAll(it)
            payeeAdapter.notifyDataSetChanged()
            loadingList.visibility = View.GONE
        }
        // A null resource id clears the toolbar's navigation icon.
        viewModel.navigationIconLiveData.observe(this) { icon ->
            toolbar.navigationIcon = icon?.let { ContextCompat.getDrawable(this, it) }
        }
        viewModel.showSortIconLiveData.observe(this) { sortButton.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.hideKeyboardLiveDataAction.observe(this) {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(payeeList.windowToken, 0)
            search.clearFocus()
        }
        // Each event opens a new sheet instance; the amount, method-and-date and step-up sheets
        // then find their payee through this activity's view model.
        viewModel.showSortBottomSheetLiveDataAction.observe(this) { SortBottomSheetFragment().show(supportFragmentManager, SortBottomSheetFragment.TAG) }
        viewModel.showAmountBottomSheetLiveDataAction.observe(this) { AmountBottomSheetFragment().show(supportFragmentManager, AmountBottomSheetFragment.TAG) }
        viewModel.showMethodAndDateBottomSheetLiveDataAction.observe(this) {
            MethodAndDateBottomSheetFragment().show(supportFragmentManager, MethodAndDateBottomSheetFragment.TAG)
        }
        viewModel.showMFABottomSheetLiveDataAction.observe(this) { MFABottomSheetFragment().show(supportFragmentManager, MFABottomSheetFragment.TAG) }
        viewModel.navigateToBillPayWidgetLiveDataAction.observe(this) { showBillPayWidget() }
        // The full bill-pay widget asks for the bill-pay disclosure first
        viewModel.navigateToBillPayDisclosureLiveDataAction.observe(this) {
            // Opens the widget and then finishes this screen, unlike the plain widget navigation
            // above, which leaves it in place.
            showBillPayWidget()
            finish()
        }
    }

    private fun showBillPayWidget() {
        // Does nothing when no route matches the keyword, when the route is empty, or when its
        // fragment path is empty.
        DrawerUtils.getRouteByKeyword("BillPayV2")?.takeIf { it.isNotEmpty() }?.let { route ->
            val fragmentPath = WidgetRouteHelper.getInstance(this).getFragmentPath(route)
            if (fragmentPath.isNotEmpty()) {
                Navigator.showWidget(application, route, fragmentPath)
            }
        }
    }

    companion object {
        const val EXTRA_ACCOUNT_ID = "accountId"
    }
}
