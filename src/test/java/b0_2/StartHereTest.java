package b0_2;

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
    private static final String START = "b0_2.start_here";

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

    /** Issue 5, item 5: a single-fragment .map has one row per SNP of the .ped. */
    @Test
    void logisticModelWritesFamiliesCaseControlAndMap() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4,6", "-b=1.2,1.5,1.3", "-dt-f=3",
                "-dt-cc=3,3");
        assertEquals(0, r.exit, r.out);
        assertEquals(27, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertEquals(0.05, lastPrevalence(r.out), 0.005, r.out);
        assertFamilies(r.lines("batch0.ped"), 3, 10);
        assertEquals(36, r.lines(".fam_basic").size());
        assertCaseControl(r.lines(".cc.ped"), 3, 3, 10);
        List<String> map = r.lines(".map");
        assertEquals(10, map.size(), map.toString());
        assertTrue(map.stream().allMatch(l -> l.startsWith("1\t1_0\t")), map.toString());
    }

    @Test
    void grrModelWithSeedWritesEveryBatch() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "--mode-grr", "-grr-p=50", "-par=0.1",
                "-grr-f0=0.05", "-dt-f=3", "-dt-cc=2,2", "-batch=2", "-seed=4242");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("Compute Mode:\tGRR"), r.out);
        assertTrue(penetrances(r.out).isEmpty(), r.out);
        for (String batch : List.of("batch0", "batch1")) {
            assertFamilies(r.lines(batch + ".ped"), 3, 10);
            assertCaseControl(r.lines(batch + ".cc.ped"), 2, 2, 10);
            assertEquals(10, r.lines(batch + ".map").size());
            assertTrue(r.lines(batch + ".genome_command").get(0).contains(" -seed 4242 "), batch);
        }
        assertEquals(r.lines("batch0.snp_source"), r.lines("batch1.snp_source"));
    }

    @Test
    void numaffPreAndPropReachTheRun() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=3", "-numaff=2",
                "-pre=0.1", "-prop=1");
        assertEquals(0, r.exit, r.out);
        assertEquals(0.1, lastPrevalence(r.out), 0.005, r.out);
        assertTrue(r.lines(".genome_command").get(0).contains(" -prop 1 "), r.out);
        List<String> ped = r.lines(".ped");
        assertFamilies(ped, 3, 10);
        for (int f = 0; f < 3; f++) {
            int left = 0;
            int right = 0;
            for (int m = 6; m < 12; m++) {
                if (ped.get(12 * f + m).split("\t")[5].equals("2")) {
                    if (m < 9) {
                        left++;
                    } else {
                        right++;
                    }
                }
            }
            assertTrue(left >= 2 || right >= 2, "family " + (f + 1) + ": " + left + " " + right);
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

    /** Issue 5, item 6: --debug keeps the additive model. */
    @Test
    void debugKeepsTheAdditiveModel() throws Exception {
        Run r = Run.start(START, "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4", "-b=1.2,1.5", "-dt-f=1", "--debug");
        assertEquals(0, r.exit, r.out);
        assertTrue(r.out.contains("beta_pow:\tn\n") && r.out.contains("debug_mode:\ttrue"), r.out);
        assertEquals(9, new HashSet<>(penetrances(r.out)).size(), r.out);
        assertFamilies(r.lines(".ped"), 1, 10);
    }

    /** Each -rec entry takes its own length and pieces, whatever the order. */
    @Test
    void chromosomeModeTakesEachChromosomesLengthAndPieces() throws Exception {
        Run r = Run.start(START, "-rec=22,21", "-p=1,200", "-s=10", "-maf=0.05", "-site=2,4/2,4",
                "-b=1.2,1.5/1.2,1.5", "-dt-f=1");
        assertEquals(0, r.exit, r.out);
        for (String[] chr : new String[][] {{"22", "1477", "65242"}, {"21", "1691", "67786"}}) {
            String name = "pieces" + chr[1] + "len" + chr[2] + "chr" + chr[0] + "batch0";
            assertFamilies(r.lines(name + ".ped"), 1, 10);
            assertTrue(r.lines(name + ".genome_command").get(0).replaceAll(" +", " ").contains("-pieces " + chr[1]
                    + " -len " + chr[2] + " -s 10 -maf 0.05 -prop 0 -rec b36_probability/chr" + chr[0]), name);
            List<String> map = r.lines(name + ".map");
            assertEquals(10, map.size());
            assertTrue(map.stream().allMatch(l -> l.startsWith(chr[0] + "\t" + chr[0] + "_")), map.toString());
        }
    }

    /** A direct site position may name the last SNP. */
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

    /** Cases (status 2) first, then controls with family ids after the cases', no parents. */
    private static void assertCaseControl(List<String> cc, int cases, int controls, int snps) {
        assertEquals(cases + controls, cc.size(), String.join("\n", cc));
        for (int i = 0; i < cc.size(); i++) {
            String[] c = cc.get(i).split("\t");
            assertEquals(6 + 2 * snps, c.length);
            assertEquals(i + 1 + " 0 0", c[0] + " " + c[2] + " " + c[3]);
            assertTrue(Integer.parseInt(c[1]) >= 7);
            assertEquals(i < cases ? "2" : "1", c[5], cc.get(i));
        }
    }
}
