/*
 * Drives b0_.start_here end to end through Run, which launches it in a child JVM from an empty
 * folder, then reads the files it wrote by suffix. Each test passes options, requires exit 0, and
 * checks stdout or the written .ped, .fam_basic, .cc.ped, .site_count, .genome_command and .map
 * files. START goes to the superclass constructor, so the inherited tests run against the same
 * main class. assertCaseControl holds the case-control row layout that two tests share.
 */
package b0_;

import static _tools.EarlyChecks.lastPrevalence;
import static _tools.EarlyChecks.penetrances;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyPed12Tests;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest extends EarlyPed12Tests {
    private static final String START = "b0_.start_here";

    StartHereTest() {
        super(START);
    }

    /** The logistic model writes families and case-control samples. */
    @Test
    void logisticModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4,6", "-b=1.2,1.5,1.3", "-dt-f=3",
                "-dt-cc=3,3");
        assertEquals(0, r.exit, r.out);
        // Three sites with genotypes 0, 1 or 2 give 3^3 = 27 combinations, so stdout must list 27
        // distinct penetrances.
        assertEquals(27, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        // 3 families of 12 members give 36 rows.
        assertEquals(36, r.lines(".fam_basic").size());
        assertCaseControl(r.lines(".cc.ped"), 3, 3, 10);
    }

    @Test
    void grrModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-grr-p=50", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=3", "-dt-cc=2,2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertCaseControl(r.lines(".cc.ped"), 2, 2, 10);
    }

    @Test
    void everyMafGetsAFolderWithEveryBatch() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05,0.1", "-site=2,4", "--mode-grr", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=1", "-batch=2");
        assertEquals(0, r.exit, r.out);
        for (String maf : List.of("maf0.05", "maf0.1")) {
            for (String batch : List.of("batch0", "batch1")) {
                // Two MAFs times two batches give four .ped files, each named by its MAF, a fixed
                // pieces/len/chr part and its batch.
                assertFamilies(r.lines(maf + "pieces1len10000chr0.0001" + batch + ".ped"), 1, 10);
            }
        }
        List<Path> counts = r.files(".site_count");
        assertEquals(2, counts.size(), counts.toString());
        for (Path count : counts) {
            // Only the second line is compared: each of the two .site_count files must report 2
            // selected sites out of 10.
            assertEquals("batch_times\t1\tselected_site\t2\tall_site\t10", Files.readAllLines(count).get(1));
        }
    }

    /** Each -rec entry takes its own length and pieces, whatever the order. */
    @Test
    void chromosomeModeTakesEachChromosomesLengthAndPieces() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4/2,4",
                "-b=1.2,1.5/1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        for (String[] chr : new String[][] {{"22", "1477", "65242"}, {"21", "1691", "67786"}}) {
            // For chromosome 22 this builds pieces1477len65242chr22batch0, so a swapped length or
            // pieces count would miss the file.
            String name = "pieces" + chr[1] + "len" + chr[2] + "chr" + chr[0] + "batch0";
            assertFamilies(r.lines(name + ".ped"), 1, 10);
            // The expected text is matched literally, including the double spaces after -pieces
            // and after -prop 0.
            assertTrue(r.lines(name + ".genome_command").get(0).contains("-pieces  " + chr[1] + " -len " + chr[2]
                    + " -s 10 -maf 0.05 -prop 0  -rec b36_probability/chr" + chr[0]), name);
            List<String> map = r.lines(name + ".map");
            assertEquals(10, map.size());
            assertTrue(map.stream().allMatch(l -> l.startsWith(chr[0] + "\t" + chr[0] + "_")), map.toString());
        }
    }

    /** Cases (status 2) first, then controls with family ids after the cases', no parents. */
    private static void assertCaseControl(List<String> cc, int cases, int controls, int snps) {
        assertEquals(cases + controls, cc.size(), String.join("\n", cc));
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length);
            // Row i must hold family id i+1 with father and mother 0; for example, the fourth row
            // reads 4, then 0 0.
            assertEquals(i + 1 + " 0 0", c[0] + " " + c[2] + " " + c[3]);
            assertTrue(Integer.parseInt(c[1]) >= 7);
            // With 3 cases and 3 controls, rows 0 to 2 must have status 2 and rows 3 to 5 status
            // 1.
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
        }
    }
}
