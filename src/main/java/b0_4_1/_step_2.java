/*
 * Computes allele and Hardy–Weinberg genotype frequencies per site from the per-site haplotype
 * columns, turns a user site list into 0-based site indices, and builds probabilities for every
 * genotype pattern over the chosen sites. statistics_freq_for_all_site covers every site and
 * writes one row each. deal_site_parameter picks a parsing mode and combines fragment starts from
 * the position file with that all-site result. statistics_freq_for_select_site recounts only the
 * chosen sites through statistics_count, compute_select_site_freq and integrate_site, whose lists
 * pair up by index. compute_p_nij expands site records into genotype strings with probabilities,
 * which from_LinkedList_to_HashMap indexes by string.
 */
package b0_4_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

class _step_2 {

    /**
     * Any character other than "0" counts as allele 1. Example: 3 zeros and 1 one give p_0
     * 0.75000, p_1 0.25000, p_00 0.5625000000, p_01 0.3750000000 and p_11 0.0625000000. A column
     * with no entries divides by zero and throws ArithmeticException.
     */
    LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName, boolean debug) throws IOException {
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

            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);

            // The codes count copies of the less frequent allele: only a strictly larger p_0 codes
            // homozygous 0 as "0". On a tie, such as 2 zeros and 2 ones, allele 0 is treated as
            // the less frequent one and homozygous 0 is coded "2".
            if (b.p_0.compareTo(b.p_1) == 1) {
                b.code_00 = "0";
                b.code_01 = "1";
                b.code_11 = "2";
            } else {
                b.code_00 = "2";
                b.code_01 = "1";
                b.code_11 = "0";

            }

            a.add(b);
        }

        // The file goes to filePathName exactly as given, with no suffix, one row per site in the
        // order p_0, p_1, p_00, p_01, p_11, code_00, code_01, code_11.
        FileWriter fw = new FileWriter(new File(filePathName));

        for (int _tmp = 0; _tmp < a.size(); _tmp++) {

            if (debug) {
                if (_tmp == 0) {
                    System.out.println("********** all_site_content start **********");
                }
            }

            String _mp = a.get(_tmp).p_0 + "\t" + a.get(_tmp).p_1 + "\t" + a.get(_tmp).p_00 + "\t" + a.get(_tmp).p_01 + "\t" + a.get(_tmp).p_11 + "\t" + a.get(_tmp).code_00 + "\t" + a.get(_tmp).code_01 + "\t" + a.get(_tmp).code_11 + "\n";
            if (debug) {
                System.out.print(_tmp + "\t" + _mp);
            }

            fw.append(_mp);

            if (debug) {
                if (_tmp == a.size() - 1) {
                    System.out.println("********** all_site_content end **********");
                }
            }

        }
        fw.close();
        return a;
    }

    /**
     * Chooses the parsing mode from the first entry only. "frag:0.x" means a minor allele
     * frequency threshold per fragment, any other entry with ":" means fragment and site, and no
     * ":" means plain site numbers; pos is the path of the position file.
     */
    LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
        LinkedList<Integer> site_list_int;
        if (site_list.get(0).contains(":")) {
            if (site_list.get(0).contains(":0.")) {
                site_list_int = comupte_site_list(site_list, "site_probability", pos, all_site_content);
            } else {
                site_list_int = comupte_site_list(site_list, "site_fragment_position", pos, all_site_content);
            }
        } else {
            site_list_int = comupte_site_list(site_list, "site_direct_position", pos, all_site_content);
        }

        return site_list_int;
    }

    /**
     * Returns 0-based site indices; entries are neither deduplicated nor sorted, so overlapping
     * entries can repeat an index.
     */
    private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list, String site_list_state, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
        LinkedList<Integer> a = new LinkedList();
        LinkedList<Integer> pos_freq = new LinkedList();
        // pos_freq collects the 0-based index where each fragment begins, a fragment being a run
        // of equal genetic positions.
        Scanner sc = new Scanner(new File(pos));
        try {
        while (sc.hasNextLine()) {
            String _tmp = sc.nextLine();
            // A single-fragment line gives one fragment that starts at site 0.
            if (_tmp.startsWith("Only one fragment")) {
                pos_freq.add(0);
                continue;
            }

            String[] p_str = _tmp.split(" ");
            // Only the first all_site_content.size() tokens are used, so the line needs at least
            // that many tokens.
            String[] p_int = new String[all_site_content.size()];

            for (int i = 0; i < all_site_content.size(); i++) {
                p_int[i] = p_str[i];
            }

            String _preStr = "";
            for (int i = 0; i < p_int.length; i++) {
                // Example: tokens "0.1 0.1 0.3 0.3 0.3 0.5" give pos_freq [0, 2, 5]; site 0 opens
                // the first fragment and each change of value opens another.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    if (!p_int[i].equals(_preStr)) {
                        pos_freq.add(i);
                    }
                }
                _preStr = p_int[i];
            }

        }
        } finally {
            sc.close();
        }

        switch (site_list_state) {
            case "site_probability":
                for (int i = 0; i < site_list.size(); i++) {
                    String[] _tmp = site_list.get(i).split(",");

                    for (int x = 0; x < _tmp.length; x++) {
                        // Entries look like "2:0.2"; fragment numbers are 1-based, and a fragment
                        // beyond pos_freq is skipped.
                        int fragment = Integer.parseInt(_tmp[x].split(":")[0]) - 1;
                        BigDecimal pro = new BigDecimal(_tmp[x].split(":")[1]);

                        if (fragment < pos_freq.size()) {
                            int posStart = pos_freq.get(fragment);
                            int posStop = 0;

                            // The last fragment runs to the final site, and the others stop just
                            // before the next start; with pos_freq [0, 2, 5] and 6 sites, fragment
                            // 2 covers sites 2 to 4.
                            if (fragment == pos_freq.size() - 1) {
                                posStop = all_site_content.size() - 1;
                            } else {
                                posStop = pos_freq.get(fragment + 1) - 1;
                            }

                            for (int j = posStart; j <= posStop; j++) {

                                // The smaller of p_0 and p_1 is the minor allele frequency. A site
                                // is kept when that frequency is at most pro, so a threshold equal
                                // to the frequency still selects it.
                                BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;

                                if (_bd_tmp.compareTo(pro) != 1) {
                                    a.add(j);
                                }
                            }
                        }

                    }

                }
                break;

            case "site_fragment_position":
                LinkedList<Integer> bbb = new LinkedList();
                for (int i = 0; i < site_list.size(); i++) {
                    String[] entries = site_list.get(i).split(",");
                    for (int bb = 0; bb < entries.length; bb++) {
                        // Both numbers are 1-based: the fragment before ":" and the site inside
                        // it after; with pos_freq [0, 5], entries "1:3" and "2:2" give sites 2 and 6.
                        int _tmp = Integer.valueOf(entries[bb].split(":")[1]) - 1;

                        bbb.add(_tmp);
                        a.add(_tmp + pos_freq.get(Integer.valueOf(entries[bb].split(":")[0]) - 1));

                    }
                }
                break;
            case "site_direct_position":
                int site_length = all_site_content.size();

                for (int i = 0; i < site_list.size(); i++) {
                    String[] tmp = site_list.get(i).split(",");
                    for (int x = 0; x < tmp.length; x++) {
                        // Site numbers are 1-based and comma-separated, and one is kept only when
                        // it is at most the site count.
                        int site = Integer.parseInt(tmp[x]);

                        if (site <= site_length) {
                            a.add(site - 1);
                        }

                    }
                }
                break;
        }

        return a;
    }

    /**
     * Runs counting, genotype frequency and merging in that order over the chosen sites. It then
     * writes FilePathName.select_site with the same columns as the all-site file, one row per
     * entry of site_list, repeats included.
     */
    LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data, LinkedList<Integer> site_list, String FilePathName) throws IOException {
        LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);
        LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
        LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);
        //build select site freq  file
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));

        for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
            fw2.append(site_content.get(_tmp).p_0 + "\t" + site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t" + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t" + site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t" + site_content.get(_tmp).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }

    /**
     * Counts "0" as x_count and every other character as y_count in each chosen column; site_list
     * entries must be valid 0-based indices into data.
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
            xy.add(a);
        }
        return xy;

    }

    private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list) {
        LinkedList<_xyz_freq> a = new LinkedList();
        for (int i = 0; i < xy_count_list.size(); i++) {
            int x_count_0 = xy_count_list.get(i).x_count;
            int y_count_1 = xy_count_list.get(i).y_count;
            int xy_count = x_count_0 + y_count_1;

            // p_0 and p_1 are rounded to 5 decimals before squaring, so x and z carry 10 decimals;
            // a site with 1 zero in 3 gives p_0 0.33333 and x 0.1111088889.
            BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);
            BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);

            _xyz_freq b = new _xyz_freq();
            b.x = p_0.pow(2);
            b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
            b.z = p_1.pow(2);

            a.add(b);
        }

        return a;
    }

    /**
     * Merges the two parallel lists by index. p_0 and p_1 are recomputed from the counts with the
     * same rounding as compute_select_site_freq, genotype frequencies come from xyz_freq, and
     * codes follow the rule of statistics_freq_for_all_site.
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

            if (p_0.compareTo(p_1) == 1) {
                a.code_00 = "0";
                a.code_01 = "1";
                a.code_11 = "2";
            } else {
                a.code_00 = "2";
                a.code_01 = "1";
                a.code_11 = "0";
            }

            site.add(a);
        }

        return site;
    }

    /**
     * Enumerates all 3^s_int strings of digits 0 to 2 in increasing order, each with the product
     * of its sites' genotype frequencies. Digit 0 takes p_00, 1 takes p_01 and 2 takes p_11 of the
     * site at the same position. For s_int = 2 it returns 9 entries from "00" to "22", and "01"
     * gets p_00 of site 0 times p_01 of site 1. xyz_freq needs at least s_int entries, and s_int
     * must be at least 1.
     */
    LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int) {
        LinkedList<_index_freq> xyz_freq_pos = new LinkedList();
        int b = 3;
        // odometer over all base-3 genotype combinations of length s_int
        int[] each_combin = new int[s_int];
        // The loop ends when the carry pushes the first digit to 3, which happens right after the
        // all-2 string is recorded.
        while (each_combin[0] < b) {
            String each = "";
            for (int i = 0; i < each_combin.length; i++) {
                each += each_combin[i];
            }

            BigDecimal freq = BigDecimal.ONE;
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

            // Increments the last digit and carries leftwards: [0, 2] becomes [0, 3] and then [1,
            // 0].
            each_combin[s_int - 1]++;
            for (int s = s_int - 1; s > 0 && each_combin[s] >= b; s--) {
                each_combin[s] = 0;
                each_combin[s - 1]++;
            }

        }

        return xyz_freq_pos;

    }

    /**
     * Keys are the genotype strings and values the frequencies as text; a repeated index keeps the
     * last value.
     */
    HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
        HashMap a = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String indexName = p_nij.get(i).index;
            String p = p_nij.get(i).freq.toString();
            a.put(indexName, p);
        }
        return a;
    }

    /**
     * Fits the beta list to one value per site. A single value is repeated, a longer list is cut
     * to the site count, and a shorter one is padded with its last value, so [0.5, 0.8] for 4
     * sites gives [0.5, 0.8, 0.8, 0.8]. An empty b_list with any sites reaches aa.get(-1) and
     * throws IndexOutOfBoundsException.
     */
    LinkedList<BigDecimal> deal_beta_vale_list(LinkedList<Integer> site_list_int, LinkedList<BigDecimal> b_list) {
        LinkedList<BigDecimal> aa = new LinkedList();
        int bs = b_list.size();
        int ss = site_list_int.size();
        if (bs != 1) {
            if (bs > ss) {
                for (int i = 0; i < ss; i++) {
                    aa.add(b_list.get(i));
                }
            } else {
                for (int i = 0; i < site_list_int.size(); i++) {
                    if (i < bs) {
                        aa.add(b_list.get(i));
                    } else {
                        aa.add(aa.get(aa.size() - 1));
                    }
                }
            }
        }
        else{
            for (int i = 0; i < ss; i++) {
                aa.add(b_list.get(bs-1));
            }
        }

        return aa;
    }
    
    
    /**
     * Returns count random whole numbers from 0 to 99 drawn with Math.random, each as a scale-0
     * BigDecimal.
     */
    LinkedList<BigDecimal> build_grr_random_probability_table(int count){
        LinkedList<BigDecimal> a = new LinkedList();
        for(int i =0 ;i<count;i++){
            int b = (int) (Math.random()*100);
            a.add(new BigDecimal(String.valueOf(b)));
        }
        return a;
    }

}
