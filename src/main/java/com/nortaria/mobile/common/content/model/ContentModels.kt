/*
 * Converts Afx response objects into the app's content models and turns some models back into JSON
 * with Gson. A payload carries its content as a raw JSON string. toContentModel reads that
 * string's type field to choose which Afx class Gson decodes it into, then maps that class to a
 * model. Nested parts such as buttons, images, destinations and interactions each map one-to-one
 * through their own toModel functions. Only top ribbons receive the enclosing payload's contentUid
 * and instanceId.
 */
package com.nortaria.mobile.common.content.model

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Payloads are mapped in list order, one model per payload.
 */
fun AfxContentAreaPayload.toModel(): ContentAreaPayloadModel {
    return ContentAreaPayloadModel(
        area = area.toModel(),
        payloads = payloads.map { it.toModel() }
    )
}

fun AfxContentPayload.toModel(): ContentPayloadModel {
    return ContentPayloadModel(
        contentUid = contentUid,
        instanceId = instanceId,
        mimeType = mimeType,
        content = value.toContentModel(contentUid, instanceId)
    )
}

fun AfxContentSaveInstanceInteractionResponse.toModel(): ContentSaveInstanceInteractionModel {
    return ContentSaveInstanceInteractionModel(destinationUrl = destinationUrl)
}

/**
 * For example, a string with "type":"card" becomes a ContentCardModel, while "type":"banner"
 * matches no case and is decoded as a custom footer.
 */
fun String.toContentModel(contentUid: String, instanceId: String): ContentModel {
    // The string is parsed here only to read type, and Gson decodes the whole string again below.
    // If type is missing, json["type"] is null and asString throws, so nothing is returned.
    val json = JsonParser().parse(this).asJsonObject
    val type = json["type"].asString
    val gson = Gson()
    // Unknown content types are treated as a custom footer
    return when(type) {
        "interstitial" -> gson.fromJson(this, AfxContentInterstitial::class.java).toModel()
        "card" -> gson.fromJson(this, AfxContentCard::class.java).toModel()
        "topRibbon" -> gson.fromJson(this, AfxTopRibbon::class.java).toModel(contentUid, instanceId)
        else -> gson.fromJson(this, AfxContentFooterCustom::class.java).toModel()
    }
}

/**
 * Gson leaves null fields out of its output by default, so an unset value is absent from the JSON
 * rather than written as null.
 */
fun ContentInteractionModel.toJson(): String {
    return Gson().toJson(this)
}

fun ContentDestinationModel.toJson(): String {
    return Gson().toJson(this)
}

fun DismissInteractionModel.toJson(): String {
    return Gson().toJson(this)
}

fun AfxContentInterstitial.toModel(): ContentInterstitialModel {
    return ContentInterstitialModel(
        buttons = buttons.map { it.toModel() },
        description = description.toModel(),
        headline = headline,
        image = image.toModel(),
        overline = overline,
        type = type
    )
}

fun AfxContentCard.toModel(): ContentCardModel {
    return ContentCardModel(
        type = type,
        image = image.toModel(),
        headline = headline,
        overline = overline,
        popover = popover.toModel()
    )
}

fun AfxContentFooterCustom.toModel(): ContentFooterCustomModel {
    return ContentFooterCustomModel(type=type, content = content.toModel())
}

fun AfxContentDescription.toModel(): ContentDescriptionModel {
    return ContentDescriptionModel(
        format = format,
        text = text,
        type = type
    )
}

fun AfxContentButton.toModel(): ContentButtonModel {
    // A button with no destination keeps a null destination, while its interaction is always
    // mapped.
    return ContentButtonModel(
        destination = destination?.toModel(),
        interaction = interaction.toModel(),
        style = style,
        text = text,
        type = type
    )
}

fun AfxContentInteraction.toModel(): ContentInteractionModel {
    return ContentInteractionModel(
        type = type,
        kind = kind,
        delayBy = delayBy,
        delayType = delayType
    )
}

fun AfxContentDestination.toModel(): ContentDestinationModel {
    return ContentDestinationModel(
        type = type,
        kind = kind,
        subpath = subpath,
        target = target,
        widget = widget,
        uri = uri
    )
}

fun AfxContentImage.toModel(): ContentImageModel {
    return ContentImageModel(
        desktopImageUri = desktopImageUri,
        mobileImageUri = mobileImageUri,
        type = type
    )
}

fun AfxContentFooter.toModel(): ContentFooterModel {
    return ContentFooterModel(
        type = type,
        format = format,
        text = text
    )
}

/**
 * The ids come from the payload that holds this content, not from the ribbon JSON itself.
 */
fun AfxTopRibbon.toModel(contentUid: String, instanceId: String): TopRibbonModel {
    return TopRibbonModel(
        contentUid = contentUid,
        instanceId = instanceId,
        type = type,
        text = text,
        dismissible = dismissible,
        dismissInteraction = dismissInteraction?.toModel(),
        icon = icon
    )
}

fun AfxDismissInteraction.toModel(): DismissInteractionModel {
    return DismissInteractionModel(
        type = type,
        kind = kind
    )
}

fun AfxContentArea.toModel(): ContentArea {
    // This when has no else branch, so a new AfxContentArea value needs its own case here before
    // the code compiles.
    return when (this) {
        AfxContentArea.INTERSTITIAL -> ContentArea.INTERSTITIAL
        AfxContentArea.MENU_CARD -> ContentArea.MENU_CARD
        AfxContentArea.BODY_CARD -> ContentArea.BODY_CARD
        AfxContentArea.HEADER_CARD -> ContentArea.HEADER_CARD
        AfxContentArea.FOOTER_CUSTOM -> ContentArea.FOOTER_CUSTOM
        AfxContentArea.TOP_RIBBON -> ContentArea.TOP_RIBBON
    }
}
