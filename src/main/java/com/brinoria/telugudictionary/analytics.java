/*
 * An Application subclass that creates one Google Analytics tracker per TrackerName the first time
 * it is asked for and keeps it for the life of the process.
 */
package com.brinoria.telugudictionary;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class analytics extends Application {

	public static int GENERAL_TRACKER = 0;
	   HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	   public enum TrackerName {
	      APP_TRACKER,
	      GLOBAL_TRACKER,
	      ECOMMERCE_TRACKER,
	   }

	 /**
	  * Synchronized, so two threads asking for the same name at once cannot each create a tracker.
	  * APP_TRACKER is built from the property id, GLOBAL_TRACKER from the global_tracker XML
	  * config, and any other name, here ECOMMERCE_TRACKER, from the ecommerce one.
	  */
	 synchronized Tracker getTracker(TrackerName trackerId) {
	      if (!mTrackers.containsKey(trackerId)) {
					      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	            Tracker t = null;
	            if(trackerId == TrackerName.APP_TRACKER)
	            {
	                   t = analytics.newTracker(PROPERTY_ID);
	            }
	            else if (trackerId == TrackerName.GLOBAL_TRACKER) {
	                   t = analytics.newTracker(R.xml.global_tracker);
	            }
	            else
	            {
	                   t = analytics.newTracker(R.xml.ecommerce_tracker);
	            }

	         mTrackers.put(trackerId, t);

	      }
	      return mTrackers.get(trackerId);
	   }
}
