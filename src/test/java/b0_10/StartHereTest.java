/*
 * Runs b0_10.start_here in a child JVM through Run and checks its usage text, its -v output, a GRR
 * run with families and case-controls, and the refusal of -s=-1. The tests shared with the other
 * b0_10 versions come from the superclass, which receives MAIN.
 */
package b0_10;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.LaterVersions0_10Tests;
import _tools.LaterVersions0_8Tests;
import _tools.Run;
import org.junit.jupiter.api.Test;

/** b0_10's start; the tests it shares with the other b0_10 versions are in LaterVersions0_10Tests. */
class StartHereTest extends LaterVersions0_10Tests {
    static final String MAIN = "b0_10.start_here";

    StartHereTest() {
        super(MAIN);
    }

    @Test
    void noArgumentsPrintsUsageAndWritesNothing() throws Exception {
        Run r = Run.start(MAIN);
        assertEquals(0, r.exit, r.out);
        // With no options the program prints the version and usage, exits 0 and writes no .ped.
        assertTrue(r.out.contains("The current version is beta"), r.out);
        assertTrue(r.out.contains("-dt-cc: number of unrelated cases and controls."), r.out);
        assertTrue(r.files(".ped").isEmpty());
    }

    @Test
    void versionFlagPrintsOnlyTheVersion() throws Exception {
        Run r = Run.start(MAIN, "-v", "-p=1,200");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("The current version is beta"), r.out);
        // -v stops before the parameters are echoed, even with -p after it, and no .parameter file
        // is written.
        assertFalse(r.out.contains("program parameter"), r.out);
        assertTrue(r.files(".parameter").isEmpty());
    }

    @Test
    void grrFamiliesAndCaseControls() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-s=20", "-site=1,2,3", "--mode-grr", "-grr-p=30", "-grr-f0=0.05",
                "-par=0.05", "-dt-f=5", "-dt-cc=10,10", "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        // GRR mode skips the logistic fit, so no Beta0 line may appear.
        assertFalse(r.out.contains("Beta0:"), r.out);
        checkFamilies(r.lines("batch0.ped"), 5, 20, 1);
        checkCaseControls(r.lines(".cc.ped"), 10, 10, 20);
        // -s=20 gives one .map row per SNP.
        assertEquals(20, r.lines(".map").size());
    }

    /** -s=-1 given outright with a probability -rec is refused as a missing -s, and nothing is written. */
    @Test
    void explicitMinusOneSnpsAsksForS() throws Exception {
        LaterVersions0_8Tests.assertMinusOneSnpsAskForS(MAIN);
    }
}
