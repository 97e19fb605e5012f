/*
 * Lets the user reorder the items in the current session cart and saves the new order back to the
 * session. The constructor copies the cart into listBeans, builds the AlertDialog at once through
 * the overridden setView, and binds an adapter over that same list. A row tap sets
 * currentSelectedIndex. The up and down buttons swap the selected row with its neighbour, carry
 * course numbers across course lines, and move the selection along with the row. Done writes the
 * list to the session and reports 1 to the callback, while cancel reports 0 and leaves the
 * session's cart list unchanged.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.R;

import java.util.ArrayList;
import java.util.List;

public class SortOrderDialog extends PrecisionAlertDialogBuilder {

	private View view;
	private AlertDialog dialog;
	private Activity context = null;
	private List<CloudMenuItemWSBean> listBeans = new ArrayList<CloudMenuItemWSBean>();
	private ListView listView;
	private OrderListViewAdapter listAdapter;
	/**
	 * This is the row that up and down act on and that the adapter highlights; it starts at 0, so
	 * with a non-empty cart the first row is already selected before any tap.
	 */
	private int currentSelectedIndex = 0;
	private DialogCallbackInterface callBack;
	private TextView tvTitle;

	public SortOrderDialog(Activity context, DialogCallbackInterface callBack) {
		super(context);
		this.context = context;
		LayoutInflater inflater = context.getLayoutInflater();
		this.callBack = callBack;
		
		// setup the title bar
		View tView = inflater.inflate(R.layout.dialog_custom_title,	null);
		tvTitle = ((TextView) tView.findViewById(R.id.dialog_title));
		// The title's dismiss control is hidden and the dialog is made non-cancelable in setView,
		// so only the cancel and done buttons close it.
		tView.findViewById(R.id.dialog_dismiss).setVisibility(View.INVISIBLE);
		this.setCustomTitle(tView);
		this.setTitle(context.getString(R.string.order_sort));
		
		View v = inflater.inflate(R.layout.dialog_sortorder, null);
		// This call must come after setCustomTitle: the override calls super.create() right away,
		// so the dialog only gets the title settings made before this point.
		this.setView(v);
		
		ButtonListener bl = new ButtonListener();
		v.findViewById(R.id.sort_cancel).setOnClickListener(bl);
		v.findViewById(R.id.sort_done).setOnClickListener(bl);
		v.findViewById(R.id.sort_up).setOnClickListener(bl);
		v.findViewById(R.id.sort_down).setOnClickListener(bl);
		v.findViewById(R.id.sort_help).setOnClickListener(bl);
		
		// order type 3 is dine in
		boolean isDineIn = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN;
		
		// References are copied into a new list, so swaps reorder only this dialog's list until
		// Done; the bean objects are still shared with the session, so course index changes made
		// while sorting apply to them directly.
		for(CloudMenuItemWSBean item : ApplicationSession.getInstance().getCartContents()) {
			listBeans.add(item);
		}
		
		listView = (ListView) v.findViewById(R.id.sortorder_order);
		listAdapter = new OrderListViewAdapter(context, listBeans, isDineIn);
		listView.setAdapter(listAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
            	// Tapping a row makes it the selection, and the redraw moves the yellow highlight
            	// to it.
            	setSelectedIndex(position);
            	listAdapter.notifyDataSetChanged();
            }
        });
		
	}
	
	@Override
	public AlertDialog.Builder setView(View view) {
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return this;
	}
	
	public void setSelectedIndex(int index) {
		currentSelectedIndex = index;
	}
	
	public void showDialog() {
		dialog.show();
	}
	
	/**
	 * Hides the keyboard if asked and passes both views to MobileUtils.setViewForGC first. If the
	 * activity is already destroyed it stops there without dismissing, and any exception thrown by
	 * dismiss is swallowed.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		if (hideKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}
		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		MobileUtils.setViewForGC(tvTitle);
		if (context.isDestroyed()) {
			return;
		}
		if(dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception e) {}
		}
	}
	
	public void dismissDialog() {
		dismissDialog(true);
	}
	
	@Override
	public AlertDialog create() {
		return dialog;
	}
	
	/**
	 * This overload takes a String, so a String title goes to the custom title view rather than
	 * the builder's title; a null title leaves the current text in place.
	 */
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		}
	}
	
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Each closing branch reports to the callback before dismissing: 0 for dismiss or
			// cancel, 1 for done.
			if (view.getId() == R.id.dialog_dismiss) {
				callBack.requestComplete(0D);
				dismissDialog();
			} else if (view.getId() == R.id.sort_cancel) {
				callBack.requestComplete(0D);
				dismissDialog();
			} else if (view.getId() == R.id.sort_up) {
				// Move the item up
				if (currentSelectedIndex > 0) {
					// The selected row swaps with the one above it; at index 0 nothing happens.
					CloudMenuItemWSBean srcBean = listBeans.get(currentSelectedIndex);
					CloudMenuItemWSBean swapBean = listBeans.get(currentSelectedIndex - 1);
					// swap the entries
					listBeans.set(currentSelectedIndex - 1, srcBean);
					listBeans.set(currentSelectedIndex, swapBean);
					
					// check if its part of a course line
					if (srcBean.isCourseLine || swapBean.isCourseLine) {
						// When both rows carry a course number, a plain row takes the other row's
						// number and two course lines exchange theirs, but a course line never
						// takes a plain row's number. For example, course lines numbered 1 and 2
						// that swap places become 2 and 1, so course numbers stay in screen order.
						if (srcBean.selectedCourseIndex > 0 && swapBean.selectedCourseIndex > 0) {
							// The value is saved first because srcBean's number may be overwritten
							// before swapBean reads it.
							long srcCourseIndex = srcBean.selectedCourseIndex;
							if (!srcBean.isCourseLine) {
								srcBean.selectedCourseIndex = swapBean.selectedCourseIndex;
							}
							if (!swapBean.isCourseLine) {
								swapBean.selectedCourseIndex = srcCourseIndex;
							}
							if (srcBean.isCourseLine && swapBean.isCourseLine) {
								srcBean.selectedCourseIndex = swapBean.selectedCourseIndex;
								swapBean.selectedCourseIndex = srcCourseIndex;
							}
						} else if (srcBean.selectedCourseIndex == 0 && swapBean.selectedCourseIndex > 0) {
							// This applies only when moving up: a row with course 0 that passes a
							// numbered row adopts that number, so 0 next to 3 becomes 3.
							srcBean.selectedCourseIndex = swapBean.selectedCourseIndex;
						}
					}
					
					// The selection follows the moved row, so repeated presses keep moving the
					// same item.
					currentSelectedIndex=currentSelectedIndex - 1;
					listAdapter.notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.sort_down) {
				// Move the item down
				if (currentSelectedIndex < listBeans.size() - 1) {
					// Mirrors the up case with the row below; at the last index nothing happens.
					// Unlike moving up, a row with course 0 keeps 0 here.
					CloudMenuItemWSBean srcBean = listBeans.get(currentSelectedIndex);
					CloudMenuItemWSBean swapBean = listBeans.get(currentSelectedIndex + 1);
					// swap the entries
					listBeans.set(currentSelectedIndex + 1, srcBean);
					listBeans.set(currentSelectedIndex, swapBean);
					// check if its part of a course line
					if (srcBean.isCourseLine || swapBean.isCourseLine) {
						if (srcBean.selectedCourseIndex > 0 && swapBean.selectedCourseIndex > 0) {
							long srcCourseIndex = srcBean.selectedCourseIndex;
							if (!srcBean.isCourseLine) {
								srcBean.selectedCourseIndex = swapBean.selectedCourseIndex;
							}
							if (!swapBean.isCourseLine) {
								swapBean.selectedCourseIndex = srcCourseIndex;
							}
							if (srcBean.isCourseLine && swapBean.isCourseLine) {
								srcBean.selectedCourseIndex = swapBean.selectedCourseIndex;
								swapBean.selectedCourseIndex = srcCourseIndex;
							}
						}
					}
					currentSelectedIndex= currentSelectedIndex + 1;
					listAdapter.notifyDataSetChanged();
				}
			} else if (view.getId() == R.id.sort_help) {
				// Shows the sort instructions in a separate dialog with an OK button, leaving this
				// dialog and its list as they are.
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, MobileResources.getString("help.sort.instr"));
				dialog.setTitle(context.getString(R.string.order_sort_instr_title));
				dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener)null);
				dialog.show();
				
			} else if (view.getId() == R.id.sort_done) {
				// Done flags the order header for a display-order update, then replaces the
				// session cart with this dialog's list in its current order.
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateDisplayOrder(true);
				ApplicationSession.getInstance().setCartContents(listBeans);
				callBack.requestComplete(1D);
				dismissDialog();
			}
		}
		
	};
	
	/**
	 * The adapter holds the dialog's own listBeans by reference, so swaps made in ButtonListener
	 * appear after notifyDataSetChanged without any copying.
	 */
	private class OrderListViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CloudMenuItemWSBean> listObjects;
		private int selectedColor;
		private int transparentColor;
		private boolean isDineIn = false;
		
		public OrderListViewAdapter(Activity context, List<CloudMenuItemWSBean> beans, boolean isDineIn) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listObjects = beans;
			this.isDineIn = isDineIn;
			// Yellow marks the row at currentSelectedIndex, and transparent is used for every
			// other row.
			selectedColor = context.getResources().getColor(R.color.yellow);
			transparentColor = context.getResources().getColor(android.R.color.transparent);
		}
		
		@Override
		public int getCount() {
			if(listObjects != null) {
				return listObjects.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			CloudMenuItemWSBean bean = null;
			
			// Rows are recycled: a tagged convertView keeps its holder, and only freshly inflated
			// rows have the seat column hidden for non-dine-in orders.
			if(convertView != null && convertView.getTag() != null) {
				viewHolder=(ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.sortorder_row, null);
				viewHolder = new ViewHolder();
				viewHolder.setTvSeat((TextView) convertView.findViewById(R.id.sort_seatnumber));
				viewHolder.setTvMenuItem((TextView) convertView.findViewById(R.id.sort_menuitem));
				viewHolder.setVCourseLine(convertView.findViewById(R.id.sort_courseline));
				if(!isDineIn) {
					viewHolder.getTvSeat().setVisibility(View.GONE);
				}
				convertView.setTag(viewHolder);			
			}
			if(listObjects != null && listObjects.size() >= position) {
				bean = listObjects.get(position);
				// Plain item rows show seat and name. Course lines, and rows whose cart bean was a
				// course modifier, show only the course-line view.
				if (!bean.isCourseLine() && !bean.getCartBean().getWasCourseModifier()) {
					if(isDineIn) {
						viewHolder.getTvSeat().setVisibility(View.VISIBLE);
					}
					viewHolder.getTvMenuItem().setVisibility(View.VISIBLE);
					viewHolder.getVCourseLine().setVisibility(View.GONE);
					// A seat number of 0 or below prints as blank.
					if (bean.getCartBean().getSeatNumber() > 0) {
						viewHolder.getTvSeat().setText(String.valueOf(bean.getCartBean().getSeatNumber()));
					} else {
						viewHolder.getTvSeat().setText("");
					}
					viewHolder.getTvMenuItem().setText(bean.getCartBean().getMenuItemName());
					// A positive void date marks the item as voided, shown in red with
					// strike-through.
					if (bean.getCartBean().getItemVoidDateAsLongField() > 0) {
						viewHolder.getTvMenuItem().setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
						viewHolder.getTvMenuItem().setPaintFlags(viewHolder.getTvMenuItem().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						// A recycled view may still carry the strike-through from a voided row, so
						// it is removed and the colour set back to black; a view that never had it
						// is left alone.
						if ((viewHolder.getTvMenuItem().getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
							viewHolder.getTvMenuItem().setTextColor(context.getResources().getColor(R.color.black));
							viewHolder.getTvMenuItem().setPaintFlags(viewHolder.getTvMenuItem().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
						}
					}
				} else {
					viewHolder.getTvSeat().setVisibility(View.GONE);
					viewHolder.getTvMenuItem().setVisibility(View.GONE);
					viewHolder.getVCourseLine().setVisibility(View.VISIBLE);
				}
				// The background is set on every bind because a recycled view may still hold
				// another position's highlight.
				if (position == currentSelectedIndex) {
					convertView.setBackgroundColor(selectedColor);
				} else {
					convertView.setBackgroundColor(transparentColor);
				}
			}
			return convertView;
		}
		
		private class ViewHolder {
			private TextView tvSeat;
			private TextView tvMenuItem;
			private View vCourseLine;
			
			public TextView getTvSeat() {
				return tvSeat;
			}
			
			public void setTvSeat(TextView tvSeat) {
				this.tvSeat = tvSeat;
			}
			
			public TextView getTvMenuItem() {
				return tvMenuItem;
			}
			
			public void setTvMenuItem(TextView tvMenuItem) {
				this.tvMenuItem = tvMenuItem;
			}

			public View getVCourseLine() {
				return vCourseLine;
			}

			public void setVCourseLine(View vCourseLine) {
				this.vCourseLine = vCourseLine;
			}
			
		}
		
	}
	
}
