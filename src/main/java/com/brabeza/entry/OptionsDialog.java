package com.brabeza.entry;

import com.brabeza.DateFormatSettings;
import com.brabeza.FilterContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class manages the user interface
 * for entering and setting the runtime options.
 */
public class OptionsDialog extends JDialog implements ActionListener,
    ListSelectionListener {

    /**
     * The singleton instance of the Dialog
     */
    private static OptionsDialog instance = null;

    /**
     * The singleton instance of the list of
     * available Panels, displayed on the left-
     * hand side of the window.
     */
    private static JList settingsList = null;

    /**
     * This variable is used to track the current
     * status of the dialog.  The possible values
     * are as follows:
     * 0 - the dialog is open
     * 1 - the most recent user action was 'OK'
     * 2 - the most recent user action was 'CANCEL'
     */
    public static int status = 2;

    /**
     * Button commands and date display options.
     */
    private static final String cancelCommand =
        LocalizedText.getText(decodeString(xorChars("")));
    private static final String okCommand =
        LocalizedText.getText(decodeString(xorChars("")));
    private static final String resetCommand =
        LocalizedText.getText(decodeString(xorChars("")));
    private static final String shortDateOption =
        LocalizedText.getText(decodeString(xorChars("")));
    private static final String longDateOption =
        LocalizedText.getText(decodeString(xorChars("")));
    private static final String fullDateOption =
        LocalizedText.getText(decodeString(xorChars("")));

    /**
     * The panel shown; the General, Display, Date/Time
     * and Credentials panels; the columns and form of
     * the credentials.
     */
    private static JPanel currentPanel = null;
    private static FormPanel generalPanel = null;
    private static FormPanel displayPanel = null;
    private static FormPanel datePanel = null;
    private static FormPanel credentialsPanel = null;
    private static FormPanel labelsColumn = null;
    private static FormPanel fieldsColumn = null;
    private static FormPanel formPanel = null;

    /**
     * The index of the current panel whose
     * fields are getting displayed.
     */
    private static int currentIndex = 0;

    /**
     * Various UI components used for the General panel.
     */
    private static NumberField sizeField = null;
    private static JRadioButton fixedLimitRadio = null;
    private static JRadioButton variableLimitRadio = null;
    private static NumberField intervalField = null;
    private static JComboBox intervalUnitBox = null;
    private static ButtonGroup limitGroup = null;
    private static JCheckBox keepOpenCheck = null;
    private static JComboBox styleBox = null;
    private static JCheckBox strictCheck = null;

    /**
     * Assorted UI components for dates and their sub-options.
     */
    private static JLabel iconLabel = null;
    private static JRadioButton offRadio = null;
    private static JRadioButton shortRadio = null;
    private static JRadioButton longRadio = null;
    private static JRadioButton fullRadio = null;
    private static ButtonGroup sectionGroup = null;
    private static JComboBox separatorBox = null;
    private static JComboBox dateBox = null;
    private static JRadioButton mdyRadio = null;
    private static JRadioButton dmyRadio = null;
    private static JRadioButton ymdRadio = null;
    private static ButtonGroup orderGroup = null;
    private static JCheckBox showTimeCheck = null;
    private static JCheckBox hideCheck = null;
    private static JCheckBox compactCheck = null;

    /**
     * User name, host, password, database and associated
     * components of the credentials panel.
     */
    private static TextInput usernameField = null;
    private static TextInput hostField = null;
    private static TextInput databaseField = null;
    private static JPasswordField passwordField = null;
    private static JCheckBox showPasswordCheck = null;
    private static JLabel passwordHint = null;
    private static Dimension fieldSize = new Dimension(180, 20);

    /**
     * Current values of the settings.
     */
    private static String limitMode = "";
    private static int sizeValue = 0;
    private static int intervalValue = 0;
    private static int altIntervalValue = 0;
    private static String styleValue = "";
    private static boolean strictValue = false;
    private static boolean keepOpenValue = false;
    private static String sectionValue = "";
    private static boolean hideValue = false;
    private static boolean compactValue = true;
    private static String dateFormatValue = "";
    private static String dateModeValue = "";
    private static String separatorValue = "";
    private static boolean showTimeValue = true;
    private static String usernameValue = "";
    private static String hostValue = "";
    private static String databaseValue = "";
    private static String passwordValue = "";
    private static boolean credentialsRequired = false;

    /**
     * Labels of the date order options.
     */
    private static final String mdyCommand = LocalizedText.getText(decodeString(xorChars("")));
    private static final String dmyCommand = LocalizedText.getText(decodeString(xorChars("")));
    private static final String ymdCommand = LocalizedText.getText(decodeString(xorChars("")));

    private static final String[] encodedStrings = new String[] {
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars("")),
        decodeString(xorChars(""))
    };

    /**
     * Loads the current options and shows the options dialog
     * on its first panel.  If the dialog is already open,
     * nothing else happens.
     *
     * @param owner  The frame calling this dialog
     *
     * @return  True if the dialog is open, false if the
     *          options could not be loaded
     */
    public static boolean openDialog(Frame owner) {
        return (openDialogAt(owner, 0));

    }

    /**
     * This overloaded method takes the index of the panel
     * to show first as a parameter.  The index is 0-based.
     * Opening on panel 3 makes its credential fields required.
     * 
     * @param owner  The frame calling this dialog
     * @param panelIndex  The index of the panel to open
     * 
     * @return  True if the dialog is open, false if the
     *          options could not be loaded
     */
    public static boolean openDialogAt(Frame owner, int panelIndex) {

        if (status == 0) {
            return (true);

        } else if (loadSettings()) {
            status = 0;

            // Instantiate only once...
            if (instance == null) {
                instance = new OptionsDialog(owner);

                if (SettingsStore.notifying != 0) {
                    refreshControls();

                }

            } else {
                // Refresh the controls to display
                // the current settings...
                refreshControls();

            }

            // The credential fields must be filled in
            if (panelIndex == 3) {
                credentialsRequired = true;

            }

            instance.showPanel(panelIndex);
            instance.setLocationRelativeTo(owner);
            instance.setVisible(true);

            // Closed by its close box: as Cancel
            if (status == 0) {
                status = 2;

            }

            return (true);

        } else {
            status = 2;

            return (false);

        }

    }

    /**
     * Initialize the various UI elements.
     *
     * @param owner  The frame calling this dialog
     */
    private OptionsDialog(Frame owner) {
        super(owner,
             LocalizedText.getText(encodedStrings[25]),
             true);

        buildUi();

    }

    /**
     * Load the runtime options from the settings store.
     *
     * @return True if operation completed without error
     */
    private static boolean loadSettings() {
        int i = SettingsStore.notifying;

        // General Panel settings
        limitMode = SettingsStore.getSetting(encodedStrings[10]);
        sizeValue = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[4]));
        intervalValue = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[5]));
        altIntervalValue = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[8]));
        styleValue = SettingsStore.getSetting(encodedStrings[12]);
        strictValue = (SettingsStore.getSetting(encodedStrings[18])).equals("");
        keepOpenValue = (SettingsStore.getSetting(encodedStrings[2])).equals("");

        // Display panel
        sectionValue = SettingsStore.getSetting(encodedStrings[9]);
        hideValue = (SettingsStore.getSetting(encodedStrings[6])).equals("");
        compactValue = (SettingsStore.getSetting(encodedStrings[3])).equals("");

        showTimeValue = (SettingsStore.getSetting(encodedStrings[20])).equals("");

        // Formatting various date sub-fields
        FilterContext filter = AppConfig.getFilterContext();

        if (showTimeValue && filter != null) {
            DateFormatSettings settings = filter.getDateSettings();
            String tempString = "";

            switch (settings.getFormatFirst()) {
            case MDY_FORMAT:
                tempString = mdyCommand;
                dateModeValue = encodedStrings[14];

                if (i == 0) {
                    break;

                }

            case DMY_FORMAT:
                tempString = dmyCommand;
                dateModeValue = encodedStrings[13];

                if (i == 0) {
                    break;

                }

            default:
                tempString = ymdCommand;
                dateModeValue = encodedStrings[1];

                break;

            }

            dateFormatValue = DateFormatter.formatFor(settings.getFormatIndex(), tempString);
            separatorValue = settings.getDateSeparator();

            if (i != 0) {
                dateFormatValue = SettingsStore.getSetting(encodedStrings[7]);
                separatorValue = SettingsStore.getSetting(encodedStrings[11]);
                dateModeValue = SettingsStore.getSetting(encodedStrings[0]);

            }

        } else {
            dateFormatValue = SettingsStore.getSetting(encodedStrings[7]);
            separatorValue = SettingsStore.getSetting(encodedStrings[11]);
            dateModeValue = SettingsStore.getSetting(encodedStrings[0]);

        }

        // Username, host, password and database
        usernameValue = SettingsStore.getSetting(encodedStrings[16]);
        hostValue = SettingsStore.getSetting(encodedStrings[15]);
        databaseValue = SettingsStore.getSetting(encodedStrings[19]);
        passwordValue = SettingsStore.getSetting(encodedStrings[17]);

        populateDateList();

        return(true);

    }

    /**
     * Save the default options to the settings store.
     *
     * @return True if operation completed without error
     */
    private static boolean saveSettings() {
        String tempString;
        int i = SettingsStore.notifying;

        // Validate and save the new settings
        usernameValue = usernameField.getText();
        hostValue = hostField.getText();
        databaseValue = databaseField.getText();

        // Database, username and host are required when
        // the credentials panel was requested.
        if (credentialsRequired) {
            if (usernameValue.equals(SettingsStore.getDefaultValue(encodedStrings[16]))
                || usernameValue.length() < 1 || hostValue.length() < 1
                || databaseValue.length() < 1) {

                ErrorLog.report(20,
                    encodedStrings[64]);

                return (false);

            }

        }

        // Password
        if (showPasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            
            if (i != 0) {
                passwordValue = encodedStrings[36];
                
            }
            
        } else {
            passwordValue = encodedStrings[36];

        }

        limitMode = (limitGroup.getSelection()).getActionCommand();

        // Account for user's choice of fixed or variable limits
        if (limitMode.equals(LocalizedText.getText(encodedStrings[56]))) {
            String intervalUnit = (String)intervalUnitBox.getSelectedItem();
            String intervalString = intervalField.getText();

            if (intervalUnit.equals(LocalizedText.getText(encodedStrings[55]))) {
                intervalValue = (intervalString.length() > 0) ? 
                    Integer.parseInt(intervalString) : 1;
                limitMode = encodedStrings[35];

                if (i != 0) {
                    altIntervalValue = (intervalString.length() > 0) ? 
                        Integer.parseInt(intervalString) : 1;
                    limitMode = encodedStrings[37];
                }

            } else {
                altIntervalValue = (intervalString.length() > 0) ? 
                    Integer.parseInt(intervalString) : 1;
                limitMode = encodedStrings[37];

            }

        }

        sizeValue = (sizeField.getText().length() > 0) ?
            Integer.parseInt((sizeField.getText())) : 1;
        styleValue = (String)styleBox.getSelectedItem();
        strictValue = strictCheck.isSelected();
        keepOpenValue = keepOpenCheck.isSelected();
        sectionValue = (sectionGroup.getSelection()).getActionCommand();
        hideValue = hideCheck.isSelected();
        compactValue = compactCheck.isSelected();
        dateModeValue = (orderGroup.getSelection()).getActionCommand();

        // Map the localized value back to its stored key
        if (dateModeValue.equals(mdyCommand) && i == 0) {
            tempString = encodedStrings[14];

        } else if (dateModeValue.equals(dmyCommand)) {
            tempString = encodedStrings[13];

            if (i != 0) {
                tempString = encodedStrings[1];

            }

        } else {
            tempString = encodedStrings[1];

        }

        SettingsStore.setSetting(encodedStrings[0], tempString);

        dateFormatValue = DateFormatter.formatFor(
            dateBox.getSelectedIndex(), tempString);

        separatorValue = (String)separatorBox.getSelectedItem();
        showTimeValue = showTimeCheck.isSelected();

        // Keep the size within 1..100
        if (sizeValue < 1) {
            sizeValue = 1;

        } else if (sizeValue > 100) {
            sizeValue = 100;

        }

        intervalValue = ((intervalValue < 1)) ? 1 : intervalValue;
        altIntervalValue = ((altIntervalValue < 1)) ? 1 :altIntervalValue;

        // Save settings
        SettingsStore.setSetting(encodedStrings[10], limitMode);
        SettingsStore.setSetting(encodedStrings[4], Integer.toString(sizeValue));
        SettingsStore.setSetting(encodedStrings[5], 
            Integer.toString(intervalValue));
        SettingsStore.setSetting(encodedStrings[8], 
            Integer.toString(altIntervalValue));
        SettingsStore.setSetting(encodedStrings[12], styleValue);

        tempString = (strictValue) ? "" : "";
        SettingsStore.setSetting(encodedStrings[18], tempString);
        tempString = (keepOpenValue) ? "" : "";
        SettingsStore.setSetting(encodedStrings[2], tempString);
        SettingsStore.setSetting(encodedStrings[9], sectionValue);
        SettingsStore.setSetting(encodedStrings[7], dateFormatValue);
        SettingsStore.setSetting(encodedStrings[11], separatorValue);

        tempString = (showTimeValue) ? "" : "";
        SettingsStore.setSetting(encodedStrings[20], tempString);

        tempString = (hideValue) ? "" : "";
        SettingsStore.setSetting(encodedStrings[6], tempString);
        tempString = (compactValue) ? "" : "";
        SettingsStore.setSetting(encodedStrings[3], tempString);

        // Save the username, host, password and database.
        SettingsStore.setSetting(encodedStrings[16], usernameValue);
        SettingsStore.setSetting(encodedStrings[15], hostValue);
        SettingsStore.setSetting(encodedStrings[19], databaseValue);
        SettingsStore.setSetting(encodedStrings[17], passwordValue);

        return (true);

    }

    /**
     * This method handles user actions for the dialog.
     *
     * @param event  Indicates what user action was taken
     */
    public void actionPerformed(ActionEvent event) {
        int i = SettingsStore.notifying;
        String actionCommand = event.getActionCommand();

        if (actionCommand.equals(cancelCommand)) {
            credentialsRequired = false;
            // Cancel the operation
            setVisible(false);
            status = 2;

            if (i == 0) {
                return;

            }

        }

        if (actionCommand.equals(okCommand)) {
            // Save options and close
            if (!saveSettings()) {
                return;

            } 

            credentialsRequired = false;
            setVisible(false);
            status = 1;

            if (i == 0) {
                return;

            }

        }

        if (actionCommand.equals(resetCommand)) {
            credentialsRequired = false;
            // Restore defaults: all panels or only the current one
            String message =
                LocalizedText.getText(encodedStrings[67]);
            message += LocalizedText.getText(encodedStrings[65]);
            String title =
                LocalizedText.getText(encodedStrings[66]);
            int answer = JOptionPane.showConfirmDialog(this, message, title,
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (answer) {
            case JOptionPane.NO_OPTION:
                resetSettings(currentIndex);
                currentPanel.revalidate();
                currentPanel.repaint();

                break;

            case JOptionPane.YES_OPTION:
                resetSettings(0);
                resetSettings(1);
                resetSettings(2);
                resetSettings(3);
                currentPanel.revalidate();
                currentPanel.repaint();

                if (i != 0) {
                    resetSettings(currentIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();

                }

                break;

            }

            if (i == 0) {
                return;

            }

        }

        // Enable or disable the date-display subsettings
        if (actionCommand.equals(LocalizedText.getText(encodedStrings[27]))) {
            updateSubOptions();

            // Show a warning message if the 'Hide' option is checked
            if (hideCheck.isSelected() == true) {
                ErrorLog.report(10, encodedStrings[68]);
            }

        }

    }

    /**
     * When the Hide Dates option is set, some date-specific
     * options are temporarily disabled to indicate that
     * they don't apply.
     */
    private static void updateSubOptions() {
        boolean enableSub = !hideCheck.isSelected();

        offRadio.setEnabled(enableSub);
        shortRadio.setEnabled(enableSub);
        longRadio.setEnabled(enableSub);
        fullRadio.setEnabled(enableSub);

    }

    /**
     * Display a particular panel to the user from a list
     * of available panels.
     *
     * @param panelNumber  Which panel to display
     */
    private void showPanel(int panelNumber) {
        int i = SettingsStore.notifying;

        // Remove the panel currently shown
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);

        }

        currentIndex = panelNumber;

        switch(currentIndex) {
        case 0:
            currentPanel = generalPanel;

            if (i == 0) {
                break;

            }

        case 1:
            currentPanel = displayPanel;

            if (i == 0) {
                break;

            }

        case 2:
            currentPanel = datePanel;

            if (i == 0) {
                break;

            }

        case 3:
            currentPanel = credentialsPanel;

            break;

        }

        // Add the new panel back into the frame
        getContentPane().add(currentPanel, encodedStrings[60].isEmpty() ? null : encodedStrings[60]);
        settingsList.setSelectedIndex(currentIndex);
        currentPanel.revalidate();
        currentPanel.repaint();

    }

    /**
     * This method handles selections in the list of panels.
     *
     * @param event  Indicates what user action was taken
     */
    public void valueChanged(ListSelectionEvent event) {
        // Display the correct panel
        showPanel(settingsList.getSelectedIndex());

    }

    /**
     * Reset the default options for a particular dialog
     * panel to their original values, then retrieve these
     * from the settings store and refresh the dialog
     * controls.
     *
     * @param panelIndex  Which panel to refresh
     */
    private void resetSettings(int panelIndex) {
        int i = SettingsStore.notifying;

        switch (panelIndex) {
        case 0:
            SettingsStore.applyDefault(encodedStrings[10]);
            SettingsStore.applyDefault(encodedStrings[4]);
            SettingsStore.applyDefault(encodedStrings[5]);
            SettingsStore.applyDefault(encodedStrings[8]);
            SettingsStore.applyDefault(encodedStrings[12]);
            SettingsStore.applyDefault(encodedStrings[18]);
            SettingsStore.applyDefault(encodedStrings[2]);

            if (i == 0) {
                break;

            }

        case 1:
            SettingsStore.applyDefault(encodedStrings[9]);
            SettingsStore.applyDefault(encodedStrings[6]);
            SettingsStore.applyDefault(encodedStrings[3]);

            if (i == 0) {
                break;

            }

        case 2:
            SettingsStore.applyDefault(encodedStrings[7]);
            SettingsStore.applyDefault(encodedStrings[11]);
            SettingsStore.applyDefault(encodedStrings[20]);

            if (i == 0) {
                break;

            }

        case 3:
            SettingsStore.applyDefault(encodedStrings[16]);
            SettingsStore.applyDefault(encodedStrings[15]);
            SettingsStore.applyDefault(encodedStrings[19]);
            SettingsStore.applyDefault(encodedStrings[17]);

            break;

        }

        // Save as defaults and echo back to user...
        SettingsStore.save();
        loadSettings();
        refreshControls();

    }

    /**
     * This method takes the current default settings
     * and sets the controls to display those values;
     * this needs to be done at instantiation time and
     * whenever the user resets the options to their
     * original values.
     */
    private static void refreshControls() {
        int i = SettingsStore.notifying;
        boolean fixedLimit = (limitMode.equals(
            LocalizedText.getText(encodedStrings[34])));

        fixedLimitRadio.setSelected(fixedLimit);
        variableLimitRadio.setSelected(!fixedLimit);
        sizeField.setText(Integer.toString(sizeValue));

        if (limitMode.equals(encodedStrings[37])) {
            intervalField.setText(Integer.toString(altIntervalValue));
            intervalUnitBox.setSelectedItem(encodedStrings[37]);

            if (i != 0) {
                intervalField.setText(Integer.toString(intervalValue));
                intervalUnitBox.setSelectedItem(encodedStrings[35]);

            }

        } else {
            intervalField.setText(Integer.toString(intervalValue));
            intervalUnitBox.setSelectedItem(encodedStrings[35]);

        }

        styleBox.setSelectedItem(styleValue);
        strictCheck.setSelected(strictValue);
        keepOpenCheck.setSelected(keepOpenValue);

        selectSection:
        {
            if (sectionValue.equals(LocalizedText.getText(encodedStrings[29]))) {
                shortRadio.setSelected(true);

                if (i == 0) {
                    break selectSection;

                }

            }

            if (sectionValue.equals(LocalizedText.getText(encodedStrings[28]))) {
                longRadio.setSelected(true);

                if (i == 0) {
                    break selectSection;

                }

            }

            if (sectionValue.equals(LocalizedText.getText(encodedStrings[32]))) {
                fullRadio.setSelected(true);

                if (i != 0) {
                    offRadio.setSelected(true);

                }

            } else {
                offRadio.setSelected(true);

            }
        }

        // Reset the region of the date panel; first, the dates
        // involve a little more internal logic
        String orders = SettingsStore.getSetting(encodedStrings[0]);

        mdyRadio.setSelected(orders.equals(encodedStrings[14]));
        dmyRadio.setSelected(orders.equals(encodedStrings[13]));
        ymdRadio.setSelected(orders.equals(encodedStrings[1]));

        // Select the stored date format
        int index = DateFormatter.findFormatKey();

        if (index != -1) {
            dateBox.setSelectedIndex(index);

            if (i != 0) {
                dateBox.setSelectedItem(DateFormatter.getFormatPattern(SettingsStore.getSetting(encodedStrings[0])));

            }

        } else {
            dateBox.setSelectedItem(DateFormatter.getFormatPattern(SettingsStore.getSetting(encodedStrings[0])));

        }

        separatorBox.setSelectedItem(SettingsStore.getSetting(encodedStrings[11]));
        hideCheck.setSelected(hideValue);
        updateSubOptions();
        compactCheck.setSelected(compactValue);

        // Username, host and database/schema
        usernameField.setText(usernameValue);
        hostField.setText(hostValue);
        databaseField.setText(databaseValue);

        if (passwordValue.equals(encodedStrings[36])) {
            passwordValue = "";

        }

        showPasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        refreshPasswordRow();

    }

    /**
     * Create the UI components and display the dialog.
     */
    private void buildUi() {
        setResizable(false);
        setSize((int)AppUtils.scaled(430.0F),
            (int)AppUtils.scaled(320.0F));

        // List of window section titles (used as the menu)
        Vector titleStrings = new Vector();

        titleStrings.add(LocalizedText.getText(encodedStrings[59]));
        titleStrings.add(LocalizedText.getText(encodedStrings[58]));
        titleStrings.add(LocalizedText.getText(encodedStrings[24]));
        titleStrings.add(LocalizedText.getText(encodedStrings[44]));

        settingsList = new JList(titleStrings);

        // Create the scrollpane and add the list to it.
        JScrollPane listPane = new JScrollPane(settingsList);

        listPane.setPreferredSize(new Dimension(120, 40));
        listPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Slap a label above the list and stitch it into one
        // big panel.
        JPanel navPanel = new JPanel();

        navPanel.setLayout(new BoxLayout(navPanel, BoxLayout.PAGE_AXIS));
        JLabel navLabel = new JLabel(
            LocalizedText.getText(encodedStrings[61]));

        navLabel.setLabelFor(settingsList);
        navPanel.add(navLabel);
        navPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        navPanel.add(listPane);
        navPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Create the component panels
        buildPanels();

        // Defaults to the first panel
        showPanel(0);

        // Panel for the Reset, OK and Cancel buttons
        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        // Define the place of each area within the window
        Container window = getContentPane();

        window.add(navPanel, encodedStrings[63].isEmpty() ? null : encodedStrings[63]);
        window.add(currentPanel, encodedStrings[60].isEmpty() ? null : encodedStrings[60]);
        window.add(buttonPanel, encodedStrings[62].isEmpty() ? null : encodedStrings[62]);

        settingsList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();

    }

    /**
     * Create the particular panels for the options-entry dialog;
     * each FormPanel row has the same width and height.
     */
    private void buildPanels() {
        double widthFactor = (AppUtils.isLocaleSupported()) ? 1.3 : 1.0;

        // Dimension of various FormPanels - similar for all of them
        int fieldWidth = (int)(AppUtils.scaled(220.0F) * widthFactor);
        Dimension dimension = new Dimension(fieldWidth, 30);

        int verticalFillerHeight = 12;

        // Create and populate each panel in turn.
        buildGeneralPanel(dimension,
            verticalFillerHeight);

        buildDisplayPanel(dimension,
            verticalFillerHeight);

        buildDatePanel(dimension,
            verticalFillerHeight);

        buildCredentialsPanel(dimension,
            verticalFillerHeight);

    }

    /**
     * The sections of this panel are associated with the
     * credentials needed for database access.
     *
     * @param dimension  Size of a row in the panel
     * @param verticalFillerHeight   Space below the header
     */
    private void buildCredentialsPanel(Dimension dimension,
        int verticalFillerHeight) {
        // First section of panel
        credentialsPanel = createSectionPanel();

        // Dimensions for a typical panel row
        int labelWidth = (int)AppUtils.scaled(65.0F);
        int fieldWidth = (int)AppUtils.scaled(160.0F);
        int rowHeight = (int)AppUtils.scaled(150.0F);
        int rowSpacer = (int)AppUtils.scaled(15.0F);

        // Columns for subpanels
        labelsColumn = new FormPanel(
            new Dimension(labelWidth, rowHeight),
            BoxLayout.Y_AXIS);
        fieldsColumn = new FormPanel(
            new Dimension(fieldWidth, rowHeight),
            BoxLayout.Y_AXIS);

        // Outer row holding both columns
        formPanel = new FormPanel(new Dimension(
                    (int)(dimension.getWidth()), 200),
                BoxLayout.X_AXIS
        );

        // First row
        labelsColumn.addComponent(AppUtils.verticalGap((int)(AppUtils.scaled(4.0F))));
        labelsColumn.addLabel(LocalizedText.getText(encodedStrings[43]));
        labelsColumn.addComponent(AppUtils.verticalGap(rowSpacer));

        usernameField = new TextInput(this, null);

        fieldsColumn.addComponent(usernameField);
        fieldsColumn.addComponent(AppUtils.verticalGap());

        // Second row
        labelsColumn.addLabel(LocalizedText.getText(encodedStrings[38]));
        labelsColumn.addComponent(AppUtils.verticalGap(rowSpacer));

        hostField = new TextInput(this, null);

        fieldsColumn.addComponent(hostField);
        fieldsColumn.addComponent(AppUtils.verticalGap());

        // Third row
        labelsColumn.addLabel(LocalizedText.getText(encodedStrings[42]));
        labelsColumn.addComponent(AppUtils.verticalGap(rowSpacer));

        databaseField = new TextInput(this, null);

        fieldsColumn.addComponent(databaseField);
        fieldsColumn.addComponent(AppUtils.verticalGap());

        // The password row is shown only while its
        // checkbox is selected
        passwordField = new PasswordInput(this, null);
        passwordField.enableInputMethods(true);

        showPasswordCheck = new JCheckBox(LocalizedText.getText(encodedStrings[39]));
        showPasswordCheck.addActionListener(new PasswordToggleListener(this));
        passwordHint = new JLabel(
            (LocalizedText.getText(encodedStrings[40]))
            + encodedStrings[41]
        );

        formPanel.addComponent(labelsColumn);
        formPanel.addComponent(fieldsColumn);

        credentialsPanel.addComponents(new Component[] {
                createHeaderLabel(LocalizedText.getText(encodedStrings[44])),
                Box.createVerticalStrut(verticalFillerHeight),
                formPanel, showPasswordCheck
            });

    }

    /**
     * Conditionally shows the password row.
     */
    private static void refreshPasswordRow() {
        if (showPasswordCheck.isSelected() == true) {
            labelsColumn.addComponent(passwordHint);
            fieldsColumn.addComponent(passwordField);

            if (SettingsStore.notifying != 0) {
                labelsColumn.remove(passwordHint);
                fieldsColumn.remove(passwordField);

            }

        } else {
            labelsColumn.remove(passwordHint);
            fieldsColumn.remove(passwordField);

        }
        
        labelsColumn.revalidate();
        labelsColumn.repaint();
        formPanel.revalidate();
        formPanel.repaint();

    }

    /**
     *
     * The sections of this panel are associated with the operating
     * parameters of the application.
     *
     * @param dimension  Size of a row in the panel
     * @param verticalFillerHeight  Space below the header
     */
    private void buildGeneralPanel(Dimension dimension,
                                   int verticalFillerHeight) {
        // The general panel is the first one
        generalPanel = createSectionPanel();

        // Layouts for each boxy component of the panel
        FormPanel limitsPanel = new FormPanel(dimension,
                                              BoxLayout.X_AXIS);
        FormPanel nonstopPanel = new FormPanel(dimension,
                                               BoxLayout.X_AXIS);
        FormPanel optionsPanel = new FormPanel(dimension,
                                               BoxLayout.X_AXIS);
        FormPanel stylePanel = new FormPanel(dimension,
                                             BoxLayout.X_AXIS);
        FormPanel strictPanel = new FormPanel(dimension,
                                              BoxLayout.X_AXIS);

        // Fixed size limit...
        fixedLimitRadio = limitsPanel.addRadioButton(LocalizedText.getText(encodedStrings[34]),
                                               limitMode.equals(
                                                   LocalizedText.getText(encodedStrings[34])));

        StringBuffer sb = new StringBuffer(fixedLimitRadio.getText());
        sb.append(encodedStrings[41]);

        fixedLimitRadio.setText(sb.toString());

        limitsPanel.addLabel(LocalizedText.getText(encodedStrings[50]));
        sizeField = limitsPanel.addNumberField(Integer.toString(sizeValue), 1, 100, 3);
        limitsPanel.addLabel(LocalizedText.getText(encodedStrings[45]));
        limitsPanel.setLayout(new BoxLayout(limitsPanel, BoxLayout.X_AXIS));

        // Trap the 'bad value' values...
        if (intervalValue < 1) {
            intervalValue = 0;

        }

        if (altIntervalValue < 1) {
            altIntervalValue = 0;

        }

        // Variable interval...
        variableLimitRadio = nonstopPanel.addRadioButton(LocalizedText.getText(encodedStrings[56]),
                                                   (limitMode.equals(encodedStrings[35])
                                                        || limitMode.equals(encodedStrings[37])));

        sb = new StringBuffer(variableLimitRadio.getText());
        sb.append(encodedStrings[41]);

        variableLimitRadio.setText(sb.toString());

        nonstopPanel.addLabel(LocalizedText.getText(encodedStrings[49]));

        // Interval units
        Vector intervalUnits = new Vector();

        intervalUnits.add(LocalizedText.getText(encodedStrings[55]));
        intervalUnits.add(LocalizedText.getText(encodedStrings[51]));

        // Default selection depends on which limit is
        // maintained in settings storage...
        String intervalText = "";
        String intervalUnit = "";

        if (limitMode.equals(encodedStrings[37])) {
            intervalText = Integer.toString(altIntervalValue);
            intervalUnit = LocalizedText.getText(encodedStrings[51]);

            if (SettingsStore.notifying != 0) {
                intervalText = Integer.toString(intervalValue);
                intervalUnit = LocalizedText.getText(encodedStrings[55]);

            }

        } else {
            intervalText = Integer.toString(intervalValue);
            intervalUnit = LocalizedText.getText(encodedStrings[55]);

        }

        // Limits (number and unit...)
        intervalField = nonstopPanel.addNumberField(intervalText, 1, 100, 3);
        nonstopPanel.addLabel(" ");
        intervalUnitBox = 
            nonstopPanel.addComboBox(intervalUnits, intervalUnit);

        intervalUnitBox.addItemListener(new IntervalUnitListener(this));

        // Allow only one limit to be active...
        boolean fixedLimit = (limitMode.equals(
                              LocalizedText.getText(encodedStrings[34])));

        fixedLimitRadio.setSelected(fixedLimit);
        variableLimitRadio.setSelected(!fixedLimit);
        limitGroup = new ButtonGroup();
        limitGroup.add(fixedLimitRadio);
        limitGroup.add(variableLimitRadio);

        keepOpenCheck = optionsPanel.addCheckBox(
                            LocalizedText.getText(encodedStrings[54]), keepOpenValue);

        // One option, the display style, is handled as a
        // dropdown list of predefined choices
        Vector styleOptions = new Vector();

        styleOptions.add(LocalizedText.getText(encodedStrings[48]));
        styleOptions.add(LocalizedText.getText(encodedStrings[57]));

        stylePanel.addLabel(LocalizedText.getText(encodedStrings[47]));
        styleBox = stylePanel.addComboBox(styleOptions, styleValue);
        stylePanel.addLabel(LocalizedText.getText(encodedStrings[46]));

        strictCheck = strictPanel.addCheckBox(
                          LocalizedText.getText(encodedStrings[52]), strictValue);

        // Components to be added to the surrounding frame
        Component[] allComponents = new Component[] {
            this.createHeaderLabel(LocalizedText.getText(encodedStrings[53])),
            Box.createVerticalStrut(verticalFillerHeight), limitsPanel,
            nonstopPanel, optionsPanel, stylePanel, strictPanel
        };

        // Add all acceptable boxes to the panel
        generalPanel.addComponents(allComponents);

    }

    /**
     * The panels in this section are related to the display of
     * various dates.
     *
     * @param dimension  Size of a row in the panel
     * @param verticalFillerHeight  Space below the header
     */
    private void buildDisplayPanel(Dimension dimension,
                                   int verticalFillerHeight) {
        int i = SettingsStore.notifying;

        // The display panel is the second one
        displayPanel = createSectionPanel();

        // First boxy section of the panel
        FormPanel datesPanel = new FormPanel(dimension,
                                             BoxLayout.X_AXIS);

        // Which dates are shown?
        String offString = LocalizedText.getText(encodedStrings[33]);
        String shortString = LocalizedText.getText(encodedStrings[29]);
        String longString = LocalizedText.getText(encodedStrings[28]);
        String fullString = LocalizedText.getText(encodedStrings[32]);

        String iconString = "";

        pickIcon:
        {
            if (sectionValue.equals(offString)) {
                iconString = "";

                if (i == 0) {
                    break pickIcon;

                }

            }

            if (sectionValue.equals(shortString)) {
                iconString = shortDateOption;

                if (i == 0) {
                    break pickIcon;

                }

            }

            if (sectionValue.equals(longString)) {
                iconString = longDateOption;

                if (i == 0) {
                    break pickIcon;

                }

            }

            if (sectionValue.equals(fullString)) {
                iconString = fullDateOption;

            }
        }

        // Make the image icon and four corresponding radio
        // buttons...
        ImageIcon icon = new ImageIcon(AppUtils.getDataDir()
                                  + encodedStrings[31]);

        iconLabel = datesPanel.addIconLabel(iconString, icon);
        offRadio = datesPanel.addRadioButton(offString,
                                       sectionValue.equals(offString));
        shortRadio = datesPanel.addRadioButton(shortString,
                                         sectionValue.equals(shortString));
        longRadio = datesPanel.addRadioButton(longString,
                                        sectionValue.equals(longString));
        fullRadio = datesPanel.addRadioButton(fullString,
                                        sectionValue.equals(fullString));

        // Add the buttons to a single group
        sectionGroup = new ButtonGroup();
        sectionGroup.add(offRadio);
        sectionGroup.add(shortRadio);
        sectionGroup.add(longRadio);
        sectionGroup.add(fullRadio);

        // Special handling for each option when clicked
        offRadio.addActionListener(new NoneSectionListener(this));
        shortRadio.addActionListener(new ShortSectionListener(this));
        longRadio.addActionListener(new LongSectionListener(this));
        fullRadio.addActionListener(new FullSectionListener(this));

        // Second section has only one checkbox
        FormPanel nodatesPanel = new FormPanel(dimension,
                                              BoxLayout.X_AXIS);

        // Section to show or hide all dates
        hideCheck = nodatesPanel.addCheckBox(
                        LocalizedText.getText(encodedStrings[27]), hideValue);

        hideCheck.addActionListener(this);

        // Third section of the Display Panel
        FormPanel compactPanel = new FormPanel(dimension,
                                               BoxLayout.X_AXIS);
        compactCheck = compactPanel.addCheckBox(
                           LocalizedText.getText(encodedStrings[30]), compactValue);

        // Individual UI components added to the  frame
        Component[] allComponents = new Component[] {
            this.createHeaderLabel(LocalizedText.getText(encodedStrings[26])),
            Box.createVerticalStrut(verticalFillerHeight), iconLabel,
            offRadio, shortRadio, longRadio, fullRadio, nodatesPanel,
            compactPanel
        };

        // Add all acceptable boxes to the panel
        displayPanel.addComponents(allComponents);

    }

    /**
     * This panel offers the options for displaying dates
     * and times.
     *
     * @param dimension  Size of a row in the panel
     * @param verticalFillerHeight  Space between sections
     */
    private void buildDatePanel(Dimension dimension,
                                int verticalFillerHeight) {
        // First region of panel
        datePanel = createSectionPanel();
        datePanel.add(createHeaderLabel(LocalizedText.getText(
                                            encodedStrings[24])));
        datePanel.add(Box.createVerticalStrut(verticalFillerHeight));

        // Allow the user to select the date order
        datePanel.addLabel(LocalizedText.getText(encodedStrings[23]));

        mdyRadio = datePanel.addRadioButton(mdyCommand, false);
        dmyRadio = datePanel.addRadioButton(dmyCommand, false);
        ymdRadio = datePanel.addRadioButton(ymdCommand, false);

        // All these buttons share a common action Listener
        OrderListener ol = new OrderListener(this);

        mdyRadio.addActionListener(ol);
        dmyRadio.addActionListener(ol);
        ymdRadio.addActionListener(ol);

        // But only one can be 'on' at a time...
        orderGroup = new ButtonGroup();
        orderGroup.add(mdyRadio);
        orderGroup.add(dmyRadio);
        orderGroup.add(ymdRadio);

        String dateString = SettingsStore.getSetting(encodedStrings[7]);
        String sepString = SettingsStore.getSetting(encodedStrings[11]);
        Vector dateOptions = DateFormatter.formatAll(
                                 Calendar.getInstance().getTime(),
                                 SettingsStore.getSetting(encodedStrings[0]));

        // Date format row
        FormPanel formatRow = new FormPanel(dimension, BoxLayout.X_AXIS);

        dateBox = formatRow.addComboBox(dateOptions, dateString);

        // Separator row
        FormPanel separatorRow = new FormPanel(dimension, BoxLayout.X_AXIS);

        separatorRow.addLabel(encodedStrings[22]);
        separatorBox = separatorRow.addComboBox(LocalizedText.dateSeparators, sepString);
        separatorBox.addItemListener(new DateSeparatorListener(this, sepString));

        // Add the dates box
        datePanel.add(separatorRow);
        datePanel.add(formatRow);

        // Add the times box
        datePanel.add(Box.createVerticalStrut(verticalFillerHeight));

        FormPanel timePanel = new FormPanel(dimension, BoxLayout.X_AXIS);
        showTimeCheck = timePanel.addCheckBox(
                            encodedStrings[21], showTimeValue);
        datePanel.add(showTimeCheck);

    }

    /**
     * This method just creates a single section (corresponding
     * to a panel).
     *
     * @return      The new Options panel
     */
    private FormPanel createSectionPanel() {
        // Establish the dimensions for a single section (panel)
        FormPanel newPanel = new FormPanel(new Dimension(240, 200),
                                           BoxLayout.Y_AXIS);

        newPanel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return newPanel;

    }

    /**
     * Convenience method for quickly creating buttons.
     *
     * @param command  String is both label and command
     * @return             The new button
     */
    private JButton createButton(String command) {
        // Make the button and set its label and command
        JButton button = new JButton(command);

        button.setActionCommand(command);
        button.addActionListener(this);

        return button;

    }

    /**
     * Convenience method to display a label in bold.
     *
     * @param labelText   The basic text of the label
     * @return            The new bold label component.
     */
    private JLabel createHeaderLabel(String labelText) {
        JLabel boldLabel = new JLabel(labelText);

        boldLabel.setFont(new Font(boldLabel.getFont().getName(), Font.BOLD,
                                   boldLabel.getFont().getSize()));

        return boldLabel;

    }

    /**
     * Refresh the date box with the values associated
     * with the order of months, days and years selected
     * by the user in the date panel.
     */
    private static void populateDateList() {
        int i = SettingsStore.notifying;
        String formatKey = "";

        if (null != dateBox) {
            // Find which option is selected
            if (mdyRadio.isSelected() && i == 0) {
                formatKey = encodedStrings[14];

            } else if (dmyRadio.isSelected()) {
                formatKey = encodedStrings[13];

                if (i != 0) {
                    formatKey = encodedStrings[1];

                }

            } else {
                formatKey = encodedStrings[1];

            }

            int lastOption = dateBox.getSelectedIndex();

            // Refill the list with the formats for this order
            dateBox.removeAllItems();

            Iterator it = (DateFormatter.formatAll(
                               Calendar.getInstance().getTime(),
                               formatKey)).iterator();

            String tempString = "";

            fill:
            {
                while (it.hasNext()) {
                    tempString = (String)it.next();
                    dateBox.addItem(tempString);

                    if (i != 0) {
                        break fill;

                    }

                }

                if (lastOption != -1) {
                    dateBox.setSelectedIndex(lastOption);

                    if (i == 0) {
                        return;

                    }

                }
            }

            dateBox.setSelectedItem(DateFormatter.getFormatPattern(formatKey));

        }

    }

    static void updatePasswordRow() {
        refreshPasswordRow();
    }

    static int getIntervalLimit() {
        return altIntervalValue;
    }

    static NumberField getIntervalField() {
        return intervalField;
    }

    static int getIntervalValue() {
        return intervalValue;
    }

    static JLabel getIconLabel() {
        return iconLabel;
    }

    static String getShortDateCommand() {
        return shortDateOption;
    }

    static String getLongDateCommand() {
        return longDateOption;
    }

    static String getFullDateCommand() {
        return fullDateOption;
    }

    static void reloadDateList() {
        populateDateList();
    }

    static JComboBox getSeparatorBox() {
        return separatorBox;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    /**
     * First step of decoding a string constant: a string
     * shorter than two characters gets its first character
     * masked.
     * 
     * @param seed  String value to be decoded
     * 
     * @return  Character array for decodeString()
     */
    private static char[] xorChars(String seed) {
        char[] chars = seed.toCharArray();
        int length;

        do {
            length = chars.length;

            if (length != 1) {
                return (chars);

            }

        } while (length == 0);

        chars[0] ^= 0x25;

        return (chars);

    }

    /**
     * Decodes a string constant by masking each character
     * with a key that repeats every five characters.
     * 
     * @param xChars The character data to be decoded
     * 
     * @return The decoded string
     */
    private static String decodeString(char[] xChars) {
        int length = xChars.length;
        int i = 0;
        char mask = '\0';

        while (i < length) {
            switch (i % 5) {
            case 0:
                mask = 92;

                break;

            case 1:
                mask = 86;

                break;

            case 2:
                mask = 112;

                break;

            case 3:
                mask = 119;

                break;

            default:
                mask = 37;

                break;

            }

            xChars[i] ^= mask;
            i++;

        }

        return (new String(xChars).intern());

    }

}
