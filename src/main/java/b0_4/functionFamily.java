/*
 * Simulates a twelve-member, three-generation pedigree from a pool of sample rows. Four founders
 * (ids 1, 2, 5 and 6) each take two different random rows as their two haplotypes, and each of the
 * eight children builds one haplotype from each parent by segment-wise recombination.
 * deal_site_frequent runs first: it reads a position file into contiguous index segments, each
 * carrying a rate from chr_pro, and select_from_parents_data uses those segments for every child
 * haplotype. For each member, the alleles at the sites in site_list are encoded through
 * site_content into a key of p_ijk_n, and the mapped value sets the chance of affection status 2.
 * Members must be built in id order because children read their parents from the list being
 * filled.
 */
package b0_4;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Declares no fields, so each call of buildFamily12 works only from its arguments, the position
 * file and Math.random, and one instance can be reused for many families.
 */
public class functionFamily {

    /**
     * Returns the twelve records in id order, so record k sits at list index k-1, which is how
     * children locate their parents. fam_id is copied into every record. A founder's snp_1 and
     * snp_2 are whole rows of all_data. A child's snp_1 is recombined from its father's pair and
     * its snp_2 from its mother's pair. If FilePathName + ".position" cannot be opened,
     * FileNotFoundException is thrown before any record is built.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
                                          BigDecimal affection_threshold, Integer fam_id,
                                          LinkedList<_site_> site_content,
                                          LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {

        // The length of the first row of all_data is passed as s_int. It matters only when the
        // position file holds the single-fragment line, where it becomes the end of the one
        // segment spanning the whole haplotype.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = this.deal_site_frequent(FilePathName+".position",chr_pro,all_data.get(0).length());

        /**
         * 构建家系
         */
        LinkedList<_Fam_record> family = new LinkedList<>();
        // Ids run from 1 to 12 in ascending order. Each child case reads its parents through
        // family.get(parent_id - 1), which works only because every parent id is lower than the
        // child's id and so is already in the list.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // Both strings start fresh for each member: snp_gentype_01 collects one allele-pair
            // string per entry of site_list, and snp_gentype_012 is the concatenated code string
            // used as the key into p_ijk_n.
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            switch (i) {
                // Founder: both parent ids are 0, and the two haplotypes are two different rows of
                // all_data.
                case 1:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd ids get sex 1 and even ids get sex 2. In the parent assignments below,
                    // this makes ids 1, 3 and 5 the fathers and ids 2, 4 and 6 the mothers.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // The helper joins the two rows with a comma, and the next two lines split on
                    // commas. A row that itself contains a comma would therefore shift which
                    // pieces land in snp_1 and snp_2.
                    String tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        // For site s, the allele is the element at index s + 1 of the array
                        // tm.split_java7 returns for each haplotype, with snp_1's allele written
                        // first. Example: alleles 0 and 1 give "01", while 1 and 0 give "10".
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // The loop runs over site_content but reads snp_gentype_01 at the same index,
                    // so site_content must not have more entries than site_list. "00" and "11"
                    // select their own codes; any other pair, such as "01" or "10", takes code_01.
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
                    // The looked-up value p is compared with a uniform draw r from [0, 1). Status
                    // is 1 when p < r and 2 otherwise, so status 2 occurs with probability p.
                    // Example: with p = 0.3, r = 0.5 gives status 1 and r = 0.2 gives status 2. A
                    // key that p_ijk_n does not hold yields null, and the toString call then
                    // throws.
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Second founder, built exactly like id 1 from an independent random pair of rows;
                // as an even id it gets sex 2.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // First child of founders 1 and 2. snp_1 is recombined from the father's two
                // haplotypes and snp_2 from the mother's, each in its own call, so the two parents
                // use separate random segment choices.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // parentSnps holds the parent's snp_1 at index 0 and its snp_2 at index 1;
                    // select_from_parents_data chooses between these two indices for each segment.
                    LinkedList<String> parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    // A fresh list is needed here. Appending the mother's haplotypes to the old
                    // list would leave the father's at indices 0 and 1, the only indices the
                    // recombination reads.
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Second child of 1 and 2. As id 4 it gets sex 2 and later serves as mother of ids
                // 10 to 12.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Third founder, unrelated to 1 and 2. As an odd id it gets sex 1 and becomes
                // father of ids 10 to 12.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Fourth founder, with sex 2; together with father 3 it is a parent of ids 7 to 9.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    tmp = this.random_select_from_simulation_data(all_data);
                    record.snp_1 = tmp.split(",")[0];
                    record.snp_2 = tmp.split(",")[1];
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Children of 3 and founder 6, read from list indices 2 and 5, which both already
                // exist by this point.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Same parents as id 7. The parent lookup does not depend on sex; only the even id
                // gives this child sex 2.
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Last child of 3 and 6, sampled independently of its siblings.
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Children of founder 5 and child 4 are read from list indices 4 and 3. Here the
                // father id is larger than the mother id, unlike the other sibships.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Same construction as id 10. Siblings share no segment choices because every call
                // to select_from_parents_data draws fresh random numbers.
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Final member; after this case the list holds all twelve records.
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Father_id - 1).snp_1);
                    parentSnps.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = this.select_from_parents_data(parentSnps,site_frequent);
                    parentSnps = new LinkedList<>();
                    parentSnps.add(family.get(record.Mother_id - 1).snp_1);
                    parentSnps.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = this.select_from_parents_data(parentSnps,site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())
                            .compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Not reached while i stays within 1 to 12. A record arriving here would still be
                // appended with only its family and individual ids set.
                default:
                    break;
            }
            // Each record is appended only after its case finishes, so its list index is always
            // its id minus one.
            family.add(record);
        }
        return family;
    }

    /**
     * 从all_data中随机选取两条数据，两个下标不能相同
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        // Two indices are drawn independently and uniformly from 0 to size-1, and the pair is
        // redrawn until they differ. Example: with 10 rows, each try succeeds with probability
        // 0.9. The pool needs at least two rows; with one or none, both indices are always 0 and
        // the loop does not end.
        int x, y;
        while (true) {
            x = (int) (Math.random() * all_data.size());
            y = (int) (Math.random() * all_data.size());
            if (x != y) break;
        }
        // The first row chosen becomes the caller's snp_1 and the second becomes its snp_2.
        return all_data.get(x) + "," + all_data.get(y);
    }

    /**
     * Builds one haplotype from a parent's pair by taking each position segment whole from index 0
     * or index 1 of snp. Segments are decided independently, not by tracking crossover points: a
     * coin flip fixes a base haplotype, and segment i comes from the other one with probability
     * freq / 100. Example: segments 0-5 and 5-12 with rates 10 and 60, base index 1, and draws 3.2
     * and 70. Segment 1 (3.2 < 10) comes from index 0 and segment 2 (70 >= 60) from index 1,
     * giving hap0[0,5) + hap1[5,12).
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> randomRates = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws are uniform on [0, 100), so chr_pro rates act as percentages. A rate of 0
            // never switches away from the base haplotype, and a rate of 100 or more always does.
            randomRates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        // first is 0 or 1 with equal odds and second is the other index, so which parent haplotype
        // is the default varies from call to call.
        int first = (int) (Math.random() * 2);
        int second = first == 0 ? 1 : 0;
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = randomRates.get(i);
            // compareTo returns -1 only when the draw is strictly below the rate, so a draw equal
            // to the rate keeps the base haplotype.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(second);
            } else {
                recombin_snp_n.add(first);
            }
        }
        // Diagnostic output goes to standard output on every call, once per child haplotype.
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);
        // With an empty segment list the loop never runs, and the returned haplotype is an empty
        // string.
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end" with an exclusive end, as written by deal_site_frequent.
            // Concatenating the pieces in order rebuilds positions 0 up to the last end, and each
            // parent haplotype must be at least that long or substring throws.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        System.out.println("recombination_snp_first:\t" + snp.get(first));
        System.out.println("recombination_snp_second:\t" + snp.get(second));
        System.out.println("recombination_snp:\t" + recombination_snp);
        return recombination_snp;
    }

    /**
     * 处理位点频率数据
     *
     * @throws FileNotFoundException
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro, int s_int) throws FileNotFoundException {
        // pos_freq collects the start index of each segment, and count is the running number of
        // tokens, which ends as the exclusive end of the last segment. Each token is a label for
        // one position. A new segment starts at the very first token, wherever a label differs
        // from the previous one on the same line, and at the first token of every later line,
        // because tmp_pos restarts empty on each line. Example: the line "1 1 1 2 2 3" gives
        // starts [0, 3, 5] and count 6.
        LinkedList<Integer> pos_freq = new LinkedList<>();
        int count = 0;
        // Scanner reads the file in the platform default charset. An empty file leaves pos_freq
        // empty, and the method then returns an empty list.
        Scanner sc = new Scanner(new File(posFileName));
        String pos = null;
        while (sc.hasNextLine()) {
            pos = sc.nextLine();
            // GENOME's "Only one fragment, ..." line is one segment holding all s_int SNPs.
            if (pos.startsWith("Only one fragment")) {
                pos_freq.add(0);
                count = s_int;
                continue;
            }
            StringTokenizer st = new StringTokenizer(pos, " ");
            String tmp_pos = "";
            while (st.hasMoreTokens()) {
                String tmp = st.nextToken();
                // Prints each position index with its label, one line per token.
                System.out.println(count+"\t"+tmp);
                // The first token of the whole file always opens a segment at 0. Later tokens add
                // a boundary at their own index only when their label differs from tmp_pos.
                if (pos_freq.size() == 0) pos_freq.add(0);
                else if (!tmp.equals(tmp_pos)) pos_freq.add(count);
                tmp_pos = tmp;
                // count advances after the check, so a recorded boundary is the index of the first
                // token of the new segment.
                count++;
            }//end while
        }
        sc.close();
        // pos still holds the last line read, or null if the file had no lines.
        System.out.println("scanner pos:\t" + pos);
        System.out.println("first pos:\t"+pos_freq.size()+"\t"  + pos_freq);
        /**
         * 把位点根据频率分在一起
         */
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        // Each start is paired with the next start as its end, and the last start with count, so
        // the segments are contiguous and together cover 0 to count. Example: starts [0, 3, 5]
        // with count 6 give "0-3", "3-5" and "5-6", with index strings "1", "2" and "3".
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal tmp = new _xy_String_z_BigDecimal();
            tmp.index = String.valueOf(i + 1);
            // After the single-fragment line has set count to s_int, the only segment becomes "0-"
            // followed by s_int.
            if (i == pos_freq.size() - 1) tmp.content = pos_freq.get(i) + "-"
                    + String.valueOf(count);
            else tmp.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            // A single chr_pro entry sets the rate for every segment. Otherwise the i-th segment
            // takes the i-th chr_pro frequency, so chr_pro needs at least as many entries as there
            // are segments. Extra entries are ignored.
            tmp.freq = chr_pro.get(chr_pro.size() != 1 ? i : 0).freq;
            pos_list.add(tmp);
        }
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++)
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        // The file is read again on every call; buildFamily12 makes one call per family it builds.
        return pos_list;
    }
}
