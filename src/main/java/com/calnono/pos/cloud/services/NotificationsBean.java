/*
 * Holds notification counters and last-seen timestamps, decides whether anything calls for a
 * notification, and compares two snapshots by their order counts. displayNotification tests five
 * counters, while equals tests only four of them. A caller comparing snapshots therefore sees no
 * change when only the system-message count, transcd or a timestamp differs.
 */
package com.calnono.pos.cloud.services;

public class NotificationsBean {
  
  /**
   * Starts at 1 rather than 0; within this class only its getter reads it.
   */
  private long transcd = 1;
  
  /**
   * Counters default to 0; displayNotification treats only values above 0 as pending, so a zero or
   * negative count signals nothing.
   */
  private long countOrdersWaitingForConfirmation;
  private long countOrdersWaiting;
  private long countNewOnlineOrders;
  private long countNewThirdPartyOrders;
  private long countNewSystemMessages;
  
  /**
   * Timestamps are only stored and returned here; neither displayNotification nor equals looks at
   * them.
   */
  private long lastTimestampOnlineOrders;
  private long lastTimestampOrdersConfirmation;
  private long lastTimestampOrdersWaiting;
  private long lastTimestampMessageConfirmation;
  
  private long lastTimestampReceivedData;
  
  public long getTranscd() {
    return transcd;
  }
  public void setTranscd(long transcd) {
    this.transcd = transcd;
  }
  public long getCountOrdersWaitingForConfirmation() {
    return countOrdersWaitingForConfirmation;
  }
  public void setCountOrdersWaitingForConfirmation(
      long countOrdersWaitingForConfirmation) {
    this.countOrdersWaitingForConfirmation = countOrdersWaitingForConfirmation;
  }
  public long getCountOrdersWaiting() {
    return countOrdersWaiting;
  }
  public void setCountOrdersWaiting(long countOrdersWaiting) {
    this.countOrdersWaiting = countOrdersWaiting;
  }
  public long getCountNewOnlineOrders() {
    return countNewOnlineOrders;
  }
  public void setCountNewOnlineOrders(long countNewOnlineOrders) {
    this.countNewOnlineOrders = countNewOnlineOrders;
  }
  public long getCountNewThirdPartyOrders() {
    return countNewThirdPartyOrders;
  }
  public void setCountNewThirdPartyOrders(long countNewThirdPartyOrders) {
    this.countNewThirdPartyOrders = countNewThirdPartyOrders;
  }
  public long getCountNewSystemMessages() {
    return countNewSystemMessages;
  }
  public void setCountNewSystemMessages(long countNewSystemMessages) {
    this.countNewSystemMessages = countNewSystemMessages;
  }
  public long getLastTimestampOnlineOrders() {
    return lastTimestampOnlineOrders;
  }
  public void setLastTimestampOnlineOrders(long lastTimestampOnlineOrders) {
    this.lastTimestampOnlineOrders = lastTimestampOnlineOrders;
  }
  public long getLastTimestampOrdersConfirmation() {
    return lastTimestampOrdersConfirmation;
  }
  public void setLastTimestampOrdersConfirmation(
      long lastTimestampOrdersConfirmation) {
    this.lastTimestampOrdersConfirmation = lastTimestampOrdersConfirmation;
  }
  public long getLastTimestampOrdersWaiting() {
    return lastTimestampOrdersWaiting;
  }
  public void setLastTimestampOrdersWaiting(long lastTimestampOrdersWaiting) {
    this.lastTimestampOrdersWaiting = lastTimestampOrdersWaiting;
  }
  public long getLastTimestampMessageConfirmation() {
    return lastTimestampMessageConfirmation;
  }
  public void setLastTimestampMessageConfirmation(
      long lastTimestampMessageConfirmation) {
    this.lastTimestampMessageConfirmation = lastTimestampMessageConfirmation;
  }
  public long getLastTimestampReceivedData() {
    return lastTimestampReceivedData;
  }
  public void setLastTimestampReceivedData(long lastTimestampReceivedData) {
    this.lastTimestampReceivedData = lastTimestampReceivedData;
  }
  
  public boolean displayNotification()
  {
    // True as soon as any one of the five counters is positive: for example, four zero counts plus
    // 2 new system messages give true, while all zeros give false.
    return (getCountOrdersWaitingForConfirmation() > 0 || 
            getCountNewThirdPartyOrders() > 0 || 
            getCountOrdersWaiting() > 0 ||
            getCountNewOnlineOrders() > 0 ||
            getCountNewSystemMessages() > 0);
  }

  @Override
  public boolean equals(Object obj) {
    // Casts without a type check, so an argument of another class throws ClassCastException
    // instead of returning false.
    if (obj == null) return false;
    NotificationsBean other = (NotificationsBean) obj;
    
    // Compares the online, third-party, waiting and waiting-for-confirmation counts only; two
    // beans differing just in countNewSystemMessages, transcd or the timestamps are equal.
    boolean isEqual = getCountNewOnlineOrders() == other.getCountNewOnlineOrders();
    isEqual = isEqual && (getCountNewThirdPartyOrders() == other.getCountNewThirdPartyOrders());
    isEqual = isEqual && (getCountOrdersWaiting() == other.getCountOrdersWaiting());
    isEqual = isEqual && (getCountOrdersWaitingForConfirmation() == other.getCountOrdersWaitingForConfirmation());
    
    return isEqual;
  }
  
  

}
