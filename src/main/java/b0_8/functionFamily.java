/*
 * Simulates one twelve-member, three-generation pedigree from a pool of haplotype strings and
 * gives each member a status. buildFamily12 first turns the position file into ordered segments
 * with recombination frequencies through deal_site_frequent. It then fills members 1 to 12 in
 * order. Founders 1, 2, 5 and 6 take two distinct haplotypes from the pool through
 * random_select_from_simulation_data, and every other member gets one haplotype built by
 * select_from_parents_data from each parent. For each member, the characters at the scored sites
 * become a code string that keys the probability map, and a uniform draw against that probability
 * sets the status.
 */
package b0_8;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Holds no fields, so each buildFamily12 call works only on its arguments and the file it reads,
 * and one instance can build many families in turn.
 */
public class functionFamily {
/**
 * Simulates a twelve-member family. Founders draw two haplotypes from all_data,
 * children get recombined haplotypes from their father (snp_1) and mother (snp_2).
 *
 * @param all_data simulated haplotypes
 * @param site_list positions of the scored sites
 * @param p_ijk_n probability per coded genotype
 * @param affection_threshold
 * @param fam_id family id
 * @param site_content genotype codes per site
 * @param chr_pro recombination frequencies per segment
 * @param FilePathName base path of the ".position" file
 * @return the family members
 * @throws FileNotFoundException
 */
LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
    // The position file is read once here, so every child in this family recombines over the same
    // segments. The name is the base path with ".position" appended, and a missing file raises
    // FileNotFoundException before any member is built.
    LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
    
