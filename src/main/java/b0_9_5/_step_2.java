/*
 * Turns 0/1 site data into per-site frequency records, picks the sites named by a -site parameter,
 * and precomputes the frequency of every 0/1/2 combination over the chosen sites. Raw data arrives
 * either as per-site byte arrays or as per-taxon rows; trans_select_site_data turns chosen columns
 * of the rows into per-site arrays, which statistics_freq_for_all_site counts and writes out as a
 * tab-separated table. The _2 selection path works on already computed site records and stops the
 * process when nothing matches. The _3 path works on raw rows, recomputes frequencies for the
 * chosen columns, and leaves the records in selectSiteInfo. compute_p_nij and
 * from_ArrayList_to_HashMap then build a lookup from combination string to frequency, and
 * deal_beta_vale_list stretches a beta list to one value per chosen site.
 */
package b0_9_5;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {

    /**
     * Null until comupte_site_list_3 runs one of its three branches; afterwards it holds one site
     * record per returned column index, in the same order as that list.
     */
    ArrayList<_site_> selectSiteInfo;

    /**
     * record frequency at all site in all taxa
     * 记录所有位点在所有种中的出现频率
     *
     * @param data         one byte array per site, holding the 0/1 state of that site in every taxon
     * @param filePathName file the site frequency table is written to
     * @param debug        print progress information
     * @return frequency information of every site
     */
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
        System.out.print("statistics_freq_for_all_site\tstart\t....\t");
        ArrayList<_site_> site_info = new ArrayList<>();
        _site_ b;

        // Each array is one site seen across all taxa, so each pass yields exactly one record and
        // the output list keeps the input order.
        for (int i = 0; i < data.size(); i++) {
            if (debug) {
                System.out.println(i);
            }
            b = new _site_();
            b.count_0 = 0;
            b.count_1 = 0;

            // The bytes are decoded with the platform charset; only the character '0' counts as
            // state 0, and every other character, whatever it is, is counted as 1.
            String _tmp = new String(data.get(i));

            for (int j = 0; j < _tmp.length(); j++) {
                String tmp = _tmp.substring(j, j + 1);
                if (tmp.equals("0")) {
                    b.count_0++;
                } else {
                    b.count_1++;
                }
            }

            // Both shares are rounded half-up to 5 decimals, e.g. 3 zeros and 1 one give p_0 =
            // 0.75000 and p_1 = 0.25000. An empty array makes the divisor zero, and
            // BigDecimal.divide then throws ArithmeticException, so every array needs at least one
            // byte.
            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, BigDecimal.ROUND_HALF_UP);

            // The three values are the terms of (p_0 + p_1) squared, for the pairs 00, 01/10 and
            // 11. With 0.75000 and 0.25000 they come out as 0.5625000000, 0.3750000000 and
            // 0.0625000000, each at scale 10.
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);

            // The more frequent state gets code 0. On a tie (for example 2 zeros and 2 ones, so
            // p_0 = p_1 = 0.50000), compareTo returns 0 and the else branch applies, giving
            // code_00 = "2".
            if (b.p_0.compareTo(b.p_1) == 1) {

                b.code_00 = "0";
                b.code_01 = "1";
                b.code_11 = "2";

            } else {
                b.code_00 = "2";
                b.code_01 = "1";
                b.code_11 = "0";
            }

            site_info.add(b);
        }

        // The file is overwritten on each call. Each line holds p_0, p_1, p_00, p_01, p_11 and the
        // three codes, tab-separated, one line per site in input order.
        FileWriter fw = new FileWriter(new File(filePathName));
        for (int _tmp = 0; _tmp < site_info.size(); _tmp++) {

            if (debug && _tmp == 0) {
                System.out.println("********** all_site_content start **********");
            }

            String _mp = site_info.get(_tmp).p_0 + "\t" + site_info.get(_tmp).p_1 + "\t" + site_info.get(_tmp).p_00 + "\t" + site_info.get(_tmp).p_01 + "\t" + site_info.get(_tmp).p_11 + "\t" + site_info.get(_tmp).code_00 + "\t" + site_info.get(_tmp).code_01 + "\t" + site_info.get(_tmp).code_11 + "\n";
            fw.append(_mp);

            if (debug && _tmp == site_info.size() - 1) {
                System.out.println("********** all_site_content end **********");
            }
        }

        fw.close();
        System.out.print("\t....\tend");

        return site_info;
    }

    /**
     * pre-compute the frequency of every combination of site states (0/1/2 per site) and its index string
     * 计算排列组合序列的组合序号和其对应的概率
     *
     * @param xyz_freq frequency information of the sites
     * @param s_int    number of sites
     * @param debug    print progress information
     * @return index string and frequency of every combination
     */
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {

        System.out.print("\n\ncompute_p_nij start\t...\t");

        // Only shown in the debug progress line; it equals the number of entries the loop
        // produces.
        BigInteger bint = BigInteger.valueOf(3).pow(s_int);

        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<>();
        _index_freq tmp;
        int b = 3;//every site max 3 position

        // A base-3 odometer with the most significant digit at index 0, starting at all zeros.
        // s_int must be at least 1, since the loop condition reads each_combin[0].
        int[] each_combin = new int[s_int];

        // The loop ends only when a carry pushes index 0 to 3, which happens right after the all-2
        // combination.
        while (each_combin[0] < b) {

            String each = "";

            for (int i = 0; i < each_combin.length; i++) {
                each += each_combin[i];
            }
            BigDecimal freq = BigDecimal.ONE;
            // Digit 0 uses site pos's p_00, digit 1 its p_01 and digit 2 its p_11, so xyz_freq
            // needs at least s_int entries. For example "12" = p_01 of site 0 × p_11 of site 1.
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

            tmp = new _index_freq();
            tmp.index = each;
            tmp.freq = freq;

            //copy the 2 parameters into tmp class, and then add tmp class to a position list
            xyz_freq_pos.add(tmp);
             /*
            只要把组合看成是b进制(3进制)的数，这就是个全排列的问题
            例如4位3进制数字的全排列，等同于3进制计数，从0000一直排到2222
             */

            if (debug) {
                System.out.println(xyz_freq_pos.size() + "/" + bint);
            }
            // Adds one in base 3 with carry. For two sites the order is 00, 01, 02, 10, 11, 12,
            // 20, 21, 22. After 22 the carry stops at s = 0, leaving each_combin[0] = 3.
            each_combin[s_int - 1]++;
            int s = s_int - 1;
            while (s > 0 && each_combin[s] >= b) {
                each_combin[s] = 0;
                each_combin[s - 1]++;
                s--;
            }
        }
        System.out.print("...\tend\n\n");
        return xyz_freq_pos;
    }

    /**
     * deal with the site parameter
     * 解析site参数，获取用于后续计算的site list（site in genomes）
     */
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        /*
            -site 的参数有三种类型，根据site list 中是否包含：和：是否包含.(0.) 进行判断
            1. 含有小数点, 表明 site_probability 都是小于1的
            2. 含有:, 表明是site_fragment_positiion
            3. 最后一种情况，就是site_direct_position
         */
        if (site_list.contains(":")) {
            // Formats by example: "2:0.05,3:0.1" is a probability list, "2:1,4;3:7" is a list of
            // positions within pieces, and "5,8,3" is a direct list. A probability written without
            // the "0." form, such as "3:.5", is routed to the piece branch.
            if (site_list.contains(":0.")) {
                // site probability
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability b**********");
                }
                site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                //site piecese position
                //site fragment position. c
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
                }
                site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            // direct site position
            if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
            site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }

        System.out.print("\t....\tend");
        return site_list_int;
    }

    /**
     * Returns column indexes into all_site_content. It returns only a non-empty list: when nothing
     * matches, including the default case, it prints the inputs and calls System.exit(1).
     */
    private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> a = new ArrayList<>();
        if (debug) {
            System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
        }
        switch (site_list_state) {
            case "site_probability":
                // site probability
                String[] _tmp1 = site_list.split(",");
                for (int x = 0; x < _tmp1.length; x++) {
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);

                    // The map is raw, so a key matches only if it was stored as an Integer. Its
                    // value's toString must read "start-end", and both bounds are used inclusively
                    // here.
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        for (int j = start; j <= end; j++) {
                            // Takes the smaller of the two state frequencies and keeps the site
                            // when that value is at or below the threshold. For example, with
                            // threshold 0.05, a site with p_1 = 0.04000 is kept and one with
                            // 0.06000 is not.
                            BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                a.add(j);
                            }
                        }
                    }
                }
                break;
            case "site_fragment_position":
                //site fragment position.
                String[] _tmp2 = site_list.split(";");
                String prupose = "";
                for (int x = 0; x < _tmp2.length; x++) {
                    //split piecse
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    if (pos_startEnd_index.containsKey(p)) {
                        // Prefixes every later position with its piece number, e.g. "2:1,4"
                        // becomes "2:1,2:4". The pieces are then joined so "2:1,4;3:7" becomes
                        // "2:1,2:4,3:7", and pieces missing from the map are dropped.
                        _tmp2[x] = _tmp2[x].replace(",", "," + p + ":");
                        prupose += _tmp2[x] + ",";
                    }
                }
                if (prupose.length() != 0) {
                    // prupose stays empty when no input piece is in the data
                    prupose = prupose.substring(0, prupose.length() - 1);
                } else {
                    System.out.println("**********\tyour input site not in the data\t**********");
                    // Stops the process before the second pass when none of the named pieces
                    // exists.
                    System.exit(1);
                }
                if (debug) {
                    System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);
                }
                //split locate at piecse
                _tmp2 = prupose.split(",");
                for (int x = 0; x < _tmp2.length; x++) {
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    int lc = Integer.parseInt(_tmp2[x].split(":")[1]);

                    String se = pos_startEnd_index.get(p).toString();
                    int start = Integer.parseInt(se.split("-")[0]);
                    int end = Integer.parseInt(se.split("-")[1]);
                    int intervals = end - start + 1;

                    // Positions count from 1 inside the piece. With "10-19" (interval 10),
                    // position 4 gives 13, and position 11 is skipped as out of range.
                    if (lc <= intervals) {
                        a.add(start - 1 + lc);
                    }
                }
                break;
            case "site_direct_position":
                // direct site position
                String[] tmp = site_list.split(",");
                // The last number in the list sets how many leading entries are taken, capped at
                // pos_piecse_list.size() and at the number of entries given. The entries are
                // stored as given, without the -1 shift used in comupte_site_list_3.
                int small = Integer.parseInt(tmp[tmp.length - 1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(tmp[tmp.length - 1]);
                // With "5,8,3" and 10 sites the cap is 3, so 5, 8 and 3 are all taken. With
                // "5,8,2" only 5 and 8 are taken.
                for (int y = 0; y < small && y < tmp.length; y++) {
                    a.add(Integer.parseInt(tmp[y]));//index position in the site content
                }
                break;
            default:
                break;
        }
        if (debug) {
            System.out.println("a\t" + a);
        }
        // Reached by all three branches, so an input that selects nothing ends the program here
        // rather than returning an empty list.
        if (a.size() == 0) {
            //all is no bingo
            System.out.println("*********\tinput -site parameter: " + site_list + "\t**********");
            System.out.println("*********\tgenome site postion : " + pos_piecse_list + "\t**********");
            System.out.println("*********\tno mutch site selected, program stop\t**********");
            System.exit(1);
        }
        return a;
    }

    /**
     * Picks the precomputed records at the given indexes, in list order and including duplicates.
     * It writes them to FilePathName + ".select_site" in the same format as
     * statistics_freq_for_all_site.
     */
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException {
        ArrayList<_site_> site_content = new ArrayList<>();
        for (int i = 0; i < site_list_int.size(); i++) {
            // The list holds the same record objects as all_site_content, not copies. Each index
            // must be below all_site_content.size().
            site_content.add(all_site_content.get(site_list_int.get(i)));
        }
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
        for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
            fw2.append(site_content.get(_tmp).p_0 + "\t" + site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t" + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t" + site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t" + site_content.get(_tmp).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }


    /**
     * Same format routing as deal_site_parameter_2, but it works on per-taxon rows, recomputes
     * frequencies only for the chosen columns and fills selectSiteInfo.
     */
    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        /*
            -site 的参数有三种类型，根据site list 中是否包含：和：是否包含.(0.) 进行判断
            1. 含有小数点, 表明 site_probability 都是小于1的
            2. 含有:, 表明是site_fragment_positiion
            3. 最后一种情况，就是site_direct_position
         */
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                // site probability
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability**********");
                }
                site_list_int = comupte_site_list_3(FileName, site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                //site piecese position
                //site fragment position.
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                }
                site_list_int = comupte_site_list_3(FileName, site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            // direct site position
            if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
            site_list_int = comupte_site_list_3(FileName, site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }

        System.out.print("\t....\tend\n");

        return site_list_int;
    }

    /**
     * Unlike comupte_site_list_2, it does not exit when nothing matches; it may return an empty
     * list. It always rewrites FileName + ".select_site" in the three known branches.
     */
    private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> a = new ArrayList<>();
        if (debug) {
            System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
        }
        ArrayList<byte[]> transpose;
        switch (type) {
            case "probability":
                // site probability
                String[] _tmp1 = site_list.split(",");
                // Cleared here and appended per chosen site, so it stays parallel to a.
                selectSiteInfo = new ArrayList<>();
                for (int x = 0; x < _tmp1.length; x++) {
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);

                        ArrayList<Integer> _tmp = new ArrayList<>();
                        // Collects the piece's columns start..end inclusive, so the site at
                        // position j of the transposed piece is column start + j.
                        for (int y = start; y <= end; y++) {
                            _tmp.add(y);
                        }
                        if (debug) {
                            System.out.println("selected pieces: site\t" + p + "\t" + _tmp);
                        }
                        ArrayList<byte[]> t = trans_select_site_data(all_site_content, _tmp, debug);
                        // Each piece rewrites FileName + ".select_site"; after the loop it is
                        // written once more with the chosen sites of all pieces.
                        ArrayList<_site_> s = statistics_freq_for_all_site(t, FileName + ".select_site", debug);

                        if (debug) {
                            System.out.println("selected pieces site info size()\t" + s.size());
                            for (_site_ aa : s) {
                                System.out.println(aa.p_0 + "\t" + aa.p_1 + "\t" + aa.p_00 + "\t" + aa.p_01 + "\t" + aa.p_11 + "\t" + aa.code_00 + "\t" + aa.code_01 + "\t" + aa.code_11);
                            }
                        }

                        // Same rule as the probability case in comupte_site_list_2: keep a site
                        // when its smaller state frequency is at or below the threshold. The index
                        // is mapped back to the full column number.
                        for (int j = 0; j < s.size(); j++) {
                            BigDecimal _bd_tmp = s.get(j).p_0.compareTo(s.get(j).p_1) == -1 ? s.get(j).p_0 : s.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                a.add(start + j);
                                selectSiteInfo.add(s.get(j));
                            }
                        }
                    }
                }
                // The records from this call are discarded; selectSiteInfo keeps the per-piece
                // ones, which come from the same columns.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content, a, debug), FileName + ".select_site", debug);
                System.out.println("selected site in site probability a list\t" + a);
                System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());
                break;
            case "position":
                // direct site position
                String[] tmp = site_list.split(",");
                for (int y = 0; y < tmp.length; y++) {
                    if (debug) {
                        System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
                    }
                    // Input positions count from 1 and are stored from 0. With "1,5,300" and 200
                    // sites the result is [0, 4], and 300 is dropped.
                    if (Integer.parseInt(tmp[y]) - 1 < pos_piecse_list.size()) {
                        a.add(Integer.parseInt(tmp[y]) - 1);//index position in the site content
                    }
                }
                if (debug) {
                    System.out.println("site length is: \t" + pos_piecse_list.size());
                    System.out.println("site input is: \t" + site_list);
                    System.out.println("select site covert in program(a) is: \t" + a);
                }
                transpose = trans_select_site_data(all_site_content, a, debug);
                // Replaces the field with records for exactly the columns in a, in the same order.
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
            case "piecsePosition":
                //site fragment position.
                String[] _tmp2 = site_list.split(";");
                for (int x = 0; x < _tmp2.length; x++) {
                    //split piecse
                    int piecse = Integer.valueOf(_tmp2[x].split(":")[0]);
                    String lc = _tmp2[x].split(":")[1];
                    if (pos_startEnd_index.containsKey(piecse)) {
                        String se = pos_startEnd_index.get(piecse).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        int intervals = end - start + 1;

                        String[] locate = lc.split(",");

                        for (String p : locate) {
                            int _locate = Integer.parseInt(p);
                            if (_locate <= intervals) {
                                // Same arithmetic as the piece branch of comupte_site_list_2, e.g.
                                // piece "10-19" with position 4 gives column 13. It is done
                                // without joining the pieces into one string, and it does not stop
                                // when a piece is missing.
                                a.add(start - 1 + _locate);
                            }
                        }

                    }
                }
                transpose = trans_select_site_data(all_site_content, a, debug);
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
            default:
                break;
        }
        if (debug) {
            System.out.println("comupte_site_list_3\t" + a);
        }
        return a;
    }

    /**
     * Transposes only the listed columns: row j of the input is one taxon, and output entry i is
     * column a.get(i) read down all taxa. Every row must be longer than the largest index, or
     * substring throws.
     */
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> a, boolean debug) {
        System.out.print("trans_select_site_data\tstart\t...\t");
        long startTime, endTime;
        startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_data = new ArrayList<>();// 每一个byte 数组是转置后的每一行，即是每一个位点在所有菌株中的分布情况
        byte[] b;
        int y = all_site_content.size();
        for (int i = 0; i < a.size(); i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < y; j++) {
                if (debug) {
                    System.out.println("(" + i + "/" + a.size() + "," + j + "/" + y + ")\t" + a.get(i) + "," + (a.get(i) + 1));
                }
                // The row is decoded again for each selected column. For rows "0110" and "1010"
                // with a = [1, 3], the output is "10" then "00".
                sb.append(new String(all_site_content.get(j)).substring(a.get(i), a.get(i) + 1));
            }
            b = sb.toString().getBytes();
            transpose_data.add(b);//进行转置， old data 的列就是 new data 的行， 一行代表一个位点在所有菌株中的情况
        }
        endTime = System.currentTimeMillis();
        if (debug) {
            System.out.print((endTime - startTime) + " ms");
        }
        System.out.println("\t...\tend");
        return transpose_data;
    }

    /**
     * Builds a lookup from combination string to frequency text. The values are Strings, not
     * BigDecimals. Indexes from compute_p_nij are unique, so no entry is overwritten.
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
        HashMap a = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String indexName = p_nij.get(i).index;
            // BigDecimal.toString switches to exponent form for small values, e.g. 0.0000000123 at
            // scale 10 becomes "1.23E-8"; new BigDecimal(String) reads that form back.
            String p = p_nij.get(i).freq.toString();
            a.put(indexName, p);
        }
        return a;
    }

    /**
     * Returns exactly one beta per selected site, which the code achieves in three ways depending
     * on how many betas are given.
     */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
        ArrayList<BigDecimal> aa = new ArrayList<>();
        int bs = b_list.size();
        int ss = site_list_int.size();
        // A single beta is repeated, e.g. [0.3] with 3 sites gives [0.3, 0.3, 0.3]. More betas
        // than sites are cut to the first ss values.
        if (bs != 1) {
            if (bs > ss) {
                for (int i = 0; i < site_list_int.size(); i++) {
                    aa.add(b_list.get(i));
                }
            } else {
                for (int i = 0; i < site_list_int.size(); i++) {
                    if (i < bs) {
                        aa.add(b_list.get(i));
                    } else {
                        // Pads with the last value, e.g. [0.1, 0.2] with 4 sites gives [0.1, 0.2,
                        // 0.2, 0.2]. An empty b_list with at least one site fails here on
                        // aa.get(-1).
                        aa.add(aa.get(aa.size() - 1));
                    }
                }
            }
        } else {
            for (int i = 0; i < ss; i++) {
                aa.add(b_list.get(bs - 1));
            }
        }
        return aa;
    }

    /**
     * Returns count entries, or an empty list when count is 0 or negative.
     */
    ArrayList<BigDecimal> build_grr_random_probability_table(int count) {
        ArrayList<BigDecimal> a = new ArrayList<>();
        // random integer values in 0-99, one per entry
        for (int i = 0; i < count; i++) {
            int b = (int) (Math.random() * 100);
            // Each value is a whole number at scale 0, e.g. 0.537 × 100 truncates to 53.
            a.add(new BigDecimal(String.valueOf(b)));
        }
        return a;
    }
}
