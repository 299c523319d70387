/*
 * Callback that receives a setting's key together with its new and previous values.
 */
package com.brabeza.entry;

/**
 * Told when a setting is written.
 */
public interface SettingListener {
    void settingChanged(String key, String newValue, String oldValue);
}
