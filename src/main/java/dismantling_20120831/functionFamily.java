/*
 * Simulates a twelve-member, three-generation pedigree in which each member carries two sequence
 * strings and gets a random affection status from a table of probabilities keyed by genotype.
 * Founders 1, 2, 5 and 6 each take two different entries from a pool. Every other member inherits
 * one recombined string from each parent, built segment by segment from a table read from a
 * ".position" file. Members are made in id order because each child reads its parents from the
 * list already built. For each member, the genotypes at chosen sites become a code string that is
 * looked up for a probability and compared with a uniform draw.
 */
package dismantling_20120831;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields; its methods work only from their arguments, Math.random and the position file, so
 * separate calls share no state apart from what the caller passes in.
 */
public class functionFamily {
    /**
     * Returns twelve records in id order, with element i - 1 holding individual i and fam_id
     * copied into each. The file FilePathName + ".position" must exist, or the
     * FileNotFoundException from the segment reader passes out before any record is made. p_ijk_n
     * must hold an entry for every code string the site genotypes can produce. site_content must
     * have no more entries than site_list, because the code loop indexes the genotype list by
     * site_content position.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, 
                                          LinkedList<Integer> site_list, HashMap p_ijk_n, 
                                          BigDecimal affection_threshold, Integer fam_id, 
                                          LinkedList<_site_> site_content, 
                                          LinkedList<_index_freq> chr_pro, 
                                          String FilePathName) throws FileNotFoundException {
        // The segment table is built once and shared by every child's haplotype draw; chr_pro
        // supplies the per-segment rates, as described in deal_site_frequent.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = 
            this.deal_site_frequent(FilePathName + ".position", chr_pro);
        LinkedList<_Fam_record> records = new LinkedList();
        // Ids run upward so that each parent (ids 1 to 6) is already in records when a child with
        // a higher id looks it up by Father_id - 1 or Mother_id - 1; running the ids in another
        // order would make those get calls throw or return the wrong member.
        for (int i = 1; i <= 12; i++) {
            String snp_gentype_012;
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            String _tmp;
            LinkedList<String> _tmp_snp;
            // A fresh genotype list for each individual, so entries from earlier members never
            // leak into this member's code string.
            LinkedList<String> snp_gentype_01 = new LinkedList();
            switch (i) {
            case 1:
                // Founders carry parent ids 0 and take their pair straight from the pool instead
                // of inheriting it.
                record.Father_id = 0;
                record.Mother_id = 0;
                // Sex follows id parity: odd ids get 1 and even ids get 2, so the fathers used
                // below (1, 3, 5) are all 1 and the mothers (2, 4, 6) are all 2.
                record.sex = (i % 2 == 0 ? 2 : 1);
                // The joined pair is split back at the comma, so snp_1 is the first entry drawn
                // and snp_2 the second; this needs pool entries that hold no comma of their own.
                _tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = _tmp.split(",")[0];
                record.snp_2 = _tmp.split(",")[1];
                // One two-letter genotype per entry of site_list, in the same order, so position y
                // of this list lines up with site_content position y in the next loop.
                for (int x = 0;x < site_list.size(); x++) {
                    // Each genotype pairs the characters found at index site + 1 of the split_java7
                    // arrays of both haplotypes, character site of each, giving a two-letter string per listed site.
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                // The code string joins one code per site. For example, with two sites whose
                // genotypes are "00" and "10", the key becomes site 0's code_00 followed by site
                // 1's code_01.
                for (int y = 0;y < site_content.size(); y++) {
                    switch (snp_gentype_01.get(y)) {
                    case "00":
                        snp_gentype_012 += site_content.get(y).code_00;
                        break;
                    case "11":
                        snp_gentype_012 += site_content.get(y).code_11;
                        break;
                    // Any pair other than "00" and "11" maps to code_01, including both "01" and
                    // "10", so the order in which the two strings carry the alleles does not
                    // change the key.
                    default:
                        snp_gentype_012 += site_content.get(y).code_01;
                    }
                }
                // The table value is printed with toString and parsed again as a BigDecimal, so it
                // must print as a plain decimal number; a key that is absent gives null, and the
                // toString call then throws NullPointerException. The draw is uniform on [0, 1),
                // so a p of 1 or more always gives status 2, and a p of 0 gives status 1 except on
                // an exact zero draw.
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 2:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = _tmp.split(",")[0];
                record.snp_2 = _tmp.split(",")[1];
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
                    // _tmp is reused here to hold the current site's genotype; the pool pair it
                    // held earlier in this case has already been split.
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 3:
                // Individuals 3 and 4 are the children of founders 1 and 2.
                record.Father_id = 1;
                record.Mother_id = 2;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                // The father's two strings go in as list positions 0 and 1, which are the
                // positions select_from_parents_data indexes by.
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                // snp_1 always comes from the father and snp_2 from the mother, and each parent is
                // recombined separately with fresh random draws.
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                // Children are scored exactly as founders are; only the source of snp_1 and snp_2
                // differs.
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;

            case 4:
                // Same parents as individual 3; because 4 is even it has sex 2, and it later
                // serves as mother of 10 to 12.
                record.Father_id = 1;
                record.Mother_id = 2;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            // Individual 5 is a founder who enters as father of 10 to 12, and individual 6 below
            // is a founder who enters as mother of 7 to 9.
            case 5:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = _tmp.split(",")[0];
                record.snp_2 = _tmp.split(",")[1];
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                // The comparison here matches the other individuals. Status is 1 when p is below
                // the draw, so status 2 has probability about p. With p = 0.3, status 2 comes up
                // about 30% of the time.
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 6:
                record.Father_id = 0;
                record.Mother_id = 0;
                record.sex = (i % 2 == 0 ? 2 : 1);
                // Each founder's pair is drawn independently of the other founders, so the same
                // pool entry may appear in more than one founder; the two indices differ only
                // within one pair.
                _tmp = random_select_from_simulation_data(all_data);
                record.snp_1 = _tmp.split(",")[0];
                record.snp_2 = _tmp.split(",")[1];
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                // This uses the same comparison as individual 5, so status 2 has
                // probability about p.
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 7:
                // Individuals 7 to 9 descend from 3 and 6, so their father-side strings are a
                // second round of recombination over what 3 inherited from 1 and 2.
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 8:
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 9:
                // Siblings 7, 8 and 9 get independent recombinations, so they may share none, some
                // or all segments from a parent.
                record.Father_id = 3;
                record.Mother_id = 6;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 10:
                // Individuals 10 to 12 descend from founder 5 as father and from 4, a child of 1
                // and 2, as mother.
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 11:
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            case 12:
                record.Father_id = 5;
                record.Mother_id = 4;
                record.sex = (i % 2 == 0 ? 2 : 1);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Father_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Father_id - 1).snp_2);
                record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                _tmp_snp = new LinkedList();
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_1);
                _tmp_snp.add(records.get(record.Mother_id - 1).snp_2);
                record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
                for (int x = 0;x < site_list.size(); x++) {
                    snp_gentype_01.add(tm.split_java7(record.snp_1)[(site_list.get(x) + 1)] + 
                                       tm.split_java7(record.snp_2)[(site_list.get(x) + 1)]);
                }
                snp_gentype_012 = "";
                for (int y = 0;y < site_content.size(); y++) {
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
                    }
                }
                record.Affection_status = 
                        (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 
                         1 : 2);
                break;
            }
            // The record joins the list only after its status is set, which keeps each member at
            // index Indid - 1.
            records.add(record);
        }
        // Always exactly twelve records, since every value of i from 1 to 12 has its own case.
        return records;
    }
    
    /**
     * Returns two pool entries joined by a comma, taken from two different random indices. The
     * pool needs at least two entries: with one or none, both indices are always 0 and the loop
     * never ends. The same text can still appear twice if it sits at two indices.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int first_index;
        int second_index;
        do {
            // Math.random lies in [0, 1), so each index falls in 0 to size - 1; for a pool of 10,
            // a draw of 0.37 gives index 3.
            first_index = (int)(Math.random() * all_data.size());
            second_index = (int)(Math.random() * all_data.size());
        } while (first_index == second_index);
        return all_data.get(first_index) + "," + all_data.get(second_index);
    }
    
    /**
     * Builds one inherited string from a parent's two strings by walking the segment table in
     * order and copying each segment's slice from one of the two. The result is as long as the end
     * of the last segment, so both parent strings must be at least that long or substring throws.
     * An empty table gives an empty string.
     */
    private String select_from_parents_data(LinkedList<String> snp, 
                                            LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        // One draw per segment on [0, 100), so segment rates are read on a 0 to 100 scale.
        LinkedList<BigDecimal> random_rates = new LinkedList();
        for (int i = 0;i < site_frequent.size(); i++) {
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100.0D)));
        }
        // _first is 0 or 1 with equal odds and _second is the other, so the default source string
        // is chosen at random on each call.
        int _first = (int)(Math.random() * 2.0D);
        int _second = _first == 0 ? 1 : 0;
        LinkedList<Integer> recombin_snp_n = new LinkedList();
        // a segment comes from the other parental haplotype when the draw falls below its recombination rate
        for (int i = 0;i < site_frequent.size(); i++) {
            // freq is the rate that deal_site_frequent attached to this segment from chr_pro.
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            // With a rate of 2.5, a draw of 1.7 copies the segment from _second, while a draw of
            // 40.2 keeps it on _first. Each segment is decided alone against _first, so a switch
            // does not carry over to the next segment.
            if (random_rate.compareTo(recombination_rate) == -1) {
                recombin_snp_n.add(Integer.valueOf(_second));
            } else {
                recombin_snp_n.add(Integer.valueOf(_first));
            }
        }
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);
        String recombination_snp = "";
        for (int i = 0;i < recombin_snp_n.size(); i++) {
            // content has the form "start-end"; for "2-5" the substring holds characters 2, 3 and
            // 4 of the chosen string.
            int start_pos = 
                Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = 
                    Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += 
                    snp.get(recombin_snp_n.get(i).intValue()).substring(start_pos, 
                                                                        end_pos);
        }
        // These prints are debug output only and do not affect the returned string.
        System.out.println("recombination_snp_first:\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);
        return recombination_snp;
    }
    
    /**
     * Splits a position file into segments and attaches a rate to each. Tokens are counted across
     * all lines. A segment starts at the first token, at the start of each later nonempty line,
     * and wherever a token differs from the one before it on the same line. Each segment becomes
     * an entry with a 1-based index, a "start-end" content in token positions and a freq taken
     * from chr_pro.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, 
                                                                   LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
        int position = 0;
        String _tmp = null;
        String _preStr;
        String _stk_tmp;
        LinkedList<Integer> pos_freq = new LinkedList();
        // A missing file raises FileNotFoundException here, and buildFamily12 passes it on.
        Scanner sc = new Scanner(new File(posFileName));
        // record the start position of each run of equal tokens
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            // Because the previous token is reset at each line, the first token of every later
            // line differs from it, so a line break always opens a new segment even when the token
            // repeats the last one on the line above.
            _preStr = "";
            while (stk.hasMoreTokens()) {
                _stk_tmp = stk.nextToken();
                System.out.println(position + "\t" + _stk_tmp);
                // The very first token opens a segment at 0. For the line "a a b b b c" the starts
                // become 0, 2 and 5, and position ends at 6.
                if (pos_freq.size() == 0) {
                    pos_freq.add(Integer.valueOf(0));
                } else if (!_stk_tmp.equals(_preStr)) {
                    pos_freq.add(Integer.valueOf(position));
                }
                _preStr = _stk_tmp;
                // position is not reset per line, so it ends as the total token count, which then
                // closes the last segment.
                position++;
            }
        }
        sc.close();
        // _tmp here is the last line read, or null if the file had no lines.
        System.out.println("scanner pos:\t" + _tmp);

        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList();
        // An empty file leaves pos_freq empty and gives an empty list, which makes every inherited
        // string empty.
        for (int i = 0;i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i + 1);
            // Continuing the example, the segments read "0-2", "2-5" and "5-6". Each start is
            // taken at a new position, so starts strictly increase and no segment is empty.
            if (i == pos_freq.size() - 1) {
                site.content = (pos_freq.get(i) + "-" + position);
            } else {
                site.content = (pos_freq.get(i) + "-" + pos_freq.get(i + 1));
            }
            // A single chr_pro entry gives every segment the same rate. Otherwise chr_pro needs at
            // least one entry per segment, matched by position, or get throws; an empty chr_pro
            // also takes this per-segment path.
            if (chr_pro.size() != 1) {
                site.freq = chr_pro.get(i).freq;
            } else {
                site.freq = chr_pro.get(0).freq;
            }
            pos_list.add(site);
        }
        System.out.println("pos list:\t" + pos_list.size());
        // This listing is printed only and does not change the returned segments.
        for (int i = 0;i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + 
                               pos_list.get(i).content + 
                               "\t" + 
                               pos_list.get(i).freq);
        }
        return pos_list;
    }

}
