/*
 * A modal dialog, built once and reused, that lets the user pick one distinct value from a
 * FilterSource column or type a custom value. show stores the source and column in static fields,
 * creates the single instance on first use, refills the combo box and then blocks in
 * setVisible(true) until OK, Cancel or the close button hides the dialog. The outcome stays in
 * static state, read through result and getSelectedValue, and all components are static fields
 * shared by every caller. RuntimeFlags.flag, read at several points, switches the combo listener,
 * the row loop and the button handling onto other paths.
 */
package com.brabeza.entry;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueChooserDialog extends JDialog implements ActionListener {
  /**
   * Created lazily by show, isValidCode or getHelper.
   */
  private static ValueChooserDialog instance = null;
  /**
   * show resets this to 2 before each display, and only OK with a non-blank value sets 1, unless
   * RuntimeFlags.flag is set, in which case a blank OK also sets 1.
   */
  public static int result = 2;
  /**
   * These labels double as the buttons' action commands, which is how actionPerformed tells the
   * buttons apart; loading them at class init runs LocalizedText lookups, which end the JVM if the
   * bundle is missing.
   */
  private static final String cancelLabel = LocalizedText.getText(decodeString(toXorChars("")));
  private static final String okLabel = LocalizedText.getText(decodeString(toXorChars("")));
  private static final String customValueLabel = LocalizedText.getText(decodeString(toXorChars("")));
  private static JPanel contentPanel = null;
  private static JComboBox valueCombo = null;
  private static JTextField textField = null;
  private static FilterSource source = null;
  /**
   * Set to null only in buildLayout, so it keeps the last OK choice across later shows.
   */
  private static String selectedValue = null;
  private static DialogHelper helper = null;
  public static int columnIndex = -1;
  
  /**
   * Reads RuntimeFlags.flag first and, when AppConfig.enableToggle is on, stores its negation at
   * the end, so each construction flips the global flag. The packed width is widened by 25 pixels,
   * and closing only hides the instance so it can be reused.
   */
  ValueChooserDialog() {
    super(AppConfig.mainFrame);
    boolean b = RuntimeFlags.flag;
    setModal(true);
    setResizable(false);
    buildLayout();
    getContentPane().add(contentPanel, encodedStrings[0].isEmpty() ? null : encodedStrings[0]);
    pack();
    helper = new DialogHelper(this);
    setSize((int)getSize().getWidth()+25, (int)getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setTitle(LocalizedText.getText(encodedStrings[1]));
    if (AppConfig.enableToggle) {
      RuntimeFlags.flag = !b;
    }
  }
  
  /**
   * Being modal, the dialog blocks here until hidden; source and column must be stored before
   * populateValues reads them.
   */
  public static void show(FilterSource filterSource, int column) {
    source = filterSource;
    columnIndex = column;
    Frame fr = JOptionPane.getFrameForComponent(AppConfig.mainFrame);
    if (instance == null) {
      instance = new ValueChooserDialog();
    }
    populateValues();
    result = 2;
    instance.setLocationRelativeTo(fr);
    instance.setVisible(true);
  }
  
  @Override
  public void setVisible(boolean b) {
    if (b) {
      valueCombo.addActionListener(this);
      textField.setEditable(false);
      textField.setEnabled(false);
      textField.setText("");
      if (RuntimeFlags.flag) {
        valueCombo.removeActionListener(this);
      }
    } else {
      valueCombo.removeActionListener(this);
    }
    super.setVisible(b);
  }

  /**
   * Starts with a blank item and the custom-value label, then adds each non-null cell once in row
   * order; the TreeSet only filters duplicates, so rows "b","a","b",null give "", label, "b", "a".
   * Dates are compared by their formatted text. With RuntimeFlags.flag set, dates use toString and
   * only row 0 is read.
   */
  private static void populateValues() {
    boolean a = RuntimeFlags.flag;
    TreeSet<String> items = new TreeSet<String>();
    valueCombo.removeAllItems();
    valueCombo.addItem("");
    valueCombo.addItem(customValueLabel);
    int row = 0;
    while(row<source.getRowCount()) {
      Object obj = source.getValueAt(row, columnIndex);
      String s = null;
      if (null != obj) {
        if (obj instanceof Date) {
          s = DateFormatter.formatDefault((Date)obj);
          if (a) {
            s = obj.toString();
          }
        } else {
          s = obj.toString();
        }
        if (items.add(s)) {
          valueCombo.addItem(s);
        }
      }
      row++;
      if (a) {
        break;
      }
    }
  }
  
  private void enableTextInput() {
    textField.setEditable(true);
    textField.setEnabled(true);
  }
  
  private void disableTextInput() {
    textField.setEditable(false);
    textField.setEnabled(false);
  }
  
  /**
   * Create the dialog layout
   */
  private void buildLayout() {
    // Creates every shared component anew, which is why only the constructor calls it; making OK
    // the default button lets Enter confirm.
    selectedValue = null;
    JButton btnCancel = createButton(cancelLabel);
    JButton btnOK = createButton(okLabel);
    valueCombo = new JComboBox();
    contentPanel = new JPanel();
    textField = new JTextField();
    textField.setEditable(false);
    textField.setEnabled(false);
    
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    
    JLabel columnLabel = new JLabel(LocalizedText.getText(encodedStrings[3])+encodedStrings[4]);
    columnLabel.setAlignmentX(LEFT_ALIGNMENT);
    valueCombo.setAlignmentX(LEFT_ALIGNMENT);
    contentPanel.add(columnLabel);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(valueCombo);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(textField);
    contentPanel.add(Box.createVerticalStrut(10));
    
    JPanel btnPanel = new JPanel();
    btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
    btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    btnPanel.add(Box.createHorizontalGlue());
    btnPanel.add(btnOK);
    btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    btnPanel.add(btnCancel);
    
    Container pane = getContentPane();
    pane.add(contentPanel, encodedStrings[5].isEmpty() ? null : encodedStrings[5]);
    pane.add(btnPanel, encodedStrings[2].isEmpty() ? null : encodedStrings[2]);
    getRootPane().setDefaultButton(btnOK);
  }
  
  private JButton createButton(String label) {
    JButton btn = new JButton(label);
    btn.setActionCommand(label);
    btn.addActionListener(this);
    return btn;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    boolean a = RuntimeFlags.flag;
    String command = e.getActionCommand();
    if (e.getSource().equals(valueCombo)) {
      // The selection is not null here, since populateValues adds two items before the listener is
      // attached.
      if (valueCombo.getSelectedItem().equals(customValueLabel)) {
        enableTextInput();
        if (!a) {
          return;
        }
      }
      disableTextInput();
      if (!a) {
        return;
      }
    }
    
    if (command.equals(cancelLabel)) {
      result = 2;
      if (!a) {
        setVisible(false);
        return;
      }
    }
  
    if (command.equals(okLabel)) {
      selectedValue = (String)valueCombo.getSelectedItem();
      if (customValueLabel.equals(selectedValue)) {
        selectedValue = textField.getText();
      }
      if (selectedValue == null || "".equals(selectedValue.trim())) {
        result = 2;
        if (a) {
          result = 1;
        }
      } else {
        result = 1;
      }
    }
    setVisible(false);
  }
  
  /**
   * Builds the dialog if needed, then accepts 1 and 150 to 179 inclusive: 165 is true, while 149
   * and 180 are false.
   */
  public static boolean isValidCode(int id) {
    if (instance == null) {
      instance = new ValueChooserDialog();
    }
    return (id >= 150 && id <= 179) || id == 1;
  }
  
  /**
   * Also set when OK is rejected as blank, so check result first.
   */
  public static String getSelectedValue() {
    return selectedValue;
  }
  
  /**
   * helper is assigned only in the constructor, hence the lazy creation.
   */
  public static DialogHelper getHelper() {
    if (instance == null) {
      instance = new ValueChooserDialog();
    }
    return helper;
  }
  
  public static boolean isCustomValueSelected() {
    // Throws NullPointerException until the dialog has been built, because valueCombo stays null
    // before that.
    return valueCombo.getSelectedItem().equals(customValueLabel);
  }
  
  private static final String encodedStrings[] = {
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
  };
  
  /**
   * XORs the character with 117 only when s is exactly one character long.
   */
  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] = (char)(chars[0] ^ 117);
    }
    return chars;
  }
  
  /**
   * XORs each character with 102, 48, 98, 85 or 117 by position modulo 5, then interns the result.
   */
  private static String decodeString(char[] chars) {
    int i = 0;
    for (char c : chars) {
      switch (i % 5) {
        case 0: c = (char)(c ^ 102); break;
        case 1: c = (char)(c ^ 48); break;
        case 2: c = (char)(c ^ 98); break;
        case 3: c = (char)(c ^ 85); break;
        default: c = (char)(c ^ 117);
      }
      chars[i] = c;
      i++;
    }
    return new String(chars).intern();
  }
}
