/*
 * Simulates pedigree genotype data. For each requested family it builds twelve individuals over
 * three generations. Founders draw a pair of haplotype strings at random from a pool, and each
 * child gets one recombined haplotype from each parent. Recombination works on segments that
 * deal_site_frequent reads from a position file, each with its own switch chance taken from
 * chr_pro. Each individual's alleles at the chosen sites become a coded genotype key, and the
 * probability stored under that key in p_ijk_n decides whether the individual gets affection
 * status 2 or 1. build_family_7_12_affetcion_true keeps only families where a third-generation
 * member has status 2.
 */
package dismantling_20120831;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Holds no fields. Every method works only on its arguments and the global Math.random stream, so
 * results differ from run to run and cannot be seeded from here.
 */
class _step_4 {

    /**
     * Returns the kept families in build order. Families that fail the affection check are
     * dropped, so the result can be shorter than family_count. Famid is the loop counter k,
     * starting at 0, so the surviving families' ids can have gaps.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, BigDecimal bigDecimal, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
        LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<LinkedList<_Fam_record>>();
        for (int k = 0; k < family_count; k++) {
            
            System.out.println("build family data start\t"+k);
            // Each call re-reads and re-parses the position file and prints the parse, so that
            // file work is repeated family_count times.
            LinkedList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, new BigDecimal("0.008"), k, site_content,s_int, chr_pro,FilePathName);
            
            // keep the family only if at least one of individuals 7..12 is affected
            boolean family_7_to_12_affection = false;
            // Records are added in Indid order 1..12, so list index 6 is individual 7. The loop
            // stops at the first status 2 it finds, and a family with none is skipped.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    break;
                }
            }

            if (family_7_to_12_affection) {
                family_data_all.add(family_data);
            }
            System.out.println("build family data end\t"+k);
        }
        return family_data_all;
    }

    /**
     * Picks two different positions in all_data uniformly and joins those entries with a comma,
     * giving a founder's two haplotypes. The list needs at least two entries: with one or none,
     * both indices are always 0 and the loop never ends. Callers split the result on commas and
     * take elements 0 and 1, so the entries themselves must not contain commas.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int first_index = 0;
        int second_index = 0;

        // Only the positions are forced apart; two different entries may still hold identical
        // strings.
        do {
            first_index = (int) (Math.random() * (all_data.size()));
            second_index = (int) (Math.random() * (all_data.size()));
        } while (first_index == second_index);

        return all_data.get(first_index) + "," + all_data.get(second_index);
    }

    /**
     * Builds one child haplotype from a parent's pair, snp element 0 and element 1, by walking the
     * segments in site_frequent and copying each segment's characters from one of the two. A coin
     * flip picks a base haplotype for the whole call. Each segment then decides on its own,
     * against that same base, whether to take the other haplotype instead. A switch in one segment
     * is not carried into the next.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();

        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws fall in [0, 100) and are compared directly with freq, so freq acts as a
            // percentage. A freq of 30 makes a segment switch with probability about 0.3.
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        //随机抽取父本 or 母本
        int _first = (int) (Math.random() * 2);

        // _second is always the other parental haplotype from _first.
        int _second = (_first == 0) ? 1 : 0;

        LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            //当 ramdom_rates < recombination_rate 则是父本母本交换

            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } //不交换时
            else {
                recombin_snp_n.add(_first);
            }
        }
        String recombination_snp = "";
        // Each content string is "start-end", with end exclusive as in substring. With the
        // contiguous segments from deal_site_frequent, "0-2", "2-5", "5-6" yields a six-character
        // haplotype taken from the first six positions. An end past the parent string's length
        // throws StringIndexOutOfBoundsException. With no segments the result is the empty string.
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        return recombination_snp;
    }

    /**
     * Turns the position file into segments. A segment starts wherever a token differs from the
     * token before it on the same line, and runs to the next start; the last one runs to the total
     * token count c. Each segment gets a 1-based index and a freq: the chr_pro entry at the same
     * position, or chr_pro's single entry for every segment when it holds exactly one. With more
     * than one entry, chr_pro must have at least as many entries as there are segments, or get
     * throws.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro,int s_int) throws FileNotFoundException {
        
        LinkedList<Integer> pos_freq = new LinkedList<Integer>();

        // file format: space-separated tokens, a new segment starts where the token changes

        int c = 0;
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // A line containing "Only one" adds a segment start at 0 and sets c to s_int without
            // reading any tokens from it. A file holding only such a line yields the single
            // segment "0-s_int".
            if (_tmp.contains("Only one")) {
                // a single segment covering all s_int sites
                pos_freq.add(0);
                c = s_int;
            } else {
                StringTokenizer stk = new StringTokenizer(_tmp, " ");

                // _preStr is reset for each line. The first token of every line after the first
                // therefore also opens a new segment, because a token can never equal the reset
                // value.
                String _preStr = "";
                while (stk.hasMoreTokens()) {
                    String _stk_tmp = stk.nextToken();
                    
                    System.out.println(c+"\t"+_stk_tmp);
                    // The very first token always opens the segment at 0. Only whether
                    // neighbouring tokens are equal matters, never their values. Example: "a a b b
                    // b c" gives starts 0, 2 and 5, with c = 6.
                    if (pos_freq.size() == 0) {
                        pos_freq.add(0);
                    } else if (!_stk_tmp.equals(_preStr)) {
                        pos_freq.add(c);
                    }
                    _preStr = _stk_tmp;
                    c++;
                }
            }
        }
        sc.close();

        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i + 1);
            // The last segment closes at c. For the example above this gives segment 1 "0-2",
            // segment 2 "2-5" and segment 3 "5-6". An empty file leaves pos_freq empty and returns
            // an empty list.
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            if (chr_pro.size() != 1) {
                site.freq = chr_pro.get(i).freq;
            } else {
                site.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site);
        }
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }
        return pos_list;
    }

    /**
     * Builds one family of twelve records in Indid order and returns them. Children find parents
     * with family_records.get(id - 1), so every parent must have a lower id and already be in the
     * list. Founders 1, 2, 5 and 6 draw haplotypes from all_data. Individuals 3 and 4 are children
     * of 1 and 2, 7 to 9 of 3 and 6, and 10 to 12 of 5 and 4.
     */
    private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,int s_int, LinkedList<_index_freq> chr_pro,String FilePathName) throws FileNotFoundException {
        // The same segments and freqs serve all sixteen parent-to-child draws in this family, two
        // for each of the eight children.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName+".position", chr_pro,s_int);

        LinkedList<_Fam_record> family_records = new LinkedList<_Fam_record>();
        

        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // Both genotype holders are created anew for each individual, so the key built below
            // covers only that individual's sites.
            LinkedList<String> snp_gentype_01 = new LinkedList<String>();
            String snp_gentype_012 = "";
            //row i,
            //male:odd;
            //femal:even;
            switch (i) {
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // i is odd here, so sex is 1. The same expression gives 2 for every even
                    // Indid, which keeps the fathers 1, 3 and 5 at 1 and the mothers 2, 4 and 6 at
                    // 2.
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //random select snp from simulation data
                    //父亲和母亲的染色体snp是随机抽取的
                    String _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    // Each entry is the pair of alleles at one site, snp_1's character followed by
                    // snp_2's. Each site_list value is offset by one before indexing the
                    // array from split_java7, whose element 0 is "", so every value must be a
                    // character index of the haplotype.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // The loop runs over site_content but reads snp_gentype_01 at the same index,
                    // so site_content must not be longer than site_list. Only "00" and "11" have
                    // their own codes. Any other pair, including both "01" and "10", takes
                    // code_01, so which haplotype carries which allele does not change the key.
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Individual 2 is the mate of 1 and the mother of 3 and 4. Apart from its sex, its
                // steps match case 1.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //random select snp from simulation data
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // First child of 1 and 2. snp_1 is always recombined from the father's pair and
                // snp_2 from the mother's, so the haplotype order records which parent each came
                // from.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    LinkedList<String> _tmp_snp = new LinkedList<String>();
                    // Father_id - 1 turns the 1-based id into a list index. This works because
                    // records 1 and 2 were added before this case runs.
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    // A second, separate call means the father's and the mother's haplotypes are
                    // recombined with independent random draws.
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // A child's haplotypes are as long as the segments cover, not as long as the
                    // parents' strings. Every site_list position must therefore fall inside the
                    // segmented range.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states 
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;

                    break;
                // Individual 4 is a female child of 1 and 2 who later becomes the mother of 10 to
                // 12.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;

                    break;
                // Individual 5 is a male founder, unrelated to 1 and 2, who becomes the father of
                // 10 to 12.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //random select snp from simulation data
                    String _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }
                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Individual 6 is a female founder, mate of 3 and mother of 7 to 9. Her haplotypes
                // come from all_data independently of founders 1, 2 and 5.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }
                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Individuals 7 to 9 are full siblings with father 3 and mother 6. Each gets its
                // own recombination draws, so siblings can differ at any segment.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    // Record 6 must already exist for this lookup, which holds because the cases
                    // run in ascending order.
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        // _tmp1, first set in case 5, is reused here to hold each site's allele
                        // pair. Its earlier haplotype pair is no longer needed by then.
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Last child of 3 and 6. Its record completes the first third-generation group,
                // which the affection filter scans.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Individuals 10 to 12 descend from founder 5 and from 4. Because 3 and 4 are
                // siblings, this group and 7 to 9 are first cousins sharing grandparents 1 and 2.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Individual 12 is the last member. Once it is added the family has twelve
                // records, and indices 6 to 11 are what build_family_7_12_affetcion_true checks.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    //select snp form pardents
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }

                    //affection states
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Not reached, since i only runs from 1 to 12.
                default:
                    break;
            }
            // Prints each individual's two haplotypes to standard output as the family is built.
            System.out.println(record.Indid + "\t" + record.snp_1 + "\t" + record.snp_2);

            // Adding after the switch, in Indid order, is what lets later cases find their parents
            // at index id - 1.
            family_records.add(record);
        }
        return family_records;

    }
}
