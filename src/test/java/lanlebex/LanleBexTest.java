/*
 * Drives the application window through its action handler without showing dialogs, then checks
 * the effects. Each test gets a fresh LanleBex, and press puts a Chooser in its fc field and fires
 * an ActionEvent whose source picks the button. Results are read back from the H2 table instatcsv
 * over JDBC, from the saved CSV in cp1250, from the zip, and from the static log. The database and
 * the log are shared between tests, so the tests rely on a new LanleBex emptying both, which the
 * first test asserts.
 */
package lanlebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Presses the buttons of the window as Main builds it; only the file chooser's answer is given.
 */
public class LanleBexTest {

    /**
     * Answers the file chooser with a file, or cancels it when the file is null.
     */
    static class Chooser extends JFileChooser {

        /**
         * A null answer stands for the user cancelling.
         */
        private final File answer;

        Chooser(File answer) {
            this.answer = answer;
        }

        @Override
        public int showOpenDialog(Component parent) {
            // This is what lets press(source, null) drive the cancel path, as in the "Opening
            // cancelled by a user." check.
            return answer == null ? CANCEL_OPTION : APPROVE_OPTION;
        }

        @Override
        public int showSaveDialog(Component parent) {
            // Save dialogs get the same answer as open dialogs, so one Chooser serves both
            // buttons.
            return showOpenDialog(parent);
        }

        @Override
        public File getSelectedFile() {
            return answer;
        }
    }

    static final Charset CP1250 = Charset.forName("cp1250");

    /**
     * Ordering by id keeps the row order stable, because the tests compare whole lists.
     */
    private static final String TABLE = "select id, netmass, descript from instatcsv order by id";

    /**
     * The fields of a saved line up to the CN8 code, alike in every group of the records below.
     */
    private static final String GROUP = "\"01\";\"2026\";\"CZ12345678\";\"A\";\"DE\";\"10\";\"DE\";\"11\";\"3\";\"D\";;";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LanleBex app;

    @Before
    public void start() {
        app = new LanleBex();
    }

