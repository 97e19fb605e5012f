/*
 * Holds one dining table's position, seating traits, section and display order, plus the open
 * order attached to it, if any. copy() duplicates the layout fields without the order. compareTo
 * puts tables with an order first, ranked by the order's table name or tab name, and tables
 * without one after them. Accessors assign and return fields as given, with no validation.
 */
package com.calnono.pos.cloud.services;

public class CloudDiningTableBean implements Comparable<CloudDiningTableBean>{
    /**
     * These defaults make a new table enabled and placed at 0,0, with empty strings rather than
     * null for tableID and diningSectionName.
     */
    private String tableID = "";
    private int tableCD;
    private int xCoord = 0;
    private int yCoord = 0;
    private int seatCapacity;
    private boolean permitsSmoking = false;
    private boolean boothSeating = false;
    private boolean windowSeating = false;
    private boolean isEnabled = true;
    private int diningSectionCD;
    private String diningSectionName = "";
    private int displayOrder;
    /**
     * Null means no open order; compareTo and copy both depend on this.
     */
    private CloudOrderHeaderWSBean cartBean;
    

    /**
     * Copies only layout and seating attributes. cartBean stays null on the copy, so the copy
     * carries no open order and sorts after every table that has one.
     */
    public CloudDiningTableBean copy(){
        CloudDiningTableBean tableBean = new CloudDiningTableBean();
        tableBean.setTableID(this.tableID);
        tableBean.setTableCD(this.tableCD);
        tableBean.setxCoord(this.xCoord);
        tableBean.setyCoord(this.yCoord);
        tableBean.setSeatCapacity(this.seatCapacity);
        tableBean.setPermitsSmoking(this.permitsSmoking);
        tableBean.setBoothSeating(this.boothSeating);
        tableBean.setWindowSeating(this.windowSeating);
        tableBean.setIsEnabled(this.isEnabled);
        tableBean.setDiningSectionCD(this.diningSectionCD);
        tableBean.setDiningSectionName(this.diningSectionName);
        tableBean.setDisplayOrder(this.displayOrder);
        return tableBean;
        
    }
    
    
    public String getTableID() {
        return tableID;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public int getTableCD() {
        return tableCD;
    }

    public void setTableCD(int tableCD) {
        this.tableCD = tableCD;
    }

    public int getxCoord() {
        return xCoord;
    }

    public void setxCoord(int xCoord) {
        this.xCoord = xCoord;
    }

    public int getyCoord() {
        return yCoord;
    }

    public void setyCoord(int yCoord) {
        this.yCoord = yCoord;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public boolean getPermitsSmoking() {
        return permitsSmoking;
    }

    public void setPermitsSmoking(boolean permitsSmoking) {
        this.permitsSmoking = permitsSmoking;
    }

    public boolean getBoothSeating() {
        return boothSeating;
    }

    public void setBoothSeating(boolean boothSeating) {
        this.boothSeating = boothSeating;
    }

    public boolean getWindowSeating() {
        return windowSeating;
    }

    public void setWindowSeating(boolean windowSeating) {
        this.windowSeating = windowSeating;
    }
    
    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getDiningSectionCD() {
        return diningSectionCD;
    }

    public void setDiningSectionCD(int diningSectionCD) {
        this.diningSectionCD = diningSectionCD;
    }

    public String getDiningSectionName() {
        return diningSectionName;
    }

    public void setDiningSectionName(String diningSectionName) {
        this.diningSectionName = diningSectionName;
    }
    
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public CloudOrderHeaderWSBean getCartBean() {
        return cartBean;
    }

    public void setCartBean(CloudOrderHeaderWSBean cartBean) {
        this.cartBean = cartBean;
    }
    

    @Override
    public int compareTo(CloudDiningTableBean t) {
        // Tables with no cart sort after those with one and compare equal to each other, so a
        // stable sort keeps them in their relative place.
        int res = 0;
        // Boolean.compare orders false before true, so comparing a table that has a cart with one
        // that has none gives -1, and the cartless table sorts later.
        if(this.cartBean == null || t.getCartBean() == null){
            return Boolean.compare(this.cartBean == null, t.getCartBean() == null);
        }
        // From here both carts are non-null. A null tableName falls back to the tab name and then
        // to "", which sorts before any other name.
        String myTableName = this.cartBean.getTableName();
        String hisTableName = t.getCartBean().getTableName();
        
        if(myTableName == null){
            if(this.cartBean.getDineInTabName() != null){
                myTableName = this.cartBean.getDineInTabName();
            }else{
                myTableName = "";
            }
        }
        if(hisTableName == null){
            if(t.getCartBean().getDineInTabName() != null){
                hisTableName = t.getCartBean().getDineInTabName();
            }else{
                hisTableName = "";
            }
        }
        
        // String.compareTo is case-sensitive and compares character by character, so "T10" sorts
        // before "T9" and "Z" before "a". tableCD and position play no part, so two carts with the
        // same name compare as 0.
        res = myTableName.compareTo(hisTableName);
        
        return res;
    }
    
}
