package b0_10_2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartHereTest {
    static final String MAIN = "b0_10_2.start_here";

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

    @Test
    void optionsFromFileOnePerLine(@TempDir Path tmp) throws Exception {
        List<String> options = List.of("-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "--d",
                "-dt-f=2", "-seed=3");
        Path file = Files.write(tmp.resolve("params.txt"), options);
        Run r = Run.start(MAIN, "-file=" + file.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("disease_model:\tdominout"), r.out);
        assertEquals(options, r.lines("_.parameter"));
        checkFamilies(r.lines(".ped"), 2, 10, 1);
        assertEquals(10, r.lines(".map").size());
    }

    @Test
    void betaFamiliesAndCaseControls() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-s=20", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=5",
                "-dt-cc=10,10", "-seed=11");
        assertEquals(0, r.exit, r.out);
        checkPrevalence(r.out, 1, 0.05);
        checkFamilies(r.lines("pieces1len10000chr0.0001batch0.ped"), 5, 20, 1);
        checkCaseControls(r.lines(".cc.ped"), 10, 10, 20);
        assertEquals(20, r.lines(".map").size());
        assertEquals(3, r.lines(".select_site").size());
    }

    /** -grr-maf-r draws each site's MAF from the range, -grr-maf-p fixes it (printed by --debug). */
    @Test
    void grrMafFromRangeOrFixed() throws Exception {
        Run range = Run.start(MAIN, "-p=1,200", "-s=10", "-site=1,2", "--mode-grr", "-grr-p=30", "-dt-f=2",
                "-seed=5", "-grr-maf-r=0.05,0.3", "--debug");
        assertEquals(0, range.exit, range.out);
        List<Double> mafs = grrMafs(range.out, "0.05\t0.3\t");
        assertFalse(mafs.isEmpty(), range.out);
        for (double maf : mafs) {
            assertTrue(maf >= 0.05 && maf < 0.3, "maf " + maf);
        }
        assertEquals(24, range.lines(".ped").size());

        Run fixed = Run.start(MAIN, "-p=1,200", "-s=10", "-site=1,2", "--mode-grr", "-grr-p=30", "-dt-f=2",
                "-seed=5", "-grr-maf-p=0.1", "--debug");
        assertEquals(0, fixed.exit, fixed.out);
        List<Double> fixedMafs = grrMafs(fixed.out, "0.0\t0.0\t");
        assertFalse(fixedMafs.isEmpty(), fixed.out);
        for (double maf : fixedMafs) {
            assertEquals(0.1, maf, 1e-12);
        }
        assertEquals(24, fixed.lines(".ped").size());
    }

    /** Without -seed each batch simulates anew; --r, -numaff and -pre reach the model. */
    @Test
    void batchesWithRecessiveModelMinAffectedAndPrevalence() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-s=20", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "--r",
                "-numaff=2", "-pre=0.1", "-batch=2", "-dt-f=4");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("disease_model:\trecessive"), r.out);
        checkPrevalence(r.out, 2, 0.1);
        for (int n = 0; n < 2; n++) {
            checkFamilies(r.lines("batch" + n + ".ped"), 4, 20, 2);
            assertEquals(20, r.lines("batch" + n + ".map").size());
        }
    }

    /** Sites by fragment:offsets (2:1,3 = 1st and 3rd SNP of fragment 2) and by fragment:MAF bound. */
    @Test
    void sitesByFragmentOffsetAndByFragmentMaf() throws Exception {
        Run offsets = Run.start(MAIN, "-p=1,200", "-s=20", "-pieces=3", "-site=2:1,3", "-b=1.5,2.0", "--mode-beta",
                "-dt-f=2", "-seed=11");
        assertEquals(0, offsets.exit, offsets.out);
        assertEquals(2, offsets.lines("pieces3len10000chr0.0001.select_site").size());
        checkPrevalence(offsets.out, 1, 0.05);
        checkFamilies(offsets.lines(".ped"), 2, 20, 1);

        Run maf = Run.start(MAIN, "-p=1,200", "-s=20", "-pieces=3", "-site=1:0.3,2:0.3", "--mode-grr", "-grr-p=30",
                "-dt-f=2", "-seed=11");
        assertEquals(0, maf.exit, maf.out);
        Matcher m = Pattern.compile("selected site in site probability a list\t\\[([0-9, ]*)\\]").matcher(maf.out);
        assertTrue(m.find(), maf.out);
        assertFalse(m.group(1).isEmpty(), maf.out);
        String[] sites = m.group(1).split(", ");
        for (String site : sites) {
            // fragments 1 and 2 of 20 SNPs in 3 fragments hold SNPs 0 to 13
            assertTrue(Integer.parseInt(site) < 14, maf.out);
        }
        assertTrue(maf.lines(".site_count").get(0).contains("selected_site\t" + sites.length + "\t"));
        checkFamilies(maf.lines(".ped"), 2, 20, 1);
    }

    /** -gpath must hold the GENOME program; -b36path supplies chr_length and the rate files. */
    @Test
    void genomeAndRecombinationPaths(@TempDir Path tmp) throws Exception {
        Run noGenome = Run.start(MAIN, "-p=1,200", "-s=10", "-site=1,2", "-b=1.5,2", "--mode-beta", "-dt-f=2",
                "-gpath=" + tmp.resolve("none"));
        assertEquals(1, noGenome.exit, noGenome.out);
        assertTrue(noGenome.out.contains("gE is not file || gP is not directory"), noGenome.out);

        Files.write(tmp.resolve("chr_length"), List.of("chr0\t87\t185.9727345\t5"));
        Files.copy(Path.of("/opt/genome-0.2-Linux/b36_probability/chr0"), tmp.resolve("chr0"));
        Run r = Run.start(MAIN, "-p=1,200", "-rec=0", "-site=1,2", "-b=1.5,2", "--mode-beta", "-dt-f=2",
                "-b36path=" + tmp);
        assertEquals(0, r.exit, r.out);
        assertEquals(5, r.lines("pieces5len87chr0batch0.map").size(), r.out);
        checkFamilies(r.lines(".ped"), 2, 5, 1);
    }

    /** Item 2: one -site and one -b group serve two chromosomes in beta mode. */
    @Test
    void chromosomeModeBetaRepeatsTheOneBGroup() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-rec=0,23", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=3");
        assertEquals(0, r.exit, r.out);
        checkPrevalence(r.out, 2, 0.05);
        // chromosome mode puts one SNP in each fragment: chr0 has 36, chr23 159
        assertEquals(36, r.lines("chr0batch0.map").size());
        assertEquals(159, r.lines("chr23batch0.map").size());
        checkFamilies(r.lines("chr0batch0.ped"), 3, 36, 1);
        checkFamilies(r.lines("chr23batch0.ped"), 3, 159, 1);
    }

    /** Item 1: one site group is copied once for each of three chromosomes. */
    @Test
    void oneSiteGroupServesEveryChromosome() throws Exception {
        Run r = Run.start(MAIN, "-p=1,200", "-rec=0,23,15", "-site=1,2,3", "--mode-grr", "-grr-p=30", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("[1,2,3, 1,2,3, 1,2,3]"), r.out);
        checkFamilies(r.lines("chr0batch0.ped"), 2, 36, 1);
        checkFamilies(r.lines("chr23batch0.ped"), 2, 159, 1);
        checkFamilies(r.lines("chr15batch0.ped"), 2, 526, 1);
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

    /** Item 4: without -seed each batch repeats the one -vp for its sites and writes its .pheno. */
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

    /** Item 4: without -seed the -vp count must match the sites, and the repeated -vp sum stay at most 1. */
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

    /**
     * Each family has 12 members: founders 1, 2, 5, 6; 3 and 4 children of 1 and 2; siblings 7-9
     * of 3 and 6 and 10-12 of 5 and 4, one of the two sibships with at least numaff affected.
     */
    static void checkFamilies(List<String> ped, int families, int snps, int numaff) {
        assertEquals(families * 12, ped.size());
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        for (int f = 0; f < families; f++) {
            int left = 0, right = 0;
            for (int i = 0; i < 12; i++) {
                String[] c = ped.get(f * 12 + i).split("\t");
                assertEquals(6 + 2 * snps, c.length, ped.get(f * 12 + i));
                assertEquals(String.valueOf(f + 1), c[0]);
                assertEquals(String.valueOf(i + 1), c[1]);
                assertEquals(parents[i], c[2] + " " + c[3]);
                assertTrue(c[5].equals("1") || c[5].equals("2"), ped.get(f * 12 + i));
                for (int k = 6; k < c.length; k++) {
                    assertTrue(c[k].equals("1") || c[k].equals("2"), ped.get(f * 12 + i));
                }
                if (c[5].equals("2") && i >= 6 && i <= 8) {
                    left++;
                }
                if (c[5].equals("2") && i >= 9) {
                    right++;
                }
            }
            assertTrue(left >= numaff || right >= numaff, "family " + (f + 1));
        }
    }

    /** Cases first (affected), then controls (unaffected); one per family, parents 0. */
    static void checkCaseControls(List<String> cc, int cases, int controls, int snps) {
        assertEquals(cases + controls, cc.size());
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length);
            assertEquals(String.valueOf(i + 1), c[0]);
            assertEquals("0 0", c[2] + " " + c[3]);
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
        }
    }

    /** The run printed count Beta0 lines, each with a prevalence within 0.005 of pre. */
    static void checkPrevalence(String out, int count, double pre) {
        Matcher m = Pattern.compile("Beta0:\t-?[0-9.]+\tPrevalence:\t([0-9.]+)").matcher(out);
        int found = 0;
        while (m.find()) {
            found++;
            assertTrue(Math.abs(Double.parseDouble(m.group(1)) - pre) < 0.005, m.group());
        }
        assertEquals(count, found, out);
    }

    static List<Double> grrMafs(String out, String bounds) {
        List<Double> mafs = new ArrayList<>();
        Matcher m = Pattern.compile("grr maf function:\t" + bounds + "([0-9.E-]+)").matcher(out);
        while (m.find()) {
            mafs.add(Double.parseDouble(m.group(1)));
        }
        return mafs;
    }
}
