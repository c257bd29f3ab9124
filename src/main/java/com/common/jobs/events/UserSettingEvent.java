/*
 * Carries one changed profile setting to whoever receives the event, as a fixed pair of preference
 * key and new value.
 */
package com.common.jobs.events;

/**
 * Posted when the user changed one of the profile settings, with the preference key and the new
 * value.
 */
public class UserSettingEvent {
    public final String key;
    public final String value;

    public UserSettingEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
