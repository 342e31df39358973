/*
 * Parses the command-line options of a genetic simulation run, checks and completes them, and
 * passes the result to _step_0.main. Options come either straight from the arguments or, when the
 * only argument is -file=, from a text file that holds one option per line. deal_parameter runs in
 * fixed phases: it sets defaults, reads the options, and derives mode, len, pieces and site
 * counts. It then checks that the genome executable and the chromosome files exist, prints a
 * summary and starts the run. Any invalid or conflicting value ends the process through
 * System.exit(1), before any simulation work begins.
 */
package b0_10_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here
{
	public static void main(String args[])throws IOException, InterruptedException 
	{
		//*************************************************
		if(args.length == 0)
		{
			// With no arguments, the version and the usage text are printed and nothing is run.
			version_info();
			System.out.println(
			"========== program parameter ==========\n"
			+"-p: population number.\n"
			+"-s: fixed number of SNPs on a chromosome.\n"
			+"-rec: recombination rate.\n"
			+"-site: selection of disease loci.\n"
			+"1	1,3,5,7\n"
			+"2	2:1,3:0\n"
			+"3	1:0.2,2:0.1\n"
			+"--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n"
			+"-grr-p: the proportion of variants with protective alleles.\n"
			+"-par: the population attributable risk.\n"
			+"-pieces: the number of chromosomal blocks.\n"
			+"--d: the dominant model\n"
			+"--r: the recessive model\n"
			+"-grr-f0: the baseline probability for the GRR penetrance model.\n"
			+"-b: the conditional odds ratios for the disease.\n"
			+"1	0.2,0.4,0.6,0.3\n"
			+"2	0.34\n"
			+"3	(use -par=0.05)\n"
			+"\n"
			+"-pre: disease prevalence\n"
			+"-dt-f: number of families.\n"
			+"-numaff: the minimum number of affected siblings in the third generation.\n"
			+"-dt-cc: number of unrelated cases and controls.\n"
			+"-batch number of replicates of the simulated samples.\n"
			+"-seed the seed of random number generator.\n"
			+"-gpath: the path to the genome directory\n"
			+"-b36path: the path to the recombination rate directory\n"
			+"\n\n\n");
		}
		else if (args[0].startsWith("-v") && !args[0].startsWith("-var=") && !args[0].startsWith("-vp="))
		{
			// An argument starting with "-v" only shows the version. The "-var=" and "-vp="
			// options are excluded here because they also start with "-v" and must reach the
			// parser.
			version_info();
		}
		else if (args.length == 1)
		{
			// Only a lone -file= argument is handled. Any other single argument leads to no
			// further work.
			if(args[0].startsWith("-file="))
			{
				// replaceAll treats "-file=" as a regex and removes every occurrence of it, not
				// only the prefix.
				args[0] = args[0].replaceAll("-file=", "");
				System.out.println("********** load parameter from 'file' **********\n"+args[0]+"\n********************");
				// Each line of the file becomes one argument, so "-p=1,500" and "-site=1,3" must
				// sit on separate lines. A missing file raises FileNotFoundException out of main.
				Scanner sc = new Scanner(new File(args[0]));
				ArrayList<String> newString = new ArrayList();
				while(sc.hasNextLine())
				{
					newString.add(sc.nextLine());
				}
				sc.close();
				String[] newarray = new String[newString.size()];
				for(int i=0; i < newString.size(); i++)
				{
					newarray[i] = newString.get(i);
				}
				// The file's lines then go through the same parsing as real command-line
				// arguments.
				deal_parameter(newarray);
			}
		}
		else
		{
			deal_parameter(args);
		}
	}
	private static void deal_parameter(String args[]) throws FileNotFoundException, IOException, InterruptedException
	{
		// The raw arguments are joined here, one per line, before the parsing loop rewrites each
		// matched entry to its bare value. Only this copy keeps the original option text that is
		// passed on to _step_0.
		StringBuilder sb= new StringBuilder();
		for(int _i=0;_i<args.length;_i++)
		{
			sb.append(args[_i]+"\n");
		}
		
		//START MACHINE ENVIROMENT -- INDICATE GENOME PATH AND B36 PATH	
		/*windwos : c:\genome-0.2-Windows*/
		/*linux : /opt/genome-0.2-Linux*/
		String osName = System.getProperty("os.name");
		// These are the defaults for the genome directory and the b36 directory, chosen by OS
		// name. The -gpath= and -b36path= options override them.
		String gPath;
			   if (osName.contains("Windows"))
			   {
				   gPath = "c:\\genome-0.2-Windows";
			   }		   
			   else  {
				   gPath = "/opt/genome-0.2-Linux";
			   }
		
		String b36Path;
			   if (osName.contains("Windows"))
			   {
				   b36Path = "c:\\genome-0.2-Windows\\b36_probability";
			   }		   
			   else  {
				   b36Path = "/opt/genome-0.2-Linux/b36_probability";
			   }
		//START PROGRAM ENVIROMENT
		//fix pop number
		String pop = "1 10000";
		// "-1" marks that no -s value was given. It is checked again after rec is known.
		String s_list = "-1";
		java.math.BigDecimal  maf_value = new java.math.BigDecimal("0");
		// If seed stays null, the summary reports "random seed".
		String seed = null;
		// "p0p1" is the default marker for grrMaf. -grr-maf-r stores "start,end" and -grr-maf-p
		// stores a single value, and the summary tells the three forms apart by how many commas
		// they have.
		String grrMaf = "p0p1";
		ArrayList<String> site_list = new ArrayList();
		ArrayList<ArrayList<java.math.BigDecimal>> b_list = new ArrayList();
		java.math.BigDecimal  par = new java.math.BigDecimal("0.05");
		boolean ComputeModel_GRR = false;
		boolean ComputeModel_BETA = false;
		boolean QT_Model = false;
		java.math.BigDecimal grr_probability = new java.math.BigDecimal("0");
		java.math.BigDecimal grr_f0 = new java.math.BigDecimal("0.05");
		ArrayList<String> rec = new ArrayList();
		ArrayList<Integer> pieces = new ArrayList();
		ArrayList<Integer> len = new ArrayList();	
		Integer prop = 0;
		int family_count = 0;
		int case_count = 0;
		int control_count = 0;
		int num_affect = 1;
		int batch_times = 1;
		// "n" means neither --d nor --r was given, and the summary shows it as "a".
		String beta_pow = "n";
		java.math.BigDecimal pre = new java.math.BigDecimal("0.05");
		boolean debug = false;
		java.math.BigDecimal var = new java.math.BigDecimal("100");
		ArrayList<java.math.BigDecimal> vp  = new ArrayList();
		//start to input parameter and check user input vaild or invaild
		System.out.println("********** Start loading parameter from argument **********");
		for(int i = 0; i < args.length; i++) {System.out.print(args[i] + " ");}
		System.out.println("\n********** Finish loading parameter from argument **********");
		// Every option test runs on every argument, with no else-if between them. A matched entry
		// is overwritten with its bare value, so the tests after it in the same pass see only that
		// value.
		for (int i=0; i<args.length; i++)
		{
			if(args[i].startsWith("-gpath="))
			{
				args[i] = args[i].replaceAll("-gpath=", "");
				gPath = args[i];
			}
                        if(args[i].startsWith("-b36path="))
			{
				args[i] = args[i].replaceAll("-b36path=", "");
				b36Path = args[i];
			}
                        if(args[i].startsWith("-var="))
                        {
                        	args[i] = args[i].replaceAll("-var=", "");
                        	var = new java.math.BigDecimal(args[i]);
                        }
			// Values from repeated -vp options build up in one list. Their running total is
			// checked against 1, so "-vp=0.3,0.5" passes (0.8) and "-vp=0.6,0.5" exits (1.1).
			if(args[i].startsWith("-vp="))
                        {
                        	args[i] = args[i].replaceAll("-vp=", "");
                        	String[] a = args[i].split(",");
                        	for (String b : a)
                        	{
                        		vp.add(new java.math.BigDecimal(b));
                        	}
                        	java.math.BigDecimal _tmp = new java.math.BigDecimal("0");
                        	for(java.math.BigDecimal b : vp)
                        	{
                        		java.math.BigDecimal d = _tmp.add(b);
                        		_tmp = d;
                        	}

                        	// BigDecimal.compareTo returns -1, 0 or 1, so "== 1" means "greater
                        	// than".
                        	if(_tmp.compareTo(new java.math.BigDecimal("1")) == 1)
                        	{
                        		System.out.println("**********	vp value ++ more than 1	**********");
                        		System.exit(1);
                        	}
                        }
                        if(args[i].startsWith("-pre="))
                        {
                        	args[i] = args[i].replaceAll("-pre=", "");
                        	pre = new java.math.BigDecimal(args[i]);
                        }
			if(args[i].equals("--debug"))
			{
				debug = true;
			}
			if(args[i].equals("--d"))
			{
				beta_pow = "dominout";
			}
			if(args[i].equals("--r"))
			{
				beta_pow = "recessive";
			}
                        // A value of -numaff outside 1–3 does not stop the run. It falls back to 1
                        // with a warning, while a non-numeric value throws NumberFormatException.
                        if(args[i].startsWith("-numaff="))
                        {
                                args[i] = args[i].replaceAll("-numaff=", "");
                                num_affect = Integer.parseInt(args[i]);
                                if(num_affect != 1 && num_affect != 2 && num_affect != 3)
                                {
                                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                                    System.out.println("********** program reset default value : 1 **********");
                                    num_affect = 1;
                                }
                        }
                        if(args[i].startsWith("-batch="))
                        {
                        	args[i] = args[i].replaceAll("-batch=", "");
                        	batch_times = Integer.parseInt(args[i]);
                        }
			if(args[i].startsWith("-prop="))
			{
				args[i] = args[i].replaceAll("-prop=", "");
				prop = Integer.parseInt(args[i]);
				if(prop != 1 && prop != 0)
				{
					System.out.println("********** prop must 0 or 1 **********");
					System.exit(1);
				}
			}
			// The first number of -p is the count of populations, and the sizes follow it.
			// "-p=2,500,800" has length 3, which equals 2+1, so pop becomes "2 500 800 ".
			// "-p=3,5,6" exits because it needs 4 values. A single value n becomes "1 n".
			if(args[i].startsWith("-p="))
			{
				pop = "";
				args[i] = args[i].replaceAll("-p=", "");
				String[] p = args[i].split(",");
				
				if(p.length == 1)
				{
					System.out.println("**********	pop must 2 number	**********");
					pop = "1 " + p[0];
					System.out.println("**********	your pop number is "+p[0]+" system will change to 1 "+pop +"	**********");
				}
				else if(p.length != Integer.parseInt(p[0])+1)
				{
					System.out.println("**********	pop number error: "+args[i]+"	**********");
					System.exit(1);
				}
				else
				{
					for(int x = 0; x < p.length; x++)
					{
						pop += p[x]+" ";
					}
				}
			}
                        if(args[i].startsWith("-dt-f="))
                        {
                            args[i] = args[i].replaceAll("-dt-f=", "");
                            family_count = Integer.valueOf(args[i]);
                        }
                        // If -dt-cc does not hold exactly two values, only a message is printed,
                        // and the case and control counts stay 0.
                        if(args[i].startsWith("-dt-cc="))
                        {
                            args[i] = args[i].replaceAll("-dt-cc=", "");
                            String[] _tmp = args[i].split(",");
                            if(_tmp.length != 2)
                            {
                                System.out.println("********** datatype cc must 2 value **********");
                            }
                            else
                            {
                                case_count = Integer.parseInt(_tmp[0]);
                                control_count = Integer.parseInt(_tmp[1]);
                            }
                        }

			// -s accepts only a string of digits or the literal "-1".
			if(args[i].startsWith("-s="))
			{
				args[i] = args[i].replaceAll("-s=", "");
				//if args is integer
				if(!args[i].matches("[0-9]*") && !args[i].equals("-1") )
				{
					System.out.println("**********	parameter error in -s ["+args[i]+"]	**********");
					System.out.println("**********	only accept INTEGER	**********");
					System.exit(1);
				}
				else
				{
					s_list = args[i];
				}
			}
			// "all" expands to the chromosomes "1" through "22". Otherwise each comma-separated
			// token is kept as given. Later code treats a token that contains "." as a
			// recombination probability and any other token as a chromosome name.
			if(args[i].contains("-rec="))
			{
				args[i] = args[i].replaceAll("-rec=", "");
				if(args[i].equals("all"))
				{
					for(int ii=1 ; ii <= 22 ; ii++)
					{
						rec.add(String.valueOf(ii));
					}
				}
				else
				{	
					StringTokenizer stk = new StringTokenizer(args[i], ",");
					while(stk.hasMoreTokens())
					{
						rec.add(stk.nextToken());
					}
				}
			}
			// The bounds are inclusive, so both 0 and 1 are accepted for PAR.
			if(args[i].contains("-par="))
			{
				args[i] = args[i].replaceAll("-par=", "");
				par = new java.math.BigDecimal(args[i]);
				if (par.compareTo(BigDecimal.ZERO) == -1 || par.compareTo(BigDecimal.ONE) == 1)
				{
					System.out.println("The PAR value must be between 0 and 1!");
					System.exit(1);
				}
			}
			// Each mode flag sets both booleans, so when --mode-beta and --mode-grr are both
			// given, the later argument decides.
			if(args[i].contains("--mode-beta"))
			{
				ComputeModel_GRR = false;
				ComputeModel_BETA = true;
			}
			if(args[i].contains("--mode-grr"))
			{
				ComputeModel_GRR = true;
				ComputeModel_BETA = false;
			}
			//GRR mode
			if(args[i].contains("-grr-p"))
			{
				// The -grr-p value must be a whole number from 0 to 100, inclusive, because
				// parseInt throws on decimals. It is kept as a BigDecimal.
				args[i] = args[i].replaceAll("-grr-p=", "");
				//if args is (0 - 100)
				if(Integer.parseInt(args[i]) < 0 || Integer.parseInt(args[i]) > 100)
				{
					System.out.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
					System.exit(1);
				}
				else
				{
					grr_probability = new java.math.BigDecimal(args[i]);
				}
			}
			if(args[i].contains("-grr-f0"))
			{
				args[i] = args[i].replaceAll("-grr-f0=", "");
				// The bounds for -grr-f0 are inclusive, from 0 to 1.
				if (new java.math.BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1 || new java.math.BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1)
				{
					System.out.println("The GRR-f0 value must be between 0 and 1!");
					System.exit(1);
				}
				else
				{
					grr_f0 = new java.math.BigDecimal(args[i]);
				}
			}
			// The range must satisfy 0 < start < end < 0.5. For example, "0.01,0.2" is stored
			// as-is in grrMaf, while "0.2,0.1" exits because end <= start.
			if(args[i].contains("-grr-maf-r"))
			{
				args[i] = args[i].replaceAll("-grr-maf-r=", "");
				String[] a = args[i].split(",");
				if (a.length != 2)
				{
					System.out.println("**********	grr-maf-r ERROR: must between two value	**********");
					System.exit(1);
				}
				else
				{
					double start = Double.parseDouble(a[0]);
					double end = Double.parseDouble(a[1]);
					if (end <= start)
					{
						System.out.println("**********	grr-maf-r ERROR: must first value greater than second value	**********");
						System.exit(1);
					}
					else if (end >= 0.5 || start <= 0)
					{
						System.out.println("**********	grr-maf-r ERROR: first value must greater than 0, second value must less than 0.5	**********");
						System.exit(1);
					}
					else
					{
						grrMaf = args[i];
					}
				}
			}
			
			if(args[i].contains("-grr-maf-p"))
			{
				args[i] = args[i].replaceAll("-grr-maf-p=", "");
				java.math.BigDecimal a = new java.math.BigDecimal(args[i]);
				// Both bounds are strict here, so a fixed value of exactly 0 or 0.5 exits.
				if(a.compareTo(BigDecimal.ZERO) == 1 && a.compareTo(new java.math.BigDecimal("0.5")) == -1)
				{
					grrMaf = args[i];
				}
				else
				{
					System.out.println("**********	grr-maf-p value must between 0 and 0.5 (0<x<0.5)	**********");
					System.exit(1);
				}
			}
			ArrayList<String> site_content = null;
			if(args[i].startsWith("-site="))
			{
				args[i] = args[i].replaceAll("-site=", "");
				// "/" separates the disease-locus groups, and each group stays one string for the
				// format checks after the loop. For example, "1,3,5/2:1,3:0" gives two sites.
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while(stk.hasMoreTokens())
				{
					String _next = stk.nextToken();
					site_list.add(_next);
				}
			}
			if(args[i].startsWith("-b="))
			{
				args[i] = args[i].replaceAll("-b=", "");
				
				// The -b groups are also separated by "/", and each group is a comma list of
				// numbers. "0.2,0.4/0.34" gives [[0.2, 0.4], [0.34]], one group for each site.
				StringTokenizer stk = new StringTokenizer(args[i], "/");
				while(stk.hasMoreTokens())
				{
					ArrayList<java.math.BigDecimal> b_content = new ArrayList();
					
					String[] _tmp = stk.nextToken().split(",");
					
					for(int x=0; x<_tmp.length; x++)
					{
						b_content.add(new java.math.BigDecimal(_tmp[x]));
					}
					b_list.add(b_content);
				}
			}
			// The seed is kept as a digit string and not parsed, so it has no size limit here.
			if(args[i].startsWith("-seed="))
			{
				args[i] = args[i].replaceAll("-seed=", "");
				if( !args[i].matches("[0-9]*"))
				{
					System.out.println("********** seed vale error **********");
					System.exit(1);
				}
				else
				{
					seed = args[i];
				}
			
			}
			//len and pieces (default)
			if(args[i].contains("-len="))
			{
				// Values given with -len and -pieces come first. Lengths and piece counts read for
				// chromosome names in rec are appended after them.
				args[i] = args[i].replaceAll("-len=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while(stk.hasMoreTokens())
				{
					len.add(Integer.parseInt(stk.nextToken()));
				}
			}
			if(args[i].contains("-pieces="))
			{
				args[i] = args[i].replaceAll("-pieces=", "");
				StringTokenizer stk = new StringTokenizer(args[i], ",");
				while(stk.hasMoreTokens())
				{
					pieces.add(Integer.parseInt(stk.nextToken()));
				}
			}
			if(args[i].contains("--mode-qt"))
			{
				QT_Model = true;
			}
		}

		// Debug mode prints the parsed groups before any of the checks that follow.
		if(debug){System.out.println("b_list:\t" + b_list.size() + "\t" + b_list);}
		if(debug){System.out.println("site_list:\t" + site_list.size() + "\t" + site_list);}
		
		// -b values select the logistic model when no mode flag was given.
		if(!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0)
		{
			ComputeModel_BETA = true;
		}
		//judge user input
		if(b_list.size() != site_list.size() && ComputeModel_BETA)
		{
			// This count check runs before a single site is copied to match rec. So with one site
			// and "-rec=all", exactly one -b group is needed here, and it is copied along with the
			// site later.
			System.out.println("********** b_list size not equal site_list size **********");
			System.exit(1);
		}
		//input chr to auto config pieces, len, rec
		if(rec.size() == 0)
		{
			// With no -rec, one probability entry is used. That also makes the later
			// site-versus-rec match need exactly one site.
			rec.add("0.0001");
		}
		else
		{
			// The chr_length file is read whenever -rec was given, even when every entry is a
			// probability.
			String chr_length_filePath = b36Path + System.getProperty("file.separator") + "chr_length";
			Scanner sc = new Scanner( new File(chr_length_filePath) );
			HashMap p = new HashMap();
			HashMap l = new HashMap();
			while(sc.hasNextLine())
			{
				// Each line loses its "chr" text and is split on tabs. Column 0 is the key, column
				// 1 the length and column 3 the pieces value.
				String[] _tmp = sc.nextLine().replace("chr", "").split("\t");
				l.put(_tmp[0],_tmp[1]);
				p.put(_tmp[0],_tmp[3]);
			}
			sc.close();

			if(debug)
			{
				System.out.println("chr_length_filePath\t"+chr_length_filePath);
				System.out.println("len\t"+l);
				System.out.println("pieces\t"+p);
			}
			for(int ii=0; ii<rec.size(); ii++)
			{
				// Probability entries are skipped. A chromosome name missing from the file makes
				// the map lookup return null, and the toString call then throws.
				if(!rec.get(ii).contains("."))
				{
					len.add(Integer.parseInt(l.get(rec.get(ii)).toString()));
					pieces.add(Integer.parseInt(p.get(rec.get(ii)).toString()));
				}
			}
			p.clear();
			l.clear();
		}
		//defult len and pieces value
		if(len.size() == 0)
		{
			// These defaults apply only when neither the options nor chr_length supplied a value.
			len.add(Integer.parseInt("10000"));
		}
		if(pieces.size() == 0)
		{
			pieces.add(Integer.parseInt("1"));
		}
		if(debug){System.out.println("********** compute GRR mode info :"+ComputeModel_GRR+" **********");}	
		//if([-site] is equal null)
		if(site_list.size() == 0)
		{
			// The site check runs after the rec defaults are set but before the mode check, so a
			// run without -site always stops here first.
			System.out.println("Disease loci (-site) must be specified!");
			System.exit(1);
		}
		//if([-site] is not equal null) and ( the GRR mode and BETA mode both are true or false )
		if(!ComputeModel_GRR && !ComputeModel_BETA || ComputeModel_GRR && ComputeModel_BETA)
		{
			// Exactly one disease model must be active. With neither flag and no -b values, the
			// run stops here.
			System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
			System.exit(1);
		}
		//init ComputeModel_BETA and ComputeModel_GRR
		if(ComputeModel_BETA )
		{
			//general ComputeModel_BETA value
			grr_probability = new java.math.BigDecimal("0");
			// In logistic mode, any GRR values given on the command line are replaced by the
			// defaults, so they reach _step_0 unused.
			grr_f0 = new java.math.BigDecimal("0.05");
		}
		//use rec to judge which value s_list takes
		if(rec.size() != 0 && !rec.get(0).contains("."))
		{
			// Only the first rec entry decides here. For chromosome-based runs, -s is ignored and
			// reset to "-1".
			s_list = "-1";
		}
		else if(rec.size() != 0 && rec.get(0).contains(".") && "-1".equals(s_list))
		{
			// When rec holds probabilities, the SNP count must come from -s, because no chromosome
			// file provides one.
			System.out.println("**********	 rec value not chr just probability, so please input '-s'	**********");
			System.exit(1);
		}
		// siteCheck becomes true if at least one site matches a known format. A site in an unknown
		// format does not stop the run.
		boolean siteCheck = false;
		for(int x = 0; x < site_list.size(); x++)
		{
			//deal with probability type
                        if(site_list.get(x).contains(".") && site_list.get(x).contains(":"))
                        {
                                // In the probability format, each comma part must be
                                // "fragment:decimal", for example "1:0.2,2:0.1". A decimal without
                                // a fractional part, such as "1:1", exits.
                                String[] _tp2 = site_list.get(x).split(",");
                                for(int y=0; y<_tp2.length; y++)
                                {
                                        if(!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+"))
                                        {
                                                System.out.println("**********	-site parameter format error: 'fragment probability', error at + "+_tp2[y]+"	***********");
                                                System.exit(1);
                                        }
                                }
				siteCheck = true;
                        }
			//deal with fragment position type 
                        else if(site_list.get(x).contains(":") && site_list.get(x).contains(","))
                        {
                                // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                                site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                                // For example, "2:1,4,3:0" becomes "2:1,4;3:0", and each ";" part
                                // must be "fragment:" followed by digits and commas. The rewritten
                                // string is the one stored and passed on.
                                String[] _tp3 = site_list.get(x).split(";");
				for(int y=0; y<_tp3.length; y++)
				{
					if(!_tp3[y].matches("[0-9]*:[0-9,]+"))
					{
						System.out.println("**********	-site parameter format error: 'fragment position', error at + "+_tp3[y]+"	***********");
						System.exit(1);
					}
				}
				siteCheck = true;
                        }
			else if(site_list.get(x).contains(","))
			{
				// In the direct-position format, every comma part must be digits only. A site
				// without a comma, such as "5" or "2:1", reaches none of these branches.
				String[] _tp1 = site_list.get(x).split(",");
				for(int y=0; y<_tp1.length; y++)
				{
					if(!_tp1[y].matches("[0-9]*"))
					{
						System.out.println("**********	-site parameter format error: 'direct position', error at + "+_tp1[y]+"	***********");
						System.exit(1);
					}
				}
				siteCheck = true;
			}
			else
			{
				// In debug mode, a message is printed for each site that matches none of the
				// formats.
				if(debug){System.out.println("**********	-site parameter format no in db	***********");}
			}
		}
		if(!siteCheck)
		{
			// This is only a warning, and execution continues to the rec check.
			System.out.println("**********	-site parameter format no in db	***********");
		}
		//union step.1: check site count and rec count
		if(rec.size() != site_list.size())
		{
			// Apart from the one-site case, a mismatch between the site count and the rec count
			// ends the run.
			System.out.println("**********	parameter site and rec not mutch	***********");
			// A single site is copied once for each rec entry, and in beta mode its -b group with
			// it. For example, "-rec=all" gives 22 entries, so one site becomes 22 identical sites.
			if(site_list.size()==1 && rec.size() != 1)
			{
				System.out.println("program auto add to mutch");
				for(int x = site_list.size(); x < rec.size(); x++)
				{
					site_list.add( site_list.get(0) );
					if(ComputeModel_BETA)
					{
						b_list.add( b_list.get(0) );
					}
				}

			}
			else
			{
				System.out.println("program stop");
				System.exit(1);
			}
		}
		//START TO CHECK genome filePath and b36 filePath
		String gEF = System.getProperty("os.name").contains("indows") ? "genome.exe" : System.getProperty("os.arch").indexOf("64") != -1 ? "genome-linux-64bit" : "genome-linux-32bit";
		// The executable name depends on the OS name ("indows" matches "Windows") and on whether
		// os.arch contains "64". It must be executable inside gPath.
		File gE = new File(gPath, gEF);
		File gP = new File(gPath);
		if (!gE.canExecute() || !gP.isDirectory())
		{
			System.out.println("gE is not file || gP is not directory");
			System.out.println("gE\t"+gEF);
			System.out.println("gP\t"+gPath);
			System.exit(1);
		}
		File bP = new File(b36Path);
        // The chromosome files are checked only when the first rec entry is a chromosome name.
        // Each name n needs a readable file named "chrn" in b36Path.
        if(!rec.get(0).contains("."))
		{
			for(int i = 0; i < rec.size(); i++)
			{
				File bC = new File(b36Path, "chr" + rec.get(i));
				if (!bP.isDirectory() || !bC.canRead() || !bC.isFile())
				{
					System.out.println("bC is not file || bP is not directory || bC cano not read");
					System.out.println("bC\t"+bC);
					System.out.println("bP\t"+b36Path);
					System.exit(1);
				}
			}
		}
		//INIT VALUE OVER

		System.out.println(
                "\n\n"
		+"********** System and parameter info **********\n"
		+"SeqSIMLA version:\t"+ver+"\n"
		+"OperatingSystem:\t"+System.getProperty("os.name")+"\n"
		+"SunJavaVM arch:\t"+System.getProperty("os.arch")+"\n"
		+"file separator arch:\t"+System.getProperty("file.separator")+"\n"
		+"path separator:\t"+System.getProperty("path.separator")+"\n"
		+"genomePath:\t"+gPath+"\n"
		+"b36 probability Path:\t"+b36Path+"\n"
		+"pop:\t"+pop+"\n"
		+"s:\t"+s_list+"\n"
		+"site_list:(position starts from 1)\t"+site_list+"\n"
		+"b_list:\t"+b_list+"\n"
		+"pieces(default:1):\t"+pieces+"\n"
		+"len(default:10000):\t"+len+"\n"
		+"rec:\t"+rec+"\n"
		+"Compute Mode:\t"+(ComputeModel_GRR && !ComputeModel_BETA ? "GRR" : "BETA")+"\n"
		+"grr_probability:\t"+grr_probability+"\n"
		+"grr f0:\t"+grr_f0+"\n"
		+"grr Maf type:\t"+(grrMaf.equals("p0p1") ? "p0 or p1 probability" : (grrMaf.split(",").length ==2 ? "random probability: " + grrMaf : "fix probability: "+ grrMaf))+"\n"
		+"PAR:\t"+par+"\n"
		+"seed:\t"+(seed!=null ? seed : "random seed")+"\n"
                +"batch:\t"+batch_times+"\n"
                + "num_affect:\t"+num_affect+"\n"
                + "disease_model:\t"+(beta_pow.equals("n") ? "a" : beta_pow)+"\n"
		+"prevalence:\t"+pre+"\n"
		+"debug_mode:\t"+debug+"\n"
                + "datatype family:\t"+family_count+"\n"
                + "datatype case:\t"+case_count+"\n"
                + "datatype control:\t"+control_count+"\n"
		+ "\n"
		+ "quantitative trait:\n"
		+ "\tVariance:\t" + var + "\n"
		+ "\tvp:\t" + vp + "\n"
		+ "\tsite:\t" + site_list + "\n"
		+"*****************************\n\n"
		);
                System.out.println("********** program start **********");
		_step_0 a = new _step_0();
		// sb carries the original argument text. All the other values are the checked and expanded
		// results, with site_list and b_list already padded to the rec count.
		a.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list,b_list, par, ComputeModel_GRR, grr_probability, grr_f0, grrMaf, pieces, len, rec, family_count, case_count,control_count,num_affect, seed, prop, beta_pow, pre, var, vp, debug);
		System.out.println("********** program end **********");
	}
	/**
	 * This is the version string shown by -v, by the usage text and by the summary.
	 */
	static String ver = "beta0_10_2";
        
	/**
	 * This prints the version between blank lines. It is used both for -v and in front of the
	 * usage text.
	 */
	private static void version_info()
	{
		System.out.println("\n\nThe current version is " + ver + "\n\n");
	}
}
