package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

/**
 * The tests that b0_8 and b0_9_5 share: each version's StartHereTest extends this with its start
 * class and keeps only its own tests.
 */
public abstract class LaterVersions0_8Tests {
    protected static final Path B36 = Path.of("/opt/genome-0.2-Linux/b36_probability");
    // Every family has 12 members; these are the father and mother ids of members 1 to 12.
    protected static final int[] FATHER = {0, 0, 1, 1, 0, 0, 3, 3, 3, 5, 5, 5};
    protected static final int[] MOTHER = {0, 0, 2, 2, 0, 0, 6, 6, 6, 4, 4, 4};

    protected final String main;

    protected LaterVersions0_8Tests(String main) {
        this.main = main;
    }

    /** Checks a family .ped: 12 rows a family, the fixed parents, alleles 1/2, an affected grandchild. */
    protected static void checkFamilies(List<String> rows, int families, int snps, String out) {
        assertEquals(families * 12, rows.size(), out);
        for (int i = 0; i < rows.size(); i++) {
            String[] c = rows.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length, rows.get(i));
            assertEquals(String.valueOf(i / 12 + 1), c[0]);
            assertEquals(String.valueOf(i % 12 + 1), c[1]);
            assertEquals(String.valueOf(FATHER[i % 12]), c[2]);
            assertEquals(String.valueOf(MOTHER[i % 12]), c[3]);
            assertTrue(c[5].equals("1") || c[5].equals("2"), rows.get(i));
            for (int k = 6; k < c.length; k++) {
                assertTrue(c[k].equals("1") || c[k].equals("2"), rows.get(i));
            }
        }
        for (int f = 0; f < families; f++) {
            assertTrue(affected(rows.subList(f * 12 + 6, f * 12 + 12)) >= 1, "family " + (f + 1));
        }
    }

    protected static int affected(List<String> rows) {
        int n = 0;
        for (String row : rows) {
            n += row.split("\t")[5].equals("2") ? 1 : 0;
        }
        return n;
    }

    protected static List<Double> betas(String out) {
        List<Double> b = new ArrayList<>();
        Matcher m = Pattern.compile("Beta0:\t(\\S+)\tPrevalence:\t(\\S+)").matcher(out);
        while (m.find()) {
            b.add(Double.parseDouble(m.group(1)));
            b.add(Double.parseDouble(m.group(2)));
        }
        return b;
    }

    /** Number of SNPs (pieces) per chromosome in the installed chr_length table. */
    protected static Map<String, Integer> pieces() throws Exception {
        Map<String, Integer> p = new HashMap<>();
        for (String line : Files.readAllLines(B36.resolve("chr_length"))) {
            String[] c = line.split("\t");
            p.put(c[0].replace("chr", ""), Integer.parseInt(c[3]));
        }
        return p;
    }

    @Test
    public void usageAndVersion() throws Exception {
        Run r = Run.start(main);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("========== program parameter ==========") && r.out.contains("-dt-cc:"), r.out);
        try (Stream<Path> s = Files.list(r.dir)) {
            assertEquals(0, s.count());
        }
        Run v = Run.start(main, "-v");
        assertEquals(0, v.exit, v.out);
        assertTrue(v.out.contains("The current version is beta") && !v.out.contains("program parameter"), v.out);
    }

    @Test
    public void optionsFromFile() throws Exception {
        Path f = Files.createTempDirectory("params").resolve("params.txt");
        Files.write(f, List.of("-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-dt-cc=5,4", "-seed=3"));
        Run r = Run.start(main, "-file=" + f);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("load parameter from 'file'"), r.out);
        assertEquals(List.of("-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-dt-cc=5,4", "-seed=3"),
                r.lines("_.parameter"));
        assertEquals(10, r.lines(".map").size(), r.out);
        assertEquals(0, r.files("batch0.ped").size(), r.out);
        List<String> cc = r.lines(".cc.ped");
        assertEquals(9, cc.size(), r.out);
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * 10, c.length);
            assertEquals("0", c[2]);
            assertEquals("0", c[3]);
            assertEquals(i < 5 ? "2" : "1", c[5], cc.get(i));
        }
    }

    @Test
    public void logisticFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=5",
                "-dt-cc=10,10", "-seed=11");
        assertEquals(0, r.exit, r.out);
        List<Double> b = betas(r.out);
        assertEquals(2, b.size(), r.out);
        assertEquals(0.05, b.get(1), 0.005);
        assertEquals(20, r.lines(".map").size(), r.out);
        // One fragment, positions rising past the tenth SNP, a marker name each.
        Run.assertMapRises(r.lines(".map"));
        assertEquals(20, r.lines(".map").stream().map(l -> l.split("\t")[1]).distinct().count());
        assertEquals(3, r.lines(".select_site").size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 5, 20, r.out);
        List<String> cc = r.lines(".cc.ped");
        assertEquals(20, cc.size(), r.out);
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(String.valueOf(i + 1), c[0]);
            assertEquals(i < 10 ? "2" : "1", c[5], cc.get(i));
        }
    }

    @Test
    public void grrFamilies() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=1,2,3", "--mode-grr", "-grr-p=30", "-grr-f0=0.05",
                "-par=0.05", "-dt-f=3", "-seed=11");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR") && r.out.contains("grr_probability:\t30"), r.out);
        assertEquals(0, betas(r.out).size(), r.out);
        assertEquals(20, r.lines(".map").size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 3, 20, r.out);
    }

    /** One -site and one -b group serve two chromosomes. */
    @Test
    public void logisticOnTwoChromosomesRepeatsTheBetaGroup() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-rec=0,23", "-site=1,2,3", "-b=1.5,2.0,1.2", "--mode-beta", "-dt-f=3");
        assertEquals(0, r.exit, r.out);
        assertEquals(4, betas(r.out).size(), r.out);
        Map<String, Integer> pieces = pieces();
        for (String chr : List.of("0", "23")) {
            int snps = pieces.get(chr);
            List<String> map = r.lines("chr" + chr + "batch0.map");
            assertEquals(snps, map.size(), r.out);
            assertTrue(map.stream().allMatch(l -> l.startsWith(chr + "\t")), chr);
            Run.assertMapRises(map);
            checkFamilies(r.lines("chr" + chr + "batch0.ped"), 3, snps, r.out);
        }
    }

    /** One -site group is repeated for every one of three chromosomes. */
    @Test
    public void grrOnThreeChromosomesRepeatsTheSiteGroup() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-rec=0,23,15", "-site=1,2,3", "--mode-grr", "-grr-p=30", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        Map<String, Integer> pieces = pieces();
        assertEquals(3, r.files("batch0.ped").size(), r.out);
        for (int chr : new int[] {0, 23, 15}) {
            int snps = pieces.get(String.valueOf(chr));
            assertEquals(snps, r.lines("chr" + chr + "batch0.map").size(), "chr" + chr);
            checkFamilies(r.lines("chr" + chr + "batch0.ped"), 2, snps, r.out);
        }
    }

    @Test
    public void batchesWithoutSeed() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-dt-f=2", "-batch=2");
        assertEquals(0, r.exit, r.out);
        assertEquals(4, betas(r.out).size(), r.out);
        for (String n : List.of("0", "1")) {
            assertEquals(10, r.lines("batch" + n + ".map").size(), r.out);
            checkFamilies(r.lines("batch" + n + ".ped"), 2, 10, r.out);
        }
        List<String> time = r.lines(".run_time");
        assertTrue(time.get(0).startsWith("batch 0 time") && time.get(1).startsWith("batch 1 time"), time.toString());
    }

    @Test
    public void dominantAndRecessiveModels() throws Exception {
        List<Double> beta = new ArrayList<>();
        for (String[] model : new String[][] {{"--d", "dominout"}, {"--r", "recessive"}}) {
            Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", model[0], "-dt-f=2",
                    "-seed=11");
            assertEquals(0, r.exit, r.out);
            assertTrue(r.out.contains("disease_model:\t" + model[1]), r.out);
            List<Double> b = betas(r.out);
            assertEquals(2, b.size(), r.out);
            assertEquals(0.05, b.get(1), 0.005);
            beta.add(b.get(0));
            checkFamilies(r.lines("batch0.ped"), 2, 10, r.out);
        }
        // Same seed, same haplotypes: only the genetic model can move the intercept.
        assertNotEquals(beta.get(0), beta.get(1));
    }

    @Test
    public void sitesByFragmentPositionAndByProportion() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-pieces=3", "-site=2:1,2;3:1", "-b=1.5", "--mode-beta",
                "-dt-f=2", "-seed=5");
        assertEquals(0, r.exit, r.out);
        assertEquals(3, r.lines(".select_site").size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 2, 20, r.out);

        r = Run.start(main, "-p=1,200", "-s=20", "-pieces=3", "-site=1:0.4,2:0.4", "--mode-grr", "-grr-p=30",
                "-dt-f=2", "-seed=5");
        assertEquals(0, r.exit, r.out);
        Matcher m = Pattern.compile("selected site in site probability a list\t\\[(.*)]").matcher(r.out);
        assertTrue(m.find(), r.out);
        String[] picked = m.group(1).split(", ");
        assertTrue(!m.group(1).isEmpty() && r.out.contains("site info list\t" + picked.length), r.out);
        assertEquals(picked.length, r.lines(".select_site").size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 2, 20, r.out);
    }

    /**
     * One site of odds ratio 10^6 (seed 6 gives SNP 1 a MAF near 0.5) at a
     * prevalence of 0.5: genotype "1 1" is never affected and "2 2" always, for every member alike.
     */
    @Test
    public void everyMembersAffectionFollowsItsGenotypeAtTheSite() throws Exception {
        assertAffectionFollowsTheSite(main);
    }

    /** The test above, for the start class main; the b0_10 versions run it too. */
    public static void assertAffectionFollowsTheSite(String main) throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=4", "-site=1", "-b=1000000", "-pre=0.5", "--mode-beta", "-dt-f=60",
                "-seed=6");
        assertEquals(0, r.exit, r.out);
        int person3 = 0;
        for (String row : r.lines("batch0.ped")) {
            String[] c = row.split("\t");
            String genotype = c[6] + c[7];
            if (genotype.equals("11") || genotype.equals("22")) {
                assertEquals(genotype.substring(1), c[5], row);
                person3 += c[1].equals("3") ? 1 : 0;
            }
        }
        assertTrue(person3 >= 10, r.out);
    }

    /** -s=-1 given outright with a probability -rec is refused as a missing -s, and nothing is written (b0_7_1, b0_8, b0_10). */
    public static void assertMinusOneSnpsAskForS(String main) throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=-1", "-site=1,2", "-b=1.5,2", "--mode-beta", "-dt-f=2", "-seed=11");
        assertEquals(1, r.exit, r.out);
        assertTrue(r.out.contains("please input '-s'"), r.out);
        assertTrue(r.files("").stream().allMatch(f -> f.equals(r.dir)), r.out);
    }

    /** The usage's fragment:position pairs: 2:1,3:2 is SNP 1 of fragment 2 and SNP 2 of fragment 3 (SNPs 10 and 21 of 30). */
    @Test
    public void fragmentPositionPairsPickOneSiteInEachFragment() throws Exception {
        Run r = fragmentPositionPairs(main);
        checkFamilies(r.lines("batch0.ped"), 2, 30, r.out);
    }

    /** The run of the test above, for the start class main, with its checks on the sites; b0_7 and b0_10 run it too. */
    public static Run fragmentPositionPairs(String main) throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=30", "-pieces=3", "-site=2:1,3:2", "-b=1.5,2", "--mode-beta", "-dt-f=2",
                "-seed=3", "--debug");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("comupte_site_list_3\t[10, 21]"), r.out);
        assertEquals(2, r.lines(".select_site").size(), r.out);
        return r;
    }

    /** -b without --mode-beta selects the logistic model. */
    @Test
    public void betasAloneSelectTheLogisticModel() throws Exception {
        Run r = betasAlone(main);
        assertEquals(2, betas(r.out).size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 2, 10, r.out);
    }

    /** The run of the test above, for the start class main, with its check on the mode; b0_7 and b0_10 run it too. */
    public static Run betasAlone(String main) throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "-dt-f=2", "-seed=3");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tBETA"), r.out);
        return r;
    }

    /**
     * chr0's 11 sites go to GRR; chr23's 2 sites are solved in the logistic model again (one Beta0
     * line), and .run_time and .site_count keep both chromosomes.
     */
    @Test
    public void logisticModelReturnsAfterAGrrChromosome() throws Exception {
        Run r = grrThenLogisticChromosome(main);
        assertEquals(2, betas(r.out).size(), r.out);
        checkFamilies(r.lines("chr0batch0.ped"), 1, 36, r.out);
        checkFamilies(r.lines("chr23batch0.ped"), 1, 159, r.out);
    }

    /** The run of the test above, for the start class main, with its checks on .run_time and .site_count; b0_7 and b0_10 run it too. */
    public static Run grrThenLogisticChromosome(String main) throws Exception {
        Run r = Run.start(main, "-p=1,200", "-rec=0,23", "-site=1,2,3,4,5,6,7,8,9,10,11/1,2", "-b=1.5/1.5,2",
                "--mode-beta", "-dt-f=1", "-seed=5");
        assertEquals(0, r.exit, r.out);
        assertEquals(2, r.lines(".run_time").stream().filter(l -> l.startsWith("total_time")).count(), r.out);
        List<String> count = r.lines(".site_count");
        assertTrue(count.stream().anyMatch(l -> l.contains("selected_site\t11\t"))
                && count.stream().anyMatch(l -> l.contains("selected_site\t2\t")), count.toString());
        return r;
    }

    /**
     * A prevalence no beta0 reaches (-pre=2) ends with exit 1 and the version's message ("broken in
     * compute beta function"; b0_9_5: "no beta0 matched"), not an exception.
     */
    @Test
    public void unreachablePrevalenceEndsWithAMessage() throws Exception {
        Run r = unreachablePrevalence(main);
        assertTrue(r.out.contains("broken in compute beta function") || r.out.contains("compute_beta no beta0 matched"),
                r.out);
    }

    /** The run of the test above, for the start class main: exit 1, no exception, no .ped; b0_7 and b0_10 run it too. */
    public static Run unreachablePrevalence(String main) throws Exception {
        Run r = Run.start(main, "-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-pre=2", "-dt-f=1",
                "-seed=5");
        assertEquals(1, r.exit, r.out);
        assertFalse(r.out.contains("Exception"), r.out);
        assertTrue(r.files(".ped").isEmpty(), r.out);
        return r;
    }

    @Test
    public void genomeAndRecombinationPaths() throws Exception {
        // A table of our own: chromosome 0 cut to 12 pieces.
        Path b36 = Files.createTempDirectory("b36");
        Files.write(b36.resolve("chr_length"), List.of("chr0\t87\t185.9727345\t12"));
        Files.write(b36.resolve("chr0"), Files.readAllLines(B36.resolve("chr0")).subList(0, 13));
        Run r = Run.start(main, "-p=1,200", "-rec=0", "-site=1,2", "--mode-grr", "-grr-p=30", "-dt-f=2",
                "-gpath=/opt/genome-0.2-Linux", "-b36path=" + b36);
        assertEquals(0, r.exit, r.out);
        assertEquals(12, r.lines(".map").size(), r.out);
        checkFamilies(r.lines("batch0.ped"), 2, 12, r.out);

        Path empty = Files.createTempDirectory("nogenome");
        r = Run.start(main, "-p=1,200", "-s=10", "-site=1,2", "--mode-grr", "-dt-f=2", "-gpath=" + empty);
        assertEquals(1, r.exit, r.out);
        assertTrue(r.out.contains("gP\t" + empty), r.out);
    }

    @Test
    public void prevalenceAndAffectedSiblings() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4", "-b=1.5,2", "--mode-beta", "-pre=0.2", "-numaff=3",
                "-dt-f=2", "-seed=11");
        assertEquals(0, r.exit, r.out);
        List<Double> b = betas(r.out);
        assertEquals(2, b.size(), r.out);
        assertEquals(0.2, b.get(1), 0.005);
        List<String> ped = r.lines("batch0.ped");
        checkFamilies(ped, 2, 10, r.out);
        for (int f = 0; f < 2; f++) {
            // Three affected siblings: grandchildren 7-9 or 10-12 all affected.
            int left = affected(ped.subList(f * 12 + 6, f * 12 + 9));
            int right = affected(ped.subList(f * 12 + 9, f * 12 + 12));
            assertTrue(left == 3 || right == 3, "family " + (f + 1));
        }
    }
}
