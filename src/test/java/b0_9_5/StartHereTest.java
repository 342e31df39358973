/*
 * Tests for the b0_9_5.start_here entry point. The tests it shares with b0_8 come from
 * LaterVersions0_8Tests, which gets the entry class through the constructor. The one test added
 * here runs GRR mode twice with the same seed, first with a MAF range and then with a fixed MAF.
 * Each run's debug lines giving the drawn frequencies are checked, and its batch0.ped rows are
 * passed to checkFamilies.
 */
package b0_9_5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.LaterVersions0_8Tests;
import _tools.Run;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** b0_9_5's start; the tests it shares with b0_8 are in LaterVersions0_8Tests. */
class StartHereTest extends LaterVersions0_8Tests {
    /**
     * Handed to the parent, so the inherited tests start the same entry class as the test below.
     */
    static final String MAIN = "b0_9_5.start_here";

    StartHereTest() {
        super(MAIN);
    }

    @Test
    void grrAlleleFrequencyRangeAndFixedValue() throws Exception {
        // Captures three tab-separated fields. Only the third, the drawn frequency, is checked.
        Pattern maf = Pattern.compile("grr maf function:\t(\\S+)\t(\\S+)\t(\\S+)");
        // Both runs share seed 11 and every other option, so the MAF option is the only
        // difference.
        Run r = Run.start(MAIN, "-p=1,200", "-s=10", "-site=2,4", "--mode-grr", "-grr-p=30", "-grr-maf-r=0.1,0.3",
                "--debug", "-dt-f=1", "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("grr Maf type:\trandom probability: 0.1,0.3"), r.out);
        Matcher m = maf.matcher(r.out);
        int n = 0;
        for (; m.find(); n++) {
            double f = Double.parseDouble(m.group(3));
            // The -grr-maf-r=0.1,0.3 range is treated as half-open: 0.1 passes and 0.3 fails.
            assertTrue(f >= 0.1 && f < 0.3, m.group());
        }
        // Without this count, output with no maf function lines at all would pass the loop.
        assertTrue(n > 0, r.out);
        checkFamilies(r.lines("batch0.ped"), 1, 10, r.out);

        r = Run.start(MAIN, "-p=1,200", "-s=10", "-site=2,4", "--mode-grr", "-grr-p=30", "-grr-maf-p=0.2", "--debug",
                "-dt-f=1", "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("grr Maf type:\tfix probability: 0.2"), r.out);
        m = maf.matcher(r.out);
        for (n = 0; m.find(); n++) {
            // Compared as text, so the fixed value must be printed exactly as 0.2.
            assertEquals("0.2", m.group(3), m.group());
        }
        assertTrue(n > 0, r.out);
        checkFamilies(r.lines("batch0.ped"), 1, 10, r.out);
    }
}
