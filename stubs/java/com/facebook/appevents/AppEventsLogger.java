// Stand-in for Facebook's app events logger (Facebook's SDK is not served here): records the app
// activation, the user id and every event and purchase it is sent.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** One logged event; a purchase has a null name and its amount and currency set. */
    public static class Logged {
        public final String name;
        public final Double valueToSum;
        public final BigDecimal amount;
        public final Currency currency;
        public final Bundle params;

        Logged(String name, Double valueToSum, BigDecimal amount, Currency currency, Bundle params) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.amount = amount;
            this.currency = currency;
            this.params = params == null ? null : new Bundle(params);
        }
    }

    public static final List<Logged> logged = new ArrayList<>();
    public static Application activatedApp;
    public static String userId;

    public static void activateApp(Application application) {
        // Only records the app; the SDK also starts tracking sessions.
        activatedApp = application;
    }

    public static AppEventsLogger newLogger(Context context) {
        // The context is ignored; every logger writes to the same static list.
        return new AppEventsLogger();
    }

    public static void setUserID(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        add(new Logged(name, null, null, null, params));
    }

    public void logEvent(String name, double valueToSum, Bundle params) {
        add(new Logged(name, valueToSum, null, null, params));
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle params) {
        add(new Logged(null, null, amount, currency, params));
    }

    private static synchronized void add(Logged entry) {
        logged.add(entry);
    }
}
