package b0_7_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.B0_7_0And1Tests;
import _tools.LaterVersions0_8Tests;
import _tools.Run;
import org.junit.jupiter.api.Test;

/** The shared tests come from B0_7_0And1Tests and B0_7Tests; here are this version's own. */
class StartHereTest extends B0_7_0And1Tests {
    private static final String MAIN = "b0_7_1.start_here";

    StartHereTest() {
        super(MAIN);
    }

    /** --debug leaves the additive model as it is (it used to switch on the dominant one). */
    @Test
    void debugDoesNotSwitchOnTheDominantModel() throws Exception {
        String[] args = {"-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-dt-f=1", "-seed=5"};
        Run plain = Run.start(MAIN, args);
        Run debug = Run.start(MAIN, with(args, "--debug"));
        assertEquals(0, debug.exit, debug.out);
        assertTrue(debug.out.contains("beta_pow:\tn\n") && debug.out.contains("debug_mode:\ttrue"), debug.out);
        assertFamilies(debug.lines(".ped"), 1, 10, 1);
        assertEquals(betas(plain).get(0)[0], betas(debug).get(0)[0], plain.out + debug.out);
    }

    /** -s=-1 given outright with a probability -rec is refused as a missing -s, and nothing is written. */
    @Test
    void explicitMinusOneSnpsAsksForS() throws Exception {
        LaterVersions0_8Tests.assertMinusOneSnpsAskForS(MAIN);
    }
}
