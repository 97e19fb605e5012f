package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.MenuSideCatViewListAdapter;
import com.calnono.pos.customviews.RibbonMenuCallBack;
import com.calnono.pos.customviews.RibbonMenuView;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends CheckbookFragmentActivity {

  // For contactless order settings.
  private String sContactLessChoice1;
  private String sContactLessChoice2;
  private String sContactLessChoice3;
  private String sContactLessChoice4;

  private ListView lvMenuGroupsSide;   // Left Side Category Menu Group View.
  private MenuSideCatViewListAdapter laMenuGroupsSide;

  // Panels and buttons.
  private View vSidePanelMenuCat;
  private View vSidePanelVerticalLine;
  private View checkBookPanel;
  private View leftSideMenuPanel;
  private View rightSideMenuPanel;

  private View orderRightButton;
  private View vMenuSetupActiveIcon;
  private View vMenuSetupInactiveIcon;
  private View vCancelOutOfOrdering;
  private View vBackToCat;

  //for the menu control
  private RibbonMenuView ribbonMenu;
  private RibbonMenuCallBack ribbonMenuCallBack;
  private boolean bCheckbookVisible = false;
  public MenuGroupFragment menuGroupFragment;

  private long modiferClickTime = 0;
  private boolean isInMenuEditMode = false;

  private String updateEmpName = "";
  private long updateEmpCD = 0;
	
  /**
   * The first call creates the adapter and preselects the station's default entry group. Later
   * calls clear the selection and swap in the fragment's current list. The list always scrolls
   * back to the top.
   */
  public void updateSideMenuGroupView() {

    if(laMenuGroupsSide == null) {
      laMenuGroupsSide = new MenuSideCatViewListAdapter(this, menuGroupFragment.selectedItems);
      lvMenuGroupsSide.setAdapter(laMenuGroupsSide);							
			
      StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
      List<CloudMenuGroupBean> items = menuGroupFragment.selectedItems;

			// Preselect the station's default entry menu group, if one is set
			if(items != null){
				// A default group code of 0 means none is set, so nothing is highlighted (index
				// -1). When a code is set but missing from the list, the adapter keeps its initial
				// selection.
				if (stationBean.getDefaultEnryMenuGroupCD() != 0) {
					int idx = 0;
					for (CloudMenuGroupBean  menuGrp : items) {
						if (menuGrp.getMenuGroupCD() == stationBean.getDefaultEnryMenuGroupCD()) {
							laMenuGroupsSide.setCurrentSelectedIndex(idx);
							laMenuGroupsSide.notifyDataSetChanged();
							break;
						}
						idx++;
					}
				} else {
					laMenuGroupsSide.setCurrentSelectedIndex(-1);
					laMenuGroupsSide.notifyDataSetChanged();
				} 
			}
    } else {
      laMenuGroupsSide.setCurrentSelectedIndex(-1);
      laMenuGroupsSide.setListObjects(menuGroupFragment.selectedItems);
      laMenuGroupsSide.notifyDataSetChanged();
    }
    lvMenuGroupsSide.scrollTo(0, 0);
  }

  public void setBackButtonVisible(boolean bVisible)
  {
    // Exactly one of back-to-categories and cancel-ordering is visible at any time.
    vBackToCat.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    vCancelOutOfOrdering.setVisibility(bVisible ? View.GONE : View.VISIBLE);
  }	
    
  @Override
  public void processMenu(View view) {        	
    ribbonMenu.toggleMenu();    
  }
/**
 * load the modifier screen with the select menu item so it can be edited.
 * @param view 
 */
  public void processEditModifiers(View view) {
    // The base edit runs first. The modifier choices reopen only if the last inserted item is
    // still in the cart (index >= 0).
    super.editMenuItem(view);
    if(ApplicationSession.getInstance().lastInsertedMenuItemWSBean!=null &&
       menuGroupFragment!=null){
      int index = ApplicationSession.getInstance().
        getCartIndexOfMenuItem(ApplicationSession.getInstance().lastInsertedMenuItemWSBean);
      if(index>=0){
        // selectedCartIndex must be set before processEditChoices so the edit targets that cart
        // line.
        selectedCartIndex = index;
        processEditChoices(menuGroupFragment.getCurrentMenuListFragment(), ApplicationSession.getInstance().lastInsertedMenuItemWSBean, true);
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // The ribbon menu and keyboard are closed before the panels are laid out again. Orientations
    // other than landscape or portrait leave the layout as it is.
    hideRibbonMenu(false);
    hideKeyboard();
        
    // re-layout the sliding panels for the new orientation
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      processSetSlidingLayout(Configuration.ORIENTATION_LANDSCAPE, true);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      processSetSlidingLayout(Configuration.ORIENTATION_PORTRAIT, true);
    }
  }
	
  public void processHideCheckbookPanel(View view) {
    bCheckbookVisible = false;
    processShowOrderPanel(false);
  }    
	
  public void processShowOrderPanel(View view) {
    bCheckbookVisible = true;
    processShowOrderPanel(bCheckbookVisible);
  }
	
  /**
   * In landscape, both panels show side by side and the flag is forced to true whatever the
   * argument. In portrait, the main view slides by the checkbook panel's width over 250 ms.
   * Example: width 300 animates translationX from 0 to 300 to show and from 300 to 0 to hide.
   */
  public void processShowOrderPanel(boolean bIsCheckbookVisible) {
    bCheckbookVisible = bIsCheckbookVisible;

    int orientation = getResources().getConfiguration().orientation;

    if (orientation  == Configuration.ORIENTATION_LANDSCAPE) {
      vSidePanelVerticalLine.setVisibility(View.GONE);
      vSidePanelMenuCat.setVisibility(View.VISIBLE);
      leftSideMenuPanel.setVisibility(View.VISIBLE);
      orderRightButton.setVisibility(View.GONE);
      rightSideMenuPanel.setVisibility(View.GONE);
      processSetSlidingLayout(orientation, true);
      bCheckbookVisible = true;
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      vSidePanelVerticalLine.setVisibility(View.VISIBLE);
      vSidePanelMenuCat.setVisibility(View.GONE);
      bCheckbookVisible = bIsCheckbookVisible;

      orderRightButton.setVisibility(View.VISIBLE);
      if (bCheckbookVisible) {
        // getWidth is 0 until the panel has been laid out, and then this animation does not move
        // the view.
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[]{0, checkBookPanel.getWidth()});
        anim.setDuration(250);
        anim.start();
      } else {
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[]{checkBookPanel.getWidth(), 0});
        anim.setDuration(250);
        anim.start();
      }
    }
  }

  public void processOrderNote(View view)
  {
    ribbonMenuCallBack.showOrderNoteDialog();
  }

  public void processSetup(View view)
  {
    SecurityCallbackInterface mMenuSetupSecurityCallbackInterface = new SecurityCallbackInterface() {
      @Override
      public void finishedExecution(SecurityRequestResultBean pResultBean) {
        if (pResultBean.isSuccess()) {
          updateEmpName = pResultBean.getEmployeeName();
          updateEmpCD = pResultBean.getEmployeeCD();

          // Each successful authorization toggles edit mode and records the employee who
          // authorized it.
          isInMenuEditMode = !isInMenuEditMode;
          String sNotice = isInMenuEditMode ? getString(R.string.order_menu_setup_activate) : getString(R.string.order_menu_setup_deactivate);
          GenericCustomDialogKiosk menuSetupNotificationDialog = new GenericCustomDialogKiosk(OrderActivity.this, sNotice, true);
          menuSetupNotificationDialog.setCustomIcon(R.drawable.icons_addsheet);
          menuSetupNotificationDialog.setTitle(getString(R.string.notification));
          menuSetupNotificationDialog.showTimedDialog(0xA);

          vMenuSetupInactiveIcon.setVisibility(isInMenuEditMode ? View.GONE : View.VISIBLE);
          vMenuSetupActiveIcon.setVisibility(isInMenuEditMode ? View.VISIBLE : View.GONE);

          // Items have to get an item refresh to get rid of or put in the edit icon. 
          if (menuGroupFragment != null) {
            MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
            if (itemFragment != null)
              itemFragment.reinitializeMenuItemGridViewAdapter(isInMenuEditMode);
          }
        } else {
          // A cancelled security prompt fails quietly; any other failure shows the returned error.
          if (!pResultBean.getCancelled()) {
            SecurityUtils.displayErrorMessage(OrderActivity.this, pResultBean.getReturnCode());
          }
        }
      }
    };

    // Check for permission to go to menu setup.
    SecurityUtils.isEmployeeAuthorized(this, 42, mMenuSetupSecurityCallbackInterface);
  }
	
  public void processSearch(View view) {
    // hide the search bar, bring back the menu panel and run the search.
    findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
    findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
    MobileUtils.hideSoftKeyboard(this);
    String search = ((EditText) findViewById(R.id.menu_search)).getText().toString();
    // The search runs only when the trimmed text has at least 4 characters. "pie" just closes the
    // bar, while "pizza" searches.
    if (search.trim().length() > 3) {
      menuGroupFragment.processMenuItemSearch(search);
    }
  }

  public void processCancelSearch(View view) {
    // hide the search bar and bring back the menu panel.
    findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
    findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
    MobileUtils.hideSoftKeyboard(this);
  }

  public void processShowSearchBar(View view) {
    hideRibbonMenu(false);

    // Bring up the search bar
    View mainMenuPanel = (View) view.getRootView().findViewById(R.id.main_menupanel);
    mainMenuPanel.setVisibility(View.GONE);

    View searchBarPanel = (View) view.getRootView().findViewById(R.id.menu_searchpanel);
    searchBarPanel.setVisibility(View.VISIBLE);

    TextView searchText = (TextView) findViewById(R.id.menu_search);
    searchText.requestFocus();

    MobileUtils.showSoftKeyboard(this);
  }

  /**
   * The weight step is delegated to the open modifier fragment. The included-items text is then
   * rebuilt from the item's "1_0" modifier groups even when no modifier fragment is open.
   */
  public void processWeight(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();
        if(modFragment != null) {
          modFragment.processWeight(view);
        }

        CloudMenuItemWSBean menuItemBean = itemFragment.getMenuItemBean();                

        // Main modifier group.                
        if (menuItemBean != null) {
          ViewGroup layout = (ViewGroup) view.getRootView().findViewById(R.id.menumod_items_text);
          layout.removeAllViews();

          List modifierGroups = (List) menuItemBean.getMapModifierGroupHeaders().get("1_0");
          // The last argument marks the item as voided when its cart line has a void date greater
          // than 0.
          MobileCheckbookUtils.getModifierLayout(layout, this, menuItemBean, modifierGroups, false, menuItemBean.getCartBean().getItemVoidDateAsLongField() > 0);
        }
      }
    }
  }

  public void processNestedModifier(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();
        if (modFragment != null) {
          modFragment.processNestedModifier(view);
        }
      }
    }
  }

  public void updateIncludedItems(View view) {
    if (menuGroupFragment != null) {
      MenuItemListFragment itemFragment = menuGroupFragment.getCurrentMenuListFragment();
      if (itemFragment != null) {
        MenuModifierFragment modFragment = itemFragment.getCurrentModifierFragment();

        // A null view falls back to the modifier fragment's own view so callers without a view can
        // refresh the text.
        if (view == null) {
          view = modFragment.getView();
        }

        CloudMenuItemWSBean menuItemBean = itemFragment.getMenuItemBean();

        if (menuItemBean != null && modFragment != null && view != null) {
          ViewGroup layout = (ViewGroup) view.getRootView().findViewById(R.id.menumod_items_text);
          layout.removeAllViews();

          List modifierGroups = (List) menuItemBean.getMapModifierGroupHeaders().get("1_0");

          MobileCheckbookUtils.getModifierLayout(layout, this, menuItemBean, modifierGroups, false, menuItemBean.getCartBean().getItemVoidDateAsLongField() > 0);
        }
      }
    }
  }

  public void cancelModifier(View view) {
    hideRibbonMenu(false);
    if (menuGroupFragment != null) {
      menuGroupFragment.cancelModifier(view);
    }
  }

  public void processAddToCartModifier(View view) {
    if (menuGroupFragment != null) {
      CloudMenuItemWSBean menuItemBean = menuGroupFragment.addModifiersToMenuItemBean();

      // The course prompt appears only for items flagged posPromptForCourse whose cart line has
      // trans code 0. The tapped row's position is never read: every row, including the last, goes
      // on to add the item.
      if ((menuItemBean.getCartBean().getTransCode() == 0) && menuItemBean.posPromptForCourse) {                       
        List<GenericDialogRowInterface> courseList = new ArrayList<GenericDialogRowInterface>();
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_1), R.drawable.icons_number_one));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_2), R.drawable.icons_number_two));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_3), R.drawable.icons_number_three));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_4), R.drawable.icons_number_four));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_5), R.drawable.icons_number_five));
        courseList.add(new GenericDialogRow(getString(R.string.menu_course_prompt_no), R.drawable.icons_cancel));

        final GenericCustomDialogKiosk courseDialog = new GenericCustomDialogKiosk(this, courseList, getString(R.string.menu_course_prompt_title1));
        courseDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
            courseDialog.dismissDialog();                    

            // The bean is fetched again inside the click handler, after the dialog has closed.
            CloudMenuItemWSBean menuItemBean = menuGroupFragment.addModifiersToMenuItemBean();                             
            // A negative seat number counts as unassigned, and the item takes the currently
            // selected seat.
            if (menuItemBean.getSeatNumber() < 0) {
              menuItemBean.setSeatNumber(getCurrentSelectedSeat());
            }
            // Combined results are not added to the cart from here.
            if (menuItemBean != null && !menuItemBean.isCombinedResult()) {
              addMenuItem(menuItemBean, menuItemBean.isAddedToCart(), false, true, true, true);
            }
          }
        });
        courseDialog.setDialogHeight(420);
        courseDialog.showDialog();
      } else {
        if (menuItemBean.getSeatNumber() < 0) {
          menuItemBean.setSeatNumber(getCurrentSelectedSeat());
        }
        if (menuItemBean != null && !menuItemBean.isCombinedResult()) {
          addMenuItem(menuItemBean, menuItemBean.isAddedToCart(), false, true, true, true);
        }
      }
    }

    hideRibbonMenu(false);
    // The time is stamped on every call, even while the course dialog is still waiting for a tap.
    modiferClickTime = System.currentTimeMillis();
  }

  private boolean bContactLessCompleted = false;
  private void saveContactLessOptions(boolean noDialogs, boolean orderReadyForRequest) {
    // The flag is set before any note is built, so it is true even when the later steps skip
    // submission.
    bContactLessCompleted = true;

    CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

    String sOrderNote = cartHeaderBean.getOrderNote();

    if (sOrderNote != null) {
      // Everything from the first "[" onward is dropped, so a contactless tag saved earlier is
      // replaced rather than stacked. Any user text after a "[" is dropped too. Example: "Ring
      // bell [Porch]" becomes "Ring bell " before the new tag is added.
      int tagIndex = sOrderNote.indexOf("[");
      sOrderNote = (tagIndex >= 0) ? sOrderNote.substring(0, tagIndex) : sOrderNote;                           
    } else {
      sOrderNote = "";
    }

    StringBuilder orderNoteBuilder = new StringBuilder();
    orderNoteBuilder.append(sOrderNote);

    // The tag is bracketed only when choice 1 is non-empty, and it gets a leading space only when
    // the kept note has text. With an empty note, choices "Leave at door" and "Porch" give "[Leave
    // at door - Porch]".
    if (sContactLessChoice1.trim().length() > 0 && sOrderNote.trim().length() > 0) {
      orderNoteBuilder.append(" [");
    } else if (sContactLessChoice1.trim().length() > 0) {
      orderNoteBuilder.append("[");
    }

    orderNoteBuilder.append((sContactLessChoice1 == null) ? "" : sContactLessChoice1);
    if (sContactLessChoice2 != null && sContactLessChoice2.trim().length() > 0) {
      orderNoteBuilder.append(" - ").append(sContactLessChoice2);
    }

    if (sContactLessChoice3 != null && sContactLessChoice3.trim().length() > 0) {
      orderNoteBuilder.append(" ").append(sContactLessChoice3);
    }

    if (sContactLessChoice4 != null && sContactLessChoice4.trim().length() > 0) {
      orderNoteBuilder.append(" ").append(sContactLessChoice4);
    }
    // This closes the bracket under the same condition that opened it. Choices 2 to 4 are still
    // appended, without brackets, when choice 1 is empty.
    if (sContactLessChoice1.trim().length() > 0) {
      orderNoteBuilder.append("]");
    }

    cartHeaderBean.setOrderNote(orderNoteBuilder.toString());

    if (this instanceof CheckbookFragmentActivity) {
      hideShowOrderNote();
    }

    // Only order type 2 copies the choice into the guest delivery notes. The same strip-from-"["
    // rule applies, but only choice 1 goes into the tag, always after " [".
    if (cartHeaderBean.getOrderType() == 2) {
      String guestNote = cartHeaderBean.getGuestDeliveryNotes();
      if (guestNote != null) {
        int tagIndex = guestNote.indexOf("[");
        guestNote = (tagIndex >= 0) ? guestNote.substring(0, tagIndex) : guestNote;
      } else {
        guestNote = "";
      }

      cartHeaderBean.setGuestDeliveryNotes(guestNote + " [" + sContactLessChoice1 + "]");
    }

    ViewUtils.displayLongToast(this, getString(R.string.order_contactless_choice_saved), 5000L);

    // When noDialogs is true, the notes are saved without submitting. Otherwise
    // orderReadyForRequest chooses between the ready-for-request flow and a normal submit.
    if (!noDialogs) {
      if (orderReadyForRequest) {
        processReadyForRequest(true, false);
      } else {
        processSubmitOrder(null, false, false);
      }
    }
  }

}
