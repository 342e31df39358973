/*
 * Drives the whole simulation from one call. It makes a timestamped output folder, then for each
 * rec entry runs batch_times batches. Each batch passes data through _step_1 (run the external
 * genome program, transpose its output, load probabilities), _step_2 (tally and select sites),
 * _step_3 (weights, logistic mode only) and _step_4 (families and case/control sets), then writes
 * pedigree files. Step 1 must come first because it writes the .position file that site selection
 * and the .map writer read. Timing and site-count summaries build up per rec pass in two files
 * beside the folder.
 */
package b0_2;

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
     * batch_times must be non-zero because the per-rec averages divide by it, and pop_list needs
     * at least two space-separated tokens for the folder and batch names. pieces, len and
     * site_list need an entry per rec entry. A family_count of 0 skips the family files, and a
     * case_count or control_count of 0 skips the case/control file. IOExceptions from steps 1 to 3
     * propagate out of the method, while those from steps 4 and 5 are only logged.
     */
    void step_1_main(int batch_times, StringBuilder sb, String pop_list,
            String s_list, BigDecimal maf_value, LinkedList<LinkedList<String>> site_list, LinkedList<LinkedList<BigDecimal>> b_list,
            LinkedList<BigDecimal> par, boolean ComputeModel_GRR, LinkedList<BigDecimal> grr_p, LinkedList<BigDecimal> grr_f0, LinkedList<Integer> pieces, LinkedList<Integer> len, LinkedList<String> rec, int family_count, int case_count, int control_count, int num_affect,
            String seed, Integer prop, String beta_pow, BigDecimal pre, boolean debug) throws IOException {

        //step2 参数设置
        String filePath;//根目录
        BigDecimal par_bd;
        //step2 参数设置

        //生成分析文件夹 --根目录-----------------
        filePath = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());//根目录
        // Example: pop_list "100 200", s_list "0.5" and maf 0.05 give "pop100_200s0.5maf0.05_"
        // followed by the time to the second. The path is relative, so the folder lands in the
        // working directory.
        File newFile = new File(filePath);
        // The boolean result is ignored; if the folder is missing afterwards, the FileWriter below
        // throws.
        newFile.mkdir();//创建文件夹
        // The caller's parameter text is stored inside the folder before any batch runs.
        FileWriter _tmp_fw = new FileWriter(new File(filePath + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        //-----------------
        boolean requested_GRR = ComputeModel_GRR;
        // A logistic run has empty GRR lists, but more than 10 selected sites still force GRR in a
        // batch: each rec entry then takes the --mode-grr defaults, 50 and 1.3.
        if (grr_p.size() == 0) {
            // Only empty lists are filled; a non-empty list must already hold an entry per rec
            // entry, since GRR batches read grr_p.get(m) and grr_f0.get(m).
            for (int x = 0; x < rec.size(); x++) {
                grr_p.add(new BigDecimal("50"));
            }
        }
        if (grr_f0.size() == 0) {
            for (int x = 0; x < rec.size(); x++) {
                grr_f0.add(new BigDecimal("1.3"));
            }
        }

        // Each pass m uses the m-th entry of pieces, len, rec and site_list (and of b_list, par,
        // grr_p and grr_f0 where they are read), and keeps its own timing totals.
        for (int m = 0; m < rec.size(); m++) {

            //轮询是否为单一参数 和 参数迭代--------

            if (par.size() == 0) {
                par_bd = new BigDecimal("1.5");
            } else {
                par_bd = par.get(m);
            }

            // These two files have no separator, so they sit beside the folder, not inside it.
            // They are reopened in append mode for every m, so each rec pass adds its own lines.
            FileWriter fw_runTime = new FileWriter(new File(filePath + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(filePath + ".site_count"), true);

            long total_startTime = System.currentTimeMillis();//测试总开始时间
            // Reset per pass m and summed over its batches for the averages written after the
            // batch loop.
            int site_select_count = 0;//筛选位点总数
            int site_all_count = 0;//全部位点总数
            for (int n = 0; n < batch_times; n++) {

                long start_time = System.currentTimeMillis();//系统开始运行时间
                System.out.println("start at\t" + filePath + "\tbatch\t" + n);

                //批文件路径
                String FilePathName;
                // Every output file for this batch is this prefix plus an extension. Example:
                // pieces 100, len 1000, rec "1" and batch 0 append "pieces100len1000chr1batch0" to
                // the pop/s/maf part inside the folder.
                FilePathName = filePath + System.getProperties().getProperty("file.separator")
                        + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1]
                        + "s" + s_list + "maf" + maf_value
                        + "pieces" + pieces.get(m)
                        + "len" + len.get(m)
                        + "chr" + rec.get(m) + "batch" + n;

                //染色体长度HashMap--------
                _hotspots hotspots = new _hotspots();
                // Rebuilt for each batch; its content never changes.
                HashMap chr_map = hotspots.buildMap();
                //染色体长度HashMap--------

                //非线程,按顺序运行--------

                _step_1 sample = new _step_1();//step1：仿真群体
                // These are set by step 1. If step 1 throws, the exception is logged and ends the
                // call.
                LinkedList<String> all_data = null;
                LinkedList<LinkedList<String>> all_data_2 = null;
                LinkedList<_index_freq> chr_pro = null;

                try {

                    // Runs the external program and returns one string per "POP1: " output line.
                    // It also writes this batch's .position file, which site selection and
                    // deal_map_file read later.
                    all_data = sample.build_sample_data(pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop);

                    // Transposed so each inner list holds one character column, that is, one site
                    // across all strings.
                    all_data_2 = sample.trans_all_data(all_data);

                    // A rec value containing "." is used as a number rather than a chromosome
                    // name: chr_pro becomes a single entry with index "1" and that value, so rec
                    // "0.001" gives one entry with freq 0.001. Otherwise the table is read from an
                    // absolute path under /opt.
                    if (!rec.get(m).contains(".")) {
                        chr_pro = sample.scanner_file("/opt/genome-0.2-Linux/b36_probability/chr" + rec.get(m));
                    } else {
                        chr_pro = new LinkedList<>();
                        _index_freq freq_entry = new _index_freq();
                        freq_entry.index = "1";
                        freq_entry.freq = new BigDecimal(rec.get(m));
                        chr_pro.add(freq_entry);
                    }

                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    // Restores the interrupt flag and wraps the exception, so the method only
                    // declares IOException.
                    Thread.currentThread().interrupt();
                    throw new IOException(ex);
                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
                //step1：仿真群体

                //step2:位点选择相关参数计算
                _step_2 site = new _step_2();//step2:位点筛选
                LinkedList<_site_> all_site_content = null;
                LinkedList<Integer> site_list_int = null;
                LinkedList<_site_> site_content = null;

                LinkedList<_index_freq> p_nij = null;
                HashMap p_ijk_n = null;
                LinkedList<BigDecimal> b_list_2 = null;

                LinkedList<BigDecimal> grr_random_probability_table = null;

                try {

                    // Statistics for every site column, also written to .all_site. Its size is the
                    // total site count used by the map file and by step 4.
                    all_site_content = site.statistics_freq_for_all_site(all_data_2, FilePathName + ".all_site", debug);

                    // Is handed the .position path that step 1 wrote, so it cannot run before
                    // build_sample_data.
                    site_list_int = site.deal_site_parameter(site_list.get(m), FilePathName + ".position", all_site_content);

                    //生成map文件---------------
                    sample.deal_map_file(FilePathName, rec.get(m), chr_map, all_site_content.size());
                    //生成map文件---------------

                    site_select_count += site_list_int.size();
                    site_all_count += all_site_content.size();
                    // Writes one line per batch and flushes at once, so counts from finished
                    // batches reach disk even if a later batch throws.
                    fw_site_count.append("batch_times\t" + n + "\tselected_site\t" + site_list_int.size() + "\tall_site\t" + all_site_content.size() + "\n");
                    fw_site_count.flush();

                    // More than 10 selected sites turn GRR mode on for this batch; each batch
                    // starts from the requested mode.
                    ComputeModel_GRR = requested_GRR;
                    if (site_list_int.size() > 10) {
                        ComputeModel_GRR = true;
                    }

                    site_content = site.statistics_freq_for_select_site(all_data_2, site_list_int, FilePathName);

                    // Exactly one branch runs. Logistic mode builds beta values and the p_nij
                    // table in list and HashMap form; GRR mode builds a random probability table
                    // sized to the selected sites. The other branch's variables stay null and go
                    // to step 4 as null.
                    if (!ComputeModel_GRR) {
                        b_list_2 = site.deal_beta_vale_list(site_list_int, b_list.get(m));
                        p_nij = site.compute_p_nij(site_content, site_list_int.size());
                        p_ijk_n = site.from_LinkedList_to_HashMap(p_nij);
                    } else {
                        grr_random_probability_table = site.build_grr_random_probability_table(site_content.size());
                    }

                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }

                //step2:位点选择相关参数计算

                //step3:权重计算
                _step_3 beta = new _step_3();

                // Stays empty in GRR mode. In logistic mode it maps each result index to its freq,
                // and a later duplicate index overwrites an earlier one.
                HashMap p_ijk_n_x = new HashMap();

                try {

                    if (!ComputeModel_GRR) {

                        LinkedList<_index_freq> result1 = beta.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);

                        // An empty result ends the whole JVM with status 1, so no later batch or
                        // rec pass runs and the summary lines are never written.
                        if (result1.size() == 0) {
                            System.out.println("********** broken in compute beta function **********");
                            System.exit(1);
                        } else {
                            for (int x = 0; x < result1.size(); x++) {
                                p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                            }
                        }
                    }

                } catch (IOException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
                //step3:权重计算

                //step4:生成家系基因型数据
                _step_4 family = new _step_4();

                try {

                    // Zero families skips the three family files for this batch.
                    if (family_count != 0) {
                        // GRR parameters are passed only in GRR mode and are null otherwise;
                        // num_affect is forwarded as given.
                        LinkedList<LinkedList<_Fam_record>> family_data_all = family.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par_bd, !ComputeModel_GRR ? null : grr_p.get(m), !ComputeModel_GRR ? null : grr_f0.get(m), grr_random_probability_table, num_affect, beta_pow);

                        System.out.println("family_data_all:\t" + family_data_all.size());

                        //写入文件----------
                        try (FileWriter fam_basic = new FileWriter(new File(FilePathName + ".fam_basic"));
                        FileWriter fam_snp = new FileWriter(new File(FilePathName + ".fam_snp"));

                        FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"))) {

                        // Each inner list is one family's members, and every member becomes one
                        // line in each of the three files.
                        for (int x = 0; x < family_data_all.size(); x++) {

                            for (int y = 0; y < family_data_all.get(x).size(); y++) {

                                // Six tab-separated columns: family id, individual id, father id,
                                // mother id, sex, affection status.
                                String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                        + family_data_all.get(x).get(y).Indid + "\t"
                                        + family_data_all.get(x).get(y).Father_id + "\t"
                                        + family_data_all.get(x).get(y).Mother_id + "\t"
                                        + family_data_all.get(x).get(y).sex + "\t"
                                        + family_data_all.get(x).get(y).Affection_status;

                                String snp_1 = family_data_all.get(x).get(y).snp_1;
                                String snp_2 = family_data_all.get(x).get(y).snp_2;

                                //SNP 变换----------
                                String[] snp_1_ = tm.split_java7(snp_1);
                                // The loop below skips element 0 of each array, and snp_2_ must
                                // have at least as many elements as snp_1_.
                                String[] snp_2_ = tm.split_java7(snp_2);

                                String snp_1_2 = "";

                                for (int w = 1; w < snp_1_.length; w++) {
                                    // Interleaves the two strings position by position. Example:
                                    // snp_1_ = [x, "0", "1"] and snp_2_ = [x, "1", "1"] build
                                    // "0\t1\t1\t1\t".
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }

                                // Drops the trailing tab. If snp_1_ has one element or fewer, the
                                // string is empty and substring throws
                                // StringIndexOutOfBoundsException.
                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);

                                // Order matters: 1 becomes 2 before 0 becomes 1, so the example
                                // turns into "1\t2\t2\t2"; swapping the two lines would turn every
                                // 0 into 2.
                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");

                                //SNP 变换----------
                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");

                                // .fam_basic takes only the six pedigree columns, and .fam_snp
                                // takes the raw strings without recoding.
                                fam_basic.append(str_bs + "\n");

                                fam_snp.append(snp_1 + "\t" + snp_2 + "\n");

                            }

                        }

                        // Closed explicitly inside the try-with-resources; the automatic second
                        // close has no effect on a FileWriter.
                        fam_ped.close();
                        fam_snp.close();
                        fam_basic.close();
                        }

                        //写入文件----------
                    }

                    //step4:生成家系基因型数据

                    //step5:生成病例对照基因型数据
                    if (case_count != 0 && control_count != 0) {

                        // Runs only when both counts are non-zero; cases and controls share one
                        // .cc.ped file.
                        try (FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"))) {

                        // Cases use the same builder as families, with num_affect fixed at 1.
                        LinkedList<LinkedList<_Fam_record>> family_data_all_case = family.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par_bd, !ComputeModel_GRR ? null : grr_p.get(m), !ComputeModel_GRR ? null : grr_f0.get(m), grr_random_probability_table, 1, beta_pow);

                        System.out.println("case:\t" + family_data_all_case.size());

                        for (int cc = 0; cc < family_data_all_case.size(); cc++) {

                            LinkedList<Integer> affect_list = new LinkedList<>();

                            // The scan starts at index 6, so the first six members of a family are
                            // never picked.
                            for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                // Status 2 marks a case candidate; the control loop below takes
                                // any other status.
                                if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                    affect_list.add(int_tmp);
                                }
                            }

                            // A family with no candidate writes no line, so the file can hold
                            // fewer case rows than case_count.
                            if (affect_list.size() != 0) {

                                // Picks a uniform index into the candidates. Example: 3 candidates
                                // and Math.random() 0.7 give (int) 2.1 = 2, the third candidate.
                                int random_int = (int) (Math.random() * affect_list.size());

                                int id = affect_list.get(random_int);

                                // The father and mother columns are written as 0 rather than the
                                // record's ids.
                                String str_bs = family_data_all_case.get(cc).get(id).Famid + "\t" + family_data_all_case.get(cc).get(id).Indid + "\t"
                                        + "0" + "\t" + "0" + "\t" + family_data_all_case.get(cc).get(id).sex + "\t" + family_data_all_case.get(cc).get(id).Affection_status;

                                String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                String snp_2 = family_data_all_case.get(cc).get(id).snp_2;

                                //SNP 变换----------
                                String[] snp_1_ = tm.split_java7(snp_1);
                                String[] snp_2_ = tm.split_java7(snp_2);

                                String snp_1_2 = "";

                                for (int w = 1; w < snp_1_.length; w++) {
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }

                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);

                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");

                                //SNP 变换----------
                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");

                            }

                        }

                        // Controls come from the other builder, which takes no num_affect.
                        LinkedList<LinkedList<_Fam_record>> family_data_all_control = family.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, all_site_content.size(), chr_pro, FilePathName, ComputeModel_GRR, par_bd, !ComputeModel_GRR ? null : grr_p.get(m), !ComputeModel_GRR ? null : grr_f0.get(m), grr_random_probability_table, beta_pow);

                        System.out.println("control:\t" + family_data_all_control.size());

                        for (int cc = 0; cc < family_data_all_control.size(); cc++) {

                            LinkedList<Integer> affect_list = new LinkedList<>();

                            for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                    affect_list.add(int_tmp);
                                }
                            }

                            if (affect_list.size() != 0) {

                                int random_int = (int) (Math.random() * affect_list.size());

                                int id = affect_list.get(random_int);

                                // Control family ids are shifted by the number of case families.
                                // Example: 50 case families and a control Famid of 3 give 53.
                                String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t" + family_data_all_control.get(cc).get(id).Indid + "\t"
                                        + "0" + "\t" + "0" + "\t" + family_data_all_control.get(cc).get(id).sex + "\t" + family_data_all_control.get(cc).get(id).Affection_status;

                                String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                String snp_2 = family_data_all_control.get(cc).get(id).snp_2;

                                //SNP 变换----------
                                String[] snp_1_ = tm.split_java7(snp_1);
                                String[] snp_2_ = tm.split_java7(snp_2);

                                String snp_1_2 = "";

                                for (int w = 1; w < snp_1_.length; w++) {
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }

                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);

                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");

                                //SNP 变换----------
                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");

                            }

                        }

                        fam_ped.close();
                        }
                    }
                    //step5:生成病例对照基因型数据

                } catch (IOException ex) {
                    // Unlike steps 1 to 3, an IOException here is logged and not rethrown, so the
                    // batch still gets its timing line and the loop continues.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                long end_time = System.currentTimeMillis();
                // Elapsed wall-clock milliseconds for this batch, steps 1 to 5 included.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");

                fw_runTime.flush();

            }

            long total_endTime = System.currentTimeMillis();
            // Average batch time in ms, rounded HALF_UP to 2 places. Example: 1005 ms total over 2
            // batches gives 502.50. A batch_times of 0 throws ArithmeticException.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // The selected-site average uses 2 decimal places and the all-site average uses 5.
            // Example: 7 selected sites over 2 batches give 3.50.
            fw_site_count.append("\naverage_select_site\t" + new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\taverage_all_site\t" + new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP) + "\n");
            fw_site_count.close();
            // Prints the end timestamp in epoch milliseconds and the elapsed time for this pass.
            System.out.println("total end time:\t" + total_endTime + "\n" + "costTime : " + (total_endTime - total_startTime));
        }

        System.out.println("end at " + filePath);
    }
}
