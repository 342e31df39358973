/*
 * Simulates twelve-member pedigrees from a pool of haplotype byte strings and keeps only the
 * families that meet an affection condition among members 7 to 12. Each attempt runs
 * buildFamily12. It first turns the position labels into segments with deal_site_frequent, then
 * draws the four founders (1, 2, 5, 6) as random haplotype pairs, then builds each child's two
 * haplotypes from its parents with select_from_parents_data. Each member's alleles at the listed
 * sites become a genotype code string, which either looks up a penetrance map or is passed to the
 * GRR model to draw an affection status, with an optional quantitative trait. The two build_family
 * methods repeat these attempts until enough families pass their filter.
 */
package b0_10_2;

import _dt._Fam_record;
import _dt._index_freq;
import _dt._site_;
import _dt._xy_String_z_BigDecimal;
import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no fields, so no state carries over between calls and every method works only on its
 * arguments.
 */
class _step_4 {

    /**
     * Builds count families, each with at least one of members 7 to 12 whose status is other than
     * 2. Rejected attempts are thrown away and the loop simply draws a new family. A count of zero
     * or less returns an empty list without building anything.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count,
            ArrayList<byte[]> all_data,
            ArrayList<Integer> site_list_int,
            HashMap p_ijk_n,
            ArrayList<_site_> site_content,
            int s_int,
            String[] posContent,
            ArrayList<_index_freq> chr_pro,
            String FilePathName,
            boolean ComputeModel_GRR,
            BigDecimal par,
            BigDecimal grr_p,
            BigDecimal grr_f0,
            String grrMaf,
            ArrayList<BigDecimal> grr_random_probability_table,
            String beta_pow, BigDecimal var, ArrayList<BigDecimal> vp,
            boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // Serves as both the family id and the progress counter. It starts at 1 and only advances
        // when a family is kept, so kept families carry ids 1..count in order, and a rejected
        // attempt's id is reused by the next attempt.
        int count_times = 1;
        while (data_all.size() < count) {
            ArrayList<_Fam_record> family_data;
            if (debug) {
                // The printed number is the id of the current attempt, so it repeats while
                // attempts keep being rejected.
                System.out.println("\t" + count_times + "\t/\t" + count);
            }
            // Each call builds an independent family and recomputes the segment table from the
            // same inputs.
            family_data = buildFamily12(all_data,
                    site_list_int,
                    p_ijk_n,
                    count_times,
                    site_content,
                    posContent,
                    s_int,
                    chr_pro,
                    FilePathName,
                    ComputeModel_GRR,
                    par,
                    grr_p,
                    grr_f0,
                    grrMaf,
                    grr_random_probability_table,
                    beta_pow,
                    var,
                    vp,
                    debug);
            // keep the family only if at least one of members 7-12 is not affected
            ArrayList<Integer> affect_list = new ArrayList<>();
            // buildFamily12 stores member i at index i-1, so starting at index 6 covers members 7
            // through 12, the third generation.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }
            // Only the size of affect_list is used. For example, if members 7 to 12 all have
            // status 2, the list stays empty, the family is dropped, and the same id is tried
            // again.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }
        }
        return data_all;
    }

    /**
     * Builds family_count families in which at least num_affect of members 7-9, or at least
     * num_affect of members 10-12, have status 2. The two sibships are counted separately, never
     * combined. For example, with num_affect 2, affected members 8, 9 and 11 give left 2 and right
     * 1, so the family is kept. Affected members 9 and 10 give 1 and 1, so the family is dropped
     * even though two of the six are affected. A num_affect of 0 accepts every family, and since
     * each sibship has three members only values up to 3 can be satisfied.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count,
            ArrayList<byte[]> all_data,
            ArrayList<Integer> site_list_int,
            String[] posContent,
            HashMap p_ijk_n,
            ArrayList<_site_> site_content,
            int s_int,
            ArrayList<_index_freq> chr_pro,
            String FilePathName,
            boolean ComputeModel_GRR,
            BigDecimal par,
            BigDecimal grr_p,
            BigDecimal grr_f0,
            String grrMaf,
            ArrayList<BigDecimal> grr_random_probability_table,
            Integer num_affect,
            String beta_pow, BigDecimal var,
            ArrayList<BigDecimal> vp,
            boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        // Plays the same role as count_times above: it is the family id passed to buildFamily12
        // and advances only when a family is kept.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            ArrayList<_Fam_record> family_data;
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }
            family_data = buildFamily12(all_data,
                    site_list_int,
                    p_ijk_n,
                    affect_count,
                    site_content,
                    posContent,
                    s_int,
                    chr_pro,
                    FilePathName,
                    ComputeModel_GRR,
                    par,
                    grr_p,
                    grr_f0,
                    grrMaf,
                    grr_random_probability_table,
                    beta_pow,
                    var,
                    vp,
                    debug);
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0;
            int right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Walks members 7 to 12 (indices 6 to 11) and tallies affected members per sibship.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // Indices 6, 7 and 8 are members 7, 8 and 9, the children of 3 and 6. Indices
                    // 9 to 11 are members 10 to 12, the children of 5 and 4.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }
            }
            // keep the family if either sibship (7-9 or 10-12) has enough affected members
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                affect_count++;
            }
            // Runs after the acceptance check, so on a kept family it shows the already advanced
            // counter.
            if (debug) {
                System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
            }
        }
        return family_data_all;
    }

    /**
     * Draws two list positions uniformly and retries until they differ, so a founder's two
     * haplotypes come from different pool entries, although their contents may still match.
     * all_data needs at least two entries, otherwise the two positions always coincide. The bytes
     * are decoded with the platform default charset.
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        int[] save_select = new int[2];
        do {
            save_select[0] = (int) (Math.random() * all_data.size());
            save_select[1] = (int) (Math.random() * all_data.size());
        } while ((save_select[0] == save_select[1]));

        // Callers split this result on the comma, so the haplotype data must not itself contain a
        // comma or the halves would be cut in the wrong place.
        return new String(all_data.get(save_select[0])) + "," + new String(all_data.get(save_select[1]));
    }

    /**
     * Builds one transmitted haplotype from a parent's two haplotypes, held at index 0 and 1 of
     * snp, by copying each segment from one of them. site_frequent gives each segment's character
     * range and its switching frequency.
     */
    private String select_from_parents_data(ArrayList<String> snp,
            ArrayList<_xy_String_z_BigDecimal> site_frequent,
            boolean debug) throws IOException {
        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
            System.out.println("select_from_parents_data site_frequent:");
            for (_xy_String_z_BigDecimal site : site_frequent) {
                System.out.println(site.index + "\t"
                        + site.content + "\t"
                        + site.freq);
            }
        }
        // One uniform draw in [0, 100) per segment, so each segment's freq is read on a percent
        // scale.
        ArrayList<BigDecimal> a = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug) {

            System.out.println("select_from_parents_data a:\t" + a);
        }
        // Picks with equal chance which parental haplotype is the base. _second is always the
        // other one.
        int _first = (int) (Math.random() * 2);
        int _second;
        if (_first == 0) {
            _second = 1;
        } else {
            _second = 0;
        }
        // for each segment, choose which parental haplotype it is copied from
        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        // Segments are decided independently, not as a chain of switches. A segment comes from
        // _second when its draw is strictly below freq, and from _first otherwise. For example,
        // with freq 30, a draw of 12.5 picks _second and a draw of 30 picks _first, so freq 0
        // never takes _second and freq 100 always does.
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = a.get(i);
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }
        String recombination_snp = "";
        // Concatenates, in segment order, the characters start (inclusive) to end (exclusive) of
        // the chosen haplotype. For example, segments 0-2, 2-5 and 5-6 with choices [1, 0, 1] give
        // characters 0-1 of haplotype 1, 2-4 of haplotype 0 and 5 of haplotype 1. When the
        // segments tile 0..s_int, the result is s_int characters long, and both parental
        // haplotypes must be at least that long.
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t"
                    + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t"
                    + snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t"
                    + recombination_snp);
        }
        return recombination_snp;
    }

    /**
     * Splits the first s_int haplotype positions into contiguous segments and attaches to each a
     * frequency from chr_pro. It returns entries whose index is the 1-based segment number, whose
     * content is "start-end" and whose freq is that segment's value. It depends only on its
     * inputs, so repeated calls return the same segments.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent,
            String FilePathName,
            ArrayList<_index_freq> chr_pro,
            int s_int,
            boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList<>();
        int only_count = 0;
        // When the first label is "Only", no labels are read and the whole range 0..s_int becomes
        // a single segment.
        if (!posContent[0].equals("Only")) {
            String[] p_str = posContent;
            // Only the first s_int labels are used, so posContent must hold at least s_int
            // entries.
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }
            // record the start index of every run of equal position labels
            String _preStr = "";
            // Records the start index of every run of equal consecutive labels. For example,
            // labels A, A, B, B, B, C give starts [0, 2, 5]. A label that reappears after a
            // different one starts a new run, so A, B, A gives [0, 1, 2].
            for (int i = 0; i < p_int.length; i++) {
                // Index 0 always opens the first run, so the initial value of _preStr is never
                // compared.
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
            pos_freq.add(0);
            only_count = s_int;
        }
        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();

        // The two debug files sit next to FilePathName and are rewritten on every call, which
        // happens once per family attempt, so they hold the values from the latest attempt.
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

        // Turns each run start into a segment that ends where the next run starts.
        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\tchr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();
            a.index = String.valueOf(i + 1);
            // The last segment runs to s_int. For example, starts [0, 2, 5] with s_int 6 give 0-2,
            // 2-5 and 5-6, and the "Only" case gives the single segment 0-s_int.
            if (i == pos_freq.size() - 1) {
                a.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                a.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single chr_pro entry is shared by every segment. Otherwise the i-th entry belongs
            // to the i-th segment, so chr_pro must have at least as many entries as there are
            // segments, and it cannot be empty.
            if (chr_pro.size() != 1) {
                a.freq = chr_pro.get(i).freq;
            } else {
                a.freq = chr_pro.get(0).freq;
            }
            pos_list.add(a);
        }
        return pos_list;
    }

    /**
     * Builds one twelve-member family with id fam_id and returns it in a list where index i-1
     * holds member i. Members 1, 2, 5 and 6 are founders. Members 3 and 4 are children of 1 and 2.
     * Members 7 to 9 are children of 3 and 6. Members 10 to 12 are children of 5 and 4. Every
     * member gets haplotypes, a site genotype code, an affection status of 1 or 2, and a trait
     * when vp is non-empty.
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data,
            ArrayList<Integer> site_list,
            HashMap p_ijk_n,
            Integer fam_id,
            ArrayList<_site_> site_content,
            String[] posContent,
            int s_int,
            ArrayList<_index_freq> chr_pro,
            String FilePathName,
            boolean ComputeModel_GRR,
            BigDecimal par,
            BigDecimal grr_p,
            BigDecimal f0, String grrMaf,
            ArrayList<BigDecimal> grr_random_probability_table,
            String beta_pow,
            BigDecimal var,
            ArrayList<BigDecimal> vp,
            boolean debug) throws FileNotFoundException, IOException {
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // Computed once per family and reused for all eight non-founder members.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);
        ArrayList<_Fam_record> a = new ArrayList<>();
        // The ascending order matters because a child reads its parents from a by id-1. Every
        // parent has a smaller id than its children, so it is already in the list when they are
        // built.
        for (int i = 1; i <= 12; i++) {
            if (debug) {
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            ArrayList<String> snp_gentype_01;
            snp_gentype_01 = new ArrayList<>();
            // Both genotype holders are created fresh for each member, so codes never carry over
            // from the previous member.
            String snp_gentype_012 = "";
            String pair;
            switch (i) {
                // Founder: no parents, with both haplotypes drawn from the pool.
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd ids get sex 1 and even ids sex 2, which makes fathers 1, 3 and 5 sex 1
                    // and mothers 2, 4 and 6 sex 2.
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = pair.split(",")[0];
                    record.snp_2 = pair.split(",")[1];
                    // Builds one two-character allele pair per listed site: the allele from snp_1
                    // first, then the allele from snp_2. Site positions are 0-based within the
                    // haplotype string, so each haplotype must be longer than the largest site
                    // position.
                    for (int x = 0; x < site_list.size(); x++) {
                        // Each site's genotype is two characters: the allele from snp_1 followed
                        // by the allele from snp_2. split_java7 yields a leading "" and then one
                        // single-character string per character.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Only "00" and "11" count as homozygous. Every other pair, both "01" and "10"
                    // included, takes code_01. Sites are read by site_content index, so
                    // site_content must not be longer than site_list. The codes are concatenated
                    // in site order to form the lookup key.
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                    // Without GRR, the map value p for this genotype key is compared with a
                    // uniform draw in [0, 1). Status 2 results unless p is below the draw, so its
                    // chance is about p. For example, p 0.3 with a draw of 0.45 gives 1, and with
                    // a draw of 0.2 gives 2. Every genotype key produced must be present in
                    // p_ijk_n.
                    if (ComputeModel_GRR == false) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        // With GRR, the probability comes from _step_3.compute_GRR for this
                        // genotype string and is compared with a fresh draw in the same way.
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    // A trait is computed only when vp has entries. Its BigDecimal result is
                    // stored as a double.
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Founder 2, the mother of members 3 and 4.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = pair.split(",")[0];
                    record.snp_2 = pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Son of 1 and 2. snp_1 is always built from the father's pair and snp_2 from the
                // mother's, so the first haplotype is paternal for every child.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    ArrayList<String> _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    ArrayList<String> _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    if (debug) {
                        System.out.println("site_list\t" + site_list);
                        System.out.println("a.get(record.Father_id - 1).snp_1\t" + a.get(record.Father_id - 1).snp_1);
                        System.out.println("a.get(record.Father_id - 1).snp_2\t" + a.get(record.Father_id - 1).snp_2);

                        System.out.println("a.get(record.Mother_id - 1).snp_1\t" + a.get(record.Mother_id - 1).snp_1);
                        System.out.println("a.get(record.Mother_id - 1).snp_2\t" + a.get(record.Mother_id - 1).snp_2);

                        System.out.println("record.snp_1\t" + record.snp_1);
                        System.out.println("record.snp_2\t" + record.snp_2);
                    }
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Daughter of 1 and 2, later the mother of 10-12. Her transmitted haplotypes use
                // fresh draws, so she generally differs from her brother 3.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Founder from outside the family, the father of members 10 to 12.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = pair.split(",")[0];
                    record.snp_2 = pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Founder from outside the family, the mother of members 7 to 9.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    pair = random_select_from_simulation_data(all_data);
                    record.snp_1 = pair.split(",")[0];
                    record.snp_2 = pair.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // First child of 3 and 6, counted in the 7-9 sibship by the affected-family
                // filter.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Second child of 3 and 6. Its haplotypes are drawn independently of its
                // siblings'.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Third child of 3 and 6, the last member of the 7-9 sibship.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // First child of 5 and 4. The founder 5 supplies the paternal haplotype and the
                // second-generation daughter 4 the maternal one.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);

                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Second child of 5 and 4, in the 10-12 sibship.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Third child of 5 and 4, the last member built and the last in the returned list.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _father_snp = new ArrayList<>();
                    _father_snp.add(a.get(record.Father_id - 1).snp_1);
                    _father_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_father_snp, site_frequent, debug);
                    _mother_snp = new ArrayList<>();
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _mother_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_mother_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        pair = snp_gentype_01.get(y);
                        switch (pair) {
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
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal b = step3.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal c = new BigDecimal(Math.random());
                        record.Affection_status = (b.compareTo(c) == -1) ? 1 : 2;
                    }
                    if (vp.size() > 0) {
                        f_quantitative_trait b = new f_quantitative_trait();
                        BigDecimal v = b.calculate_qt_value(var, site_list, vp, site_content, beta_pow, snp_gentype_012);
                        record.trait = v.doubleValue();
                    }
                    break;
                // Never taken, because i only runs from 1 to 12.
                default:
                    break;
            }
            // Appending in loop order keeps member i at index i-1, which the parent lookups and
            // both family filters depend on.
            a.add(record);
        }
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        return a;
    }
}
