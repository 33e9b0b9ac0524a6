package com.altavo.utils.Library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton SQLite helper. DatabaseBundle must be set up before create, and openDB must run before
 * any query, because dbWriter and dbReader stay null until then.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static DatabaseManager dm;												// Singleton DatabaseManager Object 

	private SQLiteDatabase dbWriter = null;
	private SQLiteDatabase dbReader = null;

// ============================= ### - Initializer & Finisher #1 - ### =============================
	
	/**
	 * DatabaseManager Singleton 객체를 생성합니다.
	 *
	 * @param Context context
	 *
	 * @see Context
	 */
	public static void create(Context context) {
		if(dm == null) {
			// The version is fixed at 1 and onUpgrade is empty, so editing the creation queries
			// does not change an existing database file.
			dm = new DatabaseManager(context, DatabaseBundle.getInstance().getDatabaseFilename(), null, 1);
		}
	}

	/**
	 * DatabaseManager Singleton 객체를 반환합니다.
	 *
	 * @return Singleton DatabaseManager Object
	 *
	 * @see SQLiteDatabase
	 */
	public static DatabaseManager getInstance() {
		return dm;
	}
	
	/**
	 * DatabaseManager Singleton 객체를 제거합니다.
	 */
	public static void remove() {
		if(dm != null) {
			// Cleared after closing, so the next create builds a new helper, which then needs
			// openDB again.
			dm.closeDB();
			dm = null;
		}
	}

// ============================= ### - Initializer & Finisher #2 - ### =============================

	public DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DatabaseManager openDB() {
		dbWriter = this.getWritableDatabase();
		dbReader = this.getReadableDatabase();
		return this;
	}

	public DatabaseManager closeDB() {
		this.close();
		// Both stay null when openDB was never called.
		if (dbWriter != null) dbWriter.close();
		if (dbReader != null) dbReader.close();
		return this;
	}
	
// ============================= ### - Library #1 - ### =============================
	
	/**
	 * SQLite 데이터베이스 특정 테이블의 데이터를 모두 지웁니다.
	 * 
	 * @param String strTables
	 * 
	 * @see SQLiteDatabase
	 */
	public void clearData(String strTables) {
	    // Table names and conditions are spliced into the SQL text as-is, so they must already be
	    // valid SQL.
	    dbWriter.execSQL("delete from " + strTables);
	}
	
	/**
	 * SQLite 데이터베이스 특정 테이블의 데이터를 조건에 만족하는 데이터만 지웁니다.
	 * 
	 * @param String strTables
	 * @param String strCondition
	 * 
	 * @see SQLiteDatabase
	 */
	public void clearData(String strTables, String strCondition) {
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("delete from ");
		sbQuery.append(strTables);
		sbQuery.append(" where ");
		sbQuery.append(strCondition);
		dbWriter.execSQL(sbQuery.toString());
	}
	
	/**
	 * SQLite 데이터베이스 특정 테이블의 데이터에서 타겟을 조회해서 JSONString 타입으로 결과값을 반환합니다.
	 * 
	 * @param String strTableName
	 * @return String strJSONData
	 * 
	 * @see SQLiteDatabase
	 */
	public String searchData(String strTableName) {
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("select * from ");
		sbQuery.append(strTableName);
		
		return runRawQuery(dbReader.rawQuery(sbQuery.toString(), null));
	}
	
	/**
	 * SQLite 데이터베이스 특정 테이블의 데이터에서 타겟을 조회해서 JSONString 타입으로 결과값을 반환합니다. (조건 검색)
	 * 
	 * @param String strTableName
	 * @param String strCondition
	 * @return String strJSONData
	 * 
	 * @see SQLiteDatabase
	 */
	public String searchData(String strTableName, String strCondition) {
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("select * from ");
		sbQuery.append(strTableName);
		sbQuery.append(" where ");
		sbQuery.append(strCondition);
		
		return runRawQuery(dbReader.rawQuery(sbQuery.toString(), null));
	}

    /**
     * SQLite 데이터베이스 특정 테이블의 데이터에서 타겟을 조회해서 JSONString 타입으로 결과값을 반환합니다. (String Query Direct)
     *
     * @param strQuery
     * @return String strJSONData
     *
     * @see SQLiteDatabase
     */
    public String searchDataDirect(String strQuery) {
        return runRawQuery(dbReader.rawQuery(strQuery, null));
    }

    /**
     * SQLite 데이터베이스에 Query를 직접 실행합니다.
     *
     * @param strQuery
     *
     * @see SQLiteDatabase
     */
    public void directQuery(String strQuery) {
        dbWriter.execSQL(strQuery);
    }

	/**
	 * SQLite 데이터베이스 특정 테이블에 신규 데이터를 작성합니다.
	 * 
	 * @param String strTableName
	 * @param String[] arrayFieldName
	 * @param String[] arrayFieldValue
	 * 
	 * @see SQLiteDatabase
	 */
	public void saveData(String strTableName, String[] arrayFieldName, String[] arrayFieldValue) {
		String strFieldName = "";
		String strFieldValue = "";
		// Names and values are paired by position, so both arrays should have the same length.
		for(int i=0; i<arrayFieldName.length; i++) {
			strFieldName += arrayFieldName[i];
			if(i != (arrayFieldName.length-1))
				strFieldName += ",";
		}
		for(int i=0; i<arrayFieldValue.length; i++) {
			// Each value is quoted with inner quotes doubled, so O'Neil becomes 'O''Neil'. A null
			// element becomes the text 'null' through String.valueOf.
			strFieldValue += "'"+String.valueOf(arrayFieldValue[i]).replace("'", "''")+"'";
			if(i != (arrayFieldValue.length-1))
				strFieldValue += ",";
		}
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("insert into ");
		sbQuery.append(strTableName);
		sbQuery.append(" (");
		sbQuery.append(strFieldName);
		sbQuery.append(") values (");
		sbQuery.append(strFieldValue);
		sbQuery.append(")");
		dbWriter.execSQL(sbQuery.toString());
	}

	/**
	 * SQLite 데이터베이스 특정 테이블에 기존 데이터를 수정합니다.
	 * 
	 * @param String strTableName
	 * @param String[] arrayFieldName
	 * @param String[] arrayFieldData
	 * @param String strQuery
	 * 
	 * @see SQLiteDatabase
	 */
	public void updateData(String strTableName, String[] arrayFieldName, String[] arrayFieldData, String strQuery) {
		String strSaveText = "";
		for(int i=0; i<arrayFieldName.length; i++) {
			// arrayFieldData needs at least as many entries as arrayFieldName; extra entries are
			// ignored.
			strSaveText += arrayFieldName[i] + "='" + String.valueOf(arrayFieldData[i]).replace("'", "''") + "'";
			if(i != (arrayFieldName.length-1))
				strSaveText += ",";
		}
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("update ");
		sbQuery.append(strTableName);
		sbQuery.append(" set ");
		sbQuery.append(strSaveText);
		sbQuery.append(" where ");
		sbQuery.append(strQuery);
		dbWriter.execSQL(sbQuery.toString());
	}

	/**
	 * SQLite 데이터베이스 특정 테이블에 기존 데이터를 수정합니다.
	 * 
	 * @param String strTableName
	 * @param String condition
	 * 
	 * @see SQLiteDatabase
	 */
	public void updateData(String strTableName, String condition) {
		// condition follows the table name directly, so it must hold the whole set and where
		// clauses, e.g. "set a='1' where id=2".
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("update ");
		sbQuery.append(strTableName);
		sbQuery.append(" ");
		sbQuery.append(condition);
		dbWriter.execSQL(sbQuery.toString());
	}

