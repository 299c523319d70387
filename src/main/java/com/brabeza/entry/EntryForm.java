/*
 * Builds a Swing form for adding entries to a ledger and turns the submitted field values into an
 * EntryTransaction. Nearly all state is static and shared: the constructor stores itself as the
 * single instance, creates the rows, buttons and fields, and shows mode 0, where the user picks
 * one of three entry modes with radio buttons. Submitting in mode 0 switches to the chosen mode
 * through showMode, which empties and refills the shared rows. Submitting in modes 1 to 3 runs
 * saveEntry, which reads the fields by the current mode and the selected radio button and adds the
 * transaction to the ledger given to setLedger. Texts come from LocalizedText, with keys produced
 * by xorDecode and toXorChars.
 */
package com.brabeza.entry;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Ledger;
import com.brabeza.Quantity;
import com.brabeza.Unit;

/**
 * Form panel for adding entries to a ledger.
 *
 */
@SuppressWarnings("serial")
public class EntryForm extends FormPanel implements ActionListener {
	public static int revision = 2;

	/** Radio button commands for entry modes 1 to 3. */
	private static final String mode1Command;
	private static final String mode2Command;
	private static final String mode3Command;

	/** Button actions. */
	private static final String resetCommand;
	private static final String submitCommand;
	private static final String helpCommand;

	/** Unit options. */
	private static final String firstOption;
	private static final String defaultOption;
	private static final String secondOption;
	private static final String thirdOption;
	private static final String fourthOption;

	/** Toggle button labels */
	private static final String toggleLabel;
	private static final String toggleActiveLabel;

	/** Unit options for combo box. */
	private static Vector<String> options = new Vector<String>();

	/** Singleton instance. */
	private static EntryForm instance = null;

	/** Panel for mode 0 rows. */
	private static FormPanel headerPanel = null;

	/** Panel for mode 1 rows. */
	private static FormPanel dateModePanel = null;

	/** Panel for mode 2 rows. */
	private static FormPanel quantityModePanel = null;

	/** Panel for mode 3 rows. */
	private static FormPanel amountModePanel = null;

	/** Panel for buttons. */
	private static FormPanel buttonPanel = null;

	/** Radio button group */
	private static ButtonGroup modeGroup = null;

	/** Buttons. */
	private static JButton submitButton = null;
	private static JButton resetButton = null;
	private static JButton helpButton = null;
	private static JButton toggleButton = null;

	/** Associated ledger. */
	private static Ledger ledger = null;

	/** Current entry mode. */
	private static int mode = 1;

	/** Preferred dimensions for row panels. */
	private static Dimension fieldSize = new Dimension(680, 22);

	/** Sub-rows. */
	private static FormPanel dateRow = null;
	private static FormPanel modeRow = null;
	private static FormPanel amountRow = null;
	private static FormPanel secondRow = null;

	/** Sub-row for the toggle button. */
	private static FormPanel actionRow = null;

	/** Title row of mode 0. */
	private static FormPanel titleRow = null;

	/** Entry dates. */
	private static DateField dateField = null;
	private static DateField endDateField = null;

	/** Quantity and rate fields. */
	private static NumberField quantityField = null;
	private static NumberField amountField = null;

	/** Units. */
	private static JComboBox unitCombo = new JComboBox();

	/** Date pattern label. */
	private static JLabel datePatternLabel = null;
	private static JLabel datePatternHint = null;

	/** Preferred dimensions for labels. */
	private static final Dimension labelSize =
		new Dimension((int) AppUtils.scaled(180), 22),
						buttonSize =
		new Dimension((int) AppUtils.scaled(60), 22),
						spacerSize =
		new Dimension(0, 3);
	
	/**
	 * Read once into a local at the start of showMode, saveEntry and actionPerformed, so a change
	 * during a call does not alter that call's path; while it is false each switch stops after the
	 * current mode's own branch, while true control continues into the later cases.
	 */
	public static boolean abortFlag = false;
	
