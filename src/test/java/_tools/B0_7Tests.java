package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tests that b0_7_0, b0_7_1 and b0_7_2 share word for word (only the main class differs, and the
 * label of the printed beta line that {@link #betas} reads), with their assertion helpers. Each
 * version's StartHereTest extends this (b0_7_0 and b0_7_1 through {@link B0_7_0And1Tests}) and keeps
 * its own tests.
 */
public abstract class B0_7Tests {
    private static final String B36 = "/opt/genome-0.2-Linux/b36_probability";

    /** The version's main class, e.g. "b0_7_0.start_here". */
    protected final String main;
    /** What the version prints before each beta: "Beta:" (b0_7_0, b0_7_1) or "Beta0:" (b0_7_2). */
    protected final String betaLabel;

    protected B0_7Tests(String main, String betaLabel) {
        this.main = main;
        this.betaLabel = betaLabel;
    }

    @Test
    public void noArgumentsPrintsUsageOnly() throws Exception {
        Run r = Run.start(main);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-dt-f: number of families.") && r.out.contains("-numaff:"), r.out);
        assertTrue(r.files("").stream().allMatch(f -> f.equals(r.dir)), "usage wrote files");
    }

    @Test
    public void parameterFileGivesOneOptionPerLine(@TempDir Path tmp) throws Exception {
        List<String> lines = List.of("-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-dt-f=2", "-seed=1");
        Path file = tmp.resolve("params.txt");
        Files.write(file, lines);
        Run r = Run.start(main, "-file=" + file.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines(".ped"), 2, 10, 1);
        assertEquals(10, r.lines(".map").size(), r.out);
        assertEquals(lines, r.lines("_.parameter"));
        assertEquals(1, betas(r).size(), r.out);
    }

    @Test
    public void logisticModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=1,3,5,6", "-b=0.2,0.6,0.3,0.1", "--mode-beta",
                "-dt-cc=20,20", "-dt-f=5", "-seed=123");
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines("batch0.ped"), 5, 20, 1);
        assertCaseControl(r.lines(".cc.ped"), 20, 20, 20);
        assertEquals(20, r.lines(".map").size(), r.out);
        List<double[]> b = betas(r);
        assertEquals(1, b.size(), r.out);
        assertEquals(0.05, b.get(0)[1], 0.005, r.out);
    }

    @Test
    public void grrModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4,6", "--mode-grr", "-grr-p=50", "-grr-f0=0.05",
                "-par=0.1", "-dt-f=3", "-dt-cc=5,5");
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10, 1);
        assertCaseControl(r.lines(".cc.ped"), 5, 5, 10);
        assertEquals(0, betas(r).size(), r.out);
    }

    /** Also checks the stand-in data this version reads for chr22. */
    @Test
    public void chromosomeModeTakesPiecesAndLengthOfChr22() throws Exception {
        Run r = Run.start(main, "-p=1,40", "-rec=22", "-site=1,3", "--mode-grr", "-grr-p=50", "-par=0.1", "-dt-cc=3,3");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.lines(".genome_command").get(0).contains("-pieces  1477 -len 65242 -s -1"), r.out);
        assertMap(r.lines(".map"), "22", 1477);
        assertCaseControl(r.lines(".cc.ped"), 3, 3, 1477);
    }

    @Test
    public void batchesEachWriteTheirOwnFiles() throws Exception {
        Run r = Run.start(main, "-p=1,100", "-s=10", "-site=2,4", "-b=0.5,0.8", "--mode-beta", "-dt-cc=3,3", "-batch=2");
        assertEquals(0, r.exit, r.out);
        List<Path> cc = r.files(".cc.ped");
        assertEquals(2, cc.size(), r.out);
        assertTrue(cc.get(1).toString().endsWith("batch1.cc.ped"), cc.toString());
        for (Path p : cc) {
            assertCaseControl(Files.readAllLines(p), 3, 3, 10);
        }
        assertEquals(2, r.files(".map").size(), r.out);
        assertEquals(2, betas(r).size(), r.out);
        assertEquals(2, r.lines(".run_time").stream().filter(l -> l.startsWith("batch ")).count());
    }

    @Test
    public void numaffAndPrevalenceShapeTheFamilies() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=10", "-site=2,4", "-b=0.8,0.9", "--mode-beta", "-dt-f=3",
                "-numaff=2", "-pre=0.2", "-seed=3");
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines(".ped"), 3, 10, 2);
        assertEquals(0.2, betas(r).get(0)[1], 0.005, r.out);
    }

    /** Also runs -rec=0,23 on the stand-in data. */
    @Test
    public void genomeAndB36PathsAreTakenFromTheOptions(@TempDir Path tmp) throws Exception {
        Path g = Files.createDirectory(tmp.resolve("g"));
        Path launcher = g.resolve("genome-linux-64bit");
        Files.writeString(launcher, "#!/bin/sh\ntouch \"" + g.resolve("called") + "\"\n"
                + "exec /opt/genome-0.2-Linux/genome-linux-64bit \"$@\"\n");
        assertTrue(launcher.toFile().setExecutable(true));
        Path b = Files.createDirectory(tmp.resolve("b36"));
        for (String f : new String[] {"chr0", "chr23", "chr_length", "chr_probability"}) {
            Files.copy(Path.of(B36, f), b.resolve(f));
        }
        Run r = Run.start(main, "-b36path=" + b, "-gpath=" + g, "-p=1,40", "-rec=0,23", "-site=1,3", "--mode-grr",
                "-grr-p=50", "-par=0.1", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        assertTrue(Files.exists(g.resolve("called")), r.out);
        assertTrue(r.lines("chr0batch0.genome_command").get(0).endsWith("-pieces  36 -len 87 -s -1 -maf 0 -prop 0  -rec " + b + "/chr0"));
        assertTrue(r.lines("chr23batch0.genome_command").get(0).endsWith("-pieces  159 -len 501 -s -1 -maf 0 -prop 0  -rec " + b + "/chr23"));
        assertMap(r.lines("chr0batch0.map"), "0", 36);
        assertMap(r.lines("chr23batch0.map"), "23", 159);
        // Positions add up along the chromosome.
        Run.assertMapRises(r.lines("chr0batch0.map"));
        Run.assertMapRises(r.lines("chr23batch0.map"));
        assertFamilies(r.lines("chr0batch0.ped"), 1, 36, 1);
        assertFamilies(r.lines("chr23batch0.ped"), 1, 159, 1);
    }

    /** With one fragment the SNP count was the word count of GENOME's "Only one fragment" line. */
    @Test
    public void singleFragmentKeepsEverySnpUpToTheLast() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=20", "-site=2,20", "--mode-grr", "-grr-p=50", "-par=0.1",
                "-dt-cc=4,4", "-seed=2");
        assertEquals(0, r.exit, r.out);
        assertCaseControl(r.lines(".cc.ped"), 4, 4, 20);
        assertMap(r.lines(".map"), "1", 20);
        // Positions rise past the tenth SNP; markers are all 1_0 or named by position.
        Run.assertMapRises(r.lines(".map"));
        Set<String> names = r.lines(".map").stream().map(l -> l.split("\t")[1]).collect(Collectors.toSet());
        assertTrue(names.size() == 20 || names.equals(Set.of("1_0")), names.toString());
    }

    /** One -b group for several chromosomes. */
    @Test
    public void oneBetaGroupServesEveryChromosome() throws Exception {
        Run r = Run.start(main, "-p=1,40", "-rec=0,23", "-site=1,3,5", "-b=0.2,0.6,0.3", "--mode-beta", "-dt-f=3");
        assertEquals(0, r.exit, r.out);
        assertEquals(2, betas(r).size(), r.out);
        assertFamilies(r.lines("chr0batch0.ped"), 3, 36, 1);
        assertFamilies(r.lines("chr23batch0.ped"), 3, 159, 1);
    }

    /** In fragment:MAF mode .select_site holds the chosen sites of every fragment. */
    @Test
    public void fragmentMafSitesAreAllWrittenToSelectSite() throws Exception {
        Run r = Run.start(main, "-p=1,100", "-s=12", "-pieces=3", "-site=1:0.5,2:0.5", "--mode-grr", "-grr-p=50",
                "-par=0.1", "-dt-f=1", "-seed=4");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("selected site in site probability a list\t[0, 1, 2, 3, 4, 5, 6, 7]"), r.out);
        assertEquals(8, r.lines(".select_site").size(), r.out);
        assertFamilies(r.lines(".ped"), 1, 12, 1);
    }

    /** The usage's fragment:position pairs: 2:1,3:2 is SNP 1 of fragment 2 and SNP 2 of fragment 3 (SNPs 10 and 21 of 30). */
    @Test
    public void fragmentPositionPairsPickOneSiteInEachFragment() throws Exception {
        Run r = LaterVersions0_8Tests.fragmentPositionPairs(main);
        assertFamilies(r.lines(".ped"), 2, 30, 1);
    }

    /** -b without --mode-beta selects the logistic model. */
    @Test
    public void betasAloneSelectTheLogisticModel() throws Exception {
        Run r = LaterVersions0_8Tests.betasAlone(main);
        assertEquals(1, betas(r).size(), r.out);
        assertFamilies(r.lines(".ped"), 2, 10, 1);
    }

    /**
     * chr0's 11 sites go to GRR; chr23's 2 sites are solved in the logistic model again (one beta line),
     * and .run_time and .site_count keep both chromosomes.
     */
    @Test
    public void logisticModelReturnsAfterAGrrChromosome() throws Exception {
        Run r = LaterVersions0_8Tests.grrThenLogisticChromosome(main);
        assertEquals(1, betas(r).size(), r.out);
        assertFamilies(r.lines("chr0batch0.ped"), 1, 36, 1);
        assertFamilies(r.lines("chr23batch0.ped"), 1, 159, 1);
    }

    /** A prevalence no beta0 reaches (-pre=2) ends with exit 1 and the version's message, not an exception. */
    @Test
    public void unreachablePrevalenceEndsWithAMessage() throws Exception {
        Run r = LaterVersions0_8Tests.unreachablePrevalence(main);
        assertTrue(r.out.contains("broken in compute beta function"), r.out);
    }

    protected static String[] with(String[] args, String extra) {
        List<String> all = new ArrayList<>(List.of(args));
        all.add(extra);
        return all.toArray(new String[0]);
    }

    /** Beta and prevalence of each betaLabel line printed ("Beta:", or "Beta0:" in b0_7_2). */
    protected List<double[]> betas(Run r) {
        List<double[]> found = new ArrayList<>();
        Matcher m = Pattern.compile(Pattern.quote(betaLabel) + "\t(\\S+)\tPrevalence:\t(\\S+)").matcher(r.out);
        while (m.find()) {
            found.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))});
        }
        return found;
    }

    /** 12-member families: founders 1, 2, 5, 6; 3-4 of 1x2; 7-9 of 3x6; 10-12 of 5x4. */
    protected static void assertFamilies(List<String> ped, int families, int snps, int numaff) {
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        assertEquals(12 * families, ped.size());
        for (int f = 0; f < families; f++) {
            int[] affected = new int[2];
            for (int i = 0; i < 12; i++) {
                String[] c = ped.get(12 * f + i).split("\t");
                assertEquals(6 + 2 * snps, c.length, ped.get(12 * f + i));
                assertEquals((f + 1) + " " + (i + 1) + " " + parents[i] + " " + (i % 2 + 1), String.join(" ", c[0], c[1], c[2], c[3], c[4]));
                assertTrue(c[5].equals("1") || c[5].equals("2"), c[5]);
                if (i >= 6 && c[5].equals("2")) {
                    affected[i < 9 ? 0 : 1]++;
                }
                assertGenotypes(c);
            }
            assertTrue(Math.max(affected[0], affected[1]) >= numaff, "family " + (f + 1));
        }
    }

    /** Cases (affection 2) first, then controls (affection 1), all without parents. */
    protected static void assertCaseControl(List<String> cc, int cases, int controls, int snps) {
        assertEquals(cases + controls, cc.size());
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length, cc.get(i));
            assertEquals(String.valueOf(i + 1), c[0]);
            assertEquals("0 0", c[2] + " " + c[3]);
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
            assertGenotypes(c);
        }
    }

    protected static void assertGenotypes(String[] c) {
        for (int k = 6; k < c.length; k++) {
            assertTrue(c[k].equals("1") || c[k].equals("2"), String.join("\t", c));
        }
    }

    /** One line per SNP on chromosome chr; returns the base-pair positions. */
    protected static List<Long> assertMap(List<String> map, String chr, int snps) {
        assertEquals(snps, map.size());
        List<Long> bp = new ArrayList<>();
        for (String line : map) {
            String[] c = line.split("\t");
            assertEquals(4, c.length, line);
            assertEquals(chr, c[0], line);
            bp.add(Long.parseLong(c[3]));
        }
        return bp;
    }
}
