/*
 * Reads simulation settings from the command line or from a parameter file, checks and fills in
 * defaults for them, and then hands them all to the simulation step. `main` chooses between
 * printing help or the version, loading one argument per line from a file, or using the raw
 * arguments. In each of the two loading cases control goes to `deal_parameter`. `deal_parameter`
 * parses each `-key=value` or flag, fills in defaults, and reads the chromosome length table when
 * chromosomes are named. It checks that the disease model, site groups, `-b` groups, recombination
 * entries and external paths agree, prints a summary, and then calls `_step_0.main` with every
 * setting in a fixed argument order.
 */
package b0_10_1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here {
	/**
	 * Version label printed by `version_info` and in the parameter summary.
	 */
	static String ver = "beta_11";
	
	public static void main(String args[]) throws IOException,
			InterruptedException {
		
		// No arguments prints the version and the parameter help. A first argument starting with
		// `-v` prints only the version. A lone argument that does not start with `-file=` does
		// nothing at all.
		if (args.length == 0) {
			version_info();
			System.out.println("========== " +
					"program parameter ==========\n" +
					"-p: population number.\n" +
					"-s: fixed number of SNPs on a chromosome.\n" +
					"-rec: recombination rate.\n" +
					"-site: selection of disease loci.\n" +
					"1\t1,3,5,7\n" +
					"2\t2:1,3:0\n" +
					"3\t1:0.2,2:0.1\n" +
					"--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n" +
					"-grr-p: the proportion of variants with protective alleles.\n" +
					"-par: the population attributable risk.\n" +
					"-pieces: the number of chromosomal blocks.\n" +
					"--d: the dominant model\n" +
					"--r: the recessive model\n" +
					"-grr-f0: the baseline probability for the GRR penetrance model.\n" +
					"-b: the conditional odds ratios for the disease.\n" +
					"1\t0.2,0.4,0.6,0.3\n" +
					"2\t0.34\n" +
					"3\t(use -par=0.05)\n\n" +
					"-pre: disease prevalence\n" +
					"-dt-f: number of families.\n" +
					"-numaff: the minimum number of affected siblings in the third generation.\n" +
					"-dt-cc: number of unrelated cases and controls.\n" +
					"-batch number of replicates of the simulated samples.\n" +
					"-seed the seed of random number generator.\n" +
					"-gpath: the path to the genome directory\n" +
					"-b36path: the path to the recombination rate directory\n\n\n\n"
					);
		} else if (args[0].startsWith("-v")) {
			version_info();
		}else if(args.length == 1) {
			// Each line of the file becomes one argument, so a file holding `-p=2,500,800` and
			// `-site=1,3` on two lines acts like those two command-line arguments.
			if (args[0].startsWith("-file=")) {
				args[0] = args[0].replaceAll("-file=", "");
				System.out.println("********** load parameter from 'file' **********\n" +
						args[0] + "\n" +
						"********************");
				Scanner sc = new Scanner(new File(args[0]));
				ArrayList<String> newString = new ArrayList<String>();
				while (sc.hasNextLine()) {
					newString.add(sc.nextLine());
				}
				sc.close();
				String[] newarray = new String[newString.size()];
				for (int i = 0; i < newString.size(); i++) {
					newarray[i] = newString.get(i);
				}
				deal_parameter(newarray);
			}
		}else {
			deal_parameter(args);
		}
	}
	
	private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException{
		// The raw arguments are joined one per line before the loop below strips their prefixes in
		// place, so `sb` keeps the exact text as given and is passed on to `_step_0.main`.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i] + "\n");
		}
		// set parameter default value.
		String gPath;
		// The default genome and recombination directories depend on the OS name. `-gpath=` and
		// `-b36path=` replace them.
		String osName = System.getProperty("os.name");
		if(osName.contains("Windows")){
			gPath = "c:\\genome-0.2-Windows";
		}else{
			gPath = "/opt/genome-0.2-Linux";
		}
		String b36Path;
		if(osName.contains("Windows")){
			b36Path = "c:\\genome-0.2-Windows\\b36_probability";
		}else{
			b36Path = "/opt/genome-0.2-Linux/b36_probability";
		}
		// Default population string is `1 10000`, meaning one population of 10000. An `-s` value
		// of `-1` means no fixed SNP count was given.
		String pop = "1 10000";
		String s_list = "-1";
		BigDecimal maf_value = new BigDecimal("0");
		String seed = null;
		String grrMaf = "p0p1";
		ArrayList<String> site_list = new ArrayList<String>();
		ArrayList<ArrayList<BigDecimal>> b_list = new ArrayList<ArrayList<BigDecimal>>();
		BigDecimal par = new BigDecimal("0.05");
		boolean ComputeModel_GRR = false;
		boolean ComputeModel_BETA = false;
		BigDecimal grr_probability = new BigDecimal("0");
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
		
		System.out.println("********** Start loading parameter from argument **********");
		for (int i = 0; i < args.length; i++) {
			System.out.print(args[i] + " ");
		}
		System.out.println("\n********** Finish loading parameter from argument **********");

		// Every argument is tested against every option in turn, with no else between the tests.
		// Each matching test overwrites `args[i]` with the stripped value, so later tests see that
		// value. When an option is given twice, the later one wins, except for the list options
		// (`-rec`, `-site`, `-b`, `-len`, `-pieces`), which add to their list.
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
			if (args[i].equals("--debug")) {
				debug = true;
			}
			// Only the last of `--d` and `--r` takes effect. If neither is given, `beta_pow` stays
			// `n`, which the summary prints as `a`.
			if (args[i].equals("--d")) {
				beta_pow = "dominout";
			}
			if (args[i].equals("--r")) {
				beta_pow = "recessive";
			}
			if (args[i].startsWith("-numaff=")) {
				args[i] = args[i].replaceAll("-numaff=", "");
				num_affect = Integer.parseInt(args[i]);
				// Values of `-numaff` outside 1 to 3 are not fatal: a notice is printed and the
				// value is reset to 1.
				if (num_affect != 1 && num_affect != 2 && num_affect != 3) {
					System.out.println("********** num_affect must only 1 or 2 or 3 **********");
					System.out.println("********** program reset default value : 1 **********");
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
				if (prop != 1 && prop != 0) {
					System.out.println("********** prop must 0 or 1 **********");
					System.exit(1);
				}
			}
			// A single value N becomes `1 N`. Otherwise the first number must count the
			// populations that follow. For example, `2,500,800` has 3 parts, which equals 2+1, so
			// `pop` becomes `2 500 800 ` with a trailing space. `2,500` is rejected.
			if (args[i].startsWith("-p=")) {
				pop = "";
				args[i] = args[i].replaceAll("-p=", "");
				String s[] = args[i].split(",");
				if (s.length ==1 ) {
					System.out.println("**********\tpop must 2 number\t**********");
					pop = "1 " + s[0];
					System.out.println("**********\tyour pop number is " + s[0] + " system will change to 1 " + pop + "\t**********");
				}else if(s.length != Integer.parseInt(s[0]) + 1) {
					System.out.println("**********\tpop number error: " + args[i] + "\t**********");
					System.exit(1);
				}else {
					for (int x = 0; x < s.length; x++) {
						pop = pop + s[x] + " ";
					}
				}
			}
			if (args[i].startsWith("-dt-f=")) {
				args[i] = args[i].replaceAll("-dt-f=", "");
				family_count = Integer.valueOf(args[i]);
			}
			if (args[i].startsWith("-dt-cc=")) {
				args[i] = args[i].replaceAll("-dt-cc=", "");
				String[] _tmp = args[i].split(",");
				// A wrong value count here only prints a message. The case and control counts then
				// stay 0 and parsing continues.
				if (_tmp.length != 2) {
					System.out.println("********** datatype cc must 2 value **********");
				} else {
					case_count = Integer.parseInt(_tmp[0]);
					control_count = Integer.parseInt(_tmp[1]);
				}
			}

			if (args[i].startsWith("-s=")) {
				args[i] = args[i].replaceAll("-s=", "");
				// Accepts digits only, or the literal `-1` meaning no fixed count.
				if (args[i].matches("[0-9]*") || args[i].equals("-1")) {
					s_list = args[i];
				} else {
					System.out.println("**********\tparameter error in -s [" + args[i]
							+ "]\t**********");
					System.out.println("**********\tonly accept INTEGER\t**********");
					System.exit(1);
				}
			}

			// `all` expands to chromosomes 1 through 22. An entry containing `.` is later treated
			// as a recombination probability, and any other entry as a chromosome name.
			if (args[i].contains("-rec=")) {
				args[i] = args[i].replaceAll("-rec=", "");
				if (args[i].equals("all")) {
					for (int ii = 1; ii <= 22; ii++) {
						rec.add(String.valueOf(ii));
					}
				} else {
					StringTokenizer stk = new StringTokenizer(args[i], ",");
					while (stk.hasMoreTokens()) {
						rec.add(stk.nextToken());
					}
				}
			}
			
			if (args[i].contains("-par=")) {
				args[i] = args[i].replaceAll("-par=", "");
				par = new BigDecimal(args[i]);
				if(par.compareTo(BigDecimal.ZERO)==-1 || par.compareTo(BigDecimal.ONE)==1){
					System.out.println("The PAR value must be between 0 and 1!");
					System.exit(1);
				}
			}
			// Only the last mode flag counts, because each flag clears the other.
			if (args[i].contains("--mode-beta")) {
				ComputeModel_GRR = false;
				ComputeModel_BETA = true;
			}
			if (args[i].contains("--mode-grr")) {
				ComputeModel_GRR = true;
				ComputeModel_BETA = false;
			}
			// Must be an integer from 0 to 100 inclusive, for example `-grr-p=30`. It is stored as
			// a BigDecimal.
			if (args[i].contains("-grr-p")) {
				args[i] = args[i].replaceAll("-grr-p=", "");
				if (Integer.parseInt(args[i]) >= 0 && Integer.parseInt(args[i]) <= 100) {
					grr_probability = new BigDecimal(args[i]);
				} else {
					System.out.println("**********\tparameter error at -grr-p: must in 0 - 100\t**********");
					System.exit(1);
				}
			}
			if (args[i].contains("-grr-f0")) {
				args[i] = args[i].replaceAll("-grr-f0=", "");
				if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO)==-1 || new BigDecimal(args[i]).compareTo(BigDecimal.ONE)==1){
					System.out.println("The GRR-f0 value must be between 0 and 1!");
					System.exit(1);
				}else{
					grr_f0 = new BigDecimal(args[i]);
				}
			}

			// Accepted only when 0 < start < end < 0.5. The raw "start,end" string
			// is stored, and the summary treats two comma parts as a random range.
			if (args[i].contains("-grr-maf-r")) {
				args[i] = args[i].replaceAll("-grr-maf-r=", "");
				String a[] = args[i].split(",");
				if (a.length != 2) {
					System.out.println("**********\tgrr-maf-r ERROR: must between two value\t**********");
					System.exit(1);
				} else {
					double start = Double.parseDouble(a[0]);
					double end = Double.parseDouble(a[1]);
					if (end <= start) {
						System.out.println("**********\tgrr-maf-r ERROR: must first value greater than second value\t**********");
						System.exit(1);
					} else if (end >= 0.5 || start <= 0) {
						System.out.println("**********\tgrr-maf-r ERROR: first value must greater than 0, second value must less than 0.5\t**********");
						System.exit(1);
					} else {
						grrMaf = args[i];
					}
				}
			}
			// A single fixed MAF, accepted only when 0 < x < 0.5. It shares `grrMaf` with
			// `-grr-maf-r`, so whichever comes last is kept.
			if (args[i].contains("-grr-maf-p")) {
				args[i] = args[i].replaceAll("-grr-maf-p=", "");
				BigDecimal a = new BigDecimal(args[i]);
				if (a.compareTo(BigDecimal.ZERO) == 1
						&& a.compareTo(new BigDecimal("0.5")) == -1) {
					grrMaf = args[i];
				} else {
					System.out.println("**********\tgrr-maf-p value must between 0 and 0.5 (0<x<0.5)\t**********");
					System.exit(1);
				}
			}
			
			ArrayList<String> site_content = null;
			// `/` separates disease-locus groups, one group per recombination entry. For example,
			// `-site=1,3/2:1,3:0` yields two groups.
			if (args[i].startsWith("-site=")) {
				args[i] = args[i].replaceAll("-site=", "");
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while (stk.hasMoreTokens()) {
					String _next = stk.nextToken();
					site_list.add(_next);
				}
			}
			
			// `/` separates groups of coefficients, and commas separate the values within a group.
			// For example, `-b=0.2,0.4/0.34` gives [[0.2, 0.4], [0.34]]. In logistic mode, these
			// groups pair by index with the `-site` groups.
			if (args[i].startsWith("-b=")) {
				args[i] = args[i].replaceAll("-b=", "");
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while (stk.hasMoreTokens()) {
					ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
					String[] _tmp = stk.nextToken().split(",");
					for (int x = 0; x < _tmp.length; x++) {
						b_content.add(new BigDecimal(_tmp[x]));
					}
					b_list.add(b_content);
				}
			}
			
			// Only a digit string is accepted. A null seed is shown as `random seed` in the
			// summary.
			if(args[i].startsWith("-seed=")){
				args[i] = args[i].replaceAll("-seed=", "");
				if (args[i].matches("[0-9]*")){
					seed = args[i];
				}else{
					System.out.println("********** seed vale error **********");
					System.exit(1);
				}
			}

			if(args[i].contains("-len=")) {
				args[i] = args[i].replaceAll("-len=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while (stk.hasMoreTokens()) {
					len.add(Integer.parseInt(stk.nextToken()));
				}
			}
			
			if(args[i].contains("-pieces=")) {
				args[i] = args[i].replaceAll("-pieces=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while (stk.hasMoreTokens()) {
					pieces.add(Integer.parseInt(stk.nextToken()));
				}
			}
		}
		
		if(debug){
			System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);
			System.out.println("site_list:\t" + site_list.size() + "\t" + site_list);
			
		}
		
		// -b values select the logistic model when no mode flag was given.
		if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0) {
			ComputeModel_BETA = true;
		}
		// In logistic mode each site group needs a matching `-b` group. This runs before the
		// automatic copying further down, so the counts must already be equal here.
		if (b_list.size() != site_list.size() && ComputeModel_BETA == true) {
			System.out.println("********** b_list size not equal site_list size **********");
			System.exit(1);
		}
		
		// Without `-rec`, a single probability of 0.0001 is used.
		if (rec.size() == 0) {
			rec.add("0.0001");
		} else {
			// chromosome length (column 1) and block count (column 3) per chromosome
			Scanner sc = new Scanner(new File(b36Path+System.getProperty("file.separator")+"chr_length"));
			HashMap p = new HashMap();
			HashMap l = new HashMap();

			while (sc.hasNextLine()) {
				// The `chr` prefix is removed from each tab-separated row. The first column
				// becomes the chromosome key. A chromosome missing from the table gets null from
				// the map, and `toString` then throws.
				String[] _tmp = sc.nextLine().replace("chr", "").split("\t");
				l.put(_tmp[0], _tmp[1]);
				p.put(_tmp[0], _tmp[3]);
			}
			sc.close();
			for (int ii = 0; ii < rec.size(); ii++) {
				// Values from the table are appended after any explicit `-len` and `-pieces`
				// values, and only for chromosome entries, not probability entries.
				if (!rec.get(ii).contains(".")) {
					len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
					pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
				}
			}
			p.clear();
			l.clear();
		}
		// `len` defaults to 10000 and `pieces` defaults to 1 only when nothing came from the
		// options or the table.
		if(len.size() == 0){
			len.add(Integer.parseInt("10000"));
		}
		if(pieces.size() == 0){
			pieces.add(Integer.parseInt("1"));
		}
		if(debug){
			System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
		}
		if(site_list.size() == 0) {
			System.out.println("Disease loci (-site) must be specified!");
			System.exit(1);
		}
		// Exactly one model must be chosen: --mode-grr, or --mode-beta or -b for the logistic model.
		if((!ComputeModel_GRR && !ComputeModel_BETA) || (ComputeModel_GRR && ComputeModel_BETA)){
			System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
			System.exit(1);
		}
		// In logistic mode, the GRR settings are put back to their defaults, so any `-grr-p` or
		// `-grr-f0` given has no effect.
		if(ComputeModel_BETA){
			grr_probability = new BigDecimal("0");
			grr_f0 = new BigDecimal("0.05");
			
		}
		// `rec` cannot be empty at this point. The first entry decides the kind. With chromosomes,
		// the SNP count is forced back to `-1`. With a probability, an explicit `-s` is required.
		if (rec.size() != 0 && !rec.get(0).contains(".")) {
				s_list = "-1";
		}else if (rec.size() != 0 && rec.get(0).contains(".") && s_list.equals("-1")) {
			System.out.println("**********\t rec value not chr just probability, so please input '-s'\t**********");
			System.exit(1);
		}

		boolean siteCheck = false;
		for (int x = 0; x < site_list.size(); x++) {
			// There are three accepted group forms. The form `1:0.2,2:0.1` pairs a fragment with a
			// probability. The form `2:1,3:0` pairs fragments with positions. The form `1,3,5,7`
			// lists direct positions. A group without a comma, such as `5`, passes unchecked. In
			// that case only the debug notice is printed, and the notice below only if no other
			// group matched a form.
			if (site_list.get(x).contains(".") && site_list.get(x).contains(":")) {
				String[] _tp2 = site_list.get(x).split(",");
				for (int y = 0; y < _tp2.length; y++) {
					if (!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+")) {
						System.out.println("**********\t-site parameter format error: 'fragment probability', error at + " + _tp2[y] + "\t***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else if (site_list.get(x).contains(":") && site_list.get(x).contains(",")) {
				// "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
				site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
				String[] _tp3 = site_list.get(x).split(";");
				for (int y = 0; y < _tp3.length; y++) {
					if (!_tp3[y].matches("[0-9]*:[0-9,]+")) {
						System.out.println("**********\t-site parameter format error: 'fragment position', error at + " + _tp3[y] + "\t***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else if (site_list.get(x).contains(",")) {
				String[] _tp1 = site_list.get(x).split(",");
				for (int y = 0; y < _tp1.length; y++) {
					if (!_tp1[y].matches("[0-9]*")) {
						System.out.println("**********\t-site parameter format error: 'direct position', error at + " + _tp1[y] + "\t***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			} else {
				if (debug) {
					System.out.println("**********\t-site parameter format no in db\t***********");
				}
			}
		}
		if (siteCheck == false) {
			System.out.println("**********\t-site parameter format no in db\t***********");
		}
		// Only a single -site group is copied to add entries, and in beta mode its -b group with
		// it; any other count mismatch stops the program.
		if (rec.size() != site_list.size()) {
			System.out.println("**********\tparameter site and rec not mutch\t***********");
			// For example, `-rec=1,2,3` with a single site group repeats that group until there
			// are three. With one site group and one `rec` entry the counts already match, so this
			// branch is not reached.
			if (site_list.size() == 1 && rec.size() != 1) {
				System.out.println("program auto add to mutch");
				for (int x = site_list.size(); x < rec.size(); x++) {
					site_list.add(site_list.get(0));
					if (ComputeModel_BETA) {
						b_list.add(b_list.get(0));
					}
				}
			}else{
				System.out.println("program stop");
				System.exit(1);
			}
		}
		
		// The genome executable name is chosen from the OS name and, on non-Windows systems, from
		// whether `os.arch` contains `64`. The file must be executable and the genome path must be
		// a directory.
		String gEF = System.getProperty("os.name").contains("indows")?"genome.exe":((System.getProperty("os.arch").indexOf("64")!=-1)?"genome-linux-64bit":"genome-linux-32bit");
		File gE = new File(gPath, gEF);
		File gP = new File(gPath);
		if (!gE.canExecute() || !gP.isDirectory()) {
			System.out.println("gE is not file || gP is not directory");
			System.out.println("gE\t"+gEF);
			System.out.println("gP\t"+gPath);
			System.exit(1);
		}
		File bP = new File(b36Path);
		// When chromosomes are named, each one needs a readable `chr<N>` file in the recombination
		// directory, for example `chr7` for `-rec=7`.
		if (!rec.get(0).contains(".")) {
			for (int i = 0; i < rec.size(); i++) {
				File bC = new File(b36Path,"chr"+rec.get(i));
				if (!bP.isDirectory() || !bC.canRead() || !bC.isFile()) {
					System.out.println("bC is not file || bP is not directory || bC cano not read");
					System.out.println("bC\t"+bC);
					System.out.println("bP\t"+b36Path);
					System.exit(1);
				}
			}
		} 
		
		// The mode shown is `GRR` only when the GRR flag is set. A two-part `grrMaf` is shown as a
		// random range, and a single value as a fixed probability.
		System.out.println("\n\n********** System and parameter info **********\n" + 
				"SeqSIMLA version:"			+	"\t" + ver + "\n" +
				"OperatingSystem:"	+	"\t" + System.getProperty("os.name") + "\n" +
				"SunJavaVM arch:"		+	"\t" + System.getProperty("os.arch") + "\n" +
				"file separator arch:"+	"\t" + System.getProperty("file.separator") + "\n" +
				"path separator:"+	"\t" + System.getProperty("path.separator") + "\n" +
				"genomePath:"				+	"\t" + gPath + "\n" +
				"b36 probability Path:"+	"\t" + b36Path + "\n" + 
				"pop:"								+	"\t" + pop + "\n" + 
				"s:"									+	"\t" + s_list + "\n" + 
				"site_list:(position starts from 1)"		+	"\t" + site_list + "\n" + 
				"b_list:"							+	"\t" + b_list + "\n" + 
				"pieces(default:1):"			+	"\t" + pieces + "\n" +
				"len(default:10000):"			+	"\t" + len + "\n" +
				"rec:"									+	"\t" + rec + "\n" + 
				"Compute Mode:"					+	"\t" + ((ComputeModel_GRR && !ComputeModel_BETA) ? "GRR":"BETA") + "\n" +
				"grr_probability:"			+	"\t" + grr_probability + "\n" + 
				"grr f0:"								+ "\t" + grr_f0 + "\n" +
				"grr Maf type:"					+	"\t" + (grrMaf.equals("p0p1")?"p0 or p1 probability":(grrMaf.split(",").length==2?"random probability: "+grrMaf:"fix probability: "+grrMaf)) + "\n" + 
				"PAR:"									+	"\t" + par + "\n" + 
				"seed:"								+	"\t" + ((seed!=null) ? seed:"random seed") + "\n" +
				"batch:"								+ "\t" + batch_times + "\n" +
				"num_affect:"						+ "\t" + num_affect + "\n" +
				"disease_model:"			+ "\t" + (beta_pow.equals("n") ? "a" : beta_pow) + "\n" +
				"prevalence:"				+ "\t" + pre + "\n" + 
				"debug_mode:"				+ "\t" + debug + "\n" + 
				"datatype family:"			+ "\t" + family_count + "\n" + 
				"datatype case:"			+ "\t" + case_count + "\n" + 
				"datatype control:"			+ "\t" + control_count + "\n" + 
				"*****************************\n\n");
		System.out.println("********** program start **********");

		// The arguments must stay in the order `_step_0.main` expects. `maf_value` is always 0
		// here, and `sb` carries the original argument text.
		_step_0 a = new _step_0();
		
		a.main(gPath, b36Path, batch_times, sb,
				pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, grrMaf, pieces,
				len, rec, family_count, case_count, control_count, num_affect, seed, prop,	beta_pow, pre, debug);

		System.out.println("********** program end **********");
	}

	/**
	 * Used both by the `-v` path and ahead of the help text.
	 */
	private static void version_info() {
		System.out.println("\n\nThe current version is " +ver+"\n\n");
	}
}