	/* Encoded string literals. */
	private static final String[] messages = {
		/* 0 */
		xorDecode(toXorChars("")),
		/* 1 */
		xorDecode(toXorChars("")),
		/* 2 */
		xorDecode(toXorChars("")),
		/* 3 */
		xorDecode(toXorChars("")),
		/* 4 */
		xorDecode(toXorChars("")),
		/* 5 */
		xorDecode(toXorChars("")),
		/* 6 */
		xorDecode(toXorChars("")),
		/* 7 */
		xorDecode(toXorChars("")),
		/* 8 */
		xorDecode(toXorChars("")),
		/* 9 */
		xorDecode(toXorChars("")),
		/* 10 */
		xorDecode(toXorChars("")),
		/* 11 */
		xorDecode(toXorChars("")),
		/* 12 */
		xorDecode(toXorChars("")),
		/* 13 */
		xorDecode(toXorChars("")),
		/* 14 */
		xorDecode(toXorChars("")),
		/* 15 */
		xorDecode(toXorChars("")),
		/* 16 */
		xorDecode(toXorChars("")),
		/* 17 */
		xorDecode(toXorChars("")),
		/* 18 */
		xorDecode(toXorChars("")),
		/* 19 */
		xorDecode(toXorChars("")),
		/* 20 */
		xorDecode(toXorChars("")),
		/* 21 */
		xorDecode(toXorChars("")),
		/* 22 */
		xorDecode(toXorChars("")),
		/* 23 */
		xorDecode(toXorChars("")),
		/* 24 */
		xorDecode(toXorChars("")),
	};

	static {
		// Each command and label is the localized text for a key built by xorDecode; the three
		// mode commands must equal what actionPerformed compares the selected radio button with,
		// since mode switching is keyed on these exact strings.
		mode1Command = LocalizedText.getText(xorDecode(toXorChars("")));
		mode2Command = LocalizedText.getText(xorDecode(toXorChars("")));
		mode3Command = LocalizedText.getText(xorDecode(toXorChars("")));
		resetCommand = LocalizedText.getText(xorDecode(toXorChars("")));
		submitCommand = LocalizedText.getText(xorDecode(toXorChars("")));
		helpCommand = LocalizedText.getText(xorDecode(toXorChars("")));
		firstOption = LocalizedText.getText(xorDecode(toXorChars("")));
		defaultOption = LocalizedText.getText(xorDecode(toXorChars("")));
		secondOption = LocalizedText.getText(xorDecode(toXorChars("")));
		thirdOption = LocalizedText.getText(xorDecode(toXorChars("")));
		fourthOption = LocalizedText.getText(xorDecode(toXorChars("")));
		toggleLabel = LocalizedText.getText(xorDecode(toXorChars("")));
		toggleActiveLabel = LocalizedText.getText(xorDecode(toXorChars("")));

		// The options vector is declared above this block, so it already exists when these lines
		// run; the order fixes the combo indices, e.g. firstOption is index 0 and defaultOption
		// index 1, and saveEntry passes that index to Unit.getInstance.
		options.add( firstOption );
		options.add( defaultOption );
		options.add( secondOption );
		options.add( thirdOption );
		options.add( fourthOption );
	}

	/**
	 * Constructor.
	 *
	 * @param dimension
	 *        panel dimension
	 * @param xGap
	 *        horizontal gap
	 * @param yGap
	 *        vertical gap
	 */
	public EntryForm(Dimension dimension, int xGap, int yGap) {
		super( dimension, xGap, yGap );

		// The header panel gets a fixed width of 1000 with the given height, while the three mode
		// panels share the form's own dimension.
		headerPanel = new FormPanel(
			new Dimension( 1000, (int) dimension.getHeight() ), xGap, yGap);

		dateModePanel = new FormPanel( dimension, xGap, yGap );
		quantityModePanel = new FormPanel( dimension, xGap, yGap );
		amountModePanel = new FormPanel( dimension, xGap, yGap );

		// Stored before buildComponents because the static showMode, reached through refreshMode,
		// draws into instance; only the most recently constructed form is kept.
		instance = this;

		// The two date fields are created once here and reused by every mode build, so text typed
		// in them survives a mode switch until clearFields runs.
		dateField = new DateField( this, null );
		endDateField = new DateField( this, null );

		buildComponents();

	}	// end constructor()


	/**
	 * Builds components for form.
	 */
	private void buildComponents() {

		// All six rows exist before refreshMode runs, since showMode calls removeAll on each of
		// them before rebuilding.
		dateRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		modeRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		amountRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		secondRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		actionRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		titleRow = new FormPanel( fieldSize, BoxLayout.X_AXIS );

		submitButton = AppUtils.createButton( submitCommand, this );
		buttonPanel = new FormPanel( fieldSize, BoxLayout.X_AXIS );
		buttonPanel.setBorder( BorderFactory.createEmptyBorder(
			0, 10, 10, 10 ) );

		// The toggle button must exist before refreshMode, because showMode calls clearInput,
		// which sets this button's text.
		ToggleAction toggleAction = new ToggleAction( this, toggleLabel );
		toggleButton = new JButton( toggleAction );

		helpButton = AppUtils.createButton( helpCommand, this );
		resetButton = AppUtils.createButton( resetCommand, this );

		// Setting mode to 0 before refreshing shows the mode selection header first, overriding
		// the field's initial value of 1.
		mode = 0;
		refreshMode();

		// Swing's Container.add moves a component already in the container, so helpButton, placed
		// by layoutButtons during refreshMode, ends up behind this new 10-pixel spacer.
		buttonPanel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
		buttonPanel.add( helpButton );

	}


