/*
 * Gathers the application's static desktop helpers: start-up setup of look and feel, locale,
 * display scale and UI fonts; Swing widget and dialog helpers; path building for install, data,
 * settings and per-language user directories; file export; launching of external viewers; and a
 * license gate. initLookAndFeel fills the supported-locale list that isLocaleSupported reads, sets
 * the default locale that applyFonts and getUserDirPath branch on, and may change the scale the
 * gap helpers use, so it has to run first. Filter state arrives through loadFrom, which copies
 * excluded ids and the modified flag into static fields that isVisible and isModified answer from.
 * Literal text comes from the strings table, built at class load by decodeString.
 */
package com.brabeza.entry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ExportException;
import com.brabeza.FilterContext;

/**
 * All state is static, so every instance used as a listener writes into the same shared fields
 * that the static queries read.
 */
public class AppUtils implements FilterContextListener {

    public static final Color defaultBackground = Color.lightGray;
    public static final Color linkColor = Color.blue;
    private static Font currentFont = null;
    /**
     * Multiplier for scaled sizes; it stays 1 unless initLookAndFeel finds the display property
     * set, where it becomes 1.2.
     */
    private static float scale = 1f;

    /**
     * Built once at class load from the decoded text plus the separator; getUserDirPath inserts it
     * between the user directory and the language directory.
     */
    private static final String basePath = decodeString(decodeChars("")) + LocalizedText.fileSeparator;
    /**
     * Filled by initLookAndFeel and only appended to, so it is empty before that call and holds
     * duplicates after a second call, which contains() tolerates.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Replaced by loadFrom with the list the filter context returns; isVisible tests membership
     * against it.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean modified = false;
	private static boolean featureEnabled = false;
	
	public static float getScale() {
		return scale;
	}

	protected static void setScale(float scale) {
		AppUtils.scale = scale;
	}

	/**
	 * Example: with scale 1.2, scaled(10) gives 12.0; callers that need pixels cast the result.
	 */
	public static float scaled(float value) {
		return scale * value;
	}


