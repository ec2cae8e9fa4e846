/*
 * Exercises VideoCacheTable's static insert, query, replace and delete calls on a SQLite database
 * opened through DatabaseManager. Each test gets a database that is initialised before it with
 * VideoCacheModel as the only schema and closed after it. The helper video builds rows whose name
 * is derived from the id, so a queried row can be matched to what was inserted.
 */
package com.baidu.homework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.core.TableSchema;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The downloaded-video cache is kept in SQLite through the app's table schema and DatabaseManager. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTableTest {

    @Before
    public void openDatabase() {
        // VideoCacheModel is the only schema listed, so it is the only table this database is set
        // up with.
        ArrayList<Class<? extends TableSchema>> tables = new ArrayList<>();
        tables.add(VideoCacheModel.class);
        DatabaseManager.init(RuntimeEnvironment.getApplication(), tables, "video_cache_test.db");
    }

    @After
    public void closeDatabase() {
        // Closing after each test pairs with the init before it, so each test opens the database
        // afresh.
        DatabaseManager.close();
    }

    private static VideoCacheModel video(String id, int status, float progress) {
        VideoCacheModel model = new VideoCacheModel();
        model.videoId = id;
        // Derived from the id, so "v1" gives "lesson v1", which the query check below matches.
        model.videoName = "lesson " + id;
        model.status = status;
        model.downloadProgress = progress;
        model.splitScreenSwitch = true;
        return model;
    }

    @Test
    public void storesQueriesReplacesAndDeletesByVideoId() {
        assertTrue(VideoCacheTable.insert(video("v1", 1, 0.5f)));
        assertTrue(VideoCacheTable.insert(video("v2", 2, 1f)));

        // A selection with ? placeholders, and arguments filled in order; VIDEOID is the table's
        // column name.
        List<VideoCacheModel> found = VideoCacheTable.query(VideoCacheTable.VIDEOID + "=?", "v1");
        assertEquals(1, found.size());
        assertEquals("lesson v1", found.get(0).videoName);
        // A delta of zero works because 0.5 is exact in float.
        assertEquals(0.5f, found.get(0).downloadProgress, 0f);
        assertTrue(found.get(0).splitScreenSwitch);

        // The same video id is one row: replace overwrites it.
        assertTrue(VideoCacheTable.replace(video("v1", 3, 1f)));
        // Still two rows: the replaced "v1" did not add a row.
        assertEquals(2, VideoCacheTable.queryAll().size());
        assertEquals(3, VideoCacheTable.query(VideoCacheTable.VIDEOID + "=?", "v1").get(0).status);

        // delete returns the number of rows it removed.
        assertEquals(1, VideoCacheTable.delete(VideoCacheTable.VIDEOID + "=?", "v2"));
        assertEquals(1, VideoCacheTable.queryAll().size());
        assertTrue(VideoCacheTable.deleteAll());
        // A query that finds no rows gives null, not an empty list.
        assertNull(VideoCacheTable.queryAll());
    }
}