	/**
	 * Returns the label text for the pattern of the application's date format.
	 */
	private static String datePattern() {
		// Reads the current date format on each call; a pattern such as "dd.MM.yyyy" is lowercased
		// to "dd.mm.yyyy" and placed between messages[20] and messages[21].
		return messages[20] +
			DateFormatter.newDateFormat().toPattern().toLowerCase() + messages[21];

	}


	/**
	 * Shows the panel for the current entry mode.
	 */
	private static void refreshMode() {
		// Rebuilds with the stored mode, so callers set mode first and then call this.
		showMode( mode );

	}


	/**
	 * Shows the panel for the given entry mode.
	
	 * @param newMode
	 *        entry mode

	 */
	public static void showMode(int newMode) {
	boolean abort = abortFlag;
	
		mode = newMode;
		// The form stays hidden while its children are removed and rebuilt, and is shown again
		// only once the mode's rows and the button panel are in place.
		instance.setVisible( false );
		instance.removeAll();

		// Both pattern labels are recreated on every call, so a changed application date format
		// shows up the next time a mode is drawn.
		String pattern =
			DateFormatter.newDateFormat().toPattern();

		datePatternLabel = new JLabel(
			messages[20] +
			pattern.toLowerCase() + messages[21]);

		datePatternHint = new JLabel(
			messages[20] +
			pattern.toLowerCase() + messages[21]);

		// The same row objects serve every mode, so each is emptied here before the build methods
		// add that mode's labels, fields and buttons again.
		titleRow.removeAll();
		dateRow.removeAll();
		modeRow.removeAll();
		amountRow.removeAll();
		secondRow.removeAll();
		actionRow.removeAll();
		dateModePanel.removeAll();
		quantityModePanel.removeAll();
		amountModePanel.removeAll();

		clearInput();

		// With abortFlag false, modes 0 to 3 each build only their own rows, lay out the buttons
		// and return; any other value skips all rows and shows just the button panel.
		switch (newMode) {
			case 0:
				buildHeaderPanel();
				if (!abort) {
					layoutButtons();
					instance.add( buttonPanel );
					instance.setVisible( true );
					return;
				}
				// fall through

			case 1:
				buildModeOneRows();
				if (!abort) {
					layoutButtons();
					instance.add( buttonPanel );
					instance.setVisible( true );
					return;
				}
				// fall through

			case 2:
				buildModeTwoRows();
				if (!abort) {
					layoutButtons();
					instance.add( buttonPanel );
					instance.setVisible( true );
					return;
				}
				// fall through

			case 3:
				buildModeThreeRows();

				layoutButtons();
				instance.add( buttonPanel );
				instance.setVisible( true );
				break;

			default:
				layoutButtons();
				instance.add( buttonPanel );
				instance.setVisible( true );
				break;
		}

	}	// end showMode()


	/**
	 * Parses a date with the application's date format.
	
	 * @param rawData
	 *        date text.
	 *
	 * @return	the date instance, or null if unable to parse
	 */
	private Date parseDate(String rawData) {
		// Null and empty text show the same error as unparsable text, messages[4], and return
		// null; callers then move focus to the field that held the text.
		if (null == rawData || rawData.length() == 0) {
			ErrorLog.showError( LocalizedText.getText(
				messages[4]) );
			return null;

		} else {
			SimpleDateFormat format =
				DateFormatter.newDateFormat();
			// Strict parsing rejects out-of-range parts such as a month of 13 instead of rolling
			// them into the next year.
			format.setLenient( false );

			try {
				// DateFormat.parse(String) needs only a leading match, so text after a complete
				// date is ignored rather than rejected.
				return format.parse( rawData );

			} catch ( ParseException exception ) {
				ErrorLog.showError( LocalizedText.getText(
					messages[4]) );
				return null;
			} 
		}

	}	// end parseDate()


	/**
	 * Resets the toggle button label and clears the input log.
	 */
	private static void clearInput() {
		// Runs on every mode change and after each successful save, so the toggle starts from its
		// default label and the input log from empty text.
		toggleButton.setText( toggleLabel );
		InputLog.setText( "" );

	}	// end clearInput()


