/*
 * Holds the single process-wide POS session: the cart lines, per-item modifier maps, the current
 * menu and modifier selection, the order header, login state and gratuity. getInstance lazily
 * restores the session through the database helper, or builds a blank one if nothing is stored,
 * and persistToFileSystem writes the current instance back through the same helper. New items go
 * through addContentsToCart, which prices the line, merges it into a matching combinable cart line
 * or places it by course, and creates a course line through addMenuBeanWithCourse when needed.
 * Removing a line nulls its slot, and the next cart read strips the nulls. Modifier maps are keyed
 * by each item's unique identifier, so they must be kept in step with the cart lines.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartModifierItemWSBean;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class Composed of One Instance
 */
public class ApplicationSession implements Serializable {
  
  /**
   * Static, so it belongs to the class rather than to any session instance that is stored or
   * restored.
   */
  public static boolean eulaAgree = false; 
  /**
   * clearCart resets this flag to false.
   */
  public boolean isSettlementReqOverride = false;

  
  private static final long serialVersionUID = 0L;
  private int applicationVersion = 1;
  private static final long timeOutValue = 2700000L;

  /**
   * The shared instance; getInstance fills it from the database or creates it when it is null.
   */
  private static ApplicationSession singleton = null;
  private ModifierGroupHeaderWSBean currentModGroupHeaderBean;
  private ModifierItemWSBean currentModifierWSBean;
  /**
   * Transient, so Java serialization skips it.
   */
  private transient SQLDatabaseHelper helper = null;
  /**
   * May be null; getCartContentsRemoveNulls creates it on demand. Several reads cast it to
   * ArrayList, so any list passed to setCartContents must be an ArrayList or those reads throw
   * ClassCastException.
   */
  private List<CloudMenuItemWSBean> cartMenuItems;
  /** map of modifier lists; key is menu item's UniqueIdentifier */
  private Map<Integer, List<ModifierGroupHeaderWSBean>> menuItemModfiers;
  /** map of menu item -> map of modifier group -> nested modifiers */
  private Map<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>> nestedModifiers;
  /**
   * Starts non-null; clearCart swaps in a new header only when the old one was non-null.
   */
  private CloudCartOrderHeaderWSBean cartOrderHeaderInfo = new CloudCartOrderHeaderWSBean();
  private CloudMenuItemWSBean currentMenuItemWSBean;
  private boolean isLoggedIn = false;
  private List<ModifierGroupHeaderWSBean> currentVModGroupHeaderBean;
  private CloudEmployeeBean loggedInEmployee;
  /**
   * Set only when getInstance has to build a brand-new instance.
   */
  private long updateTimestamp = 0L;
  /**
   * Reset to 0 by clearCart and when removeCartItem empties the cart.
   */
  private double gratuity = 0.0;
  /**
   * Reset to 0 by the one-argument setCurrentModGroupHeaderBean.
   */
  private int singleNestedModUniqueCD = 0;
  /**
   * Set by addContentsToCart to the merged cart line, or to the added item when its trans code is
   * 0; cleared by removeCartItem and clearCart.
   */
  public CloudMenuItemWSBean lastInsertedMenuItemWSBean;
  /**
   * Transient, so after a restore it is null until persistToFileSystem creates it again.
   */
  private transient ExecutorService executor;
  private boolean logoffApp = false;

  private List<GiftCardActivationRequest> listGiftCards;

  // updates save timestamp next time it is called.
  public void persistToFileSystem(){
    // Delegates with a null source.
    this.persistToFileSystem(null);
  }

  private boolean executingFSThread = false;
  private long fileSystemLatestRequest;
  /**
   * Records the request time, then writes through the helper on the calling thread. The object
   * written is the one getInstance returns, which is not this object if the singleton has been
   * replaced.
   */
  public void persistToFileSystem(String theSource){
  	fileSystemLatestRequest = System.currentTimeMillis();
  	if (executor ==null){
  		executor = Executors.newFixedThreadPool(1);
  	}

  	SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
  	db.insertCurrentApplicationSession(getInstance());
  }

  /**
   * Inner, non-static class, so each instance needs an enclosing session; run writes the singleton
   * only while executingFSThread is false.
   */
  public class FileSystemRunnable implements Runnable {
		public void run() {
      if(!executingFSThread)
      {
      	SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
      	db.insertCurrentApplicationSession(ApplicationSession.getInstance());
      }
		}
  }

  /**
   * Checks the field directly, so unlike getInstance it never restores or creates a session.
   */
  public static boolean isSessionNull() {
    return singleton == null;
  }

  /**
   * Private, so callers obtain the instance through getInstance or initSingleton.
   */
  private ApplicationSession() {

  }

