/*
 * Simulates genotype and affection data for one fixed 12-person, three-generation pedigree and
 * returns its records in person order. buildFamily12 first reads a position file into consecutive
 * intervals, each with a recombination rate. It then fills the persons in id order. Founders get
 * two distinct rows picked at random from the simulated data. Each child gets one
 * interval-by-interval mosaic of its father's two haplotypes and one of its mother's. For every
 * person, the alleles at the chosen sites are turned into a genotype code, looked up in a
 * probability map, and compared with a random number to set the affection status.
 */
package b0_;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Holds no fields, so separate calls share no state; each call reads the position file again and
 * draws fresh random numbers.
 */
public class functionFamily {
    /**
     * Returns a list of 12 records whose position k holds person k+1. Children find their parents
     * by list position, which is why persons are filled strictly in id order. p_ijk_n must map
     * every genotype code that can be built from site_content to a value whose toString is a
     * parseable number. site_content must not be longer than site_list, because the code loop
     * indexes the per-site genotype list by the same position. chr_pro feeds the interval
     * recombination rates; FilePathName gets ".position" appended.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
            BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
            LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
        /*
         * 读取重组率数据（文件后缀：position）
         */
        LinkedList<_xy_String_z_BigDecimal> site_frequent = this.deal_site_frequent(FilePathName + ".position",
                chr_pro);
        /*
         * pedigree包括12人的数据：1、2、5、6没有父母，3、4是1和2的子女，
         * 7-9是3和6的子女，10-12是5和4的子女
         */
        LinkedList<_Fam_record> a = new LinkedList<_Fam_record>();
        // Ids run 1 to 12, and each record is appended at the end of the iteration. Both parent
        // ids of every child are lower than the child's own id, so a.get(id - 1) always finds a
        // record that is already built.
        for (int i = 1; i <= 12; i++) {
            // Each iteration makes a new record and new genotype accumulators, so no person's
            // codes leak into the next person's.
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            // Indid equals the loop counter, so it matches the record's list position plus one.
            record.Indid = i;
            LinkedList<String> snp_gentype_01 = new LinkedList<String>();
            String snp_gentype_012 = "";
            // Only the parent ids and the source of snp_1 and snp_2 differ between cases. Cases 1,
            // 2, 5 and 6 draw from all_data; every other case inherits from the records already in
            // a.
            switch (i) {
                // Founder: both parent ids are 0, and both haplotypes come straight from the
                // simulated data rather than from a parent.
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Sex follows id parity: odd ids get 1 and even ids get 2. For example, 3 gets
                    // 1 and 6 gets 2, matching their roles as father and mother of 7 to 9.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // Returns two different rows of all_data joined by a comma, so the split below
                    // yields the first row as snp_1 and the second as snp_2. If a row itself
                    // contains a comma, these indexes pick the wrong pieces.
                    String _tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    // Walks site_content by position y and reads the matching entry of
                    // snp_gentype_01. If site_content has more entries than site_list, get(y)
                    // throws IndexOutOfBoundsException.
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
                            _tmp = snp_gentype_01.get(y);
                            // Converts each two-allele genotype into that site's own code and
                            // appends it. The finished string is the key into p_ijk_n. For
                            // example, genotypes "00","01" with code_00 "0" and code_01 "1" build
                            // the key "01".
                            switch (_tmp) {
                                case "00":
                                    snp_gentype_012 += site_content.get(y).code_00;
                                    break;
                                case "11":
                                    snp_gentype_012 += site_content.get(y).code_11;
                                    break;
                                // Covers "01", "10" and any other pair, so the two heterozygous
                                // orders get the same code.
                                default:
                                    snp_gentype_012 += site_content.get(y).code_01;
                                    break;
                            }
                    }

                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    // Affection_status, set just above, is 1 when the looked-up value is strictly
                    // below a uniform draw in [0,1) and 2 otherwise. A value of 0.3 therefore
                    // gives 2 in about 30% of runs. A key missing from p_ijk_n makes get return
                    // null, and the toString call then throws NullPointerException.
                    break;
                // Second founder, handled the same way as person 1 but with sex 2 by parity. It
                // draws its own pair of rows independently of person 1.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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

                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // First child of founders 1 and 2. Its haplotypes are built here rather than drawn
                // from all_data.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // Packs the father's two haplotypes into a two-element list. Position 0 is
                    // snp_1 and position 1 is snp_2, which select_from_parents_data picks between
                    // by index.
                    LinkedList<String> _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    // snp_1 is always the paternal mosaic. It is cut to the interval layout from
                    // the position file, so its length is the total token count of that file, not
                    // the length of the father's row.
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    // snp_2 is the maternal mosaic, built the same way but with separate random
                    // draws, so the two parents' crossovers are independent.
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    // The inherited haplotypes then go through the same site extraction, coding
                    // and affection draw as the founders'.
                    break;
                // Full sibling of person 3 with the same parents. Every call to
                // select_from_parents_data draws new random numbers, so siblings usually get
                // different mosaics.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Founder who later fathers persons 10 to 12. Being unrelated to 1 and 2, it draws
                // fresh rows from all_data.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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

                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Founder who later mothers persons 7 to 9. It has id 6 but is filled before 7, so
                // it is already in a when those children need it.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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

                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Grandchild through person 3 (father) and founder 6 (mother). Person 3's own
                // haplotypes are mosaics, so these haplotypes are mosaics of mosaics.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Sibling of person 7, built from the same two parent records with new random
                // draws.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Last child of 3 and 6. Its sex is 1 by odd-id parity, like person 7.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Child of founder 5 as father and person 4 as mother. Person 4 was given sex 2 by
                // parity, matching the mother role here.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Sibling of person 10 with the same parents and independent recombination draws.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Last child of 5 and 4. Once it is added, the list holds all 12 records.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<String>();
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(a.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(_tmp_snp, site_frequent);
                    /*
                     * 获取snp_01
                     */
                    for (int x = 0; x < site_list.size(); x++) {
                        /*
                         * 取两条snp在该位点上的字符拼接成基因型，取值时下标要+1
                         */
                        snp_gentype_01.add(
                                tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1]
                                        + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }
                    for (int y = 0; y < site_content.size(); y++) {
                        /*
                         * 获取snp_012
                         */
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
                    /*
                     * p_ijk_n中该基因型的概率小于随机数时为1，否则为2
                     */
                    record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                                    .compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                // Never reached, because the loop only produces ids 1 to 12. A record reaching
                // this branch would still be appended with only Famid and Indid set.
                default:
                    break;
            }
            // Appending in id order keeps the a.get(id - 1) parent lookups valid for every later
            // child.
            a.add(record);
        }
        return a;
    }

