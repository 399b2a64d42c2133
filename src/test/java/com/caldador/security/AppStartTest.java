package com.caldador.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.caldador.security.activity.MainActivity;
import com.caldador.security.settings.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromManifestOnHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getContext());

        Activity home = StartApp.launch();
        assertEquals(MainActivity.class, home.getClass());
        View toolbar = home.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(home.getString(R.string.app_name), ((Toolbar) toolbar).getTitle().toString());
    }

    @Test
    public void theStoredLanguageIsTheLocaleFromTheStart() throws Exception {
        SettingsPrefs.getInstance().setAppLanguage(RuntimeEnvironment.getApplication(), "Deutsch");
        try {
            MyApp app = ScanTestSupport.restart();
            assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
        } finally {
            SettingsPrefs.getInstance().setAppLanguage(RuntimeEnvironment.getApplication(), "AUTO");
        }
    }
}
