/*
 * Simulates three-generation, 12-member pedigrees with two haplotype strings and an affection
 * status per member, and keeps only families whose members 7 to 12 meet an affection test. Two
 * builder methods call buildFamily12 repeatedly and number accepted families from 1 upward.
 * buildFamily12 gives the founders distinct random rows from the simulated pool. Each child gets
 * one segment-wise recombined gamete from each parent through select_from_parents_data, using the
 * segments and rates from deal_site_frequent. Each member's genotype at the chosen sites becomes a
 * key, and affection comes from comparing a risk value with a uniform random draw. The risk is
 * either a p_ijk_n lookup or a _step_3 GRR value; nothing is kept between calls and all randomness
 * comes from Math.random.
 */
package b0_7_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no fields, so each call depends only on its arguments and on Math.random.
 */
class _step_4 {

    /**
     * Once it ends it returns exactly count families. A family is kept only if at least one of
     * members 7 to 12 (list indices 6 to 11) has an Affection_status other than 2. Rejected
     * families are discarded and rebuilt under the same family id, so accepted ids run 1, 2, 3
     * without gaps. With count zero or below the loop is skipped and an empty list is returned.
     * The loop has no retry limit, so it ends only when enough families pass.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, String posContent[], ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {

        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // Family id for the next build, and the one-based progress number in the debug output.
        int count_times = 1;
        while (data_all.size()<count) {
            if(debug){System.out.println("\t"+count_times+"\t/\t"+count);}
            // Each call builds a fresh 12-member family; p_ijk_n and the GRR inputs are passed
            // straight through to decide every member's status.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug);
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Indices 6 onward are members 7 to 12, the third generation. Any status other than 2
            // counts here, which in buildFamily12 can only be status 1.
            for (int int_tmp= 6;int_tmp< family_data.size();int_tmp++) if(family_data.get(int_tmp).Affection_status!=2) affect_list.add(int_tmp);
            // An empty list means all six third-generation members have status 2, so the family is
            // dropped and count_times stays put for the rebuild.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times += 1;
            }
        }
        // Families are in acceptance order, which is also the order of their Famid values.
        return data_all;
    }

    /**
     * Keeps a family only when at least num_affect of members 7 to 9, or at least num_affect of
     * members 10 to 12, have Affection_status 2. The two sibships are counted separately, never
     * pooled. Example with num_affect 2: members 7, 9 and 10 affected gives left 2 and right 1, so
     * the family is accepted; only members 8 and 11 affected gives 1 and 1, so it is rebuilt.
     * num_affect is unboxed for the comparison, so null throws NullPointerException.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow, boolean debug) throws FileNotFoundException, IOException {

        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        // Next family id and progress number. It grows only on acceptance, so the ids of kept
        // families are consecutive.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            if(debug){System.out.println("\t"+affect_count+"\t/\t"+family_count);}
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grr_random_probability_table, beta_pow, debug);
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0, right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Indices 6, 7 and 8 are the children of members 3 and 6; indices 9, 10 and 11 are the
            // children of members 5 and 4.
            for (int int_tmp = 6; int_tmp< family_data.size();int_tmp++) {
                if(family_data.get(int_tmp).Affection_status==2){
                    family_7_to_12_affection=true;
                    affect_list.add(int_tmp);
                    // Indices below 9 are members 7 to 9; the rest are members 10 to 12.
                    if(int_tmp<9) left_7_9+=1;    else right_10_12+=1;
                }
            }
            // Either sibship alone can meet the threshold. Both counts are at least 0, so a
            // num_affect of zero or below accepts every family.
            if (left_7_9 >= num_affect || right_10_12>= num_affect) {
                family_data_all.add(family_data);
                affect_count += 1;
            }
            // Printed after every attempt, rejected ones included, so the same count can appear
            // several times.
            if(debug){System.out.println("build family data end\t"+affect_count+"\t/\t"+family_count);}
        }
        return family_data_all;
    }

    /**
     * Draws two different row indices uniformly from all_data and returns those rows, decoded with
     * the platform default charset and joined by a comma. Callers split on that comma and take
     * parts 0 and 1, so rows must not contain a comma. all_data needs at least two rows: with one
     * or none, a and b are always 0 and the do-while never exits.
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        int a=0,b=0;
        do {
            // Math.random is in [0,1), so the cast gives an index from 0 to size minus 1.
            a = (int) (Math.random() * all_data.size());
            b = (int) (Math.random() * all_data.size());
        } while (a==b);
            return new String(all_data.get(a)) + "," + new String(all_data.get(b));
    }

    /**
     * Builds one gamete from a parent's two haplotypes, entries 0 and 1 of snp. Each segment in
     * site_frequent is copied from one of the two, and the pieces are joined in segment order.
     * Each parent string must be at least as long as the largest segment end, or substring throws.
     */
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_xy_String_z_BigDecimal> site_frequent, boolean debug) {
        if (debug) System.out.println("select_from_parents_data SNP:"+"\t"+snp);
        ArrayList<BigDecimal> a = new ArrayList<>();
        // One uniform draw in [0,100) per segment, made before any segment is assigned; segment
        // freq values are compared on this 0 to 100 scale.
        for (int i = 0; i < site_frequent.size(); i++) {
            // Built from the decimal text of the double, so the BigDecimal holds the digits
            // Double.toString prints.
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if(debug){
            if (debug) System.out.println("select_from_parents_data a:" + "\t" + a);
        }
        // Picks at random which haplotype is the default source for every segment.
        int _first = (int) (Math.random() * 2);
        // Always the opposite of _first, so the two sources are haplotypes 0 and 1 in some order.
        int _second = _first == 0 ? 1 : 0;
        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = a.get(i);
            // compareTo gives -1 only when the draw is strictly below the segment's freq, so a
            // freq of 30 takes about 30 percent of segments from _second. Each segment is decided
            // on its own, and a switch does not carry over to the next. Example with two segments
            // of freq 10, draws 45 and 7, and _first 1: segment 1 comes from haplotype 1 and
            // segment 2 from haplotype 0.
            if (random_rate.compareTo(recombination_rate) == -1) recombin_snp_n.add(_second);
            else recombin_snp_n.add(_first);
        }
        if(debug){
            if(debug)   System.out.println("select_from_parents_data recombin_snp_n:" + "\t" + recombin_snp_n);
        }
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds start-end as character offsets. substring takes start inclusive and
            // end exclusive, so "0-3" copies characters 0, 1 and 2.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // Appends segments in order, so the gamete keeps the same layout as the parent strings
            // over the covered range.
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if(debug){
            if(debug) {
                System.out.println("select_from_parents_data recombination_snp_first:" + "\t" + snp.get(_first));
                System.out.println("select_from_parents_data recombination_snp_second:" + "\t" + snp.get(_second));
                System.out.println("select_from_parents_data recombination_snp:" + "\t" + recombination_snp);
            }
        }
        return recombination_snp;
    }

    /**
     * Splits positions 0 to s_int into segments, one per run of equal consecutive labels in
     * posContent, and gives each a rate from chr_pro. Example: posContent starting 1,1,2,2,2 with
     * s_int 5 gives boundaries 0 and 2, so segments "0-2" and "2-5" with index "1" and "2". Labels
     * that repeat without touching, such as 1,2,1, give separate segments. When posContent[0] is
     * "Only", the whole range is one segment from 0 to s_int.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent, String FilePathName, ArrayList<_index_freq> chr_pro, int s_int, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList<>();
        int c = 0;
        // Outside the "Only" case, posContent needs at least s_int entries, since the copy reads
        // indices 0 to s_int minus 1. Later entries are ignored.
        if (!posContent[0].equals("Only")) {
            String[] p_str = posContent;
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) p_int[i] = p_str[i];
            String _preStr = "";
            for (int i = 0; i < p_int.length; i++) {
                // The list is empty only on the first pass, so index 0 always starts the first
                // segment.
                if (pos_freq.size() == 0) pos_freq.add(0);
                else {
                    // A label that differs from the one before starts a new segment at i.
                    if (!p_int[i].equals(_preStr)) {
                        pos_freq.add(i);
                    }
                }
                _preStr = p_int[i];
            }
        } else {
            // Single segment starting at 0; its end is set from s_int below.
            pos_freq.add(0);
            c = s_int;
        }
        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();
        // Debug only: writes the boundaries and the chr_pro table next to FilePathName.
        // buildFamily12 calls this once per family and FileWriter overwrites, so both files are
        // rewritten for every family built.
        if (debug) {
            FileWriter fw1 = new FileWriter(new File(FilePathName+".pos_freq"));
            // One line per segment: the segment number, then its start position.
            for(int i=0;i<pos_freq.size();i++) fw1.append(i+"\t"+pos_freq.get(i)+"\n");
            fw1.close();
            FileWriter fw2 = new FileWriter(new File(FilePathName+".chr_pro"));
            // One line per chr_pro entry: the row number, then its index and freq.
            for (int i= 0;i<chr_pro.size();i++) fw2.append(i+"\t"+chr_pro.get(i).index+"\t"+chr_pro.get(i).freq+"\n");
            fw2.close();
        }
        for (int i = 0; i < pos_freq.size(); i++) {
            if(debug){
                System.out.println(i+"/"+pos_freq.size()+"\t"+"chr_pro.size:"+chr_pro.size() );
            }
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();
            // One-based segment number as text.
            a.index = String.valueOf(i + 1);
            // The last segment ends at s_int and each earlier one ends where the next begins, so
            // the segments cover 0 to s_int without gaps or overlap.
            if (i == pos_freq.size() - 1) a.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            else a.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            // With more than one chr_pro entry, segment i takes entry i, so chr_pro needs at least
            // as many entries as there are segments. With exactly one entry, every segment shares
            // it. An empty chr_pro throws IndexOutOfBoundsException.
            if(chr_pro.size()!=1) a.freq = chr_pro.get(i).freq;
            else a.freq = chr_pro.get(0).freq;
            pos_list.add(a);
        }
        return pos_list;
    }

    /**
     * Creates members 1 to 12 of one family in id order and returns them in a list where member n
     * is at index n minus 1. Children find their parents by that index. Founders 1, 2, 5 and 6 get
     * pool rows; 3 and 4 are children of 1 and 2, 7 to 9 of 3 and 6, and 10 to 12 of 5 and 4. Odd
     * ids get sex 1 and even ids sex 2, matching every father id being odd and every mother id
     * even.
     */
    private ArrayList<_Fam_record> buildFamily12
            (ArrayList<byte[]> all_data,
             ArrayList<Integer> site_list, HashMap p_ijk_n,
             Integer fam_id, ArrayList<_site_> site_content,
             String[] posContent,
             int s_int, ArrayList<_index_freq> chr_pro,
             String FilePathName,
             boolean ComputeModel_GRR,
             BigDecimal par,
             BigDecimal grr_p,
             BigDecimal f0,
             ArrayList<BigDecimal> grr_random_probability_table,
             String beta_pow,
             boolean debug
            ) throws FileNotFoundException, IOException {
        if(debug)System.out.println("start run in buildFamily12");
        // Segments depend only on posContent, s_int and chr_pro, so every gamete drawn for this
        // family uses this same list.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);
        // Filled in id order. a.get(id - 1) below relies on members 1 to 6 being added before any
        // child that names them as a parent.
        ArrayList<_Fam_record> a = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if(debug){
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // Each entry joins the allele from snp_1 and the allele from snp_2 at one site of
            // site_list, such as "01".
            ArrayList<String> snp_gentype_01 = new ArrayList<>();
            // Key made by joining one code per site_content entry. It is looked up in p_ijk_n or
            // passed to compute_GRR.
            String snp_gentype_012 = "";
            String _tmp, _tmp1;
            ArrayList<String> _tmp_snp;
            switch (i) {
                // Founder: has no parents in the pedigree, and both haplotypes are two distinct
                // rows of all_data.
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    // Part 0 becomes snp_1 and part 1 becomes snp_2, split at the comma that
                    // random_select_from_simulation_data placed between the rows.
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    // Reads each selected site from both haplotypes, at index site number plus 1
                    // in the array tm.split_java7 returns.
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                    + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    // Entry y of site_content is paired with entry y of snp_gentype_01, so
                    // site_list needs at least as many entries as site_content.
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        // Only "00" and "11" get their own codes. "01", "10" and any other pair
                        // fall to code_01, so allele order does not change the key.
                        switch (_tmp) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        // p_ijk_n maps the genotype key to a risk read through toString; a key
                        // missing from the map returns null and toString throws. Status is 1 when
                        // the risk is strictly below a uniform draw and 2 otherwise, so a risk of
                        // 0.3 gives status 2 about 30 percent of the time. For example, a draw of
                        // 0.55 gives 1 and a draw of 0.2 gives 2.
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        // Both branches end in break, so no case falls through into the next.
                        break;
                    } else {
                        // A new _step_3 is made for each member; compute_GRR gets this member's
                        // genotype key plus the run-wide GRR settings.
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        // Same threshold rule as the map lookup, with the compute_GRR result
                        // taking the place of the risk.
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Second founder, built like member 1 apart from the id.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Even id, so sex 2; the same i % 2 rule sets sex in every case.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                    + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // First child of founders 1 and 2. snp_1 is a gamete from the father's pair and
                // snp_2 a gamete from the mother's, each with its own random draws.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    // Father_id - 1 turns the one-based id into the list index, so member 1 is
                    // read from index 0.
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    // Recombines the father's two haplotypes segment by segment; the result's
                    // length follows the segments, not the parent strings.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    // The mother's gamete is drawn independently, with its own choice of default
                    // haplotype.
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        switch (_tmp) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Sibling of member 3 from the same parents. It is later the mother of members 10
                // to 12, so it must exist before they are built.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Founder who is the father of members 10 to 12; otherwise built like member 1.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Founder who is the mother of members 7 to 9; her haplotypes come from the pool,
                // like those of members 1, 2 and 5.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add
                                (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Third generation: child of member 3 and founder 6. Member 3's haplotypes are
                // already recombined from 1 and 2, so this gamete can carry material from both
                // grandparents.
                case 7:
                    // Both parents are already at indices 2 and 5 when i reaches 7.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Same parents as member 7; its status counts toward left_7_9 in
                // build_family_7_12_affetcion_true.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Last child of members 3 and 6, and the last index (8) of the first sibship the
                // builders count.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Members 10 to 12 are children of founder 5 and member 4. Their indices 9 to 11
                // make up the right_10_12 count.
                case 10:
                    // Father 5 is odd and mother 4 is even, which matches the sex rule, even
                    // though these ids are in the opposite order to the other children's.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Built like member 10. Each select_from_parents_data call makes fresh draws, so
                // siblings usually get different gametes.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
                // Final member; after it the list holds all 12 records, and the builders read
                // indices 6 to 11 from it.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < site_list.size(); x++)
                                    snp_gentype_01.add
                                    (tm.split_java7(record.snp_1)[site_list.get(x)+1]
                                            + tm.split_java7(record.snp_2)[site_list.get(x)+1]);
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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
                    if (!ComputeModel_GRR) {    //如果不计算GRR
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;    // -1:小于；1，2：等于或大于
                        break;
                    } else {
                        _step_3 c = new _step_3();
                        // Only the genotype key differs from member to member here; FilePathName,
                        // par, f0, the table, grr_p and beta_pow are the same for the whole run.
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012,grr_random_probability_table,grr_p,beta_pow);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = (grr_value.compareTo(random_prob) == -1 ? 1 : 2);
                        break;
                    }
            }
            // Added only after the switch has set every field, so a later child always finds a
            // complete parent record.
            a.add(record);
        }
        if(debug)System.out.println("start run in buildFamily12");
        // A new list for each call, holding the 12 records in id order; no records are shared
        // between families.
        return a;
    }
}
