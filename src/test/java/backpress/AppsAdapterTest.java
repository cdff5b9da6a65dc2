package backpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsAdapterTest {
	private final AppsAdapter adapter = new AppsAdapter(RuntimeEnvironment.getApplication(), AppTable.TABLE_NAME);

	@Test
	public void isEmptyFollowsTheRows() {
		assertTrue(adapter.isEmpty());
		adapter.insert("One", "http://d/1", "http://i/1.png");
		assertFalse(adapter.isEmpty());
	}

	@Test
	public void idsKeepRisingAfterRemoveAll() {
		assertEquals(0, adapter.getLastID());
		adapter.insert("One", "http://d/1", "http://i/1.png");
		adapter.insert("Two", "http://d/2", "http://i/2.png");
		assertEquals(2, adapter.getLastID());
		assertTrue(adapter.removeAll());
		assertEquals(0, adapter.getLastID());
		assertEquals(3, adapter.insert("Three", "http://d/3", "http://i/3.png"));
	}
}
