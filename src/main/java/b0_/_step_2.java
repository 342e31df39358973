/*
 * Computes allele and genotype frequencies for the per-site columns of sampled haplotypes and
 * turns user site specifications into 0-based site indexes. It then builds joint genotype
 * frequencies over a list of sites. statistics_freq_for_all_site gives per-site records, and
 * deal_site_parameter uses them when filtering by frequency. statistics_freq_for_select_site gives
 * the same record layout for chosen indexes. compute_p_nij multiplies the p_00, p_01 and p_11
 * values of a site record list over every genotype combination, and from_LinkedList_to_HashMap
 * keys that result by the genotype string. deal_beta_vale_list fits a value list to the site
 * count, and build_grr_random_probability_table draws random whole numbers.
 */
package b0_;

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

    LinkedList<_site_> statistics_freq_for_all_site(LinkedList<LinkedList<String>> data, String filePathName)
            throws IOException {
        LinkedList<_site_> a = new LinkedList<>();
        for (int i = 0; i < data.size(); i++) {
            _site_ b = new _site_();
            b.count_0 = 0;
            b.count_1 = 0;
            for (int j = 0; j < data.get(i).size(); j++) {
                String tmp = data.get(i).get(j);
                // Any value other than "0" counts as allele 1.
                if (tmp.equals("0")) {
                    b.count_0++;
                } else {
                    b.count_1++;
                }
            }
            // Frequencies use 5 decimal places, and the genotype values are p², 2pq and q².
            // Example: 3 zeros and 1 one give p_0 0.75000, p_1 0.25000, p_00 0.5625000000, p_01
            // 0.3750000000 and p_11 0.0625000000. An empty column divides by zero and throws
            // ArithmeticException.
            b.p_0 = new BigDecimal(String.valueOf(b.count_0)).divide(
                    new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5,
                    BigDecimal.ROUND_HALF_UP);
            b.p_1 = new BigDecimal(String.valueOf(b.count_1)).divide(
                    new BigDecimal(String.valueOf(b.count_0)).add(new BigDecimal(String.valueOf(b.count_1))), 5,
                    BigDecimal.ROUND_HALF_UP);
            b.p_00 = b.p_0.pow(2);
            b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
            b.p_11 = b.p_1.pow(2);
            // The homozygote of the more frequent allele is coded "0". On a tie (p_0 equal to
            // p_1), the else branch codes 00 as "2".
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
        // Writes one tab-separated line per site: the two counts, the five frequencies and the
        // three codes.
        FileWriter fw = new FileWriter(new File(filePathName));
        for (int _tmp = 0; _tmp < a.size(); _tmp++) {
            if (_tmp == 0) {
                System.out.println("********** all_site_content start **********");
            }
            String _mp = a.get(_tmp).count_0 + "\t" + a.get(_tmp).count_1 + "\t" + a.get(_tmp).p_0 + "\t"
                    + a.get(_tmp).p_1 + "\t" + a.get(_tmp).p_00 + "\t" + a.get(_tmp).p_01 + "\t" + a.get(_tmp).p_11
                    + "\t" + a.get(_tmp).code_00 + "\t" + a.get(_tmp).code_01 + "\t" + a.get(_tmp).code_11 + "\n";
            System.out.print(_tmp + "\t" + _mp);
            fw.append(_mp);
            if (_tmp == a.size() - 1) {
                System.out.println("********** all_site_content end **********");
            }
        }
        fw.close();
        return a;
    }

    /**
     * The mode is chosen from the first entry only. "1:0.05" means probability mode, "2:3" means
     * fragment:position mode, and "4,3,1" means direct positions. An empty site_list throws on
     * get(0).
     */
    LinkedList<Integer> deal_site_parameter(LinkedList<String> site_list, String pos,LinkedList<_site_> all_site_content) throws FileNotFoundException {
        LinkedList<Integer> site_list_int;
        if (site_list.get(0).contains(":")) {
            System.out.println("deal_site_parameter a");
            System.out.println(site_list+"\t"+site_list.get(0).contains(":0."));
            if(site_list.get(0).contains(":0.")){
                System.out.println("deal_site_parameter b");
                site_list_int = comupte_site_list(site_list,"site_probability",pos,all_site_content);
            }else{
                System.out.println("deal_site_parameter c");
                site_list_int = comupte_site_list(site_list,"site_fragment_position",pos,all_site_content);
            }
        } else {
            System.out.println("deal_site_parameter d");
            site_list_int = comupte_site_list(site_list,"site_direct_position",pos,all_site_content);
        }
        System.out.println(site_list_int);
        return site_list_int;
    }

    /**
     * First derives pos_freq, the 0-based start index of each run of equal values on the position
     * line. Each run counts as one fragment.
     */
    private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list,String site_list_state,String pos,LinkedList<_site_> all_site_content)throws FileNotFoundException{
        LinkedList<Integer> a = new LinkedList<>();

        LinkedList<Integer> pos_freq = new LinkedList<Integer>();
        Scanner sc = new Scanner(new File(pos));
        while(sc.hasNextLine()){
            System.out.println("********** position file **********");
            String _tmp = sc.nextLine();
            // A single-fragment line gives pos_freq [0], so every site belongs to fragment 1.
            if(_tmp.startsWith("Only one fragment")){pos_freq.add(0);}else{
                String[] p_str = _tmp.split(" ");
                // Only the first all_site_content.size() tokens are used, so the line needs at
                // least that many.
                String[] p_int = new String[all_site_content.size()];
                for(int i = 0;i<all_site_content.size();i++){
                    p_int[i] = p_str[i];
                }
                String _preStr = "";
                // Example: "0.1 0.1 0.3 0.3 0.3 0.7" gives pos_freq [0, 2, 5].
                for(int i = 0;i<p_int.length;i++){
                    System.out.println(i+"\t"+p_int[i]);
                    if (pos_freq.size() == 0){
                        pos_freq.add(0);
                    }else{
                        if (!p_int[i].equals(_preStr)) {
                            pos_freq.add(i);
                        }
                    }
                    _preStr = p_int[i];
                }
            }
            System.out.println("********** position file **********");
        }
        sc.close();
        System.out.println("first pos:\t"+pos_freq.size()+"\t"+pos_freq);
        switch(site_list_state){
            case "site_probability"://site_list<0:pro>
                for(int i = 0;i<site_list.size();i++){
                    String[] _tmp = site_list.get(i).split(",");
                    for (int x = 0; x < _tmp.length; x++) {
                        // Each entry is "fragment:threshold" with a 1-based fragment. Fragments
                        // past the last one are skipped.
                        int fragment = Integer.parseInt(_tmp[x].split(":")[0])-1;
                        BigDecimal pro = new BigDecimal(_tmp[x].split(":")[1]);
                        if(fragment < pos_freq.size()){
                            int posStart = pos_freq.get(fragment);
                            int posStop = 0;
                            // The last fragment runs to the final site, and any other fragment
                            // runs to one before the next start. With pos_freq [0, 2, 5] and 6
                            // sites, "2:0.1" checks sites 2 to 4.
                            if(fragment == pos_freq.size()-1){
                                posStop = all_site_content.size()-1;
                            }else{
                                posStop = pos_freq.get(fragment+1)-1;
                            }
                            System.out.println(fragment+"\t"+pro+"\t"+posStart+"\t"+posStop);
                            for(int j = posStart;j<=posStop;j++){
                                // Takes the smaller of p_0 and p_1. The site is kept when that
                                // value is at most the threshold, and naming a fragment twice adds
                                // its sites twice.
                                BigDecimal _bd_tmp = all_site_content.get(j).p_0.compareTo(all_site_content.get(j).p_1)==-1?all_site_content.get(j).p_0:all_site_content.get(j).p_1;
                                if(_bd_tmp.compareTo(pro) != 1){
                                    a.add(j);
                                }
                            }
                        }
                    }
                }
                System.out.println("\tsite_list\t"+site_list+"\tdealed site_list\t"+a);
                break;
            case "site_fragment_position"://site_list<1:2>
                LinkedList<Integer> bbb = new LinkedList<>();
                for(int i = 0;i<site_list.size();i++){
                    String[] entries = site_list.get(i).split(",");
                    for(int bb = 0; bb<entries.length;bb++){
                        // Both numbers are 1-based: the fragment before the colon and the position
                        // within it after. "1:2,2:1" with pos_freq [0, 2] gives [1, 3].
                        int _tmp = Integer.valueOf(entries[bb].split(":")[1])-1;
                        bbb.add(_tmp);
                        // A fragment number larger than pos_freq.size() makes get throw
                        // IndexOutOfBoundsException.
                        a.add(_tmp+pos_freq.get(Integer.valueOf(entries[bb].split(":")[0])-1));
                    }
                }
                System.out.println("relative pos:\t"+bbb.size()+"\t"+bbb);
                System.out.println("index pos:\t"+a.size()+"\t"+a);
                break;
            case "site_direct_position"://site_list<4,3,1>
                int site_length = all_site_content.size();
                for (int i = 0; i < site_list.size(); i++) {
                    String[] tmp = site_list.get(i).split(",");
                    for(int x = 0;x<tmp.length;x++){
                        // A token that is not a whole number throws NumberFormatException.
                        int site = Integer.parseInt(tmp[x]);
                        // Input numbers are 1-based; a number is kept only when it is at most the
                        // site count.
                        if (site <= site_length) {
                            a.add(site - 1);
                        }
                    }
                }
                System.out.println("site_length\t"+site_length+"\tsite_list\t"+site_list+"\tdealed site_list\t"+a);
                break;
        }
        return a;
    }

    /**
     * Counts alleles only at the given indexes, in site_list order, and derives their frequencies
     * and codes. It writes them to .select_site with the same column layout as the all-site file.
     */
    LinkedList<_site_> statistics_freq_for_select_site(LinkedList<LinkedList<String>> transpose_all_data,
            LinkedList<Integer> site_list, String FilePathName) throws IOException {
        LinkedList<_xy_count> xy_count = statistics_count(transpose_all_data, site_list);
        LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
        // site_list and xyz_freq are index-aligned, since xyz_freq has one entry per site_list
        // entry.
        for(int x = 0;x<xyz_freq.size();x++){System.out.println("site\t"+site_list.get(x)+"\t00: "+xyz_freq.get(x).x+"\t01: "+xyz_freq.get(x).y+"\t11: "+xyz_freq.get(x).z);}
        LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);
        FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
        for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
            fw2.append(
                    site_content.get(_tmp).count_0 + "\t" + site_content.get(_tmp).count_1 + "\t" + site_content.get(_tmp).p_0
                            + "\t" + site_content.get(_tmp).p_1 + "\t" + site_content.get(_tmp).p_00 + "\t"
                            + site_content.get(_tmp).p_01 + "\t" + site_content.get(_tmp).p_11 + "\t"
                            + site_content.get(_tmp).code_00 + "\t" + site_content.get(_tmp).code_01 + "\t"
                            + site_content.get(_tmp).code_11 + "\n");
        }
        fw2.close();
        return site_content;
    }

    /**
     * Counts the same way as the all-site pass, but only for the listed indexes. An index listed
     * twice is counted again, and every index must be below data.size().
     */
    private LinkedList<_xy_count> statistics_count(LinkedList<LinkedList<String>> data,LinkedList<Integer> site_list) {
        LinkedList<_xy_count> xy = new LinkedList<>();
        for(int i = 0;i<site_list.size();i++){
            _xy_count a = new _xy_count();
            a.x_count = 0;
            a.y_count = 0;
            for(int j = 0;j<data.get(site_list.get(i)).size();j++){
                String tmp = data.get(site_list.get(i)).get(j);
                if(tmp.equals("0")){a.x_count++;}else{a.y_count++;}
            }
            System.out.println("site\t"+site_list.get(i)+"\tx_count(0)\t"+a.x_count+"\ty_count(1)\t"+a.y_count);
            xy.add(a);
        }
        return xy;
    }

    /**
     * For a given column this gives the same 5-place p_0 and p_1, and the same p², 2pq and q²
     * values, as the all-site pass.
     */
    private LinkedList<_xyz_freq> compute_select_site_freq(LinkedList<_xy_count> xy_count_list){
        LinkedList<_xyz_freq> a = new LinkedList<>();
        for(int i = 0;i <xy_count_list.size();i++){
            int x_count_0 = xy_count_list.get(i).x_count;
            int y_count_1 = xy_count_list.get(i).y_count;
            int xy_count = x_count_0+y_count_1;
            BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
            BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1)).divide(new BigDecimal(String.valueOf(xy_count)),5,RoundingMode.HALF_UP);
            _xyz_freq b = new _xyz_freq();
            b.x = p_0.pow(2);
            b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
            b.z = p_1.pow(2);
            a.add(b);
        }
        return a;
    }

    /**
     * Relies on xy_count and xyz_freq being index-aligned. Both come from the same site_list
     * order.
     */
    private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count,LinkedList<_xyz_freq> xyz_freq){
        LinkedList<_site_> site = new LinkedList<>();
        for(int i = 0;i<xy_count.size();i++){
            _site_ a = new _site_();
            BigDecimal count_0 = new BigDecimal(String.valueOf(xy_count.get(i).x_count));
            BigDecimal count_1 = new BigDecimal(String.valueOf(xy_count.get(i).y_count));
            BigDecimal cont_01 = count_0.add(count_1);
            // Recomputed with the same rounding, so these match the values squared in
            // compute_select_site_freq.
            BigDecimal p_0 = count_0.divide(cont_01,5,RoundingMode.HALF_UP);
            BigDecimal p_1 = count_1.divide(cont_01,5,RoundingMode.HALF_UP);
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
            if(p_0.compareTo(p_1)==1){
                a.code_00 = "0";
                a.code_01 = "1";
                a.code_11 = "2";
            }else{
                a.code_00 = "2";
                a.code_01 = "1";
                a.code_11 = "0";
            }
            site.add(a);
        }
        return site;
    }

    /**
     * Returns 3^s_int entries, one per genotype string in base-3 order. Example for s_int 2: "00",
     * "01", "02", "10", and so on up to "22". The frequency for "01" is site 0's p_00 times site
     * 1's p_01. s_int must be at least 1, and xyz_freq needs at least s_int entries.
     */
    LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq,Integer s_int){
        LinkedList<_index_freq> xyz_freq_pos = new LinkedList<>();
        int b = 3;
        // enumerate every genotype combination (0/1/2 per site) as a base-3 counter
        int [] each_combin = new int[s_int.intValue()];
            // The loop ends once the carry pushes the first digit to 3. With s_int 1 there is no
            // carry loop, and the single digit simply counts up to 3.
            while(each_combin[0]<b){
                String each = "";
                for(int i = 0;i<each_combin.length;i++){
                    each = each+each_combin[i];
                }
                BigDecimal freq = BigDecimal.ONE;
                for(int a = 0;a<each.length();a++){
                    // Each character is a single digit from 0 to 2, which picks p_00, p_01 or p_11
                    // for the site at that position.
                    int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
                    if(xyz == 0){freq = freq.multiply(xyz_freq.get(a).p_00);}
                    if(xyz == 1){freq = freq.multiply(xyz_freq.get(a).p_01);}
                    if(xyz == 2){freq = freq.multiply(xyz_freq.get(a).p_11);}
                }
                _index_freq tmp = new _index_freq();
                tmp.index = each;
                tmp.freq = freq;
                xyz_freq_pos.add(tmp);

                // Adds one to the last digit and carries to the left: 0 2 becomes 1 0.
                each_combin[s_int - 1]++;
                for(int s = s_int - 1;s > 0 && each_combin[s] >= b;s--) {
                    each_combin[s] = 0;
                    each_combin[s - 1]++;
	            }
            }
        return xyz_freq_pos;
    }

    /**
     * Genotype strings from compute_p_nij are unique, so no entry is overwritten. A repeated index
     * would keep only its last frequency.
     */
    HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
        HashMap a = new HashMap();
        for (int i = 0; i < p_nij.size(); i++) {
            String indexName = p_nij.get(i).index;
            // BigDecimal.toString switches to exponent form, such as 1.234E-7, for very small
            // products.
            String p = p_nij.get(i).freq.toString();
            a.put(indexName, p);
        }
        System.out.println("from_LinkedList_to_HashMap\t"+a.size()+"\t"+a.entrySet());
        return a;
    }

    /**
     * Fits b_list to the number of sites. A single value is repeated, a longer list is cut, and a
     * shorter one is padded with its last value. Example: [0.2, 0.5] for 4 sites gives [0.2, 0.5,
     * 0.5, 0.5].
     */
    LinkedList<BigDecimal> deal_beta_vale_list(LinkedList<Integer> site_list_int,LinkedList<BigDecimal> b_list){
        LinkedList<BigDecimal> aa = new LinkedList<>();
        int bs = b_list.size();
        int ss = site_list_int.size();
        System.out.println("site_list_int\t"+site_list_int+"\tb_list\t"+b_list);
        // An empty b_list also takes this branch and throws on the first padding step whenever
        // there are sites.
        if(bs!=1){
            if(bs>ss){
                for(int i = 0;i<ss;i++){
                    aa.add(b_list.get(i));
                }
            }else{
                    for(int i = 0;i<site_list_int.size();i++){
                        System.out.println(i+"\t"+bs+"\t"+ss);
                        if(i<bs){
                            System.out.println("a");
                            aa.add(b_list.get(i));
                        }else{
                            System.out.println("b");
                            // Repeats the last value already added, which is b_list's last value.
                            aa.add(aa.get(aa.size()-1));
                        }
                    }
                }
        }else{
            for(int i = 0;i<ss;i++){
                aa.add(b_list.get(bs-1));
            }
        }
        System.out.println("b_list:\t"+b_list+"\tnew_b_list\t"+aa+"\tsite_list_int\t"+site_list_int);
        return aa;
    }

    /**
     * Returns count values, each a whole number from 0 to 99 held as a BigDecimal. A count of zero
     * or less gives an empty list.
     */
    LinkedList<BigDecimal> build_grr_random_probability_table(int count){
        LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();
        for(int i = 0;i<count;i++){
            // Math.random() is below 1, so truncating its value times 100 never reaches 100.
            int b = (int) (Math.random()*100);
            a.add(new BigDecimal(String.valueOf(b)));
        }
        System.out.println("********* build_grr_random_probability_table start **********");
        for(int i = 0;i<a.size();i++){
            System.out.println(i+"\t"+a.get(i));
        }
        System.out.println("********* build_grr_random_probability_table end **********");

        return a;
    }
}
