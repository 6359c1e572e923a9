/*
 * Checks R against the packaged resources. Each int field of each nested class of R that the APK
 * holds must resolve back to "com.seldetor.kfgrapp:" plus the class and field name. Unknown ids
 * throw NotFoundException and are skipped. The count must pass 100, so matching nothing cannot
 * pass.
 */
package com.seldetor.kfgrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.seldetor.kfgrapp.activity.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void everyIdOfRThatTheApkHoldsNamesThatResource() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				String name;
				try {
					name = res.getResourceName(id);
				} catch (Resources.NotFoundException e) {
					continue;
				}
				assertEquals("com.seldetor.kfgrapp:" + type.getSimpleName() + "/" + field.getName(), name);
				found++;
			}
		}
		assertTrue(found > 100);
	}
}