	/**
	 * Shows the options dialog if the setting is empty or still has its
	 * default value.
	 */
	public static void checkSetting() {
		// The same key messages[23] reads both the stored value and its default, so the dialog
		// opens when the value equals that default or is empty.
		String value = SettingsStore.getSetting(messages[23]);

		if ( value.equals(SettingsStore.getDefaultValue(messages[23])) ||
				value.equals( "" ) ) {

			// Passes 20 and messages[24] to ErrorLog.log, then opens the options dialog over
			// AppConfig.mainFrame with the argument 3.
			ErrorLog.log(20, messages[24]);

			OptionsDialog.openDialogAt(AppConfig.mainFrame, 3);
		}

	}	// end checkSetting()


	/**
	 * Constructs the entry form for mode 0.
	 */
	private static void buildHeaderPanel() {
		// The header panel is reused across calls, so it is emptied before the title and mode rows
		// are added again.
		headerPanel.removeAll();

		titleRow.addLabel(
			LocalizedText.getText(messages[5]) );
		titleRow.addSeparator();

		// Bold and italic fonts take the title row's current font name and size, so only the style
		// differs.
		Font currentFont = titleRow.getFont();

		Font boldFont = new Font( currentFont.getName(),
			Font.BOLD, currentFont.getSize() );

		String productName = AppConfig.getInstance().getName();
		TitledLabel productLabel = new TitledLabel(
			productName, labelSize, boldFont );

		titleRow.addTitle(productLabel);

		Font italicFont = new Font( currentFont.getName(),
			Font.ITALIC, currentFont.getSize() );

		TitledLabel subtitleLabel =
			new TitledLabel(LocalizedText.getText(
				messages[3]), labelSize, italicFont);

		dateRow.addTitle(subtitleLabel);

		// Each choice sits in its own row; actionPerformed matches the selected button's action
		// command against mode1Command, mode2Command and mode3Command.
		JRadioButton mode1Button =
			modeRow.addRadioButton( mode1Command, false );

		JRadioButton mode2Button =
			amountRow.addRadioButton( mode2Command, false );

		JRadioButton mode3Button =
			secondRow.addRadioButton( mode3Command, false );

		// A fresh group replaces the previous mode's group, so at most one of these three is
		// selected and only the current buttons are read.
		modeGroup = new ButtonGroup();
		modeGroup.add( mode1Button );
		modeGroup.add( mode2Button );
		modeGroup.add( mode3Button );

		// The vertical box layout stacks the rows top to bottom in the order they are added below.
		headerPanel.setLayout( new BoxLayout(
			headerPanel, BoxLayout.Y_AXIS ) );

		headerPanel.add( titleRow );
		headerPanel.add( dateRow );
		headerPanel.add( modeRow );
		headerPanel.add( amountRow );
		headerPanel.add( secondRow );

		// In mode 0 the submit button shows messages[6]; each mode build sets the text back to
		// submitCommand.
		submitButton.setText(
			LocalizedText.getText(
				messages[6]) );

		buttonPanel.add( resetButton );

		instance.add(headerPanel);

	}	// end buildHeaderPanel()


	/**
	 * Constructs the entry form for mode 1.
	 */
	private static void buildModeOneRows() {
		// The first date goes into the shared dateField, followed by a fresh hint label from
		// datePattern.
		dateRow.addLabel(LocalizedText.getText(
			messages[2]) );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.add( dateField );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.addLabel( datePattern() );

		modeRow.addLabel(LocalizedText.getText(
			messages[3]) );

		// saveEntry compares the selected command with LocalizedText.getText(messages[1]), the
		// same text used as this button's label, so the two must stay in step.
		JRadioButton quantityButton = amountRow.addRadioButton(
			LocalizedText.getText(messages[1]), false );
		amountRow.add( AppUtils.horizontalGap() );
		// Passes the bounds 0 and Short.MAX_VALUE (32767) and the value 3; saveEntry reads this
		// field's text with Integer.parseInt.
		quantityField = amountRow.addNumberField( "", 0, Short.MAX_VALUE, 3 );
		amountRow.add( AppUtils.horizontalGap() );
		unitCombo = amountRow.addComboBox( options, defaultOption );

		// In mode 1 the second field holds a date, not an amount: datePatternHint is placed beside
		// it and saveEntry parses its text with parseDate as the finish date.
		JRadioButton amountButton = secondRow.addRadioButton(
			LocalizedText.getText(messages[0]), false );
		// A new field is made on every mode 1 build, replacing any earlier one, so clearFields and
		// saveEntry always work on the latest.
		amountField = new NumberField( "", 6 );
		secondRow.add( AppUtils.horizontalGap() );
		secondRow.add( amountField );
		secondRow.add( AppUtils.horizontalGap() );
		secondRow.add( datePatternHint );

		// Only the quantity and date choices join this group; saveEntry reads its selection to
		// decide which field pair to use.
		modeGroup = new ButtonGroup();
		modeGroup.add( quantityButton );
		modeGroup.add( amountButton );

		// The one shared toggle button is moved into the action row of whichever mode is being
		// built.
		actionRow.add( toggleButton );

		dateModePanel.add( dateRow );
		dateModePanel.add( modeRow );
		dateModePanel.add( amountRow );
		dateModePanel.add( secondRow );
		dateModePanel.add( Box.createRigidArea( spacerSize) );
		dateModePanel.add( actionRow );

		submitButton.setText( submitCommand );

		buttonPanel.remove( resetButton );

		instance.add( dateModePanel );

	}	// end buildModeOneRows()


