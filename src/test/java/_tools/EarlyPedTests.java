package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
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

    /** -seed reaches GENOME with no -rec. */
    @Test
    public void seedWithoutRecReachesGenome() throws Exception {
        Run r = Run.start(main, "-p=100", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-par=0.05", "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertEquals(List.of("seed=11"), r.lines(".seed"));
    }
}
