// Stand-in for GENOME, written for this project; it is not the real coalescent simulator.
// It accepts GENOME's command line and prints the stdout format the project's versions parse:
//   seed=<n> / "SNP genetic position" + one line of positions (or "Only one fragment, ...")
//   / "POPk: <0/1 string>" per haplotype / on bad input "ERROR: <reason>" plus one more line, exit 1.
// Each haplotype is a mosaic of a small ancestral pool, switching ancestor between adjacent
// fragments with the -rec rate (or the per-piece percent read from a rate file), and every SNP
// keeps a minor allele frequency of at least -maf over all haplotypes.
// Run through the launcher genome-linux-64bit (java source-file mode), from the genome folder.
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.*;
import java.util.*;

public class Genome {
    static final int ANCESTORS = 6;
    static final double NOISE = 0.01;

    static void fail(String why) {
        System.out.println("ERROR: " + why);
        System.out.println("usage: ./genome-linux-64bit -pop K n1..nK -pieces P -len L -s S -maf M"
                + " [-prop 0|1] [-seed N] [-rec rate|file]");
        System.out.flush();
        System.exit(1);
    }

    static long num(String flag, String v, long min, long max) {
        long x = 0;
        try { x = Long.parseLong(v); } catch (NumberFormatException e) { fail("bad number for " + flag + ": " + v); }
        if (x < min || x > max) fail(flag + " out of range [" + min + ", " + max + "]: " + v);
        return x;
    }

    static BigDecimal dec(String flag, String v) {
        try { return new BigDecimal(v); } catch (NumberFormatException e) { fail("bad number for " + flag + ": " + v); }
        return null;
    }

