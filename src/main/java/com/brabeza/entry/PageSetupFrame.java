/*
 * Runs a three-tab page setup window whose values move between a persistent settings store, this
 * object's fields and the Swing controls. loadSettings pulls stored values into the fields,
 * reloading the shared paper list from an XML file first. updateFields copies the fields into the
 * controls, and readFieldsIntoSettings parses the controls back into the fields, writing them to
 * SettingsStore only when every number parsed. Margins and sizes are kept in points and shown in
 * inches, and the stored paper width and height are already swapped for landscape, which is how
 * orientation is recovered for display. The OK, print and preview actions each apply the controls
 * first and then close, print or open a preview, while the reload action copies back a snapshot
 * taken when the window was shown.
 */
package com.brabeza.entry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupFrame
{
    /**
     * Path of the paper descriptor XML read by loadPaperSizes, fixed once at class initialization
     * from the application base directory.
     */
    private static final String configPath = AppUtils.getBaseDir() + xorToString(toXorChars(""));

    // data values shared between instances
    private static ArrayList<PaperSize> paperSizes = null;
    /**
     * Last non-empty result of loadPaperSizes, returned in place of an empty result when the
     * descriptor file cannot be opened, so a file removed after a good load still leaves sizes
     * available. paperSizes, by contrast, is replaced by a new list on every load, and
     * getPaperSizeNames and readFieldsIntoSettings read whichever list is current.
     */
    private static ArrayList<PaperSize> cachedPaperSizes = null;

    /**
     * Holds a java.awt.print.PageFormat orientation constant, set by readFieldsIntoSettings from
     * the landscape button and persisted as an integer.
     */
    private int orientation = 0;
    /**
     * Snapshot built from the stored settings each time showDialog runs; restoreSavedSetup copies
     * its values back into this instance.
     */
    private PageSetupFrame savedSetup = null;

    /**
     * leftMargin, topMargin, contentHeight and contentWidth are in points, 72 per inch, as are the
     * paper dimensions below, which are stored already rotated for landscape.
     */
    private double leftMargin = 0.0F;
    private double topMargin = 0.0F;
    private double contentHeight = 0.0F;
    private double contentWidth = 0.0F;
    private double paperWidth = 0.0F;
    private double paperHeight = 0.0F;
    /**
     * Selected position in the paper list, kept as text because it comes straight from
     * SettingsStore; updateFields turns it into a number with SettingsStore.number.
     */
    private String paperIndex = "";
    /**
     * Holds one of three marker strings: the localized one set for the percent button, or one of
     * two plain ones set for fit mode box positions 0 and 1.
     */
    private String scaleMode = "";
    private int scalePercent = 0;
    /**
     * fitPercent and fitPages share the single fit text field; the fit mode box decides which of
     * them the field shows and fills.
     */
    private int fitPercent = 0;
    private int fitPages = 0;
    private String pageOrder = "";
    private boolean printHeaders = false;
    private boolean printGridlines = false;

    /**
     * Created lazily on the first showDialog and reused afterwards, so createContentPanel and the
     * control fields are built only once per instance.
     */
    private JFrame frame = null;
    /**
     * Window revalidated and repainted after this one is hidden; replaced on each showDialog call.
     */
    private JFrame ownerFrame = null;
    /**
     * The controls are assigned in createContentPanel, and updateFields and readFieldsIntoSettings
     * dereference them, so neither may run before that method has.
     */
    JComboBox paperSizeBox;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton percentButton;
    JRadioButton fitButton;
    JTextField percentField;
    JTextField fitField;
    JComboBox fitModeBox;
    JCheckBox printGridlinesBox;
    JComboBox pageOrderBox;
    JCheckBox printHeadersBox;

    /**
     * Table of 72 string constants looked up by index throughout the class for setting keys,
     * localized text keys, scale markers and log text. Each entry goes through toXorChars and then
     * xorToString at class initialization, so the indices used in the methods must stay within
     * this array and aligned with it.
     */
    private static final String[] encodedStrings = {
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars(""))
    };

    /**
     * Constructing an instance rereads the paper descriptor file and every stored setting, which
     * is what lets a new instance serve as the snapshot in showDialog.
     */
    public PageSetupFrame()
    {
        loadSettings();
    }

    // parses an xml file containing paper descriptors, and returns an ArrayList of PaperSize objects
    public static ArrayList<PaperSize> loadPaperSizes()
    {
        // A new list is installed in the shared field before parsing, so after a failed parse
        // paperSizes holds only the entries added before the failure.
        paperSizes = new ArrayList<>();
        String errorTitle = encodedStrings[37];

        try
        {
            FileReader fileReader = null;

            try
            {
                // Opening failures are handled apart from parse failures so that a cached good
                // list can be returned instead.
                fileReader = new FileReader(configPath);
            }
            catch (FileNotFoundException e)
            {
                if (cachedPaperSizes != null && cachedPaperSizes.size() > 0)
                {
                    // if we have previously loaded the paper sizes without error, return the cached sizes
                    paperSizes = cachedPaperSizes;

                    return paperSizes;
                }

                // With no cache, the missing file is logged through ErrorLog and through
                // reportError, and the empty list is returned and stays in paperSizes.
                String errorMessage = configPath + encodedStrings[36];
                ErrorLog.error(errorMessage);
                reportError(errorTitle, errorMessage);
                return paperSizes;
            }

            InputSource source = new InputSource(fileReader);
            SAXBuilder builder = new SAXBuilder();
            // External general and parameter entities are switched off on the SAX parser, so
            // entity references in the descriptor do not pull in outside content while it is
            // parsed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = builder.build(source);
            fileReader.close();
            Element rootElement = document.getRootElement();
            // Only direct children of the root that carry the element name from entry 35 are read,
            // and each becomes one PaperSize.
            List items = rootElement.getChildren(encodedStrings[35]);
            int itemsCount = items.size();
            int counter = 0;

            // The loop runs once per child element and leaves through the break after the last
            // one; with 3 children the counter takes 0, 1 and 2, and the fourth pass reaches the
            // report.
            while (true)
            {
                if (counter < itemsCount)
                {
                    Element element = (Element) items.get(counter);
                    Attribute nameAttribute = element.getAttribute(encodedStrings[40]);
                    String name = "";

                    // A missing name or description attribute falls back to an empty string.
                    if (nameAttribute != null)
                    {
                        name = nameAttribute.getValue();
                    }

                    Attribute descriptionAttribute = element.getAttribute(encodedStrings[33]);
                    String description = "";

                    if (descriptionAttribute != null)
                    {
                        description = descriptionAttribute.getValue();
                    }

                    Attribute heightAttribute = element.getAttribute(encodedStrings[38]);
                    String heightText = "";

                    if (heightAttribute != null)
                    {
                        heightText = heightAttribute.getValue();
                    }

                    // A missing height attribute leaves the text empty, so Integer.parseInt throws
                    // NumberFormatException, and the outer catch logs it while the sizes already
                    // added stay in the list. The width below behaves the same, as does any
                    // non-integer value.
                    int height = Integer.parseInt(heightText);

                    Attribute widthAttribute = element.getAttribute(encodedStrings[32]);
                    String widthText = "";

                    if (widthAttribute != null)
                    {
                        widthText = widthAttribute.getValue();
                    }

                    int width = Integer.parseInt(widthText);

                    paperSizes.add(new PaperSize(name, description, height, width));
                    ++counter;
                    continue;
                }

                // After the last element, the parsed count is appended to the entry-34 text and
                // sent through reportError, which writes it to the error log.
                reportError(errorTitle, encodedStrings[34] + paperSizes.size());
                break;
            }
        }
        catch (Exception e)
        {
            ErrorLog.error(e.getMessage());
            // Any parse or number failure is logged with the exception message and class name, and
            // execution continues to the caching step below.
            reportError(errorTitle, encodedStrings[31] + e.getMessage() + encodedStrings[39] + e.getClass().getName());
        }

        // Only a non-empty result replaces the cache, so a load that fails before its first entry
        // keeps the earlier good list in cachedPaperSizes.
        if (null != paperSizes && paperSizes.size() > 0)
        {
            cachedPaperSizes = paperSizes;
        }

        return paperSizes;
    }

    /**
     * These getters return the values as last set by loadSettings, readFieldsIntoSettings or
     * restoreSavedSetup; restoreSavedSetup itself reads them from the snapshot instance.
     */
    public int getOrientation()
    {
        return orientation;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    // getters
    public double getLeftMargin()
    {
        return leftMargin;
    }

    public double getTopMargin()
    {
        return topMargin;
    }

    public double getContentHeight()
    {
        return contentHeight;
    }

    public double getContentWidth()
    {
        return contentWidth;
    }

    public double getPaperHeight()
    {
        return paperHeight;
    }

    public double getPaperWidth()
    {
        return paperWidth;
    }

    public String getPaperIndex()
    {
        return paperIndex;
    }

    public String getScaleMode()
    {
        return scaleMode;
    }

    public int getScalePercent()
    {
        return scalePercent;
    }

    public int getFitPercent()
    {
        return fitPercent;
    }

    public int getFitPages()
    {
        return fitPages;
    }

    public String getPageOrder()
    {
        return pageOrder;
    }

    public boolean isPrintHeaders()
    {
        return printHeaders;
    }

    public boolean isPrintGridlines()
    {
        return printGridlines;
    }

    /**
     * Hides the window without disposing it, then revalidates and repaints the owner passed to
     * showDialog; each step is skipped when its frame is null.
     */
    public void hideFrame()
    {
        if (null != frame)
        {
            frame.setVisible(false);
        }

        if (null != ownerFrame)
        {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Builds the window on the first call only. On every call it then reloads the stored settings
     * into the fields and the controls before showing the window, and takes a fresh snapshot for
     * restoreSavedSetup; the return value is always 0.
     */
    public int showDialog(JFrame ownerFrame)
    {
        this.ownerFrame = ownerFrame;

        if (frame == null)
        {
            frame = new JFrame(LocalizedText.getText(encodedStrings[30]));

            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.setIconImage(new ImageIcon(AppUtils.getAppIcon()).getImage());
            // FrameCloseListener receives this instance. DISPOSE_ON_CLOSE applies when the window
            // is closed from its title bar, while the buttons only hide it through hideFrame.
            frame.addWindowListener(new FrameCloseListener(this));
            frame.setContentPane(createContentPanel());

            double dx = 35.0F;
            double dy = 35.0F;

            // The window opens 35 pixels right of and below the main frame's top-left corner, so a
            // main frame at (100, 80) puts it at (135, 115).
            Point mainLocation = AppConfig.mainFrame.getLocation();
            double x = mainLocation.getX();
            double y = mainLocation.getY();

            frame.setLocation((int) (x + dx), (int) (y + dy));

            double widthModifier = 1.0;

            // Width grows by 20 percent when AppUtils.isLocaleSupported returns true: at a scale
            // of 1.0 the size is 420 by 290 instead of 350 by 290, and at a scale of 1.5 it is 630
            // by 435.
            if (AppUtils.isLocaleSupported())
            {
                widthModifier = 1.2;
            }

            // initial dialog size
            int width = (int) (350.0F * AppUtils.getScale() * widthModifier);
            int height = (int) (290.0F * AppUtils.getScale());
            frame.setSize(width, height);
        }

        // These run on every show, after the first-time build, so reopening the window drops edits
        // that were never applied and shows the stored values.
        loadSettings();
        updateFields();

        frame.setVisible(true);
        frame.validate();

        // The snapshot is a new instance, whose constructor reads the settings as they are stored
        // at this moment.
        savedSetup = new PageSetupFrame();

        return 0;
    }

    /**
     * Copies the names from the current shared paper list in order, so combo box index i matches
     * paperSizes.get(i) as long as the list is not reloaded with different contents between
     * building the box and reading it.
     */
    private Vector<String> getPaperSizeNames()
    {
        Vector<String> result = new Vector<>();
        int count = paperSizes.size();

        for (int i = 0; i < count; ++i)
        {
            PaperSize item = paperSizes.get(i);
            result.add(item.getName());
        }

        return result;
    }

    private JPanel createContentPanel()
    {
        // content pane holding inner dialog boxes
        JPanel resultPanel = new JPanel();
        // The outer layout has two rows: the tabbed pane in row 0 and the button strip in row 1.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        resultPanel.setLayout(gbl);

        // add tabbed pane to hold pages
        JTabbedPane tabs = new JTabbedPane();

        // first page
        JPanel panel1 = new JPanel();
        // The first tab places labels and the scale radio buttons in column 1 and the controls in
        // column 2, over rows 1 to 5. bg makes the percent and fit buttons mutually exclusive,
        // with fit selected until updateFields overrides it.
        ButtonGroup bg = new ButtonGroup();
        GridBagLayout gbl1 = new GridBagLayout();
        GridBagConstraints gbc1 = new GridBagConstraints();
        panel1.setLayout(gbl1);

        JLabel orientationLabel = new JLabel(LocalizedText.getText(encodedStrings[26]));
        gbc1.gridx = 1;
        gbc1.gridy = 1;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(15, 5, 0, 0);
        gbl1.setConstraints(orientationLabel, gbc1);
        panel1.add(orientationLabel);

        JLabel paperLabel = new JLabel(LocalizedText.getText(encodedStrings[5]));
        gbc1.gridx = 1;
        gbc1.gridy = 2;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 5, 0, 0);
        gbl1.setConstraints(paperLabel, gbc1);
        panel1.add(paperLabel);

        JLabel scalingLabel = new JLabel(LocalizedText.getText(encodedStrings[17]));
        gbc1.gridx = 1;
        gbc1.gridy = 3;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 5, 0, 0);
        gbl1.setConstraints(scalingLabel, gbc1);
        panel1.add(scalingLabel);

        // The paper box is filled from getPaperSizeNames, so paperSizes must already be loaded;
        // the constructor calls loadSettings before showDialog can reach this method.
        paperSizeBox = new JComboBox(getPaperSizeNames());
        gbc1.gridx = 2;
        gbc1.gridy = 1;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(15, 0, 0, 0);
        gbl1.setConstraints(paperSizeBox, gbc1);
        panel1.add(paperSizeBox);

        percentButton = new JRadioButton(LocalizedText.getText(encodedStrings[27]) + " ");
        bg.add(percentButton);
        gbc1.gridx = 1;
        gbc1.gridy = 4;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(10, 15, 0, 0);
        gbl1.setConstraints(percentButton, gbc1);
        panel1.add(percentButton);

        fitButton = new JRadioButton(LocalizedText.getText(encodedStrings[9]));
        fitButton.setSelected(true);
        bg.add(fitButton);
        gbc1.gridx = 1;
        gbc1.gridy = 5;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.WEST;
        gbc1.insets = new Insets(3, 15, 20, 0);
        gbl1.setConstraints(fitButton, gbc1);
        panel1.add(fitButton);

        // Portrait and landscape have their own panel and button group, apart from the scale
        // buttons, so choosing one pair does not clear the other.
        JPanel orientationPanel = new JPanel();
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout gbPanel = new GridBagLayout();
        GridBagConstraints gbcPanel = new GridBagConstraints();
        orientationPanel.setLayout(gbPanel);

        portraitButton = new JRadioButton(LocalizedText.getText(encodedStrings[2]));
        portraitButton.setSelected(true);
        orientationGroup.add(portraitButton);
        gbcPanel.gridx = 0;
        gbcPanel.gridy = 0;
        gbcPanel.gridwidth = 3;
        gbcPanel.gridheight = 1;
        gbcPanel.fill = GridBagConstraints.NONE;
        gbcPanel.weightx = 1;
        gbcPanel.weighty = 0;
        gbcPanel.anchor = GridBagConstraints.WEST;
        gbPanel.setConstraints(portraitButton, gbcPanel);
        orientationPanel.add(portraitButton);

        landscapeButton = new JRadioButton(LocalizedText.getText(encodedStrings[25]));
        orientationGroup.add(landscapeButton);
        gbcPanel.gridx = 3;
        gbcPanel.gridy = 0;
        gbcPanel.gridwidth = 2;
        gbcPanel.gridheight = 1;
        gbcPanel.fill = GridBagConstraints.NONE;
        gbcPanel.weightx = 1;
        gbcPanel.weighty = 0;
        gbcPanel.anchor = GridBagConstraints.WEST;
        gbcPanel.insets = new Insets(0, 15, 0, 0);
        gbPanel.setConstraints(landscapeButton, gbcPanel);
        orientationPanel.add(landscapeButton);

        // add to page 1
        gbc1.gridx = 2;
        gbc1.gridy = 2;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.NONE;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(10, 0, 0, 0);
        gbl1.setConstraints(orientationPanel, gbc1);
        panel1.add(orientationPanel);

        // percent textbox panel
        JPanel percentPanel = new JPanel();
        // The percent entry and its trailing label share one nested row, placed beside the percent
        // radio button in row 4.
        GridBagLayout gbPanel2 = new GridBagLayout();
        GridBagConstraints gbcPanel2 = new GridBagConstraints();
        percentPanel.setLayout(gbPanel2);

        percentField = new JTextField();
        gbcPanel2.gridx = 0;
        gbcPanel2.gridy = 0;
        gbcPanel2.gridwidth = 1;
        gbcPanel2.gridheight = 1;
        gbcPanel2.fill = GridBagConstraints.HORIZONTAL;
        gbcPanel2.weightx = 1;
        gbcPanel2.weighty = 0;
        gbcPanel2.anchor = GridBagConstraints.WEST;
        gbcPanel2.insets = new Insets(0, 5, 0, 0);
        gbPanel2.setConstraints(percentField, gbcPanel2);
        percentPanel.add(percentField);

        JLabel percentLabel = new JLabel(LocalizedText.getText(encodedStrings[19]));
        gbcPanel2.gridx = 1;
        gbcPanel2.gridy = 0;
        gbcPanel2.gridwidth = 1;
        gbcPanel2.gridheight = 1;
        gbcPanel2.fill = GridBagConstraints.NONE;
        gbcPanel2.weightx = 0;
        gbcPanel2.weighty = 0;
        gbcPanel2.anchor = GridBagConstraints.WEST;
        gbcPanel2.insets = new Insets(0, 5, 0, 0);
        gbPanel2.setConstraints(percentLabel, gbcPanel2);
        percentPanel.add(percentLabel);

        // add percent panel
        gbc1.gridx = 2;
        gbc1.gridy = 4;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(10, 0, 0, 0);
        gbl1.setConstraints(percentPanel, gbc1);
        panel1.add(percentPanel);

        // fit panel
        JPanel fitPanel = new JPanel();
        // The fit row pairs the shared fit text field with a two-entry mode box: position 0 makes
        // readFieldsIntoSettings parse the text as fitPercent, and position 1 parses it as
        // fitPages.
        GridBagLayout gbPanel4 = new GridBagLayout();
        GridBagConstraints gbcPanel4 = new GridBagConstraints();
        fitPanel.setLayout(gbPanel4);

        fitField = new JTextField();
        gbcPanel4.gridx = 0;
        gbcPanel4.gridy = 0;
        gbcPanel4.gridwidth = 1;
        gbcPanel4.gridheight = 1;
        gbcPanel4.fill = GridBagConstraints.HORIZONTAL;
        gbcPanel4.weightx = 1;
        gbcPanel4.weighty = 0;
        gbcPanel4.anchor = GridBagConstraints.WEST;
        gbcPanel4.insets = new Insets(0, 5, 20, 0);
        gbPanel4.setConstraints(fitField, gbcPanel4);
        fitPanel.add(fitField);

        String[] fitTypes = new String[2];
        fitTypes[0] = LocalizedText.getText(encodedStrings[29]);
        fitTypes[1] = LocalizedText.getText(encodedStrings[24]);

        fitModeBox = new JComboBox(fitTypes);
        gbcPanel4.gridx = 1;
        gbcPanel4.gridy = 0;
        gbcPanel4.gridwidth = 1;
        gbcPanel4.gridheight = 1;
        gbcPanel4.fill = GridBagConstraints.HORIZONTAL;
        gbcPanel4.weightx = 1;
        gbcPanel4.weighty = 0;
        gbcPanel4.anchor = GridBagConstraints.WEST;
        gbcPanel4.insets = new Insets(0, 5, 20, 0);
        gbPanel4.setConstraints(fitModeBox, gbcPanel4);
        fitPanel.add(fitModeBox);

        // add fit panel
        gbc1.gridx = 2;
        gbc1.gridy = 5;
        gbc1.gridwidth = 1;
        gbc1.gridheight = 1;
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbc1.weightx = 0;
        gbc1.weighty = 0;
        gbc1.anchor = GridBagConstraints.NORTHWEST;
        gbc1.insets = new Insets(3, 0, 0, 0);
        gbl1.setConstraints(fitPanel, gbc1);
        panel1.add(fitPanel);

        tabs.addTab(LocalizedText.getText(encodedStrings[13]), panel1);

        // second page
        JPanel marginsPanel = new JPanel();
        // The second tab has a heading across row 1, the left and top labels with their fields in
        // rows 2 and 3, and the right and bottom pairs further right on the same rows; all four
        // fields hold inches.
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();
        marginsPanel.setLayout(gbl2);

        JLabel label2 = new JLabel(LocalizedText.getText(encodedStrings[6]));
        gbc2.gridx = 2;
        gbc2.gridy = 1;
        gbc2.gridwidth = 5;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 10, 10, 0);
        gbl2.setConstraints(label2, gbc2);
        marginsPanel.add(label2);

        JLabel leftLabel = new JLabel(LocalizedText.getText(encodedStrings[22]));
        gbc2.gridx = 2;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.NORTH;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gbl2.setConstraints(leftLabel, gbc2);
        marginsPanel.add(leftLabel);

        JLabel topLabel = new JLabel(LocalizedText.getText(encodedStrings[10]));
        gbc2.gridx = 2;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gbl2.setConstraints(topLabel, gbc2);
        marginsPanel.add(topLabel);

        leftMarginField = new JTextField();
        gbc2.gridx = 4;
        gbc2.gridy = 2;
        gbc2.gridwidth = 3;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gbl2.setConstraints(leftMarginField, gbc2);
        marginsPanel.add(leftMarginField);

        topMarginField = new JTextField();
        gbc2.gridx = 4;
        gbc2.gridy = 3;
        gbc2.gridwidth = 3;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gbl2.setConstraints(topMarginField, gbc2);
        marginsPanel.add(topMarginField);

        JLabel rightLabel = new JLabel(LocalizedText.getText(encodedStrings[8]));
        gbc2.gridx = 7;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gbl2.setConstraints(rightLabel, gbc2);
        marginsPanel.add(rightLabel);

        JLabel bottomLabel = new JLabel(LocalizedText.getText(encodedStrings[23]));
        gbc2.gridx = 7;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.NONE;
        gbc2.weightx = 0;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 15, 0, 0);
        gbl2.setConstraints(bottomLabel, gbc2);
        marginsPanel.add(bottomLabel);

        rightMarginField = new JTextField();
        gbc2.gridx = 9;
        gbc2.gridy = 2;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gbl2.setConstraints(rightMarginField, gbc2);
        marginsPanel.add(rightMarginField);

        bottomMarginField = new JTextField();
        gbc2.gridx = 9;
        gbc2.gridy = 3;
        gbc2.gridwidth = 2;
        gbc2.gridheight = 1;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.weightx = 1;
        gbc2.weighty = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(10, 5, 0, 0);
        gbl2.setConstraints(bottomMarginField, gbc2);
        marginsPanel.add(bottomMarginField);

        tabs.addTab(LocalizedText.getText(encodedStrings[18]), marginsPanel);

        // third page
        JPanel panel3 = new JPanel();
        // The third tab puts the gridlines checkbox in row 2, the headers checkbox in row 3 and
        // the page order row in row 4, although the components are added in a different order.
        GridBagLayout gbl3 = new GridBagLayout();
        GridBagConstraints gbc3 = new GridBagConstraints();
        panel3.setLayout(gbl3);

        printGridlinesBox = new JCheckBox(LocalizedText.getText(encodedStrings[3]));
        printGridlinesBox.setSelected(true);
        gbc3.gridx = 2;
        gbc3.gridy = 2;
        gbc3.gridwidth = 1;
        gbc3.gridheight = 1;
        gbc3.fill = GridBagConstraints.NONE;
        gbc3.weightx = 0;
        gbc3.weighty = 0;
        gbc3.anchor = GridBagConstraints.WEST;
        gbc3.insets = new Insets(10, 20, 0, 0);
        gbl3.setConstraints(printGridlinesBox, gbc3);
        panel3.add(printGridlinesBox);

        JPanel pageOrderPanel = new JPanel();
        GridBagLayout gbl5 = new GridBagLayout();
        GridBagConstraints gbc5 = new GridBagConstraints();
        pageOrderPanel.setLayout(gbl5);

        JLabel pageOrderLabel = new JLabel(LocalizedText.getText(encodedStrings[16]));
        gbc5.gridx = 0;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.NONE;
        gbc5.weightx = 0;
        gbc5.weighty = 0;
        gbc5.anchor = GridBagConstraints.WEST;
        gbl5.setConstraints(pageOrderLabel, gbc5);
        pageOrderPanel.add(pageOrderLabel);

        // The page order box holds localized strings, and readFieldsIntoSettings stores the
        // selected string itself, so updateFields can reselect it only while that localized text
        // stays the same.
        String[] pageOrders = {LocalizedText.getText(encodedStrings[15]), LocalizedText.getText(encodedStrings[14])};
        pageOrderBox = new JComboBox(pageOrders);
        gbc5.gridx = 1;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.NONE;
        gbc5.weightx = 0;
        gbc5.weighty = 0;
        gbc5.anchor = GridBagConstraints.WEST;
        gbc5.insets = new Insets(0, 10, 0, 0);
        gbl5.setConstraints(pageOrderBox, gbc5);
        pageOrderPanel.add(pageOrderBox);

        JLabel label7 = new JLabel(LocalizedText.getText(encodedStrings[7]));
        gbc5.gridx = 2;
        gbc5.gridy = 0;
        gbc5.gridwidth = 1;
        gbc5.gridheight = 1;
        gbc5.fill = GridBagConstraints.HORIZONTAL;
        gbc5.weightx = 1;
        gbc5.weighty = 1;
        gbc5.anchor = GridBagConstraints.NORTH;
        gbc5.insets = new Insets(0, 10, 0, 0);
        gbl5.setConstraints(label7, gbc5);
        pageOrderPanel.add(label7);

        // add pageorder panel
        gbc3.gridx = 2;
        gbc3.gridy = 4;
        gbc3.gridwidth = 1;
        gbc3.gridheight = 1;
        gbc3.fill = GridBagConstraints.NONE;
        gbc3.weightx = 0;
        gbc3.weighty = 0;
        gbc3.anchor = GridBagConstraints.NORTHWEST;
        gbc3.insets = new Insets(10, 22, 0, 0);
        gbl3.setConstraints(pageOrderPanel, gbc3);
        panel3.add(pageOrderPanel);

        printHeadersBox = new JCheckBox(LocalizedText.getText(encodedStrings[20]));
        gbc3.gridx = 2;
        gbc3.gridy = 3;
        gbc3.gridwidth = 1;
        gbc3.gridheight = 1;
        gbc3.fill = GridBagConstraints.HORIZONTAL;
        gbc3.weightx = 1;
        gbc3.weighty = 0;
        gbc3.anchor = GridBagConstraints.NORTH;
        gbc3.insets = new Insets(10, 20, 0, 0);
        gbl3.setConstraints(printHeadersBox, gbc3);
        panel3.add(printHeadersBox);

        tabs.addTab(LocalizedText.getText(encodedStrings[28]), panel3);

        // add 'tabs' tabbed pane to main panel
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(tabs, gbc);
        resultPanel.add(tabs);

        // add buttons panel
        JPanel buttonsPanel = new JPanel();
        GridBagLayout gbl6 = new GridBagLayout();
        GridBagConstraints gbc6 = new GridBagConstraints();
        buttonsPanel.setLayout(gbl6);

        // OK button
        JButton okButton = new JButton(LocalizedText.getText(encodedStrings[4]));
        gbc6.gridx = 0;
        gbc6.gridy = 0;
        gbc6.gridwidth = 1;
        gbc6.gridheight = 1;
        gbc6.fill = GridBagConstraints.NONE;
        gbc6.weightx = 0;
        gbc6.weighty = 0;
        gbc6.anchor = GridBagConstraints.NORTH;
        gbc6.insets = new Insets(10, 7, 0, 7);
        gbl6.setConstraints(okButton, gbc6);
        buttonsPanel.add(okButton);

        JButton previewButton = new JButton(LocalizedText.getText(encodedStrings[12]));
        gbc6.gridx = 1;
        gbc6.gridy = 0;
        gbc6.gridwidth = 1;
        gbc6.gridheight = 1;
        gbc6.fill = GridBagConstraints.NONE;
        gbc6.weightx = 0;
        gbc6.weighty = 0;
        gbc6.anchor = GridBagConstraints.NORTH;
        gbc6.insets = new Insets(10, 7, 0, 7);
        gbl6.setConstraints(previewButton, gbc6);
        buttonsPanel.add(previewButton);

        JButton reloadButton = new JButton(LocalizedText.getText(encodedStrings[21]));
        gbc6.gridx = 2;
        gbc6.gridy = 0;
        gbc6.gridwidth = 1;
        gbc6.gridheight = 1;
        gbc6.fill = GridBagConstraints.NONE;
        gbc6.weightx = 0;
        gbc6.weighty = 0;
        gbc6.anchor = GridBagConstraints.NORTH;
        gbc6.insets = new Insets(10, 7, 0, 7);
        gbl6.setConstraints(reloadButton, gbc6);
        buttonsPanel.add(reloadButton);

        JButton printButton = new JButton(LocalizedText.getText(encodedStrings[11]));
        gbc6.gridx = 3;
        gbc6.gridy = 0;
        gbc6.gridwidth = 1;
        gbc6.gridheight = 1;
        gbc6.fill = GridBagConstraints.NONE;
        gbc6.weightx = 0;
        gbc6.weighty = 0;
        gbc6.anchor = GridBagConstraints.NORTH;
        gbc6.insets = new Insets(10, 7, 0, 7);
        gbl6.setConstraints(printButton, gbc6);
        buttonsPanel.add(printButton);

        // add to main pane
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbl.setConstraints(buttonsPanel, gbc);
        resultPanel.add(buttonsPanel);

        // add button watchers
        reloadButton.addActionListener(new ApplyClickListener(this));
        // Reload maps to ApplyClickListener, print to PrintClickListener, preview to
        // PreviewClickListener and OK to OkClickListener, and each listener is handed this
        // instance.
        printButton.addActionListener(new PrintClickListener(this));
        previewButton.addActionListener(new PreviewClickListener(this));
        okButton.addActionListener(new OkClickListener(this));

        // add verification on fields
        percentField.setInputVerifier(new IntRangeVerifier(1, 100));

        // Runs here once the percent field has an IntRangeVerifier built with 1 and 100 and every
        // control exists, so the new controls show the current fields before showDialog refreshes
        // them again.
        updateFields();

        return resultPanel;
    }

    /**
     * Copies the fields into the controls, converting points to inches and inferring orientation
     * from the stored paper shape; it must run after createContentPanel.
     */
    private void updateFields()
    {
        if (paperIndex == null || paperIndex.length() == 0)
        {
            paperIndex = "";
        }

        // The stored index text is turned into a number and clamped to the last item. With 5 items
        // a stored 9 selects item 4, and with an empty box the index becomes -1, which leaves
        // nothing selected.
        int selectedPaper = (int) SettingsStore.number(this.paperIndex);
        paperSizeBox.setSelectedIndex(Math.min(selectedPaper, paperSizeBox.getItemCount() - 1));

        // show in inches
        double left = leftMargin / 72.0F;
        // Dividing points by 72 gives inches, so a leftMargin of 54 shows as 0.75. The right and
        // bottom margins are what remains of the paper after the content and the near margin: with
        // paperWidth 612, contentWidth 504 and leftMargin 54, the right margin is 54 points, shown
        // as 0.75. A paperWidth of 0 forces the right margin to 0.
        double top = topMargin / 72.0F;
        double right = paperWidth == 0 ? 0.0F : (paperWidth - contentWidth - leftMargin) / 72.0F;
        double bottom = (paperHeight - contentHeight - topMargin) / 72.0F;

        // At most two decimals and none forced, so 1.0 shows as 1 and 0.125 is rounded to two
        // digits.
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);

        leftMarginField.setText(format.format(left));
        topMarginField.setText(format.format(top));
        rightMarginField.setText(format.format(right));
        bottomMarginField.setText(format.format(bottom));

        // Landscape is inferred from the stored shape, because readFieldsIntoSettings swaps width
        // and height for landscape; the orientation field is not consulted here, and square or
        // zero-sized paper shows as portrait.
        if (paperWidth > paperHeight)
        {
            landscapeButton.setSelected(true);
            portraitButton.setSelected(false);
        }
        else
        {
            portraitButton.setSelected(true);
            landscapeButton.setSelected(false);
        }

        // The percent button is chosen only when scaleMode matches the localized percent marker,
        // and any other value selects fit.
        boolean isScalePercent = scaleMode.equals(LocalizedText.getText(encodedStrings[42]));

        percentButton.setSelected(isScalePercent);
        fitButton.setSelected(!isScalePercent);

        // The percent field always shows scalePercent. The shared fit field shows fitPages when
        // scaleMode is the pages marker and fitPercent otherwise.
        percentField.setText(Integer.toString(scalePercent));

        if (scaleMode.equals(encodedStrings[41]))
        {
            fitField.setText(Integer.toString(fitPages));
            fitModeBox.setSelectedIndex(1);
        }
        else
        {
            fitField.setText(Integer.toString(fitPercent));
            fitModeBox.setSelectedIndex(0);
        }

        printGridlinesBox.setSelected(printGridlines);
        // setSelectedItem leaves the box unchanged when pageOrder is not one of its entries.
        pageOrderBox.setSelectedItem(pageOrder);
        printHeadersBox.setSelected(printHeaders);
    }

    /**
     * Parses every control back into the fields in a fixed order (paper, orientation, margins,
     * scale, sheet options). It writes all values to SettingsStore only if no number failed to
     * parse, returning 0 on success and -1 otherwise. The fields are updated even when -1 is
     * returned, but nothing is persisted then. Exceptions other than number parsing are only
     * logged and do not change the return code.
     */
    private int readFieldsIntoSettings()
    {
        int errorCode = 0;

        int indexFromList = 0;

        try
        {
            // Paper dimensions come from the list entry at the selected index. An index of -1, or
            // one past the end of the list, throws; the exception is logged and the previous width
            // and height are kept.
            indexFromList = paperSizeBox.getSelectedIndex();

            if (PageSetupFrame.paperSizes.size() > 0)
            {
                PaperSize paperSize = PageSetupFrame.paperSizes.get(indexFromList);

                paperWidth = paperSize.getWidth();
                paperHeight = paperSize.getHeight();
            }
        }
        catch (Exception e)
        {
            reportError(encodedStrings[64], encodedStrings[62] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
        }

        try
        {
            // Order matters here: the swap uses the dimensions just read from the list, so a 612
            // by 792 paper becomes 792 by 612 in landscape, and the margin arithmetic below works
            // on the rotated sheet. With paperWidth 0 no swap happens, and portrait is recorded
            // even if landscape is selected.
            if (landscapeButton.isSelected() && paperWidth > 0)
            {
                double temp = paperWidth;
                paperWidth = paperHeight;
                paperHeight = temp;
                setOrientation(PageFormat.LANDSCAPE);
            }
            else
            {
                setOrientation(PageFormat.PORTRAIT);
            }
        }
        catch (Exception e)
        {
            reportError(encodedStrings[64], encodedStrings[61] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
        }

        // read margin values
        double leftMarginInches = 0;
        // Margins default to 0 and are parsed in left, right, top, bottom order. The first bad
        // value stops parsing, so the margins after it stay 0 and the error code becomes -1.
        double rightMarginInches = 0;
        double topMarginInches = 0;
        double bottomMarginInches = 0;

        try
        {
            String leftMarginString = leftMarginField.getText();
            String rightMarginString = rightMarginField.getText();
            String topMarginString = topMarginField.getText();
            String bottomMarginString = bottomMarginField.getText();

            // reset all margin values
            leftMarginInches = 0;
            rightMarginInches = 0;
            topMarginInches = 0;
            bottomMarginInches = 0;

            try
            {
                leftMarginInches = Double.parseDouble(leftMarginString);
                rightMarginInches = Double.parseDouble(rightMarginString);
                topMarginInches = Double.parseDouble(topMarginString);
                bottomMarginInches = Double.parseDouble(bottomMarginString);
            }
            catch (NumberFormatException e)
            {
                // A bad margin is only warned about in the log, not passed to reportError, and the
                // -1 code keeps the settings from being saved.
                ErrorLog.warn(LocalizedText.getText(encodedStrings[60]));
                errorCode = -1;
            }
        }
        catch (Exception e)
        {
            reportError(encodedStrings[64], encodedStrings[59] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
        }

        try
        {
            double pointsPerInch = 72.0F;
            // Inches become points at 72 per inch. With 612 by 792 paper and 0.75-inch margins all
            // round, contentWidth is 612 - 54 - 54 = 504 and contentHeight is 792 - 54 - 54 = 684.
            // A non-positive paperWidth gives a contentWidth of 0.
            leftMargin = leftMarginInches * pointsPerInch;
            topMargin = topMarginInches * pointsPerInch;
            contentWidth = paperWidth <= 0 ? 0 : paperWidth - (leftMarginInches * pointsPerInch) - (rightMarginInches * pointsPerInch);
            contentHeight = paperHeight - (topMarginInches * pointsPerInch) - (bottomMarginInches * pointsPerInch);
        }
        catch (Exception e)
        {
            reportError(encodedStrings[64], encodedStrings[67] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
        }

        // When the percent button is selected, only scalePercent is parsed and the fit values keep
        // their earlier contents. Otherwise the fit mode box decides whether the fit field fills
        // fitPercent or fitPages.
        boolean continueScaleReading = true;

        if (percentButton.isSelected())
        {
            try
            {
                // The mode is assigned before the number is parsed, here and in both fit branches,
                // so it changes even when the text is rejected.
                scaleMode = LocalizedText.getText(encodedStrings[42]);

                String scaleText = percentField.getText();

                try
                {
                    scalePercent = Integer.parseInt(scaleText);
                }
                catch (NumberFormatException e)
                {
                    ErrorLog.warn(LocalizedText.getText(encodedStrings[65]));
                    errorCode = -1;
                }
            }
            catch (Exception e)
            {
                reportError(encodedStrings[64], encodedStrings[70] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
            }

            // Clearing the flag makes the percent branch and the fit branches exclusive.
            continueScaleReading = false;
        }

        if (continueScaleReading)
        {
            String scaleText = fitField.getText();

            if (fitModeBox.getSelectedIndex() == 0)
            {
                try
                {
                    scaleMode = encodedStrings[68];

                    try
                    {
                        fitPercent = Integer.parseInt(scaleText);
                    }
                    catch (NumberFormatException e)
                    {
                        ErrorLog.warn(LocalizedText.getText(encodedStrings[63]));
                        errorCode = -1;
                    }
                }
                catch (Exception e)
                {
                    reportError(encodedStrings[64], encodedStrings[69] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
                }
            }
            else
            {
                try
                {
                    scaleMode = encodedStrings[41];

                    try
                    {
                        fitPages = Integer.parseInt(scaleText);
                    }
                    catch (NumberFormatException e)
                    {
                        ErrorLog.warn(LocalizedText.getText(encodedStrings[66]));
                        errorCode = -1;
                    }
                }
                catch (Exception e)
                {
                    reportError(encodedStrings[64], encodedStrings[71] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
                }
            }
        }

        printGridlines = printGridlinesBox.isSelected();

        try
        {
            // The page order is kept as the displayed string rather than an index.
            pageOrder = (String) pageOrderBox.getSelectedItem();
            printHeaders = printHeadersBox.isSelected();
        }
        catch (Exception e)
        {
            reportError(encodedStrings[64], encodedStrings[58] + e.getClass().getName() + encodedStrings[39] + e.getMessage());
        }

        // These fifteen settings are written only here and only together. loadSettings reads back
        // each of these keys, and the list index written under entry 50 is what it reads as
        // paperIndex.
        if (0 == errorCode)
        {
            SettingsStore.setSetting(encodedStrings[45], scaleMode);
            SettingsStore.setSetting(encodedStrings[49], Integer.toString(scalePercent));
            SettingsStore.setSetting(encodedStrings[54], Integer.toString(fitPercent));
            SettingsStore.setSetting(encodedStrings[53], Integer.toString(fitPages));
            SettingsStore.setSetting(encodedStrings[56], printGridlines ? "" : "");
            SettingsStore.setSetting(encodedStrings[47], pageOrder);
            SettingsStore.setSetting(encodedStrings[43], printHeaders ? "" : "");
            SettingsStore.setSetting(encodedStrings[55], Double.toString(paperWidth));
            SettingsStore.setSetting(encodedStrings[52], Double.toString(paperHeight));
            SettingsStore.setSetting(encodedStrings[44], Double.toString(leftMargin));
            SettingsStore.setSetting(encodedStrings[57], Double.toString(topMargin));
            SettingsStore.setSetting(encodedStrings[48], Double.toString(contentWidth));
            SettingsStore.setSetting(encodedStrings[51], Double.toString(contentHeight));
            SettingsStore.setSetting(encodedStrings[46], Integer.toString(orientation));
            SettingsStore.setSetting(encodedStrings[50], Integer.toString(indexFromList));
        }

        return errorCode;
    }

    /**
     * Applies the controls, and only on success hides the window. If a preview window is showing,
     * it is then reset to page 0, rebuilt and refreshed. On a parse failure the window stays open.
     */
    private void applyAndClose()
    {
        if (0 == readFieldsIntoSettings())
        {
            hideFrame();

            if (AppConfig.previewFrame != null && AppConfig.previewFrame.isVisible())
            {
                AppConfig.previewFrame.setPage(0);
                AppConfig.previewFrame.rebuild();
                AppConfig.previewFrame.refresh();
                AppConfig.previewFrame.setVisible(true);
            }
        }
    }

    /**
     * Copies the snapshot's values back into this instance's fields and hides the window. Nothing
     * is written to SettingsStore here and the controls are not refreshed. savedSetup must exist,
     * which holds once showDialog has run.
     */
    private void restoreSavedSetup()
    {
        leftMargin = savedSetup.getLeftMargin();
        topMargin = savedSetup.getTopMargin();
        contentHeight = savedSetup.getContentHeight();
        contentWidth = savedSetup.getContentWidth();
        paperWidth = savedSetup.getPaperWidth();
        paperHeight = savedSetup.getPaperHeight();
        paperIndex = savedSetup.getPaperIndex();
        scaleMode = savedSetup.getScaleMode();
        scalePercent = savedSetup.getScalePercent();
        fitPercent = savedSetup.getFitPercent();
        fitPages = savedSetup.getFitPages();
        pageOrder = savedSetup.getPageOrder();
        printHeaders = savedSetup.isPrintHeaders();
        printGridlines = savedSetup.isPrintGridlines();

        hideFrame();
    }

    /**
     * On success, a visible preview is reset to page 0, rebuilt and refreshed, and the method
     * returns without printing; only when no preview is visible does the main frame print
     * directly.
     */
    private void applyAndPrint()
    {
        if (0 == readFieldsIntoSettings())
        {
            if (AppConfig.previewFrame != null && AppConfig.previewFrame.isVisible())
            {
                AppConfig.previewFrame.setPage(0);
                AppConfig.previewFrame.rebuild();
                AppConfig.previewFrame.refresh();
                AppConfig.previewFrame.setVisible(true);
                return;
            }

            AppConfig.mainFrame.printDocument();
        }
    }

    /**
     * Opens the preview through PreviewLauncher, and only after the controls parsed without error.
     */
    private void applyAndPreview()
    {
        if (0 == readFieldsIntoSettings())
        {
            PreviewLauncher.open();
        }
    }

    /**
     * Reloads the shared paper list, then every stored setting, into the fields. The numeric
     * settings go through SettingsStore.number, and the integer ones are truncated by the cast, so
     * a stored 75.9 becomes 75. The controls are left alone; updateFields handles them.
     */
    private void loadSettings()
    {
        paperSizes = loadPaperSizes();
        paperIndex = SettingsStore.getSetting(encodedStrings[50]);
        paperWidth = SettingsStore.number(SettingsStore.getSetting(encodedStrings[55]));
        paperHeight = SettingsStore.number(SettingsStore.getSetting(encodedStrings[52]));
        leftMargin = SettingsStore.number(SettingsStore.getSetting(encodedStrings[44]));
        topMargin = SettingsStore.number(SettingsStore.getSetting(encodedStrings[57]));
        contentWidth = SettingsStore.number(SettingsStore.getSetting(encodedStrings[48]));
        contentHeight = SettingsStore.number(SettingsStore.getSetting(encodedStrings[51]));
        scaleMode = SettingsStore.getSetting(encodedStrings[45]);
        scalePercent = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[49]));
        fitPercent = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[54]));
        fitPages = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[53]));
        pageOrder = SettingsStore.getSetting(encodedStrings[47]);
        printHeaders = SettingsStore.getSetting(encodedStrings[43]).equals("");
        printGridlines = SettingsStore.getSetting(encodedStrings[56]).equals("");
        orientation = (int) SettingsStore.number(SettingsStore.getSetting(encodedStrings[46]));
    }

    /**
     * Nothing is shown to the user despite the title parameter: the title and message are joined
     * with two table strings and written to ErrorLog.error.
     */
    private static void reportError(String title, String message)
    {
        ErrorLog.error(encodedStrings[0] + title + encodedStrings[1] + message);
    }

    /**
     * These static entry points take the instance to act on, and each forwards to one private
     * action so other classes in the package can trigger it.
     */
    static void onOk(PageSetupFrame instance)
    {
        instance.applyAndClose();
    }

    static void onReload(PageSetupFrame instance)
    {
        instance.restoreSavedSetup();
    }

    static void onPrint(PageSetupFrame instance)
    {
        instance.applyAndPrint();
    }

    static void onPreview(PageSetupFrame instance)
    {
        instance.applyAndPreview();
    }

    /**
     * Returns the characters of the value, altering them only when there is exactly one, which is
     * xored with 18; empty and longer strings come back unchanged.
     */
    private static char[] toXorChars(String value)
    {
        char result[] = value.toCharArray();

        if (result.length < 2)
        {
            if (result.length != 0)
            {
                result[0] = (char) (result[0] ^ 18);
            }
        }

        return result;
    }

    // reverses the per-character xor applied to the stored string constants
    private static String xorToString(char charArray[])
    {
        for (int index = 0; index < charArray.length; ++index)
        {
            char curValue = charArray[index];
            int key = 18;

            // Each character is xored with a key picked by its position modulo 5 from the four
            // case values, with position 4 keeping the default 18. The array is changed in place,
            // and interning makes equal results share one String instance.
            switch (index % 5)
            {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 75;
                    break;
            }

            charArray[index] = (char) (curValue ^ key);
        }

        return new String(charArray).intern();
    }
}
