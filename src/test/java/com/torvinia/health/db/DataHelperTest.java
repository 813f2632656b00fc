/*
 * Robolectric test that opening DataHelper's database creates the file, every table listed below
 * and the seed rows. It reads table names from sqlite_master, then reads seed data back through
 * BLLSysTestItems and BLLSysSendDigest.
 */
package com.torvinia.health.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.torvinia.health.bll.BLLSysSendDigest;
import com.torvinia.health.bll.BLLSysTestItems;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.entity.common.TestItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

	@Test
	public void createsGzysDbWithTablesAndSeedRows() {
		Context context = RuntimeEnvironment.getApplication();
		DataHelper helper = DataHelper.getDataHelper(context);
		List<String> tables = new ArrayList<>();
		// Asking for the writable database makes the helper create the file and its tables, so
		// sqlite_master lists them; try-with-resources closes the cursor.
		try (Cursor c = helper.getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
		}
		assertTrue(context.getDatabasePath(DataHelper.DATABASE_NAME).exists());
		for (String table : new String[]{"sys_send_digest", "epr_top_advertising", "sys_test_items", "usr_test_result",
				"sys_ha_questionaire", "usr_ha_result", "usr_message", "usr_action", "usr_clock",
				"lib_access_tracking_switch", "usr_access_tracking", "post_error_log", "usr_diary_step"}) {
			// The table name is the assertion message, so a failure names the missing table.
			assertTrue(table, tables.contains(table));
		}

		// the seed rows of res/raw, read back through the business layer
		List<TestItemVo> items = new BLLSysTestItems(context).getSysTestItem(1, "1", "2024-01-01");
		assertTrue(items.size() >= 2);
		TestItemVo cholesterol = null;
		for (TestItemVo item : items) {
			// If several items share number "0501", the last one wins; the check needs only one.
			if ("0501".equals(item.getTestItemNo())) {
				cholesterol = item;
			}
		}
		assertNotNull(cholesterol);
		assertEquals("参考值：<5.2", cholesterol.getTestRefer());

		SysSendDigest digest = new BLLSysSendDigest(context).getSysSendDigestLatest(new Date());
		assertNotNull(digest);
		// The latest digest for the current moment must have a show date already in the past.
		assertTrue(digest.getDigestShow().before(new Date()));
	}
}
