/*
 * Builds the whole panel in code instead of inflating a layout: a shade that fills the view, with
 * a 280dp ListView pinned to the start edge above it. setMenuItems parses the menu resource into
 * MenuItem records, and the private MenuAdapter reads those records and the taxExempt flag afresh
 * on every getView, so any change shows after notifyDataSetChanged, which updateTaxExempt calls.
 * The view's own visibility is the open or closed state: showMenu makes it VISIBLE before sliding
 * the list in, and hideMenu slides the list out and sets GONE only when that slide ends. With no
 * callback set, a tap on an item only closes the menu.
 */
package com.calnono.pos.customviews;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.handheld.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu of the order screen. Its items come from a menu resource (id, title, icon of each
 * item); a tap closes the menu and passes the item id to the callback. The tax exempt item shows
 * whether the current order is tax exempt. Hidden (GONE) until toggled open; a tap beside the panel
 * closes it.
 */
public class RibbonMenuView extends FrameLayout {

	/**
	 * Namespace under which the android: attributes of the menu resource are looked up; attributes
	 * under any other URI are not found.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	/**
	 * Length of each slide, in and out, in milliseconds.
	 */
	private static final int ANIMATION_MILLIS = 250;

	/**
	 * One parsed item: id comes from android:id (0 when absent) and is what the callback receives;
	 * icon is null when the item has none.
	 */
	private static class MenuItem {
		int id;
		String title;
		Drawable icon;
	}

	/**
	 * Filled only by setMenuItems, in document order; a list row's position is its index here.
	 */
	private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
	private final ListView listView;
	private final MenuAdapter adapter = new MenuAdapter();
	private iRibbonMenuCallback callback;
	private boolean taxExempt;

	public RibbonMenuView(Context context) {
		this(context, null);
	}

	public RibbonMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shade is added first so the list is drawn over it: taps inside the panel reach the list,
	 * taps anywhere else reach the shade.
	 */
	public RibbonMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		View shade = new View(context);
		// Black at alpha 128 of 255, about half opaque, dimming the screen beside the panel.
		shade.setBackgroundColor(Color.argb(128, 0, 0, 0));
		shade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});
		addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		listView = new ListView(context);
		listView.setBackgroundColor(Color.rgb(48, 48, 48));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu closes before the callback runs; position indexes menuItems directly
				// because the adapter has one row per item.
				hideMenu();
				if (callback != null) {
					callback.RibbonMenuItemClick(menuItems.get(position).id);
				}
			}
		});
		// 280dp turned into pixels for the screen's density; at density 2.0 the panel is 560 px
		// wide.
		int panelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
		addView(listView, new LayoutParams(panelWidth, LayoutParams.MATCH_PARENT, Gravity.START));

		// Starts closed; toggleMenu is the way to open it.
		setVisibility(GONE);
	}

	public void setMenuClickCallback(iRibbonMenuCallback callback) {
		this.callback = callback;
	}

	/**
	 * Replaces the items with those of the menu resource menuResID.
	 */
	public void setMenuItems(int menuResID) {
		// Cleared before parsing, so if parsing fails partway the items read before the failure
		// stay.
		menuItems.clear();
		XmlResourceParser parser = getResources().getXml(menuResID);
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Any item start tag counts wherever it is nested; every other tag is passed over.
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					MenuItem item = new MenuItem();
					item.id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0);
					int titleID = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
					// A title that references a string resource is resolved; otherwise the literal
					// attribute text is used, which is null when the item has no title.
					item.title = titleID != 0 ? getResources().getString(titleID) : parser.getAttributeValue(ANDROID_NS, "title");
					int iconID = parser.getAttributeResourceValue(ANDROID_NS, "icon", 0);
					item.icon = iconID != 0 ? getContext().getDrawable(iconID) : null;
					menuItems.add(item);
				}
				event = parser.next();
			}
		}
		catch (Exception e) {
			// A parse failure is only printed; the finally block still closes the parser and the
			// rows are refreshed below.
			e.printStackTrace();
		}
		finally {
			parser.close();
		}
		updateTaxExempt();
	}

	/**
	 * Reads the tax exempt state of the current order for the tax exempt item.
	 */
	public void updateTaxExempt() {
		CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// With no order header the order counts as not tax exempt.
		taxExempt = header != null && header.isTaxExempt();
		adapter.notifyDataSetChanged();
	}

	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	public void toggleMenu() {
		if (isVisible()) {
			hideMenu();
		}
		else {
			showMenu();
		}
	}

	private void showMenu() {
		// Read again on every open so the check mark matches the order as it stands now.
		updateTaxExempt();
		setVisibility(VISIBLE);
		// Offsets are fractions of the list's own width: from -1 (one panel width to the left) to
		// 0, so only the list slides while the shade appears at once.
		TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(ANIMATION_MILLIS);
		listView.startAnimation(slideIn);
	}

	public void hideMenu() {
		// Nothing to do when already closed.
		if (!isVisible()) {
			return;
		}
		TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slideOut.setDuration(ANIMATION_MILLIS);
		slideOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// GONE is set only here, at the end of the slide, so the list stays visible while
				// it moves out.
				setVisibility(GONE);
			}
		});
		listView.startAnimation(slideOut);
	}

	/**
	 * Closes at once with no slide; any animation on the list is cleared first.
	 */
	public void hideMenuNoAnimation() {
		listView.clearAnimation();
		setVisibility(GONE);
	}

	private class MenuAdapter extends BaseAdapter {

		public int getCount() {
			return menuItems.size();
		}

		public Object getItem(int position) {
			return menuItems.get(position);
		}

		public long getItemId(int position) {
			// Returns the menu id, not the position.
			return menuItems.get(position).id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so every property below is set on each call rather than once
				// per inflate.
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			MenuItem item = menuItems.get(position);
			TextView tvTitle = (TextView) convertView.findViewById(android.R.id.text1);
			tvTitle.setText(item.title);
			tvTitle.setTextColor(Color.WHITE);
			Drawable check = null;
			// Only the tax exempt item gets a check box, on the end side; every other row passes
			// null, which also drops a box left on a recycled row.
			if (item.id == R.id.ribbon_menu_taxexempt) {
				check = getContext().getDrawable(taxExempt ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
			}
			tvTitle.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
			// Icon at the start, check box at the end, at 12dp from the text.
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, check, null);
			return convertView;
		}
	}
}
