// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk.utility;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Channel parameters: read once from assets/quicksdk.xml (&lt;string name="key"&gt;value&lt;/string&gt; entries). */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Map<String, String> values = new HashMap<>();

    public static AppConfig getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        values.clear();
        try (InputStream in = context.getAssets().open("quicksdk.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "name");
                    values.put(key, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e("QuickSDK", "fail to read quicksdk.xml", e);
        }
    }

    public synchronized String getConfigValue(String key) {
        return values.get(key);
    }

    public int getChannelType() {
        String type = getConfigValue("channel_type");
        return type == null || type.isEmpty() ? 0 : Integer.parseInt(type);
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }
}
