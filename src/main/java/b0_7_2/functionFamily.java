/*
 * Builds a simulated 12-person pedigree. Four founders (ids 1, 2, 5 and 6) each get two strands
 * drawn at random from a pool of lines. Each of the eight children gets one strand from each
 * parent, built by recombination from segments and per-segment rates read from a position file.
 * For every person, the alleles at chosen sites become a code string that is looked up in a
 * probability map and compared with a random draw to set an affection status. buildFamily12 calls
 * deal_site_frequent once, then calls random_select_from_simulation_data or
 * select_from_parents_data for each person, in id order, because children read their parents by
 * list index.
 */
package b0_7_2;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Has no fields; each call works only from its arguments and the position file it reads, and
 * prints trace output to standard output as it goes.
 */
public class functionFamily {

    /**
     * Returns a list whose element at index k is the record for person k+1. all_data is the
     * founder pool, and site_list gives 0-based positions inspected for the genotype. site_content
     * gives per-site codes, and p_ijk_n maps a code string to a value whose toString parses as a
     * decimal. chr_pro supplies segment rates for recombination.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {

        // The segment table is read once and shared by all eight children. The file name is
        // FilePathName with ".position" appended; a missing file throws FileNotFoundException out
        // of this method before any person is built.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);

        // Records are appended in id order, so person n sits at index n-1, which every parent
        // lookup below relies on.
        LinkedList<_Fam_record> family = new LinkedList<>();
        // Ids run 1 to 12 in order, and every child case reads parents with smaller ids: 3 and 4
        // read 1 and 2, 7 to 9 read 3 and 6, and 10 to 12 read 5 and 4. Reordering this loop would
        // make family.get fail or return the wrong person.
        for (int i = 1; i <= 12; i++) {

            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;  // family id;
            record.Indid = i;       // person id;

            // Per-person list of two-character allele pairs, one for each site_list entry, in the
            // same order as site_list.
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            // Grows by one code for each site_content entry and finally becomes the lookup key
            // into p_ijk_n.
            String snp_gentype_012 = "";

            LinkedList<String> _tmp_snp;
            // These are scratch strings reused within a case, first for the pool pair and then for
            // each allele pair.
            String _tmp, _tmp1;

            // Every case runs the same steps (parents, sex, two strands, site pairs, code key,
            // status). Cases differ only in whether strands come from the pool or from the two
            // parent records, and in which ids are the parents.
            switch (i) {
                case 1:  // unrelated person;
                    // A parent id of 0 marks a founder; founders draw both strands from all_data
                    // instead of from family records.
                    record.Father_id = 0;
                    record.Mother_id = 0;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        // Because i equals the case constant, only one branch ever runs per case.
                        // Odd ids get sex 1 and even ids get 2, which makes the fathers named
                        // below (1, 3, 5) odd and the mothers (2, 4, 6) even.
                        record.sex = 1;
                    }

                    // ramdomly select two lines;
                    _tmp = random_select_from_simulation_data(all_data);
                    // The pair comes back as "first,second", so part 0 is one pool line and part 1
                    // another. A pool line that itself contains a comma would shift these parts.
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        // split_java7 yields a leading empty element and then one element per
                        // character, so index site + 1 reads the character at 0-based position site
                        // of each strand. Every site_list value must therefore be below the strand
                        // length. The two characters form a two-letter genotype,
                        // e.g. '0' from snp_1 and '1' from snp_2 give "01".
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    // Walks site_content by position and reads the y-th allele pair built above.
                    // site_content must therefore be no longer than site_list, and its y-th entry
                    // describes the y-th listed site.
                    for (int y = 0; y < site_content.size(); y++) {
                        _tmp = snp_gentype_01.get(y);
                        // Only the exact pairs "00" and "11" get their own codes; "01", "10" or
                        // any other pair falls to code_01. Example: pairs "00", "10", "11" append
                        // code_00, code_01, code_11 in that order.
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        // Status is 1 when the looked-up value is below a uniform draw in [0,1),
                        // otherwise 2. Status 2 therefore occurs with chance about equal to the
                        // value when it lies between 0 and 1. Example: a value of 0.3 gives 1 with
                        // a draw of 0.72 and gives 2 with a draw of 0.15. A key absent from
                        // p_ijk_n makes get return null, and toString then throws.
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    // The break ends this person; without it the next case would run and overwrite
                    // the parents, sex and strands just set.
                    break;
                case 2: // unrelated person;
                    record.Father_id = 0;
                    record.Mother_id = 0;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // ramdomly select two lines;
                    _tmp = random_select_from_simulation_data(all_data);
                    // The second founder draws its own independent pair. Only the two lines within
                    // one call are kept distinct, so the same pool line can be drawn again for a
                    // different founder.
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        // Uses the same index rule as person 1, so every person's pairs line up
                        // with the same site_list order.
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 3:  // children of "1" and "2";
                    // Persons 1 and 2 were added in the two earlier iterations, so they are
                    // already at indexes 0 and 1 when this case reads them.
                    record.Father_id = 1;
                    record.Mother_id = 2;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    // Subtracting one turns the 1-based id into the list index. The father's two
                    // strands are passed as a two-element list so the recombiner can pick index 0
                    // or 1 per segment.
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    // snp_1 always comes from the father and snp_2 from the mother, each a fresh
                    // recombination of that parent's own pair.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    // The mother's recombination is drawn independently of the father's, with its
                    // own random default strand and segment draws.
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        // Child strands are built only from the position file's segments, so their
                        // length is the file's token count. site_list positions must fall inside
                        // that length as well as inside the founders' strand length.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    // Decoding is identical for founders and children; inheritance changes only
                    // which alleles appear at each site.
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                // Sibling of person 3 with the same parents. Its strands come from separate draws,
                // so siblings usually differ.
                case 4:  // children of "1" and "2";
                    record.Father_id = 1;
                    record.Mother_id = 2;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        // _tmp2 is a block-local name used in this and several later cases; it
                        // plays the same role as _tmp in the founder cases.
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                // Third and fourth founders. Person 5 later serves as father of persons 10 to 12,
                // and person 6 as mother of persons 7 to 9.
                case 5: // unrelated person;
                    record.Father_id = 0;
                    record.Mother_id = 0;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // ramdomly select two lines;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    // _tmp1 holds the pool pair only until both strands are split out; the
                    // decoding loop below then reuses it for allele pairs.
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 6: // unrelated person;
                    record.Father_id = 0;
                    record.Mother_id = 0;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // ramdomly select two lines;
                    _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                // Persons 7 to 9 have a second-generation father (3) and a founder mother (6), so
                // their first strand carries segments that passed through two recombinations from
                // founders 1 and 2.
                case 7:  // children of "3" and "6";
                    record.Father_id = 3;
                    record.Mother_id = 6;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    // Index 2 holds person 3, whose strands are themselves recombinations rather
                    // than pool lines.
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    // Index 5 holds person 6, which exists by now because ids 5 and 6 are built
                    // before id 7.
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 8:  // children of "3" and "6";
                    record.Father_id = 3;
                    record.Mother_id = 6;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 9:  // children of "3" and "6";
                    record.Father_id = 3;
                    record.Mother_id = 6;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                // Persons 10 to 12 pair founder 5 as father with person 4, a daughter of 1 and 2,
                // as mother; both are built earlier in the loop.
                case 10:  // children of "5" and "4";
                    record.Father_id = 5;
                    record.Mother_id = 4;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    // Index 3 holds person 4, so this mother's two strands are already
                    // recombinant.
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 11:  // children of "5" and "4";
                    record.Father_id = 5;
                    record.Mother_id = 4;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                case 12:  // children of "5" and "4";
                    record.Father_id = 5;
                    record.Mother_id = 4;

                    // odd id -> 1, even id -> 2
                    if (i % 2 == 0) {
                        record.sex = 2;
                    } else {
                        record.sex = 1;
                    }

                    // father's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Father_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Father_id-1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    // mother's gen for human;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_1);
                    _tmp_snp.add(family.get(record.Mother_id-1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // select content from all site_list;
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }

                    for (int y = 0; y < site_content.size(); y++) {
                        String _tmp2 = snp_gentype_01.get(y);
                        switch (_tmp2) {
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

                    // compute the ture/false affection status;
                    if (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1) {
                        record.Affection_status = 1;
                    } else {
                        record.Affection_status = 2;
                    }
                    break;
                default:
                    break;
            }
            // Appending after the switch puts this person at index i-1, where later iterations
            // look for it as a parent.
            family.add(record);
        }
        // Twelve records in id order, each with both strands and a status set.
        return family;
    }

    /**
     * @param all_data lines of simulated snp data
     * @return snp_1,snp_2;
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {

        // Draws two indexes uniformly from 0 to size-1 and retries until they differ, so one call
        // never pairs a line with itself. The pool needs at least two lines for this retry loop to
        // finish.
        int firstIndex, secondIndex;
        do {
            // Truncating Math.random() times the size gives 0 to size-1; with size 5, a draw of
            // 0.99 gives 4.
            firstIndex = (int) (Math.random() * all_data.size());
            secondIndex = (int) (Math.random() * all_data.size());
        } while (firstIndex == secondIndex);

        // Joined with a comma so the caller can split it back into snp_1 and snp_2.
        return all_data.get(firstIndex) + "," + all_data.get(secondIndex);
    }

    /**
     * @param snp     the parent's two snp strings
     * @param site_frequent segments "x-y" with their recombination rate
     * @return one selected snp;
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {

        // Builds one strand from a parent's two strands. Each segment of the position table is
        // copied from one of them, chosen by a per-segment random draw against that segment's
        // rate, and the pieces are joined in table order. All draws are taken first, one per
        // segment.
        LinkedList<BigDecimal> randomRates = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws lie on a 0 to 100 scale, so a segment's freq acts as a percentage; a freq of
            // 25 switches that segment with chance 25 in 100.
            randomRates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }

        // Picks at random which parental strand is the default for every segment; _second is
        // always the other index.
        int _first = (int) (Math.random() * 2),
                _second = _first == 0 ? 1 : 0;

        // record which parental snp each segment is taken from;
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        // Each segment decides independently, so a switch in one segment does not carry over to
        // the next.
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = randomRates.get(i);

            // Example: freqs 10 and 40, _first 1, draws 57.2 and 12.0. The first segment keeps
            // strand 1 because 57.2 is not below 10; the second takes strand 0 because 12.0 is
            // below 40.
            if (random_rate.compareTo(recombination_rate) == -1) {  // if random_rate < recombination_rate -> _second;
                recombin_snp_n.add(_second);
            } else {
                recombin_snp_n.add(_first);
            }
        }
        // Trace of the chosen strand index for each segment.
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);

        // compute the recombination snp;
        String recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // The segment text is "start-end" as built by deal_site_frequent; both numbers are
            // character offsets into the parent strands.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);

            // substring copies from start up to end-1, so segments such as "0-2" and "2-5" tile
            // without overlap, and no end may exceed the strand length. Continuing the example
            // with those segments, the result is strand 1's characters 0 to 1 followed by strand
            // 0's characters 2 to 4.
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);
        }

        // Trace of both parental strands and the assembled result.
        System.out.println("recombination_snp_first:\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);

        // Its length equals the last segment's end, because the table starts at 0 and tiles
        // without gaps; an empty table yields an empty string.
        return recombination_snp;
    }

    /**
     *
     * @param posFileName position file;
     * @return linkedList(index,(start_pos-end_pos),frequent);
     * @throws FileNotFoundException file not found;
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,LinkedList<_index_freq> chr_pro) throws FileNotFoundException {

        // 存储每个片段的起始位置;
        LinkedList<Integer> pos_freq = new LinkedList<>();
        // 序列总长度
        int c = 0;

        // Reads space-separated tokens from the position file and numbers them with a running
        // counter c across all lines. A new segment starts wherever a token differs from the one
        // before it on the same line. Segment bounds become "start-end" strings with a 1-based
        // index and a rate taken from chr_pro.
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();

            // With " " as the delimiter, runs of spaces count as one separator and no empty tokens
            // are produced; tabs stay inside tokens.
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            // _preStr is reset for every line, and no token is empty, so the first token of every
            // line after the first always opens a new segment.
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                // Trace of each token with its running position.
                System.out.println( c +"\t" + _stk_tmp);

                // 对序列进行判断，如果第一个元素加入，检查列表中是否有元素，如果没有元素，加入
                if(pos_freq.size()==0){
                    // The very first token opens a segment at 0 whatever its value.
                    pos_freq.add(0); // add the first element;
                } else if(!_stk_tmp.equals(_preStr)){
                    // A changed token records the current counter as the next segment start.
                    // Example: the line "1 1 2 2 2" followed by the line "3 3" gives starts 0, 2
                    // and 5, and a final c of 7.
                    pos_freq.add(c);
                }

                _preStr = _stk_tmp;
                // c ends as the total token count, which becomes the last segment's end.
                c++;
            }
        }
        sc.close();

        // Prints the last line read, or null when the file is empty.
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        // One segment per recorded start; an empty file records none, and the method then returns
        // an empty list.
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i +1);

            if (i == pos_freq.size() - 1) {
                // The last segment runs to the total count; the example above yields "0-2", "2-5"
                // and "5-7".
                site.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }


            // When chr_pro does not hold exactly one entry, its i-th entry gives the i-th
            // segment's rate. chr_pro then needs at least as many entries as there are segments,
            // matched by position.
            if (chr_pro.size()!=1) {
                site.freq = chr_pro.get(i).freq;
            } else {
                // A single chr_pro entry supplies the same rate to every segment.
                site.freq = chr_pro.get(0).freq;
            }

            pos_list.add(site);
        }

        // Trace listing of the finished segment table.
        System.out.println("pos list:\t" + pos_list.size());
        for (int i = 0; i < pos_list.size(); i++) {
            System.out.println(pos_list.get(i).index + "\t" + pos_list.get(i).content + "\t" + pos_list.get(i).freq);
        }

        // Segments come back in start order, which select_from_parents_data relies on to assemble
        // strands left to right.
        return pos_list;
    }

}
