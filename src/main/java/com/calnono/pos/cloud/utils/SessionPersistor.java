package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.model.SessionHistoryBean;

/**
 * Keeps the station's session history (last recall filters, last dining section) across restarts.
 * Loaded from file on first use, falling back to a default bean, so getSessionHistory never returns null.
 */
public class SessionPersistor {
	private static final String SESSION_HISTORY_FILENAME = "SessionHistory.oez";
	private static SessionHistoryBean sessionHistory = null;

	private SessionPersistor() {

	}

	public static synchronized SessionHistoryBean getSessionHistory() {
		if (sessionHistory == null) {
			Object stored = FileSystemObjectSerializer.getInstance().retrieveObjectFromFileSystem(SESSION_HISTORY_FILENAME);
			sessionHistory = (stored instanceof SessionHistoryBean) ? (SessionHistoryBean) stored : new SessionHistoryBean();
		}
		return sessionHistory;
	}

	/**
	 * Writes the current history to file.
	 */
	public static synchronized void persistSessionHistory() {
		FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(getSessionHistory(), SESSION_HISTORY_FILENAME);
	}
}
