/*
 * Runs a genetic data simulation for each entry of rec and writes its output under a new directory
 * whose name is built from the population, s_list, maf and a timestamp. Each batch produces or
 * reuses genome data and position content, then selects sites. It then chooses between a
 * beta-estimation model and a GRR model and writes family and case-control PED files. With a seed,
 * the genome, positions, selected sites and model tables are built once per chromosome and shared
 * by every batch; without one, each batch rebuilds them under its own file prefix. Per-batch run
 * times and site counts are appended to two log files beside the output directory. buildMap turns
 * a tab-separated file into a key/value map.
 */
package b0_9;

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
 * Holds no fields, so all state lives in main's locals and in the step objects it creates per
 * chromosome or per batch.
 */
class _step_0 {

    /**
     * Lists pieces, len, rec, site_list and b_list are read at index m, so each must hold at least
     * rec.size() entries. pop_list must contain at least two space-separated tokens, or the split
     * index throws ArrayIndexOutOfBoundsException. A batch_times of zero reaches the BigDecimal
     * divisions at the end and throws ArithmeticException.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_value, ArrayList<String> site_list, ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec, int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre, boolean debug) throws IOException {

        //Fill in with parameter
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // The boolean from mkdir is not checked; if the directory does not exist afterwards, the
        // FileWriter below throws FileNotFoundException.
        new File(FileRoot).mkdir();
        // Stores the caller's parameter text in "_.parameter" inside the run directory, joined
        // with the platform file separator.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();

        //START WITH CHROMOSOME
        boolean requested_GRR = ComputeModel_GRR;
        // One pass per rec entry; all files for that entry share the FilePath prefix built below.
        for (int m = 0; m < rec.size(); m++) {
            // Restores the caller's choice, because a previous chromosome may have forced GRR mode
            // when it selected more than 10 sites.
            ComputeModel_GRR = requested_GRR;
            // These two files sit next to FileRoot rather than inside it. They are opened in
            // append mode.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            // Records one line per batch plus a closing average line for this chromosome.
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // The total time starts before the seeded setup, so setup time is included in
            // total_time but not in any single batch time.
            long total_startTime = System.currentTimeMillis();
            // Summed over batches and divided by batch_times when the chromosome finishes.
            int site_select_count = 0; //record select site count for statis.
            int site_all_count = 0;

            //START: define variable for seed not null
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator") + "chr" + rec.get(m), rec.get(m), debug);
            // For example, pop_list "A 100", s_list "5", maf 0.05, pieces 10, len 1000 and rec "1"
            // give FileRoot/popA_100s5maf0.05pieces10len1000chr1.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);
            // These locals are assigned only in the seed branch below; the batch loop reads them
            // only when seed is not null, and otherwise they stay null.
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
            //end
            if (seed != null) {
                System.out.println("**********\t Start with seed number not null \t*********");
                try {
                    // Uses FilePath without a batch suffix, so the seeded genome and its position
                    // file are written once per chromosome and reused by every batch.
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m), seed, prop, debug);
                    //read in genome position file
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    //ended
                    //split genome position file piecse list
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    //ended
                    //locate the end index of piecses
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);
                    //ended
                    //site select
                    _step_2 step2 = new _step_2();
                    // Returns the selected site indexes and, as a side effect, fills
                    // step2.selectSiteInfo, so the next line must read it from this same step2
                    // instance.
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    genomeSelectSiteInfo = step2.selectSiteInfo;
                    //ended
                    //write down map file
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);
                    //ended
                    //if selected site over than 10, then change to GRR model
                    if (selectSiteList.size() > 10) {
                        // Once set here, the flag stays true for all batches of this chromosome,
                        // because the batch loop resets it only when seed is null.
                        System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + selectSiteList.size() + "]\t**********");
                        ComputeModel_GRR = true;
                    }
                    //ended
                    //for seed not null, this step must move outside the batches
                    if (!ComputeModel_GRR) {
                        //ajust beta value
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        //ended
                        //building p_nij
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
                        //ended
                        //from ArrayList<_index_freq> to HashMap<String,BigDecimal> for p_ijk_n in after compute_beta function
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                        //ended
                    } else {
                        // The GRR table depends only on the number of selected sites, so one table
                        // serves every batch.
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                    //ended
                } catch (InterruptedException ex) {
                    // Only logged; execution continues, and any variable not yet assigned in the
                    // steps above stays null for the debug output and the batches.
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
            //START WITH BATCH TIMES
            for (int n = 0; n < batch_times; n++) {
                // Timed per batch; the value is written to the run_time file even if the batch is
                // skipped for missing positions.
                long start_time = System.currentTimeMillis();
                if (seed == null) {
                    // Without a seed, every batch decides GRR mode afresh from its own site count.
                    ComputeModel_GRR = requested_GRR;
                }
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);
                // Batch files get the suffix batchN, for example ...chr1batch0 and ...chr1batch1.
                String FilePathName = FilePath + "batch" + n;
                 /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                 START STEP_1 TO SIMULATE SAMPLE DATA
                 XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                _step_1 step1 = new _step_1();
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;

                try {
                    //simulate sample data, or reuse the seeded genome
                    if (seed == null) {
                        // Each unseeded batch simulates new data and writes its own position file
                        // under FilePathName.
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop, debug);
                    } else {
                        // Every seeded batch shares the same list object instead of a copy.
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }
                /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                 END STEP_1 TO SIMULATE SAMPLE DATA
                 XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                 START STEP_1 TO MAKE MAP FILR AND POSITION FILE
                 XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                _genome_deal_function genome_deal_function_2 = new _genome_deal_function();
                if (seed == null) {
                    //read in genome position file
                    pos_content = genome_deal_function_2.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position array makes this batch write no PED files; the loop moves on to
                // timing and the next batch.
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces);
                    }
                    if (seed == null) {
                        // The first genome row, converted to a string, is passed with the piece
                        // count to split positions into pieces, and the start/end index is then
                        // located from that split.
                        pos_piecse_list = genome_deal_function_2.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = genome_deal_function_2.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }
                    // A rec entry with a dot is read as a number rather than a chromosome name. It
                    // becomes a single profile entry with index "1" and frequency value × 100,
                    // e.g. "0.5" gives 50.0.
                    if (!rec.get(m).contains(".")) {
                        chr_pro = ChrPiecsePro;
                    } else {
                        chr_pro = new ArrayList<>();
                        _index_freq indexFreq = new _index_freq();
                        indexFreq.index = "1";
                        indexFreq.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(indexFreq);
                    }
                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     END STEP_1 TO MAKE MAP FILR AND POSITION FILE
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     START STEP 2 TO SELECT SITE
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    _step_2 step2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;
                    try {
                        if (seed == null) {
                            // As in the seeded setup, this call fills step2.selectSiteInfo, which
                            // the next line reads.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        if (debug) {
                            // Debug-only dump of the positions, piece split, start/end index and
                            // selected sites for this batch.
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

                        if (seed == null) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            // Unseeded batches write their own map file; the seeded map file was
                            // written once before the batch loop.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }
                        // Counts are added even in seeded runs, where every batch adds the same
                        // shared numbers.
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        // Flushed after each batch so the counts survive a later failure or exit.
                        fw_site_count.append("batch_times\t" + (n) + "\tselected_site\t" + site_list_int.size() + "\tall_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();
                        //if selected site over than 10, then change to GRR model
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + site_list_int.size() + "]\t**********");
                            // ComputeModel_GRR is reset to the requested value for each
                            // chromosome, and for each batch when no seed is given.
                            ComputeModel_GRR = true;
                        }
                        //ended
                        if (!ComputeModel_GRR) {
                            if (seed == null) {
                                //ajust beta value
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                                //ended
                                //building p_nij
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size(), debug);
                                //ended
                                //from ArrayList<_index_freq> to HashMap<String,BigDecimal> for p_ijk_n in after compute_beta function
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                                //ended
                            } else {
                                // Seeded batches reuse the beta list and probability tables built
                                // before the loop.
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else {
                            if (seed == null) {
                                // Sized by the number of site records from site selection; the
                                // seeded path sizes it by the selected site list instead.
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }

                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        // Rethrown, so a file error in site selection ends the whole run, unlike
                        // the InterruptedException above.
                        throw ex;
                    }
                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     END STEP 2 TO SELECT SITE
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     START ESTIMATE BETA VALUE IN Z AND PROBABILITY CONNECTION
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    _step_3 step3 = new _step_3();
                    // Stays empty in GRR mode, since beta estimation runs only in the other mode.
                    HashMap p_ijk_n_x = new HashMap<>();
                    try {
                        //if selected position larger than 10, change to GRR model option.
                        if (!ComputeModel_GRR) {
                            // Passes fixed numeric arguments together with the caller's beta_pow
                            // and precision; the returned index/frequency pairs become p_ijk_n_x.
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);
                            // An empty result ends the JVM with status 1 immediately, so later
                            // batches and chromosomes never run and the run_time file is not
                            // closed.
                            if (result1.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);
                            } else {
                                for (int x = 0; x < result1.size(); x++) {
                                    // A duplicate index in the result keeps the later frequency.
                                    p_ijk_n_x.put(result1.get(x).index, result1.get(x).freq);
                                }
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     END ESTIMATE BETA VALUE IN Z AND PROBABILITY CONNECTION
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                     START STEP_4 TO BUILD 7,8,12 FAMILY
                     XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
                    _step_4 step4 = new _step_4();
                    ArrayList<ArrayList<_Fam_record>> family_data_all;
                    ArrayList<ArrayList<_Fam_record>> family_data_all_case;
                    ArrayList<ArrayList<_Fam_record>> family_data_all_control;
                    try {
                        // A family_count of zero skips family simulation and no .ped file is
                        // written for this batch.
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");
                            // grr_p and grr_f0 are passed only in GRR mode and are null otherwise.
                            // num_affect is forwarded for full families, while the case call below
                            // fixes it at 1.
                            family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table, num_affect, beta_pow, debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());
                            //write down family data 
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    // The first six PED columns: family, individual, father,
                                    // mother, sex and affection status.
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t" + family_data_all.get(x).get(y).Indid + "\t" + family_data_all.get(x).get(y).Father_id + "\t" + family_data_all.get(x).get(y).Mother_id + "\t" + family_data_all.get(x).get(y).sex + "\t" + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    // Starts at token 1, skipping the first token of each
                                    // haplotype string, and interleaves the two haplotypes allele
                                    // by allele.
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Removes the trailing tab. If the split gives no tokens past
                                    // the first, the string is empty and substring(0, -1) throws
                                    // StringIndexOutOfBoundsException.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // The order matters: 1 becomes 2 before 0 becomes 1, so "0\t1"
                                    // turns into "0\t2" and then "1\t2". Swapping the two lines
                                    // would turn every allele into 2.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                            //ended
                        }
                        // Case-control output needs both counts above zero; if either is zero, no
                        // .cc.ped file is written.
                        if (case_count != 0 && control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + (m));
                            }
                            System.out.print("case\tstart\t...");
                            // Same builder as for full families, but with 1 in the num_affect
                            // position.
                            family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table, 1, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                // Scanning starts at index 6, so the first six records of each
                                // family are never chosen as cases.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                //get one records from affect list for cut PED file
                                if (affect_list.size() != 0) {
                                    // Picks one affected member uniformly with Math.random, which
                                    // does not depend on the seed argument. A family with no
                                    // affected member beyond index 6 contributes no line.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Father and mother are written as 0, so every sampled
                                    // individual appears in the file as a founder.
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid + "\t" + family_data_all_case.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_case.get(cc).get(id).sex + "\t" + family_data_all_case.get(cc).get(id).Affection_status;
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
                                //ended
                            }
                            //Step 2 for Control family
                            System.out.print("control\tstart\t...");
                            // The control builder receives pos_content.length and pos_content in
                            // the reverse order from the case builder call.
                            family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());
                            //get affect False people & random select
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Anyone whose status is not 2 counts as unaffected, so any
                                    // other status value is also eligible as a control.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // The case list size is combined with Famid inside the
                                    // parentheses. If Famid is numeric, this shifts control family
                                    // IDs past the cases; for example, 50 case families and Famid
                                    // 3 give 53. If Famid is a String, the two are concatenated
                                    // instead, giving "503".
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t" + family_data_all_control.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_control.get(cc).get(id).sex + "\t" + family_data_all_control.get(cc).get(id).Affection_status;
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
                            //ended
                            fam_ped.close();
                        }
                        /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                         END STEP 4 TO BUILD FAMILY
                         XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/

                    } catch (IOException ex) {
                        // Step 4 file errors are only logged here, so the batch still records its
                        // run time and the loop continues.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                // Batch time is end minus start in milliseconds, for example 1500 for a batch
                // running 1.5 s.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
                /*XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                 END ALL
                 XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX*/
            }//END WITH BATCH TIMES
            long total_endTime = System.currentTimeMillis();
            // The average divides total elapsed time by batch_times at scale 2 with HALF_UP
            // rounding. For example, 12345 ms over 4 batches gives 3086.25; seeded setup time is
            // included in the total.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime) + "\taverage_time\t" + (new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)) + "\n");
            fw_runTime.close();
            //record average select site & all site
            fw_site_count.append("\naverage_select_site\t" + (new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)) + "\taverage_all_site\t" + (new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)) + "\n");
            // The averages above divide by batch_times even when some batches were skipped and
            // added nothing to the sums. For example, 30 selected sites over 4 batches gives 7.50;
            // the all-site average uses scale 5.
            fw_site_count.close();
            //ended 
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }//END WITH CHROMOSOME
    }

    /*
     WRITE TEMP SUB_FUNCTION
     */
    private HashMap buildMap(String filePath) throws FileNotFoundException {
        // Maps the first tab-separated column to the second; a repeated key keeps its last value,
        // and a line with no tab throws ArrayIndexOutOfBoundsException at tmp[1].
        HashMap map = new HashMap<>();
        // Throws FileNotFoundException when the path does not exist; the declared throws clause
        // passes it on to the caller.
        Scanner sc = new Scanner(new File(filePath));
        while (sc.hasNextLine()) {
            String[] tmp = sc.nextLine().split("\t");
            map.put(tmp[0], tmp[1]);
        }
        sc.close();
        return map;
    }
}
