package x_20120906;

import static _tools.EarlyChecks.counts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyChecks;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Every run passes -f: with no -f this version builds families forever. */
class StartHereTest {
    private static final String START = "x_20120906.start_here";

    /** Checks families 1..n of one .fam_basic, their strands in .fam_snp and .affection_3; returns the rows. */
    private static List<String> checkFamilies(Run r, Path basicFile, int families, int snps) throws Exception {
        List<String> basic = Files.readAllLines(basicFile);
        List<String> snp = Files.readAllLines(Path.of(basicFile.toString().replace(".fam_basic", ".fam_snp")));
        List<String> aff3 = Files.readAllLines(Path.of(basicFile.toString().replace(".fam_basic", ".affection_3")));
        assertEquals(12 * families, basic.size(), r.out);
        assertEquals(basic.size(), snp.size());
        assertEquals(6 * families, aff3.size());
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        for (int i = 0; i < basic.size(); i++) {
            String[] f = basic.get(i).split("\t");
            int ind = i % 12 + 1;
            assertEquals(String.valueOf(i / 12 + 1), f[0], basic.get(i));
            assertEquals(String.valueOf(ind), f[1], basic.get(i));
            assertEquals(parents[i % 12], f[2] + " " + f[3], basic.get(i));
            assertEquals(ind % 2 == 0 ? "2" : "1", f[4], basic.get(i));
            assertTrue(f[5].equals("1") || f[5].equals("2"), basic.get(i));
            for (String strand : snp.get(i).split("\t")) {
                assertEquals(snps, strand.length(), snp.get(i));
            }
        }
        // .affection_3: per family, the strands of the father, the mother and one affected member 7 to 12
        for (int fam = 0; fam < families; fam++) {
            List<String> block = aff3.subList(6 * fam, 6 * fam + 6);
            boolean found = false;
            for (int i = 12 * fam + 6; i < 12 * fam + 12; i++) {
                String[] f = basic.get(i).split("\t");
                List<String> expected = new ArrayList<>();
                for (int row : new int[] {12 * fam + Integer.parseInt(f[2]) - 1, 12 * fam + Integer.parseInt(f[3]) - 1, i}) {
                    expected.addAll(List.of(snp.get(row).split("\t")));
                }
                found |= f[5].equals("2") && expected.equals(block);
            }
            assertTrue(found, "family " + (fam + 1) + ": " + block);
        }
        return basic;
    }

    private static List<String> checkFamilies(Run r, int families, int snps) throws Exception {
        assertEquals(0, r.exit, r.out);
        List<Path> found = r.files(".fam_basic");
        assertEquals(1, found.size(), r.out);
        return checkFamilies(r, found.get(0), families, snps);
    }

