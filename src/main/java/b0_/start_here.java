/*
 * Turns simulation options into typed values and starts the simulation run. Options come from the
 * command line or from a file holding one option per line. main chooses the source and
 * deal_parameter reads every argument against every known prefix. It then fills defaults, pads the
 * GRR lists to the length of rec and prints a summary. After one byte arrives on standard input,
 * it hands everything to _step_0.step_1_main. The other private methods are small helpers for
 * random picks and for printing lists.
 */
package b0_;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    /**
     * With no arguments this prints the usage text; with several it parses them directly. With
     * exactly one it reads a parameter file, and a single argument without the -file= prefix does
     * nothing.
     */
    public static void main(String args[]) throws IOException, InterruptedException {
        if (args.length == 0) {
            System.out.println("-p\tpop number\n"
                    + "-s\tsnap length\n"
                    + "-maf\t(null)\n"
                    + "-site\tselect snap allen number\n"
                    + "\t1\t1,3,5,7\n"
                    + "\t2\t1:0,2:1,3:0\n"
                    + "\t3\t1:0.2,2:0.1\n"
                    + "-b\tbeta 1 to n value\n"
                    + "\t1\t0.2,0.4,0.6,0.3\n"
                    + "\t2\t0.34\n"
                    + "\t3\t(use -par=0.05)\n"
                    + "-pieces\tfrequment\n"
                    + "-f\tfamily(12 people) amount\n"
                    + "--mode-grr\n\n"
                    + "1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n"
                    + "2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n"
                    + "3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
                    + "4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"
                    + "5\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3\n\n"
                    + ""
                    + "3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000\n\n\n\n"
                    + "TEST\n\n"
                    + "-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15 -f=10  -prop=0 -batch=1 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735\n"
                    + "-p=1,500 -s=20 -maf=0.01 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15  -prop=0 -batch=10 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735 -dt-f=10 -dt-cc=100,50 -pre=0.1 -numaff=3");
        } else if (args.length == 1) {
            // Only the exact -file= prefix is accepted here, so a lone option such as -p=100 is
            // not parsed.
            if (args[0].startsWith("-file=")) {
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from file : "+args[0]+" **********");
                // Each line of the file becomes one argument string, so the file must put each
                // option on its own line with no other separators.
                Scanner sc = new Scanner(new File(args[0]));
                LinkedList<String> newString = new LinkedList<String>();
                while(sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();
                String[] newarray = new String[newString.size()];
                for(int i=0;i<newString.size();i++) {
                    newarray[i] = newString.get(i);
                }
                // The lines are copied into an array so the file path reuses the same parser as
                // the command-line path.
                deal_parameter(newarray);
            }
        } else if (args.length > 1) {
            deal_parameter(args);
        }
    }

    /**
     * Each argument is tested against every prefix in turn, and a matching branch strips its
     * prefix in place with replaceAll. Later tests then see the bare value, which matches none of
     * the remaining prefixes. Options not found keep the defaults declared below. An option given
     * twice overwrites scalar values, while list options such as -maf, -par and -site append to
     * what is already there.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        // sb is filled before the loop because the loop rewrites args in place. The copy passed on
        // therefore holds the options exactly as the user typed them.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i] + "\n");
        }
        String pop = null;
        // "-1" stays the s value when no -s option is given.
        String s_list = "-1";
        LinkedList<BigDecimal> maf_value = new LinkedList();
        LinkedList<String> seed = new LinkedList();
        String seed_arg = null;
        LinkedList<LinkedList<String>> site_list = new LinkedList<>();
        LinkedList<LinkedList<BigDecimal>> b_list = new LinkedList<>();
        LinkedList<BigDecimal> par = new LinkedList<>();
        boolean ComputeModel_GRR = false;
        LinkedList<BigDecimal> grr_probability = new LinkedList<>();
        LinkedList<BigDecimal> grr_f0 = new LinkedList<>();
        LinkedList<String> rec = new LinkedList<>();
        LinkedList<Integer> pieces = new LinkedList<>();
        LinkedList<Integer> len = new LinkedList<>();
        Integer prop = 0;
        int family_count = 0;
        int case_count = 0;
        int control_count = 0;

        int num_affect = 1;
        int batch_times = 1;
        // Becomes "dominout" or "recessive" when an argument starts with --d or --r; if both
        // appear, the later one wins.
        String beta_pow = "n";

        BigDecimal pre = new BigDecimal("0.05");

        System.out.print("********** loading parameter from argument: ");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.print(" **********\n");
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-pre=")) {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }

            // These are plain prefix tests, so any argument beginning with --d or --r sets the
            // mode, not only one exact spelling.
            if (args[i].startsWith("--d")) {
                beta_pow = "dominout";
            }
            if (args[i].startsWith("--r")) {
                beta_pow = "recessive";
            }
            if (args[i].startsWith("-numaff=")) {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                // Values other than 1, 2 or 3 are replaced by 1 with a warning instead of stopping
                // the run.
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
                // Unlike num_affect, an invalid prop ends the program with exit status 1.
                if (prop != 1 && prop != 0) {
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            // The prefix test does not match -pre=, -par= or -pieces=, since their second
            // character is not '='.
            if (args[i].startsWith("-p=")) {
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                // One number n becomes the range "1 n", and two numbers become "a b". For example,
                // -p=500 and -p=1,500 both give pop "1 500". Numbers after the second are dropped.
                if (p.length == 1) {
                    System.out.println("**********	pop must 2 number	**********");
                    pop = "1 " + p[0];
                    System.out.println("**********	your pop number is " + p[0] + " system will change to 1 " + pop + "	**********");
                } else {
                    pop = p[0] + " " + p[1];
                }

            }
            if (args[i].startsWith("-maf=")) {
                args[i] = args[i].replaceAll("-maf=", "");
                // Each comma-separated value becomes one entry, so -maf=0.01,0.05 gives [0.01,
                // 0.05], and a non-numeric entry throws NumberFormatException.
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    maf_value.add(new BigDecimal(stk.nextToken()));
                }
            }
            if (args[i].startsWith("-dt-f=")) {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            // The value must split into exactly two parts, case then control. Any other count
            // prints a message and leaves both counts at 0.
            if (args[i].startsWith("-dt-cc=")) {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] cc_parts = args[i].split(",");
                if (cc_parts.length != 2) {
                    System.out.println("********** datatype cc must 2 value **********");
                } else {
                    case_count = Integer.parseInt(cc_parts[0]);
                    control_count = Integer.parseInt(cc_parts[1]);
                }
            }
            // Only the last token is kept, so -s=10,20 sets s_list to "20".
            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    s_list = stk.nextToken();
                }
            }

            // This uses contains rather than startsWith. When the argument is a -rec option, the
            // -len and -pieces branches in the else are skipped for that same argument.
            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                // The word all expands to the names 1 through 22, and each name is then looked up
                // in the chromosome table.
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
                // length and piece count per chromosome: columns 1 and 3 of the tab-separated table
                for (int ii = 0; ii < rec.size(); ii++) {
                    // The table file is reopened and scanned once for each rec entry, which keeps
                    // len and pieces in the same order as rec.
                    Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while (sc_length.hasNextLine()) {
                        String chr_line = sc_length.nextLine();
                        // The trailing tab keeps chr1 from matching lines for chr10 to chr19.
                        // Values are added in rec order, and a name listed twice in rec adds its
                        // row twice.
                        if (chr_line.contains("chr" + rec.get(ii) + "\t")) {
                            len.add(Integer.parseInt(chr_line.split("\t")[1]));
                            pieces.add(Integer.parseInt(chr_line.split("\t")[3]));
                        }
                    }
                    sc_length.close();
                }
            } else {
                // Explicit lengths and piece counts are read only from arguments that do not
                // contain -rec=. After the loop, an empty list defaults to one entry: len 10000
                // and pieces 1.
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
            // Any argument containing --mode-grr switches on GRR mode. That mode skips the
            // b_list/site_list size check and pads par, grr_probability and grr_f0 below.
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
            }
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    par.add(new BigDecimal(stk.nextToken()));
                }
            }
            // Matches with contains, so both -grr-p=73 and -grr-p=73,60 work; the values are
            // checked against the (0, 100) range later.
            if (args[i].contains("-grr-p")) {
                args[i] = args[i].replaceAll("-grr-p=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    grr_probability.add(new BigDecimal(stk.nextToken()));
                }
            }
            if (args[i].contains("-grr-f0")) {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    grr_f0.add(new BigDecimal(stk.nextToken()));
                }
            }
            LinkedList<String> site_content = null;
            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                // Each slash-separated group is stored whole as a single string in its own inner
                // list. For example, -site=1:0.75,3:0.43/3:0.2 gives [[1:0.75,3:0.43],[3:0.2]].
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    site_content = new LinkedList<>();
                    String token = stk.nextToken();
                    site_content.add(token);
                    site_list.add(site_content);
                }
            }
            // Groups are split on '/' and values on ','. For example, -b=0.2,0.6/1.5 gives
            // [[0.2,0.6],[1.5]], so in beta mode the number of groups must match -site.
            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens()) {
                    LinkedList<BigDecimal> b_content = new LinkedList<>();
                    String[] b_parts = stk.nextToken().split(",");
                    for (int x = 0; x < b_parts.length; x++) {
                        b_content.add(new BigDecimal(b_parts[x]));
                    }
                    b_list.add(b_content);
                }
            }
            // The seeds are paired with rec below, once rec's default is set.
            if (args[i].startsWith("-seed=")) {
                seed_arg = args[i].replaceAll("-seed=", "");
            }
        }
        System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
        System.out.println("site_list:\t" + site_list.size() + "\t" + site_list);

        // Pairs each beta group with a site group; in GRR mode the beta values are not required,
        // so the check is skipped.
        if (b_list.size() != site_list.size() && !ComputeModel_GRR) {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }

        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }

        // Without -rec, rec holds the single entry "0.0001". This happens after the loop, so no
        // chromosome table lookup runs for it.
        if (rec.size() == 0) {
            rec.add("0.0001");
        }
        // A seed count that differs from rec repeats the first seed once per rec entry.
        if (seed_arg != null) {
            String[] seed_parts = seed_arg.split(",");
            if (seed_parts.length != rec.size()) {
                for (int x = 0; x < rec.size(); x++) {
                    seed.add(seed_parts[0]);
                }
            } else if (rec.size() == seed_parts.length) {
                for (int x = 0; x < seed_parts.length; x++) {
                    seed.add(seed_parts[x]);
                }
            } else {
                System.out.println("********** beta vale count error **********");
                System.exit(1);
            }
        }

        System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        // par, grr_probability and grr_f0 must end with one value per rec entry. A shorter list is
        // padded, and a longer list ends the program with exit status 1.
        if (ComputeModel_GRR) {
            if (par.size() != rec.size()) {
                System.out.println("par size not equal rec size");
                if (par.size() < rec.size()) {
                    // A single value is copied to fill every slot. For example, par [1.5] with
                    // three rec entries becomes [1.5, 1.5, 1.5].
                    if (par.size() == 1) {
                        for (int x = 0; x < rec.size() - 1; x++) {
                            par.add(par.get(0));
                        }
                    } else {
                        // With two or more values, the missing slots get 1.5. For example, [1.2,
                        // 1.4] with four rec entries becomes [1.2, 1.4, 1.5, 1.5].
                        for (int x = par.size(); x < rec.size(); x++) {
                            par.add(new BigDecimal("1.5"));
                        }
                    }
                } else {
                    System.out.println("par size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            System.out.println("list par(default:1.5):\t" + par);

            if (grr_probability.size() != rec.size()) {
                System.out.println("grr_probability size not equal rec size");
                if (grr_probability.size() < rec.size()) {
                    if (grr_probability.size() == 1) {
                        for (int x = 0; x < rec.size() - 1; x++) {
                            grr_probability.add(grr_probability.get(0));
                        }
                    } else {
                        // The padding here works like par, but the fill value is 50.
                        for (int x = grr_probability.size(); x < rec.size(); x++) {
                            grr_probability.add(new BigDecimal("50"));
                        }
                    }
                } else {
                    System.out.println("grr_probability size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            for (int i = 0; i < grr_probability.size(); i++) {
                BigDecimal probability = grr_probability.get(i);
                // compareTo gives -1, 0 or 1, so this rejects values at or below 0 and at or above
                // 100. Both ends are excluded: 73 passes, while 0 and 100 stop the run.
                if (probability.compareTo(BigDecimal.ZERO) != 1 || probability.compareTo(new BigDecimal("100")) != -1) {
                    System.out.println("ERROR: grr probability must between 0 and 100");
                    System.exit(1);
                }
            }
            System.out.println("list grr probability(default:50):\t" + grr_probability);

            if (grr_f0.size() != rec.size()) {
                System.out.println("grr_f0 size not equal rec size");
                if (grr_f0.size() < rec.size()) {
                    if (grr_f0.size() == 1) {
                        for (int x = 0; x < rec.size() - 1; x++) {
                            grr_f0.add(grr_f0.get(0));
                        }
                    } else {
                        // The fill value here is 1.3, again used only when two or more values were
                        // given.
                        for (int x = grr_f0.size(); x < rec.size(); x++) {
                            grr_f0.add(new BigDecimal("1.3"));
                        }
                    }
                } else {
                    System.out.println("grr_f0 size large than rec size, program will exist");
                    System.exit(1);
                }
            }
            System.out.println("list grr f0(default:1.3):\t" + grr_f0);
        }

        System.out.println("\n\n********** info start **********\n"
                + "pop:\t" + pop + "\n"
                + "s:\t" + s_list + "\n"
                + "maf:\t" + maf_value + "\n"
                + "site_list:(if input is direct position, plz +1)\t" + site_list + "\n"
                + "b_list:\t" + b_list + "\n"
                + "pieces(default:1):\t" + pieces + "\n"
                + "len(default:10000):\t" + len + "\n"
                + "rec:\t" + rec + "\n"
                + "datatype(family, case, control):\t" + family_count + "," + case_count + "," + control_count + "\n"
                + "Compute Mode:\t" + (ComputeModel_GRR ? "GRR" : "BETA") + "\n"
                + "grr_probability:\t" + grr_probability + "\n"
                + "PAR:\t" + par + "\n"
                + "grr f0:\t" + grr_f0 + "\n"
                + "seed:\t" + (seed.size() != 0 ? seed : "random seed") + "\n"
                + "batch:\t" + batch_times + "\n"
                + "prop:\t" + prop + "\n"
                + "num_affect:\t" + num_affect + "\n"
                + "beta_pow:\t" + beta_pow + "\n"
                + "prevalence:\t" + pre + "\n"
                + "********** info end **********\n\n");
        System.out.println("********** please key any and continue **********");
        // Execution blocks until at least one byte can be read from standard input. A run with
        // input that is closed or never sends data will stay here or continue without a user
        // keypress.
        System.in.read();
        System.out.println("********** sart **********");
        // All parsed values, together with the unmodified argument text in sb, are passed in one
        // call; the argument order must match the step_1_main signature.
        _step_0 step = new _step_0();
        step.step_1_main(batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre);

        System.out.println("********** end **********");
    }

    /**
     * Math.random returns a value in [0, 1), so multiplying by 2 and truncating gives index 0 or
     * 1. That makes first and second equally likely; the site_list argument is not read.
     */
    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
        LinkedList<String> s = new LinkedList<>();
        s.add(first);
        s.add(second);
        String c_content = s.get((int) (Math.random() * ((s.size()))));
        return c_content;
    }

    /**
     * The index falls in [0, size), so any element can be returned. An empty list leads to get(0)
     * and an IndexOutOfBoundsException.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        return all_data.get((int) (Math.random() * ((all_data.size()))));
    }

    /**
     * Prints one row per inner list, numbered from 0, with its elements joined without separators
     * between start and end banners labeled by the first argument.
     */
    private void show_print_lls(String transpose_all_data1, LinkedList<LinkedList<String>> transpose_all_data) {
        System.out.println("**********	" + transpose_all_data1 + " start	**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "\t");
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }
            System.out.print("\n");
        }
        System.out.println("**********	" + transpose_all_data1 + " end	**********");
    }

    /**
     * Prints each element on its own line after its index, between start and end banners labeled
     * by the first argument.
     */
    private void show_print_ls(String all_data1, LinkedList<String> all_data) {
        System.out.println("**********	" + all_data1 + " start	**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }
        System.out.println("**********	" + all_data1 + " end	**********");
    }

    private LinkedList<_index_freq> scanner_chr_length(String path) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
