/*
 * Runs a genetic simulation pipeline from the command line, with parameters read either from
 * arguments or from a parameter file. For every pop, s and maf combination and every rec entry, an
 * external genome program produces haplotype strings. Those strings are transposed into per-site
 * columns, then allele counts and genotype frequencies are computed, sites are selected, and every
 * genotype combination over the selected sites gets a joint frequency. A logistic intercept beta0
 * is searched so that the modeled prevalence lands near 0.05. Families are then built by
 * functionFamily.buildFamily12, and those with an affected member at position 7 or later are
 * written out. runThis calls these steps in a fixed order because each consumes the LinkedLists or
 * the HashMap keyed by genotype-combination strings that the previous step returns.
 */
package simulation_20120827;

import _dt._Fam_record;
import _dt._family_dna;
import _dt._index_freq;
import _dt._site_;
import _dt._xy_count;
import _dt._xyz_freq;
import _tools.tm;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here_20120830 {

	public static void main(String arg[]) throws IOException,
			InterruptedException {
		// With no arguments only the usage text is printed and nothing runs.
		if (arg.length == 0) {
			System.out
					.println("-p	pop number\n"
							+ "-s	snap length\n"
							+ "-maf	(null)\n"
							+ "-site	select snap allen number\n"
							+ "	1	1,3,5,7\n"
							+ "	2	1:0,2:1,3:0\n"
							+ "	3	1:0.2,2:0.1\n"
							+ "-b	beta 1 to n value\n"
							+ "	1	0.2,0.4,0.6,0.3\n"
							+ "	2	0.34\n"
							+ "	3	(use -par=0.05)\n"
							+ "-pieces	frequment\n"
							+ "-f	family(12 people) amount\n"
							+ "\n"
							+ "1	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10 (multi-beta N value);\n"
							+ "2	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10 (beta N only one value);\n"
							+ "3	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.2 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10 (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
							+ "4	java -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"
							+ "5	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -maf=0.05 -rec chr22 -pieces=3");
		} else {
			// Every option may carry comma-separated values. List-valued options append, so
			// repeating one adds more entries, while -f and -par keep only their last token.
			LinkedList<Integer> pop_list = new LinkedList<Integer>(); // pop
			LinkedList<Integer> s_list = new LinkedList<Integer>(); // s
			LinkedList<BigDecimal> maf_value = new LinkedList<BigDecimal>(); // maf
																				// value
			LinkedList<String> site_list = new LinkedList<String>();
			LinkedList<BigDecimal> b_list = new LinkedList<BigDecimal>(); // beta
																			// N
																			// value,
																			// 0.2,0.4,0.7
			BigDecimal par = BigDecimal.ZERO; // if b_list is empty, use par instead
			int family_count = 0;
			LinkedList<String> rec = new LinkedList<String>(); // chr??? or
																// number
			LinkedList<Integer> pieces = new LinkedList<Integer>(); // from genome,
																	// time
																	// when to
																	// rec and
																	// integrate,
																	// also
																	// interact
																	// chr
			LinkedList<Integer> len = new LinkedList<Integer>();

			// A single argument is taken as the parameter file. A single argument not starting
			// with -file= parses nothing and skips the defaults too, so every list stays empty and
			// runThis later loops over nothing.
			if (arg.length == 1) {
				/* file */
				if (arg[0].startsWith("-file=")) {
					arg[0] = arg[0].replaceAll("-file=", "");
					System.out
							.println("********** load parameter from file : "
									+ arg[0] + " **********");
					// Each file line is tested against every option. -p=, -par=, -rec=, -len= and
					// -pieces= are matched anywhere in the line, the others only at its start.
					Scanner sc = new Scanner(new File(arg[0]));
					while (sc.hasNextLine()) {
						String _tmp = sc.nextLine();
						if (_tmp.contains("-p=")) {
							_tmp = _tmp.replaceAll("-p=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								pop_list.add(Integer.parseInt(stk.nextToken()));
							}
						}

						if (_tmp.startsWith("-s=")) {
							_tmp = _tmp.replaceAll("-s=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								s_list.add(Integer.parseInt(stk.nextToken()));
							}
						}

						if (_tmp.startsWith("-maf=")) {
							_tmp = _tmp.replaceAll("-maf=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								maf_value.add(new BigDecimal(stk.nextToken()));
							}
						}

						if (_tmp.startsWith("-site=")) {
							_tmp = _tmp.replaceAll("-site=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								site_list.add(stk.nextToken());
							}
							// Sorted by the number before ':', or by the whole entry for a plain site.
							// The fragment:MAF mode pairs entries with groups in this sorted order.
							Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
						}

						if (_tmp.startsWith("-f=")) {
							_tmp = _tmp.replaceAll("-f=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								family_count = Integer.valueOf(stk.nextToken());
							}
						}

						if (_tmp.startsWith("-b=")) {
							_tmp = _tmp.replaceAll("-b=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								b_list.add(new BigDecimal(stk.nextToken()));
							}
						}

						if (_tmp.contains("-par=")) {
							_tmp = _tmp.replaceAll("-par=", "");
							StringTokenizer stk = new StringTokenizer(_tmp, ",");
							while (stk.hasMoreTokens()) {
								par = new BigDecimal(stk.nextToken());
							}
						}

						// When a line sets -rec=, that line's -len= and -pieces= are not read,
						// because both then come from the chr_length table. The value all expands
						// to chr1 through chr22.
						if (_tmp.contains("-rec=")) {
							_tmp = _tmp.replaceAll("-rec=", "");
							if (_tmp.equals("all")) {
								for (int i = 1; i <= 22; i++) {
									rec.add("chr" + i);
								}
							} else {
								StringTokenizer stk = new StringTokenizer(_tmp,
										",");
								while (stk.hasMoreTokens()) {
									rec.add("chr" + stk.nextToken());
								}
							}

							/* scanner chr_length */
							// Each rec entry is looked up in turn, so len and pieces follow
							// rec's order, which is how runThis pairs them by index.
							for (int i = 0; i < rec.size(); i++) {
								// The table is reopened for each rec entry. A line matches when it
								// holds the name followed by a tab, and its tab-split columns 1
								// and 3 supply len and pieces.
								Scanner sc_length = new Scanner(
										new File(
												"/opt/genome-0.2-Linux/b36_probability/chr_length"));
								while (sc_length.hasNextLine()) {
									String _tmp_sc = sc_length.nextLine();
									if (_tmp_sc.contains(rec.get(i) + "	")) {
										len.add(Integer.parseInt(_tmp_sc
												.split("	")[1]));
										pieces.add(Integer.parseInt(_tmp_sc
												.split("	")[3]));
									}
								}
								sc_length.close();
							}
						} else {
							if (_tmp.contains("-len=")) {
								_tmp = _tmp.replaceAll("-len=", "");
								StringTokenizer stk = new StringTokenizer(_tmp,
										",");
								while (stk.hasMoreTokens()) {
									len.add(Integer.parseInt(stk.nextToken()));
								}
							}

							if (_tmp.contains("-pieces=")) {
								_tmp = _tmp.replaceAll("-pieces=", "");
								StringTokenizer stk = new StringTokenizer(_tmp,
										",");
								while (stk.hasMoreTokens()) {
									pieces.add(Integer.parseInt(stk
											.nextToken()));
								}
							}
						}
					}

					sc.close();

					// Defaults fill only lists still empty after parsing: len 10000, pieces 1 and
					// rec 0.0001. runThis treats that rec as a plain value rather than a
					// chromosome name because it lacks chr.
					if (len.size() == 0) {
						len.add(Integer.parseInt("10000"));
					}
					if (pieces.size() == 0) {
						pieces.add(Integer.parseInt("1"));
					}
					if (rec.size() == 0) {
						rec.add("0.0001");
					}
				}
			} else {
				/* argument */
				System.out
						.print("********** loading parameter from argument: ");
				for (int i = 0; i < arg.length; i++) {
					System.out.print(arg[i] + " ");
				}
				System.out.print(" **********\n");
				// Argument mode mirrors file mode option for option, with each argument handled
				// like one file line.
				for (int i = 0; i < arg.length; i++) {
					if (arg[i].startsWith("-p=")) {
						arg[i] = arg[i].replaceAll("-p=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							pop_list.add(Integer.parseInt(stk.nextToken()));
						}
					}

					if (arg[i].startsWith("-s=")) {
						arg[i] = arg[i].replaceAll("-s=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							s_list.add(Integer.parseInt(stk.nextToken()));
						}
					}

					if (arg[i].startsWith("-maf=")) {
						arg[i] = arg[i].replaceAll("-maf=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							maf_value.add(new BigDecimal(stk.nextToken()));
						}
					}

					if (arg[i].startsWith("-site=")) {
						arg[i] = arg[i].replaceAll("-site=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							site_list.add(stk.nextToken());
						}
						// Sorting after each -site= argument keeps the whole list ordered even
						// when the option is repeated.
						Collections.sort(site_list, Comparator.comparingInt(s -> Integer.parseInt(s.split(":")[0])));
					}

					if (arg[i].startsWith("-f=")) {
						arg[i] = arg[i].replaceAll("-f=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							family_count = Integer.valueOf(stk.nextToken());
						}
					}

					if (arg[i].startsWith("-b=")) {
						arg[i] = arg[i].replaceAll("-b=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							b_list.add(new BigDecimal(stk.nextToken()));
						}
					}

					if (arg[i].contains("-par=")) {
						arg[i] = arg[i].replaceAll("-par=", "");
						StringTokenizer stk = new StringTokenizer(arg[i], ",");
						while (stk.hasMoreTokens()) {
							par = new BigDecimal(stk.nextToken());
						}
					}

					if (arg[i].contains("-rec=")) {
						arg[i] = arg[i].replaceAll("-rec=", "");
						if (arg[i].equals("all")) {
							for (int i2 = 1; i2 <= 22; i2++) {
								rec.add("chr" + i2);
							}
						} else {
							StringTokenizer stk = new StringTokenizer(arg[i],
									",");
							while (stk.hasMoreTokens()) {
								rec.add("chr" + stk.nextToken());
							}
						}

						/* scanner chr_length */
						for (int i2 = 0; i2 < rec.size(); i2++) {
							Scanner sc_length = new Scanner(
									new File(
											"/opt/genome-0.2-Linux/b36_probability/chr_length"));
							while (sc_length.hasNextLine()) {
								String _tmp_sc = sc_length.nextLine();
								if (_tmp_sc.contains(rec.get(i2) + "	")) {
									len.add(Integer.parseInt(_tmp_sc
											.split("	")[1]));
									pieces.add(Integer.parseInt(_tmp_sc
											.split("	")[3]));
								}
							}
							sc_length.close();
						}
					} else {
						if (arg[i].contains("-len=")) {
							arg[i] = arg[i].replaceAll("-len=", "");
							StringTokenizer stk = new StringTokenizer(arg[i],
									",");
							while (stk.hasMoreTokens()) {
								len.add(Integer.parseInt(stk.nextToken()));
							}
						}

						if (arg[i].contains("-pieces=")) {
							arg[i] = arg[i].replaceAll("-pieces=", "");
							StringTokenizer stk = new StringTokenizer(arg[i],
									",");
							while (stk.hasMoreTokens()) {
								pieces.add(Integer.parseInt(stk.nextToken()));
							}
						}
					}

				}

				// These are the same defaults as in file mode, applied only to lists that are
				// still empty.
				if (len.size() == 0) {
					len.add(Integer.parseInt("10000"));
				}
				if (pieces.size() == 0) {
					pieces.add(Integer.parseInt("1"));
				}
				if (rec.size() == 0) {
					rec.add("0.0001");
				}
			}

			/* check */
			boolean b_list_one = false;
			// A single beta is copied until b_list matches the site count, so -b=0.34 with four
			// sites gives four 0.34 entries. With no sites nothing is added, but b_list_one still
			// becomes true.
			if (b_list.size() == 1 && b_list.size() != site_list.size()) {
				b_list_one = true;
				int count = site_list.size();
				for (int i = 0; i < count - 1; i++) {
					b_list.add(b_list.get(0));
				}
			}
			boolean b_list_need_compute = false;
			// An empty b_list means each beta is derived later from par in compute_beta_1to_N.
			if (b_list.size() == 0) {
				b_list_need_compute = true;
			}
			/* check */

			System.out.println("\n\n" + "********** info start **********");
			System.out.println("pop:" + "\n" + pop_list);
			System.out.println("s:" + "\n" + s_list);
			System.out.println("maf:" + "\n" + maf_value);
			System.out.println("site_list:" + "\n" + site_list);
			System.out.println("b_list:"
					+ "\n"
					+ (b_list_one ? b_list.get(0)
							: (b_list_need_compute ? "(use PAR: " + par + ")"
									: b_list)));
			System.out.println("pieces(default:1):" + "\n" + pieces);
			System.out.println("len(default:10000):" + "\n" + len);
			System.out.println("rec:" + "\n" + rec);
			System.out.println("family_count:" + "\n" + family_count);
			System.out.println("********** info end **********" + "\n\n");

			/* check !!! if not pass to program */
			if (b_list.size() != site_list.size() && par == BigDecimal.ZERO) {
				System.out.println("********** interrupt **********");
			} else {
				System.out.println("********** sart **********");
				new start_here_20120830().runThis(pop_list, s_list, maf_value,
						site_list, b_list, par, pieces, len, rec, family_count);
				System.out.println("********** end **********");
			}
		}
	}

	/**
	 * Runs the pipeline for every pop, s and maf combination and, inside that, for each rec index
	 * m. The same index m also reads pieces and len, so those lists need at least as many entries
	 * as rec. Each combination gets one folder, and every output file inside it is named from pop,
	 * s, maf, pieces, len and rec.
	 */
	public void runThis(LinkedList<Integer> pop_list,
			LinkedList<Integer> s_list, LinkedList<BigDecimal> maf_value,
			LinkedList<String> site_list, LinkedList<BigDecimal> beta_list,
			BigDecimal par, LinkedList<Integer> pieces, LinkedList<Integer> len,
			LinkedList<String> rec, Integer family_count)
			throws IOException, InterruptedException {
		long startTime = System.currentTimeMillis();
		System.out.println("start time : " + startTime);
		for (int i = 0; i < pop_list.size(); i++) {
			for (int j = 0; j < s_list.size(); j++) {
				for (int l = 0; l < maf_value.size(); l++) {
					/* begin */
					String filePath = "pop" + pop_list.get(i) + "s"
							+ s_list.get(j) + "maf" + maf_value.get(l) + "_"
							+ new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
									.format(new Date());
					System.out.println("start at " + filePath);
					// The folder name ends in a timestamp with seconds resolution, using a 24-hour
					// HH field. Iterations within the same second share one folder.
					File newFile = new File(filePath);
					newFile.mkdir();
					System.out.println("end at " + filePath);
					for (int m = 0; m < rec.size(); m++) {
						// The steps below depend on their order. build_sample_data writes the
						// .position file that deal_site_parameter reads, and the transposed
						// columns feed both frequency passes. p_nij's index strings become the
						// keys of p_ijk_n used by compute_beta_equ and buildFamily12. beta_list
						// may be padded in place by compute_beta_equ, so later iterations see the
						// padded list.
						String FilePathName = filePath
								+ System.getProperties().getProperty(
										"file.separator") + "pop"
								+ pop_list.get(i) + "s" + s_list.get(j) + "maf"
								+ maf_value.get(l) + "pieces" + pieces.get(m)
								+ "len" + len.get(m) + "chr" + rec.get(m);
						/* build sample data */
						LinkedList<String> all_data = build_sample_data(
								pop_list.get(i), s_list.get(j),
								maf_value.get(l), pieces.get(m), len.get(m),
								FilePathName, rec.get(m));

						/* transpose all_data */
						LinkedList<LinkedList<String>> all_data_2 = trans_all_data(all_data);

						/* statistics freq for all site */
						LinkedList<_site_> all_site_content = statistics_freq_for_all_site(
								all_data_2, FilePathName + ".all_site");

						/* deal site_parameter */
						LinkedList<Integer> site_list_int = deal_site_parameter(
								site_list, FilePathName + ".position",
								all_site_content);

						/* statistics freq */
						LinkedList<_site_> site_content = statistics_freq_for_select_site(
								all_data_2, site_list_int, FilePathName);

						/* compute freq */
						LinkedList<_index_freq> p_nij = compute_p_nij(
								site_content, site_list_int.size());

						/* from LinkedList to HashMap */
						HashMap p_ijk_n = from_LinkedList_to_HashMap(p_nij);

						/* compute beta0 by equ */
						compute_beta_equ(site_content, p_nij, p_ijk_n,
								beta_list, par, new BigDecimal("20"),
								new BigDecimal("-20"), new BigDecimal("0.5"),
								new BigDecimal("0.05"), 1);


						/* read chr freq file */
						LinkedList<_index_freq> chr_pro = null;
						// A rec containing chr loads that chromosome's table from disk. Any other
						// rec becomes the single frequency under index 1, for example the default
						// 0.0001.
						if (rec.get(m).contains("chr")) {
							chr_pro = scanner_file("/opt/genome-0.2-Linux/b36_probability/"
									+ rec.get(m));
						} else {
							chr_pro = new LinkedList<_index_freq>();
							_index_freq a = new _index_freq();
							a.index = "1";
							a.freq = new BigDecimal(rec.get(m));
							chr_pro.add(a);
						}

						/* start to build_family_data */
						LinkedList<LinkedList<_Fam_record>> family_data_all = new LinkedList<LinkedList<_Fam_record>>();
						for (int k = 0; k < family_count; k++) {
							System.out.println("build family data start\t" + k);
							LinkedList<_Fam_record> family_data = new functionFamily()
									.buildFamily12(all_data, site_list_int,
											p_ijk_n, new BigDecimal("0.008"),
											k, site_content, chr_pro,
											FilePathName);
							// A family is kept only if some entry from index 6 onward has
							// Affection_status 2, so family_data_all can end up with fewer than
							// family_count families.
							boolean family_7_to_12_affection = false;
							for (int int_tmp = 6; int_tmp < family_data.size(); int_tmp++) {
								if (family_data.get(int_tmp).Affection_status == 2) {
									family_7_to_12_affection = true;
									break;
								}
							}

							if (family_7_to_12_affection) {
								family_data_all.add(family_data);
							}
							System.out.println("build family data end\t" + k);
						}

						/* print family data */
						FileWriter fam_basic = new FileWriter(new File(
								FilePathName + ".fam_basic"));
						FileWriter fam_snp = new FileWriter(new File(
								FilePathName + ".fam_snp"));
						// Both files get one line per person in the same order, so line n of
						// .fam_basic and line n of .fam_snp describe the same individual.
						for (int x = 0; x < family_data_all.size(); x++) {
							for (int y = 0; y < family_data_all.get(x).size(); y++) {
								fam_basic.append(family_data_all.get(x).get(y).Famid
										+ "	"
										+ family_data_all.get(x).get(y).Indid
										+ "	"
										+ family_data_all.get(x).get(y).Father_id
										+ "	"
										+ family_data_all.get(x).get(y).Mother_id
										+ "	"
										+ family_data_all.get(x).get(y).sex
										+ "	"
										+ family_data_all.get(x).get(y).Affection_status
										+ "\n");
								fam_snp.append(family_data_all.get(x).get(y).snp_1
										+ "	"
										+ family_data_all.get(x).get(y).snp_2
										+ "\n");
							}
						}
						fam_basic.close();
						fam_snp.close();
					}
				}
			}
		}
		/* end */
		long endTime = System.currentTimeMillis();
		System.out.println("sendTime : " + endTime);
		System.out.println("==========");
		System.out.println("costTime : " + (endTime - startTime));
	}

	/**
	 * Counts alleles at the selected sites and derives the Hardy-Weinberg genotype frequencies
	 * p0², 2p0p1 and p1² from them. The results are printed and written to .select_site, and one
	 * _site_ is returned per selected index, in site_list order.
	 */
	private LinkedList<_site_> statistics_freq_for_select_site(
			LinkedList<LinkedList<String>> transpose_all_data,
			LinkedList<Integer> site_list, String FilePathName)
			throws IOException {
		LinkedList<_xy_count> xy_count = statistics_count(
				transpose_all_data, site_list);

		/* compute freq */
		LinkedList<_xyz_freq> xyz_freq = compute_select_site_freq(xy_count);
		for (int x = 0; x < xyz_freq.size(); x++) {
			System.out.println("site" + "	" + site_list.get(x) + "	" + "00: "
					+ xyz_freq.get(x).x + "	" + "01: " + xyz_freq.get(x).y
					+ "	" + "11: " + xyz_freq.get(x).z);
		}

		/* integrate two list */
		LinkedList<_site_> site_content = integrate_site(xy_count, xyz_freq);

		// Each row is tab-separated: the two counts, the two allele frequencies, the three
		// genotype frequencies and the three codes.
		FileWriter fw2 = new FileWriter(new File(FilePathName + ".select_site"));
		for (int _tmp = 0; _tmp < site_content.size(); _tmp++) {
			fw2.append(site_content.get(_tmp).count_0 + "	"
					+ site_content.get(_tmp).count_1 + "	"
					+ site_content.get(_tmp).p_0 + "	"
					+ site_content.get(_tmp).p_1 + "	"
					+ site_content.get(_tmp).p_00 + "	"
					+ site_content.get(_tmp).p_01 + "	"
					+ site_content.get(_tmp).p_11 + "	"
					+ site_content.get(_tmp).code_00 + "	"
					+ site_content.get(_tmp).code_01 + "	"
					+ site_content.get(_tmp).code_11 + "\n");
		}
		fw2.close();
		return site_content;
	}

	/**
	 * data is column-major: data.get(site) holds that site's character from every haplotype. Any
	 * character other than 0 counts toward y_count, and each site index must be below data.size().
	 */
	private LinkedList<_xy_count> statistics_count(
			LinkedList<LinkedList<String>> data,
			LinkedList<Integer> site_list) {
		LinkedList<_xy_count> xy = new LinkedList<_xy_count>();
		for (int i = 0; i < site_list.size(); i++) {
			_xy_count a = new _xy_count();
			a.x_count = 0;
			a.y_count = 0;
			for (int j = 0; j < data.get(site_list.get(i)).size(); j++) {
				String tmp = data.get(site_list.get(i)).get(j);
				if (tmp.equals("0")) {
					a.x_count += 1;
				} else {
					a.y_count += 1;
				}
			}
			System.out.println("site" + "	" + site_list.get(i) + "	"
					+ "x_count(0)" + "	" + a.x_count + "	" + "y_count(1)"
					+ "	" + a.y_count);
			xy.add(a);
		}

		return xy;
	}

	/**
	 * Allele frequencies are rounded to 5 decimals before squaring. For example, 7 zeros and 13
	 * ones give p_0 0.35000 and p_1 0.65000, so 00, 01 and 11 get 0.1225000000, 0.4550000000 and
	 * 0.4225000000. A site with no observations divides by zero, and BigDecimal throws
	 * ArithmeticException.
	 */
	private LinkedList<_xyz_freq> compute_select_site_freq(
			LinkedList<_xy_count> xy_count_list) {
		/* compute freq */
		LinkedList<_xyz_freq> a = new LinkedList<_xyz_freq>();
		for (int i = 0; i < xy_count_list.size(); i++) {
			int x_count_0 = xy_count_list.get(i).x_count;
			int y_count_1 = xy_count_list.get(i).y_count;
			int xy_count = x_count_0 + y_count_1;

			BigDecimal p_0 = new BigDecimal(String.valueOf(x_count_0))
					.divide(new BigDecimal(String.valueOf(xy_count)), 5,
							RoundingMode.HALF_UP);
			BigDecimal p_1 = new BigDecimal(String.valueOf(y_count_1))
					.divide(new BigDecimal(String.valueOf(xy_count)), 5,
							RoundingMode.HALF_UP);
			_xyz_freq b = new _xyz_freq();
			b.x = p_0.pow(2);
			b.y = new BigDecimal("2").multiply(p_0).multiply(p_1);
			b.z = p_1.pow(2);
			a.add(b);
		}

		return a;
	}

	/**
	 * Draws four haplotypes from all_data independently at random, two for the father and two for
	 * the mother, so a parent can receive the same string twice. Child slot 0 takes one of the
	 * father's strings and slot 1 one of the mother's.
	 */
	private _family_dna build_family_dna(LinkedList<String> all_data,
			LinkedList<Integer> site_list) {
		_family_dna a = new _family_dna();
		a.f[0] = random_select_from_simulation_data(all_data);
		a.f[1] = random_select_from_simulation_data(all_data);
		a.m[0] = random_select_from_simulation_data(all_data);
		a.m[1] = random_select_from_simulation_data(all_data);
		a.c[0] = random_select_from_fm(a.f[0], a.f[1], site_list);
		a.c[1] = random_select_from_fm(a.m[0], a.m[1], site_list);
		return a;
	}

	/**
	 * Returns either parental string with equal chance.
	 */
	private String random_select_from_fm(String string, String string0,
			LinkedList<Integer> site_list) {
		LinkedList<String> s = new LinkedList<String>();
		s.add(string);
		s.add(string0);
		String c_content = s.get((int) (Math.random() * s.size()));
		return c_content;
	}

	/**
	 * Math.random() lies in [0,1), so the cast gives an index from 0 to size-1. An empty list
	 * throws.
	 */
	private String random_select_from_simulation_data(
			LinkedList<String> all_data) {
		return all_data.get((int) (Math.random() * all_data.size()));
	}

	/**
	 * Debug dump: one numbered row per inner list, with its elements printed back to back between
	 * start and end banners.
	 */
	@SuppressWarnings("unused")
	private void show_print_lls(String transpose_all_data1,
			LinkedList<LinkedList<String>> transpose_all_data) {
		System.out.println("**********" + "	" + transpose_all_data1
				+ " start" + "	" + "**********");
		for (int i = 0; i < transpose_all_data.size(); i++) {
			System.out.print(i + "	");
			for (int j = 0; j < transpose_all_data.get(i).size(); j++) {
				System.out.print(transpose_all_data.get(i).get(j));
			}
			System.out.print("\n");
		}
		System.out.println("**********" + "	" + transpose_all_data1 + " end"
				+ "	" + "**********");
	}

	/**
	 * Debug dump: one numbered line per element, between start and end banners.
	 */
	@SuppressWarnings("unused")
	private void show_print_ls(String all_data1, LinkedList<String> all_data) {
		System.out.println("**********" + "	" + all_data1 + " start" + "	"
				+ "**********");
		for (int i = 0; i < all_data.size(); i++) {
			System.out.println(i + "	" + all_data.get(i));
		}
		System.out.println("**********" + "	" + all_data1 + " end" + "	"
				+ "**********");
	}

	/**
	 * Lists every genotype combination over s_int sites as a digit string, where digit a is site
	 * a's genotype 0, 1 or 2. Its joint frequency is the product of the matching p_00, p_01 or
	 * p_11 of each site, so s_int 2 yields the nine strings 00 through 22 in base-3 order.
	 */
	private LinkedList<_index_freq> compute_p_nij(LinkedList<_site_> xyz_freq,
			Integer s_int) {
		LinkedList<_index_freq> xyz_freq_pos = new LinkedList<_index_freq>();
		int b = 3;/*
				 * 0 1 2
				 */

		int each_combin[] = new int[s_int];

		// each_combin works as a base-3 odometer that ends once the first digit reaches 3. With
		// s_int 0 the array is empty, and reading each_combin[0] throws
		// ArrayIndexOutOfBoundsException.
		while (each_combin[0] < b) {
			String each = "";
			for (int i = 0; i < each_combin.length; i++) {
				each += each_combin[i];
			}

			/* combine plus */
			BigDecimal freq = BigDecimal.ONE;
			for (int a = 0; a < each.length(); a++) {
				int xyz = Integer.parseInt(String.valueOf(each.charAt(a)));
				if (xyz == 0) {
					freq = freq.multiply(xyz_freq.get(a).p_00);
				}
				if (xyz == 1) {
					freq = freq.multiply(xyz_freq.get(a).p_01);
				}
				if (xyz == 2) {
					freq = freq.multiply(xyz_freq.get(a).p_11);
				}
			}

			_index_freq tmp = new _index_freq();
			tmp.index = each;
			tmp.freq = freq;
			xyz_freq_pos.add(tmp);

			// The last digit is bumped and carries ripple leftward. For example, [0,2] becomes
			// [0,3] and then [1,0], while [2,2] becomes [3,0] and ends the loop. With s_int 1 the
			// carry loop never runs, and three entries result.
			each_combin[s_int - 1]++;
			for (int s = s_int - 1; s > 0; s--) {
				if (each_combin[s] >= b) {
					each_combin[s] = 0;
					each_combin[s - 1]++;
				}
			}

		}

		System.out.println("**********");
		for (int i = 0; i < xyz_freq_pos.size(); i++) {
			System.out.println(i + "	" + xyz_freq_pos.get(i).index + "	"
					+ xyz_freq_pos.get(i).freq);
		}
		System.out.println("**********");

		return xyz_freq_pos;
	}

	/**
	 * Merges counts with genotype frequencies per site and assigns codes that count copies of the
	 * less frequent allele. If 0 is more common, 00, 01 and 11 map to 0, 1 and 2, otherwise to 2,
	 * 1 and 0. BigDecimal.compareTo returns -1, 0 or 1, so a tie takes the second mapping.
	 */
	private LinkedList<_site_> integrate_site(LinkedList<_xy_count> xy_count,
			LinkedList<_xyz_freq> xyz_freq) {
		LinkedList<_site_> site = new LinkedList<_site_>();
		for (int i = 0; i < xy_count.size(); i++) {
			_site_ a = new _site_();
			BigDecimal count_0 = new BigDecimal(
					String.valueOf(xy_count.get(i).x_count));
			BigDecimal count_1 = new BigDecimal(
					String.valueOf(xy_count.get(i).y_count));
			BigDecimal cont_01 = count_0.add(count_1);
			BigDecimal p_0 = count_0.divide(cont_01, 5, RoundingMode.HALF_UP);
			BigDecimal p_1 = count_1.divide(cont_01, 5, RoundingMode.HALF_UP);

			BigDecimal p_00 = xyz_freq.get(i).x;
			BigDecimal p_01 = xyz_freq.get(i).y;
			BigDecimal p_11 = xyz_freq.get(i).z;

			a.count_0 = xy_count.get(i).x_count;
			a.count_1 = xy_count.get(i).y_count;
			a.p_0 = p_0;
			a.p_1 = p_1;
			a.p_00 = p_00;
			a.p_01 = p_01;
			a.p_11 = p_11;

			if (p_0.compareTo(p_1) == 1) {/* p_0>p_1 */
				a.code_00 = "0";
				a.code_01 = "1";
				a.code_11 = "2";
			} else {
				a.code_00 = "2";
				a.code_01 = "1";
				a.code_11 = "0";
			}

			site.add(a);
		}
		return site;
	}

	/**
	 * Runs the genome program in /opt/genome-0.2-Linux with -pop 1 followed by pop. Every stdout
	 * line starting with POP1: becomes one haplotype string, prefix removed, in output order.
	 * Besides the returned list, it writes .snp_source and .position next to FilePathName.
	 */
	private LinkedList<String> build_sample_data(Integer pop, Integer s,
			BigDecimal maf, Integer pieces, Integer len, String FilePathName,
			String chr) throws IOException, InterruptedException {
		LinkedList<String> all_data = new LinkedList<String>();

		System.out.println(pop + "	" + s + "	" + maf + "	" + "start");
		FileWriter fw = new FileWriter(FilePathName + ".snp_source");
		FileWriter snpPositionFw = new FileWriter(FilePathName + ".position");

		String cmd = null;
		// A chr name passes its probability file as -rec with -pieces fixed at 20, while any other
		// rec passes the value itself and the pieces argument. exec splits the command on
		// whitespace, so the double space yields no empty argument.
		if (chr.contains("chr")) {
			cmd = "./genome-linux-64bit -pop 1 " + pop + " " + "-pieces  20"
					+ " " + "-len " + len + " " + "-s " + s + " " + "-maf "
					+ maf + " " + "-rec " + "b36_probability/" + chr;
		} else {
			cmd = "./genome-linux-64bit -pop 1 " + pop + " " + "-pieces "
					+ pieces + " " + "-len " + len + " " + "-s " + s + " "
					+ "-maf " + maf + " " + "-rec " + chr;
		}

		System.out.println("**********\n" + cmd);
		Process p = Runtime.getRuntime().exec(cmd, null, new File(
				"/opt/genome-0.2-Linux"));
		// stderr is drained on its own thread while stdout is read, and printed after it.
		LinkedList<String> errLines = new LinkedList<>();
		Thread errReader = tm.readLines(p.getErrorStream(), errLines);

		String line = null;
		/* stdout */
		InputStream stdout = p.getInputStream();
		InputStreamReader osr = new InputStreamReader(stdout);
		BufferedReader obr = new BufferedReader(osr);

		// .snp_source starts with a digit ruler of length s, for example 012345678901 for s 12,
		// followed by a blank line before the haplotype rows.
		for (int index = 0; index < s; index++) {
			fw.append(String.valueOf(index % 10));
		}
		fw.append("\n");
		fw.append("\n");

		System.out.println("<output>");
		while ((line = obr.readLine()) != null) {
			if (line.startsWith("POP1: ")) {
				line = line.replace("POP1: ", "");
				/* all_data */
				all_data.add(line);
				/* files */
				fw.append(line + "\n");
			}
			/* the positions are on the line after this header */
			if (line.startsWith("SNP genetic position")) {
				// comupte_site_list later splits this appended line on spaces to group the sites.
				snpPositionFw.append(obr.readLine());
			}
		}
		snpPositionFw.close();
		fw.close();
		obr.close();
		osr.close();
		stdout.close();
		System.out.println("</output>");

		/* stderr */
		System.out.println("<error>");
		errReader.join();
		for (String errLine : errLines) {
			System.out.println(errLine);
		}
		System.out.println("</error>");

		// Waiting only after stdout reaches end-of-stream and the stderr thread has joined keeps
		// the process from blocking on a full pipe while this thread waits.
		int exitVal = p.waitFor();
		System.out.println("Process exitValue: " + exitVal);
		p.destroy();

		return all_data;
	}

	/**
	 * Scans downward from startbd to endbd inclusive, in steps of subbd, for the first intercept
	 * beta0 whose modeled prevalence is within subabsbd of 0.05. For each genotype combination, y
	 * is beta0 plus, for each site, its code for that genotype times its beta. The penetrance is
	 * exp(y)/(exp(y)+1) rounded to 5 decimals, and prevalence2 sums penetrance times the
	 * combination's frequency from p_ijk_n. times marks the pass: 1 is the first pass, 0 the
	 * half-step retry and 2 the refinement.
	 */
	private LinkedList<String> compute_beta_equ(
			LinkedList<_site_> site_content, LinkedList<_index_freq> p_nij,
			HashMap p_ijk_n, LinkedList<BigDecimal> beta_n_list,
			BigDecimal par, BigDecimal startbd, BigDecimal endbd,
			BigDecimal subbd, BigDecimal subabsbd, int times) {
		/* compute beta 1-N with log e ((PAR/(1-PAR)MAF)+1) */
		if (beta_n_list.size() == 0) {
			// Betas derived here form a new list. A non-empty list from the caller is padded in
			// place below instead, so runThis's beta_list keeps that padding across later
			// iterations.
			beta_n_list = compute_beta_1to_N(par, site_content);
		}
		// A proportion entry may select several sites; a short list is padded with its last beta.
		while (beta_n_list.size() < site_content.size()) {
			beta_n_list.add(beta_n_list.get(beta_n_list.size() - 1));
		}

		LinkedList<String> aa = new LinkedList<String>();
		BigDecimal prevalence = new BigDecimal("0.05");
		BigDecimal for_loop_1_value = BigDecimal.ZERO;
		boolean found = false;

		// With all betas zero, every combination has the same penetrance, so prevalence2 is that
		// value times the summed frequencies, close to 1. Stepping by 0.5 from 20, beta0 -2.0
		// gives 0.11920, off by 0.0692, and -2.5 gives 0.07586, off by 0.0259, which is under
		// 0.05, so the first pass stops at -2.5.
		for (BigDecimal beta0 = startbd; beta0.compareTo(endbd) != -1; beta0 = beta0
				.subtract(subbd)) {

			BigDecimal prevalence2 = BigDecimal.ZERO;

			for (int i = 0; i < p_nij.size(); i++) {
				// Elements are read from index 1 on, with element a giving site a-1's genotype
				// digit, so the split result carries one element ahead of the digits.
				String indexString[] = tm.split_java7(p_nij.get(i).index);
				BigDecimal y = beta0;
				for (int a = 1; a < indexString.length; a++) {
					BigDecimal tmp = BigDecimal.ZERO;
					if (Integer.parseInt(indexString[a]) == 0) {
						tmp = new BigDecimal(site_content.get(a - 1).code_00)
								.multiply(beta_n_list.get(a - 1));
					}
					if (Integer.parseInt(indexString[a]) == 1) {
						tmp = new BigDecimal(site_content.get(a - 1).code_01)
								.multiply(beta_n_list.get(a - 1));
					}
					if (Integer.parseInt(indexString[a]) == 2) {
						tmp = new BigDecimal(site_content.get(a - 1).code_11)
								.multiply(beta_n_list.get(a - 1));
					}
					y = y.add(tmp);
				}

				// The logistic of y: y 0 gives 0.50000 and y -3 gives 0.04743.
				BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
						.divide(new BigDecimal(Math.exp(y.doubleValue()))
								.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
				prevalence2 = prevalence2.add(x.multiply(new BigDecimal(p_ijk_n
						.get(p_nij.get(i).index).toString())));
				System.out.println("i" + "	" + i + "	" + p_nij.get(i).index
						+ "	" + "beta0" + "	" + beta0 + "	" + "x" + "	"
						+ x + "	" + "y" + "	" + y + "	" + "prevalence2"
						+ "	" + prevalence2);
			}

			System.out.println("prevalence2" + "	" + prevalence2);
			// compareTo(...) != -1 means the gap is at least subabsbd, so the scan moves on. Only
			// a strictly smaller gap ends it.
			if (prevalence2.subtract(prevalence).abs()
					.compareTo(subabsbd) != -1) {
				for_loop_1_value = beta0;
				continue;
			} else {
				// For the matched beta0, prints each combination's index, frequency and
				// penetrance, recomputed exactly as in the scan.
				System.out.println("A	B	C	Pen	Freq");
				for (int i = 0; i < p_nij.size(); i++) {
					String indexString[] = tm.split_java7(p_nij.get(i).index);
					BigDecimal y = beta0;
					for (int a = 1; a < indexString.length; a++) {
						BigDecimal tmp = BigDecimal.ZERO;
						if (Integer.parseInt(indexString[a]) == 0) {
							tmp = new BigDecimal(
									site_content.get(a - 1).code_00)
									.multiply(beta_n_list.get(a - 1));
						}
						if (Integer.parseInt(indexString[a]) == 1) {
							tmp = new BigDecimal(
									site_content.get(a - 1).code_01)
									.multiply(beta_n_list.get(a - 1));
						}
						if (Integer.parseInt(indexString[a]) == 2) {
							tmp = new BigDecimal(
									site_content.get(a - 1).code_11)
									.multiply(beta_n_list.get(a - 1));
						}
						y = y.add(tmp);
					}

					BigDecimal x = new BigDecimal(Math.exp(y.doubleValue()))
							.divide(new BigDecimal(Math.exp(y.doubleValue()))
									.add(BigDecimal.ONE), 5, RoundingMode.HALF_UP);
					System.out.println(p_nij.get(i).index + "	" + p_nij.get(i).freq + "	" + x);
				}
				System.out.println("Beta:" + "	" + beta0 + "	"
						+ "Prevalence:" + "	" + prevalence2);
				for_loop_1_value = beta0;
				found = true;
				break;
			}
		}

		// With no match the first pass retries once over 20 to -20 with half the step (times = 0);
		// the retry and the second pass stop here.
		if (!found) {
			if (times == 1) {
				return compute_beta_equ(site_content, p_nij, p_ijk_n, beta_n_list, par,
						new BigDecimal("20"), new BigDecimal("-20"),
						subbd.divide(new BigDecimal("2"), 5, RoundingMode.HALF_UP),
						new BigDecimal("0.05"), 0);
			}
			System.out.println("No beta0 found between " + startbd + " and " + endbd);
			return aa;
		}

		// Only the first pass or its retry refines. It rescans ±0.5 around the beta0 it stopped at,
		// with step 0.01 and tolerance 0.005. For example, stopping at -3.0 gives a second scan from
		// -2.5 to -3.5. Passing times = 2 keeps the second pass from recursing again.
		if (times != 2) {
			System.out.println("\n" + "========== run 2 start ==========");
			System.out.println();
			compute_beta_equ(site_content, p_nij, p_ijk_n, beta_n_list, par,
					for_loop_1_value.add(new BigDecimal("0.5")),
					for_loop_1_value.subtract(new BigDecimal("0.5")),
					new BigDecimal("0.01"), new BigDecimal("0.005"), 2);
			System.out.println();
			System.out.println("========== run 2 end ==========" + "\n");
		}

		return aa;
	}

	/**
	 * Keys are the genotype-combination strings and values are the frequencies as strings, which
	 * compute_beta_equ parses back into BigDecimal. The index strings are unique, so no entry is
	 * overwritten.
	 */
	private HashMap from_LinkedList_to_HashMap(LinkedList<_index_freq> p_nij) {
		HashMap a = new HashMap();
		for (int i = 0; i < p_nij.size(); i++) {
			String indexName = p_nij.get(i).index;
			String p = p_nij.get(i).freq.toString();
			a.put(indexName, p);
		}
		System.out.println(a.size() + "	" + a.entrySet());
		return a;
	}

	/**
	 * Each site's beta is ln(PAR / ((1 - PAR) * maf) + 1), where maf is the smaller of p_0 and
	 * p_1, taking p_1 on a tie.
	 */
	private LinkedList<BigDecimal> compute_beta_1to_N(BigDecimal par,
			LinkedList<_site_> site_content) {
		LinkedList<BigDecimal> a = new LinkedList<BigDecimal>();

		/* show site content */
		for (int i = 0; i < site_content.size(); i++) {
			System.out.println("x_count:" + "	"
					+ site_content.get(i).count_0 + "	" + "y_count:" + "	"
					+ site_content.get(i).count_1 + "	" + "p_0:" + "	"
					+ site_content.get(i).p_0 + "	" + "p_1:" + "	"
					+ site_content.get(i).p_1 + "	" + "p_00:" + "	"
					+ site_content.get(i).p_00 + "	" + "p_01:" + "	"
					+ site_content.get(i).p_01 + "	" + "p_11:" + "	"
					+ site_content.get(i).p_11);
		}

		/* log e ((PAR/(1-PAR)MAF)+1) for each site */
		for (int i = 0; i < site_content.size(); i++) {
			BigDecimal tmp = BigDecimal.ZERO, maf = BigDecimal.ZERO;

			maf = ((site_content.get(i).p_0.compareTo(site_content.get(i).p_1) == -1) ? site_content
					.get(i).p_0 : site_content.get(i).p_1);
			System.out.println(maf);

			// For PAR 0.05 and maf 0.2: 0.95 * 0.2 = 0.190, 0.05 / 0.190 rounds to 0.26316, adding
			// 1 gives 1.26316, and its natural log is about 0.23362. A maf of 0 or a PAR of 1
			// makes equ_a zero, and the divide throws ArithmeticException.
			BigDecimal equ_a = ((BigDecimal.ONE).subtract(par)).multiply(maf);
			BigDecimal equ_b = par.divide(equ_a, 5, BigDecimal.ROUND_HALF_UP);
			BigDecimal equ_c = equ_b.add(BigDecimal.ONE);
			BigDecimal log_e = new BigDecimal(Math.log(equ_c.doubleValue()));

			tmp = log_e;
			a.add(tmp);
		}
		System.out.println("***** beta 1 to n *****" + "\n" + a + "\n"
				+ "**********");
		return a;
	}

	/**
	 * Counts and codes every column the same way as the selected-site path. Allele frequencies
	 * here are not cut to 5 decimals, so a site such as 1 in 3 prints 0.3333333333333333 here but
	 * 0.33333 in .select_site.
	 */
	private LinkedList<_site_> statistics_freq_for_all_site(
			LinkedList<LinkedList<String>> data, String filePathName)
			throws IOException {
		LinkedList<_site_> a = new LinkedList<_site_>();
		for (int i = 0; i < data.size(); i++) {
			_site_ b = new _site_();
			b.count_0 = 0; // 0->freq x
			b.count_1 = 0; // 1->freq y
			for (int j = 0; j < data.get(i).size(); j++) {
				String tmp = data.get(i).get(j);
				if (tmp.equals("0")) {
					b.count_0++;
				} else {
					b.count_1++;
				}
			}
			// This divide keeps exact results as they are and rounds non-terminating ones to 16
			// significant digits. With 20 haplotypes 7/20 = 0.35.
			b.p_0 = ((new BigDecimal(String.valueOf(b.count_0))).divide(new BigDecimal(
					String.valueOf(b.count_0)).add(new BigDecimal(String
					.valueOf(b.count_1))), MathContext.DECIMAL64));
			b.p_1 = ((new BigDecimal(String.valueOf(b.count_1))).divide(new BigDecimal(
					String.valueOf(b.count_0)).add(new BigDecimal(String
					.valueOf(b.count_1))), MathContext.DECIMAL64));
			b.p_00 = b.p_0.pow(2);
			b.p_01 = b.p_0.multiply(b.p_1).multiply(new BigDecimal("2"));
			b.p_11 = b.p_1.pow(2);

			if (b.p_0.compareTo(b.p_1) == 1) {/* p_0>p_1 */
				b.code_00 = "0";
				b.code_01 = "1";
				b.code_11 = "2";
			} else {
				b.code_00 = "2";
				b.code_01 = "1";
				b.code_11 = "0";
			}
			a.add(b);
		}

		// Each site becomes one tab-separated row in the file, and the same row is printed to the
		// console prefixed with its index.
		FileWriter fw = new FileWriter(new File(filePathName));
		for (int _tmp = 0; _tmp < a.size(); _tmp++) {
			if (_tmp == 0) {
				System.out.println("********** all_site_content start **********");
			}
			String _mp = a.get(_tmp).count_0 + "	" + a.get(_tmp).count_1
					+ "	" + a.get(_tmp).p_0 + "	" + a.get(_tmp).p_1 + "	"
					+ a.get(_tmp).p_00 + "	" + a.get(_tmp).p_01 + "	"
					+ a.get(_tmp).p_11 + "	" + a.get(_tmp).code_00 + "	"
					+ a.get(_tmp).code_01 + "	" + a.get(_tmp).code_11 + "\n";
			System.out.print(_tmp + "	" + _mp);
			fw.append(_mp);
			if (_tmp == a.size() - 1) {
				System.out.println("********** all_site_content end **********");
			}
		}
		fw.close();

		return a;
	}

	/**
	 * Turns haplotype rows into site columns: column i holds character i of every row, in row
	 * order. The width comes from the first row, so all_data must be non-empty and no row may be
	 * shorter than it, or get or substring throws.
	 */
	private LinkedList<LinkedList<String>> trans_all_data(
			LinkedList<String> all_data) {
		/* transpose all_data */
		System.out.println("transpose all_data start");
		LinkedList<LinkedList<String>> transpose_all_data = new LinkedList<LinkedList<String>>();
		for (int i = 0; i < all_data.get(0).length(); i++) {
			LinkedList<String> tmp = new LinkedList<String>();
			for (int j = 0; j < all_data.size(); j++) {
				tmp.add(all_data.get(j).substring(i, i + 1));
			}
			transpose_all_data.add(tmp);
		}
		System.out.println("transpose all_data finished");

		return transpose_all_data;
	}

	/**
	 * Converts site entries into 0-based column indexes in one of three modes, using the position
	 * groups read from the pos file. An unknown mode returns an empty list.
	 */
	private LinkedList<Integer> comupte_site_list(LinkedList<String> site_list,
			String site_list_state, String pos,
			LinkedList<_site_> all_site_content) throws FileNotFoundException {
		LinkedList<Integer> a = new LinkedList<Integer>();
		LinkedList<Integer> pos_freq = new LinkedList<Integer>();

		/* scanner pos[file] */
		Scanner sc = new Scanner(new File(pos));
		// pos_freq records the token index at which each run of equal position values starts, so
		// tokens 0.1 0.1 0.3 0.3 0.3 0.7 give [0, 2, 5]. c and the previous token restart on each
		// line.
		while (sc.hasNextLine()) {
			StringTokenizer stk = new StringTokenizer(sc.nextLine(), " ");
			int c = 0;
			String _preStr = "";
			while (stk.hasMoreTokens()) {
				String _stk_tmp = stk.nextToken();
				System.out.println(c + "	" + _stk_tmp);
				if (pos_freq.size() == 0) {
					pos_freq.add(0);
				} else {
					if (!_stk_tmp.equals(_preStr)) {
						pos_freq.add(c);
					}
				}
				_preStr = _stk_tmp;
				c++;
			}
		}
		sc.close();
		System.out.println("first pos:" + "	" + pos_freq.size() + "	"
				+ pos_freq);

		switch (site_list_state) {
		// Entry i scans group i from its start to just before the next group's start, and the last
		// entry runs to the final site. Sites whose smaller allele frequency is at most the
		// entry's value are kept. With pos_freq [0, 2, 5], 8 sites and entries 1:0.2,2:0.1, sites
		// 0 and 1 are checked against 0.2, and sites 2 through 7 against 0.1.
		case "site_pro":
			for (int i = 0; i < site_list.size(); i++) {
				BigDecimal pro = new BigDecimal(site_list.get(i).split(":")[1]);
				int posStart = pos_freq.get(i);
				int posStop = 0;
				if (i == site_list.size() - 1) {
					posStop = all_site_content.size() - 1;
				} else {
					posStop = pos_freq.get(i + 1) - 1;
				}

				for (int j = posStart; j <= posStop; j++) {
					BigDecimal _bd_tmp = all_site_content.get(j).p_0
							.compareTo(all_site_content.get(j).p_1) == -1 ? all_site_content
							.get(j).p_0 : all_site_content.get(j).p_1;
					if (_bd_tmp.compareTo(pro) != 1) {
						a.add(j);
					}
				}
			}
			break;
		// "k:n" entries take the n-th site (1-based) of the k-th position group. With pos_freq
		// [0, 2, 5], "1:1,2:2,3:1" gives indexes [0, 3, 5] and "2:1" gives [2].
		case "site_pos":
			LinkedList<Integer> bbb = new LinkedList<Integer>();
			for (int bb = 0; bb < site_list.size(); bb++) {
				int _tmp = Integer.valueOf(site_list.get(bb).split(":")[1]) - 1;
				bbb.add(_tmp);
				a.add(_tmp + pos_freq.get(Integer.valueOf(site_list.get(bb).split(":")[0]) - 1));
			}
			System.out.println("relative pos:" + "	" + bbb.size() + "	" + bbb);
			System.out.println("index pos:" + "	" + a.size() + "	" + a);
			break;
		// Plain numbers are 1-based, so 1,3,5,7 gives [0, 2, 4, 6].
		case "site_int":
			for (int i = 0; i < site_list.size(); i++) {
				a.add(Integer.parseInt(site_list.get(i)) - 1);
			}
			break;
		default:
			break;
		}

		return a;
	}

	/**
	 * The mode comes from the first entry alone. A colon with a value under 1, such as 1:0.2,
	 * picks site_pro; a colon with 1 or more, such as 2:1, picks site_pos; and no colon picks
	 * site_int. An empty site_list throws at get(0).
	 */
	private LinkedList<Integer> deal_site_parameter(
			LinkedList<String> site_list, String pos,
			LinkedList<_site_> all_site_content) throws FileNotFoundException {
		LinkedList<Integer> site_list_int = null;
		if (site_list.get(0).contains(":")) {
			if (new BigDecimal(site_list.get(0).split(":")[1])
					.compareTo(BigDecimal.ONE) == -1) {
				/* freq<1 site_pro */
				site_list_int = comupte_site_list(site_list,
						"site_pro", pos, all_site_content);
			} else {
				/* freq>=1 site_pos */
				site_list_int = comupte_site_list(site_list,
						"site_pos", pos, all_site_content);
			}
		} else {
			/* site_int */
			site_list_int = comupte_site_list(
					site_list, "site_int", pos, all_site_content);
		}

		/* show site_list_int */
		System.out.println(site_list_int);

		return site_list_int;
	}

	/**
	 * Skips the first line as a header, then reads tab-separated lines with the frequency in
	 * column 0 and its index in column 1. An empty file makes the first nextLine throw
	 * NoSuchElementException.
	 */
	private LinkedList<_index_freq> scanner_file(String filePath)
			throws FileNotFoundException {
		LinkedList<_index_freq> a = new LinkedList<_index_freq>();
		Scanner sc = new Scanner(new File(filePath));
		sc.nextLine();
		while (sc.hasNextLine()) {
			String _tmp = sc.nextLine();
			_index_freq b = new _index_freq();
			b.freq = new BigDecimal(_tmp.split("	")[0]);
			b.index = _tmp.split("	")[1];
			a.add(b);
		}
		sc.close();
		System.out.println(filePath + "	" + a.size());
		return a;
	}

	private LinkedList<_index_freq> scanner_chr_length(String string) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

}
