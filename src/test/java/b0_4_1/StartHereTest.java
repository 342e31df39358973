/*
 * Tests b0_4_1.start_here, which writes families and case-control samples as .ped files with a
 * .map, by launching it through Run and checking exit codes, printed settings and output rows. The
 * families helper checks each 12-person family block of a .ped: ids, parents, sex, 1/2-coded
 * genotypes and at least one affected member among persons 7 to 12. The tests cover beta and GRR
 * modes, chromosome mode with a site and beta group per entry, batches, the recessive model, and
 * site selection by index, by fragment position and by fragment proportion.
 */
package b0_4_1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest {
    private static final String MAIN = "b0_4_1.start_here";

    /** Checks the 12-person families of a .ped with 1/2-coded genotypes of snps SNPs. */
    private static void families(List<String> ped, int count, int snps) {
        // Rows come in blocks of 12, one block per family, in family order.
        assertEquals(12 * count, ped.size());
        // Parents of persons 1 to 12 as "father mother", where "0 0" marks a founder. Persons 1,
        // 2, 5 and 6 are founders, 3 and 4 are children of 1 and 2, 7 to 9 are children of 3 and
        // 6, and 10 to 12 are children of 5 and 4.
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        for (int i = 0; i < ped.size(); i++) {
            String[] c = ped.get(i).split("\t");
            // Row i is person i % 12 + 1 of family i / 12 + 1; for example, row 18 is person 7 of
            // family 2, whose parents must be "3 6".
            int id = i % 12 + 1;
            // Six leading columns, then two allele columns per SNP, so 10 SNPs give 26 columns.
            assertEquals(6 + 2 * snps, c.length, ped.get(i));
            assertEquals(String.valueOf(i / 12 + 1), c[0], ped.get(i));
            assertEquals(String.valueOf(id), c[1], ped.get(i));
            assertEquals(parents[id - 1], c[2] + " " + c[3], ped.get(i));
            // Even ids are expected to have sex 2 and odd ids sex 1.
            assertEquals(id % 2 == 0 ? "2" : "1", c[4], ped.get(i));
            // After four free fields, the sex, the affection status and every allele must be 1 or
            // 2.
            assertTrue(ped.get(i).matches("([^\t]+\t){4}[12](\t[12])+"), ped.get(i));
        }
        for (int f = 0; f < ped.size(); f += 12) {
            // every family has an affected member among persons 7 to 12
            assertTrue(ped.subList(f + 6, f + 12).stream().anyMatch(l -> l.split("\t")[5].equals("2")), ped.get(f));
        }
    }

    @Test
    void usageWithoutArguments() throws Exception {
        Run r = Run.start(MAIN);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-dt-f: number of families."), r.out);
        assertTrue(r.out.contains("-file=parameter.setting"), r.out);
    }

    /** A single-fragment .map has one row per SNP, not one per selected site. */
    @Test
    void logisticFamilies() throws Exception {
        // Direct sites 1, 3 and 5 with three betas in beta mode, over 3 families and a fixed seed.
        Run r = Run.start(MAIN, "-p=100", "-s=10", "-maf=0.05", "-site=1,3,5", "-b=1.2,1.5,1.3", "--mode-beta",
                "-dt-f=3", "-seed=123");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Beta:\t"), r.out);
        assertTrue(r.out.contains("Compute Mode:\tBETA"), r.out);
        families(r.lines(".ped"), 3, 10);
        assertEquals(3, r.lines(".select_site").size(), r.out);
        List<String> map = r.lines(".map");
        assertEquals(10, map.size(), r.out);
        // With one fragment, every .map row begins with chromosome 1 and marker name 1_0.
        assertTrue(map.stream().allMatch(l -> l.startsWith("1\t1_0\t")), map.toString());
        // The seed in use is written to the .seed output as seed=123.
        assertTrue(r.lines(".seed").get(0).equals("seed=123"), r.out);
    }

    @Test
    void grrFamiliesAndCaseControl() throws Exception {
        // -dt-cc=4,3 asks for 4 cases and 3 controls, so .cc.ped should have 7 rows.
        Run r = Run.start(MAIN, "-p=100", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-grr-p=50",
                "-grr-f0=0.05", "-par=0.05", "-dt-f=2", "-dt-cc=4,3", "-seed=7");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        families(r.lines("batch0.ped"), 2, 10);
        List<String> cc = r.lines(".cc.ped");
        assertEquals(7, cc.size(), r.out);
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * 10, c.length, cc.get(i));
            // Case-control rows carry no parents.
            assertEquals("0 0", c[2] + " " + c[3], cc.get(i));
            // four cases (affected), then three controls
            assertEquals(i < 4 ? "2" : "1", c[5], cc.get(i));
        }
    }

    /** Each -rec entry keeps its own length and pieces, in the order given. */
    @Test
    void chromosomeModeInGivenOrder() throws Exception {
        // chr_length lists chr0 (36 pieces) before chr23 (159 pieces)
        Run r = Run.start(MAIN, "-p=100", "-maf=0.05", "-rec=23,0", "-site=1,2/1,2", "-b=1.2/1.5", "--mode-beta",
                "-dt-f=2", "-seed=5");
        assertEquals(0, r.exit, r.out);
        // Pieces are listed in -rec order, 23 before 0, even though chr_length lists chr0 first.
        assertTrue(r.out.contains("pieces(default:1):\t[159, 36]"), r.out);
        // Each row gives an output stem, its chromosome and its SNP count. The count equals the
        // pieces, so there is one .map row per piece.
        String[][] runs = {{"pieces159len501chr23batch0", "23", "159"}, {"pieces36len87chr0batch0", "0", "36"}};
        for (String[] run : runs) {
            int snps = Integer.parseInt(run[2]);
            List<String> map = r.lines(run[0] + ".map");
            assertEquals(snps, map.size(), run[0]);
            // Map rows begin with the chromosome and a marker name prefixed by it, such as 23 and
            // 23_.
            assertTrue(map.stream().allMatch(l -> l.startsWith(run[1] + "\t" + run[1] + "_")), run[0]);
            families(r.lines(run[0] + ".ped"), 2, snps);
        }
        // .run_time and .site_count keep the lines of both entries
        assertEquals(2, r.lines(".run_time").stream().filter(l -> l.startsWith("total_time\t")).count(), r.out);
        assertEquals(2, r.lines(".site_count").stream().filter(l -> l.startsWith("average_select_site\t")).count(), r.out);
    }

    /** -b without --mode-beta selects the logistic model. */
    @Test
    void betasAloneSelectTheLogisticModel() throws Exception {
        // There is no --mode-beta flag, yet the output must report BETA mode.
        Run r = Run.start(MAIN, "-p=100", "-s=8", "-maf=0.05", "-site=1,3", "-b=1.2,1.5", "-dt-f=2", "-seed=9");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tBETA") && r.out.contains("Beta:\t"), r.out);
        families(r.lines(".ped"), 2, 8);
    }

    @Test
    void batchesWriteOneSetEach() throws Exception {
        Run r = Run.start(MAIN, "-p=100", "-s=8", "-maf=0.05", "-site=1,2", "-b=1.2,1.5", "--mode-beta", "-dt-f=2",
                "-batch=2");
        assertEquals(0, r.exit, r.out);
        List<Path> peds = r.files(".ped");
        // -batch=2 gives one .ped per batch, expected to come back in batch order.
        assertEquals(2, peds.size(), r.out);
        for (int n = 0; n < 2; n++) {
            assertTrue(peds.get(n).getFileName().toString().endsWith("batch" + n + ".ped"), peds.toString());
            families(Files.readAllLines(peds.get(n)), 2, 8);
        }
        List<String> runTime = r.lines(".run_time");
        assertTrue(runTime.get(0).startsWith("batch 0 time\t") && runTime.get(1).startsWith("batch 1 time\t"), runTime.toString());
        List<String> siteCount = r.lines(".site_count");
        // The second .site_count line records batch index 1 with the 2 selected sites and the 8
        // SNPs of this run.
        assertTrue(siteCount.get(1).startsWith("batch_times\t1\tselected_site\t2\tall_site\t8"), siteCount.toString());
    }

    @Test
    void recessiveModel() throws Exception {
        Run r = Run.start(MAIN, "-p=100", "-s=8", "-maf=0.2", "-site=1,2", "-b=1.2,1.5", "--mode-beta", "--r", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        // --r is expected to select the recessive model.
        assertTrue(r.out.contains("beta_pow:\trecessive"), r.out);
        assertTrue(r.out.contains("Beta:\t"), r.out);
        families(r.lines(".ped"), 2, 8);
    }

    /** --debug turns on debug output only, not the dominant model. */
    @Test
    void debugIsNotDominant() throws Exception {
        Run r = Run.start(MAIN, "-p=100", "-s=8", "-maf=0.2", "-site=1,2", "-b=1.2,1.5", "--mode-beta", "--debug",
                "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("debug_mode:\ttrue"), r.out);
        // beta_pow stays n when --debug is given.
        assertTrue(r.out.contains("beta_pow:\tn\n"), r.out);
        families(r.lines(".ped"), 2, 8);
    }

    @Test
    void sitesByFragmentAndByProportion() throws Exception {
        // 6 SNPs in 3 fragments starting at SNPs 0, 2 and 4; "1:2" is SNP 2 of fragment 1
        Run r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.2", "-pieces=3", "-site=1:2,2:1,3:1", "-b=1.2,1.5,1.3",
                "--mode-beta", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        // With 1-based positions, 1:2 is 0 + 1 = 1, 2:1 is 2 and 3:1 is 4, so .select_site must
        // equal .all_site rows 1, 2 and 4 in that order.
        assertEquals(List.of(all.get(1), all.get(2), all.get(4)), r.lines(".select_site"), r.out);
        families(r.lines(".ped"), 2, 6);
        // a lone entry names its fragment: "2:1" is SNP 1 of fragment 2
        r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.2", "-pieces=3", "-site=2:1", "-b=1.2", "--mode-beta", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        // Fragment 2 starts at SNP 2, so 2:1 picks .all_site row 2.
        assertEquals(List.of(r.lines(".all_site").get(2)), r.lines(".select_site"), r.out);
        // every SNP of fragments 1 and 3 has a minor allele frequency of at most 0.5
        r = Run.start(MAIN, "-p=100", "-s=6", "-maf=0.2", "-pieces=3", "-site=1:0.5,3:0.5", "--mode-grr",
                "-grr-p=50", "-par=0.05", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        all = r.lines(".all_site");
        // Here the proportion form takes whole fragments 1 and 3, which are SNPs 0, 1, 4 and 5.
        assertEquals(List.of(all.get(0), all.get(1), all.get(4), all.get(5)), r.lines(".select_site"), r.out);
        families(r.lines(".ped"), 2, 6);
    }

    /** A direct site may be the last SNP. */
    @Test
    void directSiteAtLastSnp() throws Exception {
        Run r = Run.start(MAIN, "-p=100", "-s=20", "-maf=0.05", "-site=20", "-b=1.2", "--mode-beta", "-dt-f=2");
        assertEquals(0, r.exit, r.out);
        // -site=20 is 1-based, so it names the last of 20 SNPs, .all_site row 19.
        assertEquals(List.of(r.lines(".all_site").get(19)), r.lines(".select_site"), r.out);
        families(r.lines(".ped"), 2, 20);
        // One row per SNP, positions 0.000001 apart up to the last.
        assertEquals(20, r.lines(".map").size());
        Run.assertMapRises(r.lines(".map"));
    }

    @Test
    void optionsFromFile() throws Exception {
        Path dir = Files.createTempDirectory("params");
        Path params = Files.write(dir.resolve("params.txt"),
                List.of("-p=100", "-s=8", "-maf=0.05", "-site=1,3", "-b=1.2,1.5", "--mode-beta", "-dt-f=2", "-seed=9"));
        Run r = Run.start(MAIN, "-file=" + params.toAbsolutePath());
        assertEquals(0, r.exit, r.out);
        // The printed seed shows that the options in the file took effect.
        assertTrue(r.out.contains("seed:\t9"), r.out);
        families(r.lines(".ped"), 2, 8);
        assertEquals(8, r.lines(".map").size(), r.out);
        // The _.parameter output is expected to hold 8 lines.
        assertEquals(8, r.lines("_.parameter").size(), r.out);
    }
}
