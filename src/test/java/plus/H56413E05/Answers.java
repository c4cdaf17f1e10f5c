/*
 * A JUnit rule that swaps System.out for an in-memory stream around each test and restores it
 * afterwards. callbacks() keeps only the printed lines that start with "callback ", which is the
 * form JSUtil.execCallback prints.
 */
package plus.H56413E05;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.rules.ExternalResource;

/** Keeps what a test prints, so that it can read the host stand-in's callback lines. */
public class Answers extends ExternalResource {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Override
    protected void before() {
        out = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @Override
    protected void after() {
        System.setOut(out);
    }

    List<String> callbacks() {
        // The buffer keeps growing through the test, so each call returns every callback printed
        // so far, not just the new ones.
        return Arrays.stream(printed.toString().split("\n")).filter(l -> l.startsWith("callback ")).collect(Collectors.toList());
    }
}