  //retrieves and returns the current application session.
  public static ApplicationSession getInstance() {

    // Calling getCartContents() here also strips null slots and creates the cart list if it is
    // missing. When a singleton exists but its header is null, the instance is kept and given a
    // fresh header.
    if (singleton != null && singleton.cartOrderHeaderInfo == null) {
      singleton.cartOrderHeaderInfo = new CloudCartOrderHeaderWSBean();
    }
    if ((singleton == null || singleton.getCartContents() == null || singleton.cartOrderHeaderInfo == null)) {
      singleton = retrieveSession();
    }

    // The helper returned no stored session, so a blank one is built and stamped with the current
    // time.
    if (singleton == null) {
      singleton = new ApplicationSession();
      singleton.updateTimestamp = System.currentTimeMillis();
    }

    return singleton;
  }

  /**
   * Asks the helper for the stored session only while no singleton exists; otherwise it returns
   * null.
   */
  private static ApplicationSession retrieveSession(){

  	if (singleton == null ) {
  	SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
  	return db.getCurrentApplicationSession();
  	}
  	return null;
  }

  public int getSingleNestedModUniqueCD(){
	  return this.singleNestedModUniqueCD;
  }
  
  public void setSingleNestedModUniqueCD(int unique){
	  this.singleNestedModUniqueCD = unique;
  }
  
  /**
   * Creates a blank instance without consulting the database or setting updateTimestamp, so a
   * later getInstance call will not restore a stored session.
   */
  public static void initSingleton() {
    if (singleton == null) {
      singleton = new ApplicationSession();
    }
  }

  public boolean isLoggedIn() {
    return isLoggedIn;
  }

  public void setIsLoggedIn(boolean isLoggedIn) {
    this.isLoggedIn = isLoggedIn;
  }

  public ModifierGroupHeaderWSBean getCurrentModGroupHeaderBean() {
    return currentModGroupHeaderBean;
  }

  /**
   * Choosing a new group through this overload clears singleNestedModUniqueCD back to 0.
   */
  public void setCurrentModGroupHeaderBean(ModifierGroupHeaderWSBean currentModGroupHeaderBean) {
    this.currentModGroupHeaderBean = currentModGroupHeaderBean;
  	this.singleNestedModUniqueCD = 0;
  }

  /**
   * Sets both values together, for callers that must keep a nested modifier code.
   */
  public void setCurrentModGroupHeaderBean(ModifierGroupHeaderWSBean currentModGroupHeaderBean, int singleNestedModUniqueCD){
	  this.currentModGroupHeaderBean = currentModGroupHeaderBean;
	  this.singleNestedModUniqueCD = singleNestedModUniqueCD;
  }
  public CloudMenuItemWSBean getCurrentMenuItemWSBean() {
    return currentMenuItemWSBean;
  }

  public void setCurrentMenuItemWSBean(CloudMenuItemWSBean currentMenuItemWSBean) {
    this.currentMenuItemWSBean = currentMenuItemWSBean;
  }

  public ModifierItemWSBean getCurrentModifierWSBean() {
    return currentModifierWSBean;
  }

  public void setCurrentModifierWSBean(ModifierItemWSBean currentModifierWSBean) {
    this.currentModifierWSBean = currentModifierWSBean;
  }

  /**
   * clearCart runs first, so modifier maps, gratuity and the override flag are wiped before the
   * new header is assigned. Each cart bean in the header is wrapped in a new menu item that
   * carries its name and course index; modifier maps are not rebuilt. A null header leaves an
   * empty cart, and the next getInstance call gives the session a new header.
   */
  public void setCartOrderHeaderInfo(CloudCartOrderHeaderWSBean cartOrderHeaderInfo) {
    this.clearCart();// make sure the cart is very empty.
    this.cartOrderHeaderInfo = cartOrderHeaderInfo;
    //populate the list of cart items
    if(cartOrderHeaderInfo != null)
    {
    VectorCloudCartMenuItemWSBean vCartItems = cartOrderHeaderInfo.getMenuItems();

    if (vCartItems != null) {
      CloudMenuItemWSBean appSessionCartItemToAdd;
    	List<CloudMenuItemWSBean> cartList = this.getCartContentsRemoveNulls();
      for (CloudCartMenuItemWSBean itemWSBean : vCartItems) {
        appSessionCartItemToAdd = new CloudMenuItemWSBean();
        appSessionCartItemToAdd.setCartBean(itemWSBean);
        appSessionCartItemToAdd.setMenuItemName(itemWSBean.getMenuItemName());
        appSessionCartItemToAdd.selectedCourseIndex = itemWSBean.selectedCourseIndex;
        cartList.add(appSessionCartItemToAdd);
      }
    }
    }
  }

  /**
   * Goes through getInstance, so it returns the singleton's header even when called on another
   * instance, and it may trigger a restore.
   */
  public CloudCartOrderHeaderWSBean getCloudCartOrderHeaderBean() {
    ApplicationSession session = getInstance();
    return session.cartOrderHeaderInfo;
  }
  private boolean bSuggestiveUpsellDisplayed = false;

	public void setSuggestiveUpsellDisplayed(boolean suggestiveUpsellDisplayed) {
		this.bSuggestiveUpsellDisplayed = suggestiveUpsellDisplayed;
	}

