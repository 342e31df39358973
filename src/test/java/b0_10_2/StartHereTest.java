package b0_10_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.LaterVersions0_10Tests;
import _tools.Run;
import java.util.List;
import org.junit.jupiter.api.Test;

/** b0_10_2's start; the tests it shares with the other b0_10 versions are in LaterVersions0_10Tests. */
class StartHereTest extends LaterVersions0_10Tests {
    static final String MAIN = "b0_10_2.start_here";

    StartHereTest() {
        super(MAIN);
    }

    @Test
    void grrFamiliesWritePedAndMap() throws Exception {
        Run r = Run.start("b0_10_2.start_here", "-p=1,200", "-s=10", "-site=2,4", "--mode-grr", "-grr-p=30",
                "-par=0.05", "-dt-f=3", "-seed=7");
        assertEquals(0, r.exit, r.out);
        assertEquals(36, r.lines(".ped").size(), r.out);
        assertEquals(10, r.lines(".map").size(), r.out);
    }

    @Test
    void noArgumentsPrintsUsageAndWritesNothing() throws Exception {
        Run r = Run.start(MAIN);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("The current version is beta0_10_2"), r.out);
        assertTrue(r.out.contains("-dt-cc: number of unrelated cases and controls."), r.out);
        assertTrue(r.files(".ped").isEmpty());
    }

    @Test
    void versionFlagPrintsOnlyTheVersion() throws Exception {
        Run r = Run.start(MAIN, "-v", "-p=1,200");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("The current version is beta0_10_2"), r.out);
        assertFalse(r.out.contains("program parameter"), r.out);
        assertTrue(r.files(".parameter").isEmpty());
    }

    /** -var and -vp add a trait: a .pheno row for each .ped row, and for each .cc.ped row. */
    @Test
    void quantitativeTraitWithSeed() throws Exception {
        Run r = Run.start(MAIN, "-p=200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-var=1", "-vp=0.2",
                "-dt-f=3", "-dt-cc=4,4", "-seed=5");
        assertEquals(0, r.exit, r.out);
        checkFamilies(r.lines("batch0.ped"), 3, 10, 1);
        checkCaseControls(r.lines(".cc.ped"), 4, 4, 10);
        checkPheno(r.lines("batch0.pheno"), r.lines("batch0.ped"));
        checkPheno(r.lines(".cc.pheno"), r.lines(".cc.ped"));
    }

    /** Without -seed each batch repeats the one -vp for its sites and writes its .pheno. */
    @Test
    void quantitativeTraitWithoutSeedInEachBatch() throws Exception {
        Run r = Run.start(MAIN, "-p=200", "-s=10", "-rec=0.0001", "-site=2,4", "-b=1.5,2", "--mode-beta", "-var=1",
                "-vp=0.2", "-dt-f=3", "-batch=2");
        assertEquals(0, r.exit, r.out);
        for (int n = 0; n < 2; n++) {
            checkFamilies(r.lines("batch" + n + ".ped"), 3, 10, 1);
            checkPheno(r.lines("batch" + n + ".pheno"), r.lines("batch" + n + ".ped"));
        }
    }

    /** One -vp serves batches whose fragment:MAF selections differ in size. */
    @Test
    void oneVpServesBatchesOfOtherSiteCounts() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-s=30", "-pieces=3", "-site=1:0.1,2:0.1", "--mode-grr", "-grr-p=30",
                "-par=0.05", "-var=1", "-vp=0.01", "-dt-f=1", "-batch=3");
        assertEquals(0, r.exit, r.out);
        for (int n = 0; n < 3; n++) {
            checkPheno(r.lines("batch" + n + ".pheno"), r.lines("batch" + n + ".ped"));
        }
    }

    /** Without -seed the -vp count must match the sites, and the repeated -vp sum stay at most 1. */
    @Test
    void vpCountAndSumCheckedWithoutSeed() throws Exception {
        Run count = Run.start(MAIN, "-p=200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-vp=0.2,0.3,0.1",
                "-dt-f=3");
        assertEquals(1, count.exit, count.out);
        assertTrue(count.out.contains("vp count not match site count"), count.out);
        assertTrue(count.files(".pheno").isEmpty());

        Run sum = Run.start(MAIN, "-p=200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-vp=0.6", "-dt-f=3");
        assertEquals(1, sum.exit, sum.out);
        assertTrue(sum.out.contains("vp value ++ more than 1"), sum.out);
        assertTrue(sum.files(".pheno").isEmpty());
    }

    /** A run whose first option is -var= (not -v) runs the simulation and writes the trait. */
    @Test
    void varAsFirstOptionRuns() throws Exception {
        Run r = Run.start(MAIN, "-var=1", "-p=200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-vp=0.2",
                "-dt-f=3");
        assertEquals(0, r.exit, r.out);
        checkFamilies(r.lines("batch0.ped"), 3, 10, 1);
        checkPheno(r.lines("batch0.pheno"), r.lines("batch0.ped"));
    }

    /**
     * With -vp=1 on one site, a genotype's trait mean is -a or +a, where a makes the site's
     * variance 100. Site 5 (seed 5) has a minor allele frequency of 0.055: under --d nearly all
     * founders sit at -a with a about 16, under --r at -a with a about 91.
     */
    @Test
    void dominantAndRecessiveTraitMeansFollowTheGenotypeCoding() throws Exception {
        for (String model : List.of("--d", "--r")) {
            Run r = Run.start(MAIN, "-p=200", "-s=10", "-site=5", "-b=1.5", "--mode-beta", "-var=100", "-vp=1",
                    "-dt-f=10", model, "-seed=5");
            assertEquals(0, r.exit, r.out);
            List<String> pheno = r.lines("batch0.pheno");
            double sum = 0;
            for (String row : pheno) {
                sum += Math.abs(Double.parseDouble(row.split("\t")[2]));
            }
            double mean = sum / pheno.size();
            assertTrue(model.equals("--d") ? mean < 40 : mean > 60, model + " mean |trait| " + mean);
        }
    }

    /** Rows match the .ped's family and individual ids; with -var=1 the trait's spread stays near 1. */
    static void checkPheno(List<String> pheno, List<String> ped) {
        assertEquals(ped.size(), pheno.size());
        double sum = 0, squares = 0;
        for (int i = 0; i < ped.size(); i++) {
            String[] p = pheno.get(i).split("\t");
            String[] c = ped.get(i).split("\t");
            assertEquals(3, p.length, pheno.get(i));
            assertEquals(c[0] + " " + c[1], p[0] + " " + p[1]);
            double trait = Double.parseDouble(p[2]);
            sum += trait;
            squares += trait * trait;
        }
        int n = pheno.size();
        double variance = (squares - sum * sum / n) / (n - 1);
        assertTrue(variance > 0.1 && variance < 20, "variance " + variance);
    }
}
