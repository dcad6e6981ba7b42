/*
 * Writes a one-item string set through one FilePref, commits it, then reads it through a new
 * FilePref opened on the same name. The test passes only if the value outlives the instance that
 * wrote it.
 */
package norrolio.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilePrefTest {

	@Test
	public void aStringSetOfOneShortItemIsReadBack() throws Exception {
		FilePref pref = new FilePref(RuntimeEnvironment.getApplication(), "FilePrefTest");
		pref.edit().putStringSet("tags", Collections.singleton("lv")).commit();

		assertEquals(Collections.singleton("lv"), new FilePref(RuntimeEnvironment.getApplication(), "FilePrefTest").getStringSet("tags"));
	}
}