  public boolean wasSuggestiveUpsellDisplayed() {
		return this.bSuggestiveUpsellDisplayed ;
	}

	/**
	 * Replaces only the header; the cart lines and modifier maps stay as they are.
	 */
	public void setCartOrderHeaderInfoNoCart(CloudCartOrderHeaderWSBean cartOrderHeaderInfo) {
    this.cartOrderHeaderInfo = cartOrderHeaderInfo;
  }

  //return the contents, but first remove any null values that are contained in the cart.
  public List<CloudMenuItemWSBean> getCartContents() {
  	// Never returns null.
  	return getCartContentsRemoveNulls();
  }

  /**
   * Returns the live list, created with capacity 5 if missing, after removing null slots in place.
   * Callers that add to it change the cart directly.
   */
  public List<CloudMenuItemWSBean> getCartContentsRemoveNulls() {
    if (this.cartMenuItems == null) {
      this.cartMenuItems = new ArrayList<CloudMenuItemWSBean>(5);
    } else {
      this.cartMenuItems.removeAll(Collections.singletonList(null));
    }
  	((ArrayList<CloudMenuItemWSBean>) this.cartMenuItems).trimToSize();
    return this.cartMenuItems;
  }

  /**
   * Returns 0 without creating the list. Course lines are not filtered out, so every remaining
   * line's cart-bean quantity counts; getCartSize skips course lines.
   */
  public long getTotalItemsInKioskCart(){
	if(this.cartMenuItems == null)
    {
    	return 0;
    }
	this.cartMenuItems.removeAll(Collections.singletonList(null));
  	((ArrayList<CloudMenuItemWSBean>) this.cartMenuItems).trimToSize();
  	long totalItemsInCart =0;
  	for(CloudMenuItemWSBean itemBean : this.cartMenuItems)
  	{
  		totalItemsInCart = totalItemsInCart + itemBean.getCartBean().getQuantity();
  	}
    return totalItemsInCart;
  }

  /**
   * Performs the same computation as getTotalItemsInKioskCart.
   */
  public long getTotalItemsCart(){
  	if(this.cartMenuItems == null)
    {
    	return 0;
    }
  	this.cartMenuItems.removeAll(Collections.singletonList(null));
  	((ArrayList<CloudMenuItemWSBean>) this.cartMenuItems).trimToSize();
	  long totalItemsInCart =0;
	  for(CloudMenuItemWSBean itemBean : this.cartMenuItems)
	  {
		  totalItemsInCart = totalItemsInCart + itemBean.getCartBean().getQuantity();
	  }
	  return totalItemsInCart;
	}

  /**
   * Counts only lines whose trans code is 0. For example, a line with quantity 2 and code 0 plus a
   * line with quantity 3 and code 1 gives 2.
   */
  public long getTotalNewItemsInKioskCart(){
	  if(this.cartMenuItems == null)
	  {
	    return 0;
	  }
	  this.cartMenuItems.removeAll(Collections.singletonList(null));
	  ((ArrayList<CloudMenuItemWSBean>) this.cartMenuItems).trimToSize();
	  long totalItemsInCart =0;
	  for(CloudMenuItemWSBean itemBean : this.cartMenuItems)
	  {
	    if(itemBean.getCartBean().getTransCode()  == 0)
	    	  totalItemsInCart = totalItemsInCart + itemBean.getCartBean().getQuantity();
	  }
	  return totalItemsInCart;
	}

  /**
   * The old list is cleared before it is replaced, so anyone holding the old reference sees it
   * empty. Modifier maps are left untouched.
   */
  public void setCartContents(List<CloudMenuItemWSBean> menuItems) {
    if (this.cartMenuItems != null) {
      this.cartMenuItems.clear();
      this.cartMenuItems = null;
    }
    this.cartMenuItems = menuItems;
  }

  /**
   * Only trans-code-0 lines are marked as not added and flagged for reload; other lines keep their
   * state.
   */
  public void resetBeansForRedisplay() {
    for (CloudMenuItemWSBean item : getCartContentsRemoveNulls()) {
    	if(item.getCartBean().getTransCode() == 0)
      {
    		item.setAddedToCart(false);
    		item.setReloadAfterTimeout(true);
       }
    }

  }

  /**
   * The slot is set to null rather than removed, so other positions stay put until the next cart
   * read strips the nulls. A position at or past the end is ignored. The item's entries in both
   * modifier maps are dropped by its unique identifier.
   */
  public void removeCartItem(int position) {
  	if(cartMenuItems != null && cartMenuItems.size() > position){
  		CloudMenuItemWSBean item = cartMenuItems.get(position);
  		int uniqueIdentifier = item.getUniqueIdentifier();
  		if(menuItemModfiers != null){
  			menuItemModfiers.remove(uniqueIdentifier);
  		}
  		if(nestedModifiers != null){
  			nestedModifiers.remove(uniqueIdentifier);
  		}

  		cartMenuItems.set(position, null);
  	}


    // getCartSize strips the slot nulled above and counts only non-course quantities. If nothing
    // but course lines remain, the sum is 0, and the cart, both modifier maps and the gratuity are
    // all reset.
    if (cartMenuItems != null && this.getCartSize() == 0) {
    	if (cartMenuItems != null)
      	cartMenuItems.clear();
        cartMenuItems = null;
        if(menuItemModfiers != null){
        	menuItemModfiers.clear();
        }
        if(nestedModifiers != null){
        	nestedModifiers.clear();
        }
        menuItemModfiers= null;
        nestedModifiers =null;
        this.gratuity = 0.00;
    }
  	// Cleared on every call, even when the position was out of range.
  	lastInsertedMenuItemWSBean=null;
  }

