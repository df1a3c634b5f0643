/*
 * Card view that inflates its own layout and mirrors a ContentCardViewModel's LiveData into the
 * image, scale type, category and title views. Assigning viewModel re-registers observers against
 * the lifecycle owner taken from the context, and taps are forwarded to the model's clickCard. The
 * context must be a LifecycleOwner before a model is set, or the lateinit owner is read while
 * unset and throws.
 */
package com.nortaria.mobile.common.content.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.viewmodel.ContentCardViewModel
import com.nortaria.mobile.common.ui.toPx
import com.nortaria.mobile.orb.R
import com.squareup.picasso.Picasso

class ContentCard : CardView {
	lateinit var view: View
	private lateinit var lifecycleOwner: LifecycleOwner

	/**
	 * Each assignment, including the same model again, re-runs setupObservers.
	 */
	var viewModel: ContentCardViewModel? = null
		set(value) {
			field = value
			setupObservers()
		}

	constructor(context: Context) : super(context) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		init(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(context)
	}

	fun init(context: Context) {
		if (context is LifecycleOwner) {
			lifecycleOwner = context
		}

		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// With attachToRoot true, inflate returns this card, so view refers to the card itself.
		view = inflater.inflate(R.layout.content_card, this, true)

		//Card background with ripple
		view.background = view.context.getDrawable(R.drawable.card_background_with_ripple)

		//Add elevation
		view.elevation = 2.toPx().toFloat()
		view.isClickable = true
		view.setOnClickListener {
			clickCard()
		}
	}


	private fun clickCard() {
		viewModel?.clickCard()
	}

	private fun setupObservers() {
		viewModel?.apply {

			// Clearing this owner's observers first keeps a repeated assignment from stacking
			// duplicate observers.
			cardImgSrcLiveData.removeObservers(lifecycleOwner)
			cardCategoryLabelLiveData.removeObservers(lifecycleOwner)
			cardTitleLabelLiveData.removeObservers(lifecycleOwner)
			cardTypeLiveData.removeObservers(lifecycleOwner)

			cardTypeLiveData.observe(lifecycleOwner, Observer<ContentArea?> {
				// Menu cards fit the whole image, while a null type and the other listed areas
				// crop it to fill.
				when (it) {
					ContentArea.MENU_CARD -> {
						view.findViewById<ImageView>(R.id.content_card_img).scaleType = ImageView.ScaleType.FIT_CENTER
					}
					null, ContentArea.BODY_CARD, ContentArea.HEADER_CARD, ContentArea.INTERSTITIAL -> {
						view.findViewById<ImageView>(R.id.content_card_img).scaleType = ImageView.ScaleType.CENTER_CROP

					}
					else -> {
					}
				}
			})

			cardImgSrcLiveData.observe(lifecycleOwner, Observer<String> { artifactId ->
				Picasso.with(context).load("artifact://Image/$artifactId").into(view.findViewById<ImageView>(R.id.content_card_img))
			})

			cardCategoryLabelLiveData.observe(lifecycleOwner, Observer<String> { s ->
				if (s.isBlank()) {
					view.findViewById<TextView>(R.id.content_card_category_label).visibility = View.GONE
				}
				else {
					view.findViewById<TextView>(R.id.content_card_category_label).visibility = View.VISIBLE
					view.findViewById<TextView>(R.id.content_card_category_label).text = s
				}
			})

			// A null title clears the text.
			cardTitleLabelLiveData.observe(lifecycleOwner, Observer<String?> { s ->
				view.findViewById<TextView>(R.id.content_card_title_label).text = s
			})
		}
	}


}
