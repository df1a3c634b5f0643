/*
 * Groups one deposit's amounts with a front and a back DepositImage, each tied to a
 * black-and-white file name and a color file name.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.model;

public class DepositItem
{
	public double					depositAmount						= 0;
	
	public double					depositAmountCAR					= 0;
	
	public String					ssoKey								= null;
	
	private static final String		FRONT_IMAGE							= "front.png";
	
	private static final String		BACK_IMAGE							= "back.png";
	
	private static final String		FRONT_COLOR_IMAGE					= "front_color.jpg";
	
	private static final String		BACK_COLOR_IMAGE					= "back_color.jpg";
	
	public final DepositImage		frontImage;
	
	public final DepositImage		backImage;
	
	/**
	 * The file names are fixed, so every DepositItem reads and writes the same four files.
	 */
	public DepositItem()
	{
		this.frontImage = new DepositImage(FRONT_IMAGE, FRONT_COLOR_IMAGE);
		
		this.backImage = new DepositImage(BACK_IMAGE, BACK_COLOR_IMAGE);
	}
}
