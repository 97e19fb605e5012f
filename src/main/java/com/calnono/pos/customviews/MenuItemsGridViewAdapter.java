/*
 * Shows a category's menu items as buttons in a grid with a fixed number of columns, placing each
 * item by its stored x/y coordinates rather than by its place in the list. The constructor indexes
 * the items in a map keyed by coordinates. getView turns each grid position into a column and row,
 * looks the item up, and styles the cell by active state, order type, colour, image and remaining
 * quantity. In edit mode the grid grows to 21 rows of editable cells; a long press on an item
 * starts move mode, and the next click either swaps it with another item or drops it into an empty
 * cell, while empty cells otherwise offer hidden items or the item setup wizard. Each placement
 * change is written to the local database, sent to the cloud service and mirrored in the shared
 * list and map, and the grid is redrawn.
 */
package com.calnono.pos.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.DrawableContainer.DrawableContainerState;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemUpdateBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.handheld.MenuItemListFragment;
import com.calnono.pos.handheld.OrderActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SetupMenuItemWizardActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuItemsGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds at most one bean per cell: keys come from keyTemplate, so a later bean with the same
	 * coordinates as an earlier one replaces it.
	 */
	private Map<String, CloudMenuItemWSBean> mapMenuItems = new HashMap<String, CloudMenuItemWSBean>(20, 1.0f);
	/**
	 * Keeps the caller's list itself, not a copy; swaps and moves change the coordinates of these
	 * beans in place, so the caller sees the new positions.
	 */
	private List<CloudMenuItemWSBean> listObjects;

	/**
	 * Every put, get and remove builds its key with MessageFormat from this template, so the keys
	 * always match; column 2, row 1 gives "2_1".
	 */
	private String keyTemplate =  "{0}_{1}";
	
	/**
	 * Holds the highest zero-based row index, not a row count. It starts at 1, so an empty list
	 * still yields (1+1)*5 = 10 cells with the default column count.
	 */
	private int maxNumberOfRows = 1;
	private int maxNumberOfCols = 5;
	/**
	 * -1 means not yet measured. getView fills it in pixels from the first freshly inflated text
	 * view and uses it for items whose font size is 0.
	 */
	private float defaultTextSize = -1.0f;
	/**
	 * Compared with the order type constants in getView to grey out items; it is read in the
	 * constructor and again only by getAndSetCurrentOrderType.
	 */
	private long currentOrderType = 0;
	
	private boolean isInEditMode = false;
	/**
	 * Set by a long press in edit mode and cleared by the next click on an item or on an empty
	 * cell.
	 */
	private boolean isInMoveMode;
	
	/**
	 * The move source's column, row and item code, saved on the long press that starts move mode
	 * and reset to -1, -1 and 0 when it is cancelled.
	 */
	private int swapXCoord;
	private int swapYCoord;
	private int swapMenuItemCode = 0;
	
	private SQLDatabaseHelper sqlDatabaseHelper; 
	
	private int menuGroupCD;
	private long menuCatCD;
	private Activity activity;
	/**
	 * matches() must cover the whole name, hence the leading and trailing .*; "<b>Soup</b>"
	 * matches and goes through Html.fromHtml, while "Soup" is set as plain text.
	 */
	String htmlRegEx = ".*\\<[^>]+>.*";
	
	/**
	 * A zero-saturation colour matrix, used to grey out the images of inactive items.
	 */
	private ColorMatrixColorFilter greyScaleMatrixFilter;
	private CellOnClickAddItemListener cellOnClickAddItemListener;
	private CellOnClickListener onClickListener;
	private CellOnLongClickListener onLongClickListener;
	
	private MenuItemListFragment fragment;
	/**
	 * Reloaded on every empty-cell click outside move mode; the dialog rows are shifted by one
	 * against this list because row 0 is the add-new choice.
	 */
	private List<CloudMenuItemWSBean> hiddenMenuItems;
	private List<GenericDialogRowInterface> hiddenMenuItemChoices = new ArrayList<GenericDialogRowInterface>();
	/**
	 * A MessageFormat pattern filled with each hidden item's name, with HTML tags stripped, to
	 * build the dialog rows.
	 */
	private String sAddExistingTemplate;
	
	/**
	 * Requires the station details, the last menu category and the cart header to be available.
	 * The category's column count becomes the grid width and must be above zero; it stays at 5
	 * when that category is not found.
	 */
	public MenuItemsGridViewAdapter(Activity activity, MenuItemListFragment fragment,  List<CloudMenuItemWSBean> listParent, int menuGroupCD) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
		// The same category code is later passed to getSelectedMenu when an empty cell is clicked.
		this.menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
		CloudMenuCategoryWSBean menuCategoryWSBean = sqlDatabaseHelper.getMenuCatByPrimary(this.menuCatCD);
		this.maxNumberOfCols = 5;
		if(menuCategoryWSBean != null) {
			// The column count divides and takes the remainder of every position, so it must be
			// set before any cell is drawn.
			this.maxNumberOfCols = menuCategoryWSBean.getNumberOfMenuColumns();
		}
		
		this.menuGroupCD = menuGroupCD;
		this.activity = activity;
		this.fragment = fragment;
		
		this.sAddExistingTemplate = activity.getString(R.string.setup_mitem_add_existing);
		
		// Parent list items are positioned in the group according to their coordinates (posXCoord and posYCoord).
		
		// When passed in in the constructor, we load the list into a HashMap.
		// This makes it easier to lookup by coordinates.
		if (listParent != null) {
			// Each bean is stored under its coordinates, and the largest row seen becomes
			// maxNumberOfRows; items in rows 0 to 3 give maxNumberOfRows 3 and 4 rows of cells.
			for (CloudMenuItemWSBean itemBean:listParent) {
				mapMenuItems.put(MessageFormat.format(this.keyTemplate, 
											itemBean.getPosXCoord(), 
											itemBean.getPosYCoord()
											), 
											itemBean);
				// while we're in here... figure out how many rows we need by looking
				// at the positioning of the menu items.
				// However, if we have an empty list, we want one row:
				if (maxNumberOfRows < itemBean.getPosYCoord()) maxNumberOfRows = itemBean.getPosYCoord();
			}
		}
		this.listObjects = listParent;
		// remember this original number of rows
		this.maxNumberOfRowsOriginal = maxNumberOfRows;
		
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 removes all colour, leaving only brightness.
		matrix.setSaturation(0);

		greyScaleMatrixFilter = new ColorMatrixColorFilter(matrix);
		// One listener of each kind serves all cells; each finds its cell from the view id, which
		// getView sets to the grid position.
		onClickListener = new CellOnClickListener();
		onLongClickListener = new CellOnLongClickListener();
		cellOnClickAddItemListener = new CellOnClickAddItemListener();
		
		// Read once here, so a later change of order type only shows after
		// getAndSetCurrentOrderType and a redraw.
		this.currentOrderType = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType();
	}
	
	/**
	 * Field initializers run before the constructor body, so the value set in the constructor is
	 * not overwritten by this 1. Placing an item in a lower row raises it, so the item stays
	 * visible after edit mode ends.
	 */
	private int maxNumberOfRowsOriginal=1;  // rows of the original data -- not total allocated rows
	public boolean isInEditMode() {
		return isInEditMode;
	}
	
	/**
	 * Entering edit mode sets 20 rows, so getCount returns 21 * columns, e.g. 105 cells with 5
	 * columns; the empty cells become "ADD ITEM" buttons.
	 */
	public void setInEditMode(boolean isInEditMode) {
		this.isInEditMode = isInEditMode;
		
		if (isInEditMode) {
			maxNumberOfRows = 20;  // show "add" cells
		} else {
			maxNumberOfRows = maxNumberOfRowsOriginal; // don't show the "add" buttons.
		}
		this.notifyDataSetChanged();
	}
	
	public void setMenuGroupCD(int menuGroupCD) {
		
	}
	
	/**
	 * The key comes from the bean's current coordinates, so this removes whatever entry sits at
	 * those coordinates, whichever bean it is.
	 */
	public void removeBeanFromMap(CloudMenuItemWSBean itemBean) {
		if (this.mapMenuItems != null && itemBean != null) {
			// probably already removed -- attempt to remove anyway.
			this.mapMenuItems.remove(MessageFormat.format(this.keyTemplate, 
					itemBean.getPosXCoord(), 
					itemBean.getPosYCoord()
					)
					);
		}
	}
	
	/**
	 * Creates the map if needed, then stores the bean under its coordinates, replacing any entry
	 * already there.
	 */
	public void addBeanToMap(CloudMenuItemWSBean itemBean) {
		if (this.mapMenuItems == null) {
			this.mapMenuItems = new HashMap<String, CloudMenuItemWSBean>(20, 1.0f);
		}
		// store the bean under its coordinates.
		this.mapMenuItems.put(MessageFormat.format(this.keyTemplate, 
				itemBean.getPosXCoord(), 
				itemBean.getPosYCoord()
				), 
				itemBean);
	}
	
	/**
	 * Only reloads the value; the grid is not redrawn here, so cells keep their old styling until
	 * the next getView.
	 */
	public void getAndSetCurrentOrderType() {
		this.currentOrderType = ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType();
	}
	
	public int getCount() {
		// With maxNumberOfRows 3 and 4 columns: (3+1)*4 = 16 cells.
		return (maxNumberOfRows+1) * maxNumberOfCols;   // maxNumberOfRows is zero based...
	}

	public int getViewTypeCount() {
		return 1;
	}

	public Object getItem(int position) {
		// not supported in our implementation,  use getBeanByPosition for beans
		// use default for other items.
		return null;
	}

	public long getItemId(int position) {
		// not supported.
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only position 0 reports itself enabled; cell taps are handled by the listeners on each
		// cell's text view, not by the grid's own item clicks.
		return position==0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View workingView;
		
		// Cells are recycled: a new cell is inflated once and its child views are cached in a
		// ViewHolder tag; a recycled cell reuses them, so every branch below must reset what an
		// earlier item set.
		if (convertView == null) {
			workingView = (RelativeLayout) inflater.inflate(R.layout.menuitem_cell, null);
			viewHolder = new ViewHolder();
			viewHolder.tvText = (TextView) workingView.findViewById(R.id.cell_text);
			viewHolder.imageView = (ImageView) workingView.findViewById(R.id.cell_image);
			viewHolder.tvQuantity = (TextView) workingView.findViewById(R.id.cell_quantity);
			viewHolder.tvSwap = (TextView) workingView.findViewById(R.id.cell_swap);
			// Measured before any setTextSize call changes the text view, so it keeps the layout's
			// own size; later recycled views may hold an item's custom size.
			if (this.defaultTextSize < 0) {
				defaultTextSize = viewHolder.tvText.getTextSize();
			}
			
			workingView.setTag(viewHolder);
		} else {
			workingView = convertView;
			viewHolder = (ViewHolder) workingView.getTag();
		}
		
		// process according to position, and set values on viewholder:
		CloudMenuItemWSBean itemBean = getBeanByPosition(position);
		
		// Empty cells, and items with negative coordinates, become editable cells while editing.
		if (isInEditMode && (itemBean==null || itemBean.getPosXCoord() < 0 || itemBean.getPosYCoord() < 0)) {
			// an edit space (because hidden/new) item.
			
			//  an item is being moved:
			if (isInMoveMode) {
				viewHolder.tvText.setText("MOVE HERE"); 
				
			} else {
				viewHolder.tvText.setText("ADD ITEM"); 
			}
			
			// "#aaaaaa" is a six-digit RGB colour, drawn as an opaque light grey.
			viewHolder.tvText.setTextColor(Color.parseColor("#" + "aaaaaa"));
			
			viewHolder.tvText.setOnClickListener(this.cellOnClickAddItemListener);
			viewHolder.tvQuantity.setVisibility(View.GONE);
			workingView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			
			// mutate() gives this cell its own drawable state, so recolouring it does not change
			// other buttons that use the same resource. The first child of the state list is cast
			// to GradientDrawable, so the resource's first item must be a shape.
			StateListDrawable drawable = (StateListDrawable)activity.getResources().getDrawable(R.drawable.btn_color_palegreen).mutate();
			DrawableContainerState cstate = (DrawableContainerState)drawable.getConstantState();
			GradientDrawable selectedItem = (GradientDrawable)cstate.getChildren()[0];
			if (isInMoveMode) {
				// An eight-digit colour is alpha first, so "#11" gives a faint green tint for move
				// targets.
				selectedItem.setColor(Color.parseColor("#1100FF00"));
			} else {
				selectedItem.setColor(Color.parseColor("#eeeeee"));
			}
			selectedItem.setStroke(1, Color.parseColor("#aaaaaa"));
			viewHolder.tvText.setBackground(drawable);
			// The position is stored as the view id so the click listener can turn it back into a
			// column and row.
			viewHolder.tvText.setId(position);
			
			// early return -- no more padding to do...
			return workingView;
		}
		
		if (itemBean==null) {
			// INVISIBLE rather than GONE keeps the empty cell's place, so later cells stay in
			// their columns. Its listeners are cleared so a recycled view does not act for its
			// former item.
			workingView.setVisibility(View.INVISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.tvText.setOnClickListener(null);
			viewHolder.tvText.setOnLongClickListener(null);
		} else {
			workingView.setVisibility(View.VISIBLE);
			viewHolder.tvText.setOnClickListener(this.onClickListener);
			viewHolder.tvText.setOnLongClickListener(this.onLongClickListener);
			
			if (itemBean!=null && 
					itemBean.getMenuItemName().matches(htmlRegEx)) {
				// A tag-like name is rendered as styled text.
				viewHolder.tvText.setText(Html.fromHtml(itemBean.getMenuItemName()));
			} else {
				viewHolder.tvText.setText(itemBean.getMenuItemName());
			}
			
			// A font size of 0 on the item falls back to the default text size.
			viewHolder.tvText.setTextSize(itemBean.posFontSize == 0 ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP,
					itemBean.posFontSize == 0 ? defaultTextSize : itemBean.posFontSize);
			
			// determine if this item is supported by the current order type.
			boolean supportedOrder = true;
			// Marks the item unsupported when its supported-order code is one of those listed for
			// the current order type; e.g. a dine-in order with code 2 greys the item out.
			if ((this.currentOrderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && (itemBean.getSupportedOrderTypes() == 1 || itemBean.getSupportedOrderTypes() == 2 || itemBean.getSupportedOrderTypes() == 12)) || 
					(this.currentOrderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && (itemBean.getSupportedOrderTypes() == 2 || itemBean.getSupportedOrderTypes() == 3 || itemBean.getSupportedOrderTypes() == 23)) || 
					(this.currentOrderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && (itemBean.getSupportedOrderTypes() == 1 || itemBean.getSupportedOrderTypes() == 3 || itemBean.getSupportedOrderTypes() == 13)))
			{
				supportedOrder = false;
			}
			
			if (itemBean.isActive() && supportedOrder) {
				String buttonColor = itemBean.getPosButtonColor();
				
				// A missing colour gets the default, and a colour without '#' gets one added:
				// "ff8800" becomes "#ff8800".
				if (buttonColor == null) {
					buttonColor = "#c2ddfa";
				} else if (!buttonColor.startsWith("#")) {
					buttonColor = "#" + itemBean.getPosButtonColor();
				}
				
				// Anything other than "#" plus six digits falls back to the default, e.g. "#fff"
				// or "#80ff0000".
				if (buttonColor.length() != 7) {
					buttonColor = "#c2ddfa";
				}

				StateListDrawable drawable = (StateListDrawable)activity.getResources().getDrawable(R.drawable.btn_color_palegreen).mutate();
				DrawableContainerState cstate = (DrawableContainerState)drawable.getConstantState();
				GradientDrawable selectedItem = (GradientDrawable)cstate.getChildren()[0];
				try {
					// If parsing still fails, the error is logged and the drawable keeps its
					// resource colour.
					selectedItem.setColor(Color.parseColor(buttonColor));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				selectedItem.setStroke(0, Color.parseColor("#aaaaaa"));
				viewHolder.tvText.setBackground(drawable);
				viewHolder.tvText.setId(position);
				// Black is set again because a recycled view may still carry the grey of an
				// inactive item.
				viewHolder.tvText.setTextColor(Color.parseColor("#000000"));
				
			} else {
				//  This menu item is inactive or not supported by the current order type
				viewHolder.tvText.setTextColor(Color.parseColor("#" + "aaaaaa"));
						
				StateListDrawable drawable = (StateListDrawable)activity.getResources().getDrawable(R.drawable.btn_color_palegreen).mutate();
				DrawableContainerState cstate = (DrawableContainerState)drawable.getConstantState();
				GradientDrawable selectedItem = (GradientDrawable)cstate.getChildren()[0];
				selectedItem.setColor(Color.parseColor("#eeeeee"));
				selectedItem.setStroke(1, Color.parseColor("#aaaaaa"));
				viewHolder.tvText.setBackground(drawable);
				viewHolder.tvText.setId(position);
				
			}
	
			// Null, empty or blank image names show text only.
			if (itemBean.getPosButtonImage() == null || itemBean.getPosButtonImage().trim().length() <=0) {
				viewHolder.imageView.setVisibility(View.GONE);
			} else {
				// Retrieve the image.
				Bitmap bmp = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(itemBean.getPosButtonImage(), activity);
				
				// The text is cleared so only the image shows. Greying depends only on isActive,
				// not on order type support.
				viewHolder.tvText.setText("");
				viewHolder.imageView.setImageBitmap(bmp);
				viewHolder.imageView.setVisibility(View.VISIBLE);
				if (itemBean.isActive()) {
					viewHolder.imageView.clearColorFilter();
				} else {
					viewHolder.imageView.setColorFilter(this.greyScaleMatrixFilter);
				}
			}
			
			// Unlimited items and counts above 999 hide the badge; a remaining count of 12 shows
			// "12", and 0 shows "0".
			if (itemBean.getItemQuantityIsUnlimited()) {
				viewHolder.tvQuantity.setVisibility(View.GONE);
			} else if (itemBean.getItemQuantityRemaining() > 999){
				viewHolder.tvQuantity.setVisibility(View.GONE);
			} else if (itemBean.getItemQuantityRemaining() < 1000) {
				viewHolder.tvQuantity.setVisibility(View.VISIBLE);
				viewHolder.tvQuantity.setText(String.valueOf(itemBean.getItemQuantityRemaining()));
			} else {
				viewHolder.tvQuantity.setVisibility(View.GONE);
			}
		}
	

		
		return workingView;
	}
	
	private CloudMenuItemWSBean getBeanByPosition(int position) {
		// Turns a position into grid coordinates: with 5 columns, position 12 gives column 2 and
		// row 2, key "2_2".
		int posXCoord = position % maxNumberOfCols;
		int posYCoord = position / maxNumberOfCols;
		String key = MessageFormat.format(this.keyTemplate, posXCoord, posYCoord);
		
		return this.mapMenuItems.get(key);
	}

	/**
	 * Swaps the positions of two menu items locally and in the cloud.
	 */
	private void swapPositions(int fromXCoord, int toXCoord, int fromYCoord, int toYCoord, int fromMenuItemCD, int toMenuItemCD) {
		// Reached when the moved item is clicked again; move mode is already cleared by the
		// caller, so the redraw just removes the move styling.
		if (fromMenuItemCD == toMenuItemCD) {
			// same item -- nothing to swap
			this.notifyDataSetChanged();
		} else {
			int menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
			// The selected menu for the current category decides which update type is stored
			// locally and, plus 50, sent to the cloud.
			int updateType = sqlDatabaseHelper.getSelectedMenu(menuCatCD);
			
			// update the database locally...
			sqlDatabaseHelper.updateMenuItemCoords(fromMenuItemCD, toXCoord, toYCoord, updateType);
			sqlDatabaseHelper.updateMenuItemCoords(toMenuItemCD, fromXCoord, fromYCoord, updateType);
			
			// Also update locally:
			if (listObjects != null) {
				// Each bean is stored again under its new key; because the two beans trade
				// coordinates, each put replaces the other's old entry and no stale key is left.
				for (CloudMenuItemWSBean bean:listObjects) {
					if (bean.getMenuItemCD() == fromMenuItemCD) {
						bean.setPosXCoord(toXCoord);
						bean.setPosYCoord(toYCoord);
						mapMenuItems.put(MessageFormat.format(this.keyTemplate, 
								bean.getPosXCoord(), 
								bean.getPosYCoord()
								), 
								bean);
					}
					if (bean.getMenuItemCD() == toMenuItemCD) {
						bean.setPosXCoord(fromXCoord);
						bean.setPosYCoord(fromYCoord);
						mapMenuItems.put(MessageFormat.format(this.keyTemplate, 
								bean.getPosXCoord(), 
								bean.getPosYCoord()
								), 
								bean);
					}
				}
			}
			
			// refresh the view...
			this.notifyDataSetChanged();
			
			// send both new positions to the cloud
			CloudMenuItemUpdateBean myMenuItemBean = new CloudMenuItemUpdateBean();
			myMenuItemBean.setMenuItemCD(fromMenuItemCD);
			// The same update bean is reused for both items: first the moved item at its target,
			// then the target item at the moved item's old place.
			myMenuItemBean.setUpdateType(updateType+50);
			myMenuItemBean.setxCoord(toXCoord);
			myMenuItemBean.setyCoord(toYCoord);
			CloudServicesManagement webServiceConnectorManagement = WebServiceConnector.getWebServiceConnectorManagement(false);
			try {
				webServiceConnectorManagement.processAddUpdateMenuItemBeanAsync(myMenuItemBean, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			myMenuItemBean.setMenuItemCD(toMenuItemCD);
			myMenuItemBean.setUpdateType(updateType+50);
			myMenuItemBean.setxCoord(fromXCoord);
			myMenuItemBean.setyCoord(fromYCoord);
			try {
				webServiceConnectorManagement.processAddUpdateMenuItemBeanAsync(myMenuItemBean, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// Shows a message for 3000 ms once both updates have been sent.
			ViewUtils.displayLongToast(activity, activity.getString(R.string.order_menu_setup_visibility), 3000L);
		}
	}

	/**
	 * Caches the cell's child views so recycled cells skip findViewById.
	 */
	private class ViewHolder {
		private TextView tvText;
		private ImageView imageView;
		private TextView tvQuantity;  // for showing remaining if < 1000
		
		private TextView tvSwap;  // for swapping positions.
		
	}
	
	
	/**
	 * 
	 * Custom on click listener.
	 *
	 */
	private class CellOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The view id is the grid position set in getView; this listener is set only on cells
			// that had an item when drawn.
			CloudMenuItemWSBean bean = getBeanByPosition(v.getId());
			
			if (MenuItemsGridViewAdapter.this.isInEditMode &&
				MenuItemsGridViewAdapter.this.isInMoveMode) {
				
				// reset after the first successful click...
				MenuItemsGridViewAdapter.this.isInMoveMode = false;
				
				// The second click in move mode swaps the saved source item with the clicked one.
				MenuItemsGridViewAdapter.this.swapPositions( 
								MenuItemsGridViewAdapter.this.swapXCoord, 
								bean.getPosXCoord(), 
								MenuItemsGridViewAdapter.this.swapYCoord, 
								bean.getPosYCoord(), 
								MenuItemsGridViewAdapter.this.swapMenuItemCode, 
								bean.getMenuItemCD());
				
			} else {
				// pass off the processing to the fragment -- trigger the 
				// menu display, or return ordering, or add to cart.
				
				if (bean != null) {
					// Outside move mode the fragment decides what a tap on the item does.
					fragment.processMenuItemClicked(bean, -1); // -1 to indicate default quantity
				}
			}
			
		}
		
	}
	
	/**
	 * 
	 * Custom long click listener
	 *
	 */
	private class CellOnLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			CloudMenuItemWSBean bean = getBeanByPosition(v.getId());
			
			if (bean != null) {
				if (isInEditMode) {
					// A long press toggles move mode, so a second long press on any item cancels
					// it.
					isInMoveMode = !isInMoveMode;
					if (isInMoveMode) {
						// save the item code, and x/y coords.
						swapMenuItemCode = bean.getMenuItemCD();
						swapXCoord = bean.getPosXCoord();
						swapYCoord = bean.getPosYCoord();
					} else {
						// Sentinels for no source item; the click handlers read these fields only
						// while move mode is on.
						swapMenuItemCode = 0;
						swapXCoord = -1;
						swapYCoord = -1;
					}
					
		
					// Redraws so the empty cells change between "ADD ITEM" and "MOVE HERE".
					MenuItemsGridViewAdapter.this.notifyDataSetChanged();
				} else {
					// Outside edit mode a long press shows the item's details instead.
					fragment.displayMenuItemInformation(bean);
				}
			}
			
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}
	
	private class CellOnClickAddItemListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			
			
			// In move mode a click on an empty cell moves the saved item into it; otherwise the
			// cell offers to place a hidden item or create a new one.
			if (MenuItemsGridViewAdapter.this.isInEditMode &&
					MenuItemsGridViewAdapter.this.isInMoveMode) {
					
					// reset after the first successful click...
					MenuItemsGridViewAdapter.this.isInMoveMode = false;
					
				//  moving an item into an empty cell
				try {
					// The view id is the cell's grid position, e.g. 7 with 5 columns gives column
					// 2, row 1.
					int parentViewId = view.getId();
				
					// Persist to the database:
					// determine the position:
					int posXCoord = parentViewId % maxNumberOfCols;
					int posYCoord = parentViewId / maxNumberOfCols;
					
					// we want to send the new position to the cloud.
					int menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
					int updateType = sqlDatabaseHelper.getSelectedMenu(menuCatCD);
					
					CloudMenuItemUpdateBean myMenuItemBean = new CloudMenuItemUpdateBean();
					// The item code saved by the long press that started move mode.
					myMenuItemBean.setMenuItemCD(swapMenuItemCode);
					myMenuItemBean.setUpdateType(updateType+50);
					myMenuItemBean.setxCoord(posXCoord);
					myMenuItemBean.setyCoord(posYCoord);
					CloudServicesManagement webServiceConnectorManagement = WebServiceConnector.getWebServiceConnectorManagement(false);
					webServiceConnectorManagement.processAddUpdateMenuItemBeanAsync(myMenuItemBean, null);
					
					ViewUtils.displayLongToast(activity, 
							activity.getString(R.string.order_menu_setup_visibility),
							3000L);
					
					// update the database locally...
					sqlDatabaseHelper.updateMenuItemCoords(swapMenuItemCode, posXCoord, posYCoord, updateType);
					// Raising the original row count keeps an item moved to row 6 visible after
					// edit mode ends, giving (6+1) * columns cells.
					if (maxNumberOfRowsOriginal < posYCoord) maxNumberOfRowsOriginal = posYCoord;
					
					// Also update locally:
					if (listObjects != null ) {
						String key = MessageFormat.format(MenuItemsGridViewAdapter.this.keyTemplate, 
								posXCoord, 
								posYCoord
							);
						// The moved bean gets its new coordinates and is stored under the target
						// key; the loop stops at the first match.
						for (CloudMenuItemWSBean bean:listObjects) {
							if (bean.getMenuItemCD() == swapMenuItemCode) {
								bean.setPosXCoord(posXCoord);
								bean.setPosYCoord(posYCoord);
								// put into the map...
								mapMenuItems.put(key, bean);
								break;
							}
						}
						
						
						// Now remove the item from the map that had this coordinates:
						Iterator<String> keyIterator = mapMenuItems.keySet().iterator();
						// Removes any other key that still maps to the moved item, i.e. its old
						// cell. Removing through the iterator avoids a
						// ConcurrentModificationException during the loop.
						while (keyIterator.hasNext()) {
							String otherKey = keyIterator.next();
							if (!otherKey.equals(key)) {
								CloudMenuItemWSBean otherItem = mapMenuItems.get(otherKey);
								if (otherItem.getMenuItemCD() == swapMenuItemCode) {
									keyIterator.remove();
								}
							}
						}
					}
					
					// refresh the view...	
					notifyDataSetChanged();
				} catch (Exception ex) {
					// Any failure is only logged; move mode is already off, and the grid is
					// redrawn below either way.
					ex.printStackTrace();
				}
				notifyDataSetChanged();
			} else {
							
						
				//  We are receiving the position of the empty cell.
				// First, check the local database to see if hidden menu items
				// are available to populate this space:
				SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
				int selectedMenu = sqlDatabaseHelper.getSelectedMenu(menuCatCD);
				// Loads the group's hidden items for the selected menu to offer them for this
				// cell.
				hiddenMenuItems = sqlDatabaseHelper.getHiddenMenuItemsByGroupCD(MenuItemsGridViewAdapter.this.menuGroupCD, selectedMenu, false);
					
				// Rows are built in order: add new at 0, one row per hidden item, then cancel
				// last.
				hiddenMenuItemChoices = new ArrayList<GenericDialogRowInterface>();
	    		hiddenMenuItemChoices.add(new GenericDialogRow(activity.getString(R.string.setup_mitem_add_new), R.drawable.add_icon));
	    		for (CloudMenuItemWSBean menuItem:hiddenMenuItems) {
	    			hiddenMenuItemChoices.add(new GenericDialogRow(MessageFormat.format(sAddExistingTemplate, ViewUtils.stripHtmlTags(menuItem.getMenuItemName())), R.drawable.icon_visible));
	    		}
	    		hiddenMenuItemChoices.add(new GenericDialogRow(activity.getString(R.string.Cancel_caps), R.drawable.icons_cancel));
	    		
	    		
	    		// With no hidden items the dialog is skipped and the wizard opens straight away.
	    		if (hiddenMenuItems == null || hiddenMenuItems.size() <=0) {

	    			// Just go to the add new case.
	    			int parentViewId = view.getId();
	    			int posXCoord = parentViewId % maxNumberOfCols;
	    			int posYCoord = parentViewId / maxNumberOfCols;
	    			// The activity must be an OrderActivity; menuitemcd 0 asks the wizard for a
	    			// new item at this cell, and its result comes back with request code 200.
	    			Intent i = new Intent(activity, SetupMenuItemWizardActivity.class);
	    			i.putExtra("xcoord", posXCoord);
			    	i.putExtra("ycoord", posYCoord);
			    	i.putExtra("menuitemcd", 0); // new item
			    	i.putExtra("menugroupcd", menuGroupCD);
			    	((OrderActivity)activity).startActivityForResult(i, 200);
			    	
			    	((OrderActivity)activity).overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			    	 
	    		} else {
	    		
		    		// Display the dialog.
		    		final GenericCustomDialogKiosk actionDialog = new GenericCustomDialogKiosk(activity, 
		    				hiddenMenuItemChoices, 
		    				activity.getString(R.string.setup_mitem_add_view_quest));
		    		// The cell position is copied into a final local so the dialog listener can
		    		// compute the coordinates later.
		    		final int coordPosition = view.getId();
		    		
		    		actionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> adapter, View view,
								int position, long id) {
							actionDialog.dismissDialog();
							
							int posXCoord = coordPosition % maxNumberOfCols;
			    			int posYCoord = coordPosition / maxNumberOfCols;
							// Row 0 is the add-new choice and opens the wizard like the
							// no-hidden-items case.
							if (position == 0) {
								//  New Menu Item...
								Intent i = new Intent(activity, SetupMenuItemWizardActivity.class);
						    	i.putExtra("xcoord", posXCoord);
						    	i.putExtra("ycoord", posYCoord);
						    	i.putExtra("menuitemcd", 0); // new item
						    	i.putExtra("menugroupcd", menuGroupCD);
						    	((OrderActivity)activity).startActivityForResult(i, 200);
						    	
						    	((OrderActivity)activity).overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
						   
							} else {
								// Add the selected menu item from the hiddenMenuItems list:
								int arrayListPosition = position-1;
								// The cancel row fails this test: with 2 hidden items it is row 3,
								// index 2, which is not below 2, so the dialog just closes.
								if (arrayListPosition < hiddenMenuItems.size()) {
									try {
										// update the visibility of the menu item.
										SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
										int menuCatCD = StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD();
										int updateType = sqlDatabaseHelper.getSelectedMenu(menuCatCD);
										
										// The chosen hidden item is placed at the clicked cell in
										// the cloud, the local database and the list and map,
										// which makes it visible.
										int menuItemCD = hiddenMenuItems.get(arrayListPosition).getMenuItemCD();
										CloudMenuItemUpdateBean myMenuItemBean = new CloudMenuItemUpdateBean();
										myMenuItemBean.setMenuItemCD(menuItemCD);
										myMenuItemBean.setUpdateType(updateType+50);
										myMenuItemBean.setxCoord(posXCoord);
										myMenuItemBean.setyCoord(posYCoord);
										WebServiceConnector.getWebServiceConnectorManagement(false).processAddUpdateMenuItemBeanAsync(myMenuItemBean, null);
										
										ViewUtils.displayLongToast(activity, activity.getString(R.string.order_menu_setup_visibility), 3000L);
										
										// update the database locally...
										sqlDatabaseHelper.updateMenuItemCoords(menuItemCD, posXCoord, posYCoord, updateType);
										// As in a move, a lower row raises the original row count
										// so the item stays visible after editing.
										if (maxNumberOfRowsOriginal < posYCoord) maxNumberOfRowsOriginal = posYCoord;
										
										// Also update locally:
										if (listObjects != null) {
											
											
											for (CloudMenuItemWSBean bean:listObjects) {
												if (bean.getMenuItemCD() == menuItemCD) {
													bean.setPosXCoord(posXCoord);
													bean.setPosYCoord(posYCoord);
													// put into the map...
													mapMenuItems.put(MessageFormat.format(MenuItemsGridViewAdapter.this.keyTemplate, 
															bean.getPosXCoord(), 
															bean.getPosYCoord()
															), 
															bean);
													break;
												}
											}
										}
										
										// refresh the view...	
										notifyDataSetChanged();
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
			    			
						}
		    		});
		    		
		    		// Nothing more happens until a dialog row is tapped.
		    		actionDialog.showDialog();
	    		}
	    		
						
			}
			
		}

		
	}

}
