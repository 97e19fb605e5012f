/*
 * Shows a two-level report menu: a list of report categories read from the local database and,
 * beside it, the reports of the chosen category. Tapping a category reloads `listReports` from the
 * database and refreshes `ReportAdapter`. On small screens only one list is visible at a time.
 * Tapping a report opens a `ReportDialog`, and a completed request starts `ReportViewerActivity`
 * with the request attached as the "reportrequest" extra. Both adapters and the click listener
 * read the activity's `listCategories` and `listReports` fields directly rather than keeping their
 * own copies.
 */
package com.calnono.pos.handheld;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.beans.ReportRequestBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.utils.ReportDialog;
import com.calnono.pos.cloud.utils.ReportDialogCallbackInterface;

import java.util.List;

public class ReportCenterActivity extends BasicActivity {
	
	private ListView lvRepCats;
	private ListView lvReports;
	
	private LayoutInflater inflater;
	
	private View vReportList;
	private View vReportCatShow;
	
	private boolean isSmallScreen;
	
	/**
	 * Loaded once in `initializeView`; category positions in the left list index straight into
	 * this list.
	 */
	private List<CloudReportCategoriesBean> listCategories; // List of available Categories
	/**
	 * Replaced on every category click, and null when there are no categories, which
	 * `ReportAdapter.getCount` treats as zero rows.
	 */
	private List<CloudReportsBean> listReports; // List of Reports in Selected Categories
	private SQLDatabaseHelper databaseHelper;
	
	private ReportCategoryAdapter reportCategoryAdapter;
	private ReportAdapter reportAdapter;
	
	private ReportClickListener reportClickListener;
	
	/**
	 * Background colours for the category badges, picked by row position modulo the array length,
	 * so they repeat every 20 rows.
	 */
	private String[] categoryColors = {
									"#ddf7ad", "#ddf7ad", "#f2d8cb", "#f2d8cb", "#f5b9ac", 
								    "#f5b9ac", "#f5b9ac", "#f4e0e4", "#f4e0e4", "#c4cff3",
								    "#c4cff3", "#c4cff3", "#b9ead3", "#b9ead3", "#ddf7ad",
									"#ddf7ad", "#f2d8cb", "#f2d8cb", "#f5b9ac", "#f5b9ac",};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Must be set before `initializeView`, which uses it to choose the starting panel layout.
		isSmallScreen = isSmallScreen();
		initializeView();
		// Created after the adapters exist, but `ReportAdapter` only reads this field when it
		// binds rows, which happens after `onCreate` returns.
		reportClickListener = new ReportClickListener();
		setEmployeeAndNotificationBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// `initializeView` already obtains the helper during `onCreate`, so this only restores it
		// if the field is still null when the activity resumes.
		if(databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
	}
	
