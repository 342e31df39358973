/*
 * Runs a genotype simulation in stages and writes each stage's results to files. main reads
 * parameter lists from command-line flags or from a parameter file, then hands them to runThis,
 * which loops over every combination of population size, SNP length and MAF. For each combination,
 * build_sample_data runs an external simulator and collects haplotype strings. Those strings are
 * transposed into per-site columns, counted, turned into genotype frequencies, mapped to selected
 * site indices, expanded into all genotype combinations, and used for an intercept search and
 * family building. The .position file that build_sample_data writes must exist before
 * comupte_site_list reads it, so these calls must stay in this order.
 */
package b0_3;

import _tools.tm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields, so each runThis call works only on its arguments and the files it writes.
 */
public class start_here {

    /**
     * Parses flags into lists, prints a summary, then either runs the simulation or stops. With no
     * arguments it prints usage. A single argument is used only if it starts with -file=. Any
     * other single argument leaves every list empty, so runThis loops zero times.
     */
    public static void main(String[] args) throws IOException, InterruptedException {

        // Any argument count other than zero takes this branch. The usage text is printed only
        // when there are no arguments.
        if (args.length != 0) {
            // List flags append here, so repeating a flag adds to the list instead of replacing
            // it.
            LinkedList<Integer> pop_list = new LinkedList<>(); // current pop size
            LinkedList<Integer> s_list = new LinkedList<>(); // snp length
            LinkedList<BigDecimal> maf_value = new LinkedList<>(); // maf value
            LinkedList<String> site_list = new LinkedList<>(); // casual location
            LinkedList<BigDecimal> b_list = new LinkedList<>(); // beta
            // par keeps this initial constant unless a -par value is read. The check before
            // runThis relies on that.
            BigDecimal par = BigDecimal.ZERO;
            int pieces = 1; // frequent bwtween each snp
            int len = 10000; // The length of genome data
            // Stays 0 unless -f is given, and then no family is built.
            int family_count = 0;

            if (args.length == 1) {
                if (args[0].startsWith("-file=")) {
                    // replaceAll treats the flag as a regex. It has no special characters, so
                    // every literal occurrence in the argument is removed.
                    args[0] = args[0].replaceAll("-file=", "");
                    System.out.println("********** load parameter from file : " + args[0] + " **********");
                    // Each file line is handled like one command-line argument. A missing file
                    // throws FileNotFoundException out of main.
                    Scanner sc = new Scanner(new File(args[0]));
                    while (sc.hasNextLine()) {
                        String _tmp = sc.nextLine();
                        // -p, -par, -pieces and -len match anywhere in the line, while the other
                        // flags must start it. Each match strips its flag from _tmp, so later
                        // checks on the same line see only the remaining value text.
                        if (_tmp.contains("-p=")) {
                            _tmp = _tmp.replaceAll("-p=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                pop_list.add(Integer.parseInt(stk.nextToken()));
                            }
                        }
                        if (_tmp.startsWith("-s=")) {
                            _tmp = _tmp.replaceAll("-s=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                s_list.add(Integer.parseInt(stk.nextToken()));
                            }
                        }
                        if (_tmp.startsWith("-maf=")) {
                            _tmp = _tmp.replaceAll("-maf=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                maf_value.add(new BigDecimal(stk.nextToken()));
                            }
                        }
                        if (_tmp.startsWith("-site=")) {
                            _tmp = _tmp.replaceAll("-site=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                site_list.add(stk.nextToken());
                            }
                            // Sorted by the number before ':', or by the whole entry for a plain
                            // site. The order decides which position group each entry is matched
                            // to, and the order of the betas.
                            Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
                        }
                        if (_tmp.startsWith("-f=")) {
                            _tmp = _tmp.replaceAll("-f=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                // Every token overwrites the last, so "-f=3,5" leaves family_count
                                // at 5.
                                family_count = Integer.valueOf(stk.nextToken());
                            }
                        }
                        if (_tmp.startsWith("-b=")) {
                            _tmp = _tmp.replaceAll("-b=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                b_list.add(new BigDecimal(stk.nextToken()));
                            }
                        }
                        if (_tmp.contains("-par=")) {
                            _tmp = _tmp.replaceAll("-par=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                // Only the last comma-separated token survives, as with -f,
                                // -pieces and -len.
                                par = new BigDecimal(stk.nextToken());
                            }
                        }
                        if (_tmp.contains("-pieces=")) {
                            _tmp = _tmp.replaceAll("-pieces=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                pieces = Integer.parseInt(stk.nextToken());
                            }
                        }
                        if (_tmp.contains("-len=")) {
                            _tmp = _tmp.replaceAll("-len=", "");
                            StringTokenizer stk = new StringTokenizer(_tmp, ",");
                            while (stk.hasMoreTokens()) {
                                len = Integer.parseInt(stk.nextToken());
                            }
                        }
                    }
                    sc.close();
                }
            } else {
                System.out.print("********** loading parameter from argument: ");
                for (int i = 0; i < args.length; i++) {
                    System.out.print(args[i] + " ");
                }
                System.out.print(" **********\n");

                // Each argument is checked against every flag. Once a flag matches, it is stripped
                // from args[i], so the later checks see only the value text.
                for (int i = 0; i < args.length; i++) {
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
                    if (args[i].startsWith("-site=")) {
                        args[i] = args[i].replaceAll("-site=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            site_list.add(stk.nextToken());
                        }
                        // Re-sorting after every -site flag merges entries from repeated flags.
                        // Collections.sort is stable, so entries with an equal leading number keep
                        // their input order.
                        Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
                    }
                    if (args[i].startsWith("-f=")) {
                        args[i] = args[i].replaceAll("-f=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            family_count = Integer.valueOf(stk.nextToken());
                        }
                    }
                    if (args[i].startsWith("-b=")) {
                        args[i] = args[i].replaceAll("-b=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            b_list.add(new BigDecimal(stk.nextToken()));
                        }
                    }
                    if (args[i].contains("-par=")) {
                        args[i] = args[i].replaceAll("-par=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            par = new BigDecimal(stk.nextToken());
                        }
                    }
                    if (args[i].contains("-pieces=")) {
                        args[i] = args[i].replaceAll("-pieces=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            pieces = Integer.parseInt(stk.nextToken());
                        }
                    }
                    if (args[i].contains("-len=")) {
                        args[i] = args[i].replaceAll("-len=", "");
                        StringTokenizer stk = new StringTokenizer(args[i], ",");
                        while (stk.hasMoreTokens()) {
                            len = Integer.parseInt(stk.nextToken());
                        }
                    }
                }
            }

            boolean b_list_one = false;
            // A single beta is copied once per site, so "-b=0.34" with four sites gives [0.34,
            // 0.34, 0.34, 0.34]. This makes the mismatch check below pass.
            if (b_list.size() == 1 && b_list.size() != site_list.size()) {
                b_list_one = true;
                int count = site_list.size();
                for (int i = 0; i < count - 1; i++) {
                    b_list.add(b_list.get(0));
                }
            }

            boolean b_list_need_compute = false;
            // An empty beta list means the betas are derived later from par inside
            // compute_beta_equ.
            if (b_list.size() == 0) {
                b_list_need_compute = true;
            }

            System.out.println("\n\n********** info start **********");
            System.out.println("pop: " + pop_list);
            System.out.println("s: " + s_list);
            System.out.println("maf: " + maf_value);
            System.out.println("site_list: " + site_list);
            // Prints the single beta, the par note, or the full list, so the summary reflects how
            // betas will be obtained.
            System.out.println("b_list: " + (b_list_one ? b_list.get(0) : (b_list_need_compute ? "(use PAR: " + par + ")" : b_list)));
            System.out.println("pieces(default:1): " + pieces);
            System.out.println("len(default:10000): " + len);
            System.out.println("family_count: " + family_count);
            System.out.println("********** info end **********\n\n");

            // Stops only when the beta count differs from the site count and par still holds its
            // initial constant. A parsed -par value, even "0", is a different object, so the run
            // goes ahead.
            if (b_list.size() != site_list.size() && par == BigDecimal.ZERO) {
                System.out.println("********** interrupt **********");
            } else {
                System.out.println("********** sart **********");
                new start_here().runThis(pop_list, s_list, maf_value,
                        site_list, b_list, par, pieces, len, family_count);
                System.out.println("********** end **********");
            }
        } else {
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
                    + "\n"
                    + "1\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n"
                    + "\n"
                    + "2\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n"
                    + "\n"
                    + "3\tjava -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=0,2,4,5 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
                    + "\n"
                    + "4\tjava -jar ngs_algorithm_simulation.jar -file=parameter.setting");
        }
    }

    /**
     * Runs the whole pipeline once per pop/s/maf combination and writes six files per combination:
     * .snp_source, .position, .all_site, .select_site, .fam_basic and .fam_snp. When betas are
     * supplied, compute_beta_equ pads beta_list in place, so the padding carries into later
     * combinations.
     */
    public void runThis(LinkedList<Integer> pop_list, LinkedList<Integer> s_list,
            LinkedList<BigDecimal> maf_value, LinkedList<String> site_list, LinkedList<BigDecimal> beta_list,
            BigDecimal par, int pieces, int len, Integer family_count) throws IOException, InterruptedException {
        long startTime = System.currentTimeMillis();
        System.out.println("start time : " + startTime);
        for (int i = 0; i < pop_list.size(); i++) {
            for (int j = 0; j < s_list.size(); j++) {
                for (int l = 0; l < maf_value.size(); l++) {
                    // Each pop/s/maf combination gets its own directory, stamped to the second on
                    // a 24-hour clock.
                    String filePath = "pop" + pop_list.get(i) + "s" + s_list.get(j)
                            + "maf" + maf_value.get(l) + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    System.out.println("start at " + filePath);
                    File newFile = new File(filePath);
                    // The directory is created relative to the working directory, and only its
                    // last level is created.
                    newFile.mkdir();
                    System.out.println("end at " + filePath);

                    // Built with the same naming as build_sample_data, so it points at the
                    // .position file that call writes.
                    String pos = filePath + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i)
                            + "s" + s_list.get(j) + "maf" + maf_value.get(l) + ".position";
                    // BUILD SAMPLE DATA
                    LinkedList<String> all_data = build_sample_data(pop_list.get(i), s_list.get(j), maf_value.get(l), pieces, len, filePath);

                    // TRANSPOSE ALL DATA INTO PER-SITE LISTS
                    LinkedList<LinkedList<String>> all_data_2 = trans_all_data(all_data);

                    // COMPUTE FREQ FOR ALL SITE
                    LinkedList<_site_> all_site_content = statistics_freq_for_all_site(all_data_2);
                    FileWriter fw = new FileWriter(new File(filePath
                            + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i)
                            + "s" + s_list.get(j) + "maf" + maf_value.get(l) + ".all_site"));
                    // Each site becomes one tab-separated row in this column order: counts, allele
                    // frequencies, genotype frequencies, then the three codes.
                    for (int _tmp = 0; _tmp < all_site_content.size(); _tmp++) {
                        if (_tmp == 0) {
                            System.out.println("********** all_site_content start **********");
                        }
                        String _mp = all_site_content.get(_tmp).count_0 + "\t"
                                + all_site_content.get(_tmp).count_1 + "\t"
                                + all_site_content.get(_tmp).p_0 + "\t"
                                + all_site_content.get(_tmp).p_1 + "\t"
                                + all_site_content.get(_tmp).p_00 + "\t"
                                + all_site_content.get(_tmp).p_01 + "\t"
                                + all_site_content.get(_tmp).p_11 + "\t"
                                + all_site_content.get(_tmp).code_00 + "\t"
                                + all_site_content.get(_tmp).code_01 + "\t"
                                + all_site_content.get(_tmp).code_11 + "\n";
                        System.out.print(_tmp + "\t" + _mp);
                        fw.append(_mp);
                        if (_tmp == all_site_content.size() - 1) {
                            System.out.println("********** all_site_content end **********");
                        }
                    }
                    fw.close();

                    // COMPUTE SITE LIST INDEXES
                    LinkedList<Integer> site_list_int;
                    // The mode is decided from the first entry alone. A value after the colon
                    // written with a decimal point (":0.") selects the proportion mode, so "1:0"
                    // is an offset. Any other value selects the offset mode, and entries without a
                    // colon are taken as plain column indices. An empty site list throws here.
                    if (site_list.get(0).contains(":")) {
                        if (site_list.get(0).contains(":0.")) {
                            site_list_int = comupte_site_list(site_list, "site_pro", pos, all_site_content);
                        } else {
                            site_list_int = comupte_site_list(site_list, "site_freq", pos, all_site_content);
                        }
                    } else {
                        site_list_int = comupte_site_list(site_list, "site_int", pos, all_site_content);
                    }
                    // Printed indices are 0-based columns of the transposed data.
                    System.out.println(site_list_int);

                    // COMPUTE FREQ FOR SITE LIST
                    LinkedList<_site_> site_content = statistics_freq_for_select_site(all_data_2, site_list_int);
                    FileWriter fw2 = new FileWriter(new File(filePath
                            + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i)
                            + "s" + s_list.get(j) + "maf" + maf_value.get(l) + ".select_site"));
                    for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
                        fw2.append(site_content.get(_tmp).count_0 + "\t"
                                + site_content.get(_tmp).count_1 + "\t"
                                + site_content.get(_tmp).p_0 + "\t"
                                + site_content.get(_tmp).p_1 + "\t"
                                + site_content.get(_tmp).p_00 + "\t"
                                + site_content.get(_tmp).p_01 + "\t"
                                + site_content.get(_tmp).p_11 + "\t"
                                + site_content.get(_tmp).code_00 + "\t"
                                + site_content.get(_tmp).code_01 + "\t"
                                + site_content.get(_tmp).code_11 + "\n");
                    }
                    fw2.close();

                    // COMPUTE ALL POSSIBLE OF P_NIJ
                    LinkedList<_index_freq> p_nij = compute_p_nij(site_content, site_list_int.size());
                    // Keys are combination strings and values are frequency strings.
                    // compute_beta_equ parses those strings back into BigDecimal.
                    HashMap p_ijk_n = from_LinkedList_to_HashMap(p_nij);
                    // COMPUTE BETA TO EQUATION
                    compute_beta_equ(site_content, p_nij, p_ijk_n, beta_list, par);

                    // BUILD FAMILY DATA
                    System.out.println("build family data start");
                    LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList();
                    for (int k = 0; k < family_count; k++) {
                        // k is the loop counter and is passed on for each family.
                        LinkedList<_Fam_record> family_data = new functionFamily().buildFamily12(all_data, site_list_int, p_ijk_n, new BigDecimal("0.008"), k, site_content);

                        // keep only families with an affected member among persons 7 to 12
                        boolean family_7_to_12_affection = false;
                        // Families with no such member are dropped, so family_data_all may hold
                        // fewer than family_count families.
                        for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                            if (family_data.get(int_tmp).Affection_status == 2) {
                                family_7_to_12_affection = true;
                                break;
                            }
                        }
                        if (family_7_to_12_affection) {
                            family_data_all.add(family_data);
                        }
                    }
                    System.out.println("build family data end");

                    // OUTPUT FAMILY RECORD
                    FileWriter fam_basic = new FileWriter(new File(filePath
                            + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i)
                            + "s" + s_list.get(j) + "maf" + maf_value.get(l) + ".fam_basic"));
                    FileWriter fam_snp = new FileWriter(new File(filePath
                            + System.getProperties().getProperty("file.separator") + "pop" + pop_list.get(i)
                            + "s" + s_list.get(j) + "maf" + maf_value.get(l) + ".fam_snp"));
                    // The two files are written in step, so row r of .fam_basic and row r of
                    // .fam_snp describe the same person.
                    for (int x = 0; x < family_data_all.size(); x++) {
                        for (int y = 0; y < family_data_all.get(x).size(); y++) {
                            fam_basic.append(family_data_all.get(x).get(y).Famid + "\t"
                                    + family_data_all.get(x).get(y).Indid + "\t"
                                    + family_data_all.get(x).get(y).Father_id + "\t"
                                    + family_data_all.get(x).get(y).Mother_id + "\t"
                                    + family_data_all.get(x).get(y).sex + "\t"
                                    + family_data_all.get(x).get(y).Affection_status + "\n");
                            fam_snp.append(family_data_all.get(x).get(y).snp_1 + "\t"
                                    + family_data_all.get(x).get(y).snp_2 + "\n");
                        }
                    }
                    fam_basic.close();
                    fam_snp.close();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        System.out.println("sendTime : " + endTime);
        System.out.println("==========");
        System.out.println("costTime : " + (endTime - startTime));
    }

    /**
     * Counts alleles, then builds Hardy-Weinberg genotype frequencies, then merges both into
     * _site_ records. All three lists share one index per selected site.
     */
    private LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data, LinkedList<Integer> site_list) {
        LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);
        LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
        for (int x = 0; x < xyz_freq.size(); x++) {
            System.out.println("site" + "\t" + site_list.get(x) + "\t00: " + xyz_freq.get(x).x + "\t01: " + xyz_freq.get(x).y + "\t11: " + xyz_freq.get(x).z);
        }
        LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);
        return site_content;
    }

    /**
     * The value "0" counts as allele 0, and every other character counts as allele 1.
     */
    private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data, LinkedList<Integer> site_list) {
        LinkedList<_xy_count> xy = new LinkedList();
        for (int i = 0; i < site_list.size(); i++) {
            _xy_count a = new _xy_count();
            a.x_count = 0;
            a.y_count = 0;
            for (int j = 0; j < data.get(site_list.get(i)).size(); j++) {
                String tmp = data.get(site_list.get(i)).get(j);
                if (tmp.equals("0")) {
                    a.x_count++;
                } else {
                    a.y_count++;
                }
            }
            System.out.println("site" + "\t" + site_list.get(i) + "\t" + "x_count(0)" + "\t" + a.x_count + "\t" + "y_count(1)" + "\t" + a.y_count);
            xy.add(a);
        }
        return xy;
    }

    private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list) {
        LinkedList<_xyz_freq> a = new LinkedList<>();
        for (int i = 0; i < xy_count_list.size(); i++) {
            int x_count_0 = xy_count_list.get(i).x_count;
            int y_count_1 = xy_count_list.get(i).y_count;
            int xy_count = x_count_0 + y_count_1;
            // Both frequencies are rounded to 5 decimals first. With 1 zero out of 3, p_0 is
            // 0.33333 and its square is 0.1111088889, so the squares are not rounded again.
            BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);
            BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);
            _xyz_freq b = new _xyz_freq();
            // With p_0 = 0.3 and p_1 = 0.7 this gives 0.09, 0.42 and 0.49, which sum to 1.
            b.x = p_0.pow(2);
            b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
            b.z = p_1.pow(2);
            a.add(b);
        }
        return a;
    }

    /**
     * Draws four haplotypes at random with replacement. Each child haplotype is one of its
     * parent's two, picked at random.
     */
    private _family_dna build_family_dna(LinkedList<String> all_data, LinkedList<Integer> site_list) {
        _family_dna a = new _family_dna();
        a.f[0] = random_select_from_simulation_data(all_data);
        a.f[1] = random_select_from_simulation_data(all_data);
        a.m[0] = random_select_from_simulation_data(all_data);
        a.m[1] = random_select_from_simulation_data(all_data);
        a.c[0] = random_select_from_fm(a.f[0], a.f[1], site_list);
        a.c[1] = random_select_from_fm(a.m[0], a.m[1], site_list);
        return a;
    }

    private String random_select_from_fm(String first, String second, LinkedList<Integer> site_list) {
        LinkedList<String> s = new LinkedList();
        s.add(first);
        s.add(second);
        // Math.random() is below 1, so the index is 0 or 1 with about even chance.
        String c_content = s.get((int) (Math.random() * s.size()));
        return c_content;
    }

    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // Picks a uniform index below the list size. An empty list makes this get(0), which
        // throws.
        return all_data.get((int) (Math.random() * all_data.size()));
    }

    /**
     * Prints each inner list on one line, prefixed by its index.
     */
    private void show_print_lls(String transpose_all_data1, LinkedList<LinkedList<String>> transpose_all_data) {
        System.out.println("**********" + "\t" + transpose_all_data1 + " start" + "\t" + "**********");
        for (int i = 0; i < transpose_all_data.size(); i++) {
            System.out.print(i + "\t");
            for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
                System.out.print(transpose_all_data.get(i).get(j));
            }
            System.out.print("\n");
        }
        System.out.println("**********" + "\t" + transpose_all_data1 + " end" + "\t" + "**********");
    }

    /**
     * Prints one element per line with its index.
     */
    private void show_print_ls(String all_data1, LinkedList<String> all_data) {
        System.out.println("**********" + "\t" + all_data1 + " start" + "\t" + "**********");
        for (int i = 0; i < all_data.size(); i++) {
            System.out.println(i + "\t" + all_data.get(i));
        }
        System.out.println("**********" + "\t" + all_data1 + " end" + "\t" + "**********");
    }

    /**
     * Enumerates every genotype combination as a base-3 counter of s_int digits, with digit 0 most
     * significant, in order 00..0 to 22..2. Each entry's frequency is the product over sites of
     * p_00, p_01 or p_11, chosen by digit 0, 1 or 2. For two sites, "12" gets p_01 of site 0 times
     * p_11 of site 1. An s_int of 0 throws on the first array access.
     */
    private LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int) {
        LinkedList<_index_freq> xyz_freq_pos = new LinkedList<>();
        int b = 3;
        int[] each_combin = new int[s_int];
        // The loop ends once the leading digit carries to 3, that is, after exactly 3^s_int
        // entries.
        while (each_combin[0] < b) {
            String each = "";
            for (int i = 0; i < each_combin.length; i++) {
                each += each_combin[i];
            }
            // compute all snp sites 
            BigDecimal freq = BigDecimal.ONE;
            // Each digit is a single character because the base is 3, so character a maps to site
            // a.
            for (int a = 0; a < each.length(); a++) {
                int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
                if (xyz == 0) {
                    freq = freq.multiply(xyz_freq.get(a).p_00);
                }
                if (xyz == 1) {
                    freq = freq.multiply(xyz_freq.get(a).p_01);
                }
                if (xyz == 2) {
                    freq = freq.multiply(xyz_freq.get(a).p_11);
                }
            }
            _index_freq tmp = new _index_freq();
            tmp.index = each;
            tmp.freq = freq;
            xyz_freq_pos.add(tmp);
            // Increments the last digit and propagates carries leftward. For example, [0,2]
            // becomes [1,0]. The leading digit is never reset, which is what ends the loop.
            each_combin[s_int - 1] += 1;
            for (int s = s_int - 1; s > 0 && each_combin[s] >= b; s--) {
                each_combin[s] = 0;
                each_combin[s - 1] += 1;
            }
        }
        System.out.println("**********");
        for (int i = 0; i < xyz_freq_pos.size(); i++) {
            System.out.println(i + "\t" + xyz_freq_pos.get(i).index + "\t" + xyz_freq_pos.get(i).freq);
        }
        System.out.println("**********");
        return xyz_freq_pos;
    }

    /**
     * Merges counts and genotype frequencies index by index. Allele frequencies are recomputed
     * with 5-decimal rounding.
     */
    private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq) {
        LinkedList<_site_> site = new LinkedList();
        for (int i = 0; i < xy_count.size(); i++) {
            _site_ a = new _site_();
            BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
            BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
            BigDecimal cont_01 = count_0.add(count_1);
            BigDecimal p_0 = count_0.divide(cont_01, 5, RoundingMode.HALF_UP);
            BigDecimal p_1 = count_1.divide(cont_01, 5, RoundingMode.HALF_UP);
            BigDecimal p_00 = xyz_freq.get(i).x;
            BigDecimal p_01 = xyz_freq.get(i).y;
            BigDecimal p_11 = xyz_freq.get(i).z;
            a.count_0 = xy_count.get(i).x_count;
            a.count_1 = xy_count.get(i).y_count;
            a.p_0 = p_0;
            a.p_1 = p_1;
            a.p_00 = p_00;
            a.p_01 = p_01;
            a.p_11 = p_11;
            // The codes count copies of the less frequent allele. A tie, such as 0.5 and 0.5,
            // falls to the else branch.
            if (p_0.compareTo(p_1) == 1) {
                // p_0 > p_1
                a.code_00 = "0";
                a.code_01 = "1";
                a.code_11 = "2";
            } else {
                // p_0 <= p_1
                a.code_00 = "2";
                a.code_01 = "1";
                a.code_11 = "0";
            }
            site.add(a);
        }
        return site;
    }

    /**
     * Runs the simulator in a fixed working directory and reads its stdout line by line. Lines
     * after the "POP1: " prefix become haplotypes, and the line following the genetic-position
     * header goes to .position. Runtime.exec splits the command on whitespace, so the double space
     * after -pieces has no effect.
     */
    private LinkedList<String> build_sample_data(Integer pop, Integer s, BigDecimal maf, int pieces, int len, String filePath) throws IOException, InterruptedException {
        LinkedList<String> all_data = new LinkedList<>();
        System.out.println(pop + "\t" + s + "\t" + maf + "\t" + "start");
        String fileName = filePath + System.getProperties().getProperty("file.separator")
                + "pop" + pop + "s" + s + "maf" + maf;
        FileWriter fw = new FileWriter(fileName + ".snp_source");

        FileWriter snpPositionFw = new FileWriter(fileName + ".position");

        String cmd = new StringBuilder().append("./genome-linux-64bit -pop 1 ").append(pop).append(" ").append("-pieces  ")
                .append(pieces).append(" ").append("-len ").append(len).append(" ").append("-s ").append(s)
                .append(" ").append("-maf ").append(maf).toString();
        System.out.println("**********\n" + cmd);
        Process p = Runtime.getRuntime().exec(cmd, null, new File("/opt/genome-0.2-Linux"));
        // stderr is drained on its own thread while stdout is read below.
        LinkedList<String> errLines = new LinkedList<>();
        Thread errReader = tm.readLines(p.getErrorStream(), errLines);
        String line = null;
        InputStream stdout = p.getInputStream();
        InputStreamReader osr = new InputStreamReader(stdout);
        BufferedReader obr = new BufferedReader(osr);
        // Writes a column ruler of index mod 10. For s = 12 this is "012345678901", followed by a
        // blank line.
        for (int index = 0; index < s; index++) {
            fw.append(String.valueOf(index % 10));
        }
        fw.append("\n\n");
        System.out.println("<output>");
        while ((line = obr.readLine()) != null) {
            if (line.startsWith("POP1: ")) {
                line = line.replace("POP1: ", "");
                all_data.add(line);
                fw.append(line + "\n");
            }
            if (line.startsWith("SNP genetic position")) {
                // Only the next line is copied, and no line break is added. A second header would
                // run onto the same line.
                snpPositionFw.append(obr.readLine());
            }
        }
        snpPositionFw.close();
        fw.close();
        obr.close();
        osr.close();
        stdout.close();
        System.out.println("</output>");
        // The stderr thread is joined after stdout has reached its end, and the exit code is read
        // after both.
        errReader.join();
        System.out.println("<error>");
        for (String errLine : errLines) {
            System.out.println(errLine);
        }
        System.out.println("</error>");
        // Called after both streams are drained, so the exit code is read only once the process
        // has ended.
        int exitVal = p.waitFor();
        System.out.println("Process exitValue: " + exitVal);
        p.destroy();
        return all_data;
    }

    /**
     * Searches beta0 from 20 down to -20 in steps of 0.05. At each step it computes the modelled
     * prevalence as the sum over combinations of logistic(beta0 + sum of code times beta) times
     * the combination frequency. It stops at the first beta0 whose prevalence is within 0.05 of
     * 0.05, that is, strictly between 0 and 0.10. That is the largest such beta0, and it then
     * prints the penetrance table. If no step qualifies, the loop ends after 801 values with
     * nothing more printed.
     */
    private LinkedList<String> compute_beta_equ(LinkedList<_site_> site_content,
            LinkedList<_index_freq> p_nij, HashMap p_ijk_n, LinkedList<BigDecimal> beta_n_list, BigDecimal par) {
        if (beta_n_list.size() == 0) {
            // Reassigns only the local variable, so the computed betas never reach the caller's
            // list.
            beta_n_list = compute_beta_1to_N(par, site_content);
        }
        // A proportion entry may select several sites; a short list is padded with its last beta.
        while (beta_n_list.size() < site_content.size()) {
            // When betas were supplied, this appends to the caller's list. For example, [0.2] with
            // three sites becomes [0.2, 0.2, 0.2].
            beta_n_list.add(beta_n_list.get(beta_n_list.size() - 1));
        }
        LinkedList<String> aa = new LinkedList();
        BigDecimal prevalence = new BigDecimal("0.05");
        BigDecimal beta0 = new BigDecimal("20");
        while (beta0.compareTo(new BigDecimal("-20")) != -1) {
            BigDecimal prevalence2 = BigDecimal.ZERO;
            for (int i = 0; i < p_nij.size(); i++) {
                String[] indexString = tm.split_java7(p_nij.get(i).index);
                BigDecimal y = beta0;
                // The element at position a maps to site a - 1, using that site's code for the
                // genotype digit and its beta.
                for (int a = 1; a < indexString.length; a++) {
                    BigDecimal tmp = BigDecimal.ZERO;
                    if (Integer.parseInt(indexString[a]) == 0) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_00).multiply(beta_n_list.get(a - 1));
                    }
                    if (Integer.parseInt(indexString[a]) == 1) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_01).multiply(beta_n_list.get(a - 1));
                    }
                    if (Integer.parseInt(indexString[a]) == 2) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_11).multiply(beta_n_list.get(a - 1));
                    }
                    y = y.add(tmp);
                }
                // Computes e^y / (e^y + 1) rounded to 5 decimals, so y = 0 gives 0.5. A y above
                // about 709 makes Math.exp return infinity, and the BigDecimal constructor then
                // throws NumberFormatException.
                BigDecimal x = (new BigDecimal(Math.exp(y.doubleValue())))
                        .divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
                prevalence2 = prevalence2.add(
                        x.multiply(new BigDecimal(p_ijk_n.get(p_nij.get(i).index).toString())));
                System.out.println("i\t" + i + "\t"
                        + p_nij.get(i).index + "\t"
                        + "beta0\t" + beta0 + "\t"
                        + "x\t" + x + "\t"
                        + "y\t" + y + "\t"
                        + "prevalence2\t" + prevalence2);
            }
            System.out.println("prevalence2\t" + prevalence2);
            // The tolerance is also 0.05, so a prevalence of exactly 0.10 still moves beta0 down
            // another step.
            if (prevalence2.subtract(prevalence).abs().compareTo(new BigDecimal("0.05")) != -1) {
                beta0 = beta0.subtract(new BigDecimal("0.05"));
                continue;
            }

            System.out.println("A" + "\t" + "B" + "\t" + "C" + "\t" + "Pen" + "\t" + "Freq");
            // Repeats the same linear predictor at the accepted beta0, and only prints each
            // combination's penetrance next to its frequency.
            for (int i = 0; i < p_nij.size(); i++) {
                String[] indexString = tm.split_java7(p_nij.get(i).index);
                BigDecimal y = beta0;
                for (int a = 1; a < indexString.length; a++) {
                    BigDecimal tmp = BigDecimal.ZERO;
                    if (Integer.parseInt(indexString[a]) == 0) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_00).multiply(beta_n_list.get(a - 1));
                    }
                    if (Integer.parseInt(indexString[a]) == 1) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_01).multiply(beta_n_list.get(a - 1));
                    }
                    if (Integer.parseInt(indexString[a]) == 2) {
                        tmp = new BigDecimal(site_content.get(a - 1).code_11).multiply(beta_n_list.get(a - 1));
                    }
                    y = y.add(tmp);
                }
                BigDecimal x = (new BigDecimal(Math.exp(y.doubleValue())))
                        .divide(new BigDecimal(Math.exp(y.doubleValue())).add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
                System.out.println(p_nij.get(i).index + "\t" + p_nij.get(i).freq + "\t" + x);
            }
            System.out.println("Beta:\t" + beta0 + "\t" + "Prevalence:\t" + prevalence2);
            break;
        }
        return aa;
    }

    /**
     * Every combination string appears once in p_nij, so no key is overwritten. Values are stored
     * as strings.
     */
    private HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
        HashMap a = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String indexName = p_nij.get(i).index;
            String p = p_nij.get(i).freq.toString();
            a.put(indexName, p);
        }
        System.out.println(a.size() + "\t" + a.entrySet());
        return a;
    }

    /**
     * Derives one beta per site as ln(par / ((1 - par) * maf) + 1), where maf is the smaller
     * allele frequency. With par 0.05 and maf 0.2: equ_a is 0.19, equ_b is 0.26316, equ_c is
     * 1.26316, and the beta is about 0.2336.
     */
    private LinkedList<BigDecimal> compute_beta_1to_N(BigDecimal par, LinkedList<_site_> site_content) {
        LinkedList<BigDecimal> a = new LinkedList<>();
        for (int i = 0; i < site_content.size(); i++) {
            System.out.println(
                    "x_count:\t" + site_content.get(i).count_0
                    + "\ty_count:\t" + site_content.get(i).count_1
                    + "\tp_0:\t" + site_content.get(i).p_0
                    + "\tp_1:\t" + site_content.get(i).p_1
                    + "\tp_00:\t" + site_content.get(i).p_00
                    + "\tp_01:\t" + site_content.get(i).p_01
                    + "\tp_11:\t" + site_content.get(i).p_11
            );
        }
        for (int i = 0; i < site_content.size(); i++) {
            // On a tie, p_1 is taken. Either way the value is the minor allele frequency.
            BigDecimal maf = (site_content.get(i).p_0.compareTo(site_content.get(i).p_1)) == -1 ? site_content.get(i).p_0 : site_content.get(i).p_1;
            System.out.println(maf);
            BigDecimal equ_a = BigDecimal.ONE.subtract(par).multiply(maf);
            // Rounding mode 4 is ROUND_HALF_UP at 5 decimals. A maf of 0 makes equ_a zero and this
            // division throws ArithmeticException.
            BigDecimal equ_b = par.divide(equ_a, 5, 4);
            BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
            // Math.log works in double, so the beta carries double precision.
            BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));
            a.add(log_e);
        }
        System.out.println("***** beta 1 to n *****\n" + a + "\n**********");
        return a;
    }

    /**
     * Gives one record per transposed column, in column order. comupte_site_list uses these
     * records to test minor allele frequencies.
     */
    private LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data) throws IOException {
        LinkedList<_site_> a = new LinkedList();
        for (int i = 0; i < data.size(); i++) {
            _site_ b = new _site_();
            b.count_0 = 0;
            b.count_1 = 0;
            for (int j = 0; j < data.get(i).size(); j++) {
                String tmp = data.get(i).get(j);
                if (tmp.equals("0")) {
                    b.count_0++;
                } else {
                    b.count_1++;
                }
            }
            // DECIMAL64 keeps 16 significant digits, so 1 out of 3 gives 0.3333333333333333.
            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(
                    new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), MathContext.DECIMAL64);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(
                    new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), MathContext.DECIMAL64);
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);

            if (b.p_0.compareTo(b.p_1) == 1) {
                // p_0 > p_1
                b.code_00 = "0";
                b.code_01 = "1";
                b.code_11 = "2";
            } else {
                // p_0 <= p_1
                b.code_00 = "2";
                b.code_01 = "1";
                b.code_11 = "0";
            }
            a.add(b);
        }
        return a;
    }

    /**
     * Uses the first haplotype's length as the column count. An empty list throws on get(0), and a
     * shorter later string throws in substring. For example, ["010","110"] becomes
     * [["0","1"],["1","1"],["0","0"]].
     */
    private LinkedList<LinkedList<String>> trans_all_data(LinkedList<String> all_data) {
        System.out.println("transpose all_data start");
        LinkedList<LinkedList<String>> transpose_all_data = new LinkedList();
        for (int i = 0; i < all_data.get(0).length(); i++) {
            LinkedList<String> tmp = new LinkedList<>();
            for (int j = 0; j < all_data.size(); j++) {
                tmp.add(all_data.get(j).substring(i, i + 1));
            }
            transpose_all_data.add(tmp);
        }
        System.out.println("transpose all_data finished");
        return transpose_all_data;
    }

    /**
     * Reads the .position file to find where each run of equal positions starts, then turns the
     * site entries into column indices by one of three modes.
     */
    private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list, String site_list_state, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
        LinkedList<Integer> a = new LinkedList<>(); // result
        LinkedList<Integer> pos_freq = new LinkedList<>(); // record pos structure
        // record the first site index of every distinct position
        Scanner sc = new Scanner(new File(pos));
        // pos_freq collects the index at which each run of equal position tokens starts. For
        // example, "0.1 0.1 0.3 0.5 0.5" gives [0,2,3], and GENOME's "Only one fragment, ..."
        // line gives [0]. c and _preStr restart on every line, but pos_freq is shared across lines.
        while (sc.hasNextLine()) {
            String _line = sc.nextLine();
            if (_line.startsWith("Only one fragment")) {
                pos_freq.add(0);
                continue;
            }
            StringTokenizer stk = new StringTokenizer(_line, " ");
            int c = 0; // location in all site
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                System.out.println(c + "\t" + _stk_tmp);
                // Only the very first token adds 0 unconditionally. On a later line, _preStr
                // restarts empty, so that line's first token adds another 0.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!_stk_tmp.equals(_preStr)) {
                    pos_freq.add(c);
                }
                _preStr = _stk_tmp;
                c++;
            }
        }
        sc.close(); // pos_freq is completed

        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

        // Any mode string other than the three cases leaves the result empty.
        switch (site_list_state) {
            case "site_pro":
                // Entry i, in sorted order, scans group i: columns pos_freq[i] through
                // pos_freq[i+1] - 1, or through the last column for the final entry. It keeps
                // those whose minor allele frequency is at most the value after the colon. With
                // pos_freq [0,2,3] and five columns, the three entries scan 0..1, 2..2 and 3..4.
                // The number before the colon affects only the sort order, and more entries than
                // groups throws.
                for (int i = 0; i < site_list.size(); i++) {
                    BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);
                    int posStart = pos_freq.get(i);
                    int posStop = 0;
                    if (i == site_list.size() - 1) {
                        posStop = all_site_content.size() - 1;
                    } else {
                        posStop = pos_freq.get(i + 1) - 1;
                    }
                    for (int j = posStart; j <= posStop; j++) {
                        BigDecimal _bd_tmp = (all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1)) == -1
                                ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                        if (_bd_tmp.compareTo(pro) != 1) {
                            a.add(j);
                        }
                    }
                }
                break;
            case "site_freq":
                LinkedList<Integer> bbb = new LinkedList<>();
                // The number after the colon is an offset inside the 1-based fragment named before
                // it. With pos_freq [0,2,3], "1:0,2:1,3:0" gives [0,3,3].
                for (int bb = 0; bb < site_list.size(); bb++) {
                    int _tmp = Integer.valueOf(site_list.get(bb).split(":")[1]);
                    bbb.add(_tmp);
                    a.add(_tmp + pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0]) - 1));
                }
                System.out.println("relative pos:\t" + bbb.size() + "\t" + bbb);
                System.out.println("index pos:\t" + a.size() + "\t" + a);
                break;
            case "site_int":
                for (int i = 0; i < site_list.size(); i++) {
                    // A plain entry is used directly as a 0-based column index, with no check
                    // against the column count.
                    a.add(Integer.parseInt(site_list.get(i)));
                }
                break;
        }
        return a;
    }
}
