/*
 * Robolectric tests that build an AdSpace from a layout attribute set and check the results
 * through shadows: the URLs and HTML loaded in the ad web view, the latest dialog, calendar
 * provider inserts and sent broadcasts. Background calendar work is awaited with waitFor, and RPC
 * dispatch with an idle of the main looper.
 */
package com.bellemex.adspace;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract.Events;

import com.bellemex.R;
import com.bellemex.adspace.listeners.DefaultNuanceVoiceListener;
import com.bellemex.internal.views.WSWebView;

import java.nio.file.Files;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdSpaceTest {

	/**
	 * Width 320 and height 50 give the ad size, and the html is what a shown ad is expected to
	 * load.
	 */
	private static final String AD = "{\"html\":\"<p>ad</p>\",\"width\":320,\"height\":50,\"updatefrequency\":30}";
	private Activity activity;
	private AdSpaceController controller;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		AdSpace adSpace = new AdSpace(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.sid, "space-1").build());
		// Attaching the AdSpace as content gives it the layout params that resizeAdLayouts reads.
		activity.setContentView(adSpace);
		controller = adSpace.getAdSpaceController();
	}

	@Test
	public void layoutAttributesConfigureTheController() {
		// Only sid is set in the attribute set, yet all three flags are expected on.
		assertTrue(controller.isAutoStart() && controller.isAutoUpdate() && controller.isGPSEnabled());
		assertEquals("space-1", controller.getSID());
		// A sid of a single space is expected to leave autoStart and autoUpdate off.
		AdSpaceController blank = new AdSpace(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.sid, " ").build()).getAdSpaceController();
		assertFalse(blank.isAutoStart() || blank.isAutoUpdate());
	}

	@Test
	public void splashShowsOnceLoadedSavesCalendarLinksAndGivesTheAdBack() throws Exception {
		controller.updateAd(new JSONObject(AD));
		// No dialog is expected until the ad page reports that it has finished loading.
		assertNull(ShadowDialog.getLatestDialog());
		// Calls the client callback directly, as a real page load would.
		shadowOf(webView()).getWebViewClient().onPageFinished(webView(), "about:blank");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(lastUrl().startsWith("javascript:mraid.fireSizeChangeEvent("));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		String ics = ics("SUMMARY:Launch\nDTSTART:20261224T180000");
		// The temp file URI serves as both the calendar URL and the click URL, and HttpManager
		// reads file: URIs through URLConnection too.
		shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), "wispcalendar://add?url=" + ics + "&click=" + ics);
		// handleCalendarAd saves on its own thread, so the test polls until the insert appears.
		waitFor(() -> inserts().size() == 1);
		assertEquals("Launch", inserts().get(0).getContentValues().get(Events.TITLE));
		dialog.dismiss();
		// After dismissal the web view is expected back in the switcher inside the ad space.
		assertEquals(controller.getAdSpace(), controller.getCurrentAdWebView().getParent().getParent());
		// AdClosed is expected as the tenth broadcast sent since setup.
		assertEquals("com.bellemex.adspace.AdClosed", shadowOf(activity.getApplication()).getBroadcastIntents().get(9).getAction());
	}

	@Test
	public void voiceRecordingHoldsTheAdUntilTheResult() throws Exception {
		DefaultNuanceVoiceListener voice = new DefaultNuanceVoiceListener(controller);
		// While recording is active, a new ad is expected to wait, so no HTML is loaded yet.
		voice.onRecordingBegin();
		controller.updateAd(new JSONObject(AD));
		assertNull(shadowOf(webView()).getLastLoadDataWithBaseURL());
		// The result is expected to reach the page as a quoted MRAID event, and the held ad is
		// expected to load after it.
		voice.onResults("buy now");
		assertEquals("javascript:mraid.fireRecognitionResultEvent(\"buy now\")", lastUrl());
		assertEquals("<p>ad</p>", shadowOf(webView()).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void adScriptsSaveCalendarEventsOnlyWithPermission() throws Exception {
		// With the default zone at UTC+9, a parser that ignored the +0000 offset or the Z suffix
		// would give an instant nine hours away from 1798135200000.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		String event = "{\"summary\":\"Sale\",\"start\":\"2026-12-24T18:00:00+0000\"}";
		// Without WRITE_CALENDAR the call is expected to save nothing and send no reply.
		call("addEvent", event);
		assertTrue(inserts().isEmpty());
		assertNull(lastUrl());
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
		call("addEvent", event);
		assertEquals("javascript:wispRPC.respond({\"id\":1,\"result\":\"Calendar event was successfully saved\"})", lastUrl());
		ContentValues saved = inserts().get(0).getContentValues();
		assertEquals("Sale", saved.get(Events.TITLE));
		assertEquals(1798135200000L, saved.get(Events.DTSTART));
		// The event has no end, so its end is expected to equal its start.
		assertEquals(saved.get(Events.DTSTART), saved.get(Events.DTEND));
		// An unparsable start is expected to produce an error reply in the ANDROID domain with
		// code 0.
		call("addEvent", "{\"start\":\"soon\"}");
		assertTrue(lastUrl().startsWith("javascript:wispRPC.respond({\"id\":1,\"error\":{\"domain\":\"ANDROID\",\"code\":0,"));
		// The ICS URI goes as a JSON string param, so it is wrapped in quotes.
		call("addEventFromICS", "\"" + ics("SUMMARY:Show\nDTSTART:20261224T180000Z") + "\"");
		// This save downloads the file first, so the test polls for the reply.
		waitFor(() -> lastUrl().contains("result"));
		saved = inserts().get(1).getContentValues();
		assertEquals("Show", saved.get(Events.TITLE));
		assertEquals(1798135200000L, saved.get(Events.DTSTART));
	}

	private void call(String method, String param) {
		// Sends a message with id 1 for the wisp.ai.calendar class. Idling the main looper then
		// runs the dispatch that call() posts.
		controller.getMraidController().call("{\"id\":1,\"class\":\"wisp.ai.calendar\",\"method\":\"" + method + "\",\"params\":[" + param + "]}");
		ShadowLooper.idleMainLooper();
	}

	private WSWebView webView() {
		return controller.getCurrentAdWebView().getWSWebView();
	}

	private String lastUrl() {
		return shadowOf(webView()).getLastLoadedUrl();
	}

	private List<InsertStatement> inserts() {
		return shadowOf(activity.getContentResolver()).getInsertStatements();
	}

	private static String ics(String event) throws Exception {
		// Writes a minimal VEVENT around the given lines and returns the file's file: URI.
		return Files.writeString(Files.createTempFile("event", ".ics"), "BEGIN:VEVENT\n" + event + "\nEND:VEVENT\n").toUri().toString();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 300 times at 10 ms, about 3 seconds, and idles the main looper each round so
		// posted replies run. On timeout it simply returns, and the next assertion fails.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
