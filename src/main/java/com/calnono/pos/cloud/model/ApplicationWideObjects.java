/*
 * Keeps one shared instance, created lazily by getApplicationWideObjects, that carries the station
 * details bean for callers across the application. Creation stamps _timeStamp and every call
 * stamps _currentTimeStamp. Because isTimeOut returns false, the instance is replaced only after
 * nullifyApplicationWideObjects clears it.
 */
package com.calnono.pos.cloud.model;

public class ApplicationWideObjects {
    
    private static ApplicationWideObjects appWideObjects = null;
    private static long _timeStamp = 0;

    private static long _currentTimeStamp = 0;
    private static final long _halfHsour = 1800;
	
    private StationDetailsBean stationDetailsBean = null;    
    
    private ApplicationWideObjects() 
    {
    	//must remain private
    }
    
    /**
     * Clears the shared static reference, so the next getApplicationWideObjects call builds a new
     * instance whose station details bean is null.
     */
    public void nullifyApplicationWideObjects() {
    	appWideObjects = null;
    }
    
    public static ApplicationWideObjects getApplicationWideObjects()
    {
    	if(null == appWideObjects || isTimeOut()) {
    		appWideObjects = new ApplicationWideObjects();
    		updateTimeStamp();
    	}
    	
    	_currentTimeStamp = System.currentTimeMillis();    	
    	return appWideObjects;

    }
    
    private static void updateTimeStamp() {
    	_timeStamp = System.currentTimeMillis();
    }
    
    
    public StationDetailsBean getStationDetailsBean() {
        return stationDetailsBean;
    }
    public void setStationDetailsBean(StationDetailsBean stationDetailsBean) {
        this.stationDetailsBean = stationDetailsBean;
    }
	
    private static boolean isTimeOut() 
    {
    	return false;
    }
}
