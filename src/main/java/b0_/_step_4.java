/*
 * Simulates twelve-member, three-generation families from a pool of haplotype lines and keeps only
 * the families whose members 7 to 12 pass an affection filter. The two outer builders call
 * buildFamily12 again and again and test list indices 6 to 11 of each result. buildFamily12 first
 * reads the .position file through deal_site_frequent to get segment ranges and rates. It then
 * creates individuals 1 to 12 in order: founders take two distinct pool lines from
 * random_select_from_simulation_data, and each child takes one recombined string from each parent
 * through select_from_parents_data. Each person's genotype code at the chosen sites becomes an
 * affection status, either through a probability lookup or through _step_3.compute_GRR.
 */
package b0_;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

/**
 * Declares no fields, so calls share no state beyond their parameters and the position file that
 * each family build reads.
 */
class _step_4 {

    /**
     * Collects count families in which at least one of individuals 7 to 12 has a status other than
     * 2. Each attempt builds a whole family with count_times as its id. A rejected family is
     * discarded and the next attempt reuses the same id, so kept families are numbered 1, 2, 3
     * with no gaps. Example: with count 2, an attempt whose six children are all status 2 is
     * dropped, and a later attempt with individual 9 at status 1 becomes family 1.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, LinkedList<BigDecimal> grr_random_probability_table, String beta_pow) throws FileNotFoundException, IOException {
        //count: # of families
        LinkedList<LinkedList<_Fam_record>> data_all = new LinkedList<LinkedList<_Fam_record>>();
        // Family id for the next attempt; it moves on only when a family is accepted.
        int count_times = 1;
        while (data_all.size() < count) {
            System.out.println("build family data start\t" + count_times + "\t/\t" + count);
            // buildFamily12 reads the position file again on every attempt, so each rejected
            // family still costs one full file read.
            LinkedList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow);
            LinkedList<Integer> affect_list = new LinkedList<>();
            // Starts at 6 because records sit in id order, so indices 6 to 11 are individuals 7 to
            // 12; founders and the second generation never count toward this filter.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                // buildFamily12 assigns only 1 or 2, so this test picks out members with status 1.
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }

            // A non-empty list means at least one third-generation member is unaffected, and only
            // then is the family kept.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }
            // Printed after the increment, so an accepted attempt shows the next id, while a
            // rejected attempt repeats the current one.
            System.out.println("build family data end\t" + count_times + "\t/\t" + count);
        }
        return data_all;
    }

    //always new famID start with 1
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, LinkedList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow) throws FileNotFoundException, IOException {
        // Collects family_count families in which at least num_affect of individuals 7 to 9, or at
        // least num_affect of individuals 10 to 12, have status 2. The two sibships are counted
        // separately and never added together. Example with num_affect 2: affected members 7 and
        // 10 give left 1 and right 1, and the family is rejected; affected members 7 and 8 give
        // left 2, and the family is kept. With num_affect 0 or less, every family passes.
        LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<LinkedList<_Fam_record>>();
        // Serves as the id passed to each attempt and moves on only when a family is accepted, so
        // rejected attempts leave no gap in the ids.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            System.out.println("build family data start\t" + affect_count + "\t/\t" + family_count);
            LinkedList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow);
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0;
            int right_10_12 = 0;
            LinkedList<Integer> affect_list= new LinkedList<>();
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // Indices 6 to 8 hold individuals 7 to 9, the children of 3 and 6. Indices 9
                    // to 11 hold 10 to 12, the children of 5 and 4.
                    if(int_tmp <= 8){
                        left_7_9++;
                    }
                    else {
                        right_10_12++;
                    }
                }
            }
            // The printed values are list indices, each one less than the individual's id.
            System.out.println("affect_list"+affect_list);
            // One sibship alone must reach the threshold; otherwise the family is dropped and
            // rebuilt under the same id.
            if ((left_7_9>= num_affect) || (right_10_12>=num_affect)) {
                family_data_all.add(family_data);
                affect_count++;
            }
            System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
        }
        return family_data_all;
    }

    /**
     * Draws two distinct positions uniformly from all_data and joins those two lines with a comma,
     * giving a founder its two strings. The pool needs at least two lines; with one line or none,
     * a and b are always equal and the loop keeps drawing. Callers split the result on commas and
     * take parts 0 and 1, so pool lines must contain no comma of their own.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int a;
        int b;
        // Both indices are redrawn until they differ, so a founder never gets the same position
        // twice; two identical lines stored at different positions can still both be picked.
        do {
            a = (int) (Math.random() * all_data.size());
            b = (int) (Math.random() * all_data.size());
        } while (a == b);
        return all_data.get(a) + "," + all_data.get(b);
    }

    /**
     * Builds one recombined string from a parent's two strings in snp. One of the two (_first) is
     * picked with equal chance as the default source. For each segment in site_frequent, a fresh
     * draw below that segment's freq switches the segment to the other string. The chosen
     * substrings are joined in segment order.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> a = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // All draws are made before any comparison and lie in [0, 100), so freq is read on a
            // percent scale: a freq of 30 switches its segment with about 30 percent chance.
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        // _first is 0 or 1 with equal chance and _second is always the other, so every segment's
        // source is a valid index into snp's two entries.
        int _first = (int) (Math.random() * 2);
        int _second;
        if (_first == 0) {
            _second = 1;
        } else {
            _second = 0;
        }
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        // Each segment is decided by its own draw relative to _first, not relative to the previous
        // segment's source, so a switch in one segment does not carry into the next.
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = a.get(i);

            // BigDecimal.compareTo returns -1 only when the draw is strictly below freq; a draw
            // equal to freq keeps _first.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        String recombination_snp = "";
        // content holds start-end as character offsets with the end excluded, written by
        // deal_site_frequent. Example: segments 0-2 and 2-5 with choices 1 then 0 yield characters
        // 0 to 1 of snp[1] followed by characters 2 to 4 of snp[0].
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        return recombination_snp;
    }

    /**
     * Reads the position file and turns it into segments over the first s_int token positions. A
     * segment starts at position 0 and at every position whose token differs from the one before
     * it. Each segment gets a 1-based index, a start-end range that ends where the next segment
     * starts (the last one ends at s_int), and a rate taken from chr_pro. Example: s_int 6 and the
     * line a a b b b c give starts 0, 2 and 5, and segments 0-2, 2-5 and 5-6.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro,
            int s_int) throws FileNotFoundException {
        LinkedList<Integer> pos_freq = new LinkedList<>();
        System.out.println("deal_site_frequent\t" + s_int);
        int c = 0;
        // The Scanner is closed in the finally block, so it is released even when a line fails to
        // parse.
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        try {
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // A line containing the text Only one is not split into tokens; it only adds a start
            // at 0.
            if (!_tmp.contains("Only one")) {
                // Each other line must hold at least s_int space-separated tokens; only the first
                // s_int are used and any extra tokens are ignored.
                String p_str[] = _tmp.split(" ");
                String p_int[] = new String[s_int];
                for (int i = 0; i < s_int; i++) {
                    p_int[i] = p_str[i];
                }
                String _preStr = "";
                for (int i = 0; i < p_int.length; i++) {
                    System.out.println(i + "\t" + p_int[i]);
                    // The first token handled from the file always opens a segment at 0. After
                    // that, a start is recorded only where a token differs from its predecessor.
                    if (pos_freq.size() == 0) {
                        pos_freq.add(0);
                    } else {
                        // Only equality between neighbouring tokens matters; the token values
                        // themselves are never interpreted.
                        if (!p_int[i].equals(_preStr)) {
                            pos_freq.add(i);
                        }
                    }

                    _preStr = p_int[i];
                }
            } else {
                pos_freq.add(0);
                c = s_int;
            }

        }
        } finally {
            sc.close();
        }
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
        // An empty file gives no starts, so the returned segment list is empty.
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        // Each start is paired with the next start to form a range, and the last range runs to
        // s_int, so together the ranges cover 0 to s_int when the starts ascend.
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();
            a.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                a.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                a.content = pos_freq.get(i) + "-" + String.valueOf(pos_freq.get(i + 1));
            }
            // A single chr_pro entry supplies the freq for every segment. Otherwise chr_pro is
            // read by segment position and must have at least as many entries as there are
            // segments.
            if (chr_pro.size() != 1) {
                a.freq = chr_pro.get(i).freq;
            } else {
                a.freq = chr_pro.get(0).freq;
            }
            pos_list.add(a);
        }
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }
        return pos_list;
    }

    /**
     * Builds one family of 12 records, all carrying fam_id. Founders 1, 2, 5 and 6 draw their
     * strings from all_data. Individuals 3 and 4 are children of 1 and 2, 7 to 9 are children of 3
     * and 6, and 10 to 12 are children of 5 and 4. Parents are fetched with a.get(id - 1), so each
     * parent must already be in the list; the fixed order 1 to 12 ensures this. Sex follows
     * parity: odd ids get 1 and even ids get 2, which matches the father and mother slots used.
     */
    private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
            Integer fam_id, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName,
            boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, LinkedList<BigDecimal> grr_random_probability_table, String beta_pow) throws FileNotFoundException {
        // The position file is read once per family, and this one segment list is shared by all
        // twelve members.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro, s_int);
        LinkedList<_Fam_record> a = new LinkedList<>();
        // The order of creation matters: ids 1 to 12 are built and appended in turn, so the record
        // with id n sits at index n - 1.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            //set family id
            record.Famid = fam_id;
            //set ind id
            record.Indid = i;
            // Both genotype holders are created fresh for each person, so no genotype text carries
            // over from one member to the next.
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            switch (i) {
                case 1:
                    //set father and mother id
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    // First founder: its two strings come from the pool as one comma-joined pair,
                    // which is split back into snp_1 and snp_2.
                    String _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    // For each chosen site, element site + 1 of each split string is taken and the
                    // two are joined, giving one two-character pair per site in site_list order.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Pairs are mapped through site_content by position: 00 takes code_00, 11
                    // takes code_11, and anything else, including 01 and 10, takes code_01.
                    // Example: pairs 00 then 10 give site 0's code_00 followed by site 1's
                    // code_01. site_content must not be longer than site_list.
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
                    if (!ComputeModel_GRR) {
                        // The joined code is the key into p_ijk_n and must be present there. Its
                        // value p is compared with a uniform draw: a p below the draw gives 1,
                        // otherwise 2, so the person is affected with chance p. Example: p 0.3
                        // with a draw of 0.7 gives 1; with a draw of 0.2 it gives 2.
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        // In GRR mode, a new _step_3 is created for each person, and compute_GRR
                        // turns the same genotype code plus the model parameters into the value
                        // tested against the draw.
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 2:
                    //set father and mother id
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    // Second founder; its draw is independent of individual 1's, so both founders
                    // may receive the same pool line.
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
                    if (!ComputeModel_GRR) {
                        // Each person's status is drawn on its own from that person's genotype
                        // code; no relative's status enters the draw.
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 3:
                    //set father and mother id
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    LinkedList<String> _tmp_snp = new LinkedList<>();
                    //from ind 1
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    // The paternal string recombines individual 1's two strings. The maternal
                    // string below is made the same way, with its own _first choice and its own
                    // draws.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 2
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 4:
                    //set father and mother id
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 1
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    // Every call draws anew, so siblings 3 and 4 usually receive different
                    // recombinations of the same parents.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 2
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 5:
                    //set father and mother id
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    // Like the other founders, its pair is drawn fresh, so it may repeat a line
                    // already given to 1 or 2.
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 6:
                    //set father and mother id
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 7:
                    //set father and mother id
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 3
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    // Individual 3's strings are already recombinations, so the same segment
                    // ranges are applied again to mixed strings.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 6
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    // The status set here is the first one both builders' filters check, since
                    // individual 7 sits at list index 6.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 8:
                    //set father and mother id
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 3
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 6
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    // For individuals 7 to 9, a status of 2 counts toward left_7_9 in the
                    // affection-true builder.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 9:
                    //set father and mother id
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 3
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 6
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 10:
                    //set father and mother id
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 5
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 4
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    // A status of 2 here counts toward right_10_12 in the affection-true builder.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 11:
                    //set father and mother id
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 5
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 4
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                case 12:
                    //set father and mother id
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //set sex
                    record.sex = (i % 2) == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    //from ind 5
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    //from ind 4
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        // The last member also gets its own _step_3 instance and its own uniform
                        // draw, so nothing from earlier members' GRR calls is reused here.
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        //affected (2) unless grr_value is below the random draw
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                default:
                    break;
            }
            // Each member's two strings are printed as it is added, giving a trace in id order.
            System.out.println(record.Indid + "\t" + record.snp_1 + "\t" + record.snp_2);
            a.add(record);
        }
        // Twelve records, ordered by id, each with its status already set.
        return a;
    }

}
