/*
 * Simulates twelve-member pedigrees and keeps only those whose children's affection statuses pass
 * a filter. buildFamily12 builds each family in a fixed order. Founders draw two distinct
 * haplotype strings from all_data, and each child builds each haplotype segment by segment from
 * one parent's two strings, using the segments from deal_site_frequent. Every member gets an
 * affection status by comparing a probability, from p_ijk_n or from _step_3.compute_GRR, with a
 * uniform random draw. The two package-private builders call buildFamily12 until enough families
 * pass their test on members 7-12, and return the accepted families in order.
 */
package b0_9;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no fields, so instances carry no state from one call to the next; everything lives in
 * arguments and local lists.
 */
class _step_4 {

    /**
     * Builds count families and accepts a family only when at least one of members 7 to 12 (list
     * positions 6 to 11) has an affection status other than 2. A rejected family is dropped and
     * rebuilt under the same family id, since count_times advances only on acceptance, so accepted
     * families get ids 1, 2, 3 and so on without gaps. There is no attempt limit: the loop runs
     * until count families pass. A count of zero or less returns an empty list at once.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(
            int count, ArrayList<byte[]> all_data,
            ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content,
            int s_int, String[] posContent, ArrayList<_index_freq> chr_pro,
            String FilePathName,
            boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0,
            ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug
    ) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList();
        // Starts at 1 and serves both as the family id handed to buildFamily12 and as the progress
        // number printed in debug mode.
        int count_times = 1;
        while (data_all.size() < count) {
            if (debug) {
                System.out.println("\t" + count_times + "\t/\t" + count);
            }
            // Each attempt builds a complete family before it is tested, and all other arguments
            // pass through unchanged.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content,
                    posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug
            );
            ArrayList<Integer> affect_list = new ArrayList();
            // Positions 6 to 11 hold members 7 to 12, the children of the two couples; members 1
            // to 6 are never inspected.
            for (int int_tmp = 6; int_tmp
                    < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp
                ).Affection_status
                        != 2) {
                    affect_list.add(int_tmp
                    );
                }
            }
            // A family whose six children all have status 2 is dropped here. For example, statuses
            // 2,2,1,2,2,2 for members 7-12 give one entry (position 8), and the family is kept.
            if (affect_list.size()
                    != 0) {
                data_all.add(family_data);
                // Incremented only after adding, so the next candidate gets the next id; once the
                // loop ends it equals count + 1.
                count_times++;
            }
        }
        return data_all;
    }

    /**
     * Builds family_count families and accepts one only when at least num_affect of members 7-9,
     * or at least num_affect of members 10-12, have affection status 2. The two sibships are
     * counted separately and never added together. A rejected family is rebuilt with the same id,
     * since affect_count advances only on acceptance, and the loop has no attempt limit.
     * num_affect is unboxed in the test, so it must not be null; a value of zero or less accepts
     * every family. posContent comes before p_ijk_n in this parameter list, unlike the other
     * builder.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data,
            ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n,
            ArrayList<_site_> site_content,
            int s_int, ArrayList<_index_freq> chr_pro, String FilePathName,
            boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0,
            ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect,
            String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList();

        // Used as the family id passed to buildFamily12 and as the progress count in debug output;
        // it is 1 for the first accepted family.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }

            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content,
                    posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug
            );

            boolean family_7_to_12_affection = false;
            // Members 7-9 are children of members 3 and 6, and members 10-12 are children of
            // members 5 and 4, so each counter covers one sibship.
            int left_7_9 = 0, right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList();
            // count affected children on each side (individuals 7-9 and 10-12)
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // Positions 6, 7 and 8 are members 7-9; positions 9, 10 and 11 are members
                    // 10-12.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }
            }

            // Worked example with num_affect = 2. Statuses 2,1,2 for members 7-9 and 1,1,1 for
            // members 10-12 give left_7_9 = 2 and right_10_12 = 0, so the family passes. Statuses
            // 2,1,1 and 1,2,1 give 1 and 1 and fail, even though two children are affected in
            // total.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data
                );
                affect_count++;
            }
            // Printed after every attempt, accepted or not; at that point the counter always
            // equals the number of families kept plus one.
            if (debug) {
                System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
            }
        }
        return family_data_all;
    }

    /**
     * Returns two founder haplotypes as one string: two entries of all_data at different random
     * indices, each turned into a String with the platform default charset and joined by a comma.
     * Callers split the result on ",", so the entries must not contain commas themselves. all_data
     * needs at least two entries; with zero or one, both indices are always 0 and the do-while
     * never exits.
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        int first, second;
        do {
            // Math.random() lies in [0, 1), so the product cast to int gives an index from 0 to
            // size - 1.
            first = (int) (Math.random() * all_data.size());
            second = (int) (Math.random() * all_data.size());
        } while (first == second);
        return new String(all_data.get(first)) + "," + new String(all_data.get(second));
    }

    /**
     * Builds one child haplotype from a parent's two haplotype strings in snp, where index 0 is
     * the parent's snp_1 and index 1 its snp_2. Each segment in site_frequent carries a
     * "start-end" content string and a freq threshold. For each segment it copies characters start
     * to end - 1 from one of the two parental strings, and it joins the pieces in segment order.
     * The result covers only what the segments cover, so the segments from deal_site_frequent,
     * running from 0 to s_int, set its length.
     */
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_xy_String_z_BigDecimal> site_frequent, boolean debug) throws IOException {
        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
            System.out.println("select_from_parents_data site_frequent:");
            for (_xy_String_z_BigDecimal site : site_frequent) {
                System.out.println(site.index + "\t" + site.content + "\t" + site.freq);
            }
        }
        // One independent uniform value in [0, 100) per segment, built through a String so the
        // BigDecimal holds the decimal text of the double.
        ArrayList<BigDecimal> random_values = new ArrayList();
        for (int i = 0; i < site_frequent.size(); i++) {
            random_values.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug) {
            System.out.println("select_from_parents_data a:\t" + random_values);
        }
        int _first, _second;
        // _first is 0 or 1 with equal chance and _second is the other, so the default parental
        // haplotype is chosen once per call and shared by all segments.
        _first = (int) (Math.random() * (2));
        _second = ((_first == 0) ? 1 : 0);
        ArrayList<Integer> recombin_snp_n = new ArrayList();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_values.get(i);
            // A segment takes the _second haplotype when its random value is strictly below freq,
            // so freq is read on a 0-100 scale. A freq of 30 picks the other haplotype with a
            // chance of about 0.3, a freq of 0 never does, and a freq of 100 or more always does.
            // Each segment is tested against the same default on its own, so a switch in one
            // segment does not carry into the next. Example: _first = 1, freqs 0 and 50, random
            // values 12.5 and 40.0 give choices 1 then 0.
            if (
                    random_rate.compareTo(recombination_rate) == -1
            ) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }

        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }

        // Built by repeated concatenation. With segments 0-2, 2-5 and 5-6 and choices 0, 1, 0, the
        // result is characters 0-1 of snp.get(0), then 2-4 of snp.get(1), then 5 of snp.get(0).
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // The content string is split on "-" into two integer offsets into the parent's
            // string; end must not exceed that string's length, or substring throws.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t" + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t" + snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t" + recombination_snp);
        }
        return recombination_snp;
    }

    /**
     * Splits positions 0 to s_int into segments and pairs each with a threshold from chr_pro,
     * giving the list that select_from_parents_data walks for every child. When posContent[0] is
     * "Only", one segment covers all of 0 to s_int. Otherwise a new segment starts at each
     * position whose label in posContent differs from the one before it. Each result has a 1-based
     * index string, content "start-end", and a freq from chr_pro at the segment's position, or
     * from chr_pro's only entry when it has exactly one. In debug mode it also writes the run
     * starts and chr_pro to two files named after FilePathName.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent,
            String FilePathName,
            ArrayList<_index_freq> chr_pro,
            int s_int, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList();
        int keep_1_pos = 0;
        // posContent must have at least one element, and on this branch at least s_int elements,
        // or the copy below throws.
        if (!(posContent[0]).equals(
                "Only")) {
            String[] pos_str = posContent;
            // Only the first s_int labels are used; labels past s_int are ignored.
            String[] pos_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                pos_int[i] = pos_str[i];
            }
            String _preStr = "";
            // Records the start of each run of equal adjacent labels: 0 is always added first,
            // then every index whose label differs from the previous one. Labels a,a,b,b,b,c with
            // s_int 6 give 0, 2, 5. A label that returns after a break starts a new run, so a,b,a
            // gives 0, 1, 2. With s_int 0 nothing is added and the result list comes back empty.
            for (int i = 0; i < pos_int.length; i++
            ) {
                if (pos_freq.size()
                        == 0) {
                    pos_freq.add(0);
                } else {
                    if (!pos_int[i].equals(_preStr)) {
                        pos_freq.add(i);
                    }
                }
                _preStr = pos_int[i];
            }
        } else {
            // The single run starts at 0, and the last-segment rule below closes it at s_int.
            pos_freq.add(0);
            keep_1_pos = s_int;
        }

        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList();
        if (debug) {
            // Each FileWriter replaces any existing file of that name, and buildFamily12 calls
            // this method once per family, so both files are rewritten on every family built in
            // debug mode.
            FileWriter fw1 = new FileWriter(new File(FilePathName + ".pos_freq"));
            for (int i = 0; i < pos_freq.size(); i++) {
                fw1.append(i + "\t" + pos_freq.get(i
                ) + "\n");
            }
            fw1.close();
            FileWriter fw2 = new FileWriter(new File(FilePathName + ".chr_pro"));
            for (int i = 0; i < chr_pro.size(); i++
            ) {
                fw2.append(i + "\t" + chr_pro.get(i).index + "\t" + chr_pro.get(i
                ).freq + "\n");
            }
            fw2.close();
        }

        // Consecutive run starts bound the segments, and the last run ends at s_int. Starts 0, 2,
        // 5 with s_int 6 give the contents "0-2", "2-5" and "5-6".
        for (int i = 0; i < pos_freq.size(); i++
        ) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\t" + "chr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i
                ) + "-" + String.valueOf(s_int);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // With one chr_pro entry, every segment shares its freq. Otherwise chr_pro needs at
            // least as many entries as there are segments, matched by position, or get throws.
            if (chr_pro.size() != 1) {
                site.freq = chr_pro.get(i
                ).freq;
            } else {
                site.freq = chr_pro.get(0
                ).freq;
            }
            pos_list.add(site);

        }
        return pos_list;
    }

    /**
     * Builds one family of twelve records with id fam_id. Members are created in order 1 to 12,
     * and list position k holds member k+1, so each child finds its parents at id - 1; the fixed
     * order puts every parent before its children. Founders 1, 2, 5 and 6 have parent ids 0 and
     * take two haplotypes from all_data. Members 3 and 4 are children of 1 and 2, members 7-9 of 3
     * and 6, and members 10-12 of 5 and 4. Every member then gets a genotype code key and an
     * affection status of 1 or 2 by the same steps.
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list,
            HashMap p_ijk_n, Integer fam_id, ArrayList<_site_> site_content,
            String[] posContent,
            int s_int,
            ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p,
            BigDecimal f0, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // Recomputed for every family although it depends only on the arguments; this one list
        // serves all six children of the family.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int,
                debug);
        ArrayList<_Fam_record> record_list = new ArrayList();
        // The loop keeps ids and creation order in step, and the switch below gives each id its
        // parents.
        for (int i = 1; i <= 12; i++) {
            if (debug) {
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // Per-member accumulators: snp_gentype_01 collects one allele pair per entry of
            // site_list, and snp_gentype_012 joins the matching codes from site_content into the
            // key used for the affection probability.
            ArrayList<String> snp_gentype_01 = new ArrayList();
            String snp_gentype_012 = "";
            switch (i) {
                // Founder with no parents in the pedigree, so both ids are 0.
                case 1: {
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd ids get sex 1 and even ids sex 2, here 1. The same rule makes the
                    // fathers used below (ids 1, 3 and 5) all sex 1 and the mothers (ids 2, 4 and
                    // 6) all sex 2.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // The comma-joined pair is split back into the two founder haplotypes.
                    String sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];
                    // For each site index s in site_list, takes the element at position s + 1 of
                    // the array tm.split_java7 returns for each haplotype and appends the two
                    // joined; the switch below matches these pairs against "00" and "11".
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    // site_content is walked with the same index as snp_gentype_01, so it must be
                    // parallel to site_list and no longer than it. "00" and "11" map to code_00
                    // and code_11, and any other pair, in either order, maps to code_01. Example:
                    // pairs "00", "10", "11" with code_00, code_01 and code_11 equal to 0, 1 and 2
                    // at every site give the key "012".
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    // Without the GRR model, the probability is looked up in p_ijk_n by the code
                    // key and parsed from its string form into a BigDecimal; a key with no entry
                    // makes get return null and the toString call throw. The status is 2 when the
                    // probability is not below a uniform draw in [0, 1), and 1 otherwise. So a
                    // value of 0.3 gives 2 about 30% of the time, and a value of 1 or more always
                    // gives 2.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        // With the GRR model, _step_3.compute_GRR supplies the value from the code
                        // key and the model parameters, and a fresh uniform draw turns it into
                        // status 1 or 2.
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        // compareTo returns -1 only when grr_value is strictly below the draw, so
                        // equal values count as status 2.
                        record.Affection_status = (grr_value.compareTo(
                                                random_prob
                                        )
                                        == -1) ? 1 : 2;
                    }
                    break;
                }
                // Second founder, built by the same steps as member 1; its even id gives sex 2.
                case 2: {
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(
                                        Math.random()
                                )
                        )
                                == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(
                                Math.random()
                        );
                        record.Affection_status = (grr_value.compareTo(
                                random_prob
                        ) == -1) ? 1 : 2;
                    }
                    break;
                }
                // First child of founders 1 and 2. snp_1 comes from the father's two haplotypes
                // and snp_2 from the mother's, each from its own call with its own random choices.
                case 3: {
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    // Father_id - 1 is the father's position in record_list, filled because
                    // members 1 and 2 were added in earlier loop passes.
                    snp.add(record_list.get(record.Father_id - 1).snp_1
                    );
                    snp.add(record_list.get(record.Father_id - 1).snp_2
                    );
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1
                    );
                    snp.add(record_list.get(record.Mother_id - 1).snp_2
                    );
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    if (debug) {
                        System.out.println("site_list\t" + site_list);
                        System.out.println("a.get(record.Father_id - 1).snp_1\t" + record_list.get(record.Father_id - 1).snp_1);
                        System.out.println("a.get(record.Father_id - 1).snp_2\t" + record_list.get(record.Father_id - 1).snp_2);
                        System.out.println("a.get(record.Mother_id - 1).snp_1\t" + record_list.get(record.Mother_id - 1).snp_1);
                        System.out.println("a.get(record.Mother_id - 1).snp_2\t" + record_list.get(record.Mother_id - 1).snp_2);

                        System.out.println("record.snp_1\t" + record.snp_1);
                        System.out.println("record.snp_2\t" + record.snp_2);
                    }
                    // From here on, the key and status are computed exactly as for founders, but
                    // from the recombined haplotypes. Their length is set by the segments, so
                    // every site_list index plus one must still be a valid index into the arrays
                    // built from them.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Second child of 1 and 2; its even id gives sex 2, and it later serves as the
                // mother of members 10-12.
                case 4: {
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Founder with an odd id, so sex 1, and the father of members 10-12.
                case 5: {
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Founder with sex 2 and the mother of members 7-9.
                case 6: {
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String sim_pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = sim_pair.split(",")[0];
                    record.snp_2 = sim_pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // First of three children of member 3 (father) and member 6 (mother). Both were
                // built in earlier loop passes, so list positions 2 and 5 are already filled.
                case 7: {
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Second child of members 3 and 6; drawn independently of its siblings, so
                // siblings can share or differ in any segment.
                case 8: {
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Last child of members 3 and 6, closing the sibship that the filters count as
                // members 7-9.
                case 9: {
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // First child of member 5 (father) and member 4 (mother). This sibship links back
                // to founders 1 and 2 through the mother, while members 7-9 link through the
                // father.
                case 10: {
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Second child of members 5 and 4; its odd id gives sex 1.
                case 11: {
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Last child of members 5 and 4, closing the sibship that the filters count as
                // members 10-12.
                case 12: {
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    ArrayList<String> snp = new ArrayList();
                    snp.add(record_list.get(record.Father_id - 1).snp_1);
                    snp.add(record_list.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(snp, site_frequent, debug);
                    snp = new ArrayList();
                    snp.add(record_list.get(record.Mother_id - 1).snp_1);
                    snp.add(record_list.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + tm.split_java7(record.snp_2)[(site_list.get(x) + 1)
                                ]
                        );
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String gentype = snp_gentype_01.get(y
                        );
                        switch (gentype) {
                            case "00":
                                snp_gentype_012 += site_content.get(y
                                ).code_00;
                                break;
                            case "11":
                                snp_gentype_012 += site_content.get(y
                                ).code_11;
                                break;
                            default:
                                snp_gentype_012 += site_content.get(y
                                ).code_01;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(
                                p_ijk_n.get
                                (snp_gentype_012
                                ).toString()
                        ).compareTo(
                                new BigDecimal(Math.random())
                        ) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0,
                                snp_gentype_012, grr_random_probability_table, grr_p,
                                beta_pow
                        );
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1) ? 1 : 2;
                    }
                    break;
                }
                // Not reached, since the loop only produces ids 1 to 12.
                default:

            }
            // Added only after all its fields are set, so later members can read its haplotypes at
            // position Indid - 1.
            record_list.add(record);
        }
        // Prints the same text as the start message.
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // Always twelve records in id order, whatever their statuses; filtering is left to the two
        // builders.
        return record_list;
    }

}
