/*
 * Generates simulated genotype and phenotype data for each chromosome entry in rec, over
 * batch_times batches, and writes the results as PED files under a timestamped output directory.
 * For each entry, _genome_deal_function reads the chromosome piece proportions, _step_1 builds
 * sample genotypes, _step_2 selects sites and computes the probabilities used for phenotyping,
 * _step_3 fits beta values, and _step_4 builds families with affection status. When seed is
 * non-null, the genotype, site and probability data are built once per entry and shared by every
 * batch; otherwise each batch rebuilds them under its own file prefix. Run times and site counts
 * are appended to two side files per run.
 */
package b0_7_2;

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

class _step_0 {

    /**
     * Walks each chromosome entry m and each batch n, writing one output set per pair. The lists
     * rec, pieces, len, site_list and b_list are indexed by the same m, so each must hold at least
     * rec.size() elements. The flag ComputeModel_GRR is reassigned inside the loops and is not
     * used as given for every pass. A zero batch_times makes the final average divisions throw
     * ArithmeticException.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb, String pop_list, String s_list, BigDecimal maf_value, ArrayList<String> site_list, ArrayList<ArrayList<BigDecimal>> b_list, BigDecimal par, boolean ComputeModel_GRR, BigDecimal grr_p, BigDecimal grr_f0, ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec, int family_count, int case_count, int control_count, int num_affect, String seed, Integer prop, String beta_pow, BigDecimal pre,boolean debug) throws IOException {
        // The directory name needs at least two space-separated tokens in pop_list. A timestamp to
        // the second is appended, so two runs in the same second get the same directory.
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        new File(FileRoot).mkdir();

        // Writes the caller's parameter text sb unchanged into _.parameter inside the new
        // directory, before any simulation starts.
        FileWriter _tmp_fw = new FileWriter(new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        _tmp_fw.append(sb);
        _tmp_fw.close();
        // Keeps the caller's mode choice so that each chromosome entry and each batch can restart
        // from it after a previous pass forced GRR mode.
        final boolean ComputeModel_GRR_given = ComputeModel_GRR;

        for (int m = 0; m < rec.size(); m++) {
            // these two files sit beside the FileRoot directory, not inside it, and are opened
            // in append mode, so each pass of m adds to what earlier passes wrote.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // This start time is taken before the seeded setup below, so total_time and
            // average_time include that one-off setup cost and not just the batches.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0;
            int site_all_count = 0;

            // Piece proportions are read from the file chr<rec(m)> under b36Path and are computed
            // once per entry, before any batch. They are reused for the map file and, for
            // whole-number entries, for phenotyping.
            ArrayList<_index_freq> ChrPiecsePro = new _genome_deal_function().getChrPiecsePro(b36Path + System.getProperties().getProperty("file.separator") + "chr" + rec.get(m), rec.get(m),debug);
            // Per-entry prefix inside FileRoot that encodes population, s_list, maf, piece count,
            // length and chromosome. Batches add "batch<n>" to it.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);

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

            // In seeded mode, every batch-independent object is computed here once, using FilePath
            // rather than a batch prefix. The batch loop then copies these references instead of
            // recomputing them.
            if (seed != null) {
                System.out.println("**********\t Start with seed number not null \t*********");
                try {
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m), seed, prop,debug);
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");
                    // The first byte array of the sample data is passed as a String, together with
                    // the piece count as text, to split the position list into pieces.
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath, genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)),debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList,debug);

                    _step_2 step2 = new _step_2();
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList,debug);

                    genomeSelectSiteInfo = step2.selectSiteInfo;

                    // The map file is written once for the whole entry in seeded mode, whereas the
                    // unseeded path writes one per batch.
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), ChrPiecsePro, genomePositionContent, genomePosPiecseList,debug);
                    // ComputeModel_GRR is reset to the caller's value for each chromosome entry
                    // and batch, then switched on when more than 10 sites are selected.
                    ComputeModel_GRR = ComputeModel_GRR_given;
                    if (selectSiteList.size() > 10) {
                        System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + selectSiteList.size() + "]\t**********");
                        ComputeModel_GRR = true;
                    }
                    if (!ComputeModel_GRR) {
                        // The non-GRR path needs the beta values restricted to the selected sites
                        // plus the p_nij list and its HashMap form. All three are consumed later
                        // by _step_3.compute_beta.
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(),debug);
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);
                    }else{
                        // The seeded GRR table is sized by selectSiteList.size(); the unseeded
                        // path sizes it by site_content.size().
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }
                } catch (InterruptedException ex) {
                    // An interrupted build is only logged, so execution continues with whichever
                    // of the objects above were assigned before the interruption.
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }
                if(debug){
                System.out.println("\n\n**********\t seed not null info\t*********");
                System.out.println("genomeContent.size()\t" + genomeContent.size());
                System.out.println("genomePositionContent.length\t" + genomePositionContent.length);
                System.out.println("genomePosPiecseList\t" + genomePosPiecseList);
                System.out.println("genomePos_startEnd_index\t" + genomePos_startEnd_index);

                System.out.println("site_list.get(m)\t" + site_list.get(m));
                System.out.println("selectSiteList\t" + selectSiteList);
                System.out.println("genomeSelectSiteInfo.size()\t" + genomeSelectSiteInfo.size());
                System.out.println("ComputeModel_GRR\t"+ComputeModel_GRR);

                System.out.println("selectP_nij\t" + selectP_nij);
                System.out.println("selectP_ijk_n\t" + selectP_ijk_n);
                System.out.println("genome_grr_random_probability_table\t"+genome_grr_random_probability_table);

                System.out.println("**********\t seed not null info\t*********\n\n");
                }
                System.out.println("**********\t seed not null end\t*********");
            }

            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                System.out.println("start at\t" + FilePath + "\tbatch\t" + n);

                // Each batch gets its own file prefix, e.g. ...chr1batch0, ...chr1batch1, so batch
                // outputs do not overwrite one another.
                String FilePathName = FilePath + "batch" + n;
                _step_1 step1 = new _step_1();
                //构建数据
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;

                try {
                    if (seed == null) {
                        // Without a seed, fresh sample data is built for every batch, written
                        // under the batch prefix.
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m), seed, prop,debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                }
                _genome_deal_function _g = new _genome_deal_function();
                if (seed == null) {
                    // The position file is read from the batch prefix, the same path that was just
                    // handed to build_sample_data. In seeded mode the copy read once from FilePath
                    // is used instead.
                    pos_content = _g.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                // A null position array abandons the whole batch, but the batch time below is
                // still appended to the run_time file.
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch " + n + " \t**********");
                } else {
                    if(debug){
                    System.out.println("FilePathName\t" + FilePathName);
                    System.out.println("pos_content.length\t" + pos_content.length);
                    System.out.println("new String(all_data.get(0))\t"+new String(all_data.get(0)));
                    System.out.println("pieces.toString()\t"+pieces);
                    }
                    
                    if (seed == null) {
                        // Splitting and locating are redone per batch only when no seed is given,
                        // because each batch then has its own sample data.
                        pos_piecse_list = _g.split_genome_position_piecse(FilePathName, pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)),debug);
                        pos_startEnd_index = _g.locate_genome_position_piecse(pos_piecse_list,debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }

                    // Whole-number entries such as "7" use the piece proportions read from the
                    // chromosome file. An entry containing a dot bypasses that file's proportions.
                    if (!rec.get(m).contains(".")) {
                        chr_pro = ChrPiecsePro;
                    } else {
                        // a fractional chromosome value is used as a single piece with that proportion
                        chr_pro = new ArrayList<>();
                        _index_freq index = new _index_freq();
                        index.index = "1";
                        // The entry's value is scaled by 100; for example, "0.25" becomes freq
                        // 25.00 under index "1".
                        index.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(index);
                    }
                    _step_2 step2 = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;
                    ArrayList<BigDecimal> grr_random_probability_table = null;
                    try {
                        if (seed == null) {
                            // Site selection works on the batch's own data and piece index.
                            // selectSiteInfo is read immediately afterwards, so it must be read
                            // before step2 is asked to select sites again.
                            site_list_int = step2.deal_site_parameter_3(FilePathName, all_data, site_list.get(m), pos_startEnd_index, pos_piecse_list,debug);
                            site_content = step2.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }
                        if(debug){
                        // Debug-only dump of positions, pieces, piece index and selected sites to
                        // <prefix>.genome_position_piecse, which is overwritten for each batch.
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
                        ///select site file
                        if (seed == null) {
                            if(debug){
                            System.out.println("FilePathName\t" + FilePathName);
                            System.out.println("rec.get(m)\t" + rec.get(m));
                            System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());
                            System.out.println("pos_content\t" + pos_content);
                            System.out.println("pos_piecse_list\t" + pos_piecse_list);
                            }
                            // The unseeded path writes a map file for every batch, using the
                            // batch's own positions and pieces.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list,debug);
                        }
                        // Running totals across batches feed the averages written after the loop.
                        // For example, 23 selected sites over 4 batches gives 5.75.
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;
                        fw_site_count.append("batch_times\t" + n + "\tselected_site\t" + site_list_int.size() + "\tall_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();

                        ComputeModel_GRR = ComputeModel_GRR_given;
                        if (site_list_int.size() > 10) {
                            System.out.println("**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" + site_list_int.size() + "]\t**********");
                            ComputeModel_GRR = true;
                        }
                        // The mode is decided per batch from the freshly reset flag, so a forced
                        // GRR mode in one batch does not carry into the next.
                        if (!ComputeModel_GRR) {
                            if (seed == null) {
                                b_list_2 = step2.deal_beta_vale_list(site_list_int, b_list.get(m));
                                p_nij = step2.compute_p_nij(site_content, site_list_int.size(),debug);
                                p_ijk_n = step2.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        }else{
                            if (seed == null) {
                                // The unseeded GRR table is sized by the number of selected-site
                                // info records rather than by site_list_int.size().
                                grr_random_probability_table = step2.build_grr_random_probability_table(site_content.size());
                            }else{
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        // An I/O failure during site selection is logged and then rethrown, ending
                        // main for all remaining batches and entries.
                        throw ex;
                    }
                    //计算beat
                    _step_3 step3 = new _step_3();
                    // Holds the fitted beta result keyed by index. In GRR mode it stays empty but
                    // is still passed to _step_4.
                    HashMap p_ijk_n_x = new HashMap<>();
                    try {
                        if (!ComputeModel_GRR) {
                            // The four fixed BigDecimal arguments, 20, -20, 0.5 and 0.05, are
                            // passed unchanged on every call, together with the caller's beta_pow
                            // and pre.
                            ArrayList<_index_freq> result1 = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2, new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"), new BigDecimal("0.05"),beta_pow,pre);
                            // An empty result from compute_beta ends the JVM with status 1, so
                            // later batches and entries are not run.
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

                    //构建表型
                    _step_4 step4 = new _step_4();
                    try {
                        // A zero family_count skips family output entirely. Otherwise num_affect
                        // is passed to the family builder.
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");
                            // grr_p and grr_f0 are passed only in GRR mode and are null otherwise,
                            // so the builder must not read them outside GRR mode.
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table, num_affect,beta_pow,debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            try {
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    String str_bs = family_data_all.get(x).get(y).Famid
                                            + "\t" + family_data_all.get(x).get(y).Indid
                                            + "\t" + family_data_all.get(x).get(y).Father_id
                                            + "\t" + family_data_all.get(x).get(y).Mother_id
                                            + "\t" + family_data_all.get(x).get(y).sex
                                            + "\t" + family_data_all.get(x).get(y).Affection_status;
                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    // The first element of each split allele string is skipped,
                                    // and the two haplotypes are interleaved per site as allele1,
                                    // tab, allele2, tab.
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab left by the interleaving loop.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // recode alleles 0/1 as 1/2
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    // The order of the two replacements matters. With 1→2 first,
                                    // "0\t1\t1\t1" becomes "0\t2\t2\t2" and then "1\t2\t2\t2".
                                    // Doing 0→1 first would turn every allele into 2.
                                    snp_1_2 = snp_1_2.replace("0", "1");
                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            } finally {
                                fam_ped.close();
                            }
                        }

                        // Case-control output needs both counts non-zero. Cases and controls go to
                        // the same .cc.ped file, cases first.
                        if (case_count != 0 && control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            try {
                            if(debug)
                            System.out.println(ComputeModel_GRR + "\t" + m);
                            System.out.print("case\tstart\t...");
                            // For cases, the builder receives 1 in place of num_affect.
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int, pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table, 1,beta_pow,debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                // pick one random affected member among the offspring of each family
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                // Entries 0 to 5 of each family list are never chosen; only
                                // members from position 6 onward are candidates.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    // One candidate is picked uniformly. Math.random() is below 1,
                                    // so the index stays within affect_list; for example, 3
                                    // candidates give 0, 1 or 2.
                                    int random_int = (int) (Math.random() * (affect_list.size()));
                                    int id = affect_list.get(random_int);
                                    String str_bs = family_data_all_case.get(cc).get(id).Famid
                                            + "\t" + family_data_all_case.get(cc).get(id).Indid
                                            + "\t" + "0"
                                            + "\t" + "0"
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
                            System.out.print("control\tstart\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int, p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName, ComputeModel_GRR, par, !ComputeModel_GRR ? null : grr_p, !ComputeModel_GRR ? null : grr_f0, grr_random_probability_table,beta_pow,debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<>();
                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Controls are chosen among members whose Affection_status is
                                    // anything other than 2. Families with no such member are left
                                    // out of the file.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }
                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * (affect_list.size()));
                                    int id = affect_list.get(random_int);
                                    // Java evaluates this left to right, so the result depends on
                                    // Famid's type. An int Famid gives a sum (100 case families
                                    // and Famid 3 give 103), while a String Famid gives the
                                    // concatenation "1003".
                                    String str_bs = (family_data_all_case.size() + family_data_all_control.get(cc).get(id).Famid)
                                            + "\t" + family_data_all_control.get(cc).get(id).Indid
                                            + "\t" + "0"
                                            + "\t" + "0"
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
                        // An I/O failure while building or writing phenotypes is only logged, so
                        // the batch time is still recorded and the next batch runs.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                // Per-batch wall-clock time in milliseconds, flushed immediately so partial runs
                // still leave a record.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            } //batch_times

            long total_endTime = System.currentTimeMillis();
            // The average is the total span divided by batch_times, rounded HALF_UP to 2 places;
            // for example, 12345 ms over 4 batches gives 3086.25.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime)
                    + "\taverage_time\t" + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime)).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\n");
            fw_runTime.close();
            // Selected sites are averaged to 2 decimal places and all sites to 5, both over
            // batch_times, including batches abandoned because their positions were null.
            fw_site_count.append("\naverage_select_site\t" + new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP) + "\taverage_all_site\t" + new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP) + "\n");
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));

        }  //rec
    }

    /**
     * Reads a tab-separated file into a raw HashMap from the first column to the second. A line
     * without a tab throws ArrayIndexOutOfBoundsException, and columns after the second are
     * ignored.
     */
    private HashMap buildMap(String filePath) throws FileNotFoundException {
        HashMap map = new HashMap<>();
        Scanner sc = new Scanner(new File(filePath));
        while (sc.hasNextLine()) {
            String[] tmp = sc.nextLine().split("\t");
            // A repeated first column overwrites the earlier entry, so the last line with a given
            // key wins.
            map.put(tmp[0], tmp[1]);
        }
        sc.close();
        return map;
    }

}
