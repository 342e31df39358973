/*
 * Runs the simulation pipeline once for every combination of pop_list, s_list and maf_value, and
 * within each combination once per rec index m. Each combination gets its own timestamped
 * directory with a copy of sb, and each m shares one file prefix across the stages. _step_1
 * simulates and transposes the samples, and _step_2 turns them into site statistics and the
 * p_ijk_n map. _step_3 is then handed those results, and _step_4 builds families that are written
 * as .fam_basic, .fam_snp and .affection_3. The stages must run in this order because each one
 * takes the previous stage's results.
 */
package dismantling_20120831;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

class _step_0 {

    /**
     * The first three lists are crossed. site_list, par, pieces, len, rec and seed are parallel
     * lists read at the same index m, so site_list, par, pieces and len need at least rec.size()
     * entries. b_list and seed may instead be empty. Errors from the first two stages end the
     * whole run with an IOException, while errors in the family stage are only logged.
     */
    void step_1_main(StringBuilder sb, LinkedList<Integer> pop_list, LinkedList<Integer> s_list,
            LinkedList<BigDecimal> maf_value, LinkedList<LinkedList<String>> site_list, LinkedList<LinkedList<BigDecimal>> b_list,
            LinkedList<BigDecimal> par, LinkedList<Integer> pieces, LinkedList<Integer> len, LinkedList<String> rec,
            int family_count, boolean ComputeModel_GRR, LinkedList<String> seed) throws IOException {

        // Wall-clock milliseconds since the epoch, taken once so the cost printed at the end
        // covers every combination.
        long startTime = System.currentTimeMillis();
        System.out.println("start time : " + startTime);

        // One directory per combination. For example, 2 pop values, 3 s values and 1 maf value
        // give 6 directories, each running rec.size() pipelines.
        for (int i = 0; i < pop_list.size(); i++) {
            for (int j = 0; j < s_list.size(); j++) {
                for (int l = 0; l < maf_value.size(); l++) {
                    // Gives, for example, "pop100s50maf0.05_" plus a timestamp. HH is the 24-hour
                    // clock, and the resolution is one second.
                    String filePath = "pop" + pop_list.get(i) + "s" + s_list.get(j) + "maf" + maf_value.get(l)
                            + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                    System.out.println("start at\t" + filePath);

                    File newFile = new File(filePath);
                    newFile.mkdir();

                    // Every combination's directory receives an identical copy of sb. The
                    // separator comes from the platform's file.separator property.
                    FileWriter _tmp_fw = new FileWriter(new File(filePath + System.getProperties().getProperty("file.separator") + "_.parameter"));
                    _tmp_fw.append(sb);
                    _tmp_fw.close();

                    for (int m = 0; m < rec.size(); m++) {
                        // This is a prefix, not a file, because each stage appends its own suffix.
                        // With pop 100, s 50, maf 0.05, pieces 10, len 1000 and rec "1", it ends
                        // in pop100s50maf0.05pieces10len1000chr1, which gives files such as
                        // ...chr1.snp_source and ...chr1.fam_basic.
                        String FilePathName = filePath + System.getProperties().getProperty("file.separator")
                                + "pop" + pop_list.get(i) + "s" + s_list.get(j) + "maf" + maf_value.get(l)
                                + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);

                        // genertate all data
                        _step_1 step1 = new _step_1();
                        // These are declared outside the try so the later stages can use them.
                        // Both catch blocks rethrow, so all three are set once the try has passed.
                        LinkedList<String> all_data = null;
                        LinkedList<LinkedList<String>> all_data_2 = null;
                        LinkedList<_index_freq> chr_pro = null;
                        try {
                            System.out.println(pop_list.get(i) + "\t" + s_list.get(j) + "\t" + maf_value.get(l) + "\t" + pieces.get(m) + "\t" + len.get(m) + "\t" + rec.get(m) + "\t" + "\tstart");
                            // With an empty seed list, every call gets null and no -seed option is
                            // passed. Otherwise seed needs an entry for each m.
                            all_data = step1.build_sample_data(pop_list.get(i), s_list.get(j), maf_value.get(l), pieces.get(m), len.get(m), FilePathName, rec.get(m), seed.size() == 0 ? null : seed.get(m));
                            System.out.println(pop_list.get(i) + "\t" + s_list.get(j) + "\t" + maf_value.get(l) + "\t" + pieces.get(m) + "\t" + len.get(m) + "\t" + rec.get(m) + "\t" + "\tend");
                            all_data_2 = step1.trans_all_data(all_data);
                            // This uses the same dot test as build_sample_data. A value without a
                            // dot becomes the suffix of a fixed b36_probability/chr path, and that
                            // table is read. A value such as "0.5" becomes a single entry with
                            // index "1" and freq 0.5. A dotted value that is not a number makes
                            // BigDecimal throw NumberFormatException, which neither catch handles.
                            if (!rec.get(m).contains(".")) {
                                chr_pro = step1.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr" + rec.get(m));
                            } else {
                                chr_pro = new LinkedList<_index_freq>();
                                _index_freq index_freq = new _index_freq();
                                index_freq.index = "1";
                                index_freq.freq = new BigDecimal(rec.get(m));
                                chr_pro.add(index_freq);
                            }
                        } catch (InterruptedException ex) {
                            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            Thread.currentThread().interrupt();
                            throw new IOException(ex);
                        } catch (IOException ex) {
                            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            throw ex;
                        }

                        // compute statistic of data
                        // compute p_nij=(cerror-i,error-j,site-k) // i,j=0,1;k=1,2,...,m
                        // statistics the frquency of SNP center and surround.
                        _step_2 step2 = new _step_2();
                        LinkedList<Integer> site_list_int = null;
                        LinkedList<_site_> site_content = null;
                        LinkedList<_index_freq> p_nij = null;
                        HashMap p_ijk_n = null;
                        try {
                            // Order matters here. The all-site statistics and the .position file
                            // written by build_sample_data feed deal_site_parameter. Its index
                            // list then drives the selected-site statistics and supplies the count
                            // passed to compute_p_nij.
                            LinkedList<_site_> all_site_content =
                                    step2.statistics_freq_for_all_site(all_data_2, FilePathName + ".all_site");
                            site_list_int = step2.deal_site_parameter(site_list.get(m), FilePathName + ".position", all_site_content);
                            site_content = step2.statistics_freq_for_select_site(all_data_2, site_list_int, FilePathName);
                            p_nij = step2.compute_p_nij(site_content, site_list_int.size());
                            p_ijk_n = step2.from_LinkedList_to_HashMap(p_nij);
                        } catch (IOException ex) {
                            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                            throw ex;
                        }

                        _step_3 step3 = new _step_3();
                            // b_list and par are taken per rec entry, like site_list. With no -b,
                            // the empty group makes _step_3 derive the betas from par.
                            step3.compute_beta_equ(site_content, p_nij, p_ijk_n, b_list.size() == 0 ? new LinkedList<BigDecimal>() : b_list.get(m),
                                    par.get(m), new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), 1);




                        // Unlike the stages above, this catch logs without rethrowing. An I/O
                        // failure here drops the rest of this m's output, and the loop goes on
                        // with the next rec entry.
                        _step_4 step4 = new _step_4();
                        try {
                            // This stage takes the untransposed all_data rather than all_data_2,
                            // plus the selected site indexes, p_ijk_n and chr_pro from the earlier
                            // stages.
                            LinkedList<LinkedList<_Fam_record>> family_data_all =
                                    step4.build_family_7_12_affetcion_true(
                                    family_count, all_data, site_list_int, p_ijk_n, new BigDecimal("0.008"), site_content, s_list.get(j), chr_pro, FilePathName);

                            System.out.println(family_data_all.size());

                            // Line k of .fam_basic and line k of .fam_snp describe the same
                            // member, because both are appended in the same loop step. .fam_basic
                            // holds six tab-separated columns per member.
                            FileWriter fam_basic = new FileWriter(new File(FilePathName + ".fam_basic"));
                            FileWriter fam_snp = new FileWriter(new File(FilePathName + ".fam_snp"));
                            FileWriter fw_affection_true_3 = new FileWriter(new File(FilePathName + ".affection_3"));

                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    fam_basic.append(family_data_all.get(x).get(y).Famid + "\t"
                                            + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t"
                                            + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status + "\n");
                                    fam_snp.append(family_data_all.get(x).get(y).snp_1 + "\t"
                                            + family_data_all.get(x).get(y).snp_2 + "\n");

                                    // For each member with Indid 7 or above and status 2
                                    // (affected), six lines are written: father's snp_1 and snp_2,
                                    // mother's snp_1 and snp_2, then the member's own. Father_id
                                    // and Mother_id are 1-based, so a parent sits at list index
                                    // id - 1.
                                    if (family_data_all.get(x).get(y).Indid >= 7
                                            && family_data_all.get(x).get(y).Affection_status == 2) {
                                        // Both parent ids must lie between 1 and the family size.
                                        // Otherwise get throws an unchecked
                                        // IndexOutOfBoundsException, which the IOException catch
                                        // does not handle.
                                        fw_affection_true_3.append(family_data_all.get(x).get(family_data_all.get(x).get(y).Father_id - 1).snp_1 + "\n"
                                                + family_data_all.get(x).get(family_data_all.get(x).get(y).Father_id - 1).snp_2 + "\n");
                                        fw_affection_true_3.append(family_data_all.get(x).get(family_data_all.get(x).get(y).Mother_id - 1).snp_1 + "\n"
                                                + family_data_all.get(x).get(family_data_all.get(x).get(y).Mother_id - 1).snp_2 + "\n");
                                        fw_affection_true_3.append(family_data_all.get(x).get(y).snp_1 + "\n"
                                                + family_data_all.get(x).get(y).snp_2 + "\n");
                                    }

                                }
                            }
                            // Closing flushes the buffered text, so the three files are complete
                            // only after these calls.
                            fw_affection_true_3.close();

                            fam_snp.close();
                            fam_basic.close();
                        } catch (IOException ex) {
                            Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }

                    System.out.println("end at " + filePath);
                }
            }
        }

        long endTime = System.currentTimeMillis();
        System.out.println("sendTime : " + endTime);
        System.out.println("==========");
        System.out.println("costTime : " + (endTime - startTime));
    }
}
