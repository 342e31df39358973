/*
 * Reads the simulation parameters for the genome tool, either straight from the command line or
 * one per line from a file named by `-file=`. It checks and converts them, fills in defaults, and
 * looks up chromosome lengths and block counts when `-rec` names chromosomes. It stops the program
 * on any fatal inconsistency, and checks that the `genome` executable and the recombination files
 * exist. It then prints a summary and hands every value to `_step_0.main`. `main` only picks where
 * the arguments come from; `deal_parameter` does all parsing in one pass, then cross-checks the
 * values after the loop.
 */
package b0_9_5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * @category start program--init parameter.
 * @functions init parameter.
 * input from file or arg
 */
public class start_here {
    // define version:
    static String ver = "beta";

    /**
     * With no arguments it prints the version and the parameter help and does nothing else. An
     * argument starting with `-v` prints only the version. A single argument is used only when it
     * is `-file=`; any other lone argument leads to no action. Two or more arguments go straight
     * to `deal_parameter`.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length == 0) {
            version_info();
            System.out.println("========== program parameter ==========\n-p: population number.\n-s: fixed number of SNPs on a chromosome.\n-rec: recombination rate.\n-site: selection of disease loci.\n1\t1,3,5,7\n2\t2:1,3:0\n3\t1:0.2,2:0.1\n--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n-grr-p: the proportion of variants with protective alleles.\n-par: the population attributable risk.\n-pieces: the number of chromosomal blocks.\n--d: the dominant model\n--r: the recessive model\n-grr-f0: the baseline probability for the GRR penetrance model.\n-b: the conditional odds ratios for the disease.\n1\t0.2,0.4,0.6,0.3\n2\t0.34\n3\t(use -par=0.05)\n\n-pre: disease prevalence\n-dt-f: number of families.\n-numaff: the minimum number of affected siblings in the third generation.\n-dt-cc: number of unrelated cases and controls.\n-batch number of replicates of the simulated samples.\n-seed the seed of random number generator.\n-gpath: the path to the genome directory\n-b36path: the path to the recombination rate directory\n\n\n\n");
        } else if (args[0].startsWith("-v")) {
            version_info();
        } else if (args.length == 1) {
            if (args[0].startsWith("-file=")) {
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                // Each line of the file becomes one argument, written exactly as on the command
                // line, for example `-p=1,5000` or `--mode-grr`.
                Scanner sc = new Scanner(new File(args[0]));
                ArrayList<String> newString = new ArrayList<String>();
                while (sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++) newarray[i] = newString.get(i);
                deal_parameter(newarray);
            }
        } else deal_parameter(args);
    }

    /**
     * Parses every argument in a single loop in which each prefix is tested independently, so a
     * later occurrence of the same option overwrites an earlier one. For list options such as
     * `-site`, `-b`, `-rec`, `-len` and `-pieces`, later occurrences append instead. After the
     * loop it applies defaults, cross-checks the options against each other, and calls
     * `System.exit(1)` on errors. Only then does it start the simulation.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        StringBuilder sb = new StringBuilder();
        // The raw arguments are joined by newlines before the loop strips their prefixes in place.
        // As a result `sb` keeps the original text of each argument for `_step_0`.
        for (int _i = 0; _i < args.length; _i++) sb.append(args[_i] + '\n');
        String gPath, b36Path;
        String osName = System.getProperty("os.name");
        if (osName.contains("Windows")) gPath = "c:\\genome-0.2-Windows";
        else gPath = "/opt/genome-0.2-Linux";
        if (osName.contains("Windows")) b36Path = "c:\\genome-0.2-Windows\\b36_probability";
        else b36Path = "/opt/genome-0.2-Linux/b36_probability";
        // `pop` defaults to one population of 10000, and `s_list` of "-1" means no fixed SNP count
        // was given.
        String pop = "1 10000", s_list = "-1";
        BigDecimal maf_value = new BigDecimal("0");
        String seed = null;
        String grrMaf = "p0p1";
        ArrayList<String> site_list = new ArrayList<String>();
        ArrayList<ArrayList<BigDecimal>> b_list = new ArrayList<ArrayList<BigDecimal>>();
        BigDecimal par = new BigDecimal("0.05");
        boolean ComputeModel_GRR = false;
        boolean ComputeModel_BETA = false;
        BigDecimal grr_probability = new BigDecimal("0");
        BigDecimal grr_f0 = new BigDecimal("0.05");
        ArrayList<String> rec = new ArrayList<String>();
        ArrayList<Integer> pieces = new ArrayList<Integer>();
        ArrayList<Integer> len = new ArrayList<Integer>();
        Integer prop = 0;
        int family_count = 0, case_count = 0, control_count = 0, num_affect = 1;
        int batch_times = 1;
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;

		System.out.println("********** Start loading parameter from argument **********");
		for (int i = 0; i < args.length; i++) {
			System.out.print(args[i]+" ");
		}
		System.out.println("\n********** Finish loading parameter from argument **********");
        for (int i = 0; i < args.length; i++) {
        	if (args[i].startsWith("-gpath=")) {
                args[i] = args[i].replaceAll("-gpath=", "");
                gPath = args[i];
            }
        	if (args[i].startsWith("-b36path=")) {
                args[i] = args[i].replaceAll("-b36path=", "");
                b36Path = args[i];
            }

            if (args[i].startsWith("-pre=")) {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }
            if (args[i].startsWith("--debug")) debug = true;
            // The `--debug` exclusion is needed because `--debug` also starts with `--d`. If both
            // `--d` and `--r` appear, the later one wins. The default "n" is shown as "a" in the
            // summary.
            if (args[i].startsWith("--d") && !args[i].startsWith("--debug")) beta_pow = "dominout";
            if (args[i].startsWith("--r")) beta_pow = "recessive";
            if (args[i].startsWith("-numaff=")) {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                // Only 1, 2 or 3 affected siblings are accepted; any other value is replaced by 1
                // with a message rather than stopping the program.
                if (num_affect != 1 && num_affect != 2 && num_affect != 3) {
                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out.println("********** program reset default value : 1 **********");
                    num_affect = 1;
                }
            }
            if (args[i].startsWith("-batch=")) {
                args[i] = args[i].replaceAll("-batch=", "");
                batch_times = Integer.parseInt(args[i]);
            }
            if (args[i].startsWith("-prop=")) {
                args[i] = args[i].replaceAll("-prop=", "");
                prop = Integer.parseInt(args[i]);
                if (prop != 1 && prop != 0) {
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            // The first number is the count of populations and must be followed by exactly that
            // many sizes. For example, `-p=2,100,200` gives "2 100 200 ". `-p=5000` is turned into
            // "1 5000". `-p=3,1,2` stops the program because it has 3 parts, not 4.
            if (args[i].startsWith("-p=")) {
                pop = "";
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                if (p.length == 1) {
                    System.out.println("**********	pop must 2 number	**********");
                    pop = "1 " + p[0];
                    System.out.println("**********	your pop number is " + p[0] + " system will change to 1 " + pop + "	**********");
                } else if (p.length != Integer.parseInt(p[0]) + 1) {
                    System.out.println("**********	pop number error: " + args[i] + "	**********");
                    System.exit(1);
                } else {
                    for (int x = 0; x < p.length; x++) pop += p[x] + " ";
                }
            }
            if (args[i].startsWith("-dt-f=")) {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] _tmp = args[i].split(",");
                // Without exactly two values the message is printed but the program goes on, and
                // both counts stay 0.
                if (_tmp.length != 2)
                    System.out.println("********** datatype cc must 2 value **********");
                else {
                    case_count = Integer.parseInt(_tmp[0]);
                    control_count = Integer.parseInt(_tmp[1]);
                }
            }
            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                // Only digits or the literal "-1" are accepted. The value may later be forced back
                // to "-1" when `-rec` names chromosomes.
                if (args[i].matches("[0-9]*") || args[i].equals("-1")) s_list = args[i];
                else {
                    System.out.println("**********	parameter error in -s [" + args[i] + "]	**********");
                    System.out.println("**********	only accept INTEGER	**********");
                    System.exit(1);
                }
            }
            // `all` expands to chromosomes 1 to 22. Otherwise each comma-separated token is kept
            // as text; a token containing '.' is later treated as a recombination rate rather than
            // a chromosome name.
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                if (args[i].equals("all")) {
                    for (int ii = 1; ii <= 22; ii++)
                        rec.add(String.valueOf(ii));
                } else {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) rec.add(stk.nextToken());
                }
            }
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                // Both bounds are inclusive, so 0 and 1 are accepted.
                if (par.compareTo(BigDecimal.ZERO) == -1|| par.compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }
            // When both mode flags are given, whichever appears last decides the model.
            if (args[i].contains("--mode-beta")) {
                ComputeModel_GRR = false;
                ComputeModel_BETA = true;
            }
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
                ComputeModel_BETA = false;
            }
            if (args[i].contains("-grr-p")) {
                args[i] = args[i].replaceAll("-grr-p=", "");
                // The value must parse as an integer from 0 to 100 inclusive. A decimal such as
                // "12.5" makes `parseInt` throw instead of reaching the error message.
                if (Integer.parseInt(args[i])>=0&&Integer.parseInt(args[i])<=100) grr_probability = new BigDecimal(args[i]);
                else {
                    System.out.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
                    System.exit(1);
                }
            }
            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                // Like `-par`, f0 must lie in the inclusive range 0 to 1.
                if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1|| new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                } else {
                    grr_f0 = new BigDecimal(args[i]);
                }
            }
            if (args[i].contains("-grr-maf-r")) {
                args[i] = args[i].replaceAll("-grr-maf-r=", "");
                String[] a = args[i].split(",");
                if (a.length != 2) {
                    System.out.println("**********	grr-maf-r ERROR: must between two value	**********");
                    System.exit(1);
                } else {
                    // Accepted ranges need 0 < start < end < 0.5. The text
                    // is stored as it stands. The summary below tells a range from a fixed value
                    // by whether it splits into two parts.
                    double start = Double.parseDouble(a[0]);
                    double end = Double.parseDouble(a[1]);
                    if (end <= start) {
                        System.out.println("**********	grr-maf-r ERROR: must first value greater than second value	**********");
                        System.exit(1);
                    } else if (end >= 0.5 || start <= 0) {
                        System.out.println("**********	grr-maf-r ERROR: first value must greater than 0, second value must less than 0.5	**********");
                        System.exit(1);
                    } else grrMaf = args[i];
                }
            }
            if (args[i].contains("-grr-maf-p")) {
                args[i] = args[i].replaceAll("-grr-maf-p=", "");
                BigDecimal a = new BigDecimal(args[i]);
                // A fixed allele frequency must be strictly between 0 and 0.5. It is stored as
                // text and shares `grrMaf` with `-grr-maf-r`, so whichever option comes last wins.
                if (a.compareTo(BigDecimal.ZERO) == 1 && a.compareTo(new BigDecimal("0.5")) == -1) grrMaf = args[i];
                else {
                    System.out.println("**********	grr-maf-p value must between 0 and 0.5 (0<x<0.5)	**********");
                    System.exit(1);
                }
            }

            ArrayList<String> site_content = null;
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                // A '/' separates site entries; each entry is later paired with one `-rec` entry.
                // For example, `-site=1,3/2,4` gives two entries.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    String _next = stk.nextToken();
                    site_list.add(_next);
                }
            }
            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                // Each '/'-separated group becomes one list of coefficients. For example,
                // `-b=0.2,0.4/0.3` gives [[0.2, 0.4], [0.3]], meant to match the site entries one
                // for one.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
                    String[] _tmp = stk.nextToken().split(",");
                    for (int x = 0; x<_tmp.length; x++) b_content.add(new BigDecimal(_tmp[x]));
                    b_list.add(b_content);
                }
            }
            if (args[i].startsWith("-seed=")) {
                args[i] = args[i].replaceAll("-seed=", "");
                // Only digit strings are accepted. A `seed` left null is reported as a random
                // seed.
                if (args[i].matches("[0-9]*")) seed = args[i];
                else {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }
            // These explicit lengths and block counts come before any values added by the
            // chromosome lookup after the loop, because that lookup appends to the same lists.
            if (args[i].contains("-len=")) {
                args[i] = args[i].replaceAll("-len=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens())
                    len.add(Integer.parseInt(stk.nextToken()));
            }
            if (args[i].contains("-pieces=")) {
                args[i] = args[i].replaceAll("-pieces=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens())
                    pieces.add(Integer.parseInt(stk.nextToken()));
            }
        }

        // -b values select the logistic model when no mode flag was given.
        if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0) {
            ComputeModel_BETA = true;
        }
        if (debug) {
            System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
            System.out.println("site_list:\t" + site_list.size() + "\t" + site_list);
        }
        // This check runs before single site entries are padded. In the logistic model the number
        // of `-b` groups must therefore equal the number of `-site` entries exactly as typed.
        if (b_list.size() != site_list.size() && ComputeModel_BETA) {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }
        // With no `-rec`, a single rate of 0.0001 is used. Because that rate contains '.', the
        // check further down then requires `-s`.
        if (rec.size() == 0)
            rec.add("0.0001");
        else {
            // Each line of `chr_length` is tab-separated, with an optional "chr" prefix removed
            // from the key. Column 1 gives the chromosome length and column 3 gives the number of
            // blocks.
            Scanner sc = new Scanner(new File(b36Path + System.getProperty("file.separator") + "chr_length"));
            HashMap p = new HashMap();
            HashMap l = new HashMap();
            while (sc.hasNextLine()) {
                String[] _tmp = sc.nextLine().replace("chr", "").split("\t");
                l.put(_tmp[0], _tmp[1]);
                p.put(_tmp[0], _tmp[3]);
            }
            sc.close();
            for (int ii = 0; ii < rec.size(); ii++)
                if (!rec.get(ii).contains(".")) {
                    len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
                    pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
                }
            p.clear();
            l.clear();
        }
        // Defaults apply only when neither `-len`/`-pieces` nor the chromosome lookup supplied any
        // value.
        if (len.size() == 0) len.add(Integer.parseInt("10000"));
        if (pieces.size() == 0) pieces.add(Integer.parseInt("1"));
        if (debug) System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        if (site_list.size() == 0) {
            System.out.println("Disease loci (-site) must be specified!");
            System.exit(1);
        }
        // Exactly one model must be active. This happens when `--mode-grr` is given, or when
        // `--mode-beta` or `-b` values select the logistic model.
        if (!(ComputeModel_GRR || ComputeModel_BETA) || (ComputeModel_GRR && ComputeModel_BETA)) {
            System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
            System.exit(1);
        }
        // In the logistic model any `-grr-p` or `-grr-f0` value is discarded and replaced by the
        // defaults.
        if (ComputeModel_BETA) {
            grr_probability = new BigDecimal("0");
            grr_f0 = new BigDecimal("0.05");
        }
        // The kind of the first `rec` entry decides the mode. If it is a chromosome, the fixed SNP
        // count is dropped. If it is a rate, `-s` must have been given.
        if (rec.size() != 0 && !rec.get(0).contains("."))
            s_list = "-1";
        else if (rec.size() != 0 && rec.get(0).contains(".") && s_list.equals("-1")) {
            System.out.println("**********	 rec value not chr just probability, so please input '-s'	**********");
            System.exit(1);
        }
        // `siteCheck` becomes true once any entry matches a known format. An entry such as "5",
        // with no comma or colon, matches none, but it only produces a message and does not stop
        // the program.
        boolean siteCheck = false;
        for (int x = 0; x < site_list.size(); x++) {
            // Fragment-probability form: "3:0.2,2:0.1" splits at commas into parts that each look
            // like "digits:digits.digits".
            if (site_list.get(x).contains(".") && site_list.get(x).contains(":")) {
                String[] _tp2 = site_list.get(x).split(",");
                for (int y = 0; y < _tp2.length; y++) {
                    if (!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+")) {
                        System.out.println("**********	-site parameter format error: 'fragment probability', error at + " + _tp2[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(":") && site_list.get(x).contains(",")) {
                // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                String[] _tp3 = site_list.get(x).split(";");
                for (int y = 0; y < _tp3.length; y++) {
                    if (!_tp3[y].matches("[0-9]*:[0-9,]+")) {
                        System.out.println("**********	-site parameter format error: 'fragment position', error at + " + _tp3[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(",")) {
                String[] _tp1 = site_list.get(x).split(",");
                for (int y = 0; y < _tp1.length; y++) {
                    if (!_tp1[y].matches("[0-9]*")) {
                        System.out.println("**********	-site parameter format error: 'direct position', error at + " + _tp1[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (debug)
                System.out.println("**********	-site parameter format no in db	***********");
        }
        if (!siteCheck) System.out.println("**********	-site parameter format no in db	***********");
        // Each site entry pairs with one rec entry. Only a single site entry may be repeated to
        // fill the gap, and in the logistic model its -b group with it; any other mismatch stops
        // the program.
        if (rec.size() != site_list.size()) {
            System.out.println("**********	parameter site and rec not mutch	***********");
            if (site_list.size() == 1 && rec.size() != 1) {
                System.out.println("program auto add to mutch");
                // For example, one site entry with three rec entries gains two copies of the first
                // entry. In the logistic model it also gains two copies of the first `-b` group,
                // which keeps the earlier size check true.
                for (int x = site_list.size(); x < rec.size(); x++) {
                    site_list.add(site_list.get(0));
                    if (ComputeModel_BETA) b_list.add(b_list.get(0));
                }
            } else {
                System.out.println("program stop");
                System.exit(1);
            }
        }
        // The executable name is chosen by operating system. On other systems it also depends on
        // whether `os.arch` contains "64".
        String  gEF = System.getProperty("os.name").contains("indows") ? "genome.exe"
				: System.getProperty("os.arch").indexOf("64") != -1 ? "genome-linux-64bit"
						: "genome-linux-32bit";
        File gE = new File(gPath, gEF);
        File gP = new File(gPath);
        // The program stops unless the executable inside `gPath` can be executed and `gPath` is a
        // directory.
        if (!gE.canExecute() || !gP.isDirectory()) {
            System.out.println("gE is not file || gP is not directory");
            System.out.println("gE\t" + gEF);
            System.out.println("gP\t" + gPath);
            System.exit(1);
        }
        File bP = new File(b36Path);
        // Only when `rec` names chromosomes does each need a readable file "chr" plus the name
        // inside `b36Path`. For example, `-rec=1,2` needs `chr1` and `chr2`.
        if (!rec.get(0).contains(".")) for (int i = 0; i < rec.size(); i++) {
            File bC = new File(b36Path, "chr" + rec.get(i));
            if (!bP.isDirectory() || !bC.canRead() || !bC.isFile()) {
                System.out.println("bC is not file || bP is not directory || bC cano not read");
                System.out.println("bC\t" + bC);
                System.out.println("bP\t" + b36Path);
                System.exit(1);
            }
        }
        // The maf type is reported from the `grrMaf` text. The default "p0p1" means p0 or p1, text
        // with two comma parts is a random range, and anything else is a fixed value.
        System.out.println("\n\n********** System and parameter info **********\nSeqSIMLA version:\t" + ver + "\n" + "OperatingSystem:	" + System.getProperty("os.name") + "\n" + "SunJavaVM arch:	" + System.getProperty("os.arch") + "\n" + "file separator arch:	" + System.getProperty("file.separator") + "\n" + "path separator:	" + System.getProperty("path.separator") + "\n" + "genomePath:	" + gPath + "\n" + "b36 probability Path:	" + b36Path + "\n" + "pop:	" + pop + "\n" + "s:	" + s_list + "\n" + "site_list:(position starts from 1)	" + site_list + "\n" + "b_list:	" + b_list + "\n" + "pieces(default:1):	" + pieces + "\n" + "len(default:10000):	" + len + "\n" + "rec:	" + rec + "\n" + "Compute Mode:	" + ((ComputeModel_GRR && !ComputeModel_BETA) ? "GRR" : "BETA") + "\n" + "grr_probability:	" + grr_probability + "\n" + "grr f0:	" + grr_f0 + "\n" + "grr Maf type:	" + ((grrMaf.equals("p0p1"))? "p0 or p1 probability": (grrMaf.split(",").length == 2 ? "random probability: " + grrMaf : "fix probability: " + grrMaf)) + "\n" + "PAR:	" + par + "\n" + "seed:	" + (seed != null ? seed : "random seed") + "\n" + "batch:	" + batch_times + "\n" + "num_affect:	" + num_affect + "\n" + "disease_model:	" + (beta_pow.equals("n") ? "a" : beta_pow) + "\n" + "prevalence:	" + pre + "\n" + "debug_mode:	" + debug + "\n" + "datatype family:	" + family_count + "\n" + "datatype case:	" + case_count + "\n" + "datatype control:	" + control_count + "\n" + "*****************************\n\n");
        System.out.println("********** program start **********");
        // Every parsed and defaulted value is passed in one call. The argument order must stay
        // aligned with `_step_0.main`'s parameter list.
        _step_0 a = new _step_0();
        a.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, grrMaf, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);
        System.out.println("********** program end **********");
    }

    /**
     * @category help info
     */
    private static void version_info() {
        System.out.println("\n\nThe current version is " + ver + "\n\n");
    }
}
