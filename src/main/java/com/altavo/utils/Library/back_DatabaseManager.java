/*
 * Keeps one SQLite database file behind a single static instance. create builds the helper once,
 * openDB must run before any search or write so that the writer and reader handles are set, and
 * remove closes them and clears the instance. Writes go through dbWriter using SQL text built from
 * the table names, column lists and where strings passed in, while saveData and updateData pass
 * the values as bind arguments. Every search goes through dbReader and runRawQuery, which returns
 * a JSON string with result "1" and a data array of rows, or result "0".
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * このクラスはSQLiteを使うためのラッパークラスです
 *
 */
public class back_DatabaseManager extends SQLiteOpenHelper {

    //***************************
    //テーブル名
    //***************************
    public String TABLE_NAME_WORD = "word";
    //***************************
    // データベース
    //***************************
    private SQLiteDatabase dbWriter = null;
    private SQLiteDatabase dbReader = null;
    //***************************
    // シングルトンインスタンス保持用
    //***************************
    private static back_DatabaseManager dm;
    //***************************
    // シングルトンインスタンス
    //***************************

    // インスタンス生成
    public static void create(Context context) {

        // Only the first call builds the helper, so later calls with another context keep the
        // first one. Version 1 is passed on, so onUpgrade would run only if that number were
        // raised.
        if (dm == null) {
            dm = new back_DatabaseManager(context, "keyboplebrokeydatabase.db", null, 1);
        }
    }

    // インスタンス取得
    public static back_DatabaseManager getInstance() {
        // Returns null until create has run, and again after remove.
        return dm;
    }
    // インスタンス破棄
    public static void remove() {
        if (dm != null) {
            // The handles are closed before the field is cleared, so a later create starts a new
            // helper.
            dm.closeDB();
            dm = null;
        }
    }
    //***************************
    // コンストラクタ
    //***************************
    public back_DatabaseManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * データベースのオープン
     */
    public back_DatabaseManager openDB() {
        // Both handles come from this helper and are used directly by every search and write
        // method, so this call must come first.
        dbWriter = this.getWritableDatabase();
        dbReader = this.getReadableDatabase();
        return this;
    }

    /**
     * データベースのクローズ
     */
    public back_DatabaseManager closeDB() {
        //DBヘルパーのクローズ
        this.close();
        //データベースライターのクローズ
        dbWriter.close();
        //データベースリーダーのクローズ
        dbReader.close();
        return this;
    }

    /**
     * テーブルデータを全削除します
     */
    public void clearData(String table_name) {
        // Removes every row of the table while keeping the table itself.
        dbWriter.execSQL("delete from " + table_name);
    }

    /**
     * テーブルデータを条件に合わせ削除します
     */
    public void clearData(String table_name ,String where) {
        // The where text is placed after "where" as it stands, so it must be a full condition such
        // as "m_id=3".
        dbWriter.execSQL("delete from " + table_name + " where " + where);
    }

    /**
     * テーブル全データ検索
     * @param table_name
     * @return
     */
    public String searchData(String table_name) {
        // Every column of every row is returned through runRawQuery as a JSON string.
        return runRawQuery(dbReader.rawQuery("select * from " + table_name, null));
    }

    /**
     * テーブルデータ検索
     * @param table_name
     * @param where
     * @return
     */
    public String searchData(String table_name, String where) {
        return runRawQuery(dbReader.rawQuery("select * from " + table_name + " where " + where, null));
    }

    /**
     * テーブルデータ検索
     * @param query
     * @return
     */
    public String searchDataDirect(String query) {
        // The query must be a complete select statement, since it is passed to rawQuery unchanged
        // with no arguments.
        return runRawQuery(dbReader.rawQuery(query, null));
    }

    /**
     * このメソッドを使い、直接クエリーでDB操作することが可能
     * @param _query
     */
    public void directQuery(String _query) {
        dbWriter.execSQL(_query);
    }

    /**
     * データの保存
     * @param table_name
     * @param key_name
     * @param value
     */
    public void saveData(String table_name, String[] key_name, String[] value) {

        // Joins the column names with commas, for example {"m_word","m_hit"} gives "m_word,m_hit".
        String keyset = "";
        for(int i=0; i<key_name.length; i++) {
            keyset = keyset + key_name[i];
            if(i != key_name.length-1) {
                keyset += ",";
            }
        }
        // 値はバインド引数として渡す
        String valset = "";
        // Each value gets one placeholder, for example two values give "?,?" and args {"abc","5"}.
        // A null entry becomes the text "null" through String.valueOf.
        Object[] args = new Object[value.length];
        for(int i=0; i<value.length; i++) {
            valset = valset + "?";
            args[i] = String.valueOf(value[i]);
            if(i != value.length-1) {
                valset += ",";
            }
        }
        // Builds, for example, insert into word (m_word,m_hit) values (?,?). If the key and value
        // counts differ, SQLite rejects the statement.
        dbWriter.execSQL("insert into " + table_name + " (" + keyset + ") values (" + valset + ")", args);
    }