    public static void main(String[] argv) throws IOException {
        List<String> a = new ArrayList<>();
        for (String s : argv) if (!s.isBlank()) a.add(s.trim());
        int[] pops = null;
        int pieces = 1, snps = -1;
        BigDecimal maf = BigDecimal.ZERO;
        long seed = new Random().nextInt(Integer.MAX_VALUE);
        String rec = null;
        for (int i = 0; i < a.size(); i++) {
            String f = a.get(i);
            if (!f.startsWith("-") || f.equals("-")) fail("unexpected argument: " + f);
            if (i + 1 >= a.size()) fail("missing value for " + f);
            String v = a.get(++i);
            switch (f) {
                case "-pop":
                    int k = (int) num(f, v, 1, 100);
                    pops = new int[k];
                    for (int j = 0; j < k; j++) {
                        if (i + 1 >= a.size()) fail("-pop " + k + " needs " + k + " sizes");
                        pops[j] = (int) num(f, a.get(++i), 1, 1_000_000);
                    }
                    break;
                case "-pieces": pieces = (int) num(f, v, 1, 1_000_000); break;
                case "-len": num(f, v, 1, Integer.MAX_VALUE); break;   // fragment length: accepted, no effect
                case "-s": snps = (int) num(f, v, -1, 1_000_000); if (snps == 0) fail("-s must be -1 or positive"); break;
                case "-maf":
                    maf = dec(f, v);
                    if (maf.signum() < 0 || maf.compareTo(new BigDecimal("0.5")) > 0) fail("-maf must be in [0, 0.5]: " + v);
                    break;
                case "-prop": num(f, v, 0, 1); break;                 // accepted, no effect
                case "-seed": seed = num(f, v, Long.MIN_VALUE, Long.MAX_VALUE); break;
                case "-rec": rec = v; break;
                default: fail("unknown option " + f);
            }
        }
        if (pops == null) fail("-pop is required");
        if (snps == -1) snps = pieces;
        int n = 0;
        for (int p : pops) n += p;
        double[] sw = switchRates(rec, pieces);

        // Minor allele count each SNP must reach: ceil(maf * n), and at least 1 so every SNP varies.
        int need = maf.multiply(BigDecimal.valueOf(n)).setScale(0, RoundingMode.CEILING).intValueExact();
        if (n >= 2) need = Math.max(need, 1);
        if (2 * need > n) fail("-maf " + maf.toPlainString() + " cannot be met with " + n + " haplotypes");

        Random rnd = new Random(seed);
        // Ancestor copied by each haplotype in each fragment.
        byte[][] anc = new byte[n][pieces];
        for (int h = 0; h < n; h++) {
            int cur = rnd.nextInt(ANCESTORS);
            for (int f = 0; f < pieces; f++) {
                if (f > 0 && rnd.nextDouble() < sw[f]) cur = rnd.nextInt(ANCESTORS);
                anc[h][f] = (byte) cur;
            }
        }
        int[] frag = new int[snps];
        for (int j = 0; j < snps; j++) frag[j] = (int) ((long) j * pieces / snps);

        List<Integer> masks = new ArrayList<>();
        for (int m = 1; m < (1 << ANCESTORS) - 1; m++) masks.add(m);
        char[][] hap = new char[n][snps];
        int[] cnt = new int[ANCESTORS];
        for (int j = 0; j < snps; j++) {
            int f = frag[j];
            Arrays.fill(cnt, 0);
            for (int h = 0; h < n; h++) cnt[anc[h][f]]++;
            // Each SNP gets its own minor allele count, drawn log-uniformly from need to n/2, so
            // the MAFs spread from -maf up with more rare than common SNPs. The ancestors carrying
            // allele 1 are the mask (random order) whose carrier count comes closest to it.
            int target = need == 0 ? 0 : (int) Math.round(need * Math.pow((double) (n / 2) / need, rnd.nextDouble()));
            Collections.shuffle(masks, rnd);
            int best = masks.get(0), bestGap = Integer.MAX_VALUE;
            for (int m : masks) {
                int c = 0;
                for (int x = 0; x < ANCESTORS; x++) if ((m >> x & 1) == 1) c += cnt[x];
                if (Math.abs(c - target) < bestGap) { best = m; bestGap = Math.abs(c - target); }
            }
            int ones = 0;
            for (int h = 0; h < n; h++) {
                int bit = best >> anc[h][f] & 1;
                if (rnd.nextDouble() < NOISE) bit ^= 1;
                hap[h][j] = bit == 1 ? '1' : '0';
                ones += bit;
            }
            // Make the count of allele 1 exactly the target, turning random carriers of the other
            // allele, so the MAF holds.
            char more = ones < target ? '1' : '0';
            List<Integer> from = new ArrayList<>();
            for (int h = 0; h < n; h++) if (hap[h][j] != more) from.add(h);
            Collections.shuffle(from, rnd);
            for (int t = 0; t < Math.abs(target - ones); t++) hap[from.get(t)][j] = more;
        }

        PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out), 1 << 16));
        out.println("seed=" + seed);
        out.println("SNP genetic position");
        if (pieces == 1) {
            out.println("Only one fragment, no genetic position");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < snps; j++) {
                if (j > 0) sb.append(' ');
                BigDecimal p = BigDecimal.valueOf(frag[j]).divide(BigDecimal.valueOf(pieces - 1), 10, RoundingMode.HALF_UP);
                sb.append(p.signum() == 0 ? "0" : p.stripTrailingZeros().toPlainString());
            }
            out.println(sb);
        }
        int h = 0;
        for (int k = 0; k < pops.length; k++)
            for (int i = 0; i < pops[k]; i++, h++) out.println("POP" + (k + 1) + ": " + new String(hap[h]));
        out.flush();
        if (out.checkError()) System.exit(1);
    }

    // sw[f] = chance that a haplotype switches ancestor between fragments f-1 and f.
    static double[] switchRates(String rec, int pieces) throws IOException {
        double[] sw = new double[pieces];
        if (rec == null) rec = "0.0001";
        if (rec.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
            double r = Double.parseDouble(rec);
            if (!(r >= 0 && r <= 1)) fail("-rec rate must be in [0, 1]: " + rec);
            Arrays.fill(sw, r);
            return sw;
        }
        // A rate file: a header line (holding "Rec"), then "percent<TAB>index" per piece, index 1..pieces.
        Path p = Paths.get(rec);
        if (!p.isAbsolute() && !Files.isRegularFile(p)) p = Paths.get(System.getProperty("genome.home", "."), rec);
        if (!Files.isRegularFile(p)) fail("cannot read recombination file " + rec);
        Map<String, Double> byIndex = new HashMap<>();
        double sum = 0;
        List<String> lines = Files.readAllLines(p);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.contains("Rec")) continue;
            String[] c = line.split("\\s+");
            double pct = -1;
            try { pct = Double.parseDouble(c[0]); } catch (NumberFormatException e) { if (i == 0) continue; }
            if (c.length < 2 || !(pct >= 0 && pct <= 100)) fail("bad line " + (i + 1) + " in " + rec + ": " + line);
            byIndex.put(c[1], pct / 100);
            sum += pct / 100;
        }
        if (byIndex.isEmpty()) fail("no rates in recombination file " + rec);
        double mean = sum / byIndex.size();
        // Entering fragment f (0-based) uses the rate of piece number f+1, the numbering the callers use.
        for (int f = 1; f < pieces; f++) sw[f] = byIndex.getOrDefault(String.valueOf(f + 1), mean);
        return sw;
    }
}
