/*
 * Simulates one family of twelve linked records. Each record holds two haplotype strings, a coded
 * genotype and a random affection status. buildFamily12 first reads a position file into
 * contiguous segments, each with a rate. It then creates members 1 to 12 in order. Founders take
 * two different strings from all_data, and each child takes one recombined haplotype from its
 * father and one from its mother through select_from_parents_data, using those segments. Every
 * member's status comes from a value looked up by its genotype key and compared with a random
 * draw. Parents must already be in the list before their children are built.
 */
package b0_7_1;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields: all state lives in the arguments and in the list built inside buildFamily12.
 * Calls share nothing except the position file they each read.
 */
public class functionFamily {

    /**
     * Returns twelve records in id order, so list position equals Indid - 1. site_list gives
     * character offsets into each haplotype. site_content gives per-site codes and is walked in
     * step with site_list. p_ijk_n maps the concatenated codes to a value whose text parses as a
     * BigDecimal. chr_pro supplies per-segment rates for recombination.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list,
            HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id,
            LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro,String FilePathName) throws FileNotFoundException {

        // The position file is read once per call, before any member exists, and its segments are
        // shared by every child's recombination. A missing file raises FileNotFoundException
        // before any record is built.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
        
        LinkedList<_Fam_record> family = new LinkedList<>();
        // Every parent id is lower than its child's id: 3 and 4 come from 1 and 2, 7 to 9 from 3
        // and 6, and 10 to 12 from 5 and 4. Because ids are built in ascending order,
        // family.get(id - 1) always finds a parent that is already added. Reordering the cases or
        // the links would break that lookup.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            // Indid equals the loop counter, and family.add at the end of each pass keeps the
            // record at position Indid - 1.
            record.Indid = i;
            LinkedList<String> snp_gentype_01;
            String snp_gentype_012;
            switch (i) {
                case 1:
                    // A Father_id and Mother_id of 0 mark a founder with no parents inside this
                    // family.
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Sex depends only on parity: odd ids get 1 and even ids get 2. This makes 1,
                    // 3 and 5 the fathers and 2, 4 and 6 the mothers in the links below.
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // Draws two different positions of all_data and joins their strings with a
                    // comma, so the pair arrives as one string.
                    String y_all = random_select_from_simulation_data(all_data);
                    // Splitting on ',' assumes no haplotype string contains a comma. Parts [0] and
                    // [1] are the two drawn entries in draw order.
                    record.snp_1 = y_all.split(",")[0];
                    record.snp_2 = y_all.split(",")[1];
                    snp_gentype_01 = new LinkedList<>();
                    // Builds one two-character genotype per entry of site_list. For example, site
                    // 3 with snp_1 "00110110" and snp_2 "01100101" gives '1' + '0' = "10".
                    for (int x = 0; x < site_list.size(); x++) {
                        // Each genotype entry pairs the characters of snp_1 and snp_2 at the same
                        // site. split_java7 keeps the leading "" of Java 7's split(""), so the +1
                        // reads the character at 0-based offset site.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Starts empty, so the key ends up as just the site codes joined in site order
                    // with no separator.
                    snp_gentype_012 = "";
                    // Walks site_content by index alongside snp_gentype_01, so entry y of
                    // site_content must describe entry y of site_list. A site_content longer than
                    // site_list would run past the genotype list.
                    for (int y = 0; y < site_content.size(); y++) {
                        // Only an exact "00" or "11" picks a homozygous code. "01", "10" and any
                        // other pair fall to code_01, so the order of the two haplotypes never
                        // changes the key. For example, genotypes "10" and "11" give code_01 of
                        // site 0 followed by code_11 of site 1.
                        switch (snp_gentype_01.get(y)) {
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
                    // The key must be present in p_ijk_n: a missing key makes get return null, and
                    // toString then throws NullPointerException. Math.random lies in [0,1), so a
                    // value of 0 gives status 1 unless the draw is exactly 0, and a value of 1 or
                    // more always gives 2.
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Member 2 repeats the founder steps of member 1 with a fresh draw. Its even id
                // gives sex 2.
                case 2:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    y_all = random_select_from_simulation_data(all_data);
                    record.snp_1 = y_all.split(",")[0];
                    record.snp_2 = y_all.split(",")[1];
                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                // Members 3 and 4 are the two children of founders 1 and 2.
                case 3:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // The list holds the father's two haplotypes in the order snp_1, snp_2, which
                    // select_from_parents_data addresses as 0 and 1.
                    LinkedList<String> y_snp = new LinkedList<>();
                    y_snp.add(family.get(record.Father_id - 1).snp_1);
                    y_snp.add(family.get(record.Father_id - 1).snp_2);
                    // A child's snp_1 always comes from the father and its snp_2 from the mother.
                    // Each call makes its own random draws, so the two haplotypes recombine
                    // independently.
                    record.snp_1 = select_from_parents_data(y_snp, site_frequent);
                    y_snp = new LinkedList<>();
                    y_snp.add(family.get(record.Mother_id - 1).snp_1);
                    y_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(y_snp, site_frequent);
                    // Genotype and status follow the same steps as for the founders, now applied
                    // to the recombined haplotypes.
                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                // Member 4 has an even id, so its sex is 2. It is a sibling of 3 and later serves
                // as mother of members 10 to 12.
                case 4:
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    y_snp = new LinkedList<>();
                    y_snp.add(family.get(record.Father_id - 1).snp_1);
                    y_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(y_snp, site_frequent);
                    y_snp = new LinkedList<>();
                    y_snp.add(family.get(record.Mother_id - 1).snp_1);
                    y_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(y_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                // Members 5 and 6 are a second founder pair drawn from all_data in the same way as
                // 1 and 2. Draws are independent across members, so two founders can end up with
                // the same haplotype string.
                case 5:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String n_all = random_select_from_simulation_data(all_data);
                    record.snp_1 = n_all.split(",")[0];
                    record.snp_2 = n_all.split(",")[1];

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                    // Founders 5 and 6 use the same comparison as every other member. They
                    // get status 1 when the looked-up value is below the random draw, so a value of
                    // 0.3 gives them 1 about 70% of the time, as for the other members.
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) ? 1 : 2;
                    break;
                // Member 6 has an even id, so its sex is 2. It is the founder who becomes mother
                // of members 7 to 9.
                case 6:
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_all = random_select_from_simulation_data(all_data);
                    record.snp_1 = n_all.split(",")[0];
                    record.snp_2 = n_all.split(",")[1];

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                // Members 7 to 9 are children of member 3 and founder 6, so they join the first
                // pair's line to the second founder pair.
                case 7:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // This list plays the same role as y_snp: the parent's two haplotypes at
                    // positions 0 and 1.
                    LinkedList<String> n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                case 8:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                case 9:
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                // Members 10 to 12 are children of founder 5 and member 4. Both parent ids are
                // below 10, so they already sit at list positions 4 and 3.
                case 10:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                case 11:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
                case 12:
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Father_id - 1).snp_1);
                    n_snp.add(family.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(n_snp, site_frequent);
                    n_snp = new LinkedList<>();
                    n_snp.add(family.get(record.Mother_id - 1).snp_1);
                    n_snp.add(family.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(n_snp, site_frequent);

                    snp_gentype_01 = new LinkedList<>();
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    snp_gentype_012 = "";
                    for (int y = 0; y < site_content.size(); y++) {
                        switch (snp_gentype_01.get(y)) {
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
            // Adding after the switch puts the record at position i - 1, which the later cases
            // rely on when they look up parents.
            family.add(record);
        }
        return family;
    }

    /**
     * Picks two indices uniformly and retries until they differ. all_data needs at least two
     * entries: with one or none, both picks are always 0 and the loop never ends. Distinct indices
     * can still return equal strings if all_data holds duplicates.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int _first;
        int _second;
        do {
            // Math.random() stays below 1, so the cast lands in 0 to size - 1. With size 5, for
            // example, a draw of 0.999 gives 4.
            _first = (int) (Math.random() * all_data.size());
            _second = (int) (Math.random() * all_data.size());
        } while (_first == _second);

        // The comma lets the caller split the result back into the two chosen strings.
        return all_data.get(_first) + "," + all_data.get(_second);
    }

    /**
     * Builds one haplotype by taking each segment from one of the parent's two haplotypes. The
     * result is the chosen substrings joined in segment order. When the segments are contiguous
     * from 0, its length is the end offset of the last segment.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> randomRates = new LinkedList<>();

        // Makes one draw per segment in [0,100), so freq is read as a percentage. A freq of 30
        // means a 30% chance of taking that segment from _second, 0 never switches, and 100 or
        // more always switches.
        for (int i = 0; i < site_frequent.size(); i++) {
            randomRates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }

        // A coin flip picks the base haplotype and _second is the other one, so neither parental
        // haplotype is favoured.
        int _first = (int) (Math.random() * 2);
        int _second = _first == 0 ? 1 : 0;

        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        // Each segment decides on its own draw with no carry-over, so after a switch the next
        // segment returns to _first unless its own draw also switches. For example, rates
        // [30,30,30] with draws [50,10,70] give [_first,_second,_first].
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = randomRates.get(i);
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        // Prints the per-segment choices to standard output on every call, as the prints below do
        // for the haplotypes.
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);
        String recombination_snp = "";
        int start_pos, end_pos;
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content has the form "start-end", as built by deal_site_frequent. substring takes
            // start up to but not including end, so "0-2" then "2-5" join with no gap or overlap.
            // An end beyond the haplotype's length throws StringIndexOutOfBoundsException.
            start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp = recombination_snp + snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        System.out.println("recombination_snp_first:\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);
        // Returns an empty string when site_frequent is empty.
        return recombination_snp;
    }

    /**
     * Reads the space-separated tokens of the position file and splits their sequence into runs. A
     * new run starts at each token that differs from the one before it on the same line, and at
     * the first token of every line. Each run becomes a record with a 1-based index, a "start-end"
     * token range and a rate from chr_pro. Token positions are later used as character offsets, so
     * token n stands for character n of each haplotype.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro) throws FileNotFoundException{
        LinkedList<Integer> pos_freq = new LinkedList<>();
        // Counts tokens across all lines without resetting, so offsets continue from one line to
        // the next. After the loop it equals the total token count.
        int c = 0;
        Scanner sc = new Scanner(new File(posFileName));
        String line = null;
        while (sc.hasNextLine()) {
            line = sc.nextLine();
            StringTokenizer stk = new StringTokenizer(line, " ");
            String token;
            // _preStr resets on each line, and StringTokenizer never yields an empty token. So the
            // first token of a later line always opens a new run, even if it equals the last token
            // of the line before.
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                token = stk.nextToken();
                System.out.println(c + "\t" + token);
                // The very first token always opens a run at offset 0.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    // For example, the tokens "1 1 2 2 2 3" on one line give starts [0,2,5] and c
                    // = 6.
                    if (!token.equals(_preStr)) {
                        pos_freq.add(c);
                    }
                }
                _preStr = token;
                c++;
            }
        }
        sc.close();
        // line holds the last line read, or null when the file is empty.
        System.out.println("scanner pos:\t" + line);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

        // Each run ends where the next one starts, and the last ends at c. Starts [0,2,5] with c =
        // 6 give "0-2", "2-5" and "5-6".
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        _xy_String_z_BigDecimal site;
        for (int i = 0; i < pos_freq.size(); i++) {
            site = new _xy_String_z_BigDecimal();
            // The index is 1-based text, "1" for the first run. Only the printout below uses it.
            site.index = String.valueOf(i + 1);
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single chr_pro entry supplies the rate for every run. Otherwise run i takes entry
            // i, so chr_pro needs at least as many entries as runs. An empty chr_pro throws
            // IndexOutOfBoundsException as soon as there is one run.
            if (chr_pro.size() != 1) {
                site.freq = chr_pro.get(i).freq;
            } else {
                site.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site);
        }

        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }
        
        // An empty file gives an empty list, and then every child haplotype built from it is
        // empty.
        return pos_list;
    }
    
}
