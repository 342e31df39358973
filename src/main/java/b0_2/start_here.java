/*
 * Reads simulation settings from command-line options or from a parameter file with one option per
 * line. It checks them, fills in defaults, prints a summary and passes every value to
 * _step_0.step_1_main. main only decides where the options come from. deal_parameter makes one
 * pass over them, replacing each array entry with its value once its prefix is recognised. It then
 * validates list sizes and, in GRR mode, stretches the par, grr-p and grr-f0 lists to one value
 * per rec entry. The other private helpers pick a random entry from a pair or a list and print
 * lists with row indexes.
 */
package b0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * 
 * The purpose of this program is generate simulator data.
 * 
 */
public class start_here {

	/**
	 * 
	 * io, command line parameter input and compute all data.
	 * 
	 * @param args
	 *            - the parameter should be input.
	 * @throws IOException
	 *             system io.
	 */
    public static void main(String[] args) throws IOException,
            InterruptedException {
        // With no arguments only the usage text is printed, and nothing is parsed or computed.
        if (args.length == 0) {
            System.out.println("-p\tpop number\n-s\tsnap length\n-maf\t(null)\n-site\tselect snap allen number\n\t1\t1,3,5,7\n\t2\t1:0,2:1,3:0\n\t3\t1:0.2,2:0.1\n-b\tbeta 1 to n value\n\t1\t0.2,0.4,0.6,0.3\n\t2\t0.34\n\t3\t(use -par=0.05)\n-pieces\tfrequment\n-f\tfamily(12 people) amount\n--mode-grr\n\n1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting\n5\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3\n\n3 -site=1,2,3,4,5,6;3,5,7,9,11,18;1,2,3,4,5,6;1,2,3,10,11,13 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000\n\n\n\nTEST\n\n-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15 -f=10  -prop=0 -batch=1 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735\n-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15  -prop=0 -batch=10 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735 -dt-f=10 -dt-cc=100,50 -pre=0.1 -numaff=3");
        } else if (args.length == 1) {
            // a single argument is only accepted as a parameter file
            if (args[0].startsWith("-file=")) {
                // The prefix is removed so the rest is taken as the file path; a missing file
                // makes the Scanner throw FileNotFoundException, which propagates out of main.
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n"
                        + args[0] + "\n********************");
                // Each line of the file becomes one argument, so a file with "-p=1,500" and
                // "-s=20" on two lines acts like those two options given on the command line.
                Scanner sc = new Scanner(new File(args[0]));
                LinkedList<String> newString = new LinkedList<String>();
                while (sc.hasNextLine()) {
                    String line = sc.nextLine();
                    newString.add(line);
                }
                sc.close();
                // The lines are copied into an array because deal_parameter takes the same
                // String[] form as the command line.
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++) {
                    newarray[i] = newString.get(i);
                }
                deal_parameter(newarray);
            }
        } else {
            // Two or more arguments are parsed directly; a single argument without the "-file="
            // prefix matches neither branch, and main returns without parsing anything.
            deal_parameter(args);
        }
    }

    /**
     * 
     * this method is deal all parameter.
     * 
     * @param args
     *            - the parameter should be input.
     * @throws FileNotFoundException
     *             system io error.
     * @throws IOException
     *             system io error.
     */
    private static void deal_parameter(String[] args)
            throws FileNotFoundException, IOException, InterruptedException {
        // The option text is captured here, before the loop below overwrites each array entry with
        // its stripped value, and this unstripped copy is what step_1_main receives as sb.
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < args.length; k++) {
            sb.append(args[k] + "\n");
        }
        /**
         * 
         * parameter of setting
         */
        String pop = null;
        // "-1" stays when no -s= option is given.
        String s_list = "-1";
        // maf stays zero unless -maf= sets it.
        BigDecimal maf_value = new BigDecimal("0");
        // A null seed is reported as "random seed" in the summary.
        String seed = null;
        LinkedList<LinkedList<String>> site_list = new LinkedList<LinkedList<String>>();
        LinkedList<LinkedList<BigDecimal>> b_list = new LinkedList<LinkedList<BigDecimal>>();
        LinkedList<BigDecimal> par = new LinkedList<BigDecimal>();

        boolean ComputeModel_GRR = false;
        LinkedList<BigDecimal> grr_probability = new LinkedList<BigDecimal>();
        LinkedList<BigDecimal> grr_f0 = new LinkedList<BigDecimal>();

        LinkedList<String> rec = new LinkedList<String>();// rec, it can be
                                                          // more than one

        LinkedList<Integer> pieces = new LinkedList<Integer>();
        LinkedList<Integer> len = new LinkedList<Integer>();

        // Only 0 or 1 is accepted by -prop=; any other value prints a message and exits with
        // status 1.
        Integer prop = 0;

        int family_count = 0;
        int case_count = 0;
        int control_count = 0;
        // A -numaff= value outside 1 to 3 is replaced by 1 with a printed note instead of stopping
        // the program.
        int num_affect = 1;

        int batch_times = 1;

        // "n" is kept unless --d sets "dominout" or an argument starting with --r sets
        // "recessive"; when both appear, the later argument wins.
        String beta_pow = "n";
        // Prevalence is 0.05 unless -pre= sets it; text that is not a number makes the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal pre = new BigDecimal("0.05");
        boolean debug = false;

        System.out
                .println("********** loading parameter from argument start **********");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out
                .println("\n********** loading parameter from argument end **********");

        // Every test below runs on each argument in turn, and a matching test replaces args[i]
        // with its value, so later tests in the same pass see only that value. Options can come in
        // any order; a repeated single-value option keeps its last value, while list options
        // append.
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-pre=")) {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }

            if (args[i].startsWith("--debug")) {
                debug = true;
            }

            // equals is used so that --debug, which also starts with --d, does not change
            // beta_pow.
            if (args[i].equals("--d")) {// dominout
                beta_pow = "dominout";
            }

            // Any argument beginning with --r, not only --r itself, selects recessive.
            if (args[i].startsWith("--r")) {// recessive
                beta_pow = "recessive";
            }

            if (args[i].startsWith("-numaff=")) {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                if (!(num_affect == 1 || num_affect == 2 || num_affect == 3)) {
                    System.out
                            .println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out
                            .println("********** program reset default value : 1 **********");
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
                    System.out
                            .println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }

            if (args[i].startsWith("-p=")) {
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                // A single number n becomes the pair "1 n"; otherwise only the first two
                // comma-separated numbers are kept, joined by a space, so "-p=1,500" gives "1
                // 500".
                if (p.length == 1) {
                    System.out
                            .println("**********	pop must 2 number	**********");
                    pop = "1 " + p[0];
                    System.out.println("**********	your pop number is " + p[0]
                            + " system will change to 1 " + pop + "	**********");
                }
                else
                    pop = p[0] + " " + p[1];
            }
            if (args[i].startsWith("-maf=")) {
                args[i] = args[i].replaceAll("-maf=", "");
                maf_value = new BigDecimal(args[i]);
            }
            // Integer.valueOf throws NumberFormatException for text that is not a whole number.
            if (args[i].startsWith("-dt-f=")) {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] cc = args[i].split(",");
                // A count other than two values prints a warning and leaves both case and control
                // counts at 0.
                if (cc.length != 2)
                    System.out
                            .println("********** datatype cc must 2 value **********");
                else {
                    case_count = Integer.parseInt(cc[0]);
                    control_count = Integer.parseInt(cc[1]);
                }
            }
            // Only the last comma-separated token is kept, so "-s=10,20" leaves s_list as "20".
            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    s_list = stk.nextToken();
                }
            }
            // An argument holding -rec= skips the -len= and -pieces= tests in the else branch
            // below; the lengths and piece counts then come from the chromosome table.
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                // "all" expands to the names 1 through 22 in that order.
                if (args[i].equals("all")) {
                    for (int chr_num = 1; chr_num <= 22; chr_num++) {
                        rec.add(String.valueOf(chr_num));
                    }// chr_num
                }// if all
                else {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        rec.add(stk.nextToken());
                    }
                }
                // Each line of this table that holds "chr" plus a requested name plus a tab adds
                // its second column to len and its fourth to pieces. Values are added in the
                // order given in -rec. The tab keeps "chr1" from matching "chr10".
                for (int k = 0; k < rec.size(); k++) {
                    // The table is reopened and scanned from its start for each rec entry. An
                    // entry with no matching line adds nothing, so len and pieces can end up
                    // shorter than rec, and several matching lines add several values.
                    Scanner sc = new Scanner(new File(
                            "/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while (sc.hasNextLine()) {
                        String l = sc.nextLine();
                        if (l.contains("chr" + rec.get(k) + "\t")) {
                            len.add(Integer.parseInt(l.split("\t")[1]));
                            pieces.add(Integer.parseInt(l.split("\t")[3]));
                        }
                    }
                    sc.close();
                }
            }// if -rec=
            else {
                /**
                 * select length
                 */
                if (args[i].contains("-len=")) {
                    // Each comma-separated value is appended, so repeated -len= options extend the
                    // same list.
                    args[i] = args[i].replaceAll("-len=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        len.add(Integer.parseInt(stk.nextToken()));
                    }
                }// -len=
                if (args[i].contains("-pieces=")) {
                    args[i] = args[i].replaceAll("-pieces=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens()) {
                        pieces.add(Integer.parseInt(stk.nextToken()));
                    }
                }// -pieces=
            }
            // contains is used, so the flag is found anywhere in the argument.
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
            }
            // Values are appended in order; in GRR mode their count is later matched against the
            // rec count.
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    par.add(new BigDecimal(stk.nextToken()));
                }
            }
            // Comma-separated percentages are appended; in GRR mode each must later lie strictly
            // between 0 and 100.
            if (args[i].contains("-grr-p")) {
                args[i] = args[i].replaceAll("-grr-p=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens())
                    grr_probability.add(new BigDecimal(stk.nextToken()));
            }

            // Comma-separated f0 values are appended and, in GRR mode, stretched to the rec count
            // in the same way as par.
            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens())
                    grr_f0.add(new BigDecimal(stk.nextToken()));
            }

            /**
             * input site
             */
            LinkedList<String> site_content = null;
            // Each "/"-separated group becomes its own one-element list holding the group text
            // unsplit, so "-site=1:0.75,3:0.43/3:0.2" gives [[1:0.75,3:0.43],[3:0.2]]; groups pair
            // by position with the -b= groups.
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    site_content = new LinkedList<String>();
                    String stk1 = stk.nextToken();
                    site_content.add(stk1);
                    site_list.add(site_content);
                }// all site content
            }
            /**
             * input b
             */
            if (args[i].startsWith("-b=")) {
                // "/" separates groups and "," separates values inside a group, so
                // "-b=0.2,0.6/1.5" gives [[0.2, 0.6], [1.5]]; a non-numeric value makes the
                // BigDecimal constructor throw NumberFormatException.
                args[i] = args[i].replaceAll("-b=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {// site count
                    LinkedList<BigDecimal> b_content = new LinkedList<BigDecimal>();
                    String[] b_len = stk.nextToken().split(",");
                    for (int x = 0; x < b_len.length; x++) {
                        b_content.add(new BigDecimal(b_len[x]));
                    }
                    b_list.add(b_content);
                }// all site b_list
            }// if -b

            // A seed containing anything other than digits prints a message and stops the program
            // with status 1.
            if (args[i].startsWith("-seed=")) {
                args[i] = args[i].replaceAll("-seed=", "");
                if (args[i].matches("[0-9]*"))
                    seed = args[i];
                else {
                    System.out
                            .println("********** seed vale error **********");
                    System.exit(1);
                }
            }

        }// for head

        if (debug) {
            System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
            System.out.println("site_list:\t" + site_list.size() + "\t"
                    + site_list);
        }

        // Outside GRR mode each site group needs its own beta group, so two -site groups with one
        // -b group end the program; GRR mode skips this check.
        if ((b_list.size() != site_list.size()) && !ComputeModel_GRR) {
            System.out
                    .println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }

        // Defaults are applied only after all arguments are read, so values from -len=, -pieces=
        // or the rec table always take precedence.
        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }
        // Without -rec= there is exactly one rec entry, so in GRR mode par, grr-p and grr-f0 are
        // each brought to exactly one value.
        if (rec.size() == 0) {
            rec.add("0.0001");
        }

        if (debug)
            System.out.println("********** compute GRR mode info :"
                    + ComputeModel_GRR + " **********");
        // The three lists are aligned in order: par, then grr_probability, then grr_f0. Each one
        // ends the program if it holds more values than rec has entries.
        if (ComputeModel_GRR) {

            // par is aligned to the rec count. A single value is copied once per rec entry, so one
            // value with three rec entries gives three equal values. An empty list gets one 1.5
            // per rec entry, and any other shorter list is filled with 1.5 values up to the rec
            // count. A list longer than rec ends the program.
            if (par.size() != rec.size()) {
                System.out.println("par size not equal rec size");
                if (par.size() < rec.size()) {
                    if (par.size() == 1) {
                        for (int x = 0; x < (rec.size() - 1); x++) {
                            par.add(par.get(0));
                        }
                    }// if size = 1
                    else {
                        for (int x = par.size(); x < rec.size(); x++) {
                            par.add(new BigDecimal("1.5"));
                        }
                    }
                }// if size
                else {
                    System.out
                            .println("par size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            System.out.println("list par(default:1.5):\t" + par);

            // grr_probability follows the same alignment as par but fills with 50: two given
            // values and four rec entries give the two values followed by 50 and 50.
            if (grr_probability.size() != rec.size()) {
                System.out.println("grr_probability size not equal rec size");
                if (grr_probability.size() < rec.size()) {
                    if (grr_probability.size() == 1) {
                        for (int x = 0; x < (rec.size() - 1); x++) {
                            grr_probability.add(grr_probability.get(0));
                        }
                    }// if size = 1
                    else {
                        for (int x = grr_probability.size(); x < rec.size(); x++) {
                            grr_probability.add(new BigDecimal("50"));
                        }
                    }
                }// if size
                else {
                    System.out
                            .println("grr_probability size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            for (int i = 0; i < grr_probability.size(); i++) {
                BigDecimal grr_value = grr_probability.get(i);
                // Both bounds are exclusive: 73 passes, while 0, 100 or a negative value end the
                // program with status 1. The check runs after filling, so the 50 fillers always
                // pass.
                if (grr_value.compareTo(BigDecimal.ZERO) == 1
                        && grr_value.compareTo(new BigDecimal("100")) == -1) {
                    ;
                } else {
                    System.out
                            .println("ERROR: grr probability must between 0 and 100");
                    System.exit(1);
                }
            }
            System.out.println("list grr probability(default:50):\t"
                    + grr_probability);

            // grr_f0 is aligned the same way, with 1.3 as the filler when more than one but fewer
            // than rec values are given.
            if (grr_f0.size() != rec.size()) {
                System.out.println("grr_f0 size not equal rec size");
                if (grr_f0.size() < rec.size()) {
                    if (grr_f0.size() == 1) {
                        for (int x = 0; x < (rec.size() - 1); x++) {
                            grr_f0.add(grr_f0.get(0));
                        }
                    }// if size = 1
                    else {
                        for (int x = grr_f0.size(); x < rec.size(); x++) {
                            grr_f0.add(new BigDecimal("1.3"));
                        }
                    }
                }// if size
                else {
                    System.out
                            .println("grr_f0 size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            System.out.println("list grr f0(default:1.3):\t" + grr_f0);

        }// if ComputeModel_GRR

        /**
         * print all argument information
         */
        System.out.println("\n\n********** info start **********\n" + "pop:\t"
                + pop + "\n" + "s:\t" + s_list + "\n" + "maf:\t" + maf_value
                + "\n" + "site_list:(if input is direct position, plz +1)\t"
                + site_list + "\n" + "b_list:\t" + b_list + "\n"
                + "pieces(default:1):\t" + pieces + "\n"
                + "len(default:10000):\t" + len + "\n" + "rec:\t" + rec + "\n"
                + "datatype(family, case, control):\t" + family_count + ","
                + case_count + "," + control_count + "\n" + "Compute Mode:	"
                + (ComputeModel_GRR ? "GRR" : "BETA") + "\n"
                + "grr_probability:	" + grr_probability + "\n" + "PAR:	"
                + par + "\n" + "grr f0:	" + grr_f0 + "\n" + "seed:	"
                + (seed == null ? "random seed" : seed) + "\n" + "batch:	"
                + batch_times + "\n" + "prop:	" + prop + "\n" + "num_affect:	"
                + num_affect + "\n" + "beta_pow:	" + beta_pow + "\n"
                + "prevalence:	" + pre + "\n" + "debug_mode:	" + debug + "\n"
                + "********** info end **********\n\n");

        System.out.println("********** program sart **********");

        // step_1_main receives every parsed setting in one call, with batch_times first and the
        // unstripped option text as sb.
        _step_0 a = new _step_0();

        a.step_1_main(batch_times, sb, pop, s_list, maf_value, site_list,
                b_list, par, ComputeModel_GRR, grr_probability, grr_f0,
                pieces, len, rec, family_count, case_count, control_count,
                num_affect, seed, prop, beta_pow, pre, debug);
        System.out.println("********** program end **********");
    }

    /**
     * 
     * @param first
     * @param second
     * @param site_list
     * @return one of the two values, chosen at random
     */
    private String random_select_from_fm(String first, String second,
            LinkedList<Integer> site_list) {
        // The two strings form a list of size two, so the index drawn below is 0 or 1 with equal
        // chance.
        LinkedList<String> s = new LinkedList<String>();
        s.add(first);
        s.add(second);
        // Math.random returns a value in [0,1), so the product with 2 truncates to 0 or 1 and
        // never reaches 2.
        String c_content = s.get((int) (Math.random() * s.size()));
        return c_content;
    }

    /**
     * 
     * @param all_data
     *            : all data line
     * @return random select single line data
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // The index ranges from 0 to size-1; an empty list gives index 0, and get(0) then throws
        // IndexOutOfBoundsException.
        return (all_data.get((int) (Math.random() * all_data.size())));
    }

    /**
     * 
     * @param transpose_all_data1
     *            : print name
     * @param transpose_all_data
     *            : print out object
     */
    private void show_print_lls(String transpose_all_data1,
            LinkedList<LinkedList<String>> transpose_all_data) {
        // The given name frames the output in start and end banners so separate dumps can be told
        // apart.
        System.out.println("**********	" + transpose_all_data1 + " start	**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "\t");
            // Cells of a row are printed with no separator after the row index and a tab, so row 0
            // holding "A" and "B" shows as "0\tAB".
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }// for j
            System.out.print("\n");
        }// for i
        System.out.println("**********	" + transpose_all_data1 + " end	**********");
    }

    /**
     * 
     * @param all_data1
     *            : print name
     * @param all_data
     *            : print out object
     */
    private void show_print_ls(String all_data1, LinkedList<String> all_data) {
        // Each entry gets its own line prefixed by its index and a tab, between start and end
        // banners that carry the given name.
        System.out.println("**********	" + all_data1 + " start	**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }// for i
        System.out.println("**********	" + all_data1 + " end	**********");
    }

    private LinkedList<_index_freq> scanner_chr_length(String chr_length_path) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}// public class end
