/*
 * Reads the simulation options from the command line or from a file, checks them, fills in
 * defaults and starts one run through _step_0.main. main chooses the source: no arguments prints
 * the usage text, a single "-file=" argument reads one option per line from that file, and any
 * other number of arguments is used as given. deal_parameter tests every option against every
 * known prefix, then cross-checks the disease model against the -site and -b groups and prints a
 * summary of all values. Any value that fails a hard check ends the process with System.exit(1)
 * before _step_0 is created. The private instance helpers at the end pick random list entries and
 * print lists for inspection.
 */
package b0_4_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    /**
     * Only three cases are handled: zero arguments prints help and returns, exactly one argument
     * is used only if it starts with "-file=", and two or more go straight to deal_parameter. A
     * single argument without "-file=" therefore runs nothing.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length == 0) {
            System.out.println("\n\n========== program parameter ==========\n"
                    + "-p: population number."
                    + "\n-s: fixed number of SNPs on a chromosome."
                    + "\n-rec: recombination rate."
                    + "\n-site: selection of disease loci."
                    + "\n1	1,3,5,7"
                    + "\n2	2:1,3:0"
                    + "\n3	1:0.2,2:0.1"
                    + "\n-maf: the minimum allele frequency for the variants in the output."
                    + "\n-prop: the proportion of variants with allele frequencies < MAF in the output."
                    + "\n--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model."
                    + "\n-grr-p: the proportion of variants with protective alleles."
                    + "\n-par: the population attributable risk."
                    + "\n-grr-f0: the baseline probability for the GRR penetrance model."
                    + "\n-b: the conditional odds ratios for the disease.\n1	0.2,0.4,0.6,0.3\n2	0.34\n3	(use -par=0.05)\n"
                    + "\n-dt-f: number of families.\n"
                    + "-numaff: the minimum number of affected siblings in the third generation.\n"
                    + "-dt-cc: number of unrelated cases and controls.\n"
                    + "-batch number of replicates of the simulated samples.\n"
                    + "-seed the seed of random number generator.\n"
                    + "\n\n" + "1	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value)"
                    + ";\n2	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value)"
                    + ";\n3	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1))"
                    + ");\n4	java -jar ngs_algorithm_simulation.jar -file=parameter.setting"
                    + ";\n5	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3"
                    + "\n\n3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000\n\n"
                    + "\n\nTEST\n\n"
                    + "-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15 -f=10  -prop=0 -batch=1 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735"
                    + "\n-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15  -prop=0 -batch=10 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735 -dt-f=10 -dt-cc=100,50 -pre=0.1 -numaff=3");
        } else if (args.length == 1) {
            if (args[0].startsWith("-file=")) {
                // replaceAll takes a regex, but "-file=" holds no special characters, so it strips
                // the prefix as literal text and leaves the path.
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                // Each line of the file becomes one option, exactly like one command-line word, so
                // the file should hold one option such as "-p=1,500" per line; a missing file
                // throws FileNotFoundException out of main.
                Scanner sc = new Scanner(new File(args[0]));
                LinkedList<String> newString = new LinkedList<String>();
                while (sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();
                // The lines are copied into an array because deal_parameter takes the same
                // String[] shape as the command-line arguments.
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++) {
                    newarray[i] = newString.get(i);
                }
                deal_parameter(newarray);
            }
        } else {
            deal_parameter(args);
        }
    }//MAIN

    /**
     * Every argument is checked against every option with separate if statements rather than
     * else-if, and each match rewrites args[i] in place by stripping its prefix. After the loop
     * the defaults are filled in, the model choice is checked, and all settings are passed in a
     * fixed order to _step_0.main.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        //declare...
        StringBuilder sb = new StringBuilder();
        // The raw arguments are captured before the loop below strips their prefixes, so sb keeps
        // the options as typed, one per line, for _step_0.
        for (int _i = 0; _i < args.length; _i++) {
            sb.append(args[_i] + "\n");
        }
        // Format is a count followed by that many sizes separated by spaces, so the default means
        // one population of 10000.
        String pop = "1 10000";
        // "-1" means no fixed SNP count; the rec check after the loop forces or requires this
        // value.
        String s_list = "-1";
        BigDecimal maf_value = new BigDecimal("0");
        String seed = null;
        LinkedList<LinkedList<String>> site_list = new LinkedList<LinkedList<String>>();
        LinkedList<LinkedList<BigDecimal>> b_list = new LinkedList<LinkedList<BigDecimal>>();
        BigDecimal par = new BigDecimal("0.05");
        boolean ComputeModel_GRR = false;
        boolean ComputeModel_BETA = false;
        BigDecimal grr_probability = new BigDecimal("0");
        BigDecimal grr_f0 = new BigDecimal("0.05");
        LinkedList<String> rec = new LinkedList<String>();
        LinkedList<Integer> pieces = new LinkedList<Integer>();
        LinkedList<Integer> len = new LinkedList<Integer>();
        Integer prop = 0;
        int family_count = 0;
        int case_count = 0;
        int control_count = 0;
        int num_affect = 1;
        int batch_times = 1;
        // Stays "n" unless "--d" or an argument starting with "--r" is given.
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;

        //load parameter...
        System.out.println("********** loading parameter from argument start **********");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.println("\n********** loading parameter from argument end **********");
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-pre=")) {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }
            if (args[i].startsWith("--debug")) {
                debug = true;
            }
            // Exact equality is needed here because "--debug" also starts with "--d"; with
            // startsWith, the debug flag would also switch the model to "dominout".
            if (args[i].equals("--d")) {
                beta_pow = "dominout";
            }
            if (args[i].startsWith("--r")) {
                beta_pow = "recessive";
            }
            if (args[i].startsWith("-numaff=")) {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                // Unlike -prop, an out-of-range value does not stop the program; it is reported
                // and replaced by 1.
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
                // Any value other than 0 or 1 ends the process; a non-integer value throws
                // NumberFormatException earlier in parseInt.
                if (prop != 1 && prop != 0) {
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            // The first number is the count of populations and must equal the number of sizes that
            // follow. Example: "-p=1,500" splits into ["1","500"], length 2 equals 1+1, and pop
            // becomes "1 500 ". "-p=2,100" has length 2 instead of 3 and exits. A single value
            // "-p=500" is treated as one population of 500.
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
                    for (int x = 0; x < p.length; x++) {
                        pop += p[x] + " ";
                    }
                }
            } //-p=
            if (args[i].startsWith("-maf=")) {
                args[i] = args[i].replaceAll("-maf=", "");
                maf_value = new BigDecimal(args[i]);
            }
            if (args[i].startsWith("-dt-f=")) {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] _tmp = args[i].split(",");
                // A wrong count only prints a message; case_count and control_count keep their
                // previous values, 0 by default.
                if (_tmp.length != 2) {
                    System.out.println("********** datatype cc must 2 value **********");
                } else {
                    case_count = Integer.parseInt(_tmp[0]);
                    control_count = Integer.parseInt(_tmp[1]);
                }
            }

            //-s= only accepts a single integer
            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                // Accepts only digits or exactly "-1"; the "*" in the pattern also lets an empty
                // value through.
                if (args[i].matches("[0-9]*") || args[i].equals("-1")) {
                    s_list = args[i];
                } else {
                    System.out.println("**********	parameter error in -s [" + args[i] + "]	**********");
                    System.out.println("**********	only accept INTEGER	**********");
                    System.exit(1);
                }
            }

            // "all" expands to chromosomes 1 to 22; otherwise comma-separated tokens are appended,
            // so a value with a dot such as "0.0001" is kept as a probability rather than a
            // chromosome name.
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                if (args[i].equals("all")) {
                    for (int ii = 1; ii <= 22; ii++) {
                        rec.add(String.valueOf(ii));
                    }
                } else {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        rec.add(stk.nextToken());
                    }
                }
                //scanner chr_length
                for (int ii = 0; ii < rec.size(); ii++) {
                    // A missing file throws FileNotFoundException, which propagates out of
                    // deal_parameter and main.
                    Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while (sc_length.hasNextLine()) {
                        String _tmp_sc = sc_length.nextLine();
                        // The trailing tab stops "chr1" from also matching "chr10". Column 1 is
                        // the length and column 3 is the pieces. Each -rec entry is looked up in
                        // turn, so entries are appended in the order given in -rec.
                        if (_tmp_sc.contains("chr" + rec.get(ii) + "	")) {
                            len.add(Integer.parseInt(_tmp_sc.split("	")[1]));
                            pieces.add(Integer.parseInt(_tmp_sc.split("	")[3]));
                        }
                    }
                    sc_length.close();
                }

            } else {
                // -len and -pieces are only read when the same argument is not a -rec option; with
                // -rec, both lists come from the length file instead.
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

            //PAR 最大為1--------------------------------------------------------
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                // The range is inclusive, so 0 and 1 are accepted and anything outside them exits.
                if (par.compareTo(BigDecimal.ZERO) == -1 || par.compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }

            if (args[i].contains("--mode-beta")) {
                ComputeModel_GRR = false;
                ComputeModel_BETA = true;
            }
            // Each mode flag clears the other, so if both flags are given the later one on the
            // line wins.
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
                ComputeModel_BETA = false;
            }
            if (args[i].contains("-grr-p")) {
                args[i] = args[i].replaceAll("-grr-p=", "");
                // The value must parse as an integer percentage from 0 to 100, e.g. "-grr-p=73"
                // stores 73; a decimal like "7.3" throws NumberFormatException.
                if (Integer.parseInt(args[i]) >= 0 && Integer.parseInt(args[i]) <= 100) {
                    grr_probability = new BigDecimal(args[i]);
                } else {
                    System.out.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
                    System.exit(1);
                }
            }

            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                // Both bounds are inclusive, as with -par, and a value outside 0 to 1 exits before
                // grr_f0 is changed.
                if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1 || new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1) {
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                } else {
                    grr_f0 = new BigDecimal(args[i]);
                }
            }

            // A fresh list is built per "/" group, so groups never share one list object.
            LinkedList<String> site_content = null;
            // Each "/" group is stored unparsed as the single element of its own list. Example:
            // "-site=1:0.75,3:0.43/3:0.2" gives [[1:0.75,3:0.43],[3:0.2]].
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    site_content = new LinkedList<String>();
                    String _next = stk.nextToken();
                    site_content.add(_next);
                    site_list.add(site_content);
                }
            }
            // Groups are split on "/" and each group on "," into BigDecimal values. Example:
            // "-b=0.2,0.4/0.34" gives [[0.2,0.4],[0.34]], two groups that must pair with two -site
            // groups in the logistic model.
            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    LinkedList<BigDecimal> b_content = new LinkedList<BigDecimal>();
                    String[] _tmp = stk.nextToken().split(",");
                    for (int x = 0; x < _tmp.length; x++) {
                        b_content.add(new BigDecimal(_tmp[x]));
                    }
                    b_list.add(b_content);
                }
            }
            if (args[i].startsWith("-seed=")) {
                args[i] = args[i].replaceAll("-seed=", "");
                // Only digits are accepted; when no -seed is given, seed stays null and the
                // summary reports a random seed.
                if (args[i].matches("[0-9]*")) {
                    seed = args[i];
                } else {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }
        }//FOR-------------------------------------------------------------------
        // -b values select the logistic model when no mode flag was given.
        if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0) {
            ComputeModel_BETA = true;
        }
        if (debug) {
            System.out.println("b_list:	" + b_list.size() + "	" + b_list);
            System.out.println("site_list:	" + site_list.size() + "	" + site_list);
        }
        // In the logistic model, each -site group needs exactly one -b group, counted as whole
        // groups rather than individual values.
        if (b_list.size() != site_list.size() && ComputeModel_BETA) {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }
        // Defaults apply only when the options added nothing: length 10000 and one piece. The
        // default rec "0.0001" holds a dot, so it counts as a probability and needs -s.
        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }
        if (rec.size() == 0) {
            rec.add("0.0001");
        }
        //相互檢查
        if (debug) {
            System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        }
        // Disease loci are required in both models, so the program exits here before the model
        // check.
        if (site_list.size() == 0) {
            System.out.println("Disease loci (-site) must be specified!");
            System.exit(1);
        }
        // Exactly one model must be active; with neither -b nor a mode flag, the run stops here.
        if ((!ComputeModel_GRR && !ComputeModel_BETA) || (ComputeModel_GRR && ComputeModel_BETA)) {
            System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
            System.exit(1);
        }
        // In the logistic model the GRR settings go back to their defaults, so any -grr-p or
        // -grr-f0 given is dropped before the run.
        if (ComputeModel_BETA) {
            grr_probability = new BigDecimal("0");
            grr_f0 = new BigDecimal("0.05");
        }
        // Only the first rec entry decides the mode. Without a dot it is a chromosome, and the SNP
        // count comes from the chromosome, so s_list is forced to "-1"; e.g. "-rec=0,23" overrides
        // any -s. With a dot it is a recombination probability and -s must be set.
        if (rec.size() != 0 && !rec.get(0).contains(".")) {
            //chr!!
            s_list = "-1";
        } else if (rec.size() != 0 && rec.get(0).contains(".") && "-1".equals(s_list)) {
            System.out.println("**********	 rec value not chr just probability, so please input '-s'	**********");
            System.exit(1);
        }

        System.out.println("\n\n"
                + "********** info start **********" + "\n"
                + "pop:	" + pop + "\n"
                + "s:	" + s_list + "\n"
                + "maf:	" + maf_value + "\n"
                + "site_list:(if input is direct position, plz +1)	" + site_list + "\n"
                + "b_list:	" + b_list + "\n"
                + "pieces(default:1):	" + pieces + "\n"
                + "len(default:10000):	" + len + "\n"
                + "rec:	" + rec + "\n"
                + "datatype(family, case, control):	" + family_count + "," + case_count + "," + control_count + "\n"
                + "Compute Mode:	" + (ComputeModel_GRR && !ComputeModel_BETA ? "GRR" : "BETA") + "\n"
                + "grr_probability:	" + grr_probability + "\n"
                + "PAR:	" + par + "\n"
                + "grr f0:	" + grr_f0 + "\n"
                + "seed:	" + (seed == null ? "random seed" : seed) + "\n"
                + "batch:	" + batch_times + "\n"
                + "prop:	" + prop + "\n"
                + "num_affect:	" + num_affect + "\n"
                + "beta_pow:	" + beta_pow + "\n"
                + "prevalence:	" + pre + "\n"
                + "debug_mode:	" + debug + "\n"
                + "datatype family:	" + family_count + "\n"
                + "datatype case:	" + case_count + "\n"
                + "datatype control:	" + control_count + "\n"
                + "********** info end **********" + "\n"
                + "\n");
        //START-------------------------------------------------------------------------------------
        System.out.println("********** program start **********");
        // The arguments must follow the exact order of _step_0.main's parameters: the batch count
        // and the raw option text first, then the population, SNP, model and sample settings.
        _step_0 step = new _step_0();
        step.main(batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);
        System.out.println("********** program end **********");
    }

    /**
     * Math.random() is in [0,1), so multiplying by 2 and truncating gives index 0 or 1 with equal
     * chance; the site_list argument is not read.
     */
    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
        LinkedList<String> candidates = new LinkedList<String>();
        candidates.add(first);
        candidates.add(second);
        String c_content = candidates.get((int) (Math.random() * candidates.size()));
        return c_content;
    }

    /**
     * Returns a uniformly chosen element; an empty list gives index 0, and get then throws
     * IndexOutOfBoundsException.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        return all_data.get((int) (Math.random() * all_data.size()));
    }

    /**
     * Prints one row per inner list, prefixed by its index and a tab, with the row's elements
     * joined without any separator.
     */
    private void show_print_lls(String label, LinkedList<LinkedList<String>> transpose_all_data) {
        System.out.println("**********	" + label + " start	**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "	");
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }
            System.out.print("\n");
        }
        System.out.println("**********	" + label + " end	**********");
    }

    /**
     * Prints each element on its own line with its index and a tab, between labelled start and end
     * markers.
     */
    private void show_print_ls(String label, LinkedList<String> all_data) {
        System.out.println("**********	" + label + " start	**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "	" + all_data.get(i));
        }
        System.out.println("**********	" + label + " end	**********");
    }

    private LinkedList<_index_freq> scanner_chr_length(String chrPrefix) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}//CLASS
