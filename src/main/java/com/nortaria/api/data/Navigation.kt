/*
 * The drawer's menu entries, null unless provided.
 */
package com.nortaria.api.data

data class Navigation(val menuItems: List<DrawerMenuItem>? = null)
