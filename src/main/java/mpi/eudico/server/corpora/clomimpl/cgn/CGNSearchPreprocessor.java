/*
 * Command-line tool that turns CGN .pri annotation files into plain-text .sea search files. main
 * only constructs the object, and the constructor does the work: it sets
 * ServerConfiguration.CORPUS_DIRECTORY from the first argument, then walks either the whole
 * cgn/annot tree through preproAll or the directories and files listed after it. For each file,
 * preproOne asks the CGNParser singleton for every tier and its tag vectors and wraps each tag in
 * a CGNSearchBlock. It then sorts the blocks of all tiers together by begin time, numbers them in
 * that order and writes them out.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.AbstractList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import mpi.eudico.server.util.ServerConfiguration;

public class CGNSearchPreprocessor 
{

	private final String SEARCH_DIR_NAME = "sea";
	private final String SEARCH_FILE_EXTENSION = "sea";

	private CGNParser parser;

	private String currentFileName;
	private boolean parseError;
	private String content;
	
	private String currentTag;
	private Vector ortTrack, posTrack;
	private boolean verbose, verboseCalls;

	
	public CGNSearchPreprocessor (String[] args) 
	{

		verboseCalls = false;
		verbose = false;
		
		parser = CGNParser.Instance();

		if ((args == null) || (args.length == 0) )
			System.out.println("CGNSearchPreprocessor needs as argument the roor of the corpus direcetory");
		else if (args.length == 1)
		{
			// cgn corpus root
			ServerConfiguration.CORPUS_DIRECTORY = args[0];
			preproAll(ServerConfiguration.CORPUS_DIRECTORY +
						File.separator + "cgn" + 
						File.separator + "annot");
		}
		else
		{
			// cgn corpus root, followed by directories or files to preprocess
			ServerConfiguration.CORPUS_DIRECTORY = args[0];
			// Further arguments that exist neither as a directory nor as a file are skipped
			// silently; a directory argument must have the kind/pri layout that preproAll expects.
			for (int i = 1; i < args.length; i++)
			{
				File f = new File(args[i]);
				if ((f.exists()) && (f.isDirectory()))
					preproAll(f.getPath());
				else if ((f.exists()) && (f.isFile()))
					preproOne(f.getPath());
			}
		}
	}


	public static void main (String[] args)
	{
		new CGNSearchPreprocessor(args);
	}

	private void makeDir(String dirName)
	{
		System.out.println("make dir : " + dirName);
		File f = new File(dirName);
		f.mkdir();
	}
	
	private void preproAll(String root)
	{
		File rootDir = new File(root);
		String[] kindDirs = rootDir.list();
		for (int i = 0; i < kindDirs.length; i++)
		{
			// Plain files beside the kind directories are skipped.
			if (!new File(root + File.separator + kindDirs[i]).isDirectory())
				continue;
			makeDir(root + File.separator + kindDirs[i] + File.separator + SEARCH_DIR_NAME);
			File parentDir = new File(root + File.separator + kindDirs[i]);
			String[] subDirs = parentDir.list();
			for (int j = 0; j < subDirs.length; j++)
			{
				if (subDirs[j].equals("pri"))
				{
					File subDir = new File(root + File.separator + kindDirs[i] + File.separator + subDirs[j]);
					String[] orthFiles = subDir.list();
					for (int k = 0; k < orthFiles.length; k++)
					{
						if (orthFiles[k].endsWith(".pri"))
						{
							preproOne(root + File.separator + kindDirs[i] + File.separator + subDirs[j] + File.separator + orthFiles[k]);
						}
					}
				}
			}
		}
	}

	private void preproOne(String fileName)
	{
		// Blocks of all tiers share one set; ties on begin time fall back to creation number, so
		// two blocks compare equal only when they are the same object and none is dropped.
		TreeSet s = new TreeSet(new CGNBlockComparator());
		Vector vTierNames = parser.getTierNames(fileName);
		Iterator iter = vTierNames.iterator();

		while (iter.hasNext())
		{
			String tierName = (String) iter.next();
			AbstractList tags = parser.getTagsFor(tierName, fileName);
			for (Iterator iter2 = tags.iterator(); iter2.hasNext();  )
			{
				Vector tag = (Vector) iter2.next();
				CGNSearchBlock nb = new CGNSearchBlock(tag, tierName);
				s.add(nb);
			}
		}

		try
		{
			// the search file goes into the "sea" directory next to the "pri" directory
			int i = fileName.lastIndexOf(File.separator);
			// i - 4 removes the separator and the three-letter parent directory. Example:
			// .../comp-a/pri/fn000001.pri gives .../comp-a, then .../comp-a/sea/fn000001.sea,
			// because substring(i+1, length-3) keeps fn000001. with its dot.
			String newFileName = fileName.substring(0, i - 4);
			makeDir(newFileName + File.separator + SEARCH_DIR_NAME);
			newFileName = newFileName + File.separator + SEARCH_DIR_NAME + File.separator + fileName.substring(i+1, fileName.length() - 3) + SEARCH_FILE_EXTENSION;
			System.out.println("Save file : " + newFileName);
			DataOutputStream scFile = new DataOutputStream(new FileOutputStream(new File(newFileName)));

			int j = 0;
			Iterator iter3 = s.iterator();
			while (iter3.hasNext())
			{
				CGNSearchBlock nb = (CGNSearchBlock) iter3.next();
				// Numbers are assigned only now, in sorted order, so block 0 is the
				// earliest-starting block of the file.
				nb.blockNr = j++;
				nb.print(scFile);
			}
			scFile.close();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	
	}
	
	/**
	 * Shared by all blocks of the whole run, so creation numbers keep rising across files and stay
	 * distinct within each set.
	 */
	static int CGNSearchBlock_nr = 0;
	private class CGNSearchBlock
	{

		public long blockNr;
		
		/**
		 * Each tuple adds its word, tag and times to four space-separated lines headed ORT, POS,
		 * BEG and END; punctuation accepted by isNoLeadingSpaceString is glued to the previous
		 * word, so tuples (Ja, TW) and (., LET) give ORT Ja. and POS TW LET.
		 */
		public CGNSearchBlock (Vector tupels, String tierName)
		{
			this.tierName = tierName;
			this.ortTrack = "ORT" ;
			this.posTrack = "POS" ;
			this.beginTrack = "BEG" ;
			this.endTrack = "END" ;
			this.creation_number = CGNSearchBlock_nr;
			CGNSearchBlock_nr++;
			for (Iterator iter = tupels.iterator(); iter.hasNext();  )
			{
				CGNTuple tuple = (CGNTuple) iter.next();
				if (isNoLeadingSpaceString(tuple.element[0]))
					this.ortTrack += tuple.element[0];
				else
					this.ortTrack += " " + tuple.element[0];
				this.posTrack += " " + tuple.element[1];
				this.beginTrack += " " + Long.toString(tuple.beginTime) ;
				this.endTrack += " " + Long.toString(tuple.endTime) ;
				// The field initializers run before this body, so beginTime and endTime end as the
				// earliest begin and the latest end; an empty tag keeps Long.MAX_VALUE and 0.
				if (tuple.beginTime < this.beginTime)
					this.beginTime = tuple.beginTime;
				if (tuple.endTime > this.endTime)
					this.endTime = tuple.endTime;
			}
		}

		public long beginTime = Long.MAX_VALUE;
		public long endTime = 0;
		public String tierName;
		public String ortTrack;
		public String posTrack;
		public String beginTrack;
		public String endTrack;
		
		private int creation_number; 

		private boolean isNoLeadingSpaceString(Object o)
		{
			if (o instanceof String)
			{
				if (( o.equals(".") ) ||
					( o.equals(",") ) ||
					( o.equals(":") ) ||
					( o.equals(";") ) ||
					( o.equals("?") ) ||
					( o.equals("!") ) )
				{
					return true;
				}
				else
					return false;
			}
			else
				return false;
		}

		public void print()
		{
			System.out.println(blockNr + "  " + beginTime + " " + endTime + " " + tierName);
			System.out.println(this.ortTrack);
			System.out.println(this.posTrack);
			System.out.println(this.beginTrack);
			System.out.println(this.endTrack);
			System.out.println();
		}

		/**
		 * One record is a header line (number, two spaces, begin, end, tier name), the four track
		 * lines and a blank line; writeBytes keeps only the low byte of each char.
		 */
		public void print(DataOutputStream scFile)
		{
			try
			{
				scFile.writeBytes(new String(blockNr + "  " + beginTime + " " + endTime + " " + tierName + "\n"));
				scFile.writeBytes(this.ortTrack + "\n");
				scFile.writeBytes(this.posTrack + "\n");
				scFile.writeBytes(this.beginTrack + "\n");
				scFile.writeBytes(this.endTrack + "\n");
				scFile.writeBytes("\n");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private class CGNBlockComparator implements Comparator
	{
		CGNBlockComparator()
		{
		}

		public int compare(Object o1, Object o2)
		{
			CGNSearchBlock nb1 = (CGNSearchBlock) o1;
			CGNSearchBlock nb2 = (CGNSearchBlock) o2;
			if (nb1.beginTime != nb2.beginTime)
				return (nb1.beginTime < nb2.beginTime) ? -1 : 1;
			else
				return nb1.creation_number - nb2.creation_number;
		}

		public boolean equals(CGNBlockComparator c)
		{
			return true;
		}
	}

}
