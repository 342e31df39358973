/*
 * Runs a simulation for each entry of rec. It gathers genome sample data and position pieces,
 * selects sites and chooses between the beta-based model and GRR mode, then for each of
 * batch_times batches samples families and case/control individuals and writes them as
 * tab-separated .ped rows. Work is chained through _step_1 to _step_4 and _genome_deal_function,
 * and each result (sample bytes, position pieces, selected sites, probability tables) feeds the
 * next call in a fixed order. When seed is non-null this preparation runs once per rec entry and
 * every batch reuses it; otherwise each batch rebuilds it under its own batch file prefix. Run
 * times and site counts go to .run_time and .site_count files beside the timestamped run
 * directory, which holds the parameter dump and the per-entry outputs.
 */
package b0_9_5;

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
 * Keeps no fields, so each main call depends only on its arguments and the files it reads.
 */
class _step_0 {

    /**
     * Nothing is returned: all results are files in and beside the run directory plus console
     * lines, and an interruption in the build steps surfaces as IOException.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list,
            String s_list, BigDecimal maf_value, ArrayList<String> site_list,
            ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR,
            BigDecimal grr_p, BigDecimal grr_f0,
            String grrMaf, ArrayList<Integer> pieces, ArrayList<Integer> len,
            ArrayList<String> rec, int family_count, int case_count, int control_count, int num_affect,
            String seed, Integer prop, String beta_pow, BigDecimal pre, boolean debug) throws IOException {
        // The run name joins the first two space-separated tokens of pop_list with '_', then
        // s_list, maf_value and a timestamp to the second; e.g. pop_list "A B", s_list "3" and maf
        // 0.05 give popA_Bs3maf0.05_ followed by the time. pop_list needs at least two tokens or
        // the split indexing throws.
        String FileRoot = "pop" + pop_list.split(" ")[0] + '_' + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // The run directory has to exist before the parameter file and the per-entry outputs under
        // FilePath can be written into it.
        new File(FileRoot).mkdir();
        // The contents of sb are copied unchanged into _.parameter inside the run directory.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // Keeps the caller's GRR choice, because ComputeModel_GRR is forced to true below when
        // more than ten sites are selected and has to be restored afterwards.
        boolean requested_GRR = ComputeModel_GRR;
        // Each rec entry is handled on its own; pieces, len, site_list and b_list are read at the
        // same index m, so they must have at least as many entries as rec.
        for (int m = 0; m < rec.size(); m++) {
            ComputeModel_GRR = requested_GRR;
            // Both files sit beside the run directory, not inside it. They are opened in append
            // mode, so each entry of rec adds its figures to those of the entries before it.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // Total time starts before the chromosome piece table and any seed preparation, so
            // those costs count toward total_time and average_time.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0, site_all_count = 0;
            // The piece proportions come from file chr followed by the entry under b36Path; they
            // feed the map file and, unless the entry holds a '.', the chr_pro passed to family
            // sampling.
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator") + "chr" + rec.get(m), rec.get(m), debug);

            // Per-entry output prefix inside the run directory, extending the run name with
            // pieces, len and the rec entry; batches append batchN to it.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + '_' + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);

            // These hold the once-per-entry results of the seed path; they stay null when seed is
            // null and are only read in the seed branches of the batch loop.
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
            /**
             * 根据seed的情况，如果seed不为空，那就先把这部分的数据事先准备好
             */
            if (null != seed) {
                System.out.println("**********\t Start with seed number not null \t*********");
                try {
                    // Sample data is built once with the batch-free FilePath prefix, so in seed
                    // mode the .position file and the map file belong to FilePath rather than to
                    // any batch.
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m), seed, prop, debug);
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    // The first row of the sample data, as text, and the pieces count drive how
                    // the position list is split; the pieces are then turned into a start/end
                    // index map used by site selection.
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);
                    _step_2 step2 = new _step_2();
                    // deal_site_parameter_3 returns the selected sites and leaves their details in
                    // the selectSiteInfo field, which has to be read from the same step2 instance
                    // right after the call.
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    genomeSelectSiteInfo = step2.selectSiteInfo;
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);
                    // The GRR decision is made here once and kept for every batch, since the batch
                    // loop only resets the flag when seed is null.
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + selectSiteList.size() + "]\t**********");
                        // GRR mode is reset to the requested one for each entry of rec.
                        ComputeModel_GRR = true;
                    }

                    // Beta mode needs the beta values for the selected sites from this entry of
                    // b_list plus the p_nij list and its map form; GRR mode needs only a
                    // probability table sized by the site count.
                    if (ComputeModel_GRR == false) {
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                    } else {
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                } catch (InterruptedException ex) {
                    // An interruption from the build steps is logged and rethrown as IOException,
                    // which ends the whole run.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw new IOException(ex);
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

            // Each batch writes under FilePath plus batchN and logs its elapsed milliseconds, even
            // when an empty position file makes it skip sampling.
            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                // Without a seed every batch starts from the caller's GRR choice, so a switch
                // forced by a large site count in one batch does not carry over to the next.
                if (null == seed) {
                    ComputeModel_GRR = requested_GRR;
                }

                /**
                 * step 1, read genotype file to byte array list, build sample
                 */
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);
                String FilePathName = FilePath + "batch" + n;

                _step_1 step1 = new _step_1();

                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;
                try {
                    // Without a seed every batch draws fresh sample data under its own prefix;
                    // with one, all batches share the prepared data.
                    if (null == seed) {
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop, debug);

                    } else {
                        all_data = genomeContent;
                    }

                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw new IOException(ex);
                }
                _genome_deal_function genomeDeal = new _genome_deal_function();
                if (null == seed) {
                    pos_content = genomeDeal.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }

                /**
                 * while pos_content is null, give up this batch program, and go
                 * ahead
                 */
                if (pos_content == null) {
                    // A null position list skips sampling for this batch only; the batch still
                    // gets a run-time line but adds nothing to the site counts, while the averages
                    // still divide by batch_times.
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces);
                    }
                    if (null == seed) {
                        pos_piecse_list = genomeDeal.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = genomeDeal.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;

                    }

                    // An entry holding a '.' is read as a decimal and becomes a single piece with
                    // index "1" and its value times 100, e.g. "0.25" becomes frequency 25.00;
                    // other entries use the pieces read from the chromosome file.
                    if (rec.get(m).contains(".")) {
                        chr_pro = new ArrayList<_index_freq>();
                        _index_freq freqEntry = new _index_freq();
                        freqEntry.index = "1";
                        freqEntry.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(freqEntry);
                    } else {
                        chr_pro = ChrPiecsePro;
                    }

                    /**
                     * ** select SNP site for correcting model
                     */
                    _step_2 step2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;

                    try {
                        if (null == seed) {
                            // The same selection as in the seed preparation, but on this batch's
                            // data and prefix; the site details again come from the selectSiteInfo
                            // field of this step2.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }

                        // In debug mode the positions, pieces, index map and selected sites are
                        // dumped to a .genome_position_piecse file for the batch.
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

                        /**
                         * build map file
                         */
                        if (null == seed) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            // The map file is built per batch only without a seed; in seed mode it
                            // was written once under FilePath.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }
                        // Counts are summed across the batches of this entry for the averages
                        // written after the loop, and each batch also gets its own .site_count
                        // line, flushed at once so it is kept if a later step exits.
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        fw_site_count.append("batch_times\t" + n + "\t" + "selected_site\t" + site_list_int.size() + "\t" + "all_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();

                        // More than ten selected sites, e.g. eleven, force GRR mode; ten or fewer
                        // keep the mode in effect.
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + site_list_int.size() + "]\t**********");
                            // Without a seed the mode is reset to the requested one for each
                            // batch, so this holds for this batch only.
                            ComputeModel_GRR = true;
                        }
                        /**
                         * build beta value list
                         *
                         */
                        if (ComputeModel_GRR == false) {
                            // Without a seed the beta inputs are computed for this batch; with
                            // one, the prepared values are reused, and they fit because the seed
                            // branch made the same GRR decision from the same site list.
                            if (null == seed) {
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size(), debug);
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }

                        } else {
                            if (null == seed) {
                                // Without a seed the GRR table is sized from this batch's selected
                                // site details.
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    /**
                     * step 3, computing beta; step 4, sampling family data
                     */
                    _step_3 step3 = new _step_3();
                    // Holds the beta results keyed by index; it stays empty in GRR mode and is
                    // passed to the sampler either way.
                    HashMap p_ijk_n_x = new HashMap();
                    try {
                        if (!ComputeModel_GRR) {
                            // The bounds 20 and -20 and the values 0.5 and 0.05 are fixed here,
                            // while beta_pow and pre come from the caller.
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);
                            // An empty result ends the whole JVM with status 1, so no later batch
                            // or rec entry runs.
                            if (result1.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);
                            } else {
                                // Each result's index becomes a key mapped to its freq; a repeated
                                // index keeps the later freq.
                                for (int x = 0; x < result1.size(); x++) {
                                    p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                    /**
                     * sampling Family based on beta values by loopying
                     */
                    _step_4 step4 = new _step_4();
                    try {
                        // Families are sampled only when family_count is non-zero; grr_p and
                        // grr_f0 are passed only in GRR mode and null otherwise.
                        if (family_count != 0) {
                            System.out.print("family_data_all\t" + "start" + "\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, ComputeModel_GRR == true ? grr_p : null, ComputeModel_GRR == true ? grr_f0 : null, grrMaf, grr_random_probability_table, num_affect, beta_pow, debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());

                            // Each member of each family becomes one row: family, individual,
                            // father and mother IDs, sex and affection status, then the genotype
                            // columns.
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    String str_bs = family_data_all.get(x).get(y).Famid
                                            + "\t" + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id
                                            + "\t" + family_data_all.get(x).get(y).Mother_id
                                            + "\t" + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status;

                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    // Both strings are split with tm.split_java7 and token 0 is
                                    // skipped, so the genotype columns start at token 1 and the
                                    // two strings are paired position by position; snp_2 needs at
                                    // least as many tokens as snp_1.
                                    String[] snp_1_ = tm.split_java7(snp_1), snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";

                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab; with no token after token 0 the
                                    // string is empty and substring throws.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // The order of the two replaces matters: alleles 0 and 1
                                    // become 1 and 2, e.g. 0 and 1 turn into 0 and 2, then 1 and
                                    // 2; replacing 0 first would turn every 0 into 1 and then into
                                    // 2.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                        }

                        /**
                         * * control case generation
                         *
                         */
                        if (case_count != 0 && control_count != 0) {
                            // Cases and controls both go to one .cc.ped file and are generated
                            // only when both counts are non-zero; with either at zero no such file
                            // is written.
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            System.out.print("case\t" + "start" + "\t...");

                            // Cases use the same builder as families but with 1 in place of
                            // num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, ComputeModel_GRR == true ? grr_p : null, ComputeModel_GRR == true ? grr_f0 : null, grrMaf, grr_random_probability_table, 1, beta_pow, debug);
                            System.out.println("\t...\tend");

                            System.out.println("case:\t" + family_data_all_case.size());
                            String str_bs = null;
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                // Only members from position 6 onward are candidates; one with
                                // affection status 2 is picked at random, and a family with none
                                // is left out, so fewer case rows than case_count can be written.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() == 0) {
                                    continue;
                                }
                                // Math.random() is below 1, so the cast gives an index from 0 to
                                // size minus 1, e.g. 0 to 2 for three candidates.
                                int random_int = (int) (Math.random() * affect_list.size());
                                int id = affect_list.get(random_int);
                                // Father and mother columns are written as 0 instead of the
                                // member's parent IDs.
                                str_bs = new StringBuilder().append(family_data_all_case.get(cc).get(id).Famid).append("\t").
                                        append(family_data_all_case.get(cc).get(id).Indid).append("\t").
                                        append("0").append("\t").append("0").append("\t").
                                        append(family_data_all_case.get(cc).get(id).sex).append("\t").
                                        append(family_data_all_case.get(cc).get(id).Affection_status).toString();
                                String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                String snp_2 = family_data_all_case.get(cc).get(id).snp_2;
                                String[] snp_1_ = tm.split_java7(snp_1), snp_2_ = tm.split_java7(snp_2);
                                String snp_1_2 = "";

                                for (int w = 1; w < snp_1_.length; w++) {
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }
                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");

                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");

                            }

                            System.out.print("control\t" + "start" + "\t...");
                            // Controls come from a separate builder whose arguments differ from
                            // the case builder: the position count comes before pos_content and
                            // there is no affection count.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, ComputeModel_GRR == true ? grr_p : null, ComputeModel_GRR == true ? grr_f0 : null, grrMaf, grr_random_probability_table, beta_pow, debug);
                            System.out.println("\t...\tend");

                            System.out.println("control:\t" + family_data_all_control.size());

                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                // Controls mirror the case pick but take members from position 6
                                // onward whose status is anything other than 2.
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {

                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() == 0) {
                                    continue;
                                }
                                int random_int = (int) (Math.random() * affect_list.size());
                                int id = affect_list.get(random_int);

                                // The control's Famid is combined with the number of case families
                                // through +, so the written ID is not the raw Famid; whether that
                                // is a sum or string joining depends on Famid's type.
                                str_bs = new StringBuilder().append(family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid).append("\t").
                                        append(family_data_all_control.get(cc).get(id).Indid).append("\t").
                                        append("0").append("\t").append("0").append("\t").
                                        append(family_data_all_control.get(cc).get(id).sex).append("\t").
                                        append(family_data_all_control.get(cc).get(id).Affection_status).toString();
                                String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                String snp_2 = family_data_all_control.get(cc).get(id).snp_2;
                                String[] snp_1_ = tm.split_java7(snp_1), snp_2_ = tm.split_java7(snp_2);
                                String snp_1_2 = "";

                                for (int w = 1; w < snp_1_.length; w++) {
                                    snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                }
                                snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                snp_1_2 = snp_1_2.replace("1", "2");
                                snp_1_2 = snp_1_2.replace("0", "1");

                                fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                            }
                            fam_ped.close();

                        }
                    } catch (IOException ex) {
                        // Write failures during sampling are only logged; the batch still records
                        // its time and the loop goes on.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                // Each batch's line is flushed at once so its timing is kept even if a later batch
                // ends the process.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }
            long total_endTime = System.currentTimeMillis();
            // The average divides total milliseconds by batch_times to two places, rounding half
            // up, e.g. 1000 ms over 3 batches gives 333.33; a batch_times of 0 makes the
            // BigDecimal division throw.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + (new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime))).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // Site averages use the same divisor, the selected count to two places and the
            // all-site count to five, e.g. 25 selected sites over 4 batches give 6.25.
            fw_site_count.append("\naverage_select_site\t" + (new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)) + "\taverage_all_site\t" + (new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)) + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));

        }
    }

    /**
     * Reads a tab-separated file into a map from column 1 to column 2, ignoring further columns; a
     * later line with the same key replaces the earlier value, and a line without a tab makes
     * tmp[1] throw.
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
