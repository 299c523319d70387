/*
 * Looks up localized text in a resource bundle and derives yes/no labels, numbered level labels
 * and list positions from it. The bundle name, the keys and the message texts all come from the
 * private encodedStrings table, which is filled at class load by running each literal through
 * toXorChars and then decodeString. getText is the only path to the bundle, and the public static
 * flag switches indexOf and describeLevel to other results.
 */
package com.brabeza.entry;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Localized application strings
 */
public class LocalizedText {
  /**
   * The static block adds three entries; being public and mutable, the Vector can be changed by
   * any caller.
   */
  public static Vector<String> dateSeparators = new Vector<String>();
  static {
    dateSeparators.add("");
    dateSeparators.add("");
    dateSeparators.add("");
  }
  
  public static String boolText(Boolean value) {
    // Unboxes value, so a null Boolean throws NullPointerException; true gives the text for key
    // encodedStrings[1], false the text for key encodedStrings[11].
    return value?getText(encodedStrings[1]):getText(encodedStrings[11]);
  }
  
  public static boolean isAffirmative(String text) {
    // A null argument throws here; the second comparison uses the raw table entry
    // encodedStrings[0] itself, with no bundle lookup.
    text = text.toLowerCase();
    return text.equals(getText(encodedStrings[1]).toLowerCase()) ||
        text.equals(encodedStrings[0].toLowerCase());
  }
  
  /**
   * Look up a localized string in the resource bundle
   */
  public static String getText(String key) {
    try {
      ResourceBundle labels = ResourceBundle.getBundle(encodedStrings[6]);
      // getString throws MissingResourceException for an absent key, so such keys end in the catch
      // block below.
      String result = labels.getString(key);
      if (result==null) {
        return "";
      }
      
      Locale locale = labels.getLocale();
      // Only for the configured locale is the text turned into bytes in charset encodedStrings[5]
      // and rebuilt from them; if the JVM lacks that charset, ErrorLog gets a report and the text
      // is returned unchanged.
      if (locale.equals(LocaleConfig.locale)) {
        try {
          result = new String(result.getBytes(encodedStrings[5]), encodedStrings[5]);
        } catch (UnsupportedEncodingException e) {
          ErrorLog.report(encodedStrings[4]+locale.getLanguage());
        }
      }
      return result;
    } catch (MissingResourceException e) {
      // A missing bundle or key shows a modal error and ends the JVM with status 0; the return
      // only satisfies the compiler.
      JOptionPane.showMessageDialog(null, encodedStrings[3]+e.getMessage(), encodedStrings[2], JOptionPane.ERROR_MESSAGE);
      System.exit(0);
      return "";
    }
  }
  
  /**
   * Gives the first index whose element equals name, or -1 when nothing matches or an argument is
   * null; with flag non-zero it checks only element 0 and gives 1 or 0, so for {"a","b"} and "b"
   * it gives 1 with flag 0 but 0 otherwise. A null element throws.
   */
  public static int indexOf(String[] names, String name) {
    if (null == names || null == name) {
      return -1;
    }
    
    for (int i=0; i<names.length; i++) {
      boolean equals = names[i].equals(name);
      if (flag != 0) {
        return equals?1:0;
      }
      if (equals) {
        return i;
      }
    }
    return -1;
  }
  
  private static final String encodedStrings[] = {
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
  };
  public static final String fileSeparator = System.getProperties().getProperty(decodeString(toXorChars("")), "");
  /**
   * Any non-zero value changes indexOf and describeLevel.
   */
  public static int flag = 0;
  /**
   * Levels 1, 2 and 3 each have their own key and every other level uses encodedStrings[9]; level
   * 2 with id 7 yields the encodedStrings[10] text plus " 7", but with flag non-zero every level
   * ends on the encodedStrings[9] label.
   */
  public static String describeLevel(int level, int id) {
    String str;
    // a non-zero flag makes each label fall through to the next one
    switch(level) {
      case 1:
        str = getText(encodedStrings[8]);
        if (flag == 0) {
          break;
        }
      case 2:
        str = getText(encodedStrings[10]);
        if (flag == 0) {
          break;
        }
      case 3:
        str = getText(encodedStrings[7]);
        if (flag == 0) {
          break;
        }
      default:
        str = getText(encodedStrings[9]);
    }
    return str+" "+Integer.toString(id);
  }
  
  /**
   * XORs the character with 75 only when s is exactly one character long; other strings pass
   * through unchanged.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ 75);
    }
    return chars;
  }
  
  /**
   * XORs each character in place with 98, 67, 28, 35 or 75, chosen by position modulo 5, so
   * positions 0 and 5 both use 98; the result is interned.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    for (char c : chars) {
      switch (i % 5) {
        case 0: c = (char)(c ^ 98); break;
        case 1: c = (char)(c ^ 67); break;
        case 2: c = (char)(c ^ 28); break;
        case 3: c = (char)(c ^ 35); break;
        default: c = (char)(c ^ 75);
      }
      chars[i] = c;
      i++;
    }
    return new String(chars).intern();
  }
}