  /**
   * Lists and maps are cleared before being dropped, so any shared references see them empty. A
   * null header stays null here. Login state and the current selections are not touched.
   */
  public void clearCart() {
    if (cartMenuItems != null) {
      cartMenuItems.clear();
    }
    cartMenuItems = null;
    if(menuItemModfiers != null){
    	menuItemModfiers.clear();
    }
    if(nestedModifiers != null){
    	nestedModifiers.clear();
    }



    if(cartOrderHeaderInfo != null){
    	cartOrderHeaderInfo = null;
    	cartOrderHeaderInfo = new CloudCartOrderHeaderWSBean();
    }

    menuItemModfiers = null;
    nestedModifiers = null;
    this.isSettlementReqOverride = false;
  	lastInsertedMenuItemWSBean =null;
    this.gratuity = 0.00;
  }

  /**
   * Lazily creates a map that keeps insertion order, with capacity 5 and load factor 1.0.
   */
  public Map<Integer, List<ModifierGroupHeaderWSBean>> getMenuItemMods() {
    if (menuItemModfiers == null) {
      menuItemModfiers = new LinkedHashMap<Integer, List<ModifierGroupHeaderWSBean>>(5, 1.0f);
    }
    return menuItemModfiers;
  }

  public Map<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>> getNestedMods() {
	  if(nestedModifiers == null){
		  nestedModifiers = new LinkedHashMap<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>>(5,1.0F);
	  }
	  return nestedModifiers;
  }

  /**
   * Checks the field before calling getNestedMods, so a lookup never creates the map. It returns
   * null when the item or the group is missing.
   */
  public List<ModifierGroupHeaderWSBean> getVectorModifierGroup(int menuItemId, int modifierGroupId){
	  List<ModifierGroupHeaderWSBean> nestedModMap = null;
	  if(nestedModifiers != null){
		  Map<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>> nestedMapComplete = getNestedMods() ;
		  Map<Integer, List<ModifierGroupHeaderWSBean>> nestedModLevel2 = nestedMapComplete.get(menuItemId);
		  if(nestedModLevel2 != null){
			  nestedModMap = nestedModLevel2.get(modifierGroupId);
		  }
	  }
	  return nestedModMap;
  }
  
  /**
   * Uses containsKey, so a group stored with a null list still counts as present.
   */
  public boolean hasNestedModifiers(int menuItemId, int modifierGroupId){
	  
	  if(nestedModifiers != null){
		  Map<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>> nestedMapComplete = getNestedMods() ;
		  Map<Integer, List<ModifierGroupHeaderWSBean>> nestedModLevel2 = nestedMapComplete.get(menuItemId);
		  if(nestedModLevel2 != null){
			  return nestedModLevel2.containsKey(modifierGroupId);
		  }
	  }
	  return false;
  }
  
  /**
   * Creates the outer map and the item's inner map when missing; a later call for the same group
   * replaces its list.
   */
  public void addNestedModifier(int menuItemId, int modifierGroupId, List<ModifierGroupHeaderWSBean> nestedModifierGroups){
	  Map<Integer, Map<Integer, List<ModifierGroupHeaderWSBean>>> nestedMapComplete = getNestedMods();
	  Map<Integer, List<ModifierGroupHeaderWSBean>> nestedModLevel2 = nestedMapComplete.get(menuItemId);
	  if(nestedModLevel2 == null){
		  nestedModLevel2 = new HashMap<Integer, List<ModifierGroupHeaderWSBean>>(5, 1.0F);
		  // A new inner map is filed under menuItemId.
		  nestedMapComplete.put(menuItemId, nestedModLevel2);
	  }
	  nestedModLevel2.put(modifierGroupId, nestedModifierGroups);
  }
  
  /**
   * Removes the group from the current menu item's entry; if there is no current item or no nested
   * map, nothing happens.
   */
  public void removeNestedModifier(int modifierGroupId){
	  if(nestedModifiers != null && this.getCurrentMenuItemWSBean() != null){
		  if(nestedModifiers.containsKey(this.getCurrentMenuItemWSBean().getUniqueIdentifier())){
			  nestedModifiers.get(this.getCurrentMenuItemWSBean().getUniqueIdentifier()).remove(modifierGroupId);
		  }
	  }
  }
  
