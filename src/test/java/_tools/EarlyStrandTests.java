package _tools;

import static _tools.EarlyChecks.counts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The tests that dismantling_20120831 and simulation_20120827 run alike; main is the version's start class. */
public abstract class EarlyStrandTests {
    protected final String main;

    protected EarlyStrandTests(String main) {
        this.main = main;
    }

    /** Checks the run's exit and the 12-member pedigrees of its one .fam_basic and .fam_snp; returns the rows. */
    protected abstract List<String> checkFamilies(Run r, int snps) throws Exception;

    @Test
    public void siteByFragmentAndOffset() throws Exception {
        // GENOME puts 20 SNPs in 3 pieces at 0, 7 and 14: the 1st of the 1st, 2nd of the 2nd and 1st of the 3rd
        Run r = Run.start(main, "-p=100", "-s=20", "-maf=0.2", "-site=1:1,2:2,3:1", "-b=0.3", "-pieces=3", "-f=20");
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
    public void siteByFragmentAndMaf() throws Exception {
        // 6 SNPs in 2 pieces (0-2, 3-5): every site of the first, and the second's sites with MAF <= 0.2
        Run r = Run.start(main, "-p=100", "-s=6", "-maf=0.05", "-site=1:0.5,2:0.2", "-par=0.05", "-pieces=2", "-f=20");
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

    /** Fragment:MAF entries select more sites than betas are given: the last beta goes to the rest. */
    @Test
    public void siteByFragmentAndMafWithFewerBetas() throws Exception {
        // 4 SNPs in 2 pieces, all selected by the 2 entries
        Run r = Run.start(main, "-p=100", "-s=4", "-maf=0.2", "-site=1:0.5,2:0.5", "-b=0.2,0.6", "-pieces=2", "-f=5");
        checkFamilies(r, 4);
        EarlyChecks.assertLogisticModel(r, 0.2, 0.6, 0.6, 0.6);
    }

    /** A fragment:offset site names its fragment: 2:1,3:2 picks the 1st SNP of fragment 2 and the 2nd of fragment 3. */
    @Test
    public void fragmentOffsetSiteNamesItsFragment() throws Exception {
        // GENOME puts 6 SNPs in 3 pieces at 0, 2 and 4
        Run r = Run.start(main, "-p=100", "-s=6", "-maf=0.2", "-site=2:1,3:2", "-b=0.3", "-pieces=3", "-f=2");
        checkFamilies(r, 6);
        EarlyChecks.assertSitesPicked(r, List.of(2, 5));
    }

    /** The penetrance table gives each genotype's penetrance (column 3), not only its index. */
    @Test
    public void penetranceTableGivesPenetrances() throws Exception {
        Run r = Run.start(main, "-p=100", "-s=4", "-maf=0.2", "-site=1,3", "-b=0.5", "-f=5");
        checkFamilies(r, 4);
        EarlyChecks.assertPenetrances(r.out, 9);
    }
}
