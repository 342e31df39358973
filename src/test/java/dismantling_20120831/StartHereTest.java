/*
 * Tests for dismantling_20120831.start_here, which inherit strand tests from EarlyStrandTests and
 * supply this version's file check by overriding checkFamilies. Each test starts the program
 * through Run and inspects the exit code, the stdout text and the files written: the .fam_basic
 * pedigrees, the .fam_snp strands, .select_site, .all_site, .affection_3, _.parameter and .seed.
 * The family check pairs each .fam_basic with the .fam_snp of the same name and hands both to
 * EarlyChecks.checkStrandFamilies.
 */
package dismantling_20120831;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyChecks;
import _tools.EarlyStrandTests;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartHereTest extends EarlyStrandTests {
    private static final String START = "dismantling_20120831.start_here";

    StartHereTest() {
        super(START);
    }

    /** Checks the 12-member pedigrees of one .fam_basic and its strands in .fam_snp; returns the rows. */
    private static List<String> checkFamilies(Run r, Path basicFile, int snps) throws Exception {
        List<String> basic = Files.readAllLines(basicFile);
        // The strand file is found by swapping the extension, so each chromosome's .fam_basic is
        // paired with its own .fam_snp.
        List<String> snp = Files.readAllLines(Path.of(basicFile.toString().replace(".fam_basic", ".fam_snp")));
        return EarlyChecks.checkStrandFamilies(r.out, basic, snp, snps);
    }

    @Override
    protected List<String> checkFamilies(Run r, int snps) throws Exception {
        assertEquals(0, r.exit, r.out);
        List<Path> found = r.files(".fam_basic");
        // Exactly one .fam_basic is required here. The multi-chromosome test calls the path-taking
        // overload for each file instead.
        assertEquals(1, found.size(), r.out);
        return checkFamilies(r, found.get(0), snps);
    }

    /** .affection_3 holds, per affected member 7 to 12, the strands of its father, its mother and its own. */
    private static void checkAffection3(Run r) throws Exception {
        List<String> basic = r.lines(".fam_basic");
        List<String> snp = r.lines(".fam_snp");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < basic.size(); i++) {
            String[] f = basic.get(i).split("\t");
            // Column 5 holds the status, and "2" counts as affected. Column 1 is the member
            // number.
            if (Integer.parseInt(f[1]) >= 7 && f[5].equals("2")) {
                // Families take 12 rows each, so i - i % 12 is the row of the family's member 1.
                // For example, i = 30 gives 24.
                int family = i - i % 12;
                // Parent numbers in columns 2 and 3 are 1-based within the family, hence the -1.
                // For i = 30 with parents 3 and 6, rows 26, 29 and 30 are read in that order.
                for (int row : new int[] {family + Integer.parseInt(f[2]) - 1, family + Integer.parseInt(f[3]) - 1, i}) {
                    // Each tab-separated strand becomes its own expected line.
                    expected.addAll(List.of(snp.get(row).split("\t")));
                }
            }
        }
        // Compared as ordered lists, so the member order and the father-mother-own order must both
        // match. Unaffected members add nothing.
        assertEquals(expected, r.lines(".affection_3"));
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("--mode-grr"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
        // A usage-only run must leave no regular file among the paths Run reports.
        assertTrue(r.files("").stream().noneMatch(Files::isRegularFile));
    }

    /** .affection_3 carries the strands of the member's own parents. */
    @Test
    void severalBetasWriteFamiliesAndAffection3() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20");
        // checkFamilies already asserts a zero exit, so this only guards against an empty
        // pedigree.
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
        // Two -site entries give two selected rows, while .all_site holds one row for each of the
        // 20 SNPs.
        assertEquals(2, r.lines(".select_site").size());
        assertEquals(20, r.lines(".all_site").size());
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        checkAffection3(r);
        // _.parameter must echo the options in the order they were given.
        assertEquals(List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20"),
                r.lines("_.parameter"));
    }

    @Test
    void oneBetaIsCopiedToEverySite() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.34", "-f=20");
        // The single -b value is repeated once per -site entry, so sites 0 and 2 both get 0.34.
        assertTrue(r.out.contains("b_list:\t[[0.34, 0.34]]"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** With no -b the betas come from -par. */
    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-par=0.05", "-pieces=3", "-f=20");
        assertTrue(r.out.contains("***** beta 1 to n *****"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** Each chromosome gets its own length and pieces from chr_length. */
    @Test
    void chromosomesWithTheirOwnSitesAndBetas() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-rec=22,21", "-site=0,2,4;1,3", "-b=0.2,0.6,0.3;0.5", "-f=10");
        assertEquals(0, r.exit, r.out);
        // The pieces and len values in these names differ per chromosome and are matched exactly.
        List<Path> chr22 = r.files("pieces1477len65242chr22.fam_basic");
        List<Path> chr21 = r.files("pieces1691len67786chr21.fam_basic");
        assertEquals(1, chr22.size(), r.out);
        assertEquals(1, chr21.size(), r.out);
        checkFamilies(r, chr22.get(0), 20);
        checkFamilies(r, chr21.get(0), 20);
        // Selected-site counts follow the semicolon-separated -site groups: three for chromosome
        // 22 and two for 21.
        assertEquals(3, r.files("chr22.select_site").stream().mapToInt(StartHereTest::count).sum());
        assertEquals(2, r.files("chr21.select_site").stream().mapToInt(StartHereTest::count).sum());
    }

    /**
     * Wraps the checked IOException so this can serve as a method reference inside mapToInt.
     */
    private static int count(Path p) {
        try {
            return Files.readAllLines(p).size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The seed is kept with no -rec. */
    @Test
    void seedIsPassedToGenome() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-seed=4321", "-site=0,2", "-b=0.5", "-f=5");
        assertTrue(r.out.contains("seed:\t[4321]"), r.out);
        // .seed must hold exactly one line carrying the given seed.
        assertEquals(List.of("seed=4321"), r.lines(".seed"));
        checkFamilies(r, 20);
    }

    @Test
    void optionsFromFile(@TempDir Path tmp) throws Exception {
        Path params = tmp.resolve("params.txt");
        // One option per line, the same set as the several-betas test.
        Files.write(params, List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20"));
        Run r = Run.start(START, "-file=" + params.toAbsolutePath());
        assertTrue(r.out.contains("load parameter from file"), r.out);
        assertTrue(r.out.contains("b_list:\t[[0.2, 0.6]]"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
        // The expected name encodes the options. Its len and chr parts come from the program when
        // no -rec is given.
        assertEquals(1, r.files("pop100s20maf0.2pieces3len10000chr0.0001.fam_basic").size());
    }

    /** Founders 5 and 6 are affected about as rarely as 1 to 4, not reversed. */
    @Test
    void founders5And6DrawAffectionLikeTheOthers() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.5", "-pieces=3", "-f=40");
        // The returned pair is read as the count of founders 5 and 6 and the number of them
        // affected.
        int[] founders = EarlyChecks.founders5And6(checkFamilies(r, 20));
        int n = founders[0], affected = founders[1];
        assertTrue(n > 0, r.out);
        // Fewer than half may be affected. For example, 40 families give 80 such founders, so at
        // most 39 may be affected.
        assertTrue(2 * affected < n, affected + " of " + n + " founders 5 and 6 affected");
    }

    @Test
    void sitesSortByNumber() throws Exception {
        EarlyChecks.assertSitesSortByNumber(START, 0);
    }

    /** -b may come before -site: the betas still pair with the sites. */
    @Test
    void betasBeforeSites() throws Exception {
        // -b is placed before -site here, the reverse of the other tests.
        Run r = Run.start(START, "-p=100", "-s=4", "-maf=0.2", "-b=0.2,0.6", "-site=0,2", "-f=2");
        assertTrue(r.out.contains("b_list:\t[[0.2, 0.6]]"), r.out);
        checkFamilies(r, 4);
        assertEquals(2, r.lines(".select_site").size(), r.out);
    }
}
