/*
 * Builds per-site frequency statistics from rows of characters, where each '0' counts toward one
 * class and every other character toward the other, and picks which sites to keep from a
 * user-supplied site string. statistics_freq_for_all_site turns each row of its input into p_0,
 * p_1, the three products p_00, p_01 and p_11, and three codes, then writes them to a file. The
 * deal_site_parameter_* methods choose one of three parsing modes from the text of the site
 * string, and the comupte_site_list_* methods turn it into site indexes through
 * pos_startEnd_index, whose values are "start-end" strings. comupte_site_list_3 first transposes
 * raw sample rows into per-site columns with trans_select_site_data. It also stores the chosen
 * sites' statistics in the selectSiteInfo field, so it must run before that field is read.
 * compute_p_nij multiplies the per-site products over every base-3 combination of sites.
 */
package b0_10;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds one piece of mutable state, selectSiteInfo, which only comupte_site_list_3 assigns; every
 * other method works only on its arguments and on the files it writes.
 */
class _step_2 {

    // variable
    ArrayList<_site_> selectSiteInfo; // compute for step_3
    // method
    ArrayList<_site_> statistics_freq_for_all_site(ArrayList<byte[]>data, String filePathName, boolean debug) throws IOException {
        /**
         * output all site content
         */
        System.out.print("statistics_freq_for_all_site\tstart\t....\t");
        // One _site_ is built for each row of data, in row order, so index i of the result
        // describes row i of the input.
        ArrayList<_site_> a = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (debug) System.out.println(i);
            _site_ b = new _site_();
            b.count_0 = 0;
            b.count_1 = 0;
            // The row's bytes are decoded with the default charset, and each character is tested
            // on its own; anything that is not '0', including '1', '2' or stray characters, is
            // counted in count_1.
            String _tmp = new String(data.get(i));
            for (int j = 0; j < _tmp.length(); j++) {
                String tmp = _tmp.substring(j, j + 1);
                if (tmp.equals("0")) b.count_0 = b.count_0 + 1;
                else b.count_1 = b.count_1 + 1;
            }
            // The proportions are divided to 5 decimal places with rounding mode 4, which is
            // half-up; for "0010", count_0=3 and count_1=1 give p_0=0.75000 and p_1=0.25000. An
            // empty row makes the divisor zero, so BigDecimal.divide throws ArithmeticException.
            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, 4);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5, 4);
            // p_00, p_01 and p_11 are p_0², 2·p_0·p_1 and p_1², each at scale 10. With p_0=0.75
            // they are 0.5625, 0.375 and 0.0625, which add up to 1.
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);
            // When p_0 is strictly larger, '0' is the majority and the 00 pattern gets code "0". A
            // tie (p_0 equal to p_1) takes the else branch, so code_00 becomes "2" and code_11
            // becomes "0"; code_01 is "1" in both branches.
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
        // The output file is created or truncated, then written with one tab-separated line per
        // site in the same order as a: p_0, p_1, p_00, p_01, p_11, code_00, code_01, code_11.
        FileWriter fw = new FileWriter(new File(filePathName));
        for (int _tmp = 0; _tmp < a.size(); _tmp++) {
            if (debug) if (_tmp == 0) System.out.println("********** all_site_content start **********");
            String _mp =
                    a.get(_tmp).p_0 + "\t" +
                            a.get(_tmp).p_1 + "\t" +
                            a.get(_tmp).p_00 + "\t" +
                            a.get(_tmp).p_01 + "\t" +
                            a.get(_tmp).p_11 + "\t" +
                            a.get(_tmp).code_00 + "\t" +
                            a.get(_tmp).code_01 + "\t" +
                            a.get(_tmp).code_11 + "\n";
            fw.append(_mp);
            if (debug) if (_tmp == a.size() - 1) System.out.println("********** all_site_content end **********");
        }
        fw.close();
        System.out.print("\t....\tend");
        return a;
    }
    ArrayList<_index_freq> compute_p_nij(ArrayList<_site_> xyz_freq, Integer s_int, boolean debug){
        /*
        computer all possible (p_nij) accroding the xyx_freq
        s_int = site.length
         */
        System.out.print("\n\ncompute_p_nij start\t...\t");
        // bint is 3^s_int, the number of combinations the loop will produce; it is used only in
        // the debug progress line.
        BigInteger bint = BigInteger.valueOf(3).pow(s_int);
        ArrayList<_index_freq> xyz_freq_pos = new ArrayList<>();
        int b=3;
        int[] each_combin = new int[s_int];
        // each_combin works as a base-3 odometer that starts at all zeros. The carry loop never
        // resets index 0, so the loop stops once the leading digit reaches 3, after exactly
        // 3^s_int combinations. s_int must be at least 1, and xyz_freq must hold at least s_int
        // entries.
        while (each_combin[0]!=b){
            String each ="";
            for (int i = 0; i <each_combin.length ; i++) {
                each = each+each_combin[i];
            }
            BigDecimal freq = BigDecimal.ONE;
            // Digit a chooses p_00, p_01 or p_11 of site a, and the product over all digits is the
            // combination's frequency. For s_int=2, the index "12" gets site 0's p_01 times site
            // 1's p_11.
            for (int a = 0; a < each.length(); a++) {
                int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
                if (xyz == 0) freq = freq.multiply(xyz_freq.get(a).p_00);
                if (xyz == 1) freq = freq.multiply(xyz_freq.get(a).p_01);
                if (xyz == 2) freq = freq.multiply(xyz_freq.get(a).p_11);
            }
            _index_freq tmp = new _index_freq();
            tmp.index = each;
            tmp.freq = freq;
            xyz_freq_pos.add(tmp);
            if (debug) System.out.println(xyz_freq_pos.size()+"/"+bint);
            // Incrementing the last digit and carrying leftward whenever a digit reaches 3 yields
            // the indexes in lexicographic order: 00, 01, 02, 10, … 22.
            each_combin[s_int-1]++;
            for (int s = s_int-1; s>0 ; s--) {
                if (each_combin[s]>=b){
                    each_combin[s]=0;
                    each_combin[s-1]++;
                }else break;
            }
        }
        System.out.print("...\tend\n\n");
        return xyz_freq_pos;
    }
    /**
     * Keys are the combination strings and values are the freq values as text; if an index
     * repeats, the later entry overwrites the earlier one.
     */
    HashMap from_ArrayList_to_HashMap(ArrayList<_index_freq> p_nij){
        HashMap a = new HashMap<String,String>();
        for (int i = 0; i < p_nij.size() ; i++) {
            String indexName=p_nij.get(i).index;
            String p=p_nij.get(i).freq.toString();
            a.put(indexName,p);
        }
        return a;
    }
    /**
     * Returns one BigDecimal per entry of site_list_int, so the result size always equals
     * site_list_int.size().
     */
    ArrayList<BigDecimal> deal_beta_vale_list(ArrayList<Integer> site_list_int, ArrayList<BigDecimal> b_list){
        ArrayList <BigDecimal> aa = new ArrayList<>();
        int bs = b_list.size();
        int ss = site_list_int.size();
        // A single value is repeated for every site.
        if (bs == 1){
            for (int i = 0; i <ss; i++) {
                aa.add(b_list.get(bs-1));
            }
        }else if ( bs > ss){
            for (int i = 0; i <ss ; i++) {
                aa.add(b_list.get(i));
            }
        }else {
            // With fewer values than sites, the list is padded with the last given value;
            // b_list=[a,b] and 4 sites give [a,b,b,b].
            for (int i = 0; i <site_list_int.size() ; i++) {
                if (i<bs) aa.add(b_list.get(i)) ;
                else aa.add(aa.get(aa.size()-1));
            }
        }
        return aa;
    }
    ArrayList<BigDecimal> build_grr_random_probability_table(int count){
        ArrayList <BigDecimal> a = new ArrayList<>();
        for (int i = 0; i <count ; i++) {
            // Math.random() is in [0,1), so each entry is a whole number from 0 to 99.
            int b = (int)(Math.random()*100);
            a.add(new BigDecimal(String.valueOf(b)));
        }
        return a;
    }
    ArrayList<Integer> deal_site_parameter_2(String site_list, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content,boolean debug) throws IOException {
        /*
        1. select site in the purpose site postion array
        2. @parameter select site, return a (int array) to step_3
         */
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        // The mode depends only on the text. The substring ":0." selects probability mode, so a
        // threshold must be written as "0.xxx". Any other ":" selects fragment positions, and a
        // string with no ":" is a plain position list.
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) System.out.println("**********deal_site_parameter\tsite_probability b**********");
                site_list_int = comupte_site_list_2(site_list, "site_probability", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
            } else {
                if (debug) System.out.println("**********deal_site_parameter\tsite_fragment_position c**********");
                site_list_int = comupte_site_list_2(site_list, "site_fragment_position", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
            }
        } else {
            if (debug) System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            site_list_int = comupte_site_list_2(site_list, "site_direct_position", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
        }
        System.out.print("\t....\tend");
        return site_list_int;
    }
    private ArrayList<Integer> comupte_site_list_2(String site_list, String site_list_state, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<_site_> all_site_content, boolean debug) throws IOException {
        /*
        method: comupte_site_list

         */
        String[] _tmp1, _tmp2, tmp;
        ArrayList<Integer> a = new ArrayList<>();
        if (debug) System.out.println("site_list\t" + site_list + "\tpos_piecse_list\t" + pos_piecse_list);
        switch (site_list_state) {
            case "site_probability":
                /*
                input site content: "site:p,site:p"
                output: p <= site.p
                 */

                _tmp1 = site_list.split(",");
                for (int x = 0; x < _tmp1.length; x++) {
                    // Each comma-separated entry must look like "piece:probability"; a missing ":"
                    // part makes the [1] access throw.
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    // The key is looked up as a boxed Integer, so the map must have been filled
                    // with Integer keys. Pieces that are not in the map are skipped without a
                    // message.
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        for (int j = start; j <= end; j++) {
                            // _bd_tmp is the minor proportion, the smaller of p_0 and p_1; on a
                            // tie both are equal.
                            BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content.get(j).p_0 : all_site_content.get(j).p_1;
                            // "!= 1" keeps a site when its minor proportion is at most pro. For
                            // "3:0.1" with piece 3 mapped to "10-14", sites 10 to 14 whose minor
                            // proportion is ≤ 0.1 are added.
                            if (_bd_tmp.compareTo(pro) != 1) {
                                a.add(j);
                            }
                        }
                    }
                }
                break;
            case "site_fragment_position":
                /*
                input site content:
                site:p0,p1;site:p2,..,pn
                output: [site:pn]

                1. deal with the prupose
                 */

                _tmp2 = site_list.split(";");
                String prupose = "";
                for (int x = 0; x < _tmp2.length; x++) {
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    if (pos_startEnd_index.containsKey(p)) {
                        // Every position is given its own piece prefix, so "3:2,5" becomes
                        // "3:2,3:5". Joining all entries with commas lets the second pass treat
                        // each position alike.
                        _tmp2[x] = _tmp2[x].replace(",", "," + p + ":");
                        prupose = prupose + _tmp2[x] + ",";
                    }
                }
                // The trailing comma is removed. If no piece in the input exists in the map, the
                // program exits with status 1.
                if (prupose.length() != 0) prupose = prupose.substring(0, prupose.length() - 1);
                else {
                    System.out.println("**********\tyour input site not in the data\t**********");
                    System.exit(1);
                }
                if (debug) System.out.println("prupose\t" + prupose + "\thashmap\t" + pos_startEnd_index);

                /*
                2. get the site fro purpose
                 */
                _tmp2 = prupose.split(",");
                for (int x = 0; x < _tmp2.length; x++) {
                    int p = Integer.valueOf(_tmp2[x].split(":")[0]);
                    int lc = Integer.parseInt(_tmp2[x].split(":")[1]);
                    String se = pos_startEnd_index.get(p).toString();
                    int start = Integer.parseInt(se.split("-")[0]);
                    int end = Integer.parseInt(se.split("-")[1]);
                    int intervals = end - start + 1;
                    // Positions are 1-based inside the piece. With piece 3 at "10-14", 5 sites
                    // long, position 2 gives index 11, and position 6 is beyond the piece and is
                    // dropped.
                    if (lc <= intervals) {
                        a.add(start - 1 + lc);
                    }
                }
                break;
            case "site_direct_position":
                /*
                input site content:
                site_p1,site_p2,...,site_pn
                output: [site_pn]
                 */

                tmp = site_list.split(",");
                // The last number in the list sets how many leading entries are taken, limited to
                // pos_piecse_list.size() and to the number of entries given.
                int small = Integer.parseInt(tmp[tmp.length - 1]) > pos_piecse_list.size() ? pos_piecse_list.size() : Integer.parseInt(tmp[tmp.length - 1]);
                for (int y = 0; y < small && y < tmp.length; y++) {
                    // The listed numbers are added as given, with no offset and no check against
                    // the map.
                    a.add(Integer.parseInt(tmp[y]));
                }
                break;
        }
        if (debug) System.out.println("a\t" + a);
        // In all three modes an empty selection ends the program with status 1 after printing the
        // input and the piece list.
        if (a.size() == 0){
            System.out.println("*********\tinput -site parameter: " + site_list + "\t**********");
            System.out.println("*********\tgenome site postion : " + pos_piecse_list + "\t**********");
            System.out.println("*********\tno mutch site selected, program stop\t**********");
            System.exit(1);
        }
        return a;
    }
    ArrayList<_site_> statistics_freq_for_select_site_2(ArrayList<_site_> all_site_content, ArrayList<Integer> site_list_int, String FilePathName, boolean debug) throws IOException {
        /*
        method: statistics_freq_for_select_site_2;
         */

        ArrayList<_site_> site_content = new ArrayList<>();
        // The result shares the same _site_ objects as all_site_content, and every index must be a
        // valid position in that list.
        for (int i = 0; i < site_list_int.size(); i++) site_content.add(all_site_content.get(site_list_int.get(i)));
        // The selected rows are written next to the given path with the suffix ".select_site", in
        // the same column layout as statistics_freq_for_all_site.
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
        for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
            fw2.append(site_content.get(_tmp).p_0 + "\t" +
                    site_content.get(_tmp).p_1 + "\t" +
                    site_content.get(_tmp).p_00 + "\t" +
                    site_content.get(_tmp).p_01 + "\t" +
                    site_content.get(_tmp).p_11 + "\t" +
                    site_content.get(_tmp).code_00 + "\t" +
                    site_content.get(_tmp).code_01 + "\t" +
                    site_content.get(_tmp).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }

    ArrayList<Integer> deal_site_parameter_3(String FileName, ArrayList<byte[]> all_site_content, String site_list, HashMap pos_startEnd_index, ArrayList<Integer> pos_piecse_list, boolean debug) throws IOException{
        /*
        1. select site in the purpose site postion array
        2. @parameters select site, return a (int array) to step_3
         */
        System.out.print("deal_site_parameter\tstart\t....\t");
        ArrayList<Integer> site_list_int = null;
        // The mode rules match deal_site_parameter_2, but here all_site_content is the raw row
        // data, which comupte_site_list_3 transposes itself.
        if (site_list.contains(":")) {
            if (site_list.contains(":0.")) {
                if (debug) System.out.println("**********deal_site_parameter\tsite_probability**********");
                site_list_int = comupte_site_list_3(FileName,site_list, "probability", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
            } else {
                if (debug) System.out.println("**********deal_site_parameter\tsite_fragment_position**********");
                site_list_int = comupte_site_list_3(FileName,site_list, "piecsePosition", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
            }
        } else {
            if (debug) System.out.println("**********deal_site_parameter\tsite_direct_position**********");
            site_list_int = comupte_site_list_3(FileName,site_list, "position", pos_piecse_list, pos_startEnd_index,all_site_content, debug);
        }
        System.out.print("\t....\tend\n");
        return site_list_int;
    }
    private ArrayList<Integer> comupte_site_list_3(String FileName,String site_list, String type, ArrayList<Integer> pos_piecse_list, HashMap pos_startEnd_index, ArrayList<byte[]> all_site_content, boolean debug) throws IOException{
        /*
        method: comupte_site_list_3
        type: probability,position, piecsePosition
                1). probability: String list and (site and probability)
                2). position: String list of sites
                3). piecsePosition: String array

         */

        ArrayList<Integer> a = new ArrayList<>();
        String[] _tmp1;
        String[] _tmp2;
        String[] tmp;
        if (debug) System.out.println("site_list\t" + site_list + "\npos_piecse_list\t" + pos_piecse_list + "\npos_startEnd_index\t" + pos_startEnd_index);
        ArrayList<byte[]> transpose;
        switch (type) {
            /*
                site probability
                String: site_list
                1. convert site list to (select site info.) a
                2. convert a (select site info) to split.site for computing
                3. comput(select site info)
                4. get all site a's site info for (probability)
                5. return all site a site info for probability site list
                 */
            case "probability":
                _tmp1 = site_list.split(",");
                // selectSiteInfo is replaced with a new list each time this mode runs, so it holds
                // only the sites chosen by this call.
                selectSiteInfo = new ArrayList<>();
                for (int x = 0; x < _tmp1.length; x++) {
                    // convert site list to (select site info) list
                    int p = Integer.parseInt(_tmp1[x].split(":")[0]);
                    BigDecimal pro = new BigDecimal(_tmp1[x].split(":")[1]);
                    if (pos_startEnd_index.containsKey(p)) {
                        String se = pos_startEnd_index.get(p).toString();
                        int start = Integer.parseInt(se.split("-")[0]);
                        int end = Integer.parseInt(se.split("-")[1]);
                        ArrayList<Integer> _tmp = new ArrayList<>();
                        // _tmp lists every index of the piece from start to end inclusive, so the
                        // piece's columns can be transposed and scored together.
                        for (int y = start; y <= end; y++) {
                            _tmp.add(y);
                        }
                        // all site -> select site
                        if (debug) System.out.println("selected pieces: site\t" + p + "\t" + _tmp);
                        // Within a piece, index j of t and of s corresponds to the global site
                        // start + j.
                        ArrayList<byte[]> t = trans_select_site_data(all_site_content, _tmp, debug);
                        // Each call recreates FileName.select_site. After the loop, it is written
                        // once more with the chosen sites of all pieces.
                        ArrayList<_site_> s = statistics_freq_for_all_site(t, FileName + ".select_site", debug);
                        if (debug) {
                            System.out.println("selected pieces site info size()\t" + s.size());
                            for (_site_ aa : s) {
                                System.out.println(aa.p_0 + "\t" +
                                        aa.p_1 + "\t" +
                                        aa.p_00 + "\t" +
                                        aa.p_01 + "\t" +
                                        aa.p_11 + "\t" +
                                        aa.code_00 + "\t" +
                                        aa.code_01 + "\t" +
                                        aa.code_11);
                            }
                        }
                        // select site -> all site
                        for (int j = 0; j < s.size(); j++) {
                            // The same minor-proportion test as in comupte_site_list_2 is used. It
                            // is applied to statistics computed from the raw columns rather than
                            // to precomputed entries.
                            BigDecimal _bd_tmp = s.get(j).p_0.compareTo(s.get(j).p_1) == -1 ? s.get(j).p_0 : s.get(j).p_1;
                            if (_bd_tmp.compareTo(pro) != 1) {
                                // The global index goes into a, and its statistics go into
                                // selectSiteInfo, so both lists stay aligned entry by entry.
                                a.add(start + j);
                                selectSiteInfo.add(s.get(j));
                            }
                        }
                    }
                }
                // After all pieces are done, the selected columns are transposed and scored again,
                // so that ".select_site" lists only the chosen sites in the order of a.
                statistics_freq_for_all_site(trans_select_site_data(all_site_content, a, debug), FileName + ".select_site", debug);
                System.out.println("selected site in site probability a list\t" + a);
                System.out.println("selected site in site probability site info list\t" + selectSiteInfo.size());
                break;

            /*
             @purpose: site list

             1. convert String list to ArrayList<int>
            **************convert all site to select site**************
            2. trans_ select_ site_ data
            3. statistics_ freq_ for_ all_ Site (direct statistics function)
             */
            case "position":
                tmp = site_list.split(",");
                for (int y = 0; y < tmp.length; y++) {
                    if (debug) System.out.println(y + "/" + tmp.length + "\t" + tmp[y]);
                    // Input positions are 1-based and are stored 0-based, so "1,5" becomes [0,4].
                    // Only values whose 0-based form is below pos_piecse_list.size() are kept.
                    if (Integer.parseInt(tmp[y]) - 1 < pos_piecse_list.size()) a.add(Integer.parseInt(tmp[y]) - 1);
                }
                if (debug) {
                    System.out.println("site length is: \t" + pos_piecse_list.size());
                    System.out.println("site input is: \t" + site_list);
                    System.out.println("select site covert in program(a) is: \t" + a);
                }
                transpose = trans_select_site_data(all_site_content, a, debug);
                // Here the per-site statistics of the selected columns become selectSiteInfo
                // directly, in the order of a.
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
            case "piecsePosition":
            /*
            @input
            site_list: piecsePosition:0:search_range array
            pos_piecse_list: each pieces length
            pos_startEnd_index: hashmap(pieces,start-stop)
            all_site_content

            1. convert all site piecse position in the site_list into one site_list
             */

                _tmp2 = site_list.split(";");
                for (int x = 0; x < _tmp2.length; x++) {
                    // The format is "piece:l0,l1;piece:l2". Each location is 1-based inside its
                    // piece and maps to start - 1 + location, as in comupte_site_list_2. Unlike
                    // that method, an empty result does not stop the program.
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
                                a.add(start - 1 + _locate);
                            }
                        }
                    }
                }
                // The chosen columns are transposed and scored in the order of a, and the
                // statistics are kept in selectSiteInfo.
                transpose = trans_select_site_data(all_site_content, a, debug);
                selectSiteInfo = statistics_freq_for_all_site(transpose, FileName + ".select_site", debug);
                break;
        }
        if (debug) System.out.println("comupte_site_list_3\t" + a);
        return a;
    }
    /**
     * Builds one output row per index in a. Row i is the character at column a.get(i) taken from
     * every input row in order, which turns sample rows into site columns.
     */
    private ArrayList<byte[]> trans_select_site_data(ArrayList<byte[]> all_site_content, ArrayList<Integer> a, boolean debug){
        System.out.print("trans_select_site_data\tstart\t...\t");
        long startTime = System.currentTimeMillis();
        ArrayList<byte[]> transpose_data = new ArrayList<>();
        byte[] b;
        int y = all_site_content.size();
        for (int i = 0; i <a.size() ; i++) {
            StringBuilder sb =new StringBuilder();
            for (int j = 0; j <y; j++) {
                if (debug) System.out.println("("+i+"/"+a.size()+","+j+"/"+y+")"+"\t"+a.get(i)+","+(a.get(i)+1));
                // Each input row must be longer than the largest index in a. For rows "012" and
                // "210" and a=[2], the column produced is "20".
                sb.append(new String(all_site_content.get(j)).substring(a.get(i),a.get(i)+1));
            }
            // The assembled column is encoded back to bytes with the default charset, so
            // statistics_freq_for_all_site can decode it the same way.
            b = sb.toString().getBytes();
            transpose_data.add(b);
        }
        long endTime=System.currentTimeMillis();
        if (debug) System.out.print(endTime-startTime+" ms");
        System.out.println("\t...\tend");
        return transpose_data;
    }
}
