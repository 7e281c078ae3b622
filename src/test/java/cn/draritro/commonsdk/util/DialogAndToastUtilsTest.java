/*
 * Robolectric tests for DialogUtils and ToastUtils: a progress dialog shown on a fully set-up
 * activity must be showing and must call its cancel listener, and a toast's text is read back
 * through ShadowToast.
 */
package cn.draritro.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogAndToastUtilsTest {

	@Test
	public void progressDialogIsCancelableAndRunsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AtomicBoolean cancelled = new AtomicBoolean();
		ProgressDialog dialog = DialogUtils.showProgressDialog(activity, "title", "loading",
				d -> cancelled.set(true));
		assertTrue(dialog.isShowing());
		dialog.cancel();
		// Dialog.cancel delivers the listener call as a message on the main looper, so it runs
		// only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.get());
	}

	@Test
	public void toastShowsTheMessage() {
		ToastUtils.showToast(RuntimeEnvironment.getApplication(), "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
