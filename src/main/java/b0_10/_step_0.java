/*
 * Runs a repeated pedigree-simulation pipeline and writes its results to disk. It creates a
 * timestamped output directory holding the parameter text, then handles each entry of rec in turn.
 * For each batch it builds sample genome data, splits positions into pieces, picks causal sites,
 * and computes beta-based probabilities or a GRR table. It then writes family and/or case-control
 * .ped files. When seed is non-null, the genome, site selection and probabilities are built once
 * per rec entry and reused by every batch; otherwise every batch rebuilds them under its own batch
 * path. Per-batch timings and site counts are appended to sibling .run_time and .site_count files,
 * followed by averages.
 */
package b0_10;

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
     * Runs the whole simulation. rec drives the outer loop, and pieces, len, site_list and b_list
     * are indexed by the same m, so each must have at least rec.size() entries. Declared checked
     * failures surface as IOException, because InterruptedException from the build steps is
     * wrapped. A beta computation that returns nothing ends the JVM instead.
     */
    void main(String gPath, String b36Path, int batch_times, StringBuilder sb,
            String pop_list, String s_list, BigDecimal maf_value,
            ArrayList<String> site_list,
            ArrayList<ArrayList<BigDecimal>> b_list, 
            BigDecimal par, boolean ComputeModel_GRR,BigDecimal grr_p,BigDecimal grr_f0,
            String grrMaf,ArrayList<Integer> pieces, ArrayList<Integer> len, ArrayList<String> rec,
            int family_count, int case_count, int control_count, int num_affect,String seed, Integer prop,
            String beta_pow, BigDecimal pre,boolean debug) throws IOException {

        // Uses the first two space-separated tokens of pop_list, so pop_list needs at least two
        // tokens or split(" ")[1] throws. For example, "A B" with s_list "3" and maf 0.05 gives
        // "popA_Bs3maf0.05_" plus the second-resolution timestamp, so two runs started in the same
        // second share a root.
        String FileRoot = "pop" + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list 
                + "maf" + maf_value + "_"
                + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        // The directory must exist before the parameter writer below opens a file inside it. The
        // boolean result of mkdir is not consulted.
        new File(FileRoot).mkdir();
        FileWriter _tmp_fw = new FileWriter(
                new File(FileRoot + System.getProperties().getProperty("file.separator") + "_.parameter"));
        // Writes the caller's parameter text as given, so each output directory records the
        // settings that produced it.
        _tmp_fw.append(sb);
        _tmp_fw.close();

        // deal with each entry of rec
        boolean requested_GRR = ComputeModel_GRR;
        for (int m = 0; m < rec.size(); m++) {
            // GRR can be forced on by a large site selection, so the caller's choice is restored
            // before each rec entry rather than carried over from the previous one.
            ComputeModel_GRR = requested_GRR;

            // Both files sit beside the FileRoot directory, not inside it. They are opened in
            // append mode, so each pass over rec adds to what earlier passes wrote.
            FileWriter fw_runTime = new FileWriter(new File(FileRoot + ".run_time"), true);
            // Opened once per rec entry and flushed after each batch, so partial results survive
            // an abnormal end later in the loop.
            FileWriter fw_site_count = new FileWriter(new File(FileRoot + ".site_count"), true);
            // The timer starts before the seeded precomputation, so total_time includes that
            // one-time work as well as every batch.
            long total_startTime = System.currentTimeMillis();
            int site_select_count = 0, site_all_count = 0;

            // build and get recombination rate for step1
            ArrayList<_index_freq> ChrPiecsePro
                    = new _genome_deal_function().getChrPiecsePro(b36Path
                            + System.getProperties().getProperty("file.separator")
                            + "chr"
                            + rec.get(m), rec.get(m), debug);

            // Per-entry prefix inside FileRoot. For example, pieces 5, len 100 and rec "1" append
            // "pieces5len100chr1"; seeded data is written directly under it, and unseeded batches
            // append "batch" plus n.
            String FilePath = FileRoot + System.getProperties().getProperty("file.separator") + "pop"
                    + pop_list.split(" ")[0] + "_" + pop_list.split(" ")[1] + "s" + s_list + "maf" + maf_value + "pieces" + pieces.get(m) + "len" + len.get(m) + "chr" + rec.get(m);

            // add variables for re-generate data
            ArrayList<byte[]> genomeContent = null;
            String[] genomePositionContent = null;
            ArrayList<Integer> selectSiteList = null;
            ArrayList<Integer> genomePosPiecseList = null;
            HashMap genomePos_startEnd_index = null;
            ArrayList<byte[]> genomeTranspose = null;
            ArrayList<_site_> genomeSelectSiteInfo = null; // extract pos information
            ArrayList<BigDecimal> selectB_list_2 = null;                 // b list info
            ArrayList<_index_freq> selectP_nij = null;
            HashMap selectP_ijk_n = null;
            ArrayList<BigDecimal> genome_grr_random_probability_table = null;


            // deal seed is not null
            if (seed != null) {
                System.out.println("**********\t Start with seed number not null \t*********");
                try {
                    // The seed is passed through to the sample builder, and the result is shared
                    // by all batches of this rec entry. Every batch therefore simulates pedigrees
                    // from the same genome and the same causal sites.
                    genomeContent = new _step_1().build_sample_data(gPath, b36Path,
                            pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePath, rec.get(m), seed, prop, debug);
                    genomePositionContent = new _genome_deal_function().read_position_file(FilePath + ".position");

                    // split population genome to pieces
                    genomePosPiecseList = new _genome_deal_function().split_genome_position_piecse(FilePath,
                            genomePositionContent, new String(genomeContent.get(0)), String.valueOf(pieces.get(m)), debug);
                    genomePos_startEnd_index = new _genome_deal_function().locate_genome_position_piecse(genomePosPiecseList, debug);

                    _step_2 step2 = new _step_2();
                    selectSiteList = step2.deal_site_parameter_3(FilePath, genomeContent, site_list.get(m), genomePos_startEnd_index, genomePosPiecseList, debug);
                    // selectSiteInfo is read from the same _step_2 instance right after
                    // deal_site_parameter_3, which fills it, so the call must precede this read.
                    genomeSelectSiteInfo = step2.selectSiteInfo;

                    // add physical location
                    new _step_1().deal_map_file_2(FilePath, rec.get(m), 
                            ChrPiecsePro, genomePositionContent, genomePosPiecseList, debug);

                    // check GRR
                    if (selectSiteList.size() > 10) {
                        System.out.println(
                                "**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" 
                                + selectSiteList.size() +"]\t**********");
                        // The flag is reset to the requested mode for each rec entry.
                        ComputeModel_GRR = true;
                    }

                    // Only one branch runs, so later code must use either the beta inputs or the
                    // GRR table, never both. The unchosen set stays null.
                    if (!ComputeModel_GRR) {
                        selectB_list_2 = step2.deal_beta_vale_list(selectSiteList, b_list.get(m));
                        selectP_nij = step2.compute_p_nij(genomeSelectSiteInfo, selectSiteList.size(), debug);
                        selectP_ijk_n = step2.from_ArrayList_to_HashMap(selectP_nij);

                    } else {
                        genome_grr_random_probability_table = step2.build_grr_random_probability_table(selectSiteList.size());
                    }

                    
                } catch (InterruptedException ex) {
                    // The interruption is logged and rethrown as IOException, which aborts the
                    // whole run rather than skipping this rec entry.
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

                    System.out.println("ComputeModel_GRR\t"+ ComputeModel_GRR);
                    System.out.println("selectP_nij\t" + selectP_nij);

                    System.out.println("selectP_ijk_n\t" + selectP_ijk_n);

                    System.out.println("genome_grr_random_probability_table\t" + genome_grr_random_probability_table);

                    System.out.println("**********\t seed not null info\t*********\n\n");
                }
                System.out.println("**********\t seed not null end\t*********");
            }

            // step1 : genome形成
            for (int n = 0; n < batch_times; n++) {
                long start_time = System.currentTimeMillis();
                // Without a seed, a previous batch may have forced GRR on, so the requested mode
                // is restored for every batch. With a seed, the mode settled during precomputation
                // is kept.
                if (seed == null) {
                    ComputeModel_GRR = requested_GRR;
                }
                System.out.println("start at" + "\t" + FilePath + "\tbatch\t" + n);
                String FilePathName = FilePath + "batch" + n;

                // step1 : genome形成
                _step_1 step1 = new _step_1();
                ArrayList<byte[]> all_data = null;
                ArrayList<byte[]> all_data_2 = null;
                // select recombination rate
                ArrayList<_index_freq> chr_pro = null;
                String[] pos_content = null;
                ArrayList<Integer> pos_piecse_list = null;
                HashMap pos_startEnd_index = null;

                try {
                    if (seed == null) {
                        // Each unseeded batch writes its sample files under its own batch path,
                        // which the position read below depends on.
                        all_data = step1.build_sample_data(gPath, b36Path, pop_list, s_list, maf_value, pieces.get(m), len.get(m), FilePathName, rec.get(m),seed, prop,debug);
                    } else {
                        all_data = genomeContent;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    throw new IOException(ex);
                }

                // split population genome to pieces
                _genome_deal_function _g = new _genome_deal_function();

                if (seed == null) {
                    pos_content = _g.read_position_file(FilePathName + ".position");
                } else {
                    pos_content = genomePositionContent;
                }
                //if seed!=null , read position and split population genome to pieces directly;
                if (pos_content == null) {
                    System.out.println("**********\tgenome position file no content, please check file *.position content\t**********");
                    System.out.println("**********\tprogram will be give up this batch "+n+" \t**********");
                } else {
                    if (debug) {
                        System.out.println("FilePathName\t" + FilePathName);
                        System.out.println("pos_content.length\t" + pos_content.length);
                        System.out.println("new String(all_data.get(0))\t" + new String(all_data.get(0)));
                        System.out.println("pieces.toString()\t" + pieces);
                    }

                    if (seed == null) {
                        // Mirrors the seeded precomputation: the piece list is built first, then
                        // the start/end index from it, both from this batch's own position
                        // content.
                        pos_piecse_list = _g.split_genome_position_piecse(FilePathName,
                                pos_content, new String(all_data.get(0)), String.valueOf(pieces.get(m)), debug);
                        pos_startEnd_index = _g.locate_genome_position_piecse(pos_piecse_list, debug);
                    } else {
                        pos_piecse_list = genomePosPiecseList;
                        pos_startEnd_index = genomePos_startEnd_index;
                    }

                    // selection recombination rate
                    if (!rec.get(m).contains(".")) {
                        chr_pro = ChrPiecsePro;
                    } else {
                        chr_pro = new ArrayList<>();
                        _index_freq pro = new _index_freq();
                        pro.index = "1";
                        pro.freq = new BigDecimal(rec.get(m)).multiply(new BigDecimal("100"));
                        chr_pro.add(pro);
                    }

                    // step2 : 确定causal site
                    _step_2 step2Batch = new _step_2();
                    ArrayList<Integer> site_list_int = null;
                    ArrayList<_site_> site_content = null;     // extract pos information
                    ArrayList<_index_freq> p_nij = null;
                    HashMap p_ijk_n = null;
                    ArrayList<BigDecimal> b_list_2 = null;                 // b list info
                    ArrayList<BigDecimal> grr_random_probability_table = null;

                    try {
                        if (seed == null) {
                            // Uses the per-batch instance so that selectSiteInfo read next belongs
                            // to this batch's selection.
                            site_list_int = step2Batch.deal_site_parameter_3(FilePathName, all_data, site_list.get(m),
                                    pos_startEnd_index, pos_piecse_list, debug);
                            site_content = step2Batch.selectSiteInfo;
                        } else {
                            site_list_int = selectSiteList;
                            site_content = genomeSelectSiteInfo;
                        }

                        if (debug) {
                            // Debug-only dump of the position split and selected sites for this
                            // batch, overwriting any earlier file of the same name.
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
                            // add physical location
                            if (debug) {
                                System.out.println("FilePathName\t" + FilePathName);
                                System.out.println("rec.get(m)\t" + rec.get(m));
                                System.out.println("ChrPiecsePro\t" + ChrPiecsePro.size());

                                System.out.println("pos_content\t" + pos_content);
                                System.out.println("pos_piecse_list\t" + pos_piecse_list);

                            }

                            // Writes the physical map for this batch's positions. In the seeded
                            // case this was done once during precomputation under FilePath.
                            step1.deal_map_file_2(FilePathName, rec.get(m), ChrPiecsePro, pos_content, pos_piecse_list, debug);
                        }

                        // count causal site number
                        site_select_count += site_list_int.size();
                        site_all_count += pos_content.length;

                        // One line per processed batch, flushed immediately so the counts are kept
                        // even if a later batch exits the program.
                        fw_site_count.append("batch_times\t" + n
                                + "\tselected_site\t" + site_list_int.size()
                                + "\tall_site\t" + pos_content.length + "\n");
                        fw_site_count.flush();
                        // check GRR
                        if (site_list_int.size() > 10) {
                            System.out.println(
                                    "**********\tProgram uses GRR mode to compute: selected site size is larger than 10 [" 
                                            + site_list_int.size() +"]\t**********");
                            // Without a seed the flag is reset for each batch, so this holds for
                            // this batch only.
                            ComputeModel_GRR = true;
                        }
                        // step2 : 确定causal site
                        // add for re-generation
                        if (!ComputeModel_GRR) {
                            if (seed == null) {
                                b_list_2 = step2Batch.deal_beta_vale_list(site_list_int, b_list.get(m));
                                p_nij = step2Batch.compute_p_nij(site_content, site_list_int.size(), debug);
                                p_ijk_n = step2Batch.from_ArrayList_to_HashMap(p_nij);
                            } else {
                                b_list_2 = selectB_list_2;
                                p_nij = selectP_nij;
                                p_ijk_n = selectP_ijk_n;
                            }
                        } else {
                            if (seed == null) {
                                // The unseeded table is sized from site_content, whereas the
                                // seeded table is sized from the selected site list.
                                grr_random_probability_table = step2Batch.build_grr_random_probability_table(site_content.size());
                            } else {
                                grr_random_probability_table = genome_grr_random_probability_table;
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    // step3 :计算 beta 和 p_ijk_n_x;
                    _step_3 step3 = new _step_3();
                    // Stays empty in GRR mode but is still passed to the family builders, which
                    // receive the GRR inputs instead.
                    HashMap p_ijk_n_x = new HashMap<String, BigDecimal>();
                    try {
                        if (!ComputeModel_GRR) {
                            // The numeric bounds and step values passed here are fixed for every
                            // batch; beta_pow and pre come from the caller.
                            ArrayList<_index_freq> result = step3.compute_beta(FilePathName, site_content, p_nij, p_ijk_n, b_list_2,
                                    new BigDecimal("20"), new BigDecimal("-20"), new BigDecimal("0.5"),
                                    new BigDecimal("0.05"), beta_pow, pre);
                            // An empty result ends the JVM with status 1, abandoning the remaining
                            // batches and rec entries. Only lines already flushed to the timing
                            // and count files remain.
                            if (result.size() == 0) {
                                System.out.println("********** broken in compute beta function **********");
                                System.exit(1);
                            } else {
                                for (int x = 0; x < result.size(); x++) {
                                    // Flattens the result into a key-to-frequency map keyed by
                                    // each entry's index. A repeated index keeps the last
                                    // frequency.
                                    p_ijk_n_x.put(result.get(x).index, result.get(x).freq);
                                }
                            }
                        }

                    } catch (IOException ex) {
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                        throw ex;
                    }

                    // step4 : 形成家系文件
                    //	+ (GRR mode)step4-1/2: build family/cc data mainly  
                    //	+ (Normal mode)step4 : build family/cc data mainly
                    _step_4 step4 = new _step_4();

                    try {
                        // build family data mode only
                        if (family_count != 0) {
                            System.out.print("family_data_all\tstart\t...");
                            // grr_p and grr_f0 are passed as null outside GRR mode, so the builder
                            // receives them only when GRR applies.
                            ArrayList<ArrayList<_Fam_record>> family_data_all = step4.build_family_7_12_affetcion_true(family_count, all_data, site_list_int,
                                    pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName,
                                    ComputeModel_GRR, par,
                                    (!ComputeModel_GRR ? null : grr_p), (!ComputeModel_GRR ? null : grr_f0),
                                    grrMaf, grr_random_probability_table, num_affect, beta_pow,debug);
                            System.out.println("\t...\t end");
                            System.out.println("family_data_all:\t" + family_data_all.size());

                            // output family data
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".ped"));
                            for (int x = 0; x < family_data_all.size(); x++) {
                                for (int y = 0; y < family_data_all.get(x).size(); y++) {
                                    // Six leading columns: family id, individual id, father,
                                    // mother, sex and affection status, separated by tabs.
                                    String str_bs = family_data_all.get(x).get(y).Famid + "\t"
                                            + family_data_all.get(x).get(y).Indid + "\t"
                                            + family_data_all.get(x).get(y).Father_id + "\t"
                                            + family_data_all.get(x).get(y).Mother_id + "\t"
                                            + family_data_all.get(x).get(y).sex + "\t"
                                            + family_data_all.get(x).get(y).Affection_status;

                                    String snp_1 = family_data_all.get(x).get(y).snp_1;
                                    String snp_2 = family_data_all.get(x).get(y).snp_2;
                                    // Field 0 of each split is skipped. The loop interleaves the
                                    // two alleles of each site, and snp_2 must have at least as
                                    // many fields as snp_1.
                                    String[] snp_1_ = tm.split_java7(snp_1);
                                    String[] snp_2_ = tm.split_java7(snp_2);
                                    String snp_1_2 = "";
                                    for (int w = 1; w < snp_1_.length; w++) {
                                        snp_1_2 += snp_1_[w] + "\t" + snp_2_[w] + "\t";
                                    }
                                    // Drops the trailing tab. If snp_1 yields no fields beyond
                                    // index 0, the string is empty and substring(0, -1) throws.
                                    snp_1_2 = snp_1_2.substring(0, snp_1_2.length() - 1);
                                    // Recodes alleles 0/1 to 1/2. The order matters: "0\t1"
                                    // becomes "0\t2" and then "1\t2", whereas replacing 0 first
                                    // would turn every allele into 2. The replacement acts on
                                    // every character of the line, not only whole fields.
                                    snp_1_2 = snp_1_2.replace("1", "2");
                                    snp_1_2 = snp_1_2.replace("0", "1");

                                    fam_ped.append(str_bs + "\t" + snp_1_2 + "\n");
                                }
                            }
                            fam_ped.close();
                        }

                        // build case and control data mode only
                        if (case_count != 0 && control_count != 0) {
                            FileWriter fam_ped = new FileWriter(new File(FilePathName + ".cc.ped"));
                            if (debug) {
                                System.out.println(ComputeModel_GRR + "\t" + m);
                            }

                            // case
                            System.out.print("case\tstart\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all_case
                                    = step4.build_family_7_12_affetcion_true(case_count, all_data, site_list_int,
                                            pos_content, p_ijk_n_x, site_content, pos_content.length, chr_pro, FilePathName,
                                            ComputeModel_GRR, par,
                                            (!ComputeModel_GRR ? null : grr_p), (!ComputeModel_GRR ? null : grr_f0),
                                            grrMaf, grr_random_probability_table, 1, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("case:\t" + family_data_all_case.size());

                            // output case data
                            for (int cc = 0; cc < family_data_all_case.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();

                                // Scanning starts at position 6, so the first six records of each
                                // family are never candidates. A status of 2 marks an affected
                                // member.
                                for (int int_tmp = 6; int_tmp < family_data_all_case.get(cc).size(); int_tmp++) {
                                    if (family_data_all_case.get(cc).get(int_tmp).Affection_status == 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                // A family with no affected member from position 6 onward
                                // contributes no row, so the file can hold fewer than case_count
                                // cases.
                                if (affect_list.size() != 0) {
                                    // Math.random is not tied to the seed argument, so which
                                    // member is written can differ between runs even with the same
                                    // seed.
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Father and mother are written as 0, so each row stands alone
                                    // as an unrelated individual.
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

                            //control
                            System.out.print("control\tstart\t...");
                            ArrayList<ArrayList<_Fam_record>> family_data_all_control
                                    = step4.build_family_7_12_affetcion_no_true(control_count, all_data, site_list_int,
                                            p_ijk_n_x, site_content, pos_content.length, pos_content, chr_pro, FilePathName,
                                            ComputeModel_GRR,
                                            par,
                                            (!ComputeModel_GRR ? null : grr_p), (!ComputeModel_GRR ? null : grr_f0),
                                            grrMaf, grr_random_probability_table, beta_pow, debug);
                            System.out.println("\t...\tend");
                            System.out.println("control:\t" + family_data_all_control.size());

                            // output control data
                            for (int cc = 0; cc < family_data_all_control.size(); cc++) {
                                ArrayList<Integer> affect_list = new ArrayList<Integer>();

                                for (int int_tmp = 6; int_tmp < family_data_all_control.get(cc).size(); int_tmp++) {
                                    // Controls are any member whose status is not 2, using the
                                    // same position-6 start and the same random pick as cases.
                                    if (family_data_all_control.get(cc).get(int_tmp).Affection_status != 2) {
                                        affect_list.add(int_tmp);
                                    }
                                }

                                if (affect_list.size() != 0) {
                                    int random_int = (int) (Math.random() * affect_list.size());
                                    int id = affect_list.get(random_int);
                                    // Combines the number of case families with the control's
                                    // Famid. Whether + adds or concatenates depends on Famid's
                                    // type; in both cases the result differs from the bare Famid
                                    // used for cases.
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
                            // Cases and controls share this one writer, so all cases precede all
                            // controls in the .cc.ped file.
                            fam_ped.close();
                        }
                    } catch (IOException ex) {
                        // Unlike the earlier steps, an IOException while building or writing
                        // pedigrees is only logged. The batch still records its time and the loop
                        // continues.
                        Logger.getLogger(_step_0.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                long end_time = System.currentTimeMillis();
                System.out.println("end at " + FilePath + "\tbatch\t" + n);
                // Elapsed milliseconds for this batch. A skipped batch is recorded the same way.
                fw_runTime.append("batch " + n + " time\t" + (end_time - start_time) + "\n");
                fw_runTime.flush();
            }
            long total_endTime = System.currentTimeMillis();
            // Average over batch_times rounded half-up to 2 places; for example, 1000 ms over 3
            // batches gives 333.33. A batch_times of 0 makes divide throw ArithmeticException.
            fw_runTime.append("\ntotal_time\t" + (total_endTime - total_startTime)
                    + "\taverage_time\t"
                    + new BigDecimal(total_endTime).subtract(new BigDecimal(total_startTime))
                            .divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)
                    + "\n");
            fw_runTime.close();
            // Both averages divide by batch_times, so skipped batches lower them. For example, 25
            // selected sites over 2 batches gives 12.50; the all-site average uses 5 decimal
            // places.
            fw_site_count.append("\naverage_select_site\t"
                    + new BigDecimal(site_select_count).divide(new BigDecimal(batch_times), 2, RoundingMode.HALF_UP)
                    + "\taverage_all_site\t"
                    + new BigDecimal(site_all_count).divide(new BigDecimal(batch_times), 5, RoundingMode.HALF_UP)
                    + "\n"
            );
            fw_site_count.close();
            System.out.println("costTime : " + (total_endTime - total_startTime));
        }
    }

    /**
     * Reads a tab-separated file into a map of first column to second column. A repeated key keeps
     * the last value, and a line without a tab makes tmp[1] throw. The whole file is read before
     * the Scanner is closed, so a failure mid-read leaves it open.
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
