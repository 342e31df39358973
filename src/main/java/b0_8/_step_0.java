/*
 * Drives a simulation run: for each entry in rec it builds or reuses sampled genome data, selects
 * sites, derives either beta-based probabilities or a GRR random probability table, then builds
 * family and case/control records and writes them as tab-separated .ped and .cc.ped files. The
 * work for each rec entry is repeated batch_times times. When seed is non-null, sampling and site
 * selection are done once per entry before the batch loop and every batch reuses those results.
 * Otherwise each batch redoes them under its own batch-suffixed file name. _step_1 and
 * _genome_deal_function prepare the data, _step_2 selects sites and probabilities, _step_3
 * computes beta results and _step_4 builds the families, each fed the previous step's output.
 * Per-batch timings and site counts are appended to files beside the output directory, and
 * averages are written at the end of each entry.
 */
package b0_8;

import _tools.tm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no fields; all state lives in locals of main, so calls share nothing except the files they
 * write.
 */
class _step_0 {

    /**
     * site_list, b_list, pieces and len are read at the same index m as rec, so each must have at
     * least rec.size() entries. A null seed makes every batch resample; any other value fixes one
     * sample per rec entry.
     */
    void main(String gPath, String b36Path,
            int batch_times,
            StringBuilder sb,
            String pop_list,
            String s_list,
            BigDecimal maf_value,
            ArrayList<String> site_list,
            ArrayList<ArrayList<BigDecimal>> b_list,
            BigDecimal par,
            boolean ComputeModel_GRR,
            BigDecimal grr_p,
            BigDecimal grr_f0,
            ArrayList<Integer> pieces,
            ArrayList<Integer> len,
            ArrayList<String> rec,
            int family_count,
            int case_count,
            int control_count,
            int num_affect,
            String seed,
            Integer prop,
            String beta_pow,
            BigDecimal pre,
            boolean debug) throws IOException {

        // pop_list must hold at least two space-separated tokens, or the split index 1 throws.
        // Example: pop_list "A B", s_list "3" and maf 0.05 give "popA_Bs3maf0.05_" followed by the
        // run time to the second.
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1]
                + "s" + s_list
                + "maf" + maf_value
                + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // Creates the run directory that the parameter file and every per-entry output file below
        // are written into.
        new File(FileRoot).mkdir();
        // The caller-built parameter text in sb is saved once per run as _.parameter inside the
        // directory, before any rec entry is processed.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // Keeps the caller's GRR choice, because ComputeModel_GRR itself is overwritten with true
        // whenever more than 10 sites are selected and must be restored before each new decision.
        final boolean ComputeModel_GRR_given = ComputeModel_GRR;
        for (int m = 0; m < rec.size(); m++) {
            // Both files sit next to the FileRoot directory, not inside it. They are opened
            // in append mode, so each pass over rec adds to what the previous pass wrote.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // The timer and both counters are per rec entry; they feed the totals and averages
            // written after the batch loop.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0;
            int site_all_count = 0;

            // Reads chr<rec entry> under b36Path; the result becomes chr_pro for entries without a
            // dot and is the list handed to deal_map_file_2.
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator")
                    + "chr" + rec.get(m), rec.get(m), debug);
            // Base name for this entry's outputs inside FileRoot; each batch appends "batch<n>" to
            // it, while the seeded precomputation writes under this name with no batch suffix.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator")
                    + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1]
                    + "s" + s_list
                    + "maf" + maf_value
                    + "pieces" + pieces.get(m) + "len" + len.get(m)
                    + "chr" + rec.get(m);

            // Seeded-mode results, filled once below and handed to every batch of this entry; in
            // unseeded mode they stay null.
            ArrayList<byte[]> genomeContent = null;
            String[] genomePositionContent = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null;
            HashMap genomePos_startEnd_index = null;

            ArrayList<byte[]> genomeTranspose = null;
            ArrayList<_site_> genomeSelectSiteInfo = null;
            ArrayList<BigDecimal> selectB_list_2 = null;
            ArrayList<_index_freq> selectP_nij = null;
            HashMap selectP_ijk_n = null;

            ArrayList<BigDecimal> genome_grr_random_probability_table = null;

            // With a seed, sampling, position splitting, site selection and the map file are done
            // once here, so all batches of this entry share the same sample and the same selected
            // sites.
            if (seed != null) {
                System.out.println("**********\t Start with seed number not null \t*********");
                try {
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list,
                            s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m),
                            seed, prop, debug);

                    // The .position file read here is the one build_sample_data just wrote under
                    // FilePath, so the build call must come first.
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    // The first element of genomeContent, as text, is passed in with the piece
                    // count; the resulting piece list feeds locate_genome_position_piecse to get
                    // the start/end index map.
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath,
                            genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);
                    _step_2 step2 = new _step_2();

                    // selectSiteInfo is filled as a side effect of deal_site_parameter_3, so it is
                    // read from the same step2 instance right after the call.
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    genomeSelectSiteInfo = step2.selectSiteInfo;
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);

                    // 判斷位點的大小，是否採用GRR
                    ComputeModel_GRR = ComputeModel_GRR_given;
                    // Example: 12 selected sites force GRR even when the caller passed false; 10
                    // or fewer keep the caller's choice.
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 ["
                                + selectSiteList.size() + "]\t**********");
                        // ComputeModel_GRR is reset to the caller's value for each rec entry and
                        // batch, then set to true here or below when more than 10 sites are selected.
                        ComputeModel_GRR = true;
                    }

                    // The non-GRR path needs beta values picked for the selected sites plus the
                    // p_nij list and its map form; the GRR path needs only a random probability
                    // table sized by the selected site count.
                    if (!ComputeModel_GRR/* is false*/) {
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);

                    } else {
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                } catch (InterruptedException ex) {
                    // An interrupt is only logged, so any seeded results not yet assigned stay
                    // null and the batches still run with them.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (debug) {
                    System.out.println("\n\n**********\t seed not null info\t*********");
                    System.out.println("genomeContent.size()\t" + genomeContent.size());
                    System.out.println("genomePositionContent.length\t" + genomePositionContent.length);
                    System.out.println("genomePosPiecseList\t" + genomePosPiecseList);
                    System.out.println("genomePos_startEnd_index\t" + genomePos_startEnd_index);
                    System.out.println("site_list.get(m)\t" + site_list.get(m));
                    System.out.println("selectSiteList\t" + selectSiteList);
                    System.out.println("genomeSelectSiteInfo.size()\t" + genomeSelectSiteInfo.size());
                    System.out.println("ComputeModel_GRR\t" + ComputeModel_GRR);
                    System.out.println("selectP_nij\t" + selectP_nij);
                    System.out.println("selectP_ijk_n\t" + selectP_ijk_n);
                    System.out.println("genome_grr_random_probability_table\t" + genome_grr_random_probability_table);
                    System.out.println("**********\t seed not null info\t*********\n\n");
                }

                System.out.println("**********\t seed not null end\t*********");
            }

            // Each batch is timed on its own; its elapsed milliseconds are appended to the
            // run_time file at the end of the iteration, even when the batch is skipped for
            // missing positions.
            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();

                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);
                // Example: a FilePath ending in "chr1" with n equal to 2 gives a batch base name
                // ending in "chr1batch2".
                String FilePathName = FilePath + "batch" + n;

                _step_1 step1 = new _step_1();

                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;

                // step_1 simulation
                //<editor-fold defaultstate="collapsed" desc=" step 1 Describe data ">
                try {
                    // Unseeded batches sample afresh into their own batch-named files; seeded
                    // batches reuse the shared genomeContent list itself.
                    if (seed == null) {
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list,
                                maf_value, pieces.get(m), len.get(m),
                                FilePathName, rec.get(m),
                                seed, prop, debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                //</editor-fold>
                _genome_deal_function genomeDealer = new _genome_deal_function();
                if (seed == null) {
                    pos_content = genomeDealer.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position array skips steps 2 to 4 for this batch; the batch time is still
                // recorded below.
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {

                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces.toString());
                    }
                    if (seed == null) {
                        pos_piecse_list = genomeDealer.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = genomeDealer.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }

                    // An entry with no dot uses the per-piece frequencies read from the chromosome
                    // file. An entry containing a dot is parsed as a decimal and becomes a single
                    // piece "1" whose freq is that value times 100; for example "0.25" gives a
                    // freq of 25.00.
                    if (!rec.get(m).contains(".")) {
                        chr_pro = ChrPiecsePro;
                    } else {
                        chr_pro = new ArrayList<>();
                        _index_freq idFreq = new _index_freq();
                        idFreq.index = "1";
                        idFreq.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(idFreq);
                    }

                    //<editor-fold defaultstate="collapsed" desc=" step 2   Initial functions ">
                    _step_2 step2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;
                    try {
                        // function 1 : deal_site_parameter                    
                        if (seed == null) {

                            // In unseeded mode the site selection and its selectSiteInfo side
                            // result are recomputed for this batch's own sample and positions.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        // In debug mode, the positions, piece list, start/end map and selected
                        // sites of this batch are dumped to a .genome_position_piecse file.
                        if (debug) {
                            FileWriter fw = new FileWriter(new File(FilePathName + ".genome_position_piecse"));
                            fw.append("pos_content\n");
                            for (String _tmp : pos_content) {
                                fw.append(_tmp + "\t");
                            }
                            fw.append("\n");
                            fw.append("pos_piecse_list\n" + pos_piecse_list + "\n");
                            fw.append("pos_startEnd_index\n" + pos_startEnd_index + "\n");
                            fw.append("site_list_int\n" + site_list_int + "\n");
                            fw.close();
                        }
                        // function 2 : deal_map_file_2                  
                        if (seed == null) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);  // 生成 map 文件
                        }

                        // function  : save select site and all site numbers
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        // Flushed after every batch, so the counts reach disk even if a later step
                        // stops the program.
                        fw_site_count.append("batch_times\t" + n + "\tselected_site\t" + site_list_int.size() + "\tall_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();

                        // 判斷位點的大小，是否採用GRR
                        ComputeModel_GRR = ComputeModel_GRR_given;
                        // Same rule as in the seeded block: more than 10 selected sites force GRR,
                        // decided again for every batch from the caller's setting.
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 ["
                                    + site_list_int.size() + "]\t**********");
                            ComputeModel_GRR = true;
                        }

                        // Seeded batches take the precomputed lists; both decisions start from the
                        // caller's setting and use the same selected site count, so the mode here
                        // matches the one chosen before the loop.
                        if (!ComputeModel_GRR/* is false*/) {
                            if (seed == null) {
                                // function 3 : deal_beta_vale_list                    
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));

                                // function 5 : compute_p_nij
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size(), debug);
                                // function 6 : from_ArrayList_to_HashMap                    
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else/* ==is true*/ {
                            if (seed == null) {
                                // function 7 : build_grr_random_probability_table                    
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }

                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        // IOExceptions during site and probability setup are logged and rethrown,
                        // which ends main for all remaining batches and entries.
                        throw ex;
                    }
                    //</editor-fold>

                    //<editor-fold defaultstate="collapsed" desc=" step 3   Compute beta function ">
                    _step_3 step3 = new _step_3();
                    // Stays empty in GRR mode; in beta mode it maps each result index to its freq
                    // and is what step 4 receives as p_ijk_n_x.
                    HashMap p_ijk_n_x = new HashMap();
                    try {
                        // function 8 : compute beta
                        if (!ComputeModel_GRR/* is false*/) {
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2,
                                    new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"),
                                    beta_pow, pre);
                            // An empty result stops the whole JVM with status 1, so no later
                            // batch, entry, total time or average is written.
                            if (result1.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);

                            } else {
                                // If a later result has the same index as an earlier one, it
                                // overwrites the earlier value in the map.
                                for (int x = 0; x < result1.size(); x++) {
                                    p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                    //</editor-fold>

                    //<editor-fold defaultstate="collapsed" desc=" step 4   Build family data 7----12 affection = true  ">
                    _step_4 step4 = new _step_4();

                    try {
                        // function 10 : build_family_7_12_affetcion_true
                        if (family_count != 0) {

                            System.out.print("family_data_all\tstart\t...");

                            // grr_p and grr_f0 are passed only in GRR mode and replaced by null
                            // otherwise; num_affect comes from the caller here, while the case
                            // build below passes 1.
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int,
                                    pos_content, p_ijk_n_x, site_content,
                                    pos_content.length,
                                    chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                                    grr_random_probability_table,
                                    num_affect, beta_pow,
                                    debug);

                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());

                            // Writes every member of every family, one line each: six ID and
                            // status columns, then the site genotype columns.
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                            + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t"
                                            + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    // Token 0 of each split is skipped. From token 1 on, the two
                                    // strings are interleaved so each site yields two
                                    // tab-separated columns, and snp_2 must split into at least as
                                    // many tokens as snp_1.
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab; with fewer than two tokens the
                                    // string is empty and substring(0, -1) throws
                                    // StringIndexOutOfBoundsException.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // Order matters: 1 becomes 2 first, then 0 becomes 1, while
                                    // reversed every 0 would end as 2. Example: "0\t1\t1\t1"
                                    // becomes "0\t2\t2\t2" and then "1\t2\t2\t2". Replacement
                                    // works per character, so digits inside longer tokens change
                                    // too.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                        }

                        //</editor-fold>
                        //<editor-fold defaultstate="collapsed" desc=" sample cc ped file ">
                        if ((case_count != 0) && (control_count != 0)) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));

                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            System.out.print("case\tstart\t...");
                            // Cases reuse the affected-family builder, asked for case_count
                            // families with its num_affect argument fixed at 1.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int,
                                    pos_content, p_ijk_n_x, site_content,
                                    pos_content.length,
                                    chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                                    grr_random_probability_table,
                                    1, beta_pow,
                                    debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());
                            // From each case family, one member at index 6 or later whose
                            // Affection_status is 2 is drawn at random; the first six members are
                            // never candidates.
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                // A family with no such member contributes no line, so the file
                                // can hold fewer case rows than families built.
                                if (affect_list.size() != 0) {
                                    // Math.random() is in [0,1), so the cast floors to an index
                                    // from 0 to size minus 1; for example 3 candidates and 0.7
                                    // give 2.1, which is index 2.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Father and mother columns are fixed at 0, so each written
                                    // case stands alone rather than linking to other rows.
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

                            System.out.print("control\tstart\t...");
                            // Controls come from the non-affected builder, which takes pos_content
                            // after the site count rather than before it and has no num_affect
                            // argument.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int,
                                    p_ijk_n_x, site_content,
                                    pos_content.length,
                                    pos_content,
                                    chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                            grr_random_probability_table, beta_pow,
                                    debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());
                            // Same random draw as for cases, but the candidates are members at
                            // index 6 or later whose Affection_status is anything other than 2.
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // The family ID combines the case list size with the control's
                                    // Famid through +, so it depends on how many case families
                                    // were built; the rest of the line matches the case rows.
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
                            // Cases and controls share this one writer, so all case rows come
                            // first and the control rows follow in the same file.
                            fam_ped.close();
                        }
                        //</editor-fold>
                    } catch (IOException ex) {
                        // IOExceptions while building or writing the family files are only logged,
                        // so the batch still records its time and the loop goes on.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }

            long total_endTime = System.currentTimeMillis();
            // The total also covers the seeded setup done before the loop. The average is total
            // milliseconds over batch_times, rounded half up to 2 places; for example 1234 ms over
            // 3 batches gives 411.33. A batch_times of 0 makes the divide throw
            // ArithmeticException.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t"
                    + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime))
                            .divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();

            // Average selected sites keep 2 decimal places and average all sites keep 5. Both sums
            // are divided by batch_times, which also counts batches skipped for missing positions
            // even though those added nothing to the sums.
            fw_site_count.append("\naverage_select_site\t" + (new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP))
                    + "\taverage_all_site\t" + (new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)) + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
    }

    /**
     * Reads a tab-separated file into a map from the first column to the second, ignoring any
     * further columns. A later line with the same key replaces the earlier value, and a line with
     * no tab, including an empty line, throws ArrayIndexOutOfBoundsException on tmp[1].
     */
    private HashMap buildMap(String filePath) throws FileNotFoundException {
        HashMap map = new HashMap();
        Scanner sc = new Scanner(new File(filePath));
        while (sc.hasNextLine()) {
            String[] tmp = sc.nextLine().split("\t");
            map.put(tmp[0], tmp[1]);

        }
        sc.close();
        return map;
    }

}
