/*
 * Checks BookMarkDao against the Robolectric application's storage: lookups on an absent URL, add,
 * update, delete and deleteAll, and that a fresh DAO sees saved rows.
 */
package com.lorvirel.bookmark.database;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BookMarkDaoTest {

	@Test
	public void bookmarksAreAddedOncePerUrlReadUpdatedAndDeleted() {
		BookMarkDao dao = new BookMarkDao(RuntimeEnvironment.getApplication());
		String a = "http://media.example/m/a.ts", b = "http://media.example/m/b.ts";
		assertFalse(dao.find(a));
		// A URL with no bookmark has position -1, and update refuses to create a bookmark.
		assertEquals(-1, dao.getPosition(a));
		assertFalse(dao.update(a, 5000));

		assertTrue(dao.add(a, 65000));
		// A second add for the same URL is refused and leaves 65000 in place.
		assertFalse(dao.add(a, 1000));
		assertTrue(dao.add(b, 2000));
		assertTrue(dao.find(a));
		assertEquals(65000, dao.getPosition(a));

		assertTrue(dao.update(a, 70000));
		assertEquals(70000, dao.getPosition(a));
		assertEquals(2000, new BookMarkDao(RuntimeEnvironment.getApplication()).getPosition(b));

		assertTrue(dao.delete(a));
		assertFalse(dao.delete(a));
		assertFalse(dao.find(a));
		assertTrue(dao.deleteAll());
		assertFalse(dao.find(b));
		// deleteAll reports false once nothing is left to remove.
		assertFalse(dao.deleteAll());
	}
}
