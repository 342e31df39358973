/*
 * Drives b0_3.start_here end to end. Each test starts it through Run with one set of command-line
 * options, then checks the exit code, the printed text and the row counts of the output files
 * named by suffix. Family structure is checked through the families override, which hands the
 * .fam_basic and .fam_snp rows to EarlyChecks. Sites are given as direct indexes, in
 * fragment:offset form or in fragment:proportion form. Betas come from -b or are derived from
 * -par.
 */
package b0_3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyChecks;
import _tools.EarlyFamSnpTests;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest extends EarlyFamSnpTests {
    private static final String MAIN = "b0_3.start_here";

    StartHereTest() {
        super(MAIN);
    }

    /** Checks the 12-person families of .fam_basic/.fam_snp and returns the .fam_basic rows. */
    @Override
    protected List<String> families(Run r, int snps) throws Exception {
        // The snps count sets how many SNP columns EarlyChecks expects in .fam_snp; r.out is
        // passed along so that a failure shows the program's output.
        return EarlyChecks.assertFamSnpFamilies(r.lines(".fam_basic"), r.lines(".fam_snp"), snps, r.out);
    }

    @Test
    void usageWithoutArguments() throws Exception {
        Run r = Run.start(MAIN);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-site\tselect snap allen number"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
    }

    @Test
    void severalBetasWriteSitesAndFamilies() throws Exception {
        // Three sites with three betas, so the test expects one .all_site row per SNP (6) and one
        // .select_site row per site (3).
        Run r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.3", "-site=0,2,4", "-b=0.2,0.6,0.3", "-pieces=3", "-f=50");
        assertEquals(0, r.exit, r.out);
        assertEquals(6, r.lines(".all_site").size(), r.out);
        assertEquals(3, r.lines(".select_site").size(), r.out);
        // The .snp_source output is expected to hold the population size plus 2 rows, so 100
        // people give 102.
        assertEquals(102, r.lines(".snp_source").size(), r.out);
        assertTrue(r.out.contains("b_list: [0.2, 0.6, 0.3]"), r.out);
        assertTrue(r.out.contains("Beta:\t"), r.out);
        assertTrue(families(r, 6).size() > 0, r.out);
    }

    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.3", "-site=0,2", "-par=0.05", "-pieces=3", "-f=30");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("b_list: (use PAR: 0.05)"), r.out);
        String betas = r.out.substring(r.out.indexOf("***** beta 1 to n *****"));
        // Counts the comma-separated entries between the first '[' and ']' after the banner. With
        // -par and two sites, two derived betas are expected.
        assertEquals(2, betas.substring(betas.indexOf('['), betas.indexOf(']')).split(",").length, betas);
        assertEquals(2, r.lines(".select_site").size(), r.out);
        assertTrue(families(r, 6).size() > 0, r.out);
    }

    /** "1:0" is an offset (form 2), not a proportion. */
    @Test
    void fragmentOffsetSites() throws Exception {
        // 6 SNPs in 3 fragments: positions 0 0 0.5 0.5 1 1, so fragments start at 0, 2 and 4
        Run r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.3", "-site=1:0,2:1,3:0", "-b=0.2,0.6,0.3", "-pieces=3", "-f=30");
        assertEquals(0, r.exit, r.out);
        // Offsets are 0-based here. 1:0 is fragment 1's start 0 plus 0 = 0, 2:1 is 2 + 1 = 3, and
        // 3:0 is 4 + 0 = 4, giving [0, 3, 4].
        assertTrue(r.out.contains("index pos:\t3\t[0, 3, 4]"), r.out);
        assertEquals(3, r.lines(".select_site").size(), r.out);
        families(r, 6);
    }

    /** GENOME's "Only one fragment, ..." line is one fragment holding every SNP. */
    @Test
    void defaultPiecesIsOneFragment() throws Exception {
        // Without -pieces, the proportion site 1:0.5 over 2 SNPs is expected to pick both SNPs, so
        // .select_site has 2 rows.
        Run r = Run.start(MAIN, "-p=100", "-s=2", "-maf=0.3", "-site=1:0.5", "-par=0.05", "-f=30");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("first pos:\t1\t[0]"), r.out);
        assertEquals(2, r.lines(".select_site").size(), r.out);
        families(r, 2);
    }

    @Test
    void gridOfPopSnpsAndMaf() throws Exception {
        Run r = Run.start(MAIN, "-p=20,30", "-s=4,5", "-maf=0.3", "-site=0", "-b=0.5", "-pieces=2");
        assertEquals(0, r.exit, r.out);
        List<Path> sites = r.files(".all_site");
        assertEquals(4, sites.size(), r.out);
        // The 2 by 2 grid of -p and -s gives four runs. The last character of each run name is its
        // SNP count, so pop20s5 expects a 5-row .all_site file.
        for (String run : new String[] {"pop20s4", "pop20s5", "pop30s4", "pop30s5"}) {
            Path p = sites.stream().filter(f -> f.getFileName().toString().startsWith(run + "maf0.3")).findFirst().orElseThrow();
            assertEquals(Integer.parseInt(run.substring(run.length() - 1)), Files.readAllLines(p).size(), run);
        }
        assertEquals(4, r.files(".fam_basic").size(), r.out);
    }

    @Test
    void optionsFromFile() throws Exception {
        Path dir = Files.createTempDirectory("params");
        Path params = Files.write(dir.resolve("params.txt"),
                List.of("-p=100", "-s=6", "-maf=0.3", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=30"));
        Run r = Run.start(MAIN, "-file=" + params.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("pop: [100]"), r.out);
        assertEquals(6, r.lines(".all_site").size(), r.out);
        assertEquals(2, r.lines(".select_site").size(), r.out);
        families(r, 6);
    }

    /** Founders 5 and 6 are affected with the same chance as founders 1 and 2. */
    @Test
    void foundersFiveAndSixNotReversed() throws Exception {
        // With a minor allele frequency of at least 0.3 at both sites, a founder is affected with
        // a chance of at most about 0.18 on average; reversed, it would be at least 0.82.
        Run r = Run.start(MAIN, "-p=100", "-s=4", "-maf=0.3", "-site=0,2", "-b=0.2,0.6", "-pieces=2", "-f=100");
        assertEquals(0, r.exit, r.out);
        List<String> basic = families(r, 4);
        int[] n = EarlyChecks.founders5And6(basic);
        int founders = n[0], affected = n[1];
        assertTrue(founders >= 20, r.out);
        // Reversed chances would leave well over half of founders 5 and 6 affected. The check that
        // founders is at least 20 keeps the sample large enough to tell the two cases apart.
        assertTrue(affected * 2 < founders, affected + " of " + founders + " founders 5/6 affected");
    }

    /** A fragment:offset site names its fragment: 2:1 is the SNP at offset 1 of fragment 2. */
    @Test
    void fragmentOffsetSiteNamesItsFragment() throws Exception {
        // 6 SNPs in 3 fragments starting at 0, 2 and 4
        Run r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.3", "-pieces=3", "-site=2:1", "-b=0.2", "-f=5");
        assertEquals(0, r.exit, r.out);
        // Fragment 2 starts at SNP 2, so offset 1 is index 3.
        EarlyChecks.assertSitesPicked(r, List.of(3));
        families(r, 6);
    }
}
