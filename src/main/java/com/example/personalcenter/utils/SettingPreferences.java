/*
 * Keeps four on/off app settings (notification sending, auto start, shake, sound) in a private
 * SharedPreferences file named "setting", reached through one lazily created shared instance. Each
 * setter writes one boolean and commits it at once. Each getter reads it back with false as the
 * default, so a key never written reads as off.
 */
package com.example.personalcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingPreferences {
    private SharedPreferences sPreferences;      //获取SharedPreferences对象
    private SharedPreferences.Editor editor;    //获取Editor对象

    private final static String AUTOSTART = "auto_start";

    private final static String SENDNOTIFICATIONSTATE = "send_notification_state";
    private final static String SHAKESTATE = "shake_state";
    private final static String SOUNDSTATE = "sound_state";
    public  SharedPreferences getsPreferences() {
        return sPreferences;
    }

    public  SharedPreferences.Editor getEditor() {
        return editor;
    }

    private static SettingPreferences instance;

    /**
     * Mode 0 is Context.MODE_PRIVATE. The editor is created once here and reused by every setter
     * and by clear().
     */
    private SettingPreferences(Context context){
        sPreferences = context.getSharedPreferences("setting", 0);
        editor = sPreferences.edit();
    }
    /**
     * Only the first call's context is used to build the instance; later calls ignore their
     * argument and return that same object.
     */
    public static SettingPreferences getInstance(Context context) {
        if(instance== null) {
            instance = new SettingPreferences(context);
        }
        return instance;
    }

    public void setSendNotificationState(boolean flag) {
        editor.putBoolean(SENDNOTIFICATIONSTATE, flag);
        // commit() writes to storage synchronously before returning, so a get right after sees the
        // new value.
        editor.commit();
    }
    public boolean getSendNotificationState() {
        return  sPreferences.getBoolean(SENDNOTIFICATIONSTATE, false);
    }

    public void setAutoStart(boolean flag) {
        editor.putBoolean(AUTOSTART, flag);
        editor.commit();
    }
    public boolean getAutoStart() {
        return sPreferences.getBoolean(AUTOSTART, false);
    }

    public void setShakeState(boolean flag) {
        editor.putBoolean(SHAKESTATE, flag);
        editor.commit();
    }

    public boolean getShakeState() {
        return sPreferences.getBoolean(SHAKESTATE, false);
    }

    public void setSoundState(boolean flag) {
        editor.putBoolean(SOUNDSTATE, flag);
        editor.commit();
    }

    public boolean getSoundState() {
        return sPreferences.getBoolean(SOUNDSTATE, false);
    }

    public void clear() {
        // Removes every key in the file, so all four getters return false afterwards.
        editor.clear().commit();
    }
}
