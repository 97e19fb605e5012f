/*
 * Shows three customer-facing areas (media, order summary and card signature) on a secondary
 * display. onCreate inflates the root layout, wraps each area in its helper object and starts
 * media playback. The public fields stay null until then, which isCreated reports. nullify and
 * removeAllListeners tear down the content tree.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.DualMediaView;

public class DualMainPresentation extends Presentation 
{
	private Context					context;
	public DualMediaView 			viewMediaView;
	public DualOrderPresentation 	viewOrderView;
	public DualCreditCardSignature 	viewCCSignature;
	/**
	 * Set true only at the end of onCreate. Callers should check it before touching the public
	 * view fields.
	 */
	public boolean	 			 	isCreated 	= false;
	
	
	public DualMainPresentation(Context outerContext, Display display) 
	{
        super(outerContext, display);
        context = outerContext;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dual_rootview);
		viewMediaView		= new DualMediaView(context, findViewById(R.id.mediaview));
		viewMediaView.start();
		viewOrderView 		= new DualOrderPresentation(context, findViewById(R.id.orderview));
		viewCCSignature 	= new DualCreditCardSignature(context, findViewById(R.id.signatureview));
		tempView			= findViewById(R.id.tempbackview);
		isCreated			= true;
	}
	
	
	public View tempView;
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	public void removeAllListeners()
	{
		MobileUtils.removeListenersTraverseTree(findViewById(android.R.id.content));
	}
	
	
	public void nullify()
	{
		if ( viewMediaView != null )
			viewMediaView.nullify();
		// Hides the content before handing it to MobileUtils for release.
		findViewById(android.R.id.content).setVisibility(View.GONE);
		MobileUtils.setViewForGCNoThread(findViewById(android.R.id.content));
	}
}