  public List<ModifierGroupHeaderWSBean> getNestedModifierMap(int modifierGroupId){
	  // Needs a current menu item, since its identifier is the key; as a side effect this creates
	  // the outer map if it is missing.
	  Map<Integer, List<ModifierGroupHeaderWSBean>> nestedModLevel2 = getNestedMods().get(this.getCurrentMenuItemWSBean().getUniqueIdentifier());
	  if(nestedModLevel2 != null){
		  return nestedModLevel2.get(modifierGroupId);
	  }
	  return null;
  }

  /**return a location of the item we are looking for in the cart.*/
  public int getCartIndexOfMenuItem(CloudMenuItemWSBean menuItem) {
    // Matches with equals after nulls are stripped and returns the first match's position, or -1.
    int index = 0;
    List<CloudMenuItemWSBean> contents = this.getCartContents();
    if (contents != null) {
      for (CloudMenuItemWSBean item : contents) {
        if (item.equals(menuItem)) {
          return index;
        }
        index++;
      }
    }
    return -1;
  }

  public CloudMenuItemWSBean getCloudMenuItemWSBean(int position) {
    // A position at or past the end returns null.
    List<CloudMenuItemWSBean> contents = this.getCartContents();
    if (contents != null) {
      if (contents.size() > position)
        return contents.get(position);
    }
    return null;
  }

  /**this method will add a course line so that we can keep the order of the courses.*/
  public void addCourseLineToCart(long selectedCourseIndex, int lastSmallerIndex) {
    // A course line is a blank bean carrying the course index, the course-line flag and quantity
    // 1.
    CloudMenuItemWSBean courseLine= new CloudMenuItemWSBean();
    courseLine.selectedCourseIndex = selectedCourseIndex;
    courseLine.setCourseLine(true);
    courseLine.setQuantity(1);

    // An index equal to the size is still valid for add(index, item), so only larger values take
    // the append branch. The cart is persisted afterwards.
    if (lastSmallerIndex > this.getCartContents().size()) {//add to end
      this.getCartContents().add(courseLine);
    } else {
      this.getCartContents().add(lastSmallerIndex, courseLine);
    }
    persistToFileSystem("OrderActivity:addCourseLine");
  }
  
  /**
   * Lines already in the cart and course lines skip placement. Unlike the overload that takes
   * modifiers, this path sets no selling price or taxes. A combinable item first looks for a cart
   * line with an equal cart bean, then an equal unit price, then equal modifiers.
   */
  public CloudMenuItemWSBean addContentsToCart(CloudMenuItemWSBean item) {
    List<CloudMenuItemWSBean> contents;
    // items already in the cart and course lines are not added again
    if (!item.isAddedToCart() && !item.isCourseLine()) {
      CloudCartOrderHeaderWSBean cartHeader = ApplicationSession.getInstance()
          .getCloudCartOrderHeaderBean();
      
      int type = cartHeader.getOrderType();
      if (type == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && item.getKitchenPrintDefaultHoldTime() > 0 && 
    			  (item.getPos_PrinterOne() > 0 || 
    			   item.getPos_PrinterTwo() > 0 ||
    			   item.getPos_PrinterThree() > 0 ||
    			   item.getPos_PrinterFour() > 0 ||
    			   item.getPos_PrinterFive() > 0)){
      	// Only dine-in items with a hold time and at least one printer set get a delayed kitchen
      	// print request.
      	long orderCurrentDTLong = cartHeader.getCurrentEditTimeAsLong();
      	// delay the kitchen print by the item's default hold time
      	item.getCartBean().setInOrderKitchenPrintTimestampRequest(orderCurrentDTLong + item.getKitchenPrintDefaultHoldTime());
      }
      if (item.isPosIsCombinable()) {// this item is combinable; find the
                                      // first cart item it can combine with.
        contents = this.getCartContents();
        int size = contents.size();
        CloudCartMenuItemWSBean mi;
        boolean anyItemsEqual = false;
        CloudMenuItemWSBean cartMenuItem;
        for (int i = 0; i < size; i++) {
          cartMenuItem = contents.get(i);
          mi = cartMenuItem.getCartBean();
          anyItemsEqual = mi.isEqual(item.getCartBean());
          if( anyItemsEqual ) {//if this is still true then we matched an item in cart and we need to check the price
          	PriceBean here = MobileCheckbookUtils.getMenuItemPrice(cartMenuItem);
          	// For example, a line priced 9.00 before tax with quantity 3 gives a unit price of
          	// 3.00; a default price of 2.50 plus that line's modifier price of 0.50 also gives
          	// 3.00, within 0.00005, so the prices match. With quantity 0 the division yields
          	// infinity or NaN, and there is no match.
          	double p1 = here.getPriceWithoutTax()/cartMenuItem.getCartBean().getQuantity();
          	double p2 = item.getDefaultPriceBasedOnDate(type) + here.getModifierPrice();
          	if(Math.abs(p1 - p2) < 0.00005) {
            		anyItemsEqual = true;
            }else{
          	  anyItemsEqual = false;
            }
          }
          if (anyItemsEqual) {
            // On a match, areModifiersEqual also adds the new quantity into the cart line, and the
            // cart line is returned instead of the item.
            anyItemsEqual = this.areModifiersEqual(cartMenuItem, item, null);
            if (anyItemsEqual) {
              cartMenuItem.setCombinedResult(true);
              this.lastInsertedMenuItemWSBean = cartMenuItem;
              return cartMenuItem;
            }
          }
        }
        // A match returns early, so reaching here means no line matched; with an empty cart the
        // loop never runs.
        if (!anyItemsEqual) {
          if (item.selectedCourseIndex > 0) {//place the new item with its course
          	// The item is inserted at the returned index, just ahead of its course line, which is
          	// either already there or added by addMenuBeanWithCourse.
          	int theIndex = this.addMenuBeanWithCourse(item.selectedCourseIndex);
          	getCartContents().add(theIndex, item);
          } else {
          	getCartContents().add(item);
          }
        }
      } else {// not combinable, so just add to the a new position
        if (item.selectedCourseIndex > 0) {//place the new item with its course
      	int theIndex = this.addMenuBeanWithCourse(item.selectedCourseIndex);
      	getCartContents().add(theIndex, item);
        } else {
      	getCartContents().add(item);
        }
      }
    }
    // This also applies to items that skipped placement because they were already in the cart.
    if(item.getCartBean().getTransCode() == 0)
    {
    	this.lastInsertedMenuItemWSBean = item;
    }
    return item;
  }

