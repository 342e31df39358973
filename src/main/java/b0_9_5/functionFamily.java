/*
 * Simulates a twelve-member, three-generation pedigree: founders take two distinct haplotype
 * strings from a supplied pool, and each child gets one recombinant haplotype built from its
 * father's pair and one from its mother's. Segment boundaries and per-segment switching rates come
 * from deal_site_frequent, which reads a space-separated position file and gives each run of equal
 * tokens a rate from chr_pro. For every individual, the alleles at the chosen sites become a
 * genotype code string. That string is looked up in p_ijk_n, and the value is compared with a
 * uniform random draw to set the affection status. Individuals are appended in id order, and
 * children read their parents back by position in that same list, so parents must be built first.
 */
package b0_9_5;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields, so each call works only on its arguments and fresh random draws, and one instance
 * can build any number of families.
 */
public class functionFamily
{
    /**
     * Returns the twelve records in id order, so the record with Indid n sits at index n-1.
     * site_list chooses which allele positions are read for each individual. site_content gives,
     * for each of those sites in the same order, the code to append for each genotype class.
     * site_content must not be longer than site_list. The file FilePathName + ".position" must
     * exist, or FileNotFoundException propagates before any individual is built.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException
    {
        LinkedList<_Fam_record> family;
        // Computed once per family and shared by every recombination call below, so all children
        // in one call use the same segment boundaries and switching rates.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = this.deal_site_frequent(FilePathName+".position",chr_pro);
        // Reassigned to a new two-element list in each child branch, so no parental pair carries
        // over from one individual to the next.
        LinkedList<String> SNP_fa;
        LinkedList<String> SNP_mo;
        {
            // initiate tree
            family = new LinkedList<>();
        }
        // i is the individual id itself, 1-based, matching Indid and the parent ids stored below.
        for (int i = 1; i <= 12; i++) { //每一个个体
            _Fam_record temp_Fam_record;
            // Created fresh on each pass, so the genotype pairs and the code key of one individual
            // never leak into the next.
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            String tmp_Fam_record;
            String tmp_SNP;
            {
                temp_Fam_record = new _Fam_record();
                // Every record built in one call carries the same Famid.
                temp_Fam_record.Famid = fam_id;
                temp_Fam_record.Indid = i;
            }
            // The twelve branches differ only in the parent ids and in whether haplotypes are
            // drawn from the pool (parent ids 0) or built by recombination. The genotype coding
            // and status draw that follow are written out identically in every branch, so a change
            // to one branch has to be repeated in all twelve.
            switch (i) {
                //Build family tree for every individual
                case 1: { //founders: cases 1, 2, 5, 6; children: cases 3-4 (of 1, 2), 7-9 (of 3, 6), 10-12 (of 5, 4)
                    // Parent ids of 0 mark a founder; founders read nothing from the family list.
                    temp_Fam_record.Father_id = 0;
                    temp_Fam_record.Mother_id = 0;
                    // Odd ids get sex 1 and even ids sex 2. Every father id used below (1, 3, 5)
                    // is odd and every mother id (2, 6, 4) is even, so fathers come out as sex 1
                    // and mothers as sex 2.
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    // Yields two pool entries with different indices joined by a comma, for
                    // example entries "0101" and "1100" give "0101,1100".
                    tmp_Fam_record = this.random_select_from_simulation_data(all_data);
                    {
                        // Splitting on the comma recovers the two haplotypes. This holds only
                        // while pool entries contain no comma themselves, since one inside an
                        // entry would shift the pieces.
                        temp_Fam_record.snp_1 = tmp_Fam_record.split(",")[0];
                        temp_Fam_record.snp_2 = tmp_Fam_record.split(",")[1];
                        tmp_SNP = "";
                    }
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            // For each chosen site, the element at position site+1 of each
                            // haplotype's tm.split_java7 array is joined, snp_1 part first. An
                            // index past the end of either array throws.
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                // t runs over site_content while the list was filled over
                                // site_list. If site_content is longer, get(t) throws
                                // IndexOutOfBoundsException; if it is shorter, the extra sites are
                                // ignored.
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                // Only exact "00" and "11" count as homozygous. "01", "10" and any
                                // other pair fall to the default and get code_01, so both
                                // heterozygous orders map to the same code.
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    // The joined codes are the key into p_ijk_n; a missing key makes get return
                    // null and toString throw. The stored value is read through its string form as
                    // a BigDecimal p and compared with a uniform draw r in [0,1). If p < r the
                    // status is 1, otherwise 2, so status 2 comes up with probability about p. For
                    // example, p = 0.3 with r = 0.75 gives 1, and with r = 0.2 gives 2.
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                case 2: {
                    temp_Fam_record.Father_id = 0;
                    temp_Fam_record.Mother_id = 0;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    // Founders 2, 5 and 6 repeat the pool draw of founder 1 independently.
                    // Different founders can therefore hold the same pool entry, even though each
                    // founder's own two entries come from different indices.
                    tmp_Fam_record = this.random_select_from_simulation_data(all_data);
                    {
                        temp_Fam_record.snp_1 = tmp_Fam_record.split(",")[0];
                        temp_Fam_record.snp_2 = tmp_Fam_record.split(",")[1];
                        tmp_SNP = "";
                    }
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;

                    break;
                }
                case 3: {
                    // Children of 1 and 2. Both are already in the family list because ids are
                    // built in ascending order.
                    temp_Fam_record.Father_id = 1;
                    temp_Fam_record.Mother_id = 2;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        // Father_id - 1 turns the 1-based id into the list index. The father's two
                        // haplotypes become the candidate pair for recombination, with snp_1 at
                        // position 0 and snp_2 at position 1.
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    // The paternal recombinant becomes snp_1 and the maternal one becomes snp_2,
                    // so a child's haplotypes are always stored father first, mother second.
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                // Individual 4 (even id, sex 2) later serves as mother of 10 to 12, so its
                // haplotypes must be complete before those branches run.
                case 4: {
                    temp_Fam_record.Father_id = 1;
                    temp_Fam_record.Mother_id = 2;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }

                // Second founder pair. Individuals 5 and 6 share nothing with 1 and 2 except the
                // pool they are drawn from.
                case 5: {
                    temp_Fam_record.Father_id = 0;
                    temp_Fam_record.Mother_id = 0;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    tmp_Fam_record = this.random_select_from_simulation_data(all_data);
                    {
                        temp_Fam_record.snp_1 = tmp_Fam_record.split(",")[0];
                        temp_Fam_record.snp_2 = tmp_Fam_record.split(",")[1];
                        tmp_SNP = "";
                    }
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                case 6: {
                    temp_Fam_record.Father_id = 0;
                    temp_Fam_record.Mother_id = 0;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    tmp_Fam_record = this.random_select_from_simulation_data(all_data);
                    {
                        temp_Fam_record.snp_1 = tmp_Fam_record.split(",")[0];
                        temp_Fam_record.snp_2 = tmp_Fam_record.split(",")[1];
                        tmp_SNP = "";
                    }
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }

                case 7: {
                    // Individual 6 was appended on the previous loop pass, so the lookup for
                    // mother id 6 at index 5 is valid when i is 7.
                    temp_Fam_record.Father_id = 3;
                    temp_Fam_record.Mother_id = 6;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    // Each call redraws which parental haplotype is the default and every
                    // segment's switch. Siblings 7, 8 and 9 therefore generally get different
                    // recombinants from the same parents.
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    // snp_2 of 7 to 9 comes straight from founder 6's pool haplotypes, while snp_1
                    // comes from 3, whose pair is itself recombinant.
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                case 8: {
                    temp_Fam_record.Father_id = 3;
                    temp_Fam_record.Mother_id = 6;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                case 9: {
                    temp_Fam_record.Father_id = 3;
                    temp_Fam_record.Mother_id = 6;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }

                // The father of 10 to 12 is founder 5 and the mother is 4, a child of 1 and 2, so
                // this branch joins the two founder lines.
                case 10: {
                    // child of individuals 5 and 4
                    temp_Fam_record.Father_id = 5;
                    temp_Fam_record.Mother_id = 4;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                case 11: {
                    // child of individuals 5 and 4
                    temp_Fam_record.Father_id = 5;
                    temp_Fam_record.Mother_id = 4;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    // Individual 4's haplotypes are already recombinants of founders 1 and 2, so
                    // material from those founders passes through two rounds of recombination
                    // before it reaches 10 to 12.
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
                // Last branch. When it finishes without an exception, family holds exactly twelve
                // records.
                case 12: {
                    // child of individuals 5 and 4
                    temp_Fam_record.Father_id = 5;
                    temp_Fam_record.Mother_id = 4;
                    temp_Fam_record.sex = i % 2 == 0 ? 2 : 1;
                    {
                        SNP_fa = new LinkedList<>();
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_1);
                        SNP_fa.add(family.get(temp_Fam_record.Father_id - 1).snp_2);//先从父亲中选
                    }
                    temp_Fam_record.snp_1 = this.select_from_parents_data(SNP_fa, site_frequent);
                    {
                        SNP_mo = new LinkedList<>();
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_1);
                        SNP_mo.add(family.get(temp_Fam_record.Mother_id - 1).snp_2);
                    }
                    temp_Fam_record.snp_2 = this.select_from_parents_data(SNP_mo, site_frequent);
                    tmp_SNP = "";
                    {
                        for (int x = 0; x < site_list.size(); x++) {
                            snp_gentype_01.add(tm.split_java7(temp_Fam_record.snp_1)[site_list.get(x) + 1] + tm.split_java7(temp_Fam_record.snp_2)[site_list.get(x) + 1]);
                        }
                        {
                            for (int t = 0; t < site_content.size(); t++) {
                                tmp_SNP = snp_gentype_01.get(t);//有可能会报错
                                switch (tmp_SNP) {
                                    case "00":
                                        snp_gentype_012 += site_content.get(t).code_00;
                                        break;
                                    case "11":
                                        snp_gentype_012 += site_content.get(t).code_11;
                                        break;
                                    default:
                                        snp_gentype_012 += site_content.get(t).code_01;
                                }
                            }
                        }
                    }
                    temp_Fam_record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    break;
                }
            }

            // Appending after the switch keeps each list index equal to Indid - 1, which every
            // child's parent lookup depends on.
            family.add(temp_Fam_record);
        }
        // Records for ids 1 to 12, in that order.
        return family;
    }


    /**
     * Picks two different indices uniformly from all_data and returns those two entries joined
     * with a comma. With fewer than two entries the indices can never differ, so the loop below
     * never ends.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data)
    {
        String chrm_new = "";
        int temp_random_fa, temp_random_mo;
        {
            // Math.random() lies in [0,1), so scaling by the size and truncating gives an index
            // from 0 to size-1. For example, size 10 and a draw of 0.37 give index 3.
            temp_random_fa = (int) (Math.random() * (all_data.size())); //randomly choose the first chromosome
            temp_random_mo = (int) (Math.random() * (all_data.size())); //randomly choose the second chromosome
            // Both indices are redrawn on a clash, not just one. The accepted pair is therefore
            // uniform over all ordered pairs of distinct indices.
            while (temp_random_fa == temp_random_mo) {
                temp_random_fa = (int) (Math.random() * (all_data.size())); //randomly choose the first chromosome
                temp_random_mo = (int) (Math.random() * (all_data.size())); //randomly choose the second chromosome
            }
        }
        chrm_new = all_data.get(temp_random_fa) + "," + all_data.get(temp_random_mo);
        return chrm_new;
    }


    /**
     * Builds one recombinant haplotype from a parent's pair. snp holds the two parental strings at
     * positions 0 and 1, and each site_frequent entry is a "start-end" character range with a
     * switching rate. Each segment independently takes its characters from the default string or,
     * with probability freq/100, from the other one. The pieces are then joined in segment order.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent)
    {
        String recombination_snp; //return this
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        int start_pos, end_pos;
        int fir, sec;
        BigDecimal recombination_rate, random_rate;
        LinkedList<BigDecimal> rands = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // One draw per segment, uniform in [0,100), so freq acts as a percentage: a freq of 5
            // picks the other string about 5% of the time. Going through String.valueOf keeps the
            // double's printed decimal rather than its exact binary value.
            rands.add(new BigDecimal(String.valueOf(100 * Math.random())));
        }

        {
            // pick which parental chromosome is copied by default
            fir = (int) (2 * Math.random());
            // fir is the default parental string and sec the other one. Choosing fir at random
            // makes either parental string equally likely to be the background.
            sec = fir == 0 ? 1 : 0;
        }
        for (int i = 0; i < site_frequent.size(); i++) {
            recombination_rate = site_frequent.get(i).freq; //recombination rate
            random_rate = rands.get(i); //the random number generated for the recombination SITE(index)
            // The choice is made per segment and does not carry over, so after a switch the next
            // segment returns to fir unless it draws its own switch. For example, rates 10 and 10
            // with draws 50 and 4 give choices [fir, sec].
            if (random_rate.compareTo(recombination_rate) == -1) { //recombin_snp_n=the other SNP
                recombin_snp_n.add(sec);   //0 or 1
            } else { //recombin_snp_n=the select SNP
                recombin_snp_n.add(fir); //0 or 1
            }
        }
        System.out.println("recombin_snp_n:\t"+recombin_snp_n);
        recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content comes from deal_site_frequent as "start-end". Both ends are parsed for each
            // segment, and end is exclusive in substring.
            start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // Example: snp[0]="abcde", snp[1]="ABCDE", segments "0-3" and "3-5", choices [0,1]
            // give "abc"+"DE" = "abcDE". Both strings must be at least as long as the last end
            // position, or substring throws StringIndexOutOfBoundsException. An empty
            // site_frequent gives an empty result.
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }
        // Printed once per call, which is twice per child, once for the father's pair and once for
        // the mother's.
        System.out.println("recombination_snp_first:\t"+snp.get(fir));
        System.out.println("recombination_snp_second:\t"+snp.get(sec));
        System.out.println("recombination_snp:\t"+recombination_snp);
        return recombination_snp;
    }

    /**
     * Turns the position file into contiguous segments. Tokens are read line by line, split on
     * spaces, and numbered with one running counter z across the whole file. A segment starts at
     * token 0, wherever a token differs from the one before it on the same line, and at the first
     * token of every later line. Each segment gets a 1-based index, a "start-end" range with end
     * exclusive, and a rate from chr_pro.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
        LinkedList<Integer> pos_freq = new LinkedList<>();
        int z = 0;
        {
            // A missing file throws FileNotFoundException here, and buildFamily12 passes it on
            // before it builds any individual.
            Scanner scanner = new Scanner(new File(posFileName));
            String pos = null;
            while (scanner.hasNextLine())
            {
                pos = scanner.nextLine(); //以行为单位读入字符串
                StringTokenizer st = new StringTokenizer(pos, " ");
                // prev_pos is reset for every line, and StringTokenizer never returns an empty
                // token. So the first token of each later line always opens a new segment, even
                // when it equals the last token of the line before.
                String prev_pos = "";
                while (st.hasMoreTokens()) {
                    String temp_pos = st.nextToken();
                    System.out.println(z+"\t"+temp_pos);
                    // The first token read anywhere in the file records boundary 0.
                    if (pos_freq.size() == 0) {
                        pos_freq.add(0); //first pos
                    } else if (!temp_pos.equals(prev_pos)) { //a new segment starts here
                        // z is the index of the current token, so the new segment starts exactly
                        // at it.
                        pos_freq.add(z);
                    }
                    prev_pos = temp_pos;
                    // z counts every token in the file, so after reading it equals the total token
                    // count and marks the end of the last segment.
                    z++;
                }
            }
            scanner.close();
            System.out.println("scanner pos:\t"+pos);
            System.out.println("first pos:\t"+pos_freq.size()+"\t"+pos_freq);
        }
        _xy_String_z_BigDecimal temp = null;
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        {
            // Example: a single line "1 1 2 2 2 3" gives boundaries [0,2,5] and z = 6, so the
            // segments are "0-2", "2-5" and "5-6". Each boundary is paired with the next one, and
            // the last is paired with z.
            for (int i = 0; i < pos_freq.size(); i++) {
                temp = new _xy_String_z_BigDecimal();
                // The index is 1-based and stored as text.
                temp.index = String.valueOf(i + 1);
                if (i == pos_freq.size() - 1) {
                    // The last segment runs to z, the total token count.
                    temp.content = pos_freq.get(i) + "-" + String.valueOf(z);
                } else {
                    temp.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
                }
                // A chr_pro with exactly one entry gives the same rate to every segment. Otherwise
                // entry i goes to segment i, and chr_pro needs at least as many entries as there
                // are segments, or get(i) throws. An empty chr_pro therefore throws as soon as
                // there is one segment.
                if (chr_pro.size() != 1) {
                    temp.freq = chr_pro.get(i).freq;
                } else {
                    temp.freq = chr_pro.get(0).freq;
                }
                pos_list.add(temp);
            }
        }
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }
        // An empty position file yields an empty list. Every child haplotype built from it is then
        // the empty string.
        return pos_list;
    }
}
