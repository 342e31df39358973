/*
 * Simulates families of twelve people whose haplotypes come from a pool of haplotype strings and
 * whose affection status is drawn from a probability tied to their genotype. The two package-level
 * builders call buildFamily12 again and again and keep only families whose members 7 to 12 pass an
 * affection rule, retrying otherwise. Each buildFamily12 call reads a segment layout from the
 * ".position" file through deal_site_frequent and draws founder haplotypes with
 * random_select_from_simulation_data. It then forms each child's two haplotypes with
 * select_from_parents_data, one from the father and one from the mother. Records are built in id
 * order because children read their parents' records back from the list being filled.
 */
package b0_4_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

/**
 * Holds no fields, so nothing carries over between calls except what the caller passes in. All
 * randomness comes from Math.random, so runs are not repeatable.
 */
class _step_4 {

    //    start create the generate the simulation data
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_no_true(int count,
                                                                            LinkedList<String> all_data,
                                                                            LinkedList<Integer> site_list_int,
                                                                            HashMap p_ijk_n,
                                                                            LinkedList<_site_> site_content,
                                                                            int s_int,
                                                                            LinkedList<_index_freq> chr_pro,
                                                                            String FilePathName,
                                                                            boolean ComputeModel_GRR,
                                                                            BigDecimal par,
                                                                            BigDecimal grr_p,
                                                                            BigDecimal grr_f0,
                                                                            LinkedList<BigDecimal> grr_random_probability_table,
                                                                            String beta_pow,
                                                                            boolean debug
    ) throws FileNotFoundException, IOException {


        //step n. generate the simulation data

        LinkedList<LinkedList<_Fam_record>> data_all = new LinkedList<>();

        // build_family_7_12_affetcion_no_true returns exactly count families in which at least one
        // of members 7 to 12 has a status other than 2. count_times is the family id handed to
        // buildFamily12 and grows only when a family is kept, so the returned families carry ids
        // 1, 2, 3 and so on with no gaps. A rejected family's id is reused by the next try. A
        // count of zero or less returns an empty list without building anything.
        int count_times = 1;

        // Rejection sampling: each pass builds a whole new family, so the number of passes is not
        // bounded and depends on how often all six of members 7 to 12 come out affected; if that
        // happens every time, the loop keeps running.
        while (data_all.size() < count) {

            // Every attempt builds a full twelve-member family and rereads the position file
            // inside buildFamily12, so a rejected family costs as much as a kept one.
            LinkedList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n,
                    count_times,
                    site_content, s_int, chr_pro
                    , FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table
                    , beta_pow, debug);

            // Indices 6 to 11 of the list are members 7 to 12, because buildFamily12 appends
            // records in id order starting at id 1. A member is collected when its status is not
            // 2, which covers the status 1 that buildFamily12 sets.
            LinkedList<Integer> affect_list = new LinkedList<>();
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }

