/*
 * Holds one menu group's data on top of MenuGroupWSBean: image file name, active flag, code, name,
 * item count, update timestamp, web description, plus POS layout values. The public fields and the
 * getters and setters reach the same storage, so writing a field directly has the same effect as
 * calling its setter. The layout values start from fixed defaults, and they stay at those defaults
 * until a setter overwrites them.
 */
package com.calnono.pos.cloud.beans;

import com.calnono.pos.cloud.services.MenuGroupWSBean;

public class CloudMenuGroupBean extends MenuGroupWSBean {
	
	public String imageFileName;
	public boolean isActive;
	public int menuGroupCD;
	public String menuGroupNM;
	public int menuItemCount;
	public long updateTimestamp;
	public String webDescription;
	
	/**
	 * Both coordinates start at -1 and stay there until setPosXCoord or setPosYCoord is called, so
	 * code that reads them must treat -1 as "not set" rather than as a real position.
	 */
	private int posXCoord = -1;
	private int posYCoord = -1;
	/**
	 * beanType is 0 by default; this class gives no meaning to the number and only stores it.
	 */
	private int beanType = 0;
	/**
	 * A new bean gets this colour string by default, so a button color is present even when none
	 * was supplied.
	 */
	private String posButtonColor = "#ffce3a";
	/**
	 * Stored as a long, unlike menuGroupCD, which is an int.
	 */
	private long menucategorycd = 0;
	
	
	  public String getImageFileName() {
	    return imageFileName;
	  }


	  public void setImageFileName(String imageFileName){
	    this.imageFileName = imageFileName;
	  }


	  /**
	   * The method and the public field share the name isActive; Java allows this because methods
	   * and fields live in separate namespaces.
	   */
	  public boolean isActive()
	  {
	    return this.isActive;
	  }


	  public void setActive(boolean isActive)
	  {
	    this.isActive = isActive;
	  }


	  public int getMenuGroupCD(){
	    return this.menuGroupCD;
	  }


	  public void setMenuGroupCD(int menuGroupCD)
	  {
	    this.menuGroupCD = menuGroupCD;
	  }


	  public String getMenuGroupNM()
	  {
	    return this.menuGroupNM;
	  }


	  public void setMenuGroupNM(String menuGroupNM)
	  {
	    this.menuGroupNM = menuGroupNM;
	  }


	  public int getMenuItemCount()
	  {
	    return this.menuItemCount;
	  }


	  public void setMenuItemCount(int menuItemCount)
	  {
	    this.menuItemCount = menuItemCount;
	  }


	  public long getUpdateTimestamp()
	  {
	    return this.updateTimestamp;
	  }


	  public void setUpdateTimestamp(long updateTimestamp)
	  {
	    this.updateTimestamp = updateTimestamp;
	  }


	  public String getWebDescription()
	  {
	    return this.webDescription;
	  }


	  public void setWebDescription(String webDescription)
	  {
	    this.webDescription = webDescription;
	  }
	  
	  
	public int getPosXCoord() {
		return posXCoord;
	}


	public void setPosXCoord(int posXCoord) {
		this.posXCoord = posXCoord;
	}


	public int getPosYCoord() {
		return posYCoord;
	}


	public void setPosYCoord(int posYCoord) {
		this.posYCoord = posYCoord;
	}

	public int getBeanType() {
		return beanType;
	}


	public void setBeanType(int beanType) {
		this.beanType = beanType;
	}

	public String getPosButtonColor() {
		return posButtonColor;
	}


	public void setPosButtonColor(String posButtonColor) {
		this.posButtonColor = posButtonColor;
	}
	
	public long getMenucategorycd() {
		return menucategorycd;
	}


	public void setMenucategorycd(long menucategorycd) {
		this.menucategorycd = menucategorycd;
	}
}
