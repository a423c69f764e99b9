/*
 * Holds one plugin entry parsed from the config: its class name, its plugin name and the loader
 * that made it.
 */
package com.ld.sdk;

//插件信息
public class PluginInfo {
    public String className;
    public String pluginName;
    final PluginLoader loader;
    public PluginInfo( PluginLoader loader) {
        this.loader=loader;
    }
}
