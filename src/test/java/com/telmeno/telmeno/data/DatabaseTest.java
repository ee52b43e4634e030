/*
 * Exercises the Room database that DBFactory builds: one insert and two lookups through
 * BluetoothDevicesDao, and an upgrade from schema version 3. The migration test first lets
 * DBFactory create the file at its current version. It then rewrites the file with plain SQLite
 * into the version 3 shape and reopens it through DBFactory, so the upgrade runs on a row written
 * before it. setUp initialises MyAppHelper before each test, ahead of any DBFactory.create.
 */
package com.telmeno.telmeno.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.telmeno.baselibrary.config.ManageConfig;
import com.telmeno.baselibrary.helper.MyAppHelper;
import com.telmeno.telmeno.db.database.DBFactory;
import com.telmeno.telmeno.db.device.dao.BluetoothDevicesDao;
import com.telmeno.telmeno.db.device.entity.BluetoothDevices;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opens the app's Room database through DBFactory: one DAO round trip, and the 3 -> 4 migration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MyAppHelper.INSTANCE.init(app, false);
    }

    @Test
    public void roundTripsADeviceThroughItsDao() {
        DBFactory db = DBFactory.Companion.create();
        BluetoothDevicesDao dao = db.getBluetoothDevicesDao();
        // The row id that insert returns is the key that find reads the entity back by.
        long id = dao.insert(new BluetoothDevices(0L, "OBD-II", "AA:BB:CC:DD:EE:FF", "SN123", "2.1", "1.0.0", "t0", "t1", "t2"));
        BluetoothDevices back = dao.find(id);
        assertNotNull(back);
        assertEquals("SN123", back.getSn());
        // Looks up the same device again, this time by a column name and value instead of by id.
        assertEquals("AA:BB:CC:DD:EE:FF", dao.findByParams("mac", "AA:BB:CC:DD:EE:FF").getMac());
        System.out.println("DatabaseTest: version " + db.getOpenHelper().getReadableDatabase().getVersion()
                + ", read back " + back);
        db.close();
    }

    @Test
    public void migratesFromVersion3() {
        String path = app.getDatabasePath(ManageConfig.INSTANCE.configClient().getSaveDbName()).getPath();
        // Opening the database writable forces the file to exist at the current schema; closing it
        // releases the file before the raw open below.
        DBFactory fresh = DBFactory.Companion.create();
        fresh.getOpenHelper().getWritableDatabase();
        fresh.close();
        // Turn the file back into version 3: the HUD colour columns came with version 4.
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        for (String c : new String[] {"hudTitleColorIndex", "hudValueColorIndex", "hudUnitColorIndex"}) {
            raw.execSQL("ALTER TABLE classic_dashboard_item_db DROP COLUMN " + c);
        }
        // The row sets only pageId and pid and stands for data written before the upgrade.
        raw.execSQL("INSERT INTO classic_dashboard_item_db (pageId, pid) VALUES (?, ?)", new Object[] {1, 12});
        // With the stored version at 3, the next DBFactory open sees an older file and runs the
        // migrations from 3.
        raw.setVersion(3);
        raw.close();

        DBFactory db = DBFactory.Companion.create();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(
                "SELECT pid, hudTitleColorIndex, hudValueColorIndex, hudUnitColorIndex FROM classic_dashboard_item_db")) {
            // The asserts expect pid 12 kept and the three HUD columns filled with 3, 2 and 5 by
            // the migration.
            c.moveToFirst();
            assertEquals(12, c.getInt(0));
            assertEquals(3, c.getInt(1));
            assertEquals(2, c.getInt(2));
            assertEquals(5, c.getInt(3));
            System.out.println("DatabaseTest: migrated 3 -> " + db.getOpenHelper().getReadableDatabase().getVersion()
                    + ", item pid " + c.getInt(0) + " hud colours " + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3));
        }
        db.close();
    }
}
