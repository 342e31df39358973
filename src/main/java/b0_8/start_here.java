package b0_8;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {
    static String ver = "beta";

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length == 0) {
            version_info();
            System.out.println("========== program parameter ==========\n"
                    + "-p: population number.\n"
                    + "-s: fixed number of SNPs on a chromosome.\n"
                    + "-rec: recombination rate.\n"
                    + "-site: selection of disease loci.\n"
                    + "1\t1,3,5,7\n2\t2:1,3:0\n3\t1:0.2,2:0.1\n"
                    + "--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n"
                    + "-grr-p: the proportion of variants with protective alleles.\n"
                    + "-par: the population attributable risk.\n"
                    + "-pieces: the number of chromosomal blocks.\n"
                    + "--d: the dominant model\n"
                    + "--r: the recessive model\n"
                    + "-grr-f0: the baseline probability for the GRR penetrance model.\n"
                    + "-b: the conditional odds ratios for the disease.\n1\t0.2,0.4,0.6,0.3\n2\t0.34\n3\t(use -par=0.05)\n\n"
                    + "-pre: disease prevalence\n"
                    + "-dt-f: number of families.\n"
                    + "-numaff: the minimum number of affected siblings in the third generation.\n"
                    + "-dt-cc: number of unrelated cases and controls.\n"
                    + "-batch number of replicates of the simulated samples.\n"
                    + "-seed the seed of random number generator.\n"
                    + "-gpath: the path to the genome directory\n"
                    + "-b36path: the path to the recombination rate directory\n"
                    + "\n\n\n");
        } else if (args[0].startsWith("-v")) {
            version_info();
        } else if (args.length == 1) {
            if (args[0].startsWith("-file=")) {
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                // The file holds one parameter per line, and each line is treated as one
                // command-line argument.
                Scanner sc = new Scanner(new File(args[0]));
                ArrayList<String> newString = new ArrayList<String>();
                while (sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++) {
                    newarray[i] = newString.get(i);
                }
                deal_parameter(newarray);
            }
        } else {
            deal_parameter(args);
        }
    }

    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        // The raw arguments are captured here, before the parsing loop below rewrites each args[i]
        // in place by stripping its prefix, so sb keeps the text exactly as given, one argument
        // per line.
        StringBuilder sb = new StringBuilder();
        for (int _i = 0; _i < args.length; _i++) {
            sb.append(args[_i] + "\n");
        }

        String gPath, b36Path;
        String osName = System.getProperty("os.name");
        // These defaults depend on the OS and are overridden by -gpath and -b36path.
        if (osName.contains("Windows")) {
            gPath = "c:\\genome-0.2-Windows";
        } else {
            gPath = "/opt/genome-0.2-Linux";
        }


        if (osName.contains("Windows")) {
            b36Path = "c:\\genome-0.2-Windows\\b36_probability";
        } else {
            b36Path = "/opt/genome-0.2-Linux/b36_probability";
        }

        String pop = "1 10000", s_list = "-1";
        BigDecimal maf_value = new BigDecimal("0");
        String seed = null;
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

        int family_count = 0, // 3 generation
                case_count = 0,
                control_count = 0;
        //siblings
        int num_affect = 1;
        // batch 
        int batch_times = 1;
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;

        System.out.println("********** Start loading parameter from argument **********");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.println("\n********** Finish loading parameter from argument **********");


        // There is no else between the tests, so every argument is checked against every option,
        // and one argument can trigger more than one branch. Later arguments override earlier ones
        // for single-valued options and append for list options.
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

            if (args[i].startsWith("--debug")) {
                debug = true;
            }

            if (args[i].startsWith("--d") && !args[i].startsWith("--debug")) {
                beta_pow = "dominout";
            }
            if (args[i].startsWith("--r")) {
                beta_pow = "recessive";
            }

            if (args[i].startsWith("-numaff=")) {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                // An out-of-range value is replaced by 1 and parsing continues, unlike -prop,
                // which exits.
                if (num_affect != 1 && num_affect != 2 && num_affect != 3) {
                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out.println("********** program reset default value : " + 1 + " **********");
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
            if (args[i].startsWith("-p=")) {
                pop = "";
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                if (p.length == 1) {
                    System.out.println("**********\tpop must 2 number\t**********");
                    pop = "1" + " " + p[0];
                    System.out.println("**********\tyour pop number is " + p[0] + " system will change to 1 " + pop + "\t**********");
                } else {
                    // The first number is the count of sizes that follow. For example,
                    // -p=2,500,800 has length 3 = 2+1 and yields "2 500 800 ". A single value
                    // 10000 becomes "1 10000", matching the default.
                    if (p.length != Integer.parseInt(p[0]) + 1) {
                        System.out.println("**********\tpop number error: " + args[i] + "\t**********");
                        System.exit(1);
                    } else {
                        for (int x = 0; x < p.length; x++) {
                            pop += p[x] + " ";
                        }
                    }
                }
            }

            if (args[i].startsWith("-dt-f=")) {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] _tmp = args[i].split(",");
                if (_tmp.length != 2) {
                    // A value without exactly two numbers only prints a message, and both counts
                    // stay 0.
                    System.out.println("********** datatype cc must 2 value **********");
                } else {
                    case_count = Integer.parseInt(_tmp[0]);
                    control_count = Integer.parseInt(_tmp[1]);
                }
            }

            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                // "-1" is accepted as the only non-digit value. It is also the default, meaning no
                // fixed SNP count.
                if (!args[i].matches("[0-9]*") && !args[i].equals("-1")) {
                    System.out.println("**********\tparameter error in -s [" + args[i] + "]\t**********");
                    System.out.println("**********\tonly accept INTEGER\t**********");
                    System.exit(1);
                } else {
                    s_list = args[i];
                }
            }
            
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                if (args[i].equals("all")) {
                    // "all" expands to chromosomes 1 through 22.
                    for (int ii = 1; ii <= 22; ii++) {
                        rec.add(String.valueOf(ii));
                    }
                } else {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        rec.add(stk.nextToken());
                    }
                }
            }
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                // The range is inclusive: both 0 and 1 are accepted.
                if (par.compareTo(BigDecimal.ZERO) == -1 || par.compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }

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
                // Only whole numbers from 0 to 100 are accepted. A value such as 0.5 throws
                // NumberFormatException instead of reaching the range message.
                if (Integer.parseInt(args[i]) >= 0 && Integer.parseInt(args[i]) <= 100) {
                    grr_probability = new BigDecimal(args[i]);
                } else {
                    System.out.println("**********\tparameter error at -grr-p: must in 0 - 100\t**********");
                    System.exit(1);
                }
            }
            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                // The value is checked before it is assigned, so an out-of-range f0 exits instead
                // of being stored.
                if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1 || new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                }
                grr_f0 = new BigDecimal(args[i]);
            }

            ArrayList<String> site_content = null;
            // loci sets are separated by '/', not ';'
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    String _next = stk.nextToken();
                    site_list.add(_next);
                }
            }

            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                // Sets are separated by '/' and values by ','. For example, -b=0.2,0.4/0.34 gives
                // [[0.2, 0.4], [0.34]]. A non-numeric value throws NumberFormatException.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
                    String[] _tmp = stk.nextToken().split(",");
                    for (int x = 0; x < _tmp.length; x++) {
                        b_content.add(new BigDecimal(_tmp[x]));
                    }
                    b_list.add(b_content);
                }
            }

            if (args[i].startsWith("-seed=")) {
                args[i] = args[i].replaceAll("-seed=", "");
                // The seed must be digits only. When it is left null, the summary reports a random
                // seed.
                if (args[i].matches("[0-9]*")) {
                    seed = args[i];
                } else {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }

            // -len and -pieces take comma-separated integers. These are appended to, not replaced
            // by, the chromosome values added later.
            if (args[i].contains("-len=")) {
                args[i] = args[i].replaceAll("-len=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    len.add(Integer.parseInt(stk.nextToken()));
                }
            }
            if (args[i].contains("-pieces=")) {
                args[i] = args[i].replaceAll("-pieces=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    pieces.add(Integer.parseInt(stk.nextToken()));
                }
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

        // In BETA mode every -site set needs its own -b set, matched by position.
        if (b_list.size() != site_list.size() && ComputeModel_BETA == true) {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }



        // With no -rec, the default is the probability 0.0001. Because it contains '.', the check
        // further down still requires -s.
        if (rec.size() == 0) {
            rec.add("0.0001");
        } else {
            // The chr_length file is tab separated. Column 0 holds the chromosome name with "chr"
            // removed, column 1 its length and column 3 its number of pieces. A rec entry missing
            // from the file gives null from get, and toString then throws.
            Scanner sc = new Scanner(new File(b36Path + System.getProperty("file.separator") + "chr_length"));
            HashMap pieceMap = new HashMap();
            HashMap lengthMap = new HashMap();
            while (sc.hasNextLine()) {
                String[] _tmp = (sc.nextLine()).replace("chr", "").split("\t");
                lengthMap.put(_tmp[0], _tmp[1]);
                pieceMap.put(_tmp[0], _tmp[3]);
            }
            sc.close();

            for (int ii = 0; ii < rec.size(); ii++) {
                // Entries containing '.' are recombination probabilities, not chromosome names, so
                // they add no length or pieces.
                if (rec.get(ii).contains(".")) {
                } else {
                    len.add(Integer.parseInt(lengthMap.get(rec.get(ii)).toString()));
                    pieces.add(Integer.parseInt(pieceMap.get(rec.get(ii)).toString()));
                }
            }
            pieceMap.clear();
            lengthMap.clear();

        }
        // These defaults apply only when neither the options nor the chromosome lookup added any
        // values.
        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }
        if (debug) {
            System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        }

        //check site_list
        if (site_list.size() == 0) {
            System.out.println("Disease loci (-site) must be specified!");
            System.exit(1);
        }

        // seelct GRR or BETA model
        if (ComputeModel_GRR == false && ComputeModel_BETA == false || ComputeModel_GRR == true && ComputeModel_BETA == true) {
            System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
            System.exit(1);
        }
        // reset grr_probability and grr_f0 in BETA mode
        if (ComputeModel_BETA) {
            grr_probability = new BigDecimal("0");
            grr_f0 = new BigDecimal("0.05");
        }

        // when -rec is a probability, '-s' must be given
        if (rec.size() != 0 && !rec.get(0).contains(".")) {
            s_list = "-1";
        } else if ((rec.size() != 0 && rec.get(0).contains(".") && s_list.equals("-1"))) {
            System.out.println("**********\t rec value not chr just probability, so please input '-s'\t**********");
            System.exit(1);
        }

        boolean siteCheck = false;
        // The branch order matters. The probability form such as 1:0.2,2:0.1 also contains ':' and
        // ',', so it must be tested before the position form. A set with no ',' and no ':', such
        // as a single number, matches no branch and passes unchecked.
        for (int x = 0; x < site_list.size(); x++) {
            if (site_list.get(x).contains(".") && site_list.get(x).contains(":")) {
                // 1:0.2,2:0.1
                String[] _tp2 = site_list.get(x).split(",");
                for (int y = 0; y < _tp2.length; y++) {
                    if (!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+")) {
                        System.out.println("**********\t-site parameter format error: 'fragment probability', error at + " + _tp2[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(":") && site_list.get(x).contains(",")) {
                // 1:100,200;2:1,2
                // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                String[] _tp3 = site_list.get(x).split(";");
                for (int y = 0; y < _tp3.length; y++) {
                    if (!_tp3[y].matches("[0-9]*:[0-9,]+")) {
                        System.out.println("**********\t-site parameter format error: 'fragment position', error at + " + _tp3[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(",")) {
                // 0,1,2,3
                String[] _tp1 = site_list.get(x).split(",");
                for (int y = 0; y < _tp1.length; y++) {
                    if (!_tp1[y].matches("[0-9]*")) {
                        System.out.println("**********\t-site parameter format error: 'direct position', error at + " + _tp1[y] + "\t***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else {
                if (debug) {
                    System.out.println("**********\t-site parameter format no in db\t***********");
                }
            }
        }
        // A set that matched no known format only prints this message. Parsing goes on and the
        // program does not exit.
        if (siteCheck == false) {
            System.out.println("**********\t-site parameter format no in db\t***********");
        }


        //  must check site & rec
        if (rec.size() != site_list.size()) {
            System.out.println("**********\tparameter site and rec not mutch\t***********");
            if (site_list.size() == 1 && rec.size() != 1) {
                System.out.println("program auto add to mutch");
                for (int x = site_list.size(); x < rec.size(); x++) {
                    site_list.add(site_list.get(0));
                    if (ComputeModel_BETA) b_list.add(b_list.get(0));
                }
            } else {
                System.out.println("program stop");
                System.exit(1);
            }
        }

        /*
         * genome exe file name 
         * genome exe file 
         * genome dir 
         *
         * b36 dir 
         * b36 chr_x file 
         */

        String gEF;

        // "indows" matches the "Windows" name. Elsewhere the binary is picked by whether os.arch
        // contains "64".
        if (System.getProperty("os.name").contains("indows")) {
            gEF = "genome.exe";
        } else {
            if (System.getProperty("os.arch").indexOf("64") != -1) {
                gEF = "genome-linux-64bit";
            } else {
                gEF = "genome-linux-32bit";
            }
        }
        File gE = new File(gPath, gEF);
        File gP = new File(gPath);
        // The genome binary must be executable and its folder must be a directory before anything
        // is run.
        if (!gE.canExecute() || !gP.isDirectory()) {
            System.out.println("gE is not file || gP is not directory");
            System.out.println("gE\t" + gEF);
            System.out.println("gP\t" + gPath);
            System.exit(1);
        }

        File bP = new File(b36Path);

        // A per-chromosome file named "chr" plus the entry must exist and be readable, but only
        // for chromosome-list input. Probability input skips this check.
        if (!rec.get(0).contains(".")) {
            for (int i = 0; i < rec.size(); i++) {
                File bC = new File(b36Path, "chr" + rec.get(i));
                if (!bP.isDirectory() || !bC.canRead() || !bC.isFile()) {
                    System.out.println("bC is not file || bP is not directory || bC cano not read");
                    System.out.println("bC\t" + bC);
                    System.out.println("bP\t" + b36Path);
                    System.exit(1);
                }
            }
        }


        // info here
        System.out.println(new StringBuilder().append("\n\n").append("********** System and parameter info **********\n").append("SeqSIMLA version:\t").append(ver).append("\n").append("OperatingSystem:\t").append(System.getProperty("os.name")).append("\n").append("SunJavaVM arch:\t").append(System.getProperty("os.arch")).append("\n").append("file separator arch:\t").append(System.getProperty("file.separator")).append("\n").append("path separator:\t").append(System.getProperty("path.separator")).append("\n").append("genomePath:\t").append(gPath).append("\n").append("b36 probability Path:\t").append(b36Path).append("\n").append("pop:\t").append(pop).append("\n").append("s:\t").append(s_list).append("\n").append("site_list:(position starts from 1)\t").append(site_list).append("\n").append("b_list:\t").append(b_list).append("\n").append("pieces(default:1):\t").append(pieces).append("\n").append("len(default:10000):\t").append(len).append("\n").append("rec:\t").append(rec).append("\n").append("Compute Mode:\t").append((ComputeModel_GRR && !ComputeModel_BETA) ? "GRR" : "BETA").append("\n").append("grr_probability:\t").append(grr_probability).append("\n").append("PAR:\t").append(par).append("\n").append("grr f0:\t").append(grr_f0).append("\n").append("seed:\t").append((seed != null) ? seed : "random seed").append("\n").append("batch:\t").append(batch_times).append("\n").append("num_affect:\t").append(num_affect).append("\n").append("disease_model:\t").append(beta_pow.equals("n") ? "a" : beta_pow).append("\n").append("prevalence:\t").append(pre).append("\n").append("debug_mode:\t").append(debug).append("\n").append("datatype family:\t").append(family_count).append("\n").append("datatype case:\t").append(case_count).append("\n").append("datatype control:\t").append(control_count).append("\n").append("*****************************\n\n").toString());

        System.out.println("********** program start **********");
        
        // All parsed settings are handed on together with sb, the unmodified argument text.
        _step_0 step = new _step_0();
        step.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);

        System.out.println("********** program end **********");
    }

    private static void version_info() {
        System.out.println("\n\n" + "The current version is " + ver + "\n\n");
    }
}
