/*
 * Simulates 12-member pedigrees and keeps only those whose third generation passes an affection
 * filter. Each family starts from four founders, members 1, 2, 5 and 6, whose two strings are
 * drawn from the simulation data. Each child gets one string rebuilt segment by segment from each
 * parent's pair, using the segments and switch rates from deal_site_frequent. Every member's
 * alleles at the chosen sites become a genotype key, and that key sets affection status either
 * through the p_ijk_n table or through _step_3.compute_GRR. The two build_family_ methods call
 * buildFamily12 repeatedly and keep the families whose members 7-12 meet their own test, until the
 * requested number is reached.
 */
package b0_7_2;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no fields, so every call works only on its arguments and on Math.random draws; results
 * differ from run to run and cannot be seeded from here.
 */
class _step_4 {

    /**
     * to build family data for affection true
     *
     * @param family_count number of families to generate
     * @param num_affect   minimum number of affected members among 7-9 or among 10-12
     * @return families where members 7-9 or 10-12 reach num_affect affected
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        // Accepted families in the order they passed the filter; the loop ends once this holds
        // family_count of them, so a family_count of 0 or less returns an empty list without
        // building any family.
        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        // Serves as the family id passed to buildFamily12 and is raised only when a family is
        // accepted, so a rejected family's id is reused by the next attempt and accepted families
        // are numbered 1, 2, 3 and so on.
        int affect_count = 1;
        // Keeps drawing new families with no cap on attempts; how many are needed depends on how
        // often members 7-12 come out affected.
        while (family_data_all.size() < family_count) {
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }
            // Each attempt builds a fresh family of 12 records, with indices 0 to 11 holding
            // members 1 to 12.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug);
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0, right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Starts at index 6, which is member 7, so only the third generation is checked;
            // indices 6-8 are members 7-9 (children of 3 and 6) and indices 9-11 are members 10-12
            // (children of 5 and 4).
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                // Status 2 marks an affected member, as set in buildFamily12 when the risk value
                // is not below the random draw.
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // An int_tmp of 6, 7 or 8 counts toward 7-9; an int_tmp of 9, 10 or 11 counts
                    // toward 10-12.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }
            }
            // Either sibship alone must reach num_affect; the two counts are not added together.
            // With num_affect 2, affected members 7, 8 and 11 give left 2 and right 1, so the
            // family is kept, while affected members 9 and 10 alone give 1 and 1, so it is
            // rejected. num_affect is unboxed here, so null throws a NullPointerException, and a
            // value of 0 or less accepts every family.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                // Moves to the next id only after a family has been stored.
                affect_count++;
            }
            if (debug) {
                System.out.println("build family data end" + "\t" + affect_count + "\t/\t" + family_count);
            }
        }
        // Each inner list holds 12 records in member order.
        return family_data_all;
    }

    /**
     * to build family data where at least one of members 7-12 is not affected
     *
     * @param count number of families to generate
     * @return families with at least one unaffected member among 7-12
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, String[] posContent, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        // Accepted families; with a count of 0 or less, no family is built.
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // Family id for the next attempt; as in build_family_7_12_affetcion_true, it is raised
        // only on acceptance, so accepted families are numbered 1, 2, 3 and so on.
        int count_times = 1;
        while (data_all.size() < count) {
            if (debug) {
                System.out.println("\t" + count_times + "\t/\t" + count);
            }
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug);
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Scans only members 7-12 (indices 6-11); the statuses of the founders and of members
            // 3-4 play no part in acceptance.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                // Any status other than 2 counts, so a single member marked 1 is enough.
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }
            // A family is kept when at least one of members 7-12 is not affected, and rejected
            // only when all six are status 2. For example, statuses 2, 2, 2, 2, 2, 1 for members
            // 7-12 pass, while six 2s do not.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }
        }
        return data_all;
    }

    /**
     * to pick two different records from the simulation data
     *
     * @return the two records joined by a comma: snp1,snp2
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        int index_a, index_b;
        // Redraws until the two indices differ, so the two strings come from distinct list
        // entries. all_data needs at least two entries: with one or none, both indices are always
        // 0 and the loop never ends.
        do {
            // Math.random() lies in [0,1), so the product truncates to 0..size-1; with a size of 5
            // and a draw of 0.73, the index is 3.
            index_a = (int) (Math.random() * all_data.size());
            index_b = (int) (Math.random() * all_data.size());
        } while (index_a == index_b);

        // The bytes are decoded with the platform default charset. Callers split the result on
        // commas and take parts 0 and 1, so a record that itself holds a comma would shift the
        // second string.
        return new String(all_data.get(index_a)) + "," + new String(all_data.get(index_b));
    }

    /**
     * builds one inherited snp string segment by segment from the two parental snp strings;
     * a segment comes from the second string when a random value falls below its freq
     *
     * @param snp           the two parental snp strings
     * @param site_frequent segments and their freq, from deal_site_frequent
     * @return the recombined snp string
     */
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_xy_String_z_BigDecimal> site_frequent, boolean debug) {
        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
        }
        // One draw per segment, all made before choosing which parental string is the default.
        ArrayList<BigDecimal> random_values = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws fall in [0, 100), so freq is read on a 0-100 scale; a freq of 30 sends about
            // 30 percent of segments to the second string.
            random_values.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug) {
            System.out.println("select_from_parents_data a:\t" + random_values);
        }
        int _first, _second;
        BigDecimal recombination_rate, random_rate;
        // _first picks at random which of the two parental strings is the default for this child,
        // 0 or 1 with equal chance; _second is the other one.
        _first = (int) (Math.random() * 2);
        _second = _first == 0 ? 1 : 0;

        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {

            recombination_rate = site_frequent.get(i).freq;
            random_rate = random_values.get(i);

            // BigDecimal.compareTo returns -1, 0 or 1, so this is a strict less-than test. A draw
            // of 12.5 with a freq of 30 takes _second, while a draw of 30 or 45 takes _first. A
            // freq of 0 never switches, and a freq of 100 or more always does.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }

        }
        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }

        // Pieces are joined in segment order, so the result keeps the parents' layout only when
        // the segments run back to back from 0 to the end position, as deal_site_frequent builds
        // them.
        String start, end, recombination_snp = "";
        int start_pos, end_pos;
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content has the form start-end, such as 2-5; substring treats the end as exclusive,
            // so segments 0-2 and 2-5 give characters 0-1 and then 2-4, with no overlap.
            start = site_frequent.get(i).content.split("-")[0];
            end = site_frequent.get(i).content.split("-")[1];

            start_pos = Integer.parseInt(start);
            end_pos = Integer.parseInt(end);

            // Each parental string must be at least as long as the last segment's end, or
            // substring throws a StringIndexOutOfBoundsException.
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t" + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t" + snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t" + recombination_snp);
        }
        // With no segments, the result is an empty string.
        return recombination_snp;
    }

    /**
     * splits positions 0..s_int into segments wherever the value in posContent changes
     * (a single segment when posContent[0] is "Only") and gives each segment its freq from chr_pro.
     * With debug on, the segment starts and chr_pro are written to FilePathName.pos_freq and FilePathName.chr_pro.
     *
     * @return list of segments: index, content "start-end" and freq
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent, String FilePathName, ArrayList<_index_freq> chr_pro, int s_int, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList<>();
        int freq_count = 0;

        // Any first value other than Only means posContent carries one region label per position.
        if (!posContent[0].equals("Only")) {
            String[] p_str = posContent;
            // Only the first s_int entries are used, so posContent must have at least s_int
            // entries, or the copy throws an ArrayIndexOutOfBoundsException.
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }
            String _preStr = "";
            // Records position 0 and every position whose value differs from the one before it;
            // for values A, A, B, B, B with an s_int of 5, the starts are 0 and 2.
            for (int i = 0; i < p_int.length; i++) {
                // pos_freq is empty only when i is 0, so the first position always starts a
                // segment, whatever its value.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    if (!p_int[i].equals(_preStr)) {
                        pos_freq.add(i);
                    }
                }
                _preStr = p_int[i];
            }

        } else {
            // A single segment starting at 0; with the end added below, it spans 0 to s_int.
            pos_freq.add(0);
            freq_count = s_int;
        }

        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();

        if (debug) {
            // Both debug files are overwritten on each call, and buildFamily12 calls this method
            // once per family.
            FileWriter fw1 = new FileWriter(new File(FilePathName + ".pos_freq"));
            for (int i = 0; i < pos_freq.size(); i++) {
                // Each line holds the segment number, then its start position, separated by a tab.
                fw1.append(i + "\t" + pos_freq.get(i) + "\n");
            }
            fw1.close();

            FileWriter fw2 = new FileWriter(new File(FilePathName + ".chr_pro"));
            for (int i = 0; i < chr_pro.size(); i++) {
                // Each line holds the list position, the entry's index and its freq.
                fw2.append(i + "\t" + chr_pro.get(i).index + "\t" + chr_pro.get(i).freq + "\n");
            }
            fw2.close();
        }

        // Builds one entry per segment start; for starts 0 and 2 with an s_int of 5, this yields
        // entry 1 with 0-2 and entry 2 with 2-5.
        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\t" + "chr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal site_entry = new _xy_String_z_BigDecimal();
            // Segment numbers start at 1.
            site_entry.index = String.valueOf(i + 1);

            // The last segment ends at s_int, and every other segment ends where the next one
            // begins, which keeps the segments contiguous.
            if (i == pos_freq.size() - 1) {
                site_entry.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                site_entry.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }

            // With more than one chr_pro entry, the i-th entry gives the i-th segment's freq, so
            // chr_pro needs at least as many entries as there are segments. With exactly one
            // entry, every segment shares its freq. An empty chr_pro throws as soon as any segment
            // exists.
            if (chr_pro.size() != 1) {
                site_entry.freq = chr_pro.get(i).freq;
            } else {
                site_entry.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site_entry);
        }

        return pos_list;
    }

    /**
     * builds one family of 12 members: 1, 2, 5 and 6 are drawn from the simulation data,
     * 3 and 4 are children of 1 and 2, 7-9 of 3 and 6, 10-12 of 5 and 4.
     * Affection status comes from p_ijk_n, or from compute_GRR when ComputeModel_GRR is set.
     *
     * @param all_data     simulation data
     * @param site_list    snp positions used for the genotype
     * @param p_ijk_n      genotype-prob
     * @param fam_id       family id of the records
     * @param site_content genotype codes of each site
     * @param s_int        this site end position
     * @return the 12 records of the family
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list, HashMap p_ijk_n, Integer fam_id, ArrayList<_site_> site_content, String[] posContent, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // The segments depend only on posContent, s_int and chr_pro, so every child in this family
        // uses the same segments and rates.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);
        ArrayList<_Fam_record> family_records = new ArrayList<>();
        // Members are built in order 1 to 12 and appended in that order, so member n sits at index
        // n-1 and every parent is stored before its children read it.
        for (int i = 1; i <= 12; i++) {
            if (debug) {
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            ArrayList<String> snp_gentype_01 = new ArrayList<>();

            String snp_gentype_012 = "", sim_pair;
            ArrayList<String> parent_snps;

            // All records of one family share fam_id; Indid is the member number.
            record.Famid = fam_id;
            record.Indid = i;
            // Members 1, 2, 5 and 6 are founders drawn from the data; 3 and 4 descend from 1 and
            // 2, 7 to 9 from 3 and 6, and 10 to 12 from 5 and 4. Every branch then codes the
            // genotype and sets the status in the same way.
            switch (i) {
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd member numbers get sex 1 and even ones get sex 2, so member 1 gets 1;
                    // the same formula in every branch gives sex 1 to members 1, 3, 5, 7, 9 and
                    // 11.
                    record.sex = i % 2 == 0 ? 2 : 1;

                    // Founder 1 takes two distinct data entries as its two strings; founders are
                    // drawn independently, so two founders may share an entry.
                    sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];

                    // For each chosen site, the piece at index site+1 of what tm.split_java7
                    // returns is taken from each string and the two are joined, snp_1's piece
                    // first; for pieces 0 and 1, the pair is 01. This list is read in step with
                    // site_content below, so site_list must have at least as many entries as
                    // site_content.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Builds the key one site at a time from that site's own codes, so the key's
                    // form follows site_content.
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
                            case "00":
                                snp_gentype_012 += site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y).code_11;
                                break;
                            // Both mixed orders, 01 and 10, and any other pair use code_01, so the
                            // key does not record which string carried which allele.
                            default:
                                snp_gentype_012 += site_content.get(y).code_01;
                                break;
                        }
                    }
                    // Default model: the status comes from the genotype probability table.
                    if (ComputeModel_GRR == false) {
                        // The table value, read through toString as a BigDecimal, is compared with
                        // a uniform draw in [0,1). A value of 0.3 gives status 2 whenever the draw
                        // is 0.3 or less, about 30 percent of the time, and status 1 otherwise. A
                        // key missing from p_ijk_n makes get return null, and toString then throws
                        // a NullPointerException.
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        // GRR model: a new _step_3 is made for each member, and its compute_GRR
                        // result is compared with a uniform draw just as the table value is in the
                        // other branch.
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        // Status 2 when the draw is not above the computed value, 1 otherwise.
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    // family_records.get(Father_id - 1) is member 1, already stored; his two
                    // strings are recombined into one for snp_1.
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    // The mother's pair, member 2, gives snp_2 with its own random draws, so each
                    // parent's contribution is chosen separately.
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

                    // Children are coded and scored with exactly the founders' steps; only the
                    // source of their strings differs.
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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 4:
                    // Member 4 is a second child of 1 and 2, recombined with new draws, so its
                    // strings do not depend on member 3's.
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 5:
                    // Member 5 is a founder unrelated to 1 and 2 who later fathers members 10 to
                    // 12.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 6:
                    // Member 6 is a founder and the mother of members 7 to 9; it gets sex 2
                    // because 6 is even.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 7:
                    // The father is member 3 (index 2) and the mother is founder 6 (index 5); both
                    // exist because their branches ran earlier in the loop.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 8:
                    // Second child of 3 and 6, with its own recombination draws.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 9:
                    // Last child of 3 and 6; after it, indices 6 to 8 hold the sibship that the
                    // callers count as members 7-9.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 10:
                    // The father is founder 5 (index 4) and the mother is member 4 (index 3), a
                    // child of 1 and 2, so this sibship and members 7-9 are cousins through
                    // siblings 3 and 4.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 11:
                    // Second child of 5 and 4, drawn independently of its siblings.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
                case 12:
                    // Last child of 5 and 4; indices 9 to 11 form the 10-12 sibship checked by the
                    // callers.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(parent_snps, site_frequent, debug);

                    parent_snps = new ArrayList<>();
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_1);
                    parent_snps.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(parent_snps, site_frequent, debug);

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
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2);
                    } else {
                        _step_3 grr_calc = new _step_3();
                        BigDecimal grr_value = grr_calc.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob)) == -1 ? 1 : 2;
                    }
                    break;
            }

            // Appending here, after the switch, is what lets later children reach this record
            // through index Indid-1.
            family_records.add(record);
        }
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // The list holds 12 records, ordered by member number.
        return family_records;
    }
}
