/*
 * Simulates random twelve-member families from a pool of haplotype rows, and keeps only the
 * families whose members 7 to 12 meet an affection rule. Both builders call buildFamily12 in a
 * loop until enough families pass. One builder needs at least one unaffected member among 7 to 12;
 * the other needs a minimum number of affected members among 7 to 9 or among 10 to 12.
 * buildFamily12 first cuts the strand into segments with deal_site_frequent, draws founders with
 * random_select_from_simulation_data, and makes each child strand from a parent's two strands with
 * select_from_parents_data. Each member's alleles at the chosen sites form a genotype key, and its
 * risk value, looked up in p_ijk_n or computed by compute_GRR, is compared with a uniform draw to
 * set status 1 or 2.
 */
package b0_10;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class has no fields, so each call depends only on its arguments and on Math.random. Separate
 * calls share nothing except the debug files written under FilePathName.
 */
class _step_4 {

    /**
     * Returns exactly count families, or an empty list when count is 0 or less. A family is kept
     * only if at least one of members 7 to 12 has a status other than 2. A rejected family is
     * discarded and a new one is drawn with the same family ID, so kept families carry IDs 1, 2, 3
     * and so on in order. There is no cap on attempts: the method returns only after count
     * families have passed.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, String[] posContent, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        //这里的count是生成的家系的总数
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // count_times is both the family ID handed to buildFamily12 and the 1-based number of the
        // next family to accept. It advances only on acceptance, which keeps the IDs without gaps.
        int count_times = 1;
        while (data_all.size() < count) {
            if (debug) {
                // The progress line shows the ID being attempted, so a rejected draw prints the
                // same number again on the next pass.
                System.out.println("\t" + count_times + "\t/\t" + count);
            }
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);
            //这里可以自定义产生数据的判断标准
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Indexes 6 to 11 are members 7 to 12 because buildFamily12 appends members in ID
            // order, giving list index = ID - 1. Any status other than 2 counts here, not only 1.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {//第7号个体开始必须有1个未患病
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }
            // Example: if members 7 to 12 all have status 2, the list stays empty, the family is
            // dropped and count_times is unchanged. If even one of them has status 1, the family
            // is accepted and the next ID is used.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }
        }
        return data_all;
    }

    //这里的num_affect是设定的7-9号或10-12号中最少的患病个数
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        //这里的family_count是生成的家系的总数
        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        // Works like the other builder, but accepts a family when the affected count among members
        // 7 to 9, or among members 10 to 12, reaches num_affect. The two groups are counted
        // separately and never summed. affect_count is the family ID and advances only on
        // acceptance. num_affect is unboxed at the check, so it must not be null. A value of 0 or
        // less accepts every family, and a value above 3 can never be met by a group of three, so
        // the loop would not end.
        int affect_count = 1;
        while (family_data_all.size() < family_count) {
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);
            //判断标准
            boolean family_7_to_12_affection = false;
            int left_7_9 = 0;
            int right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Indexes 6 to 8 hold members 7 to 9 (children of 3 and 6), and indexes 9 to 11 hold
            // members 10 to 12 (children of 5 and 4). The split at index 9 below follows this
            // layout.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {//患病
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // Example: affected members at indexes 6, 7 and 10 give left_7_9 = 2 and
                    // right_10_12 = 1. With num_affect 2 the family passes through the left group;
                    // with num_affect 3 it is rejected even though three members are affected in
                    // total.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }
            }
            if (left_7_9 >= (int) num_affect || right_10_12 >= (int) num_affect) {
                family_data_all.add(family_data);
                affect_count++;
            }
            if (debug) {
                // Printed after any increment, so on acceptance it already shows the ID of the
                // next family to be built.
                System.out.println("build family data end" + "\t" + affect_count + "\t/\t" + family_count);
            }
        }
        return family_data_all;
    }

    //不考虑行数问题
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        // Draws two distinct row indexes uniformly and returns both rows, decoded with the
        // platform default charset and joined by a comma. Callers split on ',' and take parts 0
        // and 1, so a row must not itself contain a comma. With fewer than two rows the two
        // indexes are always equal and the loop never returns.
        while (true) {
            int first = (int) (Math.random() * all_data.size());
            int second = (int) (Math.random() * all_data.size());
            // Equal indexes are redrawn rather than adjusted, so every ordered pair of distinct
            // rows is equally likely.
            if (first != second) {
                return new String(all_data.get(first)) + "," + new String(all_data.get(second));
            }
        }
    }

    //遗传重组
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_xy_String_z_BigDecimal> site_frequent, boolean debug) throws IOException {
        // Builds one child strand from a parent's two strands, snp.get(0) and snp.get(1). Each
        // segment in site_frequent independently takes either a randomly chosen base strand or,
        // when its draw falls below the segment's freq, the other strand. The pieces are joined in
        // list order, and only characters covered by the segments are kept.
        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
            System.out.println("select_from_parents_data site_frequent:");
            for (_xy_String_z_BigDecimal site : site_frequent) {
                System.out.println(site.index + "\t" + site.content + "\t" + site.freq);
            }
        }
        // There is one draw in [0, 100) per segment, so freq is read on a 0 to 100 scale. A freq
        // of 25 gives a 25% chance of taking the other strand, a freq of 0 or less never switches,
        // and a freq of 100 or more always does.
        ArrayList<BigDecimal> random_rates = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug) {
            System.out.println("select_from_parents_data a:\t" + random_rates);
        }
        // _first picks the base strand for the whole call with equal chance, and _second is always
        // the other index. Each segment is therefore decided against the same base, not against
        // the strand used by the previous segment.
        int _first = (int) (Math.random() * 2);
        int _second;
        if (_first == 0) {
            _second = 1;
        } else {
            _second = 0;
        }
        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            // compareTo returns -1 only when random_rate < recombination_rate, so a draw equal to
            // freq keeps _first.
            if (random_rate.compareTo(recombination_rate) == -1) {//发生重组，取另一条
                recombin_snp_n.add(_second);
            } else {//不发生重组
                recombin_snp_n.add(_first);
            }
        }
        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }

        // Example: segments "0-3" and "3-7" with freqs 10 and 50, draws 42.1 and 30.0, and _first
        // = 1 give picks [1, 0]. The result is snp.get(1).substring(0, 3) +
        // snp.get(0).substring(3, 7), 7 characters long. Each strand must be at least as long as
        // the largest end offset, or substring throws.
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end" as character offsets; start is inclusive and end is
            // exclusive, as substring takes them.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t" + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t" + snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t" + recombination_snp);
        }

        return recombination_snp;
    }

    /**
     * Splits the first s_int strand positions into consecutive segments and pairs each segment
     * with a switching frequency. Outside "Only" mode, a segment starts at position 0 and wherever
     * posContent's label differs from the one before it. In "Only" mode a single segment spans 0
     * to s_int. Segment i takes chr_pro.get(i).freq, or chr_pro.get(0).freq for every segment when
     * chr_pro has exactly one entry; in any other case chr_pro needs at least as many entries as
     * there are segments.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent, String FilePathName, ArrayList<_index_freq> chr_pro, int s_int, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<Integer> pos_freq = new ArrayList<>();
        int pos_count = 0;
        if (!posContent[0].equals("Only")) {
            //处理posContent
            String[] p_str = posContent;
            // Only the first s_int labels are used, so posContent must hold at least s_int
            // entries; any extra entries are ignored.
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }

            String _preStr = "";
            // Example: labels "1","1","2","2","2","3" with s_int 6 give pos_freq [0, 2, 5]. A
            // label that returns after a different one starts a new segment each time, so
            // "1","2","1" gives [0, 1, 2]. With s_int 0 no label is read, pos_freq stays empty and
            // the result is an empty list, so child strands come out empty.
            for (int i = 0; i < p_int.length; i++) {
                // pos_freq is empty only on the first pass, so position 0 always opens the first
                // segment, whatever its label.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!p_int[i].equals(_preStr)) {
                    pos_freq.add(i);
                }
                _preStr = p_int[i];
            }
        } else {
            pos_freq.add(0);
            pos_count = s_int;
        }

        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();
        // Both lists are written to FilePathName plus ".pos_freq" and ".chr_pro". FileWriter
        // replaces any earlier file, and buildFamily12 calls this method for every family, so the
        // files hold only the values from the latest call.
        if (debug) {//如果是debug则将其接下来处理的参数输出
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

        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\tchr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            // index is the 1-based segment number as text; in the shown code it is only printed,
            // in select_from_parents_data's debug output.
            site.index = String.valueOf(i + 1);//区段序号
            // The last segment closes at s_int and every other segment closes at the next start,
            // so the segments cover 0 to s_int with no gap or overlap. Continuing the example
            // above, they are "0-2", "2-5" and "5-6".
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // With exactly one entry, its freq is shared by all segments. With zero entries this
            // branch calls get(i) and throws.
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
     * Builds one family of 12 records with Famid fam_id, in ID order. Members 1, 2, 5 and 6 are
     * founders drawn from all_data. Members 3 and 4 are children of 1 and 2, members 7 to 9 are
     * children of 3 and 6, and members 10 to 12 are children of 5 and 4. Each child reads its
     * parents with family.get(id - 1), which works only because members are appended as IDs 1 to
     * 12 and every parent ID is smaller than its child's. A child's snp_1 comes from its father's
     * strands and its snp_2 from its mother's, each through its own call to
     * select_from_parents_data.
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list, HashMap p_ijk_n, Integer fam_id, ArrayList<_site_> site_content, String[] posContent, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // The segments are recomputed for every family from the same inputs and shared by all
        // eight children of this family; in debug mode this call also rewrites the two debug
        // files.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);//获取_xy_String_z_BigDecimal信息
        ArrayList<_Fam_record> family = new ArrayList<>();
        // snp_gentype_01 and snp_gentype_012 are declared inside the loop, so each member starts
        // with an empty pair list and an empty key.
        for (int i = 1; i <= 12; i++) {
            if (debug) {
                System.out.println(i);
            }
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;//家系ID
            record.Indid = i;//个体ID
            ArrayList<String> snp_gentype_01 = new ArrayList<>();
            String snp_gentype_012 = "";
            String _tmp, _tmp1;
            ArrayList<String> _tmp_snp;
            switch (i) {
                case 1:
                    record.Father_id = 0;//无父代
                    record.Mother_id = 0;//无母代
                    // The odd/even rule makes 1, 3 and 5 sex 1 and 2, 4 and 6 sex 2, which matches
                    // their use below as fathers (1, 3, 5) and mothers (2, 4, 6).
                    record.sex = (i % 2 == 0 ? 2 : 1);//奇数为男(1)，偶数为女(2)
                    _tmp = this.random_select_from_simulation_data(all_data);
                    // Founders keep their full rows. Children get only the first s_int characters,
                    // because the segments end at s_int.
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < (site_list.size()); x++) {//加1由于文件中第一个元素为ID
                        // Each strand is split into single characters after a leading "". Position
                        // site + 1 is read, so that leading element is skipped. Two
                        // characters are joined per site, one from each strand, for example "0"
                        // and "1" give "01".
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    // Entry y of site_content describes the site at site_list position y, so
                    // site_content must not be longer than site_list. "00" maps to code_00, "11"
                    // to code_11, and everything else, including "01" and "10", to code_01, so the
                    // key does not depend on which strand carries which allele. For example, with
                    // code_00 = "0" and code_01 = "1", the pairs "00" and "10" build the key "01".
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
                    // p_ijk_n must hold every key that can arise, because get returns null for a
                    // missing key and toString then throws. r is uniform in [0, 1), and status 1
                    // is set only when p < r, so a member is affected with chance p for p in [0,
                    // 1]. Example: with p = 0.3, r = 0.25 gives 2 and r = 0.8 gives 1. Any p of 1
                    // or more always gives 2.
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        // A fresh _step_3 is made for each member, and its compute_GRR result is
                        // compared with a uniform draw in the same way: values below the draw give
                        // 1, otherwise 2.
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 2:
                    // Same steps as member 1 but with an independent draw, so members 1 and 2 may
                    // happen to get the same pool rows.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 3:
                    // At this point family holds members 1 and 2 at indexes 0 and 1, so the parent
                    // lookups below resolve.
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    // The father's two strands go in as indexes 0 and 1 of the list that
                    // select_from_parents_data chooses from.
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    if (debug) {
                        System.out.println("site_list\t" + site_list);
                        System.out.println("a.get(record.Father_id - 1).snp_1\t" + family.get(record.Father_id - 1).snp_1);
                        System.out.println("a.get(record.Father_id - 1).snp_2\t" + family.get(record.Father_id - 1).snp_2);
                        System.out.println("a.get(record.Mother_id - 1).snp_1\t" + family.get(record.Mother_id - 1).snp_1);
                        System.out.println("a.get(record.Mother_id - 1).snp_2\t" + family.get(record.Mother_id - 1).snp_2);
                        System.out.println("record.snp_1\t" + record.snp_1);
                        System.out.println("record.snp_2\t" + record.snp_2);
                    }
                    //这里母代和父代已发生重组，就可以直接获取

                    for (int x = 0; x < (site_list.size()); x++) {
                        // Child strands are only s_int characters long, so each site_list value
                        // must be below s_int when it is read here. Founder reads use the full
                        // rows instead.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 4:
                    // Member 4 is given sex 2 by the even-ID rule and later serves as the mother
                    // of members 10 to 12.
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 5:
                    // A fresh founder with no tie to members 1 and 2; as sex 1 it later becomes
                    // the father of members 10 to 12.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < (site_list.size()); x++) {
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 6:
                    // The last founder; as sex 2 it is the mother of members 7 to 9 and is needed
                    // before case 7 runs.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
                    for (int x = 0; x < (site_list.size()); x++) {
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 7:
                    // Parents 3 and 6 sit at indexes 2 and 5. Every child makes its own
                    // select_from_parents_data calls, so siblings 7 to 9 get separate segment
                    // choices from the same parents.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 8:
                    // Same parents as member 7 but with new random draws, so members 7 and 8 can
                    // differ at any segment.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 10:
                    // Member 4 was itself built by recombination from 1 and 2, so the 7 to 9 group
                    // and the 10 to 12 group are related only through members 3 and 4, both
                    // children of 1 and 2.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);
                    for (int x = 0; x < (site_list.size()); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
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
                    if (ComputeModel_GRR == false) {
                        //1代表未患病2代表患病
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;//计算是否发病
                    } else {//使用grr
                        _step_3 grr_step = new _step_3();
                        BigDecimal grr_value = grr_step.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
            }
            // The record is appended only after its case finishes, which keeps index = Indid - 1
            // for the parent lookups of later members.
            family.add(record);
        }
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // The returned list always has 12 records, with IDs 1 to 12 at indexes 0 to 11; the
        // builders read indexes 6 to 11.
        return family;
    }
}
