package com.telterex.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Log;

import com.telterex.exception.LogsLibraryException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The project name is set once; the debug switch; each level's line format. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

	@Before
	public void nameTheProject() throws Exception {
		// The app names the project in Utility's static block. Classes may be shared with other
		// tests of the same sandbox, so the name is set by loading Utility, whichever ran first.
		Class.forName("com.fentevex.intr.icd.utils.Utility", true, getClass().getClassLoader());
		ShadowLog.clear();
	}

	private static void refused(String name) {
		try {
			Logs.setProjectName(name);
			fail("accepted " + name);
		} catch (LogsLibraryException expected) {
			// refused
		}
	}

	@Test
	public void nameIsSetOnlyOnce() {
		refused(null);
		refused("");
		refused("Other");
		Logs.setDebugEnabled(true);
		Logs.i("tag", "still ICD");
		assertEquals("tag: still ICD", ShadowLog.getLogsForTag("ICD").get(0).msg);
	}

	@Test
	public void debugSwitchAndLineFormats() {
		Logs.setDebugEnabled(false);
		Logs.d("hidden");
		Logs.e("tag", "hidden");
		assertTrue(ShadowLog.getLogsForTag("ICD").isEmpty());

		Logs.setDebugEnabled(true);
		Logs.d("m"); Logs.e("m"); Logs.i("m"); Logs.w("m"); Logs.v("m");
		Logs.d("t", "m"); Logs.e("t", "m"); Logs.i("t", "m"); Logs.w("t", "m"); Logs.v("t", "m");
		int[] levels = { Log.DEBUG, Log.ERROR, Log.INFO, Log.WARN, Log.VERBOSE };
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ICD");
		assertEquals(10, logs.size());
		for (int i = 0; i < 5; i++) {
			assertEquals(levels[i], logs.get(i).type);
			assertEquals("LogsTest.debugSwitchAndLineFormats() : m", logs.get(i).msg);
			assertEquals(levels[i], logs.get(i + 5).type);
			assertEquals("t: m", logs.get(i + 5).msg);
		}
		Logs.setDebugEnabled(false);
	}
}
