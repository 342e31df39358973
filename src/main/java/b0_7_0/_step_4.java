/*
 * Simulates twelve-member pedigrees of haplotype strings and keeps only the families whose last
 * six members pass an affection filter. Each attempt calls buildFamily12. That method splits the
 * haplotype positions into segments with deal_site_frequent and copies founders' two haplotypes
 * from random entries of all_data. It builds each child's haplotypes by taking every segment from
 * one of a parent's two haplotypes. It gives each member an affection status by comparing a risk
 * value with a uniform random number. The two package-level builders repeat attempts, discarding
 * failures, until the requested number of families is kept.
 */
package b0_7_0;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no fields, so nothing carries over between calls except the shared random number
 * generator behind Math.random.
 */
class _step_4 {

    /**
     * build family data, keeping only families with at least one unaffected member among individuals 7 to 12
     *
     * @param count                                  number of families
     * @param all_data                               all individuals data
     * @param site_list_int                          site list
     * @param site_content                           site detail code and freq
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, String[] posContent, ArrayList<_index_freq> chr_pro,String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow,boolean debug) throws FileNotFoundException, IOException {
        // Kept families collect here; the loop below ends only once count of them have passed the
        // filter, so a count of zero or less returns an empty list at once.
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // Serves both as the progress counter and as the family ID passed to buildFamily12. It
        // advances only when a family is kept, so a rejected attempt's ID is reused and kept
        // families are numbered 1, 2, 3 and so on without gaps.
        int count_times = 1;
        // The number of attempts has no bound: each pass builds a fresh random family, and the
        // loop repeats for as long as families keep failing the filter.
        while (data_all.size() < count) {
            if (debug) {
                System.out.println("\t" + count_times + "\t/\t" + count);
            }
            // Each call re-derives the haplotype segments and draws new founders, so attempts
            // share no haplotype data.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug);
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Starting at index 6 covers individuals 7 to 12, because buildFamily12 stores Indid k
            // at index k-1; individuals 1 to 6 never influence this filter.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                // Any status other than 2 counts here; buildFamily12 only ever sets 1 or 2, so
                // this picks the members whose draw came out as 1.
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }
            // Example: statuses 2,2,1,2,2,2 for individuals 7 to 12 give affect_list [8], so the
            // family is kept; all six at 2 leave the list empty and the family is dropped.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }
        }
        return data_all;
    }

    /**
     * build all family data
     *
     * @param family_count                           number of families
     * @param all_data                               all individuals data
     * @param site_list_int                          site list
     * @param site_content                           site detail code and freq
     * @param num_affect                             minimum number of affected children in 7-9 or in 10-12
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, ArrayList<_index_freq> chr_pro,  String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect,String beta_pow,boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        // Family ID for the next attempt and progress counter; it is raised only on acceptance, so
        // rejected attempts reuse the same ID.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }
            // This method takes posContent fourth in its own parameter list, unlike the other
            // builder, but forwards it to the same buildFamily12 parameter.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow,debug);
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0;
            int right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Scans indices 6 to 11, that is individuals 7 to 12, counting status-2 members
            // separately for the two sibships.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // Indices 6, 7 and 8 are individuals 7 to 9, the children of 3 and 6; indices
                    // 9 to 11 are individuals 10 to 12, the children of 5 and 4.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }

            }
            // The two sibships are judged separately, not summed. Example: num_affect 2 with
            // individuals 7 and 10 affected gives left 1 and right 1, so the family is rejected;
            // with 7 and 8 affected, left is 2 and the family is kept. A num_affect of zero or
            // below accepts every family.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                affect_count++;
            }
            if (debug) {
                // Printed on every attempt, accepted or not, after the counter may already have
                // advanced.
                System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
            }

        }
        return family_data_all;
    }

    /**
     * pick two different random individuals and join their data with a comma
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        // Picks two distinct individuals from the pool to serve as one founder's two haplotypes.
        int first, second;
        do {
            // Both indices are drawn uniformly from 0 to size-1, and the pair is redrawn until
            // they differ, so the pool needs at least two entries for this loop to end.
            first = (int) (Math.random() * all_data.size());
            second = (int) (Math.random() * all_data.size());
        } while (first == second);
        // Bytes are decoded with the platform default charset. Callers split the result on commas
        // and take pieces 0 and 1, so the two haplotypes come back intact only when the first one
        // holds no comma.
        return new String(all_data.get(first)) + "," + new String(all_data.get(second));
    }

    /**
     * Builds one haplotype for a child from a parent's two haplotypes in snp. Each segment listed
     * in site_frequent is copied from one of the two, and the pieces are joined in segment order.
     * Only positions inside the segments reach the result, so its length is the sum of the segment
     * lengths.
     */
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_xy_String_z_BigDecimal> site_frequent,boolean debug) {
        if (debug){
            System.out.println("select_from_parents_data SNP:\t"+snp);
        }
        // One uniform draw on a 0 to 100 scale per segment, so each segment's freq is read as a
        // percentage; String.valueOf gives the BigDecimal the double's shortest decimal form.
        ArrayList<BigDecimal> random_rates = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug){
            System.out.println("select_from_parents_data a:\t"+random_rates);
        }
        // Picks at random which parental haplotype is the default; _second is always the other
        // index, so the two never coincide.
        int _first = (int) (Math.random() * 2);
        int _second = _first == 0 ? 1 : 0;
        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            // Each segment is decided on its own, with no carry-over from the one before: a draw
            // below freq takes the non-default haplotype, otherwise the default is used. Example:
            // freq 30 for both segments, draws 12.5 then 80.1, and _first 1 give choices [0, 1].
            if (random_rate.compareTo(recombination_rate)==-1){
                recombin_snp_n.add(_second);
            }else {
                recombin_snp_n.add(_first);
            }
        }
        if (debug){
            System.out.println("select_from_parents_data recombin_snp_n:\t"+recombin_snp_n);
        }

        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end" as built by deal_site_frequent, start inclusive and end
            // exclusive as substring expects. Continuing the example with segments 0-3 and 3-5,
            // the result is the first three characters of snp[0] followed by characters 3 and 4 of
            // snp[1]. Each haplotype must be at least end characters long, or substring throws.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if (debug){
            System.out.println("select_from_parents_data recombination_snp_first:\t"+snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t"+snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t"+recombination_snp);
        }


        return recombination_snp;
    }

    /**
     * Splits positions 0 to s_int into consecutive segments and pairs each with a frequency from
     * chr_pro; select_from_parents_data uses the list to decide which parental haplotype supplies
     * each segment.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent, String FilePathName, ArrayList<_index_freq> chr_pro, int s_int,boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList<>();
        int c = 0;
        // The marker "Only" in the first slot means one segment spanning all s_int positions; any
        // other content is read as one label per position.
        if (!posContent[0].equals("Only")) {
            String[] p_str = posContent;
            // Copies only the first s_int labels; posContent must have at least s_int entries, or
            // the copy throws ArrayIndexOutOfBoundsException.
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }
            String _preStr = "";
            // Records the start index of each run of equal adjacent labels. Example: labels
            // 1,1,2,2,2,3 with s_int 6 give starts [0, 2, 5]. Only neighbours are compared, so
            // labels 1,2,1 give three runs. With s_int 0 no start is recorded, and the method
            // returns an empty list.
            for (int i = 0; i < p_int.length; i++) {
                // The empty-list check catches only the first position, which always opens a run
                // at 0.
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

        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();

        // The debug dumps go to two files named from FilePathName. FileWriter truncates them, so
        // each call, once per family attempt, overwrites the previous dump.
        if (debug) {
            FileWriter fw1 = new FileWriter(new File(FilePathName + ".pos_freq"));
            for (int i = 0; i < pos_freq.size(); i++) {
                fw1.append(i + "\t" + pos_freq.get(i) + "\n");
            }
            fw1.close();

            FileWriter fw2 = new FileWriter(new File(FilePathName + ".chr_pro"));
            for (int i = 0; i < chr_pro.size(); i++) {
                fw2.append(i + "\t" + chr_pro.get(i).index + "\t" + chr_pro.get(i).freq + "\n");
            }
            fw2.close();
        }

        // Each run start becomes one segment ending where the next run starts, and the last one
        // ends at s_int. Continuing the example, starts [0, 2, 5] give segments 0-2, 2-5 and 5-6
        // with indexes "1", "2" and "3".
        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug){
                System.out.println(i + "/" + pos_freq.size() + "\tchr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal site_entry = new _xy_String_z_BigDecimal();
            site_entry.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                site_entry.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                site_entry.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }

            // A chr_pro of one entry supplies the same freq to every segment; otherwise entry i
            // goes with segment i, so chr_pro needs at least as many entries as there are
            // segments.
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
     * Builds one pedigree of twelve records, all with Famid fam_id. Individuals 1, 2, 5 and 6 are
     * founders. Individuals 3 and 4 are children of 1 and 2, 7 to 9 are children of father 3 and
     * mother 6, and 10 to 12 are children of father 5 and mother 4. Odd IDs get sex 1 and even IDs
     * sex 2.
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list, HashMap p_ijk_n, Integer fam_id, ArrayList<_site_> site_content, String[] posContent, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, ArrayList<BigDecimal> grr_random_probability_table,String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        if (debug){
            System.out.println("start run in buildFamily12");
        }

        // Segments are worked out once and shared by every transmission in this family.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int,debug);

        ArrayList<_Fam_record> records = new ArrayList<>();
        // IDs are built in rising order, which every parent lookup needs: a child reads
        // records.get(parent_id - 1), and each parent ID is lower than its child's, so the parent
        // is already in the list.
        for (int i = 1; i <= 12; i++) {
            if (debug){
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // Per-individual scratch: the raw two-character genotype at each listed site, and the
            // key built from the site codes.
            ArrayList<String> snp_gentype_01 = new ArrayList<>();
            String snp_gentype_012 = "";
            String _tmp;
            BigDecimal random_prob;
            BigDecimal pijk_freq;
            ArrayList<String> _tmp_snp;
            switch (i) {
                // Founder: both haplotypes are copied from two different individuals drawn from
                // all_data.
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        // Element site + 1 of split_java7, character site, is read from each
                        // haplotype. Both strings must be longer than the largest site_list value,
                        // or this throws. The two characters joined, snp_1 first, form the genotype at
                        // that site.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Only the first site_content.size() genotypes are coded, so site_list needs
                    // at least that many entries. The pairs 00 and 11 have their own codes; every
                    // other pair, such as 01 or 10, gets code_01, so the key does not depend on
                    // which haplotype carries which allele.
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

                    // Risk model: the key must be in p_ijk_n, because a missing key makes get
                    // return null and the toString call throw. The status is 2 when the draw is at
                    // or below the stored value and 1 otherwise. A value of 0.3 gives status 2
                    // about three times in ten; a value of 1 or more always gives 2.
                    if (ComputeModel_GRR == false) {
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        // new BigDecimal(double) keeps the exact binary value of the draw; only
                        // its order against the stored value matters.
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Same founder steps as individual 1; only the sex differs.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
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
                    if (ComputeModel_GRR == false) {
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // First child of 1 and 2: snp_1 is a segment mosaic of the father's two haplotypes
                // and snp_2 one of the mother's, each from an independent call with its own random
                // draws.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

                    // The genotype at each site is read and coded exactly as for the founders, so
                    // the child's key depends only on its two mosaic haplotypes.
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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Second child of 1 and 2, built from draws independent of individual 3. Its sex
                // of 2 is why it can serve as mother of 10 to 12.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Second pair of founders. Their haplotypes are picked independently of those for
                // 1 and 2, so the same all_data entry can recur within one family.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // _tmp1 is declared in this case and reused by case 6, since all cases of the
                    // switch share one block scope.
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
                    if (ComputeModel_GRR == false) {
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Founder 6, sex 2, later the mother of 7 to 9.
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
                    if (ComputeModel_GRR == false) {
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Children 7 to 9 inherit from 3 as father and 6 as mother, so their paternal
                // haplotypes trace back to founders 1 and 2.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Same steps as individual 7 with fresh draws; the callers count 7, 8 and 9 as one
                // sibship.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Children 10 to 12 take their paternal haplotype from founder 5 and their
                // maternal one from 4, so their maternal side traces back to founders 1 and 2.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Same steps as individual 10 with fresh draws; the callers count 10, 11 and 12 as
                // the second sibship.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent,debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent,debug);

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
                        pijk_freq = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString());
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = pijk_freq.compareTo(random_prob) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);
                        random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
            }
            // Added only after its case finishes, so later IDs find it at index Indid-1.
            records.add(record);
        }
        if (debug){
            System.out.println("start run in buildFamily12");
        }
        // Always twelve records at indices 0 to 11; the callers' scans of indices 6 to 11 rely on
        // this.
        return records;
    }


}