    /**
     * Returns "rowA,rowB" for two different random positions in all_data. Both positions come from
     * scaling Math.random() by the size and truncating, so each position in 0 to size-1 is equally
     * likely.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        /*
         * 随机选取两条不同的数据作为一个个体的两条snp
         */
        int a, b;
        // Redraws both positions until they differ. With fewer than two entries, both positions
        // are always 0 and the loop never ends, so all_data needs at least two rows.
        do {
            a = (int) (Math.random() * all_data.size());
            b = (int) (Math.random() * all_data.size());
        } while (a == b);
        // The comma is the separator that the caller splits on to recover the two haplotypes.
        String _tmp = all_data.get(a) + "," + all_data.get(b);
        return _tmp;
    }

    /**
     * Builds one haplotype by taking each interval of site_frequent from one of the two parental
     * strings in snp. Position 0 or 1 is chosen per interval by comparing a random number with
     * that interval's rate. The result is the intervals' substrings joined in list order.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws one number per interval, uniform in [0,100), so the recombination rates are
            // read on a 0 to 100 scale. It goes through String.valueOf, so the BigDecimal holds
            // the double's printed decimal form.
            a.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        /*
         * how to decide which splited sub-data selected from the first set or the
         * second set.You must defined two random number
         */
        int _first = (int) (Math.random() * 2);
        // The other index, used only where an interval switches strands.
        int _second = _first == 0 ? 1 : 0;
        /*
         * 每个区间根据重组率决定取自第一条还是第二条snp，再拼接成新的snp数据
         */
        LinkedList<Integer> recombin_snp_n = new LinkedList<Integer>();
        // Each interval's choice is independent of the others. An interval takes the non-default
        // string when its draw is below its rate, so a rate of 25 switches that interval in about
        // a quarter of calls.
        for (int i = 0; i < site_frequent.size(); i++) {
            /*
             * 重组率
             */
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            /*
             * 0-100之间的随机数
             */
            BigDecimal random_rate = a.get(i);
            // The comparison is strict: a rate of 0 never switches, and a rate of 100 or more
            // always switches, because the draw is always below 100.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        // Debug output of the per-interval choices, one 0 or 1 per interval.
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end" as made by deal_site_frequent: character offsets with an
            // exclusive end, taken straight from token counts.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // For example, with intervals "0-3" and "3-5", parent strings "ABCDE" and "abcde", and
            // choices [0,1], the result is "ABC" + "de" = "ABCde". A parent string shorter than an
            // end offset makes substring throw StringIndexOutOfBoundsException.
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        // Debug output showing both parent strings next to the mosaic built from them.
        System.out.println("recombination_snp_first:" + "\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);
        return recombination_snp;
    }

    /**
     * Splits the position file into consecutive intervals of token positions and gives each one a
     * recombination rate from chr_pro. It returns them in file order with 1-based index strings
     * and "start-end" content. A missing file propagates as FileNotFoundException.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro)
            throws FileNotFoundException {
        /*
         * 读取position文件，按位置值的变化划分区间，并给每个区间赋予重组率
         */
        LinkedList<Integer> pos_freq = new LinkedList<>();
        // A running token count across the whole file, not per line. It ends as the total number
        // of tokens, which becomes the end of the last interval.
        int c = 0;
        // Reads the file line by line. Every space-separated token on every line counts as one
        // position.
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // Splits only on spaces, so a tab-separated line counts as a single token.
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            // Reset on every line. Since tokens are never empty, the first token of each later
            // line always differs from it and always opens a new interval, even when it repeats
            // the previous line's last value.
            String _preStr = "";
            // For example, the line "5 5 7" adds boundaries at 0 and 2 and leaves c at 3. This
            // later gives the intervals "0-2" and "2-3".
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                System.out.println(c + "\t" + _stk_tmp);
                // The very first token of the file always opens the interval at offset 0.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    // A new interval starts at each change of value between neighbouring tokens on
                    // the same line. Runs of equal tokens stay in one interval.
                    if (!_stk_tmp.equals(_preStr)) {
                        pos_freq.add(c);
                    }
                }
                _preStr = _stk_tmp;
                // Counts every token, boundary or not, so the boundaries are token offsets that
                // line up with character positions in the haplotype strings.
                c++;
            }
        }
        // The file is released before any interval is built. An exception while reading would skip
        // this close.
        sc.close();
        // Prints the last line read, or null when the file has no lines.
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        // Each boundary becomes one interval that runs up to the next boundary. For example,
        // boundaries [0,2] with c = 3 give "0-2" and "2-3". An empty file gives no boundaries and
        // an empty list, and the children's haplotypes are then empty strings.
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal a = new _xy_String_z_BigDecimal();
            a.index = String.valueOf(i + 1);
            // The last interval closes at the total token count, so together the intervals cover
            // offsets 0 to c with no gaps.
            if (i == pos_freq.size() - 1) {
                a.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                a.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // Any chr_pro size other than one is read position by position, so it needs at least
            // as many entries as there are intervals. An empty chr_pro also takes this branch and
            // throws on get.
            if (chr_pro.size() != 1) {
                a.freq = chr_pro.get(i).freq;
            } else {
                // 表示所有的区间的重组率均为相同的一个值
                a.freq = chr_pro.get(0).freq;
            }
            // Intervals are added in ascending offset order, which is the order
            // select_from_parents_data joins their substrings.
            pos_list.add(a);
        }
        // Debug listing of every interval with its index, range and rate.
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }
        // Each call returns a new list, so callers can hold it without affecting later calls.
        return pos_list;
    }

}
