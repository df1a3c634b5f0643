/*
 * Shows settings entries in a RecyclerView as a profile header row and plain list rows.
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder passes the item to ViewHolder.bind, which fills in the text, image, icon
 * and click handler. Every holder gets the view model given to the adapter, and each row click
 * goes to its click method. ListAdapter works out list changes through SettingsItemDiffCallback.
 */
package com.nortaria.mobile.common.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.nortaria.api.picasso.ProfileImageTransformation
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.user.accounts.AccountManager
import com.nortaria.mobile.common.util.DrawerUtils
import com.nortaria.mobile.orb.R
import com.squareup.picasso.Picasso

import java.util.Locale

class SettingsItemAdapter constructor(private val settingsFragmentViewModel: SettingsFragmentViewModel) :
   ListAdapter<SettingsWidgetItem, SettingsItemAdapter.ViewHolder>(SettingsItemDiffCallback()) {
   /**
    * View type ints are these constants' ordinals. getItemViewType and onCreateViewHolder both use
    * the same mapping, so reordering the constants keeps them consistent.
    */
   private enum class TYPE {
      PROFILE, LIST_ITEM
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return when (viewType) {
         TYPE.PROFILE.ordinal -> {
            val view =
               LayoutInflater.from(parent.context)
                  .inflate(R.layout.settings_profile, parent, false)
            ViewHolder(view, settingsFragmentViewModel)
         }
         TYPE.LIST_ITEM.ordinal -> {
            val view = LayoutInflater.from(parent.context)
               .inflate(R.layout.settings_item, parent, false)
            ViewHolder(view, settingsFragmentViewModel)
         }
         else -> {
            TODO()
         }
      }
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val item = getItem(position)
      holder.bind(item)
   }

   /**
    * Only SettingsWidgetProfile gets PROFILE. Every other item, including SettingsWidgetNative, is
    * shown as LIST_ITEM.
    */
   override fun getItemViewType(position: Int): Int {
      val item = getItem(position)
      return when (item) {
         is SettingsWidgetProfile ->
            TYPE.PROFILE.ordinal
         else ->
            TYPE.LIST_ITEM.ordinal
      }
   }

   class ViewHolder constructor(
      itemView: View,
      private val settingsFragmentViewModel: SettingsFragmentViewModel
   ) :
      RecyclerView.ViewHolder(itemView) {

      /**
       * The branch chosen here must match the layout onCreateViewHolder inflated for this item,
       * because the findViewById ids only exist in that layout.
       */
      fun bind(item: SettingsWidgetItem) {
         when (item) {
            is SettingsWidgetProfile -> {

               itemView.findViewById<TextView>(R.id.settings_profile_fullname).text = item.fullname
               itemView.findViewById<TextView>(R.id.settings_profile_username).text = item.username

               // Loads a fixed URI into the avatar, showing ic_profile until it arrives, and
               // transforms the image using the membership level color.
               Picasso.with(itemView.context)
                  .load("artifact://ProfileImage")
                  .placeholder(R.drawable.ic_profile)
                  .transform(ProfileImageTransformation(DrawerUtils.getMembershipLevelColor()))
                  .into(itemView.findViewById<ImageView>(R.id.settings_profile_avatar))


               // Holders are reused, so each bind replaces the listener left by the previous item.
               itemView.setOnClickListener {
                  settingsFragmentViewModel.click(item)
               }
            }
            else -> {
               // The id is matched lowercased, so both "NotificationSettings" and
               // "notificationsettings" take the first branch.
               when (item.id.lowercase(Locale.getDefault())) {
                  "notificationsettings" -> {
                     // The title comes from the widget found at base URL plus item url. It falls
                     // back to the string resource when no widget matches or its display name is
                     // null.
                     val displayName = DrawerUtils.getWidgetByUrl(
                        ConfigHelper.getInstance(itemView.context).baseUrl + item.url
                     )?.displayName
                     itemView.findViewById<TextView>(R.id.settings_item_textview).text =
                        displayName ?: itemView.resources.getString(item.name)
                  }
                  else -> {
                     itemView.findViewById<TextView>(R.id.settings_item_textview).text =
                        itemView.resources.getString(item.name)
                  }
               }

               itemView.setOnClickListener {
                  // For the "accounts" entry, the account cache is marked stale before the click
                  // reaches the view model.
                  if (item.id.lowercase(Locale.getDefault()) == "accounts") {
                     AccountManager.getInstance().markCacheAsStale()
                  }

                  settingsFragmentViewModel.click(item)
               }

               // Places the item's icon at the start of the text at its intrinsic size, with no
               // other compound drawables.
               itemView.findViewById<TextView>(R.id.settings_item_textview)
                  .setCompoundDrawablesWithIntrinsicBounds(
                     itemView.resources.getDrawable(item.icon, null),
                     null,
                     null,
                     null
                  )
            }
         }
      }
   }
}
