/*
 * Tests for simulation_20120827.start_here_20120830, which share strand tests through
 * EarlyStrandTests and override checkFamilies to read .fam_basic and .fam_snp by suffix through
 * Run. Each test runs the program with options and checks the exit code, the printed labels and
 * the output files. These cover betas given directly, copied from one value or derived from -par,
 * and chromosome mode. Other cases are a usage example that must run as printed and a beta0 search
 * that finds no fit.
 */
package simulation_20120827;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyChecks;
import _tools.EarlyStrandTests;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartHereTest extends EarlyStrandTests {
    private static final String START = "simulation_20120827.start_here_20120830";

    StartHereTest() {
        super(START);
    }

    /** Checks the 12-member pedigrees of .fam_basic and their 20-SNP strands in .fam_snp; returns the rows. */
    @Override
    protected List<String> checkFamilies(Run r, int snps) throws Exception {
        // The exit status is checked first, so a failed run reports its output rather than a file
        // error.
        assertEquals(0, r.exit, r.out);
        List<String> basic = r.lines(".fam_basic");
        List<String> snp = r.lines(".fam_snp");
        // Unlike the dismantling version, this does not assert that only one .fam_basic exists.
        return EarlyChecks.checkStrandFamilies(r.out, basic, snp, snps);
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        // Matched exactly as the usage prints it, spelling included.
        assertTrue(r.out.contains("-pieces\tfrequment"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
        assertTrue(r.files("").stream().noneMatch(Files::isRegularFile));
        // the usage's first example runs as printed
        String example = r.out.split("\n1\tjava -jar ngs_algorithm_simulation.jar ")[1].split(" \\(")[0];
        // Split on single spaces, so the example's options must be separated by exactly one space.
        assertFalse(checkFamilies(Run.start(START, example.split(" ")), 20).isEmpty());
    }

    @Test
    void severalBetasWriteFamilies() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-b=0.2,0.6", "-pieces=3", "-f=20");
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
        assertEquals(2, r.lines(".select_site").size());
        assertEquals(20, r.lines(".all_site").size());
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
    }

    @Test
    void oneBetaIsCopiedToEverySite() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-b=0.34", "-pieces=3", "-f=20");
        // This version prints b_list with one value per line rather than as a bracketed list.
        assertTrue(r.out.contains("b_list:\n0.34\n"), r.out);
        assertFalse(r.out.contains("interrupt"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-par=0.05", "-pieces=3", "-f=20");
        // The PAR value is echoed before the betas are derived from it.
        assertTrue(r.out.contains("(use PAR: 0.05)"), r.out);
        assertTrue(r.out.contains("***** beta 1 to n *****"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** Each chromosome gets its own length and pieces from chr_length. */
    @Test
    void chromosomeModeInTheGivenOrder() throws Exception {
        // -rec comes first here, while the output names below keep the order 22 then 21.
        Run r = Run.start(START, "-rec=22,21", "-p=100", "-s=5", "-maf=0.2", "-site=1,2,3", "-b=0.2,0.6,0.3", "-f=5");
        assertEquals(0, r.exit, r.out);
        // This version writes "chr" twice in these names, and the names must match that form.
        assertEquals(1, r.files("pieces1477len65242chrchr22.fam_basic").size(), r.out);
        assertEquals(1, r.files("pieces1691len67786chrchr21.fam_basic").size(), r.out);
        for (Path p : r.files(".fam_basic")) {
            // Each file must hold whole 12-member families.
            assertEquals(0, Files.readAllLines(p).size() % 12);
        }
        for (Path p : r.files(".fam_snp")) {
            for (String line : Files.readAllLines(p)) {
                // With -s=5, each row holds two five-character 0/1 strands separated by a tab.
                assertTrue(line.matches("[01]{5}\t[01]{5}"), line);
            }
        }
    }

    /** The same for options read from a file. */
    @Test
    void optionsFromFile(@TempDir Path tmp) throws Exception {
        Path params = tmp.resolve("params.txt");
        Files.write(params, List.of("-p=100", "-s=5", "-maf=0.2", "-site=1,2", "-b=0.2,0.6", "-rec=22,21", "-f=5"));
        Run r = Run.start(START, "-file=" + params.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("load parameter from file"), r.out);
        // The site list is printed on the line after its label.
        assertTrue(r.out.contains("site_list:\n[1, 2]"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertEquals(1, r.files("pieces1477len65242chrchr22.fam_basic").size(), r.out);
        assertEquals(1, r.files("pieces1691len67786chrchr21.fam_basic").size(), r.out);
        // Each chromosome's .select_site has one row per -site entry, here 2.
        for (Path p : r.files(".select_site")) {
            assertEquals(2, Files.readAllLines(p).size());
        }
    }

    /** With one fragment (default -pieces) children keep every SNP. */
    @Test
    void defaultPiecesChildrenKeepAllSnps() throws Exception {
        // No -pieces option is passed, so the default applies while sites 2 and 9 are selected.
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=2,9", "-b=0.5", "-f=20");
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** Founders 5 and 6 are affected about as rarely as 1 to 4, not reversed. */
    @Test
    void founders5And6DrawAffectionLikeTheOthers() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-b=0.5", "-pieces=3", "-f=40");
        int[] founders = EarlyChecks.founders5And6(checkFamilies(r, 20));
        int n = founders[0], affected = founders[1];
        assertTrue(n > 0, r.out);
        assertTrue(2 * affected < n, affected + " of " + n + " founders 5 and 6 affected");
    }

    @Test
    void sitesSortByNumber() throws Exception {
        // Passed 1 where the dismantling version passes 0, matching the -site values each class
        // uses.
        EarlyChecks.assertSitesSortByNumber(START, 1);
    }

    /** A population of 30 gives allele frequencies whose decimals do not end; the run still writes families. */
    @Test
    void populationOfThirty() throws Exception {
        Run r = Run.start(START, "-p=30", "-s=4", "-maf=0.2", "-site=1,3", "-b=0.2,0.6", "-f=5");
        checkFamilies(r, 4);
        // .all_site must still have one row for each of the 4 SNPs.
        assertEquals(4, r.lines(".all_site").size(), r.out);
    }

    /** When no beta0 between 20 and -20 meets the prevalence, the run says so and does not refine around -20. */
    @Test
    void noFittingBeta0IsReported() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=4", "-maf=0.2", "-site=1,3", "-b=50,50", "-f=2");
        // The failure is reported on stdout with a zero exit, not as an error exit.
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("No beta0 found between 20 and -20"), r.out);
        // "run 2 start" would mark a second pass, which must not begin after the failure.
        assertFalse(r.out.contains("run 2 start"), r.out);
    }
}