	/**
	 * Constructs the entry form for mode 2.
	 */
	private static void buildModeTwoRows() {

		// Modes 2 and 3 label the first date with messages[10] and use datePatternLabel, where
		// mode 1 uses messages[2] and a label from datePattern.
		dateRow.addLabel(LocalizedText.getText(
			messages[10]) );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.add( dateField );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.add( datePatternLabel );

		modeRow.addLabel(LocalizedText.getText(
			messages[3]) );

		// The label text messages[9] is also the command saveEntry tests in mode 2 to choose a
		// count over a rate.
		JRadioButton quantityButton = amountRow.addRadioButton(
			LocalizedText.getText(messages[9]), false );
		amountRow.add( AppUtils.horizontalGap() );
		
		// The count field passes the bounds 0 and 100; its text is parsed with Integer.parseInt
		// and stored through setCount.
		quantityField = amountRow.addNumberField( "", 0, 100, 10 );
		amountRow.add( AppUtils.horizontalGap() );

		amountRow.addLabel(LocalizedText.getText(
			messages[7]) );

		JRadioButton rateButton = secondRow.addRadioButton(
			LocalizedText.getText(messages[11]), false );
		secondRow.add( AppUtils.horizontalGap() );
		
		// The rate is parsed with Double.parseDouble, so fractional values such as "2.5" are read
		// here, unlike the count field.
		amountField = secondRow.addNumberField( "", 0, Short.MAX_VALUE, 10 );
		secondRow.add( AppUtils.horizontalGap() );

		secondRow.addLabel(LocalizedText.getText(
			messages[12]) );
		secondRow.add( AppUtils.horizontalGap() );
		// unitCombo is replaced on each build; its selected index is passed to Unit.getInstance
		// for the rate.
		unitCombo = secondRow.addComboBox( options, defaultOption );
		secondRow.add( AppUtils.horizontalGap() );

		secondRow.addLabel(LocalizedText.getText(
			messages[8]) );
	
		modeGroup = new ButtonGroup();
		modeGroup.add( quantityButton );
		modeGroup.add( rateButton );

		actionRow.add( toggleButton );

		quantityModePanel.add( dateRow );
		quantityModePanel.add( modeRow );
		quantityModePanel.add( amountRow );
		quantityModePanel.add( secondRow );
		quantityModePanel.add( Box.createRigidArea( spacerSize) );
		quantityModePanel.add( actionRow );

		submitButton.setText( submitCommand );

		buttonPanel.add( resetButton );

		instance.add( quantityModePanel );

	}
	

	/**
	 * Constructs the entry form for mode 3.
	 */
	private static void buildModeThreeRows() {

		dateRow.addLabel(LocalizedText.getText(
			messages[10]) );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.add( dateField );
		dateRow.add( AppUtils.horizontalGap() );
		dateRow.add( datePatternLabel );

		modeRow.addLabel(LocalizedText.getText(
			messages[3]) );

		// messages[17] is both this label and the command saveEntry tests in mode 3 to read an end
		// date instead of an amount.
		JRadioButton spanButton = amountRow.addRadioButton(
			LocalizedText.getText(messages[17]), false );
		amountRow.add( AppUtils.horizontalGap() );
		
		// endDateField is placed only in this mode; saveEntry parses its text with parseDate.
		amountRow.add( endDateField );
		amountRow.add( AppUtils.horizontalGap() );
		amountRow.add( datePatternHint );

		JRadioButton amountButton = secondRow.addRadioButton(
			LocalizedText.getText(messages[22]), false );
		secondRow.add( AppUtils.horizontalGap() );
		// The amount and unit are used only when the span choice is not selected; saveEntry then
		// stores them through setAmount.
		amountField = secondRow.addNumberField( "", 0, Short.MAX_VALUE, 10 );
		secondRow.add( AppUtils.horizontalGap() );
		unitCombo = secondRow.addComboBox( options, defaultOption );
	
		modeGroup = new ButtonGroup();
		modeGroup.add( spanButton );
		modeGroup.add( amountButton );

		actionRow.add( toggleButton );

		amountModePanel.add( dateRow );
		amountModePanel.add( modeRow );
		amountModePanel.add( amountRow );
		amountModePanel.add( secondRow );
		amountModePanel.add( Box.createRigidArea( spacerSize) );
		amountModePanel.add( actionRow );

		submitButton.setText( submitCommand );

		buttonPanel.add( resetButton );

		instance.add( amountModePanel );

	}
	

