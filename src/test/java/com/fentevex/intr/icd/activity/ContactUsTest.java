/*
 * Opens the Contact Us screen in Robolectric with the telephony feature switched on or off, taps
 * each row and checks the intent the screen then started. The web row must view an http address,
 * call must view a tel address, SMS must target smsto with a message body, and email must be a
 * send wrapped in a chooser. Without telephony, the call and SMS rows must be gone while web and
 * email stay.
 */
package com.fentevex.intr.icd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contact Us rows start their intents; call and SMS hide without telephony. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	private ContactUsActivity open(boolean telephony) {
		// Set before the activity is built, because visibility is checked straight after setup.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, telephony);
		return Robolectric.buildActivity(ContactUsActivity.class).setup().get();
	}

	private Intent click(ContactUsActivity activity, int rowId) {
		activity.findViewById(rowId).performClick();
		// Each call takes the next started intent off the queue, so every click is checked against
		// its own intent; null if the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rowsStartTheirIntents() {
		ContactUsActivity activity = open(true);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.viewContactUsTab).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llCall).getVisibility());

		Intent web = click(activity, R.id.llWeb);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http", web.getData().getScheme());

		Intent call = click(activity, R.id.llCall);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel", call.getData().getScheme());

		Intent sms = click(activity, R.id.llSms);
		assertEquals("smsto", sms.getData().getScheme());
		assertTrue(sms.getStringExtra("sms_body").length() > 0);

		Intent chooser = click(activity, R.id.llEmail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The email intent rides inside the chooser as its EXTRA_INTENT, so its action and subject
		// are read from there.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Feedback on " + activity.getString(R.string.app_name),
				email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void callAndSmsHideWithoutTelephony() {
		ContactUsActivity activity = open(false);
		assertEquals(View.GONE, activity.findViewById(R.id.llCall).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.llSms).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llWeb).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmail).getVisibility());
	}
}
