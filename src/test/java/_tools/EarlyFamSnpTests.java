package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The tests that b0_3 and b0_4 run alike; main is the version's start class. */
public abstract class EarlyFamSnpTests {
    protected final String main;

    protected EarlyFamSnpTests(String main) {
        this.main = main;
    }

    /** Checks the 12-person families the run wrote to .fam_basic/.fam_snp; returns the .fam_basic rows. */
    protected abstract List<String> families(Run r, int snps) throws Exception;

    @Test
    public void fragmentProportionSites() throws Exception {
        // 4 SNPs in 2 fragments; every SNP has a minor allele frequency of at most 0.5
        Run r = Run.start(main, "-p=100", "-s=4", "-maf=0.3", "-site=1:0.5,2:0.5", "-par=0.05", "-pieces=2", "-f=30");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("[0, 1, 2, 3]"), r.out);
        assertEquals(4, r.lines(".select_site").size(), r.out);
        families(r, 4);
    }

    /** Proportion entries select more sites than betas are given: the last beta goes to the rest. */
    @Test
    public void fragmentProportionSitesWithFewerBetas() throws Exception {
        // 4 SNPs in 2 fragments, all selected by the 2 entries
        Run r = Run.start(main, "-p=100", "-s=4", "-maf=0.3", "-site=1:0.5,2:0.5", "-b=0.2,0.6", "-pieces=2", "-f=5");
        assertEquals(0, r.exit, r.out);
        EarlyChecks.assertLogisticModel(r, 0.2, 0.6, 0.6, 0.6);
        families(r, 4);
    }

    /** -site=2,10 keeps site 2 first, so the first beta goes to it. */
    @Test
    public void sitesSortAsNumbers() throws Exception {
        Run r = Run.start(main, "-p=100", "-s=11", "-maf=0.2", "-site=2,10", "-b=1.2,3", "-f=1");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.matches("(?s).*site_list:\\s\\[2, 10\\]\nb_list:\\s\\[1.2, 3\\].*"), r.out);
        families(r, 11);
    }

    /** The penetrance table gives each genotype's penetrance (column 3), not only its index. */
    @Test
    public void penetranceTableGivesPenetrances() throws Exception {
        Run r = Run.start(main, "-p=100", "-s=4", "-maf=0.3", "-site=1", "-b=0.5", "-f=5");
        assertEquals(0, r.exit, r.out);
        EarlyChecks.assertPenetrances(r.out, 3);
    }
}