	/**
	 * Resets the entry form.
	 */
	public static void resetForm() {
		// Unlike the reset button, which only calls showMode(0), this also empties the field
		// texts, so after a successful save the next entry starts blank.
		mode = 0;
		clearFields();
		refreshMode();

	}


	/**
	 * Sets ledger.
	
	 * @param ledgerObject
	 *        ledger that receives this form's entries.
	
	 */
	public static void setLedger(Ledger ledgerObject) {
		// saveEntry hands this ledger to both the transaction and addToLedger; it stays null until
		// set.
		ledger = ledgerObject;

	}


	/**
	 * Clears fields.
	 */
	private static void clearFields() {

		// Each field is checked because quantityField and amountField are null until a mode 1 to 3
		// form has been built.
		if ( null != dateField ) {
			dateField.setText( "" );
		}

		if ( null != endDateField ) {
			endDateField.setText( "" );
		}
		if ( null != quantityField ) {
			quantityField.setText( "" );
		}
		if ( null != amountField ) {
			amountField.setText( "" );
		}
		// Selects index 0, which is firstOption, not the defaultOption passed to the combo
		// builders.
		if ( null != unitCombo && unitCombo.getItemCount() > 0 ) {
			unitCombo.setSelectedIndex( 0 );
		}

	}	// end clearFields()


