/*
 * Counts, per site, how many values are "0" and how many are anything else, turns those counts
 * into five-decimal frequencies and three squared or product terms, and writes them as ten-column
 * tab-separated tables. statistics_freq_for_all_site does this for every inner list of the data.
 * Its result is passed to deal_site_parameter, which reads a pos file to find where each fragment
 * starts and turns a site specification into zero-based site indices.
 * statistics_freq_for_select_site repeats the counting for just those indices. compute_p_nij
 * multiplies per-site terms over every base-3 combination, and the last helpers map those
 * products, stretch a beta list to the site count and draw random integers.
 */
package b0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

/**
 * Has no fields, so each method depends only on its arguments and the files it reads or writes.
 */
class _step_2 {
    /**
     * Treats each inner list of data as one site and returns one _site_ per site in the same
     * order, also writing them to filePathName and, with debug on, echoing each line to the
     * console prefixed by its index.
     */
    LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName, boolean debug) throws IOException {
        LinkedList<_site_> sites = new LinkedList<>();

        for (int i = 0; i < data.size(); i ++) {
            _site_ site = new _site_();
            site.count_0 = 0;
            site.count_1 = 0;

            // Any value other than "0", including an empty string, counts toward count_1.
            for (int j = 0; j < data.get(i).size(); j ++) {
                String value = data.get(i).get(j);
                if (value.equals("0")) {
                    site.count_0 ++;
                } else {
                    site.count_1 ++;
                }
            }

            // Scale 5 with rounding mode 4 (HALF_UP): counts 2 and 1 give p_0 0.66667 and p_1
            // 0.33333. An empty inner list makes the divisor zero and throws ArithmeticException.
            site.p_0 = new BigDecimal(String.valueOf(site.count_0)).divide(BigDecimal.valueOf(site.count_0).add(BigDecimal.valueOf(site.count_1)),5, 4);
            site.p_1 = new BigDecimal(String.valueOf(site.count_1)).divide(BigDecimal.valueOf(site.count_0).add(BigDecimal.valueOf(site.count_1)),5,4);
            // The products are not rounded again, so they carry scale 10; p_0 0.66667 gives p_00
            // 0.4444488889.
            site.p_00 = site.p_0.pow(2);
            site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
            site.p_11 = site.p_1.pow(2);

            // Only a strictly larger p_0 gives the 0/1/2 coding; equal frequencies fall to the
            // else branch and get 2/1/0.
            if (site.p_0.compareTo(site.p_1) == 1) {
                site.code_00 = "0";
                site.code_01 = "1";
                site.code_11 = "2";
            } else {
                site.code_00 = "2";
                site.code_01 = "1";
                site.code_11 = "0";
            }
            sites.add(site);
        }

        // FileWriter without append mode replaces any existing file content.
        FileWriter writer = new FileWriter(new File(filePathName));
        for (int index = 0; index < sites.size(); index ++) {
            if (debug) {
                if (index == 0) {
                    System.out.println("********** all_site_content start **********");
                }
            }
            String line = sites.get(index).count_0 + "\t" +
                    sites.get(index).count_1 + "\t" +
                    sites.get(index).p_0 + "\t" +
                    sites.get(index).p_1 + "\t" +
                    sites.get(index).p_00 + "\t" +
                    sites.get(index).p_01 + "\t" +
                    sites.get(index).p_11 + "\t" +
                    sites.get(index).code_00 + "\t" +
                    sites.get(index).code_01 + "\t" +
                    sites.get(index).code_11 + "\n";
            if (debug) {
                System.out.print(index + "\t" + line);
            }
            writer.append(line);
            if (debug) {
                if (index == sites.size() - 1) {
                    System.out.println("********** all_site_content end **********");
                }
            }
        }
        writer.close();
        return sites;
    }

    /**
     * Returns zero-based site indices. Only the first entry decides the format for the whole list:
     * "1:0.05" contains ":0." and is read as a probability, "2:15" as a fragment position, and
     * "15" as a direct position. An empty list throws NoSuchElementException.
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
     * Builds pos_freq, the start index of each fragment, from the pos file before reading
     * site_list, since the probability and fragment cases both index into it.
     */
    private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list, String site_list_state, String pos, LinkedList<_site_> all_site_content) throws FileNotFoundException {
        LinkedList<Integer> result = new LinkedList<>();
        LinkedList<Integer> pos_freq = new LinkedList<>();

        // collect the start site index of each fragment from the pos file
        Scanner sc = new Scanner(new File(pos));
        while (sc.hasNextLine()) {
            String line = sc.nextLine();
            // Such a line only records a single fragment starting at index 0.
            if (line.startsWith("Only one fragment")) {
                pos_freq.add(0);
                continue;
            }
            String[] p_str = line.split(" ");
            // Only the first N tokens are used, N being the site count; a line with fewer tokens
            // throws ArrayIndexOutOfBoundsException.
            String[] p_int = new String[all_site_content.size()];
            for (int i = 0; i < all_site_content.size(); i ++) {
                p_int[i] = p_str[i];
            }
            // _preStr is reset per line, so on a later line a non-empty first token differs from
            // it and index 0 is added again.
            String _preStr = "";
            for (int i = 0; i < p_int.length; i ++) {
                // A new start is recorded wherever the token changes: tokens "1 1 2 2 2 3" give
                // pos_freq [0, 2, 5].
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!p_int[i].equals(_preStr)) {
                    pos_freq.add(i);
                }
                _preStr = p_int[i];
            }
        }
        sc.close();

        switch (site_list_state) {
            case "site_probability": {
                for (int i = 0; i < site_list.size(); i ++) {
                    String[] parts = site_list.get(i).split(",");
                    for (int x = 0; x < parts.length; x ++) {
                        // The fragment number is 1-based. A fragment past the end of pos_freq is
                        // skipped silently; fragment 0 gives -1 and throws on get.
                        int fragment = Integer.parseInt(parts[x].split(":")[0]) - 1;
                        BigDecimal pro = new BigDecimal(parts[x].split(":")[1]);

                        // 设定的片段总数与根据pos算出来的结果是否一致
                        if (fragment < pos_freq.size()) {
                            // poStart是该片段的起始sites位置
                            int posStart = pos_freq.get(fragment);
                            // poStop是该片段的终止sites位置
                            int posStop = 0;

                            // The last fragment runs to the final site; any other stops just
                            // before the next fragment's start.
                            if (fragment == pos_freq.size() - 1) {
                                posStop = all_site_content.size() - 1;
                            } else {
                                posStop = pos_freq.get(fragment + 1) - 1;
                            }

                            for (int j = posStart; j <= posStop; j++) {
                                // Takes the smaller of the two frequencies; when they are equal
                                // either value is the same.
                                BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                                // Keeps sites whose smaller frequency is at most the threshold:
                                // p_1 0.03 with threshold 0.05 is kept. Listing a fragment twice
                                // adds its sites twice.
                                if (_bd_tmp.compareTo(pro) != 1) {
                                    result.add(j);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case "site_fragment_position": {
                LinkedList<Integer> bbb = new LinkedList<>();
                for (int i = 0; i < site_list.size(); i ++) {
                    String[] parts = site_list.get(i).split(",");
                    for (int bb = 0; bb < parts.length; bb ++) {
                        // Both numbers are 1-based: the fragment before the colon and the position
                        // after it. The offset is pos_freq at that fragment's start.
                        int fragment = Integer.valueOf(parts[bb].split(":")[0]) - 1;
                        // With pos_freq [0, 2, 5], "2:3" gives fragment 1 and position 2, so site
                        // index 2 + 2 = 4. Nothing checks the position against the fragment's
                        // length.
                        int position = Integer.valueOf(parts[bb].split(":")[1]) - 1;
                        bbb.add(position);
                        // A fragment number beyond pos_freq throws IndexOutOfBoundsException here.
                        result.add(position + pos_freq.get(fragment));
                    }
                }

                break;
            }
            case "site_direct_position": {
                int site_length = all_site_content.size();
                for (int i = 0; i < site_list.size(); i ++) {
                    String[] parts = site_list.get(i).split(",");
                    for (int x = 0; x < parts.length; x ++) {
                        // Positions are 1-based and are kept only when at most the site count,
                        // then shifted to 0-based.
                        int site = Integer.parseInt(parts[x]);
                        if (site <= site_length) {
                            result.add(site - 1);
                        }
                    }
                }
                break;
            }
        }
        return (result);
    }

    /**
     * Runs three stages, each feeding the next, over the chosen site indices and writes the
     * resulting ten-column rows, in the same layout as the all-site table, to FilePathName plus
     * ".select_site".
     */
    LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data, LinkedList<Integer> site_list, String FilePathName) throws IOException {

        LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);

        LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);

        LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);

        FileWriter writer = new FileWriter(new File(FilePathName + ".select_site"));
        for (int index = 0; index < site_content.size(); index ++) {
            writer.append(site_content.get(index).count_0 + "\t" +
                    site_content.get(index).count_1 + "\t" +
                    site_content.get(index).p_0 + "\t" +
                    site_content.get(index).p_1 + "\t" +
                    site_content.get(index).p_00 + "\t" +
                    site_content.get(index).p_01 + "\t" +
                    site_content.get(index).p_11 + "\t" +
                    site_content.get(index).code_00 + "\t" +
                    site_content.get(index).code_01 + "\t" +
                    site_content.get(index).code_11 + "\n");
        }
        writer.close();

       return (site_content);
    }

    /**
     * Each value in site_list picks one inner list of data by index, so order and duplicates in
     * site_list carry into the result.
     */
    private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data, LinkedList<Integer> site_list) {
        LinkedList<_xy_count> xy = new LinkedList<>();

        for (int i = 0; i < site_list.size(); i ++) {
            _xy_count count = new _xy_count();
            count.x_count = 0;
            count.y_count = 0;

            for (int j = 0; j < data.get(site_list.get(i)).size(); j ++) {
                String value = data.get(site_list.get(i)).get(j);
                if (value.equals("0")) {
                    count.x_count ++;
                } else {
                    count.y_count ++;
                }
            }

            xy.add(count);
        }
        return (xy);
    }

    private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list) {
        LinkedList<_xyz_freq> result = new LinkedList<>();
        for (int i = 0; i < xy_count_list.size(); i ++) {
            int x_count_0 = xy_count_list.get(i).x_count;
            int y_count_1 = xy_count_list.get(i).y_count;
            int xy_count = x_count_0 + y_count_1;

            // A site with no values makes xy_count zero and the division throws
            // ArithmeticException.
            BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);
            BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)), 5, RoundingMode.HALF_UP);

            _xyz_freq freq = new _xyz_freq();
            freq.x = p_0.pow(2);
            freq.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
            freq.z = p_1.pow(2);

            result.add(freq);
        }

        return (result);
    }

    /**
     * Pairs the two lists by position, so both must come from the same site_list in the same
     * order; xyz_freq needs at least as many entries as xy_count.
     */
    private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count, LinkedList<_xyz_freq> xyz_freq) {
        LinkedList<_site_> site = new LinkedList<>();

        for (int i = 0; i < xy_count.size(); i ++) {
            _site_ entry = new _site_();

            BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
            BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
            BigDecimal cont_01 = count_0.add(count_1);

            // Recomputes the same HALF_UP scale-5 frequencies used to build xyz_freq, so the
            // stored p_0 and p_1 match the squared terms.
            BigDecimal p_0 = count_0.divide(cont_01, 5, RoundingMode.HALF_UP);
            BigDecimal p_1 = count_1.divide(cont_01, 5, RoundingMode.HALF_UP);

            BigDecimal p_00 = xyz_freq.get(i).x;
            BigDecimal p_01 = xyz_freq.get(i).y;
            BigDecimal p_11 = xyz_freq.get(i).z;

            entry.count_0 = xy_count.get(i).x_count;
            entry.count_1 = xy_count.get(i).y_count;
            entry.p_0 = p_0;
            entry.p_1 = p_1;
            entry.p_00 = p_00;
            entry.p_01 = p_01;
            entry.p_11 = p_11;

            if (p_0.compareTo(p_1) == 1) {
                entry.code_00 = "0";
                entry.code_01 = "1";
                entry.code_11 = "2";
            } else {
                entry.code_00 = "2";
                entry.code_01 = "1";
                entry.code_11 = "0";
            }

            site.add(entry);
        }

        return (site);
    }

    /**
     * Returns 3^s_int entries, one per string of digits 0 to 2, in order from "00..0" to "22..2".
     * For s_int 2 that is nine entries, "00", "01", "02", "10" up to "22". Needs s_int at least 1
     * and at least s_int entries in xyz_freq.
     */
    LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq, Integer s_int) {
        LinkedList<_index_freq> xyz_freq_pos = new LinkedList<>();

        int max = 3;
        // base-3 counter enumerating every genotype combination over s_int sites
        int[] each_combin = new int[s_int];

        // The carry loop never resets index 0, so it reaching 3 is what ends the enumeration.
        while (each_combin[0] < max) {
            String each = "";
            for (int i = 0; i < each_combin.length; i++) {
                each += each_combin[i];
            }

            BigDecimal freq = BigDecimal.ONE;
            // Digit 0, 1 or 2 at position pos picks that site's p_00, p_01 or p_11, and the
            // entry's value is the product over all sites.
            for (int pos = 0; pos < each.length(); pos++) {
                int xyz = Integer.parseInt(String.valueOf(each.charAt(pos)));
                if (xyz == 0) {
                    freq = freq.multiply(xyz_freq.get(pos).p_00);
                }
                if (xyz == 1) {
                    freq = freq.multiply(xyz_freq.get(pos).p_01);
                }
                if (xyz == 2) {
                    freq = freq.multiply(xyz_freq.get(pos).p_11);
                }
            }

            _index_freq index_freq = new _index_freq();
            index_freq.index = each;
            index_freq.freq = freq;
            xyz_freq_pos.add(index_freq);

            // Adds one to the last digit and carries left like an odometer: "02" becomes "10".
            each_combin[s_int - 1]++;
            for (int s = s_int - 1; s > 0; s --) {
                if (each_combin[s] >= max) {
                    each_combin[s] = 0;
                    each_combin[s - 1]++;
                } else {
                    break;
                }
            }
        }
        return (xyz_freq_pos);
    }

    /**
     * Maps each combination string to its product's plain text form; the keys from compute_p_nij
     * are distinct, so no entry is overwritten.
     */
    HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
        HashMap map = new HashMap<String, String>();

        for (int i = 0; i < p_nij.size(); i ++) {
            String indexName = p_nij.get(i).index;
            String p = p_nij.get(i).freq.toString();
            map.put(indexName, p);
        }

        return map;
    }

    /**
     * Returns one beta value per site. A single value is repeated for every site, a longer list is
     * cut to the site count, and a shorter one is padded with its last value: [0.1, 0.2] for four
     * sites gives [0.1, 0.2, 0.2, 0.2].
     */
    LinkedList<BigDecimal> deal_beta_vale_list(LinkedList<Integer> site_list_int, LinkedList<BigDecimal> b_list) {
        LinkedList<BigDecimal> result = new LinkedList<>();

        int bs = b_list.size();
        int ss = site_list_int.size();
        if (bs != 1) {
            if (bs > ss) {
                for (int i = 0; i < ss; i++) {
                    result.add(b_list.get(i));
                }
            } else {
                for (int i = 0; i < site_list_int.size(); i++) {
                    if (i < bs) {
                        result.add(b_list.get(i));
                    } else {
                        result.add(result.get(result.size() - 1));
                    }
                }
            }
        } else {
            for (int i = 0; i < ss; i++) {
                result.add(b_list.get(bs - 1));
            }
        }

        return (result);
    }

    /**
     * Returns count random whole numbers as BigDecimal; zero or a negative count gives an empty
     * list.
     */
    LinkedList<BigDecimal> build_grr_random_probability_table(int count) {
        LinkedList<BigDecimal> result = new LinkedList<>();

        for (int i = 0; i < count; i ++) {
            // Math.random is in [0, 1), so scaling by 100 and truncating gives 0 to 99 inclusive.
            int value = (int)(Math.random() * 100);
            result.add(new BigDecimal(String.valueOf(value)));
        }

        return (result);
    }
}
