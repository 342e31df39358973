package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tests that b0_10, b0_10_1 and b0_10_2 share: each version's StartHereTest extends this with
 * its start class and keeps only its own tests.
 */
public abstract class LaterVersions0_10Tests {
    protected final String main;

    protected LaterVersions0_10Tests(String main) {
        this.main = main;
    }

    @Test
    public void optionsFromFileOnePerLine(@TempDir Path tmp) throws Exception {
        List<String> options = List.of("-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "--d",
                "-dt-f=2", "-seed=3");
        Path file = Files.write(tmp.resolve("params.txt"), options);
        Run r = Run.start(main, "-file=" + file.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("disease_model:\tdominout"), r.out);
        assertEquals(options, r.lines("_.parameter"));
        checkFamilies(r.lines(".ped"), 2, 10, 1);
        assertEquals(10, r.lines(".map").size());
    }

    @Test
    public void betaFamiliesAndCaseControls() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=5",
                "-dt-cc=10,10", "-seed=11");
        assertEquals(0, r.exit, r.out);
        checkPrevalence(r.out, 1, 0.05);
        checkFamilies(r.lines("pieces1len10000chr0.0001batch0.ped"), 5, 20, 1);
        checkCaseControls(r.lines(".cc.ped"), 10, 10, 20);
        assertEquals(20, r.lines(".map").size());
        // One fragment, positions rising past the tenth SNP, a marker name each.
        Run.assertMapRises(r.lines(".map"));
        assertEquals(20, r.lines(".map").stream().map(l -> l.split("\t")[1]).distinct().count());
        assertEquals(3, r.lines(".select_site").size());
    }

    /** -grr-maf-r draws each site's MAF from the range, -grr-maf-p fixes it (printed by --debug). */
    @Test
    public void grrMafFromRangeOrFixed() throws Exception {
        Run range = Run.start(main, "-p=1,200", "-s=10", "-site=1,2", "--mode-grr", "-grr-p=30", "-dt-f=2",
                "-seed=5", "-grr-maf-r=0.05,0.3", "--debug");
        assertEquals(0, range.exit, range.out);
        List<Double> mafs = grrMafs(range.out, "0.05\t0.3\t");
        assertFalse(mafs.isEmpty(), range.out);
        for (double maf : mafs) {
            assertTrue(maf >= 0.05 && maf < 0.3, "maf " + maf);
        }
        assertEquals(24, range.lines(".ped").size());

        Run fixed = Run.start(main, "-p=1,200", "-s=10", "-site=1,2", "--mode-grr", "-grr-p=30", "-dt-f=2",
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
    public void batchesWithRecessiveModelMinAffectedAndPrevalence() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "--r",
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
    public void sitesByFragmentOffsetAndByFragmentMaf() throws Exception {
        Run offsets = Run.start(main, "-p=1,200", "-s=20", "-pieces=3", "-site=2:1,3", "-b=1.5,2.0", "--mode-beta",
                "-dt-f=2", "-seed=11");
        assertEquals(0, offsets.exit, offsets.out);
        assertEquals(2, offsets.lines("pieces3len10000chr0.0001.select_site").size());
        checkPrevalence(offsets.out, 1, 0.05);
        checkFamilies(offsets.lines(".ped"), 2, 20, 1);

        Run maf = Run.start(main, "-p=1,200", "-s=20", "-pieces=3", "-site=1:0.3,2:0.3", "--mode-grr", "-grr-p=30",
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
        assertEquals(sites.length, maf.lines(".select_site").size(), maf.out);
        checkFamilies(maf.lines(".ped"), 2, 20, 1);
    }

    /** Person 3's affection follows its own genotype at the site, as every member's does. */
    @Test
    public void everyMembersAffectionFollowsItsGenotypeAtTheSite() throws Exception {
        LaterVersions0_8Tests.assertAffectionFollowsTheSite(main);
    }

    /** -gpath must hold the GENOME program; -b36path supplies chr_length and the rate files. */
    @Test
    public void genomeAndRecombinationPaths(@TempDir Path tmp) throws Exception {
        Run noGenome = Run.start(main, "-p=1,200", "-s=10", "-site=1,2", "-b=1.5,2", "--mode-beta", "-dt-f=2",
                "-gpath=" + tmp.resolve("none"));
        assertEquals(1, noGenome.exit, noGenome.out);
        assertTrue(noGenome.out.contains("gE is not file || gP is not directory"), noGenome.out);

        Files.write(tmp.resolve("chr_length"), List.of("chr0\t87\t185.9727345\t5"));
        Files.copy(Path.of("/opt/genome-0.2-Linux/b36_probability/chr0"), tmp.resolve("chr0"));
        Run r = Run.start(main, "-p=1,200", "-rec=0", "-site=1,2", "-b=1.5,2", "--mode-beta", "-dt-f=2",
                "-b36path=" + tmp);
        assertEquals(0, r.exit, r.out);
        assertEquals(5, r.lines("pieces5len87chr0batch0.map").size(), r.out);
        checkFamilies(r.lines(".ped"), 2, 5, 1);
    }

    /** One -site and one -b group serve two chromosomes in beta mode. */
    @Test
    public void chromosomeModeBetaRepeatsTheOneBGroup() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-rec=0,23", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=3");
        assertEquals(0, r.exit, r.out);
        checkPrevalence(r.out, 2, 0.05);
        // chromosome mode puts one SNP in each fragment: chr0 has 36, chr23 159
        assertEquals(36, r.lines("chr0batch0.map").size());
        assertEquals(159, r.lines("chr23batch0.map").size());
        // Positions add up along the chromosome.
        Run.assertMapRises(r.lines("chr0batch0.map"));
        checkFamilies(r.lines("chr0batch0.ped"), 3, 36, 1);
        checkFamilies(r.lines("chr23batch0.ped"), 3, 159, 1);
    }

    /** One site group is copied once for each of three chromosomes. */
    @Test
    public void oneSiteGroupServesEveryChromosome() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-rec=0,23,15", "-site=1,2,3", "--mode-grr", "-grr-p=30", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("[1,2,3, 1,2,3, 1,2,3]"), r.out);
        checkFamilies(r.lines("chr0batch0.ped"), 2, 36, 1);
        checkFamilies(r.lines("chr23batch0.ped"), 2, 159, 1);
        checkFamilies(r.lines("chr15batch0.ped"), 2, 526, 1);
    }

    /** The usage's fragment:position pairs: 2:1,3:2 is SNP 1 of fragment 2 and SNP 2 of fragment 3 (SNPs 10 and 21 of 30). */
    @Test
    public void fragmentPositionPairsPickOneSiteInEachFragment() throws Exception {
        Run r = LaterVersions0_8Tests.fragmentPositionPairs(main);
        checkFamilies(r.lines(".ped"), 2, 30, 1);
    }

    /** -b without --mode-beta selects the logistic model. */
    @Test
    public void betasAloneSelectTheLogisticModel() throws Exception {
        Run r = LaterVersions0_8Tests.betasAlone(main);
        checkPrevalence(r.out, 1, 0.05);
        checkFamilies(r.lines(".ped"), 2, 10, 1);
    }

    /**
     * chr0's 11 sites go to GRR; chr23's 2 sites are solved in the logistic model again (one Beta0
     * line), and .run_time and .site_count keep both chromosomes.
     */
    @Test
    public void logisticModelReturnsAfterAGrrChromosome() throws Exception {
        Run r = LaterVersions0_8Tests.grrThenLogisticChromosome(main);
        checkPrevalence(r.out, 1, 0.05);
        checkFamilies(r.lines("chr0batch0.ped"), 1, 36, 1);
        checkFamilies(r.lines("chr23batch0.ped"), 1, 159, 1);
    }

    /**
     * A prevalence no beta0 reaches (-pre=2) ends with exit 1 and the version's message ("broken in
     * compute beta function"; b0_10_2: "no beta0 matched the prevalence"), not an exception.
     */
    @Test
    public void unreachablePrevalenceEndsWithAMessage() throws Exception {
        Run r = LaterVersions0_8Tests.unreachablePrevalence(main);
        assertTrue(r.out.contains("broken in compute beta function") || r.out.contains("compute_beta no beta0 matched"),
                r.out);
    }

    /**
     * Each family has 12 members: founders 1, 2, 5, 6; 3 and 4 children of 1 and 2; siblings 7-9
     * of 3 and 6 and 10-12 of 5 and 4, one of the two sibships with at least numaff affected.
     */
    protected static void checkFamilies(List<String> ped, int families, int snps, int numaff) {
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
    protected static void checkCaseControls(List<String> cc, int cases, int controls, int snps) {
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
    protected static void checkPrevalence(String out, int count, double pre) {
        Matcher m = Pattern.compile("Beta0:\t-?[0-9.]+\tPrevalence:\t([0-9.]+)").matcher(out);
        int found = 0;
        while (m.find()) {
            found++;
            assertTrue(Math.abs(Double.parseDouble(m.group(1)) - pre) < 0.005, m.group());
        }
        assertEquals(count, found, out);
    }

    protected static List<Double> grrMafs(String out, String bounds) {
        List<Double> mafs = new ArrayList<>();
        Matcher m = Pattern.compile("grr maf function:\t" + bounds + "([0-9.E-]+)").matcher(out);
        while (m.find()) {
            mafs.add(Double.parseDouble(m.group(1)));
        }
        return mafs;
    }
}
