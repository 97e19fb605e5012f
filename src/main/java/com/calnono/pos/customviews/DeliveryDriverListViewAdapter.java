/*
 * Adapter that builds the rows of a delivery-driver list, used either to assign or reassign a
 * delivery or, in status-only mode, just to show driver status. getCount, isEnabled and getView
 * share one rule: when showOrderDialog is set, position 0 is a "view order" row and each employee
 * sits one position lower. Employees matched by the single excluded code or the excluded list are
 * disabled in isEnabled and drawn as gone rows in getView. Rows are inflated from a layout picked
 * by screen size, and a ViewHolder kept in each row's tag lets recycled rows be rebound. The
 * setters only store values, and getView reads them on each bind.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

public class DeliveryDriverListViewAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private String strReassign;
    private String strAssign;
    /**
     * Starts at -1; this class only stores and returns it and never reads it when drawing rows.
     */
    private int currentSelectedIndex = -1;
    /**
     * MessageFormat number pattern with no grouping or decimals, so a count of 1234 renders as
     * "1234", not "1,234".
     */
    private String countTemplate = "{0, number, #}";
    /**
     * Read only when a row is inflated: 3 gives the late background, 2 the warning one, any other
     * value the on-time one.
     */
    private int deliveryLateStatus;
    /**
     * Chooses the assign or reassign label (greater than 1 means reassign) and, outside
     * status-only mode, which status template is shown.
     */
    private int deliveryStatusCD;
    private boolean isStatusOnly = false;
    /**
     * These four templates go through MessageFormat and then Html.fromHtml, so {0} becomes the
     * employee's initials in grey on a second line; MessageFormat also treats the single quotes as
     * quoting and drops them, leaving the colour attribute unquoted.
     */
    private String statusOpen = "ASGN<br><font color='#7d7d7d'>{0}</font>";
    private String statusAssigned = "ASZD<br><font color='#7d7d7d'>{0}</font>";
    private String statusDelivered = "DLVD<br><font color='#7d7d7d'>{0}</font>";
    private String statusOutForDel = "OFDL<br><font color='#7d7d7d'>{0}</font>";
    private List<CloudDeliveryEmployeeStatusBean> listEmployees;
    private boolean isSmallScreen;
    private long excludeEmployeeCD = 0;
    /**
     * May stay null, and every use checks for null first; it works alongside excludeEmployeeCD, so
     * an employee matched by either one is hidden.
     */
    private List<Long> listExcludedEmployeeCD = null;

    private String initials;
    /**
     * Adds one leading row to getCount and shifts every employee index down by one in isEnabled
     * and getView.
     */
    private boolean showOrderDialog = false;


    /**
     * The activity must be a BasicFragmentActivity, or the cast throws; it supplies the
     * screen-size flag that picks the row layout.
     */
    public DeliveryDriverListViewAdapter(Activity anActivity, List<CloudDeliveryEmployeeStatusBean> theEmployees, int deliveryLateStatus, int deliveryStatusCD, String initials, boolean isStatusOnly) {
        activity = anActivity;

        BasicFragmentActivity theActivity = (BasicFragmentActivity) activity;
        isSmallScreen = theActivity.isSmallScreen();
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        strReassign = activity.getString(R.string.delivery_driver_dialog_reassign);
        strAssign = activity.getString(R.string.delivery_driver_dialog_assign);
        this.deliveryLateStatus = deliveryLateStatus;
        this.deliveryStatusCD = deliveryStatusCD;
        listEmployees = theEmployees;
        this.isStatusOnly = isStatusOnly;
        this.initials = initials;
    }

    /**
     * Changes the row count and the position mapping, so the list must be redrawn before old
     * positions are trusted again.
     */
    public void showViewOrderDialog(boolean value) {
        showOrderDialog = value;
    }

    public void setExcludeEmployeeCD(long employeeCD) {
        excludeEmployeeCD = employeeCD;
    }

    public void setExcludedEmployeeList(List<Long> excludedEmployeeList) {
        listExcludedEmployeeCD = excludedEmployeeList;
    }


    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
    }

    /**
     * Replaces the list reference; the list passed in is stored as given, not copied.
     */
    public void setListEmployees(List<CloudDeliveryEmployeeStatusBean> theEmployees) {
        listEmployees = theEmployees;
    }

    /**
     * With the order row on, a list of 3 employees gives 4 rows, and a null list still gives the
     * single order row; with it off, a null list gives 0.
     */
    public int getCount() {
        if (showOrderDialog) {
            if (listEmployees != null) {
                return listEmployees.size() + 1;
            } else {
                return 1;
            }
        } else {
            return (listEmployees == null? 0 : listEmployees.size());
        }
    }

    /**
     * No item or id is exposed, so callers work only with positions, offset by one when the order
     * row is shown.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Maps the position back to the list index; index -1 (the order row) and any index outside the
     * list stay enabled, so only in-range employees can be disabled, by the excluded list or by a
     * code equal to excludeEmployeeCD.
     */
    public boolean isEnabled(int position) {
        int workingPosition = showOrderDialog ? position - 1 : position;
        if (workingPosition < 0 || listEmployees == null || workingPosition >= listEmployees.size()) {
            return true;
        }
        if (listExcludedEmployeeCD != null && listExcludedEmployeeCD.contains(listEmployees.get(workingPosition).getEmployeeCD())) {
            return false;
        }
        return listEmployees.get(workingPosition).getEmployeeCD() != excludeEmployeeCD;
    }

    /**
     * Caches the row's child views so that a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        private View vRecallContainer;
        private View vOrderDialogOption;
        private TextView tvStatusName;
        private TextView tvInStatus;
        private TextView tvOutStatus, tvOutTime;
        private TextView tvOFDLCount, tvOFDLCountName;
        private TextView tvDLVDCount, tvDLVDCountName;
        private TextView tvAssignedCount, tvASZDCountName;
        private TextView tvEmployee;
        public  TextView tvDeliveryDD;
        private TextView tvEmployeeName;
        private TextView tvLastAssigned;
        private TextView tvAssignReassign;
        private LinearLayout llDeliveryEmp;
    }

    /**
     * A convertView without a tag is treated as new and inflated again, since its holder is needed
     * for every later step.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ViewHolder holder;
        int workingPosition = position;

        if (convertView == null || convertView.getTag() == null) {
            if (isSmallScreen) {
                row = (LinearLayout) inflater.inflate(R.layout.delivery_dialog_assigndriver_smallscreen, null);
            } else {
                row = (LinearLayout) inflater.inflate(R.layout.delivery_dialog_assigndriver, null);
            }

            holder = new ViewHolder();
            holder.vRecallContainer = row.findViewById(R.id.recall_container);
            holder.vOrderDialogOption = row.findViewById(R.id.vieworder_container);
            holder.tvAssignedCount = (TextView) row.findViewById(R.id.delivery_assignedcount);
            holder.tvAssignReassign = (TextView) row.findViewById(R.id.delivery_assignorreassign);
            holder.llDeliveryEmp = (LinearLayout) row.findViewById(R.id.recall_deliveryemp);
            holder.tvEmployee = (TextView) row.findViewById(R.id.recall_deliveryemptf);
            holder.tvDeliveryDD = (TextView) row.findViewById(R.id.recall_deliveryempdd);
            holder.tvEmployeeName = (TextView) row.findViewById(R.id.delivery_assignname);
            holder.tvLastAssigned = (TextView) row.findViewById(R.id.delivery_lastassigned);

            holder.tvInStatus = (TextView) row.findViewById(R.id.delivery_in);
            holder.tvOFDLCount = (TextView) row.findViewById(R.id.delivery_ofdlcount);
            holder.tvDLVDCount = (TextView) row.findViewById(R.id.delivery_dlvdcount);

            holder.tvOutStatus = (TextView) row.findViewById(R.id.delivery_out);
            holder.tvOutTime = (TextView) row.findViewById(R.id.delivery_outtime);

            holder.tvStatusName = (TextView) row.findViewById(R.id.delivery_statusname);
            holder.tvOFDLCountName = (TextView) row.findViewById(R.id.delivery_ofdlcount_name);
            holder.tvDLVDCountName = (TextView) row.findViewById(R.id.delivery_dlvdcount_name);
            holder.tvASZDCountName = (TextView) row.findViewById(R.id.delivery_assignedcount_name);

            // Things set here last for the row's whole life, which is sound only because
            // isStatusOnly, deliveryLateStatus and initials are fixed at construction.
            if (this.isStatusOnly) {
                // Hide the assign/reassign container
                View llBackground = row.findViewById(R.id.delivery_assignorreassign_cont);
                llBackground.setVisibility(View.GONE);
            } else {
                if (deliveryLateStatus == 3) {
                    holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverylate);
                } else if (deliveryLateStatus == 2) {
                    holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverywarn);
                } else {
                    holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliveryontime);
                }
                // Set default initials
                holder.tvEmployee.setText(initials);
            }

            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        // offset position
        if (position > 0 && showOrderDialog) {
            workingPosition = position - 1;
        }
        // view order option row
        if (position == 0 && showOrderDialog) {
            holder.vRecallContainer.setVisibility(View.GONE);
            holder.vOrderDialogOption.setVisibility(View.VISIBLE);
        } else { // employee rows
            holder.vRecallContainer.setVisibility(View.VISIBLE);
            holder.vOrderDialogOption.setVisibility(View.GONE);

            // hide excluded employees
            if (listExcludedEmployeeCD != null && listExcludedEmployeeCD.contains(listEmployees.get(workingPosition).getEmployeeCD())) {
                holder.vRecallContainer.setVisibility(View.GONE);
                row.setVisibility(View.GONE);
                return row;
            }

            if (listEmployees.get(workingPosition).getEmployeeCD() == excludeEmployeeCD) {
                holder.vRecallContainer.setVisibility(View.GONE);
                row.setVisibility(View.GONE);
                return row;
            } else {
                // Needed because a recycled row may have been hidden as excluded on an earlier
                // bind.
                row.setVisibility(View.VISIBLE);
            }

            // A 0x44-alpha green tint, switched to a red one when getDeliveryInOutCD is 1.
            int bgColor  = 0x4400FF00;
            CloudDeliveryEmployeeStatusBean employeeStatusBean = listEmployees.get(workingPosition);
            if (employeeStatusBean.getDeliveryInOutCD() == 1) {
                bgColor = 0x44FF0000;
            }

            // For the special server-side employee code, the initials view is swapped for the
            // tvDeliveryDD view; both visibilities are set so recycled rows stay correct.
            if (employeeStatusBean.getEmployeeCD() == CloudEmployeeBean.SERVERID_DOORDASH) { // DD employee
                holder.tvEmployee.setVisibility(View.GONE);
                holder.tvDeliveryDD.setVisibility(View.VISIBLE);
            } else {
                holder.tvEmployee.setVisibility(View.VISIBLE);
                holder.tvDeliveryDD.setVisibility(View.GONE);
            }

            holder.tvStatusName.setBackgroundColor(bgColor);
            holder.tvOFDLCountName.setBackgroundColor(bgColor);
            holder.tvDLVDCountName.setBackgroundColor(bgColor);
            holder.tvASZDCountName.setBackgroundColor(bgColor);

            holder.tvAssignReassign.setBackgroundColor(bgColor);
            holder.tvInStatus.setBackgroundColor(bgColor);
            holder.tvOutStatus.setBackgroundColor(bgColor);
            holder.tvOutTime.setBackgroundColor(bgColor);
            holder.tvOFDLCount.setBackgroundColor(bgColor);
            holder.tvDLVDCount.setBackgroundColor(bgColor);
            holder.tvAssignedCount.setBackgroundColor(bgColor);
            holder.tvEmployeeName.setBackgroundColor(bgColor);

            // setBackgroundColor above resets the ColorDrawable's colour, so this alpha never
            // builds up across binds; the colour's own alpha 0x44 (68) scaled by 50 leaves about
            // 13 of 255.
            holder.tvStatusName.getBackground().setAlpha(50);
            holder.tvOFDLCountName.getBackground().setAlpha(50);
            holder.tvDLVDCountName.getBackground().setAlpha(50);
            holder.tvASZDCountName.getBackground().setAlpha(50);

            holder.tvAssignReassign.getBackground().setAlpha(50);
            holder.tvInStatus.getBackground().setAlpha(50);
            holder.tvOutStatus.getBackground().setAlpha(50);
            holder.tvOutTime.getBackground().setAlpha(50);
            holder.tvOFDLCount.getBackground().setAlpha(50);
            holder.tvDLVDCount.getBackground().setAlpha(50);
            holder.tvAssignedCount.getBackground().setAlpha(50);
            holder.tvEmployeeName.getBackground().setAlpha(50);

            // A zero timestamp means there is no last assignment; the text is cleared, not
            // skipped, so a recycled row cannot keep an older date.
            if (employeeStatusBean.getLastAssignedDateAsLong() == 0) {
                holder.tvLastAssigned.setText("");
            } else {
                if (isSmallScreen) {
                    holder.tvLastAssigned.setText(MobileUtils.getDateDayHoursAsStringShort(new Date(employeeStatusBean.getLastAssignedDateAsLong())));
                } else {
                    holder.tvLastAssigned.setText(MobileUtils.getDateDayHoursAsString(new Date(employeeStatusBean.getLastAssignedDateAsLong())));
                }
            }

            // The in label shows only for code 0, while the out label and out time show for any
            // non-zero code.
            holder.tvInStatus.setVisibility((employeeStatusBean.getDeliveryInOutCD() == 0)? View.VISIBLE : View.GONE);
            holder.tvOutStatus.setVisibility((employeeStatusBean.getDeliveryInOutCD() != 0)? View.VISIBLE : View.GONE);
            holder.tvOutTime.setVisibility((employeeStatusBean.getDeliveryInOutCD() != 0)? View.VISIBLE : View.GONE);
            if (employeeStatusBean.getDeliveryInOutCD() == 1) {
                // The elapsed time is computed from the out-time value each time the row is bound.
                holder.tvOutTime.setText(MobileUtils.getAgeInHoursMinutes(employeeStatusBean.getDeliveriesOutTimeAsLong()));
            }

            holder.tvEmployeeName.setText(MobileUtils.getShortenedName(employeeStatusBean.getEmpName()));
            // Each count is passed through countTemplate, so it shows as a plain integer.
            holder.tvAssignedCount.setText(MessageFormat.format(countTemplate, employeeStatusBean.getDeliveriesAssigned()));
            holder.tvOFDLCount.setText(MessageFormat.format(countTemplate, employeeStatusBean.getDeliveriesOutForDelivery()));
            holder.tvDLVDCount.setText(MessageFormat.format(countTemplate, employeeStatusBean.getDeliveriesDelivered()));

            // Example: a deliveryStatusCD of 2, 3 or 4 shows the reassign text, and 0 or 1 shows
            // the assign text.
            if (deliveryStatusCD > 1) {
                holder.tvAssignReassign.setText(strReassign);
            } else {
                holder.tvAssignReassign.setText(strAssign);
            }

            // In status-only mode the background and the initials come from the employee's in/out
            // code, since the inflation step skipped them there.
            if (isStatusOnly && employeeStatusBean.getDeliveryInOutCD() == 0) {
                holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliveryontime);
                holder.tvEmployee.setText(MobileUtils.getInitials(employeeStatusBean.getEmpName()));
            }
            else if (isStatusOnly && employeeStatusBean.getDeliveryInOutCD() == 1) {
                holder.llDeliveryEmp.setBackgroundResource(R.drawable.btn_deliverylate);
                holder.tvEmployee.setText(MobileUtils.getInitials(employeeStatusBean.getEmpName()));
            }

            // Picks a template from deliveryStatusCD (2, 3 or 4, with any other value using the
            // statusOpen one) and fills it with the employee's initials.
            if ( !isStatusOnly) {

                if (deliveryStatusCD == 2) {
                    holder.tvEmployee.setText(Html.fromHtml(MessageFormat.format(statusAssigned, employeeStatusBean.getInitials())));
                }
                else if (deliveryStatusCD == 3) {
                    holder.tvEmployee.setText(Html.fromHtml(MessageFormat.format(statusOutForDel, employeeStatusBean.getInitials())));
                }
                else if (deliveryStatusCD == 4) {
                    holder.tvEmployee.setText(Html.fromHtml(MessageFormat.format(statusDelivered, employeeStatusBean.getInitials())));
                }
                else {
                    holder.tvEmployee.setText(Html.fromHtml(MessageFormat.format(statusOpen, employeeStatusBean.getInitials())));
                }
            }
        }
        return row;
    }
}
