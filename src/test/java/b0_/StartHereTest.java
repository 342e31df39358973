package b0_;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import _tools.Run;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class StartHereTest {
    private static final String START = "b0_.start_here";

    @Test
    void noArgumentsPrintsUsageOnly() throws Exception {
        Run r = Run.start(START);
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("-p\tpop number") && r.out.contains("--mode-grr"), r.out);
        assertTrue(r.files("_.parameter").isEmpty(), r.out);
    }

    @Test
    void fileOptionReadsOneOptionPerLine() throws Exception {
        List<String> opts = List.of("-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=2");
        Path file = Files.createTempDirectory("params").resolve("params.txt");
        Files.write(file, opts);
        Run r = Run.start(START, "-file=" + file);
        assertEquals(0, r.exit, r.out);
        assertFamilies(r.lines(".ped"), 2, 10);
        assertEquals(opts, r.lines("_.parameter"));
    }

    /** Issue 5, item 1: the logistic model writes families and case-control samples. */
    @Test
    void logisticModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4,6", "-b=1.2,1.5,1.3", "-dt-f=3",
                "-dt-cc=3,3");
        assertEquals(0, r.exit, r.out);
        assertEquals(27, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertEquals(36, r.lines(".fam_basic").size());
        assertCaseControl(r.lines(".cc.ped"), 3, 3, 10);
    }

    @Test
    void grrModelWritesFamiliesAndCaseControl() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-grr-p=50", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=3", "-dt-cc=2,2");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertCaseControl(r.lines(".cc.ped"), 2, 2, 10);
    }

    @Test
    void everyMafGetsAFolderWithEveryBatch() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05,0.1", "-site=2,4", "--mode-grr", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=1", "-batch=2");
        assertEquals(0, r.exit, r.out);
        for (String maf : List.of("maf0.05", "maf0.1")) {
            for (String batch : List.of("batch0", "batch1")) {
                assertFamilies(r.lines(maf + "pieces1len10000chr0.0001" + batch + ".ped"), 1, 10);
            }
        }
        List<Path> counts = r.files(".site_count");
        assertEquals(2, counts.size(), counts.toString());
        for (Path count : counts) {
            assertEquals("batch_times\t1\tselected_site\t2\tall_site\t10", Files.readAllLines(count).get(1));
        }
    }

    @Test
    void dominantAndRecessiveCodeTwoGenotypesAlike() throws Exception {
        for (String flag : List.of("--d", "--r")) {
            Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=1", flag);
            assertEquals(0, r.exit, r.out);
            assertTrue(r.out.contains("beta_pow:\t" + (flag.equals("--d") ? "dominout" : "recessive")), r.out);
            List<String> pen = penetrances(r.out);
            assertEquals(9, pen.size(), r.out);
            assertTrue(new HashSet<>(pen).size() <= 4, flag + " " + pen);
            assertFamilies(r.lines(".ped"), 1, 10);
        }
    }

    /** Issue 5, item 8: each -rec entry takes its own length and pieces, whatever the order. */
    @Test
    void chromosomeModeTakesEachChromosomesLengthAndPieces() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4/2,4",
                "-b=1.2,1.5/1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        for (String[] chr : new String[][] {{"22", "1477", "65242"}, {"21", "1691", "67786"}}) {
            String name = "pieces" + chr[1] + "len" + chr[2] + "chr" + chr[0] + "batch0";
            assertFamilies(r.lines(name + ".ped"), 1, 10);
            assertTrue(r.lines(name + ".genome_command").get(0).contains("-pieces  " + chr[1] + " -len " + chr[2]
                    + " -s 10 -maf 0.05 -prop 0  -rec b36_probability/chr" + chr[0]), name);
            List<String> map = r.lines(name + ".map");
            assertEquals(10, map.size());
            assertTrue(map.stream().allMatch(l -> l.startsWith(chr[0] + "\t" + chr[0] + "_")), map.toString());
        }
    }

    /** Issue 5, item 7: a direct site position may name the last SNP. */
    @Test
    void directSitePositionReachesTheLastSnp() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=9,10", "-b=1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        assertEquals(List.of(all.get(8), all.get(9)), r.lines(".select_site"));
        assertEquals(9, penetrances(r.out).size(), r.out);
    }

    /** The penetrance rows (index, frequency, penetrance) of the last solved logistic model. */
    private static List<String> penetrances(String out) {
        List<String> pen = new ArrayList<>();
        String[] lines = out.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].equals("A\tB\tC\tPen\tFreq")) {
                pen.clear();
                for (int j = i + 1; j < lines.length && !lines[j].startsWith("Beta:"); j++) {
                    pen.add(lines[j].split("\t")[2]);
                }
            }
        }
        return pen;
    }

    private static double lastPrevalence(String out) {
        String[] parts = out.substring(out.lastIndexOf("\nBeta:\t") + 1).split("\n")[0].split("\t");
        return Double.parseDouble(parts[3]);
    }

    /** Twelve members per family in three generations, one affected offspring at least. */
    private static void assertFamilies(List<String> ped, int families, int snps) {
        assertEquals(12 * families, ped.size(), String.join("\n", ped));
        String[] parents = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};
        for (int f = 0; f < families; f++) {
            boolean affected = false;
            for (int m = 0; m < 12; m++) {
                String[] c = ped.get(12 * f + m).split("\t");
                assertEquals(6 + 2 * snps, c.length, ped.get(12 * f + m));
                assertEquals(f + 1 + " " + (m + 1) + " " + parents[m], c[0] + " " + c[1] + " " + c[2] + " " + c[3]);
                assertTrue(c[5].equals("1") || c[5].equals("2"), ped.get(12 * f + m));
                affected |= m >= 6 && c[5].equals("2");
                for (int k = 6; k < c.length; k++) {
                    assertTrue(c[k].equals("1") || c[k].equals("2"), ped.get(12 * f + m));
                }
            }
            assertTrue(affected, "family " + (f + 1));
        }
    }

    /** Cases (status 2) first, then controls, each an offspring written without parents. */
    private static void assertCaseControl(List<String> cc, int cases, int controls, int snps) {
        assertEquals(cases + controls, cc.size(), String.join("\n", cc));
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length);
            assertEquals("0 0", c[2] + " " + c[3]);
            assertTrue(Integer.parseInt(c[1]) >= 7);
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
        }
    }
}
