package b0_7_0;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.B0_7_0And1Tests;
import _tools.Run;
import org.junit.jupiter.api.Test;

/** The shared tests come from B0_7_0And1Tests and B0_7Tests; here are this version's own. */
class StartHereTest extends B0_7_0And1Tests {
    private static final String MAIN = "b0_7_0.start_here";

    StartHereTest() {
        super(MAIN);
    }

    /** One site group is repeated for all three chromosome entries, not two. */
    @Test
    void oneSiteGroupServesThreeChromosomeEntries() throws Exception {
        Run r = Run.start(MAIN, "-p=1,40", "-rec=0,23,23", "-site=1", "--mode-grr", "-grr-p=50", "-par=0.1", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("[1, 1, 1]"), r.out);
        assertEquals(3, r.out.lines().filter(l -> l.startsWith("end at")).count(), r.out);
        assertEquals(2, r.files(".ped").size(), r.out);
    }
}
