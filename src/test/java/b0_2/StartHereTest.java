/*
 * Runs b0_2.start_here in a child JVM through Run and checks what each option combination writes:
 * families, case-controls, .map rows, genome commands, and the penetrance and prevalence lines on
 * stdout. The tests cover more than ten selected sites, the logistic and GRR models, batches with
 * a fixed seed, -numaff/-pre/-prop, --debug and per-chromosome -rec runs. START goes to the
 * superclass constructor, so the inherited tests run on the same main class. assertCaseControl
 * holds the case-control row layout.
 */
package b0_2;

import static _tools.EarlyChecks.lastPrevalence;
import static _tools.EarlyChecks.penetrances;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyPed12Tests;
import _tools.Run;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest extends EarlyPed12Tests {
    private static final String START = "b0_2.start_here";

    StartHereTest() {
        super(START);
    }

    /**
     * More than 10 selected sites turn a logistic run to GRR, which takes its default values.
     * (b0_ takes the same path, but builds its 3^11-entry table for minutes.)
     */
    @Test
    void moreThanTenSitesTurnALogisticRunToGrr() throws Exception {
        // -site=1:0.5 with -s=11 selects all 11 SNPs, as the .select_site count below shows.
        Run r = Run.start(START, "-p=1,100", "-s=11", "-maf=0.05", "-site=1:0.5", "-b=1.2", "-dt-f=1", "-dt-cc=1,1");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tBETA"), r.out);
        assertEquals(11, r.lines(".select_site").size(), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        assertFamilies(r.lines("batch0.ped"), 1, 11);
        // -dt-cc=1,1 gives one case row and one control row.
        assertEquals(2, r.lines(".cc.ped").size(), r.out);
    }

    /** A single-fragment .map has one row per SNP of the .ped. */
    @Test
    void logisticModelWritesFamiliesCaseControlAndMap() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4,6", "-b=1.2,1.5,1.3", "-dt-f=3",
                "-dt-cc=3,3");
        assertEquals(0, r.exit, r.out);
        assertEquals(27, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertEquals(36, r.lines(".fam_basic").size());
        assertCaseControl(r.lines(".cc.ped"), 3, 3, 10);
        List<String> map = r.lines(".map");
        assertEquals(10, map.size(), map.toString());
        // With one fragment, every .map row names chromosome 1 and a 1_0 marker prefix.
        assertTrue(map.stream().allMatch(l -> l.startsWith("1\t1_0\t")), map.toString());
    }

    @Test
    void grrModelWithSeedWritesEveryBatch() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-grr-p=50", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=3", "-dt-cc=2,2", "-batch=2", "-seed=4242");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        for (String batch : List.of("batch0", "batch1")) {
            assertFamilies(r.lines(batch + ".ped"), 3, 10);
            assertCaseControl(r.lines(batch + ".cc.ped"), 2, 2, 10);
            assertEquals(10, r.lines(batch + ".map").size());
            // Each batch's genome command must carry the given seed, and both batches must list
            // the same .snp_source lines.
            assertTrue(r.lines(batch + ".genome_command").get(0).contains(" -seed 4242 "), batch);
        }
        assertEquals(r.lines("batch0.snp_source"), r.lines("batch1.snp_source"));
    }

    @Test
    void numaffPreAndPropReachTheRun() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=3", "-numaff=2",
                "-pre=0.1", "-prop=1");
        assertEquals(0, r.exit, r.out);
        // The reported prevalence follows -pre=0.1 instead of 0.05.
        assertEquals(0.1, lastPrevalence(r.out), 0.005, r.out);
        assertTrue(r.lines(".genome_command").get(0).contains(" -prop 1 "), r.out);
        List<String> ped = r.lines(".ped");
        assertFamilies(ped, 3, 10);
        for (int f = 0; f < 3; f++) {
            int left = 0;
            int right = 0;
            // Members 6 to 11 of family f, in rows 12f+6 to 12f+11, are split into members 6 to 8
            // and members 9 to 11; column 5 holds the affection status.
            for (int m = 6; m < 12; m++) {
                if (ped.get(12 * f + m).split("\t")[5].equals("2")) {
                    if (m < 9) {
                        left++;
                    } else {
                        right++;
                    }
                }
            }
            // -numaff=2 requires one of the two groups to hold at least two affected members; for
            // example, counts 1 and 2 pass, but 1 and 1 fail.
            assertTrue(left >= 2 || right >= 2, "family " + (f + 1) + ": " + left + " " + right);
        }
    }

    /** --debug keeps the additive model. */
    @Test
    void debugKeepsTheAdditiveModel() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=1", "--debug");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("beta_pow:\tn\n") && r.out.contains("debug_mode:\ttrue"), r.out);
        // Two sites give 3^2 = 9 genotype combinations, hence 9 distinct penetrances.
        assertEquals(9, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertFamilies(r.lines(".ped"), 1, 10);
    }

    /** Each -rec entry takes its own length and pieces, whatever the order. */
    @Test
    void chromosomeModeTakesEachChromosomesLengthAndPieces() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4/2,4",
                "-b=1.2,1.5/1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        for (String[] chr : new String[][] {{"22", "1477", "65242"}, {"21", "1691", "67786"}}) {
            String name = "pieces" + chr[1] + "len" + chr[2] + "chr" + chr[0] + "batch0";
            assertFamilies(r.lines(name + ".ped"), 1, 10);
            // Runs of spaces are collapsed first, so the expected text needs single spaces only.
            assertTrue(r.lines(name + ".genome_command").get(0).replaceAll(" +", " ").contains("-pieces " + chr[1]
                    + " -len " + chr[2] + " -s 10 -maf 0.05 -prop 0 -rec b36_probability/chr" + chr[0]), name);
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
            // Six fixed columns plus two alleles per SNP give 26 columns for 10 SNPs.
            assertEquals(6 + 2 * snps, c.length);
            // Row i holds family id i+1 and parent ids 0 0, so family ids run 1, 2, 3 in row
            // order.
            assertEquals(i + 1 + " 0 0", c[0] + " " + c[2] + " " + c[3]);
            assertTrue(Integer.parseInt(c[1]) >= 7);
            // Status 2 marks the first cases rows; with 3 and 3, rows 0 to 2 are 2 and rows 3 to 5
            // are 1.
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
        }
    }
}
