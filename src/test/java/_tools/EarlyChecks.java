package _tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

/**
 * Assertion helpers shared by the test classes of the early versions (b0_ to b0_4_1,
 * dismantling_20120831, x_20120906, simulation_20120827).
 */
public final class EarlyChecks {
    private EarlyChecks() {
    }

    /** The parents (father mother) of members 1 to 12 of a family. */
    private static final String[] PARENTS = {"0 0", "0 0", "1 2", "1 2", "0 0", "0 0", "3 6", "3 6", "3 6", "5 4", "5 4", "5 4"};

    /** The penetrance rows (index, frequency, penetrance) of the last solved logistic model. */
    public static List<String> penetrances(String out) {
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

    /** Asserts that the last penetrance table has the given rows, each penetrance strictly between 0 and 1. */
    public static void assertPenetrances(String out, int rows) {
        List<String> pen = penetrances(out);
        assertEquals(rows, pen.size(), out);
        for (String p : pen) {
            double value = Double.parseDouble(p);
            assertTrue(value > 0 && value < 1, p);
        }
    }

    /**
     * Asserts that the last penetrance table is the logistic model of the beta0 printed after it, the
     * genotype codes of .select_site and these betas, one for each selected site.
     */
    public static void assertLogisticModel(Run r, double... betas) throws Exception {
        List<String> select = r.lines(".select_site");
        assertEquals(betas.length, select.size(), r.out);
        String head = "A\tB\tC\tPen\tFreq\n";
        String table = r.out.substring(r.out.lastIndexOf(head) + head.length());
        double beta0 = Double.parseDouble(table.substring(table.indexOf("Beta:\t") + 6).split("\t")[0]);
        String[] rows = table.substring(0, table.indexOf("Beta:\t")).split("\n");
        assertEquals((int) Math.pow(3, betas.length), rows.length, r.out);
        for (String row : rows) {
            String[] c = row.split("\t");
            double y = beta0;
            for (int i = 0; i < betas.length; i++) {
                // columns 8 to 10 of .select_site: the codes of genotypes 0, 1 and 2
                y += Integer.parseInt(select.get(i).split("\t")[7 + c[0].charAt(i) - '0']) * betas[i];
            }
            assertEquals(Math.exp(y) / (Math.exp(y) + 1), Double.parseDouble(c[2]), 1e-5, row);
        }
    }

    public static double lastPrevalence(String out) {
        String[] parts = out.substring(out.lastIndexOf("\nBeta:\t") + 1).split("\n")[0].split("\t");
        return Double.parseDouble(parts[3]);
    }

    /**
     * .ped families (b0_, b0_1, b0_2): twelve members per family in three generations, one affected
     * offspring at least; every allele is allele1 or allele2.
     */
    public static void assertPedFamilies(List<String> ped, int families, int snps, String allele1, String allele2) {
        assertEquals(12 * families, ped.size(), String.join("\n", ped));
        for (int f = 0; f < families; f++) {
            boolean affected = false;
            for (int m = 0; m < 12; m++) {
                String[] c = ped.get(12 * f + m).split("\t");
                assertEquals(6 + 2 * snps, c.length, ped.get(12 * f + m));
                assertEquals(f + 1 + " " + (m + 1) + " " + PARENTS[m], c[0] + " " + c[1] + " " + c[2] + " " + c[3]);
                assertTrue(c[5].equals("1") || c[5].equals("2"), ped.get(12 * f + m));
                affected |= m >= 6 && c[5].equals("2");
                for (int k = 6; k < c.length; k++) {
                    assertTrue(c[k].equals(allele1) || c[k].equals(allele2), ped.get(12 * f + m));
                }
            }
            assertTrue(affected, "family " + (f + 1));
        }
    }

    /**
     * Checks the 12-person families of .fam_basic rows and their .fam_snp rows of 0/1 strands
     * (b0_3, b0_4); message goes with every failure but the per-row ones. Returns the .fam_basic rows.
     */
    public static List<String> assertFamSnpFamilies(List<String> basic, List<String> snp, int snps, String message) {
        assertEquals(basic.size(), snp.size(), message);
        assertEquals(0, basic.size() % 12, message);
        for (int i = 0; i < basic.size(); i++) {
            String[] c = basic.get(i).split("\t");
            int id = i % 12 + 1;
            assertEquals(6, c.length, basic.get(i));
            assertEquals(String.valueOf(id), c[1], basic.get(i));
            assertEquals(PARENTS[id - 1], c[2] + " " + c[3], basic.get(i));
            assertEquals(id % 2 == 0 ? "2" : "1", c[4], basic.get(i));
            assertTrue(c[5].equals("1") || c[5].equals("2"), basic.get(i));
            assertTrue(snp.get(i).matches("[01]{" + snps + "}\t[01]{" + snps + "}"), snp.get(i));
        }
        for (int f = 0; f < basic.size(); f += 12) {
            // a family is kept only with an affected member among persons 7 to 12
            assertTrue(basic.subList(f + 6, f + 12).stream().anyMatch(l -> l.endsWith("\t2")), message);
        }
        return basic;
    }

    /**
     * Checks the 12-member pedigrees of .fam_basic rows and their strands of snps SNPs in .fam_snp
     * (dismantling_20120831, simulation_20120827); out is the run's output. Returns the .fam_basic rows.
     */
    public static List<String> checkStrandFamilies(String out, List<String> basic, List<String> snp, int snps) {
        assertEquals(0, basic.size() % 12, out);
        assertEquals(basic.size(), snp.size());
        boolean childAffected = false;
        for (int i = 0; i < basic.size(); i++) {
            String[] f = basic.get(i).split("\t");
            int ind = i % 12 + 1;
            assertEquals(String.valueOf(ind), f[1], basic.get(i));
            assertEquals(PARENTS[i % 12], f[2] + " " + f[3], basic.get(i));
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

    /** The first two columns of a .all_site/.select_site row. */
    public static String counts(String siteLine) {
        String[] f = siteLine.split("\t");
        return f[0] + "\t" + f[1];
    }

    /** Asserts the run printed these site indexes and that .select_site holds those .all_site rows, in order. */
    public static void assertSitesPicked(Run r, List<Integer> index) throws Exception {
        assertTrue(r.out.contains("index pos:\t" + index.size() + "\t" + index), r.out);
        List<String> all = r.lines(".all_site");
        List<String> picked = new ArrayList<>();
        for (int i : index) {
            picked.add(counts(all.get(i)));
        }
        List<String> select = new ArrayList<>();
        for (String line : r.lines(".select_site")) {
            select.add(counts(line));
        }
        assertEquals(picked, select, r.out);
    }

    /** -site=2,10 sorts by number, so .select_site holds site 2 (with the first beta) before site 10. */
    public static void assertSitesSortByNumber(String main, int firstSite) throws Exception {
        Run r = Run.start(main, "-p=100", "-s=12", "-maf=0.2", "-site=2,10", "-b=0.9,0.1", "-pieces=3", "-f=3");
        assertEquals(0, r.exit, r.out);
        List<String> all = r.lines(".all_site");
        List<String> select = r.lines(".select_site");
        assertEquals(List.of(counts(all.get(2 - firstSite)), counts(all.get(10 - firstSite))),
                List.of(counts(select.get(0)), counts(select.get(1))), r.out);
    }

    /** {number of founders 5 and 6, how many of them are affected} among .fam_basic rows. */
    public static int[] founders5And6(List<String> basic) {
        int founders = 0, affected = 0;
        for (String line : basic) {
            String[] c = line.split("\t");
            if (c[1].equals("5") || c[1].equals("6")) {
                founders++;
                affected += c[5].equals("2") ? 1 : 0;
            }
        }
        return new int[] {founders, affected};
    }
}
