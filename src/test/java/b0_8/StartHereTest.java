package b0_8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.LaterVersions0_8Tests;
import _tools.Run;
import org.junit.jupiter.api.Test;

/** b0_8's start; the tests it shares with b0_9_5 are in LaterVersions0_8Tests. */
class StartHereTest extends LaterVersions0_8Tests {
    static final String MAIN = "b0_8.start_here";

    StartHereTest() {
        super(MAIN);
    }

    /** --debug must not switch on the dominant model. */
    @Test
    void debugKeepsTheAdditiveModel() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "--debug", "-dt-f=1",
                "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("debug_mode:\ttrue"), r.out);
        assertTrue(r.out.contains("disease_model:\ta\n"), r.out);
        checkFamilies(r.lines("batch0.ped"), 1, 10, r.out);
    }

    /** -s=-1 given outright with a probability -rec is refused as a missing -s, and nothing is written. */
    @Test
    void explicitMinusOneSnpsAsksForS() throws Exception {
        LaterVersions0_8Tests.assertMinusOneSnpsAskForS(MAIN);
    }
}
