/*
 * Shows one scrolling list that mixes alert cards, account cards and content cards, built from a
 * single list of view models and picking each row's layout by the item's runtime class. setItems
 * fills itemList, getItemViewType maps each entry to one of three view types, onCreateViewHolder
 * builds the matching card, and onBindViewHolder passes the position to that holder's bind. Clicks
 * go to snapshotActivityViewModel. Account rows observe their view model's UI state through
 * lifecycleOwner, so a state change rebinds that row. The transaction lists inside all account
 * rows take recycled rows from one shared pool.
 */
package com.nortaria.mobile.common.snapshot.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.common.actionablealerts.view.ActionableAlertCard
import com.nortaria.mobile.common.actionablealerts.viewmodel.ActionableAlertViewModel
import com.nortaria.mobile.common.content.view.ContentCard
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotAccountUIState
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotAccountViewModel
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotActivityViewModel
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.common.ui.toPx
import com.nortaria.mobile.orb.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * context is passed unchanged to the alert and account holders. lifecycleOwner scopes every
 * LiveData observer the holders register, so those observers follow that owner's lifecycle.
 */
class SnapshotAccountAdapter (
        val context: Context?,
        private val lifecycleOwner: LifecycleOwner,
        val snapshotActivityViewModel: SnapshotActivityViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Height of each content card before toPx conversion, so the card is 200.toPx() pixels tall.
     */
    private val CONTENT_CARD_HEIGHT = 200
    /**
     * Holds the rows in display order. Any entry that is neither a SnapshotAccountViewModel nor a
     * ContentCardViewModel is treated as an alert. The list is public and mutable, so any outside
     * change needs a matching notify call.
     */
    val itemList = ArrayList<Any>()
    /**
     * The three view-type codes only need to differ from one another. getItemViewType returns them
     * and onCreateViewHolder branches on them.
     */
    private val VIEW_TYPE_ACTIONABLE_ALERT = 1
    private val VIEW_TYPE_SNAPSHOT_ACCOUNT = 2
    private val VIEW_TYPE_CONTENT_CARD = 3

    // Cache a single pool for all inner recyclerviews
    private val innerViewPool = RecyclerView.RecycledViewPool()

    /**
     * Replaces the whole list in place without notifying RecyclerView, so the caller must trigger
     * a notify afterwards for the rows to redraw.
     */
    fun setItems(items: List<Any>) {
        this.itemList.clear()
        this.itemList.addAll(items)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Only the first item is checked, so alerts count as present only when one sits at position 0.
     * An empty list gives false.
     */
    private fun hasAlerts(): Boolean {
        return itemList.size > 0 && (itemList[0] is ActionableAlertViewModel)
    }

    /**
     * Accounts and content cards are matched by class, and every other item falls through to the
     * alert type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemList[position]) {
            is SnapshotAccountViewModel -> VIEW_TYPE_SNAPSHOT_ACCOUNT
            is ContentCardViewModel -> VIEW_TYPE_CONTENT_CARD
            else -> VIEW_TYPE_ACTIONABLE_ALERT
        }
    }

    /**
     * Alert cards and content cards are built in code with their own layout params. Account cards
     * are inflated from a layout with attachToRoot false, because RecyclerView attaches the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ACTIONABLE_ALERT) {
            val card = ActionableAlertCard(parent.context)

            // Alert cards fill the width and wrap their height, with a top margin of 10 and 5 on
            // the other sides, all passed through toPx.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(5.toPx(), 10.toPx(), 5.toPx(), 5.toPx())
            card.layoutParams = params
            return ActionableAlertViewHolder(context, card)
        } else if (viewType == VIEW_TYPE_SNAPSHOT_ACCOUNT) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.snapshot_account_card, parent, false)
            return AccountViewHolder(context, lifecycleOwner, itemView)
        } else {
            val card = ContentCard(parent.context)

            // Content cards get a fixed height and the same side and bottom margins as alert
            // cards.
            val cardHeightPx = CONTENT_CARD_HEIGHT.toPx()
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeightPx)
            val defaultTopPx = 10.toPx()
            // The top margin is chosen when the holder is created, not when it is bound. With an
            // alert at position 0 it is 5.toPx(), otherwise 10.toPx(). A recycled content holder
            // keeps the margin chosen at its creation.
            val topMarginPx = if (hasAlerts()) 5.toPx() else defaultTopPx
            params.setMargins(5.toPx(), topMarginPx, 5.toPx(), 5.toPx())
            card.layoutParams = params

            return ContentCardViewHolder(card)
        }
    }

    /**
     * Dispatch is by holder class, and each holder reads its own item from itemList at the given
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionableAlertViewHolder) {
            holder.bind(position)
        } else if (holder is AccountViewHolder) {
            holder.bind(position);
        } else if (holder is ContentCardViewHolder) {
            holder.bind(position)
        }
    }

    inner class ContentCardViewHolder(val contentCardView: ContentCard) : RecyclerView.ViewHolder(contentCardView) {
        fun bind(position: Int) {
            val viewModel = itemList[position] as ContentCardViewModel
            contentCardView.viewModel = viewModel
            // Clearing this owner's observers first stops repeated binds of the same view model
            // from stacking click handlers, so one emission opens the interstitial once.
            viewModel.cardClickedAction.removeObservers(lifecycleOwner)
            viewModel.cardClickedAction.observe(lifecycleOwner) {
                snapshotActivityViewModel.expandInterstitial(viewModel)
            }
        }
    }

    inner class ActionableAlertViewHolder(val context: Context?, itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            if (itemView is ActionableAlertCard) {
                val viewModel = itemList[position] as ActionableAlertViewModel
                // The click listener is set on the view model before the view model is handed to
                // the card.
                viewModel.setCardClickListener(snapshotActivityViewModel::clickActionableAlert)
                (itemView as ActionableAlertCard).viewModel = viewModel
            }
        }
    }

    /**
     * Rebuilds the whole account card on each bind from the view model's current UI state. It
     * keeps one observer alive that asks the adapter to rebind this position when that state moves
     * on.
     */
    inner class AccountViewHolder(val context: Context?, private val lifecycleOwner: LifecycleOwner, itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view model and observer from the last bind are kept so the next bind can detach that
         * exact observer.
         */
        private var boundViewModel: SnapshotAccountViewModel? = null
        private var stateObserver: Observer<SnapshotAccountUIState?>? = null
        fun bind(position: Int) {
            val viewModel = itemList[position] as SnapshotAccountViewModel
            itemView.setOnClickListener {
                viewModel.clickAccount()
            }
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).setOnClickListener {
                // The transaction count sent with these clicks is the size of transactionList, or
                // 0 when it is null.
                snapshotActivityViewModel.clickSeeAllTransactions(viewModel.account.accountId, viewModel.transactionList?.size ?: 0)
            }
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).setOnClickListener {
                snapshotActivityViewModel.clickNoRecentTransactions(viewModel.account.accountId, viewModel.transactionList?.size ?: 0)
            }

            // Sharing innerViewPool lets transaction rows that scroll out in one account card be
            // reused by another account card.
            itemView.findViewById<RecyclerView>(R.id.transaction_list).setRecycledViewPool(innerViewPool)

            // mutate() gives this view its own drawable state, so recoloring the bar does not
            // recolor other views that share the same background drawable. The cast requires the
            // bar's background to be a GradientDrawable.
            val drawable = itemView.findViewById<ImageView>(R.id.snapshot_account_bar).background.mutate() as GradientDrawable
            drawable.setColor(viewModel.accountColor)
            itemView.findViewById<ImageView>(R.id.snapshot_account_bar).background = drawable

            // Each render method sets the visibility of every section, so a recycled card shows
            // nothing left over from the state it rendered before.
            when (viewModel.snapshotAccountUIState.value) {
                is SnapshotAccountUIState.TransactionsCollapsed -> {
                    val uiStateSnapshot = viewModel.snapshotAccountUIState.value as SnapshotAccountUIState.TransactionsCollapsed
                    renderCollapsedState(uiStateSnapshot)
                }
                is SnapshotAccountUIState.TransactionsLoading -> {
                    val uiStateSnapshot = viewModel.snapshotAccountUIState.value as SnapshotAccountUIState.TransactionsLoading
                    renderLoadingState(uiStateSnapshot)
                }
                is SnapshotAccountUIState.TransactionsExpanded -> {
                    val uiStateSnapshot = viewModel.snapshotAccountUIState.value as SnapshotAccountUIState.TransactionsExpanded
                    renderExpandedState(uiStateSnapshot)
                }
                is SnapshotAccountUIState.TransactionsNone -> {
                    val uiStateSnapshot = viewModel.snapshotAccountUIState.value as SnapshotAccountUIState.TransactionsNone
                    renderNoneState(uiStateSnapshot)
                }
                is SnapshotAccountUIState.TransactionsError -> {
                    val uiStateSnapshot = viewModel.snapshotAccountUIState.value as SnapshotAccountUIState.TransactionsError
                    renderErrorState(uiStateSnapshot)
                }
                // With no state yet, nothing is rendered. The card keeps whatever its previous
                // bind showed until a state arrives and the observer rebinds it.
                null -> {}
            }

            // The value rendered above is kept so the observer can tell a real change from a
            // repeat of the same value.
            val uiStateSnapshotCopy = viewModel.snapshotAccountUIState.value

            // removeObservers(lifecycleOwner) drops every observer this owner holds on this
            // LiveData, including any registered by earlier binds of this or another holder. A
            // recycled holder also drops the observer it registered on its previous view model, so
            // it stops refreshing the position it showed before.
            stateObserver?.let { boundViewModel?.snapshotAccountUIState?.removeObserver(it) }
            viewModel.snapshotAccountUIState.removeObservers(lifecycleOwner)

            // LiveData delivers the current value to a new observer once the owner is active. That
            // value equals uiStateSnapshotCopy, so it causes no rebind. Example: the card is bound
            // while Loading and the state then becomes Expanded. The values differ, so
            // notifyItemChanged runs and onBindViewHolder calls bind again. Expanded is rendered,
            // and a fresh observer records Expanded as its snapshot.
            val observer = Observer<SnapshotAccountUIState?> {
                // NO_POSITION means the holder is no longer tied to an adapter row, so nothing is
                // notified.
                if (it != uiStateSnapshotCopy && adapterPosition != RecyclerView.NO_POSITION)
                    this@SnapshotAccountAdapter.notifyItemChanged(adapterPosition)
            }
            viewModel.snapshotAccountUIState.observe(lifecycleOwner, observer)
            boundViewModel = viewModel
            stateObserver = observer
        }

        /**
         * Error fills in the message and shows the error group, and hides the shimmer, the
         * transaction list and both buttons.
         */
        private fun renderErrorState(uiStateSnapshot: SnapshotAccountUIState.TransactionsError) {
            itemView.findViewById<CustomFontTextView>(R.id.snapshot_transactions_error_message).text = (uiStateSnapshot as SnapshotAccountUIState.TransactionsError).errorMsg
            bindAccountEssentials(uiStateSnapshot)
            // Stopping the shimmer ends the animation that renderLoadingState may have started on
            // this recycled card.
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).stopShimmer()
            itemView.findViewById<RecyclerView>(R.id.transaction_list).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.GONE
            itemView.findViewById<Group>(R.id.snapshot_error_group).visibility = View.VISIBLE
        }

        /**
         * None hides the list, shimmer, see-all button and error group, leaving the
         * no-transactions button as the only action.
         */
        private fun renderNoneState(uiStateSnapshot: SnapshotAccountUIState.TransactionsNone) {
            bindAccountEssentials(uiStateSnapshot)
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).stopShimmer()
            itemView.findViewById<RecyclerView>(R.id.transaction_list).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).visibility = View.GONE
            itemView.findViewById<Group>(R.id.snapshot_error_group).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.VISIBLE
        }

        /**
         * A new TransactionAdapter and LinearLayoutManager are attached on every expanded render
         * and then given the state's transactions. The list and the see-all button are shown.
         */
        private fun renderExpandedState(uiStateSnapshot: SnapshotAccountUIState.TransactionsExpanded) {
            val transactionAdapter = TransactionAdapter()
            itemView.findViewById<RecyclerView>(R.id.transaction_list).adapter = transactionAdapter
            itemView.findViewById<RecyclerView>(R.id.transaction_list).layoutManager = LinearLayoutManager(itemView.context)
            transactionAdapter.submitList(uiStateSnapshot.transactions)
            bindAccountEssentials(uiStateSnapshot)
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).stopShimmer()
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.GONE
            itemView.findViewById<Group>(R.id.snapshot_error_group).visibility = View.GONE
            itemView.findViewById<RecyclerView>(R.id.transaction_list).visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).visibility = View.VISIBLE
        }

        /**
         * Loading starts the shimmer and shows the see-all button, while the list, the error group
         * and the no-transactions button stay hidden.
         */
        private fun renderLoadingState(uiStateSnapshot: SnapshotAccountUIState.TransactionsLoading) {
            bindAccountEssentials(uiStateSnapshot)
            itemView.findViewById<RecyclerView>(R.id.transaction_list).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.GONE
            itemView.findViewById<Group>(R.id.snapshot_error_group).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).visibility = View.VISIBLE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).startShimmer()
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.GONE
        }

        /**
         * Collapsed shows only the account essentials. Every transaction section is hidden and the
         * shimmer is stopped.
         */
        private fun renderCollapsedState(uiStateSnapshot: SnapshotAccountUIState.TransactionsCollapsed) {
            bindAccountEssentials(uiStateSnapshot)
            itemView.findViewById<RecyclerView>(R.id.transaction_list).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.see_all_transactions_button).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).visibility = View.GONE
            itemView.findViewById<ShimmerFrameLayout>(R.id.transactions_loading_shimmer_view_container).stopShimmer()
            itemView.findViewById<CustomFontTextView>(R.id.no_transactions_button).visibility = View.GONE
            itemView.findViewById<Group>(R.id.snapshot_error_group).visibility = View.GONE
        }

        /**
         * Name, number, balance and status are read from the state object, not the view model.
         * Every state subtype therefore carries them, and each render fills them the same way.
         */
        private fun bindAccountEssentials(uiStateSnapshot: SnapshotAccountUIState) {
            itemView.findViewById<CustomFontTextView>(R.id.snapshot_account_name).text = uiStateSnapshot.accountName
            itemView.findViewById<CustomFontTextView>(R.id.snapshot_account_number).text = uiStateSnapshot.accountNumber
            itemView.findViewById<CustomFontTextView>(R.id.snapshot_account_balance).text = uiStateSnapshot.balance
            itemView.findViewById<CustomFontTextView>(R.id.account_status).text = uiStateSnapshot.status
        }

    }

}
