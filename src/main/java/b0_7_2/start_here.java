/*
 * Reads simulation settings from the command line or from a file with one option per line,
 * validates them, fills in defaults and hands everything to `_step_0.main`. `main` chooses between
 * printing usage, loading the file and passing the arguments through. `deal_parameter` does the
 * real work in stages: a single pass over every argument fills local variables. It then settles
 * the disease model and derives `len` and `pieces` from the `chr_length` table. Next it checks the
 * site formats and the site/rec counts, then the genome executable and the chromosome files.
 * Finally it prints a summary and starts `_step_0`.
 */
package b0_7_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {

	public static void main(String[] args) throws IOException,
			InterruptedException {
		// With no arguments only the usage text is printed and nothing runs.
		if (args.length == 0) {
			System.out
					.println("\nThe current version is beta\n\n========== program parameter ==========\n-p: population number.\n-s: fixed number of SNPs on a chromosome.\n-rec: recombination rate.\n-site: selection of disease loci.\n1	1,3,5,7\n2	2:1,3:0\n3	1:0.2,2:0.1\n--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n-grr-p: the proportion of variants with protective alleles.\n-par: the population attributable risk.\n-pieces: the number of chromosomal blocks.\n--d: the dominant model\n--r: the recessive model\n-grr-f0: the baseline probability for the GRR penetrance model.\n-b: the conditional odds ratios for the disease.\n1	0.2,0.4,0.6,0.3\n2	0.34\n3	(use -par=0.05)\n\n-pre: disease prevalence\n-dt-f: number of families.\n-numaff: the minimum number of affected siblings in the third generation.\n-dt-cc: number of unrelated cases and controls.\n-batch number of replicates of the simulated samples.\n-seed the seed of random number generator.\n-gpath: the path to the genome directory\n-b36path: the path to the recombination rate directory\n\n\n\n");
		} else if (args.length == 1) {
			// A single argument is acted on only when it has the -file= prefix; any other lone
			// argument does nothing.
			if (args[0].startsWith("-file=")) {
				args[0] = args[0].replaceAll("-file=", "");
				System.out
						.println("********** load parameter from 'file' **********\n"
								+ args[0] + "\n********************");
				// Each line of the file becomes one argument, so a file such as "-p=5000" on one
				// line and "-site=1,3" on the next behaves like those two command-line arguments.
				Scanner sc = new Scanner(new File(args[0]));
				ArrayList<String> newString = new ArrayList<String>();
				while (sc.hasNextLine())
					newString.add(sc.nextLine());
				sc.close();
				String[] newarray = new String[newString.size()];
				for (int i = 0; i < newString.size(); i++) {
					newarray[i] = newString.get(i);
				}
				deal_parameter(newarray);
			}
		} else {
			deal_parameter(args);
		}
	}

	private static void deal_parameter(String[] args)
			throws FileNotFoundException, IOException, InterruptedException {
		// The raw arguments are joined here, before the parsing loop below rewrites each args[i]
		// by stripping its prefix, so `_step_0` receives the options exactly as given.
		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < args.length; j++) {// 收集程式參數
			sb.append(args[j] + "\n");
		}

		// These OS-based defaults for the genome and b36 directories hold only until a -gpath= or
		// -b36path= argument overrides them.
		String osName = System.getProperty("os.name");
		String gPath;
		if (osName.contains("Windows")) {
			gPath = "c:\\genome-0.2-Windows";
		} else
			gPath = "/opt/genome-0.2-Linux";

		String b36Path;
		if (osName.contains("Windows")) {
			b36Path = "c:\\genome-0.2-Windows\\b36_probability";
		} else
			b36Path = "/opt/genome-0.2-Linux/b36_probability";

		// pop holds a population count followed by that many sizes, separated by spaces; the
		// default means one population of 10000.
		String pop = "1 10000";
		// The value "-1" marks -s as not given; the rec checks further down rely on that marker.
		String s_list = "-1";
		BigDecimal maf_value = new BigDecimal("0");
		String seed = null;
		ArrayList<String> site_list = new ArrayList<String>();
		ArrayList<ArrayList<BigDecimal>> b_list = new ArrayList<ArrayList<BigDecimal>>();
		BigDecimal par = new BigDecimal("0.05");
		boolean ComputeModel_GRR = false;
		boolean ComputeModel_BETA = false;
		// for the mode_grr parameter
		BigDecimal grr_probability = new BigDecimal(0);
		BigDecimal grr_f0 = new BigDecimal("0.05");

		ArrayList<String> rec = new ArrayList<String>();
		ArrayList<Integer> pieces = new ArrayList<Integer>();
		ArrayList<Integer> len = new ArrayList<Integer>();
		Integer prop = 0;

		int family_count = 0;
		int case_count = 0;
		int control_count = 0;
		int num_affect = 1;
		int batch_times = 1;
		String beta_pow = "n";
		BigDecimal pre = new BigDecimal("0.05");
		boolean debug = false;
		// ---------------------------start read parameter
		System.out
				.println("********** Start loading parameter from argument **********");
		for (int i = 0; i < args.length; i++) {
			System.out.print(args[i] + " ");
		}
		System.out
				.println("\n********** Finish loading parameter from argument **********");
		// Every argument is tested against every option. A repeated scalar option keeps its last
		// value, while rec, site, b, len and pieces append to their lists.
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith("-gpath=")) {
				args[i] = args[i].replaceAll("-gpath=", "");
				gPath = args[i];
			}
			if (args[i].startsWith("-b36path=")) {
				args[i] = args[i].replaceAll("-b36path=", "");
				b36Path = args[i];
			}
			if (args[i].startsWith("-pre=")) {
				args[i] = args[i].replaceAll("-pre=", "");
				pre = new BigDecimal(args[i]);
			}
			if (args[i].startsWith("--debug"))
				debug = true;
			// "--debug" also starts with "--d", so it is excluded to keep the debug flag from
			// selecting the dominant model; if both --d and --r appear, the later one wins.
			if (args[i].startsWith("--d") && !args[i].startsWith("--debug"))
				beta_pow = "dominout";
			if (args[i].startsWith("--r"))
				beta_pow = "recessive";
			if (args[i].startsWith("-numaff=")) {
				args[i] = args[i].replaceAll("-numaff=", "");
				num_affect = Integer.parseInt(args[i]);
				// Values outside 1..3 print a warning and fall back to 1 instead of stopping the
				// run.
				if (num_affect != 1 && num_affect != 2 && num_affect != 3) {
					System.out
							.println("********** num_affect must only 1 or 2 or 3 **********");
					System.out
							.println("********** program reset default value : 1 **********");
					num_affect = 1;
				}
			}
			if (args[i].startsWith("-batch=")) {
				args[i] = args[i].replaceAll("-batch=", "");
				batch_times = Integer.parseInt(args[i]);
			}
			if (args[i].startsWith("-prop=")) {
				args[i] = args[i].replaceAll("-prop=", "");
				prop = Integer.parseInt(args[i]);
				// Any value other than 0 or 1 ends the run.
				if (prop != 1 && prop != 0) {
					System.out.println("********** prop must 0 or 1 **********");
					System.exit(1);
				}
			}
			// The first number is the population count and must equal the number of sizes after
			// it. For example "-p=3,100,200,300" has 4 parts = 3+1 and gives "3 100 200 300 ".
			// "-p=5000" becomes "1 5000", and "-p=2,100" (2 parts, 3 expected) exits.
			if (args[i].startsWith("-p=")) {
				pop = "";
				args[i] = args[i].replaceAll("-p=", "");
				String[] p = args[i].split(",");
				if (p.length == 1) {
					System.out.println("**********	pop must 2 number	**********");
					pop = "1 " + p[0];
					System.out.println("**********	your pop number is " + p[0]
							+ " system will change to 1 " + pop + "	**********");
				} else if (p.length != Integer.parseInt(p[0]) + 1) {
					System.out.println("**********	pop number error: "
							+ args[i] + "	**********");
					System.exit(1);
				} else {
					for (int x = 0; x < p.length; x++)
						pop += p[x] + " ";
				}
			}
			if (args[i].startsWith("-dt-f=")) {// family_count
				args[i] = args[i].replaceAll("-dt-f=", "");
				family_count = Integer.valueOf(args[i]);
			}
			// "-dt-cc=200,300" gives 200 cases and 300 controls; any other number of values only
			// prints a message and leaves both counts at 0.
			if (args[i].startsWith("-dt-cc=")) {
				args[i] = args[i].replaceAll("-dt-cc=", "");
				String[] cc = args[i].split(",");
				if (cc.length != 2) {
					System.out.println("********** datatype cc must 2 value **********");
				} else {
					case_count = Integer.parseInt(cc[0]);
					control_count = Integer.parseInt(cc[1]);
				}
			}
			if (args[i].startsWith("-s=")) {
				args[i] = args[i].replaceAll("-s=", "");
				// Only digit strings or the "-1" marker are accepted; anything else ends the run.
				if (args[i].matches("[0-9]*") || args[i].equals("-1")) {
					s_list = args[i];
				} else {
					System.out.println("**********	parameter error in -s ["
							+ args[i] + "]	**********");
					System.out.println("**********	only accept INTEGER	**********");
					System.exit(1);
				}
			}

			// "all" expands to chromosomes 1 through 22. Otherwise each comma token is kept as
			// text: a token containing '.' is treated later as a recombination rate, any other
			// token as a chromosome number.
			if (args[i].contains("-rec=")) {
				args[i] = args[i].replaceAll("-rec=", "");
				if (args[i].equals("all")) {
					for (int ii = 1; ii <= 22; ii++) {
						rec.add(String.valueOf(ii));
					}
				} else {
					StringTokenizer stk = new StringTokenizer(args[i], ",");
					while (stk.hasMoreTokens())
						rec.add(stk.nextToken());
				}
			}
			// the population attributable risk
			if (args[i].contains("-par=")) {
				args[i] = args[i].replaceAll("-par=", "");
				par = new BigDecimal(args[i]);
				// The bounds are inclusive, so 0 and 1 are both accepted.
				if (par.compareTo(BigDecimal.ZERO) == -1
						|| par.compareTo(BigDecimal.ONE) == 1) {
					System.out
							.println("The PAR value must be between 0 and 1!");
					System.exit(1);
				}
			}
			// to determine which model is used for the disease model
			if (args[i].contains("--mode-beta")) {
				ComputeModel_GRR = false;
				ComputeModel_BETA = true;
			}
			if (args[i].contains("--mode-grr")) {
				ComputeModel_GRR = true;
				ComputeModel_BETA = false;
			}
			// the parameter setting for the mode_grr
			if (args[i].contains("-grr-p")) {
				args[i] = args[i].replaceAll("-grr-p=", "");
				// The value must be an integer percentage from 0 to 100; Integer.parseInt throws
				// on text such as "0.5".
				if (Integer.parseInt(args[i]) >= 0
						&& Integer.parseInt(args[i]) <= 100)
					grr_probability = new BigDecimal(args[i]);
				else {
					System.out
							.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
					System.exit(1);
				}
			}
			if (args[i].contains("-grr-f0")) {
				args[i] = args[i].replaceAll("-grr-f0=", "");
				if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1
						|| new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1) {
					System.out.println("The GRR-f0 value must be between 0 and 1!");
					System.exit(1);
				}
				else
					grr_f0 = new BigDecimal(args[i]);
			}
			// ---------------------------start read -site= params
			ArrayList<String> site_content = null;
			if (args[i].startsWith("-site=")) {
				args[i] = args[i].replaceAll("-site=", "");
				// Each '/'-separated group is one site group; the groups are later paired
				// one-to-one with rec entries.
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while (stk.hasMoreTokens()) {
					String token = stk.nextToken();
					site_list.add(token);
				}
			}
			// -----------------------end read -site= params

			// ---------------------------start read -b= params
			if (args[i].startsWith("-b=")) {// 'b' params
				args[i] = args[i].replaceAll("-b=", "");
				// '/' separates groups and ',' separates values, so "-b=0.2,0.4/0.34" becomes
				// [[0.2, 0.4], [0.34]].
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while (stk.hasMoreTokens()) {
					ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
					String[] b_args = stk.nextToken().split(",");
					for (int x = 0; x < b_args.length; x++)
						b_content.add(new BigDecimal(b_args[x]));
					b_list.add(b_content);
				}
			}
			// -----------------------end read -b= params
			if (args[i].startsWith("-seed=")) {
				args[i] = args[i].replaceAll("-seed=", "");
				// Only digits are accepted; without -seed= the seed stays null and the summary
				// reports a random seed.
				if (args[i].matches("[0-9]*")) {
					seed = args[i];
				} else {
					System.out.println("********** seed vale error **********");
					System.exit(1);
				}
			}
			if (args[i].contains("-len=")) {// len
				args[i] = args[i].replaceAll("-len=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while (stk.hasMoreTokens())
					len.add(Integer.parseInt(stk.nextToken()));
			}
			if (args[i].contains("-pieces=")) {// pieces
				args[i] = args[i].replaceAll("-pieces=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while (stk.hasMoreTokens())
					pieces.add(Integer.parseInt(stk.nextToken()));
			}
		}
		// -b values select the logistic model when no mode flag was given.
		if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0)
			ComputeModel_BETA = true;
		if (debug) {
			System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
			System.out
					.println("site_list:\t" + site_list.size() + "\t" + site_list);
		}
		// This check runs before any site groups are copied to match rec, so in beta mode the
		// counts as typed must already match. For example, one site group with two -b groups ends
		// the run.
		if (b_list.size() != site_list.size() && ComputeModel_BETA) {
			System.out.println("********** b_list size not equal site_list size **********");
			System.exit(1);
		}
		// -----------------------start read configure from parameter
		if (rec.size() == 0) {
			rec.add("0.0001");
		} else {
			// 程式只接受讀chr或是個別機率,不可混用，如果都沒有則一律改為個體機率
			Scanner sc = new Scanner(new File(b36Path
					+ System.getProperty("file.separator") + "chr_length"));
			HashMap<String, String> p = new HashMap<String, String>();
			HashMap<String, String> l = new HashMap<String, String>();
			while (sc.hasNextLine()) {
				// Each tab-separated row of chr_length, with "chr" removed, is keyed by its first
				// column. The second column gives the length and the fourth gives the number of
				// pieces; the third column is not read.
				String[] tmp = sc.nextLine().replace("chr", "").split("	");
				l.put(tmp[0], tmp[1]);
				p.put(tmp[0], tmp[3]);
			}
			sc.close();
			// Only chromosome entries (no '.') look up the table, and their values are appended
			// after any -len= or -pieces= values already collected.
			for (int ii = 0; ii < rec.size(); ii++)
				if (!rec.get(ii).contains(".")) {
					len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
					pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
				}
			p.clear();
			l.clear();
		}
		// Defaults are added only when neither the options nor the chr_length lookup supplied a
		// value.
		if (len.size() == 0)// by number
			len.add(Integer.parseInt("10000"));
		if (pieces.size() == 0)
			pieces.add(Integer.parseInt("1"));
		// -----------------------end read configure from parameter
		// -------- Check the compute method (GRR or Beta) --
		if (debug)
			System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
		if (site_list.size() == 0) {
			System.out
					.println("Disease loci (-site) must be specified!");
			System.exit(1);
		}
		// Exactly one model must be active; with no --mode flag and no -b values, neither flag is
		// set and the run stops.
		if (!ComputeModel_GRR && !ComputeModel_BETA
				|| ComputeModel_GRR && ComputeModel_BETA) {
			System.out
					.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
			System.exit(1);
		}
		// In the logistic model the GRR settings are put back to their defaults, so any -grr-p or
		// -grr-f0 values are ignored.
		if (ComputeModel_BETA) {
			grr_probability = new BigDecimal(0);
			grr_f0 = new BigDecimal("0.05");
		}
		// ------------------------start check parameter
		if (rec.size() != 0 && !rec.get(0).contains(".")) // 不是機率,就是chr number
			s_list = "-1";
		else if (rec.size() != 0 && rec.get(0).contains(".")
				&& s_list.equals("-1")) {
			System.out
					.println("**********	 rec value not chr just probability, so please input "
							+ "'-s'"
							+ "	**********");
			System.exit(1);
		}
		// 如果是機率型的site , [:,. 三種符號出現至少一次, 次數可多次
		// 如果是chr型的site , [, 禁止出現. :]
		boolean siteCheck = false;
		// There are three accepted site formats. 'Fragment probability' must contain '.' and ':',
		// with each ','-separated part shaped like "1:0.2". 'Fragment position' must contain ':'
		// and ',', with each ';'-separated part shaped like "2:1,3" or "2:1,3:0". 'Direct position' is a
		// ','-list of integers such as "0,2,4,6". A group matching none of these only prints a
		// notice.
		for (int x = 0; x < site_list.size(); x++) {
			if (site_list.get(x).contains(".") && site_list.get(x).contains(":")) {
				String[] fpArray = site_list.get(x).split(",");
				for (int y = 0; y < fpArray.length; y++) {// 如果沒有match到[0-9]:[0-9].[0-9]
					// For example "1:0.2,2:0.1" splits into "1:0.2" and "2:0.1", both of the form
					// digits, ':', digits, '.', digits.
					if (!fpArray[y].matches("[0-9]*:[0-9]+\\.[0-9]+")) {

						System.out
								.println("**********	"
										+ "-site"
										+ " parameter format error: "
										+ "'fragment probability', error at + "
										+ fpArray[y] + "	***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else if (site_list.get(x).contains(":")
					&& site_list.get(x).contains(",")) {
				// "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
				site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
				String[] fpArray = site_list.get(x).split(";");
				for (int y = 0; y < fpArray.length; y++) {// 如果沒有match到[0-9]:[0-9],
					if (!fpArray[y].matches("[0-9]*:[0-9,]+")) {

						System.out
								.println("**********	"
										+ "-site"
										+ " parameter format error: "
										+ "'fragment position', error at + "
										+ fpArray[y] + "	***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else if (site_list.get(x).contains(",")) {
				String[] apArray = site_list.get(x).split(",");
				for (int y = 0; y < apArray.length; y++) {// 如果沒有match到[0-9],
					if (!apArray[y].matches("[0-9]*")) {

						System.out
								.println("**********	"
										+ "-site"
										+ " parameter format error: "
										+ "'direct position', error at + "
										+ apArray[y] + "	***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else if (debug) {
				System.out.println("**********	-site parameter format no in db	***********");
			}
		}
		if (!siteCheck)
			System.out.println("**********	-site parameter format no in db	***********");

		// A single site group (and in beta mode its single -b group) is copied once per rec entry.
		// Any other count mismatch ends the run.
		if (rec.size() != site_list.size()) {
			System.out
					.println("**********	parameter site and rec not mutch	***********");

			if (site_list.size() == 1 && rec.size() != 1) {
				System.out.println("program auto add to mutch");
				int missing = rec.size() - site_list.size();
				for (int x = 0; x < missing; x++) {
					site_list.add(site_list.get(0));
					if (ComputeModel_BETA)
						b_list.add(b_list.get(0));
				}
			} else {
				System.out.println("program stop");
				System.exit(1);
			}
		}

		// ---------------------------------end check parameter
		String gEF = (System.getProperty("os.arch").indexOf("64") != -1) ? "genome-linux-64bit"
				: "genome-linux-32bit";
		File gE = new File(gPath, gEF);
		File gP = new File(gPath);
		// The run stops unless gPath is a directory and the chosen binary inside it is executable.
		if (!gE.canExecute() || !gP.isDirectory()) {
			System.out.println("gE is not file || gP is not directory");
			System.out.println("gE	" + gEF);
			System.out.println("gP	" + gPath);
			System.exit(1);
		}
		File bP = new File(b36Path);
		// In chromosome mode each rec entry needs a readable file named "chr" plus that entry
		// inside b36Path, such as chr7 for entry "7".
		if (!rec.get(0).contains(".")) {
			for (int i = 0; i < rec.size(); i++) {
				File bC = new File(b36Path, "chr" + rec.get(i));
				if (!bP.isDirectory() || !bC.canRead() || !bC.isFile()) {
					System.out
							.println("bC is not file || bP is not directory || bC cano not read");
					System.out.println("bC	" + bC);
					System.out.println("bP	" + b36Path);
					System.exit(1);
				}
			}
		}
		// ----------------------------system.out parameter
		System.out.println("\n\n********** System and parameter info **********"
				+ "\nOperatingSystem:	" + System.getProperty("os.name") + "\n"
				+ "SunJavaVM arch:	" + System.getProperty("os.arch") + "\n"
				+ "file separator arch:	" + System.getProperty("file.separator")
				+ "\n" + "path separator:	"
				+ System.getProperty("path.separator") + "\n" + "genomePath:	"
				+ gPath + "\n" + "b36 probability Path:	" + b36Path + "\n"
				+ "pop:	" + pop + "\n" + "s:	" + s_list + "\n"
				+ "site_list:(position starts from 1)	" + site_list + "\n"
				+ "b_list:	" + b_list + "\n"
				+ "pieces(default:1):	" + pieces + "\n"
				+ "len(default:10000):	" + len + "\n" + "rec:	" + rec + "\n"
				+ "Compute Mode:	" + ((ComputeModel_GRR && !ComputeModel_BETA) ? "GRR" : "BETA")
				+ "\n" + "grr_probability:	" + grr_probability + "\n"
				+ "PAR:	" + par + "\n" + "grr f0:	" + grr_f0 + "\n" +
				"seed:	" + ((seed != null) ? seed : "random seed") + "\n" +
				"batch:	" + batch_times + "\n" + "num_affect:	" + num_affect +
				"\n" + "disease_model:	" + ((beta_pow.equals("n")) ? "a" : beta_pow) +
				"\n" + "prevalence:	" + pre +
				"\n" + "debug_mode:	" + debug +
				"\n" + "datatype family:	" + family_count + "\n"
				+ "datatype case:	" + case_count + "\n"
				+ "datatype control:	" + control_count + "\n"
		+ "*****************************\n\n");
		// ---------------------------------run _step_0
		System.out.println("********** program start **********");
		// All resolved settings are passed positionally, together with sb holding the original
		// argument text, so the argument order here must match the parameter order of
		// `_step_0.main`.
		_step_0 step = new _step_0();
		step.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value,
				site_list, b_list, par, ComputeModel_GRR, grr_probability,
				grr_f0, pieces, len, rec, family_count, case_count,
				control_count, num_affect, seed, prop, beta_pow, pre,
				debug);
		System.out.println("********** program end **********");
		// ---------------------------------end run _step_0
	}

}
