/*
 * Simulates twelve-member, three-generation families from a pool of sample strings, keeps only
 * families in which some third-generation member has status 2, and writes one parent-child trio
 * from each kept family to a file. build_family_7_12_affetcion_true drives the loop, and each
 * attempt calls buildFamily12. buildFamily12 reads segment boundaries and per-segment switch rates
 * from the ".position" file through deal_site_frequent. It draws founders' two strands with
 * random_select_from_simulation_data and builds each child's strands from its parents with
 * select_from_parents_data. Each member's strands become a genotype key, and its status is drawn
 * from a probability taken either from p_ijk_n or from _step_3.compute_GRR.
 */
package x_20120906;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

/**
 * Holds no fields, so each call works only on its arguments and the files it names;
 * build_family_7_12_affetcion_true is the only non-private method.
 */
class _step_4 {

    /**
     * Returns exactly family_count families, each a list of 12 _Fam_record in Indid order, and
     * writes six lines per kept family to FilePathName + ".affection_3"; the model arguments are
     * passed unchanged to buildFamily12 on every attempt.
     */
    LinkedList<LinkedList<_Fam_record>> build_family_7_12_affetcion_true(int family_count, LinkedList<String> all_data, LinkedList<Integer> site_list_int, HashMap p_ijk_n, BigDecimal chr_pro, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro1, String FilePathName, boolean ComputeModel_GRR, BigDecimal par) throws FileNotFoundException, IOException {
        LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<>();
        // affect_count is one more than the number of families kept so far and is passed as the
        // family id, so kept families are numbered 1, 2, 3 in order and a rejected attempt's id is
        // reused by the next attempt.
        int affect_count = 1;
        // A FileWriter opened without an append flag truncates any existing file at this path, so
        // each run starts the trio file empty.
        FileWriter fw_affection_true_3 = new FileWriter(new File(FilePathName + ".affection_3"));
        try {
        // Attempts repeat until family_data_all holds family_count families; families without an
        // affected third-generation member are thrown away and rebuilt, so the number of
        // buildFamily12 calls is random.
        do {
            //array:index	individual_id	all_member(null)	sex	Father_id	Mother_id
            System.out.println("build family data start\t" + affect_count + "\t/\t" + family_count);
            // Each attempt builds a fresh family, and buildFamily12 re-reads the segment table
            // from FilePathName + ".position" every time.
            LinkedList<_Fam_record> family_data = this.buildFamily12(all_data, site_list_int, p_ijk_n, new BigDecimal("0.008"), affect_count, site_content, s_int, chr_pro1, FilePathName, ComputeModel_GRR, par);
            boolean family_7_to_12_affection = false;
            LinkedList<Integer> affect_list = new LinkedList<>();
            // List index 6 is Indid 7, so only the third generation (Indid 7 to 12) decides
            // whether the family is kept; status 2 among founders or the second generation does
            // not count.
            for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
                // buildFamily12 assigns only 1 or 2, and 2 is the value this method selects on.
                if (family_data.get(int_tmp).Affection_status == 2) {
                    family_7_to_12_affection = true;
                    affect_list.add(int_tmp);
                }
            }
            // A family with no status-2 member among Indid 7 to 12 is dropped without being
            // written, and affect_count stays the same for the next attempt.
            if (affect_list.size() != 0) {
                family_data_all.add(family_data);
                affect_count++;
                // index of a randomly chosen affected member among individuals 7-12
                int random_int = affect_list.get((int) (Math.random() * affect_list.size()));
                // Father_id and Mother_id are 1-based Indid values, so subtracting one gives the
                // list index; for a chosen Indid 9 the father is Indid 3 at index 2 and the mother
                // Indid 6 at index 5. Each strand goes on its own line, father then mother then
                // child, giving six lines per family.
                fw_affection_true_3.append(family_data.get(family_data.get(random_int).Father_id - 1).snp_1 + "\n" + family_data.get(family_data.get(random_int).Father_id - 1).snp_2 + "\n");
                fw_affection_true_3.append(family_data.get(family_data.get(random_int).Mother_id - 1).snp_1 + "\n" + family_data.get(family_data.get(random_int).Mother_id - 1).snp_2 + "\n");
                fw_affection_true_3.append(family_data.get(random_int).snp_1 + "\n" + family_data.get(random_int).snp_2 + "\n");
            }
            // Printed after the increment, so for a kept family this shows the next id rather than
            // the one just built.
            System.out.println("build family data end\t" + affect_count + "\t/\t" + family_count);

        } while (family_data_all.size() != family_count);
        } finally {
            // Closing in finally releases the writer even when buildFamily12 throws; lines
            // appended before the exception are still flushed to the file.
            fw_affection_true_3.close();
        }

