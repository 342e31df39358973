/*
 * Turns rows of '0'/other characters into per-site shares of 0 and 1, the derived pair shares
 * p_00, p_01 and p_11, and a 0/1/2 code, and writes each site as a tab-separated line. A -site
 * text is resolved to column indexes in one of three forms. deal_site_parameter_3 picks the form
 * and comupte_site_list_3 resolves it. trans_select_site_data then turns the chosen columns into
 * rows, and statistics_freq_for_all_site computes and writes their figures, which end up in the
 * shared field selectSiteInfo. The _2 path selects from a list of already computed _site_ objects
 * instead. compute_p_nij combines per-site pair shares over every base-3 index string.
 */
package b0_9;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

class _step_2 {

    /**
     * Filled only by comupte_site_list_3, which replaces it for each of its three forms; it stays
     * null until then.
     */
    ArrayList<_site_> selectSiteInfo;

    /**
     * statistics base frequence(0/1), frequence(0/x1/x2), strategy, and write out results
     *
     * @param data       all site content of input -f file
     * @param filePathName    -site 0.2 out put file path
     * @param debug      output infomation switch
     * @return array of all site content
     * @throws IOException file write in error
     */
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]> data, String filePathName, boolean debug) throws IOException {
        System.out.print("statistics_freq_for_all_site\tstart\t....\t");
        ArrayList<_site_> sites = new ArrayList<>();
        // Each byte[] is taken as one site, and each of its characters as one observation of that
        // site.
        for (int i = 0; i < data.size(); i++) {
            if (debug) System.out.println(i);
            // initiation
            _site_ site = new _site_();
            site.count_0 = 0;
            site.count_1 = 0;

            // compute code 0\1 counts
            String _tmp = new String(data.get(i));
            // Only the character '0' counts as 0; every other character, including letters or
            // spaces, raises count_1. The bytes are decoded with the platform default charset.
            for (int j = 0; j < _tmp.length(); j++) {
                String tmp = _tmp.substring(j, j + 1);
                if (tmp.equals("0")) {
                    site.count_0++;
                } else {
                    site.count_1++;
                }
            }

            // compute 0\1 frequency
            site.p_0 = new BigDecimal(String.valueOf(site.count_0)).divide(
                    new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))),
                    5, BigDecimal.ROUND_HALF_UP);
            // Both shares use the same divisor count_0+count_1, to five decimals rounded half up.
            // An empty row makes that divisor zero, and divide throws ArithmeticException.
            // Example: "0010" gives count_0=3 and count_1=1, so p_0=0.75000 and p_1=0.25000.
            site.p_1 = new BigDecimal(String.valueOf(site.count_1)).divide(
                    new BigDecimal(String.valueOf(site.count_0)).add(new BigDecimal(String.valueOf(site.count_1))),
                    5, BigDecimal.ROUND_HALF_UP);

            // compute 00\01\11 frequency
            site.p_00 = site.p_0.pow(2);
            // p_00 and p_11 are squares and p_01 is twice the product, so with p_0+p_1=1 the three
            // add to 1. Continuing the example, they are 0.5625000000, 0.3750000000 and
            // 0.0625000000.
            site.p_01 = site.p_0.multiply(site.p_1).multiply(new BigDecimal("2"));
            site.p_11 = site.p_1.pow(2);

            // 编码策略，谁的频率越大，谁的编码越小
            if (site.p_0.compareTo(site.p_1) == 1) {
                // The code "0" goes to the pair built from the larger share. The example
                // (p_0=0.75) gets 00→0, 01→1, 11→2. On a tie the compareTo result is 0, so the
                // else branch gives 00→2 and 11→0.
                site.code_00 = "0";
                site.code_01 = "1";
                site.code_11 = "2";
            } else {
                site.code_00 = "2";
                site.code_01 = "1";
                site.code_11 = "0";
            }

            // add to output arraylist
            sites.add(site);
        }

        // split 00,01,11 code with /t, rows find with /n
        FileWriter fw = new FileWriter(new File(filePathName));
        // One line per site with eight tab-separated columns: p_0, p_1, p_00, p_01, p_11, then the
        // three codes. FileWriter without an append flag replaces any earlier content of the file.
        for (int _tmp = 0; _tmp < sites.size(); _tmp++) {
            if (debug) {
                if (_tmp == 0) System.out.println("********** all_site_content start **********");
            }
            String _mp = sites.get(_tmp).p_0 + "\t" + sites.get(_tmp).p_1 + "\t" + sites.get(_tmp).p_00 + "\t" + sites.get(_tmp).p_01 + "\t" + sites.get(_tmp).p_11 + "\t" + sites.get(_tmp).code_00 + "\t" + sites.get(_tmp).code_01 + "\t" + sites.get(_tmp).code_11 + "\n";
            fw.append(_mp);
            if (debug) {
                if (_tmp == sites.size() - 1) System.out.println("********** all_site_content end **********");
            }
        }
        // The writer is closed only when no write throws; an IOException leaves it open and
        // propagates.
        fw.close();

        System.out.print("\t....\tend");
        return sites;
    }

    /**
     * compute each site+site permutation frequence, return ArrayList<>
     *
     * @param xyz_freq(ArrayList<_site_>) xyz_freq file
     * @param s_int                       -s parameter
     * @return ArrayList<_index_freq> list
     */
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug) {
        System.out.print("\n\ncompute_p_nij start\t...\t");
        // 3^s_int is the number of index strings produced, and here it is used only in the debug
        // progress line.
        BigInteger bint = BigInteger.valueOf(3).pow(s_int);
        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<>();
        int limit = 3;
        // Works as an odometer of s_int base-3 digits starting at all zeros. s_int must be at
        // least 1, or each_combin[0] throws, and xyz_freq must hold at least s_int sites.
        int[] each_combin = new int[s_int];
        // The leading digit is never reset by the carry loop, so reaching 3 ends the enumeration.
        while (each_combin[0] < limit) {

            // 重新赋值，每次都从0.0.0.0....
            String each = "";
            // Each digit is 0, 1 or 2, so the string has exactly one character per site position.
            for (int i = 0; i < each_combin.length; i++) {
                each = each + each_combin[i];
            }

            // 计算每一个index对应的频率
            BigDecimal freq = BigDecimal.ONE;
            // Character pos selects which pair share of site pos joins the product. Example: with
            // site 0 at p_00=0.5625 and site 1 at p_11=0.0625, index "02" gets 0.03515625.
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

            _index_freq tmp = new _index_freq();
            tmp.index = each;
            tmp.freq = freq;
            xyz_freq_pos.add(tmp);


            if (debug) System.out.println(xyz_freq_pos.size() + "/" + bint);

            // 小于limit情况
            each_combin[s_int - 1] = each_combin[s_int - 1] + 1;

            // carry over into the previous digit (base limit)
            for (int s = s_int - 1; s > 0; s--) {
                // The carry runs right to left in one pass, so carries cascade. For s_int=3,
                // [0,2,2] becomes [0,2,3], then [0,3,0], then [1,0,0].
                if (each_combin[s] >= limit) {
                    each_combin[s] = 0;
                    each_combin[s - 1] = each_combin[s - 1] + 1;
                }
            }
        }
        System.out.print("...\tend\n\n");
        // Holds 3^s_int entries in lexicographic order, from "00…0" to "22…2", so index strings
        // are unique.
        return xyz_freq_pos;
    }

    /**
     * ArrayList<_index_freq> to HashMap<String,String>
     *
     * @param p_nij p_nij file
     * @return HashMap<String, String>
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij) {
        // A raw map from index string to frequency text; a repeated index would keep the last
        // frequency.
        HashMap result = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String indexName = p_nij.get(i).index;
            // BigDecimal.toString switches to exponent form for very small values, so long
            // products can appear as, for example, "1.000E-7".
            String freq = p_nij.get(i).freq.toString();
            result.put(indexName, freq);
        }
        return result;
    }

    /**
     * @param site_list_int    ArrayList<Integer>
     * @param b_list(BigDecimal) parameter list
     */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list) {
        ArrayList<BigDecimal> result = new ArrayList<>();
        int betaSize = b_list.size();
        int siteSize = site_list_int.size();
        // A single beta is repeated once per site. Example: 4 sites and [b] give [b,b,b,b].
        if (betaSize == 1) {
            for (int i = 0; i < siteSize; i++) {
                result.add(b_list.get(betaSize - 1));
            }
        } else {
            // With more betas than sites, the first siteSize betas are kept. This branch is also
            // taken when the counts are equal.
            if (betaSize > siteSize) {
                // b_list 比 site_list_int 长,按site_list_int 长度来
                for (int i = 0; i < siteSize; i++) {
                    result.add(b_list.get(i));
                }
            } else { // b_list 比 site_list_int 短，不足从后面来
                // With betas no more than sites, the betas are copied and the last one fills the
                // rest. Example: 5 sites and [a,b] give [a,b,b,b,b]. An empty b_list with sites
                // present makes result.get(-1) throw IndexOutOfBoundsException.
                for (int i = 0; i < site_list_int.size(); i++) {
                    if (i < betaSize) {
                        result.add(b_list.get(i));
                    } else {
                        result.add(result.get(result.size() - 1));
                    }
                }
            }
        }
        return result;
    }


    ArrayList<BigDecimal> build_grr_random_probability_table(int count) {
        ArrayList<BigDecimal> table = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each entry is a whole number from 0 to 99, because Math.random() is below 1 and the
            // cast truncates. A count of zero or less gives an empty table.
            int value = (int) (Math.random() * 100);
            table.add(new BigDecimal(String.valueOf(value)));
        }
        return table;
    }

    /**
     * deal with site(-site) parameter
     *
     * @param site_list            site(-site) parameter
     * @param pos_piecse_list      length of each piece [1000,2000...]
     * @param pos_startEnd_index   (pieceNumber:start-end)
     * @param all_site_content     [all site content]
     * @param debug                switch
     * @return ArrayList<Integer>
     * @throws IOException
     */
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        // The form is chosen from the text alone. "1:0.05" is a probability cutoff per piece,
        // "1:3,5;2:7" gives positions within pieces, and "4,6,2" gives direct values. A cutoff
        // written without ":0.", such as "1:1", falls into the piece-position form.
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) System.out.println("**********deal_site_parameter\tsite_probability b**********");
                site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                if (debug)
                    System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
                site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            if (debug) System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }
        System.out.print("\t....\tend");
        return site_list_int;
    }

    /**
     * translate -site input to program easy use (1,2,3...)
     *
     * @param site_list          -site input list
     * @param site_list_state    -site parameter state: site_probability;site_fragment_position;site_direct_position
     * @param pos_piecse_list    length of each piece [1000,2000...]
     * @param pos_startEnd_index pos parameter hashmap (piece number:start:end)
     * @param all_site_content   output array of all site content
     * @param debug              output infomation switch
     * @return ArrayList<Integer> result
     * @throws IOException file write in error
     */
    private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> result = new ArrayList<>();
        if (debug) System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list + "");
        // Any other state string leaves result empty, which reaches the exit below.
        switch (site_list_state) {
            case "site_probability":
                String[] _tmp1 = site_list.split(",");
                for (int x = 0; x < _tmp1.length; x++) {
                    // Each comma entry must be "piece:cutoff", or split(":")[1] throws.
                    int site = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    // The map must use Integer keys and values whose toString is "start-end".
                    // Pieces absent from it are skipped without notice.
                    if (pos_startEnd_index.containsKey(site)) {
                        String se = pos_startEnd_index.get(site).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        for (int j = start; j <= end; j++) {
                            // Takes the smaller of p_0 and p_1; a site is kept when that minor
                            // share is at or below the cutoff. The indexes j address
                            // all_site_content directly, from start through end inclusive.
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
                    int site = Integer.valueOf(_tmp2[x].split(":")[0]);
                    if (pos_startEnd_index.containsKey(site)) {

                        // Rewrites "2:3,5" as "2:3,2:5", so every position carries its piece after
                        // the later split on commas.
                        _tmp2[x] = _tmp2[x].replace(",", "," + site + ":");

                        prupose = prupose + _tmp2[x] + ",";
                    }
                }
                // Drops the trailing comma. If no piece was found in the map, the process ends
                // with status 1.
                if (prupose.length() != 0) prupose = prupose.substring(0, prupose.length() - 1);
                else {
                    System.out.println("**********\tyour input site not in the data\t**********");
                    System.exit(1);
                }
                if (debug) System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);
                _tmp2 = prupose.split(",");
                for (int x = 0; x < _tmp2.length; x++) {
                    int site = Integer.valueOf(_tmp2[x].split(":")[0]);
                    int lc = Integer.parseInt(_tmp2[x].split(":")[1]);
                    String se = pos_startEnd_index.get(site).toString();
                    int start = Integer.parseInt(se.split("-")[0]);
                    int end = Integer.parseInt(se.split("-")[1]);
                    int intervals = end - start + 1;
                    // lc counts from 1 within the piece. Example: piece 2 spanning "100-199" and
                    // lc=3 gives 102, and lc above 100 is dropped.
                    if (lc <= intervals) {
                        result.add(start + lc -1 );
                    }
                }
                break;
            case "site_direct_position":
                String[] tmp = site_list.split(",");
                // The number of entries taken is the smaller of the last listed value and the
                // piece count, and never more than the listed entries. Values are used as given,
                // with no 1-based shift. For "4,6,2" with 5
                // pieces, only 4 and 6 are taken.
                int small = Integer.parseInt(tmp[tmp.length - 1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(tmp[tmp.length - 1]);
                for (int y = 0; y < small && y < tmp.length; y++) {
                    result.add(Integer.parseInt(tmp[y]) );
                }
                break;
        }
        if (debug) System.out.println("a\t" + result);
        // An empty selection, whatever the form, ends the whole process with status 1 rather than
        // returning.
        if (result.size() == 0) {
            System.out.println("*********\tinput -site parameter: " + site_list + "\t**********");
            System.out.println("*********\tgenome site postion : " + pos_piecse_list + "\t**********");
            System.out.println("*********\tno mutch site selected, program stop\t**********");
            System.exit(1);
        }
        return result;
    }

    /**
     * select site frequence
     *
     * @param all_site_content   [all site frequence]
     * @param site_list_int      [selected site(form 1 -- n]
     * @param FilePathName       -site 分析output 文件位置
     * @param debug              output infomation switch
     * @return PSPC model probability table
     * @throws IOException file write in error
     */
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException {
        ArrayList<_site_> site_content = new ArrayList<>();
        for (int i = 0; i < site_list_int.size(); i++) {
            // The same _site_ objects are placed in the new list, so changes through either list
            // are seen by both.
            site_content.add(all_site_content.get(site_list_int.get(i)));
        }

        // write out to file -> -f fileName.select_site
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
        // The eight columns match statistics_freq_for_all_site, written to FilePathName plus
        // ".select_site".
        for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
            fw2.append(site_content.get(_tmp).p_0 + "\t" + site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t" + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t" + site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t" + site_content.get(_tmp).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }

    /**
     * deal with site(-site) parameter
     */
    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException {
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        // Uses the same text rules as deal_site_parameter_2, but passes type labels that
        // comupte_site_list_3 recognises.
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) System.out.println("**********deal_site_parameter\tsite_probability**********");
                site_list_int = comupte_site_list_3(FileName, site_list, "probability", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            } else {
                if (debug)
                    System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                site_list_int = comupte_site_list_3(FileName, site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
            }
        } else {
            if (debug) System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            site_list_int = comupte_site_list_3(FileName, site_list, "position", pos_piecse_list, pos_startEnd_index, all_site_content, debug);
        }
        System.out.print("\t....\tend\n");
        return site_list_int;
    }

    private ArrayList<Integer> comupte_site_list_3(String FileName, String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException {
        ArrayList<Integer> result = new ArrayList<>();
        if (debug)
            System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
        ArrayList<byte[]> transpose;
        switch (type) {
            case "probability":
                String[] _tmp1 = site_list.split(",");
                // Reset before the loop, so it holds exactly the infos of the sites added to
                // result below, in the same order.
                selectSiteInfo = new ArrayList<>();
                for (int x = 0; x < _tmp1.length; x++) {
                    int site = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(site)) {
                        String se = pos_startEnd_index.get(site).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        ArrayList<Integer> _tmp = new ArrayList<>();
                        for (int y = start; y <= end; y++) {
                            _tmp.add(y);
                        }

                        if (debug) System.out.println("selected pieces: site\t" + site + "\t" + _tmp);
                        // The piece's columns become one row each, so statistics_freq_for_all_site
                        // sees one site per selected column.
                        ArrayList<byte[]> data = trans_select_site_data(all_site_content, _tmp, debug);

                        // 变型成_site_
                        ArrayList<_site_> infos = statistics_freq_for_all_site(data, FileName + ".select_site", debug);


                        if (debug) {
                            System.out.println("selected pieces site info size()\t" + infos.size());
                            for (_site_ info : infos) {
                                System.out.println(info.p_0 + "\t" + info.p_1 + "\t" + info.p_00 + "\t" + info.p_01 + "\t" + info.p_11 + "\t" + info.code_00 + "\t" + info.code_01 + "\t" + info.code_11);
                            }
                        }

                        // Entry j of infos is column start+j, because the piece columns were
                        // listed in order from start. The rule is the same
                        // minor-share-at-or-below-cutoff test as in comupte_site_list_2.
                        for (int j = 0; j < infos.size(); j++) {
                            BigDecimal _bd_tmp = infos.get(j).p_0.compareTo(infos.get(j).p_1) == -1 ? infos.get(j).p_0 : infos.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                result.add(start + j);
                                selectSiteInfo.add(infos.get(j));
                            }
                        }
                    }
                }
                // Each piece's statistics call overwrote FileName+".select_site". This last call
                // rewrites it with only the kept columns; with none kept the file ends up empty,
                // and there is no exit here.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content, result, debug), FileName + ".select_site", debug);
                System.out.println("selected site in site probability a list\t" + result);
                System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());
                break;
            case "position":
                String[] tmp = site_list.split(",");
                // Values count from 1 and are stored minus 1. Entries are kept only when below the
                // number of pieces in pos_piecse_list, and values are not checked against row
                // length.
                for (int y = 0; y < tmp.length; y++) {
                    if (debug) System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
                    // 表达的是第n个位点，[]内下标是n-1
                    if (Integer.parseInt(tmp[y]) - 1 < pos_piecse_list.size())
                        result.add(Integer.parseInt(tmp[y]) - 1);
                }
                if (debug) {
                    System.out.println("site length is: \t" + pos_piecse_list.size());
                    System.out.println("site input is: \t" + site_list);
                    System.out.println("select site covert in program(a) is: \t" + result);
                }

                // 获取筛选的频率
                transpose = trans_select_site_data(all_site_content, result, debug);
                // Replaces selectSiteInfo with the figures of the chosen columns, in the order
                // given, and writes the same ".select_site" file.
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
            case "piecsePosition":
                String[] _tmp2 = site_list.split(";");
                for (int x = 0; x < _tmp2.length; x++) {
                    int piecse = Integer.valueOf(_tmp2[x].split(":")[0]);
                    String lc = _tmp2[x].split(":")[1];
                    if (pos_startEnd_index.containsKey(piecse)) {
                        String se = pos_startEnd_index.get(piecse).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        int intervals = end - start + 1;
                        String[] locate = lc.split(",");
                        for (String pos : locate) {
                            int _locate = Integer.parseInt(pos);
                            // As in the fragment form of comupte_site_list_2, positions count from
                            // 1 within the piece and are dropped past its length. Unlike it, an
                            // entry without ":" throws, and no piece found yields an empty result
                            // instead of an exit.
                            if (_locate <= intervals) {
                                result.add(start + _locate -1);
                            }
                        }
                    }
                }
                // 获取筛选的频率
                transpose = trans_select_site_data(all_site_content, result, debug);
                // The figures follow result order, which is entry order, with duplicates kept if a
                // position is listed twice.
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
        }
        if (debug) System.out.println("comupte_site_list_3\t" + result);
        // Holds 0-based column indexes into each byte[] row of the input, not indexes into a list
        // of _site_.
        return result;
    }

    /**
     * translate -f input data file
     *
     * @param all_site_content  every counst of site
     * @param positions         ArrayList<Integer> of selected position
     * @param debug             switch
     * @return ArrayList<byte[]>
     */
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> positions, boolean debug) {
        System.out.print("trans_select_site_data\tstart\t...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_data = new ArrayList<>();
        int siteCount = all_site_content.size();
        // Transposes: output row i is column positions.get(i) read down every input row. Example:
        // rows "010" and "110" with positions [0,2] give "01" and "00".
        for (int i = 0; i < positions.size(); i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < siteCount; j++) {
                if (debug)
                    System.out.println("(" + i + "/" + positions.size() + "," + j + "/" + siteCount + ")\t" + positions.get(i) + "," + (positions.get(i) + 1));
                // Every input row must be longer than the requested column, or substring throws
                // StringIndexOutOfBoundsException. Each row is decoded again for every position,
                // so the work grows with positions times rows times row length.
                sb.append(new String(all_site_content.get(j)).substring(positions.get(i), positions.get(i) + 1));
            }
            // Encoded with the platform default charset, so a row holds one byte per input row for
            // single-byte characters.
            byte[] bytes = sb.toString().getBytes();
            transpose_data.add(bytes);
        }
        long endTime = System.currentTimeMillis();
        if (debug) System.out.print((endTime - startTime) + " ms");
        System.out.println("\t...\tend");
        return transpose_data;
    }

}
