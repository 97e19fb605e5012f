/*
 * Presents the kiosk's menu groups as a tappable grid for the group type stored in KioskSession.
 * After a license check it loads the banner and logo images, shows any linked dine-in table, picks
 * the heading and menu icon from the type code, and sizes grid cells from the screen dimensions.
 * Tapping a group opens KioskMenuItemsActivity with that group's code, name and banner, then
 * closes this screen. When launched with the "animatemenuicon" extra it animates the chosen menu
 * icon, and each resume refreshes the cart values.
 */
package com.calnono.pos.kiosk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.customviews.KioskMenuGroupGridViewAdapter;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.LicenseActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;

public class KioskMenuGroupsActivity extends BasicActivity {
	
	private SQLDatabaseHelper sqlDatabaseHelper;
	/**
	 * Groups shown in the grid; the click listener also reads this list to map a tapped position
	 * back to its group.
	 */
	private List<CloudMenuGroupBean> listObjects;
	private KioskMenuGroupGridViewAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.kiosk_menugroups);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        if(sqlDatabaseHelper == null) {
			sqlDatabaseHelper =  SQLDatabaseHelper.getHelper(getApplicationContext());
		}
        // An invalid license redirects to LicenseActivity and finishes this screen; the return
        // stops the rest of setup.
        if(!sqlDatabaseHelper.isLicenseValid()) {
    		Intent intent = new Intent(this, LicenseActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
    		finish();
    		return;
    	}
        
        // Load banner image
    	Bitmap bitmap = null;			
		// Banner and logo are each loaded only when a file name is set, and the same bitmap
		// variable is reused for both.
		String img = KioskSession.getKioskAttributesBean().getBannerImageMenu();
		if(img != null && img.trim().length() > 0) {
			bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(img.trim(), this, false);	
			((ImageView) findViewById(R.id.kiosk_banner_image)).setImageBitmap(bitmap);	
		}
		img = KioskSession.getKioskAttributesBean().getLogoImage();
		if(img != null && img.trim().length() > 0) {
			bitmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(img.trim(), this, false);	
			((ImageView) findViewById(R.id.kiosk_storelogo)).setImageBitmap(bitmap);
		}
		
        DualKioskDetailsBean dualKioskDetailsBean = KioskDualScreenSession.getDualKioskDetailsBean();
	    // A positive linked-table code shows that table's ID in the linked-table label.
	    if(dualKioskDetailsBean.kioskLinkedDineInTable > 0L) {     	   	
	    	CloudDiningTableBean tableBean = sqlDatabaseHelper.getDiningSectionTable(dualKioskDetailsBean.kioskLinkedDineInTable);
    		((TextView) findViewById(R.id.kiosk_linked_table)).setText(MessageFormat.format(getString(R.string.kiosk_linked_table_info), tableBean.getTableID()));
    		findViewById(R.id.kiosk_linked_table).setVisibility(View.VISIBLE);
	    }	
	    ((TextView) findViewById(R.id.kiosk_headingtext)).setText(getString(R.string.kiosk_menu_cats));
	    int menuGroupTypeCD = KioskSession.getSelectedMenuGroupTypeCD();
        listObjects = sqlDatabaseHelper.getKioskMenuGroups(1000, 0, menuGroupTypeCD);
        
        // Type code 3 selects the beverages heading and icon, 4 the starters, 5 the mains, and any
        // other code all categories.
        if(menuGroupTypeCD == 3) {
        	((TextView) findViewById(R.id.kiosk_headingtext)).setText(getString(R.string.kiosk_menu_beverages_upper));
        	findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.VISIBLE);
        }
        else if(menuGroupTypeCD == 4) {
        	((TextView) findViewById(R.id.kiosk_headingtext)).setText(getString(R.string.kiosk_menu_starters_upper));
        	findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.VISIBLE);
        }
        else if(menuGroupTypeCD == 5) {
        	((TextView) findViewById(R.id.kiosk_headingtext)).setText(getString(R.string.kiosk_menu_mains_upper));
        	findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.VISIBLE);
        }
        else {
        	((TextView) findViewById(R.id.kiosk_headingtext)).setText(getString(R.string.kiosk_menu_allcats_upper));
        	findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.VISIBLE);
        }
		GridView gridScroll = (GridView) findViewById(R.id.kiosk_grid_scroll);
		
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		// Five columns in landscape and three in portrait. The count is kept as a double so that
		// 1/columnCount below is not integer division, which would give 0.
		double columnCount = 5;
		if(isPotraitMode()) {
			columnCount = 3;
		}
		int screenWidth = point.x;
		int columnCountInt = (int) columnCount;
		// Subtracts 160 pixels from the screen height before the cell height is derived.
		int imageHeight = point.y - 160;
		int spacingInPixels = 28;
		final double imageHeightAsPercent = 0.50;
		
		gridScroll.setNumColumns(columnCountInt);
		
		// The adapter gets a cell width of (width - columns × 28) / columns and a height of half
		// of (height - 160 - 56). For example, a 1920×1080 landscape screen gives 356 and 432.
		gridScroll.setAdapter(adapter = new KioskMenuGroupGridViewAdapter(this, listObjects,
				(int) ((screenWidth - (columnCountInt * spacingInPixels)) * (1/columnCount)), (int) ((imageHeight - (2 * spacingInPixels)) * imageHeightAsPercent)));
		gridScroll.setSelection(0);
		
		gridScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
					CloudMenuGroupBean bean = listObjects.get(position);
					// Null entries are ignored. The extras carry the group's code, name and banner
					// file name, and the zero transition followed by finish() replaces this screen
					// without animation.
					if(bean != null) {
						Intent intent = new Intent(KioskMenuGroupsActivity.this, KioskMenuItemsActivity.class);
						intent.putExtra("menugroupcd", bean.getMenuGroupCD());
						intent.putExtra("menugroupname", bean.getMenuGroupNM());
						intent.putExtra("menugroupbannerimage", bean.getKioskBannerPictureFileName());
						startActivity(intent);
						overridePendingTransition( 0, 0 );
						finish();		
					}
			}  
		});
		
		// With the animation extra, all eight icons are hidden first, which undoes the visibility
		// set above. Only the second variant for the current type is then shown and animated.
		if(getIntent().getBooleanExtra("animatemenuicon", false) == true) {
			
			findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.GONE);
			findViewById(R.id.kioskmenu_icon_allcats2).setVisibility(View.GONE);		
			findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.GONE);
			findViewById(R.id.kioskmenu_icon_bevs2).setVisibility(View.GONE);		
			findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.GONE);
			findViewById(R.id.kioskmenu_icon_starters2).setVisibility(View.GONE);		
			findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.GONE);
			findViewById(R.id.kioskmenu_icon_mains2).setVisibility(View.GONE);
			
			View menuBtn2 = null;
			if(menuGroupTypeCD == 3) {
	        	menuBtn2 = findViewById(R.id.kioskmenu_icon_bevs2);
	        }
			else if(menuGroupTypeCD == 4) {
				menuBtn2 = findViewById(R.id.kioskmenu_icon_starters2);
	        }
			else if(menuGroupTypeCD == 5) {
				menuBtn2 = findViewById(R.id.kioskmenu_icon_mains2);
	        }
			else {
				menuBtn2 = findViewById(R.id.kioskmenu_icon_allcats2);
	        }
			menuBtn2.setVisibility(View.VISIBLE);
			
			Animation animateBtn = AnimationUtils.loadAnimation(KioskMenuGroupsActivity.this, R.anim.kiosk_animate_btn_slow2);
			animateBtn.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					View menuBtn2Animated;
					if(menuGroupTypeCD == 3) {
		        		findViewById(R.id.kioskmenu_icon_bevs).setVisibility(View.VISIBLE);
		        		menuBtn2Animated = findViewById(R.id.kioskmenu_icon_bevs2);
					        	
					}
					else if(menuGroupTypeCD == 4) {
						findViewById(R.id.kioskmenu_icon_starters).setVisibility(View.VISIBLE);
						menuBtn2Animated = findViewById(R.id.kioskmenu_icon_starters2);		        	
					}
					else if(menuGroupTypeCD == 5) {
						findViewById(R.id.kioskmenu_icon_mains).setVisibility(View.VISIBLE);
						menuBtn2Animated = findViewById(R.id.kioskmenu_icon_mains2);		        	
					}
					else {
						findViewById(R.id.kioskmenu_icon_allcats).setVisibility(View.VISIBLE);
						menuBtn2Animated = findViewById(R.id.kioskmenu_icon_allcats2);
					}
					menuBtn2Animated.setVisibility(View.GONE);
					menuBtn2Animated.clearAnimation();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
				
			});
			menuBtn2.startAnimation(animateBtn);
		}
		((OEZCloudPOSApplication) getApplicationContext()).setKioskInactivityTracking(true);
		setKioskAlerts();
		// Asks for the write-settings permission whenever the screen is created without it.
		if(!checkPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS)) {
			requestPermission(PERMISSIONS_SYSTEM_WRITE_SETTINGS);
		}
	}
	
	/**
	 * Calls setKioskCartValues on every resume, not only after creation.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setKioskCartValues();
	}
	
}
