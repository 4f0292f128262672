/*
 * Loads the "pra-eud" native library when the class is first initialised and declares a native
 * call that passes a media time to it. setEudicoMediaTime only prints the time it receives. A
 * failed library load is caught and reported on standard output, not thrown.
 */
package mpi.eudico.external;

/**
 * Bridge to the Praat speech analysis software through a native library.
 * 
 */
public class Praat {

	private static boolean isAvailable;

	static {
		try {
			System.loadLibrary("pra-eud");
		}
		catch(java.lang.UnsatisfiedLinkError e) {
			isAvailable = false;
			System.out.println("Praat is niet beschikbaar");
		}
	}

	/**
	 * If the library failed to load, calling this throws UnsatisfiedLinkError.
	 */
	public native void setPraatMediaTime(float time);

	public void setEudicoMediaTime(float mt) {
		System.out.println("Praat sets media time to " + mt);
	}

}
