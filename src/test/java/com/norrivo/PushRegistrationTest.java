/*
 * Drives push registration from the home activity under Robolectric and checks what reaches the
 * web service and the user. Opening home records a GCMIntentService start on the application's
 * shadow, which deliver then runs by hand. The records the server got are read back from
 * register_mobile.json in the content folder. User messages are gathered by a receiver registered
 * before each test. Both are checked through waitFor rather than at once.
 */
package com.norrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

public class PushRegistrationTest extends AppTestSupport {

	private JSONArray devices() throws Exception {
		File file = new File(content, "register_mobile.json");
		// A missing file means nothing was registered yet, so an empty array comes back instead of
		// an exception.
		return file.exists() ? new JSONArray(Files.readString(file.toPath())) : new JSONArray();
	}

	/** Runs what the app asked of its GCMIntentService, as the system would. */
	private void deliver(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	/** Messages shown to the user, received on the main looper like home's receiver. */
	private final List<String> messages = new ArrayList<>();

	@Before
	public void listen() {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				messages.add(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
			}
		}, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
	}

	private void waitForMessage(String message) throws Exception {
		waitFor(() -> messages.contains(message));
	}

	@Test
	public void homeRegistersTheDeviceOnceAndTakesPushedMessages() throws Exception {
		Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup();
		// Robolectric records startService calls without running them, so the intent is taken from
		// the shadow and run with deliver.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		deliver(registration);
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		String regId = GCMRegistrar.getRegistrationId(app);
		// The first stored record must hold the very id the device stored, so the server got the
		// right one.
		assertEquals(regId, devices().getJSONObject(0).getString("regId"));
		waitForMessage(app.getString(R.string.server_registered));

		// A second start sends nothing again.
		Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup();
		idle();
		// Nothing started after idle shows that home did not call register again once an id was
		// stored and known to the server.
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(1, devices().length());

		// A stored id not yet on the server is sent from home.
		GCMRegistrar.setRegisteredOnServer(app, false);
		Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		// The server appends each post, so the repeat of the unchanged id is the second record.
		assertEquals(regId, devices().getJSONObject(1).getString("regId"));

		// A pushed message reaches home's receiver, which holds a wake lock while it runs.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra(CommonUtilities.EXTRA_MESSAGE, "Pushya today"));
		waitForMessage("Pushya today");
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		// A lock that exists but is no longer held shows it was released after the message was
		// handled.
		assertFalse(lock.isHeld());
	}

	@Test
	public void failedServerRegistrationLeavesTheDeviceUnregistered() throws Exception {
		GCMRegistrar.setRegisteredOnServer(app, false);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("error", "SERVICE_NOT_AVAILABLE"));
		waitForMessage(app.getString(R.string.gcm_error, "SERVICE_NOT_AVAILABLE"));
		assertEquals("", GCMRegistrar.getRegistrationId(app));

		// The web service answers an error.
		Files.writeString(new File(content, "register_mobile.json").toPath(), "not json");
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "id-1"));
		waitForMessage(app.getString(R.string.server_register_error));
		// The id stays stored though the post failed, so only the server flag marks the device as
		// unregistered.
		assertEquals("id-1", GCMRegistrar.getRegistrationId(app));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));

		// The web service is unreachable.
		webService.stop();
		// Clearing here makes the size check below count only messages from this start of home.
		messages.clear();
		Robolectric.buildActivity(Home_Pushya_Nakshtra.class).setup();
		waitForMessage(app.getString(R.string.server_register_error));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(messages.size() >= 2);
	}
}
