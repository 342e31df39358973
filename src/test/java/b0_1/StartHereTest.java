package b0_1;

import static _tools.EarlyChecks.lastPrevalence;
import static _tools.EarlyChecks.penetrances;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.EarlyChecks;
import _tools.EarlyPedTests;
import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest extends EarlyPedTests {
    private static final String START = "b0_1.start_here";

    StartHereTest() {
        super(START);
    }

    @Test
    void fileOptionReadsOneOptionPerLine() throws Exception {
        List<String> opts = List.of("-p=100", "-s=10", "-maf=0.05", "-site=1,3", "--mode-grr", "-par=0.05", "-f=2");
        Path file = Files.createTempDirectory("params").resolve("params.txt");
        Files.write(file, opts);
        Run r = Run.start(START, "-file=" + file);
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines(".ped"), 2, 10);
        assertEquals(opts, r.lines("_.parameter"));
    }

    /**
     * With these haplotypes (seed 3) the first beta0 hit lies more than 0.5 above
     * the one that meets the prevalence; the refining scan must still find it.
     */
    @Test
    void logisticModelWritesFamilies() throws Exception {
        Run r = Run.start(START, "-rec=0.0001", "-seed=3", "-p=100", "-s=10", "-maf=0.05", "-site=1,3,5",
                "-b=1.2,1.5,1.3", "-f=3");
        assertEquals(0, r.exit, r.out);
        assertEquals(27, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines(".ped"), 3, 10);
        assertEquals(18, r.lines(".affection_3").size());
    }

    /** Without -b the betas come from PAR and each site's MAF. */
    @Test
    void betaFromParFeedsTheLogisticModel() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=10", "-maf=0.05", "-site=1,3,5", "-par=0.05", "-f=3");
        assertEquals(0, r.exit, r.out);
        List<String> selected = r.lines(".select_site");
        List<String> betas = new ArrayList<>();
        for (String line : r.out.split("\n")) {
            if (line.startsWith("beta_n_list\t[")) {
                betas.add(line);
            }
        }
        assertTrue(betas.size() >= 2 && new HashSet<>(betas).size() == 1, betas.toString());
        String[] b = betas.get(0).replaceAll(".*\\[|\\]", "").split(", ");
        assertEquals(3, b.length);
        for (int i = 0; i < 3; i++) {
            String[] c = selected.get(i).split("\t");
            double maf = Math.min(Double.parseDouble(c[2]), Double.parseDouble(c[3]));
            assertEquals(Math.log(1 + 0.05 / (0.95 * maf)), Double.parseDouble(b[i]), 1e-4, betas.get(0));
        }
        assertEquals(27, penetrances(r.out).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines(".ped"), 3, 10);
    }

    /** Fragment:MAF entries select more sites than betas are given: the last beta goes to the rest. */
    @Test
    void fragmentMafSitesWithFewerBetas() throws Exception {
        // 4 SNPs in 2 fragments, all selected by the 2 entries; the model takes the log of each beta
        Run r = Run.start(START, "-p=100", "-s=4", "-maf=0.05", "-pieces=2", "-site=1:0.5,2:0.5", "-b=1.2,1.5", "-f=1");
        assertEquals(0, r.exit, r.out);
        double b1 = Math.log(1.2), b2 = Math.log(1.5);
        EarlyChecks.assertLogisticModel(r, b1, b2, b2, b2);
        assertFamilies(r.lines(".ped"), 1, 4);
    }

    /** Sites sort as numbers, so the first beta goes to site 2. */
    @Test
    void sitesSortAsNumbers() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=11", "-maf=0.05", "-site=2,10", "-b=1.2,3", "-f=1");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("site_list pos:\t2\t[2, 10]"), r.out);
        assertFamilies(r.lines(".ped"), 1, 11);
    }

    @Test
    void grrModelWritesFamiliesInEveryBatch() throws Exception {
        Run r = Run.start(START, "-p=100", "-s=10", "-maf=0.05", "-site=1,3,5", "--mode-grr", "-par=0.05", "-f=3",
                "-batch=2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertFamilies(r.lines("batch1.ped"), 3, 10);
    }

    /**
     * One -par serves every -rec entry; each entry also takes its own length and
     * pieces, whatever the order.
     */
    @Test
    void chromosomeModeWithOneParRunsEachChromosome() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=100", "-s=10", "-maf=0.05", "-site=1,3;1,3", "--mode-grr",
                "-par=0.05", "-f=1");
        assertEquals(0, r.exit, r.out);
        for (String[] chr : new String[][] {{"22", "1477", "65242"}, {"21", "1691", "67786"}}) {
            String name = "pieces" + chr[1] + "len" + chr[2] + "chr" + chr[0] + "batch0";
            assertFamilies(r.lines(name + ".ped"), 1, 10);
            assertTrue(r.lines(name + ".gemone_command").get(0).replaceAll(" +", " ").contains("-pieces " + chr[1] + " -len " + chr[2]
                    + " -s 10 -maf 0.05 -prop 1 -rec b36_probability/chr" + chr[0]), name);
        }
    }

    @Test
    void everyPopAndSnpCountGetsAFolder() throws Exception {
        Run r = Run.start(START, "-p=100,120", "-s=8,10", "-maf=0.05", "-site=1,3", "--mode-grr", "-par=0.05",
                "-f=1");
        assertEquals(0, r.exit, r.out);
        for (String p : List.of("pop100", "pop120")) {
            for (int s : List.of(8, 10)) {
                assertFamilies(r.lines(p + "s" + s + "maf0.05pieces1len10000chr0.0001batch0.ped"), 1, s);
                assertTrue(r.lines(p + "s" + s + "maf0.05pieces1len10000chr0.0001batch0.gemone_command").get(0)
                        .contains("-pop 1 " + p.substring(3) + " "), p);
            }
        }
    }

    /** Twelve members per family in three generations, one affected offspring at least; alleles 0/1. */
    private static void assertFamilies(List<String> ped, int families, int snps) {
        EarlyChecks.assertPedFamilies(ped, families, snps, "0", "1");
    }

    /** A fragment:offset site names its fragment: 2:2 is the 2nd SNP of fragment 2. */
    @Test
    void fragmentOffsetSiteNamesItsFragment() throws Exception {
        // 6 SNPs in 3 fragments starting at SNPs 0, 2 and 4
        Run r = Run.start(START, "-p=100", "-s=6", "-maf=0.05", "-pieces=3", "-site=2:2", "--mode-grr", "-par=0.05",
                "-f=1");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("index pos:\t1\t[3]"), r.out);
        assertEquals(List.of(r.lines(".all_site").get(3)), r.lines(".select_site"));
        assertFamilies(r.lines(".ped"), 1, 6);
    }
}