    // Members are appended in Indid order, so family.get(id - 1) is the member with that Indid.
    // The child cases rely on this and on every parent having a lower number than its children.
    LinkedList<_Fam_record> family = new LinkedList<>();
    // Pedigree: 1 and 2 are founders with children 3 and 4, and 5 and 6 are founders. 7, 8 and 9
    // are children of 3 and 6, and 10, 11 and 12 are children of 5 and 4. Odd numbers get sex 1
    // and even numbers sex 2, so every listed father is odd and every mother even.
    for (int i = 1; i <= 12; i++) {
        _Fam_record record = new _Fam_record();
        record.Famid = fam_id;
        record.Indid = i;

        // Per-member scratch space: snp_gentype_01 collects one two-character pair per scored
        // site, and snp_gentype_012 collects the joined codes. Both start empty for each member.
        LinkedList<String> snp_gentype_01 = new LinkedList();
        String gentype = "", tmp, snp_gentype_012 = "";

        // All twelve cases repeat the same genotype and status steps. Only the parent ids and the
        // source of snp_1 and snp_2 differ, so a change to scoring has to be made in every branch.
        switch (i) {
            case 1:
                // Ids of 0 mark a founder with no parents in the family.
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0) ? 2 : 1;
                // Each founder gets a fresh, independent draw from the whole pool.
                tmp = random_select_from_simulation_data(all_data);
                // The drawn string is split on its comma, so haplotypes in all_data must not
                // contain a comma, or element 1 would not be the second haplotype.
                record.snp_1 = tmp.split(",")[0];
                record.snp_2 = tmp.split(",")[1];

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    // split_java7 gives a leading "" and then one element per character, so
                    // element site + 1 is the character at 0-based offset site. A site at length
                    // or beyond throws. Example: site 2 on "01101" reads offset 2, "1". The pair is snp_1's
                    // character followed by snp_2's.
                    snp_gentype_01.add(String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1]) + String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1]));
                }
                // The loop runs over site_content, not site_list, and reads pair y, so
                // site_content must be no longer than site_list. Entry y of site_content holds the
                // codes for the yth scored site. Example: if site 0 has code_01 "1" and site 1 has
                // code_11 "2", the pairs "01" and "11" give the key "12".
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        // The default case takes "01" and "10" alike, so the order of the two
                        // haplotypes does not change the code; any other character pair also lands
                        // here.
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                // Status is 1 when the looked-up probability p is below a uniform draw in [0, 1),
                // and 2 otherwise, so status 2 comes up with chance p. With p = 0.3 and a draw of
                // 0.55, p is lower and status is 1. The key must be present in p_ijk_n, since a
                // missing key returns null and toString then throws; the stored value's text must
                // parse as a decimal.
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            case 2:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0) ? 2 : 1;
                // The pool is never reduced, so two founders can receive the same haplotype.
                tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = tmp.split(",")[0];
                record.snp_2 = tmp.split(",")[1];

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add(String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1]) + String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1]));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // First child: the father's two haplotypes go in as a list, with snp_1 at index 0 and
            // snp_2 at index 1, and select_from_parents_data returns one mosaic of them. The same
            // is then done with the mother for snp_2.
            case 3:
                record.Father_id = 1;
                record.Mother_id = 2;
                record.sex = (i % 2 == 0) ? 2 : 1;
                // parentSnp is declared in this case and reused by later cases, because a switch
                // shares one scope. Each later case assigns a new list before using it.
                LinkedList<String> parentSnp = new LinkedList<>();
                // Father_id - 1 is list index 0, member 1, which was added in an earlier
                // iteration.
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                // The result is as long as the total token count of the position file, so that
                // count must exceed the highest scored site for the character lookups below.
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);
                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);
                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add(String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1]) + String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1]));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Same steps as member 3. Member 4 is even, so her sex is 2, and she later serves as
            // mother of 10 to 12.
            case 4:
                record.Father_id = 1;
                record.Mother_id = 2;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();

                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add(String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1]) + String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1]));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    // gentype and tmp are interchangeable here; each only holds the current pair.
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Founder drawn like member 1; member 5 later fathers 10 to 12.
            case 5:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0) ? 2 : 1;
                tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = tmp.split(",")[0];
                record.snp_2 = tmp.split(",")[1];

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;
               // Founder who becomes the mother of 7 to 9, so she must be in the list before case
               // 7 reads family.get(5).
               case 6:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0) ? 2 : 1;
                tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = tmp.split(",")[0];
                record.snp_2 = tmp.split(",")[1];

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;
            // Children of 3 and 6. Member 3 was itself built from 1 and 2, so these haplotypes are
            // mosaics of mosaics, each made with a fresh random draw per segment.
            case 7:
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                // family.get(2) is member 3 and family.get(5) is member 6, both added earlier.
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add(String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1]) + String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1]));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    tmp = snp_gentype_01.get(y);
                    switch (tmp) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Second child of 3 and 6, drawn independently of member 7, so siblings can differ
            // segment by segment.
            case 8:
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Third child of 3 and 6, with the same steps.
            case 9:
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));

                }
                for (int y = 0; y < site_content.size(); y++) {
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            case 10:

                // Children of 5 and 4: the father is a founder and the mother a child of 1 and 2,
                // so 10 to 12 carry material from founders 1, 2 and 5.
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Second child of 5 and 4, drawn independently of member 10.
            case 11:
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                break;

            // Last member; no other member depends on it.
            case 12:
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0) ? 2 : 1;
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Father_id - 1).snp_1);
                parentSnp.add(family.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(parentSnp, site_frequent);

                //generate the child's snp_2 from the mother
                parentSnp = new LinkedList<>();
                parentSnp.add(family.get(record.Mother_id - 1).snp_1);
                parentSnp.add(family.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(parentSnp, site_frequent);

                //snp genetype form [0,1] to 0-2
                for (int x = 0; x < site_list.size(); x++) {
                    snp_gentype_01.add((String.valueOf(tm.split_java7(record.snp_1)[site_list.get(x) + 1])) + (String.valueOf(tm.split_java7(record.snp_2)[site_list.get(x) + 1])));
                }
                for (int y = 0; y < site_content.size(); y++) {
                    gentype = snp_gentype_01.get(y);
                    switch (gentype) {
                        case "00":
                            snp_gentype_012 += (site_content.get(y).code_00);
                            break;
                        case "11":
                            snp_gentype_012 += (site_content.get(y).code_11);
                            break;
                        default:
                            snp_gentype_012 += (site_content.get(y).code_01);
                            break;
                    }
                }
                record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString())).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;

                break;

        }
        // The record is added only after its case finishes, so its list index is Indid - 1 when
        // later members look it up.
        family.add(record);
    }

    // Returns twelve records in Indid order.
    return family;

}

/**
 * Picks two different random haplotypes from the simulation data.
 * @param all_data
 * @return both haplotypes joined by a comma
 */
private String random_select_from_simulation_data(LinkedList<String> all_data) {
    // Draws two indices uniformly from 0 to size - 1 and repeats until they differ, so all_data
    // must hold at least two entries for the loop to end. Equal strings stored at different
    // indices can still both be chosen.
    int index_1, index_2;
    do {
        // The cast truncates a value in [0, size): with size 5, a draw of 0.93 gives 4.
        index_1 = (int) (Math.random() * all_data.size());
        index_2 = (int) (Math.random() * all_data.size());
    } while (index_1 == index_2);

    // Joined with the comma that buildFamily12 splits on.
    return all_data.get(index_1) + "," + all_data.get(index_2);
}

/**
 * select the two-recombination snp from parents.
 * @param snp the parent's two haplotypes
 * @param site_frequent segments with their recombination frequencies
 * @return recombination_snp
 */
