/*
 * Holds one search hit: its number, the file, tier and track type it comes from, the utterance
 * number, ortContent, and the hit word's index with its begin and end positions.
 */
package mpi.eudico.search;

import java.io.File;

public class QueryResult {
	public int hitNr;
	public String fileName;
	public String tierName;
	public String trackType;
	public int utteranceNr;
	public String ortContent;
	public int hitWordNr;
	public int hitBeginPos;
	public int hitEndPos;

	public QueryResult(
		int hitNr,
		String fileName,
		String tierName,
		String trackType,
		int utteranceNr,
		String ortContent,
		int hitWordNr,
		int hitBeginPos,
		int hitEndPos) {
		this.hitNr = hitNr;
		// Slashes become the platform's separator so the name can be used as a local path; a null
		// fileName throws.
		this.fileName = fileName.replace('/', File.separatorChar);
		this.tierName = tierName;
		this.trackType = trackType;
		this.utteranceNr = utteranceNr;
		this.ortContent = ortContent;
		this.hitWordNr = hitWordNr;
		this.hitBeginPos = hitBeginPos;
		this.hitEndPos = hitEndPos;
	}

	/**
	 * Prints one field per line after a leading newline.
	 */
	public String toString() {
		String s = "\n";
		s += "hitNr: " + hitNr + "\n";
		s += "fileName: " + fileName + "\n";
		s += "tierName: " + tierName + "\n";
		s += "trackType: " + trackType + "\n";
		s += "utteranceNr: " + utteranceNr + "\n";
		s += "ortContent: " + ortContent + "\n";
		s += "hitWordNr: " + hitWordNr + "\n";
		s += "hitBeginPos: " + hitBeginPos + "\n";
		s += "hitEndPos: " + hitEndPos + "\n";
		return s;
	}
}
