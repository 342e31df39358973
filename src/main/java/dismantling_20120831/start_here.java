/*
 * Command-line entry point for a simulation run. It takes options either straight from the
 * arguments or from a parameter file that holds one option per line, and parses them into lists.
 * It then fills defaults, pairs beta values with site groups and seeds with rec entries, prints a
 * summary, and hands everything to _step_0.step_1_main together with the original option text. The
 * instance helpers below build a family from randomly chosen strings and print lists between
 * labelled banners.
 */
package dismantling_20120831;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        // With no arguments, only the usage text is printed and nothing is simulated.
        if (args.length == 0) {
            System.out.println("-p\tpop number\n"
                    + "-s\tsnap length\n"
                    + "-maf\t(null)\n"
                    + "-site\tselect snap allen number\n"
                    + "\t1\t0,2,4,6\n"
                    + "\t2\t1:0,2:1,3:0\n"
                    + "\t3\t1:0.2,2:0.1\n"
                    + "-b\tbeta 1 to n value\n"
                    + "\t1\t0.2,0.4,0.6,0.3\n"
                    + "\t2\t0.34\n"
                    + "\t3\t(use -par=0.05)\n"
                    + "-pieces\tfrequment\n"
                    + "-f\tfamily(12 people) amount\n"
                    + "--mode-grr\n\n"
                    + "1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n"
                    + "2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n"
                    + "3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
                    + "4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"
                    + "5\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3\n\n"
                    + "3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000"
                    + "\n\n");
        } else if (args.length == 1) {
            // A single argument is read as a parameter file only when it begins with "-file=". Any
            // other lone argument falls through and does nothing. Each line of the file becomes
            // one argument, so a line holds one option such as "-p=100".
            if (args[0].startsWith("-file=")) {
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from file : " + args[0] + " **********");
                // A missing file makes the Scanner throw FileNotFoundException, which propagates
                // out of main.
                Scanner sc = new Scanner(new File(args[0]));
                LinkedList<String> newString = new LinkedList<>();
                while (sc.hasNextLine()) {
                    newString.add(sc.nextLine());
                }
                sc.close();
                // The lines are copied into an array because deal_parameter takes a String[].
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++) {
                    newarray[i] = newString.get(i);
                }
                deal_parameter(newarray);
            }
        } else {
            // Two or more arguments are parsed directly as options.
            deal_parameter(args);
        }
    }

    /**
     * Parses every option in a single pass, in any order. Pairing -b with -site and -seed with rec
     * waits until after the loop, so it sees every site group and the final rec list. Defaults,
     * the summary and the simulation call come after that.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException {
        // sb is built before the loop because the loop rewrites args[i] in place as it strips each
        // prefix. After that, only the bare values would remain.
        StringBuilder sb = new StringBuilder();
        for (int _i = 0; _i < args.length; _i++) {
            sb.append(args[_i] + "\n");
        }
        LinkedList<Integer> pop_list = new LinkedList<>(),
                s_list = new LinkedList<>();
        LinkedList<BigDecimal> maf_value = new LinkedList<>();
        LinkedList<String> seed = new LinkedList<>();
        String seed_arg = null;
        String b_arg = null;
        LinkedList<LinkedList<String>> site_list = new LinkedList<>();
        LinkedList<LinkedList<BigDecimal>> b_list = new LinkedList<>();
        LinkedList<BigDecimal> par = new LinkedList<>();
        boolean ComputeModel_GRR = false;
        int family_count = 0;
        LinkedList<String> rec = new LinkedList<>();
        LinkedList<Integer> pieces = new LinkedList<>();
        LinkedList<Integer> len = new LinkedList<>();
        System.out.print("********** loading parameter from argument: ");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.print(" **********\n");
        // Once a prefix is stripped, args[i] holds just the value, so the later checks in the same
        // pass test that value rather than the option name.
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-p=")) {
                args[i] = args[i].replaceAll("-p=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric token, which
                    // ends the run.
                    pop_list.add(Integer.parseInt(stk.nextToken()));
                }
            }
            if (args[i].startsWith("-s=")) {
                args[i] = args[i].replaceAll("-s=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    s_list.add(Integer.parseInt(stk.nextToken()));
                }
            }
            if (args[i].startsWith("-maf=")) {
                args[i] = args[i].replaceAll("-maf=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    maf_value.add(new BigDecimal(stk.nextToken()));
                }
            }
            // Only the last comma-separated value survives, e.g. -f=10,20 leaves family_count at
            // 20.
            if (args[i].startsWith("-f=")) {
                args[i] = args[i].replaceAll("-f=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    family_count = Integer.valueOf(stk.nextToken());
                }
            }

            // Unlike -p or -s, this option is matched with contains, so it is found anywhere in
            // the argument.
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    par.add(new BigDecimal(stk.nextToken()));
                }
            }

            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                // The value "all" expands to the names 1 through 22, in that order.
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
                // Each line is split on tabs: column 1 goes to len and column 3 to pieces.
                // Matching on "chr" + name + tab keeps rec 1 from matching chr10. Each rec entry
                // is looked up in turn, so entries are added in rec order.
                String _tmp_sc;
                for (int ii = 0; ii < rec.size(); ii++) {
                    // The file is reopened for each rec entry and scanned to its end. An entry
                    // with no matching line adds nothing to len or pieces, and an entry matching
                    // several lines adds one value per line.
                    Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while (sc_length.hasNextLine()) {
                        _tmp_sc = sc_length.nextLine();
                        if (_tmp_sc.contains("chr" + rec.get(ii) + "\t")) {
                            len.add(Integer.parseInt(_tmp_sc.split("\t")[1]));
                            pieces.add(Integer.parseInt(_tmp_sc.split("\t")[3]));
                        }
                    }
                    sc_length.close();
                }
            } else {
                // -len and -pieces are read only from an argument that does not contain -rec=.
                // When -rec is given in a different argument, both sources still append to the
                // same len and pieces lists.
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

            // Any argument containing this text switches the compute mode from BETA to GRR.
            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
            }

            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                // ';' separates site groups and ',' separates sites within a group, e.g.
                // -site=4,0;3,1 gives [[0, 4], [1, 3]] after sorting.
                StringTokenizer stk = new StringTokenizer(args[i], ";");
                while (stk.hasMoreTokens()) {
                    LinkedList<String> site_content = new LinkedList<>();
                    String[] _tmp;
                    _tmp = stk.nextToken().split(",");
                    for (int x = 0; x < _tmp.length; x++) {
                        site_content.add(_tmp[x]);
                    }
                    // Sorted by the number before ':', or by the whole entry for a plain site.
                    Collections.sort(site_content, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
                    site_list.add(site_content);
                }
            }
            // The beta groups are paired with the -site groups below, once every -site is read.
            if (args[i].startsWith("-b=")) {
                b_arg = args[i].replaceAll("-b=", "");
            }
            // The seeds are paired with rec below, once rec's default is set.
            if (args[i].startsWith("-seed=")) {
                seed_arg = args[i].replaceAll("-seed=", "");
            }
        }
        if (b_arg != null) {
            StringTokenizer stk = new StringTokenizer(b_arg, ";");
            int site_count = 0;
            while (stk.hasMoreTokens()) {
                LinkedList<BigDecimal> b_content = new LinkedList<>();
                String[] _tmp;
                _tmp = stk.nextToken().split(",");
                // The i-th ';' group of -b pairs with the i-th -site group. A single value is
                // repeated once per site, e.g. -site=0,2,4 -b=0.34 gives [0.34, 0.34, 0.34]. A
                // group with no -site group, or any other count that differs from the site count,
                // exits with status 1.
                if (site_count >= site_list.size()) {
                    System.out.println("********** beta vale count error **********");
                    System.exit(1);
                } else if (_tmp.length == 1 && _tmp.length != site_list.get(site_count).size()) {
                    for (int x = 0; x < site_list.get(site_count).size(); x++) {
                        b_content.add(new BigDecimal(_tmp[0]));
                    }
                } else if (site_list.get(site_count).size() == _tmp.length) {
                    for (int x = 0; x < _tmp.length; x++) {
                        b_content.add(new BigDecimal(_tmp[x]));
                    }
                } else {
                    System.out.println("********** beta vale count error **********");
                    System.exit(1);
                }
                b_list.add(b_content);
                site_count++;
            }
        }
        // Defaults are applied only to lists still empty after parsing: len becomes [10000],
        // pieces becomes [1] and rec becomes ["0.0001"].
        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }
        if (rec.size() == 0) {
            rec.add("0.0001");
        }
        // If the seed count differs from the rec count, the first seed is repeated once per rec
        // entry.
        if (seed_arg != null) {
            String[] _tmp = seed_arg.split(";");
            // Worked example with three rec entries: -seed=7;8 gives [7, 7, 7], while -seed=7;8;9
            // keeps [7, 8, 9] in order.
            if (_tmp.length != rec.size()) {
                for (int x = 0; x < rec.size(); x++) {
                    seed.add(_tmp[0]);
                }
            } else if (rec.size() == _tmp.length) {
                for (int x = 0; x < _tmp.length; x++) {
                    seed.add(_tmp[x]);
                }
            } else {
                System.out.println("********** beta vale count error **********");
                System.exit(1);
            }
        }
        // Without -par, one value of 1.5 is added per rec entry, so par has the same size as rec.
        if (par.size() == 0) {
            for (int x = 0; x < rec.size(); x++) {
                par.add(new BigDecimal("1.5"));
            }
        }
        // An empty seed list is shown as "random seed" instead of as a list.
        System.out.println("\n\n********** info start **********\n"
                + "pop:\t" + pop_list + "\n"
                + "s:\t" + s_list + "\n"
                + "maf:\t" + maf_value + "\n"
                + "site_list:\t" + site_list + "\n"
                + "b_list:\t" + b_list + "\n"
                + "pieces(default:1):\t" + pieces + "\n"
                + "len(default:10000):\t" + len + "\n"
                + "rec:\t" + rec + "\n"
                + "family_count:\t" + family_count + "\n"
                + "Compute Mode:\t" + (ComputeModel_GRR ? "GRR" : "BETA") + "\n"
                + "seed:\t" + (seed.size() != 0 ? seed : "random seed") + "\n"
                + "********** info end **********\n\n");
        System.out.println("********** sart **********");
        _step_0 step = new _step_0();
        // The lists are passed positionally, so this order must match step_1_main's parameter
        // list. sb carries the option text as given, before any prefixes were stripped.
        step.step_1_main(sb, pop_list, s_list, maf_value, site_list, b_list, par, pieces, len, rec, family_count, ComputeModel_GRR, seed);
        System.out.println("********** end **********");
    }

    /**
     * The four parent strings are drawn independently with replacement, so the same string can
     * appear more than once. c[0] is one of the father's two strings, and c[1] is one of the
     * mother's two.
     */
    private _family_dna build_family_dna(LinkedList<String> all_data, LinkedList<Integer> site_list) {
        _family_dna family = new _family_dna();
        family.f[0] = random_select_from_simulation_data(all_data);
        family.f[1] = random_select_from_simulation_data(all_data);
        family.m[0] = random_select_from_simulation_data(all_data);
        family.m[1] = random_select_from_simulation_data(all_data);
        family.c[0] = random_select_from_fm(family.f[0], family.f[1], site_list);
        family.c[1] = random_select_from_fm(family.m[0], family.m[1], site_list);
        return family;
    }

    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
        LinkedList<String> candidates = new LinkedList<>();
        String c_content;
        candidates.add(first);
        candidates.add(second);
        // Math.random() is in [0, 1), so multiplying by 2 and truncating yields 0 or 1, each
        // equally likely.
        c_content = candidates.get((int) (Math.random() * candidates.size()));
        return c_content;
    }

    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // The index falls in [0, size). On an empty list the index is 0, and get throws
        // IndexOutOfBoundsException.
        return all_data.get((int) (Math.random() * all_data.size()));
    }

    /**
     * Each inner list is printed on one row after its index, with its elements joined without
     * separators. The rows sit between start and end banners that carry the given label.
     */
    private void show_print_lls(String transpose_all_data1, LinkedList<LinkedList<String>> transpose_all_data) {
        System.out.println("**********\t" + transpose_all_data1 + " start\t**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "\t");
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }
            System.out.print("\n");
        }
        System.out.println("**********\t" + transpose_all_data1 + " end\t**********");
    }

    /**
     * Prints one element per line after its index, between start and end banners that carry the
     * given label.
     */
    private void show_print_ls(String all_data1, LinkedList<String> all_data) {
        System.out.println("**********\t" + all_data1 + " start\t**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }
        System.out.println("**********\t" + all_data1 + " end\t**********");
    }

    private LinkedList<_index_freq> scanner_chr_length(String path) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
