/*
 * Computes per-site allele frequencies from rows of digit characters, derives genotype frequencies
 * from them, and picks a subset of sites from a text parameter. Each byte[] row is read as
 * characters: '0' counts toward one allele and any other character toward the other, giving p_0,
 * p_1 and the products p_00, p_01 and p_11, which statistics_freq_for_all_site writes as
 * tab-separated lines and returns. Site selection parses the parameter in one of three forms
 * (fragment:threshold, fragment:positions or plain positions) and maps fragments through a
 * fragment-number to "start-end" map. The _3 variant first transposes rows into per-site columns
 * with trans_select_site_data and keeps the chosen sites' statistics in selectSiteInfo.
 * compute_p_nij multiplies genotype frequencies across every 0/1/2 combination of sites, and
 * from_ArrayList_to_HashMap keys those products by combination string.
 */
package b0_8;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its only state is selectSiteInfo, so every other method works only on its arguments and on the
 * files it writes.
 */
class _step_2 {

    /**
     * Statistics for the sites chosen by the last deal_site_parameter_3 call, in the same order as
     * the index list it returns. It is null until that method runs and is replaced, not appended
     * to, on each call.
     */
    ArrayList<_site_> selectSiteInfo;

    /**
     * statistics_freq_for_all_site : Read all SNPs and count their freqence, print and return it
     */
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
        // Each row gives one site. For example, the row "0010" gives count_0 3, count_1 1, p_0
        // 0.75000, p_1 0.25000, p_00 0.5625000000, p_01 0.3750000000 and p_11 0.0625000000. The
        // target file is overwritten, not appended to.
        System.out.print("statistics_freq_for_all_site\tstart\t....\t");
        ArrayList<_site_> sites = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (debug) {
                System.out.println(i);
            }
            _site_ site = new _site_();
            site.count_0 = 0;
            site.count_1 = 0;
            // Decoded with the platform default charset; ASCII digit bytes give one character per
            // byte, and any character other than '0' is tallied into count_1.
            String bits = new String(data.get(i));
            for (int j = 0; j < bits.length(); j++) {
                String bit = bits.substring(j, j + 1);
                if (bit.equals("0")) {
                    site.count_0++;
                } else {
                    site.count_1++;
                }
            }
            // Each share is rounded to five decimals, HALF_UP, on its own, so p_0 + p_1 can differ
            // from 1 in the last place. An empty row makes the divisor zero, and BigDecimal.divide
            // then throws ArithmeticException.
            site.p_0 = new BigDecimal(String.valueOf(site.count_0)).divide((new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1)))), 5, BigDecimal.ROUND_HALF_UP);
            site.p_1 = new BigDecimal(String.valueOf(site.count_1)).divide((new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1)))), 5, BigDecimal.ROUND_HALF_UP);
            // p_00, p_01 and p_11 are p_0², 2·p_0·p_1 and p_1², the Hardy–Weinberg genotype
            // proportions. Multiplication doubles the scale, so each value carries ten decimals.
            site.p_00 = site.p_0.pow(2);
            site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
            site.p_11 = site.p_1.pow(2);
            // When '0' is the more frequent allele its homozygote is coded "0". A tie (p_0 equal
            // to p_1) takes the else branch, so the '0' homozygote is then coded "2".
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
        // One line per site, in the same order as data, with columns p_0, p_1, p_00, p_01, p_11,
        // code_00, code_01 and code_11.
        FileWriter fw = new FileWriter(new File(filePathName));
        for (int k = 0; k < sites.size(); k++) {
            //  out all site infomation
            if (debug) {
                if (k == 0) {
                    System.out.println("********** all_site_content start **********");
                }
            }
            String line = sites.get(k).p_0 + "\t" + sites.get(k).p_1 + "\t" + sites.get(k).p_00 + "\t" + sites.get(k).p_01 + "\t" + sites.get(k).p_11 + "\t" + sites.get(k).code_00 + "\t" + sites.get(k).code_01 + "\t" + sites.get(k).code_11 + "\n";
            fw.append(line);
            if (debug) {
                if (k == (sites.size() - 1)) {
                    System.out.println("********** all_site_content end **********");
                }
            }
        }
        fw.close();
        System.out.print("\t....\tend");

        return sites;
    }

    /**
     * compute_p_nij : enumerate every 0/1/2 genotype combination over the sites and its frequency
     */
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {
        System.out.print("\n\ncompute_p_nij start\t...\t");
        // total is 3^s_int, the number of combinations, and is used only for the debug progress
        // line.
        BigInteger total = BigInteger.valueOf(3).pow(s_int);
        // The list ends up with 3^s_int entries, and each frequency's scale grows by ten decimals
        // per site, so memory use climbs fast as s_int rises.
        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<_index_freq>();
        int maxValue = 3;

        // each_combin is a base-3 odometer with one digit per site, starting at all zeros. s_int
        // must be at least 1 and at most xyz_freq.size(), or the array access or the get below
        // throws.
        int[] each_combin = new int[s_int];

        // The loop ends only when a carry makes the leftmost digit 3, after all combinations in
        // lexicographic order; for s_int 2 the indices are 00, 01, 02, 10, …, 22.
        while (each_combin[0] < maxValue) {
            String each = "";
            for (int i = 0; i < each_combin.length; i++) {
                each += each_combin[i];
            }

            //  计算并保存频率
            BigDecimal freq = BigDecimal.ONE;
            // Digit 0, 1 or 2 at position pos selects that site's p_00, p_01 or p_11, whatever the
            // site's code_ mapping is. For index "01" the frequency is site 0's p_00 times site
            // 1's p_01.
            for (int pos = 0; pos < each.length(); pos++) {
                int digit = Integer.parseInt(String.valueOf(each.charAt(pos)));
                if (digit == 0) {
                    freq = freq.multiply(xyz_freq.get(pos).p_00);
                }
                if (digit == 1) {
                    freq = freq.multiply(xyz_freq.get(pos).p_01);
                }
                if (digit == 2) {
                    freq = freq.multiply(xyz_freq.get(pos).p_11);
                }
            }
            _index_freq entry = new _index_freq();
            entry.index = each;
            entry.freq = freq;
            xyz_freq_pos.add(entry);

            if (debug) {
                System.out.println(xyz_freq_pos.size() + "/" + total);
            }

            //  计算下一位置
            each_combin[s_int - 1]++;
            // Carry step: a digit that reached 3 resets to 0 and increments its left neighbour.
            // Position 0 is left at 3, so the while test ends the loop.
            for (int i = s_int - 1; i > 0 && each_combin[i] >= maxValue; i--) {
                each_combin[i] = 0;
                each_combin[i - 1]++;
            }
        }
        System.out.print("...\tend\n\n");
        return xyz_freq_pos;
    }

    /**
     * Keys are the combination strings and values the frequencies as BigDecimal.toString text,
     * which uses exponent form such as "1E-10" for very small products. A repeated index would
     * keep only its last entry, but compute_p_nij produces each index once.
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
        HashMap map = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String index = p_nij.get(i).index;
            String freq = p_nij.get(i).freq.toString();
            map.put(index, freq);
        }
        return map;
    }



    /*
      deal_beta_vale_list：根据list长度，自动添加beta值
    */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
        // On return the output has one value per entry of site_list_int. A single beta is repeated
        // for every site, a longer list is cut to the site count, and a shorter one is padded with
        // its last value: betas [a, b] for four sites give [a, b, b, b]. An empty b_list with a
        // non-empty site list makes result.get(-1) throw IndexOutOfBoundsException.
        ArrayList<BigDecimal> result = new ArrayList<BigDecimal>();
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
        return result;
    }


    /**
     * Each entry is a whole number from 0 to 99, since Math.random() lies in [0, 1) and the cast
     * truncates. A count of zero or less yields an empty list.
     */
    ArrayList<BigDecimal> build_grr_random_probability_table(int count) {
        ArrayList<BigDecimal> table = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int value = (int) (Math.random() * 100);
            table.add(new BigDecimal(String.valueOf(value)));
        }
        return table;
    }


    /*
           deal_site_parameter：选择计算的位点
    */
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list,
                                             HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        // The form of site_list picks the mode: ":0." means fragment:threshold pairs, another ":"
        // means fragment:positions, and no colon means plain site indices. The test is a substring
        // check, so a threshold written without "0.", such as "3:1", falls into the
        // fragment-position mode.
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
     * Fragments are looked up in pos_startEnd_index by Integer fragment number, and each value
     * prints as "start-end", both ends inclusive, indexing all_site_content directly. If no site
     * is selected, the method prints its inputs and ends the process with System.exit(1).
     */
    private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list,
                                                   HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (debug) {
            System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
        }

        switch (site_list_state) {
            case "site_probability":// site probability
                String[] _tmp1 = site_list.split(",");
                for (int x = 0; x < _tmp1.length; x++) {
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);//片段编号
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        // A site is kept when its minor share, the smaller of p_0 and p_1, is at
                        // most the threshold. For example, "3:0.05" with fragment 3 mapped to
                        // "10-12" tests sites 10, 11 and 12. Fragments missing from the map are
                        // skipped without notice.
                        for (int j = start; j <= end; j++) {
                            BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                result.add(j);
                            }
                        }
                    }
                }
                break;
            case "site_fragment_position":
                String[] _tmp2 = site_list.split(";");
                String prupose = "";
                for (int x = 0; x < _tmp2.length; x++) {
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);//片段编号
                    if (pos_startEnd_index.containsKey(p)) {
                        // Every comma in the entry gains the fragment prefix, so "3:2,5" becomes
                        // "3:2,3:5". Each position then still carries its fragment after the later
                        // split on commas.
                        _tmp2[x] = _tmp2[x].replace(",", ("," + p + ":"));//保证片段位点正确
                        prupose += _tmp2[x] + ",";//接合计算位点
                    }
                }
                // Strips the trailing comma. If no fragment matched, the process exits before any
                // site is computed.
                if (prupose.length() != 0) {
                    prupose = prupose.substring(0, (prupose.length() - 1));
                } else {
                    System.out.println("**********\tyour input site not in the data\t**********");
                    System.exit(1);
                }

                if (debug) {
                    System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);
                }

                _tmp2 = prupose.split(",");
                for (int x = 0; x < _tmp2.length; x++) {
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);//片段编号
                    int lc = Integer.parseInt(_tmp2[x].split(":")[1]);// 片段上位置(从1开始)
                    String se = pos_startEnd_index.get(p).toString();
                    int start = Integer.parseInt(se.split("-")[0]);//片段起始
                    int end = Integer.parseInt(se.split("-")[1]);//片段终止
                    int intervals = end - start + 1;//片段长度
                    // lc counts from 1 within the fragment. With fragment 3 at "10-12" (length 3),
                    // lc 2 gives site 11 and lc 5 is dropped.
                    if (lc <= intervals) {
                        result.add(start - 1 + lc);//位置计算
                    }
                }
                break;
            case "site_direct_position":
                String[] tmp = site_list.split(",");
                // The number of entries taken is bounded by the entry count and by the smaller of
                // the last entry's value and pos_piecse_list.size(). For example, "5,9,2" with ten
                // pieces takes only 5 and 9. Values are added as given.
                int small = Integer.parseInt(tmp[tmp.length - 1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(tmp[tmp.length - 1]);
                for (int y = 0; y < small && y < tmp.length; y++) {
                    result.add(Integer.parseInt(tmp[y]));
                }
                break;
        }
        if (debug) {
            System.out.println("a\t" + result);
        }

        if (result.size() == 0) {
            System.out.println("*********\tinput -site parameter: " + site_list + "\t**********");
            System.out.println("*********\tgenome site postion : " + pos_piecse_list + "\t**********");
            System.out.println("*********\tno mutch site selected, program stop\t**********");
            System.exit(1);
        }

        return result;
    }

    /**
     * statistics_freq_for_select_site：pick the selected sites from all sites, write them out and return them
     */
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int,
                                                        String FilePathName, boolean debug) throws IOException {
        // Entries are the same _site_ objects as in all_site_content, not copies, so a change to
        // one shows in both lists. An index outside all_site_content throws
        // IndexOutOfBoundsException.
        ArrayList<_site_> site_content = new ArrayList<_site_>();
        for (int i = 0; i < site_list_int.size(); i++) {
            site_content.add(all_site_content.get(site_list_int.get(i)));
        }
        // Overwrites FilePathName plus ".select_site", using the same columns as
        // statistics_freq_for_all_site.
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
        for (int k = 0; k < site_content.size(); k++) {
            //  out select site information
            fw2.append(site_content.get(k).p_0 + "\t" + site_content.get(k).p_1 + "\t" + site_content.get(k).p_00 + "\t" + site_content.get(k).p_01 + "\t" + site_content.get(k).p_11 + "\t" + site_content.get(k).code_00 + "\t" + site_content.get(k).code_01 + "\t" + site_content.get(k).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }


    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list,
                                             HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        // Same three-way dispatch as deal_site_parameter_2, but all_site_content here holds raw
        // rows whose columns are sites. Each mode also fills selectSiteInfo and rewrites
        // FileName.select_site.
        System.out.print("deal_site_parameter\tstart\t....\t");

        ArrayList<Integer> site_list_int = null;
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_probability**********");
                }
                //有概率值有片段
                site_list_int = comupte_site_list_3(FileName, site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                if (debug) {
                    System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                }
                //无概率值有片段
                site_list_int = comupte_site_list_3(FileName, site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            if (debug) {
                System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            }
            //无概率值无片段
            site_list_int = comupte_site_list_3(FileName, site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }
        System.out.print("\t....\tend\n");
        return site_list_int;
    }

    /**
     * Unlike comupte_site_list_2, an empty selection does not end the process; the empty list is
     * returned. Each branch computes statistics on the transposed chosen columns, so
     * selectSiteInfo follows the order of the returned indices.
     */
    private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type,
                                                   ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index,
                                                   ArrayList<byte[]> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (debug) {
            System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
        }
        ArrayList<byte[]> transpose;
        switch (type) {
            case "probability":// site probability
                String[] _tmp1 = site_list.split(",");
                // selectSiteInfo is rebuilt here and grows in step with result, so entry k of each
                // refers to the same site.
                selectSiteInfo = new ArrayList<_site_>();
                for (int x = 0; x < _tmp1.length; x++) {
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);//片段编号
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        ArrayList<Integer> positions = new ArrayList<>();
                        for (int y = start; y <= end; y++) {
                            positions.add(y);
                        }

                        if (debug) {
                            System.out.println("selected pieces: site\t" + p + "\t" + positions);
                        }

                        // Statistics are computed per fragment over columns start..end, so
                        // infos.get(j) describes site start + j.
                        transpose = trans_select_site_data(all_site_content, positions, debug);
                        // Every fragment rewrites FileName.select_site; after the loop it is
                        // written once more with the chosen sites of all fragments.
                        ArrayList<_site_> infos = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);

                        if (debug) {
                            System.out.println("selected pieces site info size()\t" + infos.size());
                            for (_site_ info : infos) {
                                System.out.println(info.p_0 + "\t" + info.p_1 + "\t" + info.p_00 + "\t" + info.p_01 + "\t" + info.p_11 + "\t" + info.code_00 + "\t" + info.code_01 + "\t" + info.code_11);
                            }
                        }
                        for (int j = 0; j < infos.size(); j++) {
                            // Keeps a site when min(p_0, p_1) is at most the fragment's threshold,
                            // the same test as in comupte_site_list_2.
                            BigDecimal _bd_tmp = infos.get(j).p_0.compareTo(infos.get(j).p_1) == -1 ? infos.get(j).p_0 : infos.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                result.add(start + j);
                                selectSiteInfo.add(infos.get(j));
                            }
                        }
                    }
                }
                // Its return value is discarded. If no site passed, result is empty and the file
                // is left empty.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content, result, debug), FileName + ".select_site", debug);
                System.out.println("selected site in site probability a list\t" + result);
                System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());
                break;
            case "position"://无概率值无片段
                String[] tmp = site_list.split(",");
                for (int y = 0; y < tmp.length; y++) {
                    if (debug) {
                        System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
                    }
                    // Input positions count from 1 and are shifted to 0-based column indices. Any
                    // position at or beyond pos_piecse_list.size() is dropped, so "1,4" with three
                    // pieces keeps only 0.
                    if ((Integer.parseInt(tmp[y]) - 1) < pos_piecse_list.size()) {
                        result.add(Integer.parseInt(tmp[y]) - 1);//-1为算法需要
                    }
                }
                if (debug){
                    System.out.println("site length is: \t"+pos_piecse_list.size());
                    System.out.println("site input is: \t"+site_list);
                    System.out.println("select site covert in program(a) is: \t"+result);
                }
                transpose = trans_select_site_data(all_site_content, result, debug);
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
            case "piecsePosition"://无概率值有片段
                String[] _tmp2 = site_list.split(";");
                for (int x = 0; x < _tmp2.length; x++) {
                    int piecse = Integer.valueOf(_tmp2[x].split(":")[0]);//片段编号
                    // Here the part after the colon is the whole comma list ("3:2,5" gives "2,5"),
                    // so no prefix rewriting is needed as in comupte_site_list_2.
                    String lc = _tmp2[x].split(":")[1];
                    if (pos_startEnd_index.containsKey(piecse)) {
                        String se = pos_startEnd_index.get(piecse).toString();
                        int start = Integer.parseInt(se.split("-")[0]);//片段起始
                        int end = Integer.parseInt(se.split("-")[1]);//片段终止
                        int intervals = end - start + 1;//片段长度
                        String[] parts = lc.split(",");
                        for (String part : parts) {
                            int _locate = Integer.parseInt(part);
                            // Positions count from 1 inside the fragment; any position beyond the
                            // fragment's length is dropped.
                            if (_locate <= intervals) {
                                result.add(start - 1 + _locate);//正确计算location
                            }
                        }
                    }
                }
                transpose = trans_select_site_data(all_site_content, result, debug);
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
        }
        if (debug) {
            System.out.println("comupte_site_list_3\t" + result);
        }
        return result;
    }


    /**
     * transpose: for each selected position, collect that column over all rows
     */
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> positions, boolean debug) {
        // Column positions.get(i) of every row is gathered, in row order, into one new byte array.
        // Rows "012" and "210" with positions [0, 2] give "02" and "20". A row shorter than a
        // requested position makes substring throw StringIndexOutOfBoundsException.
        System.out.print("trans_select_site_data\tstart\t...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_data = new ArrayList<>();
        int siteCount = all_site_content.size();
        for (int i = 0; i < positions.size(); i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < siteCount; j++) {
                if (debug) {
                    System.out.println("(" + i + "/" + positions.size() + "," + j + "/" + siteCount + ")" + "\t" + positions.get(i) + "," + (positions.get(i) + 1));
                }
                // Each row is decoded to a String again for every selected position, so the work
                // grows with positions × rows × row length.
                sb.append(new String(all_site_content.get(j)).substring(positions.get(i), positions.get(i) + 1));
            }
            // getBytes and new String both use the platform default charset, so digit characters
            // survive the round trip unchanged.
            byte[] bytes = sb.toString().getBytes();
            transpose_data.add(bytes);
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is printed only in debug mode, while the start and end markers are always
        // printed.
        if (debug) {
            System.out.print((endTime - startTime) + " ms");
        }
        System.out.println("\t...\tend");
        return transpose_data;
    }



}