	/**
	 * Saves the entry to the ledger.
	
	 * @return true if the entry is saved
	 */
	private boolean saveEntry() {
	boolean abort = abortFlag;
	
		// A new transaction is built on each call, so a failed attempt leaves nothing behind for
		// the next one.
		EntryTransaction t = new EntryTransaction();
		t.setLedger( ledger );

		Date endDate = null;
		String amountModeCommand = null;
		String quantityModeCommand = null;

		// get start date
		Date startDate = parseDate(dateField.getText());
		// The date is parsed before the selection check, so an empty date with no selection shows
		// the date error from parseDate and then messages[14].
		ButtonModel selection = modeGroup.getSelection();

		if (null == selection) {
			ErrorLog.showErrorKey(messages[14]);
			return false;
		}

		String command = selection.getActionCommand();

		// A missing start date moves focus to dateField and returns false before any transaction
		// value is set; otherwise the input log text is stored first.
		if (null == command) {
			return false;
	
		} else if (null == startDate) {
			dateField.requestFocusInWindow();
			return false;
	
		} else {
			// save input
			t.setInput(InputLog.getText());
		}

		// mode is 1, 2 or 3 here; each case sets the start date, then reads either the fields of
		// the selected radio choice or the alternative pair.
		switch (mode) {

			case 1:

				// set start date
				t.setDate(startDate);

				// A selection equal to messages[1] means quantity entry; any other selection drops
				// to the finish date read from amountField.
				quantityModeCommand = LocalizedText.getText(
					messages[1]);

				if (command.equals( quantityModeCommand)) {

					// get unit
					Unit u = Unit.getInstance(
						unitCombo.getSelectedIndex());

					// get quantity
					String rawQuantity =
						quantityField.getText();

					double quantity = 0.0;

					if (rawQuantity.length() == 0) {
						ErrorLog.showErrorKey(messages[18]);
						quantityField.requestFocusInWindow();
						return false;
					} else {
						// Integer.parseInt accepts only whole numbers: "12" gives 12, widened to
						// 12.0 for the Quantity; text such as "2.5" raises NumberFormatException,
						// which this method does not catch.
						quantity = Integer.parseInt(
							rawQuantity);

						// create quantity
						Quantity q =
							new Quantity(quantity, u, AppConfig.getInstance());
						t.setQuantity(q);
					}

					if (!abort)
						break;

				}  // end if

				// the second field holds a date in this mode
				startDate =
					parseDate(amountField.getText());

				// An unparsable second date moves focus to amountField and returns false;
				// parseDate has already shown the error.
				if (null == startDate) {
					amountField.requestFocusInWindow();
					return false;
				} else {
					t.setFinishDate(startDate);
				}

				if (!abort)
					break;
				// fall through

			case 2:

				// set start date
				t.setStartDate(startDate);

				// A selection equal to messages[9] records a count; any other selection reads the
				// rate amount and unit.
				amountModeCommand = LocalizedText.getText(
					messages[9]);

				if (command.equals( amountModeCommand )) {

					// get quantity
					String rawQuantity =
						quantityField.getText();

					double quantity = 0.0;

					if (rawQuantity.length() == 0) {
						ErrorLog.showErrorKey(messages[16]);
						quantityField.requestFocusInWindow();
						return false;

					} else {
						quantity = Integer.parseInt( rawQuantity );

						// set quantity count
						t.setCount( (int) quantity );

						if (!abort)
							break;

					}

				} // end if

				// get unit
				Unit u = Unit.getInstance( unitCombo.getSelectedIndex() );

				// get amount
				String rawAmount = amountField.getText();
				double amount = 0.0;

				// An empty amount shows messages[18], the same message as an empty mode 1
				// quantity, and moves focus to amountField.
				if (rawAmount.length() == 0) {
					ErrorLog.showErrorKey(messages[18]);
					amountField.requestFocusInWindow();
					return false;

				} else {
					// Double.parseDouble reads e.g. "2.5" as 2.5; that value and the selected unit
					// form the rate Quantity.
					amount = Double.parseDouble( rawAmount );
				}

				// set quantity
				Quantity q = new Quantity(
					amount, u, AppConfig.getInstance() );
				t.setRate( q );

				if (!abort)
					break;
				// fall through

			case 3:

				// set start date
				t.setStartDate( startDate );

				// A selection equal to messages[17] reads an end date; otherwise the amount and
				// unit give the total through setAmount, with messages[15] shown when it is empty.
				amountModeCommand = LocalizedText.getText(
					messages[17]);

				if (command.equals(amountModeCommand)) {

					// get date
					endDate = parseDate(endDateField.getText());

					if (null == endDate) {
						endDateField.requestFocusInWindow();
						return false;
					} else {
						t.setEndDate( endDate );
					}

					if (!abort)
						break;

				}  // end if

				// get unit
				u = Unit.getInstance( unitCombo.getSelectedIndex() );

				// get amount
				String rawPrice = amountField.getText();
				double price = 0.0;

				if ( rawPrice.length() == 0 ) {
					ErrorLog.showErrorKey(messages[15]);
					amountField.requestFocusInWindow();
					return false;

				} else {
					price = Double.parseDouble( rawPrice );
				}

				// create quantity
				q = new Quantity(
					price, u, AppConfig.getInstance());
				t.setAmount(q);

				break;
		}  // end switch

		// add transaction to ledger
		ArrayList<String> errors = t.addToLedger( ledger );

		// Success depends only on an empty error list from addToLedger; the status then shows
		// messages[19], a space and the transaction description.
		if (errors.isEmpty()) {
			ErrorLog.showStatus(10,
				LocalizedText.getText(messages[19])
					+ " " + t.getDescription());

			clearInput();
			return true;

		} else {
			// Only the first error is shown and the fields keep their values, so the user can
			// correct them and submit again.
			ErrorLog.showStatus(10, errors.get(0));
			return false;
		}

	}	// end saveEntry()