    public static boolean isWindows() {
        // The property value is lower-cased before the prefix test, so the match ignores case; a
        // missing property becomes "" and yields false.
        return System.getProperties().getProperty(strings[18], "").toLowerCase().startsWith(strings[89]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only when running on Windows and the active look and feel class is exactly the
        // platform's system look and feel class.
        return isWindows() && (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    /**
     * Returns at most the first 80 characters of the locale file, trimmed, or "" when the file
     * cannot be opened or read.
     */
    static String readLocaleFile() {

        char value[] = new char[80];
        int size = 0;

        try (FileReader reader = new FileReader(strings[98])) {

            // A single read call may return fewer characters than are available; only what this
            // one call returns is used.
            size = reader.read(value);

        } catch (Exception ex) {
            return "";
        }

        // An empty file makes read return -1; Math.max turns that into 0, so the result is ""
        // instead of an exception.
        return (new String(value, 0, Math.max(size, 0))).trim();
    }

    /**
     * sets up the look and feel and the default locale
     */

    static void initLookAndFeel() {
        // Set before any look and feel is installed so the property is already present when Swing
        // initialises.
        System.getProperties().setProperty(strings[92], strings[97]);

        // The locale file and look-and-feel setup run only when the display property is absent;
        // otherwise the JVM's default locale is kept and only the scale changes.
        if (hasDisplayArg() == 0) {
            try {
                UIManager.setLookAndFeel(AppConfig.getLookAndFeel());

                String locale = readLocaleFile();

                // The first exact match against the three known codes picks the default locale; an
                // unknown or empty code leaves the current default unchanged.
                if (locale.compareTo(strings[96]) == 0)
                    Locale.setDefault(LocaleConfig.firstLanguage);
                else if (locale.compareTo(strings[95]) == 0)
                    Locale.setDefault(LocaleConfig.secondLanguage);
                else if (locale.compareTo(strings[94]) == 0) {
                    Locale.setDefault(LocaleConfig.thirdLanguage);
                } else
                    Locale.setDefault(Locale.getDefault());
            } catch (Exception ex) {
                // A failure to install the look and feel skips reading the locale file, but the
                // supported-locale list below is still filled.
                ErrorLog.error(ex.getMessage());
            }
        } else
            setScale(1.2f);

        // The order here does not matter to isLocaleSupported, which only tests membership.
        supportedLocales.add(LocaleConfig.firstLanguageAlt);
        supportedLocales.add(LocaleConfig.firstLanguage);
        supportedLocales.add(LocaleConfig.firstLanguageRegional);
        supportedLocales.add(LocaleConfig.secondLanguage);
        supportedLocales.add(LocaleConfig.secondLanguageAlt);
        supportedLocales.add(LocaleConfig.thirdLanguage);

        if (isWindows()) {
            System.getProperties().setProperty(strings[93], strings[91]);
        }
    }


    public static boolean isLocaleSupported() {

        // Returns false before initLookAndFeel has run, because the list starts empty.
        return (supportedLocales.contains(Locale.getDefault()));

    }


    /**
     * replaces the default fonts with the preferred fonts, based on the
     * locale
     */

    static void applyFonts(AppConfig frame) {

        Locale localeObj = Locale.getDefault();
        // The base size comes from the current look and feel's default font under that key, or 12
        // when the key is missing, so this should run after the look and feel is installed.
        Font defaultFont = (Font) (UIManager.getDefaults().getOrDefault(strings[88], new Font(Font.DIALOG, Font.PLAIN, 12)));

        try {
            // Sets a fallback in case none of the candidate families below is installed.
            currentFont = new Font(strings[76], Font.PLAIN, defaultFont.getSize());
        } catch (Exception ex) {
            currentFont = new Font(strings[70], Font.PLAIN, defaultFont.getSize());
        }
        String[] fontNames;
        // Family names are requested in US English so they can be compared against the fixed
        // candidate names.
        String fontList[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        // Each locale group gets its own ordered candidate list, and every list starts with the
        // same family as the fallback above.
        if ((localeObj.equals(LocaleConfig.firstFontLocale) || localeObj.equals(LocaleConfig.firstFontLocaleAlt)))
            fontNames = new String[]{strings[76], strings[84], strings[87], strings[67]};
        else if ((localeObj.equals(LocaleConfig.secondFontLocale) || localeObj.equals(LocaleConfig.secondFontLocaleAlt) || localeObj.equals(LocaleConfig.secondFontLocaleRegional)))
            fontNames = new String[]{strings[76], strings[82], strings[46], strings[44]};
        else if ((localeObj.equals(LocaleConfig.thirdFontLocale) || localeObj.equals(LocaleConfig.thirdFontLocaleAlt)))
            fontNames = new String[]{strings[76], strings[49], strings[57], strings[55]};
        else if ((localeObj.equals(LocaleConfig.fourthFontLocale) || localeObj.equals(LocaleConfig.fourthFontLocaleAlt)))
            fontNames = new String[]{strings[76], strings[68], strings[56], strings[75]};
        else
            fontNames = new String[]{strings[76], strings[70]};

        // Takes the first candidate that is installed, treating a non-negative index as found; if
        // none matches, currentFont keeps the fallback chosen above.
        for (String fontFamilyName : fontNames) {
            if (LocalizedText.indexOf(fontList, fontFamilyName) > -1) {
                currentFont = new Font(fontFamilyName, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }

        // The same font is stored under each Swing default key listed here, so components created
        // afterwards use it; components built earlier keep their old font.
        UIManager.put(strings[64], currentFont);
        UIManager.put(strings[38], currentFont);
        UIManager.put(strings[52], currentFont);
        UIManager.put(strings[88], currentFont);
        UIManager.put(strings[63], currentFont);
        UIManager.put(strings[66], currentFont);
        UIManager.put(strings[80], currentFont);
        UIManager.put(strings[41], currentFont);
        UIManager.put(strings[79], currentFont);
        UIManager.put(strings[86], currentFont);
        UIManager.put(strings[69], currentFont);
        UIManager.put(strings[39], currentFont);
        UIManager.put(strings[77], currentFont);
        UIManager.put(strings[78], currentFont);
        UIManager.put(strings[51], currentFont);
        UIManager.put(strings[54], currentFont);
        UIManager.put(strings[47], currentFont);
        UIManager.put(strings[50], currentFont);
        UIManager.put(strings[83], currentFont);
        UIManager.put(strings[65], currentFont);
        UIManager.put(strings[53], currentFont);
        UIManager.put(strings[43], currentFont);
        UIManager.put(strings[45], currentFont);
        UIManager.put(strings[37], currentFont);
        UIManager.put(strings[42], currentFont);
        UIManager.put(strings[48], currentFont);
        UIManager.put(strings[40], currentFont);
        UIManager.put(strings[62], currentFont);
        UIManager.put(strings[71], currentFont);
        UIManager.put(strings[81], currentFont);
        UIManager.put(strings[85], currentFont);
        UIManager.put(strings[61], currentFont);
        UIManager.put(strings[60], currentFont);
        UIManager.put(strings[72], currentFont);
        UIManager.put(strings[73], currentFont);
        UIManager.put(strings[58], currentFont);
        UIManager.put(strings[74], currentFont);
        UIManager.put(strings[36], currentFont);
        UIManager.put(strings[59], currentFont);

        frame.setFont(currentFont);
        // The family name is also passed to FilterContext so that code outside Swing uses the same
        // font.
        FilterContext.setFontName(currentFont.getName());
    }


    public static Font getFont() {
        // Returns null until applyFonts has run.
        return currentFont;
    }

    public static JButton createButton(String text, ActionListener l) {

        JButton button = new JButton(text);

        // The action command equals the label, so one listener shared by several buttons can tell
        // them apart by text.
        button.setActionCommand(text);
        button.addActionListener(l);

        return button;

    }

    public static Component horizontalGap() {
        // The default width of 5 is not scaled, unlike the vertical default.
        return horizontalGap(5);
    }

    public static Component horizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }


    public static Component verticalGap() {
        // The cast truncates: at scale 1.2 this gives 12 pixels, at scale 1.25 it gives 12.
        return verticalGap((int) scaled(10));
    }

    public static Component verticalGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }


    /**
     * Returns everything before the last separator, with the separator appended when asked; a path
     * without a separator makes substring(0, -1) throw, which is caught and turned into "".
     */
    public static String parentPath(String path, boolean includeLastSeparator) {
        try {
            int index = path.lastIndexOf(LocalizedText.fileSeparator);
            return path.substring(0, index) + (includeLastSeparator ? LocalizedText.fileSeparator : "");
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns "" when the path contains no separator.
     */
    public static String baseName(String path) {
        int index = path.lastIndexOf(LocalizedText.fileSeparator);
        if (index > -1) {
            String baseName = path.substring(index + 1, path.length());
            for (; baseName.endsWith(""); baseName = baseName.substring(0, baseName.length() - 1)) ;
            return baseName;
        }
        return "";
    }


    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

	public static void setFeatureEnabled(boolean featureEnabled) {
		AppUtils.featureEnabled = featureEnabled;

        // Logs one of two notices at level 10, depending on the new value.
        ErrorLog.message(10, (featureEnabled) ? strings[5] : strings[6]);
	}

    /**
     * shows a yes/no question dialog and returns true if the user chose yes
     */

    public static boolean confirm(String message, String title) {
        // Only an explicit Yes gives true; No, or closing the dialog, returns a different option
        // code and gives false.
        return JOptionPane.showOptionDialog(AppConfig.mainFrame, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // The icon file is looked up in the data directory, which getDataDir builds from the
        // install directory.
        return new ImageIcon(getDataDir() + strings[0]).getImage();
    }

    public static String getDataDir() {
        return AppConfig.getInstallDir() + strings[16];
    }

    public static String getSettingsDir() {
        // The settings directory sits inside the data directory, so both move together when the
        // install directory changes.
        return getDataDir() + strings[7];
    }

    public static String getBaseDir() {
        return AppConfig.getInstallDir() + strings[100];
    }


    /**
     * returns a language specific path below the directory named by a system property
     */

    public static String getUserDirPath() {

        // A missing property becomes "", and the path is then built from the separator onward.
        String userDir = System.getProperties().getProperty(strings[13], "");
        // This default language directory is kept for any locale outside the three language groups
        // tested below.
        String languageDir = strings[12];

        Locale localeObj = Locale.getDefault();

        if (localeObj.equals(LocaleConfig.firstLanguage) || localeObj.equals(LocaleConfig.firstLanguageAlt) || localeObj.equals(LocaleConfig.firstLanguageRegional))
            languageDir = strings[10];
        else if (localeObj.equals(LocaleConfig.secondLanguage) || localeObj.equals(LocaleConfig.secondLanguageAlt))
            languageDir = strings[11];
        else if (localeObj.equals(LocaleConfig.thirdLanguage))
            languageDir = strings[9];

        // A separator is added only when the user directory does not already end with one, so no
        // double separator appears; for an empty user directory one is always added.
        String prefix = (userDir.endsWith(LocalizedText.fileSeparator)) ? "" : LocalizedText.fileSeparator;

        prefix += AppUtils.basePath;

        // The result always ends with a separator, so callers can append a file name directly.
        return strings[15] + userDir + prefix + languageDir + LocalizedText.fileSeparator + strings[14] + LocalizedText.fileSeparator;
    }

    /**
     * returns the location of the data file. The application checks two locations for the
     * data file: settings directory and the base install directory
     */

    public static String resolveDataFile() {
        // The copy in the configuration directory takes precedence over the one in the base
        // directory.
        File file = new File(SettingsStore.getConfigDir() + strings[2]);

        if (file.exists()) {
            ErrorLog.info(strings[3]);
            return file.getPath();
        } else {
            String path = AppUtils.getBaseDir() + strings[2];
            file = new File(path);

            if (!file.exists())
                ErrorLog.error(strings[1] + path);
            else
                ErrorLog.info(strings[4]);
            // The base-directory path is returned even when that file does not exist; the error is
            // only logged, so callers must cope with a missing file.
            return path;
        }
    }

    public static String getConfigFile() {
        return AppUtils.getBaseDir() + strings[90];
    }

    public static boolean isConfigReadable() {
        try {
            // Readability is tested by opening and closing the file; any exception, such as a
            // missing file or denied access, gives false.
            FileReader r = new FileReader(getConfigFile());
            r.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean isVisible(int id) {
        // The int is boxed to Integer, so contains compares by value.
        return (!excludedIds.contains(id));
    }

    public static boolean isModified() {
        return modified;
    }

    public void loadFrom(FilterContext context) {
        // Both fields are reset first, so a null context leaves no ids excluded and the state
        // unmodified; clear() empties the list stored by the previous call.
        excludedIds.clear();
        modified = false;

        if (context != null) {
            excludedIds = context.getExcludedIds();
            modified = context.isModified();
        }
    }

    public static void exportFile() {

        JFileChooser fileChooser = new JFileChooser();

        BaseDescription fileFilter = new ExportFileFilter();
        // The last used export location is read from settings so the chooser opens there.
        String exportPath = SettingsStore.getSetting(strings[33]);

        if (exportPath != null && exportPath.length() > 0)
            fileChooser.setCurrentDirectory(new File(exportPath));

        fileChooser.setFileFilter(fileFilter);

        if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = fileChooser.getSelectedFile().getAbsolutePath();
            // The setting is saved before the extension is added, so it holds the path exactly as
            // the user picked it.
            SettingsStore.setSetting(strings[33], fileChooser.getSelectedFile().getPath());

            // Adds the filter's extension only when the chosen name lacks it, so "report" becomes
            // report plus the extension, while a name that already has it stays as is.
            if (!fileFilter.hasExtension(path))
                path += fileFilter.getExtension();

            // Nothing is written when no document is open, although the chosen location was
            // already saved.
            if (AppConfig.getDocument() != null) {
                // Pending edits are committed before export so the file reflects what is shown on
                // screen.
                AppConfig.commitEdits();

                try {
                    AppConfig.commitEdits();
                    AppConfig.getDocument().export(path);

                    ErrorLog.status(LocalizedText.getText(strings[35]) + path);
                } catch (ExportException ex) {
                    // On export failure a message is raised at level 30 and no success status is
                    // shown.
                    ErrorLog.message(30, LocalizedText.getText(strings[34]));
                }

                // The status is refreshed after both success and failure.
                AppConfig.refreshStatus(true);
            }
        }
    }

    /**
     * Returns a copy in which each space is replaced by the replacement text and every other
     * character is kept; an empty input gives "".
     */
    public static String encodeSpaces(String src) {
        StringBuffer target = new StringBuffer();

        for (int i = 0, len = src.length(); i < len; i++) {
            char c = src.charAt(i);

            if (c == ' ')
                target.append(strings[8]);
            else
                target.append(c);
        }

        return target.toString();
    }


    /**
     * launches a browser or the system handler to display the passed file name or url.
     */

    public static boolean openFile(String urlOrFilename) {
        // The OS name is tested by case-sensitive prefix here, unlike isWindows.
        String osName = System.getProperties().getProperty(strings[18], "");
        try {

            if (osName.startsWith(strings[29])) {
                // On the first platform the open request goes through a static method looked up by
                // reflection that takes one String; a missing class or method throws and ends in
                // the catch below.
                Class fileMgr = Class.forName(strings[22]);

                Method launchMethod = fileMgr.getDeclaredMethod(strings[23], new Class[]{String.class});
                launchMethod.invoke(null, new Object[]{urlOrFilename});
                return true;

            }
            if (osName.startsWith(strings[21])) {
                // The single-string form of exec splits the command on whitespace, so the file
                // name becomes separate arguments wherever it contains spaces.
                Runtime.getRuntime().exec(strings[19] + urlOrFilename);
                return true;
            }
            String[] browsers = {strings[31], strings[30], strings[17], strings[26], strings[25], strings[20]};

            String browser = null;
            // Each candidate is probed by running the check command with its name and waiting for
            // it; the first one whose check exits with 0 is used, and the loop stops there.
            for (int count = 0; count < browsers.length && browser == null; count++) {
                if (Runtime.getRuntime().exec(new String[]{strings[27], browsers[count]}).waitFor() == 0) {
                    browser = browsers[count];
                }
            }
            if (browser == null)
                throw new Exception(strings[28]);
            else {
                Runtime.getRuntime().exec(new String[]{browser, urlOrFilename});
                // Returns true once the process is started; it does not wait for the viewer or
                // check its result.
                return true;
            }
        } catch (Exception ex) {
            // Every failure raises an alert at level 20 and logs the exception message, then
            // returns false.
            ErrorLog.alert(20, strings[32]);
            ErrorLog.error(LocalizedText.getText(strings[32]) + strings[24] + ex.getMessage());
            return false;
        }
    }


    /**
     * @param isStartup true if method is called at startup
     * @param required  required level to run the app
     * @return true if app can start with the current level
     */

    static boolean checkLicense(boolean isStartup, int required, boolean showErrors) {
        int reason;

        // At start-up the license file is not read at all: the result is the notice's answer for
        // code 4, or false when errors are not shown.
        if (isStartup) {
            reason = 4;
            // When showErrors is false, every path that would show a notice returns false instead.
            return showErrors ? LicenseNotice.show(reason) : false;
        }

        // resolveDataFile is called again below, so its log messages appear twice on this path.
        if (!LicenseFile.isPresent(AppUtils.resolveDataFile())) {
            reason = 1;
            return showErrors ? LicenseNotice.show(reason) : false;
        }

        String licType = "";

        try {
            licType = LicenseFile.readType(AppUtils.resolveDataFile());
        } catch (Exception ex) {
            // A file that cannot be read counts as an empty license type, which is then checked by
            // allows.
            licType = "";
        }

        // A type that allows the required level still fails with code 3 when expired, and with
        // code 7 while in its grace period; only the remaining case returns true without any
        // notice.
        if (LicenseFile.allows(licType, required)) {
            if (LicenseFile.isExpired(licType)) {
                reason = 3;
                return showErrors ? LicenseNotice.show(reason) : false;
            }

            if (!LicenseFile.isInGracePeriod(licType))
                return true;
            reason = 7;
        } else
            reason = 2;

        return showErrors ? LicenseNotice.show(reason) : false;

    }

	public static int hasDisplayArg() {
		// Returns 0 when the display property is missing or empty and 1 for any other value,
		// including "0".
		String param = System.getProperties().getProperty(strings[99], "");
		
		return (param.equals("")) ? 0 : 1;
	}

    /**
     * The extra key applied here to one-character strings comes on top of the position key that
     * decodeString later applies, so such strings are changed twice.
     */
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();

        // single character strings get an extra key
        if (chars.length == 1) {
            chars[0] ^= 104;
        }

        return chars;
    }

    /**
     * Works in place on the passed array; the returned string is interned, so equal decoded texts
     * share one instance.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;

        // xor every character with a key repeating every five positions
        while (i < length) {
            int code;
            switch (i % 5) {
                case 0:
                    code = 105;
                    break;
                case 1:
                    code = 15;
                    break;
                case 2:
                    code = 46;
                    break;
                case 3:
                    code = 60;
                    break;
                default:
                    code = 104;
            }
            chars[i] = (char) (chars[i] ^ code);
            i++;
        }

        return new String(chars).intern();
    }

    /**
     * Static fields initialise in textual order, so this table is still null while earlier static
     * initialisers run; nothing above may read it during class loading.
     */
    private static final String[] strings = new String[]
            {decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                    decodeString(decodeChars("")), decodeString(decodeChars(""))};
}
