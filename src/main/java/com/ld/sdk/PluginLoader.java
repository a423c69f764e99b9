/*
 * Reads plugin/plugin_config.xml from the app assets, keeps its first plugin entry, and builds an
 * instance of that entry's class by reflection. loadPluginConfig must run before
 * createPluginInstance; until then pluginConfig is null and creation returns null.
 * parsePluginConfig works on any asset path and does not store its result. The singleton shares
 * pluginConfig across callers, and each load replaces it, even with null.
 */
package com.ld.sdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 负责载入LD所支持的插件，实现是利用反射实现的。
 *
 * pluginConfig为当前载入的插件配置，提供className属性，用于创建对象实例。返回Object，由调用方cast成指定类型。
 */
public class PluginLoader {
    //插件信息，类名
    private PluginInfo pluginConfig;
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * make one instance.
     */
    private static PluginLoader instance;

    private PluginLoader() {

    }

    public static synchronized PluginLoader getInstance() {

        if(instance == null) {
            instance = new PluginLoader();
        }

        return instance;
    }

    /**
     * Returns the asset's text with line breaks removed, because readLine drops line terminators
     * and the lines are appended directly; for example "<a>\n<b/>" becomes "<a><b/>". Any failure,
     * including a missing asset, gives null.
     */
    private static String readAssetText(Context context, String path) {
        InputStreamReader streamReader = null;
        BufferedReader bufferedReader = null;

        String text;
        try {
            streamReader = new InputStreamReader(context.getAssets().open(path));
            bufferedReader = new BufferedReader(streamReader);

            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }

            text = builder.toString();
        } catch (Exception e) {
            text = null;
        } finally {
            // Closes the buffered reader first and then the stream reader; errors while closing
            // are only printed.
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return text;
    }

    /**
     * 根据载入的plugin_config.xml，动态加载class，加载的时候，请注意class需要可以实例化。
     * @param context 任意类型context的实例
     * @return 返回类实例，失败时返回null
     */
    public Object createPluginInstance(Context context) {
        try {

            if(pluginConfig == null || pluginConfig.className == null) {
                return null;
            }

            Class<?> instClass = Class.forName(pluginConfig.className);

            try {
                // Needs a no-argument constructor that reflection can reach; a missing or
                // inaccessible constructor, or one that throws, is printed and gives null.
                return instClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean loadPluginConfig(Context context) {
        // Overwrites any earlier config; a failed load leaves pluginConfig null, so later
        // createPluginInstance calls return null.
        this.pluginConfig = this.parsePluginConfig(context, "plugin/plugin_config.xml");
        return this.pluginConfig != null;
    }

    public PluginInfo parsePluginConfig(Context context, String path) {
        String xml = readAssetText(context, path);
        if(xml == null) {
            Log.e("LdMgUtil", "fail to load xml, " + path);
            return null;
        } else {
            XmlPullParser parser = Xml.newPullParser();

            try {
                parser.setInput(new StringReader(xml));
                int eventType = parser.getEventType();

                // Walks parser events until the first plugin start tag and returns from inside the
                // loop; a document without one ends the loop and returns null.
                while(eventType != XmlPullParser.END_DOCUMENT) {
                    switch(eventType) {
                        case XmlPullParser.START_TAG:
                            if("plugin".equals(parser.getName())) {
                                PluginInfo info = new PluginInfo(this);
                                // Attributes are read by position, not by name: the first becomes
                                // className and the second pluginName, so their order in the XML
                                // matters.
                                info.className = parser.getAttributeValue(0);
                                info.pluginName = parser.getAttributeValue(1);
                                Log.d("LdMgUtil", "Curr Supported Plugin: " + info.pluginName + "; pluginName:" + info.className);
                                return info;
                            }
                        // A start tag other than plugin falls through to here, so the parser still
                        // moves on to the next event.
                        default:
                            eventType = parser.next();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                return null;
            }

            return null;
        }
    }
}