    private void press(Object source, File answer) {
        // A new chooser is set before every event so that each press sees only its own answer.
        app.fc = new Chooser(answer);
        app.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null));
    }

    /**
     * A record of 20 fields as the help lists them, separated by semicolons.
     */
    private static String record(String cn8, String netmass) {
        // The CN8 code is field 12 and the net mass field 15, both written with decimal commas as
        // the input files use them; the last three values, 1,5, 100 and 110, are summed per group
        // when saving.
        return "01;2026;CZ12345678;A;DE;10;DE;11;3;D;;" + cn8 + ";;Šrouby;" + netmass + ";1,5;100;110;;";
    }

    private File csv(String name, String... records) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), Arrays.asList(records), CP1250);
        return file;
    }

    /**
     * Two records of one CN8 code and one of another.
     */
    private File threeRecords() throws IOException {
        return csv("in.csv", record("73181500", "12,5"), record("73181500", "0,2"), record("84713000", "0,3"));
    }

    private static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        // The URL is built from the working directory, so the tests must run from the folder that
        // holds db/InstatCSV.
        try (Connection c = DriverManager.getConnection(
                "jdbc:h2:" + new File(System.getProperty("user.dir")) + "/db/InstatCSV", "sa", "");
                ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                rows.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
            }
        }
        return rows;
    }

    @Test
    public void startEmptiesTheTableAndTheLog() throws Exception {
        press(app.openButton, csv("in.csv", record("73181500", "12,5")));
        assertEquals(1, rows(TABLE).size());
        // Building a second instance is what must empty the table filled by the first one.
        app = new LanleBex();
        assertEquals(0, rows(TABLE).size());
        assertEquals("", LanleBex.log.getText());
    }

    @Test
    public void openLoadsTheRecordsWithDecimalCommas() throws Exception {
        press(app.openButton, threeRecords());
        // "12,5" comes back as 12.500, so the decimal comma is converted and the mass is kept with
        // three decimals.
        assertEquals(Arrays.asList("1 12.500 Šrouby", "2 0.200 Šrouby", "3 0.300 Šrouby"), rows(TABLE));

        press(app.openButton, null);
        assertTrue(LanleBex.log.getText().endsWith("\nOpening cancelled by a user.\n"));
    }

    private List<String> saved() throws IOException {
        return Files.readAllLines(new File(tmp.getRoot(), "out.GroupOut.csv").toPath(), CP1250);
    }

    @Test
    public void saveWritesTheAggregatedCsvAndZipsIt() throws Exception {
        press(app.openButton, threeRecords());
        press(app.saveButton, new File(tmp.getRoot(), "out.csv"));
        // For the first group, 100+100 gives "200" and 110+110 gives "220". Saving out.csv writes
        // out.GroupOut.csv and zips it as out.csv.zip.
        assertEquals(Arrays.asList(GROUP + "\"73181500\";;\"Šrouby\";\"13.000\";\"3.000\";\"200\";\"220\";;;",
                GROUP + "\"84713000\";;\"Šrouby\";\"0.300\";\"2.000\";\"100\";\"110\";;;"), saved());
        File out = new File(tmp.getRoot(), "out.GroupOut.csv");
        try (ZipFile zip = new ZipFile(new File(tmp.getRoot(), "out.csv.zip"))) {
            // The zip entry must match the saved file byte for byte.
            assertArrayEquals(Files.readAllBytes(out.toPath()),
                    zip.getInputStream(zip.getEntry("out.GroupOut.csv")).readAllBytes());
        }
        assertTrue(LanleBex.log.getText().contains("\nSaving: " + tmp.getRoot() + "/out.csv.zip ."));

        // Records that differ in the description stay apart, and the earlier file is replaced.
        press(app.openButton, csv("in.csv", record("73181500", "12,5"), record("73181500", "0,2").replace("Šrouby", "Matice")));
        press(app.saveButton, new File(tmp.getRoot(), "out.csv"));
        // The Matice record forms its own group with its unsummed values 0.200, 2.000, 100 and
        // 110.
        assertTrue(saved().contains(GROUP + "\"73181500\";;\"Matice\";\"0.200\";\"2.000\";\"100\";\"110\";;;"));

        // No zip can be written in a folder that does not exist, and no saving is then reported.
        LanleBex.log.setText(null);
        press(app.saveButton, new File(tmp.getRoot(), "missing/out.csv"));
        assertFalse(LanleBex.log.getText().contains("Saving:"));
    }

    @Test
    public void appendGoesOnWithTheIdsAndConvertsDecimalCommas() throws Exception {
        press(app.openButton, threeRecords());
        app.appendFile.setSelected(true);
        press(app.openButton, csv("more.csv", record("84713000", "0,2")));
        // Appending continues the ids at 4 instead of starting again at 1.
        assertEquals(Arrays.asList("1 12.500 Šrouby", "2 0.200 Šrouby", "3 0.300 Šrouby", "4 0.200 Šrouby"),
                rows(TABLE));
        press(app.saveButton, new File(tmp.getRoot(), "out.csv"));
        // Index 1 is the 84713000 group, 0,3 plus 0,2 giving 0.500 and 100+100 giving 200.
        assertEquals(GROUP + "\"84713000\";;\"Šrouby\";\"0.500\";\"3.000\";\"200\";\"220\";;;", saved().get(1));
    }

    @Test
    public void delimiterSeparatesTheFieldsReadAndWritten() throws Exception {
        // The field holds spaces around the bar, while the files use a bare bar both when read and
        // when written.
        app.delimiterName.setText(" | ");
        press(app.openButton, csv("in.csv", record("73181500", "12,5").replace(';', '|'),
                record("84713000", "0,3").replace(';', '|')));
        assertEquals(Arrays.asList("1 12.500 Šrouby", "2 0.300 Šrouby"), rows(TABLE));
        press(app.saveButton, new File(tmp.getRoot(), "out.csv"));
        assertEquals((GROUP + "\"73181500\";;\"Šrouby\";\"13.000\";\"2.000\";\"100\";\"110\";;;").replace(';', '|'),
                saved().get(0));
    }

    @Test
    public void helpShowsTheRecordTableAndEraseEmptiesTheLog() {
        press(app.helpButton, null);
        JDialog help = null;
        // If no visible dialog titled Help exists, help stays null and the next line fails the
        // test.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && "Help".equals(((JDialog) w).getTitle()) && w.isVisible()) {
                help = (JDialog) w;
            }
        }
        // The help text is expected to be the view of a scroll pane that is the content pane's
        // first component.
        JTextArea text = (JTextArea) ((JScrollPane) help.getContentPane().getComponent(0)).getViewport().getView();
        // This row of the help lists CN8 at field 12 with length 8, matching where record puts the
        // code.
        assertTrue(text.getText().contains("combined nomenclature (CN8)          12             8"));
        help.dispose();

        LanleBex.log.append("something");
        press(app.clrButton, null);
        assertEquals("", LanleBex.log.getText());
    }
}
