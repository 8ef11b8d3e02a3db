// Stand-in for the Branch SDK (custom events with properties and revenue, logged into memory; nothing is sent).
package io.branch.referral.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BranchEvent {
    private static final List<BranchEvent> loggedEvents = new ArrayList<>();

    private final String eventName;
    private final HashMap<String, String> customData = new HashMap<>();
    private double revenue;
    private String transactionID;
    private String description;

    public BranchEvent(String eventName) {
        this.eventName = eventName;
    }

    public BranchEvent addCustomDataProperty(String propertyName, String propertyValue) {
        customData.put(propertyName, propertyValue);
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent setTransactionID(String transactionID) {
        this.transactionID = transactionID;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean logEvent(Context context) {
        if (context == null || eventName == null || eventName.isEmpty()) {
            return false;
        }
        synchronized (loggedEvents) {
            loggedEvents.add(this);
        }
        return true;
    }

    public String getEventName() {
        return eventName;
    }

    public HashMap<String, String> getCustomData() {
        return new HashMap<>(customData);
    }

    public double getRevenue() {
        return revenue;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getDescription() {
        return description;
    }

    /** The events logged since start, oldest first. */
    public static List<BranchEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
        }
    }
}
