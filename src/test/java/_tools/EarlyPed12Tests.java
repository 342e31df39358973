package _tools;

import static _tools.EarlyChecks.penetrances;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The tests that b0_ and b0_2 run alike (their .ped codes alleles 1 and 2); main is the start class. */
public abstract class EarlyPed12Tests extends EarlyPedTests {
    protected EarlyPed12Tests(String main) {
        super(main);
    }

    /** Twelve members per family in three generations, one affected offspring at least; alleles 1/2. */
    protected static void assertFamilies(List<String> ped, int families, int snps) {
        EarlyChecks.assertPedFamilies(ped, families, snps, "1", "2");
    }

    @Test
    public void fileOptionReadsOneOptionPerLine() throws Exception {
        List<String> opts = List.of("-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=2");
        Path file = Files.createTempDirectory("params").resolve("params.txt");
        Files.write(file, opts);
        Run r = Run.start(main, "-file=" + file);
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines(".ped"), 2, 10);
        assertEquals(opts, r.lines("_.parameter"));
    }

    @Test
    public void dominantAndRecessiveCodeTwoGenotypesAlike() throws Exception {
        for (String flag : List.of("--d", "--r")) {
            Run r = Run.start(main, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=1", flag);
            assertEquals(0, r.exit, r.out);
            assertTrue(r.out.contains("beta_pow:\t" + (flag.equals("--d") ? "dominout" : "recessive")), r.out);
            List<String> pen = penetrances(r.out);
            assertEquals(9, pen.size(), r.out);
            assertTrue(new HashSet<>(pen).size() <= 4, flag + " " + pen);
            assertFamilies(r.lines(".ped"), 1, 10);
        }
    }

    /**
     * A direct site position may name the last SNP; the one-fragment .map
     * has a row for each SNP, its positions rising.
     */
    @Test
    public void directSitePositionReachesTheLastSnp() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=12", "-maf=0.05", "-site=11,12", "-b=1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        assertEquals(List.of(all.get(10), all.get(11)), r.lines(".select_site"));
        assertEquals(9, penetrances(r.out).size(), r.out);
        assertFamilies(r.lines(".ped"), 1, 12);
        assertEquals(12, r.lines(".map").size(), r.out);
        Run.assertMapRises(r.lines(".map"));
    }

    /** A fragment:offset list picks one site per fragment. */
    @Test
    public void fragmentOffsetListPicksOneSitePerFragment() throws Exception {
        // 6 SNPs in 3 fragments starting at SNPs 0, 2 and 4
        Run r = Run.start(main, "-p=1,200", "-s=6", "-maf=0.05", "-pieces=3", "-site=1:2,2:1,3:1", "-b=1.2,1.5,1.3",
                "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        assertEquals(List.of(all.get(1), all.get(2), all.get(4)), r.lines(".select_site"));
        assertFamilies(r.lines(".ped"), 1, 6);
    }

    /** A fragment:offset site names its fragment: 2:1,3:2 picks the 1st SNP of fragment 2 and the 2nd of fragment 3. */
    @Test
    public void fragmentOffsetSiteNamesItsFragment() throws Exception {
        // 6 SNPs in 3 fragments starting at SNPs 0, 2 and 4
        Run r = Run.start(main, "-p=1,200", "-s=6", "-maf=0.05", "-pieces=3", "-site=2:1,3:2", "--mode-grr", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=1", "-seed=7");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        assertEquals(List.of(all.get(2), all.get(5)), r.lines(".select_site"));
        assertFamilies(r.lines(".ped"), 1, 6);
    }

    /** With two -rec entries, .run_time and .site_count keep the summary of each entry. */
    @Test
    public void everyRecEntryKeepsItsRunTimeAndSiteCount() throws Exception {
        Run r = Run.start(main, "-p=1,200", "-s=6", "-maf=0.05", "-site=2,4/2,4", "--mode-grr", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=1", "-rec=0.0001,0.0002", "-pieces=1,1", "-len=10000,10000");
        assertEquals(0, r.exit, r.out);
        assertEquals(2, r.lines(".run_time").stream().filter(l -> l.startsWith("total_time\t")).count(), r.out);
        assertEquals(2, r.lines(".site_count").stream().filter(l -> l.startsWith("average_select_site\t")).count(),
                r.out);
    }
}