  /**
   * For an item already in the cart or a course line, the old modifier entry is dropped so the
   * list passed in can replace it. A new item gets its selling price, taxes, optional print delay
   * and a cart position. A merge returns before the modifiers are stored.
   */
  public CloudMenuItemWSBean addContentsToCart(CloudMenuItemWSBean menuItemWSBean,
      List<ModifierGroupHeaderWSBean> modifiers) {
    List<CloudMenuItemWSBean> contents;
    if (menuItemWSBean.isAddedToCart() || menuItemWSBean.isCourseLine()) {
      // Remove the current modifer map as its contents will be replaced.
      getMenuItemMods().remove(menuItemWSBean.getUniqueIdentifier());
    } else {
      PriceBean priceBean = MobileCheckbookUtils.getMenuItemPrice(menuItemWSBean);
      

      CloudCartOrderHeaderWSBean cartHeader = ApplicationSession.getInstance()
          .getCloudCartOrderHeaderBean();
      
      // The selling price is the pre-tax price from the pricing helper.
      menuItemWSBean.getCartBean().setSellingPrice(priceBean.getPriceWithoutTax());

      if (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && menuItemWSBean.getKitchenPrintDefaultHoldTime() > 0 && 
      		  (menuItemWSBean.getPos_PrinterOne() > 0 || 
      		   menuItemWSBean.getPos_PrinterTwo() > 0 ||
      		   menuItemWSBean.getPos_PrinterThree() > 0 ||
      		   menuItemWSBean.getPos_PrinterFour() > 0 ||
      		   menuItemWSBean.getPos_PrinterFive() > 0)){
        long orderCurrentDTLong = cartHeader.getCurrentEditTimeAsLong();
        // delay the kitchen print by the item's default hold time
        menuItemWSBean.getCartBean().setInOrderKitchenPrintTimestampRequest(orderCurrentDTLong + menuItemWSBean.getKitchenPrintDefaultHoldTime());
      }

      // An item is untaxed when its order type's per-type tax flag is off, or when the header is
      // tax exempt.
      boolean isTaxable = true;
      if (cartHeader != null) {
        if ((cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && !menuItemWSBean.getTaxEnabledForTakeout())//take out
            || (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !menuItemWSBean.getTaxEnabledForDelivery())//delivery
            || (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !menuItemWSBean.getTaxEnabledForDineIn()))//dineIn
        {
          isTaxable = false;
        }
      }

      // On the untaxed path all three taxes are set to 0.
      if (!cartHeader.isTaxExempt() && isTaxable) {
        menuItemWSBean.getCartBean().setTax(priceBean.getTax());
        menuItemWSBean.getCartBean().setTax2(priceBean.getTax2());
        menuItemWSBean.getCartBean().setTax3(priceBean.getTax3());
      } else {
        menuItemWSBean.getCartBean().setTax(0.0d);
        menuItemWSBean.getCartBean().setTax2(0.0d);
        menuItemWSBean.getCartBean().setTax3(0.0d);
      }

      int type = cartHeader.getOrderType();

      if (menuItemWSBean.isPosIsCombinable()) {
        // this item is combinable; find the first cart item it can combine with.
        contents = this.getCartContents();
        // getCartContents never returns null, so size is the real cart size.
        int size = 0;
        if (contents != null) {
          size = contents.size();
        }

        CloudCartMenuItemWSBean cartMenuItem;

        boolean anyItemsEqual = false;
        for (int i = 0; i < size; i++) {
          CloudMenuItemWSBean menuItem = contents.get(i);
          cartMenuItem = menuItem.getCartBean();
          anyItemsEqual = cartMenuItem.isEqual(menuItemWSBean.getCartBean());
          if(anyItemsEqual ) {//we need to check if the price is equal
          	PriceBean here = MobileCheckbookUtils.getMenuItemPrice(menuItem);
          	// This is the same unit-price check as in the other overload, dividing by the cart
          	// line's quantity.
          	double p1 = here.getPriceWithoutTax()/cartMenuItem.getQuantity();
          	double p2 = menuItemWSBean.getDefaultPriceBasedOnDate(type) + here.getModifierPrice();
          	if(Math.abs(p1 - p2) < 0.00005) {
            		anyItemsEqual = true;
            }else{
          	  anyItemsEqual = false;
            }
          }
          if (anyItemsEqual) {
            anyItemsEqual = this.areModifiersEqual(menuItem, menuItemWSBean, modifiers);
            if (anyItemsEqual) {
              menuItem.setCombinedResult(true);
              this.lastInsertedMenuItemWSBean = menuItem;
              return menuItem;
            }
          }

        }
        if (!anyItemsEqual) {
          if (menuItemWSBean.selectedCourseIndex > 0) {//place the new item with its course
          	int theIndex = this.addMenuBeanWithCourse(menuItemWSBean.selectedCourseIndex);
          	getCartContents().add(theIndex, menuItemWSBean);
          } else {
          	getCartContents().add(menuItemWSBean);
          }
        }

      } else {//not combinable add to the end
        if (menuItemWSBean.selectedCourseIndex > 0) {//place the new item with its course
      	int theIndex = this.addMenuBeanWithCourse(menuItemWSBean.selectedCourseIndex);
      	getCartContents().add(theIndex, menuItemWSBean);
        } else {
        	getCartContents().add(menuItemWSBean);
        }
      }
    }

    // Stored under the item's unique identifier, replacing any previous list.
    if (modifiers != null) {
      this.getMenuItemMods().put(menuItemWSBean.getUniqueIdentifier(), modifiers);
    }
    // does not matter if this is combinable or not; just set it.
    if(menuItemWSBean.getCartBean().getTransCode() == 0) 
    {
      this.lastInsertedMenuItemWSBean = menuItemWSBean;
    }
    return menuItemWSBean;
  }

