/*
 * Simulates one three-generation family of twelve people and returns their pedigree records, each
 * with two haplotype strings and a random affection status. Founders take two distinct haplotypes
 * from the supplied pool. Each child builds one haplotype from each parent's pair, segment by
 * segment, using segments and per-segment rates read from the position file. Each person's alleles
 * at the chosen sites become a genotype key. The probability for that key in p_ijk_n decides
 * affection. Records are built in index order, so every parent already exists when a child looks
 * it up.
 */
package b0_10_1;

import _dt._Fam_record;
import _dt._index_freq;
import _dt._site_;
import _dt._xy_String_z_BigDecimal;
import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * The class has no fields, so each call works only from its arguments and the position file, and
 * separate calls share no state.
 */
public class functionFamily {

    /**
     * Returns twelve records numbered 1 to 12 under fam_id, in that order. Persons 1, 2, 5 and 6
     * are founders. Persons 3 and 4 are children of 1 and 2, persons 7 to 9 are children of 3 and
     * 6, and persons 10 to 12 are children of 5 and 4. Every p_ijk_n value must parse as a
     * BigDecimal through toString.
     */
    LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n,
            BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content,
            LinkedList<_index_freq> chr_pro, String FilePathName) throws FileNotFoundException {
        // The segment table is read once per family and reused for every child, so all children in
        // one family share the same segment bounds and rates.
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro);
        LinkedList<_Fam_record> families = new LinkedList<>();
        // The ascending order is required because children read their parents from families by
        // position, and each parent has a smaller number than its children.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            switch (i) {
                case 1: //ind3、ind4的父母       founder
                case 2: //ind3、ind4的父母       founder
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    // Odd numbers get sex 1 and even numbers get sex 2. This puts every Father_id
                    // on an odd person (1, 3, 5) and every Mother_id on an even one (2, 4, 6).
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // The pair comes back joined by a comma and is split here, so a haplotype in
                    // all_data must not itself contain a comma, or snp_1 and snp_2 would be cut
                    // short.
                    String _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        // split_java7 yields a leading "" and one element per character, so this
                        // pairs the characters at index site+1 of the two haplotypes. For example,
                        // site 4 reads index 5, character 4. Both strings must be longer than the
                        // largest site.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }
                    // Entry y of snp_gentype_01 is read for each entry of site_content, so
                    // site_content must not have more entries than site_list. Any pair other than
                    // "00" or "11", such as "01" or "10", falls to code_01, so the order of the
                    // two haplotypes does not matter.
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
                    // The code string is the key into p_ijk_n. If the key is absent, get returns
                    // null and the toString call throws a NullPointerException. Status is 2 when
                    // the probability is at least a uniform draw in [0, 1), and 1 otherwise. For
                    // example, with p = 0.3 a draw of 0.75 gives -1 and status 1, while a draw of
                    // 0.2 gives 1 and status 2. Status 2 therefore occurs with probability p.
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;
                // Parents are fetched with families.get(id - 1), which works because person k was
                // added at position k - 1.
                case 3://ind7-ind9的父亲    ind1-ind2的子代
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    LinkedList<String> _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
                    // The first haplotype always comes from the father's pair and the second from
                    // the mother's, so snp_1 and snp_2 of a child keep their parental origin.
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;
                // Person 4 is built like person 3 from parents 1 and 2, but the even number makes
                // it sex 2, matching its later use as Mother_id for persons 10 to 12.
                case 4://ind10-ind12的母亲      ind1-ind2的子代
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    // _tmp_snp is declared in case 3 and only reassigned here. The switch shares
                    // one scope, so a second declaration would not compile.
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;
                // Persons 5 and 6 are drawn from the pool like persons 1 and 2. They are spouses
                // for persons 4 and 3, so they come after 3 and 4 but before any third-generation
                // child.
                case 5://ind10-ind12的父亲            founder
                case 6://ind7-ind9的母亲            founder
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    String _tmp1 = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp1.split(",")[0];
                    record.snp_2 = _tmp1.split(",")[1];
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;
                // Persons 7 to 9 have father 3 (sex 1) and mother 6 (sex 2). Each child makes its
                // own draws in select_from_parents_data, so siblings usually differ.
                case 7:// ind3-ind6的子代
                case 8:// ind3-ind6的子代
                case 9:// ind3-ind6的子代
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = i % 2 == 0 ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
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
                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;

                // Persons 10 to 12 have father 5 and mother 4, the reverse of the numeric order
                // used for 7 to 9. The sex rule still gives the father sex 1 and the mother sex 2.
                case 10://ind5-ind4的子代
                case 11://ind5-ind4的子代
                case 12://ind5-ind4的子代
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = i % 2 == 0 ? 2 : 1;

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(families.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);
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

                    record.Affection_status = (new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random()))) == -1 ? 1 : 2;
                    break;
            }
            // Appending at position i - 1 is what keeps the id - 1 lookups in the later cases
            // correct.
            families.add(record);
        }
        return families;
    }

    /**
     * Returns two pool entries at distinct positions joined by a comma. Identical strings at
     * different positions are still allowed.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {
        int n;
        int m;
        // The loop redraws until the two positions differ, so all_data needs at least two entries.
        // With one entry or none, n and m are both always 0 and the loop never exits.
        do {
            n = (int) (Math.random() * all_data.size());
            m = (int) (Math.random() * all_data.size());
        } while (n == m);
        return all_data.get(n) + "," + all_data.get(m);
    }

    /**
     * Builds one child haplotype from a parent's two haplotypes, passed as list entries 0 and 1.
     * Each segment of site_frequent is copied from one of the two. Each segment chooses on its own
     * against the starting haplotype, with no crossover state carried from one segment to the
     * next. Both haplotypes must be at least as long as the last segment end, or substring throws.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        LinkedList<BigDecimal> random_rates = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            // Draws are percentages in [0, 100), so freq is compared as a percentage. Building the
            // BigDecimal from the decimal string keeps the value printed for the double.
            random_rates.add(new BigDecimal(String.valueOf(Math.random() * 100)));
        }
        // _first picks the starting haplotype with equal chance, and _second is always the other
        // one.
        int _first = (int) (Math.random() * 2);
        int _second = _first == 0 ? 1 : 0;
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
            BigDecimal recombination_rate = site_frequent.get(i).freq;
            BigDecimal random_rate = random_rates.get(i);
            // A segment switches to the other haplotype when its draw is below its rate. A rate of
            // 0 therefore never switches, and a rate of 100 or more always does.
            if ((random_rate.compareTo(recombination_rate)) == -1) {
                recombin_snp_n.add(_second); //判断为重组片段时，地址选择另外一条     
            } else {
                recombin_snp_n.add(_first);
            }
        }
        System.out.println("recombin_snp_n:\t" + recombin_snp_n);
        String recombination_snp = "";
        // Segment bounds are start inclusive and end exclusive, so consecutive segments tile the
        // haplotype. For example, with segments "0-3" and "3-5", _first = 0, and draws 42 and 7
        // against rates 10 and 50, the result is hap0[0..3) followed by hap1[3..5). With no
        // segments the result is "".
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos, end_pos);//取重组位点的值
        }
        System.out.println("recombination_snp_first:\t" + snp.get(_first));
        System.out.println("recombination_snp_second:\t" + snp.get(_second));
        System.out.println("recombination_snp:\t" + recombination_snp);
        return recombination_snp;
    }

    /**
     * Reads space-separated tokens from the position file and numbers them with one counter c
     * across all lines. It cuts the token sequence into segments where the token value changes and
     * gives each segment a 1-based index, a "start-end" range of token positions, and a rate from
     * chr_pro.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName, LinkedList<_index_freq> chr_pro) throws FileNotFoundException {
        LinkedList<Integer> pos_freq = new LinkedList<>();
        int c = 0;
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // _preStr is reset for each line. StringTokenizer never returns an empty token, so the
            // first token of every line after the first always opens a new segment, even if it
            // equals the last token of the previous line.
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                System.out.println(c + "\t" + _stk_tmp);
                // The very first token always opens the segment at 0. After that, a new start c is
                // recorded only when a token differs from the one before it. For example, "1 1 2 2
                // 2 3" gives starts [0, 2, 5] with c = 6.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else if (!_stk_tmp.equals(_preStr)) {
                    pos_freq.add(c);
                }
                _preStr = _stk_tmp;
                c++;
            }
        }
        sc.close();
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);
        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            site.index = String.valueOf(i + 1);
            // The last segment ends at c, the total token count. For the example above the
            // segments are "0-2", "2-5" and "5-6".
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(c);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single chr_pro entry supplies the rate for every segment. Otherwise entries are
            // matched by position, so chr_pro needs at least as many entries as there are
            // segments. An empty chr_pro fails at get(0).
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
        return pos_list;
    }
}
