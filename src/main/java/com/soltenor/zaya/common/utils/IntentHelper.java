package com.soltenor.zaya.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.pref.PrefKeys;
import app.util.SpUtils;

/**
 * Starting screens in a chosen app language.
 */
public class IntentHelper {

    /**
     * Switches the app's resources to language (an ISO code such as "hi"), records that the user
     * has chosen a language (HomeActivity then stops asking) and starts intent.
     */
    public static void startActivityWithLanguage(Context context, String language, Intent intent) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        SpUtils.putBoolean(context, PrefKeys.LANGUAGE_SELECTED, true);
        context.startActivity(intent);
    }
}
