/*
 * Runs the simulation pipeline for each entry of rec, repeating it batch_times times per entry and
 * writing outputs under one timestamped directory. Each batch passes through _step_1 (sample data
 * and a list of index/frequency pairs), _step_2 (site frequencies, selected sites, and either the
 * beta tables or a GRR probability table), _step_3 (beta fitting, non-GRR only) and _step_4
 * (building families, written as .ped and .cc.ped rows). The index m picks the matching entry from
 * site_list, b_list, pieces, len and rec, so each of those lists needs at least rec.size()
 * entries. Run times and site counts go to two files beside the directory, and averages are
 * appended once an entry's batches finish.
 */
package b0_4_1;

import _tools.tm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

class _step_0 {

    /**
     * pop_list must hold at least two space-separated tokens, because the first two are read by
     * index. With a batch_times of 0 no batch runs, and the BigDecimal averages at the end throw
     * ArithmeticException.
     */
    void main(int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_value, LinkedList<LinkedList<String>> site_list, LinkedList<LinkedList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR, BigDecimal grr_p, BigDecimal grr_f0, LinkedList<Integer> pieces, LinkedList<Integer> len, LinkedList<String> rec, int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre, boolean debug) throws IOException {
        //init
        String filePath = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // The directory name is relative to the working directory, e.g. pop_list "100 200", s_list
        // "5" and maf 0.05 give "pop100_200s5maf0.05_" followed by the timestamp to the second.
        // The boolean result of mkdir is ignored.
        File newFile = new File(filePath);
        newFile.mkdir();

        // The caller's parameter text in sb is written once into "_.parameter" inside the new
        // directory, replacing any existing file.
        FileWriter _tmp_fw = new FileWriter(new File(filePath + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // Keeps a copy of the caller's flag, because the parameter variable is overwritten
        // whenever a batch forces GRR mode.
        final boolean ComputeModel_GRR_given = ComputeModel_GRR;

        //run each parameter
        for (int m = 0; m < rec.size(); m++) {

            //deal with file 
            //run time and site information
            FileWriter fw_runTime = new FileWriter(new File(filePath + ".run_time"), true);
            // Both files sit beside the directory rather than inside it and are opened in append
            // mode. Every rec entry therefore adds to the same .run_time and .site_count files,
            // opening and closing them once per entry.
            FileWriter fw_site_count = new FileWriter(new File(filePath + ".site_count"), true);
            long total_startTime = System.currentTimeMillis();

            // These totals cover all batches of the current rec entry and are divided by
            // batch_times for the averages written after the batch loop.
            int site_select_count = 0;
            int site_all_count = 0;

            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                System.out.println("start at\t" + filePath + "\tbatch\t" + n);

                // Per-batch prefix inside the directory that also encodes the pieces, len and rec
                // entries and the batch index; later steps add suffixes to it, such as
                // ".all_site", ".position", ".ped" and ".cc.ped".
                String FilePathName = filePath + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m) + "batch" + n;
                _hotspots hotspots = new _hotspots();
                HashMap chr_map = hotspots.buildMap();

                //step 1
                _step_1 step1 = new _step_1();
                LinkedList<String> all_data = null;
                LinkedList<LinkedList<String>> all_data_2 = null;
                LinkedList<_index_freq> chr_pro = null;
                try {
                    // The flat all_data is kept alongside its converted nested form because step 4
                    // reads all_data directly.
                    all_data = step1.build_sample_data(pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop, debug);
                    all_data_2 = step1.trans_all_data(all_data, debug);
                    // A rec entry without a dot is used as a label appended to a fixed absolute
                    // file path. An entry with a dot is parsed as a number instead, and it yields
                    // a single pair; a non-numeric value throws NumberFormatException.
                    if (!rec.get(m).contains(".")) {
                        chr_pro = step1.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr" + rec.get(m));
                    } else {
                        chr_pro = new LinkedList();
                        _index_freq entry = new _index_freq();
                        entry.index = "1";
                        // The number is scaled by 100 under index "1", e.g. rec "0.5" gives freq
                        // 50.
                        entry.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(entry);
                    }
                } catch (InterruptedException ex) {
                    // An InterruptedException is only logged, so step 2 runs with whichever of
                    // all_data, all_data_2 and chr_pro were assigned. An IOException is logged and
                    // rethrown, which ends main.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }

                //step 2
                _step_2 step2 = new _step_2();
                LinkedList<_site_> all_site_content = null;

                LinkedList<Integer> site_list_int = null;
                LinkedList<_site_> site_content = null;

                LinkedList<_index_freq> p_nij = null;
                HashMap p_ijk_n = null;

                LinkedList<BigDecimal> b_list_2 = null;

                LinkedList<BigDecimal> grr_random_probability_table = null;
                try {
                    all_site_content = step2.statistics_freq_for_all_site(all_data_2, FilePathName + ".all_site", debug);

                    // Resolves this entry of site_list against all_site_content into the integer
                    // site positions used by every later step.
                    site_list_int = step2.deal_site_parameter(site_list.get(m), FilePathName + ".position", all_site_content);

                    // Needs the site count from all_site_content, so it must come after the
                    // frequency scan above.
                    step1.deal_map_file(FilePathName, rec.get(m), chr_map, all_site_content.size());

                    site_select_count += site_list_int.size();
                    site_all_count += all_site_content.size();

                    // Flushing after each batch keeps the rows of finished batches in the file
                    // even when a later batch ends the process through System.exit.
                    fw_site_count.append("batch_times\t" + n + "\tselected_site\t" + site_list_int.size() + "\tall_site\t" + all_site_content.size() + "\n");
                    fw_site_count.flush();

                    // More than 10 selected sites switch to GRR mode for this batch; the flag goes
                    // back to the caller's value first.
                    ComputeModel_GRR = ComputeModel_GRR_given;
                    // With exactly 10 selected sites, the caller's mode is kept.
                    if (site_list_int.size() > 10) {
                        System.out.println("**********\tprogram change use GRR mode to compute: selected site size larger than 10 [" + site_list_int.size() + "]\t**********");
                        ComputeModel_GRR = true;
                    }

                    // Computed in both modes because step 4 takes site_content either way.
                    site_content = step2.statistics_freq_for_select_site(all_data_2, site_list_int, FilePathName);
                    // Only the non-GRR path reads b_list.get(m). In GRR mode b_list_2, p_nij and
                    // p_ijk_n stay null, and a random probability table sized by
                    // site_content.size() is built instead.
                    if (!ComputeModel_GRR) {
                        b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                        p_nij = step2.compute_p_nij(site_content, site_list_int.size());
                        p_ijk_n = step2.from_LinkedList_to_HashMap(p_nij);
                    } else {

                        grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                    }
                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }

                //step 3
                _step_3 step3 = new _step_3();
                // In GRR mode this map stays empty and is passed to step 4 in that state.
                HashMap p_ijk_n_x = new HashMap();
                try {
                    if (!ComputeModel_GRR) {
                        LinkedList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);

                        if (result1.size() == 0) {
                            System.out.println("********** broken in compute beta function **********");
                            // An empty result ends the whole JVM with status 1. Rows already
                            // flushed for earlier batches stay on disk, but the open writers are
                            // never closed.
                            System.exit(1);
                        } else {
                            for (int x = 0; x < result1.size(); x++) {
                                // If an index appears more than once, the later freq overwrites
                                // the earlier one.
                                p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                            }
                        }
                    }
                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }

                //step 4
                _step_4 step4 = new _step_4();
                try {
                    // A family_count of 0 skips the family pedigree file for this batch.
                    if (family_count != 0) {
                        System.out.println("start run in family_data_all");
                        // grr_p and grr_f0 are passed only in GRR mode and are null otherwise.
                        LinkedList<LinkedList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par, (!ComputeModel_GRR) ? null : grr_p, (!ComputeModel_GRR) ? null : grr_f0, grr_random_probability_table, num_affect, beta_pow, debug);
                        System.out.println("family_data_all:\t" + family_data_all.size());
                        System.out.println("end run in family_data_all");
                        // The .ped file is replaced on each run instead of appended, and every
                        // member of every family gets one row.
                        FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                        for (int x = 0; x < family_data_all.size(); x++) {
                            for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                // The first six tab-separated columns are Famid, Indid, Father_id,
                                // Mother_id, sex and Affection_status.
                                String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                        + family_data_all.get(x).get(y).Indid + "\t"
                                        + family_data_all.get(x).get(y).Father_id + "\t"
                                        + family_data_all.get(x).get(y).Mother_id + "\t"
                                        + family_data_all.get(x).get(y).sex + "\t"
                                        + family_data_all.get(x).get(y).Affection_status;
                                String snp_1 = family_data_all.get(x).get(y).snp_1;
                                String snp_2 = family_data_all.get(x).get(y).snp_2;
                                String[] snp_1_ = tm.split_java7(snp_1);
                                String[] snp_2_ = tm.split_java7(snp_2);
                                String snp_1_2 = "";
                                // The token at index 0 of each split is skipped, and the two
                                // allele strings are interleaved per position. snp_2 must split
                                // into at least as many tokens as snp_1.
                                for (int w = 1; w < snp_1_.length; w++) {
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }
                                // Removes the trailing tab. If snp_1 splits into only one token,
                                // the string is empty and substring(0, -1) throws
                                // StringIndexOutOfBoundsException.
                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                // Every '1' character is recoded to '2' before any '0' is recoded
                                // to '1'. In the reverse order, the new 1s would also become 2s.
                                // Example: "0\t1\t1\t1" becomes "1\t2\t2\t2".
                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");
                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                            }
                        }
                        fam_ped.close();
                    }

                    // The case/control file is written only when both counts are nonzero; a
                    // nonzero case_count with a zero control_count writes nothing.
                    if (case_count != 0) {
                        if (control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            System.out.println("start run in family_data_all_case");
                            // Uses the same builder as the family file, but with the affected
                            // count fixed at 1.
                            LinkedList<LinkedList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par, (!ComputeModel_GRR) ? null : grr_p, (!ComputeModel_GRR) ? null : grr_f0, grr_random_probability_table, 1, beta_pow, debug);
                            System.out.println("case:\t" + family_data_all_case.size());
                            System.out.println("end run in family_data_all_case");
                            // write family_data_all_case
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                LinkedList<Integer> affect_list = new LinkedList();

                                // Candidates are searched from position 6 onward, so the first six
                                // members of a family are never picked.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                // A family with no affected member at position 6 or later writes
                                // no row, so .cc.ped can hold fewer case rows than case_count.
                                if (affect_list.size() != 0) {
                                    // Picks uniformly through Math.random, which does not use the
                                    // seed argument. With 3 candidates, the value in [0,3)
                                    // truncates to 0, 1 or 2.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Both parent columns are written as "0", so the chosen member
                                    // appears as a standalone row.
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid + "\t"
                                            + family_data_all_case.get(cc).get(id).Indid + "\t"
                                            + "0" + "\t"
                                            + "0" + "\t"
                                            + family_data_all_case.get(cc).get(id).sex + "\t"
                                            + family_data_all_case.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_case.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }

                            }

                            // Controls come from a separate builder that takes no affected-count
                            // argument.
                            LinkedList<LinkedList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par, (!ComputeModel_GRR) ? null : grr_p, (!ComputeModel_GRR) ? null : grr_f0, grr_random_probability_table, beta_pow, debug);
                            System.out.println("control:\t" + family_data_all_control.size());

                            //write family_data_all_control
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                LinkedList<Integer> affect_list = new LinkedList();

                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Control candidates are members at position 6 or later whose
                                    // status is anything other than 2.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Control family ids are shifted by the number of case
                                    // families built, not by the case rows actually written. For
                                    // example, 50 case families and a control Famid of 3 give 53.
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t"
                                            + family_data_all_control.get(cc).get(id).Indid + "\t"
                                            + "0" + "\t"
                                            + "0" + "\t"
                                            + family_data_all_control.get(cc).get(id).sex + "\t"
                                            + family_data_all_control.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_control.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }

                            }

                            fam_ped.close();
                        }

                    }
                } catch (IOException ex) {
                    // Unlike steps 1 to 3, a write failure here is only logged. The batch still
                    // records its run time, and the loop moves on; the .cc.ped writer stays
                    // unclosed if the failure happened before the close.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                long end_time = System.currentTimeMillis();

                System.out.println("end at " + filePath + "\tbathc\t" + n);

                // The elapsed time in milliseconds covers all four steps of this batch, including
                // file writing.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }

            long total_endTime = System.currentTimeMillis();
            // The average is rounded to 2 decimals using HALF_UP, e.g. 1000 ms over 3 batches
            // gives 333.33.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // The selected-site average uses 2 decimals and the all-site average uses 5, e.g. 25
            // selected sites over 2 batches gives 12.50.
            fw_site_count.append("\naverage_select_site\t" + new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\taverage_all_site\t" + new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP) + "\n");
            fw_site_count.close();

            // Printed once per rec entry, after both summary files have been closed.
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
    }
}