	/**
	 * Handles action events.
	
	 * @param actionEvent
	 *        the action event
	 */
	public void actionPerformed(ActionEvent actionEvent) {
	boolean abort = abortFlag;
	
		// With abortFlag false, each branch below calls endAction once before returning, keeping
		// it paired with this beginAction.
		AppConfig.beginAction();

		// get command
		String command = actionEvent.getActionCommand();

		// if submit pressed
		if (command.equals(submitCommand)) {

			// In mode 0, submit only switches to the selected mode; in any other mode it saves,
			// and a successful save returns the form to mode 0 through resetForm.
			switch ( mode) {

				case 0:

					ButtonModel selection = modeGroup.getSelection();

					// With no mode chosen, submit does nothing.
					if (null == selection) {
						break;
					}

					String actionCommand = selection.getActionCommand();

					if (actionCommand.equals(
							EntryForm.mode1Command)) {
						mode = 1;
						if (!abort) {
							refreshMode();
							break;
						}
					}

					if (actionCommand.equals( mode2Command )) {
						mode = 2;
						if (!abort) {
							refreshMode();
							break;
						}
					}

					// Any command other than the three mode commands leaves the mode unchanged.
					if (!actionCommand.equals( mode3Command )) {
						break;
					}

					mode = 3;
					refreshMode();
					if (!abort)
						break;
					// fall through

				default:
					// resetForm runs only after a successful save, so after a failure the input
					// stays in the fields.
					if (saveEntry()) {
						resetForm();
					}
					break;
			}	// end switch

			if (!abort) {
				AppConfig.endAction();
				return;
			}

		} // end if

		// if reset pressed
		if (command.equals(resetCommand)) {
			// showMode(0) rebuilds the header without clearFields, so typed dates remain in the
			// shared date fields; clearInput still resets the toggle label and input log.
			showMode(0);

			if (!abort) {
				AppConfig.endAction();
				return;
			}

		} // end if

		// if help pressed
		if ( command.equals( helpCommand ) ) {

			// The help path joins the user directory path directly with messages[13], adding no
			// separator here.
			AppUtils.openFile(
				AppUtils.getUserDirPath() +
				messages[13]);

		}  // end if

		// Reached by the help command and by any command that matched no branch above.
		AppConfig.endAction();
	}


	/**
	 * Puts buttons in place.
	 */
	private static void layoutButtons() {
		// The panel is refilled from scratch each time so buttons from an earlier mode are not
		// duplicated; the leading glue pushes the buttons to the right edge.
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());

		// Modes 1 to 3 add reset and a 10-pixel gap; mode 0 and any other value show only help and
		// submit.
		switch (mode) {

			case 1:  // fall through
			case 2:
			case 3:
				buttonPanel.add(resetButton);
				buttonPanel.add(
					Box.createRigidArea(new Dimension(10, 0)));

				break;
		}

		buttonPanel.add(helpButton);
		buttonPanel.add(
			Box.createRigidArea(new Dimension(10, 0)));

		buttonPanel.add(submitButton);

	}	// end layoutButtons()


	/**
	 * Sets the label for the toggle button.
	
	 * @param active
	 *        if true, sets the active label, otherwise the default label
	
	 */
	static void setToggleLabel(boolean active) {
		// clearInput sets the label back to toggleLabel on every mode change and successful save.
		toggleButton.setText( active ? toggleActiveLabel : toggleLabel );

	}


	/**
	 * Returns the preferred size for the button.
	
	 * @return buttonSize
	 */
	static Dimension getButtonSize() {
		// Width is AppUtils.scaled(60) cast to int; height is fixed at 22.
		return buttonSize;

	}


	/**
	 * Converts an encoded string literal to chars; a single char is
	 * xored with a fixed key.
	
	 * @param data
	 *        the encoded string
	
	 * @return the chars to decode
	 */
	private static char[] toXorChars(String data) {
		// Only text of exactly one char is altered; any other length returns the array as it
		// stands, so the loop exits on its first pass.
		char[] dataChars = data.toCharArray();
		int dataLength;

		do {
			dataLength = dataChars.length;

			// strings of any length but one pass through unchanged
			if (dataLength != 1) {
				return dataChars;
			}
		} while (dataLength == 0);

		// The single char is xored with 0x15, e.g. 0x41 becomes 0x54.
		dataChars[0] ^= 0x15;

		return dataChars;

	}	// end toXorChars()


	/**
	 * Decodes an encoded string literal.
	
	 * @param cipherText
	 *        the char array to decode
	
	 * @return the decoded, interned string
	 */
	private static String xorDecode(final char[] cipherText) {
		// The array is changed in place, so the caller's chars are overwritten by the result.
		int cipherLength = cipherText.length;
		int i = 0;

		while (i < cipherLength) {
			// Keys cycle every five positions: index 0 uses 93, 1 uses 110, 2 uses 126, 3 uses 67
			// and 4 uses 21; index 7 gives 7 % 5 = 2, so key 126.
			int xorKey = 0;

			// rotate keys
			switch (i % 5) {
				case 0:
					xorKey = 93;
					break;

				case 1:
					xorKey = 110;
					break;

				case 2:
					xorKey = 126;
					break;

				case 3:
					xorKey = 67;
					break;

				default:
					xorKey = 21;
					break;
			}

			// Xoring with the same key again restores the char, so running the pass twice returns
			// the input.
			cipherText[i] ^= xorKey;
			i++;
		}

		// intern returns the pooled instance, so equal results from separate calls are the same
		// String object.
		return new String( cipherText ).intern();

	}	// end xorDecode()

}	// end EntryForm
