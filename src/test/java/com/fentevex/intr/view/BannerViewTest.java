/*
 * Drives the search screen under Robolectric and checks the ad banner placed in its advertisement
 * slot: the default advert before any feed arrives, feed adverts rotating every
 * Constants.AD_REFRESH_TIME seconds, no banner for a premium user, and the default kept when the
 * feed is unreachable. Tests route http through the JVM proxy properties, hold background work
 * behind a latch on AsyncTask.SERIAL_EXECUTOR until awaitFeed releases it, and advance the paused
 * main looper by hand.
 */
package com.fentevex.intr.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentevex.adverbuttonlibrary.R;
import com.fentevex.intr.icd.activity.IcdDetailActivity;
import com.fentevex.intr.icd.utils.LocalChangeManager;
import com.fentevex.intr.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The ad banner on the search screen, fed by the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

	private StandInServer server;
	private Activity activity;
	private ActivityController<IcdDetailActivity> screen;
	/**
	 * Read when JUnit builds the instance for each test, so these hold the values from before the
	 * test changed them; tearDown puts them back.
	 */
	private final String proxyHost = System.getProperty("http.proxyHost");
	private final String proxyPort = System.getProperty("http.proxyPort");

	@After
	public void tearDown() {
		restore("http.proxyHost", proxyHost);
		restore("http.proxyPort", proxyPort);
		if (server != null)
			server.stop();
	}

	private static void restore(final String key, final String value) {
		// System.setProperty rejects a null value, so a property that was absent is cleared
		// instead.
		if (value == null)
			System.clearProperty(key);
		else
			System.setProperty(key, value);
	}

	/** Points http traffic at a port nobody listens on. */
	private static void proxyToNowhere() throws Exception {
		final int port;
		// Port 0 lets the system pick a free port; closing the socket on leaving the block leaves
		// that port with no listener, so proxied connections fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		proxyTo(port);
	}

	private static void proxyTo(final int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Opens the search screen while the ad fetch waits on gate; answers the ad slot. */
	private ViewGroup openSearch(final CountDownLatch gate) {
		// SERIAL_EXECUTOR runs one task at a time, so this blocker holds every task queued after
		// it, including background work the screen queues during setup, until gate reaches zero; a
		// gate of zero holds nothing.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		screen = Robolectric.buildActivity(IcdDetailActivity.class, new Intent()).setup();
		activity = screen.get();
		return activity.findViewById(com.fentevex.intr.icd.activity.R.id.llAdvertisement);
	}

	/** Lets the queued ad fetch finish and delivers its result on the main thread. */
	private static void awaitFeed(final CountDownLatch gate) throws InterruptedException {
		gate.countDown();
		// A marker queued behind the fetch: since tasks run in order, its count reaching zero
		// means every earlier task has finished.
		final CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(final BannerView banner, final int id) {
		return ((TextView) banner.findViewById(id)).getText().toString();
	}

	private static String string(final int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private void assertDefaultAdvert(final BannerView banner) {
		assertEquals(string(R.string.title) + string(R.string.short_desc), text(banner, R.id.tvTitle));
		assertEquals(string(R.string.long_desc), text(banner, R.id.tvLongDesc));
	}

	private String tapAndGetUrl(final BannerView banner) {
		banner.performClick();
		// The click's intent is recorded by the activity's shadow rather than started; its data
		// string is the link the banner opens.
		final Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void searchScreenRotatesTheStandInAdverts() throws Exception {
		server = StandInServer.start(0);
		// StandInServer matches requests on their path and ignores the Host header, so routing the
		// proxy to its port serves the app's ad request from it.
		proxyTo(server.port());
		final CountDownLatch gate = new CountDownLatch(1);
		final ViewGroup slot = openSearch(gate);
		final BannerView banner = (BannerView) slot.getChildAt(0);
		// Checked before awaitFeed, while the fetch is still held, so this is the advert shown
		// without any feed.
		assertDefaultAdvert(banner);

		awaitFeed(gate);
		assertEquals("CodeCoach (Coding courses)", text(banner, R.id.tvTitle));
		assertEquals("Learn ICD-10 coding online at your own pace.", text(banner, R.id.tvLongDesc));
		assertEquals("http://www.codecoach.example/courses", tapAndGetUrl(banner));

		// Advancing the clock by one refresh period runs one scheduled rotation to the next
		// advert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		assertEquals("ClinicDesk (Practice software)", text(banner, R.id.tvTitle));
		assertEquals("http://www.clinicdesk.example/", tapAndGetUrl(banner));

		// the third advert has a blank long text and no link
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		assertEquals("MedSupply (Office supplies)", text(banner, R.id.tvTitle));
		assertEquals(string(R.string.long_desc_blank), text(banner, R.id.tvLongDesc));
		assertEquals(Constants.URL_TO_NAVIGATE, tapAndGetUrl(banner));

		// three adverts in the feed: after one more period the first is back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		assertEquals("CodeCoach (Coding courses)", text(banner, R.id.tvTitle));

		// closing the screen stops the rotation once the turn already due has run
		screen.pause().stop().destroy();
		// This first period may still run the turn already queued, so the title is read only after
		// it; the second period must then leave it unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		final String last = text(banner, R.id.tvTitle);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		assertEquals(last, text(banner, R.id.tvTitle));
	}

	@Test
	public void premiumUserSeesNoBanner() {
		LocalChangeManager.getInstance(RuntimeEnvironment.getApplication()).setPremiumUser(true);
		// A gate of zero holds nothing; with the premium flag set before the screen opens, the
		// slot must have no children.
		assertEquals(0, openSearch(new CountDownLatch(0)).getChildCount());
	}

	@Test
	public void unreachableFeedLeavesTheDefaultAdvert() throws Exception {
		proxyToNowhere();
		final CountDownLatch gate = new CountDownLatch(1);
		final BannerView banner = (BannerView) openSearch(gate).getChildAt(0);
		awaitFeed(gate);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Constants.AD_REFRESH_TIME));
		assertDefaultAdvert(banner);
		assertEquals(Constants.URL_TO_NAVIGATE, tapAndGetUrl(banner));
	}
}
