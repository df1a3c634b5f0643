package com.nortaria.mobile.common.model

/**
 * A toolbar shortcut from the toolbar_menu_config.json asset: its title and the route it opens.
 */
class ToolbarMenuItem(val title: String? = null, val route: String? = null)
