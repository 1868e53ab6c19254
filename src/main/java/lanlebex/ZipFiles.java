package lanlebex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextArea;

/**
 * Zips files.
 *
 *
 */
public class ZipFiles {

    /**
     * Writes each file into a new zip file, as an entry named by the file's own name.
     *
     * @param files
     * @param outF
     * @param log
     * @return true when the zip file is written.
     */
    public boolean zipIt(String[] files, String outF, JTextArea log) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outF))) {
            for (String name : files) {
                File file = new File(name);
                zos.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), zos);
                zos.closeEntry();
            }
        } catch (IOException ex) {
            log.append(ex.getMessage() + "\n");
            return false;
        }
        return true;
    }
}
