package nativesdk.ad.adsdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import nativesdk.ad.adsdk.R;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void marketStyleDefaultsComeFromThePinnedColours() {
        assertEquals(com.caldador.security.R.color.color_title_bar, R.color.color_title_bar);
        assertEquals(0xFF3949AB, PreferenceUtils.getMarketStyle(context, "market_name_background_color"));
        assertEquals(Color.WHITE, PreferenceUtils.getMarketStyle(context, "market_name_text_color"));
        assertEquals(0xFF7986CB, PreferenceUtils.getMarketStyle(context, "table_background_color"));
        assertEquals(0xFF424242, PreferenceUtils.getMarketStyle(context, "table_text_color"));
        assertEquals(0xFFFB8C00, PreferenceUtils.getMarketStyle(context, "dk_text_background_color"));
        assertEquals(Color.WHITE, PreferenceUtils.getMarketStyle(context, "install_text_color"));
        assertEquals(Color.rgb(0x33, 0x41, 0x99), PreferenceUtils.getMarketStyle(context, "wall_status_color"));
        assertEquals(0, PreferenceUtils.getMarketStyle(context, "install_text_background_drawable"));
    }

    @Test
    public void storedStyleResolvesColourIdsAndUnsetKeysFallBack() {
        Map<String, Integer> style = new HashMap<String, Integer>();
        style.put("market_name_background_color", R.color.ad_calltoaction);
        style.put("install_text_background_drawable", 7);
        PreferenceUtils.setMarketStyle(context, style);

        assertEquals(0xFFFB8C00, PreferenceUtils.getMarketStyle(context, "market_name_background_color"));
        assertEquals(Color.rgb(0xE1, 0x7E, 0x00), PreferenceUtils.getMarketStyle(context, "wall_status_color"));
        assertEquals(7, PreferenceUtils.getMarketStyle(context, "install_text_background_drawable"));
        assertEquals(0xFF424242, PreferenceUtils.getMarketStyle(context, "table_text_color"));
        assertEquals(0, PreferenceUtils.getMarketStyle(context, "unknown"));
    }
}
