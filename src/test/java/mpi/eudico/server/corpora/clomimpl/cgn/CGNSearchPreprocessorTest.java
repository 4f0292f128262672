/*
 * Runs CGNSearchPreprocessor.main on a copy of data/corpus in a temporary folder and reads the
 * .sea files it writes beside each pri directory. With only a root it handles every .pri file; a
 * second argument limits it to that one file.
 */
package mpi.eudico.server.corpora.clomimpl.cgn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CGNSearchPreprocessorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** the sample corpus, copied so that no .sea file is left in data/ */
	private File copyCorpus() throws IOException {
		Path from = Paths.get("data/corpus");
		Path to = tmp.getRoot().toPath().resolve("corpus");
		// The walk starts at the root, whose copy creates the missing corpus directory; each
		// directory comes before its contents and is copied empty.
		for (Iterator it = Files.walk(from).iterator(); it.hasNext();) {
			Path p = (Path) it.next();
			Files.copy(p, to.resolve(from.relativize(p).toString()));
		}
		return to.toFile();
	}

	@Test
	public void writesOneSeaFilePerPriFileWithBlocksByBeginTime() throws IOException {
		File root = copyCorpus();
		CGNSearchPreprocessor.main(new String[] {root.getPath()});

		assertTrue(new File(root, "cgn/annot/dialogs/sea/dlg00001.sea").isFile());
		assertTrue(new File(root, "cgn/annot/meeting/sea/mtg00001.sea").isFile());
		// carla and dirk both begin at 0: the tie keeps the tier order
		assertEquals("0  0 400 carla\nORT hallo!\nPOS TSW LET\nBEG 0 400\nEND 400 400\n\n"
			+ "1  0 350 dirk\nORT hallo.\nPOS TSW LET\nBEG 0 350\nEND 350 350\n\n"
			+ "2  600 1700 carla\nORT welkom bij ons programma.\nPOS ADJ VZ VNW N LET\n"
			+ "BEG 600 900 1000 1200 1700\nEND 900 1000 1200 1700 1700\n\n"
			+ "3  1500 2200 dirk\nORT dank je wel.\nPOS WW VNW BW LET\n"
			+ "BEG 1500 1750 1850 2200\nEND 1750 1850 2200 2200\n\n"
			+ "4  2300 2900 carla\nORT we beginnen meteen.\nPOS VNW WW BW LET\n"
			+ "BEG 2300 2450 2700 2900\nEND 2450 2700 2900 2900\n\n",
			new String(Files.readAllBytes(new File(root, "cgn/annot/dialogs/sea/dlg00002.sea").toPath()),
				"ISO-8859-1"));
	}

	@Test
	public void processesOnlyTheGivenFile() throws IOException {
		File root = copyCorpus();
		CGNSearchPreprocessor.main(new String[] {root.getPath(),
			new File(root, "cgn/annot/meeting/pri/mtg00001.pri").getPath()});

		assertTrue(new File(root, "cgn/annot/meeting/sea/mtg00001.sea").isFile());
		// No sea directory is made for dialogs, whose files were not named.
		assertFalse(new File(root, "cgn/annot/dialogs/sea").exists());
	}
}
