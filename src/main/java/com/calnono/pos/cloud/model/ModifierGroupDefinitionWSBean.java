/*
 * Models one modifier group on a cart item: a name, a question, selection limits, a transient list
 * of ModifierItemWSBean choices, and a selected item code with a default to reset to.
 * addModifierItem fills the list, applying each item's default weight and portion and counting
 * items that have a default selection type. When nothing is selected, getSelectedModItem first
 * chooses a default-portion item, then finds the selected item in the list.
 * getSavedCartModifierItemBean turns the selected code into a cart modifier entry. The halfway
 * fields and the group-level pricing flag are stored and returned unchanged.
 */
package com.calnono.pos.cloud.model;

import com.calnono.pos.cloud.services.CloudCartModifierItemWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModifierGroupDefinitionWSBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String name;
    private String question;
    private int maxSelections;
    private boolean isSelectionBox;
    private boolean isSingleSelection;
    /**
     * Marked transient, so a deserialized bean has a null list: getSelectedModItem then returns
     * null, getModifierGroupCD returns 0, and addModifierItem starts a new list.
     */
    private transient List<ModifierItemWSBean> listModifierItems;
    /**
     * Counts items added with a default selection type above 0; setNumberOfSelectedItems
     * overwrites the count directly.
     */
    private int numberOfSelectedItems;
    
    /**
     * Holds the code that resetSelectedModItem restores; it is an int while selectedModItemCD is a
     * long, so the reset widens it.
     */
    public int defaultSelectedModItemCD;
    public long selectedModItemCD;
    
    /**
     * Null until getUniqueIdentifier first assigns it. As a non-transient field it is serialized,
     * so a deserialized copy keeps the same id.
     */
    public String uniqueID = null;
    
    private boolean groupLevelPricingEnabled = false;
    
    /**
     * Twenty halfway values in steps of 05 up to 100, each 0 until set; this class only stores
     * them.
     */
    private double halfway05x = 0;
    private double halfway10x = 0;
    private double halfway15x = 0;
    private double halfway20x = 0;
    private double halfway25x = 0;
    private double halfway30x = 0;
    private double halfway35x = 0;
    private double halfway40x = 0;
    private double halfway45x = 0;
    private double halfway50x = 0;
    private double halfway55x = 0;
    private double halfway60x = 0;
    private double halfway65x = 0;
    private double halfway70x = 0;
    private double halfway75x = 0;
    private double halfway80x = 0;
    private double halfway85x = 0;
    private double halfway90x = 0;
    private double halfway95x = 0;
    private double halfway100x = 0;
    
    
    public ModifierGroupDefinitionWSBean() 
    {
    
    }
    
    /**
     * Asks ApplicationSession for an id once and caches it as a string, so later calls on the same
     * bean return the same value.
     */
    public String getUniqueIdentifier()
	{
		if (uniqueID == null)
		{
			uniqueID = String.valueOf(ApplicationSession.getUniqueObjectID());
		}
		
		return uniqueID;
	}
    
    public long getSelectedModItemCD() {
		return selectedModItemCD;
	}

	public void setSelectedModItemCD(long selectedModItemCD) {
		this.selectedModItemCD = selectedModItemCD;
	}
    
    /**
     * If the default is 0, the next getSelectedModItem call scans the list again for a portion-2
     * item.
     */
    public void resetSelectedModItem(){
    	selectedModItemCD = defaultSelectedModItemCD;
    }
    
    public int getDefaultSelectedModItemCD() {
		return defaultSelectedModItemCD;
	}

	public void setDefaultSelectedModItemCD(int defaultSelectedModItemCD) {
		this.defaultSelectedModItemCD = defaultSelectedModItemCD;
	}
	/**
     * Return the selected modifier item bean
     * @return the selected item, or null if none matches
     */
    public ModifierItemWSBean getSelectedModItem()
    {
    	// A code of 0 means nothing is selected yet. Every item with default portion 2 overwrites
    	// both codes and the loop does not stop, so with items 7 and 9 both at portion 2 the
    	// selection becomes 9.
    	if(selectedModItemCD == 0){
    		if (listModifierItems != null)
    		{
    			for (ModifierItemWSBean item : listModifierItems)
    			{
    				if (item.getDefaultPortion() == 2)
    				{
    					selectedModItemCD = item.getModifierItemCD();
    					defaultSelectedModItemCD = item.getModifierItemCD();
    				}
    			}
    		}
    	}
    	
        // The lookup returns the first item whose code equals the selection. If no portion-2 item
        // existed, the code stays 0 and a match needs an item coded 0.
        if (listModifierItems != null)
        {
            for (ModifierItemWSBean item : listModifierItems)
            {
                if (item.getModifierItemCD() == selectedModItemCD)
                {
                    return item;
                }
            }
        }
        
        return null;
    }
    
    public CloudCartModifierItemWSBean getSavedCartModifierItemBean()
    {
    	// Only a positive code yields an entry, and it always gets level 1, portion 2 and normal
    	// weight, whatever the chosen item's own defaults are.
    	if (selectedModItemCD > 0)
    	{
    		CloudCartModifierItemWSBean modItem = new CloudCartModifierItemWSBean();
    		
    		modItem.setModifierItemCD(selectedModItemCD);
    		modItem.setLevel(1);
    		modItem.setSelectedPortion(2);
    		modItem.setWeight(CloudCartModifierItemWSBean.WEIGHT_NORMAL);
    		
    		return modItem;
    	}
    	
    	return null;
    }
    
    /**
     * Return the modifier group code
     * @return long
     */
    public long getModifierGroupCD()
    {
        // The group code is read from the first item only; a null or empty list gives 0.
        if (listModifierItems != null && listModifierItems.size() != 0)
        {
            ModifierItemWSBean item = listModifierItems.get(0);
            return item.getModifierGroupCD();
        }
    
        return 0L;
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getMaxSelections() {
        return maxSelections;
    }

    public void setMaxSelections(int maxSelection) {
        this.maxSelections = maxSelection;
    }
    
    public boolean isSelectionBox() {
        return isSelectionBox;
    }

    public void setSelectionBox(boolean isSelectionBox) {
        this.isSelectionBox = isSelectionBox;
    }
    
    public boolean isSingleSelection() {
        return isSingleSelection;
    }

    public void setSingleSelection(boolean isSingleSelection) {
        this.isSingleSelection = isSingleSelection;
    }
    
    /**
     * Returns the held list itself, or null before any item is added, so changes made through it
     * bypass addModifierItem and the selected-item count.
     */
    public List<ModifierItemWSBean> getModifierItems() {
        return listModifierItems;
    }

    public int getNumberOfSelectedItems() {
        return numberOfSelectedItems;
    }
    
    public void setNumberOfSelectedItems(int value){
    	numberOfSelectedItems = value;
    }
    
    /**
     * Creates the list with room for 5 on first use. Duplicates are added and counted again, and a
     * null item fails when its defaults are applied.
     */
    public void addModifierItem(ModifierItemWSBean item)
    {
        if (listModifierItems == null)
        {
            listModifierItems = new ArrayList<ModifierItemWSBean>(5);
        }
        
        item.setDefaultWeightAndPortion();
        
        // Counting happens after the defaults are applied, so the check sees the item's state
        // after setDefaultWeightAndPortion.
        if (item.getDefaultSelType() > 0)
        {
            numberOfSelectedItems++;
        }
        
        listModifierItems.add(item);
    }
    
    

	public boolean isGroupLevelPricingEnabled() {
		return groupLevelPricingEnabled;
	}

	public void setGroupLevelPricingEnabled(boolean groupLevelPricingEnabled) {
		this.groupLevelPricingEnabled = groupLevelPricingEnabled;
	}

	/**
	 * Each pair below reads or writes one halfway field as given; none of them consults
	 * groupLevelPricingEnabled.
	 */
	public double getHalfway05x() {
		return halfway05x;
	}

	public void setHalfway05x(double halfway05x) {
		this.halfway05x = halfway05x;
	}

	public double getHalfway10x() {
		return halfway10x;
	}

	public void setHalfway10x(double halfway10x) {
		this.halfway10x = halfway10x;
	}

	public double getHalfway15x() {
		return halfway15x;
	}

	public void setHalfway15x(double halfway15x) {
		this.halfway15x = halfway15x;
	}

	public double getHalfway20x() {
		return halfway20x;
	}

	public void setHalfway20x(double halfway20x) {
		this.halfway20x = halfway20x;
	}

	public double getHalfway25x() {
		return halfway25x;
	}

	public void setHalfway25x(double halfway25x) {
		this.halfway25x = halfway25x;
	}

	public double getHalfway30x() {
		return halfway30x;
	}

	public void setHalfway30x(double halfway30x) {
		this.halfway30x = halfway30x;
	}

	public double getHalfway35x() {
		return halfway35x;
	}

	public void setHalfway35x(double halfway35x) {
		this.halfway35x = halfway35x;
	}

	public double getHalfway40x() {
		return halfway40x;
	}

	public void setHalfway40x(double halfway40x) {
		this.halfway40x = halfway40x;
	}

	public double getHalfway45x() {
		return halfway45x;
	}

	public void setHalfway45x(double halfway45x) {
		this.halfway45x = halfway45x;
	}

	public double getHalfway50x() {
		return halfway50x;
	}

	public void setHalfway50x(double halfway50x) {
		this.halfway50x = halfway50x;
	}

	public double getHalfway55x() {
		return halfway55x;
	}

	public void setHalfway55x(double halfway55x) {
		this.halfway55x = halfway55x;
	}

	public double getHalfway60x() {
		return halfway60x;
	}

	public void setHalfway60x(double halfway60x) {
		this.halfway60x = halfway60x;
	}

	public double getHalfway65x() {
		return halfway65x;
	}

	public void setHalfway65x(double halfway65x) {
		this.halfway65x = halfway65x;
	}

	public double getHalfway70x() {
		return halfway70x;
	}

	public void setHalfway70x(double halfway70x) {
		this.halfway70x = halfway70x;
	}

	public double getHalfway75x() {
		return halfway75x;
	}

	public void setHalfway75x(double halfway75x) {
		this.halfway75x = halfway75x;
	}

	public double getHalfway80x() {
		return halfway80x;
	}

	public void setHalfway80x(double halfway80x) {
		this.halfway80x = halfway80x;
	}

	public double getHalfway85x() {
		return halfway85x;
	}

	public void setHalfway85x(double halfway85x) {
		this.halfway85x = halfway85x;
	}

	public double getHalfway90x() {
		return halfway90x;
	}

	public void setHalfway90x(double halfway90x) {
		this.halfway90x = halfway90x;
	}

	public double getHalfway95x() {
		return halfway95x;
	}

	public void setHalfway95x(double halfway95x) {
		this.halfway95x = halfway95x;
	}

	public double getHalfway100x() {
		return halfway100x;
	}

	public void setHalfway100x(double halfway100x) {
		this.halfway100x = halfway100x;
	}

}
