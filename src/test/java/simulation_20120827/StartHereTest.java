package simulation_20120827;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartHereTest {
    private static final String START = "simulation_20120827.start_here_20120830";

    /** Checks the 12-member pedigrees of .fam_basic and their 20-SNP strands in .fam_snp; returns the rows. */
    private static List<String> checkFamilies(Run r, int snps) throws Exception {
        assertEquals(0, r.exit, r.out);
        List<String> basic = r.lines(".fam_basic");
        List<String> snp = r.lines(".fam_snp");
        assertEquals(0, basic.size() % 12, r.out);
        assertEquals(basic.size(), snp.size());
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        boolean childAffected = false;
        for (int i = 0; i < basic.size(); i++) {
            String[] f = basic.get(i).split("\t");
            int ind = i % 12 + 1;
            assertEquals(String.valueOf(ind), f[1], basic.get(i));
            assertEquals(parents[i % 12], f[2] + " " + f[3], basic.get(i));
            assertEquals(ind % 2 == 0 ? "2" : "1", f[4], basic.get(i));
            assertTrue(f[5].equals("1") || f[5].equals("2"), basic.get(i));
            childAffected |= ind >= 7 && f[5].equals("2");
            if (ind == 12) {
                assertTrue(childAffected, "a kept family has an affected member among 7 to 12");
                childAffected = false;
            }
            for (String strand : snp.get(i).split("\t")) {
                assertEquals(snps, strand.length(), snp.get(i));
            }
        }
        return basic;
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-pieces\tfrequment"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
        assertTrue(r.files("").stream().noneMatch(Files::isRegularFile));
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
        assertTrue(r.out.contains("b_list:\n0.34\n"), r.out);
        assertFalse(r.out.contains("interrupt"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-par=0.05", "-pieces=3", "-f=20");
        assertTrue(r.out.contains("(use PAR: 0.05)"), r.out);
        assertTrue(r.out.contains("***** beta 1 to n *****"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    @Test
    void siteByFragmentAndOffset() throws Exception {
        // GENOME puts 20 SNPs in 3 pieces at 0, 7 and 14: the 1st of the 1st, 2nd of the 2nd and 1st of the 3rd
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1:1,2:2,3:1", "-b=0.3", "-pieces=3", "-f=20");
        checkFamilies(r, 20);
        assertTrue(r.out.contains("index pos:\t3\t[0, 8, 14]"), r.out);
        List<String> all = r.lines(".all_site");
        List<String> select = r.lines(".select_site");
        int[] chosen = {0, 8, 14};
        for (int i = 0; i < 3; i++) {
            assertEquals(counts(all.get(chosen[i])), counts(select.get(i)));
        }
    }

    @Test
    void siteByFragmentAndMaf() throws Exception {
        // 6 SNPs in 2 pieces (0-2, 3-5): every site of the first, and the second's sites with MAF <= 0.2
        Run r = Run.start(START, "-p=100", "-s=6", "-maf=0.05", "-site=1:0.5,2:0.2", "-par=0.05", "-pieces=2", "-f=20");
        checkFamilies(r, 6);
        List<String> all = r.lines(".all_site");
        StringBuilder expected = new StringBuilder();
        for (int j = 0; j < 6; j++) {
            String[] f = all.get(j).split("\t");
            double maf = Math.min(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
            if (j < 3 || maf <= 0.2) {
                expected.append(counts(all.get(j))).append('\n');
            }
        }
        StringBuilder got = new StringBuilder();
        for (String line : r.lines(".select_site")) {
            got.append(counts(line)).append('\n');
        }
        assertEquals(expected.toString(), got.toString());
    }

    private static String counts(String siteLine) {
        String[] f = siteLine.split("\t");
        return f[0] + "\t" + f[1];
    }

    /** Also issue item 6: each chromosome gets its own length and pieces from chr_length. */
    @Test
    void chromosomeModeInTheGivenOrder() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=100", "-s=5", "-maf=0.2", "-site=1,2,3", "-b=0.2,0.6,0.3", "-f=5");
        assertEquals(0, r.exit, r.out);
        assertEquals(1, r.files("pieces1477len65242chrchr22.fam_basic").size(), r.out);
        assertEquals(1, r.files("pieces1691len67786chrchr21.fam_basic").size(), r.out);
        for (Path p : r.files(".fam_basic")) {
            assertEquals(0, Files.readAllLines(p).size() % 12);
        }
        for (Path p : r.files(".fam_snp")) {
            for (String line : Files.readAllLines(p)) {
                assertTrue(line.matches("[01]{5}\t[01]{5}"), line);
            }
        }
    }

    /** Also issue item 6 for options read from a file. */
    @Test
    void optionsFromFile(@TempDir Path tmp) throws Exception {
        Path params = tmp.resolve("params.txt");
        Files.write(params, List.of("-p=100", "-s=5", "-maf=0.2", "-site=1,2", "-b=0.2,0.6", "-rec=22,21", "-f=5"));
        Run r = Run.start(START, "-file=" + params.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("load parameter from file"), r.out);
        assertTrue(r.out.contains("site_list:\n[1, 2]"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertEquals(1, r.files("pieces1477len65242chrchr22.fam_basic").size(), r.out);
        assertEquals(1, r.files("pieces1691len67786chrchr21.fam_basic").size(), r.out);
        for (Path p : r.files(".select_site")) {
            assertEquals(2, Files.readAllLines(p).size());
        }
    }

    /** Issue item 1: with one fragment (default -pieces) children keep every SNP. */
    @Test
    void defaultPiecesChildrenKeepAllSnps() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=2,9", "-b=0.5", "-f=20");
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** Issue item 2: founders 5 and 6 are affected about as rarely as 1 to 4, not reversed. */
    @Test
    void founders5And6DrawAffectionLikeTheOthers() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1,3", "-b=0.5", "-pieces=3", "-f=40");
        int n = 0, affected = 0;
        for (String line : checkFamilies(r, 20)) {
            String[] f = line.split("\t");
            if (f[1].equals("5") || f[1].equals("6")) {
                n++;
                affected += f[5].equals("2") ? 1 : 0;
            }
        }
        assertTrue(n > 0, r.out);
        assertTrue(2 * affected < n, affected + " of " + n + " founders 5 and 6 affected");
    }
}
