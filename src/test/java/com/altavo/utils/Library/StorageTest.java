/*
 * Covers the storage helpers: LocalMemory's key-value store, the two SQLite managers and their
 * JSON result strings, and FileUtils for saving, copying, renaming and deleting files and folders,
 * saving bitmaps and copying assets. Singletons are reset with remove() before create() or in a
 * finally block. The database managers answer searches with a JSON string. It holds result "1" and
 * a data array when rows match, and exactly {"result":"0"} when none do; firstRow parses the first
 * case.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Checks that the reply reports success before returning its first data row, so a missing row
     * fails here rather than at a later field lookup.
     */
    private static JSONObject firstRow(String json) throws Exception {
        JSONObject result = new JSONObject(json);
        assertEquals("1", result.getString("result"));
        return result.getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void localMemoryStoresCallsAndClears() {
        LocalMemory.remove();
        // Keys passed to create exist with "" values, so isEmpty is false for them even though the
        // value is blank. An unknown key counts as empty, and call returns the string "empty" for
        // it.
        LocalMemory.create(context, "app.local.id", "app.local.hp");
        LocalMemory memory = LocalMemory.getInstance();

        assertEquals("", memory.call("app.local.id"));
        assertFalse(memory.isEmpty("app.local.hp"));
        assertTrue(memory.isEmpty("app.local.nickname"));
        assertEquals("empty", memory.call("app.local.nickname"));

        memory.save("app.local.id", "tireuser");
        assertEquals("tireuser", memory.open().call("app.local.id"));
        memory.clearValue("app.local.id");
        assertTrue(memory.isEmpty("app.local.id"));
        // clearAll also removes the keys registered at create, so hp becomes empty.
        memory.clearAll();
        assertTrue(memory.isEmpty("app.local.hp"));
        LocalMemory.remove();
    }

    @Test
    public void databaseManagerRoundTripFromTheBundle() throws Exception {
        DatabaseBundle.remove();
        DatabaseBundle.create();
        // The bundle's file name and CREATE TABLE query are set before DatabaseManager.create and
        // openDB, which use them.
        DatabaseBundle.getInstance().setDatabaseFilename("shop.db");
        DatabaseBundle.getInstance().setDatabaseMakeQuery("CREATE TABLE cart (id INTEGER PRIMARY KEY, name TEXT, memo TEXT)");
        DatabaseManager.create(context);
        DatabaseManager db = DatabaseManager.getInstance().openDB();
        try {
            // The apostrophe in "O'Neil" checks that values are quoted, so the insert and the
            // later read keep it intact. The second row gives no memo.
            db.saveData("cart", new String[]{"id", "name", "memo"}, new String[]{"1", "O'Neil tyre", "front"});
            db.saveData("cart", new String[]{"id", "name"}, new String[]{"2", "rear"});
            JSONObject row = firstRow(db.searchData("cart", "id=1"));
            assertEquals("O'Neil tyre", row.getString("name"));
            assertEquals(2, new JSONObject(db.searchData("cart")).getJSONArray("data").length());

            db.updateData("cart", new String[]{"memo"}, new String[]{"it's worn"}, "id=1");
            assertEquals("it's worn", firstRow(db.searchDataDirect("select memo from cart where id=1")).getString("memo"));
            // This form of updateData takes the raw "set ... where ..." clause that follows the
            // table name.
            db.updateData("cart", "set memo='new' where id=2");
            assertEquals("new", firstRow(db.searchData("cart", "id=2")).getString("memo"));

            db.clearData("cart", "id=1");
            assertEquals("{\"result\":\"0\"}", db.searchData("cart", "id=1"));
            db.directQuery("insert into cart (id) values (3)");
            assertTrue(firstRow(db.searchData("cart", "id=3")).has("id"));
            // NULL columns are left out of the JSON row, so the row inserted with only an id has
            // no "name".
            assertFalse(firstRow(db.searchData("cart", "id=3")).has("name"));
            db.clearData("cart");
            assertEquals("{\"result\":\"0\"}", db.searchData("cart"));
        } finally {
            DatabaseManager.remove();
        }
    }

    @Test
    public void backDatabaseManagerRoundTripOnItsWordTable() throws Exception {
        // TABLE_NAME_WORD names the same table that the string calls below address as "word".
        back_DatabaseManager.create(context);
        back_DatabaseManager db = back_DatabaseManager.getInstance().openDB();
        try {
            db.saveData(db.TABLE_NAME_WORD, new String[]{"m_id", "m_word"}, new String[]{"1", "it's"});
            JSONObject row = firstRow(db.searchData("word", "m_id=1"));
            assertEquals("it's", row.getString("m_word"));
            // Columns that were not given come back as m_hit "0" and m_hide "N".
            assertEquals("0", row.getString("m_hit"));
            assertEquals("N", row.getString("m_hide"));

            // The value "Y'" ends in a quote, which checks that updates escape values too.
            db.updateData("word", new String[]{"m_hit", "m_chk"}, new String[]{"3", "Y'"}, "m_id=1");
            db.updateData("word", "set m_hide='Y' where m_id=1");
            row = firstRow(db.searchDataDirect("select m_hit, m_chk, m_hide from word"));
            assertEquals("3", row.getString("m_hit"));
            assertEquals("Y'", row.getString("m_chk"));
            assertEquals("Y", row.getString("m_hide"));

            db.directQuery("insert into word (m_id, m_word) values (2, 'b')");
            db.clearData("word", "m_id=1");
            assertEquals("{\"result\":\"0\"}", db.searchData("word", "m_id=1"));
            db.clearData("word");
            assertEquals("{\"result\":\"0\"}", db.searchData("word"));
        } finally {
            back_DatabaseManager.remove();
        }
    }

    @Test
    public void fileUtilsCopySaveRenameAndDeleteTree() throws Exception {
        File dir = Files.createTempDirectory("files").toFile();
        // Saving Korean text returns true, and null content returns false.
        assertTrue(FileUtils.saveStringToFile(dir.getAbsolutePath(), "a.txt", "굿타이어"));
        assertFalse(FileUtils.saveStringToFile(dir.getAbsolutePath(), "b.txt", null));

        File source = new File(dir, "a.txt");
        // 2500 bytes with a nonzero last byte show that the whole file, up to its last byte, is
        // copied.
        byte[] big = new byte[2500];
        big[2499] = 7;
        Files.write(source.toPath(), big);
        String copy = new File(dir, "copy.bin").getAbsolutePath();
        assertTrue(FileUtils.copyFile(source, copy));
        assertArrayEquals(big, Files.readAllBytes(new File(copy).toPath()));
        // A missing source file and a missing target folder each make copyFile return false
        // instead of throwing.
        assertFalse(FileUtils.copyFile(new File(dir, "missing"), copy));
        assertFalse(FileUtils.copyFile(source, new File(dir, "no-folder/copy.bin").getAbsolutePath()));

        String renamed = new File(dir, "sub/deeper").getAbsolutePath();
        new File(renamed).getParentFile().mkdirs();
        // renameFile moves the file into another folder, which has to exist beforehand.
        assertTrue(FileUtils.renameFile(copy, renamed));
        assertTrue(new File(renamed).exists());
        assertFalse(new File(copy).exists());

        // deleteFileDir removes the folder together with its subfolders and returns 1. For a
        // folder that no longer exists it returns 0.
        assertEquals(1, FileUtils.deleteFileDir(dir.getAbsolutePath()));
        assertFalse(dir.exists());
        assertEquals(0, FileUtils.deleteFileDir(dir.getAbsolutePath()));
    }

    @Test
    public void fileUtilsSavesBitmaps() throws Exception {
        File dir = Files.createTempDirectory("bitmaps").toFile();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);

        String cache = new File(dir, "cache.jpg").getAbsolutePath();
        FileUtils.SaveBitmapToFileCache(bitmap, cache);
        assertTrue(new File(cache).length() > 0);

        // A sample size of 2 halves each side, so 40 x 20 is saved as 20 x 10. Only the bounds are
        // decoded to check this.
        FileUtils.saveLocalBitmap(context, FileUtils.SAVE_TYPE.LOCAL_STORAGE, bitmap, 2, dir.getAbsolutePath(), "half.jpg");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(dir, "half.jpg").getAbsolutePath(), options);
        assertEquals(20, options.outWidth);
        assertEquals(10, options.outHeight);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File unrelated = new File(activity.getFilesDir(), "thumb.jpg");
        Files.write(unrelated.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
        // LOCAL_DATA with a null path writes under filesDir/thumbnail. Saving twice replaces the
        // file there, and a file of the same name directly in filesDir is left alone.
        FileUtils.saveLocalBitmap(activity, FileUtils.SAVE_TYPE.LOCAL_DATA, bitmap, 0, null, "thumb.jpg");
        FileUtils.saveLocalBitmap(activity, FileUtils.SAVE_TYPE.LOCAL_DATA, bitmap, 0, null, "thumb.jpg");
        assertTrue(new File(activity.getFilesDir(), "thumbnail/thumb.jpg").length() > 0);
        assertTrue(unrelated.exists());
    }

    @Test
    public void fileUtilsCopiesAssets() throws Exception {
        File dir = new File(Files.createTempDirectory("assets").toFile(), "db");
        // Folders pair with file names by index. The db folder does not exist beforehand, so the
        // copy has to create it, and the second pair with an empty folder must not throw.
        FileUtils.copyAssetsResourceToDeviceDir(context, new String[]{dir.getAbsolutePath(), ""},
                new String[]{"catalog.txt", "catalog.txt"});
        assertEquals("tyre-catalog\n", new String(Files.readAllBytes(new File(dir, "catalog.txt").toPath()), StandardCharsets.UTF_8));

        // The asset that exists is written into filesDir, and the missing asset is skipped without
        // a file being created.
        new FileUtils().copyAssetsResourceToDevice(context, "catalog.txt", "missing.txt");
        assertEquals("tyre-catalog\n", new String(Files.readAllBytes(new File(context.getFilesDir(), "catalog.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(context.getFilesDir(), "missing.txt").exists());
    }
}
