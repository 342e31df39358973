/*
 * Parses the settings for a population simulation, either from command-line arguments or from a
 * file that holds one argument per line. Each option fills its own list or flag. Defaults are then
 * added for lengths, pieces, chromosome names and par, and seeds and par values are matched to the
 * number of rec entries. The settings are printed and passed to _step_0.step_1_main. The instance
 * helpers build a family from random picks of whole simulated strings and print lists for
 * inspection.
 */
package b0_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

// java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);
// java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.34 -pieces=3 -f=10 (beta N only one value);
// java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));
// java -jar ngs_algorithm_simulation.jar -file=parameter.setting
public class start_here {

    /**
     * With no arguments, only the usage text is printed. A single argument is used only when it
     * starts with -file=, and any other lone argument does nothing. Two or more arguments go
     * straight to deal_parameter.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length == 0) {
            System.out.println("-p	pop number\n"
                    + "-s	snap length\n"
                    + "-maf	(null)\n"
                    + "-site	select snap allen number\n"
                    + "	1	0,2,4,6\n"
                    + "	2	1:0,2:1,3:0\n"
                    + "	3	1:0.2,2:0.1\n"
                    + "-b	beta 1 to n value\n"
                    + "	1	0.2,0.4,0.6,0.3\n"
                    + "	2	0.34\n"
                    + "	3	(use -par=0.05)\n"
                    + "-pieces	frequment\n"
                    + "-f	family(12 people) amount\n"
                    + "--mode-grr\n"
                    + "\n"
                    + "1	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n"
                    + "2	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n"
                    + "3	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
                    + "4	java -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"
                    + "5	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3\n"
                    + "\n"
                    + "3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000\n"
                    + "\n");
        } else if (args.length == 1) {
            if (args[0].startsWith("-file=")) {
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from file : " + args[0] + " **********");
                // Each line of the file becomes one argument, so a settings file holds entries
                // such as -p=100 on separate lines. A file that cannot be opened throws
                // FileNotFoundException out of main.
                Scanner sc = new Scanner(new File(args[0]));
                LinkedList<String> newString = new LinkedList<String>();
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

    /**
     * Reads every argument once, in order, and collects the values into lists that step_1_main
     * consumes. Each matched argument is rewritten in place with its prefix removed, so the
     * caller's array is changed. It exits with status 1 when a beta group's count does not fit its
     * site group.
     */
    private static void deal_parameter(String args[]) throws FileNotFoundException, IOException, InterruptedException {
        StringBuilder sb = new StringBuilder();

        // sb is built before the loop below strips the prefixes, so it keeps every argument
        // exactly as given, one per line.
        for (int index = 0; index < args.length; index++) {
            sb.append(args[index] + "\n");
        }

        /*
         * 模擬 100 個人，選 20 定位點
         * 每個位點三種依條件 0,1,2
         * 每個位點都有 0.05 機率會突變
         */
        LinkedList<Integer> pop_list = new LinkedList<Integer>();
        LinkedList<Integer> s_list = new LinkedList<Integer>();
        LinkedList<BigDecimal> maf_value = new LinkedList<BigDecimal>();
        LinkedList<String> seed = new LinkedList<String>();
        String seed_arg = null;
        // Holds one inner list per ';'-separated group of -site. Each entry stays a raw string
        // such as 2, 1:0 or 1:0.2.
        LinkedList<LinkedList<String>> site_list = new LinkedList<LinkedList<String>>();
        // Runs parallel to site_list: b_list.get(k) holds one value for each entry of
        // site_list.get(k).
        LinkedList<LinkedList<BigDecimal>> b_list = new LinkedList<LinkedList<BigDecimal>>();
        LinkedList<BigDecimal> par = new LinkedList<BigDecimal>();
        boolean ComputeModel_GRR = false;
        int family_count = 0;
        LinkedList<String> rec = new LinkedList<String>();
        LinkedList<Integer> pieces = new LinkedList<Integer>();
        LinkedList<Integer> len = new LinkedList<Integer>();
        // Stays 1 unless a -batch= argument sets it.
        int batch_times = 1;
        /*
         * argument
         */
        System.out.print("********** loading parameter from argument: ");
        for (int i = 0; i < args.length; i++) {
            System.out.print(args[i] + " ");
        }
        System.out.print(" **********\n");
        // Each argument is tested against every option. After a match has stripped the prefix,
        // later tests in the same pass see only the value. Options that append to lists add to
        // what earlier arguments gave, so -p=100 followed by -p=200 yields [100, 200].
        for (int i = 0; i < args.length; i++) {

            if (args[i].startsWith("-batch=")) {
                args[i] = args[i].replaceAll("-batch=", "");
                batch_times = Integer.parseInt(args[i]);
            }

            if (args[i].startsWith("-p=")) {
                args[i] = args[i].replaceAll("-p=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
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

            // Only the last comma-separated value is kept, so -f=10,20 sets family_count to 20.
            // Without -f, it stays 0.
            if (args[i].startsWith("-f=")) {
                args[i] = args[i].replaceAll("-f=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    family_count = Integer.valueOf(stk.nextToken());
                }
            }

            // -par, -rec, -len, -pieces and --mode-grr are matched anywhere in the argument with
            // contains. The other options must appear at its start.
            if (args[i].contains("-par=")) {
                args[i] = args[i].replaceAll("-par=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ",");
                while (stk.hasMoreTokens()) {
                    par.add(new BigDecimal(stk.nextToken()));
                }
            }

            if (args[i].contains("-rec=")) {
                args[i] = args[i].replaceAll("-rec=", "");
                // The value all expands to the names 1 through 22 in order.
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

                // Each listed chromosome takes its length from tab column 1 and its pieces from
                // column 3 of this file. Values are appended in argument order.
                for (int ii = 0; ii < rec.size(); ii++) {
                    // The file is reopened and read in full for each chromosome. A name with no
                    // matching line adds nothing, so len and pieces can end up shorter than rec. A
                    // name that matches several lines adds one value per line.
                    Scanner sc_length = new Scanner(new File("/opt/genome-0.2-Linux/b36_probability/chr_length"));
                    while (sc_length.hasNextLine()) {
                        String line = sc_length.nextLine();
                        // The tab after the name keeps chr1 from matching a chr11 line.
                        if (line.contains("chr" + rec.get(ii) + "\t")) {
                            len.add(Integer.parseInt(line.split("\t")[1]));
                            pieces.add(Integer.parseInt(line.split("\t")[3]));
                        }
                    }
                    sc_length.close();
                }
            } else {
                // -len and -pieces are read only from arguments that do not contain -rec=. Their
                // values append to the same lists that the chromosome file fills.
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

            if (args[i].contains("--mode-grr")) {
                ComputeModel_GRR = true;
            }

            if (args[i].startsWith("-site=")) {
                args[i] = args[i].replaceAll("-site=", "");
                // Groups are split on ';' and entries within a group on ','. For example,
                // -site=0,2;5 gives [[0, 2], [5]].
                StringTokenizer stk = new StringTokenizer(args[i], ";");
                while (stk.hasMoreTokens()) {
                    LinkedList<String> site_content = new LinkedList<String>();
                    String tokens[] = stk.nextToken().split(",");
                    for (int x = 0; x < tokens.length; x++) {
                        site_content.add(tokens[x]);
                    }
                    // Sorted by the number before ':', or by the whole entry for a plain site.
                    Collections.sort(site_content, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
                    site_list.add(site_content);
                }
            }

            // -site must come before -b in the argument list, because each beta group is sized
            // against the site group at the same position.
            if (args[i].startsWith("-b=")) {
                args[i] = args[i].replaceAll("-b=", "");
                StringTokenizer stk = new StringTokenizer(args[i], ";");
                int site_count = 0;
                while (stk.hasMoreTokens()) {
                    LinkedList<BigDecimal> b_content = new LinkedList<BigDecimal>();
                    String tokens[] = stk.nextToken().split(",");
                    // A single beta fills the whole group: -site=0,2,4,5 with -b=0.34 gives [0.34,
                    // 0.34, 0.34, 0.34]. An exact count is copied in order. Any other count prints
                    // an error and exits with status 1.
                    if (tokens.length == 1 && tokens.length != site_list.get(site_count).size()) {
                        for (int x = 0; x < site_list.get(site_count).size(); x++) {
                            b_content.add(new BigDecimal(tokens[0]));
                        }
                    } else if (site_list.get(site_count).size() == tokens.length) {
                        for (int x = 0; x < tokens.length; x++) {
                            b_content.add(new BigDecimal(tokens[x]));
                        }
                    } else {
                        System.out.println("********** beta vale count error **********");
                        System.exit(1);
                    }
                    b_list.add(b_content);
                    site_count++;
                }
            }

            // The seeds are paired with rec below, once rec's default is set.
            if (args[i].startsWith("-seed=")) {
                seed_arg = args[i].replaceAll("-seed=", "");
            }

        }

        // Defaults apply only when nothing was given: one length of 10000, one piece, and the
        // single rec entry 0.0001.
        if (len.size() == 0) {
            len.add(Integer.parseInt("10000"));
        }

        if (pieces.size() == 0) {
            pieces.add(Integer.parseInt("1"));
        }

        if (rec.size() == 0) {
            rec.add("0.0001");
        }
        // Seeds pair with rec entries. A count that differs from rec repeats the first seed for
        // every rec entry.
        if (seed_arg != null) {
            // Example: with rec [21, 22], -seed=5 gives [5, 5] and -seed=5;7 gives [5, 7].
            String tokens[] = seed_arg.split(";");
            if (tokens.length != rec.size()) {
                for (int x = 0; x < rec.size(); x++) {
                    seed.add(tokens[0]);
                }
            } else if (rec.size() == tokens.length) {
                for (int x = 0; x < tokens.length; x++) {
                    seed.add(tokens[x]);
                }
            } else {
                System.out.println("********** beta vale count error **********");
                System.exit(1);
            }
        }

        // Without -par, par gets 1.5 once per rec entry. Three rec names therefore give [1.5, 1.5,
        // 1.5].
        if (par.size() == 0) {
            for (int x = 0; x < rec.size(); x++) {
                par.add(new BigDecimal("1.5"));
            }
        }
        // A single given par is repeated the same way, once for each rec entry.
        if (par.size() == 1) {
            // Adding size minus one copies brings par up to the size of rec. A par list of two or
            // more values is left as given, even when rec has a different count.
            for (int x = 0; x < rec.size() - 1; x++) {
                par.add(par.get(0));
            }
        }

        // The summary shows the lists after defaults are added. Seed is shown as random seed when
        // -seed was not given.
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
                + "Compute Mode:\t" + ((ComputeModel_GRR) ? "GRR" : "BETA") + "\n"
                + "seed:\t" + ((seed.size() != 0) ? (seed) : "random seed") + "\n"
                + "batch:\t" + batch_times + "\n"
                + "********** info end **********\n\n");

        System.out.println("********** sart **********");
        _step_0 step = new _step_0();
        // All parsed settings, the original argument text in sb and the batch count are passed to
        // step_1_main in this order.
        step.step_1_main(batch_times, sb, pop_list, s_list, maf_value, site_list, b_list, par, pieces, len, rec, family_count, ComputeModel_GRR, seed);
        System.out.println("********** end **********");

    }

    /**
     * 模擬任意個家庭出來
     */
    private _family_dna build_family_dna(LinkedList<String> all_data, LinkedList<Integer> site_list) {
        // The four parental strings are drawn independently and with replacement from all_data, so
        // both copies of one parent can be the same entry. c[0] takes one of the father's two
        // strings whole, and c[1] takes one of the mother's.
        _family_dna family = new _family_dna();
        family.f[0] = random_select_from_simulation_data(all_data);
        family.f[1] = random_select_from_simulation_data(all_data);
        family.m[0] = random_select_from_simulation_data(all_data);
        family.m[1] = random_select_from_simulation_data(all_data);
        family.c[0] = random_select_from_fm(family.f[0], family.f[1], site_list);
        family.c[1] = random_select_from_fm(family.m[0], family.m[1], site_list);
        return family;
    }

    /**
     * 從兩條中隨機取一條
     */
    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
        LinkedList<String> options = new LinkedList<String>();
        options.add(first);
        options.add(second);
        // Math.random() is below 1, so the index is 0 or 1, each with about equal chance.
        String c_content = options.get((int) (Math.random() * options.size()));
        return c_content;
    }

    /**
     * 就 n 人隨機取一個人的資料
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // The index falls in 0 to size minus one. An empty all_data throws
        // IndexOutOfBoundsException.
        return all_data.get((int) (Math.random() * all_data.size()));
    }

    private void show_print_lls(String transpose_all_data1, LinkedList<LinkedList<String>> transpose_all_data) {
        // Prints a start banner and an end banner labelled with the given title. Between them,
        // each row shows its index, a tab, then its elements joined with no separator.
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

    private void show_print_ls(String all_data1, LinkedList<String> all_data) {
        System.out.println("**********\t" + all_data1 + " start\t**********");
        // Prints each element on its own line, after its index and a tab.
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }
        System.out.println("**********\t" + all_data1 + " end\t**********");
    }

    private LinkedList<_index_freq> scanner_chr_length(String path) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
