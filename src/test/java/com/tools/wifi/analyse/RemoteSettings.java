/*
 * Replaces Resources.openRawResource for every resource under Robolectric. Every other id goes
 * straight to the real method, and so does the settings file while no values are set. For the
 * settings file it parses the shipped JSON, writes the given keys into its "values" object, or
 * into "config" for config.* keys, and serves the result as a new stream. The values live in a
 * static field, so they outlast the test that set them until clear runs.
 */
package com.tools.wifi.analyse;

import android.content.res.Resources;

import com.tools.wifi.master.security.R;
import com.welvelio.adsplugin.ads.AdManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Scanner;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The remote settings as a test's input. The ad plug-in reads them from the settings file it ships
 * (res/raw/adsplugin_settings); a test class that names this shadow in @Config gives its own values
 * with {@link #set}, which the plug-in reads from that same file, on top of the shipped ones.
 */
@Implements(Resources.class)
public class RemoteSettings extends ShadowResources {
    private static JSONObject given;

    @RealObject
    private Resources real;

    /**
     * Key/value pairs; the plug-in reads the file again at once. A key "config.SECTION" replaces
     * that section of the ad set-up with the JSON object written in its value.
     */
    public static void set(String... keysAndValues) throws Exception {
        // Replaced, not merged: each call drops the keys that the call before it gave.
        given = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Pairs are read as key then value; an odd count leaves the last key without a value
            // and throws ArrayIndexOutOfBoundsException.
            given.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        plugIn().refresh();
    }

    /** Back to the shipped file alone (call in @After: the plug-in outlives a test). */
    public static void clear() {
        given = null;
        plugIn().refresh();
    }

    /**
     * The plug-in is one per process; one made in an earlier test still holds that test's
     * application, whose resources this shadow does not serve, so it is made anew on this one.
     */
    private static AdManager plugIn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AdManager plugIn = AdManager.getInstance(app);
        // Compared by identity: the plug-in's context must be this very application object.
        // Clearing the static instance makes getInstance build a new plug-in on it.
        if (ReflectionHelpers.getField(plugIn, "context") != app) {
            ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
            plugIn = AdManager.getInstance(app);
        }
        return plugIn;
    }

    @Implementation
    protected InputStream openRawResource(int id) throws Exception {
        // Direct calls Resources' own method rather than this shadow, which would otherwise call
        // itself.
        InputStream shipped = reflector(Direct_.class, real).openRawResource(id);
        if (id != R.raw.adsplugin_settings || given == null) {
            return shipped;
        }
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token.
        JSONObject file = new JSONObject(new Scanner(shipped, "UTF-8").useDelimiter("\\A").next());
        for (java.util.Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.startsWith("config.")) {
                // substring(7) drops the "config." prefix. Example: "config.bannerConfig" with the
                // value {"count":1} replaces the whole bannerConfig section rather than merging
                // into it.
                file.getJSONObject("config").put(key.substring(7), new JSONObject(given.getString(key)));
            } else {
                // set stores only strings, so a number such as 3000 reaches the file as the JSON
                // string "3000".
                file.getJSONObject("values").put(key, given.get(key));
            }
        }
        // A fresh stream on every call, since the shipped one has been read to its end.
        return new ByteArrayInputStream(file.toString().getBytes("UTF-8"));
    }

    @ForType(Resources.class)
    interface Direct_ {
        @Direct
        InputStream openRawResource(int id);
    }
}
