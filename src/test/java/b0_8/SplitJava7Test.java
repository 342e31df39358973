/*
 * Runs b0_8.start_here in beta mode with one site, 10 SNPs, 3 families and a fixed seed. It checks
 * the .ped width against the .map and that Beta0 changes with the site's beta.
 */
package b0_8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import _tools.Run;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Haplotypes are split in the Java 7 shape that the indexes were written for. */
class SplitJava7Test {
    private static Run beta(String b) throws Exception {
        Run r = Run.start("b0_8.start_here", "-p=1,200", "-s=10", "-rec=0.0001", "-site=2", "-b=" + b,
                "--mode-beta", "-dt-f=3", "-seed=5");
        assertEquals(0, r.exit, r.out);
        return r;
    }

    private static String beta0(Run r) {
        // Takes the first token after Beta0:; when there is no match, the whole output is
        // returned.
        Matcher m = Pattern.compile("Beta0:\\s*(\\S+)").matcher(r.out);
        return m.find() ? m.group(1) : r.out;
    }

    @Test
    void familyPedHoldsTwoGenotypesPerMapRow() throws Exception {
        Run r = beta("1.5");
        int markers = r.lines(".map").size();
        assertEquals(10, markers);
        for (String row : r.lines(".ped")) {
            // Six fixed fields plus two per marker, so 10 markers give 26 fields.
            assertEquals(6 + 2 * markers, row.trim().split("\\s+").length, row);
        }
    }

    @Test
    void oneSiteBetaChangesBeta0() throws Exception {
        assertNotEquals(beta0(beta("1.5")), beta0(beta("50")));
    }
}
