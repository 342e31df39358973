package dismantling_20120831;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartHereTest {
    private static final String START = "dismantling_20120831.start_here";

    /** Checks the 12-member pedigrees of one .fam_basic and its strands in .fam_snp; returns the rows. */
    private static List<String> checkFamilies(Run r, Path basicFile, int snps) throws Exception {
        List<String> basic = Files.readAllLines(basicFile);
        List<String> snp = Files.readAllLines(Path.of(basicFile.toString().replace(".fam_basic", ".fam_snp")));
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

    private static List<String> checkFamilies(Run r, int snps) throws Exception {
        assertEquals(0, r.exit, r.out);
        List<Path> found = r.files(".fam_basic");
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
            if (Integer.parseInt(f[1]) >= 7 && f[5].equals("2")) {
                int family = i - i % 12;
                for (int row : new int[] {family + Integer.parseInt(f[2]) - 1, family + Integer.parseInt(f[3]) - 1, i}) {
                    expected.addAll(List.of(snp.get(row).split("\t")));
                }
            }
        }
        assertEquals(expected, r.lines(".affection_3"));
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("--mode-grr"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
        assertTrue(r.files("").stream().noneMatch(Files::isRegularFile));
    }

    /** Also issue item 4: .affection_3 carries the strands of the member's own parents. */
    @Test
    void severalBetasWriteFamiliesAndAffection3() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20");
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
        assertEquals(2, r.lines(".select_site").size());
        assertEquals(20, r.lines(".all_site").size());
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        checkAffection3(r);
        assertEquals(List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20"),
                r.lines("_.parameter"));
    }

    @Test
    void oneBetaIsCopiedToEverySite() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.34", "-f=20");
        assertTrue(r.out.contains("b_list:\t[[0.34, 0.34]]"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
    }

    /** Also issue item 3: with no -b the betas come from -par. */
    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-par=0.05", "-pieces=3", "-f=20");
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
    void chromosomesWithTheirOwnSitesAndBetas() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-rec=22,21", "-site=0,2,4;1,3", "-b=0.2,0.6,0.3;0.5", "-f=10");
        assertEquals(0, r.exit, r.out);
        List<Path> chr22 = r.files("pieces1477len65242chr22.fam_basic");
        List<Path> chr21 = r.files("pieces1691len67786chr21.fam_basic");
        assertEquals(1, chr22.size(), r.out);
        assertEquals(1, chr21.size(), r.out);
        checkFamilies(r, chr22.get(0), 20);
        checkFamilies(r, chr21.get(0), 20);
        assertEquals(3, r.files("chr22.select_site").stream().mapToInt(StartHereTest::count).sum());
        assertEquals(2, r.files("chr21.select_site").stream().mapToInt(StartHereTest::count).sum());
    }

    private static int count(Path p) {
        try {
            return Files.readAllLines(p).size();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void seedIsPassedToGenome() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-rec=22", "-seed=4321", "-site=0,2", "-b=0.5", "-f=5");
        assertTrue(r.out.contains("seed:\t[4321]"), r.out);
        assertEquals(List.of("seed=4321"), r.lines(".seed"));
        checkFamilies(r, 20);
    }

    @Test
    void optionsFromFile(@TempDir Path tmp) throws Exception {
        Path params = tmp.resolve("params.txt");
        Files.write(params, List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=20"));
        Run r = Run.start(START, "-file=" + params.toAbsolutePath());
        assertTrue(r.out.contains("load parameter from file"), r.out);
        assertTrue(r.out.contains("b_list:\t[[0.2, 0.6]]"), r.out);
        assertFalse(checkFamilies(r, 20).isEmpty(), r.out);
        assertEquals(1, r.files("pop100s20maf0.2pieces3len10000chr0.0001.fam_basic").size());
    }

    /** Issue item 2: founders 5 and 6 are affected about as rarely as 1 to 4, not reversed. */
    @Test
    void founders5And6DrawAffectionLikeTheOthers() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.5", "-pieces=3", "-f=40");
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
