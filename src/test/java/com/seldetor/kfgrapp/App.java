package com.seldetor.kfgrapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.Callable;

import jobservice.JobService;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the job-service stand-in, waiting for replies, a location fix. */
public class App {
	private static JobService service;

	/** Starts the stand-in once, points the app at it and puts its seed data back. */
	public static JobService service() throws Exception {
		if (service == null) {
			service = new JobService(0);
			System.setProperty("jobservice.uri", service.baseUri());
		}
		service.reset();
		return service;
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.nanoTime() + 10_000_000_000L;
		while (!done.call()) {
			if (System.nanoTime() > deadline) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/** A GPS fix at this place, as the location stand-in passes it on. */
	public static void locate(double lat, double lng, String address) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		Bundle extras = new Bundle();
		extras.putString("address", address);
		location.setExtras(extras);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
