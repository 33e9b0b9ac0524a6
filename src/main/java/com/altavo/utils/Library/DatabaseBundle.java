/*
 * Process-wide holder for the database file name and its creation statements. create must run
 * before getInstance returns non-null, and remove drops the instance so the next create starts
 * with empty settings.
 */
package com.altavo.utils.Library;

/**
 * DatabaseBundle 설정값.
 */
public class DatabaseBundle {
	
	private String[] STR_CREATE_QUERY;			//데이터베이스 생성 Query
	private String STR_DATABASE_FILENAME;		//데이터베이스 Filename
	
	// Singleton Pattern
	private static DatabaseBundle instance;
	
	public static void create() {
		if (instance == null) {
			instance = new DatabaseBundle();
		}
	}
	
	public static void remove() {
		if(instance != null) {
			instance = null;
		}
	}
	
	public static DatabaseBundle getInstance() {
		return instance;
	}
	
	/**
	 * Varargs lets callers pass each statement as a separate argument or all of them as one array.
	 */
	public void setDatabaseMakeQuery(String... strCreateQuery) {
		STR_CREATE_QUERY = strCreateQuery;
	}
	
	public void setDatabaseFilename(String strDatabaseFilename) {
		STR_DATABASE_FILENAME = strDatabaseFilename;
	}
	
	public String[] getCreateQuery() {
		return STR_CREATE_QUERY;
	}
	
	public String getDatabaseFilename() {
		return STR_DATABASE_FILENAME;
	}

}
