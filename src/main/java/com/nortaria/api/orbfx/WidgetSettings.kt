/*
 * Holds widget flags for the notifications tab and mobile contacts, plus contacts-route overrides;
 * omitted fields take their defaults.
 */
package com.nortaria.api.orbfx

data class WidgetSettings (
        val display_notifications_tab: Boolean = true,
        val disable_mobile_contacts: Boolean = false,
        val override_contacts_route_area: String = "",
        val override_contacts_route_controller: String = "",
        val override_contacts_route_action: String = "",
        // If true, use the v2 contact flow
        val use_contact_v2: Boolean = false
)
