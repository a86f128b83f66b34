/*
 * Stand-in for Google Play services analytics' Tracker: an object that records and sends nothing.
 */
package com.google.android.gms.analytics;

/**
 * This class has no methods, unlike the Play services Tracker, which has set and send.
 */
public class Tracker {
}
