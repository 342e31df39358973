/*
 * Turns rows of allele characters into per-site allele and genotype frequencies, and picks which
 * sites later steps use. statistics_freq_for_all_site turns each byte row into a _site_ record and
 * writes one tab-separated line per site. trans_select_site_data first turns chosen columns of row
 * data into such rows. The deal_site_parameter methods read a site string in one of three formats
 * and map it to indices through a piece-to-range map; the _3 variant also stores the chosen sites'
 * statistics in selectSiteInfo. compute_p_nij multiplies the genotype frequencies of a list of
 * sites over every genotype combination, and from_ArrayList_to_HashMap keys those products by
 * their combination string.
 */
package b0_7_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {

    /**
     * Statistics for the columns chosen by the last comupte_site_list_3 call, in the same order as
     * the indices it returned. It is null until that method has run.
     */
    ArrayList<_site_> selectSiteInfo;


    // allele frequencies and genotype codes per site, also written to filePathName
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
        // Returns one _site_ per row of data, in row order. The same records go to filePathName,
        // which is overwritten, as the columns p_0, p_1, p_00, p_01, p_11, code_00, code_01,
        // code_11.
        System.out.print("statistics_freq_for_all_site\tstart\t....\t");
        ArrayList<_site_> site_content = new ArrayList<_site_>();
        for (int i = 0; i < data.size(); i++) {
            if (debug) {
                System.out.println(i);
            }
            _site_ s = new _site_();
            s.count_0 = 0;
            s.count_1 = 0;
            String temp = new String(data.get(i));
            // Only the character '0' counts toward allele 0. '1', '2' or any other byte all count
            // toward allele 1.
            for (int j = 0; j < temp.length(); j++) {
                String bb = temp.substring(j, j + 1);
                if (bb.equals("0")) {
                    s.count_0 += 1;
                } else {
                    s.count_1 += 1;
                }
            }

            // Frequencies are rounded to 5 decimals with rounding mode 4 (HALF_UP). An empty row
            // makes the denominator zero, so the division throws ArithmeticException. Example: row
            // "0010" gives count_0 3, count_1 1, p_0 0.75000 and p_1 0.25000.
            s.p_0 = new BigDecimal(String.valueOf(s.count_0)).divide(new BigDecimal(String.valueOf(s.count_0)).add(new BigDecimal(String.valueOf(s.count_1))), 5, 4);
            s.p_1 = new BigDecimal(String.valueOf(s.count_1)).divide(new BigDecimal(String.valueOf(s.count_0)).add(new BigDecimal(String.valueOf(s.count_1))), 5, 4);

            // Genotype frequencies are the terms of (p_0 + p_1)^2, and multiplying adds scales.
            // With p_0 0.75000 this gives p_00 0.5625000000, p_01 0.3750000000 and p_11
            // 0.0625000000.
            s.p_00 = s.p_0.pow(2);
            s.p_01 = s.p_0.multiply(s.p_1).multiply(new BigDecimal("2"));
            s.p_11 = s.p_1.pow(2);

            // Codes count copies of the less frequent allele. When p_0 is strictly greater, allele
            // 1 is counted (00 is 0, 11 is 2). Otherwise, ties such as 0.50000 each included,
            // allele 0 is counted (00 is 2, 11 is 0).
            if (s.p_0.compareTo(s.p_1) == 1) {
                s.code_00 = "0";
                s.code_01 = "1";
                s.code_11 = "2";
            } else {
                s.code_00 = "2";
                s.code_01 = "1";
                s.code_11 = "0";
            }

            site_content.add(s);
        }

        FileWriter fw = new FileWriter(new File(filePathName));
        for (int k = 0; k < site_content.size(); k++) {
            if (debug && k == 0) {
                System.out.println("********** all_site_content start **********");
            }
            String content = site_content.get(k).p_0 + "\t" + site_content.get(k).p_1 + "\t" + site_content.get(k).p_00 + "\t" + site_content.get(k).p_01 + "\t" + site_content.get(k).p_11 + "\t" + site_content.get(k).code_00 + "\t" + site_content.get(k).code_01 + "\t" + site_content.get(k).code_11 + "\n";
            fw.append(content);
            if (debug && k == site_content.size() - 1) {
                System.out.println("********** all_site_content end **********");
            }
        }
        fw.close();
        System.out.print("\t....\tend");
        return site_content;
    }


    // p_nij for every genotype combination over s_int sites
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {
        // Returns 3^s_int entries, one per string of s_int digits in ascending base-3 order. Each
        // entry holds the product of one genotype frequency per site. xyz_freq needs at least
        // s_int sites, and s_int must be at least 1 because arrs[0] is read before the first pass.
        System.out.print("\n\ncompute_p_nij start\t...\t");
        // b is read only by the debug progress output.
        BigInteger b = BigInteger.valueOf(3).pow(s_int);
        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();

        int maxNum = 3;
        int[] arrs = new int[s_int];

        // arrs works as a base-3 counter, one digit per site
        while (arrs[0] < maxNum) {
            // Digits are joined from arrs[0] first, so the first site is the leftmost character of
            // the index string.
            String s = "";
            for (int i = 0; i < arrs.length; i++) {
                s += arrs[i];
            }

            BigDecimal p_nij = BigDecimal.ONE;
            // Digit 0 picks p_00, 1 picks p_01 and 2 picks p_11 of the site at that position. The
            // digit is the genotype, not its code_ value. With two sites, index "12" gives p_01 of
            // site 0 times p_11 of site 1.
            for (int i = 0; i < s.length(); i++) {
                int num = Integer.parseInt(String.valueOf(s.charAt(i)));
                if (num == 0) {
                    p_nij = p_nij.multiply(xyz_freq.get(i).p_00);
                }
                if (num == 1) {
                    p_nij = p_nij.multiply(xyz_freq.get(i).p_01);
                }
                if (num == 2) {
                    p_nij = p_nij.multiply(xyz_freq.get(i).p_11);
                }
            }

            _index_freq index_freq = new _index_freq();
            index_freq.index = s;
            index_freq.freq = p_nij;
            xyz_freq_pos.add(index_freq);

            if (debug) {
                System.out.println(xyz_freq_pos.size() + "/" + b);
            }

            // Adds one to the last digit and carries leftward, so "02" becomes "10". arrs[0] is
            // never reset: "22" pushes it to 3 and ends the loop after 9 entries for two sites.
            // Each added site triples the list.
            arrs[s_int - 1]++;
            for (int i = s_int - 1; i > 0; i--) {
                if (arrs[i] >= maxNum) {
                    arrs[i] = 0;
                    arrs[i - 1]++;
                } else {
                    break;
                }
            }
        }

        System.out.print("...\tend\n\n");
        return xyz_freq_pos;
    }

    /**
     * Keys are the index strings from compute_p_nij and values are the products as text.
     * BigDecimal.toString switches to E-notation when the adjusted exponent is below -6, so very
     * small products are written in that form.
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
        HashMap hashMap = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String index = p_nij.get(i).index;
            String freq = p_nij.get(i).freq.toString();
            hashMap.put(index, freq);
        }
        return hashMap;
    }


    /**
     * Returns exactly one beta per site. A single b_list value is repeated, a longer list is cut
     * to the site count, and a shorter one is padded with its last value. Example: 4 sites and
     * b_list [0.1, 0.3] give [0.1, 0.3, 0.3, 0.3].
     */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
        ArrayList<BigDecimal> beta_list = new ArrayList<>();
        int b_size = b_list.size();
        int site_size = site_list_int.size();

        if (b_size == 1) {
            for (int i = 0; i < site_size; i++) {
                beta_list.add(b_list.get(b_size - 1));
            }
        } else {
            if (b_size > site_size) {
                for (int i = 0; i < site_size; i++) {
                    beta_list.add(b_list.get(i));
                }
            } else {
                for (int i = 0; i < site_list_int.size(); i++) {
                    if (i < b_size) {
                        beta_list.add(b_list.get(i));
                    } else {
                        // Padding copies the entry just added, so b_list needs at least one value
                        // whenever there are sites.
                        beta_list.add(beta_list.get(beta_list.size() - 1));
                    }
                }
            }
        }

        return beta_list;
    }

    /**
     * Returns num whole numbers from 0 to 99 as BigDecimal with scale 0, since Math.random() lies
     * in [0, 1) and the cast truncates. A num of zero or less gives an empty list.
     */
    ArrayList<BigDecimal> build_grr_random_probability_table(int num) {
        ArrayList<BigDecimal> g_l = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            int v = (int) (Math.random() * 100);
            BigDecimal bd = new BigDecimal(String.valueOf(v));
            g_l.add(bd);
        }
        return g_l;
    }


    /**
     * The shape of site_list picks the mode. ':' together with ':0.' selects thresholds such as
     * "3:0.05". Any other ':' selects piece offsets such as "3:1,2;4:5". No ':' selects plain
     * indices such as "1,2,5".
     */
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability b**********");
                }
                site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
                }
                site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
            site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }
        System.out.print("\t....\tend");
        return site_list_int;
    }


    /**
     * Returns indices into all_site_content. pos_startEnd_index maps an Integer piece number to a
     * "start-end" string of inclusive indices. An empty result prints the input and the positions,
     * then ends the process with exit code 1.
     */
    private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {

        ArrayList<Integer> a = new ArrayList<Integer>();

        if (debug) {
            System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
        }

        switch (site_list_state) {
            case "site_probability": {
                // Each "piece:threshold" entry keeps every site of a known piece whose minor
                // allele frequency is at most the threshold; unknown pieces are skipped. Example:
                // "2:0.05" with piece 2 mapped to "10-14" keeps those of sites 10 to 14 at 0.05 or
                // less.
                String[] b = site_list.split(",");
                for (int x = 0; x < b.length; x++) {
                    int siteNo = Integer.parseInt(b[x].split(":")[0]);
                    BigDecimal thres = new BigDecimal(b[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(siteNo)) {
                        String temp = pos_startEnd_index.get(siteNo).toString();
                        int start = Integer.parseInt(temp.split("-")[0]);
                        int end = Integer.parseInt(temp.split("-")[1]);


                        BigDecimal _bd_tmp = null;
                        for (int j = start; j <= end; j++) {
                            // minor allele frequency of the site
                            _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                            if (_bd_tmp.compareTo(thres) != 1) {
                                a.add(j);
                            }
                        }
                    }
                }
                break;
            }
            case "site_fragment_position": {
                // "1:3,5;2:4" is rewritten to "1:3,1:5,2:4" so every offset carries its piece
                // number. Pieces missing from the map are dropped here, and if none remain the
                // process exits with code 1.
                String[] b = site_list.split(";");
                String prupose = "";

                for (int x = 0; x < b.length; x++) {
                    int piece = Integer.valueOf(b[x].split(":")[0]);
                    if (pos_startEnd_index.containsKey(piece)) {
                        b[x] = b[x].replace(",", "," + piece + ":");
                        prupose += b[x] + ",";
                    }
                }

                if (prupose.length() != 0) {
                    prupose = prupose.substring(0, prupose.length() - 1);
                }else {
                    System.out.println("**********\tyour input site not in the data\t**********");
                    System.exit(1);
                }
                if (debug){
                    System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);
                }


                String[] c = prupose.split(",");
                for (int x = 0; x < c.length; x++) {
                    int piece = Integer.valueOf(c[x].split(":")[0]);
                    int lc = Integer.parseInt(c[x].split(":")[1]);
                    String temp = pos_startEnd_index.get(piece).toString();
                    int start = Integer.parseInt(temp.split("-")[0]);
                    int end = Integer.parseInt(temp.split("-")[1]);
                    // Offsets are 1-based within the piece. With piece 1 mapped to "10-14", offset
                    // 3 gives index 12, and offsets past the piece length are skipped.
                    int intervals = end - start + 1;
                    if ((lc <= intervals)) {
                        a.add(start - 1 + lc);
                    }
                }
                break;
            }
            case "site_direct_position": {
                String[] b = site_list.split(",");
                // The last listed value, capped at pos_piecse_list.size(), limits how many leading
                // entries are taken. Values are used as indices unchanged: "7,8,3" adds 7, 8 and
                // 3, while "7,8,2" adds only 7 and 8.
                int small = Integer.parseInt(b[b.length - 1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(b[b.length - 1]);
                for (int y = 0; y < small && y < b.length; y++) {
                    a.add(Integer.parseInt(b[y]));
                }
                break;
            }
        }

        if (debug) {
            System.out.println("a\t" + a);
        }

        if (a.size() == 0) {
            System.out.println("*********\tinput -site parameter: " + site_list + "\t**********");
            System.out.println("*********\tgenome site postion : " + pos_piecse_list + "\t**********");
            System.out.println("*********\tno mutch site selected, program stop\t**********");
            System.exit(1);
        }

        return a;
    }


    /**
     * Returns the existing _site_ objects at the given indices, in the given order, so changes to
     * them also show through all_site_content. It writes the same eight columns as
     * statistics_freq_for_all_site to FilePathName plus ".select_site", overwriting that file.
     */
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException {
        ArrayList<_site_> site_content = new ArrayList<_site_>();

        for (int i = 0; i < site_list_int.size(); i++) {
            site_content.add(all_site_content.get(site_list_int.get(i)));
        }

        FileWriter fw = new FileWriter(new File(FilePathName + ".select_site"));
        for (int k = 0; k < site_content.size(); k++) {
            fw.append(site_content.get(k).p_0 + "\t" + site_content.get(k).p_1 + "\t" + site_content.get(k).p_00 + "\t" + site_content.get(k).p_01 + "\t" + site_content.get(k).p_11 + "\t" + site_content.get(k).code_00 + "\t" + site_content.get(k).code_01 + "\t" + site_content.get(k).code_11 + "\n");
        }
        fw.close();
        return site_content;
    }

    // one byte[] per selected column, gathered from every row
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> a, boolean debug) {
        // Each output row is one selected column, built from that position of every input row in
        // row order. Rows "012" and "210" with a = [2] give "20". Every row must be longer than
        // the largest selected index.
        System.out.print("trans_select_site_data\tstart\t...\t");
        long start = System.currentTimeMillis();

        ArrayList<byte[]> transpose_data = new ArrayList<byte[]>();
        int siteCount = all_site_content.size();

        for (int i = 0; i < a.size(); i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < siteCount; j++) {
                if (debug) {
                    System.out.println("(" + i + "/" + a.size() + "," + j + "/" + siteCount + ")\t" + a.get(i) + "," + (a.get(i) + 1));
                }
                // Decoding here and getBytes below both use the platform default charset.
                sb.append(new String(all_site_content.get(j)).substring(a.get(i), a.get(i) + 1));
            }
            byte[] newBytes = sb.toString().getBytes();
            transpose_data.add(newBytes);
        }
        long end = System.currentTimeMillis();

        if (debug) {
            System.out.print((end - start) + " ms");
        }
        System.out.println("\t...\tend");
        return transpose_data;
    }

    /**
     * Uses the same format dispatch as deal_site_parameter_2, but all_site_content is raw row
     * data, so the chosen columns' statistics are recomputed and stored in selectSiteInfo. An
     * empty selection returns an empty list instead of ending the process.
     */
    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;

        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability**********");
                }
                site_list_int = comupte_site_list_3(FileName, site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                }
                site_list_int = comupte_site_list_3(FileName, site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
            site_list_int = comupte_site_list_3(FileName, site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }
        System.out.print("\t....\tend\n");
        return site_list_int;
    }

    /**
     * Indices are character positions within each row of all_site_content. Every mode writes
     * FileName plus ".select_site" through statistics_freq_for_all_site.
     */
    private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> a = new ArrayList<Integer>();

        if (debug) {
            System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
        }

        ArrayList<byte[]> selectSiteContent;

        switch (type) {
            case "position": {
                String[] b = site_list.split(",");
                for (int y = 0; y < b.length; y++) {
                    if (debug) {
                        System.out.println(y + "/" + b.length + "\t" + b[y]);
                    }
                    // Input positions are 1-based: each is lowered by one and kept only when below
                    // pos_piecse_list.size(). Example: "1,3,500" with 200 positions gives [0, 2].
                    if (Integer.parseInt(b[y]) - 1 < pos_piecse_list.size()) {
                        a.add(Integer.parseInt(b[y]) - 1);
                    }
                }
                if (debug) {
                    System.out.println("site length is: \t" + pos_piecse_list.size());
                    System.out.println("site input is: \t" + site_list);
                    System.out.println("select site covert in program(a) is: \t" + a);
                }
                selectSiteContent = trans_select_site_data(all_site_content, a, debug);
                selectSiteInfo = statistics_freq_for_all_site(selectSiteContent, FileName + ".select_site", debug);
                break;
            }
            case "piecsePosition": {
                // Follows the same 1-based piece-offset rule as comupte_site_list_2, but reads the
                // offsets from each ';' part directly. Unknown pieces are skipped rather than
                // ending the process.
                String[] c = site_list.split(";");
                for (int x = 0; x < c.length; x++) {
                    int piece = Integer.valueOf(c[x].split(":")[0]);
                    String lc = c[x].split(":")[1];

                    if (pos_startEnd_index.containsKey(piece)) {
                        String temp = pos_startEnd_index.get(piece).toString();
                        int start = Integer.parseInt(temp.split("-")[0]);
                        int end = Integer.parseInt(temp.split("-")[1]);
                        int intervals = end - start + 1;
                        for (String ss : lc.split(",")) {
                            int kk = Integer.parseInt(ss);
                            if (kk <= intervals) {
                                a.add(start - 1 + kk);
                            }
                        }
                    }
                }
                selectSiteContent = trans_select_site_data(all_site_content, a, debug);
                selectSiteInfo = statistics_freq_for_all_site(selectSiteContent, FileName + ".select_site", debug);
                break;
            }
            case "probability": {
                String[] b = site_list.split(",");
                // Records are appended together with their indices, so selectSiteInfo lines up
                // with a.
                selectSiteInfo = new ArrayList<_site_>();

                for (int x = 0; x < b.length; x++) {
                    int piece = Integer.parseInt(b[x].split(":")[0]);
                    BigDecimal thres = new BigDecimal(b[x].split(":")[1]);

                    if (pos_startEnd_index.containsKey(piece)) {
                        String temp = pos_startEnd_index.get(piece).toString();
                        int start = Integer.parseInt(temp.split("-")[0]);
                        int end = Integer.parseInt(temp.split("-")[1]);
                        // Every column of the piece is measured so its minor allele frequency can
                        // be compared. Below, j is the offset from start, which makes start + j
                        // the column index.
                        ArrayList<Integer> site_pieces = new ArrayList<Integer>();
                        for (int y = start; y <= end; y++) {
                            site_pieces.add(y);
                        }
                        if (debug) {
                            System.out.println("selected pieces: site\t" + piece + "\t" + site_pieces);
                        }

                        ArrayList<byte[]> selectSites_data = trans_select_site_data(all_site_content, site_pieces, debug);

                        // Each matching piece rewrites the same file; after the loop it is written
                        // once more with the chosen sites of all pieces.
                        ArrayList<_site_> _a_sub_100_all_site_content = statistics_freq_for_all_site(selectSites_data, FileName + ".select_site", debug);
                        if (debug) {
                            System.out.println("selected pieces site info size()\t" + _a_sub_100_all_site_content.size());
                            for (_site_ ss : _a_sub_100_all_site_content) {
                                System.out.println(ss.p_0 + "\t" + ss.p_1 + "\t" + ss.p_00 + "\t" + ss.p_01 + "\t" + ss.p_11 + "\t" + ss.code_00 + "\t" + ss.code_01 + "\t" + ss.code_11);
                            }
                        }


                        BigDecimal _bd_tmp = null;
                        for (int j = 0; j < _a_sub_100_all_site_content.size(); j++) {
                            // minor allele frequency of the site
                            _bd_tmp = _a_sub_100_all_site_content.get(j).p_0.compareTo(_a_sub_100_all_site_content.get(j).p_1) == -1 ? _a_sub_100_all_site_content.get(j).p_0 : _a_sub_100_all_site_content.get(j).p_1;

                            // Sites equal to the threshold are kept as well as those below it.
                            if (_bd_tmp.compareTo(thres) != 1) {
                                a.add(start + j);
                                selectSiteInfo.add(_a_sub_100_all_site_content.get(j));
                            }
                        }
                    }
                }

                // The statistics returned here are discarded. selectSiteInfo keeps the per-piece
                // records, which hold the same values for the same columns.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content, a, debug), FileName + ".select_site", debug);
                System.out.println("selected site in site probability a list\t" + a);
                System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());

                break;
            }
        }

        if (debug) {
            System.out.println("comupte_site_list_3\t" + a);
        }
        return a;
    }
}
