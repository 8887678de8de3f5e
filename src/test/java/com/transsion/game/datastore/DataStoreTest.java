/*
 * Tests the game datastore. DAO proxies preload base and game config from an asset when first
 * created, replace rows per call, and turn failures into zero or null. AssetLoader fills a table
 * only when it is empty and the asset exists. setUp clears each proxy's static initialized flag
 * through reflection and then calls DataInitializer.init, so every test starts from the preloaded
 * asset rows. The last test covers EncryptedSpUtil, which under Robolectric returns in-memory
 * preferences.
 */
package com.transsion.game.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.transsion.game.datastore.cache.AssetLoader;
import com.transsion.game.datastore.cache.BaseConfigDbInit;
import com.transsion.game.datastore.cache.DbInit;
import com.transsion.game.datastore.dao.BaseConfigDao;
import com.transsion.game.datastore.dao.GameConfigDao;
import com.transsion.game.datastore.dao.proxy.BaseConfigDaoProxy;
import com.transsion.game.datastore.dao.proxy.GameConfigDaoProxy;
import com.transsion.game.datastore.sp.EncryptedSpUtil;
import com.transsion.game.datastore.sp.InMemorySharedPreferences;
import com.transsion.game.datastore.table.BaseConfigTable;
import com.transsion.game.datastore.table.GameConfigTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private static final String PKG = "com.example.game";

    @Before
    public void setUp() throws Exception {
        // The proxies preload once a process; each test starts the store afresh.
        for (Class<?> proxy : new Class<?>[]{BaseConfigDaoProxy.class, GameConfigDaoProxy.class}) {
            // Reflection throws NoSuchFieldException if the field is renamed; null is the target
            // because the field is static.
            Field initialized = proxy.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        }
        DataInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static BaseConfigTable base(String configId, String level) {
        BaseConfigTable row = new BaseConfigTable(configId);
        row.level = level;
        // A fixed mcc of 620 lets getConfig(level, "620") find the row.
        row.mcc = "620";
        return row;
    }

    private static GameConfigTable game(String pkgName, String configKey, String configValue) {
        GameConfigTable row = new GameConfigTable();
        row.pkgName = pkgName;
        row.configKey = configKey;
        row.configValue = configValue;
        return row;
    }

    @Test
    public void baseConfigIsPreloadedReadAndReplaced() {
        BaseConfigDao dao = DataInitializer.getBaseConfigDao();
        // The asset preloads three rows; level 2 with mcc 620 has amount 300, and an unknown mcc
        // gives null.
        assertEquals(3, dao.count());
        assertEquals("300", dao.getConfig("2", "620").amount);
        assertNull(dao.getConfig("2", "999"));
        // The null element is skipped. The row with a null configId is still stored and found by
        // level 6, but count leaves it out.
        dao.clearAndInsertWithoutNull(Arrays.asList(base("7", "5"), null, base(null, "6")));
        assertEquals("7", dao.getConfig("5", "620").configId);
        assertEquals("620", dao.getConfig("6", "620").mcc);
        assertEquals(1, dao.count()); // a NULL configId is not counted
        // A null list leaves the table as it was, so the count stays 1.
        dao.clearAndInsertWithoutNull(null);
        assertEquals(1, dao.count());
        dao.clearTable();
        assertEquals(0, dao.count());
    }

    @Test
    public void gameConfigIsPreloadedReadAndReplacedPerPackage() {
        GameConfigDao dao = DataInitializer.getGameConfigDao();
        // Two rows are preloaded. After the replacement the count is still 2, one row for PKG plus
        // the one for "other", so both preloaded rows belonged to PKG.
        assertEquals(2, dao.count());
        assertEquals("60", dao.getGameConfig(PKG, "ad_interval").configValue);
        dao.insertGameConfig(Collections.singletonList(game("other", "k", "v")));
        dao.clearAndInsertWithoutNull(PKG, Arrays.asList(game(PKG, "ad_interval", "30"), null));
        assertEquals("30", dao.getGameConfig(PKG).get(0).configValue);
        assertEquals(2, dao.count());
        // A row without a package fails the whole replacement, which rolls back and is swallowed.
        dao.clearAndInsertWithoutNull(PKG, Collections.singletonList(game(null, "k", "v")));
        // The failed replacement kept PKG's single earlier row.
        assertEquals(1, dao.getGameConfig(PKG).size());
        dao.clearTable(PKG);
        assertTrue(dao.getGameConfig(PKG).isEmpty());
        // clearTable(PKG) leaves other packages' rows in place.
        assertEquals("v", dao.getGameConfig("other", "k").configValue);
    }

    @Test
    public void assetLoadRunsOnlyOnEmptyTableWithTheAssetPresent() {
        BaseConfigDao dao = DataInitializer.getBaseConfigDao();
        DbInit dbInit = DataInitializer.getDbInit(BaseConfigDao.class);
        dao.clearAndInsertWithoutNull(Collections.singletonList(base("7", "5")));
        // The table is not empty, so the loader adds nothing.
        new AssetLoader<>(dbInit).run();
        assertEquals(1, dao.count());
        dao.clearTable();
        // The static flag is already set, so this proxy does not preload.
        new BaseConfigDaoProxy(dao);
        assertEquals(0, dao.count()); // only the first proxy preloads
        DbInit missing = new BaseConfigDbInit() {
            @Override
            public String getAssetsFileName() {
                return "missing.json";
            }
        };
        missing.injectDao(dao);
        // The asset is missing, so the empty table stays empty. The real asset then loads its
        // three rows.
        new AssetLoader<>(missing).run();
        assertEquals(0, dao.count());
        new AssetLoader<>(dbInit).run();
        assertEquals(3, dao.count());
    }

    @Test
    public void proxiesTurnFailuresIntoZeroOrNull() {
        // With no DAO behind them, the proxies return 0 or null, and clearTable does not throw.
        BaseConfigDao base = new BaseConfigDaoProxy(null);
        assertEquals(0, base.count());
        assertNull(base.getConfig("1", "620"));
        GameConfigDao game = new GameConfigDaoProxy(null);
        game.clearTable(PKG);
        assertEquals(0, game.count());
        assertNull(game.getGameConfig(PKG));
    }

    @Test
    public void securePreferencesFallBackToMemoryWithoutKeystore() {
        // Without a keystore in Robolectric, the util falls back to in-memory preferences. A
        // second call sees the same data, so "abc" is still there, and the removed level gives the
        // default -1.
        SharedPreferences sp = EncryptedSpUtil.getSecuritySp();
        assertTrue(sp instanceof InMemorySharedPreferences);
        sp.edit().clear().putString("token", "abc").putInt("level", 3).commit();
        sp.edit().remove("level").apply();
        SharedPreferences again = EncryptedSpUtil.getSecuritySp();
        assertEquals("abc", again.getString("token", null));
        assertEquals(-1, again.getInt("level", -1));
    }
}
