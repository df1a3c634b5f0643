/*
 * Shows a list of account toggles, each row bound to an AccountToggleViewModel whose account,
 * checked and enabled values are observed under the adapter's lifecycle owner. ListAdapter uses
 * AccountToggleDiffCallback to decide which rows change when a new list is submitted, and
 * onBindViewHolder hands each item to its ViewHolder. The holder fills the number, nickname,
 * colour bar and checkbox from those observed values. A tap on a row passes the toggle's account
 * id to the AccountToggleHandler.
 */
package com.nortaria.mobile.common.components.accounttoggle

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.cufx.CustomDataUtil
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.mobile.common.util.getColor
import com.nortaria.mobile.orb.R

class AccountToggleAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val toggleHandler: AccountToggleHandler
) : ListAdapter<AccountToggleViewModel, AccountToggleAdapter.ViewHolder>(AccountToggleDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.account_toggle, parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val toggle = getItem(position)
        holder.bind(toggle, lifecycleOwner, toggleHandler)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The toggle and observers from the last bind are kept so that the next bind can detach
         * exactly these observers from the old toggle.
         */
        private var boundToggle: AccountToggleViewModel? = null
        private var accountObserver: Observer<Account>? = null
        private var checkedObserver: Observer<Boolean>? = null
        private var enabledObserver: Observer<Boolean>? = null

        fun bind(toggle: AccountToggleViewModel, lifecycleOwner: LifecycleOwner, toggleHandler: AccountToggleHandler) {
            // A recycled row stops following the account that it showed before.
            boundToggle?.let { previous ->
                accountObserver?.let { previous.account.removeObserver(it) }
                checkedObserver?.let { previous.checked.removeObserver(it) }
                enabledObserver?.let { previous.enabled.removeObserver(it) }
            }
            boundToggle = toggle
            // This clears every observer this lifecycle owner holds on the new toggle's source,
            // including one left by another holder that showed the same toggle earlier, so each
            // toggle drives only one row.
            toggle.account.removeObservers(lifecycleOwner)
            toggle.account.observe(lifecycleOwner, object : Observer<Account> {
                override fun onChanged(account: Account?) {
                    val maskedAccountNumber = CustomDataUtil.getString(account?.customData, "MaskedAccountNumber")
                    itemView.findViewById<TextView>(R.id.account_toggle_number).text = maskedAccountNumber
                    itemView.findViewById<TextView>(R.id.account_toggle_name).text = account?.accountNickName

                    val toggleBar = itemView.findViewById<ImageView>(R.id.account_toggle_bar)
                    // mutate gives this row its own drawable state, so setting the colour does not
                    // recolour other views that share the same background.
                    val background = toggleBar.background.mutate() as GradientDrawable
                    // A null account throws here because of the !!, after the number and nickname
                    // have already been set from null values.
                    background.setColor(account!!.getColor(itemView.context.resources))
                    itemView.findViewById<ImageView>(R.id.account_toggle_bar).background = background
                }
            }.also { accountObserver = it })

            toggle.checked.removeObservers(lifecycleOwner)
            toggle.checked.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(checked: Boolean?) {
                    // A null value shows as unchecked. The enabled observer below likewise treats
                    // null as disabled.
                    itemView.findViewById<CheckBox>(R.id.account_toggle_checkbox).isChecked = checked ?: false
                }
            }.also { checkedObserver = it })

            toggle.enabled.removeObservers(lifecycleOwner)
            toggle.enabled.observe(lifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(enabled: Boolean?) {
                    itemView.findViewById<CheckBox>(R.id.account_toggle_checkbox).isEnabled = enabled ?: false
                }
            }.also { enabledObserver = it })

            itemView.findViewById<ConstraintLayout>(R.id.account_toggle).setOnClickListener {
                toggleHandler.click(toggle.getAccountId())
            }
        }
    }
}