	public void initializeView() {
		setContentView(R.layout.activity_reportlist);
		
		lvRepCats = (ListView)findViewById(R.id.reportcat_list);
		lvReports = (ListView)findViewById(R.id.report_sublist);
		
		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		
		listCategories = databaseHelper.getReportCategories();
		// Starts by showing the first category's reports, so the right-hand list is filled before
		// any tap.
		listReports = listCategories.isEmpty() ? null : databaseHelper.getReports(listCategories.get(0).getRepCategoryID());
		
		reportCategoryAdapter = new ReportCategoryAdapter();
		reportAdapter = new ReportAdapter();
		
		lvRepCats.setAdapter(reportCategoryAdapter);
		lvReports.setAdapter(reportAdapter);
		
		// `vReportList` is assigned a few lines below, which is in time because this listener
		// reads it only when a row is clicked.
		lvRepCats.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						listReports.clear();
						listReports = null;
						listReports = databaseHelper.getReports(listCategories.get(position).getRepCategoryID());
						reportAdapter.notifyDataSetChanged();
						// On a small screen, picking a category hides the category list and shows
						// the report panel; `processHideReportPanel` switches back.
						if (isSmallScreen && isSmallScreen) {
							lvRepCats.setVisibility(View.GONE);
							vReportList.setVisibility(View.VISIBLE);
						}
				}
			});
		
		vReportList = findViewById(R.id.report_sublist_container);
		vReportCatShow = findViewById(R.id.reportcat_show);
		
		// A small screen starts with the report panel hidden and the category list stretched to
		// the full width.
		if (isSmallScreen) {
			vReportList.setVisibility(View.GONE);
			vReportCatShow.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = lvRepCats.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lvRepCats.setLayoutParams(params);
            lvRepCats.requestLayout();
		}
	}

    public void processHideReportPanel(View view) {
	    // Handler for the control that returns from the report panel to the category list on small
	    // screens; on larger screens it does nothing.
	    if (isSmallScreen && isSmallScreen) {
	        lvRepCats.setVisibility(View.VISIBLE);
	        vReportList.setVisibility(View.GONE);
	        vReportCatShow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Goes back to `LoginActivity`, clearing the activities above it, with a fade transition, and
     * closes this screen.
     */
    public void processDone(View view) {
		Intent startLogin = new Intent(this, LoginActivity.class);
		startLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startLogin);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	public class ReportCategoryAdapter extends BaseAdapter {
		private int index;
		
		public ReportCategoryAdapter() {
			this.index = 0;
		}
		
		public int getCount() {
			return (listCategories == null ? 0 : listCategories.size());
		}
		
		public Object getItem(int position) { 
			return null;
		}
		
		public long getItemId(int position) {
			return 0;
		}
		
		private void setSelection(int select) {
			index = select;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// Rows without a holder tag are inflated fresh; otherwise the recycled view's cached
			// `TextView`s are reused.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.report_cat_cell, null);
				holder = new ViewHolder();
				holder.setTvCatSelection((TextView)convertView.findViewById(R.id.report_cat_sel));
				holder.setTvCatName((TextView)convertView.findViewById(R.id.report_cat_name));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			String catName = listCategories.get(position).getDisplayName();
			holder.getTvCatName().setText(catName);
			TextView catSelection = holder.getTvCatSelection();
			// The badge shows the first character followed by the lowercased second one, so
			// "SALES" becomes "Sa". Names shorter than two characters leave the badge text as it
			// was.
			if (catName.length() > 1) {
				catSelection.setText(catName.substring(0,1) + catName.substring(1,2).toLowerCase());
			}
			GradientDrawable gd = (GradientDrawable)catSelection.getBackground();
			
			// For example, row 23 uses index 23 % 20 = 3, which is "#f2d8cb". The badge background
			// must be a `GradientDrawable`, or the cast above fails.
			gd.setColor(Color.parseColor(categoryColors[position % categoryColors.length]));
			
			return convertView;
		}
		
		private class ViewHolder {
			private TextView tvCatSelection;
			private TextView tvCatName;
			
			public TextView getTvCatSelection() {
				return this.tvCatSelection;
			}
			
			public void setTvCatSelection(TextView select) {
				this.tvCatSelection = select;
			}
			
			public TextView getTvCatName() {
				return this.tvCatName;
			}
			
			public void setTvCatName(TextView catName) {
				this.tvCatName = catName;
			}
		}
	}
	
	/**
	 * Binds each entry of `listReports` either to a separator line or to a clickable report cell.
	 */
	public class ReportAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return (listReports == null ? 0 : listReports.size());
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
			
			ViewHolder holder;
			
			// Same holder-based recycling as the category rows, except that it caches four views
			// per row.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.report_report_cell, null);
				holder = new ViewHolder();
				holder.setTvReportName((TextView)convertView.findViewById(R.id.report_name));
				holder.setTvReportDescription((TextView)convertView.findViewById(R.id.report_description));
				holder.setvHorizontalRule(convertView.findViewById(R.id.report_hr));
				holder.setvReportCells(convertView.findViewById(R.id.report_cell));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			CloudReportsBean report = listReports.get(position);
			
			// An entry whose description is "Horizontal Rule" is drawn as a separator, and its
			// cell gets no click listener.
			if (report.getDisplayDescr().equalsIgnoreCase("Horizontal Rule")) {
				holder.getvHorizontalRule().setVisibility(View.VISIBLE);
				holder.getvReportCells().setVisibility(View.GONE);
				holder.getvReportCells().setOnClickListener(null);
			} else {
				holder.getvHorizontalRule().setVisibility(View.GONE);
				holder.getvReportCells().setVisibility(View.VISIBLE);
				holder.getvReportCells().setOnClickListener(reportClickListener);
				// The row position stored here is what `ReportClickListener` uses to find the
				// report in `listReports`.
				holder.getvReportCells().setTag(position);
				holder.getTvReportName().setText(report.getDisplayName());
				holder.getTvReportDescription().setText(report.getDisplayDescr());
			}
			
			// `mutate()` gives this row its own copy of the drawable state, so the colour set
			// below does not leak to other views using `btn_lightblue`. The first child of the
			// state list is the one recoloured.
			StateListDrawable stateListDrawable = (StateListDrawable)getResources().getDrawable(R.drawable.btn_lightblue).mutate();
		    GradientDrawable shapeDrawablePressed = (GradientDrawable)(((DrawableContainer.DrawableContainerState)stateListDrawable.getConstantState()).getChildren()[0]);
		    // A missing, blank or literal "null" colour string falls back to white; any other
		    // value must be something `Color.parseColor` accepts, for example "#ddf7ad".
		    if (report.getBackgroundColor() != null && report.getBackgroundColor().trim().length() > 0 && !report.getBackgroundColor().trim().equalsIgnoreCase("null")) {
		    	shapeDrawablePressed.setColor(Color.parseColor(report.getBackgroundColor().trim()));
		    } else {
		    	shapeDrawablePressed.setColor(Color.WHITE);
		    }
		    holder.getvReportCells().setBackground(stateListDrawable);
			return convertView;
		}
		
		private class ViewHolder {
			private TextView tvReportName;
			private TextView tvReportDescription;
			private View vHorizontalRule;
			private View vReportCells;
			
			public TextView getTvReportName() {
				return tvReportName;
			}
			public void setTvReportName(TextView tvReportName) {
				this.tvReportName = tvReportName;
			}
			public TextView getTvReportDescription() {
				return tvReportDescription;
			}
			public void setTvReportDescription(TextView tvReportDescription) {
				this.tvReportDescription = tvReportDescription;
			}
			public View getvHorizontalRule() {
				return vHorizontalRule;
			}
			public void setvHorizontalRule(View vHorizontalRule) {
				this.vHorizontalRule = vHorizontalRule;
			}
			public View getvReportCells() {
				return vReportCells;
			}
			public void setvReportCells(View vReportCells) {
				this.vReportCells = vReportCells;
			}
		}
	}
	
	private class ReportClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The tag is the row position set in `ReportAdapter.getView`, so it stays valid only
			// while `listReports` is the list that was bound.
			CloudReportsBean report = listReports.get((Integer)view.getTag());
			ReportDialog reportDialog = new ReportDialog(ReportCenterActivity.this, report, new ReportDialogCallbackInterface() {
				
				@Override
				public void requestComplete(ReportRequestBean request) {
							// The "reportrequest" extra is the key `ReportViewerActivity.getQuery`
							// reads the request back from.
							Intent startReport = new Intent(ReportCenterActivity.this, ReportViewerActivity.class);
							startReport.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startReport.putExtra("reportrequest", request);
							startActivity(startReport);
				}
				
				@Override
				public void requestCancelled() { /* DO NOTHING */ }
			});
			reportDialog.showDialog();
		}
	}
}
