/*
 * Transcription backed by one CGN .pri file, with tiers and tags read lazily through the CGNParser
 * singleton. getTiers creates one CGNTier per tier name. loadTags, reached through
 * CGNTier.getTags, turns every tag vector of every tier into a CGNTag, and the tagsLoaded flag
 * keeps a second call from adding the tags again. The constructor also sets a .wav media object
 * whose URL is built from the media CD name looked up in cgn/cdlist.txt.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.rmi.RemoteException;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

import mpi.eudico.server.corpora.authorization.Identity;
import mpi.eudico.server.corpora.clomimpl.abstr.MediaObjectImpl;
import mpi.eudico.server.corpora.clomimpl.abstr.TranscriptionImpl;
import mpi.eudico.server.corpora.util.DataTreeNode;
import mpi.eudico.server.util.ServerConfiguration;
import mpi.eudico.tool.ToolCondition;

public class CGNTranscription extends TranscriptionImpl {

	private String priFileName;
	private boolean tagsLoaded;

	public CGNTranscription(String name, String priFileName, DataTreeNode parent) throws RemoteException {

		super(name, parent, null, "file:///" + priFileName);
		this.priFileName = priFileName;

		tagsLoaded = false;

		// getName() already works here because super has set the name; the lookup reads cdlist.txt
		// once per transcription.
		String mediaURL = ServerConfiguration.MEDIASERVER_URLHEADER + getMediaCDName() + '/'
			+ name + ".wav";

		mediaObject = new MediaObjectImpl(new String(name + ".wav"), 0, null, mediaURL);
	}


	public boolean equals(Object obj)
	{
		try
		{
			if (obj instanceof CGNTranscription)
			{
				// Equality is by name only; a RemoteException from getName counts as not equal.
				if (((CGNTranscription)obj).getName().equals(this.name))
				return true;
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		return false;
	}

		public String getMediaCDName()
		{
			String result = null;
			String line = null;

			try
			{
				String name = getName();
				BufferedReader in = new BufferedReader(new FileReader(
							ServerConfiguration.CORPUS_DIRECTORY + File.separator +
							"cgn" + File.separator + "cdlist.txt"));

				// each line starts with the transcription name, followed by one
				// separator character and the name of the media CD
				while ((line = in.readLine()) != null)
				{
					// Matching is by the name and the separator after it, and the last matching
					// line wins.
					if (line.startsWith(name) && line.length() > name.length()
						&& Character.isWhitespace(line.charAt(name.length())))
					{
						// Drops the name and the one separator after it: for name fn000001 the
						// line fn000001 cd12 gives cd12.
						result = line.substring(name.length()+1);
					}
				}
				in.close();
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}

			return result;
		}

		public String getReleaseString()
		{
			// Takes the seven characters that start 24 from the end of the path and appends a
			// hyphen; a path shorter than 24 characters throws StringIndexOutOfBoundsException.
			return priFileName.substring(priFileName.length() - 24, priFileName.length() - 17) + "-";
		}

	/**
	 * Access rights are not checked.
	 */
	public Vector getTiers(Identity aUser) throws RemoteException
	{
		// Tiers are created only while the list is empty; the live vector is returned, not a copy.
		if (tiers.size() == 0)
		{
			CGNParser p = CGNParser.Instance();
			Vector vTierNames = p.getTierNames(priFileName);
			Iterator iter = vTierNames.iterator();
			while (iter.hasNext())
			{
				String s = (String) iter.next();
				CGNTier t = new CGNTier(s, this, aUser);
				tiers.add(t);
			}
		}
		return tiers;
	}

	public boolean hasAccess(Identity aUser) throws RemoteException
	{
		return true;
	}

	public boolean checkToolCondition (ToolCondition condition) throws RemoteException
	{
		return true;
	}

	public void loadTags(Identity aUser) throws RemoteException
	{
		if (!tagsLoaded)
		{
			Vector tiers = getTiers(aUser);
			Iterator iter = tiers.iterator();
			while (iter.hasNext())
			{
				CGNTier t = (CGNTier) iter.next();
				AbstractList vTags = CGNParser.Instance().getTagsFor(t.getName(), priFileName);
				int i = 0;
				Iterator iter2 = vTags.iterator();
				while (iter2.hasNext())
				{
					Vector tag = (Vector) iter2.next();
					long bt = ((CGNTuple) tag.elementAt(0)).beginTime;
					long et = ((CGNTuple) tag.lastElement()).endTime;

					// Each tag spans from the first tuple's begin to the last tuple's end, is
					// numbered from 0 within its tier, and keeps the whole tuple vector as its
					// value; an empty tag vector would throw in elementAt.
					CGNTag ne = new CGNTag(bt, et, t, i++);
					ne.addValue(tag);
					t.addTag(ne);

				}
			}
		}
		tagsLoaded = true;
	}


}
