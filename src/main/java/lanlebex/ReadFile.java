package lanlebex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JTextArea;

/**
 * Shows the lines of a CSV file in the activity log.
 *
 *
 */
public class ReadFile {

    private final File file;
    private final JTextArea log;

    /**
     * Keeps the file and the log; the file is opened by doRead.
     *
     * @param file
     * @param log
     */
    public ReadFile(File file, JTextArea log) {
        this.file = file;
        this.log = log;
    }

    /**
     * Reads the file as cp1250 text, the charset of CSVREAD and CSVWRITE, and appends each line to
     * the log.
     */
    public void doRead() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), "cp1250"))) {
            String line;
            while ((line = in.readLine()) != null) {
                log.append(line + "\n");
            }
        } catch (IOException ex) {
            log.append(ex.getMessage() + "\n");
        }
    }
}
