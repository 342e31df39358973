/*
 * Simulates one twelve-member pedigree of paired SNP strings and gives each member an affection
 * status. buildFamily12 first turns the ".position" file into contiguous segments with
 * recombination rates via deal_site_frequent, then builds members 1 to 12 in order. Four founders
 * (1, 2, 5, 6) each take two distinct strings drawn by random_select_from_simulation_data, and
 * every child takes one string assembled by select_from_parents_data from each parent's pair. For
 * every member the alleles at the listed sites form a genotype key, whose conditional probability
 * from the supplied map is compared with a uniform random number. Children look their parents up
 * by list position, so the build order matters.
 */
package b0_7_0;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * 在生成新的后代时，是以父亲和母亲的SNP片断为基础的，可能的组合范围较小。
 */
public class functionFamily {

    /**
     * 家系信息生成，每个家系12个个体。
     *
     * @param p_ijk_n 条件概率P（i,j,k,n）
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data,//生成的所有个体数据
                                          LinkedList<Integer> site_list,//位点信息
                                          HashMap p_ijk_n,//条件概率
                                          BigDecimal affection_threshold,//判断特征阈值
                                          Integer fam_id,//家系id
                                          LinkedList<_site_> site_content,//位点信息
                                          LinkedList<_index_freq> chr_pro,//重组概率
                                          String FilePathName) throws FileNotFoundException {//文件路径和名字

        // The segment list is computed once per family and shared by every child; each entry holds
        // a "start-end" range and its rate.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);

        String flag;
        //生成的12个人的信息
        LinkedList<_Fam_record> family_records = new LinkedList<_Fam_record>();
        // Ids run 1 to 12 and each record is appended at the end, so the record for id n sits at
        // list index n - 1. Children rely on this when they fetch parents by Father_id - 1 and
        // Mother_id - 1, and every parent has a smaller id than its children.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            LinkedList<String> snp_gentype_01 = new LinkedList<String>();
            LinkedList<String> _tmp_snp;
            // The genotype key is built by concatenating one code per site, starting empty for
            // each member.
            String snp_gentype_012 = "";
            // The switch covers every id from 1 to 12, so each record gets parents, sex, two
            // strings and a status.
            switch (i) {
                case 1:
                case 2://为生成后代提供随机基础数据（1，2）
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd ids get sex 1 and even ids sex 2, which matches the fixed parent pairs
                    // below: fathers 1, 3 and 5 are odd, mothers 2, 4 and 6 even.
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    //------（1）生成SNP
                    flag = random_select_from_simulation_data(all_data);
                    // The pair is split on the comma added by random_select_from_simulation_data,
                    // so simulated strings must not contain commas themselves or the halves would
                    // shift.
                    record.snp_1 = flag.split(",")[0];//生成SNP
                    record.snp_2 = flag.split(",")[1];//生成SNP
                    //------（2）通过条件概率判断状态
                    for (int x = 0; x < site_list.size(); x++) {
                        // For each site number s, the allele is the element at s + 1 of each split
                        // chromosome, and the two alleles are joined into a two-character genotype
                        // such as "01".
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x) + 1] +
                                        tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // snp_gentype_01 is indexed by position in site_content, so site_content may
                    // not be longer than site_list; the y-th entry of site_content gives the codes
                    // for the y-th listed site.
                    for (int y = 0; y < site_content.size(); y++) {
                        flag = snp_gentype_01.get(y);
                        // Homozygous "00" and "11" have their own codes, and every other pair,
                        // including "01" and "10", falls to code_01.
                        switch (flag) {
                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    // Status is 2 when the looked-up probability is at least the random draw and 1
                    // when it is below. A key mapped to 0.3 therefore yields 2 with chance about
                    // 0.3: a draw of 0.5 gives 1, a draw of 0.2 gives 2. A key absent from the map
                    // makes get return null, and toString then throws NullPointerException.
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                case 5:
                case 6://为生成后代提供随机基础数据（5，6）
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    //------（1）生成SNP
                    flag = random_select_from_simulation_data(all_data);
                    record.snp_1 = flag.split(",")[0];//生成SNP
                    record.snp_2 = flag.split(",")[1];//生成SNP
                    //------（2）通过条件概率判断状态
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x) + 1] +
                                        tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        flag = snp_gentype_01.get(y);
                        switch (flag) {
                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                case 3:
                case 4://由1和2生成第一代后代
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;

                    //------（1）生成父亲SNP---------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    // The father's two chromosomes go into a fresh list in order, so index 0 is
                    // snp_1 and index 1 is snp_2, the two indices select_from_parents_data chooses
                    // between.
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    // A child's snp_1 always comes from the father and its snp_2 from the mother.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（2）生成母亲SNP----------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（3）通过条件概率判断状态
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x) + 1] +
                                        tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        flag = snp_gentype_01.get(y);
                        switch (flag) {
                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                case 7:
                case 8:
                case 9://由3和6生成下一代
                    // Children 7, 8 and 9 share father 3 and mother 6, so their father descends
                    // from founders 1 and 2 while their mother is herself a founder.
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    //------（1）生成父亲SNP---------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（2）生成母亲SNP----------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（3）通过条件概率判断状态
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x) + 1] +
                                        tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        flag = snp_gentype_01.get(y);
                        switch (flag) {
                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                case 10:
                case 11:
                case 12://由5和4生成下一代
                    // Children 10, 11 and 12 have father 5, a founder, and mother 4, a child of 1
                    // and 2.
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    //------（1）生成父亲SNP---------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（2）生成母亲SNP----------------------------------------
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                    //------（3）通过条件概率判断状态
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x) + 1] +
                                        tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        flag = snp_gentype_01.get(y);
                        switch (flag) {
                            case "00":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_00;
                                break;
                            case "11":
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_11;
                                break;
                            default:
                                snp_gentype_012 = snp_gentype_012 + site_content.get(y).code_01;
                                break;
                        }
                    }
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
            }
            family_records.add(record);
        }
        return family_records;
    }

    /**
     * 随机从生成的snp文件中取两条数据作为一个个体的两条染色体
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // Precondition: all_data needs at least two entries, because with one or none the two
        // indexes are always equal and the loop never ends.
        int first_index, second_index;
        do {
            // Math.random() lies in [0, 1), so the cast gives an index from 0 to size - 1.
            first_index = (int) (Math.random() * all_data.size());
            second_index = (int) (Math.random() * all_data.size());
        } while (first_index == second_index); //保证取到两条不同的数据
        // The two strings are joined with a comma, and buildFamily12 splits them back into snp_1
        // and snp_2.
        return all_data.get(first_index) + "," + all_data.get(second_index);
    }

    /**
     * 从父（母）一方的两条染色体中，按每段的重组概率选取片段，拼接生成一条SNP。
     */
    private String select_from_parents_data(LinkedList<String> snp, //父或母一方的两条染色体
                                            LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        // One draw in [0, 100) is made per segment, so segment rates are read as percentages.
        LinkedList<BigDecimal> random_rates = new LinkedList<BigDecimal>();
        for (int i = 0; i < site_frequent.size(); i++) {
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }

        int _first, _second;
        // _first picks at random which parental chromosome is the default and _second is the other
        // one. Each segment then comes either from the default or, after a recombination, from the
        // other chromosome.
        _first = (int) (Math.random() * 2);
        _second = (_first == 0) ? 1 : 0;

        LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
        for (int i = 0; i < site_frequent.size(); i++) {
            //重组概率和随机数比较
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            //存放每一个基因来自那条染色体
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }

        // Debug output of the chosen chromosome per segment goes to standard out on every call.
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);

        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // The "start-end" range is parsed back from the string written by deal_site_frequent.
            // Start is inclusive and end exclusive, so consecutive segments tile the string with
            // no gap or overlap.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // The range is used as character offsets, so each parental string must be at least as
            // long as the last end value, or substring throws StringIndexOutOfBoundsException.
            // With no segments the result is the empty string.
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }

        System.out.println("recombination_snp_first:\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);

        return recombination_snp;
    }

    /**
     * 读取位点文件，将相邻且相同的位点值集合形成基因
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,
                                                                   LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
        String _tmp = null;

        // Holds the token index at which each run of equal values begins.
        LinkedList<Integer> pos_freq = new LinkedList<Integer>();

        // c counts tokens across all lines, so it is a global position. After the loop it equals
        // the total token count and closes the last segment.
        int c = 0;
        // A missing file throws FileNotFoundException out through buildFamily12 before any record
        // is built.
        Scanner sc = new Scanner(new File(posFileName));
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // Tokens are separated by spaces; StringTokenizer skips the empty tokens that repeated
            // spaces would otherwise produce.
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            // _preStr resets on each line, so the first token of every line after the first always
            // starts a new run, even when it equals the last token of the previous line.
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                System.out.println(c + "\t" + _stk_tmp);
                // The very first token opens the first run at 0.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    // Example: the tokens "a a b b b c" give run starts 0, 2 and 5, with c ending
                    // at 6. These become the segments "0-2", "2-5" and "5-6".
                    if (!_stk_tmp.equals(_preStr)) {
                        pos_freq.add(c);
                    }
                }
                _preStr = _stk_tmp;
                c++;
            }
        }
        sc.close();

        // _tmp holds the last line read, or null if the file had no lines.
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

        /**
         * 将分割好的位点整理成索引：位置：重组概率
         */
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<_xy_String_z_BigDecimal>();
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site_entry = new _xy_String_z_BigDecimal();
            site_entry.index = String.valueOf(i + 1);//这里和对照组无关，只是为了形成lable便于后面输出

            // The last run ends at c, the total token count; every other run ends where the next
            // one begins.
            if (i == pos_freq.size() - 1) {
                site_entry.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                site_entry.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single entry in chr_pro applies its rate to every segment. Otherwise the i-th
            // entry goes with the i-th segment, so chr_pro must have at least as many entries as
            // there are segments, and an empty chr_pro throws as soon as any segment exists.
            if (chr_pro.size() != 1) {
                site_entry.freq = chr_pro.get(i).freq;
            } else {
                site_entry.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site_entry);
        }

        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }

        // An empty position file yields an empty list, and every child then gets empty strings
        // from select_from_parents_data.
        return pos_list;
    }
}
