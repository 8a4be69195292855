/*
 * Checks that the committed R class matches the resource table the build made. For every public
 * field of every nested class of R, it looks up the type and entry name behind the field's number.
 * A field whose number names another resource, or none, fails with its own type/name as the
 * message.
 */
package jp.co.fenverio.negaerininja;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compiled resource table gives every resource the number that the committed R.java holds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
	@Test
	public void everyRFieldNamesItsResource() throws IllegalAccessException {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getFields()) {
				// R's fields are static, so getInt takes no instance.
				int id = f.getInt(null);
				assertEquals(type.getSimpleName() + "/" + f.getName(),
						res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
			}
		}
	}
}