  /** Returns the cart position for a new item of the given course, adding a course line when none exists yet. */
  private int addMenuBeanWithCourse(long selectedCourseIndex) {
    // Reads the singleton's cart, which is not this object's cart if the singleton has been
    // replaced.
    ApplicationSession appSession = ApplicationSession.getInstance();// prevent call from being possibly null.
    List<CloudMenuItemWSBean> cartList = appSession.getCartContentsRemoveNulls();
    int size = cartList.size();
    CloudMenuItemWSBean orderLine;
    int lastSmallerIndex = 0;// position right after the last line of a smaller course
    boolean smallerThanAll = true;// no line of a smaller course seen yet
    CloudCartMenuItemWSBean cartBean;
    boolean foundSpot = false;
    int position = -1;
    // Example with courses [1, 1, 3] and new course 2 with no course line: positions 0 and 1 set
    // lastSmallerIndex to 2, then course 3 is bigger, so position is 2. With courses [1, 1],
    // nothing is bigger, so position is lastSmallerIndex 2. An empty cart, or one with only
    // course-0 lines, gives the size.
    for (int i = 0; i < size; i++) {
      orderLine = cartList.get(i);
      // May return null here, hence the null check below.
      cartBean = orderLine.getCartBean(false);

      // Either a course-modifier cart bean or a course line with the same index counts as the
      // course already being present.
      if ((cartBean != null && cartBean.getWasCourseModifier()
          && cartBean.getSelectedCourseIndex() > 0
          && cartBean.getSelectedCourseIndex() == selectedCourseIndex)
          || (orderLine.isCourseLine() && orderLine.selectedCourseIndex == selectedCourseIndex)) {
        // this course is already in the cart.
        position = i;
        foundSpot = true;
        break;
      }
      if (orderLine.selectedCourseIndex > 0 && orderLine.selectedCourseIndex > selectedCourseIndex) {
        // first line of a bigger course
        position = i;
        break;
      }
      if (orderLine.selectedCourseIndex > 0 && orderLine.selectedCourseIndex < selectedCourseIndex) {//smaller
        smallerThanAll = false;
        lastSmallerIndex = i + 1;
      }
    }

    if (position < 0) {
      position = smallerThanAll ? size : lastSmallerIndex;
    }

    // addCourseLineToCart inserts at the position and also persists the session.
    if (!foundSpot) {//if we didn't find a course line then add the new line.
      appSession.addCourseLineToCart(selectedCourseIndex, position);
    }
    return position;
  }

