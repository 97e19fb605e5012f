/*
 * A modal editor for one dining-layout element held in a DiningLayoutAttributeBean, with controls
 * for table shape, square size, width, height, rotation, fill color and background image. The
 * constructor builds the title bar and body and routes every button to one shared listener.
 * setDiningLayoutBean must then be called before the dialog is shown, because it picks the visible
 * buttons from the bean's flags and fills in the labels. Each button opens a number, list or
 * confirmation sub-dialog whose result is written straight into the bean, after which updateUI
 * refreshes the labels. Done passes the bean to the callback. Delete removes the element from the
 * host activity's image lists and layout map.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.DiningLayoutAttributeBean;
import com.calnono.pos.customviews.ColorChoiceViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.DiningGraphicalLayoutSetupActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DiningGraphicAdvancedDialog extends PrecisionAlertDialogBuilder
{
	/**
	 * Color int written into the bean whenever a background image replaces the fill; 0 is fully
	 * transparent ARGB, the same value as Color.TRANSPARENT.
	 */
	private int							transparentColorID;
	private TextView					tvTitle;
	private TextView					tvSize, tvWidth, tvHeight, tvColor, tvImage, tvRotation;
	/**
	 * Built inside setView, not by calling create() elsewhere, so it exists as soon as the
	 * constructor returns.
	 */
	private AlertDialog					dialog;
	private View						view;
	private View						vCustomTitle;
	private Activity					context;
	private ButtonOnClickListener		buttonListener;
	/**
	 * Edited in place by every handler; it stays null until setDiningLayoutBean runs, and the
	 * click handlers dereference it without a check.
	 */
	private DiningLayoutAttributeBean	diningLayoutBean;
	/**
	 * Called only from Done, with the edited bean; Cancel, the dismiss icon and Delete never call
	 * it.
	 */
	private DiningLayoutCallbackInterface callback;

	/**
	 * Order matters: super sets up the builder, the context must be stored before initializeDialog
	 * inflates layouts from it, and updateUI inside initializeDialog does nothing yet because the
	 * bean is still null.
	 */
	public DiningGraphicAdvancedDialog(Activity context, DiningLayoutCallbackInterface callback) 
	{
		super(context);
		this.context = context;
		this.callback = callback;
		this.transparentColorID = 0;
		
		initializeDialog();
	}
	
	/**
	 * Hides every optional button first and then re-enables by flags, so calling this again for a
	 * different bean leaves no buttons from the previous one. For example, a square table
	 * (isTable, shapeID not round) shows the square-shape, width, height and rotation buttons. A
	 * non-table XML shape shows width, height, rotation, color and background.
	 */
	public void setDiningLayoutBean(DiningLayoutAttributeBean diningLayoutBean) 
	{
		this.diningLayoutBean = diningLayoutBean;
		
		view.findViewById(R.id.dininggraphic_rshape_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_sshape_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_width_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_height_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_delete).setVisibility(View.GONE);
		
		view.findViewById(R.id.dininggraphic_rotation_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_size_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_color_btn).setVisibility(View.GONE);
		view.findViewById(R.id.dininggraphic_background_btn).setVisibility(View.GONE);
		
		// Delete is offered only when the bean has an on-screen view, which the delete handler
		// relies on when it hides that view.
		if (this.diningLayoutBean.view != null)
			view.findViewById(R.id.dininggraphic_delete).setVisibility(View.VISIBLE);
		view.findViewById(R.id.dininggraphic_rotation_btn).setVisibility(View.VISIBLE);
		if (!this.diningLayoutBean.isXMLShape) {
			view.findViewById(R.id.dininggraphic_size_btn).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.dininggraphic_width_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dininggraphic_height_btn).setVisibility(View.VISIBLE);
		}
		if (!this.diningLayoutBean.isTable && this.diningLayoutBean.isXMLShape) {
			view.findViewById(R.id.dininggraphic_color_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dininggraphic_background_btn).setVisibility(View.VISIBLE);
		}
		if (this.diningLayoutBean.isTable) {
			if (this.diningLayoutBean.shapeID == R.drawable.table_graphics_round)
				view.findViewById(R.id.dininggraphic_rshape_btn).setVisibility(View.VISIBLE);
			else
				view.findViewById(R.id.dininggraphic_sshape_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dininggraphic_width_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dininggraphic_height_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.dininggraphic_rotation_btn).setVisibility(View.VISIBLE);
		}
	    // A bean that already has a background image gets the transparent fill so the image is not
	    // covered by a color.
	    if (this.diningLayoutBean.backgroundResourceID != 0)
	    	this.diningLayoutBean.color = this.transparentColorID;
	    else
	    	this.diningLayoutBean.backgroundResourceID = 0;
		updateUI(true);
	}
	
	/**
	 * Inflates the custom title and the body layout and attaches every button to buttonListener.
	 * The title must be set before setView, because setView calls create(), and the builder
	 * applies only the settings made before that call.
	 */
	private void initializeDialog()
	{
		LayoutInflater 	layoutInflater;
		ImageView 		ivDismiss;

		layoutInflater 	= context.getLayoutInflater();
		
		vCustomTitle 	= layoutInflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle 		= (TextView)vCustomTitle.findViewById(R.id.dialog_title);		
		ivDismiss 		= (ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss);
		
		// The title's close icon asks for confirmation in the same way as the Cancel button; only
		// a positive result closes the editor.
		ivDismiss.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				final GenericCustomDialogKiosk	gcd;
				
				gcd = new GenericCustomDialogKiosk(context, context.getString(R.string.dining_layout_adv_cancel), true, true, null, null);
				gcd.setTitle(context.getString(R.string.confirmation));
				gcd.setCustomIcon(R.drawable.icons_question);
				gcd.setCallback(new DialogCallbackInterface() 
				{	
					public void requestComplete(double dresult) 
					{
						if (dresult > 0.)
							dismissDialog(true);
					}	
					public void requestComplete(String sresult) {}
				});
				gcd.showTimedDialog(15);
			}
		});
		
		setCustomTitle(vCustomTitle);
		
		tvTitle.setText(context.getString(R.string.dining_layout_setup_adv_title));
		
		// Passed to the overridden setView below, which stores it, creates the AlertDialog and
		// embeds it with no padding.
		view = layoutInflater.inflate(R.layout.dining_graphic_advdialog, null);
		
		setView(view);
		
		buttonListener = new ButtonOnClickListener();
			
		tvSize 	 		= (TextView)view.findViewById(R.id.dininggraphic_size_tf);
		tvWidth  		= (TextView)view.findViewById(R.id.dininggraphic_width_tf);
		tvHeight 		= (TextView)view.findViewById(R.id.dininggraphic_height_tf);
		tvRotation		= (TextView)view.findViewById(R.id.dininggraphic_rotation_tf);
		tvImage  		= (TextView)view.findViewById(R.id.dininggraphic_background_iv);
		tvColor  		= (TextView)view.findViewById(R.id.dininggraphic_color_iv);
		
		view.findViewById(R.id.dininggraphic_size_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_width_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_height_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_color_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_background_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_rotation_btn).setOnClickListener(buttonListener);

		view.findViewById(R.id.dininggraphic_cancel).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_done).setOnClickListener(buttonListener);

		view.findViewById(R.id.dininggraphic_rshape_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_sshape_btn).setOnClickListener(buttonListener);
		view.findViewById(R.id.dininggraphic_delete).setOnClickListener(buttonListener);

		updateUI(true);
	}
	
	/**
	 * Safe to call while the bean is null, as happens during construction. Size and width both
	 * show the bean's width, because the size control sets width and height together.
	 */
	private void updateUI(boolean resetRotation)
	{
		if (diningLayoutBean != null)
		{
			tvSize.setText(MessageFormat.format(context.getString(R.string.dining_layout_setup_size), diningLayoutBean.width));
			tvWidth.setText(MessageFormat.format(context.getString(R.string.dining_layout_setup_width), diningLayoutBean.width));
			tvHeight.setText(MessageFormat.format(context.getString(R.string.dining_layout_setup_height), diningLayoutBean.height));
			tvRotation.setText(MessageFormat.format(context.getString(R.string.dining_layout_setup_rotation), diningLayoutBean.rotation));
			// The color swatch is refreshed only for non-table XML shapes, the same case in which
			// the color button is visible.
			if (!diningLayoutBean.isTable && diningLayoutBean.isXMLShape) {
				tvColor.setBackgroundColor(diningLayoutBean.color);
			}
			// With backgroundResourceID 0 this clears the preview's background.
			tvImage.setBackgroundResource(diningLayoutBean.backgroundResourceID);
		}
	}
	
	/**
	 * Overrides the builder's setView so that the AlertDialog is created at this moment, made
	 * non-cancelable (back and outside touches do not close it) and given a transparent window
	 * background so that only the inflated layout's own background shows.
	 */
	public AlertDialog.Builder setView (View view)
	{
		this.view = view;
		
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}
	
	public void showDialog() 
	{
		dialog.show();
	}
	
	/**
	 * Releases the title view through MobileUtils.setViewForGC. It returns without dismissing if
	 * the activity is already destroyed, and any exception thrown by dismiss is swallowed, so the
	 * method can be called after the screen has gone away.
	 */
	public void dismissDialog(boolean hideViews)
	{
		if (this.view == null)
			MobileUtils.setViewForGC(view);
		MobileUtils.setViewForGC(tvTitle);
		if (context.isDestroyed()) return;
		if (dialog != null)
		{
			try {
				dialog.dismiss();
			} catch (Exception e) {}
		}
	}

	/**
	 * One listener for every button in the body, dispatched on the view id. All edits go straight
	 * into diningLayoutBean, so Cancel only closes the dialog: it does not roll back fields
	 * already changed on the bean object.
	 */
	private class ButtonOnClickListener implements View.OnClickListener 
	{	
		public void onClick(View button) 
		{
			switch(button.getId())
			{
				// Makes the element's view visible again, if it has one, before handing the bean
				// back to the callback and closing.
				case R.id.dininggraphic_done:
					if (diningLayoutBean.view != null)
						diningLayoutBean.view.setVisibility(View.VISIBLE);
					callback.operationCompleted(diningLayoutBean);
					dismissDialog(true);
					break;
				case R.id.dininggraphic_cancel:
					final GenericCustomDialogKiosk	gcd;
					
					gcd = new GenericCustomDialogKiosk(context, context.getString(R.string.dining_layout_adv_cancel), true, true, null, null);
					gcd.setTitle(context.getString(R.string.confirmation));
					gcd.setCustomIcon(R.drawable.icons_question);
					gcd.setCallback(new DialogCallbackInterface() 
					{	
						public void requestComplete(double dresult) 
						{
							if (dresult > 0.)
								dismissDialog(true);
						}	
						public void requestComplete(String sresult) {}
					});
					gcd.showTimedDialog(15);
					break;
				// The round-shape button is visible while the table is round; pressing it sets the
				// square drawable and swaps which shape button shows, so the two buttons act as a
				// toggle.
				case R.id.dininggraphic_rshape_btn:
					diningLayoutBean.shapeID = R.drawable.table_graphics_square;
					view.findViewById(R.id.dininggraphic_sshape_btn).setVisibility(View.VISIBLE);
					view.findViewById(R.id.dininggraphic_rshape_btn).setVisibility(View.GONE);
					break;
				case R.id.dininggraphic_sshape_btn:
					diningLayoutBean.shapeID = R.drawable.table_graphics_round;
					view.findViewById(R.id.dininggraphic_sshape_btn).setVisibility(View.GONE);
					view.findViewById(R.id.dininggraphic_rshape_btn).setVisibility(View.VISIBLE);
					break;
				// Uses a four-digit number entry prefilled with the current width. The value is
				// truncated to int and kept only if it is above 5: entering 5.9 gives 5 and is
				// ignored, while 6 is stored. The dialog is dismissed in either case.
				case R.id.dininggraphic_width_btn:
					final NumberDialog widthDialog;
					
					widthDialog = new NumberDialog(context, context.getString(R.string.dining_layout_setup_width), diningLayoutBean.width, 4);
					widthDialog.setCallback(new DialogCallbackInterface()
					{	
						public void requestComplete(double dresult)
						{
							widthDialog.dismissDialog();
							if ((int)dresult > 5) {
								diningLayoutBean.width = (int)dresult;
								updateUI(false);
							}
						}	
						public void requestComplete(String sresult) {}
					});	
					widthDialog.showDialog();
					break;
				// Same rule as width: the truncated value must exceed 5, otherwise the height is
				// left unchanged.
				case R.id.dininggraphic_height_btn:
					final NumberDialog heightDialog;
					
					heightDialog = new NumberDialog(context, context.getString(R.string.dining_layout_setup_height), diningLayoutBean.height, 4);
					heightDialog.setCallback(new DialogCallbackInterface()
					{	
						public void requestComplete(double dresult)
						{
							heightDialog.dismissDialog();
							if ((int)dresult > 5) {
								diningLayoutBean.height = (int)dresult;
								updateUI(false);
							}
						}	
						public void requestComplete(String sresult) {}
					});	
					heightDialog.showDialog();
					break;
				// Shown only for non-XML shapes, which are kept square, so one value is written to
				// both width and height. The threshold is stricter, at above 25: entering 25
				// changes nothing, while 26 sets both to 26.
				case R.id.dininggraphic_size_btn:
					final NumberDialog numberDialog;
					
					numberDialog = new NumberDialog(context, context.getString(R.string.dining_layout_setup_size), diningLayoutBean.width, 4);
					numberDialog.setCallback(new DialogCallbackInterface()
					{	
						public void requestComplete(double dresult)
						{
							numberDialog.dismissDialog();
							if ((int)dresult > 25) {
								diningLayoutBean.width = (int)dresult;
								diningLayoutBean.height = (int)dresult;
								updateUI(false);
							}
						}	
						public void requestComplete(String sresult) {}
					});	
					numberDialog.showDialog();
					break;
				// Uses three digits capped at 360 by the number dialog. No lower bound is checked
				// here, and the truncated value is stored as entered.
				case R.id.dininggraphic_rotation_btn:
					final NumberDialog rotationDialog;
					
					rotationDialog = new NumberDialog(context, context.getString(R.string.dining_layout_setup_rotation), diningLayoutBean.rotation, 3);
					rotationDialog.setMaxValue(360);
					rotationDialog.setCallback(new DialogCallbackInterface()
					{	
						public void requestComplete(double dresult)
						{
							rotationDialog.dismissDialog();
							diningLayoutBean.rotation = (int)dresult;
							updateUI(false);
						}	
						public void requestComplete(String sresult) {}
					});	
					rotationDialog.showDialog();
					break;
				// The list position selects the string resource key color.choice.N, and
				// Color.parseColor turns that string into the fill. The background image is
				// cleared so the new color is visible.
				case R.id.dininggraphic_color_btn:
					final GenericListViewDialog colorDialog;
					
					colorDialog = new GenericListViewDialog(context, context.getString(R.string.employee_update_choose_color));
					colorDialog.setListViewAdapter(new ColorChoiceViewAdapter(context));
					colorDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
					{
						public void onItemClick(AdapterView<?> vList, View view, int position, long rowid)
						{
							String color;
							colorDialog.dismissDialog();
							color = MobileResources.getApplicationResources().getString("color.choice." + String.valueOf(position));
							diningLayoutBean.backgroundResourceID = 0;
							diningLayoutBean.color = Color.parseColor(color);
							updateUI(false);
						}
					});
					colorDialog.showDialog();
					break;
				// Each row carries its drawable id twice: as the icon and as a string in its third
				// argument. The click handler reads the string back to learn which image was
				// chosen.
				case R.id.dininggraphic_background_btn:
					List<GenericDialogRowInterface> 	list;
					final GenericCustomDialogKiosk		choiceDialog;
					
					list = new ArrayList<>();
					
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_g1), R.drawable.tablegraphics_general1, String.valueOf(R.drawable.tablegraphics_general1)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_hw1), R.drawable.tablegraphics_hardwoodfloor1, String.valueOf(R.drawable.tablegraphics_hardwoodfloor1)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_hw2), R.drawable.tablegraphics_hardwoodfloor2, String.valueOf(R.drawable.tablegraphics_hardwoodfloor2)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_hw3), R.drawable.tablegraphics_hardwoodfloor3, String.valueOf(R.drawable.tablegraphics_hardwoodfloor3)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_hw4), R.drawable.tablegraphics_hardwoodfloor4, String.valueOf(R.drawable.tablegraphics_hardwoodfloor4)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_hw5), R.drawable.tablegraphics_hardwoodfloor5, String.valueOf(R.drawable.tablegraphics_hardwoodfloor5)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_gte1), R.drawable.tablegraphics_granite1, String.valueOf(R.drawable.tablegraphics_granite1)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_gte2), R.drawable.tablegraphics_granite2, String.valueOf(R.drawable.tablegraphics_granite2)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_gte3), R.drawable.tablegraphics_granite3, String.valueOf(R.drawable.tablegraphics_granite3)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_gte4), R.drawable.tablegraphics_granite4, String.valueOf(R.drawable.tablegraphics_granite4)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_gte5), R.drawable.tablegraphics_granite5, String.valueOf(R.drawable.tablegraphics_granite5)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_b1), R.drawable.tablegraphics_brick1, String.valueOf(R.drawable.tablegraphics_brick1)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_b2), R.drawable.tablegraphics_brick2, String.valueOf(R.drawable.tablegraphics_brick2)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_t1), R.drawable.tablegraphics_tile1, String.valueOf(R.drawable.tablegraphics_tile1)));
					list.add(new GenericDialogRow(context.getString(R.string.dining_layout_setup_bground_t2), R.drawable.tablegraphics_tile2, String.valueOf(R.drawable.tablegraphics_tile2)));
					
					choiceDialog = new GenericCustomDialogKiosk(context, list, context.getString(R.string.dining_layout_setup_image));
					choiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
					{
						public void onItemClick(AdapterView<?> vList, View rowView, int position, long rowid)
						{
							View	 tvText;
							int		 id;

							// The row's tag holds the drawable resource id as a string
							tvText = rowView.findViewById(R.id.generic_dialog_text);
							id = Integer.valueOf((String)tvText.getTag());
							// A tag of 0 leaves the bean unchanged; the labels are still refreshed
							// and the chooser closes.
							if (id != 0)
							{
								diningLayoutBean.backgroundResourceID = id;
								// Picking an image also sets the fill to transparent, which
								// mirrors the color handler clearing the image.
								diningLayoutBean.color = transparentColorID;
							}
							updateUI(false);
							choiceDialog.dismissDialog();
						}
					});
					choiceDialog.showDialog();
					break;
				// Only reachable when the bean has a view, because setDiningLayoutBean shows this
				// button only in that case. After confirmation the editor closes, and removal is
				// carried out only when the host is DiningGraphicalLayoutSetupActivity.
				case R.id.dininggraphic_delete:
					final GenericCustomDialogKiosk	gcd2;
					
					gcd2 = new GenericCustomDialogKiosk(context, context.getString(R.string.dining_layout_adv_delete), true, true, null, null);
					gcd2.setTitle(context.getString(R.string.confirmation));
					gcd2.setCustomIcon(R.drawable.icons_question);
					gcd2.setCallback(new DialogCallbackInterface() 
					{	
						public void requestComplete(double dresult) 
						{
							List<Integer>			 listImages, listReuseImages;
							
							if (dresult > 0.)
							{
								dismissDialog(true);
								
								if (context instanceof DiningGraphicalLayoutSetupActivity)
								{
									// For a table the view is only hidden; the activity's lists
									// and map are not touched, and updateMade is not set.
									if (diningLayoutBean.isTable)
									{
										diningLayoutBean.view.setVisibility(View.GONE);
									}
									else
									{
										listImages 		 = ((DiningGraphicalLayoutSetupActivity)context).listImages;
										listReuseImages  = ((DiningGraphicalLayoutSetupActivity)context).listReuseImages;
										((DiningGraphicalLayoutSetupActivity)context).updateMade  = true;
										if (listImages == null) return;
										for (Integer i: listImages)
										{
											// On the first match, the id is moved from listImages
											// to listReuseImages, nulls are stripped from
											// listImages, the view is hidden and the matching
											// layoutMap entry is removed. The break at the end
											// stops the loop right after the list was modified, so
											// the for-each iterator is not advanced again.
											if (i == diningLayoutBean.viewResourceID)
											{
												listImages.remove(i);
												listImages.removeAll(Collections.singletonList(null));
												listReuseImages.add(diningLayoutBean.viewResourceID);
												diningLayoutBean.view.setVisibility(View.GONE);
												
												Map<Integer, DiningLayoutAttributeBean>	map;
												
												map = ((DiningGraphicalLayoutSetupActivity)context).layoutMap;
												if (map == null) return;
												Integer remove = null;
												// Finds the first map key whose bean has the same
												// viewResourceID; the entry is removed after the
												// scan, not while iterating over the key set.
												for (int key: map.keySet())
												{
													if (map.get(key).viewResourceID == diningLayoutBean.viewResourceID)
													{
														remove = key;
														break;
													}
												}
												if (remove != null)
													map.remove(remove);
												break;
											}
										}
									}
								}							
							}
						}	
						public void requestComplete(String sresult) {}
					});
					gcd2.showTimedDialog(15);
					break;
			}
		}
	}
}
