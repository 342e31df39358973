/*
 * Simulates families of twelve linked records and keeps a family only when its members 7 to 12
 * pass the caller's affection test. Each of the two builders calls buildFamily12 in a loop.
 * buildFamily12 first turns posContent and chr_pro into recombination intervals with
 * deal_site_frequent. It then makes founders 1, 2, 5 and 6 from two distinct random entries of
 * all_data, and makes each child by passing each parent's two haplotypes through
 * select_from_parents_data. Each record's alleles at site_list are coded through site_content into
 * a genotype string, and its affection status is drawn from the p_ijk_n table or from
 * _step_3.compute_GRR.
 */
package b0_10_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no fields, so every call depends only on its arguments and Math.random, and one
 * instance can serve any number of builds.
 */
class _step_4 {

    /**
     * Builds families until count of them are kept. A family is kept when at least one of members
     * 7 to 12 (list indexes 6 onward) has an Affection_status other than 2. A rejected family is
     * discarded and a new one is built, so the loop runs until enough random families pass. A
     * count of zero or less returns an empty list at once.
     */
    ArrayList<ArrayList<_dt._Fam_record>> build_family_7_12_affetcion_no_true(int count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, HashMap p_ijk_n, ArrayList<_dt._site_> site_content, int s_int, String[] posContent, ArrayList<_dt._index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_dt._Fam_record>> data_all = new ArrayList<>();
        // count_times is both the progress counter and the Famid given to buildFamily12. It
        // advances only when a family is kept, so kept families carry Famid 1, 2, ... count in
        // order, and a rejected draw is retried under the same id.
        int count_times = 1;
        while (data_all.size() < count) {
            if (debug) {
                System.out.println("\t" + count_times + "\t/\t" + count);
            }

            // Each attempt builds a complete new family of twelve and recomputes the interval
            // list, so a rejection costs a full rebuild.
            ArrayList<_dt._Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, count_times, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);

            ArrayList<Integer> affect_list = new ArrayList<>();
            // Index 6 is the seventh record, Indid 7, because buildFamily12 adds records in Indid
            // order starting from 1.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status != 2) {
                    affect_list.add(int_tmp);
                }
            }
            // Example: statuses 2,2,1,2,2,2 for members 7 to 12 give affect_list [8], so the
            // family is kept; six 2s leave the list empty and the family is rebuilt.
            if (affect_list.size() != 0) {
                data_all.add(family_data);
                count_times++;
            }

        }
        return data_all;
    }

    /**
     * Builds family_count families. A family is kept when at least num_affect of members 7 to 9,
     * or at least num_affect of members 10 to 12, have Affection_status 2. Members 7 to 9 are
     * children of records 3 and 6, and members 10 to 12 are children of records 5 and 4, so the
     * test asks for one sibship to hold enough affected members. num_affect is unboxed in the
     * comparison, so it must not be null; a value of 0 or less keeps every family.
     */
    ArrayList<ArrayList<_dt._Fam_record>> build_family_7_12_affetcion_true(int family_count, ArrayList<byte[]> all_data, ArrayList<Integer> site_list_int, String[] posContent, HashMap p_ijk_n, ArrayList<_dt._site_> site_content, int s_int, ArrayList<_dt._index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal grr_f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, Integer num_affect, String beta_pow, boolean debug) throws FileNotFoundException, IOException {
        ArrayList<ArrayList<_dt._Fam_record>> family_data_all = new ArrayList<>();
        // affect_count works like count_times in the other builder: it is the Famid for the next
        // attempt and the progress counter, and it advances only on a kept family.
        int affect_count = 1;
        // There is no attempt limit, so a rarely met rule keeps this loop drawing new families for
        // as long as it takes.
        while (family_data_all.size() < family_count) {
            if (debug) {
                System.out.println("\t" + affect_count + "\t/\t" + family_count);
            }

            ArrayList<_dt._Fam_record> family_data = buildFamily12(all_data, site_list_int, p_ijk_n, affect_count, site_content, posContent, s_int, chr_pro, FilePathName, ComputeModel_GRR, par, grr_p, grr_f0, grrMaf, grr_random_probability_table, beta_pow, debug);

            boolean family_7_to_12_affection = false;
            int left_7_9 = 0;
            int right_10_12 = 0;
            ArrayList<Integer> affect_list = new ArrayList<>();

            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                    // List indexes 6 to 8 are members 7 to 9, and indexes 9 to 11 are members 10
                    // to 12.
                    if (int_tmp < 9) {
                        left_7_9++;
                    } else {
                        right_10_12++;
                    }

                }

            }

            // Example: with num_affect 2, statuses 2,1,2 for members 7 to 9 give left_7_9 = 2, so
            // the family is kept even if none of 10 to 12 is affected. Statuses 2,1,1 and 1,2,1
            // give 1 on each side, and the family is rebuilt.
            if (left_7_9 >= num_affect || right_10_12 >= num_affect) {
                family_data_all.add(family_data);
                affect_count++;
            }
            // Printed after every attempt, including rejected ones, so the number shown is the
            // Famid the next attempt will use.
            if (debug) {
                System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);
            }
        }
        return family_data_all;
    }

    //random
    private String random_select_from_simulation_data(ArrayList<byte[]> all_data) {
        // Draws two distinct indexes, each uniform over 0 to size-1, and returns the two decoded
        // entries joined by a comma, which the founder cases split apart again. all_data needs at
        // least two entries: with one or none both draws are always 0 and the loop repeats
        // forever. An entry holding a comma would shift the later split(","). new String decodes
        // with the platform default charset.
        int first;
        int second;
        do {
            first = (int) (Math.random() * all_data.size());
            second = (int) (Math.random() * all_data.size());
        } while (first == second);
        return new String(all_data.get(first)) + "," + new String(all_data.get(second));
    }

    /**
     * Builds one gamete from a parent's two haplotypes, held at indexes 0 and 1 of snp. For each
     * recombination interval it chooses one of the two haplotypes and copies that interval's
     * characters, so the result is the chosen pieces joined in interval order. Each site_frequent
     * entry carries content "start-end" and freq as a rate on a 0 to 100 scale.
     */
    private String select_from_parents_data(ArrayList<String> snp, ArrayList<_dt._xy_String_z_BigDecimal> site_frequent, boolean debug) throws IOException {
        if (debug) {
            System.out.println("select_from_parents_data SNP:\t" + snp);
            System.out.println("select_from_parents_data site_frequent:");
            for (_dt._xy_String_z_BigDecimal item : site_frequent) {
                System.out.println(item.index + "\t" + item.content + "\t" + item.freq);
            }
        }

        // Every interval gets its own draw in [0,100), all made before the start haplotype is
        // chosen. String.valueOf keeps the double's printed digits in the BigDecimal.
        ArrayList<BigDecimal> random_list = new ArrayList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            random_list.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        if (debug) {
            System.out.println("select_from_parents_data a:\t" + random_list);
        }

        int _first = 0;
        int _second = 0;
        //随机决定从亲本的哪一条单倍体开始继承
        _first = (int) (Math.random() * 2);
        // _second is whichever of 0 and 1 was not picked as _first.
        if (_first == 0) {
            _second = 1;
        } else {
            _second = 0;
        }

        ArrayList<Integer> recombin_snp_n = new ArrayList<>();
        // Each interval is tested on its own against the starting haplotype, not against the
        // previous interval's choice. Example: rates 0.5 and 40, draws 12.3 and 7.8, _first 0.
        // 12.3 is not below 0.5, so interval 1 takes haplotype 0; 7.8 is below 40, so interval 2
        // takes haplotype 1.
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_list.get(i);

            //用从0-100中选择产生的数字与重组率进行比较:
            /**
             *
             重组(Au), 不重组(Am)
             |------------------------|-------------------------|
             任意产生一个[0,100)之间的数, 小于重组率则发生重组
             */
            if (random_rate.compareTo(recombination_rate) == -1) {
                //random_rate < recombination_rate
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }

        }
        if (debug) {
            System.out.println("select_from_parents_data recombin_snp_n:\t" + recombin_snp_n);
        }

        // Example: intervals "0-2" and "2-5" with choices [0,1] take characters 0 to 1 of snp[0]
        // and 2 to 4 of snp[1], a 5-character result. The last interval from deal_site_frequent
        // ends at s_int, so the gamete covers characters 0 to s_int-1. Each parent haplotype must
        // be at least that long, or substring throws.
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // Both halves of content must parse as integers, or parseInt throws
            // NumberFormatException.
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

    //根据posContent和chr_pro得到每个区间的重组率
    private ArrayList<_dt._xy_String_z_BigDecimal> deal_site_frequent(String[] posContent, String FilePathName, ArrayList<_dt._index_freq> chr_pro, int s_int, boolean debug) throws FileNotFoundException, IOException {

        //每个区间的起始位置
        ArrayList<Integer> pos_freq = new ArrayList<>();
        //但是如果是Only开头的,那就只有一个重组率区间了
        int c = 0;
        // Turns per-site labels into recombination intervals. pos_freq collects the first site of
        // each interval, and the loop further down pairs consecutive starts into "start-end"
        // strings with a rate taken from chr_pro. When posContent[0] is "Only", the whole range 0
        // to s_int forms one interval.
        if (posContent[0].equals("Only")) {
            pos_freq.add(0);
            c = s_int;
        } else {
            // Only the first s_int labels are read, so posContent must have at least s_int entries
            // or the copy throws ArrayIndexOutOfBoundsException.
            String[] p_str = posContent;
            String[] p_int = new String[s_int];
            for (int i = 0; i < s_int; i++) {
                p_int[i] = p_str[i];
            }

            String _preStr = "";
            // A new interval begins at every site whose label differs from the one before it, and
            // site 0 begins the first. Example: labels A,A,B,B,B,C with s_int 6 give pos_freq
            // [0,2,5]. Labels A,B,A give [0,1,2], because a label that comes back still starts a
            // new interval. With s_int 0 the list stays empty and no intervals are returned.
            for (int i = 0; i < p_int.length; i++) {

                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!p_int[i].equals(_preStr)) {
                    pos_freq.add(i);
                }
                _preStr = p_int[i];
            }
        }

        //得到的重组率区间以及重组率
        ArrayList<_dt._xy_String_z_BigDecimal> pos_list = new ArrayList<>();

        // In debug mode the starts and chr_pro are written to FilePathName with .pos_freq and
        // .chr_pro appended, replacing any earlier files of those names. buildFamily12 calls this
        // method once per family, so each family rewrites both files.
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

        for (int i = 0; i < pos_freq.size(); i++) {
            if (debug) {
                System.out.println(i + "/" + pos_freq.size() + "\tchr_pro.size:" + chr_pro.size());
            }
            _dt._xy_String_z_BigDecimal item = new _dt._xy_String_z_BigDecimal();

            //当前区间序号,从1开始
            item.index = String.valueOf(i + 1);

            // The last interval ends at s_int, and every other interval ends where the next one
            // begins. Example: pos_freq [0,2,5] with s_int 6 gives "0-2", "2-5" and "5-6". Ends
            // are exclusive, matching substring in select_from_parents_data.
            if (i == pos_freq.size() - 1) {
                item.content = pos_freq.get(i) + "-" + String.valueOf(s_int);
            } else {
                item.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single chr_pro entry gives every interval the same rate. Otherwise interval i
            // takes entry i, so chr_pro needs at least as many entries as there are intervals; an
            // empty chr_pro also makes get throw IndexOutOfBoundsException.
            if (chr_pro.size() != 1) {
                item.freq = chr_pro.get(i).freq;
            } else {
                item.freq = chr_pro.get(0).freq;
            }
            pos_list.add(item);

        }

        return pos_list;
    }

    /**
     * Builds one family of twelve records, all with Famid fam_id, and adds them in Indid order so
     * that Indid k sits at list index k-1. Founders 1, 2, 5 and 6 get parent ids 0 and two random
     * haplotypes from all_data. Records 3 and 4 are children of 1 and 2, records 7 to 9 of 3 and
     * 6, and records 10 to 12 of 5 and 4. Each parent is added before any of its children is
     * built, which the family.get(id - 1) lookups rely on.
     */
    private ArrayList<_dt._Fam_record> buildFamily12(ArrayList<byte[]> all_data, ArrayList<Integer> site_list, HashMap p_ijk_n, Integer fam_id, ArrayList<_dt._site_> site_content, String[] posContent, int s_int, ArrayList<_dt._index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par, BigDecimal grr_p, BigDecimal f0, String grrMaf, ArrayList<BigDecimal> grr_random_probability_table, String beta_pow, boolean debug) throws FileNotFoundException, IOException {

        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // The intervals are computed once here and shared by every gamete drawn for this family.
        ArrayList<_dt._xy_String_z_BigDecimal> site_frequent = deal_site_frequent(posContent, FilePathName, chr_pro, s_int, debug);

        ArrayList<_dt._Fam_record> family = new ArrayList<>();
        // Each pass fills one record in four steps: ids and sex, then two haplotypes, then the
        // site genotype string, then affection status. The twelve cases repeat the genotype and
        // status steps and differ only in how the haplotypes are obtained and in the parent ids.
        for (int i = 1; i <= 12; i++) {
            //重组率:按照区间随机

            //Among sites from 1 to k, the recombination fraction between sites i and i + 1 is given by α i, i +1 .
            if (debug) {
                System.out.println(i);
            }
            _dt._Fam_record record = new _dt._Fam_record();
            record.Famid = fam_id;
            record.Indid = i;

            // Created fresh for every record: snp_gentype_01 gets one two-character allele pair
            // per site, and snp_gentype_012 joins the site_content code of each pair into the key
            // for the status draw.
            ArrayList<String> snp_gentype_01 = new ArrayList<>();
            String snp_gentype_012 = "";

            switch (i) {
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;
                    //创始人:从模拟群体数据中随机选取两条单倍体
                    String _tmp = random_select_from_simulation_data(all_data);
                    // Splitting the joined string at the comma yields the two founder haplotypes,
                    // taken from two different all_data entries.
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    // site_list holds 0-based site positions. The +1 skips the leading "" that
                    // split_java7 puts before one string per character, so each entry is the two
                    // alleles at that site, such as "01".
                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }

                    // Entry y of site_content describes site y of site_list, so the two lists must
                    // be the same length; otherwise get(y) throws. Example: the pair "10" falls to
                    // the default branch and appends code_01, the same as "01", so the order of
                    // the two alleles is not kept.
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp1 = snp_gentype_01.get(y);
                        switch (_tmp1) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    // Without GRR, the genotype string looks up a value in p_ijk_n. The member is
                    // affected (2) when that value is not below a uniform draw in [0,1), and
                    // unaffected (1) otherwise. The string must be a key in p_ijk_n, since a
                    // missing key returns null and toString throws. Example: value 0.3 with draw
                    // 0.45 gives 1 and with draw 0.2 gives 2, so a value p in [0,1] gives status 2
                    // with chance p.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        // With GRR, a new _step_3 computes a value from the same genotype string
                        // and the model inputs. The same not-below-the-draw rule then sets the
                        // status.
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        BigDecimal random_prob = new BigDecimal(Math.random());

                        //grr_value不小于随机数则患病
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 2:
                    // Founder 2 repeats the steps of founder 1 with an independent draw from
                    // all_data; its even Indid gives sex 2.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;
                    //创始人:从模拟群体数据中随机选取两条单倍体
                    String _tmp2 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp2.split(",")[0];
                    record.snp_2 = _tmp2.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp3 = snp_gentype_01.get(y);
                        switch (_tmp3) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }

                    break;
                case 3:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp = new ArrayList<>();
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id - 1).snp_2);
                    // snp_1 is always the father's gamete and snp_2 the mother's. Each gamete gets
                    // its own random start and interval draws, so siblings 3 and 4 can carry
                    // different haplotypes.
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
                    // The recombined haplotypes begin at character 0 of the parent strings, so the
                    // same site_list + 1 indexing applies as for founders.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp4 = snp_gentype_01.get(y);
                        switch (_tmp4) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;

                case 4:

                    //后代:由父母的单倍体重组得到
                    record.Father_id = 1;
                    // Child 4 has the same parents as child 3 with fresh draws; its even Indid
                    // gives sex 2, and it later becomes the mother of members 10 to 12.
                    record.Mother_id = 2;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp4 = new ArrayList<>();
                    _tmp_snp4.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp4.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp4, site_frequent, debug);

                    _tmp_snp4 = new ArrayList<>();
                    _tmp_snp4.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp4.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp4, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp5 = snp_gentype_01.get(y);
                        switch (_tmp5) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;

                case 5:
                    // Founder 5 is drawn from all_data like founders 1 and 2; its odd Indid gives
                    // sex 1, and it later becomes the father of members 10 to 12.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;
                    //创始人:从模拟群体数据中随机选取两条单倍体
                    String _tmp_5 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp_5.split(",")[0];
                    record.snp_2 = _tmp_5.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp_5 = snp_gentype_01.get(y);
                        switch (_tmp_5) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 6:
                    // Founder 6 is drawn from all_data and later becomes the mother of members 7
                    // to 9.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;
                    //创始人:从模拟群体数据中随机选取两条单倍体
                    String _tmp_6 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp_6.split(",")[0];
                    record.snp_2 = _tmp_6.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp_6 = snp_gentype_01.get(y);
                        switch (_tmp_6) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 7:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_7 = new ArrayList<>();
                    _tmp_snp_7.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_7.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_7, site_frequent, debug);

                    _tmp_snp_7 = new ArrayList<>();
                    _tmp_snp_7.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_7.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_7, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_7 = snp_gentype_01.get(y);
                        switch (_tmp_7) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;

                case 8:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_8 = new ArrayList<>();
                    _tmp_snp_8.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_8.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_8, site_frequent, debug);

                    _tmp_snp_8 = new ArrayList<>();
                    _tmp_snp_8.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_8.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_8, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_8 = snp_gentype_01.get(y);
                        switch (_tmp_8) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;

                case 9:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_9 = new ArrayList<>();
                    _tmp_snp_9.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_9.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_9, site_frequent, debug);

                    _tmp_snp_9 = new ArrayList<>();
                    _tmp_snp_9.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_9.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_9, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_9 = snp_gentype_01.get(y);
                        switch (_tmp_9) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 10:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_10 = new ArrayList<>();
                    _tmp_snp_10.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_10.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_10, site_frequent, debug);

                    _tmp_snp_10 = new ArrayList<>();
                    _tmp_snp_10.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_10.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_10, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_10 = snp_gentype_01.get(y);
                        switch (_tmp_10) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 11:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_11 = new ArrayList<>();
                    _tmp_snp_11.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_11.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_11, site_frequent, debug);

                    _tmp_snp_11 = new ArrayList<>();
                    _tmp_snp_11.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_11.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_11, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_11 = snp_gentype_01.get(y);
                        switch (_tmp_11) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }

                    break;
                case 12:
                    //后代:由父母的单倍体重组得到
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    //偶数是女
                    record.sex = i % 2 == 0 ? 2 : 1;

                    ArrayList<String> _tmp_snp_12 = new ArrayList<>();
                    _tmp_snp_12.add(family.get(record.Father_id - 1).snp_1);
                    _tmp_snp_12.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp_12, site_frequent, debug);

                    _tmp_snp_12 = new ArrayList<>();
                    _tmp_snp_12.add(family.get(record.Mother_id - 1).snp_1);
                    _tmp_snp_12.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp_12, site_frequent, debug);

                    for (int x = 0; x < site_list.size(); x++) {
                        //位点下标+1,跳过snp的第一位
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);

                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp_12 = snp_gentype_01.get(y);
                        switch (_tmp_12) {

                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;

                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                //01和10
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }

                    if (!ComputeModel_GRR) {
                        record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    } else {
                        _step_3 c = new _step_3();
                        //加入GRR
                        BigDecimal grr_value = c.compute_GRR(FilePathName, site_content, par, f0, grrMaf, snp_gentype_012, grr_random_probability_table, grr_p, beta_pow, debug);

                        //grr_value不小于随机数则患病
                        BigDecimal random_prob = new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }

                    break;
            }

            // Appending at the end of each pass keeps list index equal to Indid - 1, which the
            // parent lookups of later passes depend on.
            family.add(record);
        }
        if (debug) {
            System.out.println("start run in buildFamily12");
        }
        // Unless an exception is thrown, the list holds twelve records, each with Affection_status
        // 1 or 2.
        return family;
    }

}
