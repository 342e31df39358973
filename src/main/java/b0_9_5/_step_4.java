/*
 * Simulates twelve-member, three-generation pedigrees from a pool of haplotype strings and keeps
 * only families whose members 7 to 12 meet an affection rule. buildFamily12 creates members in
 * Indid order: founders 1, 2, 5 and 6 take two distinct random haplotypes from all_data. Children
 * 3–4 (of 1×2), 7–9 (of 3×6) and 10–12 (of 5×4) each get one segment-recombined haplotype per
 * parent from select_from_parents_data, using the segments and switch chances from
 * deal_site_frequent. Each member's alleles at the site_list positions are coded through
 * site_content into a genotype key. Affection is then drawn by comparing a uniform random number
 * with either the p_ijk_n risk for that key or the value from _step_3.compute_GRR. The two
 * build_family_7_12 methods call buildFamily12 repeatedly and discard families that fail their
 * test.
 */
package b0_9_5;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no fields; every method works only on its arguments, so one instance can serve any
 * number of calls.
 */
class _step_4 {

    //生成count个家系，每个家系的子代(7-12)中至少有一个未患病个体
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, String[] posContent, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {

        // Collects count families in which members 7 to 12 include at least one person whose
        // Affection_status is not 2. Each pass builds a whole family with buildFamily12. A
        // rejected family is thrown away and the next pass reuses its family number, so accepted
        // families carry Famids 1 to count with no gaps. Example: count 3 where the second draw
        // fails gives draws numbered 1 (kept), 2 (dropped), 2 (kept), 3 (kept), and three families
        // are returned.
        ArrayList<ArrayList<_Fam_record>> data_all = new ArrayList<>();
        // Serves both as the Famid passed to the next buildFamily12 call and as the progress
        // number printed in debug mode; it advances only when a family is accepted.
        int count_times = 1;

        // There is no cap on attempts: families keep being built until count of them pass. A count
        // of 0 or less returns an empty list without building anything.
        while (data_all.size() < count) {

            if (debug) {
                System.out.println("\t" + count_times + "\t/\t" + count);
            }

            // A fresh family is built on every pass; nothing from a rejected family carries over
            // to the next try.
            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);
            ArrayList<Integer> affect_list = new ArrayList<>();
            // Index 6 is Indid 7 because buildFamily12 adds members in Indid order from index 0,
            // so this scans the six grandchildren: 7–9 of 3×6 and 10–12 of 5×4.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {//遍历第7-12个成员
                // Any status other than 2 counts as unaffected here; buildFamily12 only ever sets
                // 1 or 2, so this means status 1.
                if (family_data.get(int_tmp).Affection_status != 2) {//未患病
                    affect_list.add(int_tmp);//如果存在，则添加到affect_list
                }
            }