// ============================= ### - Event #1 - ### =============================
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. execSQL runs one statement per call,
		// so each entry must be one statement.
		String[] arraySQL = DatabaseBundle.getInstance().getCreateQuery();
		for(String sql : arraySQL) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

// ============================= ### - Library #2 - ### =============================

	private String runRawQuery(Cursor c) {
		// Produces {"result":"1","data":[{column:value,...}]} when there are rows. No rows and any
		// error both give {"result":"0"}, so callers can't tell them apart. The cursor is always
		// closed.
		String strJSONData = "";
		try {
			if(c.getCount() != 0) {
				JSONObject json = new JSONObject();
				JSONArray jsonArray = new JSONArray();

				while(c.moveToNext()) {
					JSONObject sub_json = new JSONObject();
					for(int i=0; i<c.getColumnCount(); i++) {
						// A null column value leaves the key out of the row, since JSONObject.put
						// with null removes it.
						sub_json.put(c.getColumnName(i), parseColumn(i, c));
					}
					jsonArray.put(sub_json);
				}
				json.put("result", "1");
				json.put("data", jsonArray);
				strJSONData = json.toString();
			} else {
				strJSONData = "{\"result\":\"0\"}";
			}
		} catch(Exception e) {
			e.printStackTrace();
			strJSONData = "{\"result\":\"0\"}";
		} finally {
			c.close();
		}
		return strJSONData;
	}

	/**
	 * The fallbacks run only if getString throws, which for SQLite happens on blob columns. The
	 * blob branch then returns the bytes as Base64 text.
	 */
	private String parseColumn(int columnIndex, Cursor mCursor) {
		try {
			return mCursor.getString(columnIndex);
		} catch(Exception e) {
			try {
				return Base64.encodeToString(mCursor.getBlob(columnIndex), Base64.NO_WRAP);
			} catch (Exception e1) {
				try {
					return String.valueOf(mCursor.getFloat(columnIndex));
				} catch (Exception e2) {
					try {
						return String.valueOf(mCursor.getDouble(columnIndex));
					} catch (Exception e3) {
						try {
							return String.valueOf(mCursor.getInt(columnIndex));
						} catch (Exception e4) {
							try {
								return String.valueOf(mCursor.getLong(columnIndex));
							} catch (Exception e5) {
								try {
									return String.valueOf(mCursor.getShort(columnIndex));
								} catch (Exception e6) {
									return "";
								}
							}
						}
					}
				}
			}
		}
	}

}