  /**
   * Compares the cart line's modifiers with the new item's and, on a match, adds the new quantity
   * into the cart line, so this call changes the cart and is not a pure comparison. Matching
   * ignores order and counts duplicates: [A, A] does not match [A, B]. If exactly one side has
   * modifiers, there is no match.
   */
  public boolean areModifiersEqual(CloudMenuItemWSBean itemFoundInCart,CloudMenuItemWSBean toAdd, List<ModifierGroupHeaderWSBean> modifiers) {
    VectorCloudCartModifierItemWSBean foundMods = MobileCheckbookUtils
        .getWebServiceModifiers(itemFoundInCart);
    VectorCloudCartModifierItemWSBean newMods = MobileCheckbookUtils.getWebServiceModifiers(toAdd);
    // With no modifiers on either side, the quantities are merged.
    if (foundMods == null && newMods == null) {// compare quanity.
    	itemFoundInCart.getCartBean().setQuantity(itemFoundInCart.getCartBean().getQuantity() + toAdd.getCartBean().getQuantity());
      return true;
    }

    boolean allAreEqual = true;
    if (foundMods != null && newMods != null) {
      int modSize = foundMods.size();
      int newModSize = newMods.size();
      CloudCartModifierItemWSBean ms;
      if (modSize == newModSize) {
        // Each new modifier can be matched only once. For example, found [A, B] against new [B, A]
        // matches A to index 1 and B to index 0.
        boolean[] used = new boolean[newModSize];
        for (int i = 0; i < modSize; i++) {
          ms = foundMods.get(i);
          boolean isEqual = false;
          for (int k = 0; k < newModSize; k++) {
            isEqual = !used[k] && ms.equals(newMods.get(k));
            if (isEqual) {
              used[k] = true;
              break;
            }
          }
          if (!isEqual) {
            allAreEqual = false;
            break;
          }
        }
      }else{
      	allAreEqual = false;
      }
    } else {
      allAreEqual = false;
    }
    if (allAreEqual) {
      // For example, a cart quantity of 2 plus a new quantity of 1 leaves the cart line at 3.
      itemFoundInCart.getCartBean().setQuantity(itemFoundInCart.getCartBean().getQuantity() + toAdd.getCartBean().getQuantity());
    }
    return allAreEqual;
  }

  /**
   * Returns null when no modifiers are stored for the item; creates the map if it is missing.
   */
  public List<ModifierGroupHeaderWSBean> getMenuItemMods(CloudMenuItemWSBean cartItem) {
    return this.getMenuItemMods().get(cartItem.getUniqueIdentifier());
  }

  public int getCartSize() {
    // Counts quantities but skips course lines. For example, a course line plus lines with
    // quantities 2 and 1 gives 3.
    List<CloudMenuItemWSBean> menuItems = this.getCartContents();
    int size = 0;
    for (CloudMenuItemWSBean item : menuItems) {
    	if(item == null){
    		continue;
    	}
    	if(item.isCourseLine()){
    		continue;
    	}
      size += item.getCartBean().getQuantity();
    }
    return size;
  }

  public CloudEmployeeBean getLoggedInEmployee() {
    return loggedInEmployee;
  }

  public void setLoggedInEmployee(CloudEmployeeBean loggedInBean) {
    loggedInEmployee = loggedInBean;
  }

  public List<ModifierGroupHeaderWSBean> getCurrentVModGroupHeaderBean() {
    return currentVModGroupHeaderBean;
  }

  public void setCurrentVModGroupHeaderBean(List<ModifierGroupHeaderWSBean> currentVModGroupHeaderBean) {
    this.currentVModGroupHeaderBean = currentVModGroupHeaderBean;
  }

  public double getGratuity() {
    return this.gratuity;
  }

  public void setGratuity(double gratuity) {
    this.gratuity = gratuity;
  }

  public int getApplicationVersion() {
    return applicationVersion;
  }

  public void setApplicationVersion(int applicationVersion) {
    this.applicationVersion = applicationVersion;
  }
  
  /** counter behind getUniqueObjectID() */
  public static int objectID=0;
  
  /**
   * Pre-increments the shared counter, so the first call returns 1.
   */
  public static int getUniqueObjectID(){
	  return ++objectID;
	  
  }
  
  /**
   * When an instance is finalized, this posts a write of getInstance() to the main looper and then
   * calls the superclass finalize. Exceptions from either step are only printed.
   */
  @Override
public void finalize() 
    {
		 try {
			 new Handler(Looper.getMainLooper()).post(new Runnable() {
				 public void run() {
					 SQLDatabaseHelper db = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
					 db.insertCurrentApplicationSession(getInstance());
				 }
			 });
		} catch (Throwable e) {
			e.printStackTrace();
		}
		 try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }

public boolean getLogoffApp() {
	return logoffApp;
}

public void setLogoffApp(boolean logoffApp) {
	this.logoffApp = logoffApp;
}

/**
 * Returns the stored list itself, which may be null.
 */
public  List<GiftCardActivationRequest> getListGiftCards() {
	return listGiftCards;
}

public void setListGiftCards(List<GiftCardActivationRequest> listGiftCards) {
	this.listGiftCards = listGiftCards;
}

}
