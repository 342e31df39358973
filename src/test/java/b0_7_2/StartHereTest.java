package b0_7_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.B0_7Tests;
import _tools.Run;
import org.junit.jupiter.api.Test;

/**
 * The shared tests come from B0_7Tests; here are this version's own forms of the two tests whose
 * output lines differ from b0_7_0 and b0_7_1. This version prints "Beta0:" before each beta.
 */
class StartHereTest extends B0_7Tests {
    private static final String MAIN = "b0_7_2.start_here";

    StartHereTest() {
        super(MAIN, "Beta0:");
    }

    @Test
    void dominantAndRecessiveModelsChangeTheLogisticModel() throws Exception {
        String[] args = {"-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-dt-f=1", "-seed=5"};
        Run d = Run.start(MAIN, with(args, "--d"));
        Run rec = Run.start(MAIN, with(args, "--r"));
        assertEquals(0, d.exit, d.out);
        assertEquals(0, rec.exit, rec.out);
        assertTrue(d.out.contains("disease_model:\tdominout"), d.out);
        assertTrue(rec.out.contains("disease_model:\trecessive"), rec.out);
        assertFamilies(d.lines(".ped"), 1, 10, 1);
        assertFamilies(rec.lines(".ped"), 1, 10, 1);
        assertNotEquals(betas(d).get(0)[0], betas(rec).get(0)[0], d.out + rec.out);
    }

    @Test
    void sitesByFragmentPositionAndByFragmentProportion() throws Exception {
        // This version prints the chosen sites of this form only with --debug.
        Run pos = Run.start(MAIN, "-p=1,100", "-s=12", "-pieces=3", "-site=1:1;2:2", "-b=0.5,0.8", "--mode-beta",
                "-dt-f=1", "-seed=4", "--debug");
        assertEquals(0, pos.exit, pos.out);
        assertTrue(pos.out.contains("comupte_site_list_3\t[0, 5]"), pos.out);
        assertFamilies(pos.lines(".ped"), 1, 12, 1);
        Run prop = Run.start(MAIN, "-p=1,100", "-s=12", "-pieces=3", "-site=2:0.5", "-b=0.5", "--mode-beta",
                "-dt-f=1", "-seed=4");
        assertEquals(0, prop.exit, prop.out);
        assertTrue(prop.out.contains("selected site in site probability a list\t[4, 5, 6, 7]"), prop.out);
        assertFamilies(prop.lines(".ped"), 1, 12, 1);
    }
}
