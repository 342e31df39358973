package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The tests that b0_, b0_1 and b0_2 run alike; main is the version's start class. */
public abstract class EarlyPedTests {
    protected final String main;

    protected EarlyPedTests(String main) {
        this.main = main;
    }

    @Test
    public void noArgumentsPrintsUsageOnly() throws Exception {
        Run r = Run.start(main);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-p\tpop number") && r.out.contains("--mode-grr"), r.out);
        assertTrue(r.files("_.parameter").isEmpty(), r.out);
    }
}
