/*
 * Provides a Swing panel that drives an embedded H2 database through one shared Connection and one
 * shared Statement. The constructor opens the database and starts with an empty instatcsv table.
 * The Open action bulk-loads a delimited file with CSVREAD, turns decimal commas into points and
 * converts the four amount columns to decimals. The Save action writes a grouped and summed copy
 * with CSVWRITE, renames it, passes it to a ReadFile and zips it. Each SQL step writes its text,
 * row count or error into the static log area instead of stopping, so later steps still run after
 * one fails. The append checkbox decides whether Open first clears the table or adds rows after
 * those already loaded.
 */
package lanlebex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The application program loads an Intrastat CSV file into an H2 database,
 * aggregates its records and saves the result as a zipped CSV file.
 *
 *
 */
public class LanleBex
        extends JPanel
        implements     ActionListener {

    private static final String nl = "\n";
    private Connection connection;
    /**
     * Set to 0 after a successful connection and to 1 just before the program exits on a failed
     * one.
     */
    private int connectionFlag;
    /**
     * Row count returned by the most recent executeUpdate; every SQL step overwrites it before it
     * is written to the log.
     */
    private int countUpdated;
    /**
     * The opener of a file which will be processed.
     */
    JButton openButton;
    /**
     * The opener of a changed file to save.
     */
    JButton saveButton;
    /**
     * The help.
     */
    JButton helpButton;
    /**
     * The clearing button.
     */
    JButton clrButton;
    /**
     * An activity log.
     */
    public static JTextArea log;
    /**
     * When selected, Open keeps the rows already loaded and numbers the new rows after them,
     * instead of dropping and recreating the table.
     */
    JCheckBox appendFile;
    /**
     * Holds the field separator; its text is trimmed on every action, so the default " ; " becomes
     * ";" for both reading and writing.
     */
    JTextField delimiterName;
    /**
     * Working directory at start-up; the chooser opens there first, and it is the parent of the db
     * folder in the JDBC URL.
     */
    private File dir;
    /**
     * Last file chosen in either dialog; Save overwrites it with the chosen output path.
     */
    private File inFile;
    /**
     * FileChooser for input and the output .CSV file.
     */
    JFileChooser fc;
    JLabel delimiterLabel;
    static Locale csLocale = new Locale("cs", "CZ");
    static NumberFormat numberFormat = NumberFormat.getInstance(csLocale);
    static Font buttonFont = new Font("Arial", Font.BOLD, 10);
    private JTextArea logOut;
    static Font logFont = new Font("Courier New", Font.BOLD, 11);
    private final String password;
    /**
     * SQL text of the step in progress; each step assigns it, executes it and echoes it to the
     * log.
     */
    private String query;
    /**
     * Single Statement used by every SQL step, created once in the constructor; it stays null if
     * createStatement fails.
     */
    private Statement statement;
    private final String url;
    private final String user;
    /**
     * Receives connection and statement errors through logException, together with the current
     * thread.
     */
    public MyExceptionHandler mehandler = new MyExceptionHandler();
    /**
     * The directory of the selected output file.
     */
    private String outDir;
    /**
     * A changed file to save.
     */
    private File outCsvFile;
    /**
     * Trimmed delimiter text, refreshed at the start of every action so that the same separator is
     * used by CSVREAD and CSVWRITE.
     */
    private String delimiter;

    /**
     * Builds the panel and prepares the database; the log area is created first because
     * setDBConnection and the table methods append to it.
     */
    public LanleBex() {
        super(new BorderLayout());
        log = new JTextArea(5, 20);
        log.setMargin(new Insets(5, 5, 5, 5));
        log.setEditable(true);
        log.setDragEnabled(true);
        log.setFont(logFont);
        log.setBackground(Color.BLACK);
        log.setForeground(Color.GREEN);
        log.setCaretColor(Color.WHITE);

        logOut = new JTextArea(5, 20);
        JScrollPane logScrollPane = new JScrollPane(log);

        //Create a file chooser
        System.out.println(UIManager.getString("FileChooser.saveButtonText"));
        // One chooser serves both Open and Save, so the Save dialog starts in the folder of the
        // last opened file.
        fc = new JFileChooser();
        String currentDir = System.getProperty("user.dir");
        dir = new File(currentDir);
        fc.setCurrentDirectory(dir);


        user = "sa";
        password = "";
        // Points to an H2 file database named InstatCSV in a db folder below the working
        // directory; for example, a working directory /work gives jdbc:h2:/work/db/InstatCSV.
        url = "jdbc:h2:" + dir + "/db/InstatCSV";

        // The order matters: the statement needs a connection, and setDBConnection ends the
        // program when connecting fails, so createStatement is never reached with a failed
        // connection.
        connection = setDBConnection(url, user, password);
        statement = createStatement(connection);
        // Create the open button.
        openButton = new JButton("Open CSV file",
                createImageIcon("images/Open16.gif"));
        openButton.setFont(buttonFont);
        openButton.setToolTipText("Click on the button and select an Intrastat CSV file. ");
        openButton.addActionListener(this);
        // Create the save button.
        saveButton = new JButton("Save an aggregated CSV file and zip it.",
                createImageIcon("images/Save16.gif"));
        saveButton.setFont(buttonFont);
        saveButton.setToolTipText("Click on the button and save a file in CSV format. and then create a zip file.");
        saveButton.addActionListener(this);
        // Append file.
        appendFile = new JCheckBox("Append another file");
        appendFile.setToolTipText("Check if you need to append another file in this session");
        appendFile.addActionListener(this);
        // Delimiter name.
        delimiterLabel = new JLabel("Delimiter: ");
        delimiterName = new JTextField(" ; ");
        // erase the log.
        clrButton = new JButton("Erase the log",
                createImageIcon("images/JRootPaneMono16.gif"));
        clrButton.setFont(buttonFont);
        clrButton.addActionListener(this);
        clrButton.setToolTipText("Erase the activity log.");
        // help button.
        helpButton = new JButton("Help",
                createImageIcon("images/JAppletMono16.gif"));
        helpButton.setFont(buttonFont);
        helpButton.addActionListener(this);

        //For layout purposes, put the buttons in a separate panel
        JPanel buttonPanel = new JPanel(); // use FlowLayout
        // FlowLayout shows the controls in this order and wraps them to a new row when the window
        // is too narrow.
        buttonPanel.add(openButton);
        buttonPanel.add(appendFile);
        buttonPanel.add(saveButton);
        buttonPanel.add(delimiterLabel);
        buttonPanel.add(delimiterName);
        buttonPanel.add(clrButton);
        buttonPanel.add(helpButton);

        // Add the buttons and the log to this panel.
        add(buttonPanel, BorderLayout.PAGE_START);
        add(logScrollPane, BorderLayout.CENTER);

        // Each start begins with an empty table: the drop is followed by a fresh create, and
        // clearing the log afterwards removes the SQL echo of both steps.
        dropTable();
        createTable();
        log.setText(null);

    }

    /**
     * Drop the table in the H2 DB.
     *
     */
    private void dropTable() {

        // A plain drop table raises an error when the table is missing, as on a first run against
        // a new database; that error is only logged and the method returns normally.
        query = "drop table INSTATCSV;";
        log.append(query);
        try {
            // For DDL, executeUpdate returns 0, so the row count logged here is 0.
            countUpdated = statement.executeUpdate(query);
            log.append("\nTable INSTATCSV dropped. ");
            log.append("\nResultset has " + countUpdated + " rows." + "\n");
        } catch (org.h2.jdbc.JdbcSQLException ex) {

            log.append("\n" + ex.getOriginalMessage());
        } catch (SQLException ex) {
            log.append(ex.getMessage() + "\n");
        }
    }

    /**
     * Create the table in the H2 DB.
     */
    private void createTable() {

        // The amount columns (netmass, amountsu, invoicev, statv) start as text so that values
        // with decimal commas load as written; actionPerformed converts them to decimals after
        // loading. The id column is the primary key and is filled by the insert.
        query = "\n"
                + "create table instatcsv (\n"
                + "id int(9) primary key,\n"
                + "month char(2),\n"
                + "year char(4),\n"
                + "vatn char(12),\n"
                + "flow char(1),\n"
                + "destc char(2),\n"
                + "region char(2),\n"
                + "countryo char(2),\n"
                + "transact char(2),\n"
                + "transport char(1),\n"
                + "termdel char(1),\n"
                + "specialmov char(2),\n"
                + "cn8 char(8),\n"
                + "addcode char(2),\n"
                + "descript varchar(80),\n"
                + "netmass char(16),\n"
                + "amountsu char(16),\n"
                + "invoicev char(14),\n"
                + "statv char(14),\n"
                + "note1 varchar(40),\n"
                + "note2 varchar(40));\n";

        log.append("\n" + query);
        log.setCaretPosition(log.getDocument().getLength()); // to update the position
        try {
            countUpdated = statement.executeUpdate(query);
            log.append("\nTable INSTATCSV created. ");
            log.append("\nResultset has " + countUpdated + " rows." + "\n");
        } catch (org.h2.jdbc.JdbcSQLException ex) {         // TableAlreadyExists
            log.append("\n" + ex.getOriginalMessage());
        } catch (SQLException ex) {
            log.append(ex.getMessage() + "\n");
        }
    }

    /**
     * Connection of the URL.
     *
     * @param url
     * @param user
     * @param password
     * @return the connection.
     */
    private Connection setDBConnection(String url, String user, String password) {
        // Stores the connection in the field as well as returning it; on failure connectionFlag
        // becomes 1, the error is shown and the program stops, as nothing works without the database.
        try {
            // For an embedded file URL, H2 creates the database files if they do not exist yet, so
            // a first run starts with an empty database.
            connection = DriverManager.getConnection(url, user, password);
        } catch (SQLException ex) {
            log.append(ex.getMessage());
            mehandler.logException(Thread.currentThread(), ex);
            connectionFlag = 1;
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Warning", JOptionPane.INFORMATION_MESSAGE);
            System.exit(1);
            return connection;
        }
        connectionFlag = 0;
        return connection;
    }

    /**
     * It generate SQL statements.
     *
     * @param connection
     * @return the statement.
     */
    private Statement createStatement(Connection connection) {
        try {
            // Assigns the field as well as returning it; on failure the field keeps its earlier
            // value, which is null on the first call, and the error goes to the log and the
            // exception handler.
            statement = connection.createStatement();

        } catch (SQLException ex) {
            log.append(ex.getMessage());
            mehandler.logException(Thread.currentThread(), ex);
        }
        return statement;
    }

    /**
     * Listens to the buttons and the append checkbox.
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Read once per event, before the source is checked, so a changed delimiter takes effect
        // on the next Open or Save.
        delimiter = delimiterName.getText().trim();
        //Handle open button action.
        if (e.getSource() == openButton) {
            fc.setDialogTitle("Open file");
            fc.setDragEnabled(true);
            int returnVal = fc.showOpenDialog(LanleBex.this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                inFile = file;
                // The absolute path is embedded in the CSVREAD call below, so the load does not
                // depend on the working directory.
                String instatcsv = file.getAbsolutePath();
                log.append("\nOpening file:  " + file.getName()
                        + "\n"
                        + "\n");
                // It loads the instatcsv document.
                ReadFile doc = new ReadFile(file, log);
                // Check if the file exists.
                if (!file.exists()) {
                    // The option pane only serves as the parent component of the message dialog.
                    JOptionPane op = new JOptionPane();
                    op.setAlignmentX(0.50f);
                    op.setAlignmentY(0.50f);
                    JOptionPane.showMessageDialog(op,
                            "The file does not exist . . .",
                            "Warning",
                            JOptionPane.INFORMATION_MESSAGE);
                    log.append("The file does not exist.\n\n");
                    log.setCaretPosition(log.getDocument().getLength());
                    return;
                }
                // Check if the file is readable.
                if (!file.canRead()) {
                    JOptionPane op = new JOptionPane();
                    op.setAlignmentX(0.50f);
                    op.setAlignmentY(0.50f);
                    JOptionPane.showMessageDialog(op,
                            "The file cannot be opened for reading. . .",
                            "Warning",
                            JOptionPane.INFORMATION_MESSAGE);
                    log.append("The file cannot be opened for reading.\n\n");
                    log.setCaretPosition(log.getDocument().getLength());
                    return;
                }
                // Placement of the cursor image.
                log.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // The ReadFile is given the file and the log; loading into the table is done
                // separately by CSVREAD, which opens the file again by its path.
                doc.doRead();

                log.append("\n");
                log.setCaretPosition(log.getDocument().getLength());

                // if appendFile is unselected then drop it, else append to it.
                if (!appendFile.isSelected()) {
                    // Without append, each Open replaces the previous contents, so ids start again
                    // from 1.
                    dropTable();
                    createTable();
                } else {
                    // The amount columns are decimals since the last open; turn them back to text so
                    // that decimal commas can be inserted and replaced as in a new table.
                    query = "ALTER TABLE instatcsv ALTER COLUMN netmass char(16);\n"
                            + "ALTER TABLE instatcsv ALTER COLUMN amountsu char(16);\n"
                            + "ALTER TABLE instatcsv ALTER COLUMN invoicev char(14);\n"
                            + "ALTER TABLE instatcsv ALTER COLUMN statv char(14);\n";
                    // The four ALTER statements are sent in one executeUpdate call; on a first
                    // append after start-up, with no earlier Open, the columns are already text.
                    try {
                        countUpdated = statement.executeUpdate(query);
                        log.append("\n" + query);
                    } catch (SQLException ex) {
                        log.append(ex.getMessage());
                    }
                }
                // Store the current maximum id so that appended rows get new ids.
                query = "set @rmax = select max(rownum())rm from instatcsv;";
                // Only the side effect of setting the session variable @rmax matters here; after a
                // reset the table is empty, max returns NULL and @rmax is NULL.
                log.append(query + "\n");
                try {
                    countUpdated = statement.executeUpdate(query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }
                // It retrieves data from the CSV instatcsv file.
                query = "insert into instatcsv select rownum()+SET(@rmax, IFNULL(@rmax, 0)),\n *  from csvread('"
                        + instatcsv.replace("'", "''")
                        + "',\n'" + ("month;year;vatn;flow;destc;region;countryo;transact;"
                        + "transport;termdel;\n"
                        + "specialmov;cn8;addcode;descript;"
                        + "netmass;amountsu;invoicev;statv;\n"
                        + "note1;note2").replace(";", delimiter.replace("'", "''"))
                        + "', 'charset=cp1250 fieldSeparator="
                        + delimiter.replace("'", "''") + "');\n";

                // Each new row's id is rownum() plus @rmax, with IFNULL turning a NULL @rmax into
                // 0; for example, with 120 rows already loaded, a 50-line file gets ids 121 to
                // 170. Because the column names are supplied, CSVREAD treats the first line of the
                // file as data, not as a header. The ';' in the name list is replaced by the
                // chosen delimiter, single quotes in the path and delimiter are doubled to stay
                // inside the SQL literals, and the file is decoded as cp1250.
                log.append(query);
                log.setCaretPosition(log.getDocument().getLength());
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\nInsert to table INSTATCSV. ");
                    log.append("\nResultset has " + countUpdated + " rows.");

                } catch (org.h2.jdbc.JdbcSQLException sqle) {
                    log.append("\n" + sqle.getOriginalMessage());
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }
                // It changes DT decimal separator in a CSV file.
                query = "UPDATE  instatcsv SET netmass = replace(netmass,',','.'); \n"
                        + "UPDATE instatcsv SET amountsu = replace(amountsu,',','.'); \n"
                        + "UPDATE  instatcsv SET invoicev = replace(invoicev,',','.'); \n"
                        + "UPDATE  instatcsv SET statv = replace(statv,',','.'); \n";
                // Turns decimal commas into points, so 12,5 becomes 12.5 and the following ALTER
                // can parse it; rows from an earlier load already hold points, and replace leaves
                // them unchanged.
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }
                // Convert the numeric columns to decimals.
                query = "ALTER TABLE instatcsv ALTER COLUMN netmass decimal(12,3) ;\n"
                        + "ALTER TABLE instatcsv ALTER COLUMN amountsu decimal(12,3);\n"
                        + "ALTER TABLE instatcsv ALTER COLUMN invoicev decimal(14,0) ; \n"
                        + "ALTER TABLE instatcsv ALTER COLUMN statv decimal(14,0); \n";

                // Fixes the precision: mass and supplementary units keep three decimals, while
                // both values are whole numbers. A value that is not numeric makes this step fail,
                // and the error is only logged.
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());         
                }
                // Creates an index.
                query = "create index ikn8 on instatcsv(cn8 asc);";
                // After a reset, the index was dropped along with the table and is created again;
                // on an append it already exists, so the create fails and only the error is
                // logged.
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }
                // Placement of the cursor image.
                log.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            } else {
                log.append("\nOpening cancelled by a user.\n");
            }
            // Moves the caret to the end so that the scroll pane shows the newest log lines.
            log.setCaretPosition(log.getDocument().getLength());

            // Handle save button action.
        } else if (e.getSource() == saveButton) {

            fc.setDialogTitle("Save CSV file and zip it.");
            int returnVal = fc.showSaveDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                inFile = file;

                if (inFile != null) {
                    // Build the name of the output file.
                    file = fc.getSelectedFile();
                    // The suffix test ignores case and cuts the last four characters, so
                    // /data/jan.CSV gives /data/jan.GroupOut.csv, while jan.xls gives
                    // jan.xls.GroupOut.csv.
                    String outFile = file.getAbsolutePath();
                    outDir = file.getParent();
                    // remove a .csv or .txt suffix and add .GroupOut.csv
                    if (outFile.toLowerCase().endsWith(".csv") || outFile.toLowerCase().endsWith(".txt")) {
                        int len = outFile.length();
                        outFile = outFile.substring(0, len - 4) + ".GroupOut.csv";
                        outCsvFile = new File(outFile);
                    } else {
                        outFile = outFile + ".GroupOut.csv";
                        outCsvFile = new File(outFile);
                    }
                // Placement of the cursor image.
                    log.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    // CSVWRITE gets a relative file name, so the file lands in the process working
                    // directory and is moved afterwards. Rows are grouped on every descriptive
                    // column. Net mass and supplementary units are summed, and a sum of at least 1
                    // is rounded to whole units while the +0.000 keeps three decimals: 2.4 plus
                    // 0.35 gives 2.75, which is written as 3.000, while a sum of 0.4 stays 0.400.
                    // The final null adds a column holding NULL in every row, and no header row is
                    // written.
                    query = "CALL CSVWRITE('outCsvFile."
                            + "GroupOut.csv',\n"
                            + "'SELECT month, year, vatn, flow, destc, region, countryo, transact, transport, termdel,\n"
                            + "specialmov, cn8, addcode, descript, "
                            + "CASE WHEN sum(netmass) >= 1 THEN round(sum(netmass),0)+0.000\n"
                            + "      ELSE  sum(netmass)\n"
                            + "END AS netmass,\n"
                            + "CASE WHEN sum(amountsu) >= 1 THEN round(sum(amountsu),0)+0.000\n"
                            + "      ELSE  sum(amountsu)\n"
                            + "END AS amountsu,"
                            + "sum(invoicev),sum(statv),note1,note2,"
                            + "null from instatcsv group by vatn,\n"
                            + " year, month, cn8, addcode, flow, destc, countryo, specialmov, "
                            + "termdel, transact, transport, region, descript, note1, note2 order by vatn, year, month, flow, cn8, addcode, destc;\n' "
                            + ",'charset=cp1250 writeColumnHeader=false fieldSeparator="
                            + delimiter.replace("'", "''") + "')";

                    try {
                        countUpdated = statement.executeUpdate(query);
                        log.append("\nAggregated CSV file has " + countUpdated + " rows.");
                        log.append("\nAggregated INSTATCSV saved to " + outCsvFile + "  file." + "\n" + "\n");
                    } catch (org.h2.jdbc.JdbcSQLException ex) {
                        log.append("\n" + ex.getOriginalMessage());
                    } catch (SQLException ex) {
                        log.append(ex.getMessage());
                    }
                    //  CSVWRITE writes to a fixed file name; rename it to the chosen output file.
                    File out = new File("outCsvFile." + "GroupOut.csv");
                    // The move happens only when CSVWRITE produced the file; otherwise the target
                    // is neither deleted nor replaced.
                    if (out.exists()) {
                        // renameTo does not replace an existing file on every system.
                        outCsvFile.delete();
                        out.renameTo(outCsvFile);
                    }

                    //  Read from the saved file.
                    ReadFile doc = new ReadFile(outCsvFile, log);
                    // The saved output is handed to a ReadFile together with the log, the same way
                    // the input file is on Open.
                    doc.doRead();

                    log.append("\n");
                    log.setCaretPosition(log.getDocument().getLength());

                    log.append("\nAggregated INSTATCSV saved to " + outCsvFile + "  file." + "\n" + "\n");

                    ZipFiles utilZip = new ZipFiles();
                    String[] files = {outCsvFile.getAbsolutePath()};
                    // The zip is named after the path chosen in the dialog, not after the GroupOut
                    // name, so choosing /data/jan.csv gives /data/jan.csv.zip, which contains
                    // jan.GroupOut.csv.
                    String outF = file.getAbsolutePath() + ".zip";
                    boolean test = utilZip.zipIt(files, outF, log);
                    // The boolean from zipIt only decides whether the saving line is logged.
                    if (test) {
                        log.append("\nSaving: " + outF + " ." + "\n");
                    }
                // Placement of the cursor image.
                    log.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } else {
                    log.append("\nInput file is not entered.\n");
                }
            } else {
                log.append("\nSaving cancelled by a user.\n");
            }
            log.setCaretPosition(log.getDocument().getLength());
            // Show the help.
        } else if (e.getSource() == helpButton) {
            // A new non-modal dialog is built on every click, so several help windows can be open
            // at the same time.
            JDialog help = new JDialog();
            help.setResizable(true);
            JTextArea helpText = new JTextArea();
            JScrollPane jsp = new JScrollPane(helpText);
            helpText.setMargin(new Insets(5, 5, 5, 5));
            helpText.setFont(logFont);
            helpText.setWrapStyleWord(true);
            helpText.setLineWrap(true);
            helpText.setEditable(false);
            helpText.setText("\n   This tool enables to read up an import CSV file"
                    + " for Intrastat declarations and convert it to an aggregated"
                    + " CSV import file with the suffix GroupOut.csv then zip it."
                    + " After starting the application the table is empty."
                    + " The default delimiter setting is the semicolon but you can change it. "
                    + " You can use the checkbox to append another file in this session."
                    + " In your application you see an activity log so you can see the number of records."
                    + " The program is suitable for processing big CSV files.\n\n"
                    + "Record item                      position        max. length\n"
                    + "=============================================================\n"
                    + "month                                 1             2\n"
                    + "year                                  2             4\n"
                    + "VAT number                            3            10\n"
                    + "arrival / dispatch                    4             1\n"
                    + "country of destination                5             2\n"
                    + "region of origin code (dispatch)      6             2\n"
                    + "country of origin                     7             2\n"
                    + "nature of transaction                 8             2\n"
                    + "mode of transport                     9             1\n"
                    + "delivery terms                       10             3\n"
                    + "code of movement (special)           11             2\n"
                    + "combined nomenclature (CN8)          12             8\n"
                    + "statistical sign (additional code)   13             2\n"
                    + "description of goods                 14            80\n"
                    + "net mass                             15            12.3\n"
                    + "quantity in supplementary units      16            12.3\n"
                    + "invoiced value                       17            14\n"
                    + "statistical value                    18            14\n"
                    + "internal note 1                      19            40\n"
                    + "internal note 2                      20            40\n"
                    + "\n\n"
                    + "( By  XQZ )"
            );
            helpText.setCaretPosition(0);
            help.getContentPane().add(jsp);
            help.setTitle("Help");
            // The position is fixed in screen pixels and does not follow the main window.
            help.setLocation(700, 400);
            help.setSize(480, 280);
            help.setModal(false);
            help.setVisible(true);
        } else if (e.getSource() == clrButton) {
            // Only the text area is emptied; the table and its loaded rows stay as they are.
            log.setText(null);
        }
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     *
     * @param path
     * @return an image icon.
     */
    protected static ImageIcon createImageIcon(String path) {
        // getResource resolves a relative path against the lanlebex package, so images/Open16.gif
        // is looked up as lanlebex/images/Open16.gif on the class path; a null icon leaves the
        // button showing text only.
        java.net.URL imgURL = LanleBex.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Cannot find the file: " + path);
            return null;
        }
    }

    /**
     * Create the GUI.
     */
    private static void createAndShowGUI() {

        // Nimbus is used when it is installed; otherwise the default look and feel stays, and a
        // failure to set it is logged as SEVERE without stopping the start-up.
        try {

            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(LanleBex.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Create and set up the window.
        JFrame frame = new JFrame("Aggregation of Intrastat CSV file (for import) v. 0.76 ");
        // Closing the window ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setFont(buttonFont);
        // Create and set up the content pane.
        JComponent newContentPane = new LanleBex();
        // Constructing the panel here connects to the database and resets the table before the
        // window appears.
        newContentPane.setOpaque(true);
        frame.setContentPane(newContentPane);
        Toolkit theKit = frame.getToolkit();
        Dimension wndSize = theKit.getScreenSize();
        // Gives an 860 by 500 window whose top-left corner sits a quarter of the screen size from
        // the origin; on a 1920 by 1080 screen that corner is at 480, 270.
        frame.setBounds(wndSize.width / 4, wndSize.height / 4, 860, 500);
        // Display the window.
        frame.setVisible(true);
    }

    /**
     * Hands GUI construction to the event dispatch thread, where Swing components are meant to be
     * created and changed.
     */
    public static void main(String[] args) {
        /**
         * Schedules a job for the event dispatching thread.
         */
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }
        });

    }
}