    @Test
    void noArgumentsPrintsUsage() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("--mode-grr"), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
        assertTrue(r.files("").stream().noneMatch(Files::isRegularFile));
    }

    @Test
    void severalBetasWriteFamilies() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=5");
        checkFamilies(r, 5, 20);
        assertEquals(2, r.lines(".select_site").size());
        assertEquals(20, r.lines(".all_site").size());
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        assertEquals(List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=5"),
                r.lines("_.parameter"));
    }

    @Test
    void oneBetaIsCopiedToEverySite() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.34", "-f=5");
        assertTrue(r.out.contains("b_list:\t[[0.34, 0.34]]"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        checkFamilies(r, 5, 20);
    }

    /** With no -b the betas come from -par. */
    @Test
    void betaFromPar() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-par=0.05", "-pieces=3", "-f=5");
        assertTrue(r.out.contains("***** beta 1 to n *****"), r.out);
        assertTrue(r.out.contains("\nBeta:\t"), r.out);
        checkFamilies(r, 5, 20);
    }

    /**
     * Every member, individual 2 included, follows GRR. With -par=0.9 a GRR is at
     * least 19, so only a member homozygous for the major allele at all 4 sites (under 6% at MAF
     * 0.3 or more) can be unaffected, half the time; the logistic path leaves most unaffected.
     */
    @Test
    void grrModeAffectsEveryMemberByGrr() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.3", "-site=0,2,4,5", "--mode-grr", "-par=0.9", "-pieces=3", "-f=20");
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertFalse(r.out.contains("\nBeta:\t"), r.out);
        List<String> basic = checkFamilies(r, 20, 20);
        for (int ind = 1; ind <= 12; ind++) {
            int affected = 0;
            for (int fam = 0; fam < 20; fam++) {
                affected += basic.get(12 * fam + ind - 1).endsWith("\t2") ? 1 : 0;
            }
            assertTrue(affected >= 14, "individual " + ind + " affected in " + affected + " of 20 families");
        }
    }

    @Test
    void siteByFragmentAndOffset() throws Exception {
        // GENOME puts 20 SNPs in 3 pieces at 0, 7 and 14: the 1st of the 1st, 2nd of the 2nd and 1st of the 3rd
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-site=1:1,2:2,3:1", "-b=0.3", "-pieces=3", "-f=2");
        checkFamilies(r, 2, 20);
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
        Run r = Run.start(START, "-p=100", "-s=6", "-maf=0.05", "-site=1:0.5,2:0.2", "-par=0.05", "-pieces=2", "-f=2");
        checkFamilies(r, 2, 6);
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

    /** Fragment:MAF entries select more sites than betas are given: the last beta goes to the rest. */
    @Test
    void siteByFragmentAndMafWithFewerBetas() throws Exception {
        // 4 SNPs in 2 pieces, all selected by the 2 entries
        Run r = Run.start(START, "-p=100", "-s=4", "-maf=0.2", "-site=1:0.5,2:0.5", "-b=0.2,0.6", "-pieces=2", "-f=2");
        checkFamilies(r, 2, 4);
        EarlyChecks.assertLogisticModel(r, 0.2, 0.6, 0.6, 0.6);
    }

    /** Each chromosome gets its own length and pieces from chr_length. */
    @Test
    void chromosomesWithTheirOwnSitesAndBetas() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-rec=22,21", "-site=0,2,4;1,3", "-b=0.2,0.6,0.3;0.5", "-f=2");
        assertEquals(0, r.exit, r.out);
        List<Path> chr22 = r.files("pieces1477len65242chr22batch0.fam_basic");
        List<Path> chr21 = r.files("pieces1691len67786chr21batch0.fam_basic");
        assertEquals(1, chr22.size(), r.out);
        assertEquals(1, chr21.size(), r.out);
        checkFamilies(r, chr22.get(0), 2, 20);
        checkFamilies(r, chr21.get(0), 2, 20);
        assertEquals(3, Files.readAllLines(Path.of(chr22.get(0).toString().replace(".fam_basic", ".select_site"))).size());
        assertEquals(2, Files.readAllLines(Path.of(chr21.get(0).toString().replace(".fam_basic", ".select_site"))).size());
    }

    /** The seed is kept when -rec comes after it. */
    @Test
    void seedAndBatches() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=20", "-maf=0.2", "-seed=4321", "-rec=22", "-batch=2", "-site=0,2", "-b=0.5", "-f=2");
        assertEquals(0, r.exit, r.out);
        List<Path> basic = r.files(".fam_basic");
        assertEquals(2, basic.size(), r.out);
        assertTrue(basic.get(0).toString().endsWith("chr22batch0.fam_basic"));
        assertTrue(basic.get(1).toString().endsWith("chr22batch1.fam_basic"));
        for (Path b : basic) {
            checkFamilies(r, b, 2, 20);
        }
        List<Path> seeds = r.files(".seed");
        assertEquals(List.of("seed=4321"), Files.readAllLines(seeds.get(0)));
        assertEquals(List.of("seed=4321"), Files.readAllLines(seeds.get(1)));
        List<Path> sources = r.files(".snp_source");
        assertEquals(Files.readAllLines(sources.get(0)), Files.readAllLines(sources.get(1)));
    }

    @Test
    void optionsFromFile(@TempDir Path tmp) throws Exception {
        Path params = tmp.resolve("params.txt");
        Files.write(params, List.of("-p=100", "-s=20", "-maf=0.2", "-site=0,2", "-b=0.2,0.6", "-pieces=3", "-f=5"));
        Run r = Run.start(START, "-file=" + params.toAbsolutePath());
        assertTrue(r.out.contains("load parameter from file"), r.out);
        assertTrue(r.out.contains("b_list:\t[[0.2, 0.6]]"), r.out);
        checkFamilies(r, 5, 20);
        assertEquals(1, r.files("pop100s20maf0.2pieces3len10000chr0.0001batch0.fam_basic").size());
    }

    @Test
    void sitesSortByNumber() throws Exception {
        EarlyChecks.assertSitesSortByNumber(START, 0);
    }

    /** A fragment:offset site names its fragment: 2:1,3:2 picks the 1st SNP of fragment 2 and the 2nd of fragment 3. */
    @Test
    void fragmentOffsetSiteNamesItsFragment() throws Exception {
        // GENOME puts 6 SNPs in 3 pieces at 0, 2 and 4
        Run r = Run.start(START, "-p=100", "-s=6", "-maf=0.2", "-site=2:1,3:2", "-b=0.3", "-pieces=3", "-f=2");
        checkFamilies(r, 2, 6);
        EarlyChecks.assertSitesPicked(r, List.of(2, 5));
    }

    /** -b may come before -site: the betas still pair with the sites. */
    @Test
    void betasBeforeSites() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=4", "-maf=0.2", "-b=0.2,0.6", "-site=0,2", "-f=2");
        assertTrue(r.out.contains("b_list:\t[[0.2, 0.6]]"), r.out);
        checkFamilies(r, 2, 4);
        assertEquals(2, r.lines(".select_site").size(), r.out);
    }
}
