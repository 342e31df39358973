/*
 * Reads simulation settings from the command line or from a parameter file, checks them and passes
 * them to _step_0.main. main chooses the source: no arguments prints the usage text, one argument
 * starting with -file= turns each line of that file into one argument, and two or more arguments
 * are parsed directly. deal_parameter first tests every argument against every option prefix and
 * fills local variables that start at defaults. It then applies rules that span options: model
 * choice, -b versus -site group counts, rec versus -s, -site formats and per-chromosome
 * replication. Last, it checks that the external genome executable and the probability files
 * exist, prints a summary and waits for a key before starting the run.
 */
package b0_7_0;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.StringTokenizer;

public class start_here
{

    /**
     * Entry point. Only the argument count picks the path: zero prints help, one is read as a
     * parameter file reference, and any larger count goes straight to deal_parameter.
     */
    public static void main(String args[]) throws IOException, InterruptedException
    {
        // With no arguments the program only prints usage and examples, then returns normally
        // without running a simulation.
        if (args.length == 0)
        {
            System.out.println(
                    "\n\n"
                    + "========== program parameter ==========\n"
                    + "-p: population number.\n"
                    + "-s: fixed number of SNPs on a chromosome.\n"
                    + "-rec: recombination rate.\n"
                    + "-site: selection of disease loci.\n"
                    + "1\t1,3,5,7\n"
                    + "2\t2:1,3:0\n"
                    + "3\t1:0.2,2:0.1\n"
                    + "-prop: the proportion of variants with allele frequencies < MAF in the output.\n"
                    + "--mode-grr: if this flag is given in the command line, the GRR penetrance function will be used as the disease model.\n"
                    + "-grr-p: the proportion of variants with protective alleles.\n"
                    + "-par: the population attributable risk.\n"
                    + "-grr-f0: the baseline probability for the GRR penetrance model.\n"
                    + "-b: the conditional odds ratios for the disease.\n"
                    //如果disease loci只有两个，那么odds ratios也只有两个，以此类推
                    + "1\t0.2,0.4,0.6,0.3\n"
                    + "2\t0.34\n"
                    + "3\t(use -par=0.05)\n\n"
                    + "-dt-f: number of families.\n"
                    + "-numaff: the minimum number of affected siblings in the third generation.\n"
                    + "-dt-cc: number of unrelated cases and controls.\n"
                    + "-batch number of replicates of the simulated samples.\n"
                    + "-seed the seed of random number generator.\n\n\n"
                    + "1	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -b=0.2,0.6,0.3,0.1 -pieces=3 -f=10"
                    + " (multi-beta N value);\n"
                    + "2	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -b=0.34 -pieces=3 -f=10"
                    + " (beta N only one value);\n"
                    + "3	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -site=1,3,5,6 -par=0.05 -pieces=3 -f=10"
                    + " (beta N use (log e ((PAR/(1-PAR)MAF)+1)));\n"
                    + "4	java -jar ngs_algorithm_simulation.jar -file=parameter.setting\n"
                    + "5	java -jar ngs_algorithm_simulation.jar -p=100 -s=20 -rec chr22 -pieces=3\n\n"
                    + "3 -site=0,1,2,3,4,5;2,4,6,8,10,17;0,1,2,3,4,5;0,1,2,9,10,12 -b=0.732,1.2,1.6,1.3,1.5,1.9;1.5;1.5;1.5 -f=1000\n\n"
                    + "\n\nTEST\n\n"
                    +"-p=1,500 -s=20 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15 -f=10  -prop=0 -batch=1 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735\n"
                    +"-p=1,500 -s=20 -rec=0,23 -site=1:0.75,3:0.43,7:0.12,8:0.94,11:0.61/3:0.2,5:0.8,11:0.15  -prop=0 -batch=10 --mode-grr -grr-p=73 -par=1.5 -grr-f0=1.735 -dt-f=10 -dt-cc=100,50 -pre=0.1 -numaff=3\n"
                    +"-Xmx20480m -p=1,1000 -b=2.0 --mode-beta -s=-1 -site=1,2,3,4,5 -dt-cc=1000,1000 -batch=100 -rec=1 -seed=123456\n"
            );
        } else if (args.length == 1)
        {
            //args=-file="configfiel.file"
            if (args[0].startsWith("-file="))
            {
                // replaceAll treats "-file=" as a regex and removes every occurrence, so what
                // remains is used as the file path.
                args[0] = args[0].replaceAll("-file=", "");
                System.out.println("********** load parameter from 'file' **********\n" + args[0] + "\n********************");
                // Each line of the file becomes one argument, so a file with "-p=1,500" and
                // "-s=20" on separate lines acts like passing those two arguments.
                Scanner sc = new Scanner(new File(args[0]));
                ArrayList<String> newString = new ArrayList<String>();
                while (sc.hasNextLine())
                {
                    newString.add(sc.nextLine());
                }
                sc.close();
                // The list is copied into an array because deal_parameter takes the same String[]
                // shape as the command line.
                String[] newarray = new String[newString.size()];
                for (int i = 0; i < newString.size(); i++)
                {
                    newarray[i] = newString.get(i);
                }
                deal_parameter(newarray);
            }
        } else
        {
            /**
             * 开始处理参数
             */
            deal_parameter(args);
        }
    }

