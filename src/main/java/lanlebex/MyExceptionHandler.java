package lanlebex;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes exceptions that the application catches to the Java log.
 *
 *
 */
public class MyExceptionHandler {

    /**
     * Logs the exception with the name of the thread that caught it.
     *
     * @param t
     * @param e
     */
    public void logException(Thread t, Throwable e) {
        Logger.getLogger(LanleBex.class.getName()).log(Level.SEVERE,
                "Exception in thread " + t.getName(), e);
    }
}
