/*
 * Creates a LanleBex panel, then starts the program through its static main.
 */
package lanlebex;

/**
 * Main class.
 * 
 * 
 * 
 */
public class Main {

    private static LanleBex instat;

    public static void main(String[] args) {

        instat = new LanleBex();
        instat.main(args);

    }

 
}