private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
    //one random value per segment for the recombination decision
    LinkedList<BigDecimal> random_snp=new LinkedList();
    // Draws are on a 0-to-100 scale, so segment frequencies act as percentages: a freq of 5
    // switches the segment with a chance of about 5 in 100.
    for(int k=0; k<site_frequent.size(); k++){
        random_snp.add(new BigDecimal(String.valueOf(Math.random()*100)));
    }
    
    int index_0, index_1;
    // index_0 picks at random which parental haplotype is the base, and index_1 is the other one.
    index_0 = (int) (Math.random() * 2);
    index_1 = (index_0 == 0) ? 1 : 0;

    LinkedList<Integer> recombin_snp_n = new LinkedList();
    // Each segment is decided on its own. A draw below the segment's freq takes the other
    // haplotype for that segment only, and the next segment returns to the base unless it also
    // draws low. Example: base 1, freqs 5, 5, 5 and draws 40, 3, 70 give [1, 0, 1].
    for (int i = 0; i < site_frequent.size(); i++) {
        BigDecimal recombination_rate = site_frequent.get(i).freq;
        BigDecimal random_rate = random_snp.get(i);
        // compareTo gives -1 only when the draw is strictly below; a draw equal to freq keeps the
        // base.
        if (random_rate.compareTo(recombination_rate)==-1) {
            recombin_snp_n.add(index_1);
        } else {
            recombin_snp_n.add(index_0);
        }
    }
    // Prints the chosen haplotype index for each segment on every call, which is twice per child.
    System.out.println("recombin_snp_n:\t" + recombin_snp_n);
    //----获得重组的序列----
    String recombination_snp = "";
    for (int i = 0; i < recombin_snp_n.size(); i++) {
        // content holds "start-end" offsets from deal_site_frequent with the end exclusive, so
        // substring copies exactly that segment. The parent haplotype must be at least as long as
        // the last end, or substring throws.
        int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
        int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
        // Joining contiguous segments gives a string as long as the segments cover. Example:
        // segments 0-2, 2-5 and 5-6 with choices [1, 0, 1] take offsets 0-1 from haplotype 1, 2-4
        // from haplotype 0 and 5 from haplotype 1.
        recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
    }
        // Prints the base haplotype, the other one and the result for each call.
        System.out.println("recombination_snp_first:\t"+snp.get(index_0));
        System.out.println("recombination_snp_second:\t"+snp.get(index_1));
        System.out.println("recombination_snp:\t"+recombination_snp);
    return recombination_snp;
}

/*
	Reads the pos file and splits the snp into segments wherever the position
	token changes; each segment gets its recombination frequency from chr_pro.
 */
private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent( String posFileName, LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
    // Holds the start offset of each segment, one for every change of token.
    LinkedList<Integer> pos_freq = new LinkedList<>();
    // position counts tokens across the whole file and ends as the total token count, which closes
    // the last segment.
    int position=0;

    Scanner sc = new Scanner(new File(posFileName));
    String pos=null;
        
        // Tokens are split on spaces line by line and numbered in file order.
        while (sc.hasNextLine()) {
            pos = sc.nextLine();
            StringTokenizer stk = new StringTokenizer(pos, " ");
            // tmp1 is reset for each line, and StringTokenizer never returns an empty token. So
            // the first token of every line after the first opens a new segment, even when it
            // equals the last token of the previous line.
            String tmp1="";
            while (stk.hasMoreTokens()) {
                String tmp = stk.nextToken();
                System.out.println(position+"\t"+tmp);
		// The very first token opens a segment at offset 0.
		if(pos_freq.size()==0){
                    pos_freq.add(0);
		}else{
                    // A token unlike the previous one opens a segment at its own offset. Example:
                    // tokens 1 1 2 2 2 3 give starts [0, 2, 5] and a final position of 6.
                    if(!tmp.equals(tmp1)){
                        pos_freq.add(position);
                    }
		}
                tmp1=tmp;
		position++;
            }
        }
    sc.close();

    // pos is the last line read, or null when the file has no lines.
    System.out.println("scanner pos:\t" + pos);
    System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
    //-----count the site frequent-----//
    LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList();
    // Turns consecutive starts into half-open ranges indexed from 1. Starts [0, 2, 5] with 6
    // tokens give "0-2", "2-5" and "5-6", indexed "1", "2" and "3". A file with no tokens yields
    // an empty list.
    for (int i = 0; i < pos_freq.size(); i++) {
        _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
        site.index=String.valueOf(i+1);
        if (i != pos_freq.size() - 1) {
            site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
        } else {
            // The last segment runs up to the total token count.
            site.content = pos_freq.get(i) + "-" + String.valueOf(position);
        }
		
	// A single chr_pro entry gives its frequency to every segment. Otherwise entry i is paired
	// with segment i, so chr_pro needs at least as many entries as there are segments, and any
	// extra entries are ignored.
	if(chr_pro.size()!=1){
            site.freq = chr_pro.get(i).freq;
        }else{
            site.freq = chr_pro.get(0).freq;
        }
        pos_list.add(site);
    }
    // Prints the segment count, then each segment's index, range and frequency.
    System.out.println("pos list:\t" + pos_list.size());
    for(int i=0; i<pos_list.size(); i++){
        System.out.println(pos_list.get(i).index+"\t"+pos_list.get(i).content+"\t"+pos_list.get(i).freq);
    }
    
    return pos_list;
}

}
