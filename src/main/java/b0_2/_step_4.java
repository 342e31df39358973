/*
 * Simulates twelve-member families of genotype records and keeps drawing them until enough of them
 * pass an affection-status test on members 7 to 12. Each draw goes through buildFamily12, which
 * rereads the segment boundary file, gives each of the four founders two distinct lines of
 * all_data as haplotypes, builds each child's haplotypes segment by segment from its parents'
 * pairs, encodes the chosen sites into a key and sets affection status by comparing a penetrance
 * value with a uniform random number. The penetrance value comes either from the p_ijk_n table or
 * from _step_3.compute_GRR, chosen by ComputeModel_GRR. The two list builders differ only in the
 * acceptance test they apply to each finished family. No state is kept between calls, and every
 * result depends on Math.random.
 */
package b0_2;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

class _step_4 {

    /**
     * Returns exactly count families, or an empty list when count is zero or negative, each built
     * by buildFamily12 with a running family id starting at 1. A family is accepted when at least
     * one of Indid 7 to 12 has an affection status other than 2. A family in which all six are 2
     * is discarded and redrawn under the same id, so accepted families carry ids 1, 2, 3 and so on
     * without gaps. Rejections are redrawn without limit, so the loop ends only once count
     * families have passed.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, LinkedList<BigDecimal> grr_random_probability_table, String beta_pow) throws FileNotFoundException, IOException {
        LinkedList<LinkedList<_Fam_record>> data_all = new LinkedList<LinkedList<_Fam_record>>();
        // count_times serves both as the family id handed to buildFamily12 and as the number of
        // accepted families plus one; it advances only on acceptance.
        int count_times = 1;

        while (true) {
            if (data_all.size() >= count) {
                break;
            } else {
                LinkedList<_Fam_record> family_data;

                family_data = this.buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow);

                LinkedList<Integer> affect_list = new LinkedList<Integer>();
                // Index 6 is the seventh record, because buildFamily12 appends members in Indid
                // order, so this loop covers Indid 7 to 12. Example: if Indid 7 to 11 are 2 and
                // Indid 12 is 1, affect_list holds [11] and the family is kept.
                for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                    if (family_data.get(int_tmp).Affection_status != 2) {
                        affect_list.add(int_tmp);
                    }
                }
                // Only whether affect_list is empty matters here; the indices it holds are not
                // read.
                if (affect_list.size() != 0) {
                    data_all.add(family_data);
                    count_times++;
                }
            }
        }
        return data_all;
    }

    /**
     * Returns family_count families, each required to have at least num_affect members with status
     * 2 among either Indid 7 to 9 (children of 3 and 6) or Indid 10 to 12 (children of 5 and 4).
     * The two groups are counted separately and never summed. Example with num_affect 2: affected
     * Indid 7 and 9 give left_7_9 = 2 and the family is accepted; affected Indid 8 and 11 give 1
     * and 1 and it is rejected. With num_affect 0 or less every family passes; above 3 none can
     * pass and the loop never ends.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, LinkedList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow) throws FileNotFoundException, IOException {
        LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<LinkedList<_Fam_record>>();
        // affect_count is the family id given to the next draw, not a count of affected members;
        // it starts at 1 and advances only on acceptance.
        int affect_count = 1;
        while (true) {
            if (family_data_all.size() >= family_count) {
                break;
            } else {
                LinkedList<_Fam_record> family_data;

                family_data = this.buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow);
                boolean family_7_to_12_affection = false;
                int left_7_9 = 0;
                int right_10_12 = 0;
                LinkedList<Integer> affect_list = new LinkedList<Integer>();
                for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                    if (family_data.get(int_tmp).Affection_status == 2) {
                        family_7_to_12_affection = true;
                        affect_list.add(int_tmp);
                        // Positions 6, 7 and 8 are Indid 7, 8 and 9; positions 9, 10 and 11 are
                        // Indid 10, 11 and 12.
                        if (int_tmp < 9) {
                            left_7_9++;
                        } else {
                            right_10_12++;
                        }
                    }
                }
                // A rejected family is dropped through continue without advancing affect_count, so
                // the redraw reuses the same family id.
                if (left_7_9 < num_affect && right_10_12 < num_affect) {
                    continue;
                } else {
                    family_data_all.add(family_data);
                    affect_count++;
                }
            }
        }
        return family_data_all;
    }

    /**
     * Returns two different lines of all_data joined by a comma; founders use them as their two
     * haplotypes. Both indices are uniform over the list, and a pair with equal indices is
     * redrawn, so the list needs at least two entries; with one or none, the indices always match
     * and the loop never exits. Identical contents on different lines are allowed, since only the
     * positions must differ. Callers split the result on the comma, so a line that contains a
     * comma of its own would not come back intact.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int _first;
        int _second;

        while (true) {
            _first = (int) (Math.random() * all_data.size());
            _second = (int) (Math.random() * all_data.size());
            if (_first == _second) {
                continue;
            } else {
                break;
            }
        }
        return all_data.get(_first) + "," + all_data.get(_second);
    }

    /**
     * Builds one transmitted haplotype from a parent's two haplotypes, held at snp positions 0 and
     * 1, segment by segment as listed in site_frequent. Each segment independently takes the
     * non-base haplotype when its own uniform number in [0,100) is below that segment's freq, so
     * freq acts as a percentage. Example: freq 5 gives about a 5 percent chance of switching that
     * segment; freq 0 or less never switches, and freq 100 or more always does. A switch does not
     * carry over into the next segment. The chosen substrings are joined in list order.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // All per-segment random numbers are drawn before the base haplotype is chosen;
            // String.valueOf keeps the double's short decimal form rather than its exact binary
            // expansion.
            BigDecimal random_rate_big = new BigDecimal(String.valueOf(Math.random() * 100));
            random_rates.add(random_rate_big);
        }

        // _first picks the base haplotype with equal chance, and _second is always the other one.
        int _first = (int) (Math.random() * 2);
        int _second;
        if (_first == 0) {
            _second = 1;
        } else {
            _second = 0;
        }
        LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate_big = site_frequent.get(i).freq;
            BigDecimal random_rate_big = random_rates.get(i);
            // compareTo returns -1 only when strictly less, so a random value equal to freq keeps
            // _first.
            if (random_rate_big.compareTo(recombination_rate_big) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end" as written by deal_site_frequent, and substring excludes
            // end, so adjacent segments "0-2" and "2-5" cover characters 0 to 4 with no overlap or
            // gap. Example: from ["abcdef", "uvwxyz"] with segments 0-2, 2-5, 5-6 choosing 0, 1,
            // 0, the result is "ab" + "wxy" + "f".
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);

            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        return recombination_snp;
    }

    /**
     * Reads the position file and turns it into the ordered segments used by
     * select_from_parents_data. For each line without "Only one", the first s_int space-separated
     * tokens are scanned. A boundary is recorded at 0 when the list is still empty, and at each
     * index whose token differs from the token before it. Example: a single line "1 1 2 2 2 3"
     * with s_int 6 gives boundaries 0, 2 and 5, and so segments "0-2", "2-5" and "5-6". Each
     * segment takes its freq from chr_pro at the same position, or from chr_pro's only entry when
     * it has exactly one.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro, int s_int) throws FileNotFoundException {
        LinkedList<Integer> pos_freq = new LinkedList<Integer>();
        int c = 0;
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        String[] p_str;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // A line containing "Only one" contributes a single boundary at 0; if it is the only
            // line, this yields one segment covering 0 to s_int.
            if (!_tmp.contains("Only one")) {
                p_str = _tmp.split(" ");
                // Each such line must hold at least s_int tokens, otherwise the copy throws
                // ArrayIndexOutOfBoundsException; tokens past s_int are ignored.
                String[] p_int = new String[s_int];
                for (int i = 0; i < s_int; i++) {
                    p_int[i] = p_str[i];
                }
                // _preStr resets for every line while pos_freq does not, so on a later line index
                // 0 is compared with "" and recorded again unless that token is empty. Boundaries
                // from all lines go into one list in file order.
                String _preStr = "";
                for (int i = 0; i < p_int.length; i++) {
                    if (pos_freq.size() == 0) {
                        pos_freq.add(0);
                    } else if (!p_int[i].equals(_preStr)) {
                        pos_freq.add(i);
                    }
                    _preStr = p_int[i];
                }
            } else {
                pos_freq.add(0);
                c = s_int;

            }
        }
        sc.close();

        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
        // Each boundary becomes one segment ending at the next boundary, and the last segment ends
        // at s_int; index is the 1-based position as a string. An empty file yields no segments,
        // and then every child haplotype is built as an empty string.
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }

            // When chr_pro has more than one entry it needs at least as many entries as there are
            // segments, otherwise get(i) throws IndexOutOfBoundsException.
            if (chr_pro.size() != 1) {
                site.freq = chr_pro.get(i).freq;
            } else {
                site.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site);
        }

        return pos_list;

    }

    /**
     * Builds one family of twelve records with the given fam_id, in Indid order 1 to 12. The order
     * matters because children find their parents through records.get(id - 1), and every parent id
     * is lower than its child's. Founders are Indid 1, 2, 5 and 6; Indid 3 and 4 are children of 1
     * and 2; Indid 7 to 9 are children of 3 and 6; Indid 10 to 12 are children of 5 and 4. Sex
     * follows parity, so every father id is odd and every mother id is even.
     */
    private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, Integer fam_id, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, LinkedList<BigDecimal> grr_random_probability_table, String beta_pow) throws FileNotFoundException {
        // The segment list is read once per call and shared by every child in this family, but it
        // is reread for every family drawn, including rejected ones.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = this.deal_site_frequent(FilePathName + ".position", chr_pro, s_int);

        LinkedList<_Fam_record> records = new LinkedList<_Fam_record>();
        String tmp_snp_01;
        // Each case runs the same four steps: set parents and sex, obtain two haplotypes, encode
        // the genotype key, then set affection status. Cases differ only in the parent ids and in
        // whether haplotypes come from all_data or from the parents. The encoding and status steps
        // are written out in every case, so a change to one must be repeated in all twelve.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;

            LinkedList<String> snp_gentype_01 = new LinkedList<String>();
            String snp_gentype_012 = "";
            LinkedList<String> tmp_snp;
            String tmp;
            // Both branches of each case's if end with break, so no case falls through into the
            // next; default is not reached for i from 1 to 12.
            switch (i) {
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // i is odd here, so sex is 1; the same expression in every case gives 1 for
                    // odd Indid and 2 for even Indid.
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    // Founder: both haplotypes come from two different lines of all_data and have
                    // no link to any other family member.
                    tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        // Each site in site_list is shifted by one before it indexes the split
                        // haplotypes, and the two alleles are concatenated into a two-character
                        // genotype such as "01". Every site_list value plus one must be a valid
                        // index into both split arrays.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // site_content is read in step with the genotype list, so it must not have
                    // more entries than site_list. "00" and "11" map to their own codes, and any
                    // other pair, including "01" and "10", maps to code_01; the codes are joined
                    // in order to form the lookup key. Example: genotypes "00" and "10" give site
                    // 0's code_00 followed by site 1's code_01.
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    // Without GRR, the key's value in p_ijk_n is parsed through toString into a
                    // BigDecimal and compared with a uniform random number. Status is 2 when the
                    // value is at least the random number and 1 otherwise, so a value p in [0,1]
                    // gives status 2 with probability p. Example: p = 0.3 gives 1 with random 0.5
                    // and 2 with random 0.2. A key missing from the map returns null, and the
                    // toString call then throws NullPointerException.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        // With GRR, a new _step_3 is made for each record, and its compute_GRR
                        // result is compared with the random number by the same rule: a value at
                        // or above the draw gives status 2.
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        // new BigDecimal(double) keeps the double's exact binary value; only the
                        // ordering against the penetrance value matters here.
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }

                // Second founder and the mother of Indid 3 and 4; even i gives sex 2.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }

                // Child of Indid 1 and 2 and later the father of Indid 7 to 9. snp_1 is
                // transmitted from the father's pair and snp_2 from the mother's, each through an
                // independent call, so records at positions 0 and 1 must already exist.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    // Father_id - 1 turns the 1-based Indid into the record's list position.
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }

                // Full sibling of Indid 3 drawn with separate random choices, so the two can
                // differ in every segment; she later serves as mother of Indid 10 to 12.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        // tmp_snp_01 here and tmp in other cases hold the same genotype string and
                        // behave the same way.
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // Founder who enters the family as the father of Indid 10 to 12; he is unrelated
                // to Indid 1 and 2.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }

                // Founder and mother of Indid 7 to 9; her haplotypes come only from all_data.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }

                // First of three children of Indid 3 and 6, so the paternal segments trace back to
                // Indid 1 and 2 through Indid 3. Indid 7 to 9 fill list positions 6 to 8, which
                // build_family_7_12_affetcion_true counts in left_7_9.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp = snp_gentype_01.get(y);

                        switch (tmp) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // Same parents as Indid 7; each child makes its own segment choices, so siblings
                // generally differ.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // Last child of the first sibship; any parent id given here must stay below 9 so
                // that records.get finds a record that is already built.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // First child of Indid 5 and 4, so the maternal side traces back to Indid 1 and 2
                // through Indid 4, while the paternal side is founder 5's pair. Indid 10 to 12 sit
                // at positions 9 to 11, the right_10_12 group.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // Sibling of Indid 10 with independent segment draws for both transmitted
                // haplotypes.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                // Last record; once it is added the list holds twelve entries, which the callers'
                // loops from index 6 up to size depend on.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(tmp_snp, site_frequent);
                    tmp_snp = new LinkedList<String>();
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(tmp_snp, site_frequent);
                    //获取模拟子位点的编码
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        tmp_snp_01 = snp_gentype_01.get(y);

                        switch (tmp_snp_01) {
                            case "00":
                                snp_gentype_012 += (site_content.get(y).code_00);
                                break;
                            case "11":
                                snp_gentype_012 += (site_content.get(y).code_11);
                                break;
                            default:
                                snp_gentype_012 += (site_content.get(y).code_01);
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value).compareTo(random_prob) == -1 ? 1 : 2;
                        break;
                    }
                default:
                    break;
            }
            // The record is appended only after all its fields are set, so later children that
            // read it see complete haplotypes.
            records.add(record);
        }
        // The returned list always holds twelve records in Indid order, all sharing Famid fam_id.
        return records;
    }
}
