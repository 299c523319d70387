/*
 * Holds only constants: named Locale values, grouped as language locales and font locales. Each
 * group has a country-specific form and a language-only form, and some have a regional form as
 * well. Most come from Locale's built-in constants. Thai has no built-in constant, so it is built
 * from language and country codes.
 */
package com.brabeza.entry;

import java.util.Locale;

/**
 * The locales the program knows: its languages, and the locales that need fonts of their own.
 */
public class LocaleConfig {
    public static final Locale firstLanguage = Locale.US;
    public static final Locale firstLanguageAlt = Locale.ENGLISH;
    public static final Locale firstLanguageRegional = Locale.UK;
    public static final Locale secondLanguage = Locale.GERMANY;
    public static final Locale secondLanguageAlt = Locale.GERMAN;
    public static final Locale thirdLanguage = Locale.FRANCE;

    public static final Locale firstFontLocale = Locale.JAPAN;
    public static final Locale firstFontLocaleAlt = Locale.JAPANESE;
    public static final Locale secondFontLocale = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondFontLocaleAlt = Locale.CHINESE;
    /**
     * TRADITIONAL_CHINESE is grouped here as the regional form of the second font locale.
     */
    public static final Locale secondFontLocaleRegional = Locale.TRADITIONAL_CHINESE;
    public static final Locale thirdFontLocale = Locale.KOREA;
    public static final Locale thirdFontLocaleAlt = Locale.KOREAN;
    public static final Locale fourthFontLocale = new Locale("th", "TH");
    public static final Locale fourthFontLocaleAlt = new Locale("th");

    /** The locale whose bundle text is read again in the bundle's own encoding. */
    public static final Locale locale = Locale.JAPAN;
}
