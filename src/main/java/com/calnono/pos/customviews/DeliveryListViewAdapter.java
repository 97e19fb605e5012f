/*
 * Backs a delivery order list with one row per CloudOrderHeaderWSBean, plus an optional trailing
 * "load more" row when bLoadMore is set. getView inflates a row layout (small or full screen),
 * caches its child views in a ViewHolder stored as the view tag, and then fills it from the bean:
 * amounts, loyalty icon, driver status label and colors that depend on the delivery status code
 * and on the lateness value from MobileUtils.getDeliveryStatus. Each action widget carries the
 * order's transCode as its tag, and the shared ButtonClickListener passes that code to the owning
 * DeliveryActivity. Callers change the list, selection index or load-more flag and then refresh
 * the adapter themselves.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.DeliveryActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeliveryListViewAdapter extends BaseAdapter
{
	/**
	 * If the activity is neither a BasicActivity nor a BasicFragmentActivity, isSmallScreen keeps
	 * its default of false and the full-size row layout is used.
	 */
	public DeliveryListViewAdapter(Activity inActivity, AbstractList<CloudOrderHeaderWSBean> inListObjects, boolean inHideActionButtons)
	{
		inflater = (LayoutInflater) inActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

		if(inActivity instanceof BasicActivity) 
		{
			isSmallScreen = ((BasicActivity)inActivity).isSmallScreen();
		}
		else if(inActivity instanceof BasicFragmentActivity) 
		{
			isSmallScreen = ((BasicFragmentActivity)inActivity).isSmallScreen();
		}

		selectedColor = inActivity.getResources().getColor(R.color.yellow);
		transparentColor = inActivity.getResources().getColor(android.R.color.transparent);

		hideActionButtons = inHideActionButtons;

		// The load-more row is inflated once and returned as is for the last position, so its
		// progress and status children can be toggled later without a rebind.
		tvLoadMore = inflater.inflate(R.layout.activity_recall_loadmore,  null);

		hideActionButtons = inHideActionButtons;

		strSettled = inActivity.getString(R.string.delivery_settled);

		activity = inActivity;

		listObjects = inListObjects;

		sOrderTicket = inActivity.getString(R.string.recall_orderticket_number);
		
		clickListener = new ButtonClickListener();
	}

	/**
	 * The index is compared against the row position in getView; the default of -1 matches no row,
	 * so nothing is highlighted.
	 */
	public int getCurrentSelectedIndex()
	{
		return currentSelectedIndex;
	}

	public void setCurrentSelectedIndex(int currentSelectedIndex)
	{
		this.currentSelectedIndex = currentSelectedIndex;
	}

	/**
	 * Lazily replaces a null list with an empty ArrayList, which is also an AbstractList, so later
	 * calls to getCount and getView see the same instance.
	 */
	public List<CloudOrderHeaderWSBean> getListObjects()
	{
		if(listObjects == null)
		{
			listObjects = new ArrayList<CloudOrderHeaderWSBean>();
		}

		return listObjects;
	}

	public void setListObjects(AbstractList<CloudOrderHeaderWSBean> inListObjects)
	{
		listObjects = inListObjects;
	}

	/**
	 * Both the visibility and the flag must change together, because getCount adds one row only
	 * while bLoadMore is true.
	 */
	public void setShowLoadMore(boolean inFlag)
	{
		tvLoadMore.setVisibility((inFlag ? View.VISIBLE : View.GONE));

		bLoadMore = inFlag;
	}

	/**
	 * While loading, the progress indicator is shown and the status text hidden; passing false
	 * reverses this.
	 */
	public void setLoadingMoreRows(boolean inFlag)
	{
		if(tvLoadMore != null)
		{
			tvLoadMore.findViewById(R.id.recall_loadmore_status).setVisibility(inFlag ? View.GONE : View.VISIBLE);
			tvLoadMore.findViewById(R.id.recall_loadmore_progess).setVisibility(inFlag ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Scans the list in order and copies the settle amount onto the first entry whose transCode
	 * matches, skipping null entries; a null bean or no match leaves the list unchanged. The
	 * adapter is not notified here, so the new amount appears on the next redraw.
	 */
	public void updateCloudOrderHeaderBeanSettleAmount(CloudCartOrderHeaderWSBean bean)
	{
		if(bean != null)
		{
			long transCode = bean.getTransCode();
			
			Iterator<CloudOrderHeaderWSBean> iter = listObjects.iterator();
			CloudOrderHeaderWSBean orderHeaderBean = null;
			
			while (iter.hasNext())
			{
				orderHeaderBean = iter.next();
				
				if(orderHeaderBean != null && orderHeaderBean.getTransCode() == transCode)
				{
					orderHeaderBean.setSettleAmount(bean.getSettleAmount());
					
					//only need to find one instance
					break;
				}
			}
		}
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so with load-more on the count is 1 and only the
		// load-more row is shown.
		int iReturn = listObjects == null ? 0 : listObjects.size();

		if(bLoadMore)
		{
			iReturn++;
		}

		return iReturn;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public boolean isEnabled(int position)
	{
		boolean bReturn = true;

		// Position equal to the list size is the load-more row, which is disabled so tapping it
		// does not select an order.
		if(listObjects != null && position == listObjects.size())
		{
			bReturn = false;
		}

		return bReturn;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	/**
	 * Positions 0 to size-1 bind orders; position size is the load-more row when the flag is on.
	 */
	public View getView(int pos, View inView, ViewGroup parent)
	{
		if(listObjects.size() == pos && bLoadMore)
		{
			return tvLoadMore;
		}
		
		ViewHolder holder = null;
		View v = inView;

		// A view with no holder tag is inflated afresh rather than reused; the load-more row is
		// given no tag here, so a recycled load-more view never gets bound as an order row.
		if (v == null || v.getTag() == null)
		{		
			if(isSmallScreen)
			{
				v = (LinearLayout) inflater.inflate(R.layout.activity_delivery_row_smallscreen, null);
			}
			else
			{
				v = (LinearLayout) inflater.inflate(R.layout.activity_delivery_row, null);
			}

			holder = new ViewHolder();

			holder.llDeliveryEmp = (LinearLayout) v.findViewById(R.id.recall_deliveryemp);
			holder.tvDeliveryEmp = (TextView) v.findViewById(R.id.recall_deliveryemptf);
			holder.tvDeliveryDD = (TextView) v.findViewById(R.id.recall_deliveryempdd);
			holder.tvDeliveryDDCancelled = (TextView) v.findViewById(R.id.recall_deliveryempddcancelled);
			holder.tvDeliveryDDWaiting = (TextView) v.findViewById(R.id.recall_deliveryempddwaiting);
			holder.tvCustomerName = (TextView) v.findViewById(R.id.recall_custinfo_1);
			holder.tvCustomerPhone = (TextView) v.findViewById(R.id.recall_custinfo_2);
			holder.tvTicketNumber = (TextView) v.findViewById(R.id.recall_ticket_num);
			holder.tvOrderTicket = (TextView) v.findViewById(R.id.recall_order_ticket);
			holder.tvSettleAmount = (TextView) v.findViewById(R.id.recall_settleamount);
			holder.tvAddress = (TextView) v.findViewById(R.id.recall_address);
			holder.tvRecallBearing = (TextView) v.findViewById(R.id.recall_bearing);
			holder.tvDate = (TextView) v.findViewById(R.id.recall_date);
			holder.tvOrderAge = (TextView) v.findViewById(R.id.recall_age);
			holder.tvReadyForDate = (TextView) v.findViewById(R.id.recall_rfdate);
			holder.tvReadyForAge = (TextView) v.findViewById(R.id.recall_rfage);
			holder.vPhoneCalls = v.findViewById(R.id.recall_phonecalls);
			holder.tvPhoneCallCount = (TextView) v.findViewById(R.id.recall_phonecallcount);
			holder.vPhoneCallIcon = v.findViewById(R.id.recall_phonecallicon);
			holder.ivPrint = (ImageView)v.findViewById(R.id.recall_print);
			holder.ivMoreOptions = (ImageView)v.findViewById(R.id.recall_moreoptions);
			holder.ivText = (ImageView)v.findViewById(R.id.recall_text);
			holder.tvSelection = (TextView) v.findViewById(R.id.recall_deliveryempcb);
			holder.ivLoyaltyIcon = (ImageView)v.findViewById(R.id.recall_loyalty_level);
			holder.vRefundedView = v.findViewById(R.id.recall_refunded);

			// Listeners are attached only when a view is first created, so hideActionButtons is
			// read at inflation time and changing it later affects only new rows.
			if(!hideActionButtons)
			{
				holder.llDeliveryEmp.setOnClickListener(clickListener);
				holder.ivPrint.setOnClickListener(clickListener);
				holder.ivMoreOptions.setOnClickListener(clickListener);
				holder.ivText.setOnClickListener(clickListener);
				holder.tvSelection.setOnClickListener(clickListener);
			}
			else
			{
				holder.ivPrint.setVisibility(View.GONE);
				holder.ivMoreOptions.setVisibility(View.GONE);
				holder.ivText.setVisibility(View.GONE);
				holder.tvSelection.setVisibility(View.GONE);
			}

			// Captures the selection widget's layout text once, from the first row created.
			if(strCheckmark == null)
			{
				strCheckmark = holder.tvSelection.getText().toString();
			}

			v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}

		CloudOrderHeaderWSBean bean = listObjects.get(pos);

		holder.tvCustomerName.setText(bean.getGuestName());
		holder.tvCustomerPhone.setText(MobileUtils.getFormattedPhone(bean.getGuestPhoneNumber()));

		holder.tvDate.setText(MobileUtils.getDateHoursAsString(bean.getOrderDate()));
		holder.tvOrderAge.setVisibility(View.VISIBLE);
		holder.tvOrderAge.setText(MobileUtils.getCurrentWaitedTimeAsString(bean.getOrderDateAsLong(), false));

		holder.tvReadyForDate.setText(MobileUtils.getDateHoursAsString(bean.getReadyForDate()));

		// delivery status 4: delivered
		if (bean.getDeliveryStatusCD() == 4)
		{
			holder.tvReadyForAge.setText(MobileUtils.getDateHoursAsString(bean.getDeliveredDate()));
		}
		else
		{
			holder.tvReadyForAge.setText(MobileUtils.getTimeToDeliveryAsString(bean.getReadyForAsLong()));
		}

		holder.tvOrderTicket.setText(MessageFormat.format(sOrderTicket, bean.getOrderNumber()));
		holder.tvTicketNumber.setText(String.valueOf(bean.getTicketNumber()));
		
		// Any positive refund date marks the order refunded, which hides the amount entirely.
		if(bean.getRefundDateAsLong() > 0)
		{
			holder.vRefundedView.setVisibility(View.VISIBLE);
			holder.tvSettleAmount.setVisibility(View.GONE);
		}
		else
		{
			holder.vRefundedView.setVisibility(View.GONE);
			holder.tvSettleAmount.setVisibility(View.VISIBLE);
			
			if (bean.isOrderSettled())
			{		
				holder.tvSettleAmount.setText(strSettled);
			}
			else
			{
				// Unsettled orders dated after this fixed millisecond cutoff show the current
				// balance; orders at or before it show the stored settle amount.
				if (bean.getOrderDateAsLong() > 1488258000000L)
				{
					holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(bean.getCurrentBalance()));
				}
				else
				{
					holder.tvSettleAmount.setText(MobileUtils.getFormated2DDecimal(bean.getSettleAmount()));
				}
			}
		}
		
		// A voided order never shows a loyalty icon, whatever its level.
		if(bean.getVoidDateAsLongField() > 0)
		{
			holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
		}
		else
		{
			long iLevelAtOrder = bean.getLoyaltyLevelAsOfOrder();

			// Levels 1 to 5 each pick their own drawable; any other value, including 0, hides the
			// icon but keeps its space because INVISIBLE is used.
			if(iLevelAtOrder == 1L)
			{
				holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
				holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_gold);
			}
			else if(iLevelAtOrder == 2L)
			{
				holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
				holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_platinum);
			}
			else if(iLevelAtOrder == 3L)
			{
				holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
				holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_ruby);
			}
			else if(iLevelAtOrder == 4L)
			{
				holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
				holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_diamond);
			}
			else if(iLevelAtOrder == 5L)
			{
				holder.ivLoyaltyIcon.setVisibility(View.VISIBLE);
				holder.ivLoyaltyIcon.setImageResource(R.drawable.icons_loyalty_blackdiamond);
			}
			else
			{
				holder.ivLoyaltyIcon.setVisibility(View.INVISIBLE);
			}
		}

		// The transCode tag on each action widget is what ButtonClickListener unboxes to identify
		// the order, so it must be reset on every bind of a recycled row.
		holder.ivPrint.setTag(Long.valueOf(bean.getTransCode()));
		holder.ivMoreOptions.setTag(Long.valueOf(bean.getTransCode()));
		holder.ivText.setTag(Long.valueOf(bean.getTransCode()));
		holder.tvSelection.setTag(Long.valueOf(bean.getTransCode()));

		// The lateness code drives both the row section colors below and the driver button
		// background; 2 and 3 each get their own treatment and every other value is treated as on
		// time.
		int iOrderStatus = MobileUtils.getDeliveryStatus(bean.getReadyForAsLong(), activity);
		
		if(bean.getPhoneCallSuccess() > 0)
		{
			holder.vPhoneCallIcon.setVisibility(View.VISIBLE);
			holder.tvPhoneCallCount.setText(String.valueOf(bean.getPhoneCallSuccess()));
		}
		else
		{
			holder.vPhoneCallIcon.setVisibility(View.GONE);
			holder.tvPhoneCallCount.setText("");
		}

		// The selected row gets a solid background and clears the section colors so they do not
		// cover it; other rows reset the row background to transparent, so reused views never keep
		// a stale highlight.
		if(pos == currentSelectedIndex)
		{
			holder.tvCustomerName.setBackgroundResource(android.R.color.transparent);
			holder.tvCustomerPhone.setBackgroundResource(android.R.color.transparent);
			holder.tvAddress.setBackgroundResource(android.R.color.transparent);
			holder.tvRecallBearing.setBackgroundResource(android.R.color.transparent);
			holder.vPhoneCalls.setBackgroundResource(android.R.color.transparent);
			v.setBackgroundColor(selectedColor);
		}
		else
		{
			int iColor = 0;

			if(iOrderStatus == 2)
			{
				iColor = 0x88FFB72C;
			}
			else if(iOrderStatus == 3)
			{
				iColor = 0x44FF0000;
			}
			else
			{
				iColor = 0x4400FF00;
			}

			// A delivered order is colored by comparing times instead of the lateness code: for
			// example ready-for 1000 and delivered 900 gives 1000 >= 900, so it counts as on time;
			// delivered at 1100 counts as late.
			if(bean.getDeliveryStatusCD() == 4)
			{
				if(bean.getReadyForAsLong() >= bean.getDeliveryDeliveredDateAsLong())
				{
					holder.tvCustomerName.setBackgroundColor(0x4400FF00);
					holder.tvCustomerPhone.setBackgroundColor(0x4400FF00);
					holder.tvAddress.setBackgroundColor(0x4400FF00);
					holder.tvRecallBearing.setBackgroundColor(0x4400FF00);
					holder.vPhoneCalls.setBackgroundColor(0x4400FF00);
				}
				else
				{
					holder.tvCustomerName.setBackgroundColor(0x44FF0000);
					holder.tvCustomerPhone.setBackgroundColor(0x44FF0000);
					holder.tvAddress.setBackgroundColor(0x44FF0000);
					holder.tvRecallBearing.setBackgroundColor(0x44FF0000);
					holder.vPhoneCalls.setBackgroundColor(0x44FF0000);
				}

				// Alpha is applied after each setBackgroundColor call because that call gives the
				// view a new background drawable.
				holder.tvCustomerName.getBackground().setAlpha(50);
				holder.tvCustomerPhone.getBackground().setAlpha(50);
				holder.tvAddress.getBackground().setAlpha(50);
				holder.tvRecallBearing.getBackground().setAlpha(50);
				holder.vPhoneCalls.getBackground().setAlpha(50);
			}
			else
			{
				holder.tvCustomerName.setBackgroundColor(iColor); 
				holder.tvCustomerPhone.setBackgroundColor(iColor); 
				holder.tvAddress.setBackgroundColor(iColor); 
				holder.tvRecallBearing.setBackgroundColor(iColor); 
				holder.vPhoneCalls.setBackgroundColor(iColor); 

				holder.tvCustomerName.getBackground().setAlpha(50);
				holder.tvCustomerPhone.getBackground().setAlpha(50);
				holder.tvAddress.getBackground().setAlpha(50);
				holder.tvRecallBearing.getBackground().setAlpha(50);
				holder.vPhoneCalls.getBackground().setAlpha(50);
			}

			v.setBackgroundColor(transparentColor);
		}

		holder.tvAddress.setText(bean.getStreetAddressNoSuite());

		String sBearing = bean.getDeliveryBearing();

		// A null bearing or the literal text "null" becomes empty, so the label does not print
		// that word.
		if(sBearing == null || sBearing.equalsIgnoreCase("null"))
		{
			sBearing = "";
		}

		// Under 100 miles the distance is printed with two decimals: bearing "NE" and 3.5 give "NE
		// 3.50 mi"; 120 gives "NE > 99.99 mi".
		if(bean.getDeliveryDistanceInMiles() < 100)
		{
			holder.tvRecallBearing.setText(MessageFormat.format(strBearing, sBearing, bean.getDeliveryDistanceInMiles()));
		}
		else
		{
			holder.tvRecallBearing.setText(MessageFormat.format(strBearingGT, sBearing));
		}

		// All four status labels are hidden first because the row may be recycled, and exactly one
		// branch below makes one of them visible.
		holder.tvDeliveryEmp.setVisibility(View.GONE);
		holder.tvDeliveryDD.setVisibility(View.GONE);
		holder.tvDeliveryDDWaiting.setVisibility(View.GONE);
		holder.tvDeliveryDDCancelled.setVisibility(View.GONE);

		// Checks run in priority order: a cancellation by the SERVERID_DOORDASH code (unless the
		// status is -1), then a status other than 0 or 1 assigned to that code, where -1 shows the
		// waiting label, and only then the status codes 2, 3 and 4 with the driver's initials;
		// anything else shows the open label.
		if(bean.getDeliveryDriverCancelledEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH && bean.getDeliveryStatusCD() != -1)
		{
			holder.tvDeliveryDDCancelled.setVisibility(View.VISIBLE);
		}
		else if(bean.getDeliveryStatusCD() != 0 && bean.getDeliveryStatusCD() != 1 && bean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH)
		{
			if(bean.getDeliveryStatusCD() == -1)
			{
				holder.tvDeliveryDDWaiting.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.tvDeliveryDD.setVisibility(View.VISIBLE);
			}

		}
		else if (bean.getDeliveryStatusCD() == 2)
		{
			holder.tvDeliveryEmp.setText(Html.fromHtml(MessageFormat.format(statusAssigned, MobileUtils.getInitials(bean.getDeliveryEmpName()))));
			holder.tvDeliveryEmp.setVisibility(View.VISIBLE);
		}
		else if (bean.getDeliveryStatusCD() == 3)
		{
			holder.tvDeliveryEmp.setText(Html.fromHtml(MessageFormat.format(statusOutForDel, MobileUtils.getInitials(bean.getDeliveryEmpName()))));
			holder.tvDeliveryEmp.setVisibility(View.VISIBLE);
		}
		else if (bean.getDeliveryStatusCD() == 4)
		{
			holder.tvDeliveryEmp.setText(Html.fromHtml(MessageFormat.format(statusDelivered, MobileUtils.getInitials(bean.getDeliveryEmpName()))));
			holder.tvDeliveryEmp.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tvDeliveryEmp.setVisibility(View.VISIBLE);
			holder.tvDeliveryEmp.setText(Html.fromHtml(statusOpen));
		}

		holder.llDeliveryEmp.setTag(Long.valueOf(bean.getTransCode()));

		// The driver button and the ready-for text color follow the same on-time rule as the row
		// sections: delivered orders compare ready-for and delivered times, and the rest use the
		// lateness code.
		if (bean.getDeliveryStatusCD() == 4)
		{
			if(bean.getReadyForAsLong() >= bean.getDeliveryDeliveredDateAsLong())
			{
				holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliveryontime);
				holder.tvReadyForAge.setTextColor(colorOnTime);
			}
			else
			{
				holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverylate);
				holder.tvReadyForAge.setTextColor(colorLate);
			}
		}
		else
		{
			//not delivered yet
			if (iOrderStatus == 3) 
			{
				holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverylate);
				holder.tvReadyForAge.setTextColor(colorLate);
			}
			else if (iOrderStatus == 2) 
			{
				holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverywarn);
				holder.tvReadyForAge.setTextColor(colorWarn);
			}
			else
			{
				holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliveryontime);
				holder.tvReadyForAge.setTextColor(colorOnTime);
			}
		}

		if(!hideActionButtons)
		{			
			// Settled orders keep the checkbox's space but hide it; the check mark mirrors the
			// bean's selected flag, so the activity updates that flag and the row redraws.
			holder.tvSelection.setVisibility(bean.isOrderSettled() ? View.INVISIBLE : View.VISIBLE);

			if(bean.getIsSelected())
			{
				holder.tvSelection.setText("\u2713");
			}
			else
			{
				holder.tvSelection.setText("");
			}
		}

		// Small screens always hide the selection box, overriding the visibility set just above.
		if (isSmallScreen)
		{
			holder.tvSelection.setVisibility(View.GONE);
		}

		return v;
	}

	/**
	 * Shared by every row; it dispatches on the clicked view's id and unboxes the transCode tag.
	 * The activity passed to the constructor must be a DeliveryActivity whenever the buttons are
	 * wired, or the cast throws ClassCastException.
	 */
	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if(v.getId() == R.id.recall_print)
			{				
				((DeliveryActivity)activity).processPrint((Long)v.getTag());
			}
			else if(v.getId() == R.id.recall_deliveryemp)
			{
				((DeliveryActivity)activity).processUpdateDeliveryDriver((Long)v.getTag());
			}
			else if(v.getId() == R.id.recall_moreoptions)
			{
				((DeliveryActivity)activity).processMoreOptions(((Long)v.getTag()).longValue());
			}
			else if(v.getId() == R.id.recall_text)
			{
				((DeliveryActivity)activity).processSendTextMessage((Long)v.getTag());
			}
			else if(v.getId() == R.id.recall_deliveryempcb)
			{
				((DeliveryActivity)activity).processSelectOrder((Long)v.getTag());
				// Redraws the rows so the check mark reflects the selection the activity just
				// changed.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Cached child views of one order row, stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder
	{
		private TextView tvCustomerName;
		private TextView tvCustomerPhone;
		private TextView tvTicketNumber;	
		private TextView tvOrderTicket;
		private TextView tvSettleAmount;
		private TextView tvAddress;
		private TextView tvRecallBearing;
		private TextView tvDate;
		private TextView tvOrderAge;
		private TextView tvReadyForDate;
		private TextView tvReadyForAge;
		private View vPhoneCalls;
		private TextView tvPhoneCallCount;
		private View vPhoneCallIcon;
		public TextView tvDeliveryEmp;
		public TextView tvDeliveryDD;
		public TextView tvDeliveryDDCancelled;
		public TextView tvDeliveryDDWaiting;
		public TextView tvSelection;
		public ImageView ivPrint;
		public ImageView ivMoreOptions;
		public ImageView ivText;
		public LinearLayout llDeliveryEmp;
		private ImageView ivLoyaltyIcon;
		private View vRefundedView;
	}

	/**
	 * The rows the adapter shows; it may be null until set, and getCount treats that as empty.
	 */
	private AbstractList<CloudOrderHeaderWSBean> listObjects;

	private ButtonClickListener clickListener;
	private LayoutInflater inflater;
	private Activity activity;
	
	/**
	 * Position of the highlighted row; -1 means none.
	 */
	private int currentSelectedIndex = -1;
	private int transparentColor;

	private String strSettled;

	private View tvLoadMore;
	/**
	 * When true, one extra disabled row after the last order shows tvLoadMore.
	 */
	private boolean bLoadMore = false;
	
	private int selectedColor;
	/**
	 * Text colors for the ready-for column: late, warning and on time.
	 */
	private int colorLate = Color.parseColor("#d20000");
	private int colorWarn = Color.parseColor("#ffa800");
	private int colorOnTime = Color.parseColor("#008800");

	/**
	 * HTML templates shown in the driver button; {0} takes the driver's initials and the markup is
	 * rendered with Html.fromHtml.
	 */
	private String statusOpen = "OPEN";
	private String statusAssigned = "ASZD<br><font color='#7d7d7d'>{0}</font>";
	private String statusDelivered = "DLVD<br><font color='#7d7d7d'>{0}</font>";
	private String statusOutForDel = "OUT<br><font color='#7d7d7d'>{0}</font>";

	/**
	 * MessageFormat patterns: {0} is the bearing and {1} the distance with at least one integer
	 * digit and two decimals.
	 */
	private String strBearing = "{0} {1,number,#0.00} mi";
	private String strBearingGT = "{0} > 99.99 mi";
	private String strCheckmark = null;

	/**
	 * MessageFormat pattern from resources, with the order number as its argument.
	 */
	private String sOrderTicket = "";

	private boolean isSmallScreen = false;
	private boolean hideActionButtons = false;
}
