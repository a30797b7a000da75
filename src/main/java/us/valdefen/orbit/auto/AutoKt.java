package us.valdefen.orbit.auto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.car.app.CarContext;
import androidx.car.app.constraints.ConstraintManager;

import unnamed.OrbitRepository;

import us.valdefen.orbit.OrbitApp;

/** Shared Android Auto helpers: the row limit, the parked handoff, and the data graph. */
public final class AutoKt {
    /** Row count used when the host reports no usable content limit. */
    public static final int AUTO_LIST_FALLBACK = 4;

    /** Orbit never shows more than this many rows in an Auto list. */
    public static final int AUTO_LIST_MAX = 4;

    /**
     * Clamps a reported content limit to Orbit's hard {@link #AUTO_LIST_MAX} ceiling; anything
     * below 1 falls back to {@link #AUTO_LIST_FALLBACK}.
     */
    public static final int carListLimit(int hostLimit) {
        // Zero or negative means the host gave no usable limit, so 0 becomes 4 rather than an
        // empty list.
        if (hostLimit < 1) {
            return AUTO_LIST_FALLBACK;
        }
        // The host may allow more rows than Orbit shows. A limit of 100 becomes 4, while 3 stays
        // 3.
        if (hostLimit > AUTO_LIST_MAX) {
            return AUTO_LIST_MAX;
        }
        return hostLimit;
    }

    /** The row budget for any Auto list: the host's list limit, capped by {@link #carListLimit}. */
    public static final int listLimit(CarContext context) {
        int host = 0;
        // This covers failures both in fetching the constraint service and in querying the list
        // limit.
        try {
            host = context.getCarService(ConstraintManager.class)
                    .getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_LIST);
        } catch (Exception e) {
            // No limit could be read; carListLimit turns 0 into the fallback.
        }
        return carListLimit(host);
    }

    /**
     * Opens the URL on the phone. The car context is not an activity, so the intent needs
     * {@code FLAG_ACTIVITY_NEW_TASK}.
     */
    public static final void openParkedUrl(CarContext context, String url) {
        // A null or malformed URL is parsed as given. No scheme or host check happens before the
        // activity starts.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The application's single object graph, reached through the application context. */
    public static final OrbitRepository orbitGraph(CarContext context) {
        Context applicationContext = context.getApplicationContext();
        // The cast holds only when the application class is OrbitApp. Any other application class
        // throws ClassCastException here.
        return ((OrbitApp) applicationContext).getAppComponent();
    }

    /** The station page's row count: one row per station plus one extra row when the flag is set. */
    public static final int stationPageRowCount(int stationCount, boolean hasMoreToLoad) {
        // For example, 10 stations with more to load gives 11 rows, and 0 stations with nothing more
        // gives 0.
        return stationCount + (hasMoreToLoad ? 1 : 0);
    }
}