            // A single unaffected grandchild is enough for the family to pass.
            if (affect_list.size() != 0) {//至少一个子代未患病
                data_all.add(family_data);
                count_times++;
            }
        }

        return data_all;
    }

    /**
     * Collects family_count families in which at least num_affect of members 7–9, or at least
     * num_affect of members 10–12, are affected (status 2). The two sibling groups are tested
     * separately, not summed. As in the other builder, rejected draws are dropped and
     * affect_count, the Famid, advances only on acceptance. Example: with num_affect 2, members 8
     * and 9 affected pass through the 7–9 group, but members 9 and 10 affected give 1 and 1 and
     * fail. num_affect 0 accepts every family, and a value above 3 can never be reached because
     * each group has three members.
     */
    ArrayList<ArrayList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_site_> site_content, int s_int, ArrayList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow, boolean debug) throws FileNotFoundException, IOException {

        ArrayList<ArrayList<_Fam_record>> family_data_all = new ArrayList<>();
        int affect_count = 1;
        while (family_data_all.size() < family_count) {

            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }

            ArrayList<_Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);

            boolean family_7_to_12_affection = false;
            // Count the affected children of 3×6 (list indices 6–8) and of 5×4 (indices 9–11)
            // respectively.
            int left_7_9 = 0;
            int right_10_12 = 0;

            ArrayList<Integer> affect_list = new ArrayList<>();
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {

                if (family_data.get(int_tmp).Affection_status == 2) {

                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);

                    // Indices 6 to 8 are Indid 7–9; indices 9 to 11 are Indid 10–12.
                    if (int_tmp < 9) {

                        left_7_9++;
                    } else {
                        right_10_12++;
                    }
                }
            }

            // num_affect is an Integer unboxed for these comparisons, so a null value throws
            // NullPointerException on the first family checked.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                affect_count++;
            }
            // Printed after the counter may have advanced, so after an accepted family it shows
            // the number the next family will get.
            if (debug) {
                System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
            }
        }
        return family_data_all;
    }

    /**
     * Draws two different random entries of all_data and returns their text joined by a comma.
     * buildFamily12 splits on that comma to get a founder's two haplotypes, so haplotype text must
     * not itself contain a comma. Both indices are redrawn together until they differ, which needs
     * at least two entries: with fewer, a and b are always 0 and the loop never ends.
     */
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        int a;
        int b;

        do {//随机两个人
            // Casting truncates toward zero, so each index is uniform over 0 to size - 1.
            a = (int) (Math.random() * all_data.size());
            b = (int) (Math.random() * all_data.size());

        } while (a == b);

        // new String(byte[]) decodes with the platform default charset. Each call draws
        // independently, so different founders of one family can receive the same pool entry.
        return new String(all_data.get(a)) + "," + new String(all_data.get(b));

    }

    /**
     * Builds one child haplotype from a parent's two haplotypes (snp index 0 and 1), segment by
     * segment. A starting haplotype _first is chosen at random. For each segment a uniform number
     * in [0,100) is compared with that segment's freq: a smaller number takes the segment from the
     * other haplotype, otherwise from _first. Each segment decides independently against _first.
     * Example: segments 0-4 (freq 10) and 4-8 (freq 60), _first 1 and draws 35 and 20 give chars
     * 0–3 from snp[1] and chars 4–7 from snp[0].
     */
    private String select_from_parents_data(ArrayList<String> snp/*亲本的两条单倍型*/, ArrayList<_xy_String_z_BigDecimal> site_frequent, boolean debug) throws IOException {

        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
            System.out.println("select_from_parents_data site_frequent:");
            for (_xy_String_z_BigDecimal a : site_frequent) {
                System.out.println(a.index + "\t" + a.content + "\t" + a.freq);
            }
        }
        int _first;//第一个位置基因来源
        int _second;//第二个位置基因来源

        String recombination_snp;

        // All per-segment draws are made up front, one per segment and in segment order, before
        // the starting haplotype is chosen.
        ArrayList<BigDecimal> a = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // The draw lies in [0,100), so freq is read on that scale: a freq of 100 or more
            // always switches to the other haplotype, and a freq of 0 or less never does.
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }

        if (debug) {
            System.out.println("select_from_parents_data a:\t" + a);
        }

        // _first is 0 or 1 with equal chance and picks which parental haplotype is the default
        // source for every segment.
        _first = (int) (Math.random() * 2);//0，1

        // _second is always the index _first did not take.
        _second = _first == 0 ? 1 : 0;

        ArrayList<Integer> recombin_snp_n = new ArrayList<>();

        for (int i = 0; i < site_frequent.size(); i++) {

            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = a.get(i);
            // compareTo returns -1 only when the draw is strictly below freq, so a draw equal to
            // freq keeps _first.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }

        }
        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }
        recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content has the form start-end from deal_site_frequent. substring takes start
            // inclusive and end exclusive, so consecutive segments such as 0-2 and 2-5 join with
            // no gap or overlap. The result is as long as the last end, which is s_int. Both
            // parent haplotypes must be at least that long or substring throws
            // StringIndexOutOfBoundsException.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);

            // recombin_snp_n has exactly one entry per segment, so i indexes it and site_frequent
            // in step.
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(/*从这一位开始*/start_pos, /*到这一位结束*/end_pos);

        }
        if (debug) {
            System.out.println("select_from_parents_data recombination_snp_first:\t" + snp.get(_first));
            System.out.println("select_from_parents_data recombination_snp_second:\t" + snp.get(_second));
            System.out.println("select_from_parents_data recombination_snp:\t" + recombination_snp);
        }
        return recombination_snp;
    }

    /**
     * Splits positions 0 to s_int into segments and pairs each with a switch chance from chr_pro.
     * Unless posContent[0] is "Only", a segment starts at index 0 and at every index whose
     * posContent entry differs from the one before it, looking only at the first s_int entries;
     * "Only" gives one segment 0-s_int. Example: s_int 6 and posContent a,a,b,b,b,a give starts 0,
     * 2 and 5, contents "0-2", "2-5" and "5-6" and indices "1", "2" and "3"; the return to a still
     * opens its own segment.
     */
    private ArrayList<_xy_String_z_BigDecimal> deal_site_frequent(String[] posContent/*重组复杂模型的权重*/, String FilePathName/*真实数据文件名称*/, ArrayList<_index_freq> chr_pro/*记录SNP出现的频次*/, int s_int/*SNP数量*/, boolean debug) throws FileNotFoundException, IOException {

        ArrayList<Integer> pos_freq = new ArrayList<>();
        int c = 0;

        // posContent needs at least one entry for this test. On the non-Only path it needs at
        // least s_int entries, or the copy loop throws ArrayIndexOutOfBoundsException.
        if (!posContent[0].equals("Only")) {
            String[] p_str = posContent;
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }

            String _preStr = "";
            //记录权重发生改变的位置
            for (int i = 0; i < p_int.length; i++) {
                // The first position always opens a segment, so the first start is 0.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!p_int[i].equals(_preStr)) {
                    pos_freq.add(i);
                }
                // Comparing with the previous entry rather than the first is what turns each run
                // of equal values into one segment.
                _preStr = p_int[i];
            }
        } else {
            // A single segment spans all s_int positions.
            pos_freq.add(0);
            c = s_int;
        }

        ArrayList<_xy_String_z_BigDecimal> pos_list = new ArrayList<>();

        // In debug mode the segment starts go to FilePathName.pos_freq and chr_pro's index and
        // freq go to FilePathName.chr_pro. Both files are overwritten each time this runs, which
        // is once per family built.
        if (debug) {
            FileWriter fw1 = new FileWriter(new File(FilePathName + ".pos_freq"));
            for (int i = 0; i < pos_freq.size(); i++) {
                //记录权重改变的位置
                fw1.append(i + "\t" + pos_freq.get(i) + "\n");

            }
            fw1.close();

            FileWriter fw2 = new FileWriter(new File(FilePathName + ".chr_pro"));
            for (int i = 0; i < chr_pro.size(); i++) {
                fw2.append(i + "\t" + chr_pro.get(i).index + "\t" + chr_pro.get(i).freq + "\n");
            }
            fw2.close();
        }
        //权重的数据片段位置和频率
        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\tchr_pro.size:" + chr_pro.size());
            }
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();//记录权重数据片段 ，起始位置-终止位置，频率
            a.index = String.valueOf(i + 1);
            // Each segment ends where the next one begins, and the last ends at s_int, so together
            // they cover 0 to s_int exactly once.
            if (i == pos_freq.size() - 1) {//如果是最后一个weight
                a.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                a.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // With a single chr_pro entry every segment shares its freq. Otherwise segment i takes
            // entry i, so chr_pro needs at least as many entries as there are segments or get
            // throws IndexOutOfBoundsException; any extra entries are ignored.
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
     * Builds one family of twelve _Fam_record rows in Indid order 1 to 12, all carrying Famid
     * fam_id. Founders, with Father_id and Mother_id 0, are 1, 2, 5 and 6. Children name their
     * parents by Indid and read them back as a.get(id - 1). This works only because the switch
     * fills the list in order and every parent's Indid is lower than its child's. Every member,
     * founder or child, goes through the same genotype coding and affection draw once its
     * haplotypes are set.
     */
    private ArrayList<_Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list/*SNP位置信息*/, HashMap p_ijk_n/*基因型对应的患病概率*/, Integer fam_id/*家系编号*/, ArrayList<_site_> site_content/*SNP信息类*/, String[] posContent/*重组复杂模型的权重*/, int s_int/*SNP数量*/, ArrayList<_index_freq> chr_pro/*记录SNP出现的频次*/, String FilePathName/*真实数据文件名称*/, boolean ComputeModel_GRR/*是否为多阈值模型*/, BigDecimal par/*多阈值计算pin*/, BigDecimal grr_p/*p值*/, BigDecimal f0/*f0值*/, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table/*随机概率表*/, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        if (debug) {
            System.out.println("start run in buildFamily12");
        }

        // Computed once per family and shared by all eight children, so every recombination in
        // this family uses the same segments and switch chances.
        ArrayList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);//各片段位置及频率
        // Position k holds Indid k + 1; the two builders rely on this when they read indices 6 to
        // 11 as members 7 to 12.
        ArrayList<_Fam_record> a = new ArrayList<>();//一个家系的12个成员
        for (int i = 1; i <= 12; i++) {
            if (debug) {
                System.out.println(i);//序号1-12
            }
            _Fam_record record = new _Fam_record();//模拟家系数据属性信息表
            record.Famid = fam_id;
            // Indid equals the loop counter, which also selects the switch case below.
            record.Indid = i;
            ArrayList<String> snp_gentype_01 = new ArrayList<>();
            // Starts empty and gains one code per site, in site_content order, forming the key for
            // the affection draw.
            String snp_gentype_012 = "";
            String _tmp;
            ArrayList<String> _tmp_snp;
            switch (i) {
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd Indids get sex 1 and even ones sex 2, so fathers 1, 3 and 5 carry 1 and
                    // mothers 2, 4 and 6 carry 2.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // Member 1 is a founder: its two haplotypes are unrelated random picks from
                    // the pool, stored as snp_1 and snp_2.
                    _tmp = random_select_from_simulation_data(all_data);
                    //模拟数据中随机选择两条染色体的数据
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {//取出各SNP位点的两条等位基因
                        // split_java7 yields a leading "" and one element per character, so each
                        // site_list entry plus one picks a single allele character from each haplotype. The two
                        // characters, first haplotype then second, form the pair that is coded
                        // below.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    // Walks site_content by the same index as snp_gentype_01, so site_content must
                    // not be longer than site_list, and entry y of each must describe the same
                    // site.
                    for (int y = 0; y < site_content.size(); y++) {
                        // Pairs "00" and "11" get their own codes. Every other pair falls into
                        // code_01, so "01" and "10" code alike and haplotype order does not
                        // matter; so does any pair holding a character other than 0 or 1.
                        switch (_tmp = snp_gentype_01.get(y)) {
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
                    // Two risk models share one draw. The risk is either looked up by genotype key
                    // or computed by _step_3. In both, the member is affected (status 2) when that
                    // risk is at least a uniform number in [0,1).
                    if (!ComputeModel_GRR) {
                        //按基因型查患病概率 p_ijk_n
                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        // A new _step_3 is created for each member. compute_GRR receives this
                        // member's genotype key together with the model parameters passed down
                        // unchanged from the builder.
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content/*SNP信息类*/, par/*多阈值计算pin*/, f0/*f0值*/, grrMaf, snp_gentype_012/*基因型数字化*/, grr_random_probability_table/*随机概率表*/, grr_p/*p值*/, beta_pow, debug);
                        // new BigDecimal(double) keeps the draw's exact binary value; only its
                        // order against grr_value matters.
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }
                    break;
                // Member 2, the other founder of the first couple, is built like member 1 with its
                // own independent pool draw.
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
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Member 3 is a child of 1 and 2: snp_1 is recombined from the father's two
                // haplotypes and snp_2 from the mother's, each with its own random start and
                // segment draws.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new ArrayList<>();
                    // Father_id - 1 turns the Indid into a list index; member 1 was added at index
                    // 0 on the first pass.
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent, debug);

                    // Debug output prints both parents' haplotypes next to the child's two results
                    // so a recombination can be checked by eye.
                    if (debug) {
                        System.out.println("site_list\t" + site_list);
                        System.out.println("a.get(record.Father_id - 1).snp_1\t" + a.get(record.Father_id - 1).snp_1);
                        System.out.println("a.get(record.Father_id - 1).snp_2\t" + a.get(record.Father_id - 1).snp_2);
                        System.out.println("a.get(record.Mother_id - 1).snp_1\t" + a.get(record.Mother_id - 1).snp_1);
                        System.out.println("a.get(record.Mother_id - 1).snp_2\t" + a.get(record.Mother_id - 1).snp_2);
                        System.out.println("record.snp_1\t" + record.snp_1);
                        System.out.println("record.snp_2\t" + record.snp_2);
                    }

                    // Child haplotypes are only s_int characters long because they are assembled
                    // from the segments. Each site_list entry must therefore be below s_int for
                    // the entry + 1 lookup to stay in range.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                    // Affection is drawn from this child's own genotype key, independently of its
                    // parents' and siblings' statuses.
                    if (!ComputeModel_GRR) {

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }
                    break;
                // Member 4 has the same parents as member 3 but an even Indid, so sex 2; it later
                // serves as the mother of members 10 to 12.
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }
                    break;
                // Member 5 is a founder with no parents in the family; it becomes the father of
                // members 10 to 12.
                case 5:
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
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }
                    break;
                // Member 6 is the founder who has members 7 to 9 with member 3. __tmp is declared
                // inside the switch block, which is why case 7 can assign it on passes where this
                // case did not run.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String __tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = __tmp.split(",")[0];
                    record.snp_2 = __tmp.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (__tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Member 7 is the first child of father 3 (a child of 1×2) and mother 6 (a
                // founder). Both are already in the list at indices 2 and 5 because cases 3 and 6
                // ran on earlier passes.
                case 7:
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (__tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Member 8 is a second child of 3×6 with sex 2. Its recombination draws are fresh,
                // so it can differ from member 7 segment by segment.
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Member 9 completes the 3×6 group that build_family_7_12_affetcion_true counts at
                // indices 6 to 8.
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Members 10 to 12 descend from father 5 (a founder) and mother 4 (a child of
                // 1×2); indices 4 and 3 are filled before this pass.
                case 10:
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Member 11 is another child of 5×4, built with its own independent recombination
                // and affection draws.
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
                // Last member: after it the list holds twelve records, which the builders scan
                // from index 6 to the end.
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

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        switch (_tmp = snp_gentype_01.get(y)) {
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

                        if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {//random_prob > affect_prob
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    } else {
                        _step_3 c = new _step_3();
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);
                        BigDecimal random_prob = new BigDecimal(Math.random()); //随机数  0-1
                        if (grr_value.compareTo(random_prob) == -1) {//random_prob > affect_prob 
                            record.Affection_status = 1;//unaff
                        } else {
                            record.Affection_status = 2;//aff
                        }
                    }

                    break;
            }
            // Adding after the switch keeps each record at position Indid - 1, which later cases
            // use to find parents.
            a.add(record);
        }
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // A new list is returned on each call, holding twelve records created during this call.
        return a;
    }

}