    /**
     * データの更新
     * @param table_name
     * @param key_name
     * @param value
     */
    public void updateData(String table_name, String[] key_name, String[] value, String where) {
        // 値はバインド引数として渡す
        String keyset = "";
        // Args are sized by key_name, so value needs at least that many entries and any extra
        // entries are ignored. For example, {"m_hit","m_chk"} gives "m_hit=?,m_chk=?".
        Object[] args = new Object[key_name.length];
        for(int i=0; i<key_name.length; i++) {
            keyset += key_name[i] + "=?";
            args[i] = String.valueOf(value[i]);
            if(i != key_name.length-1) {
                keyset += ",";
            }
        }
        dbWriter.execSQL("update " + table_name + " set " + keyset + " where " + where, args);
    }

    /**
     * 直接Queryを指定し、更新をかける
     * @param table_name
     * @param valset
     */
    public void updateData(String table_name,String valset) {
        // valset holds everything after the table name, for example "set m_hit=0 where m_id=1".
        dbWriter.execSQL("update " + table_name + " " + valset);
    }

    /**
     * オンクリエイトメソッド
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //テーブル初期化
        db.execSQL("CREATE TABLE " + TABLE_NAME_WORD + "" +
                " (m_id INTEGER NOT NULL PRIMARY KEY, m_word VARCHAR(255)  DEFAULT '' NOT NULL, m_hit INTEGER DEFAULT '0' NOT NULL, m_hide VARCHAR(255) DEFAULT 'N' NOT NULL, " +
                "m_chk VARCHAR(255) DEFAULT 'N' NOT NULL, m_parent_id VARCHAR(255) DEFAULT '' NULL, " +
                "m_child_id TEXT DEFAULT '' NULL, m_date DATETIME DEFAULT '0000-00-00 00:00:00' NULL)");
    }

    /**
     * バージョンが上がったときに呼ばれます
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 上記searchData系のメソッドを実行するとこのメソッドが呼び出されます
     * @param cursor
     * @return
     */
    private String runRawQuery(Cursor cursor){
        JSONObject json_root;
        JSONArray json_array;
        try {
            JSONObject data;
            // No rows gives the same result "0" as a read error, so callers cannot tell the two
            // apart.
            if (cursor.getCount() != 0) {
                json_root = new JSONObject();
                json_array = new JSONArray();
                while (cursor.moveToNext()) {
                    data = new JSONObject();
                    for (int i=0; i<cursor.getColumnCount(); i++) {
                        // Each column is keyed by its name, so a repeated column name in a query
                        // keeps only the last value. A null column is left out of the row, because
                        // JSONObject.put with a null value removes the key.
                        data.put(cursor.getColumnName(i), parseColumn(i, cursor));
                    }
                    json_array.put(data);
                }
                // The result flag is stored as the string "1", not as a number.
                json_root.put("result", "1");
                json_root.put("data", json_array);
                return json_root.toString();
            } else {
                return "{\"result\":\"0\"}";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading rows gives the same answer as an empty result.
            return "{\"result\":\"0\"}";
        } finally {
            // The cursor is closed on every path: rows, no rows, or an exception.
            cursor.close();
        }
    }

    /**
     * カラムを色々な型で抜き出してみる
     * @param columnIndex
     * @param cursor
     * @return
     */
    private String parseColumn(int columnIndex, Cursor cursor) {
        try {
            // The later getters are tried in turn only when the one before throws.
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            try {
                // Blob bytes are turned into single-line Base64 text.
                return Base64.encodeToString(cursor.getBlob(columnIndex), Base64.NO_WRAP);
            } catch (Exception e1) {
                try {
                    return String.valueOf(cursor.getFloat(columnIndex));
                } catch (Exception e2) {
                    try {
                        return String.valueOf(cursor.getDouble(columnIndex));
                    } catch (Exception e3) {
                        try {
                            return String.valueOf(cursor.getInt(columnIndex));
                        } catch (Exception e4) {
                            try {
                                return String.valueOf(cursor.getLong(columnIndex));
                            } catch (Exception e5) {
                                try {
                                    return String.valueOf(cursor.getShort(columnIndex));
                                } catch (Exception e6) {
                                    // An empty string is returned when every getter throws.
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