            // An empty list means all six of members 7 to 12 were affected; such a family is
            // thrown away and count_times stays the same for the next try. Example: statuses 2, 2,
            // 1, 2, 2, 2 for members 7 to 12 put index 8 in the list, so the family is kept.
            if (affect_list.size() == 0) {
                continue;
            } else {
                data_all.add(family_data);
                count_times += 1;
            }
        }

        return data_all;

    }


    /**
     * Returns family_count families in which at least num_affect of members 7 to 9 or at least
     * num_affect of members 10 to 12 are affected (status 2). The two groups are counted apart, so
     * two affected in each group does not satisfy num_affect = 3. Each group has three members, so
     * a num_affect above 3 can never be met, and one of 0 or less accepts every family. As in the
     * other builder, ids run 1 to family_count over kept families only.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count,
                                                                         LinkedList<String> all_data,
                                                                         LinkedList<Integer> site_list_int,
                                                                         HashMap p_ijk_n,
                                                                         LinkedList<_site_> site_content,
                                                                         int s_int,
                                                                         LinkedList<_index_freq> chr_pro,
                                                                         String FilePathName,
                                                                         boolean ComputeModel_GRR,
                                                                         BigDecimal par,
                                                                         BigDecimal grr_p,
                                                                         BigDecimal grr_f0,
                                                                         LinkedList<BigDecimal> grr_random_probability_table,
                                                                         Integer num_affect,
                                                                         String beta_pow,
                                                                         boolean debug) throws FileNotFoundException, IOException {


        LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<>();

        // affect_count is both the family id passed to buildFamily12 and the progress number in
        // the debug output. It advances only when a family is accepted, so after the loop it
        // equals family_count + 1.
        int affect_count = 1;

        while (family_data_all.size() < family_count) {

            if (debug) System.out.println("build family data start\t" + affect_count + "\t/\t" + family_count);

            // The candidate gets id affect_count before anyone knows whether it will be kept; a
            // rejected candidate's id goes to the next attempt.
            LinkedList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n,
                    affect_count, site_content,
                    s_int, chr_pro
                    , FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table
                    , beta_pow, debug);

            boolean family_7_to_12_affection = false;

            // Per-group counters of affected members: left_7_9 for the children of members 3 and
            // 6, right_10_12 for the children of members 5 and 4.
            int left_7_9 = 0;
            int right_10_12 = 0;

            LinkedList<Integer> affect_list = new LinkedList<>();
            // int_tmp is the member id minus one, so indices 6 to 8 fall into the left group
            // (int_tmp < 9) and indices 9 to 11 into the right one. Example: members 7, 8 and 11
            // affected give left_7_9 = 2 and right_10_12 = 1.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    if (int_tmp < 9) {
                        left_7_9 += 1;
                    } else {
                        right_10_12 += 1;
                    }
                }
            }
            // Example with num_affect = 2: the counts 2 and 1 above pass through the left group.
            // Counts of 1 and 1 fail, and the family is dropped and rebuilt under the same id.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                affect_count += 1;
            }

            // The end message prints the counter after any increment. It therefore shows the next
            // id after an accepted family and the same id after a rejected one.
            if (debug) System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
        }

        return family_data_all;
    }


    // randomly pick two different haplotypes for a founder
    private String random_select_from_simulation_data(LinkedList<String> all_data
    ) {
        //step a.1 random chose two different id from the list
        int a, b;
        // Draws two uniform indices into all_data and retries until they differ, so a founder
        // never gets the same list entry twice, though two different entries may hold identical
        // strings. all_data needs at least two entries; with one or none, no pair of distinct
        // indices exists and the loop does not end.
        while (true) {
            a = (int) (Math.random() * all_data.size());
            b = (int) (Math.random() * all_data.size());
            if (a != b) {
                break;
            }
        }

        // The pair is joined with a comma, and buildFamily12 splits it back on ",". An entry that
        // itself holds a comma would be cut at that comma when split.
        return all_data.get(a) + "," + all_data.get(b);

    }

    //  create the snp recombination for the offsprint
    private String select_from_parents_data(LinkedList<String> snp,
                                            LinkedList<_xy_String_z_BigDecimal> site_frequent,
                                            boolean debug) {
        // snp holds one parent's two haplotype strings at positions 0 and 1, and site_frequent
        // holds the segments built by deal_site_frequent. The result is one child haplotype that
        // takes each segment's characters from one of the two parental strings.
        if (debug) System.out.println("select_from_parents_data SNP:\t" + snp);

        //        random the pro to decide chose from which side

        LinkedList<BigDecimal> a = new LinkedList<>();

        // One draw per segment, uniform in [0, 100). It is later compared with that segment's
        // freq, so freq acts as a percentage chance for the segment.
        for (int i = 0; i < site_frequent.size(); i++) {
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }

        if (debug) System.out.println("select_from_parents_data a:\t" + a);

        // _first chooses at random which parental haplotype is the default, and _second is the
        // other one, so neither string is favoured by its position in snp.
        int _first = (int) (Math.random() * 2);

        int _second = _first == 0 ? 1 : 0;

        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {


            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = a.get(i);
            // A segment takes _second when its draw is below freq and _first otherwise, and each
            // segment is decided independently. Example: freqs 10, 10, 10, draws 42.7, 3.1, 88.0
            // and _first = 1 give choices [1, 0, 1]. A freq of 0 or less always keeps _first, and
            // one of 100 or more always takes _second.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }

        }
        if (debug) System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);

        String recombination_snp = "";

        // Each segment's content "start-end" is used as a character range of the chosen haplotype
        // string, start inclusive and end exclusive. Example: segments "0-2" and "2-5" with
        // choices [1, 0] give characters 0 to 1 of snp[1] followed by characters 2 to 4 of snp[0].
        // A range that runs past the end of a parent string throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);

            // When the position file has one line, the segments run contiguously from 0 to s_int.
            // The child string then has exactly s_int characters, and any characters of the
            // parents beyond s_int are left out.
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }

        // The debug output shows both parental strings next to the result, so you can check which
        // segments came from which side.
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t" + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t" + snp.get(_second));

            System.out.println("select_from_parents_data recombination_snp:\t" + recombination_snp);
        }


        return recombination_snp;


    }

    //preparation for snp recombination
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,
                                                                   LinkedList<_index_freq> chr_pro,
                                                                   int s_int
    ) throws FileNotFoundException {
        // split the positions into segments wherever the block label changes

        LinkedList<Integer> pos_freq = new LinkedList<>();
        // deal_site_frequent reads the position file and turns it into segments. Each segment's
        // content is "start-end" over positions 0 to s_int, its index is its 1-based order, and
        // its freq comes from chr_pro. pos_freq collects segment start positions, and each segment
        // ends where the next one starts, or at s_int for the last.
        int c = 0;
        // A missing file raises FileNotFoundException, which buildFamily12 passes on to both
        // builders.
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // A line holding "Only one" adds a single start at 0. On its own, that yields one
            // segment "0-s_int" covering every position.
            if (!_tmp.contains("Only one")) {
                // Tokens are separated by single spaces, and only the first s_int are used. A line
                // with fewer tokens throws ArrayIndexOutOfBoundsException.
                String[] p_str = _tmp.split(" ");
                String[] p_int = new String[s_int];
                for (int i = 0; i < s_int; i++) {
                    p_int[i] = p_str[i];
                }

                // _preStr starts empty on every line, but the pos_freq.size() check spans the
                // whole file, so only the very first token read takes the empty-list branch.
                // Position 0 of a later line is compared with "" and recorded as a start again,
                // and starts from all lines go into the same list.
                String _preStr = "";

                for (int i = 0; i < p_int.length; i++) {

                    if (pos_freq.size() == 0) {
                        pos_freq.add(0);

                    } else {
                        // Example with s_int = 6 and tokens "A A B B B C": starts 0, 2 and 5 are
                        // recorded, because a start is added only where a token differs from the
                        // one before it.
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

        sc.close();

        // Continuing the example, starts 0, 2, 5 become segments "0-2", "2-5" and "5-6" with
        // indices "1", "2", "3". The last segment is closed by s_int because no start follows it.
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();
            a.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                a.content = pos_freq.get(i) + "-" + String.valueOf(s_int);

            } else {
                a.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);

            }
            // With more than one chr_pro entry, segment i takes entry i's freq, so chr_pro needs
            // at least as many entries as there are segments. With exactly one entry, every
            // segment shares it. An empty chr_pro goes to the first branch and throws on get(i).
            if (chr_pro.size() != 1) {

                a.freq = chr_pro.get(i).freq;
            } else {
                a.freq = chr_pro.get(0).freq;
            }

            pos_list.add(a);
        }

        return pos_list;
    }

    // builds a 12-member pedigree: founders 1, 2, 5, 6; children 3, 4 of 1 and 2;
    // grandchildren 7-9 of 3 and 6, 10-12 of 5 and 4
    private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data,
                                                  LinkedList<Integer> site_list,
                                                  HashMap p_ijk_n,
                                                  Integer fam_id,
                                                  LinkedList<_site_> site_content,
                                                  int s_int,
                                                  LinkedList<_index_freq> chr_pro,
                                                  String FilePathName,
                                                  boolean ComputeModel_GRR,
                                                  BigDecimal par,
                                                  BigDecimal grr_p,
                                                  BigDecimal f0,
                                                  LinkedList<BigDecimal> grr_random_probability_table,
                                                  String beta_pow,
                                                  boolean debug
    ) throws FileNotFoundException {
        // buildFamily12 fills list a with records for ids 1 to 12 in that order. a.get(id - 1) is
        // always that id's record, and children rely on this to read their parents. Every record
        // gets Famid fam_id, and the method throws FileNotFoundException only through the
        // position-file read.
        System.out.println("start run in buildFamily12");

        // The segment layout is rebuilt from FilePathName + ".position" on every call, so each
        // family costs one full read of that file.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro, s_int);


//        # syntax sex: 1=male, 2=female; affection: 1=unaffected, 2=affected, 0=missing
        LinkedList<_Fam_record> a = new LinkedList<_Fam_record>();

        // Each pass makes one record. The switch sets parents, sex, the haplotypes snp_1 and
        // snp_2, and the affection status, and the record is appended once the switch ends.
        for (int i = 1; i <= 12; i++) {
            if (debug) System.out.println(i);
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;

            record.Indid = i;

            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            String _tmp;
            LinkedList<String> _tmp_snp;

            switch (i) {
                case 1: {
                    record.Father_id = 0;

                    record.Mother_id = 0;

                    // Odd ids get 1 and even ids get 2, which by the sex coding above makes 1, 3,
                    // 5, 7, 9 and 11 male. This matches the pedigree: fathers 1, 3 and 5 are odd
                    // and mothers 2, 6 and 4 are even.
                    record.sex = i % 2 == 0 ? 2 : 1;

                    // Founders, with both parent ids 0, take two distinct pool entries as their
                    // two haplotypes.
                    _tmp = random_select_from_simulation_data(all_data);

                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    // Builds one two-character genotype per entry of site_list: the token at
                    // site_list.get(x) + 1 of each haplotype as split by tm.split_java7, with
                    // snp_1's token first. Example: tokens "0" and "1" give "01".
                    for (int x = 0; x < site_list.size(); x++) {

                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    // Maps each genotype to its site's code: "00" to code_00, "11" to code_11, and
                    // any other pair, such as "01" or "10", to code_01. The codes are joined in
                    // site order into snp_gentype_012, the key used for affection. site_content
                    // must not have more entries than site_list, because y indexes snp_gentype_01.
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        // Non-GRR model: p is the map's value for the genotype key and u is
                        // uniform in [0, 1). The status is 1 when p < u and 2 otherwise, so for p
                        // between 0 and 1 a member is affected with chance p. Example: p = 0.3
                        // with u = 0.7 gives 1, and with u = 0.2 gives 2. The map needs an entry
                        // for every key that can arise, since a missing key yields null and
                        // toString then fails.
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        // GRR model: the value from _step_3.compute_GRR for this genotype key
                        // takes the place of p in the same draw. A value below u gives 1, and any
                        // other value gives 2.
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        // Both models produce only 1 or 2, so the missing code 0 never appears in
                        // simulated records.
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }

                    break;
                }
                case 2: {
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
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                // First-generation child: snp_1 is a recombinant of father 1's two haplotypes and
                // snp_2 of mother 2's, so the child carries one haplotype from each parent. The
                // lookups work because ids 1 and 2 are already in a.
                case 3: {
                    record.Father_id = 1;

                    record.Mother_id = 2;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    // From here on, the genotype key and affection status are worked out exactly
                    // as for the founders, but from the child's own recombined haplotypes.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                // Member 4 is drawn independently from the same parents as member 3. Being female,
                // it later serves as the mother of members 10 to 12.
                case 4: {
                    record.Father_id = 1;

                    record.Mother_id = 2;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                // Founders 5 and 6 have no parents in the family: 6 is the mother of 7 to 9 and 5
                // the father of 10 to 12. Their haplotypes are fresh draws from the pool, so the
                // same pool entry can turn up in more than one founder.
                case 5: {
                    record.Father_id = 0;

                    record.Mother_id = 0;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    String _tmp1 = random_select_from_simulation_data(all_data);

                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {

                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                case 6: {
                    record.Father_id = 0;

                    record.Mother_id = 0;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    String _tmp1 = random_select_from_simulation_data(all_data);

                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {

                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                // Members 7 to 9 are children of 3 and 6, both already in a at indices 2 and 5.
                case 7: {
                    record.Father_id = 3;

                    record.Mother_id = 6;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    // Index 2 is member 3, whose own haplotypes are already recombinants of
                    // members 1 and 2, so recombination is applied again at this generation.
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                case 8: {
                    record.Father_id = 3;

                    record.Mother_id = 6;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                case 9: {
                    record.Father_id = 3;

                    record.Mother_id = 6;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                // Members 10 to 12 take member 5 as father and member 4 as mother. Members 3 and 4
                // are siblings, so the groups 7 to 9 and 10 to 12 are cousins, and the affected
                // builder counts the two groups separately.
                case 10: {
                    record.Father_id = 5;

                    record.Mother_id = 4;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                case 11: {
                    record.Father_id = 5;

                    record.Mother_id = 4;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                case 12: {
                    record.Father_id = 5;

                    record.Mother_id = 4;

                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);

                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new LinkedList<>();

                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);

                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
                            case ("00"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case ("11"):
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    //            step z. computer affection
                    if (ComputeModel_GRR == false) {

                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();

                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            // Appending after the switch keeps each list position equal to id minus one. Both the
            // parent lookups here and the index ranges 6 to 11 in the two builders depend on this.
            a.add(record);
        }
        System.out.println("start run in buildFamily12");
        // The returned list always holds 12 records with ids 1 to 12 in order.
        return a;
    }

}