        return family_data_all;
    }//build_family_7_12_affetcion_true


    /**
     * Returns two entries of all_data joined by a comma, which the caller splits back into snp_1
     * and snp_2. The list needs at least two entries for the loop to end, and entries must not
     * contain commas, since the caller keeps only the first two pieces of the split.
     */
    private String random_select_from_simulation_data(LinkedList<String> all_data) {

        int first_index = 0;
        int second_index = 0;
        // Redrawing both indices until they differ keeps a founder from getting the same row
        // twice; each ordered pair of distinct indices is equally likely.
        do {
            first_index = (int) (Math.random() * all_data.size());
            second_index = (int) (Math.random() * all_data.size());
        } while (first_index == second_index);
        // Entries are joined in draw order, so either row may become snp_1.
        return all_data.get(first_index) + "," + all_data.get(second_index);
    }



    /**
     * Builds one strand for a child from a parent's two strands in snp (index 0 and 1). For each
     * segment in site_frequent it picks one strand and copies that strand's characters from the
     * segment's start to its end, joining the segments in order.
     */
    private String select_from_parents_data(LinkedList<String> snp, LinkedList<_xy_String_z_BigDecimal> site_frequent) {
        //snp 2
        //call every time 1 gene
        //random recombination_snp
        LinkedList<BigDecimal> random_rates = new LinkedList<>();
        // One uniform draw in [0, 100) per segment, so a segment's freq is read on a 0 to 100
        // scale: freq 25 means a 25 percent chance of taking the other strand.
        for (int i = 0; i < site_frequent.size(); i++) {
            random_rates.add(new BigDecimal(String.valueOf(Math.random()*100)));
        }
        // The base strand is picked at random so neither parental strand is favoured; each segment
        // then takes _second with probability freq/100 and _first otherwise, independently of the
        // segment before it.
        int _first = (int) (Math.random() * 2);//0 or 1
        int _second = _first==0 ? 1 : 0;

        // recombin_snp_n holds the chosen strand, 0 or 1, for each segment in site_frequent order.
        LinkedList<Integer> recombin_snp_n = new LinkedList<>();
        for (int i = 0; i < site_frequent.size(); i++) {
                    //first-100*freq
                    //second=1-freq
                    BigDecimal recombination_rate =  site_frequent.get(i).freq;
                    BigDecimal random_rate=random_rates.get(i);
                    // compareTo returning -1 means strictly less; with freq 20 and _first 1, a
                    // draw of 12.5 picks strand 0 and a draw of 80 picks strand 1.
                    if(random_rate.compareTo(recombination_rate) == -1){
                        recombin_snp_n.add(_second);
                    }else{
                        recombin_snp_n.add(_first);
                    }
                }
        //select from parents data
        String  recombination_snp = "";
        for (int i = 0; i < recombin_snp_n.size(); i++) {
            // content holds "start-end", and substring takes start inclusive and end exclusive, so
            // segments "0-2" and "2-5" copy characters 0 to 4 with no overlap or gap; a strand
            // shorter than the last end makes substring throw.
            int start_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[0]);
            int end_pos = Integer.parseInt(site_frequent.get(i).content.split("-")[1]);
            // With segments "0-2" and "2-5" and choices 0 then 1, strands "abcde" and "vwxyz" give
            // "ab" + "xyz" = "abxyz".
            recombination_snp += snp.get(recombin_snp_n.get(i)).substring(start_pos,end_pos);
        }
        // An empty site_frequent gives an empty string.
        return recombination_snp;
    }//select_recombination_snp


    /**
     * Splits the tokens of posFileName into segments that start wherever the token changes,
     * numbers the segments from 1 and gives each a switch rate from chr_pro. Positions count
     * space-separated tokens across all lines.
     */
    private LinkedList<_xy_String_z_BigDecimal> deal_site_frequent(String posFileName,LinkedList<_index_freq> chr_pro,int s_int) throws FileNotFoundException {
        LinkedList<Integer> pos_freq = new LinkedList<>();
        // position is a running token counter across the whole file; after the loop it is one past
        // the last counted token and closes the final segment.
        int position = 0;
        Scanner sc = new Scanner(new File(posFileName));
        String _tmp = null;
        while (sc.hasNextLine()) {
            _tmp = sc.nextLine();
            // A line containing "Only one" is not tokenised: it adds a boundary at 0 and sets
            // position to s_int, so a file with only that line yields the single segment
            // "0-s_int".
            if (_tmp.contains("Only one")) {
                pos_freq.add(0);
                position=s_int;
                continue;
            }
            // StringTokenizer skips runs of spaces, so several spaces count as one separator and
            // no empty tokens are produced.
            StringTokenizer stk = new StringTokenizer(_tmp, " ");
            // _preStr restarts empty on each line, so the first token of any later line always
            // differs from it and starts a new segment.
            String _preStr = "";
            while (stk.hasMoreTokens()) {
                String _stk_tmp = stk.nextToken();
                System.out.println(position+"\t"+_stk_tmp);
                // The very first token always opens a segment at 0; after that a boundary is added
                // at each token that differs from the one before it. For the line "A A B B B C"
                // the boundaries are 0, 2 and 5, and position ends at 6.
                if (pos_freq.size() == 0) {
                    pos_freq.add(0);
                } else {
                    if (!_stk_tmp.equals(_preStr)) {
                        pos_freq.add(position);
                    }
                }
                // position advances for every token, including ones that add no boundary.
                _preStr = _stk_tmp;
                position++;
            }
        }//while_scanner
        sc.close();
        System.out.println("scanner pos:\t" + _tmp);
        System.out.println("first pos:\t" + pos_freq.size() + "\t" + pos_freq);

        LinkedList<_xy_String_z_BigDecimal> pos_list = new LinkedList<>();
        for (int i = 0; i < pos_freq.size(); i++) {
            _xy_String_z_BigDecimal site = new _xy_String_z_BigDecimal();
            // index is the 1-based segment number, stored as a string.
            site.index = String.valueOf(i + 1);
            // The last segment ends at the final position and the others end where the next
            // begins, so the example above gives "0-2", "2-5" and "5-6"; a file with no tokens
            // gives an empty list.
            if (i == pos_freq.size() - 1) {
                site.content = pos_freq.get(i) + "-" + String.valueOf(position);
            } else {
                site.content = pos_freq.get(i) + "-" + pos_freq.get(i + 1);
            }
            // A single-entry chr_pro gives every segment the same rate; otherwise chr_pro needs at
            // least as many entries as there are boundaries, matched by position.
            if(chr_pro.size()!=1){
            site.freq = chr_pro.get(i).freq;
            }else{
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



    /**
     * Builds one family of 12 records with Famid fam_id and Indid 1 to 12. Indid 1, 2, 5 and 6 are
     * founders drawn from all_data; 3 and 4 are children of 1 and 2, 7 to 9 of 3 and 6, and 10 to
     * 12 of 5 and 4. Odd Indid get sex 1 and even sex 2, so every father is odd and every mother
     * even.
     */
    private LinkedList<_Fam_record> buildFamily12(LinkedList<String> all_data, LinkedList<Integer> site_list, HashMap p_ijk_n, BigDecimal affection_threshold, Integer fam_id, LinkedList<_site_> site_content, int s_int, LinkedList<_index_freq> chr_pro, String FilePathName, boolean ComputeModel_GRR, BigDecimal par) throws FileNotFoundException {

        // f0 is only forwarded to compute_GRR and is fixed at 0.5 for every member.
        BigDecimal f0 = new BigDecimal("0.5");//disease Allele Freq

        //find position and site freq
        LinkedList<_xy_String_z_BigDecimal> site_frequent = deal_site_frequent(FilePathName + ".position", chr_pro, s_int);

        //array:index	individual_id	all_member(null)	sex	Father_id	Mother_id
        LinkedList<_Fam_record> family_records = new LinkedList<>();
        // Members must be built in ascending Indid, because children read their parents with
        // family_records.get(id - 1), which works only once the parent sits at that index.
        for (int i = 1; i <= 12; i++) {
            _Fam_record record = new _Fam_record();
            record.Famid = fam_id;
            record.Indid = i;
            // snp_gentype_01 and snp_gentype_012 are rebuilt for each member, so no key carries
            // over between members.
            LinkedList<String> snp_gentype_01 = new LinkedList<>();
            String snp_gentype_012 = "";
            String _tmp = "";
            // _tmp_snp holds one parent's two strands, snp_1 at index 0 and snp_2 at index 1, for
            // select_from_parents_data to choose from.
            LinkedList<String> _tmp_snp;//select_from_parents_data
            switch (i) {
                case 1://I-1
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    // Founder strands come from two different rows of all_data, returned as one
                    // comma-joined string.
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    // For each site in site_list the allele pair is the element at index site + 1
                    // of the array tm.split_java7 returns for each strand, strand 1 first; for
                    // example "0" and "1" give "01".
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
                    // Loops over site_content, not site_list, so site_content must not be longer
                    // than site_list. "00" and "11" map to their own codes and any other pair,
                    // such as "01" or "10", maps to code_01, so the order within a mixed pair does
                    // not matter.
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
                    // Without GRR the key must be in p_ijk_n, since a missing key gives null and
                    // toString then throws. The stored value p is compared to a uniform r in [0,
                    // 1): p below r gives 1, otherwise 2, so status 2 comes with probability about
                    // p. With p 0.3, r 0.72 gives 1 and r 0.1 gives 2.
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        // The GRR branch creates a new _step_3 for each member and treats the
                        // returned value the way p is treated above, giving status 2 when it is
                        // not below the random draw.
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Second founder of the first generation; same steps as Indid 1, with sex 2
                // because 2 is even.
                case 2://I-2
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 3 takes snp_1 from the father's two strands and snp_2 from the mother's,
                // each built by a separate call with fresh random draws, so the two segment
                // choices are independent.
                case 3://II-1
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    // Father_id - 1 is index 0, where Indid 1 was added on the first pass of the
                    // loop.
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    // The child's genotype key and status are derived exactly as for founders,
                    // only from its inherited strands.
                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for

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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 4 is a sibling of Indid 3, built the same way from Indid 1 and 2 but with
                // its own draws, so the two siblings can differ.
                case 4://II-2
                    record.Father_id = 1;
                    record.Mother_id = 2;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 5 and 6 are founders again, with their own random rows, and later serve as
                // a father and a mother of the third generation.
                case 5://II-3
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        // Here the Integer is unboxed implicitly rather than through intValue; the
                        // index is still site + 1.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x) + 1] + tm.split_java7(record.snp_2)[site_list.get(x) + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 6 is the even-numbered founder, sex 2, and is the mother of Indid 7 to 9.
                case 6://II-4
                    record.Father_id = 0;
                    record.Mother_id = 0;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp = random_select_from_simulation_data(all_data);
                    record.snp_1 = _tmp.split(",")[0];
                    record.snp_2 = _tmp.split(",")[1];

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 7 to 9 take father Indid 3 and mother Indid 6, both already in the list at
                // indices 2 and 5.
                case 7://III-1
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        // Genotype and status for the third generation follow the same steps as
                        // above; only these members' statuses decide whether the caller keeps the
                        // family.
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 8://III-2
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for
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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 9://III-3
                    record.Father_id = 3;
                    record.Mother_id = 6;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for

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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                // Indid 10 to 12 take father Indid 5 and mother Indid 4, joining the founder Indid
                // 5 to the second-generation branch through Indid 4.
                case 10://III-4
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for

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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 11://III-5
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for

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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
                case 12://III-6
                    record.Father_id = 5;
                    record.Mother_id = 4;
                    record.sex = (i % 2 == 0) ? 2 : 1;
                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Father_id - 1).snp_2);
                    record.snp_1 = select_from_parents_data(_tmp_snp, site_frequent);

                    _tmp_snp = new LinkedList<>();
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_1);
                    _tmp_snp.add(family_records.get(record.Mother_id - 1).snp_2);
                    record.snp_2 = select_from_parents_data(_tmp_snp, site_frequent);

                    for (int x = 0; x < site_list.size(); x++) {
                        snp_gentype_01.add(tm.split_java7(record.snp_1)[site_list.get(x).intValue() + 1] + tm.split_java7(record.snp_2)[site_list.get(x).intValue() + 1]);
                    }//for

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
                    if (!ComputeModel_GRR) {
                        record.Affection_status = new BigDecimal(p_ijk_n.get(snp_gentype_012).toString()).compareTo(new BigDecimal(Math.random())) == -1 ? 1 : 2;
                    } else {
                        _step_3 step3 = new _step_3();
                        BigDecimal grr_value=step3.compute_GRR(FilePathName, site_content, par, f0, snp_gentype_012);
                        BigDecimal random_prob=new BigDecimal(Math.random());
                        record.Affection_status = grr_value.compareTo(random_prob) == -1 ? 1 : 2;
                    }
                    break;
            }//switch
            // Each member's Indid and both strands go to standard output as soon as the member is
            // built.
            System.out.println(record.Indid + "\t" + record.snp_1 + "\t" + record.snp_2);
            // Adding after the switch puts Indid i at index i - 1, the index later read through
            // Father_id - 1 and Mother_id - 1.
            family_records.add(record);
        }//build family data
        // The list always holds 12 records in Indid order, which the caller relies on when it
        // scans indices 6 to 11.
        return family_records;
    }//buildFamily12





}