    /**
     * Parses options into local variables, validates and normalises them, checks the external
     * tools and files, then calls _step_0.main with every value. Invalid input usually prints a
     * message and ends the JVM with status 1. Some problems only print a warning: a bad -numaff, a
     * -dt-cc without two values, or no recognised -site format.
     */
    private static void deal_parameter(String[] args) throws FileNotFoundException, IOException, InterruptedException
    {
        // sb is built before the parsing loop, which strips prefixes from args in place. This way
        // _step_0 receives the original option text, one per line, and not the stripped values.
        StringBuilder sb = new StringBuilder();
        for (String e : args)
        {
            sb.append(e + "\n");
        }
        // The default install and probability paths depend only on whether os.name contains
        // "Windows". -gpath= and -b36path= can override both.
        String osName = System.getProperty("os.name");
        String gPath;
        if (osName.contains("Windows"))
        {
            gPath = "c:\\genome-0.2-Windows";
        } else
        {
            gPath = "/opt/genome-0.2-Linux";
        }//genome-execute
        String b36Path;
        if (osName.contains("Windows"))
        {
            b36Path = "c:\\genome-0.2-Windows\\b36_probability";
        } else
        {
            b36Path = "/opt/genome-0.2-Linux/b36_probability";
        }//reference probability path
        // pop holds a count followed by that many numbers, separated by spaces. The default means
        // one population of 10000.
        String pop = "1 10000";
        // "-1" marks -s as not given. It is forced back to "-1" whenever rec names chromosomes.
        String s_list = "-1";
        BigDecimal maf_value = new BigDecimal("0");//always to be zero now
        String seed = null;
        // site_list receives one entry per "/"-separated -site group. b_list receives one list of
        // coefficients per "/"-separated -b group, and the two are matched by index.
        ArrayList<String> site_list = new ArrayList<String>();
        ArrayList<ArrayList<BigDecimal>> b_list = new ArrayList<ArrayList<BigDecimal>>();
        BigDecimal par = new BigDecimal("0.05");//population attributable risk
        boolean ComputeModel_GRR = false;
        boolean ComputeModel_BETA = false;
        BigDecimal grr_probability = new BigDecimal("0");
        BigDecimal grr_f0 = new BigDecimal("0.05");//baseline probability for the GRR model
        // rec holds either chromosome names (no ".") or a probability (contains "."). len and
        // pieces get one value for each chromosome entry, or come from -len and -pieces.
        ArrayList<String> rec = new ArrayList<String>();
        ArrayList<Integer> pieces = new ArrayList<Integer>();
        ArrayList<Integer> len = new ArrayList<Integer>();
        Integer prop = 0;
        int family_count = 0;
        int case_count = 0;
        int control_count = 0;
        int num_affect = 1;//default=1
        int batch_times = 1;//default=1
        // "n" unless --d (other than --debug) or --r selects another setting. Whichever of those
        // flags comes last wins.
        String beta_pow = "n";
        BigDecimal pre = new BigDecimal("0.05");//default
        boolean debug = false;
        System.out.println("********** loading parameter from argument start **********");
        for (int i = 0; i < args.length; i++)
        {
            System.out.print(args[i] + " ");
        }
        System.out.println("\n********** loading parameter from argument end **********");
        // Every argument is tested against every option. A matched prefix is removed from args[i]
        // before the value is parsed. Scalar options keep their last value when repeated, while
        // rec, len, pieces, site_list and b_list add to what earlier arguments gave.
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].startsWith("-gpath="))
            {
                args[i] = args[i].replaceAll("-gpath=", "");
                gPath = args[i];
            }
            if (args[i].startsWith("-b36path="))
            {
                args[i] = args[i].replaceAll("-b36path=", "");
                b36Path = args[i];
            }
            if (args[i].startsWith("-pre="))
            {
                args[i] = args[i].replaceAll("-pre=", "");
                pre = new BigDecimal(args[i]);
            }
            if (args[i].startsWith("--debug"))
            {
                debug = true;
            }
            // The startsWith("--d") test would also match --debug, so that flag is excluded here.
            if (args[i].startsWith("--d") && !args[i].startsWith("--debug"))//DOMINOUT
            {
                beta_pow = "dominout";
            }
            if (args[i].startsWith("--r"))//--recessive
            {
                beta_pow = "recessive";
            }
            if (args[i].startsWith("-numaff="))
            {
                args[i] = args[i].replaceAll("-numaff=", "");
                num_affect = Integer.parseInt(args[i]);
                // Values other than 1, 2 or 3 do not stop the program. They are reset to 1 after a
                // message.
                if (num_affect != 1 && num_affect != 2 && num_affect != 3)
                {
                    System.out.println("********** num_affect must only 1 or 2 or 3 **********");
                    System.out.println("********** program reset default value : 1 **********");
                    num_affect = 1;
                }
            }
            if (args[i].startsWith("-batch="))
            {
                args[i] = args[i].replaceAll("-batch=", "");
                batch_times = Integer.parseInt(args[i]);
            }
            if (args[i].startsWith("-prop="))
            {
                args[i] = args[i].replaceAll("-prop=", "");
                prop = Integer.parseInt(args[i]);
                // Only 0 or 1 is accepted; any other integer ends the program.
                if (prop != 1 && prop != 0)
                {
                    System.out.println("********** prop must 0 or 1 **********");
                    System.exit(1);
                }
            }
            if (args[i].startsWith("-p="))
            {
                pop = "";
                args[i] = args[i].replaceAll("-p=", "");
                String[] p = args[i].split(",");
                // A single value N is read as one population and becomes "1 N". For example,
                // -p=500 gives "1 500".
                if (p.length == 1)
                {
                    System.out.println("**********	pop must 2 number	**********");
                    pop = "1 " + p[0];
                    System.out.println("**********	your pop number is " + p[0] + " system will change to 1 " + pop + "	**********");
                } else if (p.length != (Integer.parseInt(p[0]) + 1))
                {
                    System.out.println("**********	pop number error: " + args[i] + "	**********");
                    System.exit(1);
                } else
                {
                    // The parts are joined with spaces, leaving a trailing space, so -p=2,100,200
                    // gives "2 100 200 ".
                    for (int x = 0; x < p.length; x++)
                    {
                        pop += p[x] + " ";
                    }
                }
            }
            if (args[i].startsWith("-dt-f="))
            {
                args[i] = args[i].replaceAll("-dt-f=", "");
                family_count = Integer.valueOf(args[i]);
            }
            if (args[i].startsWith("-dt-cc="))
            {
                args[i] = args[i].replaceAll("-dt-cc=", "");
                String[] _tmp = args[i].split(",");
                // Without exactly two values the message is printed and case and control counts
                // stay at 0.
                if (_tmp.length != 2)
                {
                    System.out.println("********** datatype cc must 2 value **********");
                } else
                {
                    case_count = Integer.parseInt(_tmp[0]);
                    control_count = Integer.parseInt(_tmp[1]);
                }
            }
            if (args[i].startsWith("-s="))
            {
                args[i] = args[i].replaceAll("-s=", "");
                // Only digits or the literal "-1" are accepted. A signed value such as "-2" exits.
                if (args[i].matches("[0-9]*") || args[i].equals("-1"))
                {
                    s_list = args[i];
                } else
                {
                    System.out.println("**********	parameter error in -s [" + args[i] + "]	**********");
                    System.out.println("**********	only accept INTEGER	**********");
                    System.exit(1);
                }
            }
            // A contains test is used here, unlike the startsWith tests for most options. An
            // argument with -rec= skips the -len and -pieces branch below.
            if (args[i].contains("-rec="))
            {//-rec=all 或逗号分隔的列表 外部deal模式
                args[i] = args[i].replaceAll("-rec=", "");
                // "all" expands to the names 1 through 22. Otherwise each comma-separated token is
                // added as given, for example -rec=0,23 adds "0" and "23".
                if (args[i].equals("all"))
                {
                    for (int ii = 1; ii <= 22; ii++)
                    {
                        rec.add(String.valueOf(ii));
                    }
                } else
                {
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens())
                    {
                        rec.add(stk.nextToken());
                    }
                }
                // For each chromosome entry, length and piece count are looked up in the maps
                // returned by _hotspots.buildLen and buildPiecse, using the rec text as the key.
                // Keeping rec, len and pieces in step depends on this.
                _hotspots _h = new _hotspots();
                for (int ii = 0; ii < rec.size(); ii++)
                {
                    // Probability entries (with ".") get no len or pieces here, so those lists
                    // fall back to the defaults set after the loop.
                    if (!rec.get(ii).contains("."))
                    {
                        len.add(Integer.valueOf(Integer.parseInt(_h.buildLen().get(rec.get(ii)).toString())));
                        pieces.add(Integer.valueOf(Integer.parseInt(_h.buildPiecse().get(rec.get(ii)).toString())));
                    }
                }
                _h.clear();
            } else
            {//内部deal模式
                // This branch runs for every argument without -rec=, so -len= and -pieces= are
                // accepted anywhere and their values add up across arguments.
                if (args[i].contains("-len="))
                {
                    args[i] = args[i].replaceAll("-len=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens())
                    {
                        len.add(Integer.parseInt(stk.nextToken()));
                    }
                }
                if (args[i].contains("-pieces="))
                {
                    args[i] = args[i].replaceAll("-pieces=", "");
                    StringTokenizer stk = new StringTokenizer(args[i], ",");
                    while (stk.hasMoreTokens())
                    {
                        pieces.add(Integer.parseInt(stk.nextToken()));
                    }
                }
            }
            if (args[i].contains("-par="))
            {
                args[i] = args[i].replaceAll("-par=", "");
                par = new BigDecimal(args[i]);
                //检查par值是否有效
                if (par.compareTo(BigDecimal.ZERO) == -1 || par.compareTo(BigDecimal.ONE) == 1)
                {
                    // Both bounds are inclusive, so 0 and 1 are accepted and values like 1.5 exit.
                    System.out.println("The PAR value must be between 0 and 1!");
                    System.exit(1);
                }
            }
            // --mode-beta and --mode-grr each set both flags, so whichever comes later in the
            // arguments decides the model.
            if (args[i].contains("--mode-beta"))
            {//GRR模型模拟dis，或者使用BETA模型模拟dis
                ComputeModel_GRR = false;
                ComputeModel_BETA = true;
            }
            if (args[i].contains("--mode-grr"))
            {//GRR模型模拟dis，或者使用BETA模型模拟dis
                ComputeModel_GRR = true;
                ComputeModel_BETA = false;
            }
            if (args[i].contains("-grr-p"))
            {
                args[i] = args[i].replaceAll("-grr-p=", "");
                // The value must parse as an integer from 0 to 100 inclusive. It is stored as a
                // BigDecimal, so 73 is kept as 73 and not as a fraction.
                if (Integer.parseInt(args[i]) >= 0 && Integer.parseInt(args[i]) <= 100)
                {
                    grr_probability = new BigDecimal(args[i]);
                } else
                {
                    System.out.println("**********	parameter error at -grr-p: must in 0 - 100	**********");
                    System.exit(1);
                }
            }
            if (args[i].contains("-grr-f0"))
            {
                args[i] = args[i].replaceAll("-grr-f0=", "");
                //检查grr-f0值是否有效
                if (new BigDecimal(args[i]).compareTo(BigDecimal.ZERO) == -1 || new BigDecimal(args[i]).compareTo(BigDecimal.ONE) == 1)
                {
                    // Same inclusive 0 to 1 rule as -par. In beta mode the value is later
                    // overwritten with the default.
                    System.out.println("The GRR-f0 value must be between 0 and 1!");
                    System.exit(1);
                } else
                {
                    grr_f0 = new BigDecimal(args[i]);
                }

            }
            ArrayList<String> site_content = null;
            // Groups are split on "/" only, so -site=1,3,5/2,4 gives two entries: "1,3,5" and
            // "2,4".
            if (args[i].startsWith("-site="))
            {
                args[i] = args[i].replaceAll("-site=", "");
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens())
                {
                    String _next = stk.nextToken();
                    site_list.add(_next);
                }
            }
            if (args[i].startsWith("-b="))
            {
                /**
                 * -b=1,2,3/2,4,3
                 */
                args[i] = args[i].replaceAll("-b=", "");
                // Each "/" group becomes its own list of BigDecimal values. -b=0.2,0.6/1.5 yields
                // [[0.2, 0.6], [1.5]]. A token that is not numeric throws NumberFormatException.
                StringTokenizer stk = new StringTokenizer(args[i], "/");
                while (stk.hasMoreTokens())
                {
                    ArrayList<BigDecimal> b_content = new ArrayList<BigDecimal>();
                    String[] _tmp = stk.nextToken().split(",");
                    for (int x = 0; x < _tmp.length; x++)
                    {
                        b_content.add(new BigDecimal(_tmp[x]));
                    }
                    b_list.add(b_content);
                }
            }
            if (args[i].startsWith("-seed="))
            {
                args[i] = args[i].replaceAll("-seed=", "");
                // Only digits are accepted, and the seed stays a String until _step_0 uses it.
                // Without -seed it stays null, which the summary reports as a random seed.
                if (args[i].matches("[0-9]*"))
                {
                    seed = args[i];
                } else
                {
                    System.out.println("********** seed vale error **********");
                    System.exit(1);
                }
            }
        }
        // -b values select the logistic model when no mode flag was given.
        if (!ComputeModel_GRR && !ComputeModel_BETA && b_list.size() > 0)
        {
            // Runs after the loop, so an explicit mode flag anywhere in the arguments takes
            // priority over this default.
            ComputeModel_BETA = true;
        }
        if (debug)
        {
            System.out.println("b_list:	" + b_list.size() + "	" + b_list);
            System.out.println("site_list:	" + site_list.size() + "	" + site_list);
        }
        // In beta mode each site group needs its own -b group. The check runs before
        // per-chromosome replication, so one -site group with one -b group passes here and both
        // are copied later.
        if (b_list.size()
                != site_list.size() && ComputeModel_BETA)
        {
            System.out.println("********** b_list size not equal site_list size **********");
            System.exit(1);
        }
        // Defaults apply only when nothing filled the lists: a single length of 10000, one piece
        // and a rec probability of 0.0001.
        if (len.size() == 0)
        {
            len.add(Integer.parseInt("10000"));
        }
        if (pieces.size() == 0)
        {
            pieces.add(Integer.parseInt("1"));
        }
        if (rec.size() == 0)
        {
            rec.add("0.0001");
        }
        if (debug)
        {
            System.out.println("********** compute GRR mode info :" + ComputeModel_GRR + " **********");
        }
        //判断-site和--mode-grr,--mode-beta的值是否为空
        if (site_list.size() == 0)
        {
            //grr f0不设定会是一个默认值
            //site list必须通过参数赋值
            System.out.println("Disease loci (-site) must be specified!");
            // -site has no default, so at least one group is required in both models.
            System.exit(1);
        }
        // Exactly one model flag must be set by this point, either from a mode flag or from the -b
        // default above.
        if (!(ComputeModel_GRR || ComputeModel_BETA) || (ComputeModel_GRR && ComputeModel_BETA))
        {
            System.out.println("Which disease model would you like to use? Logistic model (-b) or the GRR model (--mode-grr)?");
            System.exit(1);
        }
        // Beta mode does not use the GRR settings, so they go back to their defaults before being
        // passed on and shown.
        if (ComputeModel_BETA)
        {
            grr_probability = new BigDecimal("0");
            grr_f0 = new BigDecimal("0.05");//baseline probability for the GRR model
        }

        //检查和rec,posite相关的参数值的正确性
        if (rec.size() != 0 && !rec.get(0).contains("."))
        {
            // Only rec.get(0) is inspected. A chromosome name there makes s_list "-1", because SNP
            // counts then come from the chromosome data.
            s_list = "-1";
        } else if (rec.size() != 0 && rec.get(0).contains(".") && "-1".equals(s_list))
        {
            // With the default rec of 0.0001 and no -s, the program ends here. A probability rec
            // needs an explicit SNP count.
            System.out.println("**********	 rec value not chr just probability, so please input '-s'	**********");
            System.exit(1);
        }
        boolean siteCheck = false;
        for (int x = 0; x < site_list.size(); x++)
        {
            //判断site_list的格式是否正确
            if (site_list.get(x).contains(".") && site_list.get(x).contains(":"))
            {
                //fragment probability字符串格式检查：一系列的数字:不含逗号的浮点数
                String _tp2[] = site_list.get(x).split(",");
                // Fragment-probability form: every comma part must be digits, a colon and a
                // decimal number, for example "1:0.75". "1:1" fails because a "." is required.
                for (int y = 0; y < _tp2.length; y++)
                {
                    if (!_tp2[y].matches("[0-9]*:[0-9]+\\.[0-9]+"))
                    {
                        System.out.println("**********	-site parameter format error: 'fragment probability', error at + " + _tp2[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(":")
                    && site_list.get(x).contains(","))
            {//fragment posite
                // "2:1,3:0" names two fragments: a comma before "fragment:" starts a new ';' part.
                site_list.set(x, site_list.get(x).replaceAll(",([0-9]*:)", ";$1"));
                String _tp3[] = site_list.get(x).split(";");
                //fragment posite字符串格式检查：一系列的数字:逗号分隔的数字
                for (int y = 0; y < _tp3.length; y++)
                {
                    // After the rewrite, "2:1,3:0" becomes "2:1;3:0" and "1:0,2,4:5" becomes
                    // "1:0,2;4:5". Each ";" part must be digits, a colon, then digits and commas.
                    if (!_tp3[y].matches("[0-9]*:[0-9,]+"))
                    {
                        System.out.println("**********	-site parameter format error: 'fragment position', error at + " + _tp3[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else if (site_list.get(x).contains(","))
            {//direct posite
                // Direct-position form: every comma part must be digits only, so "1,3,5,7" passes
                // and "1,a" exits.
                String _tp1[] = site_list.get(x).split(",");
                //direct posite字符串格式检查：一系列的数字
                for (int y = 0; y < _tp1.length; y++)
                {
                    if (!_tp1[y].matches("[0-9]*"))
                    {
                        System.out.println("**********	-site parameter format error: 'direct position', error at + " + _tp1[y] + "	***********");
                        System.exit(1);
                    }
                }
                siteCheck = true;
            } else
            {
                // An entry without a comma, such as a single position "5" or "1:5", matches none
                // of the forms and is passed on unchecked.
                if (debug)
                {
                    System.out.println("**********	-site parameter format no in db	***********");
                }
            }
        }
        // This is only a warning. The run continues even when no entry matched a known form.
        if (!siteCheck)
        {
            System.out.println("**********	-site parameter format no in db	***********");
        }
        // A single site group (and in beta mode its single -b group) is copied once per extra rec
        // entry. For example, rec=all (22 entries) with one group appends 21 copies. Any other
        // count mismatch stops the program.
        if (rec.size() != site_list.size())
        {
            System.out.println("**********	parameter site and rec not mutch	***********");
            /**
             * 只有一组disease loci时，复制给每条染色体
             */
            if (site_list.size() == 1 && rec.size() != 1)
            {
                // The loop appends entries until the list sizes match, so rec=all (22 entries)
                // adds 21 copies.
                System.out.println("program auto add to mutch");
                // The added b_list entries are the same inner ArrayList object, so a later change
                // to one group's coefficients would show in every copy.
                for (int x = site_list.size(); x < rec.size(); x++)
                {
                    site_list.add(site_list.get(0));
                    if (ComputeModel_BETA)
                    {
                        b_list.add(b_list.get(0));
                    }
                }
            } else
            {
                System.out.println("program stop");
                System.exit(1);
            }
        }

        // The executable name depends only on whether os.arch contains "64". Both names are Linux
        // builds, and the file must be executable inside gPath.
        String gEF = System.getProperty("os.arch").indexOf("64") != -1 ? "genome-linux-64bit" : "genome-linux-32bit";
        File gE = new File(gPath, gEF);
        File gP = new File(gPath);
        if (!gE.canExecute() || !gP.isDirectory())
        {
            System.out.println("gE is not file || gP is not directory");
            System.out.println("gE	" + gEF);
            System.out.println("gP	" + gPath);
            System.exit(1);
        }
        //判断b36 probability path
        File bP = new File(b36Path);
        // Probability files are checked only when rec names chromosomes. Each name needs a
        // readable regular file "chr" plus that name under b36Path, for example chr22 for rec
        // "22".
        if (!rec.get(0).contains("."))
        {
            for (int i = 0; i < rec.size(); i++)
            {
                File bC = new File(b36Path, "chr" + rec.get(i));
                if (!(bP.isDirectory() && bC.canRead() && bC.isFile()))
                {
                    System.out.println("bC is not file || bP is not directory || bC cano not read");
                    System.out.println("bC	" + bC);
                    System.out.println("bP	" + b36Path);
                    System.exit(1);
                }
            }
        }
        System.out.println(
                "\n\n"
                + "********** info start **********\n"
                + "OperatingSystem:	" + System.getProperty("os.name") + "\n"
                + "SunJavaVM arch:	" + System.getProperty("os.arch") + "\n"
                + "file separator arch:	" + System.getProperty("file.separator") + "\n"
                + "path separator:	" + System.getProperty("path.separator") + "\n"
                + "genomePath:	" + gPath + "\n"
                + "b36 probability Path:	" + b36Path + "\n"
                + "pop:	" + pop + "\n"
                + "s:	" + s_list + "\n"
                + "maf:	" + maf_value + "\n"
                + "site_list:(if input is direct position, plz +1)	" + site_list + "\n"
                + "b_list:	" + b_list + "\n"
                + "pieces(default:1):	" + pieces + "\n"
                + "len(default:10000):	" + len + "\n"
                + "rec:	" + rec + "\n"
                + "datatype(family, case, control):	" + family_count + "," + case_count + "," + control_count + "\n"
                + "Compute Mode:	" + (ComputeModel_GRR && !ComputeModel_BETA ? "GRR" : "BETA") + "\n"
                + "grr_probability:	" + grr_probability + "\n"
                + "PAR:	" + par + "\n"
                + "grr f0:	" + grr_f0 + "\n"
                + "seed:	" + (seed == null ? "random seed" : seed) + "\n"
                + "batch:	" + batch_times + "\n"
                + "prop:	" + prop + "\n"
                + "num_affect:	" + num_affect + "\n"
                + "beta_pow:	" + beta_pow + "\n"
                + "prevalence:	" + pre + "\n"
                + "debug_mode:	" + debug + "\n"
                + "datatype family:	" + family_count + "\n"
                + "datatype case:	" + case_count + "\n"
                + "datatype control:	" + control_count + "\n"
                + "********** info end **********\n\n"
        );
        System.out.println("********** please key any and continue **********");
        // Blocks until at least one byte arrives on standard input. This lets the summary above be
        // read, and a non-interactive run needs input piped in.
        System.in.read();
        System.out.println("********** program start **********");
        /*
         * 代码主要内容开始
         */
        _step_0 a = new _step_0();
        // All parsed values are passed positionally, so the order must match the parameter list of
        // _step_0.main. sb carries the original option text.
        a.main(gPath, b36Path, batch_times, sb, pop, s_list, maf_value, site_list, b_list, par, ComputeModel_GRR, grr_probability, grr_f0, pieces, len, rec, family_count, case_count, control_count, num_affect, seed, prop, beta_pow, pre, debug);
        System.out.println("********** program end **********");
    }
}
