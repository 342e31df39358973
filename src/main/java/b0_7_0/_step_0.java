/*
 * Simulates genotype data for each chromosome entry in rec and writes the results into a directory
 * named after the populations, sample list, MAF and start time. For each entry, main reads the
 * hotspot pieces, then runs a fixed number of batches. Each batch builds the sample data and
 * position list, picks sites, and chooses between a beta model and a GRR model. It then generates
 * families, cases and controls and writes them as .ped files. When seed is set, the data and site
 * selection are built once per entry and shared by every batch; otherwise each batch rebuilds
 * them. Run time and site counts are appended to two text files next to the directory.
 */
package b0_7_0;

import _tools.tm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

class _step_0 {

    /**
     * Needs pop_list to hold at least two space-separated tokens, or building FileRoot throws
     * ArrayIndexOutOfBoundsException. rec, pieces, len, site_list and b_list are read by the same
     * index m, so each must have at least rec.size() entries. batch_times must be nonzero, because
     * the closing averages divide by it.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_value, ArrayList<String> site_list, ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec, int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre, boolean debug) throws IOException {
        // With pop_list "1 2", s_list "3" and maf 0.05, the name is "pop1_2s3maf0.05_" followed by
        // the formatted time. In the pattern, "HH" is the 24-hour field.
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // 设置输出目录
        new File(FileRoot).mkdir(); // 输出目录
        // The caller-built parameter text in sb is written once per run to "_.parameter" inside
        // the output directory, before any chromosome is processed.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // ComputeModel_GRR is reassigned when too many sites are selected, so this final copy
        // keeps the caller's choice to restore before each later check.
        final boolean ComputeModel_GRR_given = ComputeModel_GRR;
        for (int m = 0; m < rec.size(); m++) {
            // These two files are named after FileRoot and sit beside the directory, not inside
            // it. FileWriter is opened in append mode, so each entry m adds to them.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // Timing and the two site counters start fresh for each rec entry. The summary lines
            // written after the batch loop therefore describe one chromosome entry only.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0;
            int site_all_count = 0;
            // buildMap is called on the fresh instance before getChrPiecsePro reads the
            // per-chromosome file "chr" plus rec.get(m) under b36Path.
            _hotspots _h = new _hotspots();
            _h.buildMap();
            ArrayList<_index_freq> ChrPiecsePro = _h.getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator") + "chr" + rec.get(m), rec.get(m), debug);
            // FilePath lies inside the FileRoot directory and carries pieces, len and chromosome
            // in its name. Batch files add "batch" plus n to it, while seeded shared files use it
            // unchanged.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);
            ArrayList<byte[]> genomeContent = null;
            String genomePositionContent[] = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null;
            HashMap genomePos_startEnd_index = null;
            ArrayList<byte[]> genomeTranspose = null;
            ArrayList<_site_> genomeSelectSiteInfo = null;
            ArrayList<BigDecimal> selectB_list_2 = null;
            ArrayList<_index_freq> selectP_nij = null;
            HashMap selectP_ijk_n = null;
            ArrayList<BigDecimal> genome_grr_random_probability_table = null;
            // With a seed, sample data, positions, pieces, site selection and the model tables are
            // computed once here. The batch loop then reuses them, so every batch of this entry
            // sees the same genome and sites.
            if (seed != null) {
                System.out.println("**********\t seed not null start\t*********");
                try {
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m), seed, prop, debug);
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    // The first byte row of the sample data is decoded with the platform charset
                    // and passed as text, together with the piece count converted to a string.
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);
                    _step_2 step2 = new _step_2(); // 在step2中实现site部分
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    // selectSiteInfo is read from step2 right after deal_site_parameter_3, pairing
                    // the site details with the returned site list.
                    genomeSelectSiteInfo = step2.selectSiteInfo;
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);
                    // More than 10 selected sites forces GRR mode. ComputeModel_GRR goes back to
                    // the caller's value for each rec entry and batch before this check.
                    ComputeModel_GRR = ComputeModel_GRR_given;
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\tprogram change use GRR mode to compute: selected site size larger than 10 [" + selectSiteList.size() + "]\t**********");
                        ComputeModel_GRR = true;
                    }
                    // Only one branch runs, so in seeded mode either the beta tables or the GRR
                    // table stays null. The batch loop later copies whichever matches the mode it
                    // settles on.
                    if (!ComputeModel_GRR) {
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size());
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                    } else {
                        // The table size here comes from the selected site list. The per-batch
                        // path below sizes it from site_content instead.
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                } catch (InterruptedException ex) {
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
                    System.out.println("**********\t seed not null info\t*********" + "\n\n");
                }
                System.out.println("**********\t seed not null end\t*********");
            }
            // Each batch runs the full chain: data, positions, pieces, sites, model, then families
            // and case/control output. Each step takes its input from the previous one, so
            // reordering them would hand later steps null or stale values.
            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                System.out.println("start at" + "\t" + FilePath + "\tbatch\t" + n);
                // Unseeded batches write their own files under FilePathName, so batches do not
                // overwrite one another.
                String FilePathName = FilePath + "batch" + n;
                _step_1 step1 = new _step_1();
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String pos_content[] = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;
                try {
                    // Without a seed, every batch calls build_sample_data with a null seed and
                    // gets new data. With a seed, the list built before the loop is shared by
                    // reference.
                    if (seed == null) {
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop, debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }
                _genome_deal_function _g = new _genome_deal_function();
                if (seed == null) {
                    pos_content = _g.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position list skips every step that follows, including the site counts.
                // The elapsed time for this batch is still appended to the run_time file.
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))" + "\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()" + "\t" + pieces);
                    } // 主要完成基因组相关的处理
                    // Pieces and their start/end index come from positions plus the first data
                    // row. The seeded branch reuses the pair computed before the loop.
                    if (seed == null) {
                        pos_piecse_list = _g.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = _g.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }
                    // A rec value with no dot uses the hotspot pieces read for that chromosome. A
                    // dotted value is instead parsed as a decimal and becomes a single piece with
                    // index "1".
                    if (!rec.get(m).contains(".")) {
                        chr_pro = ChrPiecsePro;
                    } else {
                        chr_pro = new ArrayList<>(); // 用来存储目标的片段信息
                        _index_freq index_freq = new _index_freq();
                        index_freq.index = "1";
                        // The parsed value is scaled by 100, so rec "0.5" gives a freq of 50.0.
                        index_freq.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(index_freq);
                    }
                    _step_2 step2 = new _step_2(); // 在step2中实现site部分
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;
                    try {
                        if (seed == null) {
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        if (debug) {
                            // In debug mode, positions, pieces, the start/end index and the chosen
                            // sites for this batch are dumped to a side file.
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
                        if (seed == null) {
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            // The map file is written per batch only without a seed. Seeded runs
                            // wrote it once, under FilePath, before the loop.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }
                        // The running sums feed the averages at the end. The per-batch line is
                        // flushed straight away, so it survives a later failure in this entry.
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        fw_site_count.append("batch_times" + "\t" + n + "\t" + "selected_site" + "\t" + site_list_int.size() + "\t" + "all_site" + "\t" + pos_content.length + "\n");
                        fw_site_count.flush();
                        // The reset happens before each batch's threshold check. A switch to GRR
                        // caused by one batch's site count therefore does not carry into the next
                        // batch.
                        ComputeModel_GRR = ComputeModel_GRR_given;
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tprogram change use GRR mode to compute: selected site size larger than 10 [" + site_list_int.size() + "]\t**********");
                            ComputeModel_GRR = true;
                        }
                        if (!ComputeModel_GRR) {
                            if (seed == null) {
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size());
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else if (seed == null) {
                            // Unseeded GRR mode sizes the random probability table by the number
                            // of site info records for this batch.
                            grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                        } else {
                            grr_random_probability_table = genome_grr_random_probability_table;
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }
                    _step_3 step3 = new _step_3();
                    // This map stays empty in GRR mode, since compute_beta runs only for the beta
                    // model. The empty map is still passed to step4.
                    HashMap p_ijk_n_x = new HashMap<>();
                    try {
                        if (!ComputeModel_GRR) {
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"), beta_pow, pre);
                            // An empty result from compute_beta ends the JVM with status 1, with
                            // no further output files written.
                            if (result1.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);
                            } else {
                                for (int x = 0; x < result1.size(); x++) {
                                    // Each result entry becomes one map entry keyed by its index.
                                    // Later entries with the same index overwrite earlier ones.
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
                        // A family_count of zero skips family generation and the .ped file
                        // entirely.
                        if (family_count != 0) {
                            System.out.print("family_data_all" + "\t" + "start" + "\t" + "...");
                            // grr_p and grr_f0 are passed only in GRR mode and are null otherwise.
                            // num_affect is handed through for family generation.
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content,
                                    pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p, (ComputeModel_GRR == false) ? null : grr_f0, grr_random_probability_table, num_affect, beta_pow, debug);
                            System.out.println("\t" + "..." + "\t" + " end"); //每个文件构建结束了
                            System.out.println("family_data_all:\t" + family_data_all.size());
                            // The try/finally closes the file even if building a row throws.
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            try {
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    // The first six columns are family id, individual id, father,
                                    // mother, sex and affection status, separated by tabs.
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t" + family_data_all.get(x).get(y).Indid + "\t" + family_data_all.get(x).get(y).Father_id + "\t" + family_data_all.get(x).get(y).Mother_id + "\t" + family_data_all.get(x).get(y).sex + "\t" + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    // Starting at index 1 skips the first token of each haplotype
                                    // string, then pairs tokens by position. With snp_1 tokens
                                    // [a,0,1] and snp_2 tokens [a,1,1], the result is
                                    // "0\t1\t1\t1\t". snp_2 must yield at least as many tokens as
                                    // snp_1.
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab. This needs at least one pair, since
                                    // an empty string would give substring(0, -1) and throw.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // The order matters: 1 becomes 2 first, then 0 becomes 1. For
                                    // example, "0\t1" becomes "0\t2" and then "1\t2". Swapping the
                                    // two lines would turn every 0 into 2.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            } finally {
                                fam_ped.close();
                            }
                        }
                        // The case/control file is written only when both counts are nonzero.
                        // Cases and controls share one .cc.ped writer, with cases written first.
                        if (case_count != 0 && control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            try {
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }
                            System.out.print("case" + "\t" + "start" + "\t" + "...");
                            // Case families are built with 1 passed where the family run passes
                            // num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content,
                                    pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p, (ComputeModel_GRR == false) ? null : grr_f0, grr_random_probability_table, 1, beta_pow, debug);
                            System.out.println("\t" + "..." + "\t" + "end");
                            System.out.println("case:\t" + family_data_all_case.size()); // family是从0开始怕，indi是从6开始记得
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                // Only records from index 6 on are candidates for the sampled
                                // individual.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                // A family with no qualifying member adds no line, so the file can
                                // hold fewer case rows than case_count.
                                if (affect_list.size() != 0) {
                                    // Math.random() lies in [0,1), so the index falls in 0 to
                                    // size-1. For example, 0.9 times 3 truncates to 2.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Parent columns are written as 0 because each sampled
                                    // individual is output alone.
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid + "\t" + family_data_all_case.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_case.get(cc).get(id).sex + "\t" + family_data_all_case.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_case.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_case.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            System.out.print("control" + "\t" + "start" + "\t" + "...");
                            // Controls come from build_family_7_12_affetcion_no_true. Its
                            // arguments are in a different order from the case builder:
                            // pos_content.length comes before pos_content.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int,
                                    p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, (ComputeModel_GRR == false) ? null : grr_p, (ComputeModel_GRR == false) ? null : grr_f0, grr_random_probability_table, beta_pow, debug);
                            System.out.println("\t" + "..." + "\t" + "end");
                            System.out.println("control:\t" + family_data_all_control.size());
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Controls keep members whose status is anything other than 2,
                                    // the opposite of the case filter.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // The family id column is computed from the number of case
                                    // families together with the control record's Famid, and
                                    // parent columns are written as 0.
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid) + "\t" + family_data_all_control.get(cc).get(id).Indid + "\t" + "0" + "\t" + "0" + "\t" + family_data_all_control.get(cc).get(id).sex + "\t" + family_data_all_control.get(cc).get(id).Affection_status;
                                    String snp_1 = family_data_all_control.get(cc).get(id).snp_1;
                                    String snp_2 = family_data_all_control.get(cc).get(id).snp_2;
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 = snp_1_2 + snp_1_[w] + "\t" + snp_2_[w] + "\t";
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
                System.out.println("end at" + " " + FilePath + "\t" + "bathc" + "\t" + n);
                // The elapsed milliseconds for this batch, measured from the top of the loop body,
                // are appended and flushed.
                fw_runTime.append("batch" + " " + n + " " + "time" + "\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }
            long total_endTime = System.currentTimeMillis();
            // Total time covers the whole rec entry. The average divides by batch_times with two
            // decimals, HALF_UP, so 1000 ms over 3 batches gives 333.33.
            fw_runTime.append("\n" + "total_time" + "\t" + (total_endTime - total_startTime) + "\t" + "average_time" + "\t" + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // Skipped batches add nothing to the sums but still count in the divisor. For example,
            // 25 selected sites over 2 batches gives 12.50, and the all-site average uses five
            // decimals.
            fw_site_count.append("\n" + "average_select_site" + "\t" + (new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)) + "\t" + "average_all_site" + "\t" + (new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)) + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
    }
}
