/*
 * Runs a genotype simulation for each chromosome entry in choose_chr. _step_1 and
 * _genome_deal_function build the sample data, the position list and a piece index. _step_2
 * selects sites and prepares either beta-derived probabilities or a GRR random probability table,
 * and _step_3 turns the beta inputs into per-genotype values. _step_4 then builds families or
 * case/control samples, which are written as .ped lines. With a non-null seed, the data steps run
 * once per chromosome before the batch loop and every batch reuses their results; without one,
 * each batch regenerates everything under its own file prefix. Run times and site counts are
 * appended to two files beside the output directory.
 */
package b0_7_1;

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
 * Holds no fields, so all state lives in main's locals. Each chromosome iteration starts fresh,
 * apart from ComputeModel_GRR, which is reset from a saved copy.
 */
class _step_0 {

    /**
     * Preconditions: pop_list needs at least two space-separated tokens, because tokens 0 and 1
     * are read. site_list, b_list_array, block_size and blockDivideType are indexed by the
     * chromosome counter m, so each needs at least choose_chr.size() entries. batch_times must be
     * positive, or the averages at the end divide by zero and BigDecimal throws
     * ArithmeticException. IOExceptions from steps 2 and 3 are rethrown and end the whole run.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_cutoff, ArrayList<String> site_list,
            ArrayList<ArrayList<BigDecimal>> b_list_array, BigDecimal par, boolean ComputeModel_GRR,
            BigDecimal grr_p, BigDecimal grr_f0, ArrayList<Integer> block_size, ArrayList<Integer> blockDivideType, ArrayList<String> choose_chr,
            int family_count, int case_count, int control_count, int num_affect, String seed, Integer seed_sys, String beta_pow, BigDecimal pre,
            boolean debug) throws IOException {

        // The directory name joins the two population tokens, s_list, maf_cutoff and a timestamp
        // to the second. Two runs started in the same second with the same inputs share one
        // directory. If the directory already exists, mkdir returns false and the code goes on
        // without checking.
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_cutoff + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        (new File(FileRoot)).mkdir();
        // The platform's file.separator property builds the path, so _.parameter lands inside
        // FileRoot and receives the caller's parameter text sb.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + java.lang.System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // ComputeModel_GRR is overwritten whenever more than 10 sites are selected. This final
        // copy keeps the caller's choice so the parameter can be restored before each new
        // decision.
        final boolean ComputeModel_GRR_given = ComputeModel_GRR;

        for (int m = 0; m < choose_chr.size(); m++) {
            // FileWriter with the append flag keeps earlier chromosomes' lines in these two
            // files. They sit next to the FileRoot directory, not inside it.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // Timing covers one chromosome: data preparation, all batches and the file writes, up
            // to the total written at the end.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0;
            int site_all_count = 0;
            DEL_hotspots hotspots = new DEL_hotspots();
            // Throws FileNotFoundException if b36Path has no chr_probability file, which ends main
            // before any batch of this chromosome runs.
            buildMap(b36Path + java.lang.System.getProperty("file.separator") + "chr_probability");
            // The piece probabilities read from the per-chromosome file under b36Path serve two
            // purposes. They become chr_pro for whole-chromosome entries, and they are passed to
            // deal_map_file_2.
            ArrayList<_index_freq> ChrPiecsePro = hotspots.getChrPiecsePro(b36Path + java.lang.System.getProperties().getProperty("file.separator") + "chr" + choose_chr.get(m),
                    choose_chr.get(m), debug);
            // Per-chromosome output prefix. For example, pop_list "A B", s_list "3", maf 0.05,
            // block size 10, divide type 1 and chromosome "1" give
            // FileRoot/popA_Bs3maf0.05pieces10len1chr1. Batch files add "batch" plus the batch
            // number.
            String FilePath = FileRoot + java.lang.System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_cutoff + "pieces" + block_size.get(m) + "len" + blockDivideType.get(m) + "chr" + choose_chr.get(m);
            //seed 不为空时，数据只生成一次，所有批次共用
            ArrayList<byte[]> genomeContent = null;
            String[] genomePositionContent = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null;
            HashMap genomePos_startEnd_index = null;
            ArrayList<byte[]> genomeTranspose = null;
            ArrayList<_site_> genomeSelectSiteInfo = null;

            // These three are filled only when GRR mode stays off. The GRR table below is filled
            // only when it is on, so each batch reads whichever set matches the final mode.
            ArrayList<BigDecimal> selectB_list_2 = null;
            ArrayList<_index_freq> selectP_nij = null;
            HashMap selectP_ijk_n = null;

            ArrayList<BigDecimal> genome_grr_random_probability_table = null;

            // Seeded files use FilePath with no batch suffix, and everything computed here is
            // copied into each batch instead of being recomputed.
            if (seed != null) {
                System.out.println("**********\t seed not null start\t*********");
                try {
                    // read_position_file below opens FilePath + ".position", so this call has to
                    // run first.
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list,
                            maf_cutoff, block_size.get(m), blockDivideType.get(m),
                            FilePath, choose_chr.get(m),
                            seed, seed_sys, debug);

                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    // Receives the first byte array of genomeContent decoded as a String, and the
                    // block size as text. The piece list it returns feeds the start/end index
                    // built next.
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(block_size.get(m)), debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);

                    _step_2 step2 = new _step_2();
                    // Both the piece list and its start/end index map must exist before site
                    // selection, which takes them as inputs.
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    // selectSiteInfo is read from the same _step_2 instance right after
                    // deal_site_parameter_3, so the two calls must share that object.
                    genomeSelectSiteInfo = step2.selectSiteInfo;

                    // Runs after site selection and reuses the positions and pieces computed
                    // above. It is done once here for the seeded case, which is why the batch loop
                    // skips it when seed is set.
                    new _step_1().deal_map_file_2(FilePath, choose_chr.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);

                    // GRR mode is reset to the caller's choice for each chromosome, and switched
                    // on when more than 10 sites are selected.
                    ComputeModel_GRR = ComputeModel_GRR_given;
                    // The threshold is strict. With 11 selected sites GRR mode is forced; with
                    // exactly 10, the caller's setting stands.
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\tprogram change use GRR mode to compute: selected site size larger than 10 [" + selectSiteList.size() + "]\t**********");
                        //当选择位点数大于10
                        ComputeModel_GRR = true;
                    }
                    if (ComputeModel_GRR == false) {
                        //ComputeModel_GRR = false, 解析f_ijk
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list_array.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size());
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                    } else {
                        //ComputeModel_GRR == true,构造随机概率表
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                } catch (InterruptedException ex) {
                    // An interrupted build is only logged, and execution continues with whatever
                    // variables were assigned before the interruption.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Debug-only dump of the shared seeded data. It prints before any batch consumes
                // that data.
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

            // Batches run in order. Each one records its own time and site counts even when it is
            // skipped.
            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);
                // Each batch gets a distinct prefix such as …chr1batch0, so unseeded runs never
                // overwrite one another's files.
                String FilePathName = FilePath + "batch" + n;
                _step_1 step1 = new _step_1();
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;
                //step1
                try {
                    // Without a seed, every batch regenerates sample data under its own
                    // FilePathName. With a seed, all batches share the same genomeContent list
                    // object.
                    if (seed == null) {
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list,
                                maf_cutoff, block_size.get(m), blockDivideType.get(m),
                                FilePathName, choose_chr.get(m),
                                seed, seed_sys, debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }

                _genome_deal_function genomeDeal = new _genome_deal_function();
                if (seed == null) {
                    pos_content = genomeDeal.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }

                // A null position array skips every later step for this batch. Its run time is
                // still appended below, but its sites are not counted.
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {
                    //正常产生正确的数据以下所有步骤
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + block_size.toString());
                    }
                    if (seed == null) {
                        // Same piece split and index as the seeded branch, but computed from this
                        // batch's own positions and data.
                        pos_piecse_list = genomeDeal.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(block_size.get(m)), debug);
                        pos_startEnd_index = genomeDeal.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        //seed != null
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }
                    //是否以染色体模拟数据
                    if (choose_chr.get(m).contains(".") == false) {
                        //选择染色体
                        chr_pro = ChrPiecsePro;
                    } else {
                        //以染色体片段模拟数据
                        chr_pro = new ArrayList<_index_freq>();
                        _index_freq pro = new _index_freq();
                        pro.index = "1";
                        pro.freq = new BigDecimal(choose_chr.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(pro);
                    }
                    _step_2 step2 = new _step_2();

                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;

                    ArrayList<BigDecimal> grr_random_probability_table = null;

                    try {
                        //step2
                        if (seed == null) {
                            // As in the seeded branch, selectSiteInfo must be read from this same
                            // step2 right after the call.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            //seed != null
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        // Debug-only file listing positions, pieces, the start/end index and the
                        // selected sites for this batch.
                        if (debug) {
                            FileWriter fw = new FileWriter(new File(FilePathName + ".genome_position_piecse"));
                            fw.append("pos_content" + "\n");
                            for (String _tmp : pos_content) {
                                fw.append(_tmp + "\t");
                            }
                            fw.append("\n");
                            fw.append("pos_piecse_list" + "\n" + pos_piecse_list + "\n");
                            fw.append("pos_startEnd_index" + "\n" + pos_startEnd_index + "\n");
                            fw.append("site_list_int" + "\n" + site_list_int + "\n");
                            fw.close();
                        }
                        // Map handling for seeded runs was done once before the loop, so only
                        // unseeded batches run it here.
                        if (seed == null) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + choose_chr.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            step1.deal_map_file_2(FilePathName, choose_chr.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }

                        // Running totals feed the per-chromosome averages, which are divided by
                        // batch_times rather than by the number of batches that reached this
                        // point.
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        // Each line has the form
                        // "batch_times\t0\tselected_site\t5\tall_site\t200". The flush keeps
                        // partial results on disk if a later batch fails.
                        fw_site_count.append("batch_times" + "\t" + n + "\t" + "selected_site" + "\t" + site_list_int.size() + "\t" + "all_site" + "\t" + pos_content.length + "\n");
                        fw_site_count.flush();

                        // This is the same switch as in the seed branch, reset for each batch.
                        ComputeModel_GRR = ComputeModel_GRR_given;
                        // Same strict limit: 11 or more sites force GRR mode for this batch.
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tprogram change use GRR mode to compute: selected site size larger than 10 [" + site_list_int.size() + "]\t**********");
                            //当选择位点数大于10
                            ComputeModel_GRR = true;
                        }

                        if (ComputeModel_GRR == false) {
                            if (seed == null) {
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list_array.get(m));
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size());
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else {
                            if (seed == null) {
                                // Unseeded GRR tables are sized from the site_content list, not
                                // from site_list_int.
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    _step_3 step3 = new _step_3();
                    // Stays empty in GRR mode, and _step_4 receives it empty in that case.
                    HashMap p_ijk_n_x = new HashMap();
                    try {
                        //step3
                        if (ComputeModel_GRR == false) {
                            //ComputeModel_GRR = false, 解析f_ijk
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);

                            // An empty beta result ends the whole JVM with status 1. This skips
                            // any finally blocks, so the two summary files of the current
                            // chromosome are not completed.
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

                    _step_4 step4 = new _step_4();
                    try {
                        //step4
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");

                            // grr_p and grr_f0 reach _step_4 only in GRR mode; otherwise null is
                            // passed for both.
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                                    grr_random_probability_table,
                                    num_affect, beta_pow, debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());

                            // The finally block closes the writer even if formatting a record
                            // throws.
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            try {
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    // Six tab-separated columns: family, individual, father,
                                    // mother, sex and affection. The genotype columns follow.
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                            + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t"
                                            + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status;

                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;

                                    // Token 0 of each split is skipped. Tokens from snp_1 and
                                    // snp_2 are then interleaved, so snp_2_ needs at least as many
                                    // tokens as snp_1_.
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab. If snp_1_ has one token or fewer,
                                    // the string is empty and substring(0, -1) throws
                                    // StringIndexOutOfBoundsException.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // The order matters: ones are recoded to 2 before zeros become
                                    // 1, so "0\t1" becomes "0\t2" and then "1\t2". The replacement
                                    // works on every character, so a token such as 10 would become
                                    // 21.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            } finally {
                                fam_ped.close();
                            }
                        }

                        // Both counts must be non-zero. If either is 0, the .cc.ped file is
                        // neither created nor written.
                        if (case_count != 0 && control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            try {
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            //case
                            System.out.print("case\tstart\t...");
                            // Passes 1 where the family run passes num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                                    grr_random_probability_table,
                                    1,
                                    beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());

                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                // The scan starts at index 6, so only family members from the
                                // seventh on are candidates. A family of 9 offers indices 6 to 8.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                // A family with no affected candidate adds no row, so the case
                                // section can have fewer than case_count lines.
                                if (affect_list.size() != 0) {
                                    //随机抽取
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Father and mother are written as 0, because each sampled
                                    // individual stands alone in the case/control file.
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid
                                            + "\t" + family_data_all_case.get(cc).get(id).Indid
                                            + "\t" + "0" //father id
                                            + "\t" + "0" //mother id
                                            + "\t" + family_data_all_case.get(cc).get(id).sex
                                            + "\t" + family_data_all_case.get(cc).get(id).Affection_status;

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
                            //control
                            System.out.print("control\tstart\t...");
                            // The argument order differs from the case call: pos_content.length
                            // comes before pos_content here, and no num_affect is passed.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro,
                                    FilePathName,
                                    ComputeModel_GRR,
                                    par,
                                    !ComputeModel_GRR ? null : grr_p,
                                    !ComputeModel_GRR ? null : grr_f0,
                                    grr_random_probability_table,
                                    beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Controls are drawn from members whose status is anything but
                                    // 2, again from index 6 onward.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    //随机抽取
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // The number of case families is combined with the control's
                                    // Famid. If Famid is an int this is a sum (100 cases and Famid
                                    // 3 give 103); if it is a String, it is concatenation and
                                    // gives "1003".
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid)
                                            + "\t" + family_data_all_control.get(cc).get(id).Indid //control is no affect
                                            + "\t" + "0" //father id
                                            + "\t" + "0" //mother id
                                            + "\t" + family_data_all_control.get(cc).get(id).sex
                                            + "\t" + family_data_all_control.get(cc).get(id).Affection_status;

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
                            } finally {
                                fam_ped.close();
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbathc\t" + n);
                // The time for each batch is flushed right away, in milliseconds.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }

            long total_endTime = System.currentTimeMillis();
            // The average uses scale 2 with HALF_UP rounding; for example, 12345 ms over 4 batches
            // gives 3086.25. Skipped batches count in the divisor.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime)
                    + "\taverage_time\t" + (new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime))).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)
                    + "\n");
            fw_runTime.close();
            // The site averages use the same divisor. 25 selected sites over 4 batches give 6.25,
            // and the all-site average is kept to 5 decimals.
            fw_site_count.append("\n" + "average_select_site"
                    + "\t" + ((new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)))
                    + "\t" + "average_all_site"
                    + "\t" + ((new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)))
                    + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }

    }

    /**
     * Reads a tab-separated file into a raw HashMap from column 0 to column 1; extra columns are
     * ignored. A repeated key keeps the last line's value, and a line without a tab throws
     * ArrayIndexOutOfBoundsException.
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
