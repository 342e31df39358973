package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The two tests b0_7_0 and b0_7_1 share on top of {@link B0_7Tests}: these versions print the disease
 * model as "beta_pow:" and the chosen fragment-proportion sites as "comupte_site_list_3" without
 * --debug. b0_7_2 prints them otherwise and keeps its own forms of these tests.
 */
public abstract class B0_7_0And1Tests extends B0_7Tests {
    protected B0_7_0And1Tests(String main) {
        super(main, "Beta:");
    }

    @Test
    public void dominantAndRecessiveModelsChangeTheLogisticModel() throws Exception {
        String[] args = {"-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-dt-f=1", "-seed=5"};
        Run d = Run.start(main, with(args, "--d"));
        Run rec = Run.start(main, with(args, "--r"));
        assertEquals(0, d.exit, d.out);
        assertEquals(0, rec.exit, rec.out);
        assertTrue(d.out.contains("beta_pow:\tdominout"), d.out);
        assertTrue(rec.out.contains("beta_pow:\trecessive"), rec.out);
        assertFamilies(d.lines(".ped"), 1, 10, 1);
        assertFamilies(rec.lines(".ped"), 1, 10, 1);
        assertNotEquals(betas(d).get(0)[0], betas(rec).get(0)[0], d.out + rec.out);
    }

    @Test
    public void sitesByFragmentPositionAndByFragmentProportion() throws Exception {
        Run pos = Run.start(main, "-p=1,100", "-s=12", "-pieces=3", "-site=1:1;2:2", "-b=0.5,0.8", "--mode-beta",
                "-dt-f=1", "-seed=4");
        assertEquals(0, pos.exit, pos.out);
        assertTrue(pos.out.contains("comupte_site_list_3\t[0, 5]"), pos.out);
        assertFamilies(pos.lines(".ped"), 1, 12, 1);
        Run prop = Run.start(main, "-p=1,100", "-s=12", "-pieces=3", "-site=2:0.5", "-b=0.5", "--mode-beta",
                "-dt-f=1", "-seed=4");
        assertEquals(0, prop.exit, prop.out);
        assertTrue(prop.out.contains("comupte_site_list_3\t[4, 5, 6, 7]"), prop.out);
        assertFamilies(prop.lines(".ped"), 1, 12, 1);
    }
}
