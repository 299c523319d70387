/*
 * Keeps a fixed set of named settings in a shared Properties table that is loaded lazily from a
 * per-profile file and filled from built-in defaults. Callers go through getSetting and
 * setSetting. These wrap readSetting and writeSetting, which reject keys outside isKnownKey and
 * load the file on first use through loadFile. Each write then stores the whole table with
 * saveFile and tells the registered listeners. The file location comes from getFilePath and
 * getConfigDir. Every key, message, path and default value is taken by index from stringTable,
 * which decodeChars and decodeString build when the class loads.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
    /**
     * Entries are referred to only by index, so reordering or removing one shifts the meaning of
     * every later index. Indices 0 to 54 are exactly the keys isKnownKey accepts. Later indices
     * serve as message text, property names, paths and default values. The table is declared
     * before the other static fields so it is already filled when defaultKeys reads from it during
     * class initialization.
     */
    private static final String[] stringTable = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    /**
     * Stays null until the first readSetting, which writeSetting also triggers. applyDefault and
     * save use it directly and so need it to be non-null first.
     */
    private static Properties props = null;
    /**
     * Lets setSetting show its write-failure warning once per run. save does not consult it and
     * warns on every failure.
     */
    private static boolean warned = false;
    /**
     * Used only when getFilePath, reading, finds no profiled file and checks for this default
     * profile's file in the default directory.
     */
    private static String profileName = decodeString(decodeChars(""));
    /**
     * Appended to both the profiled and the default profile file names.
     */
    private static String fileExtension = decodeString(decodeChars(""));

    /**
     * Read from the system properties, falling back to "" when the property is absent.
     */
    public final static String fileSeparator = System.getProperties().getProperty(decodeString(decodeChars("")), "");

    /**
     * These four indices are among the keys isKnownKey accepts. getDefaultValue has no branch for
     * any of them, so each defaults to "".
     */
    public final static String[] defaultKeys = new String[] {
        SettingsStore.stringTable[11],
        SettingsStore.stringTable[26],
        SettingsStore.stringTable[36],
        SettingsStore.stringTable[49]
    };
    /**
     * Resolved through LocalizedText once, at class initialization. Later language changes do not
     * affect it. This is the default for key index 6; the next two serve indices 10 and 1.
     */
    public final static String defaultSettingG = LocalizedText.getText(decodeString(decodeChars("")));
    public final static String defaultSettingH = LocalizedText.getText(decodeString(decodeChars("")));
    public final static String defaultSettingI = LocalizedText.getText(decodeString(decodeChars("")));
    /**
     * Default for key index 14.
     */
    public final static String zeroValue = Integer.toString(0);

    // listeners of setting changes
    private static final Vector<SettingListener> listeners = new Vector<>();
    /**
     * Per-key listener lists, created on demand by getListeners when addIfAbsent is true.
     */
    private static final Map<String, Vector<SettingListener>> listenersByKey = new HashMap<>();
    /**
     * When nonzero, notifyListeners stops after the first listener of each list. getListeners with
     * a null key then looks in listenersByKey under the null key instead of returning the global
     * list.
     */
    public static int notifying=0;

    /**
     * A null prop, while notifying is zero, registers a listener that hears every key. Otherwise
     * the listener hears only that key. Registering the same listener twice makes it run twice per
     * change.
     */
    public static void addListener(String prop, SettingListener listener) {
        getListeners(prop, true).add(listener);
    }

    private static Vector<SettingListener> getListeners(String key, boolean addIfAbsent){
        Vector<SettingListener> vector=null;
        if(key==null){
          vector = listeners;
          // With notifying nonzero, execution falls through. HashMap accepts null as a key, so the
          // null key gets its own entry in the map.
          if(notifying==0) return vector;
        }

        // With addIfAbsent false and no list for the key, this returns null, which notifyListeners
        // checks for.
        vector = listenersByKey.get(key);
        if(vector==null && addIfAbsent){
            vector = new Vector<>();
            listenersByKey.put(key,vector);
        }
        return vector;
    }

    /**
     * Global listeners run first, then those for the key, each receiving the new and previous
     * value. notifying is read once into arg, so a listener that changes it does not affect this
     * round. A listener must not add to the list being iterated, because the Vector iterator is
     * fail-fast.
     */
    private static void notifyListeners(String key, String newValue, String oldValue) {
        int arg=notifying;
        for(SettingListener l: listeners){
            l.settingChanged(key, newValue, oldValue);
            if(arg!=0) break;
        }
        Vector<SettingListener> vector = getListeners(key, false);
        if(vector!=null){
            for(SettingListener l: vector){
                l.settingChanged(key, newValue, oldValue);
                if(arg!=0) return;
            }
        }
    }

    /**
     * Any failure, including an unknown or null key, is logged and becomes "". Callers therefore
     * cannot tell an unknown key from an empty value.
     */
    public static String getSetting(String key) {
        try {
            return readSetting(key);
        } catch (Exception e) {
            ErrorLog.error(LocalizedText.getText(SettingsStore.stringTable[59]) + SettingsStore.stringTable[58] + key);
            return "";
        }
    }

    /**
     * Returns a setting's value as a number, or zero when it holds none: the hidden keys are blank,
     * so their settings share one entry, which may hold any of their values.
     */
    static double number(String value) {
        // parseDouble accepts surrounding whitespace, so " 2.5 " gives 2.5 and "abc" gives 0. A
        // null value raises NullPointerException, which this catch does not handle.
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An IOException from saving is warned about once per run. Any other exception, such as an
     * unknown key, is logged with the key every time. When saving fails the in-memory value has
     * already changed, but no listener is told, because notification follows the save.
     */
    public static void setSetting(String key, String value) {
        try {
            writeSetting(key, value);
        } catch (IOException e) {
            if (!SettingsStore.warned) {
                ErrorLog.warn(LocalizedText.getText(SettingsStore.stringTable[61]));
                SettingsStore.warned = true;
            }
        } catch (Exception e) {
            ErrorLog.error(LocalizedText.getText(SettingsStore.stringTable[59]) + SettingsStore.stringTable[58] + key);
        }
    }

    /**
     * A null key fails inside isKnownKey with NullPointerException. getSetting catches that as a
     * plain Exception.
     */
    private static String readSetting(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer message = new StringBuffer(
                LocalizedText.getText(SettingsStore.stringTable[60]));
            message.append(key);
            throw new Exception(message.toString());
        }
        // Loading happens once. If the file cannot be read, props stays empty and every key takes
        // its default.
        if (SettingsStore.props == null) {
            SettingsStore.props = new Properties();
            try {
                loadFile();
            } catch (IOException e) {
                // without a readable file the defaults are used
            }
        }
        // The default is stored into props, not just returned, so the next save writes it to the
        // file as well.
        if (!SettingsStore.props.containsKey(key)) {
            applyDefault(key);
        }
        return SettingsStore.props.getProperty(key);
    }

    private static void writeSetting(String key, String value) throws Exception {
        if (!isKnownKey(key))
            throw new Exception(
                    LocalizedText.getText(SettingsStore.stringTable[60]));
        // Called only to create and load props. Its return value is not needed.
        if (SettingsStore.props == null) {
            readSetting(key);
        }
        // Null when the key has never been read or set. Properties, as a Hashtable, rejects a null
        // value with NullPointerException, which setSetting catches and logs.
        String oldValue = SettingsStore.props.getProperty(key);
        SettingsStore.props.setProperty(key, value);
        // The whole table is written on every change, before listeners see it.
        saveFile();
        notifyListeners(key, value, oldValue);
    }

    /**
     * Each index from 0 to 54 appears exactly once. A new key needs a stringTable entry and a
     * clause here; without a branch in getDefaultValue it defaults to "".
     */
    private static boolean isKnownKey(String key) {
        return (key.equals(SettingsStore.stringTable[33]))
                || (key.equals(SettingsStore.stringTable[42]))
                || (key.equals(SettingsStore.stringTable[40]))
                || (key.equals(SettingsStore.stringTable[14]))
                || (key.equals(SettingsStore.stringTable[8]))
                || (key.equals(SettingsStore.stringTable[54]))
                || (key.equals(SettingsStore.stringTable[22]))
                || (key.equals(SettingsStore.stringTable[45]))
                || (key.equals(SettingsStore.stringTable[2]))
                || (key.equals(SettingsStore.stringTable[24]))
                || (key.equals(SettingsStore.stringTable[51]))
                || (key.equals(SettingsStore.stringTable[9]))
                || (key.equals(SettingsStore.stringTable[35]))
                || (key.equals(SettingsStore.stringTable[29]))
                || (key.equals(SettingsStore.stringTable[16]))
                || (key.equals(SettingsStore.stringTable[50]))
                || (key.equals(SettingsStore.stringTable[21]))
                || (key.equals(SettingsStore.stringTable[10]))
                || (key.equals(SettingsStore.stringTable[44]))
                || (key.equals(SettingsStore.stringTable[48]))
                || (key.equals(SettingsStore.stringTable[1]))
                || (key.equals(SettingsStore.stringTable[6]))
                || (key.equals(SettingsStore.stringTable[11]))
                || (key.equals(SettingsStore.stringTable[26]))
                || (key.equals(SettingsStore.stringTable[36]))
                || (key.equals(SettingsStore.stringTable[49]))
                || (key.equals(SettingsStore.stringTable[23]))
                || (key.equals(SettingsStore.stringTable[18]))
                || (key.equals(SettingsStore.stringTable[32]))
                || (key.equals(SettingsStore.stringTable[19]))
                || (key.equals(SettingsStore.stringTable[15]))
                || (key.equals(SettingsStore.stringTable[31]))
                || (key.equals(SettingsStore.stringTable[37]))
                || (key.equals(SettingsStore.stringTable[17]))
                || (key.equals(SettingsStore.stringTable[7]))
                || (key.equals(SettingsStore.stringTable[12]))
                || (key.equals(SettingsStore.stringTable[3]))
                || (key.equals(SettingsStore.stringTable[53]))
                || (key.equals(SettingsStore.stringTable[4]))
                || (key.equals(SettingsStore.stringTable[43]))
                || (key.equals(SettingsStore.stringTable[52]))
                || (key.equals(SettingsStore.stringTable[20]))
                || (key.equals(SettingsStore.stringTable[27]))
                || (key.equals(SettingsStore.stringTable[38]))
                || (key.equals(SettingsStore.stringTable[0]))
                || (key.equals(SettingsStore.stringTable[28]))
                || (key.equals(SettingsStore.stringTable[13]))
                || (key.equals(SettingsStore.stringTable[30]))
                || (key.equals(SettingsStore.stringTable[47]))
                || (key.equals(SettingsStore.stringTable[5]))
                || (key.equals(SettingsStore.stringTable[25]))
                || (key.equals(SettingsStore.stringTable[46]))
                || (key.equals(SettingsStore.stringTable[39]))
                || (key.equals(SettingsStore.stringTable[34]))
                || (key.equals(SettingsStore.stringTable[41]));
    }

    /**
     * The first matching branch wins, and both unmatched and unknown keys give "", since the key
     * is not checked against isKnownKey. Some keys share one default: indices 17, 12 and 53 use
     * entry 67; 7, 3 and 4 use 84; 32 and 19 use 73. A null prop throws NullPointerException.
     */
    public static String getDefaultValue(String prop) {
        if ((prop.equals(SettingsStore.stringTable[8]))
            || (prop.equals(SettingsStore.stringTable[35]))) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[13])) {
            return SettingsStore.stringTable[76];
        }
        if (prop.equals(SettingsStore.stringTable[46])) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[14])) {
            return zeroValue;
        }
        if (prop.equals(SettingsStore.stringTable[22])) {
            return SettingsStore.stringTable[75];
        }
        if (prop.equals(SettingsStore.stringTable[54])) {
            // Derived through DateFormatter from the same string that key 22 uses as its default,
            // which keeps the two defaults related.
            return DateFormatter.getFormatPattern(SettingsStore.stringTable[75]);
        }
        if ((prop.equals(SettingsStore.stringTable[29]))
            || (prop.equals(SettingsStore.stringTable[44]))
            || (prop.equals(SettingsStore.stringTable[39]))
            || (prop.equals(SettingsStore.stringTable[34]))) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[16])) {
            return SettingsStore.stringTable[71];
        }
        if (prop.equals(SettingsStore.stringTable[10])) {
            return defaultSettingH;
        }
        if (prop.equals(SettingsStore.stringTable[1])) {
            return defaultSettingI;
        }
        if ((prop.equals(SettingsStore.stringTable[50]))
            || (prop.equals(SettingsStore.stringTable[21]))) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[6])) {
            return defaultSettingG;
        }
        if (prop.equals(SettingsStore.stringTable[17])) {
            return SettingsStore.stringTable[67];
        }
        if (prop.equals(SettingsStore.stringTable[7])) {
            return SettingsStore.stringTable[84];
        }
        if (prop.equals(SettingsStore.stringTable[12])) {
            return SettingsStore.stringTable[67];
        }
        if (prop.equals(SettingsStore.stringTable[3])) {
            return SettingsStore.stringTable[84];
        }
        if (prop.equals(SettingsStore.stringTable[53])) {
            return SettingsStore.stringTable[67];
        }
        if (prop.equals(SettingsStore.stringTable[4])) {
            return SettingsStore.stringTable[84];
        }
        if (prop.equals(SettingsStore.stringTable[23])) {
            return SettingsStore.stringTable[81];
        }
        if (prop.equals(SettingsStore.stringTable[18])) {
            return SettingsStore.stringTable[72];
        }
        if (prop.equals(SettingsStore.stringTable[32])) {
            return SettingsStore.stringTable[73];
        }
        if (prop.equals(SettingsStore.stringTable[19])) {
            return SettingsStore.stringTable[73];
        }
        if (prop.equals(SettingsStore.stringTable[15])) {
            return SettingsStore.stringTable[68];
        }
        if (prop.equals(SettingsStore.stringTable[31])) {
            return SettingsStore.stringTable[78];
        }
        if (prop.equals(SettingsStore.stringTable[37])) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[43])) {
            return SettingsStore.stringTable[70];
        }
        if (prop.equals(SettingsStore.stringTable[52])) {
            return SettingsStore.stringTable[83];
        }
        if (prop.equals(SettingsStore.stringTable[20])) {
            return SettingsStore.stringTable[79];
        }
        if (prop.equals(SettingsStore.stringTable[27])) {
            return SettingsStore.stringTable[80];
        }
        if (prop.equals(SettingsStore.stringTable[38])) {
            return SettingsStore.stringTable[82];
        }
        if (prop.equals(SettingsStore.stringTable[0])) {
            return SettingsStore.stringTable[77];
        }
        if (prop.equals(SettingsStore.stringTable[48])) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[28])) {
            return "";
        }
        if (prop.equals(SettingsStore.stringTable[47])) {
            return SettingsStore.stringTable[69];
        }
        if (prop.equals(SettingsStore.stringTable[41])) {
            return SettingsStore.stringTable[74];
        }
        return "";
    }

    /**
     * Overwrites any existing value. Needs props to be non-null.
     */
    static void applyDefault(String key) {
        props.setProperty(key, getDefaultValue(key));
    }

    /**
     * getFilePath(true) returns "" when neither the profiled nor the default profile file exists.
     * That path does not exist, so the legacy check runs, and opening it raises
     * FileNotFoundException, which readSetting ignores.
     */
    private static void loadFile() throws IOException {
        String path = getFilePath(true);
        File settingsFile = new File(path);
        if (!settingsFile.exists()) {
            // move an older settings file to the current location
            File legacyFile = new File(
                      SettingsStore.stringTable[66]);
            if (legacyFile.exists()) {
                // The result of renameTo is not checked. If the move fails and nothing exists at
                // path, the open below throws and the defaults are used.
                legacyFile.renameTo(settingsFile);
            }
        }
        // try-with-resources closes the stream even when load fails.
        try (FileInputStream input = new FileInputStream(path)) {
            props.load(input);
        }
    }

    /**
     * getFilePath(false) never returns "", so writes always target the profiled file. A
     * FileNotFoundException from the constructor is not a SecurityException and propagates without
     * being logged here.
     */
    private static void saveFile() throws IOException {
        String path = getFilePath(false);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(path);
        } catch (SecurityException e) {
            ErrorLog.log(20,
                SettingsStore.stringTable[64]
                    + e.getMessage());
            // Wrapped so that callers only have to handle IOException.
            throw new IOException(e);
        }
        try {
            props.store(output, "");
            output.close();
        } catch (IOException e) {
            ErrorLog.log(20,
                SettingsStore.stringTable[65]
                    + e.getMessage());
            throw e;
        }
    }

    /**
     * Explicit flush of the current table. It warns on every failure, unlike setSetting, and needs
     * props to be loaded, through a prior read or write, before it is called.
     */
    public static void save() {
        try {
            saveFile();
        } catch (IOException e) {
            ErrorLog.warn(LocalizedText.getText(SettingsStore.stringTable[61]));
        }
    }

    /**
     * Removes only the space character, not tabs or other whitespace. For example, "My Profile"
     * becomes "MyProfile".
     */
    private static String stripSpaces(String text) {
        int length = text.length();
        int i = 0;
        StringBuffer out = new StringBuffer();
        for (i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (c != ' ') {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String getFilePath(boolean forReading) {
        String profile = SettingsStore.stringTable[57];
        try {
            // Replaces the default profile name with the system property. The catch keeps the
            // default when the lookup throws, such as with a SecurityException.
            profile = System.getProperty(SettingsStore.stringTable[56]);
        } catch (Exception e) {
            // keep the default profile name
        }
        String configDir = getConfigDir();
        String defaultDir = SettingsStore.stringTable[55]
                + SettingsStore.fileSeparator;
        String profileFile = stripSpaces(profile) + fileExtension;
        // Falls back to the default directory when getConfigDir could not find or create its
        // directory.
        String settingsDir = configDir.equals("") ? defaultDir : configDir;
        String path = settingsDir + profileFile;
        File profiledFile = new File(path);
        // Returns "" only when reading and both the profiled file and the default profile file in
        // defaultDir are missing. Otherwise the profiled path is returned. Example: profile "Work
        // Desk" gives settingsDir + "WorkDesk" + fileExtension.
        if ((forReading) && (!profiledFile.exists())) {
            File file = new File(defaultDir
                    + profileName + fileExtension);
            if (!file.exists()) {
                return "";
            }
        }
        return path;
    }

    /**
     * Builds base, separator, subdirectory and separator, with the base taken from a system
     * property or "" when it is absent. It creates only the last level with mkdir, so a missing
     * parent or failed creation returns "". Because getFilePath calls it on every load and save,
     * the directory may be created as a side effect.
     */
    public static String getConfigDir() {
        String configDir = System.getProperties().getProperty(SettingsStore.stringTable[62], "")
                + SettingsStore.fileSeparator
                + SettingsStore.stringTable[63]
                + SettingsStore.fileSeparator;

        File configDirFile = new File(configDir);
        if (!configDirFile.exists()) {
            if (configDirFile.mkdir()) {
                return configDir;
            }
            return "";
        }
        return configDir;
    }

    /**
     * Only a one-character input changes: its single character is XORed with 'a'. The loops just
     * set len to 1 and run once. Inputs of any other length come back unchanged in the fresh array
     * from toCharArray.
     */
    private static char[] decodeChars(String input) {
        char k = 'a';
        char[] c = input.toCharArray();
        int len = 0;
        if (c.length == 1) {
			do {
                for (int i1 = 0; i1 == 0; i1++) {
                    len = c.length;
                }
            } while (len == 0);
			c[0] ^= k;
        }
        return c;
    }

    /**
     * Changes the given array in place, XORing character i with entry i % 5 of a five-entry key.
     * For example, index 7 uses the third entry. The result is interned, so equal results share
     * one String instance. A one-character input thus goes through two XORs on the same character,
     * the first from decodeChars.
     */
    private static String decodeString(char[] encryptedString)
{
    char[] decryptedString = encryptedString;
    int len = encryptedString.length;
    int i = 0;
    // i1 decides whether the end check runs before the next character. For length 0 it starts at 1
    // and returns "" at once. For length 1 it starts at 0, so index 0 is processed first and the
    // check on the next pass returns at 1 <= 1.
    int i1 = len == 1 ? 0 : 1;
    for (; ; ) {
        if (i1 != 0) {
            if (len <= i) {
                return new String(decryptedString).intern();
            }
            i1 = 0;
        }
        decryptedString[i] = (char) (decryptedString[i] ^ switch (i % 5) {
            case 0 -> '\u0068';
            case 1 -> '\u0063';
            case 2 -> '\u007c';
            case 3 -> '\u0016';
            default -> '\u0061';
        });
        i++;
        // len is never 0 here, since an empty input returned earlier. So after each character the
        // end check is re-armed.
        if (len != 0) {
            i1 = 1;
        }
    }
}
}
